/*
 * Shows a grid of photos bundled as assets and lets the user open one, set it as wallpaper or
 * share it from a long-press menu. onCreate sizes square cells from the screen and builds
 * GalleryAdapter, whose holders send taps to onPhotoClick and fill the context menu with group 1
 * (wallpaper) or 3 (share), using the photo's position as the item id. onContextItemSelected
 * routes those items: sharing starts a chooser on a content URI, while wallpaper first needs
 * storage write permission and keeps the position in pendingPosition across the request.
 * applyWallpaper copies the asset into a public Pictures subfolder, registers it with the media
 * store and offers a Set-as chooser, with a direct WallpaperManager path as fallback. The
 * wallpaperPending flag links that direct path to the broadcast receiver's success toast.
 */
package com.mivorio.dev672710.app730303;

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

public class Gallery179358 extends MivorioActivity implements PhotoClickListener
{
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
    int indexFromIntent = -1;
    /**
     * Evaluated once when the class loads and shared with the static PhotoViewHolder, which reads
     * it to decide which context menu entries exist; each wallpaper path checks it again.
     */
    private static boolean canSetWallpaper = !DeviceCheck.blocksWallpaper();
    /**
     * Only assigned here to true, so every holder offers the share entry and getShareIntent always
     * builds its intent when the entry is not empty.
     */
    private static boolean canShare = true;
	
    @Override
    protected final boolean shouldShowHomeUp() {
    	return false;
    }
    
    @Override
    protected final String getAnalyticsName() {
    	return "Photo Index";
    }
    
    @Override
    protected final boolean shouldUseThemeOverride() {
    	return themeHelper.check(this, "none");
    }
    
    @Override
    public final String[] getActivityClasses() {
      return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery179358_activity_title);
    }
    
    @Override
    protected final void inflateLayout() {
        setContentView(R.layout.photo_index_main);
    }
      
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int lastIndex=-1;
    
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on failure or by the
     * receiver. A wallpaper change made through the chooser leaves it false, so no toast is shown
     * for that change here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy. It shows
     * one toast per pending direct set and then clears the flag, so a later change made elsewhere
     * stays silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context,R.string.wallpaper_set_successfully,Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    
    GalleryAdapter adapter;
    /**
     * Both values are computed in onCreate from the display size; columnWidth becomes the edge of
     * each square cell passed to the adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    
    /**
     * Only assigned here, so onCreate always takes the grid branch and adds the spacing
     * decoration.
     */
    private int layoutType = 1; //0=list, 1=grid
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The matching unregisterReceiver call is in onDestroy, so each created activity holds one
        // registration for its whole life.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // The field starts at -1, so on creation the index is read from GalleryConfig.
        if (indexFromIntent ==-1) {
            indexFromIntent = GalleryConfig.readIndex(this);
        }
        
        initActivity();
        
        recyclerView = findViewById(R.id.recycler);
        if (null != recyclerView) {
        	
        	Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        	
        	// The smaller of a third of the width and a third of the height keeps cells at most a
        	// third of the short side. On a 1080x1920 screen this gives min(360, 640) = 360, and
        	// 1080 / 360 = 3 columns.
        	columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        	columnCount = display.getWidth() / columnWidth;
        	
        	// Rounds the count up when the width is not an exact multiple. On a 1000x1920 screen
        	// the width is min(333, 640) = 333 and the count is 1000 / 333 = 3; since 3 < 3.003
        	// the count becomes 4.
        	if (columnCount < (double)display.getWidth() / columnWidth) {
        		columnCount++;
        	}
        	
        	// Continuing the example, 1000 / 4 gives 250-pixel cells. On 1080x1920, 360 divides
        	// the width exactly, so 3 columns of 360 stay unchanged.
        	columnWidth = display.getWidth() / columnCount; //Spread columns evenly across screen
        	recyclerView.setHasFixedSize(true);
        	
        	switch (layoutType) {
        	case 0: //Single Column
        		layoutManager = new LinearLayoutManager(this);
        		break;
        		
        	case 1: //Grid
        		layoutManager = new GridLayoutManager(this, columnCount);
        		break;
        	default: //Default to single column
        		layoutManager = new LinearLayoutManager(this);
        		break;
        	}
        	recyclerView.setLayoutManager(layoutManager);
        	
        	// The activity is both the context and the click listener, so taps end in
        	// onPhotoClick; columnWidth becomes the square thumbnail size.
        	adapter = new GalleryAdapter(this, columnWidth, this);
        	
        	if (layoutType == 1) {
        		RecyclerView.ItemDecoration decoration = new GridSpacingDecoration(this, 4.0F);
        		recyclerView.addItemDecoration(decoration);
        	}
        	
        	recyclerView.setAdapter(adapter);
        }
        
        // The banner goes into contentAdLayout here, and again whenever loadAds runs.
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdBanner.show(this, layout, AdPlacement.Slot.CONTENT);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; leaving the receiver registered would keep it
        // alive past this activity.
        unregisterReceiver(wallpaperReceiver);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Re-shows the content banner after the base class loads ads, using the same layout and slot
     * as onCreate.
     */
    @Override
    public final void loadAds() {
        super.loadAds();
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdBanner.show(this, layout, AdPlacement.Slot.CONTENT);
    }
    
    /**
     * Holds the photo position across the asynchronous permission request, so
     * onRequestPermissionsResult can apply the right wallpaper.
     */
    private int pendingPosition;
    /**
     * Set to 2 before each wallpaper permission request; onRequestPermissionsResult handles only
     * code 2 itself.
     */
    int permissionRequestCode;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position that PhotoViewHolder.onCreateContextMenu put there,
        // and the group id picks the action. A value of -1 is RecyclerView's NO_POSITION, and such
        // items go to the base class.
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                // Wallpaper: applied at once when storage write is granted. Otherwise a rationale
                // dialog or a direct request follows, and the work resumes in
                // onRequestPermissionsResult. When wallpaper is disabled the case falls through
                // into case 2, and the method returns true without acting.
                case 1: {
                    if (canSetWallpaper) {
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {
                            applyWallpaper(pendingPosition);
                        }
                        else {
                            // The rationale is shown only when the system reports that the user
                            // denied the permission before; otherwise the system request dialog
                            // appears straight away.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogOnClickListener =
                                    new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // Only OK goes on to request the permission. Cancel
                                            // just closes the dialog.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                ActivityCompat.requestPermissions(Gallery179358.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            }
                                        }
                                    };
                                new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, dialogOnClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogOnClickListener)
                                    .create().show();
                            }
                            else {
                                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        }
                        return true;
                    }
                }
                case 2: {
                    break;
                }
                case 3: {
                    
                    // Share: getShareIntent returns null for an empty photo entry, and then
                    // nothing is started.
                    if (canShare) {
                        Intent shareIntent = getShareIntent(position);

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    
                    break;
                }
                default: {
                	return super.onContextItemSelected(item);
                }
            }
        }
        else {
            return super.onContextItemSelected(item);
        }
        // Groups 1 to 3 all report the item as consumed, even when the action was disabled.
        return true;
    }
    
    /**
     * Returns the asset path for a position in the photo_files array, for example an entry "a.jpg"
     * gives "Gallery179358/gallery_730303_672710_179358/a.jpg". An empty entry gives an empty
     * string, which callers treat as "no photo". The position comes from the grid, which counts
     * the photo_index_files array instead.
     */
    private String getPhotoPath(int position) {
        String filePath = "";
        
        String[] photoFiles = getResources().getStringArray(R.array.Gallery179358_photo_files);
        
        if (!"".equals(photoFiles[position])) {
            filePath = "Gallery179358/gallery_730303_672710_179358/" + photoFiles[position];
        }
        
        return filePath;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 2 (wallpaper) is handled here. A denial, or an empty result such as a
        // cancelled request, does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            applyWallpaper(pendingPosition);
        } 
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Sets the photo at position as wallpaper. On API 9 and later, or when WallpaperFallback
     * prefers a chooser, it copies the asset to shared storage, gets a media-store URI and offers
     * a Set-as chooser. Otherwise it streams the asset straight into WallpaperManager.
     */
    private void applyWallpaper(int position) {
        if (canSetWallpaper) {
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.prefersChooser()) {
                if (canSetWallpaper) {
                    
                    String filePath = getPhotoPath(position);
                    if (filePath != "") {
                        Uri uri = createImageUri(position, canSetWallpaper);
                        
                        File file = new File(uri.getPath());
                        
                        String filePathString = file.getAbsolutePath();
                        
                        // Looks for a media-store row whose DATA column equals the copy's absolute
                        // path, so that the chooser can be given a content URI.
                        Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                            new String[] {filePathString}, null);
                        Uri fileUri = null;
                        
                        // Reuses the row's id when one is found. Otherwise, if the copy exists on
                        // disk, a new row holding just its path is inserted. With neither, fileUri
                        // stays null and no chooser is shown.
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePathString);
                            
                            fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        else {
                            //File doesn't exist.
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (fileUri != null) {
                            
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(fileUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            }
                            catch (ActivityNotFoundException e) {
                                // When no app handles the chooser, WallpaperFallback is tried
                                // first, then a direct set from the asset.
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.show(this);
                                }
                                else {
                                    try {
                                        if (filePath != "") {
                                            try {
                                                // Marked pending before setStream because the
                                                // changed broadcast arrives after the call; the
                                                // receiver then toasts and clears the flag.
                                                wallpaperPending = true;
                                                InputStream ins = getResources().getAssets().open(filePath);
                                                WallpaperManager.getInstance(Gallery179358.this).setStream(ins);
                                                ins.close();
                                            }
                                            catch (IOException e2) {
                                                // On a failed open or set, the flag is cleared so
                                                // that a later unrelated change shows no success
                                                // toast, and an error toast is shown instead.
                                                wallpaperPending = false;
                                                Toast.makeText(this,R.string.failed_to_set_wallpaper,Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException npe) {  
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else { // Before API level 9, set the wallpaper directly from the asset
                // Uses the same direct path as the fallback above: the asset stream feeds
                // WallpaperManager, with no copy and no media-store entry.
                String filePath = getPhotoPath(position);
                if (filePath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream ins = getResources().getAssets().open(filePath);
                        WallpaperManager.getInstance(Gallery179358.this).setStream(ins);
                        ins.close();
                    }
                    catch (IOException e) {
                        wallpaperPending = false;
                        
                        Toast.makeText(this,R.string.failed_to_set_wallpaper,Toast.LENGTH_LONG).show();
                    }
                }
            }
            
            
        }
    }
    
    private Uri createImageUri(int position, boolean isWallpaper) {
        String filePath = getPhotoPath(position);
        if (filePath != "") {
            Uri uri = Uri.parse(filePath);
            if (uri != null) {
                String fileName;
                String fileExt;
                
                fileName = uri.getLastPathSegment();
                // The extension includes the dot and is taken from the last dot: "a.b.jpg" gives
                // ".jpg", and a name with no dot gives "".
                fileExt = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                    }
                    else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                    // Whichever branch ran, the wallpaper copy is named "wallpaper" with the
                    // extension found above, and uniqueFilePath then numbers it when needed.
                    fileName = "wallpaper";
                }
                else { //Share or Set As Image
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                    
                }
                
                File dir;
                // API 8 and later have the public Pictures directory helper; older versions build
                // the same Pictures path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Spring Wallpaper");
                }
                else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Spring Wallpaper");
                }
                
                String filePathUri = null;
                Uri fileUri = null;
                File file = null;
                    
                // If the folder cannot be created, opening the output in copyAssetToFile throws,
                // and the catch below deletes the file.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                filePathUri = dir.getAbsolutePath();
                    
                if (filePathUri != null) {
                    // A free name is chosen so that an earlier copy in the folder is never
                    // overwritten.
                    filePathUri = uniqueFilePath(filePathUri, fileName, fileExt);
                }
                    
                if (filePathUri != null) {
                    fileUri = Uri.parse(filePathUri);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                }
                    
                if (file != null) {
                    try {
                        // openFd throws for an asset stored compressed in the APK, and that case
                        // lands in the catch below like any other copy failure.
                        AssetFileDescriptor afd = 
                            getResources().getAssets().openFd(filePath);
                        copyAssetToFile(afd, file);
                            
                        //Notify Gallery that a new file exists.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    }
                    catch (IOException e1) {
                        e1.printStackTrace();
                        // A partial copy is dropped so that it is never offered as the photo.
                        file.delete();
                    }
                }
                    
                // The URI is returned even when the copy failed and the file was deleted. In that
                // case applyWallpaper finds no media row and no file, so no chooser opens.
                return fileUri;
            }
        }
        
        return null;
    }
    
    private static String uniqueFilePath(String dirPath, String fileName, String fileExt) {
        String uniqueFileName = fileName + fileExt;
        File file = new File(dirPath, uniqueFileName);
        int variant = 0;
        while (file.exists()) {
            variant++;
            uniqueFileName = fileName + variant + fileExt;
            file = new File(dirPath, uniqueFileName);
        }
        return "file://" + dirPath + File.separator + uniqueFileName;
    }
    
    /**
     * Streams the descriptor's bytes into out through an 8192-byte buffer until read returns -1.
     * Both streams are closed in finally, input first. Any IOException from copying or closing is
     * printed and rethrown, so createImageUri can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor in, File out) throws IOException{
        InputStream inStream = null;
        OutputStream outStream = null;
        
        try {
            byte[] buffer = new byte[8192];
            
            inStream = new BufferedInputStream(in.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(out));
            
            int length;
            while (true) {
                length = inStream.read(buffer);
                if (length == -1) {
                    break;
                }
                outStream.write(buffer, 0, length);
            }
        } 
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (inStream != null){
                    inStream.close();
                }
                if (outStream != null){
                    outStream.close();
                }
            } 
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    
    /**
     * Builds a share chooser for one photo. EXTRA_STREAM points at a content URI made of the
     * FileAssetProvider authority followed by the asset path, and the MIME type is image/jpeg for
     * every photo. Returns null when sharing is off or the photo entry is empty.
     */
    private Intent getShareIntent(int position) {
        
        Intent shareIntent = null;
        
        String filePath = "";
        
        if (canShare) {
            Intent mediaIntent = new Intent(Intent.ACTION_SEND);
            mediaIntent.setType("image/jpeg");
            
            filePath = getPhotoPath(position);
            
            if (filePath != "") {
                mediaIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app730303.provider.FileAssetProvider/" + filePath));
                shareIntent = Intent.createChooser(mediaIntent, getString(R.string.share_using));
            }
        }
        
        return shareIntent;
    }
    
    /**
     * Opens the detail activity, found by class name, and passes the tapped position in the
     * index_position extra. CLEAR_TOP removes any activities above an existing instance of it. If
     * the class cannot be found the click does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            Class contentActivityClass = Class.forName("com.mivorio.dev672710.app730303.Gallery179358_Content");
            Intent intent = new Intent(this, contentActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        }
        catch (ClassNotFoundException e) {
        }
    }
    
    /**
     * Adapter over the photo_index_files array with one square cell per entry. Thumbnails come
     * from the shared ImageCache, keyed by asset path. Taps go back through the
     * PhotoClickListener, and long presses open the context menu built by PhotoViewHolder.
     */
    public final static class GalleryAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;

        int fileArrayId = R.array.Gallery179358_photo_index_files;
        private final LayoutInflater inflater;
        private int itemSize;
        Resources resources;
        String[] photoFiles;
        
        private PhotoClickListener clickListener;
        
        /**
         * Sizes the thumbnail to a square and wires taps to the listener and long presses to a
         * context menu whose item ids carry the position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                                                                                             View.OnCreateContextMenuListener {
            
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;
            
            public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener clickListener) {
                super(itemView);
                
                this.clickListener = clickListener;
                
                itemView.setOnClickListener(this);
                
                // With neither action enabled no context menu listener is set, so a long press
                // does nothing.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The cell is square: an itemSize of 250 gives a 250x250 thumbnail.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize,itemSize));
                }
            }
            
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be -1 (NO_POSITION) while the layout is updating, and
                    // that value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }
            
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // Group ids 1 and 3, with the position as the item id, are what
                // onContextItemSelected decodes.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    
        public GalleryAdapter(Context context, int itemSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // The array is read once, so the item count stays fixed for the life of this adapter.
            photoFiles = resources.getStringArray(fileArrayId);

            this.itemSize = itemSize;
            
            this.clickListener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, itemSize, clickListener);
        }
        
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
        /**
         * Binds the photo at the given position to its holder.
         *
         * @param holder The view that holds the photo display.
         * @param position adapter position
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                
                // Uses the same folder prefix as getPhotoPath, but reads photo_index_files, while
                // wallpaper and share read photo_files.
                String filePath = "Gallery179358/gallery_730303_672710_179358/" + photoFiles[position];
                ImageTarget target = new ImageTarget(photoHolder.thumbnail, filePath);

                // The tag is set to this path before the lookup and cleared only when a cached
                // drawable is shown at once. On a cache miss the view keeps the path as its tag
                // and keeps its previous image.
                photoHolder.thumbnail.setTag(filePath);
                BitmapDrawable drawable = imageCache.get(filePath, target);

                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }
    }
}
