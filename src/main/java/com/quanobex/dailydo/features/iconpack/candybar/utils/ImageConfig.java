/*
 * Builds Universal Image Loader settings: shared display options and a loader configuration. The
 * display builder is returned unbuilt, so callers can add options before build().
 */
package com.quanobex.dailydo.features.iconpack.candybar.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ImageConfig {

    public static DisplayImageOptions.Builder createDisplayOptions() {
        DisplayImageOptions.Builder displayOptions = new DisplayImageOptions.Builder();
        // RGB_565 stores each pixel in two bytes with no alpha. EXACTLY scales each decoded image
        // to the target size.
        displayOptions.delayBeforeLoading(10)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY);
        return displayOptions;
    }

    public static ImageLoaderConfiguration createLoaderConfig(Context context) {
        final ImageLoaderConfiguration.Builder loaderOptions = new ImageLoaderConfiguration.Builder(context);
        // Three loader threads serve queued loads in arrival order. Images are cached on disk
        // under uil-images in the app cache directory, with fixed disk and memory cache limits.
        loaderOptions.threadPoolSize(3)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCache(new UnlimitedDiskCache(new File(context.getCacheDir().toString() + "/uil-images")))
                .diskCacheSize(265814016)
                .memoryCacheSize(6230016);
        return loaderOptions.build();
    }
}
