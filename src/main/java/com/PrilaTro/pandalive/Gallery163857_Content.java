/*
 * Shows one full-size photo. onCreate applies the layout and the gallery's title through
 * initContent. It then takes the file name at the intent's index from the photo file array and
 * decodes that asset from the gallery's asset folder into the photo view. Ads and interstitials
 * are off for this screen.
 */
package com.PrilaTro.pandalive;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the full photo at the "index_position" extra of the starting intent.
 */
public class Gallery163857_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookup below, since it sets the content view that holds R.id.photo.
        initContent();

        // Without the extra, the first photo, index 0, is shown.
        int index = getIntent().getIntExtra("index_position", 0);
        String photoPath = "Gallery163857/gallery_837764_584538_163857/"
                + getResources().getStringArray(R.array.Gallery163857_photo_files)[index];
        try (InputStream is = getAssets().open(photoPath)) {
            ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(is, photoPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isAdSupported() {
        return false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Gallery163857_activity_title);
    }

    @Override
    protected boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.photo_content_main);
    }
}
