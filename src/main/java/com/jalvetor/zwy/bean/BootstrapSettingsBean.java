/*
 * Declares a Serializable type with no fields or methods.
 */
package com.jalvetor.zwy.bean;

import java.io.Serializable;

public class BootstrapSettingsBean implements Serializable {

}
