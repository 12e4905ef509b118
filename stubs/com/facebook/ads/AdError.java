// Stand-in for Facebook Audience Network's AdError (not served here): the only error reported is no fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
