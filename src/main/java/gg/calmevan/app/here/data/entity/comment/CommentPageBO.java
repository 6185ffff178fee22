/*
 * Paging state for comments, with the page size fixed at 10.
 */
package gg.calmevan.app.here.data.entity.comment;

import gg.calmevan.app.here.data.entity.base.assist.BasePageBO;

public class CommentPageBO extends BasePageBO {

    @Override
    public int getPageSize() {
        return 10;
    }
}
