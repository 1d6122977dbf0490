/*
 * Binds the friend screen layout, which embeds a title bar as a nested LayoutTitleBarBinding and
 * exposes the head image, nickname, description, recycler view and other views as fields. It holds
 * no variables of its own. Its dirty bits only track a full invalidate (0x2) and changes reported
 * by the title bar (0x1). invalidateAll, hasPendingBindings and executeBindings each forward to
 * the title bar, so the nested binding is refreshed and counted together with this one. Instances
 * come from the inflate overloads or from bind on a view tagged for fragment_friend.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdetec.vidio.R;

public class FragmentFriendBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(11);
        // Binding index 0 holds the include: the title bar layout is placed in slot 3, where
        // mapBindings builds its binding.
        sIncludes.setIncludes(0,
                new String[] {"layout_title_bar"},
                new int[] {3},
                new int[] {R.layout.layout_title_bar});
        // The remaining views are found by id into slots 2 and 4 to 10; slots 0 and 1 are the two
        // tagged containers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.cme_helper, 4);
        sViewsWithIds.put(R.id.head_image, 5);
        sViewsWithIds.put(R.id.nickname, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.background_tab, 9);
        sViewsWithIds.put(R.id.navigation_bar_background, 10);
    }

    @NonNull
    public final View backgroundTab;
    @NonNull
    public final RelativeLayout cmeHelper;
    @NonNull
    public final TextView description;
    @Nullable
    public final View emptyView;
    @NonNull
    public final ImageView headImage;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    /**
     * Bit 0x1 records a title bar change and 0x2 a full invalidate; invalidateAll in the
     * constructor replaces the initial -1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final View navigationBarBackground;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final LayoutTitleBarBinding titleBar;

    public FragmentFriendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local observable field: index 0 is the title bar, which onFieldChange listens to.
        super(bindingComponent, root, 1);
        // Eleven slots, matching IncludedLayouts(11) and the highest id index of 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.backgroundTab = (View) bindings[9];
        this.cmeHelper = (RelativeLayout) bindings[4];
        this.description = (TextView) bindings[7];
        this.emptyView = (View) bindings[2];
        this.headImage = (ImageView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.navigationBarBackground = (View) bindings[10];
        this.nickname = (TextView) bindings[6];
        this.recyclerView = (RecyclerView) bindings[8];
        this.titleBar = (LayoutTitleBarBinding) bindings[3];
        // Makes this binding the container of the title bar binding, so rebind requests from the
        // title bar are routed through this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated as well, otherwise its views would keep stale values after
        // a full rebind of this layout.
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
        // Pending work in the nested title bar counts as pending here, so a caller checking this
        // binding also waits for the include.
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
        // Local field 0 is the title bar; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((LayoutTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(LayoutTitleBarBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals a change to the whole title bar object: it sets bit 0x1, and
            // returning true reports the change so the base class rebinds; other field ids return
            // false.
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
        // Clears the flags under the lock; the only binding work that follows is for the nested
        // title bar.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the title bar's pending bindings as part of this pass.
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_friend with the given parent and attach flag,
        // and builds this binding along with its included title bar.
        return DataBindingUtil.<FragmentFriendBinding>inflate(inflater, R.layout.fragment_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_friend, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the fragment_friend layout tag throws instead of being bound.
        if (!"layout/fragment_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFriendBinding(bindingComponent, view);
    }
}
