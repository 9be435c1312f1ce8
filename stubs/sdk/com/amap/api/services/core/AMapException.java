// Stand-in for AMap's search SDK (its server can't be reached from here): the code a search
// answers with when it succeeded.
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
