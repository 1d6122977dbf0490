/*
 * Binds the friend video call screen: a FrameLayout root with a small AVChatSurfaceViewRenderer, a
 * chronometer timer, and report and hang-up labels. The two labels get fixed OnClickListener
 * objects, built once in the constructor with source ids 1 and 2. Clicks come back to
 * _internalCallbackOnClick, which reads the current FriendVideoButtonClickCallback when the click
 * happens and calls reportClick or hangUpClick. Because of that indirection,
 * setButtonClickCallback only records the callback and sets bit 0x1. The listeners are attached
 * only on a full invalidate (bit 0x2).
 */
package com.evdetec.vidio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.callback.FriendVideoButtonClickCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

public class FragmentFriendVideoBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The renderer, timer and navigation bar are found by id into slots 3 to 5; slots 0 to 2
        // are the tagged root and the two labels.
        sViewsWithIds.put(R.id.container_small, 3);
        sViewsWithIds.put(R.id.timer, 4);
        sViewsWithIds.put(R.id.navigation_bar_background, 5);
    }

    @NonNull
    public final AVChatSurfaceViewRenderer containerSmall;
    @NonNull
    public final TextView hangUp;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Bit 0x1 marks the button callback changed and 0x2 a full invalidate; invalidateAll in the
     * constructor replaces the initial -1.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FriendVideoButtonClickCallback mButtonClickCallback;
    /**
     * Hang-up listener with source id 2; mCallback12 below is the report listener with source id
     * 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    public final View navigationBarBackground;
    @NonNull
    public final TextView report;
    @NonNull
    public final Chronometer timer;

    public FragmentFriendVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: indexes 0 to 2 come from view tags and 3 to 5 from the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.containerSmall = (AVChatSurfaceViewRenderer) bindings[3];
        this.hangUp = (TextView) bindings[2];
        this.hangUp.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigationBarBackground = (View) bindings[5];
        this.report = (TextView) bindings[1];
        this.report.setTag(null);
        this.timer = (Chronometer) bindings[4];
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 2);
        // The listeners are created after the views are captured and before invalidateAll, because
        // the first executeBindings is what attaches them.
        mCallback12 = new OnClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings tests, so this full invalidate is what attaches
            // the click listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the button callback; other ids return false, and a value of the wrong
        // type throws ClassCastException.
        if (1 == variableId) {
            setButtonClickCallback((FriendVideoButtonClickCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setButtonClickCallback(@Nullable FriendVideoButtonClickCallback ButtonClickCallback) {
        this.mButtonClickCallback = ButtonClickCallback;
        synchronized (this) {
            // Bit 0x1 is never tested in executeBindings; a new callback still takes effect
            // because clicks read mButtonClickCallback when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FriendVideoButtonClickCallback getButtonClickCallback() {
        return mButtonClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call declared 0 local observable fields, so field changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock lets a concurrent setter's bit survive to the
            // next pass.
            mDirtyFlags = 0;
        }
        FriendVideoButtonClickCallback buttonClickCallback = mButtonClickCallback;
        // Only a full invalidate reattaches the listeners: flags of 0x1 from
        // setButtonClickCallback give 0x1 & 0x2 = 0, so nothing is rebound.
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener objects never change, so attaching them once is enough for the life of
            // the binding.
            this.hangUp.setOnClickListener(mCallback13);
            this.report.setOnClickListener(mCallback12);
        }
    }

    @NonNull
    public static FragmentFriendVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_friend_video with the given parent and attach
        // flag and builds this binding.
        return DataBindingUtil.<FragmentFriendVideoBinding>inflate(inflater, R.layout.fragment_friend_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFriendVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_friend_video, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFriendVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the fragment_friend_video layout tag throws instead of being bound.
        if (!"layout/fragment_friend_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFriendVideoBinding(bindingComponent, view);
    }

    // Listener Bindings
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source id 2 comes from the hang-up listener and 1 from the report listener; any other id
        // does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // buttonClickCallback != null
                boolean buttonClickCallbackJavaLangObjectNull = false;
                // buttonClickCallback
                FriendVideoButtonClickCallback buttonClickCallback = mButtonClickCallback;



                // The callback is copied to a local first, so a concurrent setButtonClickCallback
                // cannot null it between the check and the call; with no callback set, the click
                // is dropped.
                buttonClickCallbackJavaLangObjectNull = (buttonClickCallback) != (null);
                if (buttonClickCallbackJavaLangObjectNull) {



                    buttonClickCallback.hangUpClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // buttonClickCallback != null
                boolean buttonClickCallbackJavaLangObjectNull = false;
                // buttonClickCallback
                FriendVideoButtonClickCallback buttonClickCallback = mButtonClickCallback;



                // Same local copy and null check as the hang-up case; a report click with no
                // callback set is dropped.
                buttonClickCallbackJavaLangObjectNull = (buttonClickCallback) != (null);
                if (buttonClickCallbackJavaLangObjectNull) {



                    buttonClickCallback.reportClick();
                }
                break;
            }
        }
    }
}
