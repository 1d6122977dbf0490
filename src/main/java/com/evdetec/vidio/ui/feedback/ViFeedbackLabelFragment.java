/*
 * Shows the chat partner's avatar and a set of selectable tag chips, builds them from the
 * finished-chat result passed in the activity intent, and submits the chosen tag ids as a remark.
 * initView reads the intent's "args" bundle, then calls initLabels to build the label models and
 * initLabelViews to build the chip views; that order matters because each chip indexes into
 * labels. A chip click flips its model's select flag and adds or removes its id string in
 * listTagId. onClick joins that list with commas and sends it. A successful reply, or any failure
 * other than "score_not_enough", posts an EventHub event chosen by the bundle's "isOver" flag and
 * closes the fragment.
 */
package com.evdetec.vidio.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ViFinishChatRes;
import com.evdetec.vidio.model.ViLabelModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.ui.base.BaseActivityFragment;
import com.evdetec.vidio.ui.base.ViActivityStackManager;
import com.evdetec.vidio.utils.GlideUtil;
import com.evdetec.vidio.views.FlowLayout;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.util.ArrayList;
import java.util.List;

public class ViFeedbackLabelFragment extends BaseActivityFragment implements View.OnClickListener, WJResponseListener {

    private static final String TAG = ViFeedbackLabelFragment.class.getName();

    private FlowLayout flowLayout;
    private LayoutInflater inflater;
    /**
     * Holds one model per non-null system tag, in server order; the chip at index i reads and
     * writes labels.get(i).
     */
    private List<ViLabelModel> labels;
    /**
     * Holds "1" while the focus checkbox is checked and "0" otherwise, and is sent unchanged with
     * the remark.
     */
    private String specialFocus;

    private CheckBox checkBox;
    /**
     * Holds the ids of selected chips in click order; it is created in initLabelViews, so onClick
     * relies on initView having run.
     */
    private List<String> listTagId;
    private String chatId;
    private Intent intent;
    /**
     * Kept as a field because onSuccess and onFail read "isOver" from it long after initView.
     */
    private Bundle bundle;
    private ViFinishChatRes mRes;
    private HeadImageView ivHead;
    private String headImagePath;
    private ViewGroup snackBarRoot;

    @Override
    public int getLayoutId() {
        return R.layout.vi_fra_feedback_label;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Snackbars attach to the window's root view rather than the fragment's own layout.
        snackBarRoot = (ViewGroup) getActivity().findViewById(android.R.id.content).getRootView();
        getActionBar().hide();
        ivHead = (HeadImageView) findViewById(R.id.head_image);
        intent = getActivity().getIntent();
        bundle = intent.getBundleExtra("args");
        // Requires an "args" bundle holding a serialized ViFinishChatRes under "data"; if either
        // is missing, a NullPointerException follows here or in initLabels.
        mRes = (ViFinishChatRes) bundle.getSerializable("data");
        chatId = bundle.getString("chatId");
        headImagePath = bundle.getString("headImage");
        GlideUtil.loadImg(headImagePath, ivHead);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle("评价");
        setSwipeBackEnable(false);
        // Starts as "0" to match the unchecked box, since the listener only fires on a change.
        specialFocus = "0";
        labels = new ArrayList<ViLabelModel>();
        flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        inflater = LayoutInflater.from(getContext());
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        checkBox = (CheckBox) findViewById(R.id.cb_focus);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//特别关注
                    specialFocus = "1";
                } else {
                    specialFocus = "0";
                }
            }
        });
        initLabels();
        initLabelViews();
    }

    private void initLabels() {
        // Null tag entries are skipped, so labels can be shorter than the server list; for [A,
        // null, B] two chips appear and B sits at index 1.
        for (int i = 0; i < mRes.getSysTagList().size(); i++) {
            ViLabelModel model = new ViLabelModel();
            model.setSelect(false);
            if (mRes.getSysTagList().get(i) != null) {
                model.setLabel(mRes.getSysTagList().get(i).getTag());
                model.setTagid(mRes.getSysTagList().get(i).getId());
                labels.add(model);
            }
        }
    }

    private void initLabelViews() {
        listTagId = new ArrayList<String>();
        for (int i = 0; i < labels.size(); i++) {
            View view = inflater.inflate(R.layout.vi_item_feedback_label, flowLayout, false);
            final TextView tv_item = view.findViewById(R.id.tv_item);
            tv_item.setText(labels.get(i).getLabel());
            tv_item.setSelected(labels.get(i).isSelect());
            // A final copy of the index is captured so each chip's listener refers to its own
            // model.
            final int labelIndex = i;
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting removes the id and selecting adds it, both as the id's toString
                    // form, so the remove call matches the string added earlier by equals.
                    if (labels.get(labelIndex).isSelect()) {
                        labels.get(labelIndex).setSelect(!labels.get(labelIndex).isSelect());
                        tv_item.setSelected(labels.get(labelIndex).isSelect());
                        listTagId.remove(labels.get(labelIndex).getTagid().toString());
                    } else {
                        labels.get(labelIndex).setSelect(!labels.get(labelIndex).isSelect());
                        tv_item.setSelected(labels.get(labelIndex).isSelect());
                        listTagId.add(labels.get(labelIndex).getTagid().toString());
                    }
                }
            });
            flowLayout.addView(view);
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit: {
                // Fewer than three selected tags shows a warning and sends nothing.
                if (listTagId.size() < 3) {
                    TSnackbar.make(snackBarRoot, "请选择至少选择三个答案哦~~", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                            .setPromptThemBackground(Prompt.WARNING).show();
                    return;
                }
                // Ids "4", "7", "9" build "4,7,9," and the substring drops the final comma to give
                // "4,7,9"; the size check above keeps the string from being empty.
                StringBuilder builder = new StringBuilder();
                for (String s : listTagId) {
                    builder.append(s).append(",");
                }
                String tempStr = builder.toString();
                String tags = tempStr.substring(0, tempStr.length() - 1);
                // Sends the tag string with a null answer list, the reverse of the seekbar
                // variant.
                ApiManager.instance().submitRemark(this, chatId, tags, specialFocus, null, this);
                break;
            }
        }
    }

    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {
        // Only the remark-submit response is handled; other message ids are ignored.
        if (messageId == R.string.url_remark_submit) {
            TSnackbar.make(snackBarRoot, "提交成功", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
            // A true "isOver" sends the return-to-main event, otherwise the repair event, before
            // the fragment is finished.
            if (bundle.getBoolean("isOver")) {
                Log.i(TAG, "onSuccess: 发送返回主页事件");
                EventHub.toMain();
            } else {
                EventHub.repair();
            }
            new ViActivityStackManager().finishFragment(ViFeedbackLabelFragment.class);
        }
    }

    @Override
    public void onFail(int messageId, String statusCode, String error) {
        // Only "score_not_enough" keeps the fragment open with a warning; every other error takes
        // the same exit path as success, without the success message.
        if (error.equals("score_not_enough")) {
            TSnackbar.make(snackBarRoot, "积分不足,无法查看对方评价", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
        } else {
            if (bundle.getBoolean("isOver")) {
                EventHub.toMain();
            } else {
                EventHub.repair();
            }
            new ViActivityStackManager().finishFragment(ViFeedbackLabelFragment.class);
        }
    }
}
