/*
 * Builds a feedback form of answer-tag questions each time the fragment turns visible, using the
 * bundle held in AVChatDataHolder.questionBundle. initView binds the views and the focus checkbox
 * once. onHiddenChanged then loads the chat data, avatar and chatId and rebuilds one row per
 * question through initCheckViews. Each row's ReqAnswers in mReqList tracks its chosen answer id.
 * onClick sends a request only when no row holds -1, passing the answers and the specialFocus flag
 * to submitRemark. The reply handlers read isOver from the same bundle to send either
 * EventHub.toMain or EventHub.repair.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ReqAnswers;
import com.evdetec.vidio.model.SysAnswer;
import com.evdetec.vidio.model.ViFinishChatRes;
import com.evdetec.vidio.model.ViLabelModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.avchat.AVChatDataHolder;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.ui.base.BaseActivityFragment;
import com.evdetec.vidio.utils.GlideUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemarkCheckboxFakeFragment extends BaseActivityFragment implements View.OnClickListener, WJResponseListener {
    private static final String TAG = RemarkCheckboxFakeFragment.class.getName();

    private HeadImageView ivHead;
    private LayoutInflater inflater;


    private Intent intent;
    private LinearLayout mLinearLayout;
    //复选框的答案请求参数
    private List<ReqAnswers> mReqList;
    private String chatId;
    //响应实体类
    private ViFinishChatRes mRes;
    private List<List<ViLabelModel>> totleLabels;
    /**
     * Sent with the answers: "1" while cb_focus is checked, "0" otherwise.
     */
    private String specialFocus;//特别标注标记
    private CheckBox checkBox;
    /**
     * Replaced from AVChatDataHolder.questionBundle each time the fragment is shown; onSuccess and
     * onFail read its isOver flag to choose the next screen.
     */
    private Bundle bundle;
    private String headImagePath;
    /**
     * Request body: one map per question, rebuilt from mReqList on each submit.
     */
    private List<Map<String, Long>> answers;

    private ViewGroup snackBarRoot;

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vi_fra_feedback_checkbox;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Snackbars attach to the root view of the activity's window rather than to this
        // fragment's own layout.
        snackBarRoot = (ViewGroup) getActivity().findViewById(android.R.id.content).getRootView();
        ivHead = (HeadImageView) findViewById(R.id.head_image);
        mReqList = new ArrayList<>();
        answers = new ArrayList<>();
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_checkbox);
        inflater = LayoutInflater.from(getContext());

        totleLabels = new ArrayList<>();

        specialFocus = "0";
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        checkBox = (CheckBox) findViewById(R.id.cb_focus);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    specialFocus = "1";
                } else {
                    specialFocus = "0";
                }
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Data is loaded only when the fragment turns visible; hiding it changes nothing.
        if (!hidden) {
            bundle = AVChatDataHolder.questionBundle;
            // Without a held bundle, the rows and fields from any earlier showing stay as they
            // were.
            if (bundle != null) {
                mRes = (ViFinishChatRes) bundle.getSerializable("data");
                headImagePath = bundle.getString("headImage");
                GlideUtil.loadImg(headImagePath, ivHead);
                chatId = bundle.getString("chatId");
                //初始化复选框
                initCheckViews();
            }

        }
    }

    /**
     * 初始化复选框
     */
    private void initCheckViews() {
        // One row per question, in list order. Each row gets its own ReqAnswers, added to mReqList
        // at the same index. Rows and answers of an earlier showing are dropped first.
        mLinearLayout.removeAllViews();
        mReqList.clear();
        // Example: three questions give three rows and mReqList entries 0, 1 and 2, each pairing
        // its questionId with the answer picked in that row.
        for (int i = 0; i < mRes.getQuestionList().size(); i++) {
            ReqAnswers reqAnswers = new ReqAnswers();
            final View view = inflater.inflate(R.layout.vi_item_feedback_checkbox, mLinearLayout, false);
            final TagFlowLayout mFlowLayout = view.findViewById(R.id.flowlayout);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(mRes.getQuestionList().get(i).getTitle());
            final List<SysAnswer> answerList = mRes.getQuestionList().get(i).getAnswerList();
            //将可以获取的题目id存进反馈bean
            reqAnswers.setQuestionId(mRes.getQuestionList().get(i).getQuestionId().intValue());
            // Copied into a final local so the adapter callbacks can still find this question's
            // answers after the loop has moved on.
            final int questionIndex = i;
            mFlowLayout.setAdapter(new TagAdapter<SysAnswer>(answerList) {
                @Override
                public View getView(FlowLayout parent, int position, SysAnswer sysAnswer) {
                    View v = inflater.inflate(R.layout.vi_item_feedback_label_middle, mFlowLayout, false);
                    TextView textView = v.findViewById(R.id.tv_item);
                    textView.setText(sysAnswer.getAnswer());
                    return v;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    view.setSelected(true);

                    // Each selection overwrites the stored id, so a row carries one answer id,
                    // taken from the same answer list the tags were built from.
                    reqAnswers.setAnswerId(mRes.getQuestionList().get(questionIndex).getAnswerList().get(position).getId());
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    view.setSelected(false);

                    // -1 is the value onClick treats as unanswered, so clearing a tag blocks
                    // submission until another is chosen.
                    reqAnswers.setAnswerId(-1L);

                }
            });
            mLinearLayout.addView(view);
            mReqList.add(reqAnswers);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                //提交
                answers.clear();
                // Example: with three questions and the second unanswered, the first map is built,
                // the warning shows, the list is emptied and no request goes out.
                for (int i = 0; i < mReqList.size(); i++) {
                    //有没做完答案的，直接退出
                    if (mReqList.get(i).getAnswerId() == -1L) {
                        TSnackbar.make(snackBarRoot, "有未做完的题目哦~", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                                .setPromptThemBackground(Prompt.WARNING).show();
                        //重选的时候先把之前的答案清空，
                        answers.clear();
                        return;
                    }
                    // Each answered question becomes one map with answerId and questionId. The
                    // list is cleared before each pass, so a retry does not send the earlier maps
                    // twice.
                    Map<String, Long> map = new HashMap<>();
                    map.put("answerId", mReqList.get(i).getAnswerId());
                    map.put("questionId", mReqList.get(i).getQuestionId());
                    answers.add(map);
                }
                //都做完了再提交到服务器
                // The reply picks where to go (onSuccess, onFail).
                ApiManager.instance().submitRemark(this, chatId, null, specialFocus, answers, this);
                break;
            default:
                break;
        }
    }


    //请求成功
    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {
        // Replies to any other request are ignored.
        if (messageId == R.string.url_remark_submit) {
            TSnackbar.make(snackBarRoot, "提交成功",
                    TSnackbar.LENGTH_SHORT,
                    TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                    .setPromptThemBackground(Prompt.SUCCESS).show();
            // isOver picks the route: true sends the toMain event, false sends repair.
            if (bundle.getBoolean("isOver")) {
                Log.i(TAG, "onSuccess: 发送返回主页事件");
                EventHub.toMain();
                //如果不是会话结束，那么返回到之前的界面
            } else {
                EventHub.repair();
            }
        }

    }

    //请求失败
    @Override
    public void onFail(int messageId, String statusCode, String error) {
        // An error of score_not_enough only shows a warning and sends no event, so the form stays
        // up for another try. Any other failure routes by isOver like a success, but without the
        // success message. messageId is not checked here.
        if (error.equals("score_not_enough")) {
            TSnackbar.make(snackBarRoot, "积分不足,无法查看对方评价",
                    TSnackbar.LENGTH_SHORT,
                    TSnackbar.APPEAR_FROM_TOP_TO_DOWN)
                    .setPromptThemBackground(Prompt.WARNING).show();
        } else {
            if (bundle.getBoolean("isOver")) {
                EventHub.toMain();
                //如果不是会话结束，那么返回到之前的界面
            } else {
                EventHub.repair();
            }
        }
    }
}
