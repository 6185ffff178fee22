/*
 * A holder for the title row with content and reply count text, inflated into a given parent and
 * crossfaded with an optional bound view. setLinkageAlpha splits a 0 to 1 progress value at 0.5,
 * fading the bound view out below it and this row in above it.
 */
package gg.calmevan.app.here.widget;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gg.calmevan.app.here.R;

public class TitleContentReplyCountVH {

    public TextView mTvContent;
    public TextView mTvReplyCount;

    private View mContentView;
    @Nullable
    private View mBindView;

    private TitleContentReplyCountVH(View view) {
        mContentView = view;
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvReplyCount = (TextView) view.findViewById(R.id.tv_reply_count);
    }

    private void setAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        mContentView.setAlpha(alpha);
    }

    public void setBindView(@Nullable View view) {
        mBindView = view;
    }

    public void setLinkageAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        // Example: 0.2 gives the bound view alpha 0.6 and hides this row; 0.9 hides the bound view
        // and gives this row alpha 0.8.
        if (alpha <= 0.5f) {
            if (mBindView != null) {
                mBindView.setVisibility(View.VISIBLE);
                mBindView.setAlpha(1 - alpha * 2);
            }
            mContentView.setVisibility(View.INVISIBLE);
        } else {
            if (mBindView != null) {
                mBindView.setVisibility(View.INVISIBLE);
            }
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setAlpha((alpha - 0.5f) * 2);
        }
    }

    public static TitleContentReplyCountVH inflate(Context context, ViewGroup root) {
        // attachToRoot is false so the inflated row, not root, comes back; it is then added to
        // root by hand.
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_title_content_reply_count, root, false);
        root.addView(contentView);
        return new TitleContentReplyCountVH(contentView);
    }
}
