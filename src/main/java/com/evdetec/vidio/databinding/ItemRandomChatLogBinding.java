/*
 * Fills one random-chat log card: the nickname, score, date text and round head image come from a
 * RandomChatLog, and a small icon comes from an integer. A click on the card hands the current log
 * to a RandomChatLogClickCallback. Each setter stores its value, sets its dirty bit, notifies
 * observers and requests a rebind. executeBindings then takes and clears the bits under the lock
 * and refreshes only the views those bits cover. The card's click listener is attached on a full
 * rebind and reads the callback and log only when a click happens.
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
import android.widget.TextView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.callback.RandomChatLogClickCallback;
import com.evdetec.vidio.temp.db.entity.RandomChatLog;

/**
 * Binds the item_random_chat_log card to a RandomChatLog, its icon and a click callback. Dirty
 * bits: 0x1 is randomChatLog, 0x2 is icon, 0x4 is randomChatLogClickCallback, and 0x8 means a full
 * rebind.
 */
public class ItemRandomChatLogBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final TextView dateTime;
    @NonNull
    public final ImageView headImage;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final TextView score;
    // variables
    @Nullable
    private RandomChatLog mRandomChatLog;
    @Nullable
    private Integer mIcon;
    @Nullable
    private RandomChatLogClickCallback mRandomChatLogClickCallback;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemRandomChatLogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at index 0 and the five tagged child views at 1 to 5; the
        // setTag(null) calls below clear the tags mapBindings used to find them.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dateTime = (TextView) bindings[5];
        this.dateTime.setTag(null);
        this.headImage = (ImageView) bindings[2];
        this.headImage.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nickname = (TextView) bindings[3];
        this.nickname.setTag(null);
        this.score = (TextView) bindings[4];
        this.score.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Ids 10, 8 and 11 route to the three setters; any other id leaves every field unchanged
        // and returns false.
        if (10 == variableId) {
            setRandomChatLog((RandomChatLog) variable);
        } else if (8 == variableId) {
            setIcon((Integer) variable);
        } else if (11 == variableId) {
            setRandomChatLogClickCallback((RandomChatLogClickCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRandomChatLog(@Nullable RandomChatLog randomChatLog) {
        this.mRandomChatLog = randomChatLog;
        // The field is written before the bit is set under the lock, so a rebind that takes the
        // flags after this and sees bit 0x1 also reads the new log.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public RandomChatLog getRandomChatLog() {
        return mRandomChatLog;
    }

    public void setIcon(@Nullable Integer icon) {
        this.mIcon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public Integer getIcon() {
        return mIcon;
    }

    public void setRandomChatLogClickCallback(@Nullable RandomChatLogClickCallback randomChatLogClickCallback) {
        this.mRandomChatLogClickCallback = randomChatLogClickCallback;
        synchronized (this) {
            // Bit 0x4 appears in no mask in executeBindings, so changing the callback updates no
            // view; the next click picks it up because the click handler reads the field directly.
            // hasPendingBindings still reports true until a rebind clears the bit.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public RandomChatLogClickCallback getRandomChatLogClickCallback() {
        return mRandomChatLogClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String randomChatLogNickname = null;
        java.lang.String randomChatLogHeadImage = null;
        java.lang.String randomChatLogScore = null;
        java.lang.String randomChatLogDateTime = null;
        com.evdetec.vidio.temp.db.entity.RandomChatLog randomChatLog = mRandomChatLog;
        java.lang.Integer icon = mIcon;

        // Mask 0x9 is bit 0x1 or the full-rebind bit 0x8. With a null log all four strings stay
        // null and are still passed to the adapters below.
        if ((dirtyFlags & 0x9L) != 0) {



                if (randomChatLog != null) {
                    // read randomChatLog.nickname
                    randomChatLogNickname = randomChatLog.getNickname();
                    // read randomChatLog.headImage
                    randomChatLogHeadImage = randomChatLog.getHeadImage();
                    // read randomChatLog.score
                    randomChatLogScore = randomChatLog.getScore();
                    // read randomChatLog.dateTime
                    randomChatLogDateTime = randomChatLog.getDateTime();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateTime, randomChatLogDateTime);
            com.evdetec.vidio.temp.adapter.BindingAdapters.loadCircleImage(this.headImage, randomChatLogHeadImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, randomChatLogNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.score, randomChatLogScore);
        }
        // Mask 0xa is the icon bit 0x2 or 0x8. Example: after only setIcon(5) the flags are 0x2.
        // Then 0x2 & 0x9 is 0, so the texts are skipped. 0x2 & 0xa is 2, so the icon reloads. 0x2
        // & 0x8 is 0, so the listener is left alone.
        if ((dirtyFlags & 0xaL) != 0) {

            com.evdetec.vidio.temp.adapter.BindingAdapters.loadLocalImage(this.icon, icon);
        }
        // The listener reads its values at click time, so it only needs attaching on a full
        // rebind, such as the first one queued by the constructor.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // randomChatLogClickCallback
        com.evdetec.vidio.temp.callback.RandomChatLogClickCallback randomChatLogClickCallback = mRandomChatLogClickCallback;
        // randomChatLog
        com.evdetec.vidio.temp.db.entity.RandomChatLog randomChatLog = mRandomChatLog;
        // randomChatLogClickCallback != null
        boolean randomChatLogClickCallbackJavaLangObjectNull = false;



        // Both fields were copied to locals first, so a setter running between this null check and
        // the call below cannot swap the callback out from under it.
        randomChatLogClickCallbackJavaLangObjectNull = (randomChatLogClickCallback) != (null);
        if (randomChatLogClickCallbackJavaLangObjectNull) {



            // The log is passed as it is, so the callback gets null if no log has been set.
            randomChatLogClickCallback.randomChatLogClick(randomChatLog);
        }
    }

    @NonNull
    public static ItemRandomChatLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRandomChatLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRandomChatLogBinding>inflate(inflater, R.layout.item_random_chat_log, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRandomChatLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRandomChatLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_random_chat_log, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRandomChatLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRandomChatLogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag marks it as item_random_chat_log is accepted; the constructor
        // clears that tag, so binding the same view twice throws.
        if (!"layout/item_random_chat_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRandomChatLogBinding(bindingComponent, view);
    }

    /**
     * All bits start set, but the constructor's invalidateAll replaces this with 0x8 before the
     * first bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
