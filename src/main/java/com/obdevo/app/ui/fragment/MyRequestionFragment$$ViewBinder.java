/*
 * Connects MyRequestionFragment's view fields to the views in its layout and removes those links
 * again. bind looks up each of six ids in the source view, casts the view to the field's type and
 * stores it in the fragment. tvSearch also gets a click listener that calls the fragment's
 * onViewClicked. unbind sets the same six fields back to null, so the fragment must not touch them
 * after its view is destroyed.
 */
package com.obdevo.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obdevo.app.R;

public class MyRequestionFragment$$ViewBinder<T extends MyRequestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, so a
    // renamed id shows up as soon as the view is bound.
    view = finder.findRequiredView(source, R.id.recyclerMyQuestion, "field 'recyclerMyQuestion'");
    target.recyclerMyQuestion = finder.castView(view, R.id.recyclerMyQuestion, "field 'recyclerMyQuestion'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.imgSearch, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.imgSearch, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.edSerch, "field 'edSerch'");
    target.edSerch = finder.castView(view, R.id.edSerch, "field 'edSerch'");
    view = finder.findRequiredView(source, R.id.imgCance, "field 'imgCance'");
    target.imgCance = finder.castView(view, R.id.imgCance, "field 'imgCance'");
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    // The debouncing listener drops a second tap that arrives in quick succession, so one tap on
    // tvSearch sends one question request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in onDestroyView; after this, any field access from a late
    // callback would meet null.
    target.recyclerMyQuestion = null;
    target.smartRefresh = null;
    target.imgSearch = null;
    target.edSerch = null;
    target.imgCance = null;
    target.tvSearch = null;
  }
}
