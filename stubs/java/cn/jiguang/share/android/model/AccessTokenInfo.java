// Stand-in for the JShare SDK's authorization result (cn.jiguang.share.android.model.AccessTokenInfo).
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {

    private final String openid;
    private final long expiresIn;

    public AccessTokenInfo(String openid, long expiresIn) {
        super("{\"openid\":\"" + openid + "\"}");
        this.openid = openid;
        this.expiresIn = expiresIn;
    }

    public String getOpenid() {
        return openid;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    @Override
    public String toString() {
        return "AccessTokenInfo{openid=" + openid + ", expiresIn=" + expiresIn + "}";
    }
}
