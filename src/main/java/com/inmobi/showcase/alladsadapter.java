/*
 * Adapts a JSON array of ads to list rows, one row per array element. Each row shows the title, a
 * description built from size and format, and a thumbnail read from external storage. getItem and
 * getItemId both return the position itself rather than the JSON object.
 */
package com.inmobi.showcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class alladsadapter extends BaseAdapter {
	private Activity categoriact;
	/**
	 * Each adapter keeps the inflater of its own activity.
	 */
	private LayoutInflater inflater = null;
	private JSONArray data;
	boolean scroll_index_fix = false;

	public alladsadapter(Activity act, JSONArray allAdsJson) 
	{
		categoriact = act;
		data = allAdsJson;
		inflater = (LayoutInflater) categoriact
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("Data : ", data.toString());
	}

	public int getCount() {
		return data.length();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View vi;
		vi = convertView;
		Log.i("logo",
				"preparing.." + position + ", " + data.length()
						+ " , fix status : " + scroll_index_fix);
		// A recycled row is reused as is; only a missing one is inflated from the ad_item layout.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.ad_item, null);
		}
		final TextView adTitle = (TextView) vi.findViewById(R.id.adItem);
		TextView adDescription = (TextView) vi.findViewById(R.id.adDescription);
		ImageView adThumbnail = (ImageView) vi.findViewById(R.id.adThumbnail);
		try {
			JSONObject adDetails =  data.getJSONObject(position);
			adTitle.setText(adDetails.getString("title"));
			String desc="";
			String height = adDetails.getString("height");
			String width = adDetails.getString("width");
			// Size is shown only when both values are present and are not the text "null", empty
			// or "0". Height 50, width 320 and format banner give " 50 X 320 banner".
			if(!height.matches("null") && !width.matches("null") && height!=null && width!=null && !height.matches("") && !width.matches("") && !height.matches("0") && !width.matches("0"))
				desc+= " " + height+" X " +width +" ";
			
			String adFormat = adDetails.getString("ad_format");
			// A format equal to "null" or empty adds nothing.
			if(!adFormat.matches("") && !adFormat.matches("null") && adFormat!=null)
			{
				Log.i("Ad format", "Ad format : " + adFormat);
				desc+= adFormat;
			}
			adDescription.setText(desc);
			String qrimage = adDetails.getString("thumb_local");
			// thumb_local is a path relative to the external storage root. When the file is
			// absent, the thumbnail view is left empty, not showing a recycled row's image.
			adThumbnail.setImageBitmap(null);
			File thumb = new File(Environment.getExternalStorageDirectory() + "/" + qrimage);
			if (thumb.exists()) {
				Log.e("path", thumb.getAbsolutePath() + qrimage);
				Bitmap bmp = BitmapFactory.decodeFile(thumb.getAbsolutePath());
				// decodeFile returns null when the file cannot be decoded, and the description is
				// then replaced by a notice instead of the size and format.
				if (bmp == null) {
					adDescription.setText("ad is not available");
				} else {
					adThumbnail.setImageBitmap(bmp);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return vi;
	}
}
