// Stand-in for the unserved com.kongzue.dialog v3 library: callback for a BottomMenu entry.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {

    void onClick(String text, int index);
}
