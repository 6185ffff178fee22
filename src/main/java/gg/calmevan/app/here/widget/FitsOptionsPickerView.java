/*
 * Builds an OptionsPickerView through the superclass and then logs, at error level with Timber,
 * the parent and the grandparent of its content container.
 */
package gg.calmevan.app.here.widget;

import com.bigkoo.pickerview.OptionsPickerView;

import timber.log.Timber;

public class FitsOptionsPickerView<T extends OptionsPickerView> extends OptionsPickerView<T> {

    public FitsOptionsPickerView(OptionsPickerView.Builder builder) {
        super(builder);
        // Relies on contentContainer already having a parent once super(builder) has returned.
        Timber.e("FitsOptionsPickerView contentContainer parent : %s"
                + "\nFitsOptionsPickerView contentContainer parent.parent : %s",
                contentContainer.getParent(), contentContainer.getParent().getParent());
    }

}
