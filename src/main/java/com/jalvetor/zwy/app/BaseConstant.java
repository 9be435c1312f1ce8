/*
 * Keeps a single mutable static token field that any class can read or overwrite.
 */
package com.jalvetor.zwy.app;

public class BaseConstant {
    public static String TOKEN = "";//用户token
}
