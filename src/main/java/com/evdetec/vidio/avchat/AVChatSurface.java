/*
 * Places two video renders in the layout's large and small containers and moves them between the
 * two as a call starts or ends, while the pairing cancel button is shown or hidden. The renders
 * are created once here and handed to AVChatManager as the local or remote target. moveTo and
 * removeFromParent keep each render in at most one container. The object subscribes to EventBus
 * only while the root view is attached, so a cancel posted from anywhere hides the button.
 */
package com.evdetec.vidio.avchat;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.R;
import com.evdetec.vidio.event.PairCanceledEvent;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The video surface of layout_video_main_fragment: the large and the small render and the
 * pairing cancel button lying over them.
 */
public class AVChatSurface {

    public interface TouchZoneCallback {
        void onTouch();
    }

    private final ViewGroup largeSizePreviewLayout;
    private final ViewGroup smallSizePreviewLayout;
    private final View pairCancel;
    private final AVChatSurfaceViewRenderer localRender;
    private final AVChatSurfaceViewRenderer remoteRender;

    public AVChatSurface(Context context, View root, final TouchZoneCallback touchZoneCallback) {
        largeSizePreviewLayout = root.findViewById(R.id.large_size_preview);
        smallSizePreviewLayout = root.findViewById(R.id.small_size_preview);
        pairCancel = root.findViewById(R.id.button_pair_cancel);
        localRender = new AVChatSurfaceViewRenderer(context);
        remoteRender = new AVChatSurfaceViewRenderer(context);

        largeSizePreviewLayout.setOnClickListener(v -> touchZoneCallback.onTouch());
        // The posted event also reaches this object's own onCancelPairEvent while it is
        // registered, which hides the button.
        pairCancel.setOnClickListener(v -> EventBus.getDefault().post(new PairCanceledEvent()));
        // Registered while the surface is on screen, for onCancelPairEvent.
        if (ViewCompat.isAttachedToWindow(root)) {
            EventBus.getDefault().register(this);
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The constructor may already have registered, and EventBus throws when the same
                // subscriber registers twice.
                if (!EventBus.getDefault().isRegistered(AVChatSurface.this)) {
                    EventBus.getDefault().register(AVChatSurface.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(AVChatSurface.this);
            }
        });
    }

    /**
     * Local camera preview in the large render, no remote video.
     */
    public void initLocalLargeSurfaceView() {
        AVChatManager.getInstance().setupLocalVideoRender(localRender, false, 2);
        moveTo(localRender, largeSizePreviewLayout);
        // Removing the remote render leaves the large container with only the local preview.
        removeFromParent(remoteRender);
        smallSizePreviewLayout.setVisibility(View.GONE);
    }

    /**
     * The remote account's video in the large render, the local preview in the small one.
     */
    public void initLargeSurfaceView(String account) {
        AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRender, false, 2);
        moveTo(remoteRender, largeSizePreviewLayout);
        moveTo(localRender, smallSizePreviewLayout);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    public void showPairCancel(boolean show) {
        pairCancel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onCancelPairEvent(PairCanceledEvent pairCanceledEvent) {
        showPairCancel(false);
    }

    private void moveTo(View render, ViewGroup container) {
        // A view can have only one parent, so it is detached before addView; when it already sits
        // in container nothing changes.
        if (render.getParent() != container) {
            removeFromParent(render);
            container.addView(render);
        }
    }

    private void removeFromParent(View render) {
        // Does nothing for a render that is in no container.
        if (render.getParent() != null) {
            ((ViewGroup) render.getParent()).removeView(render);
        }
    }
}
