/*
 * Turns single taps on RecyclerView rows into OnRecyclerviewClickListener calls, while leaving
 * scrolling and other touch handling to the RecyclerView.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private OnRecyclerviewClickListener listener;

    public RecyclerTouchListener(Context context, final OnRecyclerviewClickListener listener) {
        this.listener = listener;
        // Because onSingleTapUp returns true, gestureDetector.onTouchEvent returns true for the up
        // event that ends a tap, and that is when the click is reported.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false never claims the touch stream, so the RecyclerView still scrolls and
        // onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
