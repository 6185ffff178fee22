/*
 * Connects the description fragment to its inflated layout. bind looks up four views by id and
 * casts them into the fragment's fields. It also sends clicks on three other views to the
 * fragment's single onViewClicked handler. unbind sets the four fields back to null.
 * findRequiredView fails when an id is absent, so the layout must contain all seven ids.
 */
package gg.calmevan.app.here.ui.publish.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

public class WholeHouseDescriptionFragment$$ViewBinder<T extends WholeHouseDescriptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.et_add_article_title, "field 'mEtAddArticleTitle'");
    target.mEtAddArticleTitle = finder.castView(view, R.id.et_add_article_title, "field 'mEtAddArticleTitle'");
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'mTvTags'");
    target.mTvTags = finder.castView(view, R.id.tv_tags, "field 'mTvTags'");
    view = finder.findRequiredView(source, R.id.et_add_article_content, "field 'mEtAddArticleContent'");
    target.mEtAddArticleContent = finder.castView(view, R.id.et_add_article_content, "field 'mEtAddArticleContent'");
    // The three click targets share one handler, which tells them apart by the clicked view's id.
    // The debouncing listener keeps a rapid double tap from running the handler twice.
    view = finder.findRequiredView(source, R.id.iv_click_add_image, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_click_add_tag, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_article_content_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mIvImage = null;
    target.mEtAddArticleTitle = null;
    target.mTvTags = null;
    target.mEtAddArticleContent = null;
  }
}
