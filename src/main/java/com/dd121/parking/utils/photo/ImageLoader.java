/*
 * Static helpers that hand Glide a source (any object Glide accepts, such as a URL string or file)
 * and show the result in an ImageView. The variants differ in sizing, fallback image and
 * transformation. Every request adds a signature built from a fresh random UUID, so each call gets
 * its own cache key and earlier cached copies are not matched, even though memory and disk caching
 * are enabled. loadScaleBitmap differs from the rest: it decodes to a Bitmap in a custom target
 * and resizes the bitmap itself before setting it on the view.
 */
package com.dd121.parking.utils.photo;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.dd121.parking.R;

import java.util.UUID;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ImageLoader {

    private static String TAG = ImageLoader.class.getSimpleName();

    /**
     * Glide resizes to width x height and then center-crops, so the view is filled and the
     * overflow trimmed; a failed load shows the default_icon mipmap.
     */
    public static void load(Object url, ImageView imageView, int width, int height) {
        Glide.with(imageView.getContext())
                .load(url)
                .override(width, height)
                .skipMemoryCache(false)
                .error(R.mipmap.default_icon)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }

    /**
     * No override, error image or crop here, so the image loads at Glide's default size for the
     * view and a failure leaves no fallback picture.
     */
    public static void loadAll(Object url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .skipMemoryCache(false)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * CropCircleTransformation gives a round image in place of a crop; failures show
     * icon_mine_default_photo instead of default_icon.
     */
    public static void loadWithCircle(Object url, ImageView imageView, int width, int height) {
        Glide.with(imageView.getContext())
                .load(url)
                .override(width, height)
                .error(R.mipmap.icon_mine_default_photo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                .into(imageView);
    }

    /**
     * rate divides the sides of large bitmaps, so it must not be zero when either side exceeds
     * 1000 px, or the integer division throws.
     */
    public static void loadScaleBitmap(Object url, final ImageView imageView, final int rate) {
        Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .skipMemoryCache(false)
                .error(R.mipmap.default_icon)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        Log.i(TAG, "loadScaleBitmap()->w:" + w + ",h:" + h);
                        // Example with rate 2: 2000x1500 becomes 1000x750. 300x500 takes the
                        // second branch because one side is under 400, and becomes 600x1000.
                        // 500x800 matches neither branch and is set unchanged.
                        if (w > 1000 || h > 1000) {
                            resource = ThumbnailUtils.extractThumbnail(resource, w / rate, h / rate);
                        } else if (w < 400 || h < 400) {
                            resource = ThumbnailUtils.extractThumbnail(resource, w * 2, h * 2);
                        }
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Size constants for callers to pass as width and height; nothing in this class reads them.
     */
    public final static int LIST_ITEM_IMAGE_SIZE = 64;
    public final static int MINE_PERSONAL_IMAGE = 80;

}
