/*
 * Row holder for a look-map detail list. When the row view holds the look-map marker, it binds a
 * TopicVH and offers setters for the owner's avatar, name and date, the follow button, the tagged
 * content text and the tagged image. Other rows fall back to the comment-list binding. Every
 * setter dereferences mTopicVH, so they work only after bindView has found the marker. The image
 * setter places one tag card through TagCardImageView, which reveals it once the picture has
 * loaded.
 */
package gg.calmevan.app.here.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

public class LookMapDetailListItemVH extends CommentListItemVH {

    public enum Mode {
        LOOK_MAP,
    }

    private int layoutId = R.layout.act_look_map_detail_list_item;
    private TopicVH mTopicVH;

    public LookMapDetailListItemVH(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(View convertView) {

        if(convertView.findViewById(R.id.v_look_map_special_identifier)!=null){
            mTopicVH = new TopicVH();
            ButterKnife.bind(mTopicVH, convertView);
            // mContent is looked up by id rather than bound, and is used only to reach a Context
            // for the colour in makeLookMapContent.
            mTopicVH.mContent = convertView.findViewById(R.id.ll_root_sub);
            initView();

        }else{
            super.bindView(convertView);
        }
    }

    public void initView() {
    }

    /**
     * Gives the avatar and the name view the same user id together with the item's context.
     */
    public void initAvatarClickInfo(String userId){
        mTopicVH.mTopicHeadImg.init(itemView.getContext(),userId);
        mTopicVH.mTopicUserName.init(itemView.getContext(),userId);
    }

    public void setOnClickFollowListener(View.OnClickListener listener){
        mTopicVH.mTopicFollowBtn.setOnClickListener(listener);
    }

    public void makeLookMapOwnerInfo(String avatarUrl, String name, String publishDate){
        ImageLoaderUtils.displayRound(itemView.getContext(),mTopicVH.mTopicHeadImg,avatarUrl);
        mTopicVH.mTopicUserName.setText(name);
        mTopicVH.mTopicVarDate.setText(publishDate);
    }

    public void makeFollowStatus(boolean isFollowStatus){
        if(isFollowStatus){
            mTopicVH.mTopicFollowBtn.setBackgroundResource(R.drawable.follow_button_shape_select);
        }else{
            mTopicVH.mTopicFollowBtn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
        }
    }

    /**
     * Hides the follow button when the look-map owner is the logged-in user. lookMapUserId must
     * not be null, because equals is called on it, and the login manager must hold user info.
     */
    public void makeFollowVisible(String lookMapUserId){
        if(lookMapUserId.equals(LoginManager.getInstance().getMyUserInfo().getUser().getUserId())){
            mTopicVH.mTopicFollowBtn.setVisibility(View.GONE);
        }else{
            mTopicVH.mTopicFollowBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tags are appended after the content, and only they get the primary text colour. For
     * example, content "Nice room " and tags "#loft" give a span from 10 to 15 over the
     * 15-character text.
     */
    public void makeLookMapContent(String content, String tags){
        SpannableString span;
        int startTagPos = content.length();
        int endTagPos = startTagPos+tags.length();

        span = new SpannableString(content + tags);
        span.setSpan(new ForegroundColorSpan(mTopicVH.mContent.getContext().getResources().getColor(R.color.textColorPrimary)), startTagPos, endTagPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTopicVH.mTvLookMapContent.setText(span);
    }

    public void makeLookMapImage(String url, String tagName, double proportionX, double proportionY,String showDirection){

        // "LEFT", any other value and null all map to SHOW_LEFT. Only "RIGHT" maps to SHOW_RIGHT.
        int direction = TagCardView.SHOW_LEFT;
        if ("LEFT".equals(showDirection)) {
            direction = TagCardView.SHOW_LEFT;
        } else if ("RIGHT".equals(showDirection)) {
            direction = TagCardView.SHOW_RIGHT;
        }
        // Always uses tag card slot 0 and casts the proportions to float; TagCardImageView
        // annotates them as fractions from 0 to 1.
        mTopicVH.mTagCardImageView.makeTagCard(0, tagName, (float) proportionX, (float) proportionY, direction);
        mTopicVH.mTagCardImageView.setImage(url);
    }

    class TopicVH {
        @Bind(R.id.topic_head_img)
        PublicHeadImageView mTopicHeadImg;//头像

        @Bind(R.id.topic_user_name)
        PublicNameTextView mTopicUserName;//用户名

        @Bind(R.id.topic_var_date)
        TextView mTopicVarDate;//时间

        @Bind(R.id.topic_follow_btn)
        Button mTopicFollowBtn;//关注

        @Bind(R.id.tciv_look_map_img)
        TagCardImageView mTagCardImageView;//看图

        @Bind(R.id.tv_look_map_content)
        TextView mTvLookMapContent;//看图内容

        View mContent;
    }
}
