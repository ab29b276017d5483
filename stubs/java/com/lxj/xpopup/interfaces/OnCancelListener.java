/* Stand-in for XPopup's cancel callback (not served in the form the app calls). */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
