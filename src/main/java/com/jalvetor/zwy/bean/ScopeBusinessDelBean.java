package com.jalvetor.zwy.bean;

/**
 * A business scope row picked for removal on the scope screens.
 */
public class ScopeBusinessDelBean {
    /**
     * ScopeData declares no fields, so an instance holds nothing of the row.
     */
    public static class ScopeData {
    }
}
