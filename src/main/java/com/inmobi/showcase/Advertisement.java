package com.inmobi.showcase;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisement {

    int _id;
    String _ad_format;
    String _ad_type;
    String _bundle_url;
    String _created;
    /**
     * These are Boolean wrappers but the getters return boolean, so each starts false rather than
     * null.
     */
    Boolean _favourite = false;
    Boolean _ad_new = false;
    Boolean _featured = false;
    int _height;
    String _pid;
    int _secondary_height;
    int _secondary_width;
    String _tags;
    String _thumb_url;
    String _thumb_local;
    String _title;
    String _updated;
    int _width;

    // Empty constructor
    public Advertisement(){

    }

    // constructor
    public Advertisement(int id, JSONObject data) {

    	// A missing or mistyped key stops filling at that point and only prints the stack trace.
    	// Fields set before it keep their values, and the rest stay at defaults: null for String
    	// and false for Boolean, 0 for int.
    	try{
        this._id = id;
        this._ad_format = data.getString("ad_format");
        this._ad_type = data.getString("ad_type");
        this._bundle_url = data.getString("bundle_url");
        this._created = data.getString("created");
        // Favourite is never taken from the JSON, so every constructor starts it as false.
        this._favourite = false;
        // Reads the new flag from the column name "ad_new", while the constructor taking only JSON
        // reads the feed's "new". Any non-zero value counts as true, so 2 gives true.
        this._ad_new = data.getInt("ad_new") == 0 ? false : true;
        this._featured = data.getInt("featured") == 0 ? false : true;
        this._height = data.getInt("height");
        this._pid = data.getString("pid");
        this._secondary_height = data.getInt("secondary_height");
        this._secondary_width = data.getInt("secondary_width");
        this._tags = data.getString("tags");
        this._thumb_url = data.getString("thumb_url");
        this._thumb_local = data.getString("thumb_local");
        this._title = data.getString("title");
        this._updated = data.getString("updated");
        this._width = data.getInt("width");
        }catch(JSONException e){
        	e.printStackTrace();
        }
    }
    /**
     * Never sets _id, so it stays 0 until setID is called.
     */
    public Advertisement(JSONObject data) {

    	try{
        this._ad_format = data.getString("ad_format");
        this._ad_type = data.getString("ad_type");
        this._bundle_url = data.getString("bundle_url");
        // Created and updated times are not read from the JSON and start as empty strings.
        this._created = "";
        this._favourite = false;
        this._ad_new = data.getInt("new") == 0 ? false : true;
        this._featured = data.getInt("featured") == 0 ? false : true;
        this._height = data.getInt("height");
        this._pid = data.getString("pid");
        this._secondary_height = data.getInt("secondary_height");
        this._secondary_width = data.getInt("secondary_width");
        this._tags = data.getString("tags");
        this._thumb_url = data.getString("thumb_url");
        this._thumb_local = data.getString("thumb_local");
        this._title = data.getString("title");
        this._updated = "";
        this._width = data.getInt("width");
        }catch(JSONException e){
        	e.printStackTrace();
        }
    }
    /**
     * The none argument is never read and only sets this overload apart from the one above.
     * Format, type, flags and sizes are fixed here and never taken from the JSON.
     */
    public Advertisement(JSONObject data, int none) {

    	try{
        this._ad_format = "";
        this._ad_type = "none";
        this._bundle_url = data.getString("bundle_url");
        this._created = "";
        this._favourite = false;
        this._ad_new = false;
        this._featured = false;
        // Primary and secondary sizes are all set to 100, whatever the JSON holds.
        this._height = 100;
        this._pid = data.getString("pid");
        this._secondary_height = 100;
        this._secondary_width = 100;
        this._tags = data.getString("tags");
        this._thumb_url = data.getString("thumb_url");
        this._thumb_local = data.getString("thumb_local");
        this._title = data.getString("title");
        this._updated = "";
        this._width = 100;
        }catch(JSONException e){
        	e.printStackTrace();
        }
    }
    	
    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting ad_format
    public String getAdFormat(){
        return this._ad_format;
    }

    // setting ad_format
    public void setAdFormat(String ad_format){
        this._ad_format = ad_format;
    }

    // get adtype
    public String getAdType(){
        return this._ad_type;
    }

    //set adtype
    public void setAdType(String adtype){
        this._ad_type = adtype;
    }

    // get bundle url
    public String getBundleUrl(){
        return this._bundle_url;
    }
    //setting bundle url
    public void setBundleUrl(String bundle_url){
        this._bundle_url = bundle_url;
    }
    //get created time
    public String getCreated(){
        return this._created;
    }
    //setting created time
    public void setCreated(String created){
        this._created = created;
    }
    //get favourite
    public boolean getFavourite(){
        return this._favourite;
    }
    //setting favourite
    public void setFavourite(boolean favourite){
        this._favourite = favourite;
    }
    //get new
    public boolean getAdNew(){
        return this._ad_new;
    }
    //setting new
    public void setAdNew(boolean ad_new){
        this._ad_new = ad_new;
    }
    //get featured
    public boolean getFeatured(){
        return this._featured;
    }
    //setting featured
    public void setFeatured(boolean featured){
        this._featured = featured;
    }
    // get height
    public int getHeight(){
        return this._height;
    }
    //setting height
    public void setHeight(int height){
        this._height = height;
    }
    //get pid
    public String getPid(){
        return this._pid;
    }
    //setting pid
    public void setPid(String PID){
        this._pid = PID;
    }
    //get secondary height
    public int getSecondaryHeight(){
        return this._secondary_height;
    }
    //setting secondary height
    public void setSecondaryHeight(int secondary_height){
        this._secondary_height = secondary_height;
    }
    //get secondary width
    public int getSecondaryWidth(){
        return this._secondary_width;
    }
    //setting secondary width
    public void setSecondaryWidth(int secondary_width){
        this._secondary_width = secondary_width;
    }
    //get tags
    public String getTags(){
        return this._tags;
    }
    //setting tags
    public void setTags(String tags){
        this._tags = tags;
    }
    //get thumb
    public String getThumbUrl(){
        return this._thumb_url;
    }
    //setting thumb
    public void setThumbUrl(String thumb_url){
        this._thumb_url = thumb_url;
    }
    //get thumb
    public String getThumbLocal(){
        return this._thumb_local;
    }
    //setting thumb
    public void setThumbLocal(String thumb_local){
        this._thumb_local = thumb_local;
    }

    //getting title
    public String getTitle(){
        return this._title;
    }
    //setting title
    public void setTitle(String title){
        this._title = title;
    }
    //getting updated
    public String getUpdated(){
        return this._updated;
    }
    //setting updated
    public void setUpdated(String updated){
        this._updated = updated;
    }
    //getting width
    public int getWidth(){
        return this._width;
    }
    //setting width
    public void setWidth(int width){
        this._width = width;
    }
}
