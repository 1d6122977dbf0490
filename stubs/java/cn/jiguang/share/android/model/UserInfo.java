// Stand-in for the JShare SDK's user profile result (cn.jiguang.share.android.model.UserInfo). The
// authorize stand-in never fetches a profile, so nothing creates one; the app only tests for it.
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {

    private final String openid;
    private final String name;
    private final String imageUrl;
    private final int gender;

    public UserInfo(String originData, String openid, String name, String imageUrl, int gender) {
        super(originData);
        this.openid = openid;
        this.name = name;
        this.imageUrl = imageUrl;
        this.gender = gender;
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getGender() {
        return gender;
    }
}
