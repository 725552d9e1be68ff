/*
 * Lets the user pick one value from 0 up to the maximum of special attribute 167 of a node,
 * showing one selectable row per value, and saves the choice as the attribute's target. onCreate
 * loads the node from the "nodeID" extra and builds the rows in setScreenContent, or closes when
 * no node is found. The field value holds the chosen index: setScreenContent seeds it from the
 * attribute's current target, row clicks overwrite it, and ButtonOnClick sends it.
 */
package com.welvera.koala.android.activitys.alarm;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsMainVocalMediaScreen extends ActionBarActivity {
    Node node;
    /**
     * Selected row index, shared by the row click listeners and the save handler; it stays 0 when
     * no row matches the target or the attribute is missing.
     */
    int value = 0;

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_settings_main_vocal_media_screen);

        int nodeID = getIntent().getIntExtra("nodeID", 0);
        APILocalData mDb = APILocalData.getAPILocalDataReference(getApplicationContext());
        node = (Node)mDb.getNode(nodeID);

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

        // Back closes the screen with the same slide-out as the action bar's home item; other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends the selected index each time save is pressed, even when it equals the current target,
     * and closes the screen whether or not the attribute exists.
     */
    public void ButtonOnClick(View v) {
        switch (v.getId()) {
            case R.id.save_button: {
                // 167: main vocal media attribute
                Attribute mainVocalSpecialAttribute = Functions.getSpecialAttribute(node, 167);
                Attribute pinAttribute = mainVocalSpecialAttribute != null ? mainVocalSpecialAttribute.getDeepValueCopy() : null;

                if (pinAttribute != null) {
                    // The int index becomes the target value unchanged, so choosing row 1 sends 1.
                    pinAttribute.setTargetValue(value);
                    APICoreCommunication.getAPIReference(
                            getApplicationContext()
                    ).updateAttribute(pinAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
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
     * Rebuilds the list from scratch: clears the container, then inflates one row per value. Any
     * exception ends the setup silently, leaving whichever rows were already added.
     */
    private void setScreenContent() {

        try {

            LayoutInflater inflater = (LayoutInflater) getBaseContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final LinearLayout rowLayout = (LinearLayout) findViewById(R.id.main_vocal_media_layout);
            rowLayout.removeAllViews();

            Attribute mainVocalAttribute = Functions.getSpecialAttribute(node, 167);

            if (mainVocalAttribute != null) {

                // The bound is inclusive: a maximum of 1.0 gives two rows, 0 and 1, and a
                // fractional maximum is truncated by the cast.
                for (int x = 0; x <= (int) mainVocalAttribute.getMaximum(); x++)
                {
                    LinearLayout row = (LinearLayout)inflater.inflate(R.layout.list_alarm_panel_row, null);
                    row.setClickable(true);

                    TextView alarmPanelRowText = (TextView)row.findViewById(R.id.list_alarm_panel_row_text);
                    // Only index 0 gets the PSTN label; every higher index gets the GSM label.
                    if (x == 0) {
                        alarmPanelRowText.setText(getString(R.string.CONNECTED_PRODUCTS_MAIN_VOCAL_MEDIA_SETTINGS_PSTN));
                    }
                    else
                    {
                        alarmPanelRowText.setText(getString(R.string.CONNECTED_PRODUCTS_MAIN_VOCAL_MEDIA_SETTINGS_GSM));
                    }

                    // The index stored as the tag is how a click listener later learns which value
                    // its row stands for.
                    row.setTag(x);

                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The shared selection is updated before the loop so the loop can
                            // compare each row's tag against it.
                            value = (Integer)v.getTag();

                            ((ImageView)v.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

                            // deselect every other row
                            for (int y = 0; y < rowLayout.getChildCount(); y++)
                            {
                                View rowView = rowLayout.getChildAt(y);
                                // A child whose tag is not an Integer throws on the cast and is
                                // passed over by the empty catch.
                                try {
                                    int tag = (Integer)rowView.getTag();
                                    if (rowView != null && value != tag) {
                                        ((ImageView)rowView.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
                                    }
                                }
                                catch (Exception e) {

                                }
                            }
                        }
                    });

                    // Preselects the row matching the target truncated to int; for example a
                    // target of 1.0 marks row 1 and sets value to 1, so saving without any click
                    // resends 1.
                    if ((int)mainVocalAttribute.getTargetValue() == x) {
                        value = x;
                        ((ImageView)row.findViewById(R.id.list_alarm_panel_row_select_icon)).setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
                    }

                    rowLayout.addView(row);
                }
            }

        }catch (Exception e) {

        }
    }
}
