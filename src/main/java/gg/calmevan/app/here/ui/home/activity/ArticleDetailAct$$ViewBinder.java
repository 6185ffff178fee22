/*
 * Connects the article screen's title bar and web view to their fields. bind looks each one up by
 * id through the finder, which fails when a view is absent, and casts it into the target field.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class ArticleDetailAct$$ViewBinder<T extends ArticleDetailAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.article_detail_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.article_detail_webview, "field 'webView'");
  }

  /**
   * Clears both fields so the activity no longer holds its views once binding ends.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.webView = null;
  }
}
