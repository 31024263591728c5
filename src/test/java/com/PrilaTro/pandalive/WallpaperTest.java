/*
 * Tests set-as-wallpaper on each permission path. When permission is granted, the photo is copied
 * to a public Pictures folder, the media scanner is told, and a Set as chooser offers
 * ACTION_ATTACH_DATA on a MediaStore uri. When nothing can take the chooser, WallpaperManager gets
 * the bitmap and one toast follows. When permission is not granted, a rationale dialog or a
 * request with code 2 comes first, and only a later grant copies the pending photo.
 */
package com.PrilaTro.pandalive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int WALLPAPER_ITEM = 0;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder that copies land in, under Pictures and named like the screen title that
     * ContentTest checks.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Cute Bear Wallpaper");

    /**
     * The files count from 1, so index 1 reads photo_2.jpg.
     */
    private byte[] photo(int index) throws Exception {
        return app.getAssets().open("Gallery163857/gallery_837764_584538_163857/photo_" + (index + 1) + ".jpg")
                .readAllBytes();
    }

    @Test
    public void grantedCopiesThePhotoAndOffersItToSetAs() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery163857 activity = Host.launch();

        Host.pick(activity, 1, WALLPAPER_ITEM);
        File copy = new File(dir, "wallpaper.jpg");
        assertArrayEquals(photo(1), Files.readAllBytes(copy.toPath()));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());

        Intent attach = Host.chosen(activity, "Set as");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        Uri media = attach.getData();
        // The row id after the last slash varies, so only the part before it is compared.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                media.toString().substring(0, media.toString().lastIndexOf('/')));

        // A second pick, with wallpaper.jpg already there, must write a new copy as
        // wallpaper1.jpg.
        Host.pick(activity, 1, WALLPAPER_ITEM);
        assertArrayEquals(photo(1), Files.readAllBytes(new File(dir, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutHandlerSetsThePhotoDirectlyAndToastsOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // With checkActivities, starting an intent that no activity resolves throws, so the app
        // has to set the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery163857 activity = Host.launch();

        Host.pick(activity, 2, WALLPAPER_ITEM);
        // Position 2 is photo_3.jpg; its centre must match the centre of the FLAG_SYSTEM bitmap.
        assertEquals(Host.assetColour("photo_3.jpg"),
                Host.centre(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        // The toast waits for the wallpaper-changed broadcast; a second broadcast must not add a
        // second toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully.", ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void declinedBeforeExplainsThenRequests() throws Exception {
        // Marks the permission as declined before, so a rationale is due ahead of any request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery163857 activity = Host.launch();

        Host.pick(activity, 0, WALLPAPER_ITEM);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Null here means nothing is requested until the dialog's positive button is pressed.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
    }

    @Test
    public void deniedCopiesNothingAndGrantedSetsThePendingPhoto() throws Exception {
        Gallery163857 activity = Host.launch();

        Host.pick(activity, 2, WALLPAPER_ITEM);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Empty arrays, as for a cancelled request, must copy nothing as well.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertFalse(new File(dir, "wallpaper.jpg").exists());

        shadowOf(app).grantPermissions(WRITE);
        // Replaying a granted result must copy the photo of the earlier pick, position 2, with no
        // new pick.
        activity.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(photo(2), Files.readAllBytes(new File(dir, "wallpaper.jpg").toPath()));
        assertEquals(Intent.ACTION_ATTACH_DATA, Host.chosen(activity, "Set as").getAction());
    }
}
