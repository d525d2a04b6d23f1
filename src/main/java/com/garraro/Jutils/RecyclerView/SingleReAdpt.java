/*
 * Adapter for lists where every row uses the same layout. Each holder is inflated from the single
 * layout id. On bind, the subclass's BindData receives the holder, position and item, and click
 * and long-click listeners are then attached if one is registered. setData swaps the list and
 * rebinds everything.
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

public abstract class SingleReAdpt<T> extends RecyclerView.Adapter<BaseReHolder> {
    private List<T> lists = new ArrayList<>();
    private Context context;
    private int layoutId;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is stored by reference and must not be null, since getItemCount calls size() on it.
     */
    public SingleReAdpt(Context context, @LayoutRes int corLayoutRes, List<T> lists) {
        this.context = context;
        this.layoutId = corLayoutRes;
        this.lists = lists;
    }

    @Override
    public BaseReHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseReHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseReHolder holder, int position) {
        BindData(holder, position,lists.get(position));

        setUpItemEvent(holder);
    }

    protected abstract void BindData(BaseReHolder holder,  int position,T entity);

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, whatever actually changed.
     */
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

    public void setUpItemEvent(final BaseReHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so it reflects moves since the bind. It can be
                    // RecyclerView.NO_POSITION (-1) if the row has been removed but is still on
                    // screen.
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                    // Consumed, so onItemClick does not follow the long press.
                    return true;
                }
            });
        }
    }
}
