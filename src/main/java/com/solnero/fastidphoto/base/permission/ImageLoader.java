/*
 * Loads an image from a URL string into an ImageView with Glide, binding the request to the view's
 * lifecycle.
 */
package com.solnero.fastidphoto.base.permission;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {


    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
