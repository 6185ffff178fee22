/*
 * Shows a grid of house types from a private list. The caller fills that list with clear and
 * addAll, marks items with one of the check methods, then refreshes with a notify call. Binding
 * turns each item's checked flag into the text view's selected state. A click only reports the
 * item and its current position to the listener and leaves any checking to it. getChecked reads
 * the flags back as names.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.widget.CheckableEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of house types of which at most one is checked. The checked cell shows as selected. The
 * check methods do not notify; the caller does.
 */
public class BasicInfoGridRVAdapter extends RecyclerView.Adapter<BasicInfoGridRVAdapter.ViewHolder> implements CheckableEx<String> {
    private final Context mContext;
    /**
     * addAll appends the caller's items to this list, so later changes to the caller's list itself
     * do not show here.
     */
    private final List<BasicInfoGridVO> mData = new ArrayList<>();
    private final OnItemClickListener mOnItemClickListener;

    public BasicInfoGridRVAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(mContext).inflate(R.layout.act_basic_info_grid_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it follows inserts and removes made since
                // the holder was created; NO_POSITION, while the item is being removed, reports
                // nothing.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mData.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BasicInfoGridVO vo = mData.get(position);
        holder.mTvName.setText(vo.getName());
        holder.mTvName.setSelected(vo.isChecked());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void clear() {
        mData.clear();
    }

    public void addAll(ArrayList<BasicInfoGridVO> list) {
        mData.addAll(list);
    }

    /**
     * Checks the item at position and unchecks the others.
     */
    public void checkSingle(int position) {
        // An out-of-range position such as -1 matches no index, so every item ends unchecked.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(i == position);
        }
    }

    /**
     * Checks the item with this name and unchecks the others; null or an unknown name unchecks
     * all.
     */
    @Override
    public void checkSingle(@Nullable String name) {
        for (BasicInfoGridVO vo : mData) {
            // Names are compared with equals, so the match is case-sensitive, and if two items
            // share a name both are checked.
            vo.setChecked(vo.getName().equals(name));
        }
    }

    @Override
    public void checkAll() {
        for (BasicInfoGridVO vo : mData) {
            vo.setChecked(true);
        }
    }

    @Override
    public List<String> getChecked() {
        // Names come back in grid order; when none is checked the result is an empty list, never
        // null.
        List<String> result = new ArrayList<>();
        for (BasicInfoGridVO vo : mData) {
            if (vo.isChecked()) {
                result.add(vo.getName());
            }
        }
        return result;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BasicInfoGridVO vo, int position);
    }
}
