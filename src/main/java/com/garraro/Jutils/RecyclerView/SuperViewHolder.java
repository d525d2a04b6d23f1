/*
 * ViewHolder that caches child views by id, so each view is looked up once per holder.
 */
package com.garraro.Jutils.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int id) {
        View v = views.get(id);
        // A missing id stays null in the cache and is searched again on later calls.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        // Unchecked cast; a caller expecting the wrong view type fails where it uses the result.
        return (T) v;
    }

    public View getRootView() {
        return itemView;
    }
}
