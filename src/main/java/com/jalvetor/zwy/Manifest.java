/*
 * Holds the permission name string declared for this application package.
 */
package com.jalvetor.zwy;

public final class Manifest {
  public static final class permission {
    public static final String zwy="getui.permission.GetuiService.com.znwy.zwy";
  }
}
