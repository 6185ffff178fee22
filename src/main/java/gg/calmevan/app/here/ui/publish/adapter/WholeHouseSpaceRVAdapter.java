/*
 * Lists spaces from a private list that the caller fills with add or addAll and refreshes with a
 * notify call. Each row shows the space name and a picture count taken from the space's list of
 * picture builders. A click reports the space and its current position. getItem and isContainSpace
 * look a space up by name, which lets a caller check for a name before adding it.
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

import java.util.ArrayList;
import java.util.List;

/**
 * One row per space: its name and how many pictures it has. A row click reports the space and
 * its position.
 */
public class WholeHouseSpaceRVAdapter extends RecyclerView.Adapter<WholeHouseSpaceRVAdapter.ViewHolder> {
    private final Context mContext;
    private final List<WholeHouseSpaceVO> mData = new ArrayList<>();
    private final OnItemClick mOnItemClick;

    public WholeHouseSpaceRVAdapter(Context context, OnItemClick onItemClick) {
        mContext = context;
        mOnItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(mContext).inflate(R.layout.include_whole_house_space_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and NO_POSITION is ignored, so a row being
                // removed reports nothing.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClick != null) {
                    mOnItemClick.onClicked(mData.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WholeHouseSpaceVO vo = mData.get(position);
        holder.mTvName.setText(vo.getName());
        // A null builder list counts as 0 pictures.
        int count = vo.getOriProxy() == null ? 0 : vo.getOriProxy().size();
        // A count of 0 shows the add-picture prompt; a count of 3 shows "3张图片", the count followed
        // by the picture unit.
        holder.mTvCount.setText(count == 0 ? "添加图片" : count + "张图片");
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The live list; changes to it show on the next notify.
     */
    public List<WholeHouseSpaceVO> getData() {
        return mData;
    }

    public void clear() {
        mData.clear();
    }

    public void add(WholeHouseSpaceVO vo) {
        mData.add(vo);
    }

    public void addAll(List<WholeHouseSpaceVO> list) {
        mData.addAll(list);
    }

    @Nullable
    public WholeHouseSpaceVO getItem(String category) {
        // A linear search that returns the first space whose name equals the argument; a null or
        // unknown name returns null.
        for (WholeHouseSpaceVO vo : mData) {
            if (vo.getName().equals(category)) {
                return vo;
            }
        }
        return null;
    }

    /**
     * True when getItem finds a space with exactly that name.
     */
    public boolean isContainSpace(String name) {
        return getItem(name) != null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvCount;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }

    public interface OnItemClick {
        void onClicked(WholeHouseSpaceVO vo, int pos);
    }
}
