/*
 * Binds the call screen layout: a FrameLayout root holding a circular head image, a nickname label
 * and a hang-up label. Callers set a FriendVideoRemoteInfo and a click listener through
 * setRemoteInfo and setHangUpClickCallback, or through setVariable. Each setter ORs its own bit
 * into mDirtyFlags and asks for a rebind. executeBindings later swaps the flags to zero under the
 * lock and pushes only the changed values into the views. Instances come from the inflate
 * overloads or from bind on a view that is already inflated.
 */
package com.evdetec.vidio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.adapter.BindingAdapters;
import com.evdetec.vidio.temp.vo.FriendVideoRemoteInfo;

public class FragmentCallBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the navigation bar background is found by id, into slot 4; slots 0 to 3 are the
        // tagged views read in the constructor.
        sViewsWithIds.put(R.id.navigation_bar_background, 4);
    }

    @NonNull
    public final TextView hangUp;
    @NonNull
    public final ImageView headImage;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Bit 0x1 marks remoteInfo changed, 0x2 the hang-up listener and 0x4 a full invalidate; the
     * starting value of -1 sets every bit until invalidateAll in the constructor replaces it.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FriendVideoRemoteInfo mRemoteInfo;
    @Nullable
    private View.OnClickListener mHangUpClickCallback;
    @NonNull
    public final View navigationBarBackground;
    @NonNull
    public final TextView nickname;

    public FragmentCallBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: mapBindings walks the view tree and fills each index from the view tags and
        // the id map above, so the casts below depend on those indexes matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.hangUp = (TextView) bindings[3];
        // Views reached through their binding tag have it cleared once they are captured; the
        // id-mapped navigationBarBackground keeps its tag.
        this.hangUp.setTag(null);
        this.headImage = (ImageView) bindings[1];
        this.headImage.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigationBarBackground = (View) bindings[4];
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show the current values, which start out
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 instead of ORing is enough because 0x4 lies inside both masks tested
            // in executeBindings, so every bound view is refreshed.
            mDirtyFlags = 0x4L;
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
        // Variable id 12 goes to remoteInfo and 7 to the hang-up callback; any other id returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (12 == variableId) {
            setRemoteInfo((FriendVideoRemoteInfo) variable);
        } else if (7 == variableId) {
            setHangUpClickCallback((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRemoteInfo(@Nullable FriendVideoRemoteInfo RemoteInfo) {
        this.mRemoteInfo = RemoteInfo;
        synchronized (this) {
            // Bit 0x1 makes the next executeBindings refresh the image and nickname but leave the
            // listener alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public FriendVideoRemoteInfo getRemoteInfo() {
        return mRemoteInfo;
    }

    public void setHangUpClickCallback(@Nullable View.OnClickListener HangUpClickCallback) {
        this.mHangUpClickCallback = HangUpClickCallback;
        synchronized (this) {
            // Bit 0x2 rebinds only the hang-up listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getHangUpClickCallback() {
        return mHangUpClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call declared 0 local observable fields, so no field change ever dirties this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter racing with this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String remoteInfoNickname = null;
        String remoteInfoHeadImage = null;
        FriendVideoRemoteInfo remoteInfo = mRemoteInfo;
        View.OnClickListener hangUpClickCallback = mHangUpClickCallback;

        // Mask 0x5 is remoteInfo (0x1) or full invalidate (0x4); after only setHangUpClickCallback
        // the flags are 0x2, 0x2 & 0x5 is 0, and the image and text are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null remoteInfo leaves both strings null, so the image loader and the nickname
                // receive null instead of throwing.
                if (remoteInfo != null) {
                    // read remoteInfo.nickname
                    remoteInfoNickname = remoteInfo.nickname;
                    // read remoteInfo.headImage
                    remoteInfoHeadImage = remoteInfo.headImage;
                }
        }
        // Mask 0x6 covers the listener bit and a full invalidate; a null callback is passed to
        // setOnClickListener as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            this.hangUp.setOnClickListener(hangUpClickCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapters.loadCircleImage(this.headImage, remoteInfoHeadImage);
            TextViewBindingAdapter.setText(this.nickname, remoteInfoNickname);
        }
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_call and builds this binding, honouring the
        // given parent and attach flag.
        return DataBindingUtil.<FragmentCallBinding>inflate(inflater, R.layout.fragment_call, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.fragment_call, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the fragment_call layout tag; any other view, including one with no
        // tag, throws instead of being bound wrongly.
        if (!"layout/fragment_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCallBinding(bindingComponent, view);
    }
}
