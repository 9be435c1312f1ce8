// Stand-in for the IM kit's (RongCloud) input-bar extension module.
package io.rong.imkit;

public interface IExtensionModule {
}
