/*
 * Process-wide singleton that forwards both article queries to the remote data source unchanged,
 * with no caching or mapping.
 */
package gg.calmevan.app.here.data.source;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTag;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;

import io.reactivex.Observable;

import java.util.List;

public class DecorateStrategyRepository implements DecorateStrategyDataSource {

    private static DecorateStrategyRepository INSTANCE;

    @NonNull
    private final DecorateStrategyDataSource mDecorateStrategyRemoteDataSource;

    // Prevent direct instantiation.
    private DecorateStrategyRepository(@NonNull DecorateStrategyDataSource decorateStrategyRemoteDataSource) {
        // A null source fails here with NullPointerException instead of at the first query.
        mDecorateStrategyRemoteDataSource = Preconditions.checkNotNull(decorateStrategyRemoteDataSource);
    }

    /**
     * Only the first call builds the instance; the source passed to later calls is ignored.
     */
    public static DecorateStrategyRepository getInstance(@NonNull DecorateStrategyDataSource decorateStrategyRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new DecorateStrategyRepository(decorateStrategyRemoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public Observable<List<DecorateStrategyTag>> getTag(String articleType) {
        return mDecorateStrategyRemoteDataSource.getTag(articleType);
    }

    @Override
    public Observable<DecorateStrategyTagContent> getTagContent(String articleType, String articleTagId, String page, String size, String sort) {
        return mDecorateStrategyRemoteDataSource.getTagContent(articleType, articleTagId, page, size, sort);
    }
}
