/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: why no ad came.
 */
package com.facebook.ads;

public class AdError {
}
