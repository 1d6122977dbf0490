/*
 * User detail response whose sixteen string fields are all private, with no getters or setters in
 * this class.
 */
package com.evdetec.vidio.model;

/**
 * 获取用户详细信息
 */

public class ViUserInfoResult  extends BaseResponseModel {
    private String id;
    private String mobile;
    private String nickName;
    private String sex;
    private String address;
    private String birthday;
    private String headImage;
    private String recommendNumber;
    private String tag;
    /**
     * score and birthday are strings too, so any numeric or date use needs parsing first.
     */
    private String score;
    private String interest;
    private String imName;
    private String imAccId;
    private String token;
    private String imToken;
    private String username;
}
