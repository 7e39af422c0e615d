/*
 * Forwards each successful response to onCallback; on error it only dismisses the WaitDialog, so
 * callers never see the failure.
 */
package com.norneren.mall.api.api

import com.kongzue.dialog.v3.WaitDialog
import com.norneren.mall.luobo.model.BaseBean

abstract class LuoBoSubScriber<T : BaseBean> : SimpleSubscriber<T>() {
    override fun _onNext(t: T) {
        onCallback(t)
    }

    override fun _onError(message: String?) {
        WaitDialog.dismiss()
    }

    abstract fun onCallback(t: T)
}
