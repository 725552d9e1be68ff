/*
 * Lets the user type or scan an alias, looks up a connection path for it on a worker thread and,
 * depending on the answer, stores the alias and opens the username and password screen or shows a
 * toast; buttons also lead to the installer screens and to a simulation mode. Layout uses
 * per-density pixel margins and translate animations: each resume hides the widgets, slides the
 * logo in and then reveals them. Touching the alias field slides the field and login button up,
 * and a layout listener that sees the keyboard close slides them back. The flags keboardUp,
 * keboardDown and oneAnimation carry that sequence between callbacks and are reset in onStop and
 * after the downward slide.
 */
package com.welvera.koala.android.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.barcodescanner.BarcodeViewActivity;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

public class AliasLoginScreen extends Activity {

	Button loginButton;
	Button testButton;
	Button photoaparat;
	Button aliasLoginInstallerButton;
	EditText ETalias;
	/**
	 * Private preferences file: the "Alias" key holds the last alias that was accepted or scanned,
	 * and the installer id and username keys choose the installer route.
	 */
	SharedPreferences pref;
	boolean scanBarcode = false;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it from the lookup thread run
	 * on the UI thread, where views may be touched and activities started.
	 */
	private Handler handler;
	RelativeLayout screen;
	APICoreCommunication apiLocalCoreCommunication;
	
	RelativeLayout aliasFoundNewHomeeOverlayBackgroundView ;
	RelativeLayout aliasFoundNewHomeeOverlayView ;
	
	/**
	 * Shared settings object; this screen writes its visibility flag and, from the test button,
	 * the simulation-mode flag.
	 */
	WelveraSettings settings;
	
	int failedBefore;
	
	/**
	 * Set when the first touch on the alias field starts the upward slide, so later touches do not
	 * restart it; cleared in onStop and after the downward slide finishes.
	 */
	boolean oneAnimation;
	
	//keboard
	boolean keboardUp, keboardDown;
	
	LinearLayout logoTextLayout ;
	LinearLayout editTextLayout;
	
	/**
	 * Badge with the number of open handovers; it is only made visible when that count is
	 * positive.
	 */
	RelativeLayout installerCountLayout;
	TextView installerCountText;

	/**
	 * Runs once per instance: binds views, prefills the alias and installs the keyboard listener.
	 * Positioning and the intro slide are left to onResume so they replay on every return to the
	 * screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alias_login_screen);
		handler = new Handler();
		pref = getSharedPreferences("MyPrefsFile", Activity.MODE_PRIVATE);
		settings = WelveraSettings.getSettingsRef();
		failedBefore = 0;
		oneAnimation = false;
		keboardUp = false;
		keboardDown = false;
		
		apiLocalCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
		loginButton = (Button) findViewById(R.id.login_button);
		testButton = (Button) findViewById(R.id.test_button);
		photoaparat = (Button) findViewById(R.id.alias_login_screen_photoaparat);
		aliasLoginInstallerButton = (Button) findViewById(R.id.alias_login_installer_button);
		installerCountLayout = (RelativeLayout) findViewById(R.id.installer_count_layout);
		installerCountText = (TextView) findViewById(R.id.open_installations_cont_text);
		ETalias = (EditText) findViewById(R.id.ETalias);
		ETalias.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// This call replaces the input type set on the line above, so the field takes plain text
		// in capitals with suggestions turned off.
		ETalias.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		
		logoTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_logo_text_layout);
		editTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_edittext_layout);
		
		screen =  (RelativeLayout) findViewById(R.id.MainRelativeLayout);
		aliasFoundNewHomeeOverlayBackgroundView = null;
		aliasFoundNewHomeeOverlayView = null;
		
		// Defaults to 0 when the starting intent carries no "faild" extra.
		failedBefore = getIntent().getIntExtra("faild", 0);
		if(failedBefore>0){
		}
		
		// Prefills the field with the last stored alias; onResume repeats this so an alias stored
		// while another screen was in front also shows.
		if(pref.contains("Alias")){
			ETalias.setText(pref.getString("Alias", ""));
		}
		
		

		// The listener fires on every layout pass, so it relies on the flags to start the backward
		// slide once per keyboard close rather than on each pass.
		final RelativeLayout activityRootView =  screen;
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    	
                        // Whole window height minus this layout's height; if the layout shrinks
                        // for the keyboard the gap grows, e.g. a root of 1920 px and a layout of
                        // 1100 px gives 820, which counts as keyboard up.
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        
                    
                        // Checked before keboardUp is set below; the return animation starts once,
                        // on the first layout pass after the keyboard has closed again.
                        if(keboardUp && heightDiff <= 100){
                        	keboardUp = false;
                        	keboardDown = true;
        					startMainAnimationBackword();
                        }
                        
                        // a large height difference is taken as the soft keyboard being shown
                        if (heightDiff > 100) { 
                           keboardUp = true;
                        }
                       
                     }
                 });
		
	}

	/**
	 * Each resume marks the screen visible, re-applies the resting margins for the density bucket,
	 * hides the widgets and restarts the intro slide, so coming back to this screen replays it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Set here and cleared in onStop, so it is true from resume until stop.
		settings.isAliasloginScreenVisable = true;
		if(pref.contains("Alias")){
			ETalias.setText(pref.getString("Alias", ""));
		}
		
	
		
		// Replaced on every resume. Returning false lets the EditText still handle the touch, so
		// it takes focus and the keyboard opens alongside the slide.
		ETalias.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!oneAnimation){
					startMainAnimation();
					oneAnimation = true;
				}
				return false;
			}
		});
		
		
		// Resting top margins in pixels per density bucket; afterMainAnimationBackword writes the
		// same values back after the downward slide. A density outside the five listed keeps the
		// margins from the layout file.
		switch (getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			{
				
				RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
				l1.setMargins(0, 20, 0, 0);
				logoTextLayout.setLayoutParams(l1);
				
				RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
				l3.setMargins(0, 250, 0, 0);
				editTextLayout.setLayoutParams(l3);
				
				RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
				l4.setMargins(0, 320, 0, 0);
				loginButton.setLayoutParams(l4);
				
				break;
			}
		case DisplayMetrics.DENSITY_MEDIUM:
			{
				
				RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
				l1.setMargins(0, 20, 0, 0);
				logoTextLayout.setLayoutParams(l1);
				
				RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
				l3.setMargins(0, 250, 0, 0);
				editTextLayout.setLayoutParams(l3);
				
				RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
				l4.setMargins(0, 320, 0, 0);
				loginButton.setLayoutParams(l4);
				
				break;
			}

		case DisplayMetrics.DENSITY_HIGH:
			{
				RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
				l1.setMargins(0, 55, 0, 0);
				l1.addRule(RelativeLayout.BELOW);
				logoTextLayout.setLayoutParams(l1);
				
				RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
				l3.setMargins(0, 340, 0, 0);
				l3.addRule(RelativeLayout.BELOW);
				editTextLayout.setLayoutParams(l3);
				
				RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
				l4.setMargins(0, 530, 0, 0);
				l4.addRule(RelativeLayout.BELOW);
				loginButton.setLayoutParams(l4);
				
				
				break;
			}
		
		case DisplayMetrics.DENSITY_XHIGH:
		{
			RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
			l1.setMargins(0, 100, 0, 0);
			l1.addRule(RelativeLayout.BELOW);
			logoTextLayout.setLayoutParams(l1);
			
			RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
			l3.setMargins(0, 510, 0, 0);
			l3.addRule(RelativeLayout.BELOW);
			editTextLayout.setLayoutParams(l3);
			
			RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
			l4.setMargins(0, 810, 0, 0);
			l4.addRule(RelativeLayout.BELOW);
			loginButton.setLayoutParams(l4);
			
			break;
		}
		
		case DisplayMetrics.DENSITY_XXHIGH:
		{
			RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
			l1.setMargins(0, 150, 0, 0);
			l1.addRule(RelativeLayout.BELOW);
			logoTextLayout.setLayoutParams(l1);
			
			RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
			l3.setMargins(0, 920, 0, 0);
			l3.addRule(RelativeLayout.BELOW);
			editTextLayout.setLayoutParams(l3);
			
			RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
			l4.setMargins(0, 1250, 0, 0);
			l4.addRule(RelativeLayout.BELOW);
			loginButton.setLayoutParams(l4);
			
			break;
		}
		
			
		default:
			
			break;
		}
		
		// These widgets stay hidden until afterBeginnAnimation runs at the end of the 700 ms logo
		// slide.
		logoTextLayout.setVisibility(View.INVISIBLE);
		testButton.setVisibility(View.INVISIBLE);
		loginButton.setVisibility(View.INVISIBLE);
		editTextLayout.setVisibility(View.INVISIBLE);
		aliasLoginInstallerButton.setVisibility(View.INVISIBLE);
		installerCountLayout.setVisibility(View.INVISIBLE);
		
		startBeginnAnimation();
		
	}

	/**
	 * Clears the keyboard and touch flags so the next resume starts from the resting state instead
	 * of mid-sequence, and marks the screen as not visible.
	 */
	@Override
	public void onStop(){
		super.onStop();
		
		keboardDown = false;
		keboardUp = false;
		oneAnimation = false;
		
		settings.isAliasloginScreenVisable = false;
	}
	
	
	/**
	 * Slides the logo layout from fromYValue pixels below its place up to it over 700 ms, then
	 * calls afterBeginnAnimation. On XHIGH it starts 360 px lower; on an unlisted density both
	 * ends are 0, so nothing moves but the end callback still reveals the widgets.
	 */
	private void startBeginnAnimation(){
		long duration = 700;
		float fromYValue=0;
		float toYValue=0;
		logoTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_logo_text_layout);
		
		switch (getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
		case DisplayMetrics.DENSITY_MEDIUM:
		{
			fromYValue = 150;
			break;	
		}

		case DisplayMetrics.DENSITY_HIGH:
		{
			
			fromYValue = 240;
			break;
		}
		
		case DisplayMetrics.DENSITY_XHIGH:
				{
				fromYValue = 360;
				break;
			}
		
		case DisplayMetrics.DENSITY_XXHIGH:
			{
				fromYValue = 550;
				break;
			}
		
			
		default:
			
			break;
		}
		
		 TranslateAnimation translate = new TranslateAnimation(
	               TranslateAnimation.RELATIVE_TO_PARENT, 0,
	                TranslateAnimation.RELATIVE_TO_PARENT, 0,
	                TranslateAnimation.ABSOLUTE, fromYValue,
	                TranslateAnimation.ABSOLUTE, toYValue);
	        translate.setDuration(duration);
	        translate.reset();
	        // make the transformation to stick after finish
	        translate.setFillAfter(true);
	        // Drops any animation still attached to the logo, such as a fill-after translation
	        // from an earlier slide, before the new one starts.
	        logoTextLayout.clearAnimation();
	        translate.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					afterBeginnAnimation();
					
				}
			});
	        logoTextLayout.startAnimation(translate);
	        
	        
	    	
	}

	/**
	 * Reveals the widgets once the intro slide ends; the installer button is always shown, the
	 * count badge only when HelperFunctions reports open handovers.
	 */
	private void afterBeginnAnimation(){
		
		logoTextLayout.setVisibility(View.VISIBLE);
		testButton.setVisibility(View.VISIBLE);
		loginButton.setVisibility(View.VISIBLE);
		editTextLayout.setVisibility(View.VISIBLE);
		aliasLoginInstallerButton.setVisibility(View.VISIBLE);		
		
		
		int openHandoverCount = HelperFunctions.getCountHandoverOpen(this);
		 
		 if(openHandoverCount > 0){
			 installerCountLayout.setVisibility(View.VISIBLE);
			 installerCountText.setText(Integer.valueOf(openHandoverCount).toString());
		 }
		
			
		logoTextLayout.requestLayout();
		
		testButton.requestLayout();
		
		loginButton.requestLayout();
		
		editTextLayout.requestLayout();
		
	}

	
	/**
	 * Upward slide on the first touch of the alias field: over 80 ms the edit text and login
	 * button rise by a density-dependent offset while the logo stays put, its offset being 0 in
	 * every bucket. On XHIGH the field moves by -180 px and the button by -290 px. The test button
	 * and the second logo text are hidden for the raised layout.
	 */
	private void startMainAnimation(){
		
		 float fromYValue=0;
		 float toYValueLogo=0;
		 float toYValueEditText=0;
		 float toYValueLoginButton=0;
		 long duration = 80;
		 
		 testButton.setVisibility(View.INVISIBLE);
		 
		 switch (getResources().getDisplayMetrics().densityDpi) {
		 case DisplayMetrics.DENSITY_LOW:
			 case DisplayMetrics.DENSITY_MEDIUM:
			 {
					toYValueLogo = 0;				 
					toYValueEditText = -105;
					toYValueLoginButton = -135;
					
					
					break;
				}

			case DisplayMetrics.DENSITY_HIGH:
				{
					toYValueLogo 		= 0;	 
					toYValueEditText	= -120;
					toYValueLoginButton = -170;		
					break;
				}
			
			case DisplayMetrics.DENSITY_XHIGH:
					{
					   	toYValueLogo 		= 0;
						toYValueEditText 	= -180;
						toYValueLoginButton = -290;
						break;
				}
			
			case DisplayMetrics.DENSITY_XXHIGH:
				{
					toYValueLogo		= 0;	 
					toYValueEditText 	= -350;
					toYValueLoginButton = -460;		
					break;
			}

			default:
				
				break;
			}
		 	
		 // All three animations share one duration; only the edit text's end callback acts, and it
		 // commits the new margins for both moving views.
		 LogoAnimation(fromYValue, toYValueLogo, duration);
		 EditTextAnimation(fromYValue, toYValueEditText, duration);
		 LoginButtonAnimation(fromYValue,toYValueLoginButton, duration);
		 findViewById(R.id.alias_login_screen_logo_text_two).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Turns the finished slide into real layout: each new top margin is the resting margin plus
	 * the slide offset, so the views stay where the animation left them. XHIGH: edit text 510 -
	 * 180 = 330, login button 810 - 290 = 520; HIGH: 340 - 120 = 220 and 530 - 170 = 360.
	 */
	private void afterMainAnimation(){
		
	
		 switch (getResources().getDisplayMetrics().densityDpi) {
		
		 case DisplayMetrics.DENSITY_LOW:
		 {
					 
					RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
					l3.setMargins(0, 145, 0, 0);
					editTextLayout.setLayoutParams(l3);
					
					RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
					l4.setMargins(0, 185, 0, 0);
					loginButton.setLayoutParams(l4);
					
					break;
		}
		 case DisplayMetrics.DENSITY_MEDIUM:
		{
					 
					RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
					l3.setMargins(0, 145, 0, 0);
					editTextLayout.setLayoutParams(l3);
					
					RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
					l4.setMargins(0, 185, 0, 0);
					loginButton.setLayoutParams(l4);
					
					break;
		}

		case DisplayMetrics.DENSITY_HIGH:
			{
				RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
				l3.setMargins(0, 220, 0, 0);
				editTextLayout.setLayoutParams(l3);
				
				RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
				l4.setMargins(0, 360, 0, 0);
				loginButton.setLayoutParams(l4);
				
				
				
				break;
			}
		
		case DisplayMetrics.DENSITY_XHIGH:
		{
			RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
			l3.setMargins(0, 330, 0, 0);
			editTextLayout.setLayoutParams(l3);
			
			RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
			l4.setMargins(0, 520, 0, 0);
			loginButton.setLayoutParams(l4);
			
			break;
		}
		
		case DisplayMetrics.DENSITY_XXHIGH:
		{
		
			RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
			l3.setMargins(0, 570, 0, 0);
			editTextLayout.setLayoutParams(l3);
			
			RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
			l4.setMargins(0, 790, 0, 0);
			loginButton.setLayoutParams(l4);
			
			break;
		}
		
			
		default:
			
			break; 	
		}
		
   		
		// The animations are cleared only after the new margins are set, so removing the
		// translation leaves the views at the position the layout now holds.
		editTextLayout.requestLayout();
		editTextLayout.clearAnimation();
		loginButton.requestLayout();
		loginButton.clearAnimation();
		
		
	}
	
	
	/**
	 * Translates the logo layout vertically by absolute pixels, and setFillAfter keeps the end
	 * offset applied once it finishes. Every caller passes 0 for both ends, so the logo does not
	 * move; there is no end action.
	 */
	private void LogoAnimation(float fromYValue, float toYValue, long duration){
		
		logoTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_logo_text_layout);
		
		 TranslateAnimation translate = new TranslateAnimation(
	               TranslateAnimation.RELATIVE_TO_PARENT, 0,
	                TranslateAnimation.RELATIVE_TO_PARENT, 0,
	                TranslateAnimation.ABSOLUTE, fromYValue,
	                TranslateAnimation.ABSOLUTE, toYValue);
	        translate.setDuration(duration);
	        translate.reset();
	        // make the transformation to stick after finish
	        translate.setFillAfter(true);
	        logoTextLayout.clearAnimation();
	     
	        translate.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
	        logoTextLayout.startAnimation(translate);
	        
	}
	
	/**
	 * Translates the edit text layout and, on finish, commits the matching margins. keboardDown,
	 * set by the layout listener just before the downward slide, picks which: true runs
	 * afterMainAnimationBackword and clears the flag, false runs afterMainAnimation.
	 */
	private void EditTextAnimation(float fromYValue, float toYValue, long duration){
		
		editTextLayout = (LinearLayout)findViewById(R.id.alias_login_screen_edittext_layout);
		 TranslateAnimation translate = new TranslateAnimation(
	               TranslateAnimation.RELATIVE_TO_PARENT, 0,
	                TranslateAnimation.RELATIVE_TO_PARENT, 0,
	                TranslateAnimation.ABSOLUTE, fromYValue,
	                TranslateAnimation.ABSOLUTE, toYValue);
	        translate.setDuration(duration);
	        translate.reset();
	        // Without fill-after the translation is not kept once the animation ends, so the
	        // margin update in the end callback is what holds the view in its new place.
	        translate.setFillBefore(true);
	        editTextLayout.clearAnimation();

	        translate.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
					if(keboardDown){
						afterMainAnimationBackword();
						keboardDown = false;
					}else{
						afterMainAnimation();
					}
					
					
				}
			});
	        editTextLayout.startAnimation(translate);
	        
	}
	
	/**
	 * Same slide for the login button, with no end action of its own: its margins are set by the
	 * edit text's end callback, which relies on both animations having the same duration.
	 */
	private void LoginButtonAnimation(float fromYValue, float toYValue, long duration){
		
		loginButton = (Button) findViewById(R.id.login_button);
		 TranslateAnimation translate = new TranslateAnimation(
	               TranslateAnimation.RELATIVE_TO_PARENT, 0,
	                TranslateAnimation.RELATIVE_TO_PARENT, 0,
	                TranslateAnimation.ABSOLUTE, fromYValue,
	                TranslateAnimation.ABSOLUTE, toYValue);
	        translate.setDuration(duration);
	        translate.reset();
	        translate.setFillBefore(true);
	        loginButton.clearAnimation();

	        translate.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
	       
	        loginButton.startAnimation(translate);
	}

	/**
	 * Downward slide started by the layout listener once the keyboard closes: the offsets of
	 * startMainAnimation with the sign flipped, over 150 ms, starting from the raised margins. On
	 * XHIGH the edit text goes from 330 by +180 back to 510. The second logo text hidden by the
	 * upward slide is shown again.
	 */
	private void startMainAnimationBackword(){
		
		 float fromYValue=0;
		 float toYValueLogo=0;
		 float toYValueEditText=0;
		 float toYValueLoginButton=0;
		 long duration = 150;
		 
		 switch (getResources().getDisplayMetrics().densityDpi) {
		 case DisplayMetrics.DENSITY_LOW:
			 case DisplayMetrics.DENSITY_MEDIUM:
			 {
					toYValueLogo = 0;				 
					toYValueEditText = 105;
					toYValueLoginButton = 135;
					
					break;
				}

			case DisplayMetrics.DENSITY_HIGH:
				{
					toYValueLogo 		= 0;	 
					toYValueEditText	= 120;
					toYValueLoginButton = 170;		
					break;
				}
			
			case DisplayMetrics.DENSITY_XHIGH:
					{
					   	toYValueLogo 		= 0;
						toYValueEditText 	= 180;
						toYValueLoginButton = 290;
						break;
				}
			
			case DisplayMetrics.DENSITY_XXHIGH:
				{
					toYValueLogo		= 0;	 
					toYValueEditText 	= 350;
					toYValueLoginButton = 460;		
					break;
			}

			default:
				
				break;
			}
		 	
		 LogoAnimation(fromYValue, toYValueLogo, duration);
		 EditTextAnimation(fromYValue, toYValueEditText, duration);
		 LoginButtonAnimation(fromYValue,toYValueLoginButton, duration);
	
		 findViewById(R.id.alias_login_screen_logo_text_two).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Restores the resting margins used in onResume, shows the test button again, clears the
	 * leftover animations and resets all three flags so the next touch on the alias field starts a
	 * fresh upward slide.
	 */
	private void afterMainAnimationBackword(){
		
		testButton.setVisibility(View.VISIBLE);
		 switch (getResources().getDisplayMetrics().densityDpi) {
		 case DisplayMetrics.DENSITY_LOW:
		 {
			 RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
			l1.setMargins(0, 20, 0, 0);
			logoTextLayout.setLayoutParams(l1);
			 
			RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
			l3.setMargins(0, 250, 0, 0);
			editTextLayout.setLayoutParams(l3);
			
			RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
			l4.setMargins(0, 320, 0, 0);
			loginButton.setLayoutParams(l4);
			
			break;
		}
		 case DisplayMetrics.DENSITY_MEDIUM:
		{
			 RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
				l1.setMargins(0, 20, 0, 0);
				logoTextLayout.setLayoutParams(l1);
				 
				RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
				l3.setMargins(0, 250, 0, 0);
				editTextLayout.setLayoutParams(l3);
				
				RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
				l4.setMargins(0, 320, 0, 0);
				loginButton.setLayoutParams(l4);
			
			break;
		}

		case DisplayMetrics.DENSITY_HIGH:
			{
				RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
		l1.setMargins(0, 55, 0, 0);
		logoTextLayout.setLayoutParams(l1);
		 
		RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
		l3.setMargins(0, 340, 0, 0);
		editTextLayout.setLayoutParams(l3);
		
		RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
		l4.setMargins(0, 530, 0, 0);
		loginButton.setLayoutParams(l4);
			break;
			}
		
		case DisplayMetrics.DENSITY_XHIGH:
		{
			RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
			l1.setMargins(0, 100, 0, 0);
			logoTextLayout.setLayoutParams(l1);
			 
			RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
			l3.setMargins(0, 510, 0, 0);
			editTextLayout.setLayoutParams(l3);
			
			RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
			l4.setMargins(0, 810, 0, 0);
			loginButton.setLayoutParams(l4);
			
			break;
		}
		
		case DisplayMetrics.DENSITY_XXHIGH:
		{
			RelativeLayout.LayoutParams l1 = (LayoutParams) logoTextLayout.getLayoutParams();
			l1.setMargins(0, 150, 0, 0);
			logoTextLayout.setLayoutParams(l1);
			 
			RelativeLayout.LayoutParams l3 = (LayoutParams) editTextLayout.getLayoutParams();
			l3.setMargins(0, 920, 0, 0);
			editTextLayout.setLayoutParams(l3);
			
			RelativeLayout.LayoutParams l4 = (LayoutParams) loginButton.getLayoutParams();
			l4.setMargins(0, 1250, 0, 0);
			loginButton.setLayoutParams(l4);
			
			break;
		}
		
			
		default:
			
			break; 
		 
		 }
		 logoTextLayout.requestLayout();
		logoTextLayout.clearAnimation();
		editTextLayout.requestLayout();
		editTextLayout.clearAnimation();
		testButton.requestLayout();
		testButton.clearAnimation();
		loginButton.requestLayout();
		loginButton.clearAnimation();
		
		keboardDown = false;
		keboardUp = false;
		oneAnimation =  false;
	}
	
	
	/**
	 * Click handler for the four buttons, dispatching on the id of the clicked view.
	 */
	public void ButtonOnClick(View v) {

		switch (v.getId()) {

		case R.id.login_button:

			// An empty field does nothing. Spaces are not stripped here, so a field of only spaces
			// still starts the lookup, where it becomes an empty alias.
			if (!TextUtils.isEmpty(ETalias.getText().toString())) {
				startBroadcastProcess();
			}
			break;

		case R.id.test_button: {
			// Puts the shared settings into simulation mode and opens MainScreen with no lookup,
			// passing this class's simple name as "activityName"; this screen is not finished, so
			// back returns here.
			settings.isSimulationMode = true;
			// For test
			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			nextScreen.putExtra("activityName",AliasLoginScreen.class.getSimpleName());
			startActivity(nextScreen);
			overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
			break;
		}

		case R.id.alias_login_screen_photoaparat: {

			launchQRScanner();
			
			break;
		}

		case R.id.alias_login_installer_button:{
			
			// Recounts open handovers at click time so the badge reflects any change since the
			// intro ended.
			int openHandoverCount = HelperFunctions.getCountHandoverOpen(this);
					
			if(openHandoverCount > 0){
				installerCountLayout.setVisibility(View.VISIBLE);
				 installerCountText.setText(Integer.valueOf(openHandoverCount).toString());
			}
				
			
			boolean isInstallerAndAlreadyConnected = false;
			
			// Both the stored installer id and username must be non-empty for the installer to
			// count as already connected.
			if( pref.getString("my_welvera_installer_id", "").length()  > 0 && pref.getString("my_welvera_installer_username", "").length() > 0){
				isInstallerAndAlreadyConnected = true;
			}
			
			
			// Either condition leads to the handover screen, otherwise the installer authenticates
			// first; this screen is finished in both cases.
			if(openHandoverCount  > 0 || isInstallerAndAlreadyConnected){

				Intent nextScreen = new Intent(getApplicationContext(), HandoverScreen.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				finish();
			}else{
				Intent nextScreen = new Intent(getApplicationContext(), AuthentificateToMyWelveraInstallerScreen.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
				finish();
			}
			
			break;
		}
		}

	}

	/**
	 * Runs the lookup on a new thread and posts UI work back through handler. Each call starts its
	 * own thread, so repeated taps can run several lookups at once.
	 */
	private void startBroadcastProcess() {

		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					// All spaces are removed, e.g. "AB 12 CD" becomes "AB12CD"; this is the value
					// stored and passed on as "mac".
					final String uid = ETalias.getText().toString().replace(" ", "");
					String strConnectionPathResponce[] = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(
							getApplicationContext(), uid, "", "hub", ".remote-hub.example");


					// A null result ends the attempt with no message. Otherwise index 1 is checked
					// for the box state and index 0 for the connection type.
					if(strConnectionPathResponce!=null){
					// Check if box is inizialized
					if (strConnectionPathResponce[1].equalsIgnoreCase("initialized")) {
						// Initialized: on the UI thread the alias is saved, the username and
						// password screen is opened with it and this screen finishes.
						handler.post(new Runnable() {
							@Override
							public void run() {
								
								SharedPreferences.Editor ed = pref.edit();

								ed.putString("Alias", uid);
								ed.commit();

								Intent nextScreen = new Intent(AliasLoginScreen.this, UsernameAndPasswordLoginScreen.class);
								nextScreen.putExtra("mac", uid);
								startActivity(nextScreen);
								overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
								finish();
							}
						});
					}
					else if(strConnectionPathResponce[1].equalsIgnoreCase("uninitialized")){
						// Uninitialized: only a toast is shown; the alias is not stored and the
						// screen stays.
						handler.post(new Runnable() {
							@Override
							public void run() {
								
								Toast.makeText(getApplicationContext(),"box is uninitialized", Toast.LENGTH_LONG).show();
							}
						});
					}else {
						// Any other state goes on only when index 0 reports "internet": the alias
						// is saved on the worker thread, then the same navigation is posted. Every
						// other combination ends with no feedback.
						if(strConnectionPathResponce[0].equalsIgnoreCase("internet")){
							
							SharedPreferences.Editor ed = pref.edit();

							ed.putString("Alias", uid);
							ed.commit();
							
							handler.post(new Runnable() {
								@Override
								public void run() {
									Intent nextScreen = new Intent(AliasLoginScreen.this,
											UsernameAndPasswordLoginScreen.class);
									nextScreen.putExtra("mac", uid);
									startActivity(nextScreen);
									overridePendingTransition(R.anim.next_activity_screen_slides_from_right,R.anim.old_activity_screen_slides_to_left);
									finish();
								}
							});
							
						}
					}
			 }

				} catch (Exception e) {
					// Any exception, such as a response with fewer than two entries, is printed
					// and swallowed, so the user sees no result.
					e.printStackTrace();
				}
			}

		};

		new Thread(runnable).start();
	}
	
	/**
	 * Request code that ties onActivityResult back to the scanner launch.
	 */
	private static int BARCODE_SCANNER_CALL = 10;
	
	/**
	 * Opens the barcode scanner for a result; the scanned uid comes back through onActivityResult.
	 */
	public void launchQRScanner(){
		Intent nextScreen = new Intent(getApplicationContext(), BarcodeViewActivity.class);
		startActivityForResult(nextScreen,BARCODE_SCANNER_CALL);
	}

	/**
	 * Only the scanner's request code is handled, and any non-null returned intent counts as a
	 * scan. The "uid" extra, empty when missing, is stored as the alias, put in the field and
	 * looked up at once, with no emptiness check as the login button has.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		try {
			if (requestCode == BARCODE_SCANNER_CALL) {
				if (data != null) {
					scanBarcode = false;
					// A null extras bundle throws here and is caught below, leaving the stored
					// alias and the field unchanged.
					String contents = data.getExtras().getString("uid", "");

					SharedPreferences.Editor ed = pref.edit();

					ed.putString("Alias", contents);
					ed.commit();

				
					ETalias = (EditText) findViewById(R.id.ETalias);
					ETalias.setText(contents);
					
					
					
					startBroadcastProcess();

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
}
