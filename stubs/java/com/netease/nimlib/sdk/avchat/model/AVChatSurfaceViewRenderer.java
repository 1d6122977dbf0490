// Stand-in for the NIM SDK's video view (com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer).
// There is no video: the surface is filled with a plain colour, dark grey while nothing is bound,
// a lighter grey once AVChatManager has bound a local preview or a remote account to it.
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AVChatSurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback {

    private boolean bound;

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public AVChatSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Called by AVChatManager when a preview or a remote account is bound to (or taken off) this view. */
    public void setBound(boolean bound) {
        this.bound = bound;
        drawPlaceholder(getHolder());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawPlaceholder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawPlaceholder(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void drawPlaceholder(SurfaceHolder holder) {
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(bound ? Color.GRAY : Color.DKGRAY);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
