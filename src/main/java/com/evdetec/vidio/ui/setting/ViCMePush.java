/*
 * Screen with two actions: the back icon closes it, and the feedback entry starts
 * ViSuggestionsFragment, which extends BaseActivity, through an explicit Intent.
 */
package com.evdetec.vidio.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.ui.base.BaseActivity;

public class ViCMePush extends BaseActivity {

    private ImageView titleBarNavigation;
    private TextView title;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        setContentView(R.layout.vi_fra_cmepush);
    }

    @Override
    public void initView() {
        assert title!=null;
        findViewById(R.id.ivBack).setOnClickListener(o->finish());
        findViewById(R.id.tvFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is an activity, so it is launched with startActivity rather than
                // added as a fragment.
                startActivity(new Intent(ViCMePush.this, ViSuggestionsFragment.class));
            }
        });

    }
}
