/*
 * Looks up the node named by the "nodeID" extra, then builds one editable row per type-157
 * attribute, each tagged with its instance and prefilled with the current value. On save, each
 * row's text is parsed and checked against the attribute's bounds and target value, and only
 * changed, in-range values are set on the attribute returned by getDeepValueCopy and sent with
 * updateAttribute. onResume sends the user to MainScreen when no master code is stored or set for
 * the session.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Settings screen for the call cycles of the alarm groups of the node given in "nodeID": one row
 * for each attribute of type 157, whose instance is the alarm group. Edits are sent only on save.
 */
public class AlarmSettingsAlarmGroupsCallCyclesScreen extends ActionBarActivity {
	/**
	 * Set in onCreate and read again by the save handler to look up each row's attribute; when it
	 * is null, the activity finishes before any row is built.
	 */
	Node node;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_settings_alarm_groups_call_cycles_screen);

		// A missing extra gives 0, which is then looked up like any other ID; only a null result
		// from getNode closes the screen.
		int nodeID = getIntent().getIntExtra("nodeID", 0);
		node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);

		if (node != null) {
			ActionBar myActionbar = getSupportActionBar();

			if (myActionbar != null) {
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true);
				myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_gray_color)));
				myActionbar.setTitle(getString(R.string.CONNECTED_PRODUCTS_SELECT_SETTINGS_HEAD));
			}

			setScreenContent();

		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Same master code check as the other module screens. It runs on every resume.
		if (!getSharedPreferences("MyPrefsFile", 0).contains("master_code") && WelveraSettings.getSettingsRef().masterCodeForOneSession.length() == 0) {
			// Reached only when neither the stored preference nor the session code exists;
			// MainScreen opens and this screen finishes, so unsaved edits are dropped.
			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(nextScreen);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		case R.id.save_button: {
			LinearLayout rowLayout = (LinearLayout) findViewById(R.id.call_cycles_layout);

			for (int i = 0; i < rowLayout.getChildCount(); i++) {
				View row = rowLayout.getChildAt(i);
				// Group rows carry their instance as an Integer tag set in setScreenContent; any
				// child without one is passed over.
				if (!(row.getTag() instanceof Integer)) {
					continue;
				}
				int instance = (Integer) row.getTag();
				String callCycles = ((EditText) row.findViewById(R.id.call_cycle_text)).getText().toString().trim();

				// 157: call cycles of one alarm group
				Attribute callCyclesSpecialAttribute = Functions.getSpecialAttribute(node, 157, instance);
				// Null when the node has no type-157 attribute for this instance, in which case
				// the row is skipped.
				Attribute callCyclesAttribute = callCyclesSpecialAttribute != null ? callCyclesSpecialAttribute.getDeepValueCopy() : null;

				// An empty field, a value outside the attribute's range or an unchanged value
				// sends nothing for this group.
				if (callCyclesAttribute != null && !TextUtils.isEmpty(callCycles)) {
					int value;
					try {
						// Text such as "3a", or a number beyond int range, throws here, and only
						// this row is skipped.
						value = Integer.parseInt(callCycles);
					} catch (NumberFormatException e) {
						continue;
					}
					// With minimum 1, maximum 10 and target 3: "5" is sent as 5, "3" sends nothing
					// because it is unchanged, and "12" sends nothing because it is out of range.
					// If a bound carries a fraction, (int) drops it, so a minimum of 1.9 lets 1
					// through.
					if (value >= (int) callCyclesAttribute.getMinimum() && value <= (int) callCyclesAttribute.getMaximum()
							&& value != callCyclesAttribute.getTargetValue()) {
						callCyclesAttribute.setTargetValue(value);
						// One updateAttribute call per changed group, in row order, each passing
						// the app-wide simulation flag.
						APICoreCommunication.getAPIReference(
								getApplicationContext()
						).updateAttribute(callCyclesAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
					}
				}
			}

			finish();
			this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * One row per alarm group, in attribute order, filled with the current number of call cycles.
	 */
	private void setScreenContent() {
		// Any exception while building rows is printed and swallowed; rows added before it stay on
		// screen.
		try {
			((TextView) findViewById(R.id.text_titel)).setText(getString(R.string.CONNECTED_PRODUCTS_SELECT_GROUP_CALL_CYCLE_SETTINGS_DESCRIPTION));

			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			LinearLayout rowLayout = (LinearLayout) findViewById(R.id.call_cycles_layout);
			rowLayout.removeAllViews();

			for (Attribute foundAttribute : node.getAttributes()) {
				if (foundAttribute.getAttributeType() != 157) {
					continue;
				}

				// Inflated without a parent, so layout parameters on the row layout's root are not
				// applied when addView attaches it.
				View row = inflater.inflate(R.layout.list_row_alarm_group_call_cycle, null);
				// the instance is the alarm group; save reads it back from the tag
				row.setTag(foundAttribute.getInstance());

				((TextView) row.findViewById(R.id.row_description_text)).setText(
						getString(R.string.CONNECTED_PRODUCTS_GROUP_CALL_CYCLE_SETTINGS_GROUP_PREFIX) + " " + foundAttribute.getInstance());

				final EditText callCycleEditText = (EditText) row.findViewById(R.id.call_cycle_text);
				final LinearLayout callCycleEditTextUnderline = (LinearLayout) row.findViewById(R.id.call_cycle_text_underline);

				// Registered before the setText below, so the initial fill already runs
				// afterTextChanged, and the underline starts blue for a non-empty value.
				callCycleEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
						if (callCycleEditText.getText().length() == 0) {
							callCycleEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
						} else {
							callCycleEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				});

				// the current value is shown, and kept as hint when the field is cleared
				String currentValue = ((Integer) (int) foundAttribute.getCurrentValue()).toString();
				callCycleEditText.setText(currentValue);
				// Clearing the field leaves this hint visible, and save sends nothing for an empty
				// field, so a cleared row keeps its current value.
				callCycleEditText.setHint(currentValue);

				rowLayout.addView(row);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
