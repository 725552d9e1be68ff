package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

/**
 * Activity for adding and editing homeegram triggers. The click and time-picker
 * listeners forward user input to the matching handlers of this activity.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity {

    /** The Constant TIME_DIALOG_ID. */
    static final int TIME_DIALOG_ID = 0;
    // Must stay different from TIME_DIALOG_ID. The id is all that tells the two time dialogs
    // apart, so equal values would make the second picker indistinguishable from the first.
    static final int TIME_DIALOG_ID_2 = 1;

    /** The celestial hour. */
    private int mHour, mMinute, celestialHour = 0, celestialMin = 0;

    /** The celestial positive or negative. */
    private String celestialPositiveOrNegative = "+";

    /** The default hour. */
    private int defaultHour = 7;

    /** The default minutes. */
    private int defaultMinutes = 30;

    /** The every day layout. */
    private boolean everyDayLayout = false;

    /** The monday. */
    private boolean monday = false;
    
    /** The tuesday. */
    private boolean tuesday = false;
    
    /** The wednesday. */
    private boolean wednesday = false;

    /** The thursday. */
    private boolean thursday = false;
    
    /** The friday. */
    private boolean friday = false;
    
    /** The saturday. */
    private boolean saturday = false;

    /** The sunnday. */
    private boolean sunnday = false;

    /** The homeegram kind view object. */
    ArrayList<HomeegramKindViewObject> homeegramKindViewObject;

    /** The homeegram triggers. */
    ArrayList<HomeegramTriggerVirtualObject> homeegramTriggers;
    
    /** The is switch trigger ckicked. */
    boolean isSwitchTriggerCklicked = false;

    /** The settings. */
    WelveraSettings settings;

    /** The inflater. */
    LayoutInflater inflater;

    /** The nodes scroll view. */
    HorizontalScrollView HomeegramTriggerKindhorizontalScrollView, HomeegramTriggerKindNodeshorizontalScrollView, HomeegramTriggerSelectionhorizontalScrollView, HomeegramTriggerSelectionSetTimehorizontalScrollView;

    /** The guiHandler. */
    Handler guiHandler;

    // Nodes
    /** The node array. */
    ArrayList<Node> nodeArray;

    /** The clicked node. */
    Node clickedNode;
    
    /** The clicked view trigger kind nodes. */
    LinearLayout clickedViewTriggerKindNodes;

    /** The trigger delete button. */
    LinearLayout triggerDeleteButton;

    /** The hintergrund trigger kind nodes. */
    RelativeLayout hintergrundTriggerKindNodes;
    
    /** The trigger kind with layer. */
    View triggerKindClickedView, triggerKindNodesClickedView,
            triggerKindWithLayer, triggerKindNodesWithLayer,
            triggerKindSelectionClickedView, triggerKindSelectionWithLayer;

    /** The bottem view. */
    ImageView bottemView;

    /** The animation duration. */
    long animationDuration = 150;

    /** The clicked view trigger kind selection. */
    LinearLayout clickedViewTriggerKindSelection;

    /** The trigger kind clicked view saved trigger type. */
    int triggerKindSelectionClickedViewSavedPosition,
            triggerKindSelectionClickedViewSavedTriggerType;

    /** The menu item save must changed not visiable. */
    boolean menuItemSaveMustChangedNotVisiable;

    /** The trigger is pressed. */
    boolean triggerKindSelectedClickedViewPressed = false;

    /** The virtual homeegram trigger id copy. */
    int virtualHomeegramTriggerID = 0, virtualHomeegramTriggerIDCopy = 0;

    /** The trigger kind selection set time view array. */
    ArrayList<View> triggerKindSelectionSetTimeViewsArray;

    /** The trigger. */
    HomeegramTriggerVirtualObject trigger;
    
    /** The api core communication. */
    APICoreCommunication apiCoreCommunication;
    
    /** The api local date. */
    APILocalData apiLocalDate;

    /** The copy preparated value text. */
    String copyPreparatedValueText;

    /** The show time from time picker. */
    TextView showTimeFromTimePicker;

    /** The menu item save. */
    MenuItem menuItemSave;

    /**
     * Trigger type on click listener.
     */
    private View.OnClickListener triggerKindListener = new View.OnClickListener() {
        // Held in a field so one listener instance can be attached to every trigger kind button.
        // The clicked view is passed on so the handler can tell which button fired.
        @Override
        public void onClick(View v) {
            onTriggerKindButtonClick(v);
        }
    };
    
    /** The trigger kind with layer listener. */
    private View.OnClickListener triggerKindWithLayerListener = new View.OnClickListener() {

        // Same forwarding as triggerKindListener, but routed to the WithLayer handler so the two
        // click paths stay separate.
        @Override
        public void onClick(View v) {
            onTriggerKindWithLayerClick(v);
        }
    };

    /** The trigger kind nodes listener. */
    private View.OnClickListener triggerKindNodesListener = new View.OnClickListener() {
        // Passes the clicked node button view itself, not a Node, to the handler.
        @Override
        public void onClick(View v) {
            onTriggerKindNodesButtonClick(v);
        }
    };

    /** The trigger kind nodes with layer listener. */
    private View.OnClickListener triggerKindNodesWithLayerListener = new View.OnClickListener() {

        // Kept apart from triggerKindNodesListener so clicks on the WithLayer node views reach
        // their own handler.
        @Override
        public void onClick(View v) {
            onTriggerKindNodesWithLayerClick(v);
        }
    };

    /** The trigger selection kind listener. */
    private View.OnClickListener triggerSelectionKindListener = new View.OnClickListener() {
        // Forwards clicks on trigger selection kind buttons with the clicked view.
        @Override
        public void onClick(View v) {
            onTriggerSelectionKindButtonClick(v);
        }
    };

    /** The trigger kind selection with layer listener. */
    private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {
        // Routes WithLayer selection clicks to their own handler rather than the plain selection
        // handler.
        @Override
        public void onClick(View v) {
            onTriggerKindSelectionWithLayerClick(v);
        }
    };

    /** The trigger kind selection set time listener. */
    private View.OnClickListener triggerKindSelectionSetTimeListener = new View.OnClickListener() {
        // Handles a plain set-time click.
        @Override
        public void onClick(View v) {
            onTriggerKindSelectionSetTimeClick(v);
        }
    };

    /** The trigger kind selection set every day time listener. */
    private View.OnClickListener triggerKindSelectionSetEveryDayTimeListener = new View.OnClickListener() {
        // Kept separate from triggerKindSelectionSetTimeListener so every-day set-time clicks
        // reach a different handler than plain set-time clicks.
        @Override
        public void onClick(View v) {
            onTriggerKindSelectionSetEveryDayTimeClick(v);
        }
    };

    /** The m time set listener. */
    // the callback received when the user "sets" the time in the dialog
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Called only when the user confirms the picker. Cancelling the dialog leaves mHour and
        // mMinute at their previous values.
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // hourOfDay is always on the 24-hour scale, 0 to 23, whatever format the picker shows,
            // so 7:30 PM arrives as 19 and 30.
            mHour = hourOfDay;
            mMinute = minute;
            // Runs after both fields are stored, so the display shows the newly chosen time rather
            // than the previous one.
            updateDisplay();
        }
    };

}
