/*
 * Feeds a RecyclerView list of fixed length for the home look-map tab: the first row is a header,
 * the second is a tag strip and every later row is a look-map card. getItemViewType picks the row
 * kind from the position alone. onCreateViewHolder inflates the matching layout into one of three
 * holders, and onBindViewHolder wires that holder's clicks. Header taps go to the first ICallback
 * with no arguments, card counter taps go to the second with an action code and the counter's
 * text, and a card tap opens LookMapDetailAct with ids read from lookMapList.
 */
package gg.calmevan.app.here.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;
import gg.calmevan.app.here.widget.TagCardImageView;

import java.util.List;

public class HomeFraLookMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> headList;
    private List<String> tagList;
    private List<AllEntity> lookMapList;
    /**
     * Called with no arguments when the header's pull-down image is tapped.
     */
    ICallback iCallback;
    /**
     * Receives card counter taps as a code and a text: 0 for the scan counter, 1 for likes, 2 for
     * favor and 3 for comments.
     */
    ICallback iCallback2;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct or one row kind would be built with another's holder.
     */
    private final int HEAD_VIEW_TYPE = 0;
    private final int TAG_VIEW_TYPE = 1;
    private final int LOOK_MAP_VIEW_TYPE = 2;
    int viewType;
    String tagName;


    public HomeFraLookMapAdapter(Context context, List<String> headList, List<String> tagList, List<AllEntity> lookMapList,ICallback iCallback,ICallback iCallback2) {
        mContext = context;
        this.headList = headList;
        this.tagList = tagList;
        this.lookMapList = lookMapList;
        this.iCallback = iCallback;
        this.iCallback2 = iCallback2;
    }

    @Override
    public int getItemViewType(int position) {
        // The kind depends only on the position: 0 gives the header, 1 the tag strip, and 2 and
        // above a card, so with the 10 rows from getItemCount there are eight cards, at positions
        // 2 to 9.
        if (position == 0) {
            return HEAD_VIEW_TYPE;
        } else if (position == 1) {
            return TAG_VIEW_TYPE;
        } else {
            return LOOK_MAP_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.viewType = viewType;
        // Stays null only for a code other than the three constants, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEAD_VIEW_TYPE) {
            View view = getView(R.layout.home_all_head_item2);
            holder = new HeadHolder(view);
        } else if (viewType == LOOK_MAP_VIEW_TYPE) {
            View view = getView(R.layout.item_look_map);
            holder = new LookMapHolder(view);
        } else if (viewType == TAG_VIEW_TYPE) {
            View view = getView(R.layout.item_tag2);
            holder = new TagHolder(view);
        }
        return holder;
    }

    public void addTagView(String name) {
        tagName = name;
    }

    private View getView(int int_layout) {
        // Inflates without a parent; RecyclerView adds the returned view to the list itself.
        View view = View.inflate(mContext, int_layout, null);
        return view;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder class, not the position, selects the branch, and each branch sets its
        // listeners again on every bind, replacing those left from the row the holder showed
        // before.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).pull_down_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback.onCallback();
                }
            });
        } else if (holder instanceof LookMapHolder) {
            ((LookMapHolder)holder).lookmap_head_img.init(mContext,null);
            ((LookMapHolder)holder).lookmap_user_name.init(mContext,null);
            ((LookMapHolder) holder).lookmap_follow_btn.setVisibility(View.GONE);
            // A recycled card shows the same icons as a new one, not the clicked ones of the card
            // it showed before.
            ((LookMapHolder) holder).lookmap_likes_iv.setImageResource(R.drawable.home_icon_likes);
            ((LookMapHolder) holder).lookmap_favor_iv.setImageResource(R.drawable.home_icon_favor);


            // Counter texts are captured now, before any click, so each callback later receives
            // the text the view held at bind time, not text set afterwards.
            final String scan_num = ((LookMapHolder) holder).lookmap_scan_num.getText().toString().trim();
            final String likes_num = ((LookMapHolder) holder).lookmap_likes_num.getText().toString().trim();
            final String favor_num = ((LookMapHolder) holder).lookmap_favor_num.getText().toString().trim();
            final String comments_num = ((LookMapHolder) holder).lookmap_comments_num.getText().toString().trim();
            ((LookMapHolder) holder).lookmap_scan_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   iCallback2.onCallback( 0, scan_num);
                }
            });
            ((LookMapHolder) holder).lookmap_likes_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback( 1, likes_num);
                    ((LookMapHolder) holder).lookmap_likes_iv.setImageResource(R.drawable.home_icon_likes_clicked);
                    // The icon switches to the clicked image before the animation starts, and it
                    // stays that way until the next bind resets it.
                    AnimationTools.animLikes(((LookMapHolder) holder).lookmap_likes_iv);
                }
            });
            ((LookMapHolder) holder).lookmap_favor_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(2,favor_num);
                    ((LookMapHolder) holder).lookmap_favor_iv.setImageResource(R.drawable.home_icon_favor_clicked);
                    AnimationTools.animFavor(((LookMapHolder) holder).lookmap_favor_iv);
                }
            });
            ((LookMapHolder) holder).lookmap_comments_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(3,comments_num);
                }
            });



            // A row tap shows a short toast, then starts LookMapDetailAct with a bundle of the
            // entity's feed id, feed type, like id and favorite id. The entity is read from
            // lookMapList when the tap happens, not at bind time, so the list must still hold an
            // element at that index then.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "跳转到图片详情", Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent()
                            .setClass(mContext, LookMapDetailAct.class)
                            .putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(
                                    lookMapList.get(position).getContent().getFeedId(),
                                    lookMapList.get(position).getContent().getFeedType(),
                                    lookMapList.get(position).getStatistics().getLikeId(),
                                    lookMapList.get(position).getStatistics().getFavoriteId()))));
                }
            });
            ((LookMapHolder)holder).lookmap_follow_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles by comparing the button's current text with add_follow: matching
                    // text switches it to already_follow with the selected background, and any
                    // other text switches it back to add_follow with the unselected one. The bind
                    // above sets this button to GONE.
                    if (((LookMapHolder) holder).lookmap_follow_btn.getText().equals(mContext.getString(R.string.add_follow))) {
                        ((LookMapHolder) holder).lookmap_follow_btn.setText(mContext.getString(R.string.already_follow));
                        ((LookMapHolder) holder).lookmap_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_select);
                    } else {
                        ((LookMapHolder) holder).lookmap_follow_btn.setText(mContext.getString(R.string.add_follow));
                        ((LookMapHolder) holder).lookmap_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
                    }
                }
            });
        } else if (holder instanceof TagHolder) {
            // A fresh item_tag view is inflated on every bind; clearing tag_layout first keeps a
            // rebound holder from stacking several copies.
            View view = View.inflate(mContext, R.layout.item_tag, null);
            ((TagHolder) holder).tag_layout.removeAllViews();
            ((TagHolder) holder).tag_layout.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is constant, whatever the sizes of the lists passed in.
        return 10;
    }

    /**
     * Header row: only the pull-down image is looked up, for its click.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {
        public ImageView pull_down_img;

        public HeadHolder(View itemView) {
            super(itemView);
            pull_down_img = itemView.findViewById(R.id.pull_down_img);
        }
    }

    /**
     * Tag row: its content is filled at bind time by placing a view into tag_layout.
     */
    public static class TagHolder extends RecyclerView.ViewHolder {
        public LinearLayout tag_layout;
        public TextView tv_tags;

        public TagHolder(View itemView) {
            super(itemView);
            tag_layout = itemView.findViewById(R.id.tag_layout);
        }
    }

    /**
     * Card row: holds every view of item_look_map that binding or the click handlers touch.
     */
    public static class LookMapHolder extends RecyclerView.ViewHolder {
        public PublicHeadImageView lookmap_head_img;


        public PublicNameTextView lookmap_user_name;
        public TextView lookmap_var_date;
        public TextView lookmap_date;
        public TextView lookmap_tv_introduce;
        public Button lookmap_follow_btn;
        public TagCardImageView lookmap_img;
        public LinearLayout lookmap_scan_num_layout,lookmap_likes_num_layout,lookmap_favor_num_layout,lookmap_comments_num_layout;
        public TextView lookmap_scan_num,lookmap_likes_num,lookmap_favor_num,lookmap_comments_num;
        public ImageView lookmap_likes_iv,lookmap_favor_iv;


        /**
         * All lookups run once per holder, so every later bind reuses the found views; an id that
         * is missing from item_look_map leaves its field null.
         */
        public LookMapHolder(View itemView) {
            super(itemView);
            lookmap_scan_num_layout = itemView.findViewById(R.id.lookmap_scan_num_layout);
            lookmap_likes_num_layout = itemView.findViewById(R.id.lookmap_likes_num_layout);
            lookmap_favor_num_layout = itemView.findViewById(R.id.lookmap_favor_num_layout);
            lookmap_comments_num_layout = itemView.findViewById(R.id.lookmap_comments_num_layout);

            lookmap_head_img = itemView.findViewById(R.id.lookmap_head_img);
            lookmap_img = itemView.findViewById(R.id.lookmap_img);
            lookmap_likes_iv = itemView.findViewById(R.id.lookmap_likes_iv);
            lookmap_favor_iv = itemView.findViewById(R.id.lookmap_favor_iv);
            lookmap_follow_btn = itemView.findViewById(R.id.lookmap_follow_btn);
            lookmap_user_name = itemView.findViewById(R.id.lookmap_user_name);
            lookmap_var_date = itemView.findViewById(R.id.lookmap_var_date);
            lookmap_date = itemView.findViewById(R.id.lookmap_date);
            // The field name and the view id differ here: the introduction text is found under
            // lookmap_tv_intro.
            lookmap_tv_introduce = itemView.findViewById(R.id.lookmap_tv_intro);
            lookmap_scan_num = itemView.findViewById(R.id.lookmap_scan_num);
            lookmap_likes_num = itemView.findViewById(R.id.lookmap_likes_num);
            lookmap_favor_num = itemView.findViewById(R.id.lookmap_favor_num);
            lookmap_comments_num = itemView.findViewById(R.id.lookmap_comments_num);
        }
    }

}
