/*
 * Factory method with() returns a new PayHandler instance on every call.
 */
package com.norneren.mall.pay;

import androidx.core.app.ComponentActivity;

public class PayHandler {

    public static PayHandler with(ComponentActivity activity) {
        PayHandler handler = new PayHandler();
        return handler;
    }
}
