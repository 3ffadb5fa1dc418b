/*
 * Glide helpers that load a Uri or a URL string into an ImageView, optionally cropping the bitmap
 * with rounded corners. A radius of exactly 0 loads the image untransformed. Any other radius,
 * negatives included, goes through ViewUtils.dpToPx, is truncated to int and is used with a zero
 * margin for the chosen corners. The $default bridges fill omitted arguments from mask bits.
 */
package app.util;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
    /**
     * Glide.with takes the view's context, so the request is tied to that context's lifecycle.
     */
    public static final void load(ImageView $this$load, Uri uri, float radius, RoundedCornersTransformation.CornerType cornerType) {
        Intrinsics.checkParameterIsNotNull($this$load, "");
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        Intrinsics.checkParameterIsNotNull(cornerType, "cornerType");
        RequestOptions imageOptions;
        if (radius == 0.0F) {
            Glide.with($this$load.getContext()).load(uri).into($this$load);
        } else {
            // The int cast truncates, so 4.7 pixels becomes 4.
            imageOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation((int) ViewUtils.dpToPx($this$load, radius), 0, cornerType));
            Intrinsics.checkExpressionValueIsNotNull(imageOptions, "RequestOptions.bitmapTra\u2026e\n            )\n        )");
            Glide.with($this$load.getContext()).load(uri).apply(imageOptions).into($this$load);
        }

    }

    public static void load$default(ImageView view, Uri uri, float radius, RoundedCornersTransformation.CornerType cornerType, int mask, Object marker) {
        // Mask bit 2 marks radius as omitted and bit 4 marks cornerType as omitted; their defaults
        // are no rounding and all corners.
        if ((mask & 2) != 0) {
            radius = 0.0F;
        }

        if ((mask & 4) != 0) {
            cornerType = RoundedCornersTransformation.CornerType.ALL;
        }

        load(view, uri, radius, cornerType);
    }

    public static final void load(ImageView $this$load, String url, float radius, RoundedCornersTransformation.CornerType cornerType) {
        Intrinsics.checkParameterIsNotNull($this$load, "");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(cornerType, "cornerType");
        RequestOptions imageOptions;
        if (radius == 0.0F) {
            Glide.with($this$load.getContext()).load(url).into($this$load);
        } else {
            imageOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation((int) ViewUtils.dpToPx($this$load, radius), 0, cornerType));
            Intrinsics.checkExpressionValueIsNotNull(imageOptions, "RequestOptions.bitmapTra\u2026e\n            )\n        )");
            Glide.with($this$load.getContext()).load(url).apply(imageOptions).into($this$load);
        }

    }

    public static void load$default(ImageView view, String url, float radius, RoundedCornersTransformation.CornerType cornerType, int mask, Object marker) {
        if ((mask & 2) != 0) {
            radius = 0.0F;
        }

        if ((mask & 4) != 0) {
            cornerType = RoundedCornersTransformation.CornerType.ALL;
        }

        load(view, url, radius, cornerType);
    }

    /**
     * Unlike load, it checks no argument and never rounds corners.
     */
    public static void loadUrl(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
