/*
 * Reads an incoming URI and forwards to the topic, picture or whole-house detail screen that
 * matches feedType. Every path ends in finish(), so this screen does not stay open. A missing URI,
 * missing or empty values, or an unknown type show an error toast instead of navigating.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.ToastUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;

import timber.log.Timber;

/**
 * 通过 URL Scheme 的 feedType、feedId、userId 参数跳转到对应的详情页。
 */
public class UrlSchemeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_url_scheme;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            // getQueryParameter returns null for an absent key, and startActivity rejects that.
            Timber.e("scheme%s\nqueryString:%s", uri.getScheme(), uri.getQuery());
            startActivity(uri.getQueryParameter("feedType"), uri.getQueryParameter("feedId"), uri.getQueryParameter("userId"));
        } else {
            ToastUtils.showShort("错误 Uri is null!");
            finish();
        }
    }

    @Override
    public void initPresenter() {

    }

    public void startActivity(String feedType, String feedId, String userId) {
        // Checks run in order: any null value gives -10026, then any empty value gives -10027,
        // then an unmatched type gives -10028. For example, a query with feedType and feedId but
        // no userId stops at -10026.
        if (feedType == null || feedId == null || userId == null) {
            ToastUtils.showShort("error -10026");
            finish();
            return;
        }
        if (feedType.isEmpty() || feedId.isEmpty() || userId.isEmpty()) {
            ToastUtils.showShort("error -10027");
            finish();
            return;
        }
        // userId must be present, but only feedId and the matching type reach the detail screen;
        // the other two start values are null.
        if (FeedType.HOUSE_TOPIC.equals(feedType)) {
            startActivity(TopicDetailAct.class, TopicDetailAct.createBundle(new TopicDetailAct.StartParams(feedId, FeedType.HOUSE_TOPIC, null, null)));
            finish();
        } else if (FeedType.HOUSE_PICTURE.equals(feedType)) {
            startActivity(LookMapDetailAct.class, LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(feedId, FeedType.HOUSE_PICTURE, null, null)));
            finish();
        } else if (FeedType.HOUSE_LAYOUT.equals(feedType)) {
            startActivity(TheWholeHouseDetailAct.class, TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(feedId, FeedType.HOUSE_LAYOUT, null, null)));
            finish();
        } else {
            ToastUtils.showShort("error -10028");
            finish();
        }
    }

}
