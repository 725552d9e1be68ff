/*
 * Shows an activity for editing a node's up and down times and, when HelperFunctions.isBlind says
 * the node is a blind, its step time and step count. onResume loads the node named by the "nodeID"
 * extra, and setScreenContent fills each field with a hint, a range filter and an underline colour
 * that follows its text. The save button overlays a progress view, sends each edited attribute
 * through APICoreCommunication, and five seconds later sets attribute 115 to 1. The broadcast
 * receiver registered in onCreate and unregistered in onDestroy waits for a message about the same
 * node with status 1 after a save, then shows success and closes the screen two seconds later.
 */
package com.welvera.koala.android.activitys.knx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

public class SetKNXNodeShutterUpAndDownTimeScreen extends ActionBarActivity {
	View dialogView;
	TextView dialogText;
	/**
	 * Replaced on every onResume and read by both ButtonOnClick and the receiver, so all of them
	 * work on the same object.
	 */
	Node node;
	RelativeLayout screen;
	/**
	 * Set to true by a save and not reset in this class, so every later matching websocket message
	 * can trigger the success path again.
	 */
	boolean sendUpdateNodeRequestBefore;
	
	
	/**
	 * Multiplied by 1000 for Handler.postDelayed, giving a 5000 ms wait before attribute 115 is
	 * sent.
	 */
	final static int TIME_DELAY_RESTARTING_DEVICE_IN_SEC = 5;
	final static int TIME_DELAY_AFTER_RESTARTING_DEVICE_TO_LEAVE_THE_SCREEN_IN_SEC = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_knx_node_shutter_up_and_down_time_screen);
		screen = (RelativeLayout)findViewById(R.id.RelativeLayout1);
		ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			myActionbar.setTitle(getString(R.string.DEVICES_DEVICE_DETAIL_LIST_ELEMENT_NAME_CONFIGURE_DEVICE));
		}
		// Must stay paired with unregisterReceiver in onDestroy, or the activity would leak the
		// receiver or fail on unregistering it.
		registerReceiver(notificationsFromWebsocketsBroadcastReseiver,  new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Finishes with the same slide animation as the back key. The method returns true for
		// every item, including ones it does not handle.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
		return true;
	}
	
    /**
     * Handles the back key here and passes every other key to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
    }
	
	protected void onResume() {
		super.onResume();
		// The id defaults to 0 when the extra is missing. getExtras() must not be null, otherwise
		// this line throws before setScreenContent runs.
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID", 0));
		setScreenContent();
	}
	
	/**
	 * Only save_button does anything. Any other view id falls through to the empty default.
	 */
	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		case R.id.save_button:
			sendUpdateNodeRequestBefore = true;
			screen = (RelativeLayout)findViewById(R.id.RelativeLayout1);
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			dialogView = inflater.inflate(R.layout.dialog_screen_progress_and_text, null);
			// A clickable overlay consumes touches, so the fields and the button under it can no
			// longer be used while the request is pending.
			dialogView.setClickable(true);
			dialogText = (TextView)dialogView.findViewById(R.id.dialog_text);
			dialogText.setText(R.string.DEVICES_CONFIGURE_DEVICE_SPINNER_DEVICE_RESTARTING);
			screen.addView(dialogView);
			Attribute upTimeAttribute = Functions.getSpecialAttribute(node, 110);
			EditText upTimeEditText = (EditText)findViewById(R.id.up_time_text);			
			// An empty field sends 30 rather than leaving the attribute unchanged. Otherwise the
			// text is parsed as an int, which the digit-only range filter normally allows.
			if (TextUtils.isEmpty(upTimeEditText.getText().toString())) {
				upTimeAttribute.setTargetValue(30);
			} else {
				upTimeAttribute.setTargetValue(Integer.valueOf(upTimeEditText.getText().toString()));
			}
			// The simulation flag from settings is passed with each update, so one call path
			// serves both real and simulated mode.
			APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(upTimeAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
			
			Attribute downTimeAttribute = Functions.getSpecialAttribute(node, 111);
			EditText downTimeEditText = (EditText)findViewById(R.id.down_time_text);
			if (TextUtils.isEmpty(downTimeEditText.getText().toString())) {
				downTimeAttribute.setTargetValue(30);
			} else {
				downTimeAttribute.setTargetValue(Integer.valueOf(downTimeEditText.getText().toString()));
			}
			APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(downTimeAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
			if (HelperFunctions.isBlind(node)) {
				// The try spans both blind fields, so a parse failure in the step time field also
				// skips sending the step count.
				try {
					Attribute stepTimeAttribute = Functions.getSpecialAttribute(node, 114);
					EditText stepTimeEditText = (EditText)findViewById(R.id.step_time_text);
					int value = Integer.valueOf(stepTimeEditText.getText().toString());
					// An out-of-range step time is silently not sent, while the step count below
					// is still sent.
					if ((value <= (int)stepTimeAttribute.getMaximum()) && (value >= (int)stepTimeAttribute.getMinimum())) {
						// Rounds to the nearest multiple of the step value, with halves going up.
						// For example, with step 50, the value 120 gives floor(145/50) = 2, so 100
						// is sent, and 130 gives floor(155/50) = 3, so 150 is sent.
						int roundValue =(int)(Math.floor((value + stepTimeAttribute.getStepValue() / 2.0f) / stepTimeAttribute.getStepValue()) * stepTimeAttribute.getStepValue());
						stepTimeAttribute.setTargetValue(roundValue);
						APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(stepTimeAttribute, WelveraSettings.getSettingsRef().isSimulationMode);					
					}
					
					Attribute stepNumberAttribute = Functions.getSpecialAttribute(node, 174);
					EditText stepNumberEditText = (EditText)findViewById(R.id.step_number_text);
					stepNumberAttribute.setTargetValue(Integer.valueOf(stepNumberEditText.getText().toString()));
					APICoreCommunication.getAPIReference(this.getApplicationContext()).updateAttribute(stepNumberAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The Handler is created on the UI thread, so the delayed task runs there. It is sent
			// regardless of whether the earlier updates succeeded.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// This reads the node field when the task runs, five seconds later, not when
					// the button was pressed.
					final Attribute restartDeviceAttribute = Functions.getSpecialAttribute(node, 115);
					restartDeviceAttribute.setTargetValue(1);
					APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(restartDeviceAttribute, WelveraSettings.getSettingsRef().isSimulationMode);				}
			}, TIME_DELAY_RESTARTING_DEVICE_IN_SEC * 1000);
			break;
		default:
			break;
		}
	}
	
    private void setScreenContent() {
		// One try wraps all fields, so an exception while building one field leaves every later
		// field unset.
		try {
			new Attribute();
			final Attribute upTimeAttribute;
			upTimeAttribute = Functions.getSpecialAttribute(node, 110);
			RelativeLayout upTimeLayoutView = (RelativeLayout)findViewById(R.id.up_time_layout);
			final LinearLayout upTimeEditTextUnderline = (LinearLayout)upTimeLayoutView.findViewById(R.id.up_time_text_underline);
			final EditText upTimeEditText = (EditText)upTimeLayoutView.findViewById(R.id.up_time_text);
			// The attribute's min and max are cast to int and converted to strings only to be
			// parsed back by the filter's String constructor.
			upTimeEditText.setFilters(new InputFilter[]{new InputFilterMinMax(Integer.valueOf((int)upTimeAttribute.getMinimum()).toString(), Integer.valueOf((int)upTimeAttribute.getMaximum()).toString())});
			upTimeEditText.setHint(Integer.valueOf((int)upTimeAttribute.getMinimum()).toString() + " - " + Integer.valueOf((int)upTimeAttribute.getMaximum()).toString());
			// A current value of 0 or less leaves the field empty and shows only the "min - max"
			// hint.
			if (upTimeAttribute.getCurrentValue() > 0)
				upTimeEditText.setText(Integer.valueOf((int)upTimeAttribute.getCurrentValue()).toString());
			upTimeEditText.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				}
				// The underline is gray when the field is empty and blue otherwise. The range is
				// enforced by the filter, not checked here.
				public void afterTextChanged(Editable s) {
					if (upTimeEditText.getText().length() == 0) {
						upTimeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
					} else {
						upTimeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
					}
				}
			});
			
			new Attribute();
			final Attribute downTimeAttribute;
			downTimeAttribute = Functions.getSpecialAttribute(node, 111);
			RelativeLayout downTimeLayoutView = (RelativeLayout)findViewById(R.id.down_time_layout);
			final LinearLayout downTimeEditTextUnderline = (LinearLayout)downTimeLayoutView.findViewById(R.id.down_time_text_underline);
			final EditText downTimeEditText = (EditText)downTimeLayoutView.findViewById(R.id.down_time_text);
			downTimeEditText.setFilters(new InputFilter[]{new InputFilterMinMax(Integer.valueOf((int)downTimeAttribute.getMinimum()).toString(), Integer.valueOf((int)downTimeAttribute.getMaximum()).toString())});
			downTimeEditText.setHint(Integer.valueOf((int)downTimeAttribute.getMinimum()).toString() + " - " + Integer.valueOf((int)downTimeAttribute.getMaximum()).toString());
			if (downTimeAttribute.getCurrentValue() > 0)
				downTimeEditText.setText(Integer.valueOf((int)downTimeAttribute.getCurrentValue()).toString());
			downTimeEditText.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				}
				public void afterTextChanged(Editable s) {
					if (downTimeEditText.getText().length() == 0) {
						downTimeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
					} else {
						downTimeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
					}
				}
			});
			
			if (HelperFunctions.isBlind(node)) {
				final Attribute stepTimeAttribute;
				stepTimeAttribute = Functions.getSpecialAttribute(node, 114);
				RelativeLayout stepTimeLayoutView = (RelativeLayout)findViewById(R.id.step_time_layout);
				final LinearLayout stepTimeEditTextUnderline = (LinearLayout)stepTimeLayoutView.findViewById(R.id.step_time_text_underline);
				// This field has no input filter, so the watcher below is what signals the range.
				final EditText stepTimeEditText = (EditText)stepTimeLayoutView.findViewById(R.id.step_time_text);
				stepTimeEditText.setHint(Integer.valueOf((int)stepTimeAttribute.getMinimum()).toString() + " - " + Integer.valueOf((int)stepTimeAttribute.getMaximum()).toString());
				if (stepTimeAttribute.getCurrentValue() > 0)
					stepTimeEditText.setText(Integer.valueOf((int)stepTimeAttribute.getCurrentValue()).toString());
				stepTimeEditText.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
					}
					public void afterTextChanged(Editable s) {
						try {
							// Empty or non-numeric text throws here and is caught, which leaves
							// the underline colour unchanged.
							int value = Integer.valueOf(stepTimeEditText.getText().toString());
							// Both ends of the range are inclusive: only values outside min to max
							// turn the underline gray.
							if (value > (int)stepTimeAttribute.getMaximum()) {
								stepTimeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
							} else if (value < (int)stepTimeAttribute.getMinimum()) {
								stepTimeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
							} else {
								stepTimeEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				new Attribute();
				final Attribute stepNumberAttribute;
				stepNumberAttribute = Functions.getSpecialAttribute(node, 174);
				RelativeLayout stepNumberLayoutView = (RelativeLayout)findViewById(R.id.step_number_layout);
				final LinearLayout stepNumberEditTextUnderline = (LinearLayout)stepNumberLayoutView.findViewById(R.id.step_number_text_underline);
				final EditText stepNumberEditText = (EditText)stepNumberLayoutView.findViewById(R.id.step_number_text);
				stepNumberEditText.setFilters(new InputFilter[]{new InputFilterMinMax(Integer.valueOf((int)stepNumberAttribute.getMinimum()).toString(), Integer.valueOf((int)stepNumberAttribute.getMaximum()).toString())});
				stepNumberEditText.setHint(Integer.valueOf((int)stepNumberAttribute.getMinimum()).toString() + " - " + Integer.valueOf((int)stepNumberAttribute.getMaximum()).toString());
				if (stepNumberAttribute.getCurrentValue() > 0)
					stepNumberEditText.setText(Integer.valueOf((int)stepNumberAttribute.getCurrentValue()).toString());
				stepNumberEditText.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
					}
					public void afterTextChanged(Editable s) {
						if (stepNumberEditText.getText().length() == 0) {
							stepNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						} else {
							stepNumberEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}
				});
			} else {
				// Hiding both layouts keeps the blind-only fields out of view. ButtonOnClick also
				// skips them through the same isBlind check.
				findViewById(R.id.step_time_layout).setVisibility(View.GONE);
				findViewById(R.id.step_number_layout).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// allow the user to input only numbers in a given range
	public class InputFilterMinMax implements InputFilter {

	    /**
	     * The two bounds may be given in either order, because both range checks take the smaller
	     * one as the lower bound.
	     */
	    private int min;
	    private int max;

	    public InputFilterMinMax(int min, int max) {
	        this.min = min;
	        this.max = max;
	    }

	    /**
	     * Throws NumberFormatException if either string is not an int. setScreenContent's try
	     * catches that.
	     */
	    public InputFilterMinMax(String min, String max) {
	        this.min = Integer.parseInt(min);
	        this.max = Integer.parseInt(max);
	    }

	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	        try {
	            // Tests the text as it would read after the edit, and also keeps a number that more
	            // digits could still bring into range. Returning null keeps
	            // the edit and returning "" drops it. For example, with a range of 1 to 120,
	            // typing 0 after "12" gives 120 and is kept, while typing 1 gives 121 and is
	            // dropped. Non-digits fail to parse and are dropped.
	            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
	            // For a deletion the source is empty, so even when this check fails, returning ""
	            // still lets the deletion happen. Only inserted text can be rejected.
	            int input = Integer.parseInt(result);
	            if (isInRange(min, max, input) || canReachRange(min, max, input)) {
	                return null;
	            }
	        } catch (NumberFormatException nfe) {}
	        return "";
	    }

	    /**
	     * Reports whether appending digits could lift c into range by multiplying by 10 until the
	     * value reaches the lower bound or passes the upper one. For example, with a range of 100
	     * to 500, 3 goes to 30 and then 300, so it returns true, while 6 goes to 60 and then 600,
	     * so it returns false. Zero and negative values return false at once. Using long keeps
	     * value * 10 from overflowing.
	     */
	    private boolean canReachRange(int a, int b, int c) {
	    	long low = Math.min(a, b);
	    	long high = Math.max(a, b);
	    	long value = c;
	    	while (value > 0 && value <= high) {
	    		if (value >= low) {
	    			return true;
	    		}
	    		value *= 10;
	    	}
	    	return false;
	    }

	    /**
	     * The check is inclusive, and the bounds may be in either order. For example, a=10 and b=1
	     * still accepts 5.
	     */
	    private boolean isInRange(int a, int b, int c) {
	    	boolean inRange = true;
	    	if (b > a) {
	    		if ((c < a) || (c > b)) {
		    		inRange = false;
		    	}
	    	} else {
	    		if ((c < b) || (c > a)) {
	    			inRange = false;
	    		}
	    	}
	        return inRange;
	    }
	}
	
	/**
	 * As a field initializer this runs before onCreate, so the object exists when registerReceiver
	 * is called.
	 */
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			try {
				// Only payload messages are handled. A missing action or extra throws a
				// NullPointerException, which the outer catch swallows.
				if ((intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER)) && 
					(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))) { 
					JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
					// Only message type 10 is acted on. Every other type is ignored by the switch.
					switch (APICoreCommunication.getAPIReference(getApplicationContext()).getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON))) {
						case 10:
							if (sendUpdateNodeRequestBefore) {
								Node receivedNode = jsonObjectBuilder.createNode(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
								if (receivedNode != null) {
									// dialogText is set by the same save that sets the flag, so it
									// is not null here. The node must match by id and report
									// status 1.
									if ((receivedNode.getNodeID() == node.getNodeID()) && (receivedNode.getStatus() == 1)) {
										dialogText.setText(R.string.SPINNER_SUCCESSFULL);
										Handler secoundHandler = new Handler();
										// Waits 2000 ms so the success text stays visible before
										// the screen closes with the back animation.
										secoundHandler.postDelayed(new Runnable() {
											public void run() {
												finish();
											    overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
											}
										}, TIME_DELAY_AFTER_RESTARTING_DEVICE_TO_LEAVE_THE_SCREEN_IN_SEC * 1000);
									}
								}
							}
							break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
