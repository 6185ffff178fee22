package gg.calmevan.app.here.ui.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.util.List;

import gg.calmevan.app.here.data.dto.publish.PublishTopicDTO;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.ui.home.activity.DetailScreens;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.findFeed;
import static gg.calmevan.app.here.ui.publish.PublishTests.publishPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.putPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.waitForText;

/**
 * Links of the form here://feed?feedType=..&feedId=..&userId=.. open the feed's detail screen;
 * incomplete or unknown links only get the app's error message.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeActivityTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void linksOpenTheFeedTheyName() {
        signIn();
        String pictureText = "链接打开的图片 " + System.nanoTime();
        // publishPicture gives back the new picture's feed id.
        String pictureId = publishPicture(pictureText, putPicture("lamp.jpg", 400, 300, Color.RED), "吊灯");
        String topicText = "链接打开的话题 " + System.nanoTime();
        // The topic is published straight through the repository with only its text, the two other
        // fields null; blockingSubscribe waits for it to finish before findFeed looks it up.
        RepositoryInjection.provideHouseRepository().publishTopic(new PublishTopicDTO(topicText, null, null)).blockingSubscribe();
        String topicId = findFeed(FeedType.HOUSE_TOPIC, topicText).getContent().getFeedId();
        // the app is running (its main screen has loaded the user's profile) when a link comes
        DetailScreens.openMain(screens);

        final Activity picture = open("feedType=HOUSE_PICTURE&feedId=" + pictureId + "&userId=u1");
        assertTrue(picture instanceof LookMapDetailAct);
        waitForText(picture, pictureText);

        final Activity topic = open("feedType=HOUSE_TOPIC&feedId=" + topicId + "&userId=u1");
        assertTrue(topic instanceof TopicDetailAct);
        waitForText(topic, topicText);

        // h1 is not a published id, so only the class of the last screen started is checked, not
        // its content.
        open("feedType=HOUSE_LAYOUT&feedId=h1&userId=u1");
        List<Activity> started = screens.started();
        assertTrue(started.get(started.size() - 1) instanceof TheWholeHouseDetailAct);
    }

    @Test
    public void incompleteLinksOnlyShowAnError() {
        signIn();
        int before = screens.started().size();
        // No userId parameter gives -10026.
        open("feedType=HOUSE_TOPIC&feedId=t1");
        assertToast("error -10026");
        // An empty feedId gives -10027.
        open("feedType=HOUSE_TOPIC&feedId=&userId=u1");
        assertToast("error -10027");
        // A feed type the link screen does not handle gives -10028.
        open("feedType=ARTICLE&feedId=t1&userId=u1");
        assertToast("error -10028");
        // An intent with no data at all gets the null-Uri message.
        screens.start(new Intent(RuntimeEnvironment.getApplication(), UrlSchemeActivity.class));
        assertToast("错误 Uri is null!");
        screens.settle();
        // four link screens, each finished at once, and nothing else
        assertEquals(before + 4, screens.started().size());
        // Every started screen is a link screen that has finished, so none of the bad links opened
        // a detail screen.
        for (Activity a : screens.started()) {
            assertTrue(a instanceof UrlSchemeActivity && a.isFinishing());
        }
    }

    /** Opens the link as a browser would and returns the screen on top once things settle. */
    private Activity open(String query) {
        // The view action with the browsable category matches how a link tapped in a browser
        // arrives.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("here://feed?" + query))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        screens.start(view);
        return screens.settle();
    }
}
