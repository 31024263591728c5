/*
 * Follows sharing end to end. The second menu item on the second thumbnail must open a "Share
 * using" chooser around an ACTION_SEND of type image/jpeg. Its stream uri must name photo_2.jpg
 * under FileAssetProvider's authority. Resolving that uri through the content resolver must give
 * back the same type and exactly the asset's bytes.
 */
package com.PrilaTro.pandalive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareOffersTheAssetThatTheProviderServes() throws Exception {
        Gallery163857 activity = Host.launch();

        Host.pick(activity, 1, 1);
        Intent send = Host.chosen(activity, "Share using");
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String asset = "Gallery163857/gallery_837764_584538_163857/photo_2.jpg";
        assertEquals("content://com.PrilaTro.pandalive.provider.FileAssetProvider/" + asset, stream.toString());

        assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
        assertArrayEquals(activity.getAssets().open(asset).readAllBytes(),
                activity.getContentResolver().openInputStream(stream).readAllBytes());
    }
}
