package com.evdetec.vidio.ui.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Base of the app's dialogs: getLayoutId gives the layout, initView runs once the view exists.
 * Values are collected with addValues and become the arguments with commitAddValues.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View rootView;
    private final Bundle values = new Bundle();

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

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
     * Adds a String, Parcelable or Serializable value under key.
     */
    public void addValues(String key, Object value) {
        if (value == null || value instanceof String) {
            values.putString(key, (String) value);
        } else if (value instanceof Parcelable) {
            values.putParcelable(key, (Parcelable) value);
        } else {
            values.putSerializable(key, (Serializable) value);
        }
    }

    public void commitAddValues() {
        setArguments(values);
    }

    /**
     * Shows the dialog over fragment, even after its state was saved.
     */
    public void showAllowingStateLoss(Fragment fragment) {
        fragment.getChildFragmentManager().beginTransaction()
                .add(this, getClass().getName())
                .commitAllowingStateLoss();
    }
}
