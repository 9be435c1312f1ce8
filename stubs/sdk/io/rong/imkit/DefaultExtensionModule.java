// Stand-in for the IM kit's (RongCloud) default input-bar extension module.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
