/*
 * Shows a caller-owned list of ImageInfo as image rows plus one trailing footer row. The item
 * count is one more than the list size, and the view type is chosen by comparing the position with
 * that size. Image holders load a File or String picture and show or hide the caption, while the
 * footer binds nothing. Image clicks report the item and its position to the listener given at
 * construction. Footer clicks go to a listener that may be set or cleared at any time.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.publish.adapter.vo.ImageInfo;

import java.io.File;
import java.util.List;

/**
 * Grid of the pictures of one space, with their captions, followed by an "add" cell. Positions
 * given to the image listener index getData(); the add cell is not part of it.
 */
public class ImgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * The list passed in is kept as is, so the caller and this adapter edit the same list.
     */
    private final List<ImageInfo> mData;
    private final Context mContext;
    private final OnImageClickListener mOnImageClickListener;
    @Nullable
    private OnFooterViewClickListener mOnFooterViewClickListener;

    public ImgListAdapter(List<ImageInfo> data, Context context, OnImageClickListener onImageClickListener) {
        mData = data;
        mContext = context;
        mOnImageClickListener = onImageClickListener;
    }

    public void setOnFooterViewClickListener(@Nullable OnFooterViewClickListener listener) {
        mOnFooterViewClickListener = listener;
    }

    /**
     * The live list; captions set on its items show on the next notify.
     */
    public List<ImageInfo> getData() {
        return mData;
    }

    public void clear() {
        mData.clear();
    }

    public void addItem(ImageInfo info) {
        mData.add(info);
    }

    @Override
    public int getItemViewType(int position) {
        // With three images, positions 0 to 2 are images and 3 is the footer; an empty list gives
        // only the footer at 0.
        return position < mData.size() ? TYPE_IMAGE : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FOOTER) {
            FooterViewHolder footer = new FooterViewHolder(inflater.inflate(R.layout.act_whole_house_space_image_select_footer, parent, false));
            footer.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the footer was created
                    // still gets the click.
                    if (mOnFooterViewClickListener != null) {
                        mOnFooterViewClickListener.OnFooterViewClick();
                    }
                }
            });
            return footer;
        }
        final ImageViewHolder holder = new ImageViewHolder(inflater.inflate(R.layout.act_whole_house_space_image_select_list_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The size check keeps a click that lands after the list shrank from reading past
                // its end.
                if (position != RecyclerView.NO_POSITION && position < mData.size() && mOnImageClickListener != null) {
                    mOnImageClickListener.onImageClick(mData.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if (!(holder instanceof ImageViewHolder)) {
            return;
        }
        ImageViewHolder vh = (ImageViewHolder) holder;
        ImageInfo info = mData.get(position);
        // Only a File or a String is passed to the loader; values of other types skip loading.
        Object image = info.getTypeImage();
        if (image instanceof File) {
            ImageLoaderUtils.display(mContext, vh.mIvImage, (File) image);
        } else if (image instanceof String) {
            ImageLoaderUtils.display(mContext, vh.mIvImage, (String) image);
        }
        String description = info.getDescription();
        if (description == null || description.isEmpty()) {
            vh.mTvDescription.setVisibility(View.GONE);
        } else {
            // Visibility is set again because a recycled holder may have been hidden for an
            // earlier empty caption.
            vh.mTvDescription.setVisibility(View.VISIBLE);
            vh.mTvDescription.setText(description);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so the grid always has at least one cell.
        return mData.size() + 1;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvImage;
        TextView mTvDescription;

        ImageViewHolder(View itemView) {
            super(itemView);
            mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
            mTvDescription = (TextView) itemView.findViewById(R.id.tv_description);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(ImageInfo info, int pos);
    }

    public interface OnFooterViewClickListener {
        void OnFooterViewClick();
    }
}
