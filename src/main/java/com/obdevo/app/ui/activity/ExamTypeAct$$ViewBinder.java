/*
 * Binds ExamTypeAct's title view and list to its fields from the given source, and unbind clears
 * both again. It sets no click listeners, so the activity handles taps through the adapter it
 * builds itself.
 */
package com.obdevo.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obdevo.app.R;

public class ExamTypeAct$$ViewBinder<T extends ExamTypeAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.recycler = null;
    }
}
