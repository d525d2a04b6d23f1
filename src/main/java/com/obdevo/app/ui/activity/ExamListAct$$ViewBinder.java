/*
 * Wires the views of ExamListAct's layout into its bound fields and sends clicks on the back image
 * and on the exam-direction text to its onViewClicked. bind looks up each required view in the
 * given source, casts it to the field's type and stores it on the target. unbind clears the same
 * seven fields so the activity stops holding the views. bind must run after the content view is
 * set, because findRequiredView throws when an id is missing from the layout.
 */
package com.obdevo.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.app.R;

public class ExamListAct$$ViewBinder<T extends ExamListAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the exception raised when this id is absent
        // from the layout.
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
        // A debouncing listener ignores further taps until the current click has been dispatched,
        // so a quick double tap finishes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_city, "field 'tvTitleCity'");
        target.tvTitleCity = finder.castView(view, R.id.tv_title_city, "field 'tvTitleCity'");
        view = finder.findRequiredView(source, R.id.img_title_examType, "field 'imgTitleExamType'");
        target.imgTitleExamType = finder.castView(view, R.id.img_title_examType, "field 'imgTitleExamType'");
        view = finder.findRequiredView(source, R.id.tv_title_examType, "field 'tvTitleExamType'");
        target.tvTitleExamType = finder.castView(view, R.id.tv_title_examType, "field 'tvTitleExamType'");
        // The listener is attached even though ExamListAct hides this view right after binding; a
        // GONE view receives no taps.
        view = finder.findRequiredView(source, R.id.tv_title_examDir, "field 'tvTitleExamDir' and method 'onViewClicked'");
        target.tvTitleExamDir = finder.castView(view, R.id.tv_title_examDir, "field 'tvTitleExamDir'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_title_Type, "field 'llTitleType'");
        target.llTitleType = finder.castView(view, R.id.ll_title_Type, "field 'llTitleType'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.recycler = null;
        target.imgBack = null;
        target.tvTitleCity = null;
        target.imgTitleExamType = null;
        target.tvTitleExamType = null;
        target.tvTitleExamDir = null;
        target.llTitleType = null;
    }
}
