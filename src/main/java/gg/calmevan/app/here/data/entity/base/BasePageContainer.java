package gg.calmevan.app.here.data.entity.base;

import java.util.List;

/**
 * One page of a paged list (comments, discussions).
 */
public class BasePageContainer<T> {
    private List<T> content;
    /** number of items on all pages */
    private int totalElements;
    /** true on the last page */
    private boolean last;

    public List<T> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public boolean isLast() {
        return last;
    }
}
