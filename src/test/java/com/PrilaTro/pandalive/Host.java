package com.PrilaTro.pandalive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * The host's part in the tests: starts the app as the launcher does and runs its main looper.
 */
final class Host {

    private Host() { }

    /**
     * Starts the launcher activity of the app in a fresh process, so with no thumbnail cached, and
     * waits until every thumbnail has its image.
     */
    static Gallery163857 launch() throws Exception {
        Field loader = ThumbnailLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Gallery163857 activity = Robolectric.buildActivity(Gallery163857.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (grid.getChildCount() == grid.getAdapter().getItemCount() && thumbnailsLoaded(grid)) {
                break;
            }
            Thread.sleep(10);
        }
        return activity;
    }

    private static boolean thumbnailsLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /** Long-presses the thumbnail at the position and returns the context menu dialog that shows. */
    static AlertDialog longPress(Gallery163857 activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        grid.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the item at the index of the thumbnail's context menu, as the user does. */
    static void pick(Gallery163857 activity, int position, int item) {
        ListView list = longPress(activity, position).getListView();
        list.performItemClick(null, item, list.getAdapter().getItemId(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the last started activity is a chooser with the title, and returns what it offers. */
    static Intent chosen(Activity activity, String title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The centre pixel of an asset of the photo folder, decoded. */
    static int assetColour(String file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets()
                .open("Gallery163857/gallery_837764_584538_163857/" + file));
        return centre(bitmap);
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
