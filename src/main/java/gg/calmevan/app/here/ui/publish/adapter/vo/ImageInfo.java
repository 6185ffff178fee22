/*
 * Holds one image chosen for publishing: either a local file or a remote URL, its pixel width and
 * height, an optional description and a selection flag. The file factory reads the size through
 * ImageUtils, while the URL factory takes the size as given. getTypeImage picks whichever source
 * is set, and equals and hashCode rest on that source plus the selection flag. writeToParcel and
 * the Parcel constructor must move the fields in the same order.
 */
package gg.calmevan.app.here.ui.publish.adapter.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import gg.calmevan.app.here.data.base.RadioTypeImage;
import gg.calmevan.app.here.utils.ImageUtils;

import java.io.File;

/**
 * Main func: 图片相关信息的封装
 */
public class ImageInfo implements Parcelable,RadioTypeImage {

    private static final long serialVersionUID = -3753345306395582567L;

    /**
     * The factories and setImageFile leave at most one of imageFile and imageUrl non-null.
     */
    private File imageFile;
    private String imageUrl;

    private int mWidth;
    private int mHeight;
    private String mDescription;

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getDescription() {
        return mDescription;
    }

    public ImageInfo setDescription(String des) {
        mDescription = des;
        return this;
    }

    /**
     * Part of equality, so toggling it changes equals and hashCode; an instance whose flag flips
     * while it is a key in a hash set or map is lost there.
     */
    private boolean isSelected = false;

    /**
     * Instances come only from the build factories or from CREATOR.
     */
    private ImageInfo() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would read the wrong type at each position.
     */
    private ImageInfo(Parcel in) {
        imageFile = (File)in.readSerializable();
        isSelected = in.readByte() != 0;
        imageUrl = in.readString();
        mWidth = in.readInt();
        mHeight = in.readInt();
        mDescription = in.readString();
    }

    private File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
        // Clearing the URL lets getTypeImage return the new file rather than a stale address.
        imageUrl = null;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageInfo imageInfo = (ImageInfo) o;

        // Two infos for the same file, one selected and one not, compare unequal.
        Object typeImage = getTypeImage();
        return isSelected() == imageInfo.isSelected()
                && (typeImage == null ? imageInfo.getTypeImage() == null : typeImage.equals(imageInfo.getTypeImage()));
    }

    @Override
    public int hashCode() {
        // 214 seeds the hash when there is no source; for example, a selected info with neither
        // file nor URL hashes to 214 * 31 + 1 = 6635.
        int result = getTypeImage() == null ? 214 : getTypeImage().hashCode();
        result = 31 * result + (isSelected() ? 1 : 0);
        return result;
    }

    public static ImageInfo build(File imageFile) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.imageFile = imageFile;
        imageInfo.imageUrl = null;
        imageInfo.isSelected = false;

        ImageUtils.ImageInfo imageFileInfo = ImageUtils.getImageInfo(imageFile);
        imageInfo.mWidth = imageFileInfo.width;
        imageInfo.mHeight = imageFileInfo.height;
        return imageInfo;
    }

    public static ImageInfo build(String imageUrl,int width,int height) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.imageFile = null;
        imageInfo.imageUrl = imageUrl;
        imageInfo.isSelected = false;
        imageInfo.mWidth = width;
        imageInfo.mHeight = height;
        return imageInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The File goes through Java serialization and may be null for URL images.
        dest.writeSerializable(this.imageFile);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeString(this.mDescription);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    @Nullable
    @Override
    public Object getTypeImage() {
        // The file wins when both are set; null only when neither is.
        return imageFile == null ? imageUrl : imageFile;
    }
}
