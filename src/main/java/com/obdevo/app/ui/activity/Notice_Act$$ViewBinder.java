/*
 * Connects Notice_Act's fields to the views of its layout and routes two of those views to its
 * click handler. bind finds each view by id in source, casts it into the target's field, and gives
 * the back icon and the exam-direction text a listener that calls target.onViewClicked. unbind
 * sets the same seven fields back to null. findRequiredView throws when an id is absent, so the
 * layout must hold all seven.
 */
package com.obdevo.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.app.R;

public class Notice_Act$$ViewBinder<T extends com.obdevo.app.ui.activity.Notice_Act> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    // The listener is attached right after its own lookup because view is reused and overwritten
    // by the next findRequiredView. DebouncingOnClickListener lets rapid repeated taps reach
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_city, "field 'tvTitleCity'");
    target.tvTitleCity = finder.castView(view, R.id.tv_title_city, "field 'tvTitleCity'");
    view = finder.findRequiredView(source, R.id.img_title_examType, "field 'imgTitleExamType'");
    target.imgTitleExamType = finder.castView(view, R.id.img_title_examType, "field 'imgTitleExamType'");
    view = finder.findRequiredView(source, R.id.tv_title_examType, "field 'tvTitleExamType'");
    target.tvTitleExamType = finder.castView(view, R.id.tv_title_examType, "field 'tvTitleExamType'");
    view = finder.findRequiredView(source, R.id.tv_title_examDir, "field 'tvTitleExamDir' and method 'onViewClicked'");
    target.tvTitleExamDir = finder.castView(view, R.id.tv_title_examDir, "field 'tvTitleExamDir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title_Type, "field 'llTitleType'");
    target.llTitleType = finder.castView(view, R.id.ll_title_Type, "field 'llTitleType'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.recycler = null;
    target.imgBack = null;
    target.tvTitleCity = null;
    target.imgTitleExamType = null;
    target.tvTitleExamType = null;
    target.tvTitleExamDir = null;
    target.llTitleType = null;
  }
}
