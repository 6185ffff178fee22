// Replaces Android-PickerView's IPickerViewData (no registry serves that library): an option that
// names the text the picker shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
