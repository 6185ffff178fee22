/*
 * Tracks paging progress as a current page number and a last-page flag, and leaves the page size
 * to subclasses. Construction and reset both start at page 0 with the flag cleared.
 */
package gg.calmevan.app.here.data.entity.base.assist;

public abstract class BasePageBO {

    private int mCurrentPage;

    private boolean mIsLastPage;

    public BasePageBO() {
        reset();
    }

    /**
     * Returns this, so a reset can be chained with another call.
     */
    public BasePageBO reset() {
        mIsLastPage = false;
        mCurrentPage = 0;
        return this;
    }

    /**
     * Pre-increments, so the first call after reset returns 1 and the second returns 2.
     */
    public int increment() {
        return ++mCurrentPage;
    }

    public boolean isLastPage() {
        return mIsLastPage;
    }

    public void setLastPage(boolean lastPage) {
        mIsLastPage = lastPage;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    public abstract int getPageSize();

}
