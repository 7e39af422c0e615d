// Stand-in for the unserved com.kongzue.dialog v3 library: the dialog style names the app passes.
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE {
        STYLE_IOS
    }
}
