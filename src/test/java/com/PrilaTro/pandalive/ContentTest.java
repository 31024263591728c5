/*
 * Checks the path from grid to photo screen. A tap on the third thumbnail must start
 * Gallery163857_Content with index_position 2. That screen, built from the very intent that was
 * started, must show photo_3.jpg under the app's title. Images are compared by the centre pixel of
 * decoded bitmaps, which needs native graphics.
 */
package com.PrilaTro.pandalive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {

    @Test
    public void tapOpensThePhotoAtThatPosition() throws Exception {
        Gallery163857 activity = Host.launch();
        RecyclerView grid = activity.findViewById(R.id.recycler);

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery163857_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));

        // setup runs the lifecycle through resume, so onCreate has already set the photo.
        Gallery163857_Content content = Robolectric.buildActivity(Gallery163857_Content.class, started).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        assertEquals(Host.assetColour("photo_3.jpg"), Host.centre(((BitmapDrawable) photo.getDrawable()).getBitmap()));
        assertEquals("Cute Bear Wallpaper", content.getTitle().toString());
    }
}
