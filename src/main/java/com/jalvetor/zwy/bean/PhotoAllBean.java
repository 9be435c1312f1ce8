package com.jalvetor.zwy.bean;

/**
 * The mall's pictures; MallFragment keeps a field of it that nothing fills yet.
 */
public class PhotoAllBean {
}
