/*
 * Binds activity_random_chat_log: a blurred background image, a list, and an included title bar
 * whose own binding is nested inside this one. The title bar binding is handled as local field 0,
 * so its field changes mark this binding dirty. Invalidating this binding also invalidates the
 * title bar, and executing it also executes the title bar. The layout has no variables of its own.
 */
package com.evdetec.vidio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdetec.vidio.R;

public class ActivityRandomChatLogBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: root 0, linear layout 1, included title bar 2, blur view 3 and list 4.
        sIncludes = new IncludedLayouts(5);
        // The include tagged layout_title_bar inside slot 1 is bound with the layout_title_bar
        // layout into slot 2, which mapBindings fills with a LayoutTitleBarBinding.
        sIncludes.setIncludes(1,
                new String[] {"layout_title_bar"},
                new int[] {2},
                new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blur_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    @NonNull
    public final ImageView blurView;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    private long mDirtyFlags = -1;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final LayoutTitleBarBinding titleBar;

    public ActivityRandomChatLogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one local field, the title bar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.blurView = (ImageView) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.titleBar = (LayoutTitleBarBinding) bindings[2];
        // Marks the title bar as a binding contained in this one; executeBindings below runs its
        // pending work.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks everything; the title bar is invalidated too, so both rebind together.
            mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts, even when this binding's own flags
        // are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((LayoutTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(LayoutTitleBarBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, reporting the change as handled; other
            // field ids are ignored.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing in this layout depends on the flags; only the title bar's pending bindings are
        // run here.
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static ActivityRandomChatLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRandomChatLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRandomChatLogBinding>inflate(inflater, R.layout.activity_random_chat_log, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRandomChatLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRandomChatLogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_random_chat_log, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRandomChatLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRandomChatLogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout before the constructor casts anything.
        if (!"layout/activity_random_chat_log_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRandomChatLogBinding(bindingComponent, view);
    }
}
