// Stand-in for the youth Banner library's image loader (com.youth.banner.loader), which no registry
// serves. A loader builds the page's ImageView and fills it from a path.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);

    public View createImageView(Context context) {
        return new ImageView(context);
    }
}
