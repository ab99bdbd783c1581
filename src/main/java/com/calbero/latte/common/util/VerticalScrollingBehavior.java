/*
 * Base CoordinatorLayout behavior that accepts only vertical nested scrolls and turns scroll,
 * pre-scroll and fling events into calls to three abstract hooks that carry a direction.
 * Unconsumed scroll distance and pre-scroll distance are summed separately. Each sum resets to
 * zero and sets its direction when a delta arrives whose sign is opposite to the sum's. Direction
 * is 1 for positive dy or velocityY and -1 for negative. This state lives only in the behavior
 * instance and is not saved.
 */
package com.calbero.latte.common.util;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Sum of dyUnconsumed since the last sign reversal, passed to onVerticalScroll as
     * totalDyUnconsumed.
     */
    private int totalUnconsumedDy = 0;
    /**
     * Sum of pre-scroll dy since the last reversal; it is used only to detect reversals and is not
     * passed to subclasses.
     */
    private int totalConsumedDy = 0;
    /**
     * Direction given to onVerticalScroll; it stays 0 until the first reversal is seen, since both
     * sums start at zero.
     */
    private int scrollDirection = 0;
    /**
     * Shared by pre-scroll and fling: onNestedFling overwrites it, so later pre-scrolls report the
     * fling's direction until a reversal changes it.
     */
    private int preScrollDirection = 0;

    public VerticalScrollingBehavior() {
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout parent, V child, WindowInsetsCompat insets) {
        super.onApplyWindowInsets(parent, child, insets);
        // The received insets are returned as they are, whatever the superclass returns, so this
        // behavior consumes none of them.
        return insets;
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        // Only the superclass state is saved; the sums and directions restart at zero after a
        // restore.
        return super.onSaveInstanceState(parent, child);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Example: dy values 10, 5, -3, 4 give a direction of 0, 0, -1, 1, with the sum going 10,
        // 15, then reset to -3, then reset to 4.
        if (dyUnconsumed > 0 && totalUnconsumedDy < 0) {
            totalUnconsumedDy = 0;
            scrollDirection = 1;
        } else if(dyUnconsumed < 0 && totalUnconsumedDy > 0) {
            totalUnconsumedDy = 0;
            scrollDirection = -1;
        }
        // The sum is added to after the reset, so after a reversal it starts from the reversing
        // delta itself.
        totalUnconsumedDy+=dyUnconsumed;
        // dyConsumed is passed through raw rather than summed.
        onVerticalScroll(coordinatorLayout,child,scrollDirection,dyConsumed,totalUnconsumedDy);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        if (dy > 0 && totalConsumedDy < 0) {
            totalConsumedDy = 0;
            preScrollDirection = 1;
        } else if(dy < 0 && totalConsumedDy > 0) {
            totalConsumedDy = 0;
            preScrollDirection = -1;
        }
        totalConsumedDy+=dy;
        // The consumed array is passed through, so a subclass claims part of dy by writing into it
        // before the scrolling child uses the rest; the sum above counts the full offered dy, not
        // what was consumed.
        onVerticalPreScroll(coordinatorLayout,child,target,dx,dy,consumed,preScrollDirection);
    }

    public abstract void onVerticalScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int dyConsumed, int totalDyUnconsumed);
    public abstract void onVerticalPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int direction);


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Returning false for a scroll with no vertical axis means this behavior gets none of the
        // later callbacks for that gesture.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout,child, directTargetChild,target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        super.onStopNestedScroll(coordinatorLayout,child,target);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout,child,target,velocityX,velocityY);
    }

    protected abstract boolean onVerticalFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection);

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout,child,target,velocityX,velocityY,consumed);
        // A velocityY of zero or below maps to -1; for example, 1500 gives 1 and -800 gives -1.
        int direction = velocityY > 0 ? 1: -1;
        preScrollDirection = direction;
        // The superclass's result and the consumed flag are dropped; CoordinatorLayout gets
        // onVerticalFling's answer.
        return onVerticalFling(coordinatorLayout,child,target,velocityX,velocityY, direction);
    }
}
