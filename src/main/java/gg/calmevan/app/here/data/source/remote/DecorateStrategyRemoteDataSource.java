/*
 * Fetches DecorateStrategy tags for an article type and the paged content under one tag. Each call
 * is handed to the mDecorateStrategyRemoteDataSource object held by RetrofitManager, through one
 * lazily created shared instance.
 */
package gg.calmevan.app.here.data.source.remote;

import gg.calmevan.app.here.data.source.DecorateStrategyDataSource;
import gg.calmevan.app.here.data.source.remote.retrofit.RetrofitManager;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTag;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;

import io.reactivex.Observable;

import java.util.List;

/**
 * 功能: 查询装修攻略 remote DataSource
 */

public class DecorateStrategyRemoteDataSource implements DecorateStrategyDataSource{

    private static DecorateStrategyRemoteDataSource INSTANCE;

    private DecorateStrategyRemoteDataSource() {

    }

    /**
     * Builds the instance on first use and returns the same one afterwards.
     */
    public static DecorateStrategyRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DecorateStrategyRemoteDataSource();
        }
        return INSTANCE;
    }


    @Override
    public Observable<List<DecorateStrategyTag>> getTag(String articleType) {
        return RetrofitManager.getInstance()
                .mDecorateStrategyRemoteDataSource
                .getTag(articleType);
    }

    /**
     * Page, size and sort arrive as strings and are forwarded unchanged. Nothing is parsed or
     * range-checked here, so whatever is given reaches the delegate as is.
     */
    @Override
    public Observable<DecorateStrategyTagContent> getTagContent(String articleType, String articleTagId, String page,
                                                                String size, String sort) {
        return RetrofitManager.getInstance()
                .mDecorateStrategyRemoteDataSource
                .getTagContent(articleType, articleTagId, page, size, sort);
    }
}
