/*
 * Tests the launched grid on a 360dp-wide mdpi screen, where one dp is one pixel. Each thumbnail
 * asset gets an item with its own image, in three columns of 120 pixels. A wider screen rounds its
 * column count up. A long press opens a dialog titled Photo with the wallpaper and share actions
 * for the pressed position.
 */
package com.PrilaTro.pandalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GalleryTest {

    @Test
    public void gridShowsEachThumbnailInThreeColumns() throws Exception {
        Gallery163857 activity = Host.launch();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery163857_photo_index_files);

        assertEquals(thumbnails.length, grid.getAdapter().getItemCount());
        // 360 / 120 is exactly 3 columns, so each thumbnail keeps 360 / 3 = 120 pixels.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        for (int i = 0; i < thumbnails.length; i++) {
            // findViewHolderForAdapterPosition gives null for items not laid out, so every item
            // must fit on screen at once.
            ImageView thumbnail = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            assertEquals(Host.assetColour(thumbnails[i]),
                    Host.centre(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()));
            assertEquals(120, thumbnail.getLayoutParams().width);
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-mdpi")
    public void columnCountRoundsUp() throws Exception {
        RecyclerView grid = Host.launch().findViewById(R.id.recycler);

        // 640 / 120 = 5.33 columns: six, each 640 / 6 wide.
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // 640 / 6 = 106.67, taken down to 106 pixels.
        assertEquals(106, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void longPressMenuHasWallpaperAndShareForThatPosition() throws Exception {
        AlertDialog menu = Host.longPress(Host.launch(), 2);
        ListAdapter items = menu.getListView().getAdapter();

        assertTrue(menu.isShowing());
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        assertEquals(2, items.getCount());
        MenuItem wallpaper = (MenuItem) items.getItem(0);
        MenuItem share = (MenuItem) items.getItem(1);
        assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
        // The item id carries the pressed position in both entries, while the group id tells the
        // actions apart: 1 for wallpaper, 3 for share.
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals("Share", share.getTitle().toString());
        assertEquals(3, share.getGroupId());
        assertEquals(2, share.getItemId());
    }
}
