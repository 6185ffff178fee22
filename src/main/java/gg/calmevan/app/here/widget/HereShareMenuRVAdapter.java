/*
 * Turns a list of share items into grid cells, each with an icon and a label. Each holder gets its
 * click listener once, when it is created. Binding stores the adapter position as the tag of the
 * click area, and the listener reads that tag at tap time to look up the item and pass it to the
 * callback. The list is kept by reference and is not copied.
 */
package gg.calmevan.app.here.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

import java.util.List;

public class HereShareMenuRVAdapter
        extends RecyclerView.Adapter<HereShareMenuRVAdapter.ViewHolder> {

    private Context mContext;
    private List<HereShareMenuItemVO> mData;
    private OnItemClickCallback mCallback;

    HereShareMenuRVAdapter(Context context,
            List<HereShareMenuItemVO> data,
            OnItemClickCallback callback) {
        mContext = context;
        mData = data;
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(mContext)
                .inflate(R.layout.widget_share_menu_list_item, parent, false);
        ViewHolder tmp = new ViewHolder(content);
        // Attached only once per holder. Because the position is read from the tag when the tap
        // happens, a recycled holder reports the item it is currently showing.
        tmp.mLlClickContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is unboxed to an int. The callback must not be null, since it is called
                // without a check.
                mCallback.onItemClicked(mData.get((int) v.getTag()));
            }
        });
        return tmp;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This must be set on every bind so the listener looks up the item at this position. For
        // example, a holder rebound to position 3 then reports mData.get(3).
        holder.mLlClickContent.setTag(position);
        holder.mTvItemText.setText(mData.get(position).getName());
        holder.mIvItemImage.setImageResource(mData.get(position).getResImage());
    }

    @Override public int getItemCount() {
        return mData.size();
    }

    /**
     * Its fields are filled by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_item_image) ImageView mIvItemImage;
        @Bind(R.id.tv_item_text) TextView mTvItemText;
        @Bind(R.id.ll_click_content) LinearLayout mLlClickContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickCallback {
        void onItemClicked(HereShareMenuItemVO vo);
    }
}
