/*
 * Shows a bottom-anchored dialog holding a grid of share targets. The two static factories pick
 * the items: 4 items in 4 columns, or 6 items in 6 columns where the first two are snapshot
 * entries. Building the dialog shows it straight away. A tap on an item is routed by its label.
 * The two snapshot labels send a SnsPlatform carrying a keyword and a null media, and every other
 * label sends a null platform with the item's SHARE_MEDIA. Nothing in this dialog dismisses it
 * after a tap.
 */
package gg.calmevan.app.here.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import gg.calmevan.app.here.R;

import java.util.Arrays;
import java.util.List;

public class HereShareMenuDialog extends Dialog {

    private ShareBoardlistener mShareBoardlistener;

    /**
     * Reachable only through the factories. The listener is stored before init because the item
     * click callback reads it.
     */
    private HereShareMenuDialog(Context context,
            int spanCount,
            List<HereShareMenuItemVO> data,
            ShareBoardlistener shareBoardlistener) {
        super(context, R.style.BottomDialogStyle);
        mShareBoardlistener = shareBoardlistener;
        init(context, spanCount, data);
    }

    private void init(Context context,
            int spanCount,
            List<HereShareMenuItemVO> data) {
        Window window = getWindow();
        // The title feature has to be requested before setContentView, or Android rejects the
        // request.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_share_menu);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // spanCount sets the number of columns. Each factory passes a count equal to its number of
        // items, so the items fill a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        HereShareMenuRVAdapter adapter = new HereShareMenuRVAdapter(
                context, data,
                new HereShareMenuRVAdapter.OnItemClickCallback() {
                    @Override
                    public void onItemClicked(HereShareMenuItemVO vo) {
                        // Routing compares the displayed label text, so changing a label string
                        // also changes where its tap goes.
                        switch (vo.getName()) {
                            case "微信快照" : {
                                SnsPlatform snsPlatform = new SnsPlatform();
                                // This keyword, together with the null media, is the only way the
                                // listener can tell a snapshot request apart from a normal share.
                                snsPlatform.mKeyword = "snapshot_weixin";
                                mShareBoardlistener.onclick(snsPlatform, null);
                                break;
                            }
                            case "朋友圈快照" : {
                                SnsPlatform snsPlatform = new SnsPlatform();
                                snsPlatform.mKeyword = "snapshot_weixin_moment";
                                mShareBoardlistener.onclick(snsPlatform, null);
                                break;
                            }
                            default: {
                                // The snapshot items also carry WEIXIN or WEIXIN_CIRCLE as their
                                // media, but their labels match an earlier case, so those media
                                // values are never sent from here.
                                mShareBoardlistener.onclick(null, vo.getShareMedia());
                            }
                        }
                    }
                });
        recyclerView.setAdapter(adapter);

        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.BottomDialogAnimation;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // show is called from inside the constructor path, so each factory returns a dialog that
        // is already visible.
        show();
    }

    /**
     * Four plain share targets, in four columns.
     */
    public static HereShareMenuDialog showSimpleDialog(
            Context context,
            ShareBoardlistener shareBoardlistener) {
        return new HereShareMenuDialog(
                context,
                4,
                Arrays.asList(
                        new HereShareMenuItemVO("微信", R.drawable.mine_icon_share_wechat,
                                SHARE_MEDIA.WEIXIN),
                        new HereShareMenuItemVO("微信朋友圈", R.drawable.mine_icon_share_moments,
                                SHARE_MEDIA.WEIXIN_CIRCLE),
                        new HereShareMenuItemVO("新浪", R.drawable.mine_icon_share_weibo,
                                SHARE_MEDIA.SINA),
                        new HereShareMenuItemVO("QQ", R.drawable.mine_icon_share_qq,
                                SHARE_MEDIA.QQ)
                ),
                shareBoardlistener
        );
    }

    /**
     * Two snapshot entries followed by the same four targets as showSimpleDialog, in six columns.
     */
    public static HereShareMenuDialog showSnapshotDialog(
            Context context,
            ShareBoardlistener shareBoardlistener) {
        return new HereShareMenuDialog(
                context,
                6,
                Arrays.asList(
                        new HereShareMenuItemVO("微信快照", R.drawable.kzwei,
                                SHARE_MEDIA.WEIXIN),
                        new HereShareMenuItemVO("朋友圈快照", R.drawable.kzmoment,
                                SHARE_MEDIA.WEIXIN_CIRCLE),
                        new HereShareMenuItemVO("微信", R.drawable.mine_icon_share_wechat,
                                SHARE_MEDIA.WEIXIN),
                        new HereShareMenuItemVO("微信朋友圈", R.drawable.mine_icon_share_moments,
                                SHARE_MEDIA.WEIXIN_CIRCLE),
                        new HereShareMenuItemVO("新浪", R.drawable.mine_icon_share_weibo,
                                SHARE_MEDIA.SINA),
                        new HereShareMenuItemVO("QQ", R.drawable.mine_icon_share_qq,
                                SHARE_MEDIA.QQ)
                ),
                shareBoardlistener);
    }
}
