package com.evdetec.vidio.utils.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get code" view after an SMS code was requested; the view cannot be clicked
 * until the countdown ends.
 */
public class CodeCountDownUtils extends CountDownTimer {

    /** Set by the screens once a code was requested; cleared when the countdown ends. */
    public static boolean isGetSmsCode;

    private final Context context;
    private final TextView textView;

    public CodeCountDownUtils(Context context, long millisInFuture, long countDownInterval,
                              TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        isGetSmsCode = false;
        textView.setClickable(true);
        textView.setText(context.getString(com.evdetec.vidio.R.string.get_sms_code));
    }
}
