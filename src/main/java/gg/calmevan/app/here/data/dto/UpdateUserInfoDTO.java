package gg.calmevan.app.here.data.dto;

/**
 * Body of PATCH user. Only the fields that were set are sent (Gson leaves out nulls), so each
 * screen changes just its own part of the profile.
 */
public class UpdateUserInfoDTO {
    private String nickname;
    /**
     * "MALE" or "FEMALE".
     */
    private String sex;
    private String bio;
    private AddressBean address;
    /**
     * Key of the uploaded avatar picture, as returned by the upload.
     */
    private String avatar;

    public UpdateUserInfoDTO() {
    }

    public UpdateUserInfoDTO(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * Region ids of the picked location; districtId may stay unset.
     */
    public static class AddressBean {
        private String stateProvinceId;
        private String cityId;
        private String districtId;

        public void setStateProvinceId(String stateProvinceId) {
            this.stateProvinceId = stateProvinceId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }
    }
}
