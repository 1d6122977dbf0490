/*
 * Hosts the three-tab home screen: a ViewPager over the friend list, the video idle page and
 * ViMyFragment, kept in step with a tab bar through the binding's currentTab value. The page list
 * is built once in onCreate, so the same fragment instances back the pager when the view is
 * recreated. Tapping a tab switches pages. Tapping the friend or video tab again while it is
 * selected opens the random chat log or starts pairing.
 */
package com.evdetec.vidio.temp.controller.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdetec.vidio.MyApplication;
import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.FragmentMainBinding;
import com.evdetec.vidio.temp.adapter.MainViewPagerAdapter;
import com.evdetec.vidio.temp.avchat.EventHub;
import com.evdetec.vidio.temp.callback.TabClickCallback;
import com.evdetec.vidio.temp.controller.activity.RandomChatLogActivity;
import com.evdetec.vidio.temp.util.SnackBarUtil;
import com.evdetec.vidio.ui.main.ViMyFragment;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment {
    public static final String TAG = MainFragment.class.getName();
    private FragmentMainBinding binding;

    private List<Fragment> fragmentList;

    /**
     * Index of the video idle page, the tab shown first; tabs 0 and 2 are the friend list and
     * ViMyFragment.
     */
    private static final int MAIN_FRAGMENT = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragmentList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);

        if (MyApplication.hasNavigationBar) {
            binding.navigationBarBackground.setVisibility(View.VISIBLE);
        } else {
            binding.navigationBarBackground.setVisibility(View.GONE);
        }

        bindViewPagerAdapter();

        setCallback();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setCallback() {
        binding.setTabClickCallback(new TabClickCallback() {
            @Override
            public void friendTabClick() {
                if (binding.getCurrentTab() != 0) {
                    binding.mainViewPager.setCurrentItem(0);
                } else {
                    startActivity(new Intent(getContext(), RandomChatLogActivity.class));
                }
            }

            @Override
            public void videoIdleTabClick() {
                if (binding.getCurrentTab() != MAIN_FRAGMENT) {
                    binding.mainViewPager.setCurrentItem(MAIN_FRAGMENT);
                } else {
                    // checkPermission's result is used as the list of permissions still to grant.
                    // An empty list lets pairing start; otherwise the user is warned and asked for
                    // exactly those permissions with request code 0.
                    if (AVChatManager.checkPermission(getContext()).isEmpty()) {
                        EventHub.pair();
                    } else {
                        SnackBarUtil.showWarningLong(getActivity(), "CMe需要摄像头等权限才能为您匹配用户");
                        requestPermissions(AVChatManager.checkPermission(getContext()).toArray(new String[0]), 0);
                    }
                }
            }

            @Override
            public void remarkTabClick() {
                // The remark tab only switches pages; a repeat tap does nothing.
                if (binding.getCurrentTab() != 2) {
                    binding.mainViewPager.setCurrentItem(2);
                }
            }
        });

        // Keeps currentTab equal to the shown page when the user swipes, so the tab click logic
        // and bound views follow the pager.
        binding.mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFragmentList() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new FriendFragment());
        fragmentList.add(new VideoIdleFragment());
        fragmentList.add(new ViMyFragment());
    }

    private void bindViewPagerAdapter() {
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        binding.mainViewPager.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), fragmentList));
        // setCallback runs after this, so the page change listener is not yet attached and
        // currentTab must be set by hand to match.
        binding.mainViewPager.setCurrentItem(MAIN_FRAGMENT);
        binding.setCurrentTab(MAIN_FRAGMENT);
    }
}
