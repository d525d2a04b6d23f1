/*
 * Fields are set once in the constructor and only read after that. holder is typed to the same T
 * as data, so bind receives the data without a cast.
 */
package com.garraro.Jutils.RecyclerView;

/**
 * One SuperAdapter row: the layout it inflates, its data and the holder that binds them.
 */
public class LayoutWrapper<T> {
    private int layoutId;
    private T data;
    private DataHolder<T> holder;

    public LayoutWrapper(int layoutId, T data, DataHolder<T> holder) {
        this.layoutId = layoutId;
        this.data = data;
        this.holder = holder;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public T getData() {
        return data;
    }

    public DataHolder<T> getHolder() {
        return holder;
    }
}
