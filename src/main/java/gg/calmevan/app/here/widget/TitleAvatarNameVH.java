/*
 * A small holder that inflates the avatar and name title row into a given parent and crossfades it
 * with an optional bound view. setLinkageAlpha takes a single progress value and splits it at 0.5:
 * the lower half fades the bound view out while this row stays invisible, and the upper half hides
 * the bound view and fades this row in.
 */
package gg.calmevan.app.here.widget;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

public class TitleAvatarNameVH {

    public PublicHeadImageView mIvHeadImg;
    public PublicNameTextView mTvOwnerUserName;

    private View mContentView;
    @Nullable
    private View mBindView;

    private TitleAvatarNameVH(View view) {
        mContentView = view;
        mIvHeadImg = (PublicHeadImageView) view.findViewById(R.id.iv_head_img);
        mTvOwnerUserName = (PublicNameTextView) view.findViewById(R.id.tv_owner_user_name);
    }

    /**
     * 控制自己的透明度
     */
    private void setAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        mContentView.setAlpha(alpha);
    }

    /**
     * 设置一个绑定的View.即需要联动的View
     */
    public void setBindView(@Nullable View view) {
        mBindView = view;
    }

    /**
     * 设置联动：
     * <p>1、透明度 <= 0.5f 时，显示被绑定的View，其透明度由1f逐渐减小到0f，自己的View隐藏。
     * <p>2、透明度 > 0.5f 时，隐藏被绑定的View，自己的View透明度由0f逐渐增加到1f。
     */
    public void setLinkageAlpha(@FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        // Example: 0.25 shows the bound view at 1 - 0.5 = 0.5 alpha; 0.75 shows this row at (0.75
        // - 0.5) * 2 = 0.5. At exactly 0.5 the bound view is visible at alpha 0.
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

    public static TitleAvatarNameVH inflate(Context context, ViewGroup root) {
        // Inflating with attachToRoot false returns the row itself and still uses root for its
        // layout params, so it is added by hand and passed to the constructor.
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_title_avatar_name, root, false);
        root.addView(contentView);
        return new TitleAvatarNameVH(contentView);
    }
}
