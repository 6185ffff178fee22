/*
 * Retrofit endpoints for decoration-strategy articles: the tags for an article type, and one page
 * of articles for a type and tag. Paging and sort values are plain strings sent as query
 * parameters exactly as given.
 */
package gg.calmevan.app.here.data.source;

import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTag;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DecorateStrategyDataSource {

    @GET("article/tags")
    Observable<List<DecorateStrategyTag>> getTag(@Query("articleType") String articleType);

    @GET("articles")
    Observable<DecorateStrategyTagContent> getTagContent(@Query("articleType") String articleType,
                                                         @Query("articleTagId") String articleTagId,
                                                         @Query("page") String page,
                                                         @Query("size") String size,
                                                         @Query("sort") String sort);
}
