/*
 * Fills cards for a map-browse list from MultipleItem entries. It registers two layouts but binds
 * only type 1. For that type it hides the status row and the absolute date, shows the relative
 * date, and initialises the head image and name without a user id. It also shows a follow button
 * whose taps switch its text and background between the follow and followed states.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.home.bean.MultipleItem;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.util.List;

public class LookMapDetailAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Type 1 uses item_look_map and type 2 uses public_head_name_layout. Type 2 rows are inflated,
     * but convert leaves them as they are.
     */
    public LookMapDetailAdapter(Context context, List data) {
        super(data);
        addItemType(1, R.layout.item_look_map);
        addItemType(2, R.layout.public_head_name_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:

                helper.itemView.findViewById(R.id.lookmap_layout_status).setVisibility(View.GONE);

                final Button followBtn = (Button) helper.itemView.findViewById(R.id.lookmap_follow_btn);
                TextView dateTv = (TextView) helper.itemView.findViewById(R.id.lookmap_var_date);
                dateTv.setVisibility(View.VISIBLE);
                helper.itemView.findViewById(R.id.lookmap_date).setVisibility(View.GONE);
                PublicHeadImageView headImg = (PublicHeadImageView) helper.itemView.findViewById(R.id.lookmap_head_img);
                PublicNameTextView nameTv = (PublicNameTextView) helper.itemView.findViewById(R.id.lookmap_user_name);
                // Both views are initialised with a null user id, since the item supplies none
                // here.
                nameTv.init(mContext, null);
                headImg.init(mContext, null);
                TagCardImageView lookmapImg = (TagCardImageView) helper.itemView.findViewById(R.id.lookmap_img);
                TextView lookmapTvIntro = (TextView) helper.itemView.findViewById(R.id.lookmap_tv_intro);


                followBtn.setVisibility(View.VISIBLE);
                // The toggle reads the button's own trimmed text. If it contains the add-follow
                // string, the button switches to the followed text and selected shape, and
                // otherwise it switches back. The follow state exists only in the button, so
                // nothing is sent and the item is not changed.
                followBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (followBtn.getText().toString().trim().contains(mContext.getString(R.string.add_follow))) {
                            followBtn.setText(mContext.getString(R.string.already_follow));
                            followBtn.setBackgroundResource(R.drawable.follow_button_shape_select);
                        } else {
                            followBtn.setText(mContext.getString(R.string.add_follow));
                            followBtn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
                        }
                    }
                });
                break;
        }
    }
}
