/*
 * Data-binding adapters that layouts use by attribute name. Each static method gets the bound view
 * and the expression value and applies it to the view. They set selected state, load remote images
 * through GlideUtil or a local resource with fallbacks, rebuild a group of tag views, and pick a
 * left drawable from a friend flag.
 */
package com.evdetec.vidio.temp.adapter;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.ItemTagBinding;
import com.evdetec.vidio.utils.GlideUtil;

import java.util.List;

/**
 * databinding/adapters
 */
@SuppressWarnings("unused")
public class BindingAdapters {

    private static final String TAG = BindingAdapters.class.getName();

    /**
     * The bound boolean becomes the view's selected state, so any state-list drawable on the view
     * follows it.
     */
    @BindingAdapter("tab_switch")
    public static void tabSwitch(ImageView imageView, boolean isSpread) {
        imageView.setSelected(isSpread);
    }

    @BindingAdapter("load_circle_image")
    public static void loadCircleImage(@NonNull ImageView imageView, String url) {
        GlideUtil.loadRoundImg(url, imageView);
    }

    @BindingAdapter("load_local_image")
    public static void loadLocalImage(@NonNull ImageView imageView,Integer resource) {
        // A null Integer falls back to ic_chat_log_01; passing null straight to setImageResource
        // would throw on unboxing.
        imageView.setImageResource(resource==null ? R.drawable.ic_chat_log_01 : resource);
    }

    @BindingAdapter("load_image")
    public static void loadImage(ImageView imageView, String url) {
        // A null or empty URL shows the bg_random_chat_log drawable instead of asking GlideUtil to
        // load an empty address.
        if (url == null || url.isEmpty()) {
            GlideUtil.loadImg(R.drawable.bg_random_chat_log, imageView);
            return;
        }
        GlideUtil.loadImg(url, imageView);
    }

    @BindingAdapter("add_tags")
    public static void addTags(@NonNull ViewGroup tagsArea, List<String> tags) {
        // Old tag views are removed first, so a rebind replaces tags instead of appending them. A
        // null or empty list therefore leaves the area empty.
        tagsArea.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        Log.w(TAG, "随机匹配获取到的tag数量为:" + tags.size());
        // Inflating with attachToParent true adds each item_tag view straight into tagsArea, so
        // the loop only has to set the tag text. One view is created per list entry, duplicates
        // included.
        for (String tag : tags) {
            // 用 DataBindingUtil 创建itemView
            ItemTagBinding tagBinding = DataBindingUtil.inflate(LayoutInflater.from(tagsArea.getContext()),
                    R.layout.item_tag, tagsArea, true);
            tagBinding.setTag(tag);
        }
    }

    @BindingAdapter("friend_flag")
    public static void friendFlag(@NonNull TextView textView, boolean isFriend) {
        // The zeros mean no drawable on the top, right and bottom; the pressed icon marks a
        // friend.
        if (isFriend) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_add_friends_pressed, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_add_friends, 0, 0, 0);
        }
    }
}
