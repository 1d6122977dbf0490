package com.evdetec.vidio.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children left to right in rows, starting a new row when the next child does not fit:
 * the flow layout library's container under the app's own name.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
