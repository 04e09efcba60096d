/*
 * Lets the user apply preset GPU filter chains to one photo and save the result, with a bokeh row
 * that an in-app purchase reveals. onCreate loads the photo into the GPUImageView, from a share
 * intent or a "uri" extra, then starts billing setup and fills the black-and-white row with
 * thumbnails built on background tasks. Each thumbnail's view id selects a chain in onClick, which
 * wraps the chosen filters in a group and applies it to the view. A successful inventory query or
 * purchase of the bokeh SKU sets isBokeh and shows the bokeh row. The options menu saves the
 * render, opens the about screen, starts the purchase or returns to the start screen.
 */
package com.lanvitro.photolabretro;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvitro.util.IabHelper;
import com.lanvitro.util.IabResult;
import com.lanvitro.util.Inventory;
import com.lanvitro.util.Purchase;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The activity is the click listener for every thumbnail, so each thumbnail's view id alone
 * decides which filter chain onClick builds.
 */
public class EditsActivity extends Activity implements View.OnClickListener {

	/**
	 * On-screen view holding the photo and the current filter group; whichever of the two image
	 * loaders runs assigns it.
	 */
	private GPUImageView mGPUImageView;
	Intent intent;
	IabHelper mHelper;
	private Inventory mInventory;
	/**
	 * Set to true once the inventory or a finished purchase shows the bokeh SKU owned; no shown
	 * code sets it back to false.
	 */
	boolean isBokeh=false;
	/**
	 * Product id that is checked in the inventory query and passed to the purchase flow from the
	 * menu.
	 */
	public static final String BOKEH_SKU="unlockbokeh";
	Uri imageUri;
	/**
	 * Replaced by a new list on every click, so filters from an earlier choice never carry over
	 * into the next chain.
	 */
	List<GPUImageFilter> filters;
	/**
	 * Row that becomes visible when the bokeh SKU is owned; addButtons looks it up.
	 */
	LinearLayout bokeh;
	private String font="MarketDeco.ttf";
	private final String BASE_64_PUBLIC_KEY="YOUR_BASE64_PUBLIC_KEY";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SpannableString s = new SpannableString("PhotoLab Retro");
		ActionBar ab=getActionBar();
		// Gives the action bar a solid colour before the title is set.
		ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff3c41")));
		ab.setTitle(s);
		
		setContentView(R.layout.activity_edits);
		 intent = getIntent();
	        String action = intent.getAction();
	        String type = intent.getType();

	        // A share of an image type loads from the shared stream. A share of any other type
	        // loads no image. Any other launch must carry a "uri" string extra.
	        if (Intent.ACTION_SEND.equals(action) && type != null) {
	            if (type.startsWith("image/")) {
	            	 // Get image sent from Gallery
	                loadImageFromIntent();
	               
	        }
	        }
	        else {
	        	imageUri=Uri.parse(getIntent().getStringExtra("uri"));
	        	loadImage();
	     }
		// The billing helper needs the app's base64 public key to build its verifier.
		mHelper=new IabHelper(this, BASE_64_PUBLIC_KEY);
		
		// Setup finishes asynchronously. The inventory is queried only on success, so a failed
		// setup leaves the bokeh row as the layout defines it.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener(){

			@Override
			public void onIabSetupFinished(IabResult result) {
				if(result.isSuccess())
				{
					loadInventory();
					Log.d("IAP","IAP Setup Succesful yeah!");
				}
				else
				{
					Log.d("IAP","IAP Setup Failed");
				}
				
				
			}
			
		});
		
		// Builds the thumbnail row after the image URI is known, because the thumbnails are
		// rendered from that image.
		addButtons();
		
	}

	/**
	 * Decodes the whole image once only to read its size, sets the view's aspect ratio from it,
	 * then hands the URI to the view. For example, a 4000 by 3000 photo gives a ratio of 4000/3000
	 * = 1.333.
	 */
	private void loadImage() {
		mGPUImageView = (GPUImageView) findViewById(R.id.sgpuimage);
		BitmapFactory.Options options = new BitmapFactory.Options ();
		options.inJustDecodeBounds= false;
		// try-with-resources closes the stream whether decoding succeeds or throws.
		try (InputStream in=getContentResolver().openInputStream(imageUri)) {
			Bitmap bitmap=BitmapFactory.decodeStream(in,null,options);
			int height = bitmap.getHeight(); 
			int width = bitmap.getWidth();
			float aRatio=(float) width/height;
			mGPUImageView.setRatio(aRatio);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
            // Runs even when reading the size failed, in which case the view keeps its previous
            // ratio.
            mGPUImageView.setImage(imageUri);
            
		
	}

	/**
	 * Same steps as loadImage, but the URI is taken from the share intent's EXTRA_STREAM and
	 * stored in imageUri for later thumbnail rendering.
	 */
	private void loadImageFromIntent() {
		imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
		mGPUImageView = (GPUImageView) findViewById(R.id.sgpuimage);
		BitmapFactory.Options options = new BitmapFactory.Options ();
		options.inJustDecodeBounds= false;
		try (InputStream in=getContentResolver().openInputStream(imageUri)) {
			Bitmap bitmap=BitmapFactory.decodeStream(in,null,options);
			int height = bitmap.getHeight(); 
	        int width = bitmap.getWidth();
	        float aRatio=(float) width/height;
			mGPUImageView.setRatio(aRatio);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
            mGPUImageView.setImage(imageUri);	
	}
	
	private void addButtons()
	{
		
		
			LinearLayout bnw=(LinearLayout) findViewById(R.id.sbnw);
           // Indices 0 to 6 become view ids 1 to 7, each matching one black-and-white chain in
           // onClick. For example, index 3 gets id 4, which is the blueberry blend, then
           // grayscale, then the bnw curve.
           addView(0,6,bnw);
			bokeh=(LinearLayout) findViewById(R.id.sbokeh);
		
		
	}
	
	/**
	 * setLayout must run before any task is created, because each task reads the target layout in
	 * its field initializer when it is constructed.
	 */
	private void addView(int start,int end,LinearLayout view)
	{
		
		setLayout(view);
		
		
		// The end bound is inclusive, so addView(0,6,…) starts seven tasks. Each thumbnail is
		// appended to the row as its task completes.
		for(int i=start;i<=end;i++)
			new NewThumbnailLoadTask().execute(i);
		
		
	}
	

    
	
	/**
	 * Lists the "icons" asset folder and decodes the entry at index i. It returns null when
	 * opening or decoding that entry fails.
	 */
	private Bitmap loadThumbs(int i)
	{
		String [] list = null;
		AssetManager assetManager=getAssets();
		Bitmap bitmap=null;
        try {
        	
        	list=assetManager.list("icons");
        } catch (IOException e) {
            e.printStackTrace();
        }
        InputStream istr;
		try {
			istr = assetManager.open("icons/" + list[i]);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
		}
        
        return bitmap;
		
	}

	/**
	 * Asks the helper for the owned items. The listener's result decides whether the bokeh row is
	 * shown on this launch.
	 */
	private void loadInventory(){
		mHelper.queryInventoryAsync(true, new IabHelper.QueryInventoryFinishedListener() {
			
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				if(result.isSuccess()){
					mInventory=inventory;
					Log.d("IAP inventory loader","inventory loaded");
					
					// Ownership of the bokeh SKU both sets the flag and reveals the row; any other
					// result only logs.
					if(inventory.hasPurchase(BOKEH_SKU))
					{
						isBokeh=true;
						bokeh.setVisibility(View.VISIBLE);
						Log.d("IAP inventory checker","purchased");
						
					}
					else
					{
						Log.d("IAP inventory checker","not purchased");
					}
				}
				else
				{
					Log.d("IAP inventory loader","inventory not loaded");
				}
				
				
			}
		});
	}
	
	private void purchasePro(String sku){
		// Request code 1000 here must match the code onActivityResult passes to the helper, or the
		// purchase result is not routed back to this listener.
		mHelper.launchPurchaseFlow(this, sku, 1000, new IabHelper.OnIabPurchaseFinishedListener() {
			
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase info) {
				if(result.isSuccess()){
					
					// A successful purchase unlocks the bokeh row at once. A failure shows a short
					// toast and leaves the flag unchanged.
					isBokeh=true;
					bokeh.setVisibility(View.VISIBLE);
					Log.d("IAP purchase person","purchased!");
				}
				else{
					Toast.makeText(getApplicationContext(),"Error in your purchase" , Toast.LENGTH_SHORT).show();
					Log.d("IAP purchase person","not purchased!");
				}
				
			}
		}, null);
	}
	@Override
	public
	void onClick(View v) {
		
		filters = new LinkedList<GPUImageFilter>();
		// Centre of the image in normalised coordinates, shared by every vignette below.
		PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        // Grayscale first, then contrast 1.3 stretches the grey tones away from mid-grey. This
        // branch applies the group immediately, and the common code at the end applies the list
        // again.
        if(v.getId()==1)
        {
            filters.add(new GPUImageGrayscaleFilter());
			
			filters.add(new GPUImageContrastFilter(1.3f));
			GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
			
			mGPUImageView.setFilter(filterGroup);
	
        }
		if(v.getId()==2)
		{
			// Blending the texture before grayscale means its colour is discarded and only its
			// light and dark pattern survives. The 0.4 mix weights the texture at 40 percent
			// against the photo.
			filters.add(createBlendFilter("bnw","painter",0.4f) );
			filters.add(new GPUImageGrayscaleFilter());
			
		}
		if(v.getId()==3)
        {
        	
			filters.add(createBlendFilter("bnw","mulberry",0.44f));
			filters.add(new GPUImageGrayscaleFilter());
			filters.add(createToneFilter(R.raw.strong_contrast));
	
        }
		if(v.getId()==4)
        {
			filters.add(createBlendFilter("bnw","blueberry",0.44f));
			filters.add(new GPUImageGrayscaleFilter());
			filters.add(createToneFilter(R.raw.bnw));
			
        }
		if(v.getId()==5)
        {
            
           filters.add(createBlendFilter("rgb","solar",0.5f));
			
           filters.add(new GPUImageGrayscaleFilter());
			 filters.add(createToneFilter(R.raw.linearcontrast));
        }
		if(v.getId()==6)
        {
			filters.add(new GPUImageGrayscaleFilter());
			
			filters.add(createToneFilter(R.raw.hp2)); 
			
			// Black vignette centred on the image, starting at 0.3 and reaching full darkness at
			// 0.75 of the distance from the centre.
			filters.add(new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));

		}
		if(v.getId()==7)
        {
            
			filters.add(new GPUImageGrayscaleFilter());
            
			filters.add(createBlendFilter("leak","InstantTexture-15-Screen",0.44f));
			
            filters.add(createToneFilter(R.raw.bnw));

		}
		if(v.getId()==8)
        {
			// Sepia toning, then brightness raised by 0.1. Like id 1, this branch also applies its
			// group immediately.
			filters.add(new GPUImageSepiaFilter());
            filters.add(new GPUImageBrightnessFilter(0.1f));
			GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
			mGPUImageView.setFilter(filterGroup);
        }
		if(v.getId()==9)
        {
            
           	// In the sepia chains the texture blend comes first, so the sepia filter recolours the
           	// texture along with the photo.
           	filters.add(createBlendFilter("sepia","abalone_2448",0.5f));
			filters.add(new GPUImageSepiaFilter());
			filters.add(createToneFilter(R.raw.curve_crossprocess));
			filters.add(new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
        

		}
		if(v.getId()==10)
        {
            
			filters.add(createBlendFilter("sepia","ziggy_dusty",0.6f));
			filters.add(new GPUImageSepiaFilter());
            
			
		}
		if(v.getId()==11)
        {
            
			filters.add(createBlendFilter("sepia","toxic_2448",0.5f));
			filters.add(new GPUImageSepiaFilter());
			filters.add(createToneFilter(R.raw.vintage_03)); 
            
			
		}
		if(v.getId()==12)
        {
            filters.add(createBlendFilter("sepia","leaker_2448",0.1f));
			// Two blends run in sequence: a faint 0.1 texture first, then a 0.3 light-leak overlay
			// on that result.
			filters.add(createBlendFilter("leak","LightTexture-27-Screen",0.3f));
			filters.add(new GPUImageSepiaFilter());
			filters.add(createToneFilter(R.raw.strong_contrast)); 
            
			
		}
		if(v.getId()==13)
        {
			filters.add(createBlendFilter("sepia","tropicana",0.4f));
			filters.add(new GPUImageSepiaFilter());
			filters.add(createToneFilter(R.raw.curve_crossprocess));
            
			
		}
		// In the colour chains the tone curve runs first, so the blended texture keeps its own
		// colours on top of the graded photo.
		if(v.getId()==24)
		{
			filters.add(createToneFilter(R.raw.curve_yellow_red));
			
		}
		if(v.getId()==25)
        {
			filters.add(createToneFilter(R.raw.curve_yellow_red));
			
			filters.add(createBlendFilter("rgb","solar",0.5f));
			
            
			
		}
		if(v.getId()==26)
        {            
			filters.add(createBlendFilter("rgb","infra_blobs",0.5f));
			filters.add(new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
            
			
		}
		if(v.getId()==27)
        {            
			filters.add(createToneFilter(R.raw.curve_yellow_red));
			filters.add(createBlendFilter("rgb","nebula",0.4f));
            
			
		}
		if(v.getId()==28)
        {            
			filters.add(createToneFilter(R.raw.vintage_02));
			filters.add(createBlendFilter("rgb","textureleak5",0.4f));
            
			
		}
		if(v.getId()==29)
        {            
			filters.add(createToneFilter(R.raw.buenosaires));
			filters.add(createBlendFilter("rgb","tube",0.4f));
			
		}
		if(v.getId()==30)
        {            
			filters.add(createToneFilter(R.raw.curve_crossprocess));
			filters.add(createBlendFilter("vintage","Blueberry_Peach_2448",0.4f));
            
			
		}
		if(v.getId()==31)
        {            
			filters.add(createToneFilter(R.raw.curve_02));
			filters.add(createBlendFilter("vintage","buckhorst_grain",0.5f));
            
			
		}
		if(v.getId()==32)
        {            
			filters.add(createToneFilter(R.raw.hp9));
			filters.add(createBlendFilter("vintage","dusty",0.5f));
            
			
		}
		
		if(v.getId()==33)
        {            
			filters.add(createToneFilter(R.raw.professional));
			filters.add(createBlendFilter("vintage","Mulberry_2448",0.5f));
            
			
		}
		if(v.getId()==34)
        {            
			filters.add(createToneFilter(R.raw.curve_crossprocess));
			filters.add(createBlendFilter("vintage","painter",0.3f));
            
			
		}
		if(v.getId()==35)
        {            
			filters.add(createToneFilter(R.raw.buenosaires));
			filters.add(createBlendFilter("vintage","Viva_La_Grunge_2448",0.6f));
            
			
		}
		if(v.getId()==36)
        {            
			
			// Two tone curves in sequence: the output of the first curve becomes the input of the
			// second.
			filters.add(createToneFilter(R.raw.r1974));
			filters.add(createToneFilter(R.raw.vintage_01));
            
			
		}
		if(v.getId()==37)
        {            
			filters.add(createBlendFilter("metal","Marble_2448",0.4f));
			filters.add(createToneFilter(R.raw.vintage_02));
            
			
		}
		if(v.getId()==38)
        {            
			filters.add(createToneFilter(R.raw.vintage_04));
            
			
		}
		if(v.getId()==39)
        {            
			filters.add(createToneFilter(R.raw.curve_crossprocess));
			filters.add(createToneFilter(R.raw.vintage_04));
            
			
		}
		
		if(v.getId()==40)
        {            
			filters.add(createBlendFilter("metal","scratches_overlay",0.4f));
			filters.add(createToneFilter(R.raw.vintage_04));
            
			
		}
		if(v.getId()==41)
        {            
			filters.add(createBlendFilter("metal","metal_overlay",0.4f));
			filters.add(createToneFilter(R.raw.vintage_01));
			filters.add(new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
            
			
		}
		
		if(v.getId()==42)
        {            
			filters.add(createBlendFilter("metal","robot_dazzle",0.4f));
			filters.add(createToneFilter(R.raw.vintage_03));
            
			
		}
		
		
		if(v.getId()==14)
        {
			filters.add(createBlendFilter("leak","light-leak-10",0.5f));
            filters.add(createToneFilter(R.raw.hp1));
            filters.add(createToneFilter(R.raw.am7));
            
			
		}
		if(v.getId()==15)
        {
			   filters.add(createToneFilter(R.raw.hp2));
            
			filters.add(createToneFilter(R.raw.curve_crossprocess));
			
		}
		if(v.getId()==16)
        {
			filters.add(createToneFilter(R.raw.hp3));
			filters.add(createToneFilter(R.raw.curve_purple_green));
			filters.add(createBlendFilter("leak","light-leak-11",0.4f));
			
		}
		if(v.getId()==17)
        {
			filters.add(createBlendFilter("metal","robot_dazzle",0.4f));
			filters.add(createToneFilter(R.raw.vintage_01));
			filters.add(new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
			
		}
		if(v.getId()==18)
        {
			filters.add(createBlendFilter("leak","light-leak-4",0.4f));
            filters.add(new GPUImageBrightnessFilter(0.2f));
			filters.add(createToneFilter(R.raw.hp5));
			
		}
		if(v.getId()==19)
        {
			filters.add(createToneFilter(R.raw.stage));
			filters.add(createToneFilter(R.raw.curve_02));
			
		}
		if(v.getId()==20)
        {
            filters.add(createBlendFilter("leak","light-leak-10",0.4f));
			filters.add(new GPUImageBrightnessFilter(0.2f));
            filters.add(createToneFilter(R.raw.professional));
			
		}
		if(v.getId()==21)
        {
			filters.add(createToneFilter(R.raw.hp8));
			filters.add(createToneFilter(R.raw.vintage_03)); 
			
		}
		if(v.getId()==22)
        {
            
			filters.add(createToneFilter(R.raw.hp9));
			filters.add(new GPUImageVignetteFilter(centerPoint, new float[] {0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
			
		}
		if(v.getId()==23)
        {
            
			filters.add(createToneFilter(R.raw.hp10));
			filters.add(createToneFilter(R.raw.curve_crossprocess));
			
		}
		if(v.getId()==43)
        {
            
			// The bokeh chains take their overlays from the "bokeh" asset folder at a 0.4 mix.
			filters.add(createBlendFilter("bokeh","bokeh1",0.4f));
			filters.add(createToneFilter(R.raw.vintage_03));
	
		}
		if(v.getId()==44)
        {
			filters.add(createToneFilter(R.raw.curve_02));
			filters.add(createBlendFilter("bokeh","bokeh2",0.4f));
				

		}
		if(v.getId()==45)
        {
            
			filters.add(createToneFilter(R.raw.curve_02));
			filters.add(createBlendFilter("bokeh","bokeh3",0.4f));

		}
		if(v.getId()==46)
        {
            
			filters.add(createToneFilter(R.raw.vintage_03));
            
			filters.add(createBlendFilter("bokeh","bokeh5",0.4f));
			

		}
		if(v.getId()==47)
        {
            
			filters.add(createBlendFilter("bokeh","bokeh7",0.4f));
            filters.add(createToneFilter(R.raw.curve_02));
			
			

		}
		if(v.getId()==48)
        {
            
			filters.add(createBlendFilter("bokeh","bokeh9",0.4f));
			
			

		}
		if(v.getId()==49)
        {
            
			filters.add(createBlendFilter("bokeh","bokeh18",0.4f));
			
			

		}
		if(v.getId()==50)
        {
			filters.add(createToneFilter(R.raw.vintage_03));	
			filters.add(createBlendFilter("bokeh","bokeh19",0.4f));
			
			

		}
		
		if(v.getId()==51)
        {
			filters.add(createBlendFilter("bokeh","bokeh23",0.4f));
            filters.add(createToneFilter(R.raw.curve_02));
			
			
			

		}
		if(v.getId()==52)
        {
			filters.add(createBlendFilter("bokeh","bokeh25",0.4f));
			
			

		}
		
		// Any id with no matching branch leaves the list empty, and that empty group is still set
		// on the view.
		GPUImageFilterGroup filterGroup = new GPUImageFilterGroup(filters);
		mGPUImageView.setFilter(filterGroup);
		
		
	}

	 /**
	  * Reads a tone-curve file from a raw resource into a new curve filter. The filter is returned
	  * without closing the stream.
	  */
	 private GPUImageToneCurveFilter createToneFilter(int curveResource) {
		 	GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
	        InputStream is = getApplicationContext().getResources().openRawResource(curveResource);
		 
	        toneCurveFilter.setFromCurveFileInputStream(is);
	        

	        return toneCurveFilter; 
	    }
	
	 /**
	  * Builds a dissolve blend whose second input is the asset "type/name.jpg". For example,
	  * ("bnw","painter",0.4f) loads "bnw/painter.jpg" and mixes it at 40 percent.
	  */
	 private GPUImageDissolveBlendFilter createBlendFilter(String type,String name,float mix)
	 {
		 GPUImageDissolveBlendFilter filter=new GPUImageDissolveBlendFilter();
	     filter.setBitmap(getBitmapFromAsset(getApplicationContext(),type,name));
	     filter.setMix(mix);
		
	    return filter;
		 
	 }
	 
	 /**
	  * Returns null when the asset cannot be opened or decoded. The stream is closed only after a
	  * successful decode.
	  */
	 public static Bitmap getBitmapFromAsset(Context context,String type,String strName) 
	    {
	        AssetManager assetManager = context.getAssets();

	        InputStream istr=null;
	        Bitmap bitmap = null;
	        try {
	            istr = assetManager.open(type+"/" +strName+".jpg");
	            bitmap = BitmapFactory.decodeStream(istr);
	            istr.close();
	        } catch (IOException e) {
	        }

	        return bitmap;
	    }
		/**
		 * Resource-based variant of createBlendFilter with the mix fixed at 0.44.
		 */
		public GPUImageDissolveBlendFilter createFilter(int bitmapResource) {
			
		    GPUImageDissolveBlendFilter filter=new GPUImageDissolveBlendFilter();
			
		    filter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), bitmapResource));
		    filter.setMix(0.44f);

		    return filter; 
		} 
	
	
	 /**
	  * Creates any two-input filter reflectively, so the class needs an accessible no-argument
	  * constructor. Any exception, including a failed instantiation, makes it return null.
	  */
	 public static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass, int bitmapResource) {
	        GPUImageTwoInputFilter filter = null;
	        try {
	           filter = filterClass.newInstance();
	            
	            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), bitmapResource));
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	            filter = null;
	        }
	        return filter;
	    }
	
	 private void saveImage()
	 {
		 
		 // The name is the current millisecond count plus ".jpg", so saves made in separate
		 // milliseconds get distinct names.
		 String fileName = System.currentTimeMillis() + ".jpg";
	
		 // Saves the view's current filtered render into a "PhotoLab Retro" pictures folder. The
		 // toast is shown only when the save callback fires.
		 mGPUImageView.saveToPictures("PhotoLab Retro",fileName,
		  new GPUImageView.OnPictureSavedListener() {
		   @Override
		   public void onPictureSaved(final Uri uri) {
		    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
		   }
		  });

	 }


	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.edit, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
			// Save writes the filtered render, about opens a new screen, bokeh starts the
			// purchase, and Up returns to the start screen.
			case R.id.action_save:
				saveImage();
				return true;
			case R.id.action_about:
				Intent i=new Intent(this,AboutActivity.class);
				startActivity(i);
				return true;
			case R.id.action_bokeh:
				purchasePro(BOKEH_SKU);
				return true;
			case android.R.id.home:
	            // This is called when the Home (Up) button is pressed
	            // in the Action Bar.
	            Intent parentActivityIntent = new Intent(this, StartActivity.class);
	            // CLEAR_TOP reuses an existing start screen in the back stack and finishes any
	            // activities above it, instead of stacking another copy.
	            parentActivityIntent.addFlags(
	                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(parentActivityIntent);
	            return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
	  @Override
      protected void onActivityResult(int requestCode,int resultCode,Intent data)
	  {
		 // Pass on the activity result to the helper for handling
	        if (!mHelper.handleActivityResult(1000, resultCode, data)) {
	            // not handled by the billing helper
	            super.onActivityResult(requestCode, resultCode, data);
	        }
		  
	  }

	
	@Override

	    public void onBackPressed() {
	        

	        // isVisible starts false and no shown code sets it to true, so each back press shows
	        // the confirm dialog. Only YES finishes the activity; NO just dismisses the dialog.
	        if (!isVisible) {
	            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	            alertDialog.setTitle("Do You want to exit?");
	            alertDialog.setMessage("You'll lose your masterpeice");
	            alertDialog.setIcon(R.drawable.ic_launcher);
	            
	            
	           
	            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

	                public void onClick(DialogInterface dialog, int which) {
	               
	                	EditsActivity.this.finish();
	                }
	            });

	        
	            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                	dialog.cancel();
	                }
	            });

	           
	            alertDialog.show();
	        } else {
	            
	            isVisible = false;
	        }
	    }
	    /**
	     * Consulted and reset by onBackPressed; declared after the method but still a field of the
	     * activity.
	     */
	    boolean isVisible = false;
	LinearLayout targetLayout;

	/**
	 * Stores the row that thumbnail tasks append to. Tasks capture it when they are constructed,
	 * so changing it later does not redirect tasks already created.
	 */
	private void setLayout(LinearLayout view)
	{
		targetLayout=view;
	}
	private LinearLayout getLayout()
	{
		return targetLayout;
	}
	/**
	 * Decodes imageUri and returns it rendered through a grayscale filter on an offscreen
	 * GPUImage. It returns null if the stream cannot be opened.
	 */
	private Bitmap getBitmapFiltered(int id)
	{
		GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(new GPUImageGrayscaleFilter());
			Bitmap bmp=null;
			try (InputStream in=getContentResolver().openInputStream(imageUri)) {
				gpuImage.setImage(BitmapFactory.decodeStream(in));
				bmp=gpuImage.getBitmapWithFilterApplied();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return bmp;
	}
	/**
	 * Builds a thumbnail from an icon asset instead of from the photo; otherwise it works the same
	 * way as NewThumbnailLoadTask.
	 */
	private class ThumbnailLoadTask extends AsyncTask<Integer,Void,Bitmap>
	{
		
		ImageView im;
		
		/**
		 * Captured when the task is constructed, which is why setLayout has to come first.
		 */
		LinearLayout layout=getLayout();
		@Override
		protected Bitmap doInBackground(Integer... indices) {
			Bitmap bmp=loadThumbs(indices[0]);
			im = new ImageView(EditsActivity.this);
			// Id is index plus one, matching the numbering onClick switches on.
			im.setId(indices[0]+1);

			return bmp;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			
			int pixels = getResources().getDimensionPixelSize(R.dimen.image_size);
			im.setOnClickListener(EditsActivity.this);
			im.setImageBitmap(result);
			LinearLayout.LayoutParams layoutParams = new
					LinearLayout.LayoutParams(pixels, pixels);
			im.setLayoutParams(layoutParams);
			im.setPadding(10, 20, 0, 0);
			layout.addView(im);
		
		
		}
		
	}
	
	/**
	 * Renders one thumbnail off the UI thread. onPostExecute then adds it to the row that was
	 * captured when the task was created.
	 */
	private class NewThumbnailLoadTask extends AsyncTask<Integer,Void,Bitmap>
	{
		
		ImageView im;
		
		LinearLayout layout=getLayout();
		@Override
		protected Bitmap doInBackground(Integer... indices) {
			// Every thumbnail is the grayscale render of the same photo; only the view id set
			// below differs between thumbnails.
			Bitmap bmp=getBitmapFiltered(indices[0]);
			im = new ImageView(EditsActivity.this);
			im.setId(indices[0]+1);

			return bmp;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			
			// Runs on the UI thread. It sizes the thumbnail as a square from the image_size
			// dimension, pads it 10 pixels on the left and 20 on top, and makes the activity its
			// click listener.
			int pixels = getResources().getDimensionPixelSize(R.dimen.image_size);
			im.setOnClickListener(EditsActivity.this);
			im.setImageBitmap(result);
			LinearLayout.LayoutParams layoutParams = new
					LinearLayout.LayoutParams(pixels, pixels);
			im.setLayoutParams(layoutParams);
			im.setPadding(10, 20, 0, 0);
			layout.addView(im);
		
		
		}
		
	}




		
	}
