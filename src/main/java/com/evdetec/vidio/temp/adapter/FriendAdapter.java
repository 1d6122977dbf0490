/*
 * Paged RecyclerView adapter for Friend rows that also acts as the rows' own click callback, so it
 * can intercept clicks while a row's slide-out menu is open. A long press stores that row's root
 * view in rootView and animates its scrollX out to the width of its second and third children,
 * revealing them. A touch on the list, a row click, an edit or a delete animates it back to 0. The
 * rows share menuOpened and rootView, so opening another row first closes the current one. Clicks
 * on a closed list, and every edit and delete, are passed to the optional outer callback.
 */
package com.evdetec.vidio.temp.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.arch.paging.PagedListAdapter;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.DiffCallback;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdetec.vidio.R;
import com.evdetec.vidio.databinding.ItemFriendBinding;
import com.evdetec.vidio.temp.callback.FriendClickCallback;
import com.evdetec.vidio.temp.db.entity.Friend;

@SuppressWarnings("unused")
public class FriendAdapter extends PagedListAdapter<Friend, FriendAdapter.ViewHolder>
        implements FriendClickCallback {

    /**
     * Rows match by Friend id and count as unchanged when Friend.equals holds. One static instance
     * serves every adapter.
     */
    public static final DiffCallback<Friend> DIFF_CALLBACK = new DiffCallback<Friend>() {
        @Override
        public boolean areItemsTheSame(@NonNull Friend oldItem, @NonNull Friend newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Friend oldItem, @NonNull Friend newItem) {
            return oldItem.equals(newItem);
        }
    };
    @Nullable
    private final FriendClickCallback callback;
    /**
     * Flips as soon as an open or close is requested, without waiting for the animation to finish.
     */
    private boolean menuOpened = false;
    private final int DEFAULT_DURATION = 200;
    /**
     * Root of the row whose menu is open or animating. It is cleared only when an animation ends
     * with the row at scrollX 0.
     */
    private View rootView;
    private Animator mExpandAndCollapseAnim;

    public FriendAdapter(@Nullable FriendClickCallback friendClickCallback) {
        super(DIFF_CALLBACK);
        this.callback = friendClickCallback;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Returning false leaves the touch to the RecyclerView for scrolling and flinging; a touch
        // while a menu is open also starts the close.
        recyclerView.setOnTouchListener((view, motionEvent) -> {
            if (menuOpened) {
                openOrCloseMenu(false);
            }
            return false;
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemFriendBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_friend, parent, false);
        // The adapter itself is bound as the row callback instead of the outer one, so click, edit
        // and delete all pass through the menu handling below.
        binding.setCallback(this);
        // Returns true to consume the long press. If another row is open, it is closed while
        // rootView still points to it, then rootView moves to this row and the row opens. The two
        // animations run at the same time on different views.
        binding.setLongClickCallback((View view) -> {
            if (!menuOpened) {
                rootView = binding.getRoot();
                openOrCloseMenu(true);
            } else {
                openOrCloseMenu(false);
                rootView = binding.getRoot();
                openOrCloseMenu(true);
            }
            return true;
        });
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Friend item = getItem(position);
        holder.bindTo(item);
    }

    @Override
    public void click(@NonNull Friend friend) {
        if (!menuOpened) {
            if (callback != null) {
                callback.click(friend);
            }
        } else {
            openOrCloseMenu(false);
        }
    }

    @Override
    public void edit(@NonNull Friend friend) {
        // Edit and delete forward to the outer callback when one is set, and they close the menu
        // in either case.
        if (callback != null) {
            callback.edit(friend);
        }
        openOrCloseMenu(false);
    }

    @Override
    public void delete(@NonNull Friend friend) {
        if (callback != null) {
            callback.delete(friend);
        }
        openOrCloseMenu(false);
    }

    /**
     * Sets the flag first, measures the target from rootView and animates its scrollX over
     * DEFAULT_DURATION (200 ms). rootView must be set before the call. For example, if children 1
     * and 2 are 80 px wide each, opening scrolls to 160 and closing goes back to 0.
     */
    private void openOrCloseMenu(Boolean open) {
        menuOpened = open;
        int horRange = getHorizontalRange(rootView);
        if (open) {
            // 执行打开操作
            mExpandAndCollapseAnim = ObjectAnimator.ofInt(rootView, "scrollX", horRange);
        } else {
            // 执行关闭操作
            mExpandAndCollapseAnim = ObjectAnimator.ofInt(rootView, "scrollX", 0);
        }
        mExpandAndCollapseAnim.setDuration(DEFAULT_DURATION);
        mExpandAndCollapseAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator reference is dropped. rootView is kept if the row ended open, so a
                // later close still knows which row to move back.
                mExpandAndCollapseAnim = null;
                if (isCollapsed()) {
                    rootView = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mExpandAndCollapseAnim = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mExpandAndCollapseAnim.start();
    }

    /**
     * Sums the declared layout-param widths of children 1 and 2, so the row must be a LinearLayout
     * with at least three children with fixed pixel widths. Constants such as WRAP_CONTENT are
     * negative values. For any other view type the result is 0, so an open does not move it.
     */
    public int getHorizontalRange(View view) {
        int result = 0;
        if (view instanceof LinearLayout) {
            LinearLayout rootView = (LinearLayout) view;
            result = rootView.getChildAt(1).getLayoutParams().width + rootView.getChildAt(2).getLayoutParams().width;
        }
        return result;
    }

    private boolean isExpanded() {
        // With no stored row, both this check and isCollapsed return false.
        return rootView != null && rootView.getScrollX() == getHorizontalRange(rootView);
    }

    private boolean isCollapsed() {
        return rootView != null && rootView.getScrollX() == 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ItemFriendBinding binding;

        ViewHolder(ItemFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindTo(Friend friend) {
            binding.setData(friend);
            // Applies the new Friend right away instead of on the next frame, so the row shows its
            // data before RecyclerView measures it.
            binding.executePendingBindings();
        }
    }
}
