/*
 * Connects each view field of SchoolRecordFragment to the view with its id inside source, and
 * clears those fields again. bind must run before the fragment reads any of the fields. unbind
 * drops the references once the views are gone.
 */
package com.obdevo.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdevo.app.R;

public class SchoolRecordFragment$$ViewBinder<T extends SchoolRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so a layout without this id stops binding here rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.tvVideoStudyCnt, "field 'tvVideoStudyCnt'");
        // castView converts the found view to the type of the target field.
        target.tvVideoStudyCnt = finder.castView(view, R.id.tvVideoStudyCnt, "field 'tvVideoStudyCnt'");
        view = finder.findRequiredView(source, R.id.tvVideototalCnt, "field 'tvVideototalCnt'");
        target.tvVideototalCnt = finder.castView(view, R.id.tvVideototalCnt, "field 'tvVideototalCnt'");
        view = finder.findRequiredView(source, R.id.tvVideoPrecent, "field 'tvVideoPrecent'");
        target.tvVideoPrecent = finder.castView(view, R.id.tvVideoPrecent, "field 'tvVideoPrecent'");
        view = finder.findRequiredView(source, R.id.tvTextStudyCnt, "field 'tvTextStudyCnt'");
        target.tvTextStudyCnt = finder.castView(view, R.id.tvTextStudyCnt, "field 'tvTextStudyCnt'");
        view = finder.findRequiredView(source, R.id.tvTextTotalCnt, "field 'tvTextTotalCnt'");
        target.tvTextTotalCnt = finder.castView(view, R.id.tvTextTotalCnt, "field 'tvTextTotalCnt'");
        view = finder.findRequiredView(source, R.id.tvTextPrecent, "field 'tvTextPrecent'");
        target.tvTextPrecent = finder.castView(view, R.id.tvTextPrecent, "field 'tvTextPrecent'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        // The layout id tv_tips goes into the field named tips; the id and field names differ only
        // here.
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.tv_tips, "field 'tips'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same eight fields that bind set, so the fragment holds no view after its view
        // is destroyed.
        target.tvVideoStudyCnt = null;
        target.tvVideototalCnt = null;
        target.tvVideoPrecent = null;
        target.tvTextStudyCnt = null;
        target.tvTextTotalCnt = null;
        target.tvTextPrecent = null;
        target.recycler = null;
        target.tips = null;
    }
}
