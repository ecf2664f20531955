/*
 * Shows a swipeable tutorial of four images with a row of bullet dots for the current page, a
 * caption and a continue button whose look changes from page to page. onCreate fills the parallel
 * image and text arrays before the views are bound, because the pager adapter and updateDots both
 * read them. Page changes flow from the ViewPager listener into updateDots and the restyling of
 * the button and caption. Leaving goes through updateAppUrls, and a back press asks before moving
 * the task to the background instead of closing the screen.
 */
package com.priralor.di.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.content.ContextCompat;

public class TutorialScreen extends AbstractDIActivity implements View.OnClickListener {
	private static Logger logger7 = LoggerFactory.getLogger(TutorialScreen.class);
	/**
	 * Replaced with a fresh array on every updateDots call, so it only ever holds the dots
	 * currently shown.
	 */
	private TextView[] dotViews;
	private LinearLayout dotsContainer;
	private ViewPager viewPager;
	private TutorialPagerAdapter pagerAdapter;
	/**
	 * Parallel to tutorialTexts: entry i is the image for page i, and its length sets the page
	 * count, so tutorialTexts needs at least as many entries.
	 */
	int[] tutorialImages;
	private Button continueButton;
	private TextView tutorialLabel;
	public String[] tutorialTexts;
	/**
	 * True only when the launching intent carries TutorialFromSettings; it decides whether leaving
	 * just finishes or also records the tutorial as seen.
	 */
	boolean fromSettings;
	@SuppressWarnings(value = {"deprecation"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_upgrade_info);
		fromSettings=getIntent().getBooleanExtra("TutorialFromSettings", false);
		tutorialImages = new int[]{R.drawable.ic_wr_tutorial_intro,R.drawable.menu_excuting_trip,R.drawable.vehical_management,
				R.drawable.trip_cancellation};
		tutorialTexts=new String[]{getString(R.string.tutorial),getString(R.string.tutorial_menutrip),getString(R.string.tutorial_vehicle_management),
				getString(R.string.tutorial_tripcancellation)};
		// Must follow the array setup, since the adapter's getCount reads tutorialImages as soon
		// as it is attached.
		setupLoadingDialog();
		// Marks page 0 as current once the dots container has been looked up; later pages are
		// marked from onPageSelected.
		updateDots(0);
	}
	/**
	 * Looks up the dots row, button, caption and pager, then attaches the adapter, the click
	 * handler and the page listener.
	 */
	private void setupLoadingDialog() {
		dotsContainer=(LinearLayout)findViewById(R.id.tutorial_dots);
		continueButton=(Button)findViewById(R.id.btn_continue);
		tutorialLabel=(TextView)findViewById(R.id.tutorial_lable);
		viewPager = (ViewPager) findViewById(R.id.gif_viewpager);
		pagerAdapter=new TutorialPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// The caption starts empty to match the first-page style that onPageSelected applies.
		tutorialLabel.setText(null);
		continueButton.setOnClickListener(this);
		viewPager.addOnPageChangeListener(pageChangeListener);
	}
	@SuppressWarnings(value = {"deprecation"})
	private void updateAppUrls() {
        if(fromSettings)
		finish();
        else{
		AndroidUtility.setBooleanPreference(this, "TutorialScreenOpened", true);
		navigateToStartScreen();}
	}
	@Override
	public void onClick(View v) {
		// On the continue button a settings launch just finishes; every other case goes through
		// updateAppUrls and then finishes.
		if(v.getId()==R.id.btn_continue){
		if(fromSettings)
			finish();
		else{
		updateAppUrls();
		finish();}
		}else{
			updateAppUrls();
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {		
		 // One listener serves both dialog buttons and branches on which button was pressed.
		 DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {      
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            // positive minimizes the app, negative just closes the dialog
		            if(which==DialogInterface.BUTTON_POSITIVE){
		            	dialog.dismiss();
		            	moveTaskToBack(true);
		            }
		            if(which==DialogInterface.BUTTON_NEGATIVE)
		            	dialog.dismiss();
		        }
		    };
		    DialogHelper.showMessageWithOkCancel(this,getSupportFragmentManager(),
		            getResourceString(R.string.app_name).toString(), getResourceString(R.string.dialog_app_minimize), dialogClickListener, dialogClickListener);
	}
	/**
	 * Builds one page view per tutorial image; each page's key object is its own view, so
	 * isViewFromObject can compare by identity.
	 */
	class TutorialPagerAdapter extends PagerAdapter{
		private LayoutInflater inflater;
		public TutorialPagerAdapter() {
			
		}
		@Override 
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with attachToRoot false because the view is added to the container by hand
			// just below.
			inflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			View itemView=inflater.inflate(R.layout.view_wr_tutorial_viewpageritem, container,
					false);
			ImageView imgDisplay = (ImageView) itemView.findViewById(R.id.image_view);
			// Loads the drawable resource for this position into the page's image view.
			ImageLoader.with(getApplicationContext()).load(tutorialImages[position]).into(imgDisplay);
			container.addView(itemView);
			return itemView;
		}
		@Override
		public int getCount() {
			return tutorialImages.length;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);			
		}
	}
	@SuppressWarnings(value = {"deprecation"})
	ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        
        @Override
        public void onPageSelected(int currentPage) {
        	 updateDots(currentPage);
        	 // Three styles follow: page 0 has a plain gray-arrow button and no caption; the last
        	 // page shows the get-started text on the getstarted background in colour c_48; middle
        	 // pages show skip. With four images, pages 1 and 2 are middle pages and page 3 is the
        	 // last.
        	 int sdk = android.os.Build.VERSION.SDK_INT;
        	if(currentPage==0){
        		// first page: no label, plain button
        		tutorialLabel.setText(null);
        		// setBackground exists only from Jelly Bean on, so older devices fall back to the
        		// deprecated setBackgroundDrawable, which is why the deprecation warning is
        		// suppressed.
        		if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
        			continueButton.setBackgroundDrawable(null);
        		} else {
        			continueButton.setBackground(null);
        		}
        		continueButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.arrow_right_gray, 0);
        		continueButton.setTextColor(ContextCompat.getColor(TutorialScreen.this, R.color.c_32));
        	}
        	else if(currentPage==tutorialImages.length-1){   			
        		// last page: highlighted "get started" button
        		continueButton.setText(getString(R.string.tutorial_getstarted));
        		if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
        			continueButton.setBackgroundDrawable(ContextCompat.getDrawable(TutorialScreen.this, R.drawable.getstarted_tuto_bg));
        		} else {
        			continueButton.setBackground(ContextCompat.getDrawable(TutorialScreen.this, R.drawable.getstarted_tuto_bg));
        		}
        		continueButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.tutorial_right_arrow, 0);
        		continueButton.setTextColor(ContextCompat.getColor(TutorialScreen.this, R.color.c_48));
        		tutorialLabel.setText(tutorialTexts[currentPage]);
        	}
        	else{
        		continueButton.setText(getString(R.string.skip));
        		tutorialLabel.setText(tutorialTexts[currentPage]);
        		if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
        			continueButton.setBackgroundDrawable(null);
        		} else {
        			continueButton.setBackground(null);
        		}
        		continueButton.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.arrow_right_gray, 0);
        		continueButton.setTextColor(ContextCompat.getColor(TutorialScreen.this, R.color.c_32));
        	}
        }
     
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { }

        @Override
        public void onPageScrollStateChanged(int arg0) { }
    };
	private void updateDots(int currentPosition){
		// Clears the container and adds one bullet per image in colour c_45 at size 30, then makes
		// the current one c_48 at size 50. For example, updateDots(2) with four images leaves the
		// third bullet large and highlighted.
		dotViews = new TextView[tutorialImages.length];
		int colorActive = ContextCompat.getColor(this, R.color.c_48);
		int colorInactive = ContextCompat.getColor(this, R.color.c_45);
		dotsContainer.removeAllViews();
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i] = new TextView(this);
			dotViews[i].setText(Html.fromHtml("&#8226;"));
			dotViews[i].setTextSize(30);
			dotViews[i].setTextColor(colorInactive);
			dotsContainer.addView(dotViews[i]);
		}
		if (dotViews.length > 0) {
			dotViews[currentPosition].setTextColor(colorActive);
		}
		dotViews[currentPosition].setTextSize(50);
	}
}
