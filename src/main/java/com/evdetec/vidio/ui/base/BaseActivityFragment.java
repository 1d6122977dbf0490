package com.evdetec.vidio.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the screens shown as a fragment in CommonActivity: getLayoutId gives the layout,
 * initView runs once the fragment's view exists.
 */
public abstract class BaseActivityFragment extends Fragment {

    private View rootView;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The hosting activity asks this first on Back; true means the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public void setTitle(CharSequence title) {
        getActivity().setTitle(title);
    }

    public void setSwipeBackEnable(boolean enable) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSwipeBackEnable(enable);
        }
    }

    public void finishActivity() {
        getActivity().finish();
    }

    public Context getCurrContext() {
        return getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Called when the fragment is shown again (unhidden, or made the visible page).
     */
    public void onVisible() {
    }

    /**
     * Called when the fragment is hidden or stops being the visible page.
     */
    public void onInvisible() {
    }
}
