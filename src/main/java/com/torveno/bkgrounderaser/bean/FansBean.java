/*
 * Plain holder for one follower: an id, a display name, an image string and a follow flag, with no
 * logic beyond storing and returning them.
 */
package com.torveno.bkgrounderaser.bean;

/**
 * A follower of the signed-in user.
 */
public class FansBean {
    private String userId;
    private String userName;
    private boolean follow;
    private String image;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * Stores the flag that isFollow() returns; until this is called the flag is false.
     */
    public void setIsFollow(boolean follow) {
        this.follow = follow;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
