/*
 * Binds the incoming-call answer screen: a caller head image, a nickname, and refuse and receive
 * buttons. Two variables feed it: the remote info fills the image and nickname when bindings
 * execute, and the button callback is read only when a button is clicked. Each setter sets a dirty
 * bit and requests a rebind. executeBindings takes and clears the bits, then updates only the
 * views those bits touch. Click listeners route through _internalCallbackOnClick by source id.
 */
package com.evdetec.vidio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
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
import com.evdetec.vidio.temp.callback.AnswerButtonClickCallback;
import com.evdetec.vidio.temp.vo.FriendVideoRemoteInfo;

public class FragmentAnswerBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView headImage;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Bits: 0x1 remote info, 0x2 button callback, 0x4 everything; -1 holds only until the
     * constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FriendVideoRemoteInfo mRemoteInfo;
    @Nullable
    private AnswerButtonClickCallback mButtonClickCallback;
    /**
     * Both listeners live as long as the binding and are set on the views once, so replacing the
     * callback variable needs no new listener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView receive;
    @NonNull
    public final TextView refuse;

    public FragmentAnswerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: root 0, head image 1, nickname 2, refuse 3, receive 4, matching the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.headImage = (ImageView) bindings[1];
        this.headImage.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.receive = (TextView) bindings[4];
        this.receive.setTag(null);
        this.refuse = (TextView) bindings[3];
        this.refuse.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 2);
        // Source id 2 goes to receive and id 1 to refuse; the ids pick the branch in
        // _internalCallbackOnClick.
        mCallback14 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x4, which executeBindings treats as covering both the remote info views
            // and the listeners.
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
        // Ids 12 and 1 go to the two setters; any other id returns false and changes nothing.
        if (12 == variableId) {
            setRemoteInfo((FriendVideoRemoteInfo) variable);
        } else if (1 == variableId) {
            setButtonClickCallback((AnswerButtonClickCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRemoteInfo(@Nullable FriendVideoRemoteInfo RemoteInfo) {
        // Stored outside the lock; the lock guards only the flags, which executeBindings reads and
        // clears.
        this.mRemoteInfo = RemoteInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id that setVariable routes to setRemoteInfo.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public FriendVideoRemoteInfo getRemoteInfo() {
        return mRemoteInfo;
    }

    public void setButtonClickCallback(@Nullable AnswerButtonClickCallback ButtonClickCallback) {
        this.mButtonClickCallback = ButtonClickCallback;
        synchronized (this) {
            // Sets bit 0x2, which no branch of executeBindings tests. With flags 0x2, both 0x2 &
            // 0x5 and 0x2 & 0x4 are 0, so no view is touched, and the next click simply reads the
            // new callback.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AnswerButtonClickCallback getButtonClickCallback() {
        return mButtonClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so a setter running meanwhile adds its bits for
            // the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String remoteInfoNickname = null;
        String remoteInfoHeadImage = null;
        FriendVideoRemoteInfo remoteInfo = mRemoteInfo;

        // 0x5 means remote info or everything. After construction plus setRemoteInfo the flags are
        // 0x5, so the values are read here and both views are updated below.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null remote info leaves both values null, and they are still passed to the
                // image adapter and the text setter below.
                if (remoteInfo != null) {
                    // read remoteInfo.nickname
                    remoteInfoNickname = remoteInfo.nickname;
                    // read remoteInfo.headImage
                    remoteInfoHeadImage = remoteInfo.headImage;
                }
        }
        // Runs only on a full invalidate; the listeners never change afterwards.
        if ((dirtyFlags & 0x4L) != 0) {

            this.receive.setOnClickListener(mCallback15);
            this.refuse.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A remote info change alone reaches here: with flags 0x1 this branch runs while the
            // listener branch is skipped.
            BindingAdapters.loadCircleImage(this.headImage, remoteInfoHeadImage);
            TextViewBindingAdapter.setText(this.nickname, remoteInfoNickname);
        }
    }

    @NonNull
    public static FragmentAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentAnswerBinding>inflate(inflater, R.layout.fragment_answer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_answer, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAnswerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAnswerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for a view not inflated from fragment_answer, including one whose tag is null.
        if (!"layout/fragment_answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAnswerBinding(bindingComponent, view);
    }

    // Listener Bindings
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Unknown source ids match no case, and the click is dropped.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // buttonClickCallback != null
                boolean buttonClickCallbackJavaLangObjectNull = false;
                // buttonClickCallback
                AnswerButtonClickCallback buttonClickCallback = mButtonClickCallback;



                // A null callback ignores the click on receive.
                buttonClickCallbackJavaLangObjectNull = (buttonClickCallback) != (null);
                if (buttonClickCallbackJavaLangObjectNull) {



                    buttonClickCallback.receiveClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // buttonClickCallback != null
                boolean buttonClickCallbackJavaLangObjectNull = false;
                // buttonClickCallback
                AnswerButtonClickCallback buttonClickCallback = mButtonClickCallback;



                // The refuse click follows the same pattern: a null callback drops it, otherwise
                // refuseClick runs.
                buttonClickCallbackJavaLangObjectNull = (buttonClickCallback) != (null);
                if (buttonClickCallbackJavaLangObjectNull) {



                    buttonClickCallback.refuseClick();
                }
                break;
            }
        }
    }
}
