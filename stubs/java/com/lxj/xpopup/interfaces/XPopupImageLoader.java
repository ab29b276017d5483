/* Stand-in for XPopup's image loader: loads one picture of an image viewer into its view. */
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
