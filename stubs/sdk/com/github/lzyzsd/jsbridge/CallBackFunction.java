// Stand-in for the JsBridge library's (lzyzsd) answer to the page that called a handler.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
