package gg.calmevan.app.here.data.dto;

/**
 * Body of POST user/likes. targetType is one of the LikeType values ("FEED", "HOUSE_DISCUSSION",
 * "COMMENT").
 */
public class AddLikesDTO {
    private String targetId;
    private String targetType;

    public AddLikesDTO() {
    }

    public AddLikesDTO(String targetId, String targetType) {
        this.targetId = targetId;
        this.targetType = targetType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
}
