/*
 * Shows one ad full screen, chosen by intent extras: a "pid" looked up in the ad database, a
 * direct "url", or an asset "image" shown in place. A zip bundle URL is fetched and unpacked under
 * external storage by the inner AsyncTask when a network is available, or opened from an earlier
 * unpacked copy when offline. Any other URL goes straight to the sample activity. The task shares
 * the bundleUrl, fileName and rtn fields with the activity and drives the progress bar. Its
 * onPostExecute finishes this activity and starts sample with extras naming what to load.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class singlead extends Flurryanalytics{

	String adid1,adid2;
	ProgressBar pb;
	TextView pt;
	WebView wv;
	int flag=0;
	/**
	 * Result of downloadFileSync; it starts true and is only ever set to false, on a failed
	 * download.
	 */
	boolean rtn = true;
	Communicator cm = new Communicator();
	String fileName;
	int home;
	/**
	 * Filled in onCreate from the database ad or the url extra, then read again and possibly
	 * reassigned by the task; when it stays null the image extra is used.
	 */
	String bundleUrl;
	/**
	 * Created only for a zip bundle fetched while online; onStop cancels it.
	 */
	downloadBundlesIfRequired downloader;
	ImageView adScreenShotView;
	WebView gifWebView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlead);	
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		pb=(ProgressBar) findViewById(R.id.downloadprogres);
		adScreenShotView = (ImageView)findViewById(R.id.adScreenshot);
		gifWebView = (WebView)findViewById(R.id.webViewGif);
		Intent i1=getIntent();
		String tempadID=i1.getStringExtra("pid");
		String staticAdUrl = i1.getStringExtra("url");
		String adImage = i1.getStringExtra("image");
		// A pid takes precedence over a url; with neither, bundleUrl stays null.
		if(tempadID != null){
			DatabaseHandler db = new DatabaseHandler(this);
		    Advertisement ad = db.getAdWhere("pid", tempadID);
		    bundleUrl = ad.getBundleUrl(); 
		}else if(staticAdUrl != null){
			bundleUrl = staticAdUrl;
		}		
		
		if(bundleUrl!=null) {
			// Any URL containing ".zip" counts as a bundle: ".../ads/summer.zip" gives adid1
			// "summer.zip" and adID "summer".
			if(bundleUrl.contains(".zip")) {
			adid1= bundleUrl.substring(bundleUrl.lastIndexOf('/')+1);
			String adID = adid1.replace(".zip", "").replace(".html", "");
			if(Communicator.isNetworkAvailable(this)) {
				Log.e("CONNECTION STATUS", "Connected");
			downloader=new downloadBundlesIfRequired();
		    // The activity is passed in as the task's Context; lookup, download and unzip run off
		    // the UI thread, and navigation waits for onPostExecute.
		    downloader.execute(this);
		    
			} else {
				Log.e("CONNECTION STATUS", "Not Connected");
				
				// Rebuilds the same folder the task unpacks into: storage root, ads root, then
				// adID, under external storage.
				String adRoot = getString(R.string.strStorageRoot) + "/"
						+ getString(R.string.strAdsStorageRoot);
				String adDir = adRoot + "/" + adID;				
				File direct = new File(Environment.getExternalStorageDirectory(), adDir);
				pb.setVisibility(View.INVISIBLE);
				if(direct.exists()) {
					File file = new File(Environment.getExternalStorageDirectory(), adDir + "/"
							+ adID + ".html");
					File bundleRoot = new File(Environment.getExternalStorageDirectory(), adDir);
					String pav;
					try {
						
						 // The page text is read only for logging; a read failure is caught and
						 // does not stop navigation.
						 pav=Communicator.getStringFromFile(adDir+"/"+adID+".html");
						Log.e("new", "pav"+pav);
					} catch (Exception e) {
						e.printStackTrace();
					}
					String link= "file:///"+ file.getAbsolutePath();
					
					// finish only marks this activity to close, so the sample activity below still
					// starts; overridePendingTransition(0, 0) removes the transition animation.
					finish();
				Intent k45 = new Intent(getApplicationContext(),sample.class);
				k45.putExtra("uri7", link);
				startActivity(k45);
				
				overridePendingTransition(0, 0);
				}else {
					ThemeHelper.showToast("Sorry, This ad is not cached", this);
				}
			}
			
			} else{
				// Non-zip URLs are opened live by sample under the uri3 extra, so they need a
				// network.
				if(Communicator.isNetworkAvailable(this)) {
					finish();
					Intent intent = new Intent(getApplicationContext(),sample.class);
					intent.putExtra("uri3", bundleUrl); 
					startActivity(intent);
					overridePendingTransition(0, 0);
				}else {
					ThemeHelper.showToast("Sorry, This ad is not cached", this);
					pb.setVisibility(View.GONE);
				} 
			}
			
		} else if(adImage != null){
			pb.setVisibility(View.GONE);
			adScreenShotView.setVisibility(View.VISIBLE);			
			String ext = "";
			// The extension is the text after the last dot; a name without a dot gives "" and goes
			// to the asset branch, and the check is case-sensitive, so "GIF" is decoded as a
			// drawable.
			int i = adImage.lastIndexOf('.');
			if (i >= 0) {
			    ext = adImage.substring(i+1);
			}
			
			if(ext.equals("gif")){
				
				String str = "<img align='middle' src='"+TextUtils.htmlEncode(adImage)+"' width='100%' />";
				gifWebView.setBackgroundColor(Color.TRANSPARENT);
			gifWebView.loadDataWithBaseURL("file:///android_asset/", str, "text/html", "utf-8", null);
			gifWebView.reload();
				
				gifWebView.setVisibility(View.VISIBLE);
				adScreenShotView.setVisibility(View.INVISIBLE);
			}else{
				 InputStream ims;
				try {
					// An IOException is swallowed, leaving the image view empty.
					ims = getAssets().open(adImage);
					 Drawable d = Drawable.createFromStream(ims, null);
					 adScreenShotView.setImageDrawable(d);
					 ims.close();
				} catch (IOException e) {
				}
			}			    
		}
	}

	
	public void close(View k) {
		finish();
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		// cancel(false) does not interrupt doInBackground; it sets isCancelled, and AsyncTask then
		// skips onPostExecute, so no navigation happens.
		if(downloader!=null)
		downloader.cancel(false);
	}

	/**
	 * Deletes the folder's direct children, then the folder, then the zip; it goes one level deep
	 * only.
	 */
	private void deleteDownloaded(File direct, File zipFile) {
		if(direct.exists() && direct.isDirectory()) {
			String[] children = direct.list();
            for (int i = 0; i < children.length; i++) {
                new File(direct, children[i]).delete();
            }
            direct.delete();
		}
		if(zipFile.exists()) {
			zipFile.delete();
		}
	}

	/**
	 * Takes a Context, publishes (bytes so far, total bytes) pairs, and returns either a page path
	 * relative to external storage or a URL to open directly.
	 */
	public class  downloadBundlesIfRequired extends AsyncTask<Context, Integer, String> {
		String TAG = "SIngleAD";
		String adID,adDir;
		String adidnew,adidnewtemp;
		@Override
		protected String doInBackground(Context... params) {
			flag=0;
            Context context= params[0];
            // Reads the pid extra again so bundleUrl can be refreshed from the database on this
            // thread.
            Intent i1=getIntent();
            adidnew=i1.getStringExtra("pid");
            DatabaseHandler db = new DatabaseHandler(context);
            // Without a pid, bundleUrl keeps the url extra that onCreate put there.
            Advertisement ad = adidnew == null ? null : db.getAdWhere("pid", adidnew);
            if (ad != null)
            bundleUrl = ad.getBundleUrl();
            // Same adID rule as onCreate: last path segment with ".zip" and ".html" removed.
            adidnewtemp=bundleUrl.substring(bundleUrl.lastIndexOf('/')+1);
            adID=adidnewtemp.replace(".zip", "");
			adID=adID.replace(".html", "");
			
			Log.e("error", ""+adID);
			String adRoot = context.getString(R.string.strStorageRoot) + "/"
					+ context.getString(R.string.strAdsStorageRoot);
			adDir = adRoot + "/" + adID;
			File direct = new File(Environment.getExternalStorageDirectory(), adDir);
			String result;
			// Cancelled before any work: any partial folder and zip are removed and the result is
			// null.
			if(isCancelled()) {
				
			String adZip = adRoot + "/" + adID + ".zip";
			File zipFile = new File(Environment.getExternalStorageDirectory(), adZip);
			deleteDownloaded(direct, zipFile);
			result = null;
			}else if (!direct.exists()) {
			if (ad != null)
			bundleUrl = ad.getBundleUrl(); 
			// Suffix from the last dot, compared ignoring case: "a/b.ZIP" gives ".ZIP", which
			// matches.
			String typeString = bundleUrl.substring(bundleUrl.lastIndexOf(".")); 
			String zipType = ".zip";
			Log.e("bundle ", "Bundle Suffix : " + bundleUrl);
			
			// If the bundleUrl points to a zip file
			if (typeString.equalsIgnoreCase(zipType)) {
				// The ads root is created when missing; if mkdirs fails, nothing is fetched but
				// the page path below is still returned.
				File root = new File(Environment.getExternalStorageDirectory(), adRoot);
				if(!root.exists()){
				   if (root.mkdirs()) {
					   root = new File(Environment.getExternalStorageDirectory(), adRoot);
				   } 
				}				
				if (root.exists()) {
					String adZip = adRoot + "/" + adID + ".zip";
					File zipFile = new File(Environment.getExternalStorageDirectory(), adZip);
					// A zip left from an earlier run is reused without downloading.
					if(!zipFile.exists()) {
						Log.i("singleAd", bundleUrl);
						if (downloadFileSync(bundleUrl, adZip, false) ) {
							zipFile = new File(Environment.getExternalStorageDirectory(), adZip);
						}
					}
					
					if (zipFile.exists()) {
						Log.e("hi",
								"down");
						// The page path built below assumes the archive unpacks into adRoot as a
						// folder named adID holding adID.html.
						if (cm.unzip(adZip, adRoot)) {
							File adBundle = new File(
									Environment.getExternalStorageDirectory(), adDir);
						}
					} else {
						// No zip even after downloading: the activity is finished, yet the page
						// path is still returned to onPostExecute.
						finish();
					}
				}
				fileName = adDir + "/" + adID
						+ ".html";
				Log.i("File name", "File name is : " + fileName);
				result = fileName;
			} else {
				Log.e("",
						"Bundle Suffix : " + bundleUrl);
				// The URL is returned unchanged so onPostExecute sends it as uri3.
				result = bundleUrl;
			}
			}else{
				fileName = adDir + "/" + adID + ".html";
				Log.i("File name", "File name is : " + fileName);
				result = fileName;
			}
            return result;
		}
		
		@Override
	        protected void onProgressUpdate(Integer... progress) {
			// Values come from publishProgress in downloadFileSync: 524288 of 2097152 bytes gives
			// 25.
			int downloadSize = progress[0];
			int totalSize = progress[1];
			float percentageProgress = ((float)downloadSize/(float)totalSize) * 100;
			int percentageProgressInt = (int)percentageProgress;
			Log.d(TAG, "Progress : " + percentageProgressInt + " : " + percentageProgressInt % 10);
			pb.setProgress(0);
			pb.setMax(100);
			pb.setProgress(percentageProgressInt);
	     }
		
		@Override
		protected void onPostExecute(String html_index) {
			if(!isCancelled()) {
				if (!html_index.contains(".zip") && !html_index.contains(".html") && !html_index.contains(".htm") || html_index.contains("http")) {
					pb.setVisibility(View.INVISIBLE);
					
					Log.e("notcoming", ""+html_index);
					
						// Both branches pass the result as uri3 in the same way.
						if(html_index.contains("http")){
							
								 	finish();
									 	Intent k55 = new Intent(getApplicationContext(),sample.class);
										k55.putExtra("uri3", ""+html_index);
										Log.e("check", ""+ html_index);
										
										startActivity(k55);
										overridePendingTransition(0, 0);
							
		 				}
						else{
							finish();
							Intent k55 = new Intent(getApplicationContext(),sample.class);
						    	k55.putExtra("uri3", ""+html_index);
							
								startActivity(k55);
								overridePendingTransition(0, 0);
					}
					
					
				}else {
					Log.e("coming", ""+html_index);
					pb.setVisibility(View.INVISIBLE);
					// The result is a path relative to external storage, so it is resolved against
					// that root.
					File file = new File(Environment.getExternalStorageDirectory(), html_index );
					File bundleRoot = new File(Environment.getExternalStorageDirectory(), adDir);
					Log.e("adDir", bundleRoot.getAbsolutePath());
					try {
						Log.i(TAG, file.getAbsolutePath());
						// The trailing slash makes the bundle folder the base for the page's
						// relative links; sample gets it as uri and the relative page path as
						// uri2.
						String baseUrl = "file://" + bundleRoot.getAbsolutePath() + "/";
						// Reading the page checks that it exists: if this throws, the catch below
						// finishes without starting sample.
						String html = Communicator.getStringFromFile(file.getAbsolutePath());
						String htmlNew = baseUrl + html;
						finish();
							Intent k77 = new Intent(getApplicationContext(),sample.class);
						k77.putExtra("uri", baseUrl);
						
						k77.putExtra("uri2", html_index);
						
						startActivity(k77);
						overridePendingTransition(0, 0);
									
										
						} catch (Exception e) {
						e.printStackTrace();
						// The bundle held no page to show.
						finish();
					}
					
				}

			}
		}
		
		/**
		 * Blocks the task thread; an existing file is left untouched and the current rtn is
		 * returned, and binisFolder only changes logging.
		 */
		public boolean downloadFileSync(String urlString, String filename,
				boolean binisFolder) {
			File SDCardRoot = Environment.getExternalStorageDirectory();
			File file = new File(SDCardRoot, filename);
			if (file.exists()) {
				Log.d(TAG, "File exists - " + filename);
			} else {
				try {
					URL url = new URL(urlString);
					HttpURLConnection urlConnection;
					urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setRequestMethod("GET");
					urlConnection.connect();
					Log.d(TAG, "Download file " + filename);
					
					try {
						InputStream inputStream = urlConnection.getInputStream();
						FileOutputStream fileOutput = null;
						// getContentLength is -1 when the server sends no length; then no file is
						// written, rtn is unchanged, and the caller finds no zip.
						int filesize = urlConnection.getContentLength();
						Log.d(TAG, "Download file " + filename + " : " + filesize);
						if (filesize > 0) {
							try {
								fileOutput = new FileOutputStream(file);
							} catch (FileNotFoundException e1) {
								Log.e(TAG, e1.getMessage());
								e1.printStackTrace();
								urlConnection.disconnect();
								return false;
							}
							int downloadedSize = 0;
							// Reads in 256 KB chunks and publishes progress after each one.
							byte[] buffer = new byte[1024 * 256];
							int bufferLength = 0; // used to store a temporary size of the buffer
	
							try {
								while ((bufferLength = inputStream.read(buffer)) > 0) {
			
									fileOutput.write(buffer, 0, bufferLength);
									 downloadedSize += bufferLength;
										publishProgress(downloadedSize, filesize);
										Log.d(TAG, downloadedSize + "/" + filesize);
									}
			
								} catch 
								(IOException e) {
									Log.e(TAG, e.getMessage());
									e.printStackTrace();
									// A cut-off download is no bundle: it is deleted below.
									rtn = false;
								}
			
							try {
								// Closed even after a read failure so the partial file can then be
								// deleted.
								fileOutput.close();
							} catch (IOException e) {
								Log.e(TAG, e.toString());
								e.printStackTrace();
							}
							if (!rtn)
								file.delete();
			
						} else { // If file is empty
							if (!binisFolder) {
									Log.d(TAG, "Repeat File Download " + filename);
							}
						}
					}catch(FileNotFoundException e) {
						Log.e(TAG, "File not found");
						rtn = false;
					}
					urlConnection.disconnect();
				} catch (MalformedURLException e) {
					rtn = false;
					e.printStackTrace();
				} catch (IOException e) {
					rtn = false;
					e.printStackTrace();
				}
			}
				
			
			return rtn;
		}
		
	}
	
	
	@Override
	public void onBackPressed() {
		finish();	
	}
	
}
