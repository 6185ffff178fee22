/*
 * Binds MultipleItem rows for a whole-house detail page, using three layouts. The header row (type
 * 1) and the recommendation row (type 3) initialise their head image and name views without a user
 * id. The header's follow button switches its text and background between follow and followed on
 * each tap. The space row (type 2) uses its own layout.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.home.bean.MultipleItem;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

import java.util.List;

public class TheWholeHouseDetailAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Each MultipleItem's item type picks a layout: 1 for the header, 2 for a space section and 3
     * for a recommendation.
     */
    public TheWholeHouseDetailAdapter(Context context, List data) {
        super(data);
        addItemType(1, R.layout.item_the_whole_house_detail);
        addItemType(2, R.layout.item2_the_whole_house_detail);
        addItemType(3, R.layout.item3_the_whole_house_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        // Rows of a type other than 1 to 3 get no binding.
        switch (helper.getItemViewType()) {
            case 1:
                PublicHeadImageView theWholeHouse_head_img = (PublicHeadImageView) helper.itemView.findViewById(R.id.theWholeHouse_head_img);
                // Initialised with a null user id, as is the name view below.
                theWholeHouse_head_img.init(mContext, null);

                PublicNameTextView theWholeHouse_user_name = (PublicNameTextView) helper.itemView.findViewById(R.id.theWholeHouse_user_name);
                theWholeHouse_user_name.init(mContext, null);

                TextView theWholeHouseVarDate = (TextView) helper.itemView.findViewById(R.id.theWholeHouse_var_date);

                final Button theWholeHouse_follow_btn = (Button) helper.itemView.findViewById(R.id.theWholeHouse_follow_btn);
                // Unlike the topic and map adapters, this toggle checks the untrimmed button text.
                // The follow state lives only in the button's text and background, and nothing is
                // sent.
                theWholeHouse_follow_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (theWholeHouse_follow_btn.getText().toString().contains(mContext.getString(R.string.add_follow))) {
                            theWholeHouse_follow_btn.setText(mContext.getString(R.string.already_follow));
                            theWholeHouse_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_select);
                        } else {
                            theWholeHouse_follow_btn.setText(mContext.getString(R.string.add_follow));
                            theWholeHouse_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
                        }
                    }
                });
                TextView theWholeHouseTheme = (TextView) helper.itemView.findViewById(R.id.theWholeHouse_theme);
                TextView theWholeHouseHouseType = (TextView) helper.itemView.findViewById(R.id.theWholeHouse_houseType);
                TextView theWholeHouseAcreage = (TextView) helper.itemView.findViewById(R.id.theWholeHouse_acreage);
                TextView houseLocation = (TextView) helper.itemView.findViewById(R.id.houselocation);
                TextView decorateCost = (TextView) helper.itemView.findViewById(R.id.decorate_cost);
                TextView preface = (TextView) helper.itemView.findViewById(R.id.preface);
                break;

            case 2:
                TextView spaceName = (TextView) helper.itemView.findViewById(R.id.space_name);
                ImageView spaceImg = (ImageView) helper.itemView.findViewById(R.id.space_img);
                TextView spaceIntro = (TextView) helper.itemView.findViewById(R.id.space_intro);
                break;

            case 3:
                PublicHeadImageView recommend_head_img = (PublicHeadImageView) helper.itemView.findViewById(R.id.recommend_head_img);
                // The recommendation row's head image and name are also initialised with a null
                // user id.
                recommend_head_img.init(mContext,null);
                PublicNameTextView recommend_user_name = (PublicNameTextView) helper.itemView.findViewById(R.id.recommend_user_name);
                recommend_user_name.init(mContext,null);
                TextView recommendDate = (TextView) helper.itemView.findViewById(R.id.recommend_date);

                ImageView recommendImg = (ImageView) helper.itemView.findViewById(R.id.recommend_img);
                TextView recommendHouseType = (TextView) helper.itemView.findViewById(R.id.recommend_houseType);
                TextView recommendAcreage = (TextView) helper.itemView.findViewById(R.id.recommend_acreage);
                TextView recommendTheme = (TextView) helper.itemView.findViewById(R.id.recommend_theme);
                // The row tap only checks through Guava Preconditions that the clicked view is
                // non-null, which throws NullPointerException on null. It starts nothing.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Preconditions.checkNotNull(view);
                    }
                });
                break;
        }
    }
}
