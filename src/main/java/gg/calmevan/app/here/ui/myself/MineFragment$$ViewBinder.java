/*
 * Connects MineFragment to the views of its layout. Each id is looked up with findRequiredView,
 * which fails with the given description when the view is missing. Eight display views are cast to
 * their types and stored in the fragment's fields. The head image and ten clickable layouts each
 * get a DebouncingOnClickListener that forwards the tapped view to onViewClick. Everything happens
 * in one pass in bind, so the fields and listeners are ready together, and unbind later sets the
 * stored fields back to null.
 */
package gg.calmevan.app.here.ui.myself;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each id is fetched, then cast or given a listener,
    // before the next id overwrites it.
    View view;
    // The head image is both a stored field and a click target, so one lookup serves the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.mine_head_img, "field 'mine_head_img' and method 'onViewClick'");
    target.mine_head_img = finder.<ImageView>castView(view, R.id.mine_head_img, "field 'mine_head_img'");
    // A debounced listener ignores a click that comes before the previous one has been handled on
    // the main thread, so a quick double tap does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners forward to the same method, which picks its branch from the id of the view
        // passed in.
        target.onViewClick(p0);
      }
    });
    // These seven views only display data: they are cast and stored, with no listener.
    view = finder.findRequiredView(source, R.id.mine_name, "field 'mine_name'");
    target.mine_name = finder.<TextView>castView(view, R.id.mine_name, "field 'mine_name'");
    view = finder.findRequiredView(source, R.id.mine_sex_img, "field 'mine_sex_img'");
    target.mine_sex_img = finder.<ImageView>castView(view, R.id.mine_sex_img, "field 'mine_sex_img'");
    view = finder.findRequiredView(source, R.id.mine_city, "field 'mine_city'");
    target.mine_city = finder.<TextView>castView(view, R.id.mine_city, "field 'mine_city'");
    view = finder.findRequiredView(source, R.id.mine_signature, "field 'mine_signature'");
    target.mine_signature = finder.<TextView>castView(view, R.id.mine_signature, "field 'mine_signature'");
    view = finder.findRequiredView(source, R.id.mine_Topic_num, "field 'mine_Topic_num'");
    target.mine_Topic_num = finder.<TextView>castView(view, R.id.mine_Topic_num, "field 'mine_Topic_num'");
    view = finder.findRequiredView(source, R.id.mine_LookMap_num, "field 'mine_LookMap_num'");
    target.mine_LookMap_num = finder.<TextView>castView(view, R.id.mine_LookMap_num, "field 'mine_LookMap_num'");
    view = finder.findRequiredView(source, R.id.mine_TheWholeHouse_num, "field 'mine_TheWholeHouse_num'");
    target.mine_TheWholeHouse_num = finder.<TextView>castView(view, R.id.mine_TheWholeHouse_num, "field 'mine_TheWholeHouse_num'");
    // The clickable layouts are not stored in any field; they are looked up only to attach a
    // listener, and the description names just the method.
    view = finder.findRequiredView(source, R.id.mine_Topic_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_LookMap_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_TheWholeHouse_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_message_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_favorites_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_follow_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_fans_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_help_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_setting_layout_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This id shares onViewClick's head-image branch, so tapping it also opens the profile page.
    view = finder.findRequiredView(source, R.id.mine_setting_head_click, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the eight stored fields are reset here; the click listeners set in bind are left on the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mine_head_img = null;
    target.mine_name = null;
    target.mine_sex_img = null;
    target.mine_city = null;
    target.mine_signature = null;
    target.mine_Topic_num = null;
    target.mine_LookMap_num = null;
    target.mine_TheWholeHouse_num = null;
  }
}
