package com.PrilaTro.pandalive;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An activity that displays thumbnails of photos. The thumbnails and photo list/order is read from the
 * photo index files string array.
 */
public class Gallery163857 extends AndromoActivity implements OnPhotoSelectedListener {

    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads. A policy change after that is not seen until the
     * process restarts.
     */
    private static boolean wallpaperEnabled = !WallpaperPolicy.isDisabled();

    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AndromoActivity.InterstitialHelper sharedHelper = new AndromoActivity.InterstitialHelper();

    PhotoIndexAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * The request code used for the write external storage permission request.
     */
    int permissionRequestCode;

    /**
     * The index position in the photo array whose file permissions we are requesting.
     */
    private int pendingPosition;

    int categoryId = -1;

    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutType = 1;

    /**
     * Copy a photo file asset to the pictures directory (i.e. /Pictures/Cute Bear Wallpaper/image_xyz.jpg) and return its Uri.
     *
     * @param index the index of the photo. the photo is copied to the pictures folder under a unique file name.
     * @param asWallpaper if true, name the copy as a wallpaper image.
     * @return a Uri for the photo asset in the pictures directory.
     */
    private Uri copyAssetToPictures(int index, boolean asWallpaper) {
        Uri uri = null;
        File destFile = null;
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            uri = Uri.parse(photoPath);
            if (uri != null) {
                String filename = uri.getLastPathSegment();
                // The extension keeps its leading dot, so "bear.png" gives ".png".
                String ext = filename.substring(filename.lastIndexOf("."));

                // With asWallpaper set, the file is named "wallpaper" plus the asset's extension.
                // uniqueFileUri then turns repeated copies into wallpaper1, wallpaper2 and so on,
                // rather than overwriting earlier copies.
                if (asWallpaper) {
                    // name the copy as a wallpaper image.
                    if (filename != null && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        ext = ".jpg";
                        filename = "wallpaper";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        ext = ".jpg";
                    }
                }


                final File dir;
                // FROYO is API level 8. Both branches resolve to a "Cute Bear Wallpaper" folder
                // under the shared Pictures directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Cute Bear Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Bear Wallpaper");
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String dirPath = dir.getAbsolutePath();
                if (dirPath != null) {
                    dirPath = uniqueFileUri(dirPath, filename, ext);
                }

                if (dirPath != null) {
                    uri = Uri.parse(dirPath);
                    if (uri != null) {
                        destFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                // Copy the asset file to the destination file.
                if (destFile != null) {
                    // Get the asset file.
                    try {
                        // openFd works only for assets stored uncompressed. For a compressed asset
                        // it throws FileNotFoundException, an IOException caught below. On any
                        // IOException the Uri computed above is still returned.
                        AssetFileDescriptor file = getResources().getAssets().openFd(photoPath);

                        copyAssetToFile(file, destFile);

                        // Media scan the photo file so it shows up in other apps.

                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        // The scanner runs asynchronously, so setWallpaper's MediaStore query may
                        // not find the row yet. The insert branch there covers that case.
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Return a file name in URI form for a file with a given name. A running numerical suffix is added to the end of the
     * filename if a duplicate file name exists in the supplied directory.
     *
     * @param fileName the file name to create a unique file name from.
     * @return unique file name in URI form, including the file extension.
     */
    private static String uniqueFileUri(String directoryPath, String fileName, String extension) {
        int count = 0;
        String result = fileName + extension;
        File file = new File(directoryPath, result);

        while (file.exists()) {
            count++;
            result = fileName + count + extension;
            file = new File(directoryPath, result);
        }

        return "file://" + directoryPath + File.separator + result;
    }

    /**
     * Copies in 8 KB chunks. Both streams are closed in finally, and any IOException is rethrown
     * to the caller after being logged.
     */
    private static void copyAssetToFile(AssetFileDescriptor inputFd, File dstFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            int nread;
            byte[] copyBuf = new byte[8192];

            is = new BufferedInputStream(inputFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dstFile));

            while( (nread = is.read(copyBuf)) != -1) {
                os.write(copyBuf, 0, nread);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Get the photo file path for the accompanying index position.
     *
     * @param index the index of the wallpaper image.
     * @return the file path of the photo with the supplied index.
     */
    private String getPhotoPath(int index) {
        // The index must lie within this array. Adapter positions from the photo index files array
        // are passed here, so both arrays must have the same length and the same order.
        String[] photoPaths = getResources().getStringArray(R.array.Gallery163857_photo_files);
        String photoPath = "";
        if (photoPaths[index] != "") {
            photoPath = "Gallery163857/gallery_837764_584538_163857/" + photoPaths[index];
        }
        return photoPath;
    }

    /**
     * Set the image in the given photo index position as the wallpaper.
     *
     * @param index the index of the wallpaper image.
     */
    private void setWallpaper(int index) {

        if (!wallpaperEnabled) {
            return;     // abort if wallpapers are disabled.
        }

        // From API level 9, or where the device supports it, offer the photo to the apps that can set it as the wallpaper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.canUseChooser()) {
            if (!wallpaperEnabled) {
                return;
            }

            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                // copy the photo to the pictures directory and get the Uri of the copy.
                Uri uri = copyAssetToPictures(index, wallpaperEnabled);
                File photoFile = new File(uri.getPath());
                String filePath = photoFile.getAbsolutePath();

                // check for an existing media store (from the media scanner scan file broadcast) record with the same file path
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);

                Uri photoUri = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

                    // using it on the wallpapers' real Uri path (ie. content://media/external/images/media/mediaItem_id)
                    photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                } else {
                    // A row is inserted only when the copy really exists on disk. Otherwise
                    // photoUri stays null and nothing is offered.
                    if (photoFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (photoUri != null) {
                    // ACTION_ATTACH_DATA with an image type lists the apps that accept an image to
                    // "set as", such as a wallpaper picker. The grant flags let the chosen app
                    // open the content Uri.
                    Intent sendIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    sendIntent.setDataAndType(photoUri, "image/*");
                    sendIntent.putExtra("mimeType", "image/*");
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(sendIntent, getString(R.string.set_as_chooser_title));
                    // Needed because the chooser may start in a task other than this activity's.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Offer the image to the supporting apps.
                    // Set before the chooser starts so the change broadcast from the chosen app
                    // shows the success toast.
                    wallpaperPending = true;
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperCompat.hasFallbackHandler()) {
                            WallpaperCompat.runFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Set before setStream so the ACTION_WALLPAPER_CHANGED
                                        // broadcast that follows finds it true and shows the
                                        // success toast.
                                        wallpaperPending = true;

                                        // Get the photo file.
                                        InputStream is = getResources().getAssets().open(photoPath);

                                        // Set the photo file as the wallpaper.
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    } catch (IOException ex) {
                                        // Cleared so an unrelated later wallpaper change does not
                                        // show a success toast.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                                // ignored
                            }
                        }
                    }
                }
            }
        } else {    // Otherwise, set the photo asset as the wallpaper directly.
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try {
                    // Set before setStream for the same reason as in the fallback above: the
                    // change broadcast must see it true.
                    wallpaperPending = true;

                    // Get the photo file.
                    InputStream is = getResources().getAssets().open(photoPath);

                    // Set the photo file as the wallpaper.
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        is.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * A callback method invoked when a photo in the set is selected.
     *
     * @param position the index position of the selected photo.
     */
    @Override
    public final void onPhotoSelected(int position) {
        // Start the content activity if its class exists.
        try {
            // Looked up by name so the index still works when the content activity class is
            // absent. In that case a click does nothing.
            Class activityClass = Class.forName("com.PrilaTro.pandalive.Gallery163857_Content");
            Intent intent = new Intent(this, activityClass);
            // Reuses an existing content activity above this one in the task instead of stacking
            // another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            // The photo index was clicked, but the content activity is disabled.
        }
    }

    @Override
    protected final boolean isAdSupported() {
        return false;
    }

    /**
     * @return the string-array of activity classes.
     */
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery163857_activity_title);
    }

    @Override
    protected final boolean shouldShowInterstitial() {
        return sharedHelper.shouldShow(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        NativeAdHelper.addAds(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // get the id from the item (photo entry) index.
        int id = item.getItemId();
        // The item id is the adapter position. -1 is the value getAdapterPosition gives when the
        // holder has no position, so such items go to the superclass.
        if (id == -1) {
            return super.onContextItemSelected(item);
        }

        // get the grouped item id (action).
        int groupId = item.getGroupId();
        // Group ids match those added in ThumbnailHolder.onCreateContextMenu: 1 is set wallpaper
        // and 3 is share.
        switch (groupId) {
            case 1:
                if (!wallpaperEnabled) {
                    break;
                }

                // check write permission to the external storage, as it is needed to save the photo file.
                permissionRequestCode = 2;
                // Saved because the permission answer arrives later in a separate callback that
                // receives no photo position.
                pendingPosition = id;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Explain to the user why the permission is needed, if they previously declined the request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // Display an explanation to the user in a dialog. After the statement is acknowledged, request the permission.
                        final String message = getString(R.string.file_save_permission_request);

                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery163857.this,
                                                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        //No button clicked
                                        break;
                                }
                            }
                        };

                        // show the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(message)
                                .setPositiveButton(android.R.string.ok, dialogClickListener)
                                .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                .create().show();
                    } else {

                        // Request the permission by the user (no explanation needed).
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionRequestCode);
                    }
                } else {
                    // permission is already granted, so now set the photo as the selected wallpaper photo.
                    setWallpaper(pendingPosition);
                }
                break;

            case 2:
                break;

            case 3:
                if (!shareEnabled) {
                    break;
                }

                Intent shareIntent = null;

                if (shareEnabled) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");

                    String photoPath = getPhotoPath(id);
                    if (photoPath != "") {
                        // Shares the asset by its asset path through the app's provider authority,
                        // without copying it to storage. For that reason share needs no storage
                        // permission.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                "content://com.PrilaTro.pandalive.provider.FileAssetProvider/" + photoPath));

                        shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                    }
                }

                if (shareIntent != null) {
                    startActivity(shareIntent);
                    // Returns true only when a chooser was started. When the photo path is empty
                    // it falls through to break and still returns true.
                    return true;
                }
                break;

            default:
                // punch out of the custom cases and call the super class.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register a receiver to listen for wallpaper change broadcasts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the activity and unregistered in onDestroy, so the
        // success toast can appear even while another app's picker is in front.
        registerReceiver(wallpaperReceiver, filter);

        // -1 marks a category that has not been looked up yet.
        if (categoryId == -1) {
            categoryId = CategoryHelper.getCategoryId(this);
        }

        initContent();

        // layout the photo index thumbnails.
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // the column width is one third of the min dimension (width or height).
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Integer division rounds down, so the next check rounds the column count up instead.
            // For 1080x1920, columnWidth is min(360, 640) = 360, 1080 / 360 = 3 exactly, and
            // spanCount stays 3. For 1920x1080, columnWidth is min(640, 360) = 360, 1920 / 360 = 5
            // but 5.33 > 5, so spanCount becomes 6. Both display dimensions must be at least 3
            // pixels, otherwise columnWidth is 0 and this division throws.
            spanCount = display.getWidth() / columnWidth;
            if (spanCount < (double) display.getWidth() / columnWidth) {
                spanCount++;
            }

            // re-calculate the column width given the number of columns.
            columnWidth = display.getWidth() / spanCount;

            // self-measured views that will not change size, thus indicating that this RecyclerView can make certain optimizations
            // for adapter updates that cannot change the height of the content.
            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1, so the grid manager with spanCount columns is the one
            // used.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new PhotoIndexAdapter(this, columnWidth, this);

            // add an item decoration
            switch (layoutType) {
                case 0:
                    break;
                case 1:
                    // Spacing is added only for the grid layout. The linear layout gets no
                    // decoration.
                    recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
                    break;
            }

            recyclerView.setAdapter(adapter);
        }

        // Add native ad(s).
        NativeAdHelper.addAds(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. Leaving a receiver registered past
        // onDestroy leaks it.
        unregisterReceiver(wallpaperReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sets the pending wallpaper once the write external storage permission is granted.
     *
     * @param requestCode the request code passed in the permission request.
     * @param permissions the requested permissions.
     * @param grantResults the grant results for the corresponding permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, set the photo as the wallpaper.
                    setWallpaper(pendingPosition);
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A view binder that binds photos to a {@link android.support.v7.widget.RecyclerView}.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;

        int photoIndexFilesResId = R.array.Gallery163857_photo_index_files;
        String[] photoIndexFiles;

        private ThumbnailLoader imageLoader = null;

        private OnPhotoSelectedListener listener;

        private int thumbnailSize;

        Resources resources;

        public PhotoIndexAdapter(Context context, int thumbnailSize, OnPhotoSelectedListener listener) {

            // save the layoutInflater instance for use.
            inflater = LayoutInflater.from(context);

            // save the image loader instance for later use.
            imageLoader = ThumbnailLoader.getInstance(context);

            // save the photoIndexFiles array.
            resources = context.getResources();
            photoIndexFiles = resources.getStringArray(photoIndexFilesResId);

            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        /**
         * {@link android.support.v7.widget.RecyclerView.Adapter} method implementation.
         *
         * Return the number of of adapter data items.
         */
        @Override
        public final int getItemCount() {
            // The grid size comes from the photo index files array alone.
            return photoIndexFiles.length;
        }

        /**
         * {@link android.support.v7.widget.RecyclerView.Adapter} method implementation.
         *
         * Binds a {@link android.support.v7.widget.RecyclerView.ViewHolder} to a position in the RecyclerView
         * (notifies the ViewHolder of its new values). This method shows an image view at the given position,
         * with a drawable needed to replace it.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // get the image view holder.
            ThumbnailHolder entry = (ThumbnailHolder) holder;
            if (entry != null && entry.thumbnail != null) {

                // get the photo asset path.
                String photoAssetPath = "Gallery163857/gallery_837764_584538_163857/" + photoIndexFiles[position];
                ThumbnailTask task = new ThumbnailTask(entry.thumbnail, photoAssetPath);
                // The tag records which asset path this view is waiting for. It is cleared once a
                // ready drawable has been set directly.
                entry.thumbnail.setTag(photoAssetPath);

                // if the bitmap is already available, set that image to the ImageView
                // and clear the tag.
                final BitmapDrawable bitmap = imageLoader.loadDrawable(photoAssetPath, task);
                if (bitmap != null) {
                    entry.thumbnail.setImageDrawable(bitmap);
                    entry.thumbnail.setTag(null);
                }
            }
        }

        /**
         * {@link android.support.v7.widget.RecyclerView.Adapter} method.
         *
         * Called when RecyclerView needs a new ViewHolder of the given type to represent an item.
         * This method inflates a view from the index_grid_entry layout.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            // use implementation of the photo click listener interface to associate a
            // ViewHolder's row index with the implementation action.
            return new ThumbnailHolder(v, thumbnailSize, listener);
        }

        /**
         * Provides a reference to the type of views you are using (custom ViewHolder)
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            // interface for associating a "photo selected" callback with the
            // view holder (used in PhotoIndexAdapter for setting click action).
            private OnPhotoSelectedListener clickListener = null;

            public ThumbnailHolder(View view, int itemSize, OnPhotoSelectedListener listener) {
                super(view);

                // save the index entry and set the click listener.
                this.clickListener = listener;
                view.setOnClickListener(this);

                // Long-press menus are attached only when at least one menu action is enabled.
                // Otherwise the menu would hold only a header.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                // set the thumbnail view from the entry view.
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square thumbnails, one column wide, as computed in onCreate.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            /**
             * {@link View.OnClickListener} method implementation used for
             * managing the photo entry click selection.
             *
             * On a click event, call the photo "selected" listener and pass in the ViewHolder index position.
             */
            @Override
            public final void onClick(final View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition returns -1 while an adapter update is pending. That value
                    // is passed on as is.
                    final int index = getAdapterPosition();
                    clickListener.onPhotoSelected(index);
                }
            }

            /**
             * Action menu creator method.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // get the adapter position of the item.
                int index = getAdapterPosition();

                // add a header and the context menu item to the menu context.
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Item id is the adapter position. onContextItemSelected uses it as the photo
                    // index.
                    contextMenu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * A class that listens for ACTION_WALLPAPER_CHANGED intents to determine when a user has
     * successfully set the device wallpaper.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() { }

        /**
         * Receive broadcast from android.content.Intents ACTION_WALLPAPER_CHANGED and show
         * a toast notification when the wallpaper is set.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Only changes started by this activity produce the toast. Clearing the flag limits it
            // to one toast per request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
