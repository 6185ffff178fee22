/*
 * Shows a chosen image with one draggable tag card holding text passed in from CustomTagActivity,
 * and forwards the result to PublishImageActivity. Launch data travels as an
 * AddTagCardEditActBundleContent serialized into the intent; createBundle writes it and
 * getDataFromIntent reads it back. Card index 0 is shared by three places: it is created in
 * initView, a long press can mark it unused through a dialog, and the confirm button checks that
 * state. The confirm button sends the image file and, only while the card is in use, a tag
 * carrying the text, side and current position.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.widget.SimpleTitleBar;
import cn.alrelio.app.common.widget.dialog.CommonDialog;
import cn.alrelio.app.common.widget.helper.DialogButtonListener;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishImageDTO;
import gg.calmevan.app.here.widget.TagCardImageView;
import gg.calmevan.app.here.widget.TagCardView;

import java.io.File;
import java.io.Serializable;

public class AddTagCardEditActivity extends BaseActivity {
    /**
     * A single key is used both to write the extra in createBundle and to read it in
     * getDataFromIntent, so the two must stay in step.
     */
    public static final String BUNDLE_KEY_CONTENT_VALUE_THIS = "BUNDLE_KEY_CONTENT_VALUE_THIS";
    /**
     * Assigned in initView from the launching intent and read by the confirm button.
     */
    @NonNull
    private AddTagCardEditActBundleContent mAddTagCardEditActBundleContent;

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;

    @Bind(R.id.tc_tag_card_group_view)
    TagCardImageView mTagCardImageView;


    /**
     * Serializable so it can be stored in a Bundle. Here it carries the selected image file and
     * the trimmed tag text that CustomTagActivity validated.
     */
    public static class AddTagCardEditActBundleContent implements Serializable {
        private File mFile;
        private String mContent;

        public AddTagCardEditActBundleContent(File file, String content) {
            mFile = file;
            mContent = content;
        }

        public File getFile() {
            return mFile;
        }

        public String getContent() {
            return mContent;
        }

    }

    /**
     * Callers pass this bundle to startActivity for this class, as CustomTagActivity's confirm
     * button does.
     */
    @NonNull
    public static Bundle createBundle(AddTagCardEditActBundleContent addTagCardEditActBundleContent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_CONTENT_VALUE_THIS, addTagCardEditActBundleContent);
        return bundle;
    }

    @Nullable
    public static AddTagCardEditActBundleContent getDataFromIntent(Intent intent) {
        // A missing extra gives null, which the method returns unchanged. Any other value under
        // the key must be this type for the cast to succeed.
        Serializable dataFromIntent = intent.getSerializableExtra(BUNDLE_KEY_CONTENT_VALUE_THIS);
        AddTagCardEditActBundleContent addTagCardEditActBundleContent = null;
        if (dataFromIntent != null) {
            addTagCardEditActBundleContent = (AddTagCardEditActBundleContent) dataFromIntent;
        }
        return addTagCardEditActBundleContent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_tag_card_edit;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null when the card was deleted, so PublishImageActivity is started with
                // the file and no tag.
                PublishImageDTO.PictureTagsBean selPicTagBean = null;
                File selImageFile = mAddTagCardEditActBundleContent.getFile();
                // only pass a tag on if tag card 0 is still in use
                if (mTagCardImageView.isUsed(mTagCardImageView.getTagCard(0))) {
                    // The tag text comes from the launch content, not from the card view.
                    String tagContent = mAddTagCardEditActBundleContent.getContent();
                    String leftOrRight = mTagCardImageView.getTagCard(0).isShowTagInLeft()
                            ? PublishImageDTO.PictureTagsBean.DIRECTION_LEFT
                            : PublishImageDTO.PictureTagsBean.DIRECTION_RIGHT;
                    // The position is read back from the card at click time, so a drag made after
                    // creation is included. The card starts at 0.5, 0.5.
                    double horizontal = mTagCardImageView.getTagCard(0).getTagPosX();
                    double vertical = mTagCardImageView.getTagCard(0).getTagPosY();
                    selPicTagBean = new PublishImageDTO.PictureTagsBean(tagContent, leftOrRight, horizontal, vertical);
                }
                startActivity(PublishImageActivity.class, PublishImageActivity.createBundle(new PublishImageActivity.PublishImageActBundleContent(selImageFile, selPicTagBean)));
            }
        });
        mTagCardImageView.setCanClickDragMode(true);
        // Must run before makeTagCard and setImage, which both read this field. checkNotNull
        // throws a NullPointerException if the activity was started without the extra.
        mAddTagCardEditActBundleContent = Preconditions.checkNotNull(getDataFromIntent(getIntent()));
        // Creates card 0 with the passed text at 0.5, 0.5, shown on the right. Index 0 must match
        // the one used by the confirm button and the delete dialog.
        mTagCardImageView.makeTagCard(0, mAddTagCardEditActBundleContent.getContent(), 0.5f, 0.5f,
                TagCardView.SHOW_RIGHT);

        mTagCardImageView.setImage(mAddTagCardEditActBundleContent.getFile().getAbsolutePath());

        // This overload takes the same index 0 with a long-click listener that offers to delete
        // the card.
        mTagCardImageView.makeTagCard(0, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final CommonDialog dialog = new CommonDialog(mContext);
                // The left button confirms and the right button cancels.
                dialog.setLeftText("确定");
                dialog.setContentText("删除这个标签?");
                dialog.setLeftTextColor(getResources().getColor(R.color.colorPrimary));
                dialog.setRightText("取消");
                // Confirming marks card 0 unused, so a later confirm press forwards no tag. Either
                // button dismisses the dialog.
                dialog.setOnDialogButtonClickListener(new DialogButtonListener() {
                    @Override
                    public void positiveListener(View v) {
                        mTagCardImageView.makeUnused(0);
                        dialog.dismiss();
                    }

                    @Override
                    public void negativeListener(View v) {
                        dialog.dismiss();
                    }
                });

                // The background dims to 0.5 before the dialog shows. This listener restores full
                // opacity however the dialog closes.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setBackgroundAlpha(1f);
                    }
                });

                setBackgroundAlpha(0.5f);
                dialog.show();
                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });
    }


}
