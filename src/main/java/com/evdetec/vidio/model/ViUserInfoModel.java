package com.evdetec.vidio.model;

/**
 * The logged-in user as login and register answer it. token goes with every later request;
 * imAccId and imToken sign in to the video-call service.
 */
public class ViUserInfoModel {
    private String id;
    private String mobile;
    private String nickName;
    private String sex;
    private String headImage;
    private String recommendNumber;
    private String score;
    private String tag;
    private String imAccId;
    private String imToken;
    private String token;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getRecommendNumber() {
        return recommendNumber;
    }

    public String getScore() {
        return score;
    }

    public String getTag() {
        return tag;
    }

    public String getImAccId() {
        return imAccId;
    }

    public String getImToken() {
        return imToken;
    }

    public String getToken() {
        return token;
    }
}
