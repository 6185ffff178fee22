/*
 * Frame layout that shows a picture with a fixed pool of TagCardView overlays. init inflates the
 * base layout and then appends mMaxTagCardSize hidden cards after it, which is the child order
 * getTagCard relies on. A card's used flag lives in its view tag as a Boolean. makeTagCard with a
 * name and position marks a card used but keeps it invisible, and the URL form of setImage reveals
 * every used card once Glide delivers the drawable. Whether a shown card may be dragged, flipped
 * and clicked is read from mIsCanClickDragMode at the moment it is shown.
 */
package gg.calmevan.app.here.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.alrelio.app.base.app.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;

import gg.calmevan.app.here.R;

public class TagCardImageView extends FrameLayout{

    private ImageView mImageView;
    private FrameLayout mContainer;

    private boolean mIsCanClickDragMode = false; //是否可以支持拖动模式

    private int mMaxTagCardSize = 1;//最大允许的水印数


    /**
     * 设置是否可以点击拖动模式
     * 默认是 false
     * @param canClickDragMode
     */
    public void setCanClickDragMode(boolean canClickDragMode) {
        mIsCanClickDragMode = canClickDragMode;
    }

    public TagCardImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TagCardImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){

        LayoutInflater.from(context).inflate(R.layout.widget_tag_card_image_view, this);

        mImageView = (ImageView) findViewById(R.id.iv_image);
        mContainer = (FrameLayout) findViewById(R.id.fl_container);


        //准备 tag card view
        for (int i = 0;i < mMaxTagCardSize;i++) {
            TagCardView tmp = new TagCardView(context);
            tmp.setVisibility(INVISIBLE);

            //动态添加
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(tmp, lp);
        }
    }


    /**
     * The private helpers pair the tag flag with visibility: used means shown, and unused means
     * hidden with interaction off.
     */
    private void makeUsed (TagCardView tagCardView) {
        tagCardView.setTag(Boolean.valueOf(true));
        makeTagCard(tagCardView, true);
    }

    private void makeUnused (TagCardView tagCardView) {
        tagCardView.setTag(Boolean.valueOf(false));
        makeTagCard(tagCardView, false);
    }

    /**
     * 制定分配的 TagCard
     * @param index
     * @return
     */
    public boolean makeUsed (int index) {
        boolean result = false;

        TagCardView  tmp = getTagCard(index);
        if (tmp != null) {
            result = true;
            tmp.setTag(Boolean.valueOf(true));
            makeTagCard(tmp, true);
        }

        return result;
    }

    /**
     * 制定分配的 TagCard
     * @param index
     * @return
     */
    public boolean makeUnused (int index) {
        boolean result = false;

        TagCardView  tmp = getTagCard(index);
        if (tmp != null) {
            makeUsed(tmp);
            result = true;
            tmp.setTag(Boolean.valueOf(false));
            makeTagCard(tmp, false);

        }

        return result;
    }

    /**
     * 设置从所给 endIndex 开始的范围为使用状态, 其他都设置为未使用状态
     * @param endIndex 定义范围边界
     */
    public void makeUsedRange (int endIndex) {
        for (int i = 0; i < getMaxTagCardSize(); i++) {
            if (endIndex > i) {
                getTagCard(i).setTag(Boolean.valueOf(false));
                makeTagCard(i, false);
            } else {
                getTagCard(i).setTag(Boolean.valueOf(true));
                makeTagCard(i, true);
            }
        }
    }

    /**
     * A card whose tag was never set counts as unused; a tag that is not a Boolean fails the cast.
     */
    public boolean isUsed (TagCardView tagCardView) {
        if (tagCardView.getTag() == null) {
            return false;
        }
        return ((Boolean)(tagCardView.getTag())).booleanValue() ;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

    }

    public int getMaxTagCardSize() {
        return mMaxTagCardSize;
    }

    /**
     * 设置 最大水印量
     * TODO: 添加实现
     * @param maxTagCardSize
     */
    public void setMaxTagCardSize(int maxTagCardSize) {
        mMaxTagCardSize = maxTagCardSize;
        throw new UnsupportedOperationException("XXX: 添加实现");
    }

    @Nullable
    public TagCardView getTagCard (int index) {
        return ((TagCardView)(getChildAt(index + 1)));
    }

    /**
     * Marks the card used, then hides it again and sets its name, fractional position and side.
     * The card stays invisible until the URL setImage finishes or makeTagCard(index, true) shows
     * it. Returns false if the index has no card.
     */
    public boolean makeTagCard (int index, String name, @FloatRange(from = 0.0, to = 1.0)float x, @FloatRange(from = 0.0, to = 1.0)float y, int showDirection) {
        boolean result = false;

        TagCardView tmp = getTagCard(index);
        if (tmp != null) {
            makeUsed(tmp);
            tmp.setVisibility(INVISIBLE);
            tmp.setCanDragAndFlipAndClick(mIsCanClickDragMode);
            tmp.operateTagNamePosXYDirection(name, x, y, showDirection);
            result = true;
        }

        return result;
    }

    /**
     * Changes only visibility and interaction, not the used flag, so a used card hidden here is
     * shown again by the next URL image load.
     */
    public boolean makeTagCard (int index, boolean isShow) {
        boolean result = false;

        TagCardView tmp = getTagCard(index);
        if (tmp != null) {
            if (isShow) {
                tmp.setVisibility(VISIBLE);
                tmp.setCanDragAndFlipAndClick(mIsCanClickDragMode);
            } else {
                tmp.setVisibility(INVISIBLE);
                tmp.setCanDragAndFlipAndClick(false);
            }
            result = true;
        }

        return result;
    }

    private void makeTagCard(TagCardView tagCardView, boolean isShow) {
        if (tagCardView == null) {
            return;
        }

        if (isShow) {
            tagCardView.setVisibility(VISIBLE);
            tagCardView.setCanDragAndFlipAndClick(mIsCanClickDragMode);
        } else {
            tagCardView.setVisibility(INVISIBLE);
            tagCardView.setCanDragAndFlipAndClick(false);
        }
    }

    /**
     * Attaches a long-click listener to the card at index; returns false if there is none.
     */
    public boolean makeTagCard (int index, OnLongClickListener listener) {
        boolean result = false;

        TagCardView tmp = getTagCard(index);
        if (tmp != null) {
            tmp.setTagOnLongClickListener(listener);
            result = true;
        }

        return result;
    }

    /**
     * Loads with full disk caching and uses the same placeholder while loading and on failure.
     */
    public void setImage(String url) {
        //实现负载图片到 imageView

        GlideApp.with(getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholderimg)
                .error(R.drawable.placeholderimg)
                .into(new ImageViewTarget<Drawable>(mImageView) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        view.setImageDrawable(resource);
                        for (int i = 0; i < getMaxTagCardSize(); i++) {
                            if(isUsed(getTagCard(i)) == true) {
                                makeTagCard(i, true);
                            }
                        }
                    }
                });

    }

    /**
     * Sets the drawable directly and does not reveal used tag cards, unlike the URL variant.
     */
    public void setImage(Drawable drawable) {
        //实现负载图片到 imageView

        mImageView.setImageDrawable(drawable);

    }

    public ImageView getImageView() {
        return mImageView;
    }
}
