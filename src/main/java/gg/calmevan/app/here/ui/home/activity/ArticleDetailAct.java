/*
 * Shows one article in a web view and lets the user share its link. initView reads the article id
 * from the intent, wires the title bar, prepares the share board style and loads the page at the
 * here.articles property address, or a fixed address, with the id appended. The right title button
 * calls runHasPermissionsOperation, which works with the storage permissions from
 * getPermissionsArgument, and onHasPermissionsGO opens a share board for four platforms. Choosing
 * a platform on the board calls ShareWeb, and shareListener reports the outcome by toast. The
 * share SDK gets activity results forwarded to it and is released in onDestroy.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.common.base.PermissionActivity;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import gg.calmevan.app.here.R;

public class ArticleDetailAct extends PermissionActivity {

    /**
     * Java system property with the address of the article pages, up to and including
     * "/nhere/articles/" (e.g. the backend replacement's on this machine). Without it the page
     * comes from the address written below.
     */
    public static final String PROPERTY_ARTICLES = "here.articles";

    /**
     * Empty until initView sets it, then the last part of both the loaded and the shared article
     * address.
     */
    String articleId = "";

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;

    @Bind(R.id.article_detail_webview)
    WebView webView;

    private ShareAction mShareAction;
    ShareBoardConfig config;

    @Override
    public int getLayoutId() {
        return R.layout.act_article_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        // Falls back to "0" when the extras hold no articleId.
        articleId = getIntent().getExtras().getString("articleId", "0");

        // Only API 19 and 20 (KitKat up to but not including Lollipop) get the translucent title
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mTitleBar.setTranslucentBarMode(true);
        }

        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the storage-permission flow of PermissionActivity; the share board itself
                // is opened in onHasPermissionsGO.
                runHasPermissionsOperation(null);

            }
        });

        // Without an articleTitle extra, the title bar keeps whatever title the layout gives it.
        if(getIntent().hasExtra("articleTitle")){

            mTitleBar.setTitle(getIntent().getExtras().getString("articleTitle"));

        }

        // Has to run before any share, because onHasPermissionsGO passes config to open().
        initUMShareBoard();

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        // Together with overview mode, the page honours its viewport tag and starts zoomed out to
        // fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);    //支持js
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // The id is appended straight after the base, so the property must end with a slash: base
        // ".../nhere/articles/" and id "42" load ".../nhere/articles/42".
        webView.loadUrl(System.getProperty(PROPERTY_ARTICLES, "http://www.here-articles.example/nhere/articles/") + articleId);

    }

    /**
     * Fills config with the board's look: round item backgrounds, a dark title, a white background
     * and no cancel button.
     */
    public void initUMShareBoard() {


        config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("想要分享给谁");
        config.setTitleTextColor(Color.parseColor("#3d3d3d"));
        config.setCancelButtonVisibility(false);
        config.setShareboardBackgroundColor(Color.parseColor("#FFFFFF"));



    }


    /**
     * Forwards every result to the share SDK so that shares which return through an activity
     * result can finish and reach shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty; this screen works without a presenter.
     */
    @Override
    public void initPresenter() {

    }




    /**
     * A non-null platform shares the same address the web view loaded. A null platform means a
     * custom board button, and only the one keyed "umeng_sharebutton_custom" gets a toast.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (null != share_media) {
                ShareWeb(System.getProperty(PROPERTY_ARTICLES, "http://www.here-articles.example/nhere/articles/") + articleId, share_media);
            } else {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    Toast.makeText(ArticleDetailAct.this, "add button                                       success", Toast.LENGTH_LONG).show();
                }
            }
        }
    };


    /**
     * Wraps the address in a web card with a fixed title, the icon_about thumbnail and a fixed
     * description, then shares it straight to the chosen platform with shareListener as callback.
     */
    private void ShareWeb(String shareurl, SHARE_MEDIA platform) {
        UMImage imagelocal = new UMImage(ArticleDetailAct.this, R.drawable.icon_about);
        UMWeb web = new UMWeb(shareurl);
        web.setTitle("文章分享");//标题
        web.setThumb(imagelocal);  //缩略图
        web.setDescription("欢迎使用Here家居指南,年轻人的居住空间改造专家");//描述

        new ShareAction(this).withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Only success and errors give feedback; start and cancel are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ArticleDetailAct.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The message is matched on the text meaning "app not installed". Weibo, WeChat (chat
            // or moments) and QQ each get their own toast, and any other error shows nothing.
            if (t.getMessage().contains("没有安装应用") && platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(ArticleDetailAct.this, "没有安装微博", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用") && (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE))) {
                Toast.makeText(ArticleDetailAct.this, "没有安装微信", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用") && platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(ArticleDetailAct.this, "没有安装QQ", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * Lets the share SDK drop what it holds for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Read and write external storage; getPermissionsArgument hands out this same array.
     */
    private final String[] mPermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    @NonNull
    @Override
    protected String[] getPermissionsArgument() {
        return mPermissions;
    }

    @Override
    protected void onHasPermissionsGO() {

        String shareurl = "www.here-articles.example/nhere/articles/" + articleId;


        UMImage imagelocal = new UMImage(ArticleDetailAct.this, R.drawable.icon_about);
        UMWeb web = new UMWeb(shareurl);
        web.setTitle("文章分享");//标题
        web.setThumb(imagelocal);  //缩略图
        web.setDescription("欢迎使用Here家居指南,年轻人的居住空间改造专家");//描述


        // The board lists WeChat, WeChat moments, Weibo and QQ in that order. Taps go to
        // shareBoardlistener, share results go to shareListener, and its look comes from config.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .setShareboardclickCallback(shareBoardlistener)
                .open(config);
    }

}
