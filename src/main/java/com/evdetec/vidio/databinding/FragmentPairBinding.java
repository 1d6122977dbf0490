/*
 * Holds the views of the fragment_pair layout, shows one tip picked from a list of strings by an
 * index, and wires a cancel click listener. It also holds a FragmentRandomVideoBinding for an
 * included layout. Setters store a value, set a bit in mDirtyFlags and request a rebind.
 * executeBindings clears the bits under the lock, updates the tip text and the cancel listener
 * only when their bits are set, and then always runs the included binding. invalidateAll and
 * hasPendingBindings also pass through to that included binding.
 */
package com.evdetec.vidio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdetec.vidio.views.CountDownFrameLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class FragmentPairBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The root at slot 0 includes fragment_random_video, and its binding lands in slot 3 of
        // the bindings array.
        sIncludes.setIncludes(0,
                new String[] {"fragment_random_video"},
                new int[] {3},
                new int[] {com.evdetec.vidio.R.layout.fragment_random_video});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evdetec.vidio.R.id.pair, 4);
        sViewsWithIds.put(com.evdetec.vidio.R.id.progress_bar, 5);
        sViewsWithIds.put(com.evdetec.vidio.R.id.navigation_bar_background, 6);
        sViewsWithIds.put(com.evdetec.vidio.R.id.container_small, 7);
        sViewsWithIds.put(com.evdetec.vidio.R.id.timer, 8);
    }

    /**
     * Bits: 0x1 means the included binding changed, 0x2 tips, 0x4 the cancel listener, 0x8 the
     * current tip and 0x10 a full rebind.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private int mCurrentTip;
    @Nullable
    private View.OnClickListener mCancelClickListener;
    @Nullable
    private List<String> mTips;

    public final ImageView buttonPairCancel;

    public final AVChatSurfaceViewRenderer containerSmall;

    public final LinearLayout pair;

    public final GifImageView progressBar;

    public final CountDownFrameLayout timer;

    public final TextView tipText;

    @NonNull
    private final FrameLayout mboundView0;

    @NonNull
    public final View navigationBarBackground;

    @Nullable
    public final FragmentRandomVideoBinding randomVideo;

    public FragmentPairBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one local field id, 0, for the contained randomVideo binding;
        // setContainedBinding routes its changes to onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonPairCancel = ((ImageView) bindings[2]);
        this.buttonPairCancel.setTag(null);
        this.containerSmall = ((AVChatSurfaceViewRenderer) bindings[7]);
        this.mboundView0 = ((android.widget.FrameLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.navigationBarBackground = ((View) bindings[6]);
        this.pair = ((LinearLayout) bindings[4]);
        this.progressBar = ((GifImageView) bindings[5]);
        this.randomVideo = ((FragmentRandomVideoBinding) bindings[3]);
        setContainedBinding(this.randomVideo);
        this.timer = ((CountDownFrameLayout) bindings[8]);
        this.tipText = ((TextView) bindings[1]);
        this.tipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so both refresh in the same pass.
        randomVideo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here even when this binding's own
        // flags are clear.
        if (randomVideo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 15, 3 and 5 match those the setters pass to notifyPropertyChanged; a null for id 5
        // throws when it is unboxed to int.
        if (15 == variableId) {
            setTips((List<String>) variable);
        }
        else if (3 == variableId) {
            setCancelClickListener((View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setCurrentTip((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTips(@Nullable List<String> Tips) {
        this.mTips = Tips;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public List<String> getTips() {
        return mTips;
    }
    public void setCancelClickListener(@Nullable View.OnClickListener CancelClickListener) {
        this.mCancelClickListener = CancelClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getCancelClickListener() {
        return mCancelClickListener;
    }
    public void setCurrentTip(int CurrentTip) {
        this.mCurrentTip = CurrentTip;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public int getCurrentTip() {
        return mCurrentTip;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRandomVideo((FragmentRandomVideoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRandomVideo(FragmentRandomVideoBinding RandomVideo, int fieldId) {
        // Only field id 0 sets bit 0x1, and any other id is ignored. Bit 0x1 falls outside both
        // masks in executeBindings, so it only leads to a pass that reruns the included binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<String> tips = mTips;
        // read currentTip
        int currentTip = mCurrentTip;
        android.view.View.OnClickListener cancelClickListener = mCancelClickListener;
        String javaLangStringTipsCurrentTip = null;

        // Mask 0x1a covers tips, current tip or a full rebind. Example: with three tips and
        // currentTip 1 the text is the second tip. currentTip 5 or -1 makes getFromList return
        // null, and null tips also leave the text null.
        if ((dirtyFlags & 0x1aL) != 0) {


            if (tips != null) {
                // read tips.get(currentTip)
                javaLangStringTipsCurrentTip = getFromList(tips, currentTip);
            }
        }
        // Mask 0x14 covers the cancel listener or a full rebind; passing a null listener removes
        // the click listener.
        if ((dirtyFlags & 0x14L) != 0) {

            this.buttonPairCancel.setOnClickListener(cancelClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, javaLangStringTipsCurrentTip);
        }
        // Runs on every pass, after this binding's own views, whatever bits were set.
        executeBindingsOn(randomVideo);
    }
    @NonNull
    public static FragmentPairBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPairBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentPairBinding)DataBindingUtil.<FragmentPairBinding>inflate(inflater, com.evdetec.vidio.R.layout.fragment_pair, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPairBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPairBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then bind checks the root tag.
        return bind(inflater.inflate(com.evdetec.vidio.R.layout.fragment_pair, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPairBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPairBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without the fragment_pair tag, including a null tag, throws before a binding is
        // made.
        if (!"layout/fragment_pair_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPairBinding(bindingComponent, view);
    }
}
