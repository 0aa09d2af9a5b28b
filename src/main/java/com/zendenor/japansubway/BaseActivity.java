/*
 * Sets up shared tools for the app's activities to extend: onCreate prepares the image loader
 * singleton, rounded-corner display options and a dialog factory, and the other methods rely on
 * these being ready. getLocation returns either the stored location or a notice dialog, keeping
 * that dialog in gpsDialog so its button listeners can dismiss it. showOfflinePopUp builds and
 * shows a dialog that sends the user to system settings.
 */
package com.zendenor.japansubway;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zendenor.japansubway.constant.SystemConst;
import com.zendenor.japansubway.dialog.DialogFactory;
import com.zendenor.japansubway.util.CommonUtil;
import com.zendenor.japansubway.util.LocationHelper;

public class BaseActivity extends Activity{
	
	/**
	 * Set in onCreate and null before it runs.
	 */
	protected ImageLoader mLoader;
	
	/**
	 * Rounds bitmap corners with a radius of 15 when passed to mLoader's display calls.
	 */
	protected DisplayImageOptions options;
	
	protected DialogFactory mDialog;
	
	/**
	 * Last dialog built by getLocation; the listeners read this field at click time, so they
	 * dismiss whichever dialog it holds then.
	 */
	protected Dialog gpsDialog;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // Runs before anything else, so later calls such as getDrawableId can use CommonUtil.
	    CommonUtil.init(this);
	    
	    // Initialize the ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // getInstance returns the same singleton that was just configured.
        mLoader = ImageLoader.getInstance();
       
        // Display the image with rounded corner.
        options = new DisplayImageOptions.Builder()
         .displayer(new RoundedBitmapDisplayer(15)).build();
        
        // Create new object of DialogFactory.
        mDialog = new DialogFactory(this);
	}


	// Get drawable id.
	protected int getDrawableId(String resId) {
		return CommonUtil.getDrawableId(resId);
	}

	// Get the current location, or a notice dialog when it is not available.
	protected Object getLocation() {

		Object result = null;

		// Returns either a location or a Dialog, so callers must check the type; the dialog is
		// built here but show is not called on it.
		if (LocationHelper.getInstance(this).isGpsOn()) {
			// GPS being on is not enough: until SystemConst.myLocation has been filled in, the
			// caller gets a failure notice instead.
			if (SystemConst.myLocation == null) {
				gpsDialog = mDialog.getNoticeDialog(R.string.notice,
						R.string.gps_detect_fail);

				result = gpsDialog;
			} else {
				result = SystemConst.myLocation;
			}
		} else {

			// With GPS off, the dialog offers to open the location-source settings screen.
			OnClickListener okListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent GPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					GPSIntent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(GPSIntent);
					gpsDialog.dismiss();

				}
			};

			OnClickListener cancelListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					gpsDialog.dismiss();

				}
			};

			gpsDialog = mDialog.getNoticeDialog(R.string.notice,
					R.string.gps_setting_go, okListener, cancelListener);

			result = gpsDialog;
		}
		return result;
	}
	
	//      Dialog which displays message to connect to internet.
	protected void showOfflinePopUp() {
		// The only button opens the general settings screen rather than just closing, and no
		// negative button is added.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		String cancel = getResources().getString(R.string.confirm);
		String message = getResources().getString(R.string.net_connect);
		
		builder.setMessage(message);
		builder.setTitle(getResources().getString(R.string.notice));
		builder.setPositiveButton(cancel,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {								
				//        Open the settings.
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				startActivity(intent);
				dialog.dismiss();
				}
		});
		// Shown at once, unlike the dialogs returned by getLocation.
		builder.create().show();
	}

}
