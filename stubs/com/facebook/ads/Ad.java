/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: an ad, as the
 * callbacks name it.
 */
package com.facebook.ads;

public interface Ad {
}
