package com.jalvetor.zwy.bean;

/**
 * Parameters of HttpApi's weather request.
 */
public class WeatherRequestBean {
}
