/*
 * Binds a look-map detail list whose first row shows an image post and whose later rows show
 * comments, reusing the parent comment adapter for the comment rows. Image rows are filled here
 * from LookMapDetailVO getters, and follow clicks go to an optional callback.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.HereCommentWriteDateUtils;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.LookMapDetailListItemVH;

/**
 * RecyclerView Adapter
 */

public class LookMapDetailRVAdapter extends CommentsRVAdapter<LookMapDetailVO, LookMapDetailListItemVH> {
    public interface LookMapDetailClickedCallback {
        void onFollowClicked(LookMapDetailVO clickedLookMapDetailVO);
    }


    @Nullable
    private LookMapDetailClickedCallback mLookMapDetailClickedCallback;


    public LookMapDetailRVAdapter(@Nullable LookMapDetailClickedCallback lookMapCallback, @Nullable CommentClickedCallback callback, FootType footType, String headTitle) {
        super(callback, footType, headTitle);

        // Registers the image-row layout under the type value Mode.values().length, the same value
        // LookMapDetailVO.getItemType returns for image items.
        addItemType(CommentListItemVH.Mode.values().length, R.layout.act_look_map_detail_list_item);
        mLookMapDetailClickedCallback = lookMapCallback;
    }



    @Override
    protected void convert(CommentListItemVH helper, CommentVO item) {
        final LookMapDetailVO vo = (LookMapDetailVO) item;

        // A non-null look-map mode marks the image row, so the helper is cast to
        // LookMapDetailListItemVH; other rows fall to the parent's comment binding.
        if (vo.getLookMapMode() != null) {
            final LookMapDetailListItemVH vh = (LookMapDetailListItemVH) helper;

            vh.initAvatarClickInfo(vo.getLookMapUserId());


            vh.setOnClickFollowListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time because the callback may be null.
                    if (mLookMapDetailClickedCallback != null) {
                        mLookMapDetailClickedCallback.onFollowClicked(vo);
                    }
                }
            });


            // The publish date is in epoch seconds and is formatted before display.
            vh.makeLookMapOwnerInfo(vo.getLookMapAvatarUrl(), vo.getLookMapOwnerName(), HereCommentWriteDateUtils.format(vo.getLookMapOwnerPublishDate()));
            vh.makeFollowStatus(vo.getLookMapFollowStatus());
            vh.makeLookMapContent(vo.getLookMapContent(),vo.getLookMapTags());
            vh.makeFollowVisible(vo.getLookMapUserId());
            // Each getLookMapImageUrlXY call returns the first picture tag or a new empty one, so
            // the tag values shown come from that one tag.
            vh.makeLookMapImage(vo.getLookMapImageWH().getFileUrl(),vo.getLookMapImageUrlXY().getTagName(),
                    vo.getLookMapImageUrlXY().getX(),vo.getLookMapImageUrlXY().getY(),
                    vo.getLookMapImageUrlXY().getDirection());

        }
        else {
            super.convert(helper, item);
        }
    }


    /**
     * @return return comments area start pos in look map list.
     */
    public int getCommentAreaAdapterPos() {
        // Returns the index of the first item with no look-map mode that passes the mode-class
        // check; for lists from createLookMapList that is 1, and it stays 0 when nothing matches.
        int result = 0;
        int i = 0;

        for (LookMapDetailVO vo : mData) {
            if (vo.getLookMapMode() == null && vo.getMode().getClass().equals(CommentListItemVH.Mode.class)) {
                result = i;
                break;
            }

            i++;
        }

        return result;
    }
}
