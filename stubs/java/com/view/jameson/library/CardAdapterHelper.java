// Stand-in for the card-gallery library's adapter helper (com.view.jameson.library.CardAdapterHelper):
// sizes each card narrower than the list so the neighbours show at the sides, and gives the first
// and last card the extra margin that lets them sit in the centre.
package com.view.jameson.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CardAdapterHelper {

    /** Gap between cards, in dp. */
    static final int PAGE_PADDING_DP = 15;
    /** How much of each neighbour shows, in dp. */
    static final int SHOW_CARD_DP = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int width = parent.getWidth() - 2 * dp(itemView, PAGE_PADDING_DP + SHOW_CARD_DP);
        if (width > 0) {
            lp.width = width;
            itemView.setLayoutParams(lp);
        }
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int half = dp(itemView, PAGE_PADDING_DP) / 2;
        int edge = dp(itemView, PAGE_PADDING_DP + SHOW_CARD_DP);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.leftMargin = position == 0 ? edge : half;
        lp.rightMargin = position == itemCount - 1 ? edge : half;
        itemView.setLayoutParams(lp);
    }

    static int dp(View view, int dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
