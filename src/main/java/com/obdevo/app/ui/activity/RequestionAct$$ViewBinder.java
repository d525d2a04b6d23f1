/*
 * Binds the views of a RequestionAct layout to its fields and wires its clicks, following
 * ButterKnife's ViewBinder contract. bind looks up each view by id in source and casts it into the
 * matching target field. For the send text and the back image it also attaches a listener that
 * forwards to onViewClicked. unbind nulls the same seven fields so the target stops holding those
 * views.
 */
package com.obdevo.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obdevo.app.R;
import com.zhy.autolayout.AutoLinearLayout;

public class RequestionAct$$ViewBinder<T extends RequestionAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the field in the given description, if the id is not in the
    // layout, so every id bound here must exist there.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.img_open_icon, "field 'imgOpenIcon'");
    target.imgOpenIcon = finder.castView(view, R.id.img_open_icon, "field 'imgOpenIcon'");
    view = finder.findRequiredView(source, R.id.edit_message, "field 'editMessage'");
    target.editMessage = finder.castView(view, R.id.edit_message, "field 'editMessage'");
    view = finder.findRequiredView(source, R.id.tv_sendMsg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = finder.castView(view, R.id.tv_sendMsg, "field 'tvSendMsg'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap on send calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send, "field 'llSend'");
    target.llSend = finder.castView(view, R.id.ll_send, "field 'llSend'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is reset here, so after unbind the activity must not touch these
    // views.
    target.recycler = null;
    target.imgOpenIcon = null;
    target.editMessage = null;
    target.tvSendMsg = null;
    target.llSend = null;
    target.refresh = null;
    target.imgBack = null;
  }
}
