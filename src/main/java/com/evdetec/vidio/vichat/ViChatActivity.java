/*
 * Activity screen that shows the video action layout with swipe-back turned off; its initView does
 * no view setup.
 */
package com.evdetec.vidio.vichat;

import android.os.Bundle;

import com.evdetec.vidio.R;
import com.evdetec.vidio.ui.base.BaseActivity;

public class ViChatActivity extends BaseActivity {
    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_video_action);
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {

    }
}
