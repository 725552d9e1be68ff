/*
 * Lets the user edit three temperature attributes of one node and write them back. onResume looks
 * up the node from the "nodeID" intent extra and fetches the attributes with special ids 148, 150
 * and 151 into fields. setScreenContent then reads those fields to fill the three inputs and
 * attach watchers. On every edit, a watcher colours that field's underline and calls
 * setSaveButton, which shows Save only when all three values parse and lie within range.
 * ButtonOnClick parses the fields, sends each new target value through APICoreCommunication and
 * closes the screen, so onResume must have loaded the attributes before any of this runs.
 */
package com.welvera.koala.android.activitys.knx;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class SetKNXNodeModeTemperatureScreen extends ActionBarActivity {

    /**
     * Node looked up in onResume from the "nodeID" extra, with 0 used when that key is absent.
     * ButtonOnClick reads its attributes again from here when saving.
     */
    Node node;
    /**
     * These three attributes supply each field's range and starting value. They are set only in
     * onResume and stay null until a resume finds intent extras.
     */
    Attribute comfortTemperatureAttribute;
    Attribute nightTemperatureAttribute;
    Attribute protectTemperatureAttribute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_knx_node_mode_temperature_screen);
        ActionBar myActionbar = getSupportActionBar();
        if (myActionbar != null) {
            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
            myActionbar.setTitle(getString(R.string.DEVICES_CONFIGURE_DEVICE_HEAD));
        }
        // The button is fetched once here, after setContentView, so it exists before onResume
        // first reaches setSaveButton.
        saveButton = (Button) this.findViewById(R.id.save_button);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes with the same reverse slide as Back. True is returned for every item, so no
        // menu item reaches the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;

        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the screen closes with the reverse slide instead of the default
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without extras the attribute fields keep what an earlier resume set, or stay null on the
        // first pass, and setScreenContent still runs.
        if (getIntent().getExtras() != null)
        {
            node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID", 0));
            comfortTemperatureAttribute = Functions.getSpecialAttribute(node, 148);
            nightTemperatureAttribute = Functions.getSpecialAttribute(node, 150);
            protectTemperatureAttribute = Functions.getSpecialAttribute(node, 151);
        }
        // Filling runs on every resume, after the attributes are loaded, because setScreenContent
        // reads their ranges and current values.
        setScreenContent();
    }

    Button saveButton;


    /**
     * Handles Save in the order comfort, night, protection. Each field is parsed, set as its
     * attribute's target value and sent through updateAttribute with the settings' simulation flag
     * before the next one is read. If a later field failed to parse, the NumberFormatException
     * would come after earlier attributes were already sent. Save is only visible when all three
     * parse, so that case does not arise through the button.
     */
    public void ButtonOnClick(View v) {
        switch (v.getId()) {
            case R.id.save_button:
                //save new temp
                Attribute comfortTemperatureAttribute = Functions.getSpecialAttribute(node, 148);
                EditText comfortTemperatureEditText = (EditText) findViewById(R.id.comfort_temperature_text);
                comfortTemperatureAttribute.setTargetValue(Float.parseFloat(comfortTemperatureEditText.getText().toString()));
                // update the value
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(comfortTemperatureAttribute, WelveraSettings.getSettingsRef().isSimulationMode);

                //save reduce temperature
                Attribute reduceTemperatureAttribute = Functions.getSpecialAttribute(node, 150);
                EditText reduceTemperatureEditText = (EditText) findViewById(R.id.night_temperature_text);
                reduceTemperatureAttribute.setTargetValue(Float.parseFloat(reduceTemperatureEditText.getText().toString()));

                // update the value
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(reduceTemperatureAttribute, WelveraSettings.getSettingsRef().isSimulationMode);

                //save protection temperature
                Attribute protectTemperatureAttribute = Functions.getSpecialAttribute(node, 151);
                EditText protectTemperatureEditText = (EditText) findViewById(R.id.protection_temperature_text);
                protectTemperatureAttribute.setTargetValue(Float.parseFloat(protectTemperatureEditText.getText().toString()));
                // update the value
                APICoreCommunication.getAPIReference(getApplicationContext()).updateAttribute(protectTemperatureAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
                // Return to previous screen
                finish();
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
        }
    }

    /**
     * Fills the temperature fields and validates their ranges while typing.
     */
    private void setScreenContent() {
        // An exception anywhere below ends the setup at that point. Views and watchers set up
        // before it stay in place, and the catch only prints an empty line.
        try {
            //set Attribute content
            RelativeLayout comfortTemperatureLayoutView = (RelativeLayout)findViewById(R.id.comfort_temperature_layout);
            final LinearLayout comfortTemperatureEditTextUnderline = (LinearLayout)comfortTemperatureLayoutView.findViewById(R.id.comfort_temperature_text_underline);
            final EditText comfortTemperatureEditText = (EditText)comfortTemperatureLayoutView.findViewById(R.id.comfort_temperature_text);
            // The hint shows the range cut to whole numbers: a minimum of 5.5 and a maximum of
            // 30.0 give "5 - 30". The checks compare against the full float bounds.
            comfortTemperatureEditText.setHint(Integer.valueOf((int)comfortTemperatureAttribute.getMinimum()).toString() + " - " + Integer.valueOf((int)comfortTemperatureAttribute.getMaximum()).toString());
            // A current value of 0 or less leaves the field empty so the hint stays visible.
            // Otherwise 21.5 shows as "21.5" and 21 as "21.0". The text is set before the watcher
            // is added, so it triggers no check itself.
            if (comfortTemperatureAttribute.getCurrentValue() > 0)
                comfortTemperatureEditText.setText(Float.valueOf(comfortTemperatureAttribute.getCurrentValue()).toString());
            comfortTemperatureEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field is marked red but does not parse, and neither does a start
                    // such as "." alone; setSaveButton hides Save for both.
                    if (comfortTemperatureEditText.getText().length() == 0)
                    {
                        comfortTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
                    }else
                    {
                        float temp = readTemperature(comfortTemperatureEditText);
                        // Bounds are inclusive. With a range of 5 to 30, "30" turns the underline
                        // blue, while "30.5" and "4" turn it red.
                        if (Float.isNaN(temp) || temp > comfortTemperatureAttribute.getMaximum() || temp < comfortTemperatureAttribute.getMinimum())
                        {
                            //out off range
                            comfortTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));

                        }else
                        {
                            //Not Out off range
                            comfortTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                        }
                    }
                    // Save is recomputed from all three fields, because one valid field alone must
                    // not show it.
                    setSaveButton();
                }
            });
            //end first edit text



            RelativeLayout nightTemperatureLayoutView = (RelativeLayout) findViewById(R.id.night_temperature_layout);
            final LinearLayout nightTemperatureEditTextUnderline = (LinearLayout) nightTemperatureLayoutView.findViewById(R.id.night_temperature_text_underline);
            final EditText nightTemperatureEditText = (EditText) nightTemperatureLayoutView.findViewById(R.id.night_temperature_text);
            // Same hint and prefill rule as the comfort field, using the night attribute's range
            // and value.
            nightTemperatureEditText.setHint(Integer.valueOf((int)nightTemperatureAttribute.getMinimum()).toString() + " - " + Integer.valueOf((int)nightTemperatureAttribute.getMaximum()).toString());
            if (nightTemperatureAttribute.getCurrentValue() > 0)
                nightTemperatureEditText.setText(Float.valueOf(nightTemperatureAttribute.getCurrentValue()).toString());
            nightTemperatureEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same checks as the comfort field, this time against the night attribute's
                    // bounds.
                    if (nightTemperatureEditText.getText().length() == 0)
                    {
                        nightTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
                    }else
                    {
                        float temp = readTemperature(nightTemperatureEditText);
                        if (Float.isNaN(temp) || temp > nightTemperatureAttribute.getMaximum() || temp < nightTemperatureAttribute.getMinimum())
                        {
                            //out off range
                            nightTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
                        }else
                        {
                            //Not Out off range
                            nightTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                        }
                    }
                    setSaveButton();
                }
            });
            //end second edit text

            RelativeLayout protectionTemperatureLayoutView = (RelativeLayout)findViewById(R.id.protection_temperature_layout);
            final LinearLayout protectionTemperatureEditTextUnderline = (LinearLayout)protectionTemperatureLayoutView.findViewById(R.id.protection_temperature_text_underline);
            final EditText protectionTemperatureEditText = (EditText)protectionTemperatureLayoutView.findViewById(R.id.protection_temperature_text);
            // Same hint and prefill rule again, using the protection attribute.
            protectionTemperatureEditText.setHint(Integer.valueOf((int)protectTemperatureAttribute.getMinimum()).toString() + " - " + Integer.valueOf((int)protectTemperatureAttribute.getMaximum()).toString());
            if (protectTemperatureAttribute.getCurrentValue() > 0)
                protectionTemperatureEditText.setText(Float.valueOf(protectTemperatureAttribute.getCurrentValue()).toString());
            protectionTemperatureEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same checks again, against the protection attribute's bounds.
                    if (protectionTemperatureEditText.getText().length() == 0)
                    {
                        protectionTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));
                    }else
                    {
                        float temp = readTemperature(protectionTemperatureEditText);
                        if (Float.isNaN(temp) || temp > protectTemperatureAttribute.getMaximum() || temp < protectTemperatureAttribute.getMinimum())
                        {
                            //out off range
                            protectionTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_red_color));

                        }else
                        {
                            //Not Out off range
                            protectionTemperatureEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                        }
                    }
                    setSaveButton();
                }
            });
            // Save shows from the start only when the filled-in values already allow it.
            setSaveButton();
        }catch (Exception e)
        {
            System.out.println();
        }

    }

    /**
     * Shows Save only when all three fields are within their attribute's range. Otherwise the
     * button is hidden. It runs once the fields are filled and after every edit.
     */
    private void setSaveButton()
    {
        // Each flag starts true and is cleared when its field reads as NaN or falls outside its
        // attribute's inclusive range. For example, 22, 17 and 7 against ranges 5–30, 5–30 and
        // 5–10 show Save, but changing the 7 to 12 hides it.
        boolean numberOne = true;
        boolean numberTwo = true;
        boolean numberThree = true;
        // An empty field, or one that is no number yet such as ".", hides Save, since Save parses
        // all three.
        final EditText comfortTemperatureEditText = (EditText)findViewById(R.id.comfort_temperature_text);
        // The views are looked up by id again, so this check always reads the current text of the
        // same inputs the watchers observe.
        float temp = readTemperature(comfortTemperatureEditText);
        if (Float.isNaN(temp) || temp > comfortTemperatureAttribute.getMaximum() || temp < comfortTemperatureAttribute.getMinimum())
        {
            numberOne = false;
        }

        final EditText nightTemperatureEditText = (EditText)findViewById(R.id.night_temperature_text);
        temp = readTemperature(nightTemperatureEditText);
        if (Float.isNaN(temp) || temp > nightTemperatureAttribute.getMaximum() || temp < nightTemperatureAttribute.getMinimum())
        {
            numberTwo = false;
        }

        final EditText protectionTemperatureEditText = (EditText)findViewById(R.id.protection_temperature_text);
        temp = readTemperature(protectionTemperatureEditText);
        if (Float.isNaN(temp) || temp > protectTemperatureAttribute.getMaximum() || temp < protectTemperatureAttribute.getMinimum())
        {
            numberThree = false;
        }

        if (numberOne && numberTwo && numberThree)
        {
            this.saveButton.setVisibility(View.VISIBLE);
        }else
        {
            // GONE rather than INVISIBLE also removes the button's space from the layout, and a
            // gone button cannot be clicked.
            this.saveButton.setVisibility(View.GONE);
        }
    }

    /** The typed value, or NaN while the text is no number (empty, or "." alone). */
    private static float readTemperature(EditText editText)
    {
        try
        {
            // parseFloat ignores surrounding whitespace and also accepts forms such as "1e1",
            // "21f", "Infinity" or "NaN". Infinity fails the maximum check and NaN fails the NaN
            // test, so both count as invalid.
            return Float.parseFloat(editText.getText().toString());
        } catch (NumberFormatException e)
        {
            // NaN is returned instead of throwing, so every caller can reject unparsable text with
            // the same check it uses for range.
            return Float.NaN;
        }
    }

}
