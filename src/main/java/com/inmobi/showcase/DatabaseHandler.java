/*
 * Stores showcase ads and tags in a local SQLite database with two tables, advertisements and
 * tags, which are created together in onCreate and dropped and rebuilt together on a version
 * change. Writers map Advertisement and Tags objects to ContentValues. Most readers run a query
 * and rebuild objects by reading columns at fixed positions, so they depend on the column order
 * declared in onCreate. Each data method other than onCreate and onUpgrade opens the database from
 * the helper, does its work, and closes both the connection and any cursor before returning. Ads
 * whose ad_type is "none" are left out of getAllAds and getAdsByTag, and deleteAd never removes
 * them.
 */
package com.inmobi.showcase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper
{
	/**
	 * Raising this value makes the helper call onUpgrade, which discards every stored ad and tag.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "advertisementsDB";
	private static final String TABLE_ADS = "advertisements";
	private static final String TABLE_TAGS = "tags";
	
	/**
	 * Column names for both tables; KEY_ID and KEY_TAG_ID share the value "id", so either one
	 * addresses the id column of the tags table.
	 */
	private static final String KEY_ID = "id";
	private static final String KEY_PID = "pid";
	private static final String KEY_SECONDARY_WIDTH = "secondary_width";
	private static final String KEY_SECONDARY_HEIGHT = "secondary_height";
	private static final String KEY_HEIGHT = "height";
	private static final String KEY_WIDTH = "width";
	private static final String KEY_UPDATED = "updated";
	private static final String KEY_TITLE = "title";
	private static final String KEY_THUMB_URL = "thumb_url";
	private static final String KEY_THUMB_LOCAL = "thumb_local";
	private static final String KEY_CREATED = "created";
	private static final String KEY_BUNDLE_URL = "bundle_url";
	private static final String KEY_AD_FORMAT = "ad_format";
	private static final String KEY_FEATURED = "featured";
	private static final String KEY_FAVOURITES =  "favourite";
	private static final String KEY_AD_TYPE = "ad_type";
	private static final String KEY_TAGS = "tags";
	private static final String KEY_AD_NEW = "ad_new";
	private static final String KEY_TAG_ID = "id";
	private static final String KEY_CATEGORY = "category";
	private static final String KEY_TAG = "tag";
	private static final String KEY_NAME = "name";
	
	private DatabaseUtils dbUtils;
	

	

	/**
	 * Only registers the name and version; SQLiteOpenHelper creates the file and calls onCreate
	 * lazily, on the first getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseHandler(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
        // This column order fixes the indexes 0 to 17 that the readers use with SELECT *: 0 id, 1
        // ad_format, 2 ad_type, 5 favourite, 6 ad_new, 7 featured, 8 height, 9 pid, 12 tags, 17
        // width; inserting a column in the middle would shift every later index.
        String CREATE_ADS_TABLE = "CREATE TABLE advertisements(id INTEGER PRIMARY KEY,ad_format TEXT,ad_type TEXT,bundle_url TEXT,created TEXT,favourite BOOLEAN,ad_new BOOLEAN ,featured BOOLEAN ,height INTEGER,pid TEXT,secondary_height INTEGER,secondary_width INTEGER,tags TEXT,thumb_url TEXT,thumb_local TEXT, title TEXT,updated TEXT,width INTEGER)";
        // Tag rows read back by position as 0 id, 1 category, 2 tag, 3 name.
        String CREATE_TAGS_TABLE = "CREATE TABLE tags(id INTEGER PRIMARY KEY,category TEXT,tag TEXT,name TEXT)";
        db.execSQL(CREATE_ADS_TABLE);
        db.execSQL(CREATE_TAGS_TABLE);
        Log.i("On Create",CREATE_ADS_TABLE);
	}

	/**
	 * Ignores oldVersion and newVersion: any version change drops both tables and rebuilds them
	 * empty, so no stored data carries over.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TAGS);
		// Create tables again
		onCreate(db);
	}


	// Adding new advertisement
	void addAd(Advertisement ad)
	{
		// id is not put, so SQLite assigns the INTEGER PRIMARY KEY itself and the caller's
		// Advertisement id is not stored; insert reports failure only through its return value,
		// which is discarded here.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_AD_FORMAT, ad.getAdFormat());
		values.put(KEY_AD_TYPE, ad.getAdType());
		values.put(KEY_BUNDLE_URL, ad.getBundleUrl());
		values.put(KEY_CREATED, ad.getCreated());
		values.put(KEY_FAVOURITES, (ad.getFavourite() ? 1 : 0)); // used 1 / 0 instead of
														// false / true
		values.put(KEY_AD_NEW, ad.getAdNew());
		values.put(KEY_FEATURED, ad.getFeatured());
		values.put(KEY_HEIGHT, ad.getHeight());
		values.put(KEY_PID, ad.getPid());
		values.put(KEY_SECONDARY_HEIGHT, ad.getSecondaryHeight());
		values.put(KEY_SECONDARY_WIDTH, ad.getSecondaryWidth());
		values.put(KEY_TAGS, ad.getTags());
		values.put(KEY_THUMB_URL, ad.getThumbUrl());
		values.put(KEY_THUMB_LOCAL, ad.getThumbLocal());
		values.put(KEY_TITLE, ad.getTitle());
		values.put(KEY_UPDATED, ad.getUpdated());
		values.put(KEY_WIDTH, ad.getWidth());

		db.insert(TABLE_ADS, null, values);
		db.close();
	}
	/**
	 * Same pattern as addAd: SQLite picks the tag id, and a failed insert is not reported to the
	 * caller.
	 */
	void addTag(Tags tag)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_CATEGORY, tag.getCategory());
		values.put(KEY_TAG, tag.getTag());
		values.put(KEY_NAME, tag.getName());

		db.insert(TABLE_TAGS, null, values);
		db.close();
	}
	// Getting single ad
	@SuppressLint("NewApi")
	Advertisement getAd(int id)
	{
		// Builds the ad from a JSON object keyed by column name rather than through setters, and
		// returns null for an id that is not stored.
		SQLiteDatabase db = this.getReadableDatabase();
		// The JSON built below has exactly these projected columns as keys.
		Cursor cursor = db.query(TABLE_ADS, new String[] { KEY_ID,
						KEY_AD_FORMAT,KEY_AD_TYPE,KEY_BUNDLE_URL,KEY_CREATED,KEY_FAVOURITES,
						KEY_AD_NEW,KEY_FEATURED,KEY_HEIGHT,KEY_PID,KEY_SECONDARY_HEIGHT,KEY_SECONDARY_WIDTH,KEY_TAGS,KEY_THUMB_URL,KEY_THUMB_LOCAL,KEY_TITLE,KEY_UPDATED,KEY_WIDTH},
				KEY_ID + "=?",new String[] { String.valueOf(id)}, null, null, null, null);
		
		// id is the primary key, so at most one row can match and moveToFirst lands on it when it
		// exists.
		if (cursor != null)
		{
			cursor.moveToFirst();
		}
		// No row has this id.
		if (cursor.getCount() == 0)
		{
			cursor.close();
			db.close();
			return null;
		}
		int colCount = cursor.getColumnCount();
		Log.i("Column count : ",""+colCount);
		JSONObject jsonObject = new JSONObject();
		try
		{
			Log.i("Ad cursor : ",""+cursor.getColumnCount()+"'");
			String key;
			for (int i = 0; i < colCount; i++)
			{
				key = cursor.getColumnName(i);
				// Cursor.getType exists only from API 11, hence the NewApi suppression on this
				// method; on older devices every column is copied in its string form, so numbers
				// and flags arrive as text such as "1".
				if(Build.VERSION.SDK_INT >= 11)
				{
					switch (cursor.getType(i))
					{
						case Cursor.FIELD_TYPE_STRING:
						{
							jsonObject.put(key, cursor.getString(i));
							break;
						}
						case Cursor.FIELD_TYPE_INTEGER:
						{
							jsonObject.put(key, cursor.getInt(i));
							break;
						}
						case Cursor.FIELD_TYPE_FLOAT:
						{
							jsonObject.put(key, cursor.getFloat(i));
							break;
						}
						case Cursor.FIELD_TYPE_BLOB:
						{
							jsonObject.put(key, cursor.getBlob(i));
							break;
						}
						case Cursor.FIELD_TYPE_NULL:
						{
							jsonObject.put(key, null);
							break;
						}
					}
				}
				else
				{
					jsonObject.put(key, cursor.getString(i));
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Column 0 is the projected id, so the ad's id comes from the row itself; it equals the
		// argument because of the id filter.
		Advertisement ad = new Advertisement(Integer.parseInt(cursor.getString(0)), jsonObject);
		db.close(); // Closing database connection
		cursor.close();
		return ad;
	}

	// Getting all advertisements
	public List<Advertisement> getAllAds()
	{
		// Lists every ad whose ad_type is not "none"; the value is bound as a parameter, and a
		// NULL ad_type also fails the != test in SQL, so such rows are left out too.
		List<Advertisement> adList = new ArrayList<Advertisement>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_ADS + " WHERE ad_type != ?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { "none" });
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				Advertisement ad = new Advertisement();
				// Reads by position against the onCreate column order; columns 8, 10, 11 and 17 go
				// through Integer.parseInt, so each row needs a numeric value there, and the three
				// flags count as true for any nonzero value.
				ad.setID(Integer.parseInt(cursor.getString(0)));
				ad.setAdFormat(cursor.getString(1));
				ad.setAdType(cursor.getString(2));
				ad.setBundleUrl(cursor.getString(3));
				ad.setCreated(cursor.getString(4));
				ad.setFavourite((cursor.getInt(5) != 0) ? true : false);
				ad.setAdNew((cursor.getInt(6) != 0) ? true : false);
				ad.setFeatured((cursor.getInt(7) != 0) ? true : false);
				ad.setHeight(Integer.parseInt(cursor.getString(8)));
				ad.setPid(cursor.getString(9));
				ad.setSecondaryHeight(Integer.parseInt(cursor.getString(10)));
				ad.setSecondaryWidth(Integer.parseInt(cursor.getString(11)));
				ad.setTags(cursor.getString(12));
				ad.setThumbUrl(cursor.getString(13));
				ad.setThumbLocal(cursor.getString(14));
				ad.setTitle(cursor.getString(15));
				ad.setUpdated(cursor.getString(16));
				ad.setWidth(Integer.parseInt(cursor.getString(17)));
				// Adding advertisement to list
				adList.add(ad);
			} while (cursor.moveToNext());
		}
		db.close(); // Closing database connection
		cursor.close();
		return adList;
	}
	
	/**
	 * The argument is raw SQL text appended after WHERE unchanged; for example "favourite" keeps
	 * rows whose favourite column is nonzero, and a malformed condition makes rawQuery throw
	 * SQLiteException.
	 */
	public List<Advertisement> getAllAdsWhere(String Where)
	{
		List<Advertisement> adList = new ArrayList<Advertisement>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_ADS + " WHERE "+Where;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.e("null",""+"nu"+cursor.getCount());
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				Advertisement ad = new Advertisement();
				ad.setID(Integer.parseInt(cursor.getString(0)));
				ad.setAdFormat(cursor.getString(1));
				ad.setAdType(cursor.getString(2));
				ad.setBundleUrl(cursor.getString(3));
				ad.setCreated(cursor.getString(4));
				ad.setFavourite((cursor.getInt(5) != 0) ? true : false);
				ad.setAdNew((cursor.getInt(6) != 0) ? true : false);
				ad.setFeatured((cursor.getInt(7) != 0) ? true : false);
				ad.setHeight(Integer.parseInt(cursor.getString(8)));
				ad.setPid(cursor.getString(9));
				ad.setSecondaryHeight(Integer.parseInt(cursor.getString(10)));
				ad.setSecondaryWidth(Integer.parseInt(cursor.getString(11)));
				ad.setTags(cursor.getString(12));
				ad.setThumbUrl(cursor.getString(13));
				ad.setThumbLocal(cursor.getString(14));
				ad.setTitle(cursor.getString(15));
				ad.setUpdated(cursor.getString(16));
				ad.setWidth(Integer.parseInt(cursor.getString(17)));
				// Adding advertisement to list
				adList.add(ad);
			} while (cursor.moveToNext());
		}
		db.close(); // Closing database connection
		cursor.close();
		return adList;
	}
	
	/**
	 * A null condition returns every tag; otherwise the condition is SQL text appended after
	 * WHERE, and no match yields an empty list.
	 */
	public List<Tags> getAllTags(String where)
	{
		List<Tags> tags = new ArrayList<Tags>();
		// Select All Query
		String selectQuery;
		if(where!= null)
		{
			selectQuery = "SELECT  * FROM " + TABLE_TAGS + " WHERE "+where;
		}
		else
		{
			selectQuery = "SELECT  * FROM " + TABLE_TAGS ;
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor != null && cursor.getCount() > 0)
		{

			if (cursor.moveToFirst())
			{
				do
				{
					Tags tag = new Tags();
					tag.setID(Integer.parseInt(cursor.getString(0)));
					tag.setCategory(cursor.getString(1));
					tag.setTag(cursor.getString(2));
					tag.setName(cursor.getString(3));
					// Adding tag to list
					tags.add(tag);
				} while (cursor.moveToNext());
			}
		}
		db.close(); // Closing database connection
		cursor.close();
		return tags;
	}
	
	/**
	 * key is placed into the SQL text, so it must be a column of the tags table, while value is
	 * bound; for example ("category", "Games") yields the tags whose category equals "Games".
	 */
	public List<Tags> getAllTags(String key,String value)
	{
		List<Tags> tags = new ArrayList<Tags>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_TAGS + " WHERE "+key+" = ?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{value});
		// looping through all rows and adding to list
		if (cursor != null && cursor.getCount() > 0)
		{

			if (cursor.moveToFirst())
			{
				do
				{
					Tags tag = new Tags();
					tag.setID(Integer.parseInt(cursor.getString(0)));
					tag.setCategory(cursor.getString(1));
					tag.setTag(cursor.getString(2));
					tag.setName(cursor.getString(3));
					// Adding tag to list
					tags.add(tag);
				} while (cursor.moveToNext());
			}
		}
		db.close(); // Closing database connection
		cursor.close();
		return tags;
	}
	
	/**
	 * Compares key to value exactly, except for the tags column, which holds several tags in one
	 * string and is searched with LIKE "%value%": value "game" matches "casual,games". SQLite's
	 * LIKE ignores ASCII case, any % or _ inside value acts as a wildcard, and ads typed "none"
	 * are not filtered out here.
	 */
	public List<Advertisement> getAllAdsWhere(String key,String value)
	{
		Log.e(""+value,""+key); 
		List<Advertisement> adList = new ArrayList<Advertisement>();
		// Select All Query
		String SELECT_QUERY = "SELECT *  FROM "+TABLE_ADS+" WHERE " +key+ " = ? ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor;
		
		if(key.equals("tags"))
		{

			  SELECT_QUERY = "SELECT *  FROM "+TABLE_ADS+" WHERE " +key+ " LIKE ? ";
			  cursor = db.rawQuery(SELECT_QUERY, new String[]{ "%"+value+"%" });
		}
		else
		{
			cursor = db.rawQuery(SELECT_QUERY,new String[]{value});
		}
		// looping through all rows and adding to list
		if (cursor != null && cursor.getCount() > 0) {
			Log.e(""+value,""+key);
			
		if (cursor.moveToFirst())
		{
			do
			{
				Advertisement ad = new Advertisement();
				ad.setID(Integer.parseInt(cursor.getString(0)));
				ad.setAdFormat(cursor.getString(1));
				ad.setAdType(cursor.getString(2));
				ad.setBundleUrl(cursor.getString(3));
				ad.setCreated(cursor.getString(4));
				ad.setFavourite((cursor.getInt(5) != 0) ? true : false);
				ad.setAdNew((cursor.getInt(6) != 0) ? true : false);
				ad.setFeatured((cursor.getInt(7) != 0) ? true : false);
				ad.setHeight(Integer.parseInt(cursor.getString(8)));
				ad.setPid(cursor.getString(9));
				ad.setSecondaryHeight(Integer.parseInt(cursor.getString(10)));
				ad.setSecondaryWidth(Integer.parseInt(cursor.getString(11)));
				ad.setTags(cursor.getString(12));
				ad.setThumbUrl(cursor.getString(13));
				ad.setThumbLocal(cursor.getString(14));
				ad.setTitle(cursor.getString(15));
				ad.setUpdated(cursor.getString(16));
				ad.setWidth(Integer.parseInt(cursor.getString(17)));
				// Adding advertisement to list
				adList.add(ad);
			} while (cursor.moveToNext());
		}
		}
		cursor.close();
		db.close(); // Closing database connection
		return adList;
	}


	// Updating single advertisement
	public int updateAd(Advertisement ad)
	{
		// Rewrites every column except id for the row whose id equals ad.getID(), and returns the
		// number of rows changed, 0 when that id is not stored.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_AD_FORMAT, ad.getAdFormat());
		values.put(KEY_AD_TYPE, ad.getAdType());
		values.put(KEY_BUNDLE_URL, ad.getBundleUrl());
		values.put(KEY_CREATED, ad.getCreated());
		values.put(KEY_FAVOURITES, ad.getFavourite());
		values.put(KEY_AD_NEW, ad.getAdNew());
		values.put(KEY_FEATURED, ad.getFeatured());
		values.put(KEY_HEIGHT, ad.getHeight());
		values.put(KEY_PID, ad.getPid());
		values.put(KEY_SECONDARY_HEIGHT, ad.getSecondaryHeight());
		values.put(KEY_SECONDARY_WIDTH, ad.getSecondaryWidth());
		values.put(KEY_TAGS, ad.getTags());
		values.put(KEY_THUMB_URL, ad.getThumbUrl());
		values.put(KEY_THUMB_LOCAL, ad.getThumbLocal());
		values.put(KEY_TITLE, ad.getTitle());
		values.put(KEY_UPDATED, ad.getUpdated());
		values.put(KEY_WIDTH, ad.getWidth());
		// updating row
		int status = db.update(TABLE_ADS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(ad.getID()) });
		db.close();
		return status;
	}

	// Deleting single ad
	public void deleteAd(Advertisement ad)
	{
		// This method never deletes ads typed "none"; for them the call does nothing.
		if(!(ad.getAdType().equals("none")))
		{
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete(TABLE_ADS, KEY_ID + " = ?",
					new String[] { String.valueOf(ad.getID()) });
			db.close();
		}

	}
	
	public void deleteTag(Tags tag)
	{
		// Deletes by tag id; an id that is not stored changes nothing.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_TAGS, KEY_ID + " = ?",
				new String[] { String.valueOf(tag.getID()) });
		db.close();
	}

	// Getting ads Count
	public int getAdsCount()
	{
		int cursorCount;
		// Counts by running SELECT * and reading the cursor's row count, so ads typed "none",
		// which getAllAds hides, are included.
		String countQuery = "SELECT  * FROM " + TABLE_ADS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		cursorCount = cursor.getCount();
		db.close();
		cursor.close();
		return cursorCount;
	}

	public boolean checkIfFavourite(Advertisement ad)
	{
		boolean status = false;
		SQLiteDatabase db = this.getReadableDatabase();
		// Looks up by pid rather than id; when several rows share the pid the first row returned
		// decides, and no row at all gives false.
		Cursor c = db.rawQuery("SELECT favourite , pid FROM " + TABLE_ADS + " WHERE pid = ?",
				new String[] { String.valueOf(ad.getPid()) });
		if (c != null && c.getCount() > 0)
		{
			if (c.moveToFirst())
			{
				status = (c.getInt(c.getColumnIndex(KEY_FAVOURITES)) !=0)? true : false;

				// Column 1 is pid in this two-column projection.
				Log.i("STATUS", "STATUS for " + c.getString(1) + "is " + c.getInt(c.getColumnIndex(KEY_FAVOURITES)));
			}
		}
		else
		{
			if(c == null) Log.i("Crusor status","null");
			if(c.getCount() <=0)  Log.i("Crusor status","empty : "+c.getColumnCount()+" : "+c.getCount());
		}
		c.close();
		db.close();
		return status;
	}

	public boolean setFavourite(Advertisement ad, boolean favStatus)
	{
		// Updates every row with this pid, so duplicates stay in step; returns true when at least
		// one row changed and false when the pid is not stored.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_FAVOURITES, favStatus);

		int status = db.update(TABLE_ADS, values, KEY_PID + " = ?",
				new String[] { ad.getPid() });

		Log.i("set status : ", "Setting status " + favStatus + " for " + ad.getPid() + " with success " + status);
		db.close();
		if (status != 0)
			return true;
		else
			return false;
	}
	public Advertisement getAdWhere(String key,String value)
	{
		Advertisement ad = null;
		// key goes into the SQL as a column name and value is bound; only the first matching row
		// becomes an Advertisement, and null is returned when nothing matches.
		String SELECT_QUERY = "SELECT *  FROM "+TABLE_ADS+" WHERE " +key+ " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_QUERY,new String[]{value});
		if (cursor != null && cursor.getCount() > 0)
		{
		if (cursor.moveToFirst())
		{
				ad = new Advertisement();
				ad.setID(Integer.parseInt(cursor.getString(0)));
				ad.setAdFormat(cursor.getString(1));
				ad.setAdType(cursor.getString(2));
				ad.setBundleUrl(cursor.getString(3));
				ad.setCreated(cursor.getString(4));
				ad.setFavourite((cursor.getInt(5) != 0) ? true : false);
				ad.setAdNew((cursor.getInt(6) != 0) ? true : false);
				ad.setFeatured((cursor.getInt(7) != 0) ? true : false);
				ad.setHeight(Integer.parseInt(cursor.getString(8)));
				ad.setPid(cursor.getString(9));
				ad.setSecondaryHeight(Integer.parseInt(cursor.getString(10)));
				ad.setSecondaryWidth(Integer.parseInt(cursor.getString(11)));
				ad.setTags(cursor.getString(12));
				ad.setThumbUrl(cursor.getString(13));
				ad.setThumbLocal(cursor.getString(14));
				ad.setTitle(cursor.getString(15));
				ad.setUpdated(cursor.getString(16));
				ad.setWidth(Integer.parseInt(cursor.getString(17)));
		}
		}
		cursor.close();
		db.close(); // Closing database connection
		return ad;
	}
	
	public JSONArray getAdTypes()
	{
		// Collects the distinct ad_format values, skipping NULL, the empty string and the literal
		// text "null"; SQL gives no fixed order for DISTINCT results.
		JSONArray adTypes = new JSONArray();
		// Select distinct ad formats
		String selectQuery = "SELECT  DISTINCT "+KEY_AD_FORMAT+" FROM " + TABLE_ADS ;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor != null && cursor.getCount() > 0)
		{

			if (cursor.moveToFirst())
			{
				do
				{
					// The empty branch is the skip: only values that pass all three checks are
					// added.
					if(cursor.getString(0) == null || cursor.getString(0).equals("") || cursor.getString(0).equals("null")){
						
					}
					else{
						adTypes.put(cursor.getString(0));
					}
				} while (cursor.moveToNext());
			}
		}
		db.close(); // Closing database connection
		cursor.close();
		return adTypes;
	}
	
	public JSONArray getTagCategories()
	{
		// Same filtering as getAdTypes, applied to the distinct category values of the tags table.
		JSONArray tagCategories = new JSONArray();
		// Select distinct tag categories
		String selectQuery = "SELECT  DISTINCT "+KEY_CATEGORY+" FROM " + TABLE_TAGS ;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor != null && cursor.getCount() > 0)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					if(cursor.getString(0) == null || cursor.getString(0).equals("") || cursor.getString(0).equals("null")){
												
					}
					else
					{
						tagCategories.put(cursor.getString(0));	
					}
				} while (cursor.moveToNext());
			}
		}
		db.close(); // Closing database connection
		cursor.close();
		return tagCategories;
	}
	
	/**
	 * Filters in Java rather than SQL: each ad from getAllAds, and therefore not typed "none", is
	 * kept when its tags string contains tag with case ignored, so "Game" keeps an ad tagged
	 * "casual,games"; every such ad needs non-null tags here.
	 */
	public List<Advertisement> getAdsByTag(String tag){
		List<Advertisement> ads = new ArrayList<Advertisement>();
		
		List <Advertisement> adsLocal = getAllAds();
		for(Advertisement ad : adsLocal){
			String tags = ad.getTags();
			if(tags.toLowerCase().contains(tag.toLowerCase()))
			{
				ads.add(ad);
			}
		}	
		return ads;	
	}
}
