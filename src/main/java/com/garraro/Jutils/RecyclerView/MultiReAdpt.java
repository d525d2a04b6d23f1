/*
 * Adapter for rows that use one of several layouts. The subclass's bindLayout picks a layout
 * resource for each item, getItemViewType turns it into that layout's index in the array given at
 * construction, and onCreateViewHolder inflates the layout at that index. Binding calls bindLayout
 * again and passes the chosen layout id to bindData, so the subclass can branch on it.
 */
package com.garraro.Jutils.RecyclerView;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 *      RecyclerView  多__type  、 多样式集合
 */
public abstract class  MultiReAdpt<T> extends RecyclerView.Adapter<BaseReHolder> {
    private List<T> lists = new ArrayList<>();
    private Context context;
    private int[] layoutIds;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, so the caller's later changes show after a notify call. It
     * must not be null, since getItemCount calls size() on it.
     */
    public MultiReAdpt(Context context, @LayoutRes int[] sourceLayoutRes, List<T> data) {
        this.context = context;
        this.layoutIds = sourceLayoutRes;
        this.lists = data;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    abstract public int bindLayout(T data,int position);

    // 布局在 layoutIds 中的下标作为 viewType，找不到时为 -1
    @Override
    public int getItemViewType(int position) {
        // Example: with layouts {A, B} and bindLayout returning B for this item, the loop returns
        // 1 and onCreateViewHolder inflates layoutIds[1].
        int id=bindLayout(lists.get(position),position);
        for (int i = 0; i <layoutIds.length ; i++) {
            if(layoutIds[i]==id)
            return i;
        }
        return RecyclerView.INVALID_TYPE;
    }

    @Override
    public BaseReHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseReHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseReHolder holder, int position) {
        int id=bindLayout(lists.get(position),position);
        bindData(holder,id,position,lists.get(position));
        setUpItemEvent(holder);
    }

    public abstract void bindData(BaseReHolder holder,@LayoutRes int layoutId, int position,T entity);

    public void setData(List<T> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
        void onItemLongClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Listeners are set again on every bind, and only if a listener was registered before that row
     * was bound. The position is read at click time with getAdapterPosition, so it follows later
     * inserts and removals.
     */
    private void setUpItemEvent(final BaseReHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                    return false;
                }
            });
        }
    }
}
