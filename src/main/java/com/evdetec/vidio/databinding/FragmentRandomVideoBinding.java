/*
 * Binds a random-video screen layout to one remote-info object and one button-click callback.
 * Setting either value marks a bit in a dirty mask under a lock and asks for a rebind;
 * executeBindings later takes that mask and pushes only the changed parts into the views. The four
 * clickable views share one listener per source id, and each id is routed back through
 * _internalCallbackOnClick to the current callback. The static inflate and bind methods are the
 * ways to create an instance; bind checks the root view's tag first.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.callback.RandomVideoButtonClickCallback;
import com.evdetec.vidio.temp.vo.RandomVideoRemoteInfo;

public class FragmentRandomVideoBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Holds the views that have no bound expression, mapped to slots 8 to 11; the views at
        // slots 0 to 7 are found by mapBindings from their own tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.module_head_and_name, 8);
        sViewsWithIds.put(R.id.countdown, 9);
        sViewsWithIds.put(R.id.switch_button, 10);
        sViewsWithIds.put(R.id.navigation_bar_background, 11);
    }

    // views
    @NonNull
    public final LinearLayout containerTag;
    @NonNull
    public final TextView countdown;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final RelativeLayout moduleHeadAndName;
    @NonNull
    public final View navigationBarBackground;
    @NonNull
    public final ImageView next;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final ImageView over;
    @NonNull
    public final FrameLayout randomVideo;
    @NonNull
    public final LinearLayout switchButton;
    @NonNull
    public final TextView tvAddFriends;
    @NonNull
    public final TextView tvReport;
    // variables
    @Nullable
    private RandomVideoRemoteInfo mRemoteInfo;
    @Nullable
    private RandomVideoButtonClickCallback mButtonClickCallback;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentRandomVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns an array of 12 slots, one per view, which the casts below rely on; a layout
        // whose views do not match these slot types fails here with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.containerTag = (LinearLayout) bindings[3];
        // The tag that located this view is cleared once the view is mapped; views at slots 8 to
        // 11 were found by id and keep their tags.
        this.containerTag.setTag(null);
        this.countdown = (TextView) bindings[9];
        this.headImage = (ImageView) bindings[1];
        this.headImage.setTag(null);
        this.moduleHeadAndName = (RelativeLayout) bindings[8];
        this.navigationBarBackground = (View) bindings[11];
        this.next = (ImageView) bindings[6];
        this.next.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.over = (ImageView) bindings[7];
        this.over.setTag(null);
        this.randomVideo = (FrameLayout) bindings[0];
        this.randomVideo.setTag(null);
        this.switchButton = (LinearLayout) bindings[10];
        this.tvAddFriends = (TextView) bindings[5];
        this.tvAddFriends.setTag(null);
        this.tvReport = (TextView) bindings[4];
        this.tvReport.setTag(null);
        // Links the root view to this binding so that it can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Each listener carries a source id that _internalCallbackOnClick switches on: 1 is
        // report, 2 is add-friend, 3 is next and 4 is over.
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Schedules the first full pass, so the click listeners get attached even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than OR-ing into it; bit 0x4 means a full pass, covering
            // both the remote-info views and the listener wiring.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter call until executeBindings has cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 12 or 1; an object of the wrong type for a known id
        // fails at the cast.
        if (12 == variableId) {
            setRemoteInfo((RandomVideoRemoteInfo) variable);
        } else if (1 == variableId) {
            setButtonClickCallback((RandomVideoButtonClickCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRemoteInfo(@Nullable RandomVideoRemoteInfo remoteInfo) {
        this.mRemoteInfo = remoteInfo;
        synchronized (this) {
            // Bit 0x1 makes executeBindings read the nickname, head image, friend flag and tags
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // Only requests a pass; the views change when executeBindings runs, not during this call.
        super.requestRebind();
    }

    @Nullable
    public RandomVideoRemoteInfo getRemoteInfo() {
        return mRemoteInfo;
    }

    public void setButtonClickCallback(@Nullable RandomVideoButtonClickCallback buttonClickCallback) {
        this.mButtonClickCallback = buttonClickCallback;
        synchronized (this) {
            // Bit 0x2 matches neither mask in executeBindings, so no view is touched; the new
            // callback takes effect because clicks read the field at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public RandomVideoButtonClickCallback getButtonClickCallback() {
        return mButtonClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observed fields, so no field change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the mask in one locked step, so a setter called during this pass
            // sets its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String remoteInfoNickname = null;
        java.lang.String remoteInfoHeadImage = null;
        boolean remoteInfoIsFriend = false;
        java.util.List<java.lang.String> remoteInfoTags = null;
        com.evdetec.vidio.temp.vo.RandomVideoRemoteInfo remoteInfo = mRemoteInfo;
        com.evdetec.vidio.temp.callback.RandomVideoButtonClickCallback buttonClickCallback = mButtonClickCallback;

        // Mask 0x5 is remote info (0x1) or full pass (0x4); for example a mask of 0x2 from the
        // callback setter gives 0x2 & 0x5 = 0, so nothing is read.
        if ((dirtyFlags & 0x5L) != 0) {



                // With no remote info, the defaults stay null, false and null and are still
                // written below, which empties the views.
                if (remoteInfo != null) {
                    // read remoteInfo.nickname
                    remoteInfoNickname = remoteInfo.nickname;
                    // read remoteInfo.headImage
                    remoteInfoHeadImage = remoteInfo.headImage;
                    // read remoteInfo.isFriend
                    remoteInfoIsFriend = remoteInfo.isFriend;
                    // read remoteInfo.tags
                    remoteInfoTags = remoteInfo.tags;
                }
        }
        // Same mask as the read above, so views are written only on a pass that actually read new
        // values.
        if ((dirtyFlags & 0x5L) != 0) {

            com.evdetec.vidio.temp.adapter.BindingAdapters.addTags(this.containerTag, remoteInfoTags);
            com.evdetec.vidio.temp.adapter.BindingAdapters.loadCircleImage(this.headImage, remoteInfoHeadImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, remoteInfoNickname);
            com.evdetec.vidio.temp.adapter.BindingAdapters.friendFlag(this.tvAddFriends, remoteInfoIsFriend);
        }
        // True only after invalidateAll, so the listeners are attached once and not again on later
        // remote-info changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.next.setOnClickListener(mCallback3);
            this.over.setOnClickListener(mCallback4);
            this.tvAddFriends.setOnClickListener(mCallback2);
            this.tvReport.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // buttonClickCallback != null
        boolean buttonClickCallbackJavaLangObjectNull = false;
        // buttonClickCallback
        com.evdetec.vidio.temp.callback.RandomVideoButtonClickCallback buttonClickCallback = mButtonClickCallback;



        // The callback is read once into a local before the switch; when it is null the click is
        // ignored and nothing is thrown.
        switch(sourceId) {
            case 2: {
                // buttonClickCallback != null
                buttonClickCallbackJavaLangObjectNull = (buttonClickCallback) != (null);
                if (buttonClickCallbackJavaLangObjectNull) {


                    // Add-friend is the only action that is handed the clicked view; the other
                    // three take no argument.
                    buttonClickCallback.addFriendClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // buttonClickCallback != null
                buttonClickCallbackJavaLangObjectNull = (buttonClickCallback) != (null);
                if (buttonClickCallbackJavaLangObjectNull) {


                    buttonClickCallback.reportClick();
                }
                break;
            }
            case 4: {
                // buttonClickCallback != null
                buttonClickCallbackJavaLangObjectNull = (buttonClickCallback) != (null);
                if (buttonClickCallbackJavaLangObjectNull) {


                    buttonClickCallback.overClick();
                }
                break;
            }
            case 3: {
                // buttonClickCallback != null
                buttonClickCallbackJavaLangObjectNull = (buttonClickCallback) != (null);
                if (buttonClickCallbackJavaLangObjectNull) {


                    buttonClickCallback.nextClick();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentRandomVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRandomVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, the layout is inflated through DataBindingUtil, which creates this
        // binding for the given component.
        return DataBindingUtil.<FragmentRandomVideoBinding>inflate(inflater, R.layout.fragment_random_video, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRandomVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRandomVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root-tag check below
        // applies to this path too.
        return bind(inflater.inflate(R.layout.fragment_random_video, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRandomVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRandomVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout has a different root tag and is rejected here before any
        // casts.
        if (!"layout/fragment_random_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRandomVideoBinding(bindingComponent, view);
    }

    /**
     * This starting value is replaced when the constructor calls invalidateAll, which sets the
     * mask to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
