/*
 * Data object pairing a target id with its feed type, presumably for adding a favor. The
 * no-argument constructor and the setters allow either field to be filled later.
 */
package gg.calmevan.app.here.data.dto;

public class AddFavorDTO {
    private String targetId;
    private String targetFeedType;

    public AddFavorDTO() {
    }

    public AddFavorDTO(String targetId, String targetFeedType) {
        this.targetId = targetId;
        this.targetFeedType = targetFeedType;
    }

    public String getTargetFeedType() {
        return targetFeedType;
    }

    public void setTargetFeedType(String targetFeedType) {
        this.targetFeedType = targetFeedType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
