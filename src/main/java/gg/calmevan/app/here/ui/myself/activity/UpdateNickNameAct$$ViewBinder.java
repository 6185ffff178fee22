/*
 * Binds UpdateNickNameAct's title bar and nickname field by id and nulls both on unbind; no click
 * handlers are attached here. A missing id makes findRequiredView fail with the quoted field name.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class UpdateNickNameAct$$ViewBinder<T extends UpdateNickNameAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    // The layout id is et_nick_name while the field is et_nickName, so renaming either side means
    // updating this pair.
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'et_nickName'");
    target.et_nickName = finder.castView(view, R.id.et_nick_name, "field 'et_nickName'");
  }

  @Override
  public void unbind(T target) {
    target.title_bar = null;
    target.et_nickName = null;
  }
}
