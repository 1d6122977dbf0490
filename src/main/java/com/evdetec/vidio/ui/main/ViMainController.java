/*
 * A fragment screen whose layout holds a video surface and a video controller. initView looks up
 * both views by id, finds a cancel view nested inside the surface, and keeps the window's root
 * view as the parent for snack bars. Clicks are routed to onClick, which does nothing.
 */
package com.evdetec.vidio.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.R;
import com.evdetec.vidio.ui.base.BaseActivityFragment;

public class ViMainController extends BaseActivityFragment implements View.OnClickListener
{
    private static final String TAG = ViMainController.class.getName();

    private ViewGroup snackBarRoot;

    private View videoSurface,  videoController;

    private View buttonPairCancel;

    @Override
    public int getLayoutId()
    {
        return R.layout.layout_video_main_fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        Log.i(TAG, "initView");
        // getRootView returns the topmost view of the activity window, so snack bars attach to the
        // whole screen rather than to this fragment's layout.
        snackBarRoot = (ViewGroup) getActivity().findViewById(android.R.id.content).getRootView();

        videoSurface = findViewById(R.id.layout_video_surface);
        videoController = findViewById(R.id.layout_video_controller);
        // The lookup runs inside videoSurface only, so tv_cancel must be a descendant of that
        // layout or this field is null.
        buttonPairCancel = videoSurface.findViewById(R.id.tv_cancel);
    }

    @Override
    public void onClick(View view)
    {
    }
}
