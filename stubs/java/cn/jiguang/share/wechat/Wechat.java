// Stand-in for the JShare SDK's WeChat platform (cn.jiguang.share.wechat.Wechat): its name.
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";
}
