/*
 * Shows the signed-in user's profile page and acts as the view that MyUserInfoPresenter reports
 * back to. initView hands the presenter this fragment, and both initPresenter and every onResume
 * ask it to load the profile. A successful load arrives in returnMyUserInfo, which keeps the
 * result, saves it with LoginManager, registers the user id as a push alias, and fills in the
 * header texts and the three counters. Taps on the bound layouts all go through onViewClick, which
 * starts the matching activity. Only the head taps depend on a profile having already arrived.
 */
package gg.calmevan.app.here.ui.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseFragment;
import cn.alrelio.app.base.utils.ImageLoaderUtils;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.LoginManager;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.ui.myself.activity.FeedBackAct;
import gg.calmevan.app.here.ui.myself.activity.MineFansAct;
import gg.calmevan.app.here.ui.myself.activity.MineFavorAct;
import gg.calmevan.app.here.ui.myself.activity.MineFollowAct;
import gg.calmevan.app.here.ui.myself.activity.MineHomeAct;
import gg.calmevan.app.here.ui.myself.activity.MineLookMapAct;
import gg.calmevan.app.here.ui.myself.activity.MineMessageAct;
import gg.calmevan.app.here.ui.myself.activity.MineSettingAct;
import gg.calmevan.app.here.ui.myself.activity.MineTheWholeHouseAct;
import gg.calmevan.app.here.ui.myself.activity.MineTopicAct;
import gg.calmevan.app.here.ui.myself.contract.MyUserInfoContract;
import gg.calmevan.app.here.ui.myself.presenter.MyUserInfoPresenter;

public class MineFragment extends BaseFragment<MyUserInfoPresenter> implements MyUserInfoContract.View{
	public static final String TAG = MineFragment.class.getSimpleName();

    @Bind(R.id.mine_head_img)
	ImageView mine_head_img;
    @Bind(R.id.mine_name)
	TextView mine_name;
    @Bind(R.id.mine_sex_img)
	ImageView mine_sex_img;
    @Bind(R.id.mine_city)
	TextView mine_city;
    @Bind(R.id.mine_signature)
	TextView mine_signature;
    @Bind(R.id.mine_Topic_num)
	TextView mine_Topic_num;
    @Bind(R.id.mine_LookMap_num)
	TextView mine_LookMap_num;
    @Bind(R.id.mine_TheWholeHouse_num)
	TextView mine_TheWholeHouse_num;

	/**
	 * Holds the most recent profile from returnMyUserInfo; it stays null until the first
	 * successful load, which is what gates the head-tap branch.
	 */
	MyUserInfo mMyUserInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.mine_fragment;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The presenter is given this view before any load is requested, so results have somewhere
		// to go.
		mPresenter.setView(this);
	}

	@Override
	public void initPresenter() {
		mPresenter.getMyUserInfo();
	}

	/**
	 * This id list matches the listeners attached by the view binder; an id handled in the switch
	 * but left out here would never reach this method.
	 */
	@OnClick({R.id.mine_Topic_layout_click, R.id.mine_LookMap_layout_click, R.id.mine_TheWholeHouse_layout_click,
			R.id.mine_message_layout_click, R.id.mine_favorites_layout_click, R.id.mine_follow_layout_click,
			R.id.mine_fans_layout_click, R.id.mine_help_layout_click, R.id.mine_setting_layout_click,
			R.id.mine_head_img, R.id.mine_setting_head_click})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.mine_Topic_layout_click://我的话题
				startActivity(MineTopicAct.class);
				break;
			case R.id.mine_LookMap_layout_click://随便看看
				startActivity(MineLookMapAct.class);
				break;
			case R.id.mine_TheWholeHouse_layout_click://我的全套
				startActivity(MineTheWholeHouseAct.class);
				break;
			case R.id.mine_message_layout_click://消息
				startActivity(MineMessageAct.class);
				break;
			case R.id.mine_favorites_layout_click://收藏
				// The favorites screen receives an int under "type", fixed here at 0.
				Bundle Favorbundle = new Bundle();
				int tag = 0;
				Favorbundle.putInt("type", tag);
				startActivity(MineFavorAct.class, Favorbundle);
				break;
			case R.id.mine_follow_layout_click://关注
				startActivity(MineFollowAct.class);
				break;
			case R.id.mine_fans_layout_click://粉丝
				startActivity(MineFansAct.class);
				break;
			case R.id.mine_help_layout_click://帮助
				startActivity(FeedBackAct.class);
				break;
			case R.id.mine_setting_layout_click://设置
				startActivity(MineSettingAct.class);
				break;
			// Both head views open MineHomeAct, which needs "myUserInfo": before the first profile
			// arrives, a tap does nothing.
			case R.id.mine_head_img://头像
			case R.id.mine_setting_head_click:
				Bundle head_bundle = new Bundle();
				if (mMyUserInfo != null) {
					head_bundle.putSerializable("myUserInfo", mMyUserInfo);
					startActivity(MineHomeAct.class, head_bundle);
				}
				break;
		}
	}

	@Override
	public void returnMyUserInfo(MyUserInfo result) {
		mMyUserInfo = result;
		// The profile is saved through LoginManager before the views are filled, so other screens
		// can read it even if a later step here fails.
		LoginManager.getInstance().saveMyUserInfo(result);
		// Both calls register the user's id under the same alias type with PushAgent; their
		// callbacks are empty, so a failed registration is not reported or retried.
		PushAgent.getInstance(getActivity()).addAlias(result.getUser().getUserId(), "UMPUSH_AliasType_Here", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean b, String s) {

			}
		});
		PushAgent.getInstance(getActivity()).addExclusiveAlias(result.getUser().getUserId(), "UMPUSH_AliasType_Here", new UTrack.ICallBack() {
			@Override
			public void onMessage(boolean b, String s) {

			}
		});
		if (result != null) {
			// The avatar is loaded as a round image only when a URL exists; otherwise the image
			// view keeps whatever it already shows.
			if (result.getUser().getAvatarUrl() != null) {
				String url = result.getUser().getAvatarUrl();
				ImageLoaderUtils.displayRound(getActivity(), mine_head_img, url);
			}
			mine_name.setText(result.getUser().getNikeName());//昵称
			// Only the exact string "FEMALE" selects the female icon; any other value, including
			// other casings, shows the male icon.
			if (result.getUser().getSex().equals("FEMALE")) {//性别
				mine_sex_img.setImageResource(R.drawable.mine_icon_gender_female);
			} else {
				mine_sex_img.setImageResource(R.drawable.mine_icon_gender_male);
			}
			mine_city.setText(result.getUser().getAddress().getCity());//城市
			mine_signature.setText(result.getUser().getBio());//个性签名
			// The empty-string prefix turns the int count into text, for example 12 becomes "12";
			// passing the int straight to setText would look it up as a string resource id.
			mine_Topic_num.setText(""+result.getStatistics().getTopicCount());//话题数
			mine_LookMap_num.setText(""+result.getStatistics().getPictureCount());//随便看看
			mine_TheWholeHouse_num.setText(""+result.getStatistics().getLayoutCount());//我的全套
		}
	}

	@Override
	public void returnMyUserInfoFail(String msg) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume keeps the page's counts and header current each time the
		// fragment returns to the foreground.
		mPresenter.getMyUserInfo();
	}
}
