/*
 * Gives fragments a fixed start-up order: onCreateView calls onCreat(), which must choose the
 * layout with setContentView, then inflates that layout, and once the view exists onViewCreated
 * calls init(). Results from started activities reach onResult only when their result code equals
 * ResultOK. Subclasses bind views in an onCreateView override that calls super first, so those
 * views are ready when init() runs.
 */
package com.garraro.Jbase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base: onCreat() picks the layout through setContentView, onCreateView inflates it, and init() runs once
 * the view exists, after a subclass's onCreateView override has bound its views.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Stays 0 until setContentView is called, so onCreat() has to set it before it is read for
     * inflation.
     */
    private int layoutId;
    //startActivityResult返回的结果码
    protected int ResultOK = 999;

    protected abstract void onCreat();

    protected abstract void init();

    protected abstract void onResult(int requestCode, Intent data);

    public void setContentView(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onCreat();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that finishes with setResult(999) reaches onResult; a plain back press, which
        // gives RESULT_CANCELED, never does.
        if (resultCode == ResultOK) {
            onResult(requestCode, data);
        }
    }
}
