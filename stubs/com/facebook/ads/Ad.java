package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad type, which can't be had here.
 */
public interface Ad {
}
