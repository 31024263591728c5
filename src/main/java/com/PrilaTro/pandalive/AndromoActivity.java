package com.PrilaTro.pandalive;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's activities. A subclass supplies its layout, title and ad settings, and
 * calls {@link #initContent()} from onCreate to apply them.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Sets up the content: the layout, the title and, where ads are supported, the ads.
     */
    protected void initContent() {
        setupLayout();
        setTitle(getTitleText());
        if (isAdSupported()) {
            loadAds();
        }
    }

    /**
     * Loads the activity's ads. The base adds none; subclasses add their own.
     */
    public void loadAds() {
    }

    protected abstract boolean isAdSupported();

    /**
     * @return the class names of the app's activities.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    protected abstract boolean shouldShowInterstitial();

    /**
     * Sets the content view of the activity.
     */
    protected abstract void setupLayout();

    /**
     * Decides whether an interstitial is due for a screen with the given frequency setting.
     */
    public static class InterstitialHelper {

        /**
         * @param frequency the screen's interstitial frequency; "none" never shows one.
         */
        public boolean shouldShow(Context context, String frequency) {
            return !"none".equals(frequency);
        }
    }
}
