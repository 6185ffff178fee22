/*
 * Adapter for one group's tags, each shown as a check box labelled either with the item's
 * "#"-prefixed name or with its original tag name, as mIsShowOriName decides. The AddTagItem flags
 * hold the check state: binding copies each flag onto its box, and a user change goes to the
 * OnTagClickListener first and is stored on the item only afterwards. The list is null until
 * setData is called, and setData does not notify.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagView;

import gg.calmevan.app.here.R;

import java.util.List;

public class AddTagSubRVAdapter extends RecyclerView.Adapter<AddTagSubRVAdapter.ViewHolder> {
    private Context                     mContext;
    /**
     * The same list object the owning group holds, so flags written here are seen by AddTagVO and
     * AddTagRVAdapter.
     */
    private List<AddTagVO.AddTagItem> mData;
    private TagView.OnTagClickListener mOnTagClickListener;
    private final boolean mIsShowOriName;

    public TagView.OnTagClickListener getOnTagClickListener() {
        return mOnTagClickListener;
    }

    AddTagSubRVAdapter(Context context, List<AddTagVO.AddTagItem> data, TagView
            .OnTagClickListener onTagClickListener, boolean isShowOriName) {
        mContext = context;
        mData = data;
        mOnTagClickListener = onTagClickListener;
        mIsShowOriName = isShowOriName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(mContext).inflate(R.layout.widget_add_tag_sub_list_item, parent, false);
        ViewHolder tmp = new ViewHolder(content);
        // Fires on every checked change; changes that only mirror the item's stored flag, as
        // setChecked in onBindViewHolder makes, are ignored. The row position comes from the view
        // tag.
        tmp.mCbTagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = (Integer) buttonView.getTag();
                // A change that only mirrors the stored flag, such as the one setChecked makes
                // during binding, is ignored.
                if (mData.get(pos).isChecked() == isChecked) {
                    return;
                }
                // The callback runs before the flag is stored, so the listener still sees the
                // item's old state while it works out the previous selection.
                mOnTagClickListener.onTagClick(pos, buttonView.getText().toString());
                mData.get(pos).setChecked(((CheckBox) buttonView).isChecked());
            }
        });
        return tmp;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position goes into the tag before setChecked, because setChecked can fire the change
        // listener, which reads this tag.
        holder.mCbTagView.setTag(position);
        if (mIsShowOriName) {
            holder.mCbTagView.setText(mData.get(position).getOriName());
        } else {
            holder.mCbTagView.setText(mData.get(position).getName());
        }
        holder.mCbTagView.setChecked(mData.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        // mData has to be set through setData before the RecyclerView asks for the count.
        return mData.size();
    }

    public void setData(List<AddTagVO.AddTagItem> data) {
        mData = data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind (R.id.cb_tag_view)
        CheckBox mCbTagView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
