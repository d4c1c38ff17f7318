// Stands in for cn.lemon.view.adapter.RecyclerAdapter (the RefreshRecyclerView library, not
// served): holds the rows' data, binds it to BaseViewHolders and asks for the next page when the
// last row is bound.
package cn.lemon.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private List<T> mData = new ArrayList<>();
    private Action mLoadMoreAction;
    private boolean isLoadingMore;
    private boolean isNoMore;

    public RecyclerAdapter(Context context) {
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.setData(mData.get(position));
        // One request at a time: the flag drops when the next page arrives through addAll.
        if (position == mData.size() - 1 && mLoadMoreAction != null && !isLoadingMore && !isNoMore) {
            isLoadingMore = true;
            mLoadMoreAction.onAction();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void addAll(List<T> data) {
        isLoadingMore = false;
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clear() {
        mData.clear();
        isLoadingMore = false;
        isNoMore = false;
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
    }

    public void showNoMore() {
        isNoMore = true;
    }
}
