/*
 * Turns raw touches on a RecyclerView into tap callbacks. A GestureDetector recognises the tap,
 * the row under the point is found, and findInnermost walks down that row's view tree in local
 * coordinates to the deepest visible view that contains the point.
 */
package lame.game.fakeGPS.helpers.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports a single tap on a row with the innermost visible view under the finger; every event
 * passes on to the list untouched.
 */
public class ItemClickDetector implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public ItemClickDetector(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for the up event
                // that ends a single tap, which is what triggers the lookup below.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (gestureDetector.onTouchEvent(e)) {
            View row = view.findChildViewUnder(e.getX(), e.getY());
            if (row != null) {
                // Event coordinates are relative to the list; subtracting the row's position,
                // which includes any translation, makes them row-local, e.g. a tap at y 170 on a
                // row at y 150 becomes y 20.
                listener.onClick(findInnermost(row, e.getX() - row.getX(), e.getY() - row.getY()),
                        view.getChildAdapterPosition(row));
            }
        }
        return false;
    }

    /** Searches the topmost child first, as it is drawn over the others; x and y are local. */
    private static View findInnermost(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // The hit box is half-open, so a point on a child's right or bottom edge misses
                // it; invisible and gone children are skipped.
                if (child.getVisibility() == View.VISIBLE
                        && x >= child.getX() && x < child.getX() + child.getWidth()
                        && y >= child.getY() && y < child.getY() + child.getHeight()) {
                    // Recurses with child-local coordinates; when no child holds the point, the
                    // group itself is returned below.
                    return findInnermost(child, x - child.getX(), y - child.getY());
                }
            }
        }
        return view;
    }

    /**
     * Not reached, since onInterceptTouchEvent never returns true and RecyclerView only forwards
     * events here after an intercept.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
