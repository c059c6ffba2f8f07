package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network error, which can't be had here.
 */
public class AdError {
}
