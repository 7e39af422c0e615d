// Stand-in for the unavailable cn.jiguang.verifysdk one-click login service (plain stand-in): click callback of a custom login page view.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {

    void onClicked(Context context, View view);
}
