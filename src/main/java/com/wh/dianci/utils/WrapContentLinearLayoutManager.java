/*
 * Layout manager for RecyclerView built only from a context, so it keeps LinearLayoutManager's
 * vertical, non-reversed defaults.
 */
package com.wh.dianci.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that swallows the IndexOutOfBoundsException RecyclerView can
 * throw from onLayoutChildren when the data changes under a pending layout.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // On the caught exception the stack trace is printed and that layout pass ends early,
        // instead of the exception crashing the app.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
