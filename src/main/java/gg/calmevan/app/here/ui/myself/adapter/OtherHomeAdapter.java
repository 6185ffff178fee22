/*
 * Feeds a RecyclerView with a fixed ten rows for another user's home page: one profile header, one
 * topic card, one picture card and seven whole-house cards. getItemViewType picks a row kind from
 * the position alone, onCreateViewHolder inflates the matching layout into one of four holder
 * classes, and onBindViewHolder fills and wires that holder. List data is read in two places: the
 * header reads the first UserInfo from headList, and the topic card's row tap reads topicList.
 * Taps leave the adapter in two ways. The follow button reports its label to iCallback, and
 * counter taps on any card report a code and a count to iCallback2; other taps open activities or
 * show a toast.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.UserInfo;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.myself.activity.MineFansAct;
import gg.calmevan.app.here.ui.myself.activity.MineFollowAct;
import gg.calmevan.app.here.ui.myself.activity.MineLookMapAct;
import gg.calmevan.app.here.ui.myself.activity.MineTheWholeHouseAct;
import gg.calmevan.app.here.ui.myself.activity.MineTopicAct;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

import java.util.List;

/**
 * Each view-type constant maps to one layout and one holder class in onCreateViewHolder, while
 * onBindViewHolder tells the kinds apart by holder class rather than by type, so a new row kind
 * needs a constant, a branch in both methods and a holder.
 */
public class OtherHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kind for position 0. The four values only need to be distinct, because getItemViewType
     * returns them and onCreateViewHolder compares them back.
     */
    private final int HEAD_VIEW_TYPE = 0;
    private final int TOPIC_VIEW_TYPE = 1;
    private final int LOOK_MAP_VIEW_TYPE = 2;
    private final int THE_WHOLE_HOUSE_VIEW_TYPE = 3;

    /**
     * Used to inflate rows, look up the follow-label strings, show toasts and start every activity
     * opened from this adapter; the intents built here add no task flags.
     */
    private Context mContext;

    /**
     * Only index 0 is read, because the header always sits at position 0 and both the bind code
     * and the follow/fans taps index the list with that position; an empty list leaves the header
     * views as inflated.
     */
    private List<UserInfo> headList;

    /**
     * Read only when the topic card's row is tapped, at index 1 (that card's position), so it
     * needs at least two entries by the time of the tap, not at bind time.
     */
    private List<String> topicList;

    private List<String> lookMapList;

    private List<String> theWholeHouseList;

    /**
     * Receives the trimmed follow-button label as it read just before the tap toggled it, through
     * the single-string form of onCallback.
     */
    ICallback iCallback;

    /**
     * Receives a counter code (0 scan, 1 likes, 2 favor, 3 comments) and that counter's text
     * through the int-plus-string form of onCallback, from all three card kinds.
     */
    ICallback iCallback2;

    /**
     * Keeps the given list references rather than copies, so items the caller adds later are seen
     * by the next bind or tap; the row count stays at ten either way.
     */
    public OtherHomeAdapter(Context context, List<UserInfo> headList, List<String> topicList, List<String> lookMapList, List<String> theWholeHouseList, ICallback iCallback, ICallback iCallback2) {
        mContext = context;
        this.headList = headList;
        this.topicList = topicList;
        this.lookMapList = lookMapList;
        this.theWholeHouseList = theWholeHouseList;
        this.iCallback = iCallback;
        this.iCallback2 = iCallback2;
    }

    /**
     * Row kind depends only on position, never on list contents, so the ten rows keep the same
     * layout whether the lists are empty or full.
     */
    @Override
    public int getItemViewType(int position) {
        // Every position not listed below falls through to THE_WHOLE_HOUSE_VIEW_TYPE, so with
        // getItemCount() at 10, positions 3 to 9 are seven whole-house rows.
        int result = THE_WHOLE_HOUSE_VIEW_TYPE;
        switch (position) {
            case 0:
                result = HEAD_VIEW_TYPE;
                break;

            case 1:
                result = TOPIC_VIEW_TYPE;
                break;

            case 2:
                result = LOOK_MAP_VIEW_TYPE;
                break;

            default:
                break;

        }
        return result;
    }

    /**
     * Every value getItemViewType can return matches one branch here, so the null starting value
     * is returned only for a type this adapter never produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == HEAD_VIEW_TYPE) {
            View view = getView(R.layout.mine_other_home_headitem);
            viewHolder = new HeadHolder(view);
        } else if (viewType == TOPIC_VIEW_TYPE) {
            View view = getView(R.layout.item_topic);
            viewHolder = new TopicHolder(view);
        } else if (viewType == LOOK_MAP_VIEW_TYPE) {
            View view = getView(R.layout.item_look_map);
            viewHolder = new LookMapHolder(view);
        } else if (viewType == THE_WHOLE_HOUSE_VIEW_TYPE) {
            View view = getView(R.layout.item_the_whole_house);
            viewHolder = new TheWholeHouseHolder(view);
        }
        return viewHolder;
    }

    /**
     * 获取layoutId 创建view
     */
    private View getView(int layoutId) {
        // Inflates with no parent, so the new view is not attached here; RecyclerView adds the
        // holder's view to the list itself when it lays the row out.
        View view = View.inflate(mContext, layoutId, null);
        return view;
    }


    /**
     * Listeners are set again on each bind, and setOnClickListener replaces the previous one, so a
     * recycled holder never keeps listeners that captured an older position or older count text.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadHolder) {
            // The header views are filled only once data has arrived; with an empty list they keep
            // their layout text, but the click listeners below are still attached.
            if (headList.size() != 0) {
                // position is 0 on this path, so each read here takes the first UserInfo; the
                // avatar goes through displayRound with the context and the target view.
                ImageLoaderUtils.displayRound(mContext, ((HeadHolder) holder).other_head_img, headList.get(position).getUser().getAvatarUrl());
                ((HeadHolder) holder).other_name.setText(headList.get(position).getUser().getNickname());
                // Only the exact string FEMALE picks the female icon; any other value, including
                // another letter case, shows the male icon. The counters set below are
                // concatenated onto an empty string so setText gets text, since a bare int there
                // would be read as a string resource id.
                if (headList.get(position).getUser().getSex().equals("FEMALE")) {
                    ((HeadHolder) holder).other_sex_img.setImageResource(R.drawable.mine_icon_gender_female);
                } else {
                    ((HeadHolder) holder).other_sex_img.setImageResource(R.drawable.mine_icon_gender_male);
                }
                ((HeadHolder) holder).other_city.setText(headList.get(position).getUser().getAddress().getCity());
                ((HeadHolder) holder).other_signature.setText(headList.get(position).getUser().getBio());
                ((HeadHolder) holder).other_Topic_num.setText("" + headList.get(position).getStatistics().getTopicCount());
                ((HeadHolder) holder).other_LookMap_num.setText("" + headList.get(position).getStatistics().getPictureCount());
                ((HeadHolder) holder).other_TheWholeHouse_num.setText("" + headList.get(position).getStatistics().getLayoutCount());
                ((HeadHolder) holder).other_fans_num.setText("" + headList.get(position).getStatistics().getFollowerCount());
                ((HeadHolder) holder).other_follow_num.setText("" + headList.get(position).getStatistics().getFollowingCount());
                // The initial label and background come from the server's follow flag; after this,
                // taps toggle them locally and the header is not rebound.
                if (headList.get(position).getUser().isFollowStatus()) {
                    ((HeadHolder) holder).other_follow_btn.setText(mContext.getString(R.string.already_follow));
                    ((HeadHolder) holder).other_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_select);
                } else {
                    ((HeadHolder) holder).other_follow_btn.setText(mContext.getString(R.string.add_follow));
                    ((HeadHolder) holder).other_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
                }
            }
            //关注
            ((HeadHolder) holder).other_follow_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the label before it changes. Tapping while it reads the
                    // add_follow string sends that string and switches to already_follow; a second
                    // tap sends already_follow and switches back.
                    iCallback.onCallback(((HeadHolder) holder).other_follow_btn.getText().toString().trim());
                    // The test is contains, not equals, so any label without the add_follow text,
                    // including an empty one from an unfilled header, is treated as followed and
                    // flips to add_follow.
                    if (((HeadHolder) holder).other_follow_btn.getText().toString().trim().contains(mContext.getString(R.string.add_follow))) {
                        ((HeadHolder) holder).other_follow_btn.setText(mContext.getString(R.string.already_follow));
                        ((HeadHolder) holder).other_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_select);
                    } else {
                        ((HeadHolder) holder).other_follow_btn.setText(mContext.getString(R.string.add_follow));
                        ((HeadHolder) holder).other_follow_btn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
                    }
                }
            });
            //话题
            ((HeadHolder) holder).other_Topic_layout_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This intent carries no extras, unlike the follow and fans intents below,
                    // which pass a user name and id.
                    Intent intent = new Intent();
                    intent.setClass(mContext, MineTopicAct.class);
                    mContext.startActivity(intent);
                }
            });

            //看图
            ((HeadHolder) holder).other_LookMap_layout_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries no extras, the same as the topic entry above.
                    Intent intent = new Intent();
                    intent.setClass(mContext, MineLookMapAct.class);
                    mContext.startActivity(intent);
                }
            });

            //整屋
            ((HeadHolder) holder).other_TheWholeHouse_layout_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Carries no extras, the same as the topic and picture entries.
                    Intent intent = new Intent();
                    intent.setClass(mContext, MineTheWholeHouseAct.class);
                    mContext.startActivity(intent);
                }
            });

            //关注
            ((HeadHolder) holder).other_follow_layout_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    if (headList.size() == 0) {
                        return;
                    }
                    // Nickname and id are read from headList when the click happens, not at bind
                    // time. If the list is still empty then, the click does nothing.
                    // MineFansAct below receives the same two extras under the same keys.
                    bundle.putString("userName", headList.get(position).getUser().getNickname());
                    bundle.putString("userId", headList.get(position).getUser().getUserId());
                    intent.putExtras(bundle);
                    intent.setClass(mContext, MineFollowAct.class);
                    mContext.startActivity(intent);
                }
            });

            //粉丝
            ((HeadHolder) holder).other_fans_layout_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Same empty-list guard as the follow-list tap, checked at click time rather
                    // than at bind time.
                    if (headList.size() == 0) {
                        return;
                    }
                    bundle.putString("userName", headList.get(position).getUser().getNickname());
                    bundle.putString("userId", headList.get(position).getUser().getUserId());
                    intent.putExtras(bundle);
                    intent.setClass(mContext, MineFansAct.class);
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof TopicHolder) {
            ((TopicHolder) holder).topic_var_date.setVisibility(View.GONE);
            ((TopicHolder) holder).topic_follow_btn.setVisibility(View.GONE);
            // These counts are read back from the card's own TextViews at bind time; this adapter
            // never sets them, so they hold whatever text the views show at that moment, and later
            // changes to the views do not reach the listeners.
            final String scan_num = ((TopicHolder) holder).topic_scan_num.getText().toString().trim();
            final String likes_num = ((TopicHolder) holder).topic_likes_num.getText().toString().trim();
            final String favor_num = ((TopicHolder) holder).topic_favor_num.getText().toString().trim();
            final String comments_num = ((TopicHolder) holder).topic_comments_num.getText().toString().trim();
            ((TopicHolder) holder).topic_scan_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The four counters of every card kind use codes 0 to 3 in the same order:
                    // scan, likes, favor, comments.
                    iCallback2.onCallback(0, scan_num);
                }
            });
            ((TopicHolder) holder).topic_likes_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports code 1, then swaps in the clicked icon and plays the likes animation
                    // on the same view, on every tap.
                    iCallback2.onCallback(1, likes_num);
                    ((TopicHolder) holder).topic_likes_iv.setImageResource(R.drawable.home_icon_likes_clicked);
                    AnimationTools.animLikes(((TopicHolder) holder).topic_likes_iv);
                }
            });
            ((TopicHolder) holder).topic_favor_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 2 for the favor counter; the icon swap and animation work the same way
                    // as for likes.
                    iCallback2.onCallback(2, favor_num);
                    ((TopicHolder) holder).topic_favor_iv.setImageResource(R.drawable.home_icon_favor_clicked);
                    AnimationTools.animFavor(((TopicHolder) holder).topic_favor_iv);
                }
            });
            ((TopicHolder) holder).topic_comments_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 3; the comments tap only reports and changes nothing on screen.
                    iCallback2.onCallback(3, comments_num);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "跳转到话题详情", Toast.LENGTH_SHORT).show();
                    // The topic id handed on is topicList.get(position) with position 1, read at
                    // tap time; the StartParams also carry the HOUSE_TOPIC feed type and two
                    // nulls, and createBundle turns them into the extras.
                    mContext.startActivity(new Intent()
                            .setClass(mContext, TopicDetailAct.class)
                            .putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(topicList.get(position), FeedType.HOUSE_TOPIC, null, null)))
                    );
                }
            });

        } else if (holder instanceof LookMapHolder) {
            ((LookMapHolder) holder).lookmap_follow_btn.setVisibility(View.GONE);
            // Counts are captured from the views at bind time, as in the topic card. This card
            // hides only its follow button and keeps its date view visible.
            final String scan_num = ((LookMapHolder) holder).lookmap_scan_num.getText().toString().trim();
            final String likes_num = ((LookMapHolder) holder).lookmap_likes_num.getText().toString().trim();
            final String favor_num = ((LookMapHolder) holder).lookmap_favor_num.getText().toString().trim();
            final String comments_num = ((LookMapHolder) holder).lookmap_comments_num.getText().toString().trim();
            ((LookMapHolder) holder).lookmap_scan_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same codes and the same iCallback2 as the topic card, so the arguments alone
                    // do not tell the receiver which card kind was tapped.
                    iCallback2.onCallback(0, scan_num);
                }
            });
            ((LookMapHolder) holder).lookmap_likes_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(1, likes_num);
                    ((LookMapHolder) holder).lookmap_likes_iv.setImageResource(R.drawable.home_icon_likes_clicked);
                    AnimationTools.animLikes(((LookMapHolder) holder).lookmap_likes_iv);
                }
            });
            ((LookMapHolder) holder).lookmap_favor_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(2, favor_num);
                    ((LookMapHolder) holder).lookmap_favor_iv.setImageResource(R.drawable.home_icon_favor_clicked);
                    AnimationTools.animFavor(((LookMapHolder) holder).lookmap_favor_iv);
                }
            });
            ((LookMapHolder) holder).lookmap_comments_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(3, comments_num);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture card's row tap only shows a toast; no activity is started.
                    Toast.makeText(mContext, "跳转到图片详情", Toast.LENGTH_SHORT).show();
                }
            });

        } else if (holder instanceof TheWholeHouseHolder) {
            ((TheWholeHouseHolder) holder).theWholeHouse_follow_btn.setVisibility(View.GONE);
            // Bound for positions 3 to 9. Nothing on this path reads position, so all seven cards
            // are wired the same way.
            final String scan_num = ((TheWholeHouseHolder) holder).theWholeHouse_scan_num.getText().toString().trim();
            final String likes_num = ((TheWholeHouseHolder) holder).theWholeHouse_likes_num.getText().toString().trim();
            final String favor_num = ((TheWholeHouseHolder) holder).theWholeHouse_favor_num.getText().toString().trim();
            final String comments_num = ((TheWholeHouseHolder) holder).theWholeHouse_comments_num.getText().toString().trim();
            ((TheWholeHouseHolder) holder).theWholeHouse_scan_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(0, scan_num);
                }
            });
            ((TheWholeHouseHolder) holder).theWholeHouse_likes_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(1, likes_num);
                    ((TheWholeHouseHolder) holder).theWholeHouse_likes_iv.setImageResource(R.drawable.home_icon_likes_clicked);
                    AnimationTools.animLikes(((TheWholeHouseHolder) holder).theWholeHouse_likes_iv);
                }
            });
            ((TheWholeHouseHolder) holder).theWholeHouse_favor_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(2, favor_num);
                    ((TheWholeHouseHolder) holder).theWholeHouse_favor_iv.setImageResource(R.drawable.home_icon_favor_clicked);
                    AnimationTools.animFavor(((TheWholeHouseHolder) holder).theWholeHouse_favor_iv);
                }
            });
            ((TheWholeHouseHolder) holder).theWholeHouse_comments_num_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iCallback2.onCallback(3, comments_num);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As with the picture card, the row tap only shows a toast.
                    Toast.makeText(mContext, "跳转到整屋详情", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // Fixed at ten, whatever the list sizes. Raising or lowering it changes only the number of
        // whole-house cards after the first three rows.
        return 10;
    }

    /**
     * 用户信息
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {

        /**
         * Profile fields filled in onBindViewHolder; other_follow_btn also holds the follow state,
         * since its label text is what the tap handler tests and reports.
         */
        ImageView other_head_img;
        TextView other_name;
        ImageView other_sex_img;
        TextView other_city;
        TextView other_signature;
        Button other_follow_btn;

        /**
         * Each *_layout_click view is the tap target for one counter and the matching *_num view
         * shows that count.
         */
        LinearLayout other_Topic_layout_click;
        TextView other_Topic_num;
        LinearLayout other_LookMap_layout_click;
        TextView other_LookMap_num;
        LinearLayout other_TheWholeHouse_layout_click;
        TextView other_TheWholeHouse_num;
        LinearLayout other_follow_layout_click;
        TextView other_follow_num;
        LinearLayout other_fans_layout_click;
        TextView other_fans_num;

        /**
         * Looks each child view up once, when the row is inflated. An id missing from the header
         * layout leaves its field null, and the bind code that uses that field then throws.
         */
        public HeadHolder(View itemView) {
            super(itemView);
            other_head_img = itemView.findViewById(R.id.other_head_img);
            other_name = itemView.findViewById(R.id.other_name);
            other_sex_img = itemView.findViewById(R.id.other_sex_img);
            other_city = itemView.findViewById(R.id.other_city);
            other_signature = itemView.findViewById(R.id.other_signature);
            other_follow_btn = itemView.findViewById(R.id.other_follow_btn);

            other_Topic_layout_click = itemView.findViewById(R.id.other_Topic_layout_click);
            other_Topic_num = itemView.findViewById(R.id.other_Topic_num);
            other_LookMap_layout_click = itemView.findViewById(R.id.other_LookMap_layout_click);
            other_LookMap_num = itemView.findViewById(R.id.other_LookMap_num);
            other_TheWholeHouse_layout_click = itemView.findViewById(R.id.other_TheWholeHouse_layout_click);
            other_TheWholeHouse_num = itemView.findViewById(R.id.other_TheWholeHouse_num);
            other_follow_layout_click = itemView.findViewById(R.id.other_follow_layout_click);
            other_follow_num = itemView.findViewById(R.id.other_follow_num);
            other_fans_layout_click = itemView.findViewById(R.id.other_fans_layout_click);
            other_fans_num = itemView.findViewById(R.id.other_fans_num);
        }

    }

    /**
     * 话题
     */
    public static class TopicHolder extends RecyclerView.ViewHolder {

        /**
         * The four *_layout views are the tap targets whose captured counts go to iCallback2;
         * topic_likes_iv and topic_favor_iv are the icons swapped on tap.
         */
        LinearLayout topic_scan_num_layout;
        LinearLayout topic_likes_num_layout;
        LinearLayout topic_favor_num_layout;
        LinearLayout topic_comments_num_layout;
        PublicHeadImageView topic_head_img;
        TextView topic_tv_label;
        TextView topic_tv_topic;
        ImageView topic_img;
        TextView topic_scan_num;
        TextView topic_likes_num;
        TextView topic_favor_num;
        TextView topic_comments_num;
        PublicNameTextView topic_user_name;
        TextView topic_var_date;
        TextView topic_date;
        ImageView topic_likes_iv;
        ImageView topic_favor_iv;
        Button topic_follow_btn;

        /**
         * Each lookup runs once per inflated view, and binding reuses these references for
         * whatever position the holder is recycled to.
         */
        public TopicHolder(View itemView) {
            super(itemView);
            topic_scan_num_layout = itemView.findViewById(R.id.topic_scan_num_layout);
            topic_likes_num_layout = itemView.findViewById(R.id.topic_likes_num_layout);
            topic_favor_num_layout = itemView.findViewById(R.id.topic_favor_num_layout);
            topic_comments_num_layout = itemView.findViewById(R.id.topic_comments_num_layout);
            topic_head_img = itemView.findViewById(R.id.topic_head_img);
            topic_img = itemView.findViewById(R.id.topic_img);
            topic_scan_num = itemView.findViewById(R.id.topic_scan_num);
            topic_likes_num = itemView.findViewById(R.id.topic_likes_num);
            topic_favor_num = itemView.findViewById(R.id.topic_favor_num);
            topic_comments_num = itemView.findViewById(R.id.topic_comments_num);
            topic_user_name = itemView.findViewById(R.id.topic_user_name);
            topic_var_date = itemView.findViewById(R.id.topic_var_date);
            topic_date = itemView.findViewById(R.id.topic_date);
            topic_tv_topic = itemView.findViewById(R.id.topic_tv_topic);
            topic_likes_iv = itemView.findViewById(R.id.topic_likes_iv);
            topic_favor_iv = itemView.findViewById(R.id.topic_favor_iv);
            topic_follow_btn = itemView.findViewById(R.id.topic_follow_btn);
        }

    }

    /**
     * 看图
     */
    public static class LookMapHolder extends RecyclerView.ViewHolder {

        /**
         * Same counter and icon structure as the topic holder, with ids from the picture layout.
         */
        LinearLayout lookmap_scan_num_layout;
        LinearLayout lookmap_likes_num_layout;
        LinearLayout lookmap_favor_num_layout;
        LinearLayout lookmap_comments_num_layout;
        PublicHeadImageView lookmap_head_img;
        ImageView lookmap_img;
        TextView lookmap_scan_num;
        TextView lookmap_likes_num;
        TextView lookmap_favor_num;
        TextView lookmap_comments_num;
        PublicNameTextView lookmap_user_name;
        TextView lookmap_var_date;
        TextView lookmap_date;
        TextView lookmap_tv_introduce;
        ImageView lookmap_likes_iv;
        ImageView lookmap_favor_iv;
        Button lookmap_follow_btn;

        /**
         * The ids come from item_look_map; the field lookmap_tv_introduce is filled from the id
         * lookmap_tv_intro.
         */
        public LookMapHolder(View itemView) {
            super(itemView);
            lookmap_scan_num_layout = itemView.findViewById(R.id.lookmap_scan_num_layout);
            lookmap_likes_num_layout = itemView.findViewById(R.id.lookmap_likes_num_layout);
            lookmap_favor_num_layout = itemView.findViewById(R.id.lookmap_favor_num_layout);
            lookmap_comments_num_layout = itemView.findViewById(R.id.lookmap_comments_num_layout);
            lookmap_head_img = itemView.findViewById(R.id.lookmap_head_img);
            lookmap_scan_num = itemView.findViewById(R.id.lookmap_scan_num);
            lookmap_likes_num = itemView.findViewById(R.id.lookmap_likes_num);
            lookmap_favor_num = itemView.findViewById(R.id.lookmap_favor_num);
            lookmap_comments_num = itemView.findViewById(R.id.lookmap_comments_num);
            lookmap_user_name = itemView.findViewById(R.id.lookmap_user_name);
            lookmap_var_date = itemView.findViewById(R.id.lookmap_var_date);
            lookmap_date = itemView.findViewById(R.id.lookmap_date);
            lookmap_tv_introduce = itemView.findViewById(R.id.lookmap_tv_intro);
            lookmap_likes_iv = itemView.findViewById(R.id.lookmap_likes_iv);
            lookmap_favor_iv = itemView.findViewById(R.id.lookmap_favor_iv);
            lookmap_follow_btn = itemView.findViewById(R.id.lookmap_follow_btn);
        }
    }

    /**
     * 整屋
     */
    public static class TheWholeHouseHolder extends RecyclerView.ViewHolder {

        /**
         * Same counter and icon structure as the other two cards, plus the house-type, acreage,
         * style and author text views.
         */
        LinearLayout theWholeHouse_scan_num_layout;
        LinearLayout theWholeHouse_likes_num_layout;
        LinearLayout theWholeHouse_favor_num_layout;
        LinearLayout theWholeHouse_comments_num_layout;
        PublicHeadImageView theWholeHouse_head_img;
        ImageView theWholeHouse_img;
        TextView theWholeHouse_houseType;
        TextView theWholeHouse_acreage;
        TextView theWholeHouse_times_style;
        TextView theWholeHouse_author;
        TextView theWholeHouse_scan_num;
        TextView theWholeHouse_likes_num;
        TextView theWholeHouse_favor_num;
        TextView theWholeHouse_comments_num;
        PublicNameTextView theWholeHouse_user_name;
        TextView theWholeHouse_var_date;
        TextView theWholeHouse_date;
        ImageView theWholeHouse_likes_iv;
        ImageView theWholeHouse_favor_iv;
        Button theWholeHouse_follow_btn;

        /**
         * The views are looked up in item_the_whole_house once per inflated view, and all seven
         * whole-house rows may share recycled holders of this class.
         */
        public TheWholeHouseHolder(View itemView) {
            super(itemView);
            theWholeHouse_scan_num_layout = itemView.findViewById(R.id.theWholeHouse_scan_num_layout);
            theWholeHouse_likes_num_layout = itemView.findViewById(R.id.theWholeHouse_likes_num_layout);
            theWholeHouse_favor_num_layout = itemView.findViewById(R.id.theWholeHouse_favor_num_layout);
            theWholeHouse_comments_num_layout = itemView.findViewById(R.id.theWholeHouse_comments_num_layout);
            theWholeHouse_head_img = itemView.findViewById(R.id.theWholeHouse_head_img);
            theWholeHouse_img = itemView.findViewById(R.id.theWholeHouse_img);
            theWholeHouse_houseType = itemView.findViewById(R.id.theWholeHouse_houseType);
            theWholeHouse_acreage = itemView.findViewById(R.id.theWholeHouse_acreage);
            theWholeHouse_times_style = itemView.findViewById(R.id.theWholeHouse_times_style);
            theWholeHouse_author = itemView.findViewById(R.id.theWholeHouse_author);
            theWholeHouse_scan_num = itemView.findViewById(R.id.theWholeHouse_scan_num);
            theWholeHouse_likes_num = itemView.findViewById(R.id.theWholeHouse_likes_num);
            theWholeHouse_favor_num = itemView.findViewById(R.id.theWholeHouse_favor_num);
            theWholeHouse_comments_num = itemView.findViewById(R.id.theWholeHouse_comments_num);
            theWholeHouse_user_name = itemView.findViewById(R.id.theWholeHouse_user_name);
            theWholeHouse_var_date = itemView.findViewById(R.id.theWholeHouse_var_date);
            theWholeHouse_date = itemView.findViewById(R.id.theWholeHouse_date);
            theWholeHouse_likes_iv = itemView.findViewById(R.id.theWholeHouse_likes_iv);
            theWholeHouse_favor_iv = itemView.findViewById(R.id.theWholeHouse_favor_iv);
            theWholeHouse_follow_btn = itemView.findViewById(R.id.theWholeHouse_follow_btn);

        }

    }

}
