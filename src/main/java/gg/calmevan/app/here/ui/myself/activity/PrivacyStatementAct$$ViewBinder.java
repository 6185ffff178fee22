/*
 * Connects PrivacyStatementAct's webView and iv_back fields to the views with the same ids,
 * throwing through findRequiredView if either id is absent from the layout, and sets both fields
 * back to null on unbind.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class PrivacyStatementAct$$ViewBinder<T extends PrivacyStatementAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.iv_back = null;
  }
}
