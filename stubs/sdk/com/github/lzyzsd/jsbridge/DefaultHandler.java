// Stand-in for the JsBridge library's (lzyzsd) handler of calls that name no registered handler:
// it answers with nothing.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // Answers with an empty string, where the library's DefaultHandler answers with a
            // fixed text.
            function.onCallBack("");
        }
    }
}
