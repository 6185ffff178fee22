/*
 * Binds MultipleItem rows for a topic detail page. It registers item_topic for type 1 and
 * public_head_name_layout for type 2, but fills only type 1. For that type it hides the absolute
 * date and the status layout, and initialises the head image and name without a user id. It also
 * gives the follow button a tap toggle between the follow and followed text and background. It
 * reuses the item_topic layout that HomeFraTopicAdapter fills, but hides the other date view.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.home.bean.MultipleItem;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

import java.util.List;

public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    public TopicDetailAdapter(Context context, List data) {
        super(data);
        addItemType(1, R.layout.item_topic);
        // Type 2 rows are inflated from public_head_name_layout, and convert leaves them as they
        // are.
        addItemType(2, R.layout.public_head_name_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                PublicHeadImageView topic_head_img = (PublicHeadImageView) helper.itemView.findViewById(R.id.topic_head_img);
                // Initialised with a null user id, as is the name view below.
                topic_head_img.init(mContext,null);
                PublicNameTextView topic_user_name = (PublicNameTextView) helper.itemView.findViewById(R.id.topic_user_name);
                topic_user_name.init(mContext,null);
                TextView topicVarDate = (TextView) helper.itemView.findViewById(R.id.topic_var_date);
                TextView topic_date = (TextView) helper.itemView.findViewById(R.id.topic_date);
                // Here the created date is hidden, while HomeFraTopicAdapter hides topic_var_date
                // instead. The follow button keeps its layout visibility, where that adapter hides
                // it.
                topic_date.setVisibility(View.GONE);
                final Button topic_follow_btn = (Button) helper.itemView.findViewById(R.id.topic_follow_btn);
                TextView topicTvTopic = (TextView) helper.itemView.findViewById(R.id.topic_tv_topic);
                ImageView topicImg = (ImageView) helper.itemView.findViewById(R.id.topic_img);

                LinearLayout topic_layout_status = (LinearLayout) helper.itemView.findViewById(R.id.topic_layout_status);
                topic_layout_status.setVisibility(View.GONE);

                // The toggle trims the button text before checking for the add-follow string. The
                // follow state exists only in the button, so nothing is sent and the item is not
                // changed.
                topic_follow_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (topic_follow_btn.getText().toString().trim().contains(mContext.getString(R.string.add_follow))) {
                            topic_follow_btn.setText(mContext.getString(R.string.already_follow));
                            topic_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_select);
                        } else {
                            topic_follow_btn.setText(mContext.getString(R.string.add_follow));
                            topic_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
                        }
                    }
                });
                break;
        }
    }
}
