package com.jalvetor.zwy.weiget;

import android.support.v4.content.FileProvider;

/**
 * An empty subclass gives this FileProvider a class name separate from the one used for images.
 */
public class UpdateApkProvider extends FileProvider {

}
