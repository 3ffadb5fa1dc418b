/*
 * Supplies one shared ImageEngine that PictureSelector calls to load images, with every load done
 * by Glide from the given url. The plain, folder and grid loads go straight into the ImageView.
 * The preview load decodes a bitmap and hands it either to the long-image view or to the ordinary
 * ImageView, reporting the start and end of loading through the callback.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The image engine handed to PictureSelector: every image is loaded with Glide.
 */
public final class ImageEngineHolder {
    /**
     * Created once with the class; getImageEngine returns this same instance on every call.
     */
    private static final ImageEngine imageEngine = new GlideEngine();

    private ImageEngineHolder() {
    }

    public static ImageEngine getImageEngine() {
        return imageEngine;
    }

    private static final class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The preview has already shown the view that the image's size asks for; the bitmap goes
            // to that one, and the callback hears when loading ends.
            callback.onShowLoading();
            // asBitmap is needed because the long-image view takes a Bitmap through ImageSource,
            // not a Drawable.
            Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failure also ends the loading indicator, which would otherwise stay shown.
                    callback.onHideLoading();
                }

                @Override
                protected void setResource(Bitmap resource) {
                    callback.onHideLoading();
                    // The long-image view gets the bitmap only when it is visible. When the bitmap
                    // is null or that view is hidden, the ImageView target shows the result as
                    // usual.
                    if (resource != null && longImageView.getVisibility() == View.VISIBLE) {
                        longImageView.setImage(ImageSource.bitmap(resource));
                    } else {
                        super.setResource(resource);
                    }
                }
            });
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
