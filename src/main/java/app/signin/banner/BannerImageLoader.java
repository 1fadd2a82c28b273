/*
 * Renders banner images: each view is cast to an ImageView and stretched to fill its bounds. The
 * image is loaded from a source provider's address, or otherwise from the item's string form.
 */
package app.signin.banner;

import signin.callback.SrcProvider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        ImageView image = (ImageView) imageView;
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Meteor.with(context)
                .loadImage(path instanceof SrcProvider ? ((SrcProvider) path).getSrc() : path.toString(), image);
    }
}
