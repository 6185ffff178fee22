/*
 * Connects UserInfoAct to its inflated layout. bind looks up seven views by resource id and stores
 * them in the activity's fields. It then gives five row layouts a debouncing click listener, and
 * each one forwards to the single onViewClick handler. unbind clears the seven view fields again,
 * but the click listeners stay on the views.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class UserInfoAct$$ViewBinder<T extends gg.calmevan.app.here.ui.myself.activity.UserInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each findRequiredView result must be consumed
    // before the next assignment overwrites it.
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field in that error. Every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    // castView converts the found view to the declared type of the target field, such as
    // SimpleTitleBar here.
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.mine_user_info_head_iv, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.mine_user_info_head_iv, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.mine_user_info_nick_name_tv, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.mine_user_info_nick_name_tv, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.mine_user_info_sex_tv, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.mine_user_info_sex_tv, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.mine_user_info_city_tv, "field 'userCity'");
    target.userCity = finder.castView(view, R.id.mine_user_info_city_tv, "field 'userCity'");
    view = finder.findRequiredView(source, R.id.mine_user_info_area_tv, "field 'userArea'");
    target.userArea = finder.castView(view, R.id.mine_user_info_area_tv, "field 'userArea'");
    view = finder.findRequiredView(source, R.id.tv_intro_content, "field 'tv_intro_content'");
    target.tv_intro_content = finder.castView(view, R.id.tv_intro_content, "field 'tv_intro_content'");
    // All five rows call the same handler, so onViewClick has to tell them apart by the id of the
    // view it receives.
    view = finder.findRequiredView(source, R.id.mine_user_info_head_layout, "method 'onViewClick'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // open two pickers or editor screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_user_info_nick_name_layout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_user_info_sex_layout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_user_info_location_layout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_user_info_intro_layout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled, so the target no longer holds these views after unbinding. The
    // click listeners set in bind are not removed.
    target.title_bar = null;
    target.userHead = null;
    target.nickName = null;
    target.userSex = null;
    target.userCity = null;
    target.userArea = null;
    target.tv_intro_content = null;
  }
}
