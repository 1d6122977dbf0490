/*
 * A list screen for missed calls that shows friend-list entries in the RecyclerView supplied by
 * the base list fragment. onCreateListView sets the title, hides the empty-state view, creates an
 * empty backing list, wraps it in the adapter and attaches the adapter. The adapter's item
 * callbacks, the pull-down refresh hook and the load-more hook are all empty, and no method here
 * adds entries, so the list starts and stays empty.
 */
package com.evdetec.vidio.ui.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.R;
import com.evdetec.vidio.model.ViFriendListResponse;
import com.evdetec.vidio.ui.base.BaseListActivityFragment;
import com.evdetec.vidio.ui.friend.adapter.ViFriendListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViMissedCallsFragment extends BaseListActivityFragment {

    private ViewGroup snackBarRoot;

    //未接来电
    private RecyclerView recyclerView;
    private ViFriendListAdapter adapter;
    /**
     * Created empty in onCreateListView and passed straight to the adapter's constructor.
     */
    private List<ViFriendListResponse> missedCallsList;

    @Override
    public int getLayoutId() {
        return R.layout.vi_fra_missedcalls;
    }

    @Override
    protected void onCreateListView(Bundle savedInstanceState) {
        setTitle("未接来电");
        // The empty-state view is hidden even though the list starts with no entries.
        findViewById(R.id.friend_empty).setVisibility(View.GONE);

        // The topmost view of the activity window, so a snack bar would span the whole screen.
        snackBarRoot = (ViewGroup) getActivity().findViewById(android.R.id.content).getRootView();


        missedCallsList = new ArrayList<>();
        adapter = new ViFriendListAdapter(getContext(), missedCallsList);

        recyclerView = getRecyclerView();
        recyclerView.setAdapter(adapter);


        // Each callback receives an item position; all four handlers are empty, so taps, long
        // presses, rename and delete requests have no effect here.
        adapter.setCallbackListener(new ViFriendListAdapter.CallbackListener() {
            @Override
            public void itemClick(int position) {

            }

            @Override
            public void itemLongClick(int position) {

            }

            @Override
            public void editName(int position) {

            }

            @Override
            public void deleteItem(int position) {

            }
        });

    }

    @Override
    protected void onPullDownRefreshListener() {

    }

    @Override
    protected void onLoadMoreListener() {

    }
}
