/*
 * Loads the decorating guide's tags and then one page of articles for the first tag from the
 * backend replacement. Each test resets stored state and calls Backend.api() in setUp, and it
 * signs a user in before making the repository calls.
 */
package gg.calmevan.app.here.data.source;

import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTag;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppState;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DecorateStrategyRepositoryTest {

    @Before
    public void setUp() {
        AppState.reset();
        Backend.api();
    }

    /** The tags of the decorating guide, then the first page of articles of its first tag. */
    @Test
    public void loadsTagsAndTheirArticles() {
        // A signed-in user is set up before any of the calls below.
        DataTests.loggedInUser();
        DecorateStrategyRepository articles = RepositoryInjection.decorateStrategyRepository();

        List<DecorateStrategyTag> tags = articles.getTag("DECORATIVE_GUIDE").blockingFirst();
        assertEquals("装修流程", tags.get(0).getTagName());
        // The article page is requested with the id of the first tag returned above.
        DecorateStrategyTagContent page = articles.getTagContent("DECORATIVE_GUIDE", tags.get(0).getArticleTagId(),
                "0", "10", "").blockingFirst();

        assertEquals(1, page.getContent().size());
        assertEquals("装修前必须知道的十件事", page.getContent().get(0).getTitle());
        assertEquals("2019-04-20T08:00:00.000Z", page.getContent().get(0).getCreatedDate());
        assertNotNull(page.getContent().get(0).getCover().getFileUrl());
        // isLast is true because this single page holds every article for the tag.
        assertTrue(page.isLast());
    }
}
