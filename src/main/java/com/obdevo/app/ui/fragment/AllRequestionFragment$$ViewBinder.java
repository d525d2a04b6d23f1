/*
 * Connects AllRequestionFragment to its inflated views. bind looks up the list, the refresh layout
 * and the search box by id and stores them in the fragment's fields. It then sends clicks on the
 * search text, the search icon and the clear icon to onViewClicked. findRequiredView fails at once
 * if an id is missing from the layout, so a layout change shows up at bind time. unbind nulls only
 * the three fields; the click listeners stay on the views.
 */
package com.obdevo.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obdevo.app.R;

public class AllRequestionFragment$$ViewBinder<T extends com.obdevo.app.ui.fragment.AllRequestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerMyQuestion, "field 'recyclerMyQuestion'");
    target.recyclerMyQuestion = finder.castView(view, R.id.recyclerMyQuestion, "field 'recyclerMyQuestion'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.edSerch, "field 'edSerch'");
    target.edSerch = finder.castView(view, R.id.edSerch, "field 'edSerch'");
    view = finder.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imgSearch, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imgCance, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerMyQuestion = null;
    target.smartRefresh = null;
    target.edSerch = null;
  }
}
