package gg.calmevan.app.here.data.dto;

/**
 * Body of POST feedbacks.
 */
public class FeedBackDTO {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
