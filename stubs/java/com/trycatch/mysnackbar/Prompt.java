// Stand-in for the top-snackbar library's prompt kinds (com.trycatch.mysnackbar.Prompt): the
// background colour TSnackbar.setPromptThemBackground gives the bar.
package com.trycatch.mysnackbar;

import android.graphics.Color;

public enum Prompt {
    SUCCESS(Color.rgb(0x2E, 0x7D, 0x32)),
    ERROR(Color.rgb(0xC6, 0x28, 0x28)),
    WARNING(Color.rgb(0xE6, 0x51, 0x00));

    private final int backgroundColor;

    Prompt(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
