// Stand-in for the JShare SDK's platform (cn.jiguang.share.android.api.Platform): names the
// third-party service an authorization is for.
package cn.jiguang.share.android.api;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
