/*
 * Ties the comments adapter base to CommentVO rows and CommentListItemVH holders without adding
 * behavior. Both constructors pass the nullable click callback, foot type, head title and optional
 * top-space flag to the base.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.support.annotation.Nullable;

import gg.calmevan.app.here.widget.CommentListItemVH;

public class CommentsImplRVAdapter extends CommentsRVAdapter<CommentVO, CommentListItemVH> {

    public CommentsImplRVAdapter(@Nullable CommentClickedCallback callback, FootType footType, String headTitle) {
        super(callback, footType, headTitle);
    }

    public CommentsImplRVAdapter(@Nullable CommentsRVAdapter.CommentClickedCallback callback, FootType footType, String headTitle, boolean isHaveTopSpace) {
        super(callback, footType,headTitle, isHaveTopSpace);
    }
}
