// Stand-in for the unavailable cn.jiguang.verifysdk one-click login service (plain stand-in): login result callback.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
