/*
 * Binds a friend-list row to one Friend, one click callback and one long-click listener. Each
 * setter stores its value, sets its bit in a dirty mask under a lock and requests a rebind;
 * executeBindings then applies only the parts whose bits are set. Three click listeners with
 * source ids 1 to 3 route the row, edit and delete clicks through _internalCallbackOnClick to the
 * callback, together with the current Friend. Instances come from the static inflate and bind
 * methods, and bind checks the root tag first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.callback.FriendClickCallback;
import com.evdetec.vidio.temp.db.entity.Friend;

public class ItemFriendBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, all seven views are found by mapBindings from their own tags.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final LinearLayout delete;
    @NonNull
    public final LinearLayout edit;
    @NonNull
    public final ImageView headImage;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final TextView nickname;
    // variables
    @Nullable
    private FriendClickCallback mCallback;
    @Nullable
    private Friend mData;
    @Nullable
    private View.OnLongClickListener mLongClickCallback;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 7 slots; the casts below expect each slot to hold the view type of that row
        // element.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.delete = (LinearLayout) bindings[6];
        // Clears the tag that mapBindings used to find this view; every view here is handled the
        // same way.
        this.delete.setTag(null);
        this.edit = (LinearLayout) bindings[5];
        this.edit.setTag(null);
        this.headImage = (ImageView) bindings[2];
        this.headImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.nickname = (TextView) bindings[3];
        this.nickname.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 1);
        // Starts the first full pass, which attaches the three click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is the full-pass bit; every mask tested in executeBindings includes it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 2, 6 and 9 map to the callback, data and long-click setters; any other id returns
        // false.
        if (2 == variableId) {
            setCallback((FriendClickCallback) variable);
        } else if (6 == variableId) {
            setData((Friend) variable);
        } else if (9 == variableId) {
            setLongClickCallback((View.OnLongClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCallback(@Nullable FriendClickCallback callback) {
        this.mCallback = callback;
        synchronized (this) {
            // Bit 0x1 is in none of the masks that executeBindings tests, so no view is updated;
            // clicks read mCallback when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public FriendClickCallback getCallback() {
        return mCallback;
    }

    public void setData(@Nullable Friend data) {
        this.mData = data;
        synchronized (this) {
            // Bit 0x2 falls inside mask 0xa, so the head image, nickname and last-chat time are
            // refreshed on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public Friend getData() {
        return mData;
    }

    public void setLongClickCallback(@Nullable View.OnLongClickListener longClickCallback) {
        this.mLongClickCallback = longClickCallback;
        synchronized (this) {
            // Bit 0x4 falls inside mask 0xc, so the row's long-click listener is replaced on the
            // next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public View.OnLongClickListener getLongClickCallback() {
        return mLongClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields are registered in the constructor, so there is nothing to react to
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set by a concurrent setter remain for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.evdetec.vidio.temp.callback.FriendClickCallback callback = mCallback;
        java.lang.String dataNickName = null;
        java.lang.String dataHeadImage = null;
        com.evdetec.vidio.temp.db.entity.Friend data = mData;
        java.lang.String dataLastChatTime = null;
        android.view.View.OnLongClickListener longClickCallback = mLongClickCallback;

        // Mask 0xa is data (0x2) or full pass (0x8); for example setData alone gives 0x2 & 0xa =
        // 2, which is non-zero, so the getters are read.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null Friend leaves all three strings null, and the writes below then clear the
                // image and both texts.
                if (data != null) {
                    // read data.nickName
                    dataNickName = data.getNickName();
                    // read data.headImage
                    dataHeadImage = data.getHeadImage();
                    // read data.lastChatTime
                    dataLastChatTime = data.getLastChatTime();
                }
        }
        // Reached only on a full pass; a later setData gives 0x2 & 0x8 = 0, so the click listeners
        // are not attached again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.delete.setOnClickListener(mCallback7);
            this.edit.setOnClickListener(mCallback6);
            this.mboundView1.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.evdetec.vidio.temp.adapter.BindingAdapters.loadCircleImage(this.headImage, dataHeadImage);
            // mboundView4 shows the last-chat time string as returned by the getter, with no
            // formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataLastChatTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, dataNickName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Mask 0xc is long-click (0x4) or full pass; a null listener is passed on as is.
            this.mboundView1.setOnLongClickListener(longClickCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // callback
        com.evdetec.vidio.temp.callback.FriendClickCallback callback = mCallback;
        // data
        com.evdetec.vidio.temp.db.entity.Friend data = mData;
        // callback != null
        boolean callbackJavaLangObjectNull = false;



        // Both the callback and the Friend are read at click time, so the callback gets the data
        // bound at that moment, which is null if none was set.
        switch(sourceId) {
            case 1: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    // A null callback makes the click do nothing; the same check guards the edit
                    // and delete cases.
                    callback.click(data);
                }
                break;
            }
            case 2: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.edit(data);
                }
                break;
            }
            case 3: {
                // callback != null
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.delete(data);
                }
                break;
            }
        }
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the row layout and creates the binding in one
        // step.
        return DataBindingUtil.<ItemFriendBinding>inflate(inflater, R.layout.item_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the view to bind, so the tag check applies to this
        // path as well.
        return bind(inflater.inflate(R.layout.item_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root view whose tag does not match this layout before any view is cast.
        if (!"layout/item_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFriendBinding(bindingComponent, view);
    }

    /**
     * Overwritten to 0x8 by invalidateAll in the constructor before any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
