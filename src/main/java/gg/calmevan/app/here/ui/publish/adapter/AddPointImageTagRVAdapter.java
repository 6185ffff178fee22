/*
 * RecyclerView adapter that shows a list of strings as rows and reports the string of a tapped row
 * to an OnItemClick callback. onBindViewHolder stores each row's position in the root view's tag,
 * and the single click listener created per holder in onCreateViewHolder reads that tag to index
 * mData. addAll and clear change the list without notifying, so the caller has to notify the
 * adapter for the view to change.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddPointImageTagRVAdapter extends RecyclerView.Adapter<AddPointImageTagRVAdapter.ViewHolder> {
    private Context                  mContext;
    private List<String>             mData;
    /**
     * No-op default, which the constructor always replaces with the given callback, even when that
     * callback is null.
     */
    private OnItemClick mOnItemClick = new OnItemClick() {
        @Override
        public void onClicked(String name) {

        }
    };

    public AddPointImageTagRVAdapter(Context context, OnItemClick onItemClick) {
        mContext = context;
        mOnItemClick = onItemClick;
        mData = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(mContext).inflate(R.layout.act_add_point_image_tag_list_item, parent, false);
        ViewHolder temp = new ViewHolder(content);

        temp.mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the tag instead of capturing it, because the holder is
                // rebound to other rows as it is reused.
                mOnItemClick.onClicked(mData.get((Integer) v.getTag()));
            }
        });
        return temp;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mContent.setTag(position);
        holder.mTvName.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View mContent;
        @Bind (R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            mContent = view;
            ButterKnife.bind(this, view);
        }
    }

    public void addAll(@NonNull Collection<String> c) {
        mData.addAll(Preconditions.checkNotNull(c));
    }

    public void clear() {
        mData.clear();
    }

    public interface OnItemClick {
        void onClicked(String name);
    }

}
