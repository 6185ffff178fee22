/*
 * Holds the payload for a topic post: required text plus an optional picture and optional tag ids,
 * all changeable through public setters.
 */
package gg.calmevan.app.here.data.dto.publish;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;

import java.util.List;

public class PublishTopicDTO {
    @NonNull private String desc;
    @Nullable private MainPictureBean mainPicture;
    @Nullable private List<String> tagIds;

    /**
     * Unlike PublishImageDTO, the text only has to be non-null, so an empty string is accepted and
     * no length limit applies.
     */
    public PublishTopicDTO(String content,
                           @Nullable MainPictureBean mainPicture,
                           @Nullable List<String> tagIds ){
        this.desc = Preconditions.checkNotNull(content);
        this.mainPicture = mainPicture;
        this.tagIds =tagIds;
    }

    @NonNull
    public String getDesc() {
        return desc;
    }

    /**
     * Rejects null with NullPointerException, so the text stays non-null after construction.
     */
    public void setDesc(@NonNull String desc) {
        this.desc = Preconditions.checkNotNull(desc);
    }

    @Nullable
    public MainPictureBean getMainPicture() {
        return mainPicture;
    }

    public void setMainPicture(@Nullable MainPictureBean mainPicture) {
        this.mainPicture = mainPicture;
    }

    @Nullable
    public List<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(@Nullable List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public static class MainPictureBean {
        private String fileId;
        private int height;
        private int width;

        /**
         * Arguments come in the order fileId, width, height, the same as in
         * PublishImageDTO.MainPictureBean.
         */
        public MainPictureBean(String fileId,
                               int width,
                               int height){
            this.fileId = fileId;
            this.height = height;
            this.width = width;
        }


        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
