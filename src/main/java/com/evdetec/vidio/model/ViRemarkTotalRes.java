/*
 * Response carrying three unread-remark counts, total, friend and special, as strings, each null
 * until its setter runs.
 */
package com.evdetec.vidio.model;

/**
 * 未读评论
 */

public class ViRemarkTotalRes  extends BaseResponseModel<ViRemarkTotalRes>{

    /**
     * Counts arrive as strings, so a caller that compares or adds them must parse them first, and
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String totalUnread;
    private String friendUnread;
    private String specialUnread;

    public String getTotalUnread() {
        return totalUnread;
    }

    public void setTotalUnread(String totalUnread) {
        this.totalUnread = totalUnread;
    }

    public String getFriendUnread() {
        return friendUnread;
    }

    public void setFriendUnread(String friendUnread) {
        this.friendUnread = friendUnread;
    }

    public String getSpecialUnread() {
        return specialUnread;
    }

    public void setSpecialUnread(String specialUnread) {
        this.specialUnread = specialUnread;
    }
}
