// Stand-in for Facebook Audience Network's Ad (not served here): the common type of all ads.
package com.facebook.ads;

public interface Ad {
}
