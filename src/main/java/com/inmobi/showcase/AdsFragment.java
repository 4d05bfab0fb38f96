/*
 * Builds one page of the ad carousel: the factory packs an ad's position, starting scale, local
 * thumbnail path and pid into the fragment's arguments, and the view is later rebuilt from those
 * arguments alone. The view shows the thumbnail decoded from external storage, applies the scale
 * to the root layout and opens the single-ad screen on tap, while the decoded bitmap is held in a
 * field until the fragment is destroyed.
 */
package com.inmobi.showcase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.List;

public class AdsFragment extends Fragment {

	Bitmap bmp;
	/**
	 * Static, so every page shares the list handed to the most recent newInstance call.
	 */
	static List<Advertisement> ads;

	public static Fragment newInstance(AdsShowcase context, int pos,
            float scale,List<Advertisement> adsLocal) {
        
		ads = adsLocal;
		
        // Values go into the arguments rather than into fields so they come back when the system
        // recreates the fragment through Fragment.instantiate.
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putFloat("scale", scale);
        
        // get value of thumbnail
        Advertisement ad = ads.get(pos);
        String qrimage = ad.getThumbLocal();
        
        args.putString("qrimage", qrimage);
        args.putString("pid", ad.getPid());
               
        return Fragment.instantiate(context, AdsFragment.class.getName(), args);
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
    	// A null container means there is no parent to show the page in, so no view is built.
    	if (container == null) {
            return null;
        }
        
        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.ad_showcase_item, container, false);
        

        // getting value of thumbnail from bundle
        String qrimage = this.getArguments().getString("qrimage");
        // The stored thumbnail name is a path relative to the external storage root; decodeFile
        // yields null when the file is absent, which leaves the image empty.
        File thumb = new File(Environment.getExternalStorageDirectory() + "/"+qrimage);
        
        bmp = BitmapFactory.decodeFile(thumb.getAbsolutePath());
        
		ImageView ad = (ImageView) view.findViewById(R.id.adContent);
		ad.setImageBitmap(bmp);
        
        AdsLinearLayout root = (AdsLinearLayout) view.findViewById(R.id.root);
        float scale = this.getArguments().getFloat("scale");
        root.setScaleBoth(scale);
        final LinearLayout layout = view;
        final AdsFragment fragment = this;
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Context context = layout.getContext();
            	Intent myIntent = new Intent(context, singlead.class);
				// The pid is read from the arguments at click time, so it matches this page even
				// after the fragment is recreated.
				myIntent.putExtra("pid", fragment.getArguments().getString("pid"));
				fragment.startActivity(myIntent);
            }
        });
        
        return view;
    }
	
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Only a bitmap that actually decoded is recycled, which frees its pixel memory right
        // away.
        if(bmp!=null)
        {
        	bmp.recycle();
        }
    }
}
