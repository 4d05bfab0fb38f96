/*
 * Holds one tag record with an id and the category, tag and name strings read from a JSON object.
 * Both JSON constructors read the three keys in that order and stop at the first one missing,
 * leaving it and the later fields null. The constructor without an id leaves the id at 0 until
 * setID is called.
 */
package com.inmobi.showcase;

import org.json.JSONException;
import org.json.JSONObject;

public class Tags {

	int _id;
	String _category;
	String _tag;
	String _name;

	// Empty constructor
	public Tags() {

	}

	// constructor
	public Tags(int id, JSONObject tagData) {
		this._id = id;
		try {
			this._category = tagData.getString("category");
			this._tag = tagData.getString("tag");
			this._name = tagData.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	// constructor
	public Tags(JSONObject tagData) {
		try {
			this._category = tagData.getString("category");
			this._tag = tagData.getString("tag");
			this._name = tagData.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting Category
	public String getCategory() {
		return this._category;
	}

	// setting Category
	public void setCategory(String cat) {
		this._category = cat;
	}

	// getting Tag
	public String getTag() {
		return this._tag;
	}

	// setting Tag
	public void setTag(String tag) {
		this._tag = tag;
	}
	
	// getting Name
	public String getName() {
		return this._name;
	}

	// setting Name
	public void setName(String name) {
		this._name = name;
	}
	

	
}
