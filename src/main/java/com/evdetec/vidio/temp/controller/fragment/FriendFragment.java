/*
 * Shows the user's friend list in a vertical RecyclerView fed by FriendViewModel, with an
 * empty-state view when the list has no items. Taps on a row, its edit action or its delete action
 * each open a matching dialog that carries the Friend under the key "data". The title bar hides
 * its navigation button, and a helper button opens the ViCMePush screen.
 */
package com.evdetec.vidio.temp.controller.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.FragmentFriendBinding;
import com.evdetec.vidio.temp.adapter.FriendAdapter;
import com.evdetec.vidio.temp.callback.FriendClickCallback;
import com.evdetec.vidio.temp.db.entity.Friend;
import com.evdetec.vidio.temp.viewmodel.FriendViewModel;
import com.evdetec.vidio.ui.friend.dialog.ViFriendDeleteDialog;
import com.evdetec.vidio.ui.friend.dialog.ViFriendEditDialog;
import com.evdetec.vidio.ui.friend.dialog.ViFriendVideoDialog;
import com.evdetec.vidio.ui.setting.ViCMePush;

public class FriendFragment extends Fragment {
    private FragmentFriendBinding binding;
    private FriendAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_friend, container, false);

        binding.titleBar.titleBarNavigation.setVisibility(View.GONE);
        binding.titleBar.titleBarTitle.setText(R.string.friend_layout_title);

        if (MyApplication.hasNavigationBar) {
            binding.navigationBarBackground.setVisibility(View.VISIBLE);
        } else {
            binding.navigationBarBackground.setVisibility(View.GONE);
        }

        binding.cmeHelper.setOnClickListener(v -> startActivity(new Intent(getContext(), ViCMePush.class)));

        // Must run before the observer below is registered, because the observer calls methods on
        // adapter.
        initRecyclerView();

        FriendViewModel friendViewModel = ViewModelProviders.of(this).get(FriendViewModel.class);
        // Observed with the fragment as lifecycle owner. Each new list toggles the empty view,
        // replaces the adapter's list and redraws every row with notifyDataSetChanged rather than
        // diffing.
        friendViewModel.getData().observe(this, pagedList -> {
            if (pagedList.isEmpty()) {
                binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                binding.emptyView.setVisibility(View.GONE);
            }
            adapter.setList(pagedList);
            adapter.notifyDataSetChanged();
        });

        return binding.getRoot();
    }

    private void initRecyclerView() {
        // Vertical and not reversed, so items appear top to bottom in list order.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new FriendAdapter(new FriendClickCallback() {
            @Override
            public void click(Friend data) {
                // Each callback follows the same steps: create the dialog, put the tapped Friend
                // under "data", commit the values, then show the dialog with this fragment as
                // host.
                ViFriendVideoDialog dialog = new ViFriendVideoDialog();
                dialog.addValues("data", data);
                dialog.commitAddValues();
                dialog.showAllowingStateLoss(FriendFragment.this);
            }

            @Override
            public void edit(Friend data) {
                ViFriendEditDialog dialog = new ViFriendEditDialog();
                dialog.addValues("data", data);
                dialog.commitAddValues();
                dialog.showAllowingStateLoss(FriendFragment.this);
            }

            @Override
            public void delete(Friend data) {
                ViFriendDeleteDialog dialog = new ViFriendDeleteDialog();
                dialog.addValues("data", data);
                dialog.commitAddValues();
                dialog.showAllowingStateLoss(FriendFragment.this);
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }
}
