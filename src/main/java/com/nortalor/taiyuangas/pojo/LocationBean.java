package com.nortalor.taiyuangas.pojo;

/**
 * The current location; GoldUtils hands out one shared instance.
 */
public class LocationBean {
}
