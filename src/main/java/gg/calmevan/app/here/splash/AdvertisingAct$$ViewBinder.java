/*
 * Binds the advertising screen's image and skip text views by id into the target's fields and
 * nulls them again on unbind. findRequiredView throws when a view is missing from the layout,
 * naming the field in its message.
 */
package gg.calmevan.app.here.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class AdvertisingAct$$ViewBinder<T extends gg.calmevan.app.here.splash.AdvertisingAct>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.iv_advertising = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_advertising, "field 'iv_advertising'"), R.id.iv_advertising, "field 'iv_advertising'"));
    target.skip_btn = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.skip_btn, "field 'skip_btn'"), R.id.skip_btn, "field 'skip_btn'"));
  }

  @Override
  public void unbind(T target)
  {
    target.iv_advertising = null;
    target.skip_btn = null;
  }
}
