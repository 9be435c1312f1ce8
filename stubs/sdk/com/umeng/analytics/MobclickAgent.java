// Stand-in for the analytics SDK's (Umeng) agent: analytics can't be reached here, so it sends
// nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
