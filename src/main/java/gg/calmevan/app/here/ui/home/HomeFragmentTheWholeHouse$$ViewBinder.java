/*
 * Connects HomeFragmentTheWholeHouse's refresh layout and list fields to views found by id in
 * source, and clears them on unbind. It uses the same two ids as the look-map binder, because both
 * fragments inflate home_fragment_all.
 */
package gg.calmevan.app.here.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class HomeFragmentTheWholeHouse$$ViewBinder<T extends HomeFragmentTheWholeHouse> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is missing; castView then
        // checks the type.
        View view = (View) finder.findRequiredView(source, R.id.home_fra_all_refreshLayout, "field 'theWholeHouse_fra_refreshLayout'");
        target.theWholeHouse_fra_refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.home_fra_all_refreshLayout, "field 'theWholeHouse_fra_refreshLayout'");
        View view2 = (View) finder.findRequiredView(source, R.id.fragment_all_list, "field 'fragment_all_list'");
        target.fragment_all_list = (RecyclerView) finder.castView(view2, R.id.fragment_all_list, "field 'fragment_all_list'");
    }

    @Override
    public void unbind(T target) {
        target.theWholeHouse_fra_refreshLayout = null;
        target.fragment_all_list = null;
    }
}
