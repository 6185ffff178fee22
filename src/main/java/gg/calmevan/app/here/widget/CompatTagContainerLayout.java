/*
 * Subclasses TagContainerLayout so that the tag click listener can be read back.
 * setOnTagClickListener still registers the listener with the superclass and also keeps its own
 * copy, which getOnTagClickListener returns. That copy is null until a listener is set. The
 * constructors only pass their arguments through.
 */
package gg.calmevan.app.here.widget;

import android.content.Context;
import android.util.AttributeSet;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

/**
 * 兼容 TagContainerLayout 调用了 setOnTagClickListener 方法后，就无法提供 OnTagClickListener
 * 的兼容类
 */

public class CompatTagContainerLayout extends TagContainerLayout {

    /**
     * Public, so it can be written directly. Writing it that way does not register the listener
     * with the superclass.
     */
    public TagView.OnTagClickListener mOnTagClickListener;

    public CompatTagContainerLayout(Context context) {
        super(context);
    }

    public CompatTagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatTagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        super.setOnTagClickListener(listener);
        mOnTagClickListener = listener;
    }

    public TagView.OnTagClickListener getOnTagClickListener() {
        return mOnTagClickListener;
    }
}
