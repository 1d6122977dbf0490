/*
 * Holds the views of the fragment_main layout and keeps three tab images in step with a current
 * tab index and a tab click callback. Each setter stores its value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock and
 * updates only the views tied to them. Tab clicks go through three listeners, numbered 1 to 3,
 * that all land in _internalCallbackOnClick, which reads the callback only at click time.
 */
package com.evdetec.vidio.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evdetec.vidio.R;
import com.evdetec.vidio.temp.callback.TabClickCallback;

/**
 * Implements the click listener's Listener so each tab listener calls back into this binding with
 * its own source id.
 */
public class FragmentMainBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Puts the two views that have ids but no bound expressions into slots 4 and 5 of the bindings
     * array built by mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_view_pager, 4);
        sViewsWithIds.put(R.id.navigation_bar_background, 5);
    }

    public final ImageView friendTab;

    /**
     * Bits: 0x1 means the current tab changed, 0x2 means the callback changed and 0x4 means a full
     * rebind. The field starts at -1, all bits set, until the constructor's invalidateAll sets it
     * to 0x4.
     */
    private long mDirtyFlags = -1;

    @Nullable
    private int mCurrentTab;

    @Nullable
    private TabClickCallback mTabClickCallback;

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public final ViewPager mainViewPager;

    @NonNull
    public final View navigationBarBackground;

    public final ImageView remarkTab;

    public final ImageView videoIdleTab;

    /**
     * Source id 2, set on videoIdleTab.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * Source id 1, set on friendTab.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * Source id 3, set on remarkTab.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public FragmentMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 3 hold views found by their layout tags and slots 4 and 5 come from
        // sViewsWithIds, so the array holds 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.friendTab = ((ImageView) bindings[1]);
        this.friendTab.setTag(null);
        this.mainViewPager = ((ViewPager) bindings[4]);
        this.mboundView0 = ((android.widget.FrameLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.navigationBarBackground = ((View) bindings[5]);
        this.remarkTab = ((ImageView) bindings[3]);
        this.remarkTab.setTag(null);
        this.videoIdleTab = ((ImageView) bindings[2]);
        this.videoIdleTab.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing them, because 0x4 alone passes both masks that
            // executeBindings tests (0x4 and 0x5).
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 13 match the ids the setters pass to notifyPropertyChanged; a null for id 4
        // throws when it is unboxed to int.
        if (4 == variableId) {
            setCurrentTab((Integer) variable);
        }
        else if (13 == variableId) {
            setTabClickCallback((TabClickCallback) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCurrentTab(int CurrentTab) {
        this.mCurrentTab = CurrentTab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public int getCurrentTab() {
        return mCurrentTab;
    }
    /**
     * Sets only bit 0x2, which neither mask in executeBindings tests, so no view changes; the
     * click handler reads this field directly, so a new callback takes effect on the next click.
     */
    public void setTabClickCallback(@Nullable TabClickCallback TabClickCallback) {
        this.mTabClickCallback = TabClickCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public TabClickCallback getTabClickCallback() {
        return mTabClickCallback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor is given 0 observed fields, so only the setters and invalidateAll
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running meanwhile sets fresh bits for
            // the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidXDataBindingViewsBindingAdaptersTabSwitchFriendTabZero = false;
        boolean androidXDataBindingViewsBindingAdaptersTabSwitchRemarkTabCurrentTabEquals2 = false;
        int currentTab = mCurrentTab;
        boolean androidXDataBindingViewsBindingAdaptersTabSwitchVideoIdleTabCurrentTabEquals1 = false;
        TabClickCallback tabClickCallback = mTabClickCallback;

        // Example: currentTab 1 gives false, true, false for the friend, video idle and remark
        // tabs; any value outside 0 to 2 leaves all three false.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read currentTab == 2
                    androidXDataBindingViewsBindingAdaptersTabSwitchRemarkTabCurrentTabEquals2 = (currentTab) == (2);
                    // read currentTab == 0
                    androidXDataBindingViewsBindingAdaptersTabSwitchFriendTabZero = (currentTab) == (0);
                    // read currentTab == 1
                    androidXDataBindingViewsBindingAdaptersTabSwitchVideoIdleTabCurrentTabEquals1 = (currentTab) == (1);
        }
        // Listeners are set only on a full rebind; which callback runs is decided at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.friendTab.setOnClickListener(mCallback8);
            this.remarkTab.setOnClickListener(mCallback10);
            this.videoIdleTab.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.evdetec.vidio.temp.adapter.BindingAdapters.tabSwitch(this.friendTab, androidXDataBindingViewsBindingAdaptersTabSwitchFriendTabZero);
            com.evdetec.vidio.temp.adapter.BindingAdapters.tabSwitch(this.remarkTab, androidXDataBindingViewsBindingAdaptersTabSwitchRemarkTabCurrentTabEquals2);
            com.evdetec.vidio.temp.adapter.BindingAdapters.tabSwitch(this.videoIdleTab, androidXDataBindingViewsBindingAdaptersTabSwitchVideoIdleTabCurrentTabEquals1);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids 1, 2 and 3 are the friend, video idle and remark tabs, as wired in
        // executeBindings; a click with no callback set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                TabClickCallback tabClickCallback = mTabClickCallback;
                // tabClickCallback != null
                boolean tabClickCallbackFriendTabClickJavaLangObjectNull = false;


                tabClickCallbackFriendTabClickJavaLangObjectNull = (tabClickCallback) != (null);
                if (tabClickCallbackFriendTabClickJavaLangObjectNull) {


                    tabClickCallback.friendTabClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                TabClickCallback tabClickCallback = mTabClickCallback;
                // tabClickCallback != null
                boolean tabClickCallbackVideoIdleTabClickJavaLangObjectNull = false;


                tabClickCallbackVideoIdleTabClickJavaLangObjectNull = (tabClickCallback) != (null);
                if (tabClickCallbackVideoIdleTabClickJavaLangObjectNull) {


                    tabClickCallback.videoIdleTabClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                TabClickCallback tabClickCallback = mTabClickCallback;
                // tabClickCallback != null
                boolean tabClickCallbackRemarkTabClickJavaLangObjectNull = false;


                tabClickCallbackRemarkTabClickJavaLangObjectNull = (tabClickCallback) != (null);
                if (tabClickCallbackRemarkTabClickJavaLangObjectNull) {


                    tabClickCallback.remarkTabClick();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMainBinding)DataBindingUtil.<FragmentMainBinding>inflate(inflater, com.evdetec.vidio.R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(com.evdetec.vidio.R.layout.fragment_main, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not the one fragment_main gives its root throws here, and so does
        // a null tag.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
}
