/*
 * RecyclerView adapter for a mixed list of LayoutWrapper items, each carrying its layout id, its
 * data and the holder that binds it. The constructor numbers the given layouts 0, 1, 2 and so on,
 * and those numbers serve as view types. getItemViewType looks up an item's number,
 * onCreateViewHolder inflates the layout stored under it, and binding is then handed to the item's
 * own holder before click listeners are attached.
 */
package com.garraro.Jutils.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    /**
     * Replaced by reference in setData, not copied.
     */
    private List<LayoutWrapper> items = new ArrayList();
    /**
     * View type to layout resource id, filled once in the constructor.
     */
    private Map<Integer, Integer> layoutMap = new HashMap();

    private Context context;
    private LayoutInflater inflater;
    private SingleReAdpt.OnItemClickListener onItemClickListener;

    public SuperAdapter(Context context, int[] layouts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        for (int i = 0; i < layouts.length; i++) {
            // Layouts {A, B} give 0 to A and 1 to B.
            layoutMap.put(i, layouts[i]);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(getLayoutId(viewType), parent, false);
        return new SuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SuperViewHolder holder, int position) {
        LayoutWrapper wrapper = items.get(position);
        wrapper.getHolder().bind(context, holder, wrapper.getData(), position);
        // Runs on every bind; the listeners read the holder's current position when fired.
        setUpItemEvent(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getViewType(int postion) {
        LayoutWrapper wrapper = items.get(postion);
        int viewTyp=0;
        // Linear scan for the first key whose layout matches; with {A, B}, an item using B returns
        // 1. A layout not listed falls back to 0 and is inflated as the first layout.
        for (Map.Entry<Integer, Integer> entry : layoutMap.entrySet()) {
              Integer key = entry.getKey();
              Integer value = entry.getValue();
              if(value==wrapper.getLayoutId())
              {
                viewTyp=key;
                return  viewTyp;
              }
        }
        return  viewTyp;
    }

    public int getLayoutId(int viewType) {
        // viewType must be one of the constructor's indexes.
        return layoutMap.get(viewType);
    }


    public void setData(List<LayoutWrapper> items) {
        this.items = items;
        // Redraws the whole list; no finer-grained change notifications are sent.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SingleReAdpt.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setUpItemEvent(final SuperViewHolder holder) {
        // Checked at bind time, so a listener set later reaches only items bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // May be NO_POSITION (-1) while the item is being removed; it is passed on
                    // unchanged.
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                    // Consumed, so releasing it does not also fire onItemClick.
                    return true;
                }
            });
        }
    }

    public interface OnItemClickListener {
         void onItemClick(View view, int position);

         void onItemLongClick(View view, int position);
    }
}
