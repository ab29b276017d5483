/* Stand-in for XPopup's confirm callback (not served in the form the app calls). */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
