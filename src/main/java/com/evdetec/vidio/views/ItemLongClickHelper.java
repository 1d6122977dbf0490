/*
 * Reveals a menu behind a RecyclerView item by animating the item's scrollX after a long press,
 * and hides it again on a later touch. On ACTION_DOWN with nothing open, it records the time and
 * asks the Callback for the item under the finger. An ACTION_UP more than 800 ms later opens that
 * item over DEFAULT_DURATION. While an item is open, a touch outside its revealed area is
 * intercepted and closes it, and a touch inside passes through to the item. A list scroll closes
 * the open item, and events are swallowed while an open or close animation runs.
 */
package com.evdetec.vidio.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class ItemLongClickHelper implements RecyclerView.OnItemTouchListener {
    /**
     * The item that is open or being long-pressed, or null when nothing is tracked; it is cleared
     * after a close or a short tap.
     */
    private View mTargetView;//长按的view
    /**
     * Time of the ACTION_DOWN that picked mTargetView, compared on ACTION_UP against the 800 ms
     * threshold.
     */
    private long mDownTime;
    final private int DEFAULT_DURATION = 200;
    /**
     * The current open or close animation, set back to null when it ends or is cancelled.
     */
    private Animator mExpandAndCollapseAnim;
    private Callback mCallback;

    public ItemLongClickHelper(Context context, Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        int x = (int) e.getX();
        int y = (int) e.getY();

        boolean intercepted = false;

        // A scroll always wins: any open item starts closing, and nothing is intercepted, so the
        // list keeps scrolling.
        if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            //正在滚动
            if (mTargetView != null) {
                //关闭之前打开的view
                OpenOrCloseMenu(false);
                mTargetView = null;
            }
            return false;
        }
        // Returning true hands the rest of the gesture to onTouchEvent, which also returns early
        // during the animation, so a touch cannot change state mid-animation.
        if (mExpandAndCollapseAnim != null && mExpandAndCollapseAnim.isRunning()) {
            //动画执行中
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mTargetView != null) {
                    if (inView(x, y)) {
                        //let it go to onTouchEvent()
                        intercepted = false;
                    } else {
                        //should intercept,otherwise item may response click event
                        intercepted = true;
                    }
                } else {
                    //not intercept
                    intercepted = false;
                    mDownTime = System.currentTimeMillis();
                    // A null result leaves nothing tracked, so the matching ACTION_UP neither
                    // opens nor closes anything.
                    mTargetView = mCallback.findTargetView(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isExpanded()) {
                    if (inView(x, y)) {
                        intercepted = false;
                    } else {
                        intercepted = true;
                    }
                    OpenOrCloseMenu(false);
                    mTargetView = null;
                }
                // The expanded branch above clears mTargetView first, so an item closed by this
                // ACTION_UP is not reopened here. A press of 900 ms on a collapsed item opens it,
                // and one of 300 ms releases the target.
                if (isCollapsed() && System.currentTimeMillis() - mDownTime > 800) {
                    OpenOrCloseMenu(true);
                } else if (isCollapsed()) {
                    // a short tap opens nothing: the target is released
                    mTargetView = null;
                }
                break;
        }
        return intercepted;
    }

    private boolean isExpanded() {
        // Uses exact equality with the menu width, so during an animation an item counts as
        // neither expanded nor collapsed.
        return (mTargetView != null && mTargetView.getScrollX() == getHorizontalRange());
    }

    private boolean isCollapsed() {
        return (mTargetView != null && mTargetView.getScrollX() == 0);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mExpandAndCollapseAnim != null && mExpandAndCollapseAnim.isRunning()) {
            return;
        }
        if (mTargetView == null) {
            //should not happen
            return;
        }

        int x = (int) e.getX();
        int y = (int) e.getY();
        int action = MotionEventCompat.getActionMasked(e);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only reached after interception. An open target is closed; a target that stayed
                // shut is released.
                if (isExpanded()) {
                    OpenOrCloseMenu(false);
                } else if (isCollapsed()) {
                    mTargetView = null;
                }
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Asks the Callback for the holder of mTargetView and returns that holder's menu width, which
     * is the scrollX of a fully open item.
     */
    public int getHorizontalRange() {
        RecyclerView.ViewHolder holder = mCallback.getChildViewHolder(mTargetView);
        return mCallback.getHorizontalRange(holder);
    }

    /**
     * 判断某个坐标是否在可视View中
     */
    private boolean inView(int x, int y) {
        if (mTargetView == null) return false;

        // The revealed area sits at the item's right edge: with width 300, scrollX 120 and range
        // 120, it spans x 180 to 300 between the item's top and bottom.
        int scrollX = mTargetView.getScrollX();
        int left = mTargetView.getWidth() - scrollX;
        int top = mTargetView.getTop();
        int right = left + getHorizontalRange();
        int bottom = mTargetView.getBottom();
        final Rect rect = new Rect(left, top, right, bottom);
        return rect.contains(x, y);
    }

    /**
     * 打开或关闭mTargetView
     */
    private void OpenOrCloseMenu(Boolean open) {
        // Animates scrollX from its current value to the menu width to open, or to 0 to close.
        int end = getHorizontalRange();

        if (open) {
            mExpandAndCollapseAnim = ObjectAnimator.ofInt(mTargetView, "scrollX", end);
        } else {
            mExpandAndCollapseAnim = ObjectAnimator.ofInt(mTargetView, "scrollX", 0);
        }
        mExpandAndCollapseAnim.setDuration(DEFAULT_DURATION);
        mExpandAndCollapseAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field lets touches through again, and a close that has finished
                // also releases the target.
                mExpandAndCollapseAnim = null;
                if (isCollapsed()) mTargetView = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation keeps mTargetView at whatever scrollX it reached.
                mExpandAndCollapseAnim = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mExpandAndCollapseAnim.start();
    }

    /**
     * Implemented by the list owner: maps a view to its holder, gives the menu width for a holder,
     * and finds the item view at a touch point.
     */
    public interface Callback {
        public RecyclerView.ViewHolder getChildViewHolder(View view);

        public int getHorizontalRange(RecyclerView.ViewHolder holder);

        public View findTargetView(float x, float y);
    }

}
