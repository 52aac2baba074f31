/*
 * Shows confirmation dialogs that invite the user to see other apps or to share this one, and
 * keeps the answer in Property. Each prompt is skipped once its stored flag reads false, and an
 * absent flag counts as true. "Yes" and "No" both store false, so that prompt does not come back,
 * while "Remind Me Later" stores true.
 */
package org.norrilor.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.norrilor.base.activity.NorriLorBaseActivity;
import org.norrilor.base.database.Property;

public class DialogUtil {
	
	private DialogUtil() {
		
	}
	
	/**
	 * The dialog is built on the UI thread, so callers may be on any thread; it cannot be
	 * cancelled with back, and all three buttons go to the same listener.
	 */
	public static void appShare(final Activity activity, final String title, final String message, final DialogInterface.OnClickListener listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);
				alertDialog.setCancelable(false);
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes :)", listener);
				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No :(", listener);
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Remind Me Later ;)", listener);
				alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialog.show();
			}
		});
	}
	
	public static void showOtherAppDialog(final NorriLorBaseActivity mActivity) {
		final Property property = Property.getInstance(mActivity);
		String remindstr = property.getProperty("isRemind");
		
		if (remindstr == null) remindstr = "true";

		// parseBoolean gives true only for "true" in any letter case, so any other stored text
		// turns the prompt off.
		boolean isRemind = Boolean.parseBoolean(remindstr);
		if (isRemind) {
			DialogUtil.appShare(mActivity, "Confirmation", "We think you will lik\u0131 our other app. Would you like to see other app?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// No break: after opening the store page this falls into the negative case
						// and also stores false.
						ShareFactory
								.socialShare(mActivity, ShareFactory.SocialType.GOOGLE_PLAY_ALL_APP);
					case DialogInterface.BUTTON_NEGATIVE:
						property.setProperty("isRemind", false);
						break;
					case DialogInterface.BUTTON_NEUTRAL:
						property.setProperty("isRemind", true);
						break;
					}
					
					dialog.dismiss();
					// The activity finishes after any button.
					mActivity.finish();
				}
			});
			
		} else {
			// With reminders off the activity finishes at once, without a dialog.
			mActivity.finish();			
		}
	}
	
	public static void showShareAppDialog(final NorriLorBaseActivity mActivity) {
		final Property property = Property.getInstance(mActivity);
		String sharestr = property.getProperty("isShare");
		
		if (sharestr == null) sharestr = "true";

		boolean isShare = Boolean.parseBoolean(sharestr);
		if (isShare) {
			DialogUtil.appShare(mActivity, "Confirmation", "Do you want to share this app with your friends?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// Also falls through to store false after the share message is sent.
						ShareFactory.defaultShareMessage(mActivity, "Share", "I played this game and liked it a lot. I would recommend https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
					case DialogInterface.BUTTON_NEGATIVE:
						property.setProperty("isShare", false);
						break;
					case DialogInterface.BUTTON_NEUTRAL:
						property.setProperty("isShare", true);
						break;
					}
					
					dialog.dismiss();
				}
			});
			
		}
	}
	
}
