/*
 * Connects the fragment's layout views to its fields. bind looks up each required view in the
 * source by resource id, casts it into the matching field, and sends clicks on the two text views
 * to the target's single onClick. unbind clears the same four fields.
 */
package com.obdevo.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdevo.app.R;

public class Online_VideoFragment$$ViewBinder<T extends Online_VideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the description string when the id is absent, so a layout
        // lacking any of these views fails at bind time.
        target.mRvOnlineVideo = finder.castView(finder.findRequiredView(source, R.id.rv_online_video, "field 'mRvOnlineVideo'"), R.id.rv_online_video, "field 'mRvOnlineVideo'");
        view = finder.findRequiredView(source, R.id.tv_allDown, "field 'mTvAllDown' and method 'onClick'");
        target.mTvAllDown = finder.castView(view, R.id.tv_allDown, "field 'mTvAllDown'");
        // The debouncing listener drops rapid repeat taps. Both text views share one onClick,
        // which must tell them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_allDelete, "field 'mTvAllDelete' and method 'onClick'");
        target.mTvAllDelete = finder.castView(view, R.id.tv_allDelete, "field 'mTvAllDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mLlBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'"), R.id.ll_bottom, "field 'mLlBottom'");
    }

    @Override public void unbind(T target) {
        // Nulls each field set in bind, so the fragment stops referencing these views; the click
        // listeners stay on the views themselves.
        target.mRvOnlineVideo = null;
        target.mTvAllDown = null;
        target.mTvAllDelete = null;
        target.mLlBottom = null;
    }
}
