// Stand-in for the swipe library's com.daimajia.swipe.SwipeLayout: its first child is the bottom
// view and its last child the surface. Dragging the surface sideways past half the bottom view's
// width leaves the bottom view shown; a shorter drag springs back.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private float downX;
    private float startOffset;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startOffset = getSurface().getTranslationX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getChildAt(0).getWidth();
        float offset = Math.max(-width, Math.min(0, startOffset + event.getX() - downX));
        boolean released = event.getActionMasked() != MotionEvent.ACTION_MOVE;
        // On release the surface jumps straight to open or closed here, where the library's
        // SwipeLayout animates it into place.
        getSurface().setTranslationX(released ? (offset < -width / 2 ? -width : 0) : offset);
        return true;
    }

    private View getSurface() {
        return getChildAt(getChildCount() - 1);
    }
}
