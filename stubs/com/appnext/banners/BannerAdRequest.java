/*
 * Stand-in for the Appnext banner request: it carries nothing.
 */
package com.appnext.banners;

public class BannerAdRequest {
}
