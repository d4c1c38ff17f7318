// Stands in for cn.lemon.view.adapter.BaseViewHolder (the RefreshRecyclerView library, not
// served): inflates the row, lets the subclass look up its views and reports a tap on the row.
package cn.lemon.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T mData;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        onInitializeView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(mData);
            }
        });
    }

    public void onInitializeView() {
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    public void setData(T data) {
        mData = data;
    }

    public void onItemViewClick(T data) {
    }
}
