/*
 * Deprecated view of a comment with accessors for its id, content, creation time in epoch seconds,
 * author, like data and REF_COMMENT fields, plus setters for like id and count.
 */
package gg.calmevan.app.here.data.entity.comment;

@Deprecated
public interface AccessComment {

    String accessCommentId();

    int accessCommentCount();

    String accessCommentContent();

    int accessCreatedDateEpochSecond();

    String accessFavorId();

    String accessAvatarUrl();

    String accessNickname();

    String accessUserId();

    String accessLikeId();

    int accessLikeCount();

    boolean accessIsLikeStatus();

    String accessRefCommentId();

    String accessRefCommentContent();

    String accessRefCommentNickname();

    String accessDiscussionId();
    
    void makeLikeId(String likeId);

    void makeLikeCount(int likeCount);
}
