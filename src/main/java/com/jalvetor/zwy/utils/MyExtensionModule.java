package com.jalvetor.zwy.utils;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The chat input bar's extension module, in place of the IM kit's default one.
 */
public class MyExtensionModule extends DefaultExtensionModule {
}
