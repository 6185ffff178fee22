package gg.calmevan.app.here.data.dto.comment;

/**
 * Body of POST house/topics/{feedId}/discussions: the text of the answer.
 */
public class WriteDiscussionDTO {
    private String content;

    public WriteDiscussionDTO(String content) {
        this.content = content;
    }
}
