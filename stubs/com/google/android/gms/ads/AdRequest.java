package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (not the real SDK): ads are not rebuilt here, and nothing
 * is ever sent.
 */
public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
