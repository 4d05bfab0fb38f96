/*
 * Collects UI helpers shared by the screens: touch feedback colours, a sliding in-layout message,
 * toasts, dp and pixel conversion, a simple dialog and string preferences. Constructing it sets up
 * touch colours on the current activity's menu and sidebar buttons and records the screen size in
 * pixels and dp. It also stores the activity in a static field that showmailpopup uses. A
 * ThemeHelper must therefore be created before that call, and the dialog opens on whichever
 * activity created one last.
 */
package com.inmobi.showcase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ThemeHelper {
	public static Activity activity;
	/**
	 * Screen size in pixels and in density-independent units, filled once by the constructor.
	 */
	int height, width;
	float dpHeight, dpWidth;
	private Button button;
	private EditText result;
	public ImageButton menuBack;

	/**
	 * The views must already be in the activity's layout. The menu button gets a transparent base,
	 * and the sidebar buttons a shared base colour with a different pressed colour. A screen that
	 * highlights its own button, as SideBarHandler does, must do so after this constructor or the
	 * base colour would overwrite it.
	 */
	public ThemeHelper(Activity act) {
		activity = act;

		setTouchListeners(activity.findViewById(R.id.menu_back), "#262626",
				null);
		setTouchListeners(activity.findViewById(R.id.btnFeatured), "#131E35",
				"#242D41");
		setTouchListeners(activity.findViewById(R.id.btnNew), "#131E35",
				"#242D41");
		setTouchListeners(activity.findViewById(R.id.btninmobioffering), "#131E35",
				"#242D41");
		setTouchListeners(activity.findViewById(R.id.btnBrowse), "#131E35",
				"#242D41");
		setTouchListeners(activity.findViewById(R.id.btnFavorites), "#131E35",
				"#242D41");
		setTouchListeners(activity.findViewById(R.id.btnSettings), "#131E35",
				"#242D41");
		setTouchListeners(activity.findViewById(R.id.btnConnect), "#131E35",
				"#242D41");
		
		// page size
		Display display = activity.getWindowManager().getDefaultDisplay();
		// API levels below 13 lack Display.getSize, so the older width and height getters are used
		// there.
		if (Build.VERSION.SDK_INT < 13) {
			width = display.getWidth(); // deprecated
			height = display.getHeight(); // deprecated
		} else {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		}
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = activity.getResources().getDisplayMetrics().density;
		// Pixels divided by density give dp; for example 1920 pixels at density 3.0 give 640 dp.
		dpHeight = outMetrics.heightPixels / density;
		dpWidth = outMetrics.widthPixels / density;
	}

	/**
	 * A null baseColor means a transparent background. The base colour is applied at once and
	 * again after every touch event other than ACTION_DOWN, so moving, lifting or cancelling all
	 * restore it.
	 */
	public static void setTouchListeners(View v,
			final String touchDownColor, final String baseColor) {
		if (baseColor == null) // transparent
		{
			v.setBackgroundColor(0);
		} else {
			v.setBackgroundColor(Color.parseColor(baseColor));
		}
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundColor(Color.parseColor(touchDownColor));
				} else {
					if (baseColor == null) // transparent
					{
						v.setBackgroundColor(0);
					} else {
						v.setBackgroundColor(Color.parseColor(baseColor));
					}
				}
				// Returning false leaves the event unconsumed, so click listeners on the same view
				// still fire.
				return false;
			}
		});
	}

	public static void showMessage(Activity act, String msg) {
		showMessage(act, msg, "#003399");
	}

	/**
	 * Needs the activity layout to contain the hiddenMessage and header views. The message slides
	 * down by half the header's height over 500 ms and stays there because of setFillAfter. 3000
	 * ms after the start it slides back up by the same distance; with a header 100 pixels high it
	 * moves 50 pixels each way.
	 */
	public static void showMessage(Activity act, String msg,
			String backgroundColor) {
		final TextView msgView = (TextView) act.findViewById(R.id.hiddenMessage);
		final RelativeLayout header = (RelativeLayout) act
				.findViewById(R.id.header);
		msgView.setText(msg);
		msgView.setBackgroundColor(Color.parseColor(backgroundColor));
		final int translation = header.getHeight() / 2;

		TranslateAnimation transAnimation = new TranslateAnimation(0, 0, 0,
				translation);
		transAnimation.setDuration(500);
		transAnimation.setFillAfter(true);
		msgView.startAnimation(transAnimation);
		msgView.postDelayed(new Runnable() {
			public void run() {
				TranslateAnimation transAnimation = new TranslateAnimation(0,
						0, 0, -translation);
				transAnimation.setDuration(500);
				transAnimation.setFillAfter(true);
				msgView.startAnimation(transAnimation);
			}
		}, 3000);
	}

	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public float getDpWidth() {
		return dpWidth;
	}

	public float getDpHeight() {
		return dpHeight;
	}

	// converting dp to pixels
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// 160 dpi is the baseline density, so at 320 dpi the factor is 2 and 10 dp become 20
		// pixels; convertPixelsToDp divides by the same factor.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	// converting pixels to dp
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	public static void showmailpopup(int id) {
		LayoutInflater li = LayoutInflater.from(activity);
		View promptsView = li.inflate(id, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);

		alertDialogBuilder.setView(promptsView);

		final EditText userInput = (EditText) promptsView
				.findViewById(R.id.editTextDialogUserInput);

		// The OK button has an empty handler, so pressing it just closes the dialog, and
		// setCancelable lets back dismiss it too.
		alertDialogBuilder
				.setCancelable(true)
				.setPositiveButton(activity.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
							}
						});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	/**
	 * commit writes synchronously and blocks until the value is stored.
	 */
	public static void setDefaults(String key, String value, Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(key, value);
	    editor.commit();
	}
	
	public static String getDefaults(String key, Context context1) {
		 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context1);
		 // A key never stored returns "later".
		 return preferences.getString(key, "later");
	}
  
}
