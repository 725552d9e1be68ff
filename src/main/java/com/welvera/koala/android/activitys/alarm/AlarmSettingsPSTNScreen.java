/*
 * Lets the user edit two whole-number ring settings of a node, held in its special attributes 163
 * and 164, and saves only the ones that changed. onCreate loads the node from the "nodeID" extra
 * and fills the screen through setScreenContent, or closes when no node is found. setScreenContent
 * prefills each field from the attribute's current value, colours its underline while typing, and
 * attaches an InputFilterMinMax so only integers in range can be typed. The first field takes its
 * range from the attribute's minimum and maximum, the second is limited to 0 to 2. ButtonOnClick
 * compares each entry with the attribute's target value and sends an update only when they differ.
 */
package com.welvera.koala.android.activitys.alarm;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

public class AlarmSettingsPSTNScreen extends ActionBarActivity {
    /**
     * Node loaded in onCreate; setScreenContent and ButtonOnClick read its special attributes 163
     * and 164.
     */
    Node node;

   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_settings_pstn_screen);

        // A missing extra yields id 0; if no node is found for the id, the screen closes.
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

        // Returns true for every item, so any menu event is reported as consumed.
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
     * Handles the save button: each field is checked and sent on its own, then the screen closes
     * whether or not anything was sent.
     */
    public void ButtonOnClick(View v) {
        switch (v.getId()) {
            case R.id.save_button: {
                String numberOfRings = ((EditText)findViewById(R.id.number_of_rings_text)).getText().toString();

                // 163: number of rings attribute
                Attribute numberOfRingsSpecialAttribute = Functions.getSpecialAttribute(node, 163);
                Attribute numberOfRingsAttribute = numberOfRingsSpecialAttribute != null ? numberOfRingsSpecialAttribute.getDeepValueCopy() : null;

                // An empty field means no change for that attribute.
                if (numberOfRingsAttribute != null && (numberOfRings.length() != 0)) {

                    // Compared with the target value, not the current value shown at load, so an
                    // entry equal to the target sends nothing. For example, "3" against a target
                    // of 3.0 skips the update and "4" sends 4.0. Float.valueOf throws
                    // NumberFormatException on text that is not a number.
                    if (Float.valueOf(numberOfRings) != numberOfRingsAttribute.getTargetValue()) {
                        numberOfRingsAttribute.setTargetValue(Float.valueOf(numberOfRings));
                        APICoreCommunication.getAPIReference(
                                getApplicationContext()
                        ).updateAttribute(numberOfRingsAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
                    }
                }

                String numberOfDoubleCallRings = ((EditText)findViewById(R.id.number_of_double_call_rings_text)).getText().toString();

                // 164: number of double call rings attribute
                Attribute numberOfDoubleCallRingsSpecialAttribute = Functions.getSpecialAttribute(node, 164);
                Attribute numberOfDoubleCallRingsAttribute = numberOfDoubleCallRingsSpecialAttribute != null ? numberOfDoubleCallRingsSpecialAttribute.getDeepValueCopy() : null;

                // Same rule as the first field: blank means keep, and an equal target means no
                // update.
                if (numberOfDoubleCallRingsAttribute != null && (TextUtils.isEmpty(numberOfDoubleCallRings) == false)) {

                    if (Float.valueOf(numberOfDoubleCallRings) != numberOfDoubleCallRingsAttribute.getTargetValue()) {
                        numberOfDoubleCallRingsAttribute.setTargetValue(Float.valueOf(numberOfDoubleCallRings));
                        APICoreCommunication.getAPIReference(
                                getApplicationContext()
                        ).updateAttribute(numberOfDoubleCallRingsAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
                    }
                }

                // Closes regardless of whether either update was sent.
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
     * Sets up both fields the same way: underline watcher first, then prefill, then filter.
     * Because the filter is attached after setText, the prefilled number itself is not run through
     * it. Any exception is printed and the remaining setup is skipped.
     */
    private void setScreenContent() {
        try {

            RelativeLayout numberOfRingsNameLayoutView = (RelativeLayout) findViewById(R.id.number_of_rings_layout);
            final LinearLayout numberOfRingsEditTextUnderline = (LinearLayout)numberOfRingsNameLayoutView.findViewById(R.id.number_of_rings_text_underline);
            final EditText numberOfRingsEditText = (EditText)numberOfRingsNameLayoutView.findViewById(R.id.number_of_rings_text);

            // These watchers only recolour the underline: gray when empty, blue otherwise.
            numberOfRingsEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (numberOfRingsEditText.getText().length() == 0) {
                        numberOfRingsEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }
                    else {
                        numberOfRingsEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });


            Attribute numberOfRingsAttribute = Functions.getSpecialAttribute(node, 163);

            if (numberOfRingsAttribute != null) {

                // Shows the current value truncated to a whole number by the int cast, so 2.7
                // shows as "2". The same number is set as the hint, which appears once the field
                // is cleared.
                numberOfRingsEditText.setText(((Integer)(int)numberOfRingsAttribute.getCurrentValue()).toString());
                numberOfRingsEditText.setHint(((Integer) (int) numberOfRingsAttribute.getCurrentValue()).toString());
                ((TextView)findViewById(R.id.number_of_rings_description_text)).setText(getString(R.string.CONNECTED_PRODUCTS_PSTN_SETTINGS_NUMBER_OF_RINGS));

                InputFilter[] filters = new InputFilter[1];
                // Bounds come from the attribute, cast to int and turned into strings for the
                // String constructor, which parses them back; a minimum of 1.0 and a maximum of
                // 15.0 allow 1 to 15.
                filters[0] = new InputFilterMinMax(((Integer) (int) numberOfRingsAttribute.getMinimum()).toString(),
                        ((Integer) (int) numberOfRingsAttribute.getMaximum()).toString());
                numberOfRingsEditText.setFilters(filters);

            }

            RelativeLayout numberOfDoubleCallRingsLayoutView = (RelativeLayout) findViewById(R.id.number_of_double_call_rings_layout);
            final LinearLayout numberOfDoubleCallRingsEditTextUnderline = (LinearLayout)numberOfDoubleCallRingsLayoutView.findViewById(R.id.number_of_double_call_rings_text_underline);
            final EditText numberOfDoubleCallRingsEditText = (EditText)numberOfDoubleCallRingsLayoutView.findViewById(R.id.number_of_double_call_rings_text);

            numberOfDoubleCallRingsEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    if (numberOfDoubleCallRingsEditText.getText().length() == 0) {
                        numberOfDoubleCallRingsEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_gray_color));
                    }
                    else {
                        numberOfDoubleCallRingsEditTextUnderline.setBackgroundColor(getResources().getColor(R.color.underline_edittext_blue_color));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            Attribute numberOfDoubleCallRingsAttribute = Functions.getSpecialAttribute(node, 164);


            if (numberOfDoubleCallRingsAttribute != null) {

                numberOfDoubleCallRingsEditText.setText(((Integer) (int)numberOfDoubleCallRingsAttribute.getCurrentValue()).toString());
                numberOfDoubleCallRingsEditText.setHint(((Integer)(int)numberOfDoubleCallRingsAttribute.getCurrentValue()).toString());
                ((TextView)findViewById(R.id.number_of_double_call_rings_description_text)).setText(getString(R.string.CONNECTED_PRODUCTS_PSTN_SETTINGS_NUMBER_OF_DOUABLE_CALL_RINGS));

                InputFilter[] filters = new InputFilter[1];
                // This field's range is fixed at 0 to 2 instead of being read from the attribute.
                filters[0] = new InputFilterMinMax(((Integer)0).toString(), ((Integer)2).toString());
                numberOfDoubleCallRingsEditText.setFilters(filters);

            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Input filter that keeps an edit only when the text it would produce is empty or an integer
     * within min and max, inclusive. Returning null from filter keeps the incoming text as typed;
     * returning "" replaces the incoming text with nothing.
     */
    public class InputFilterMinMax implements InputFilter
    {

        /**
         * Fixed at construction and read by filter on every edit.
         */
        private int min, max;

        public InputFilterMinMax(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        /**
         * Parses both bounds with Integer.parseInt, so a non-integer string such as "1.5" throws
         * NumberFormatException out of the constructor.
         */
        public InputFilterMinMax(String min, String max)
        {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try
            {
                // The checked text is the current text with the new input placed at the edited range.
                // Non-numeric or overflowing text throws and falls through to rejection.
                String candidate = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // An empty result is allowed so the user can clear the field before typing a new
                // number.
                if (candidate.length() == 0)
                    return null;
                // With bounds 0 and 2, typing "5" after an existing "1" gives "15", which is out
                // of range, so the keystroke is rejected; typing "2" into an empty field gives 2
                // and is kept.
                int input = Integer.parseInt(candidate);
                if (isInRange(min, max, input))
                    return null;
            }
            catch (NumberFormatException nfe) { }
            // Reached for out-of-range numbers and for text Integer.parseInt cannot read, such as
            // a lone "-" or a value beyond the int range.
            return "";
        }

        // accepts the bounds in either order
        private boolean isInRange(int a, int b, int c) {
            // Inclusive at both ends; for example isInRange(5, 2, 3) takes the second branch and
            // checks that 3 lies between 2 and 5.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

    }
}
