// Stand-in for the unavailable cn.jiguang.verifysdk one-click login service (plain stand-in): pre-login result callback.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {

    void onResult(int code, String content);
}
