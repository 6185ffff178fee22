/*
 * Assembles the payload for publishing a house. PublishHouseDTO holds the fields, and its nested
 * Builder is the only path that writes them, because every setter on the DTO and its beans is
 * private. The Builder writes scalar fields straight into one DTO that it creates in its
 * constructor. Show items and the cover stay as their own builders until build() turns them into
 * beans, numbers the show items by position and trims picture ids to the text after the last
 * slash. The picture and cover builders each hold either a local File or a file id, and setting
 * one clears the other; the Builder's address text and tag names are display state that build()
 * never copies into the DTO.
 */
package gg.calmevan.app.here.data.dto.publish;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import gg.calmevan.app.here.data.base.RadioTypeImage;

import infras.utils.FormatUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable payload whose fields only the nested Builder can write. The getters return the
 * stored lists themselves, so a houseShow list obtained earlier sees the changes a later build()
 * makes.
 */
public class PublishHouseDTO implements Serializable {
    private String houseType;
    private String designerType;
    private String preface;
    /**
     * Floor area; Builder.getSquareFormat shows a value of 0 as "0".
     */
    private double square;
    private String desc;
    /**
     * The Builder constructor sets this to an empty list, and build() refills it in list order
     * with each item's orderScore equal to its index.
     */
    private List<HouseShowBean> houseShow;
    /**
     * Stays null until build() runs with a cover builder set, and that null is what isHaveCover
     * tests.
     */
    private CoverBean cover;
    private AddressBean address;
    /**
     * Stored as given; Builder.getCostFormat divides it by 10000 only when formatting it for
     * display.
     */
    private double cost;
    private List<String> tagIds;

    /**
     * 用以每种精选图种类的最大张数限制
     */
    public static int getMaxImageCountWithPerCategory(){
        return 9;
    }

    /**
     * 所有精选图的最小张数限制
     */
    public static int getMinAllImageCount(){
        return 1;
    }
    /**
     * 所有精选图的最大张数限制
     */
    public static int getMaxHouseShowCount(){
        return 10;
    }
    /**
     * 所有精选图的最小张数限制
     */
    public static int getMinHouseShowCount(){
        return 1;
    }
    /**
     * Reads the built cover, not the Builder's cover builder, so it stays false until build() has
     * run with a cover builder set; a null argument throws NullPointerException.
     */
    public static boolean isHaveCover(PublishHouseDTO publishHouseDTO){
        return publishHouseDTO.getCover() != null;
    }
    /**
     * Private so that instances come only from Builder, which reaches the private setters below
     * through nested-class access.
     */
    private PublishHouseDTO(){

    }

    public AddressBean getAddress() {
        return address;
    }

    private void setAddress(AddressBean address) {
        this.address = address;
    }

    public double getCost() {
        return cost;
    }

    private void setCost(double cost) {
        this.cost = cost;
    }

    public CoverBean getCover() {
        return cover;
    }

    private void setCover(CoverBean cover) {
        this.cover = cover;
    }

    public String getDesignerType() {
        return designerType;
    }

    private void setDesignerType(String designerType) {
        this.designerType = designerType;
    }

    public String getHouseType() {
        return houseType;
    }

    private void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getPreface() {
        return preface;
    }

    private void setPreface(String preface) {
        this.preface = preface;
    }

    public double getSquare() {
        return square;
    }

    private void setSquare(double square) {
        this.square = square;
    }

    public String getDesc() {
        return desc;
    }

    private void setDesc(String desc) {
        this.desc = desc;
    }

    public List<HouseShowBean> getHouseShow() {
        return houseShow;
    }

    private void setHouseShow(List<HouseShowBean> houseShow) {
        this.houseShow = houseShow;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    private void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    @Override
    public String toString() {
        return "PublishHouseDTO{" +
                "address=" + address +
                ", cost=" + cost +
                ", cover=" + cover +
                ", designerType='" + designerType + '\'' +
                ", houseType='" + houseType + '\'' +
                ", preface='" + preface + '\'' +
                ", square=" + square +
                ", desc='" + desc + '\'' +
                ", houseShow=" + houseShow +
                ", tagIds=" + tagIds +
                '}';
    }


    /**
     * Returns a fresh Builder on every call, and each one wraps its own new DTO.
     */
    @NonNull
    public static Builder create() {
        return new Builder();
    }

    /**
     * Keeps one DTO for its whole life: build() fills and returns that same instance, so a second
     * build() call changes and returns the object handed out before rather than making a copy.
     */
    public static class Builder implements Serializable {
        private PublishHouseDTO mPublishHouseDTO;
        /**
         * Null until setHouseShow supplies a list. addHouseShow appends to the list the caller
         * passed in, so the caller and the builder share the same items.
         */
        private List<HouseShowBean.Builder> mHouseShowBeanBuilderList;
        private CoverBean.Builder mCoverBuilder;
        /**
         * Display text only; build() reads neither this nor mTagNames.
         */
        private AddressBean.AddressVO mAddressVO;
        List<String> mTagNames;

        public Builder() {
            mPublishHouseDTO = new PublishHouseDTO();
            // Gives the DTO a non-null list so that build() can clear and refill it without a null
            // check.
            mPublishHouseDTO.setHouseShow(new ArrayList<HouseShowBean>());
        }
        public Builder setHouseType(String houseType){
            mPublishHouseDTO.setHouseType(houseType);
            return this;
        }

        public String getHouseType(){
            return mPublishHouseDTO.getHouseType();
        }
        public boolean isHaveHouseType(){
            return mPublishHouseDTO.getHouseType() != null;
        }
        /**
         * Reuses an existing AddressBean by overwriting all three ids instead of replacing it, so
         * a reference to the old bean taken from getAddress shows the new ids.
         */
        public Builder setAddress(String stateProvinceId,String cityId,String districtId){
            if (mPublishHouseDTO.getAddress() == null){
                mPublishHouseDTO.setAddress(new AddressBean(stateProvinceId,cityId,districtId));
            }else{
                mPublishHouseDTO.getAddress().setStateProvinceId(stateProvinceId);
                mPublishHouseDTO.getAddress().setCityId(cityId);
                mPublishHouseDTO.getAddress().setDistrictId(districtId);
            }
            return this;
        }

        public void setAddressVO(String address){
            mAddressVO = new AddressBean.AddressVO(address);
        }
        public String getAddressVO(){
            // Returns an empty string, not null, when no address text has been set.
            return mAddressVO != null ? mAddressVO.getAddress() : "";
        }
        public boolean isHaveAddress(){
            return mPublishHouseDTO.getAddress() != null;
        }

        public Builder setSquare(double square){
            mPublishHouseDTO.setSquare(square);
            return this;
        }

        public double getSquare(){
            return mPublishHouseDTO.getSquare();
        }
        public String getSquareFormat(){
            // A zero value short-circuits to "0"; any other value, for example 85.0, goes to
            // FormatUtils.formatZeroPoint as it is.
            return  mPublishHouseDTO.getSquare() == 0 ? "0"
                    : FormatUtils.formatZeroPoint((mPublishHouseDTO.getSquare()));
        }

        public Builder setCost(double cost){
            mPublishHouseDTO.setCost(cost);
            return this;
        }
        public double getCost(){
            return mPublishHouseDTO.getCost();
        }
        public String getCostFormat(){
            // Divides by 10000 before formatting, so a cost of 250000 is passed as 25.0; a cost of
            // 0 skips formatting and yields "0".
            return  mPublishHouseDTO.getCost() == 0 ? "0"
                    : FormatUtils.formatZeroPoint((mPublishHouseDTO.getCost() / 10000));
        }

        /**
         * Maps the flag to an enum name: "HIRE" for true, "NONE" for false.
         */
        public Builder setDesignerType(boolean isHaveDesigner){
            mPublishHouseDTO.setDesignerType(isHaveDesigner ? DesignerType.HIRE.name() : DesignerType.NONE.name());
            return this;
        }

        /**
         * Turns any input into HIRE or NONE. Only the exact, case-sensitive "HIRE" stays HIRE, so
         * "hire" or "" become NONE, and a null argument throws NullPointerException from equals.
         */
        public Builder setDesignerType(String designerType){
            mPublishHouseDTO.setDesignerType(designerType.equals(DesignerType.HIRE.name()) ? DesignerType.HIRE.name() : DesignerType.NONE.name());
            return this;
        }

        public String getDesignerType(){
            return mPublishHouseDTO.getDesignerType();
        }

        /**
         * True only after one of the setDesignerType overloads has run, because both store HIRE or
         * NONE and the field starts out null.
         */
        public boolean isHaveDesignerType(){
            return mPublishHouseDTO.getDesignerType() != null && (mPublishHouseDTO.getDesignerType().equals(DesignerType.HIRE.name()) || mPublishHouseDTO.getDesignerType().equals(DesignerType.NONE.name()));
        }

        public Builder setHouseShow(List<HouseShowBean.Builder> houseShowBeanBuilder){
            mHouseShowBeanBuilderList = houseShowBeanBuilder;
            return this;
        }

        public List<HouseShowBean.Builder> getHouseShow(){
            return mHouseShowBeanBuilderList;
        }

        /**
         * Requires setHouseShow to have run first, because the list starts out null and this
         * method appends to it without creating one.
         */
        public Builder addHouseShow(HouseShowBean.Builder houseShowBeanBuilder){
            mHouseShowBeanBuilderList.add(houseShowBeanBuilder);
            return this;
        }

        /**
         * The cover builder is kept unbuilt, so its fileId is trimmed only when build() runs.
         */
        public Builder setCover(CoverBean.Builder coverBuilder){
            mCoverBuilder = coverBuilder;
            return this;
        }

        @Nullable
        public CoverBean.Builder getCover(){
            return mCoverBuilder;
        }


        public Builder setDesc(String desc){
            mPublishHouseDTO.setDesc(desc);
            return this;
        }

        public String getDesc(){
            return mPublishHouseDTO.getDesc();
        }

        public Builder setPreface(String preface){
            mPublishHouseDTO.setPreface(preface);
            return this;
        }

        public String getPreface(){
            return mPublishHouseDTO.getPreface();
        }

        public Builder setTagIds(List<String> tagIds){
            mPublishHouseDTO.setTagIds(tagIds);
            return this;
        }

        public List<String> getTagIds(){
            return mPublishHouseDTO.getTagIds();
        }
        public void setTagNames(List<String> names){
            mTagNames = names;
        }
        public @NonNull
        List<String> getTagNames(){
             // Returns a new empty list when no names are set, so adding to that result stores
             // nothing in the builder.
             return mTagNames == null ? new ArrayList<String>() : mTagNames;
        }

        public PublishHouseDTO build(){

            // Runs only when a show-item list was set. Otherwise the DTO keeps the houseShow list
            // it already holds, which is empty for a fresh builder.
            if (mHouseShowBeanBuilderList != null){
                // Clearing first makes a repeated build() replace the items instead of adding them
                // a second time.
                mPublishHouseDTO.getHouseShow().clear();
                int i=0;
                for (HouseShowBean.Builder builder : mHouseShowBeanBuilderList){
                    // Order scores follow list position, so three builders get 0, 1 and 2. Each
                    // HouseShowBean builder returns its own single instance, so a rebuild rewrites
                    // that instance's score.
                    mPublishHouseDTO.getHouseShow().add(builder.setOrderScore(i).build());
                    i++;
                }
            }

            // Without a cover builder the DTO's cover is left as it is, which is null for a fresh
            // builder.
            if (mCoverBuilder != null){
                mPublishHouseDTO.setCover(mCoverBuilder.build());
            }

            return mPublishHouseDTO;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "mPublishHouseDTO=" + mPublishHouseDTO +
                    ", mHouseShowBeanBuilderList=" + mHouseShowBeanBuilderList +
                    ", mCoverBuilder=" + mCoverBuilder +
                    '}';
        }

        /**
         * The Builder only ever writes these two names into designerType.
         */
        public static enum DesignerType{
            HIRE,NONE
        }
    }

    /**
     * The three region ids are always written together, either by the constructor or by
     * Builder.setAddress overwriting all three.
     */
    public static class AddressBean implements Serializable{
        private String stateProvinceId;
        private String cityId;
        private String districtId;

        public AddressBean(String stateProvinceId,String cityId,String districtId){
            this.stateProvinceId = stateProvinceId;
            this.cityId = cityId;
            this.districtId = districtId;
        }

        public String getCityId() {
            return cityId;
        }

        private void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getDistrictId() {
            return districtId;
        }

        private void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getStateProvinceId() {
            return stateProvinceId;
        }

        private void setStateProvinceId(String stateProvinceId) {
            this.stateProvinceId = stateProvinceId;
        }

        @Override
        public String toString() {
            return "AddressBean{" +
                    "stateProvinceId='" + stateProvinceId + '\'' +
                    ", cityId='" + cityId + '\'' +
                    ", districtId='" + districtId + '\'' +
                    '}';
        }

        /**
         * Wraps free-form address text for display. It is separate from the id-based AddressBean
         * and is not part of the built DTO.
         */
        public static class AddressVO implements Serializable{
            private String mAddress;
            public AddressVO(String address){
               mAddress = address;
            }

            public String getAddress() {
                return mAddress;
            }
        }
    }

    /**
     * One show item. PublishHouseDTO.Builder.build assigns orderScore from the item's list
     * position, so any value set earlier through this Builder is overwritten there.
     */
    public static class HouseShowBean implements Serializable{
        private String category;
        private String desc;
        private MainPictureBean mainPicture;
        private int orderScore;

        private HouseShowBean(){

        }

        public String getCategory() {
            return category;
        }

        private void setCategory(String category) {
            this.category = category;
        }

        private String getDesc() {
            return desc;
        }

        private void setDesc(String desc) {
            this.desc = desc;
        }

        public MainPictureBean getMainPicture() {
            return mainPicture;
        }

        private void setMainPicture(MainPictureBean mainPicture) {
            this.mainPicture = mainPicture;
        }

        public int getOrderScore() {
            return orderScore;
        }

        private void setOrderScore(int orderScore) {
            this.orderScore = orderScore;
        }

        @Override
        public String toString() {
            return "HouseShowBean{" +
                    "category='" + category + '\'' +
                    ", desc='" + desc + '\'' +
                    ", mainPicture=" + mainPicture +
                    ", orderScore=" + orderScore +
                    '}';
        }

        @NonNull
        public static Builder create() {
            return new Builder();
        }

        /**
         * Wraps one HouseShowBean, and build() returns that same instance every time rather than a
         * copy.
         */
        public static class Builder implements Serializable{
            private HouseShowBean mHouseShowBean;
            private MainPictureBean.Builder mMainPictureBeanBuilder;
            public Builder(){
                mHouseShowBean = new HouseShowBean();
            }

            public Builder setCategory(String category){
               mHouseShowBean.setCategory(category);
                return this;
            }

            public String getCategory(){
                return mHouseShowBean.getCategory();
            }

            public Builder setDesc(String desc){
                mHouseShowBean.setDesc(desc);
                return this;
            }

            public String getDesc(){
               return mHouseShowBean.getDesc();
            }

            public Builder setMainPicture(MainPictureBean.Builder mainPictureBuilder){
                mMainPictureBeanBuilder = mainPictureBuilder;
                return this;
            }

            @Nullable
            public MainPictureBean.Builder getMainPicture(){
                return mMainPictureBeanBuilder;
            }

            public Builder setOrderScore(int orderScore){
                mHouseShowBean.setOrderScore(orderScore);
                return this;
            }

            public HouseShowBean build(){
                // Builds the picture only if a picture builder was set; otherwise mainPicture
                // keeps its value, which is null for a new builder.
                if (mMainPictureBeanBuilder != null){
                    mHouseShowBean.setMainPicture(mMainPictureBeanBuilder.build());
                }
                return mHouseShowBean;
            }
        }

        public static class MainPictureBean implements Serializable{
            private String fileId;
            private int height;
            private int width;

            private MainPictureBean(){

            }

            public String getFileId() {
                return fileId;
            }

            private void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public int getHeight() {
                return height;
            }

            private void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            private void setWidth(int width) {
                this.width = width;
            }

            @Override
            public String toString() {
                return "MainPictureBean{" +
                        "fileId='" + fileId + '\'' +
                        ", height=" + height +
                        ", width=" + width +
                        '}';
            }

            @NonNull
            public static Builder create() {
                return new Builder();
            }

            /**
             * Holds the picture as either a local File or a server file id, never both: setFileId
             * clears the File and setImageFile clears the id. getTypeImage exposes whichever one
             * is present through RadioTypeImage.
             */
            public static class Builder implements Serializable, RadioTypeImage {
                private MainPictureBean mMainPictureBean;
                private File mImageFile;

                public Builder(){
                    mMainPictureBean = new MainPictureBean();
                }

                public Builder setFileId(String fileId){
                    mMainPictureBean.setFileId(fileId);
                    mImageFile = null;
                    return this;
                }

                public Builder setHeight(int height){
                    mMainPictureBean.setHeight(height);
                    return this;
                }

                public int getHeight(){
                    return mMainPictureBean.getHeight();
                }


                public Builder setWidth(int width){
                    mMainPictureBean.setWidth(width);
                    return this;
                }

                public int getWidth(){
                    return mMainPictureBean.getWidth();
                }

                public Builder setImageFile(File imageFile) {
                    mMainPictureBean.setFileId(null);
                    this.mImageFile = imageFile;
                    return this;
                }

                /**
                 * Copies the image from another RadioTypeImage by its runtime type: a File goes to
                 * setImageFile and a String to setFileId. A null source, a null image or any other
                 * type leaves this builder unchanged.
                 */
                public Builder setTypeImage(RadioTypeImage radioTypeImage){
                    if (radioTypeImage != null){
                        Object object =  radioTypeImage.getTypeImage();
                        if (object != null){
                            if (object instanceof File){
                                setImageFile((File)object);
                            }else if (object instanceof String){
                                setFileId((String)object);
                            }
                        }
                    }
                    return this;
                }

                /**
                 * When a File was set the id is null, so the built bean carries no fileId.
                 */
                public MainPictureBean build(){
                    // Keeps only the text after the last slash, so "a/b/c.jpg" becomes "c.jpg". An
                    // id with no slash gives lastIndexOf -1, so substring(0) keeps it whole, and
                    // repeating build() is harmless because the trimmed id has no slash left.
                    if (mMainPictureBean.getFileId() != null){
                        mMainPictureBean.setFileId(mMainPictureBean.getFileId().substring(mMainPictureBean.getFileId().lastIndexOf("/")+1));
                    }
                    return mMainPictureBean;
                }

                @Override
                @Nullable
                public Object getTypeImage() {
                    // Prefers the File; when neither a File nor an id is set this returns null.
                    return mImageFile == null ? mMainPictureBean.getFileId() : mImageFile;
                }
            }
        }
    }

    /**
     * Has the same shape and builder rules as MainPictureBean, but holds the single house cover.
     */
    public static class CoverBean implements Serializable{
        private String fileId;
        private int height;
        private int width;

        private CoverBean(){

        }

        public String getFileId() {
            return fileId;
        }

        private void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public int getHeight() {
            return height;
        }

        private void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        private void setWidth(int width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "CoverBean{" +
                    "fileId='" + fileId + '\'' +
                    ", height=" + height +
                    ", width=" + width +
                    '}';
        }

        @NonNull
        public static Builder create() {
            return new Builder();
        }


        /**
         * Keeps the same either-File-or-id state as MainPictureBean.Builder, but has no
         * setTypeImage and no dimension getters.
         */
        public static class Builder implements Serializable,RadioTypeImage{
            private CoverBean mCoverBean;
            private File mCoverImage;
            public Builder(){
                mCoverBean = new CoverBean();
            }

            public Builder setFileId(String fileId){
                mCoverImage  = null;
                mCoverBean.setFileId(fileId);
                return this;
            }

            public Builder setHeight(int height){
                mCoverBean.setHeight(height);
                return this;
            }

            public Builder setWidth(int width){
                mCoverBean.setWidth(width);
                return this;
            }

            public Builder setCoverImageFile(File coverImageFile) {
                mCoverImage = coverImageFile;
                mCoverBean.setFileId(null);
                return this;
            }

            /**
             * Trims the id to its last path segment exactly as MainPictureBean.Builder.build does,
             * and returns the same CoverBean on every call.
             */
            public CoverBean build(){
                if (mCoverBean.getFileId() != null){
                    mCoverBean.setFileId(mCoverBean.getFileId().substring(mCoverBean.getFileId().lastIndexOf("/")+1));
                }
                return mCoverBean;
            }

            @Override
            @Nullable
            public Object getTypeImage() {
                return mCoverImage == null ? mCoverBean.getFileId() : mCoverImage;
            }
        }
    }
}
