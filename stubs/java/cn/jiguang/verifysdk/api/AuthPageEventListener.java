// Stand-in for the unavailable cn.jiguang.verifysdk one-click login service (plain stand-in): login page event callback.
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {

    void onEvent(int cmd, String msg);
}
