// Replaces Android-PickerView's OptionsPickerView (no registry serves that library): up to three
// linked wheels (the second lists the options under the first's choice, the third those under the
// second's) below a bar with cancel, title and confirm; confirm hands the three indexes to the
// listener. Shown over the activity's content.
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int textColorCenter;
        private int contentTextSize;
        private int option1, option2, option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * The divider type is ignored in this stub, unlike Android-PickerView, which draws the
         * wheels' divider lines in the style given.
         */
        public Builder setDividerType(WheelView.DividerType dividerType) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            this.contentTextSize = sizeSp;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        /**
         * The flag is ignored in this stub, so the picker always shows over the activity's
         * content, unlike Android-PickerView, which shows it in a dialog when the flag is true.
         */
        public Builder isDialog(boolean dialog) {
            return this;
        }
    }

    private final Builder mBuilder;
    private final FrameLayout mRootView;
    /** The bar and wheels; its parent is the dimmed full-screen root. */
    protected ViewGroup contentContainer;
    private final WheelView[] mWheels = new WheelView[3];
    private List<T> mOptions1 = Collections.emptyList();
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        mRootView = new FrameLayout(context);
        mRootView.setBackgroundColor(0x60000000);
        mRootView.setClickable(true);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true); // taps on the picker itself do not reach the root
        contentContainer = content;
        mRootView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * density);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = barText(context, "取消", Color.GRAY);
        TextView title = barText(context, builder.title == null ? "" : builder.title, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        final TextView confirm = barText(context, "确定", Color.parseColor("#2196F3"));
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        content.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.listener != null) {
                    mBuilder.listener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), confirm);
                }
                dismiss();
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        wheels.setPadding(pad, 0, pad, pad);
        for (int i = 0; i < 3; i++) {
            mWheels[i] = new WheelView(context);
            // In this stub the centre text colour and content text size take effect only on
            // Android 10 and later (see WheelView.setLook), unlike Android-PickerView, which
            // applies them on every version.
            mWheels[i].setLook(builder.textColorCenter, builder.contentTextSize);
            wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheels);
        mWheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel2(0, 0);
            }
        });
        mWheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel3(0);
            }
        });
    }

    private static TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        return view;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1 == null ? Collections.<T>emptyList() : options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mWheels[0].setItems(texts(mOptions1), mBuilder.option1);
        fillWheel2(mBuilder.option2, mBuilder.option3);
    }

    private void fillWheel2(int selected2, int selected3) {
        int o1 = mWheels[0].getValue();
        List<T> items = mOptions2 != null && o1 < mOptions2.size() ? mOptions2.get(o1) : null;
        mWheels[1].setItems(texts(items), selected2);
        fillWheel3(selected3);
    }

    private void fillWheel3(int selected3) {
        int o1 = mWheels[0].getValue();
        int o2 = mWheels[1].getValue();
        List<T> items = null;
        if (mOptions3 != null && o1 < mOptions3.size() && mOptions3.get(o1) != null && o2 < mOptions3.get(o1).size()) {
            items = mOptions3.get(o1).get(o2);
        }
        mWheels[2].setItems(texts(items), selected3);
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) mBuilder.context).findViewById(android.R.id.content);
        decor.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isShowing() {
        return mRootView.getParent() != null;
    }

    private void dismiss() {
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }
}
