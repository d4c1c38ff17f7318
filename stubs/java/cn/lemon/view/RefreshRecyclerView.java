// Stands in for cn.lemon.view.RefreshRecyclerView (the RefreshRecyclerView library, not served):
// a RecyclerView inside an androidx SwipeRefreshLayout, with the refresh and load-more actions the
// app sets. Only the members the app calls.
package cn.lemon.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.RecyclerAdapter;

public class RefreshRecyclerView extends SwipeRefreshLayout {

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSwipeRefreshColors(int... colors) {
        setColorSchemeColors(colors);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
    }

    /** Runs when the last row is bound; needs the adapter set first. */
    public void setLoadMoreAction(Action action) {
        mAdapter.setLoadMoreAction(action);
    }

    /** Runs when the list is pulled down. */
    public void addRefreshAction(final Action action) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                action.onAction();
            }
        });
    }

    public void dismissSwipeRefresh() {
        setRefreshing(false);
    }

    /** No more pages: the load-more action stops until the adapter is cleared. */
    public void showNoMore() {
        // Only a flag is set here, while the library's adapter also shows a no-more footer row,
        // which this stub never adds.
        mAdapter.showNoMore();
    }
}
