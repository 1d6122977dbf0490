/*
 * Maps a layout resource id to its generated binding class, and maps the text tag on a layout's
 * root view back to that layout id, so a caller can go tag → getLayoutId → getDataBinder. Both
 * lookups return a sentinel (null binding or layout id 0) for unknown input rather than throwing.
 * convertBrIdToString turns a binding-variable index into its name through a fixed array. The
 * class holds no mutable state, so its methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.ActivityFriendVideoBinding;
import com.evdetec.vidio.databinding.ActivityMainBinding;
import com.evdetec.vidio.databinding.ActivityRandomChatLogBinding;
import com.evdetec.vidio.databinding.FragmentAnswerBinding;
import com.evdetec.vidio.databinding.FragmentCallBinding;
import com.evdetec.vidio.databinding.FragmentFriendBinding;
import com.evdetec.vidio.databinding.FragmentFriendVideoBinding;
import com.evdetec.vidio.databinding.FragmentMainBinding;
import com.evdetec.vidio.databinding.FragmentPairBinding;
import com.evdetec.vidio.databinding.FragmentRandomVideoBinding;
import com.evdetec.vidio.databinding.FragmentVideoIdleBinding;
import com.evdetec.vidio.databinding.ItemFriendBinding;
import com.evdetec.vidio.databinding.ItemRandomChatLogBinding;
import com.evdetec.vidio.databinding.ItemTagBinding;
import com.evdetec.vidio.databinding.LayoutTitleBarBinding;

class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Each case hands the view and component to the matching generated bind method. Any layout id
     * outside these fifteen returns null, so callers must check for null before using the binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_friend_video:
                return ActivityFriendVideoBinding.bind(view, component);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, component);
            case R.layout.activity_random_chat_log:
                return ActivityRandomChatLogBinding.bind(view, component);
            case R.layout.fragment_answer:
                return FragmentAnswerBinding.bind(view, component);
            case R.layout.fragment_call:
                return FragmentCallBinding.bind(view, component);
            case R.layout.fragment_friend:
                return FragmentFriendBinding.bind(view, component);
            case R.layout.fragment_friend_video:
                return FragmentFriendVideoBinding.bind(view, component);
            case R.layout.fragment_main:
                return FragmentMainBinding.bind(view, component);
            case R.layout.fragment_pair:
                return FragmentPairBinding.bind(view, component);
            case R.layout.fragment_random_video:
                return FragmentRandomVideoBinding.bind(view, component);
            case R.layout.fragment_video_idle:
                return FragmentVideoIdleBinding.bind(view, component);
            case R.layout.item_friend:
                return ItemFriendBinding.bind(view, component);
            case R.layout.item_random_chat_log:
                return ItemRandomChatLogBinding.bind(view, component);
            case R.layout.item_tag:
                return ItemTagBinding.bind(view, component);
            case R.layout.layout_title_bar:
                return LayoutTitleBarBinding.bind(view, component);
            default:
                return null;
        }
    }

    /**
     * Returns null for every input, so no layout listed here can be bound from an array of root
     * views through this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        return null;
    }

    /**
     * A null tag returns 0, the same value as an unrecognised tag, so callers cannot tell the two
     * cases apart.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The hash switch jumps straight to one candidate string, and equals then confirms it,
        // because two different strings can share a hash. For example, a tag whose hash is
        // -2044035110 but whose text is not "layout/fragment_random_video_0" breaks out of the
        // switch and returns 0.
        int hashCode = tag.hashCode();
        switch (hashCode) {
            case -2044035110:
                if (tag.equals("layout/fragment_random_video_0")) {
                    return R.layout.fragment_random_video;
                }
                break;
            case -1932107827:
                if (tag.equals("layout/layout_title_bar_0")) {
                    return R.layout.layout_title_bar;
                }
                break;
            case -1852927914:
                if (tag.equals("layout/item_friend_0")) {
                    return R.layout.item_friend;
                }
                break;
            case -1272092039:
                if (tag.equals("layout/fragment_call_0")) {
                    return R.layout.fragment_call;
                }
                break;
            case -985887980:
                if (tag.equals("layout/fragment_main_0")) {
                    return R.layout.fragment_main;
                }
                break;
            case -899996683:
                if (tag.equals("layout/fragment_pair_0")) {
                    return R.layout.fragment_pair;
                }
                break;
            case -366310605:
                if (tag.equals("layout/fragment_video_idle_0")) {
                    return R.layout.fragment_video_idle;
                }
                break;
            case -50188257:
                if (tag.equals("layout/activity_random_chat_log_0")) {
                    return R.layout.activity_random_chat_log;
                }
                break;
            case 171154101:
                if (tag.equals("layout/fragment_friend_video_0")) {
                    return R.layout.fragment_friend_video;
                }
                break;
            case 220009494:
                if (tag.equals("layout/activity_friend_video_0")) {
                    return R.layout.activity_friend_video;
                }
                break;
            case 334534713:
                if (tag.equals("layout/fragment_friend_0")) {
                    return R.layout.fragment_friend;
                }
                break;
            case 423753077:
                if (tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
                }
                break;
            case 1205364900:
                if (tag.equals("layout/item_tag_0")) {
                    return R.layout.item_tag;
                }
                break;
            case 1258030425:
                if (tag.equals("layout/fragment_answer_0")) {
                    return R.layout.fragment_answer;
                }
                break;
            case 1917389219:
                if (tag.equals("layout/item_random_chat_log_0")) {
                    return R.layout.item_random_chat_log;
                }
                break;
        }
        // Reached for any tag that matched no case. Zero works as a "no layout" marker here
        // because none of the layout constants in the switch is 0.
        return 0;
    }

    /**
     * Ids below 0 or at or past the array length, which is 16 entries, give null instead of an
     * index exception. For example, 0 gives "_all", 6 gives "data" and 16 gives null.
     */
    String convertBrIdToString(int localId) {
        if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[localId];
    }

    private static class InnerBrLookup {
        /**
         * The position of each name in this array is the id that convertBrIdToString takes, so
         * inserting or reordering entries changes which name every later id returns.
         */
        static String[] sKeys = {"_all", "buttonClickCallback", "callback", "cancelClickListener", "currentTab", "currentTip", "data", "hangUpClickCallback", "icon", "longClickCallback", "randomChatLog", "randomChatLogClickCallback", "remoteInfo", "tabClickCallback", "tag", "tips"};
    }
}
