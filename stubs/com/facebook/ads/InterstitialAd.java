// Stand-in for the Facebook Audience Network SDK, which no registry here serves: it serves no ad.
// Every load reports "no fill" through the listener's onError; isAdLoaded() stays false.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

public class InterstitialAd implements Ad {
    private InterstitialAdExtendedListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Displays nothing in this stub, whereas the SDK shows a loaded ad and reports whether it did.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdExtendedListener listener;

        InterstitialLoadAdConfig(InterstitialAdExtendedListener listener) {
            this.listener = listener;
        }
    }

    public class InterstitialLoadAdConfigBuilder {
        private InterstitialAdExtendedListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdExtendedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignores the flags, which the SDK uses to choose what ad content it caches.
         */
        public InterstitialLoadAdConfigBuilder withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
