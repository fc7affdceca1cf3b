/*
 * Shows a swipeable gallery of photos bundled as assets, with one pager page for each entry of a
 * string-array resource, and offers share and set-as-wallpaper actions from the options and
 * context menus. The pager adapter builds PhotoViewerFragment pages and keeps weak references to
 * them, so the activity can push its shared captionsVisible flag to live pages when captions are
 * toggled, while scrolling and on selection. Setting a wallpaper first asks for external-storage
 * write permission. Once it is granted, the current asset is copied into the public pictures
 * folder, registered with the media store and offered to a chooser, with a direct WallpaperManager
 * stream as the last fallback. A receiver registered in onCreate and unregistered in onDestroy
 * reports success through the wallpaperPending flag.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery179358_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	int currentIndex = -1;
	/**
	 * When true, onCreate takes the start page from the "index_position" extra; this private flag
	 * is never set to false in this class.
	 */
	private boolean indexFromIntent = true;

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;

	/**
	 * Static, so a single helper is shared by every instance of this screen;
	 * shouldUseThemeOverride delegates to it.
	 */
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

	/**
	 * Evaluated once per instance; when false, both menus drop their wallpaper items and
	 * applyWallpaper returns at once.
	 */
	private boolean wallpaperSupported = !DeviceCheck.blocksWallpaper();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	/**
	 * Set to 2 before any request; onRequestPermissionsResult handles only code 2 and passes other
	 * codes to the base class.
	 */
	private int permissionRequestCode;

	private final BroadcastReceiver wallpaperReceiver =
			new WallpaperReceiver();

	/**
	 * Set just before a stream is written to WallpaperManager and cleared on IOException, so the
	 * receiver only reports changes that this activity started.
	 */
	private boolean wallpaperPending = false;

	/**
	 * This is only a seed value; onCreate and onRestoreInstanceState overwrite it from the saved
	 * "CaptionState" key, which defaults to true.
	 */
	private boolean captionsVisible = captionsEnabled;

	private ImageCache imageCache = null;

	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// ACTION_WALLPAPER_CHANGED also fires for changes made elsewhere; the flag suppresses
			// those, and clearing it means one toast per request.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected final boolean shouldUseThemeOverride() {
		return themeHelper.check(this, 
				"none");
	}

	@Override
	protected final int getThemeStyle() {
		int themeStyle = super.getThemeStyle();
		// Maps each unpinned detail style to its pinned counterpart, so this screen always uses a
		// pinned variant; any other style from the base class is returned unchanged.
		if (themeStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			themeStyle = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (themeStyle == R.style.DetailOverrides_UnpinnedNoImage)
			themeStyle = R.style.DetailOverrides_PinnedNoImage;
		return themeStyle;
	}

	@Override
	public final String[] getActivityClasses() { return getResources().getStringArray(R.array.activity_000_classes); }

	@Override
	protected final String getActivityTitle() { return getString(R.string.Gallery179358_activity_title); }

	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_main);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		initActivity();

		// On recreation the saved caption state wins, and captionsEnabled only seeds a fresh
		// start.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsEnabled;
		}

		// The adapter hands this cache to every page it creates, so it must be set before
		// setAdapter below.
		imageCache = ImageCache.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; if the two fall out of step,
		// unregisterReceiver throws IllegalArgumentException.
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the current density; for example, 16 × 2.0 gives 32 px on a
		// density-2.0 screen.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// The jump happens only when the extra is present; without it the pager stays on page 0,
		// and passing false skips the scroll animation.
		if (indexFromIntent) {
			Bundle bundle = getIntent().getExtras();
			int indexPosition = -1;
			if (bundle != null) {
				indexPosition = bundle.getInt("index_position", -1);
			}
			if (indexPosition != -1) {
				pager.setCurrentItem(indexPosition, false);
			}
		}

		// content ad banner
		AdBanner.show(this, findViewById(R.id.contentAdLayout), AdPlacement.Slot.CONTENT);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public final void loadAds() {

		super.loadAds();

		// content ad banner
		AdBanner.show(this, findViewById(R.id.contentAdLayout), AdPlacement.Slot.CONTENT);

	}

	/**
	 * Returns null when sharing is off or the position has no file. Otherwise it sends an
	 * ACTION_SEND whose stream URI is the provider authority followed by the asset path from
	 * getPhotoPath, and wraps that in a chooser.
	 */
	private Intent createShareIntent(int position) {
		// create share intent
		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String filePath = getPhotoPath(position);
			if (filePath != "") {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app730303.provider.FileAssetProvider/" + filePath));
			} else {
				shareIntent = null;
			}
		}
		if (shareIntent != null) {
			shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		}
		return shareIntent;
	}

	/**
	 * Out-of-range positions and blank array entries both yield "", which every caller treats as
	 * "no photo". For example, position 3 in a three-entry array returns "".
	 */
	private String getPhotoPath(int position) {
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(R.array.Gallery179358_photo_files);

		if ((position < 0) || (position >= photoFiles.length) ||
				("".equals(photoFiles[position]))) return "";
		return "Gallery179358/gallery_730303_672710_179358/" + photoFiles[position];
	}

	private void updateFragment(int position, boolean visible, boolean animate) {
		if ((position >= 0) && (position < pagerAdapter.getCount())) {
			// instantiateItem returns the fragment the adapter already holds for this position, or
			// creates one. Going through the overridden method also records it in fragmentRefs.
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.showCaption(visible, animate);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag, both the page being left and the next page are visible, so both get the
		// current caption state without animation; the range check skips position + 1 past the
		// last page.
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
		pager.e = null;
		updateFragment(position, captionsVisible, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) 
		{
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperSupported) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		// Share is added in code rather than inflated and is always shown as an action icon; its
		// id R.id.share is handled in onOptionsItemSelected.
		if (shareEnabled) {
			MenuItem menuShare = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (menuShare != null) {
				menuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menuShare.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			setAsWallpaper();
			return true;
		case R.id.share:
			startActivity(createShareIntent(pager.getCurrentItem()));
			return true;
		case R.id.captions:

			// The current page animates the change. The loop then updates every other page the
			// adapter still references, skipping positions whose fragment was destroyed or
			// collected.
			captionsVisible = !captionsVisible;

			// Update all pages that are still held by the adapter.
			int currentItem = pager.getCurrentItem();
			updateFragment(currentItem, captionsVisible, true);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment fragment = null;
				// A reference cleared in destroyItem returns null from get(), so it is skipped
				// just like a missing entry.
				WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
				if (fragmentRef != null) {
					fragment = fragmentRef.get();
				}
				PhotoViewerFragment f = (PhotoViewerFragment) fragment;
				if ((i != currentItem) && (f != null)) {
					f.showCaption(captionsVisible, false);
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setAsWallpaper() {
		// Code 2 links this request to the wallpaper branch of onRequestPermissionsResult.
		permissionRequestCode = 2;

		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only OK triggers the system request; Cancel closes the dialog and
						// nothing further happens.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Gallery179358_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create().show();

			} else {

				// No explanation needed, we can request the permission.

				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						permissionRequestCode);

				// The callback method gets the result of the request.
			}
		} else {

			// The permission is already held, so the page currently shown is applied right away.
			applyWallpaper(pager.getCurrentItem());

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// The pager's current page is read when the result arrives. A denied or cancelled
				// request does nothing, and the user must choose the action again.
				applyWallpaper(pager.getCurrentItem());

			}
			return;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// The action is encoded in the group id (1 for wallpaper, 3 for share), because every item
		// uses id 0 and onContextItemSelected switches on getGroupId.
		if (wallpaperSupported)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}

	}

	public boolean onContextItemSelected(MenuItem item) {

		int position = pager.getCurrentItem();

		if (position == -1)
			return super.onContextItemSelected(item);

		// Groups without a case fall through to the base class; handled groups return true so the
		// event is consumed.
		switch (item.getGroupId()) {
		case 1: // set wallpaper
			if (wallpaperSupported) {
				setAsWallpaper();
			}
			break;
		case 2: // save to sd card
			break;
		case 3: // share photo
			if (shareEnabled) {
				Intent shareIntent = createShareIntent(position);
				if (shareIntent != null)
					startActivity(shareIntent);
			}
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	private void applyWallpaper(int position) {

		if (!wallpaperSupported) return;

		// From Gingerbread on (or when the chooser is preferred) the image is saved to the
		// pictures folder and offered to a chooser; older releases set the asset directly.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) ||
				(WallpaperFallback.prefersChooser())) {
			if (wallpaperSupported) {
				String assetFilePath = getPhotoPath(position);
				if (assetFilePath != "") {

					Uri uri = createImageUri(position, wallpaperSupported);

					File imageFile = new File(uri.getPath());
					String absolutePath = imageFile.getAbsolutePath();

					// Looks for an existing media-store row whose DATA column equals the copy's
					// absolute path.
					Cursor cr = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[] { absolutePath },
							null);

					Uri imageUri = null;

					// If a row is found, its id is appended to the images URI; for example, id 42
					// gives EXTERNAL_CONTENT_URI/42. Otherwise a new row is inserted, but only if
					// the copied file exists on disk.
					if ((cr != null) && cr.moveToFirst()) {
						int id = cr.getInt(cr.getColumnIndex(MediaStore.Images.Media._ID));
						imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id) );
					} else {
						if (imageFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, absolutePath);
							imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
					}
					// The cursor is closed whether or not a row was found, before any activity is
					// started.
					if (cr != null) {
						cr.close();
					}

					// Present the wallpaper options to the user.
					if (imageUri != null) {
						// ATTACH_DATA with an image content URI lists apps that can use the
						// picture, such as wallpaper setters. The grant flags let the chosen app
						// open the media-store entry.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(imageUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							// A successful launch ends the method; the fallbacks below run only
							// when no activity handles the chooser.
							startActivity(chooserIntent);
							return;
						} catch (ActivityNotFoundException e) {
							// No activity handles the chooser; fall back below.
						}

						// When available, the fallback dialog is preferred over setting the
						// wallpaper directly.
						if (WallpaperFallback.isAvailable()) {
							WallpaperFallback.show(this);
							return;
						}

						try {
							// Set the asset directly as wallpaper.
							if (assetFilePath != "") {
								try {
									// Set before setStream so that the receiver finds it set when
									// the resulting change broadcast arrives.
									wallpaperPending = true;
									InputStream is = getResources().getAssets().open(assetFilePath);
									WallpaperManager manager = WallpaperManager.getInstance(this);
									manager.setStream(is);
									is.close();
								} catch (IOException e) {
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException e) {
							// Ignored; the wallpaper stays unchanged.
						}
					}
				}
			}
		} else {

			// This path skips the copy and the media store and streams the asset straight to
			// WallpaperManager.
			String assetFilePath = getPhotoPath(position);
			if (assetFilePath != "") {
				try {
					wallpaperPending = true;
					InputStream is = getResources().getAssets().open(assetFilePath);
					WallpaperManager manager = WallpaperManager.getInstance(this);
					manager.setStream(is);
					is.close();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private Uri createImageUri(int position, boolean isWallpaper) {

		String assetFilePath = getPhotoPath(position);
		if (assetFilePath == "")
			return null;

		// extract extension and create a name hint
		String wallpaperName;
		String extension;
		Uri src = Uri.parse(assetFilePath);
		if (src != null) {
			String fileName = src.getLastPathSegment();
			// The extension keeps its dot, for example ".png" from "sky.png"; a name without a dot
			// gets an empty extension.
			extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
			wallpaperName = fileName;
			if (isWallpaper) {
				if ((fileName != null)
						&& (!"".equals(fileName))) {
					extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
					wallpaperName = "wallpaper";
				} else {
					wallpaperName = "wallpaper";
					extension = ".jpg";
				}
			} else {
				if ((fileName == null)
						|| ("".equals(fileName))) {
					wallpaperName = "image";
					extension = ".jpg";
				}
			}
		} else {
			return null;
		}

		// make sure image dir exists
		File storedFileFolder;
		// The public pictures directory API is used from Froyo on; older releases build the same
		// Pictures subfolder by hand under external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			storedFileFolder = new File(
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Spring Wallpaper");
		} else {
			storedFileFolder = new File(
					Environment.getExternalStorageDirectory() + File.separator + "Pictures"
					+ File.separator + "Spring Wallpaper");
		}
		// Creates the folder and any missing parents on first use.
		if (!storedFileFolder.exists()) {
			storedFileFolder.mkdirs();
		}
		String dir = storedFileFolder.getAbsolutePath();

		if (dir == null)
			return null;

		// create dest file
		String dstPath = uniqueFilePath(dir, wallpaperName, extension);
		Uri dst = null;
		File dstFile = null;
		if (dstPath != null) {
			dst = Uri.parse(dstPath);
			if (dst != null) {
				dstFile = new File(dst.getPath());
			}
		}

		// copy src->dst
		if (dstFile != null) {
			try {
				copyAssetToFile(
						getResources().getAssets().openFd(assetFilePath),
						dstFile);
				// Asks the media scanner to index the new file so that gallery apps can see it.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dst));
			} catch (IOException e) {
				// The copy failed: drop any partial file so that it is never offered as the photo.
			        e.printStackTrace();
				dstFile.delete();
			}
		}

		return dst;
	}

	/**
	 * Loop until we find a file name of the form base name + number + extension not used on this file system.
	 * @return Unique image file path.
	 */
	private static String uniqueFilePath(String parentDir, String baseName, String extension) {
		String fileName = baseName + extension;
		File file = new File(parentDir, fileName);
		int index = 0;
		while (file.exists()) {
			index++;
			fileName = baseName + index + extension;
			file = new File(parentDir, fileName);
		}
		return "file://" + parentDir + File.separator + fileName;
	}

	private static void copyAssetToFile(AssetFileDescriptor afd, File dstFile) throws IOException {
		BufferedInputStream in = null; 
		BufferedOutputStream out = null;
		try {
			// Copies in 8 KB chunks; read returns -1 at end of stream, and only the bytes actually
			// read are written.
			byte buffer[] = new byte[8192];
	        in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));
	        int read;
	        while((read = in.read(buffer)) != -1) 
	            out.write(buffer, 0, read); 
		} catch (IOException e) {
	        e.printStackTrace();
	        throw e;
		} finally {
			// Closing the buffered output flushes its last chunk, so an IOException here is
			// rethrown and the caller treats it as a failed copy.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
	        } catch (IOException e) {
		        e.printStackTrace();
		        throw e; 
	        }
		}
	}

	/**
	 * Save the hierarchy state of its views as well as captions state.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// This key must match the one read in onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	/**
	 * Restore captions visibility state.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Uses the same default of true as onCreate when the key is absent.
		if (savedInstanceState != null) 
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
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

	@Override
	protected final boolean shouldShowHomeUp() {
		return true;
	}

	@Override
	protected final String getAnalyticsName() {
		return "Photo";
	}

	/**
	 * Page count and content come from parallel string arrays indexed by position, so the title
	 * and caption arrays need an entry for every file position.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			Resources resources = getResources();
			return resources.getStringArray(R.array.Gallery179358_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Resources resources = getResources();
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Gallery179358_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Gallery179358_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Gallery179358_photo_captions);
				if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
					// Each new page starts with the activity's current caption state, so pages
					// created after a toggle already match it.
					return PhotoViewerFragment.newInstance("Gallery179358/gallery_730303_672710_179358/" + photoFiles[position],
							photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
				}
			}
			return null;
		}

		/**
		 * Keyed by position with at most one entry each. Weak references mean the map never keeps
		 * a destroyed fragment alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) {
				// Clearing instead of removing leaves an empty reference under the key, which
				// readers treat the same as no entry.
				fragmentRef.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if (fragmentRef != null) {
					fragmentRef.clear();
				}
				// Replaced on every instantiation, so the entry always points at the fragment
				// currently held for that position.
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return obj;
		}
	}

}
