/*
 * initView runs from the base onViewCreated. It looks up the first RecyclerView and the first
 * SwipeRefreshLayout by a depth-first search of the view tree and wires up both. Only then does it
 * call onCreateListView, so getRecyclerView is already set there. Pull-to-refresh turns into
 * onPullDownRefreshListener calls, and settling at the bottom of the list turns into
 * onLoadMoreListener calls.
 */
package com.evdetec.vidio.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A BaseActivityFragment around the first RecyclerView of its layout: a vertical list, pull-down
 * refresh when the layout has a SwipeRefreshLayout, and a call when the list is scrolled to its
 * end.
 */
public abstract class BaseListActivityFragment extends BaseActivityFragment {

    private RecyclerView recyclerView;

    protected abstract void onCreateListView(Bundle savedInstanceState);

    protected abstract void onPullDownRefreshListener();

    protected abstract void onLoadMoreListener();

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must contain a RecyclerView, since the next line uses the result of find
        // directly.
        recyclerView = find(getView(), RecyclerView.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Fires each time scrolling stops with no room left downward, so a second idle at
                // the bottom calls onLoadMoreListener again; it must tolerate repeats.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    onLoadMoreListener();
                }
            }
        });
        final SwipeRefreshLayout refreshLayout = find(getView(), SwipeRefreshLayout.class);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(() -> {
                // The spinner is stopped before the subclass reloads, so subclasses never have to
                // stop it themselves.
                refreshLayout.setRefreshing(false);
                onPullDownRefreshListener();
            });
        }
        onCreateListView(savedInstanceState);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself is tested before its children, and children are searched in order, so
        // the first match in depth-first order wins; null means none was found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
