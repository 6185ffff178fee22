/*
 * Reaches the comments and discussion screens the way a user does, starting from the mine tab, and
 * checks each against the backend. Content is seeded through MineFixture, either as the signed-in
 * user or as another user. The screens are walked with MineFixture.open and row. Every expectation
 * about a send, a like or a page load is polled with waitUntil, because both screens load and post
 * asynchronously. The private helpers read the adapter's CommentVO data, keeping only comment
 * entities, and read comments back from the server's first page of 10.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.comment.CommentDiscussionEntity;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.myself.MineFixture;
import gg.calmevan.app.here.ui.myself.adapter.CommentVO;
import gg.calmevan.app.here.widget.CommentListItemVH;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.Backend;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.myself.MineFixture.feed;
import static gg.calmevan.app.here.ui.myself.MineFixture.open;
import static gg.calmevan.app.here.ui.myself.MineFixture.row;
import static testsupport.Screens.waitForToast;
import static gg.calmevan.app.here.ui.myself.MineFixture.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * The comments screen (all comments of a picture, from its detail screen, page by page) and the
 * discussion screen (the comments on one answer of a topic, from the topic's detail screen).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

    private Screens screens;
    private MineFixture me;

    @Before
    public void setUp() {
        me = MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void allComments_areListed_writtenRepliedAndLiked_andTheFeedIsLikedAndFavoured() {
        String picture = MineFixture.picture(me.token, "阳台一角");
        String other = MineFixture.otherUser();
        // Kept to check the reply's refCommentId and the comment like later on.
        String nice = MineFixture.comment(other, picture, "好看", null);
        MineFixture.comment(other, picture, "颜色不错", null);
        // The picture's detail shows both comments, so the foot to tap is on row 2.
        CommentsActivity comments = allComments(2);
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_list);
        waitUntil(() -> comments(list).size() == 2);

        // the bar likes and favours the picture
        comments.findViewById(R.id.iv_comment_likes).performClick();
        // Polls the feed as the signed-in user sees it until likeStatus is true; the favour just
        // below is awaited the same way through favoriteStatus.
        waitUntil(() -> feed(me.token, picture).getAsJsonObject("statistics").get("likeStatus").getAsBoolean());
        comments.findViewById(R.id.iv_comment_favor).performClick();
        waitUntil(() -> feed(me.token, picture).getAsJsonObject("statistics").get("favoriteStatus").getAsBoolean());

        // an empty comment is refused, a written one is sent and listed
        EditText input = (EditText) comments.findViewById(R.id.et_write_comment);
        input.performClick();
        typing();
        // The input is still empty here, so the send is refused with a toast.
        comments.findViewById(R.id.btn_comment_send).performClick();
        waitForToast("请输入内容");
        input.setText("谢谢");
        comments.findViewById(R.id.btn_comment_send).performClick();
        waitForToast("发送成功");
        // 2 seeded + 1 sent = 3, both in the list and in the server's first page.
        waitUntil(() -> comments(list).size() == 3);
        assertEquals(3, serverComments(picture).size());

        // a tap on a comment makes the next one a reply to it
        row(list, positionOf(list, "好看")).performClick();
        // The hint must read @ followed by the commenter's nikeName from the server profile.
        assertEquals("@" + MineFixture.json(Backend.call("GET", "user", other, null)).getAsJsonObject("user").get("nikeName").getAsString(),
                input.getHint().toString());
        typing();
        input.setText("不客气");
        comments.findViewById(R.id.btn_comment_send).performClick();
        // The reply is awaited on the server rather than in the list; index 0 is expected to be
        // the reply and to point at the tapped comment.
        waitUntil(() -> serverComments(picture).size() == 4);
        assertEquals(nice, serverComments(picture).get(0).getAsJsonObject().get("refCommentId").getAsString());

        // the heart of a comment likes it
        waitUntil(() -> comments(list).size() == 4);
        CommentListItemVH niceRow = (CommentListItemVH) list.getChildViewHolder(row(list, positionOf(list, "好看")));
        niceRow.mLlClickCommentRightLike.performClick();
        // commentLiked polls the server's likeStatus for that comment.
        waitUntil(() -> commentLiked(picture, nice));
    }

    @Test
    public void moreCommentsThanAPage_loadMorePageByPage_untilNoMore() {
        String picture = MineFixture.picture(me.token, "餐厅");
        String other = MineFixture.otherUser();
        List<String> newestFirst = new ArrayList<>();
        // 23 comments at 10 a page: the list shows 10, then 20, then all 23, and the next load
        // ends with the no-more toast.
        for (int i = 1; i <= 23; i++) {
            MineFixture.comment(other, picture, "评论" + i, null);
            // Inserting at index 0 builds the expected order newest first, from comment 23 down to
            // comment 1.
            newestFirst.add(0, "评论" + i);
        }
        // The detail shows only 10 of the 23, so the foot is on row 10.
        CommentsActivity comments = allComments(10);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_list);
        waitUntil(() -> comments(list).size() == 10); // the activity asks for 10 a page

        loadMore(list);
        waitUntil(() -> comments(list).size() == 20);
        loadMore(list);
        waitForToast("没有更多评论");
        List<String> listed = new ArrayList<>();
        for (Object c : comments(list)) {
            listed.add(((CommentEntity) c).getCommentContent());
        }
        // The whole list must match, so pages must neither repeat nor skip a comment.
        assertEquals(newestFirst, listed);
    }

    @Test
    public void aTopicAnswer_opensItsComments_whichAreListedAndWritten() {
        String topic = MineFixture.topic(me.token, "客厅怎么收纳");
        String other = MineFixture.otherUser();
        // The answer's id comes from the discussion the other user posts; the comment below
        // targets it as HOUSE_DISCUSSION.
        String answer = MineFixture.json(Backend.call("POST", "house/topics/" + topic + "/discussions", other,
                "{\"content\":\"用收纳盒\"}")).get("houseDiscussionId").getAsString();
        Backend.call("POST", "comments", other, "{\"content\":\"同问\",\"targetType\":\"HOUSE_DISCUSSION\",\"targetId\":\"" + answer + "\"}");
        MainActivity main = MineFixture.mineTab(screens);
        MineTopicAct topics = open(screens, main.findViewById(R.id.mine_Topic_layout_click), MineTopicAct.class);
        RecyclerView topicList = (RecyclerView) topics.findViewById(R.id.mine_topic_list);
        waitUntil(() -> topicList.getAdapter().getItemCount() == 1);
        TopicDetailAct detail = open(screens, row(topicList, 0), TopicDetailAct.class);
        RecyclerView detailList = (RecyclerView) detail.findViewById(R.id.topic_detail_list);
        // Row 0 is the topic, so at least 2 items means the answer row exists; the 1500 ms idle
        // lets the screen settle before that row is tapped.
        waitUntil(() -> detailList.getAdapter() != null && detailList.getAdapter().getItemCount() >= 2);
        screens.idleFor(1500);

        DiscussionCommentActivity discussion = open(screens, row(detailList, 1), DiscussionCommentActivity.class);
        // The discussion screen must be started for the tapped answer's id.
        assertEquals(answer, DiscussionCommentActivity.getDataFromIntent(discussion.getIntent()).getDiscussionId());
        final RecyclerView list = (RecyclerView) discussion.findViewById(R.id.rv_list);
        waitUntil(() -> comments(list).size() == 1);

        EditText input = (EditText) discussion.findViewById(R.id.et_write_comment);
        input.performClick();
        typing();
        input.setText("说得好");
        discussion.findViewById(R.id.btn_comment_send).performClick();
        waitForToast("发送成功");
        // 1 seeded comment + 1 sent = 2 rows; the server's first page is then expected to list the
        // sent one first.
        waitUntil(() -> comments(list).size() == 2);
        JsonArray onServer = MineFixture.json(Backend.call("GET", "discussions/" + answer + "/comments?page=0&size=10", me.token, null))
                .getAsJsonArray("content");
        assertEquals("说得好", onServer.get(0).getAsJsonObject().get("commentContent").getAsString());
    }

    /**
     * Opens the comments screen of my only picture as a user does: mine tab, my pictures, the
     * picture, then the foot of its last shown comment.
     */
    private CommentsActivity allComments(int shownComments) {
        MainActivity main = MineFixture.mineTab(screens);
        // The picture list must hold exactly one entry, since the test made only one picture.
        MineLookMapAct pictures = open(screens, main.findViewById(R.id.mine_LookMap_layout_click), MineLookMapAct.class);
        RecyclerView pictureList = (RecyclerView) pictures.findViewById(R.id.mine_look_map_list);
        waitUntil(() -> pictureList.getAdapter().getItemCount() == 1);
        LookMapDetailAct detail = open(screens, row(pictureList, 0), LookMapDetailAct.class);
        RecyclerView detailList = (RecyclerView) detail.findViewById(R.id.topic_detail_list);
        // 1 + shownComments: the picture row plus one row for each comment the detail shows.
        waitUntil(() -> detailList.getAdapter() != null && detailList.getAdapter().getItemCount() == 1 + shownComments);
        screens.idleFor(1500);
        // Row 0 is the picture, so row shownComments is the last comment row.
        CommentListItemVH last = (CommentListItemVH) detailList.getChildViewHolder(row(detailList, shownComments));
        last.mTvCommentFootPrompt.performClick();
        return screens.waitFor(CommentsActivity.class, 5000);
    }

    /** Scrolls the list to its end, where its refresh layout loads more, once the last load is over. */
    private void loadMore(RecyclerView list) {
        // The idle lets any earlier load end first; scrolling by 100000 px reaches the end of
        // every list used here.
        screens.idleFor(1500);
        list.scrollBy(0, 100000);
    }

    /**
     * A user takes a moment to type: the list's load-more, started when the keyboard scrolls it
     * to its end, is over before the comment is sent (the list reloads after a send only when
     * it is not loading).
     */
    private void typing() {
        screens.idleFor(1500);
    }

    /** The comment entities the list shows (its other rows are heads and feet). */
    @SuppressWarnings("unchecked")
    private static List<Object> comments(RecyclerView list) {
        List<Object> result = new ArrayList<>();
        for (CommentVO vo : ((BaseQuickAdapter<CommentVO, ?>) list.getAdapter()).getData()) {
            // Rows wrapping other objects are skipped; both entity types count, so the helper
            // serves the comments screen and the discussion screen alike.
            if (vo.getOriProxy() instanceof CommentEntity || vo.getOriProxy() instanceof CommentDiscussionEntity) {
                result.add(vo.getOriProxy());
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static int positionOf(RecyclerView list, String content) {
        // Only CommentEntity rows are compared; a missing comment fails the test at once instead
        // of returning -1.
        List<CommentVO> data = ((BaseQuickAdapter<CommentVO, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getOriProxy() instanceof CommentEntity
                    && content.equals(((CommentEntity) data.get(i).getOriProxy()).getCommentContent())) {
                return i;
            }
        }
        throw new AssertionError("no comment " + content);
    }

    private JsonArray serverComments(String feedId) {
        // Reads only the first page of 10; the tests that call this have at most 4 comments.
        return MineFixture.json(Backend.call("GET", "feeds/" + feedId + "/comments?page=0&size=10", me.token, null))
                .getAsJsonArray("content");
    }

    private boolean commentLiked(String feedId, String commentId) {
        for (Object o : serverComments(feedId)) {
            JsonObject c = (JsonObject) o;
            if (c.get("commentId").getAsString().equals(commentId)) {
                return c.get("likeStatus").getAsBoolean();
            }
        }
        // Also false when the comment is not on the first page, so waitUntil keeps polling.
        return false;
    }
}
