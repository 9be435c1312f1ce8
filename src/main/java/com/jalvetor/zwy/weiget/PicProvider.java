/*
 * Empty FileProvider subclass that inherits all its behaviour from FileProvider.
 */
package com.jalvetor.zwy.weiget;

import androidx.core.content.FileProvider;

public class PicProvider extends FileProvider {

}
