/*
 * Holds the state of one scrolling text item: its view, text, styling, speed, width and row.
 */
package com.evdetec.vidio.views;

import android.widget.TextView;

public class BarrageItem {

    public TextView textView;
    public String text;
    public int textColor;
    public int textSize;
    public int moveSpeed;
    public int textMeasuredWidth;
    public int verticalPos;
}
