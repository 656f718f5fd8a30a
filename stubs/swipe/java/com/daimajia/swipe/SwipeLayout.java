// Stand-in for com.daimajia.swipe.SwipeLayout: a replacement for the swipe library, which is not served.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * The last child is the surface. A horizontal drag slides it to reveal the child registered for
 * that edge by addDrag (Left: dragged to the right); on release it opens fully or closes.
 * LayDown: the revealed child stays in place under the surface. PullOut: it moves in with the
 * surface. Children not registered stay hidden.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {LayDown, PullOut}

    /**
     * Only the horizontal edges exist in this stub, whereas the library's DragEdge also has Top
     * and Bottom, so vertical swipes cannot be registered here.
     */
    public enum DragEdge {Left, Right}

    private final Map<DragEdge, View> drags = new EnumMap<DragEdge, View>(DragEdge.class);
    private ShowMode showMode = ShowMode.LayDown;
    private boolean leftEnabled = true, rightEnabled = true, dragging;
    private float offset, start, downX, downY;
    private final int slop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        apply();
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightEnabled = enabled;
    }

    public void addDrag(DragEdge edge, View child) {
        drags.put(edge, child);
        apply();
    }

    /**
     * Here the surface snaps shut at once; the library's close() animates it back by default.
     */
    public void close() {
        offset = 0;
        apply();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        apply();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handle(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handle(event);
        return true;
    }

    private boolean handle(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                start = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - downY) && min() < max()) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging)
                    setOffset(start + dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging)
                    setOffset(offset > max() / 2 ? max() : offset < min() / 2 ? min() : 0);
                dragging = false;
                break;
        }
        return dragging;
    }

    private float max() {
        View view = drags.get(DragEdge.Left);
        return leftEnabled && view != null ? view.getWidth() : 0;
    }

    private float min() {
        View view = drags.get(DragEdge.Right);
        return rightEnabled && view != null ? -view.getWidth() : 0;
    }

    private void setOffset(float value) {
        offset = Math.max(min(), Math.min(max(), value));
        apply();
    }

    private void apply() {
        int count = getChildCount();
        if (count == 0)
            return;
        getChildAt(count - 1).setTranslationX(offset);
        for (int i = 0; i < count - 1; i++) {
            View child = getChildAt(i);
            boolean left = child == drags.get(DragEdge.Left);
            if (!left && child != drags.get(DragEdge.Right)) {
                child.setVisibility(INVISIBLE);
                continue;
            }
            float home = left ? -child.getLeft() : getWidth() - child.getRight();
            float pull = showMode == ShowMode.PullOut ? offset + (left ? -child.getWidth() : child.getWidth()) : 0;
            child.setTranslationX(home + pull);
            child.setVisibility((left ? offset > 0 : offset < 0) ? VISIBLE : INVISIBLE);
        }
    }
}
