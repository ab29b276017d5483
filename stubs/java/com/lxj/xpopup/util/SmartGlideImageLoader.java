/* Stand-in for XPopup's Glide image loader: loads the picture with Glide, the error image on failure. */
package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class SmartGlideImageLoader implements XPopupImageLoader {
    private final int errorResId;

    public SmartGlideImageLoader(boolean highQuality, int errorResId) {
        this.errorResId = errorResId;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).apply(new RequestOptions().error(errorResId)).into(imageView);
    }
}
