/*
 * A static factory for popup menus that show a vertical list of icon and label rows. The three
 * create* presets fix the items (share; share and delete; share, edit and delete), and each one
 * passes its list to create. create inflates popup_window_1, fills its RecyclerView through a
 * BaseQuickAdapter and sets the window to close on outside touches. A tapped row reports the
 * window, the item and its position to the callback 250 ms later. Nothing here dismisses the
 * window, so the callback must do that.
 */
package gg.calmevan.app.here.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.widget.helper.CustomDividerItemDecoration;

import java.util.Arrays;
import java.util.List;

public class HerePopupWindow
{
	/**
	 * The constructor is private, so the class is used only through its static methods.
	 */
	private HerePopupWindow() {}


	public static PopupWindow createCommon(LayoutInflater inflater, final HerePopupWindowCallback callback) {
		List<ItemVO> dataList = Arrays.asList(
				new ItemVO(R.drawable.mine_icon_more_share, "分享")
		);
		return create(inflater, dataList, callback);
	}

	public static PopupWindow createCommonOwner(LayoutInflater inflater, final HerePopupWindowCallback callback) {
		List<ItemVO> dataList = Arrays.asList(
				new ItemVO(R.drawable.mine_icon_more_share, "分享"),
				new ItemVO(R.drawable.mine_icon_more_delete, "删除")
		);
		return create(inflater, dataList, callback);
	}

	public static PopupWindow createHouseOwner(LayoutInflater inflater, final HerePopupWindowCallback callback) {
		List<ItemVO> dataList = Arrays.asList(
				new ItemVO(R.drawable.mine_icon_more_share, "分享"),
				new ItemVO(R.drawable.mine_icon_more_eidt, "编辑"),
				new ItemVO(R.drawable.mine_icon_more_delete, "删除")
		);
		return create(inflater, dataList, callback);
	}


	/**
	 * dataList order sets the row order and the position each row reports; an empty list gives a
	 * window with no rows.
	 */
	public static PopupWindow create(LayoutInflater inflater, final List<ItemVO> dataList, final HerePopupWindowCallback callback) {
		View popupViewContent = inflater.inflate(R.layout.popup_window_1, null);
		// WRAP_CONTENT in both directions lets the window take the size of its list.
		final PopupWindow window = new PopupWindow(popupViewContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		RecyclerView recyclerView = (RecyclerView) popupViewContent.findViewById(R.id.rv_list);

		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		recyclerView.addItemDecoration(new CustomDividerItemDecoration(inflater.getContext(), LinearLayoutManager.VERTICAL, R.drawable.list_divider_3));
		recyclerView.setAdapter(new BaseQuickAdapter<ItemVO, BaseViewHolder>(R.layout.popup_window_1_list_item, dataList) {
			@Override
			protected void convert(BaseViewHolder helper, final ItemVO item) {
				// The row position is saved as the tag when the row is bound and read back on
				// click. For example, the delete row of createCommonOwner reports 1.
				helper.itemView.setTag(helper.getAdapterPosition());
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The callback is posted on the tapped view and runs 250 ms after the tap,
						// not at once.
						v.postDelayed(new Runnable() {
							@Override
							public void run() {
								callback.onItemClicked(window, item, (Integer) (v.getTag()));
							}
						}, 250);
					}
				});

				ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.iv_left_image);
				imageView.setImageResource(item.mImageId);
				TextView textView = (TextView) helper.itemView.findViewById(R.id.tv_text);
				textView.setText(item.mName);
			}
		});

		// A background drawable together with focusable and outside-touchable lets touches outside
		// the window and the back key close it; ColorDrawable(0) keeps that background
		// transparent.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.update();

		return window;
	}



	public interface HerePopupWindowCallback
	{
		void onItemClicked(PopupWindow popupWindow, ItemVO itemVO, int position);
	}

	/**
	 * Pairs an icon resource with a label and offers only getters. Its constructor is
	 * package-private, so code outside this package can read items but gets them only through the
	 * presets.
	 */
	public static class ItemVO
	{
		ItemVO(@DrawableRes int imageId, String name) {
			mImageId = imageId;
			mName = name;
		}

		@DrawableRes
		private int    mImageId;
		private String mName;

		public int getImageId() {
			return mImageId;
		}

		public String getName() {
			return mName;
		}
	}
}
