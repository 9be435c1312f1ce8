/*
 * Builds Fresco's pipeline config once, with downsampling on so large images can be decoded
 * smaller, and hands the same object to every later caller.
 */
package com.jalvetor.zwy.utils;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco's image pipeline set-up.
 */
public class ImageLoaderConfig {
    private static ImagePipelineConfig imagePipelineConfig;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Lazily set with no lock; the first caller's context builds the config, and any later
        // context is ignored.
        if (imagePipelineConfig == null) {
            imagePipelineConfig = ImagePipelineConfig.newBuilder(context)
                    .setDownsampleEnabled(true)
                    .build();
        }
        return imagePipelineConfig;
    }
}
