/*
 * Two-level tag picker: each row is one titled AddTagVO group whose tags appear as check boxes in
 * a nested grid run by AddTagSubRVAdapter. Every holder gets its own sub-adapter in
 * onCreateViewHolder, and onBindViewHolder swaps in the group's item list, so check state lives in
 * the AddTagItem objects rather than in the views. The click callback keeps at most one checked
 * tag per group. setChecked, clearChecked and getCheckedItem read or change those flags across all
 * groups.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagView;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.widget.helper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

public class AddTagRVAdapter extends RecyclerView.Adapter<AddTagRVAdapter.ViewHolder> {
    private Context            mContext;
    private List<AddTagVO> mData;
    private final boolean mIsShowOriName;
    /**
     * Column count for each row's nested grid.
     */
    private final int mSpanCount;

    public AddTagRVAdapter(Context context, boolean isShowOriName, int spanCount) {
        mContext = context;
        mData = new ArrayList<>();
        mIsShowOriName = isShowOriName;
        mSpanCount = spanCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View content = LayoutInflater.from(mContext).inflate(R.layout.act_add_tag_list_item, parent, false);
        final ViewHolder tmpViewHolder = new ViewHolder(content);
        tmpViewHolder.mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, mSpanCount));
        // The sub-adapter starts with no list; setTags supplies the group's items when the row is
        // bound.
        tmpViewHolder.mRecyclerView.setAdapter(new AddTagSubRVAdapter(mContext, null, new TagView.OnTagClickListener() {
            // Position of the tag currently selected in this row, or -1 when none. It is read
            // again from the bound group on each click, so a recycled holder tracks its new group.
            int mCurrentTagViewPos = -1;

            @Override
            public void onTagClick(int pos, String text) {
                // The first checked item of the group counts as the previous selection. Its flag
                // is still unchanged here, because the sub-adapter stores the new flag only after
                // this callback returns. Example: with tags A, B, C and B checked, a click on C
                // unchecks B's box. That box's own change listener re-enters onTagClick for B,
                // which clears the group with unChecked. This call then goes on to
                // setCheckedSingle(C).
                AddTagVO group = mData.get(tmpViewHolder.getAdapterPosition());
                mCurrentTagViewPos = -1;
                for (AddTagVO.AddTagItem item : group.getCheckedItems()) {
                    mCurrentTagViewPos = group.getTag().indexOf(item);
                    break;
                }
                if (mCurrentTagViewPos == -1) {
                    // 如果全没有点击
                    mCurrentTagViewPos = pos;
                    mData.get(tmpViewHolder.getAdapterPosition()).setCheckedSingle(mData.get(tmpViewHolder.getAdapterPosition()).getTag().get(pos));
                } else if (mCurrentTagViewPos == pos) {
                    // 如果点击了 当前的
                    tmpViewHolder.getCheckedBox(mCurrentTagViewPos).setChecked(false);
                    mCurrentTagViewPos = -1;
                    mData.get(tmpViewHolder.getAdapterPosition()).unChecked();
                } else {
                    // 如果点击了别的
                    tmpViewHolder.getCheckedBox(mCurrentTagViewPos).setChecked(false);
                    mCurrentTagViewPos = pos;
                    mData.get(tmpViewHolder.getAdapterPosition()).setCheckedSingle(mData.get(tmpViewHolder.getAdapterPosition()).getTag().get(pos));
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        }, mIsShowOriName));
        return tmpViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first row shows the placeholder; every other row hides it with GONE so it takes
        // no space.
        if (position == 0) {
            holder.mVPlaceholder.setVisibility(View.VISIBLE);
        } else {
            holder.mVPlaceholder.setVisibility(View.GONE);
        }
        holder.mTvTitle.setText(mData.get(position).getTitle());
        setTagContainerLayout(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind (R.id.v_placeholder)
        View         mVPlaceholder;
        @Bind (R.id.tv_title)
        TextView     mTvTitle;
        @Bind (R.id.rv_list)
        RecyclerView mRecyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setTags(List<AddTagVO.AddTagItem> tags) {
            ((AddTagSubRVAdapter) mRecyclerView.getAdapter()).setData(tags);
            // A full refresh is needed after swapping the list, because setData on the sub-adapter
            // does not notify.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

        /**
         * Finds the check box in the nested list's child view at index pos.
         */
        CheckBox getCheckedBox(int pos) {
            return (CheckBox) mRecyclerView.getChildAt(pos).findViewById(R.id.cb_tag_view);
        }
    }

    /**
     * Appends without notifying, so the caller has to refresh the list.
     */
    public void addAll(@NonNull Collection<? extends AddTagVO> c) {
        mData.addAll(Preconditions.checkNotNull(c));
    }

    public void clear() {
        mData.clear();
    }

    /**
     * set checked tags according idList
     */
    public void setChecked(@Nullable List<String> idList) {
        // A null list changes nothing. Every item in every group whose tag id equals any id in
        // idList becomes checked, and no flag is ever cleared here. Unlike clearChecked, this does
        // not refresh the views.
        if (idList != null) {
            for (AddTagVO vo : mData) {
                for (AddTagVO.AddTagItem addTagItem : vo.getTag()) {
                    for (int i = 0; i < idList.size(); i++) {
                        if (addTagItem.getOriProxy().getTagId().equals(idList.get(i))) {
                            addTagItem.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unchecks all items in all groups, then redraws so the check boxes match the cleared flags.
     */
    public void clearChecked(){
        for(AddTagVO vo : mData){
            for(AddTagVO.AddTagItem item : vo.getTag()){
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 得到选中的tags
     */
    public List<AddTagVO.AddTagItem> getCheckedItem() {
        // Collects checked items group by group in list order and logs the result at error level.
        List<AddTagVO.AddTagItem> result = new ArrayList<>();

        for (AddTagVO vo : mData) {
            result.addAll(vo.getCheckedItems());
        }
        Timber.e("getCheckedItem(): %s", result);
        return result;
    }

    private void setTagContainerLayout(ViewHolder vh, AddTagVO names) {
        // Hands the group's own item list to the row's sub-adapter, so flag changes made there
        // write straight into this group.
        vh.setTags(names.getTag());
    }
}
