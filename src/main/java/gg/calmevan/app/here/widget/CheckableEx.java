/*
 * Interface for something that can check all items, check one item by id, and return the checked
 * ids.
 */
package gg.calmevan.app.here.widget;

import java.util.List;

public interface CheckableEx<ID> {
    void checkAll();
    void checkSingle(ID id);
    List<ID> getChecked();
}
