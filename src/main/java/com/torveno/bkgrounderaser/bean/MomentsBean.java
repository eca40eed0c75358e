/*
 * Plain holder for one community post: its text, the poster's user id, name and avatar, the post
 * image and id, and like and comment counts with a like flag. The setters store values as given
 * and the getters return them; nothing here is computed.
 */
package com.torveno.bkgrounderaser.bean;

/**
 * A community post.
 */
public class MomentsBean {
    private String content;
    private String userId;
    private String userName;
    private String psImage;
    private String dataId;
    private String userImage;
    /**
     * The counts are stored as given with no range check, so a negative value passes through to
     * readers; both start at 0.
     */
    private int likeCount;
    private int commentCount;
    private boolean like;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPsImage() {
        return psImage;
    }

    public void setPsImage(String psImage) {
        this.psImage = psImage;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isLike() {
        return like;
    }
}
