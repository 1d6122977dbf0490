// Stand-in for the JShare SDK's response base (cn.jiguang.share.android.model.BaseResponseInfo).
package cn.jiguang.share.android.model;

public class BaseResponseInfo {

    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    public String getOriginData() {
        return originData;
    }
}
