package gg.calmevan.app.here.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import gg.calmevan.app.here.ui.myself.activity.OtherHomeAct2;

/**
 * A user's avatar. After init, a tap opens that user's home page.
 */
public class PublicHeadImageView extends AppCompatImageView {

    public PublicHeadImageView(Context context) {
        super(context);
    }

    public PublicHeadImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PublicHeadImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null user id leaves the avatar without a click action.
     */
    public void init(Context context, @Nullable String userId) {
        setOnClickListener(createOpenUserListener(context, userId));
    }

    /**
     * Opens OtherHomeAct2 with the user id under the "userId" extra, as the other screens do.
     */
    @Nullable
    static View.OnClickListener createOpenUserListener(final Context context, @Nullable final String userId) {
        if (userId == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().setClass(context, OtherHomeAct2.class).putExtra("userId", userId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        };
    }
}
