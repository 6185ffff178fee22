/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout, caching its child
 * views, then styling them from XML attributes; public setters and getters change the same cached
 * views later. The status bar height is read once at construction and becomes the top padding of
 * the root layout when translucent mode is on. Each side area shows either an image or a TextView
 * that is created only when text mode is asked for. In text mode, setLeftTextMode(true) or
 * setRightTextMode(true) creates the TextView, and setLeftText or setRightText attaches it on
 * first use.
 */
package cn.alrelio.app.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Dimension;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alrelio.app.common.R;
import cn.alrelio.app.common.utils.DensityUtils;

import timber.log.Timber;

/**
 * 综合性的自定义标题栏
 *
 */
public class SimpleTitleBar extends RelativeLayout {

    private RelativeLayout rootLayout; // 根布局
    private RelativeLayout contentLayout; // 主体布局
    private RelativeLayout leftLayout; // 左侧布局
    private ImageView leftImage; // 左侧图片
    private LinearLayout rightLayout; // 右侧布局
    private ImageView rightImage; // 右侧图片
    private View bottomLine; // 底部分割线
    private TextView titleView; // 标题
    private TextView leftText; // 左侧文字
    private TextView rightText; // 右侧文字

    private int statusBarHeight;

    private RelativeLayout mRlTitleContent;
    private LinearLayout mLlCustomTitleContent;


    public SimpleTitleBar(Context context) {
        this(context, null);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getStatusBarHeight returns -1 when the lookup fails; clamping to 0 keeps that value from
        // ever becoming a negative top padding.
        statusBarHeight = Math.max(0, getStatusBarHeight(context));
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below can find them; it must run before they do.
        LayoutInflater.from(context).inflate(R.layout.simple_title_bar, this);

        leftLayout = findViewById(R.id.left_layout);
        leftImage = findViewById(R.id.left_image);
        rightLayout = findViewById(R.id.right_layout);
        rightImage = findViewById(R.id.right_image);
        bottomLine = findViewById(R.id.view_bottom_line);
        titleView = findViewById(R.id.title);
        rootLayout = findViewById(R.id.root);
        contentLayout = findViewById(R.id.content);
        mRlTitleContent = findViewById(R.id.rl_title_content);
        mLlCustomTitleContent = findViewById(R.id.ll_custom_title_content);
        // Styling runs last because it writes to the views cached just above.
        setStyle(context, attrs);
    }

    /**
     * 初始化样式
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private void setStyle(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so no styling is applied and the
        // layout's own defaults stay.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SimpleTitleBar);
            // 标题
            String titleStr = a
                    .getString(R.styleable.SimpleTitleBar_simpleTitleBar_title);
            titleView.setText(titleStr);
            // 标题文字颜色
            int titleColor = a.getColor(
                    R.styleable.SimpleTitleBar_simpleTitleBar_title_color,
                    Color.BLACK);
            titleView.setTextColor(titleColor);
            // 透明状态栏模式
            boolean isTranslucentBar = a.getBoolean(R.styleable.SimpleTitleBar_simpleTitleBar_translucentBarMode, false);
            // Only applies top padding; the status bar itself is not changed here.
            setTranslucentBarMode(isTranslucentBar);

            //------ 左侧布局模式设置 ------
            boolean isLeftTextMode = a.getBoolean(R.styleable.SimpleTitleBar_simpleTitleBar_leftIsText, false);
            // With leftIsText the TextView is built, filled and attached here, so
            // setLeftTextMode(true) below finds it non-null and only hides the image;
            // setTextSize(16) is in sp.
            if (isLeftTextMode) {
                String leftTextStr = a.getString(R.styleable.SimpleTitleBar_simpleTitleBar_left_text);
                int leftTextColor = a.getColor(R.styleable.SimpleTitleBar_simpleTitleBar_left_text_color, Color.BLACK);
                leftText = new TextView(getContext());
                leftText.setText(leftTextStr);
                leftText.setTextColor(leftTextColor);
                leftText.setTextSize(16);
                leftLayout.addView(leftText);

                setLeftTextMode(true);
            } else {
                // In image mode a missing drawable attribute leaves the layout's default image in
                // place.
                Drawable lDrawable = a.getDrawable(R.styleable.SimpleTitleBar_simpleTitleBar_left_image);
                if (lDrawable != null) {
                    leftImage.setImageDrawable(lDrawable);
                }
            }
            //------ 右侧布局模式设置 ------
            boolean isRightTextMode = a.getBoolean(R.styleable.SimpleTitleBar_simpleTitleBar_rightIsText, false);
            if (isRightTextMode) {
                String rightTextStr = a.getString(R.styleable.SimpleTitleBar_simpleTitleBar_right_text);
                int rightTextColor = a.getColor(R.styleable.SimpleTitleBar_simpleTitleBar_right_text_color, Color.BLACK);
                rightText = new TextView(getContext());
                rightText.setText(rightTextStr);
                rightText.setTextColor(rightTextColor);
                rightText.setTextSize(16);
                // Inserted at index 1, after the first child already in the right layout, not
                // appended at the end; setRightText uses the same index.
                rightLayout.addView(rightText, 1);

                setRightTextMode(true);
            } else {
                Drawable rDrawable = a.getDrawable(R.styleable.SimpleTitleBar_simpleTitleBar_right_image);
                if (rDrawable != null) {
                    rightImage.setImageDrawable(rDrawable);
                }
            }

            //------ 整体背景色 ------
            Drawable bgDrawable = a.getDrawable(R.styleable.SimpleTitleBar_simpleTitleBar_background);
            if (bgDrawable != null) {
                // The same drawable goes to both the content and the root layout, so the status
                // bar padding area matches the bar.
                contentLayout.setBackgroundDrawable(bgDrawable);
                rootLayout.setBackgroundDrawable(bgDrawable);
            }
            //----- 分割线设置 ------
            int bottomLineHeightPx = (int) a.getDimension(R.styleable.SimpleTitleBar_simpleTitleBar_bottom_line_height, DensityUtils.dp2px(context, (float) 0.5));
            int bottomLineColor = a.getColor(R.styleable.SimpleTitleBar_simpleTitleBar_bottom_line_color, Color.parseColor("#F5F5F5"));
            // The raw int goes straight to setVisibility, so the attribute's values must match
            // View's visibility constants; the INVISIBLE default keeps the line's space in the
            // layout.
            int bottomLineVisibility = a.getInt(R.styleable.SimpleTitleBar_simpleTitleBar_bottom_line_visibility, View.INVISIBLE);
            setBottomLineVisibility(bottomLineVisibility);

            // The int argument picks the pixel overload, so the value is not converted from dp a
            // second time.
            setBottomLineHeight(bottomLineHeightPx);
            setBottomLineColor(bottomLineColor);
            // Recycled only after the last attribute read; reading from the array after this is
            // not allowed.
            a.recycle();
        }
    }

    /**
     * 设置透明状体栏模式
     *
     * @param isTranslucentBarMode 设置是否为透明状态栏模式
     */
    public void setTranslucentBarMode(boolean isTranslucentBarMode) {
        // Padding is added only when both the flag is set and the SDK is KitKat (API 19) or newer;
        // any other case clears it, so passing false undoes an earlier true.
        if (isTranslucentBarMode && isAbleTranslucentBar()) {
            rootLayout.setPadding(0, statusBarHeight, 0, 0);
        } else {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 判断是否需要将标题栏设置为透明状态栏模式
     *
     * @return true 需要 / false 不需要
     */
    public boolean isAbleTranslucentBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 左侧布局按钮，点击事件
     *
     * @param leftListener 左侧按钮，点击监听器
     */
    public void setLeftLayoutClickListener(OnClickListener leftListener) {
        leftLayout.setOnClickListener(leftListener);
    }

    /**
     * 设置左侧按钮是否可点击
     *
     * @param isAble true/可点击 false/不可点击
     */
    public void setLeftLayoutClickAble(boolean isAble) {
        leftLayout.setClickable(isAble);
    }

    /**
     * 左侧布局按钮，根据资源id设置图片
     *
     * @param leftRes 左侧按钮资源图片Id
     */
    public void setLeftImageResource(int leftRes) {
        leftImage.setImageResource(leftRes);
    }

    /**
     * 右侧布局按钮，点击事件
     *
     * @param rightListener 右侧按钮，点击监听器
     */
    public void setRightLayoutClickListener(OnClickListener rightListener) {
        rightLayout.setOnClickListener(rightListener);
    }

    /**
     * 设置右侧按钮是否可点击
     *
     * @param isAble true/可点击 false/不可点击
     */
    public void setRightLayoutClickAble(boolean isAble) {
        rightLayout.setClickable(isAble);
    }

    /**
     * 右侧布局按钮，根据资源id设置图片
     *
     * @param rightRes 右侧按钮资源图片Id
     */
    public void setRightImageResource(int rightRes) {
        rightImage.setImageResource(rightRes);
    }

    public void setRightImageDrawable(Drawable rightImageDrawable) {
        rightImage.setImageDrawable(rightImageDrawable);
    }

    /**
     * 设置左侧模式
     */
    public void setLeftTextMode(boolean isTextMode) {
        if (isTextMode) {
            // Creates the TextView but does not attach it; setLeftText adds it to the layout the
            // first time it is called.
            if (leftText == null) {
                leftText = new TextView(getContext());
            }
            leftImage.setVisibility(View.GONE);
        } else {
            // Leaving text mode only shows the image again; an attached TextView stays in the
            // layout.
            leftImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置左侧文本内容
     */
    public void setLeftText(String content) {
        // Does nothing until text mode has created leftText; the parent check adds the view only
        // once, because adding a view that already has a parent throws.
        if (leftText != null) {
            leftText.setText(content);
            if (leftText.getParent() == null) {
                leftLayout.addView(leftText);
            }
        }
    }

    /**
     * 设置左侧文字的颜色
     */
    public void setLeftTextColor(@ColorInt int color) {
        // Requires leftText to exist, from setLeftTextMode(true) or the leftIsText attribute, or
        // this call dereferences null.
        leftText.setTextColor(color);
    }

    /**
     * 设置右侧模式
     */
    public void setRightTextMode(boolean isTextMode) {
        if (isTextMode) {
            // Same lazy creation as the left side; the view is attached later by setRightText.
            if (rightText == null) {
                rightText = new TextView(getContext());
            }
            rightImage.setVisibility(View.GONE);
        } else {
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右侧文本内容
     */
    public void setRightText(String content) {
        if (rightText != null) {
            rightText.setText(content);
            if (rightText.getParent() == null) {
                // Uses index 1 like the attribute path, so the text sits after the first child of
                // the right layout.
                rightLayout.addView(rightText, 1);
            }
        }
    }

    /**
     * 设置右侧文字的颜色
     */
    public void setRightTextColor(@ColorInt int color) {
        // Requires rightText to exist, from setRightTextMode(true) or the rightIsText attribute.
        rightText.setTextColor(color);
    }


    /**
     * 修改标题栏文字
     *
     * @param title 标题栏需要设置的文字
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        // Trims the title, so a title of "  Home " comes back as "Home".
        return titleView.getText().toString().trim();
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }


    /**
     * 设置主体的背景
     *
     * @param color 背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Overrides the inherited method to color only the content layout; the bar view itself and
        // the root layout, which covers the status bar padding, keep their backgrounds.
        contentLayout.setBackgroundColor(color);
    }

    /**
     * 设置根布局的背景
     *
     * @param color 背景颜色
     */
    public void setRootBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    /**
     * 获取右侧布局
     */
    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public RelativeLayout getTitleContent() {
        return mRlTitleContent;
    }

    public LinearLayout getCustomTitleContent() {
        return mLlCustomTitleContent;
    }

    public TextView getTitleView() {
        return titleView;
    }


    /**
     * 设置分割线可见性
     *
     * @param visibility visibility | View.VISIBLE, View.INVISIBLE, View.GONE
     */
    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }


    /**
     * The float overload treats its argument as dp and converts it, and also logs the value; a
     * call such as setBottomLineHeight(2f) lands here.
     */
    public void setBottomLineHeight(@Dimension(unit = Dimension.DP) float dp) {
        Timber.d(String.valueOf(dp));
        // LayoutParams resolves to RelativeLayout.LayoutParams here, so the line's parent in the
        // layout must be a RelativeLayout or the cast fails.
        LayoutParams bottomLineLayoutParams = (LayoutParams) bottomLine.getLayoutParams();
        bottomLineLayoutParams.height = DensityUtils.dp2px(getContext(), dp);
        bottomLine.setLayoutParams(bottomLineLayoutParams);
    }

    /**
     * The int overload takes pixels as given; setBottomLineHeight(2) means 2 px, not 2 dp.
     */
    public void setBottomLineHeight(@Dimension(unit = Dimension.PX) int px) {
        LayoutParams bottomLineLayoutParams = (LayoutParams) bottomLine.getLayoutParams();
        bottomLineLayoutParams.height = px;
        bottomLine.setLayoutParams(bottomLineLayoutParams);
    }

    public void setBottomLineColor(@ColorInt int color) {
        bottomLine.setBackgroundColor(color);
    }


    /**
     * 获取当前手机的状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> clazz = null;
        Object object = null;
        int resId = 0, statusBarHeight = -1;
        try {
            // Looks up the platform's internal dimen class by reflection, reads the resource id
            // from its status_bar_height field, then resolves that id to pixels through the given
            // context.
            clazz = Class.forName("com.android.internal.R$dimen");
            object = clazz.newInstance();
            resId = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(resId);
        } catch (Exception e1) {
            // Any failure in the lookup is printed and the method falls through to return -1.
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
}
