/*
 * Holds the payload for publishing one image post: a description, a main picture, at most one
 * positioned picture tag and optional tag ids. The constructors check their inputs with Guava
 * Preconditions, and PictureTagsBean also scales its coordinates before storing them. Invalid
 * values therefore fail at construction with IllegalArgumentException or NullPointerException.
 */
package gg.calmevan.app.here.data.dto.publish;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;

import infras.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PublishImageDTO {
    @Nullable private List<PictureTagsBean> pictureLabels;
    @NonNull private String desc;
    @NonNull private MainPictureBean mainPicture;
    @Nullable private List<String> tagIds;

    /**
     * Counts UTF-16 chars with inclusive bounds, so 1 and 255 pass while 0 and 256 fail; a null
     * argument throws NullPointerException.
     */
    public static boolean isDescriptionLengthOk(String description){
        return  1<= description.length() && description.length() <= 255;
    }
    public static String getDescriptionLengthPrompt(){
        return "请输入1-255个字符";
    }

    public PublishImageDTO(@NonNull String description,
                           @NonNull MainPictureBean mainPicture,
                           @Nullable PictureTagsBean pictureTag,
                           @Nullable List<String> tagIds ){
        // The length check runs first, so a null description throws NullPointerException here,
        // before checkNotNull is reached.
        Preconditions.checkArgument(isDescriptionLengthOk(description),getDescriptionLengthPrompt());
        this.desc = Preconditions.checkNotNull(description);
        this.mainPicture = Preconditions.checkNotNull(mainPicture);
        // A single tag is stored as a one-element list; with no tag the field stays null rather
        // than becoming an empty list.
        if (pictureTag != null){
            this.pictureLabels = new ArrayList<>();
            this.pictureLabels.add(pictureTag);
        }else {
            this.pictureLabels = null;
        }
        this.tagIds = tagIds;
    }

    @NonNull
    public String getDesc() {
        return Preconditions.checkNotNull(desc);
    }

    @NonNull
    public MainPictureBean getMainPicture() {
        return Preconditions.checkNotNull(mainPicture);
    }

    @Nullable
    public List<PictureTagsBean> getPictureTags() {
        return pictureLabels;
    }

    @Nullable
    public  List<String> getTagIds() {
        return tagIds;
    }

    public static class PictureTagsBean implements Serializable {
        public static final String DIRECTION_LEFT = "LEFT";
        public static final String DIRECTION_RIGHT = "RIGHT";
        private String content;
        private String direction;
        private double x;
        private double y;

        /**
         * Inclusive bounds, so 1 to 15 characters pass.
         */
        public static boolean isContentLengthOK(String content){
            return 1 <= content.length() && content.length() <= 15;
        }

        public static String getContentLengthPrompt(){
            return "允许1-15个字符";
        }

        /**
         * Delegates to FormatUtils.scaledNumber with 5 as the second argument, and reads no
         * instance state, so it can run inside the constructor.
         */
        public double scaledNumber(double multiplicand){
            return FormatUtils.scaledNumber(multiplicand,5);
        }

        public PictureTagsBean(String content,
                               String direction,
                               @FloatRange(from=0,to=1.00) double x,
                               @FloatRange(from=0,to=1.00) double y){
            Preconditions.checkArgument(!content.isEmpty(),"content must be not empty!");
            Preconditions.checkArgument(isContentLengthOK(content),"content must be not empty!");
            // The bounds are inclusive, so both 0 and 1.0 are accepted.
            Preconditions.checkArgument(0 <= x && x <= 1.0,"param x(%s) error, must be {0 <= x && x <= 1.0}.",x);
            Preconditions.checkArgument(0 <=y && y <= 1.0 ,"param y(%s) error, must be {0 <= y && y <= 1.0}.",y);
            // Direction must match LEFT or RIGHT exactly, case included; a null direction throws
            // NullPointerException.
            Preconditions.checkArgument(direction.equals(DIRECTION_LEFT) || direction.equals(DIRECTION_RIGHT),"param direction(%s) error",direction);

            this.content = content;
            this.direction = direction;
            // The scaled values are stored, not the raw arguments, and getX and getY return those.
            this.x = scaledNumber(x);
            this.y = scaledNumber(y);
            Timber.i("PictureTagsBean x : %s y : %s",this.x,this.y);
        }

        public String getContent() {
            return content;
        }

        public String getDirection() {
            return direction;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }

    public static class MainPictureBean {
        private String fileId;
        private int height;
        private int width;

        /**
         * Takes width before height, the reverse of the field order, so swapped arguments silently
         * swap the dimensions.
         */
        public MainPictureBean(String fileId,int width,int height){
            this.fileId = fileId;
            this.height = height;
            this.width = width;
        }

        public String getFileId() {
            return fileId;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
