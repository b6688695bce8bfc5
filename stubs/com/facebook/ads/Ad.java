// Stand-in for Facebook Audience Network (com.facebook.ads.Ad): the ad type the listeners are
// called with.
package com.facebook.ads;

public interface Ad {
}
