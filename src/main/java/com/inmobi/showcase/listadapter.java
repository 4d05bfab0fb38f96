/*
 * Renders a string array as a list of buttons and turns each click into a new screen, based on the
 * list type given at construction and the clicked index. In the category list, index 0 reads every
 * ad from the database, packs the usable ones into a JSON array and opens allads. Any other index
 * looks up the tags for that category and opens browse as a subcategory list. In the subcategory
 * list the label is resolved to a tag, and the ads with that tag are packed and sent to allads the
 * same way. Ads lacking a title, pid or non-empty thumbnail path are left out.
 */
package com.inmobi.showcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class listadapter extends BaseAdapter {

	private Activity categoriact;
	private String[] data;
	/**
	 * Each adapter keeps the inflater of its own activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * These values select the branch in didSelectCategory; browse receives LIST_SUBCATEGORIES as
	 * list_type for the next level.
	 */
	final int LIST_CATEGORIES = 1;
	final int LIST_SUBCATEGORIES = 2;
	final int ITEM_ALL_ADS = 0, ITEM_AD_FORMAT = 4;
	final String VIDEO_ADS = "Video Ads";
	final String CUSTOM_ADS = "Custom Ads";
	final String NATIVE_ADS = "Native Ads";
	int selectedListType;

	public listadapter(Activity act, String[] items, int listType) {
		categoriact = act;
		data = items;
		selectedListType = listType;
		inflater = (LayoutInflater) categoriact.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return data.length;
	}

	public Object getItem(int position) {
		// Returns the position rather than the label; clicks read labels straight from data.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final int index = position;
		View vi = convertView;
		// A recycled row keeps its old view, but the text and click listener are set again below,
		// so it always acts on the current position.
		if (convertView == null)
			vi = inflater.inflate(R.layout.custmlist, null);
		Button title = (Button) vi.findViewById(R.id.listItem);
		title.setText(data[position].intern());
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				didSelectCategory(index);
			}
		});
		return vi;
	}

	public void didSelectCategory(int index) {
		// Any list type other than these two makes a click do nothing.
		switch (selectedListType) {
		case LIST_CATEGORIES:
			switch (index) {
			case ITEM_ALL_ADS:
				DatabaseHandler db = new DatabaseHandler(categoriact.getBaseContext());
				List<Advertisement> allAds = db.getAllAds();
				JSONArray adListJson = new JSONArray();

				for (Advertisement ad : allAds) {

					JSONObject adDetails = new JSONObject();

					// matches("") is true only for an empty string, so an empty thumbnail path is
					// skipped just like a null one.
					if (ad.getThumbLocal() != null && ad.getTitle() != null && ad.getPid() != null
							&& !ad.getThumbLocal().matches("")) {
						try {
							adDetails.put("title", ad.getTitle());
							adDetails.put("thumb_local", ad.getThumbLocal());
							adDetails.put("ad_format", ad.getAdFormat());
							adDetails.put("height", ad.getHeight());
							adDetails.put("width", ad.getWidth());
							adDetails.put("pid", ad.getPid());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						adListJson.put(adDetails);
					}
				}
				Intent myIntent = new Intent(categoriact, allads.class);
				myIntent.putExtra("allAds", adListJson.toString());
				myIntent.putExtra("selectedHeading", "All Ads");
				categoriact.startActivity(myIntent);
				break;
			// Covers every index but 0: the clicked label is the category whose tags become the
			// next list.
			default:
				DatabaseHandler db1 = new DatabaseHandler(categoriact);
				List<Tags> tags = db1.getAllTags("category", data[index]);
				// Sized to the tag count and filled in query order, so the next list shows the
				// tags in that order.
				String[] items1 = new String[tags.size()];
				int i = 0;
				for (Tags tag : tags) {
					items1[i] = tag.getName();
					i++;
				}
				Intent browse1 = new Intent(categoriact, browse.class);
				browse1.putExtra("items", items1);
				browse1.putExtra("list_heading", data[index]);
				browse1.putExtra("list_type", LIST_SUBCATEGORIES);
				categoriact.startActivity(browse1);
				break;
			}
			break;
		case LIST_SUBCATEGORIES:
			// Falls back to the label itself: for a label "X" with no tag named "X", ads are
			// queried by "X" and "X" becomes the heading.
			String adTag = data[index];
			DatabaseHandler db2 = new DatabaseHandler(categoriact);
			List<Tags> tagSubcat = db2.getAllTags("name", data[index]);
			if(tagSubcat.size() >0) {
				adTag = tagSubcat.get(0).getTag();
			}
			List<Advertisement> allAdsSubCat = db2.getAdsByTag(adTag);
			JSONArray adListJson1 = new JSONArray();
			for (Advertisement ad : allAdsSubCat) {
				JSONObject adDetails = new JSONObject();
				try {
					adDetails.put("title", ad.getTitle());
					adDetails.put("thumb_local", ad.getThumbLocal());
					adDetails.put("pid", ad.getPid());
					adDetails.put("ad_format", ad.getAdFormat());
					adDetails.put("height", ad.getHeight());
					adDetails.put("width", ad.getWidth());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Here the object is built first and filtered afterwards; the kept entries match
				// those of the all-ads branch.
				if (ad.getThumbLocal() != null && ad.getTitle() != null && ad.getPid() != null && !ad.getThumbLocal().equals("")) {
					adListJson1.put(adDetails);
				}
			}
			Intent myIntent1 = new Intent(categoriact, allads.class);
			myIntent1.putExtra("allAds", adListJson1.toString());
			// The heading is the resolved tag, which may differ from the label the user tapped.
			myIntent1.putExtra("selectedHeading", adTag);
			categoriact.startActivity(myIntent1);
			break;
		}
	}

}
