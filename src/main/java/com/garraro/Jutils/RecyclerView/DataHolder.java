/*
 * Fills one row's views from its data; position is that row's adapter position.
 */
package com.garraro.Jutils.RecyclerView;

import android.content.Context;

/**
 * Binds one row of SuperAdapter: the wrapper's data at that adapter position.
 */
public interface DataHolder<T> {
    void bind(Context context, SuperViewHolder holder, T data, int position);
}
