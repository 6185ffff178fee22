package gg.calmevan.app.here.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A user's name. After init, a tap opens that user's home page.
 */
public class PublicNameTextView extends AppCompatTextView {

    public PublicNameTextView(Context context) {
        super(context);
    }

    public PublicNameTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PublicNameTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null user id leaves the name without a click action.
     */
    public void init(Context context, @Nullable String userId) {
        setOnClickListener(PublicHeadImageView.createOpenUserListener(context, userId));
    }
}
