/*
 * Binds article rows of two layouts for a RecyclerView list. The base adapter picks each row's
 * layout from the bean's item type, using the two addItemType calls, and then convert fills the
 * row. Type 1 shows title, summary and a rounded cover. Type 2 shows date, author, title, cover
 * and avatar. A tap on any row, whatever its type, opens ArticleDetailAct with the bean's article
 * id.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.home.activity.ArticleDetailAct;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DecorateStrategyAdapter extends BaseMultiItemQuickAdapter<DecorateStrategyTagContent.ContentBean, BaseViewHolder> {

    public DecorateStrategyAdapter(Context context, List data) {
        super(data);
        // Type 1 uses item_first and type 2 uses item_sec. The switch in convert keys on these
        // same two numbers.
        this.addItemType(1, R.layout.item_first);
        this.addItemType(2, R.layout.item_sec);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DecorateStrategyTagContent.ContentBean item) {

        // Stays empty when the created date can't be parsed, so a type 2 row then shows a blank
        // date. It is computed for every row, but only type 2 rows display it.
        String time = "";
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");//设置日期格式
        // The stamp is read as UTC, while df1 formats in the device's default zone, so the time
        // shown is local. For example, 12:00:00.000Z shows as 20:00:00 on a UTC+8 device.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = df.parse(item.getCreatedDate());
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            time = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_first_name, item.getTitle());
                helper.setText(R.id.item_first_des, item.getSummary());
                if (item.getCover() != null)
                    ImageLoaderUtils.displayRound(mContext, (ImageView) helper.getView(R.id.item_head), item.getCover().getFileUrl());
                // Taps on the cover are passed on to the row, so they reach the row listener set
                // below and open the same article.
                helper.itemView.findViewById(R.id.item_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.itemView.performClick();
                    }
                });
                break;

            case 2:
                helper.setText(R.id.topic_date, time);
                helper.setText(R.id.topic_user_name, item.getOwnerUserNickName());
                helper.setText(R.id.item_sec_summary, item.getTitle());
                if (item.getCover() != null) {
                    TagCardImageView iv = (TagCardImageView) helper.itemView.findViewById(R.id.topic_img);
                    iv.setImage(item.getCover().getFileUrl());
                }

                ImageLoaderUtils.displayRound(mContext, (ImageView) helper.getView(R.id.topic_head_img), item.getOwnerUserAvatarUrl());
                ImageLoaderUtils.displayRound(mContext, (ImageView) helper.getView(R.id.topic_head_img), item.getOwnerUserAvatarUrl());

                break;
        }

        // This is set again on each bind, so the listener holds the bean now shown in this
        // recycled row rather than an earlier one.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("articleId", item.getArticleId());
                intent.putExtras(b);
                intent.setClass(mContext, ArticleDetailAct.class);
                mContext.startActivity(intent);
            }
        });

    }

}
