package com.jalvetor.zwy.bean;

/**
 * Body of HttpApi's weather request.
 */
public class BaseRequestBean<T> {
}
