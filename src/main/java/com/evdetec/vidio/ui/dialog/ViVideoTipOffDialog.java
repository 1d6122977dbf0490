/*
 * Shows a report dialog in which the user toggles any of seven reason labels, then either sends
 * the chosen reasons as one comma-joined string for the userId and reportedUserId pair or cancels.
 * initView reads both ids from the fragment arguments and routes every label and both buttons to
 * onClick. onClick keeps the contents list in step with each label's selected state. onStart sizes
 * the window to 90% of the screen width and turns off cancelling, so only the two buttons close
 * it. Confirming calls ApiManager.tipOff, then ActionHub.hangUpRandomVideo(false), then dismisses
 * at once without waiting for the reply.
 */
package com.evdetec.vidio.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.BaseResponseModel;
import com.evdetec.vidio.net.WJResponseListener;
import com.evdetec.vidio.net.api.ApiManager;
import com.evdetec.vidio.temp.avchat.ActionHub;
import com.evdetec.vidio.temp.util.SnackBarUtil;
import com.evdetec.vidio.ui.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ViVideoTipOffDialog extends BaseDialogFragment implements View.OnClickListener,WJResponseListener {

    private TextView tv_1,tv_2,tv_3,tv_4,tv_5,tv_6,tv_7;
    private Button btn_confirm,btn_cancle;
    /**
     * Reasons currently chosen, in the order they were clicked; that click order, not the order of
     * reasons, is the order they are sent in.
     */
    private List<String> contents;
    private List<TextView> list;
    /**
     * Reason labels indexed 0 to 6; tv_N adds or removes the entry at index N-1, so this order
     * must match the seven views.
     */
    private String[] reasons={"言语暴力","广告欺诈","虚假性别","淫秽色情","形象不雅","政治反动","其他"};
    private String userId;
    private String reportedUserId;

    @Override
    public int getLayoutId() {
        return R.layout.vi_dia_tipoff;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments both ids stay null and are passed to tipOff unchanged.
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("userId");
            reportedUserId = bundle.getString("reportedUserId");
            Log.e("initView: ",userId+"***********"+reportedUserId );

        }
        list = new ArrayList<>();
        contents = new ArrayList<>();
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        list.add(tv_1);
        list.add(tv_2);
        list.add(tv_3);
        list.add(tv_4);
        list.add(tv_5);
        list.add(tv_6);
        list.add(tv_7);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancle = (Button) findViewById(R.id.btn_cancel);

        // All seven labels and both buttons share onClick, which tells them apart by view id.
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_5.setOnClickListener(this);
        tv_6.setOnClickListener(this);
        tv_7.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取dialog
        Dialog dialog = getDialog();

        if (dialog != null) {
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Example: a 1080-pixel-wide screen gives a 972-pixel-wide dialog, while the height
            // follows the content.
            int width = (int) (dm.widthPixels * 0.9); //宽度设置为屏幕的0.9

            // 设置dialog的宽高
            dialog.getWindow().setLayout(width, height);
            // Back presses and outside touches no longer cancel, so the dialog closes only through
            // btn_confirm or btn_cancel.
            dialog.setCancelable(false);//设置进行其他点击无法退出
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_1:
                // Each label case flips the view's selected state and mirrors it in contents: a
                // selected label has its reason removed, an unselected one has it added, so while
                // state and list stay in step a reason appears at most once.
                if (v.isSelected()){
                    v.setSelected(!v.isSelected());
                    contents.remove(reasons[0]);
                }else {
                    v.setSelected(!v.isSelected());
                    contents.add(reasons[0]);
                }
                break;
            case R.id.tv_2:
                if (v.isSelected()){
                    v.setSelected(!v.isSelected());
                    contents.remove(reasons[1]);
                }else {
                    v.setSelected(!v.isSelected());
                    contents.add(reasons[1]);
                }
                break;
            case R.id.tv_3:
                if (v.isSelected()){
                    v.setSelected(!v.isSelected());
                    contents.remove(reasons[2]);
                }else {
                    v.setSelected(!v.isSelected());
                    contents.add(reasons[2]);
                }
                break;
            case R.id.tv_4:
                if (v.isSelected()){
                    v.setSelected(!v.isSelected());
                    contents.remove(reasons[3]);
                }else {
                    v.setSelected(!v.isSelected());
                    contents.add(reasons[3]);
                }
                break;
            case R.id.tv_5:
                if (v.isSelected()){
                    v.setSelected(!v.isSelected());
                    contents.remove(reasons[4]);
                }else {
                    v.setSelected(!v.isSelected());
                    contents.add(reasons[4]);
                }
                break;
            case R.id.tv_6:
                if (v.isSelected()){
                    v.setSelected(!v.isSelected());
                    contents.remove(reasons[5]);
                }else {
                    v.setSelected(!v.isSelected());
                    contents.add(reasons[5]);
                }
                break;
            case R.id.tv_7:
                if (v.isSelected()){
                    v.setSelected(!v.isSelected());
                    contents.remove(reasons[6]);
                }else {
                    v.setSelected(!v.isSelected());
                    contents.add(reasons[6]);
                }
                break;
            case R.id.btn_confirm:
                // With nothing chosen the warning shows and the dialog stays open, so no request
                // is sent.
                if (contents.size()==0){
                    SnackBarUtil.showWarningShort(getActivity(), "举报内容不能为空");
                    return;
                }
                // List text such as "[A, B]" loses its brackets and spaces to become "A,B", the
                // form sent as the report content; removing spaces leaves the labels intact
                // because none of the seven contains one.
                ApiManager.instance().tipOff(this,userId,reportedUserId,contents.toString().replace("[","").replace("]","").replace(" ",""),this);
                Log.e("onClick: ",contents.toString().replace("[","").replace("]",""));
                // The hang-up and the dismissal run right after the request is issued, not from
                // onSuccess or onFail, so they happen whatever the reply is.
                ActionHub.hangUpRandomVideo(false);
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its instance state.
                dismissAllowingStateLoss();

                break;
            case R.id.btn_cancel:

                dismissAllowingStateLoss();
                break;
                default:break;
        }
    }

    @Override
    public void onSuccess(int messageId, BaseResponseModel data) {

    }

    @Override
    public void onFail(int messageId, String statusCode, String error) {

    }
}
