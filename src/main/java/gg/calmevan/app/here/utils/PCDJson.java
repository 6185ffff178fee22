package gg.calmevan.app.here.utils;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One province, city or district: its name, shown on the picker wheel, and its area code.
 */
public class PCDJson implements IPickerViewData {
    private final String mName;
    private final String mCode;

    public PCDJson(String name, String code) {
        mName = name;
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String getPickerViewText() {
        return mName;
    }
}
