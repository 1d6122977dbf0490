/*
 * Shows one numbered row per question from the finished-chat result, each with a title, a SeekBar
 * and a live score label, and submits the scores as a remark. initView reads the intent's "args"
 * bundle and calls initData. initData creates one ReqAnswers per question holding its id, and the
 * row's SeekBar listener writes progress into that same object. onClick turns those objects into a
 * list of point/questionId maps and sends it with the focus flag. A successful reply, or any
 * failure other than "score_not_enough", posts an EventHub event chosen by "isOver" and closes the
 * fragment.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.model.ReqAnswers;
import com.evdetec.vidio.model.ResQuestion;
import com.evdetec.vidio.model.ViFinishChatRes;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.ui.base.BaseActivityFragment;
import com.evdetec.vidio.ui.base.ViActivityStackManager;
import com.evdetec.vidio.utils.GlideUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViFeedbackSeekbarFragment extends BaseActivityFragment implements View.OnClickListener, WJResponseListener {
    private static final String TAG = ViFeedbackSeekbarFragment.class.getName();
    private LinearLayout mLinearLayout;
    private LayoutInflater inflater;
    /**
     * Holds one ReqAnswers per question in list order; the SeekBar listeners mutate these objects,
     * and onClick reads them.
     */
    private List<ReqAnswers> mReqList;
    private CheckBox checkBox;
    private String specialFocus;
    /**
     * Holds the maps passed to submitRemark.
     */
    private List<Map<String, Long>> answers;
    private String chatId;
    private ViFinishChatRes mRes;
    private Intent intent;
    private Bundle bundle;
    private HeadImageView ivHead;
    private String headImagePath;
    /**
     * Overwritten on each pass of initData, so afterwards it holds the last question; the
     * listeners do not read it and use their own captured ReqAnswers.
     */
    private ResQuestion resQuestion;
    private ViewGroup snackBarRoot;

    @Override
    public int getLayoutId() {
        return R.layout.vi_fra_feedback_seekbar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        snackBarRoot = (ViewGroup) getActivity().findViewById(android.R.id.content).getRootView();
        getActionBar().hide();
        ivHead = (HeadImageView) findViewById(R.id.head_image);
        mReqList = new ArrayList<ReqAnswers>();
        // Starts as "0" to match the unchecked box, since the listener only fires on a change.
        specialFocus = "0";
        intent = getActivity().getIntent();
        bundle = intent.getBundleExtra("args");
        // Requires an "args" bundle holding a serialized ViFinishChatRes under "data"; if either
        // is missing, a NullPointerException follows here or in initData.
        mRes = (ViFinishChatRes) bundle.getSerializable("data");
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_seekbar);
        inflater = LayoutInflater.from(getContext());
        chatId = bundle.getString("chatId");
        headImagePath = bundle.getString("headImage");
        GlideUtil.loadImg(headImagePath, ivHead);
        answers = new ArrayList<>();
        getActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle("评价");
        setSwipeBackEnable(false);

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
        // Runs last because it needs mLinearLayout and inflater set above.
        initData();
    }

    private void initData() {
        for (int i = 0; i < mRes.getQuestionList().size(); i++) {
            resQuestion = mRes.getQuestionList().get(i);
            View view = inflater.inflate(R.layout.vi_item_feedback_seekbar, mLinearLayout, false);
            final TextView tv_title = view.findViewById(R.id.tv_title);
            SeekBar seekBar = view.findViewById(R.id.seekbar);
            final TextView tv_score = view.findViewById(R.id.tv_score);
            TextView tv_no = view.findViewById(R.id.tv_question_no);
            // Numbering is one-based: the row for i = 0 shows "1".
            tv_no.setText(i + 1 + "");
            tv_title.setText(resQuestion.getTitle());
            // The label first shows the SeekBar's starting progress from the layout, before the
            // user moves it.
            tv_score.setText(seekBar.getProgress() + "");
            final ReqAnswers reqAnswers = new ReqAnswers();
            // The question id is stored through intValue.
            reqAnswers.setQuestionId(resQuestion.getQuestionId().intValue());
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_score.setText(progress + "");
                    // The point is updated on every progress change, whether or not it came from
                    // the user.
                    reqAnswers.setPoint(progress);
                }
            });
            // The object is added before any SeekBar move, so an untouched question keeps whatever
            // point ReqAnswers starts with.
            mReqList.add(reqAnswers);
            mLinearLayout.addView(view);
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // rebuild the answers on every submit
                answers.clear();
                for (int i = 0; i < mReqList.size(); i++) {
                    // One answer at -1 aborts the whole submit; if questions 1 and 2 are scored
                    // and question 3 is at -1, the partial list is cleared and no request is sent.
                    if (mReqList.get(i).getPoint() == -1) {
                        TSnackbar.make(snackBarRoot, "请认真评价哦~",
                                TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.WARNING).show();
                        answers.clear();
                        return;
                    } else {
                        // Each answer becomes a map with the keys "point" and "questionId", both
                        // as Long values.
                        Map<String, Long> map = new HashMap<>();
                        map.put("point", mReqList.get(i).getPoint());
                        map.put("questionId", mReqList.get(i).getQuestionId());
                        answers.add(map);
                    }
                }
                // Sends the answer list with null tags, the reverse of the label variant.
                ApiManager.instance().submitRemark(this, chatId, null, specialFocus, answers, this);
                break;
        }
    }

    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {
        // Only the remark-submit response is handled; a true "isOver" leads to the main event,
        // otherwise the repair event, and then the fragment is closed.
        if (messageId == R.string.url_remark_submit) {
            TSnackbar.make(snackBarRoot, "提交成功", TSnackbar.LENGTH_SHORT, TSnackbar.APPEAR_FROM_TOP_TO_DOWN).setPromptThemBackground(Prompt.SUCCESS).show();
            if (bundle.getBoolean("isOver")) {
                Log.i(TAG, "onSuccess: 发送返回主页事件");
                EventHub.toMain();
            } else {
                EventHub.repair();
            }
            new ViActivityStackManager().finishFragment(ViFeedbackSeekbarFragment.class);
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
            new ViActivityStackManager().finishFragment(ViFeedbackSeekbarFragment.class);
        }
    }
}
