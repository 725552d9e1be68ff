/*
 * Builds a new homeegram trigger or edits a stored one, and writes the result into the shared list
 * settings.newTriggers. The screen is a cascade of horizontal strips. A kind strip offers time,
 * device state, sunrise or sunset, and switch. Device state adds a node strip. Every kind then
 * shows a selection strip whose rows carry String[] tags, and a chosen row opens a time, weekday,
 * every-day, seekbar or celestial panel that writes into the field trigger. Each opened level lays
 * a clickable white layer over the level above, and tapping a layer closes everything below it. In
 * edit mode, onCreate copies the stored trigger and replays the same clicks on the built rows.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerAttribute;
import com.torvevan.smartphone.library.elements.HomeegramTriggerCelestial;
import com.torvevan.smartphone.library.elements.HomeegramTriggerTime;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.homeegramobjects.HomeegramKindViewObject;
import com.welvera.koala.android.settings.WelveraSettings;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Activity for adding and editing homeegram triggers. The click and time-picker
 * listeners forward user input to the matching handlers of this activity.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity {

    /** The Constant TIME_DIALOG_ID. */
    static final int TIME_DIALOG_ID = 0;
    // Dialog ids for showDialog: 0 belongs to the weekday panel's time text and 1 to the every-day
    // panel's time text. onCreateDialog builds the same 24-hour picker for both, and
    // mTimeSetListener serves both.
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
        @Override
        public void onClick(View v) {
            // Every listener field only forwards to a public handler. That is why onCreate's
            // replay can call the handlers directly with a found row and get the same effect as a
            // tap.
            onTriggerKindButtonClick(v);
        }
    };
    
    /** The trigger kind with layer listener. */
    private View.OnClickListener triggerKindWithLayerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Set on the white layer that onTriggerKindButtonClick lays over the kind strip. A tap
            // closes every level below it and throws away the trigger built so far.
            onTriggerKindWithLayerClick(v);
        }
    };

    /** The trigger kind nodes listener. */
    private View.OnClickListener triggerKindNodesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set on each node row built by addViewsHorizentalTriggerKindNodesView. The row's icon
            // child, not the row itself, carries the node ID as its tag.
            onTriggerKindNodesButtonClick(v);
        }
    };

    /** The trigger kind nodes with layer listener. */
    private View.OnClickListener triggerKindNodesWithLayerListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Set on the white layer over the node strip. A tap closes the selection rows and the
            // seekbar but keeps the chosen kind, so another node can be picked.
            onTriggerKindNodesWithLayerClick(v);
        }
    };

    /** The trigger selection kind listener. */
    private View.OnClickListener triggerSelectionKindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set on every row of the selection strip. The handler reads the row's five-string tag
            // of trigger type, position, attribute ID, operator and value.
            onTriggerSelectionKindButtonClick(v);
        }
    };

    /** The trigger kind selection with layer listener. */
    private View.OnClickListener triggerKindSelectionWithLayerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Set on the white layer over the selection strip. A tap hides the time, every-day,
            // celestial and seekbar panels but leaves the selection rows in place, so another row
            // can be chosen.
            onTriggerKindSelectionWithLayerClick(v);
        }
    };

    /** The trigger kind selection set time listener. */
    private View.OnClickListener triggerKindSelectionSetTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the seven weekday rows and by the weekday panel's time text. The handler
            // tells them apart by comparing the view ID with the text's resource ID.
            onTriggerKindSelectionSetTimeClick(v);
        }
    };

    /** The trigger kind selection set every day time listener. */
    private View.OnClickListener triggerKindSelectionSetEveryDayTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reacts only to the every-day panel's time text, which opens dialog 1.
            onTriggerKindSelectionSetEveryDayTimeClick(v);
        }
    };

    /** The m time set listener. */
    // the callback received when the user "sets" the time in the dialog
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Both dialogs end here. The picked time goes into mHour and mMinute, then
            // updateDisplay shows it and rewrites the trigger's dtstart.
            mHour = hourOfDay;
            mMinute = minute;
            updateDisplay();
        }
    };


    @Override
	public void onCreate(Bundle savedInstanceState) {
		menuItemSaveMustChangedNotVisiable = false;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_and_update_homeegramm_trigger_screen);

        // When this extra is true, setHomeegramTriggers offers the switch kind (tag 3) even if
        // settings.newTriggers already holds a switch trigger.
        isSwitchTriggerCklicked = getIntent().getBooleanExtra("is_switch_trigger", false);

        // One inflater serves every row, panel layer and white layer built in code; the views are
        // inflated with a null parent and added by hand.
        inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // settings.newTriggers is read here to find the trigger being edited and to decide whether
        // the switch kind is offered. On save or delete it is changed in place.
        settings = WelveraSettings.getSettingsRef();
        // A fresh trigger with no part set. For a new entry it is replaced once a kind is chosen;
        // in edit mode it receives the copied data below.
        trigger = new HomeegramTriggerVirtualObject();

        //ScrollView ist null deshalb wird es gefunden
        HomeegramTriggerKindhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_kind_view);
        // Each of these scroll views gets exactly one LinearLayout child built in code. The close
        // handlers remove that child with removeViewAt(0) before a new one can be added.
        HomeegramTriggerKindNodeshorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_kind_nodes_view);
        HomeegramTriggerSelectionhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_selection_view);
        HomeegramTriggerSelectionSetTimehorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_selection_set_time_view);

        // Holds the seven weekday rows while the weekday panel is open, so the click handler can
        // find a row by its ID. It is cleared whenever that panel closes.
        triggerKindSelectionSetTimeViewsArray = new ArrayList<View>();
        // Liste der Nodes füllen
        nodeArray = new ArrayList<Node>();
        // Used by showSeekbarLayout to write the prepared value text 50 ms after the seekbar is
        // set up.
        guiHandler = new Handler();

        apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        // Placeholder so that getProfile and getAttributes can be called before any node is
        // picked. onTriggerKindNodesButtonClick replaces it.
        clickedNode = new Node();

        // The node strip lists nodes in the order of this list. A node missing from it cannot be
        // chosen and cannot be found by the edit replay.
        nodeArray.addAll(HelperFunctions.getNodesWithoutConnectedProductsAndWithoutImageDetectors(apiLocalDate.getNodes()));
        // The kind list is built before the strip because the kind views take their tags and texts
        // from it.
        homeegramKindViewObject = setHomeegramTriggers();
        addViewsHorizentalTriggerKindView(homeegramKindViewObject);

        RelativeLayout triggerSelectionKindLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
        // Every lower level starts hidden; the click handlers show each one in turn as the user
        // descends.
        triggerSelectionKindLayout.setVisibility(View.GONE);

        RelativeLayout triggerKindNodesLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
        triggerKindNodesLayout.setVisibility(View.GONE);

        RelativeLayout triggerKindSelectionSetTimeLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
        triggerKindSelectionSetTimeLayout.setVisibility(View.GONE);
        // false means the time is treated as weekly: save rebuilds the rrule from the weekday
        // flags unless this is true.
        everyDayLayout = false;

        RelativeLayout triggerKindSelectionSetEveryDayTimeLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
        triggerKindSelectionSetEveryDayTimeLayout.setVisibility(View.GONE);
        everyDayLayout = false;

        RelativeLayout triggerKindSelectionSetCelestialLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
        triggerKindSelectionSetCelestialLayout.setVisibility(View.GONE);

        RelativeLayout triggerKindSelectionSetSeekbarLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
        triggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);



        // Zero means a new trigger. The copy keeps the ID because the close handlers reset
        // virtualHomeegramTriggerID to 0, while save and delete still need the stored entry's ID.
        virtualHomeegramTriggerID = getIntent().getIntExtra("virtualHomeegramConditionID", 0);
        virtualHomeegramTriggerIDCopy = virtualHomeegramTriggerID;
        //make to copy
        if(virtualHomeegramTriggerID != 0) {
            // The replayed clicks below run with zero-length animations. The close handlers set
            // 150 ms again.
            animationDuration = 0;
            // Each part of the stored trigger is copied field by field into new part objects.
            // Edits on this screen therefore change only the copy until save puts it into the
            // list.
            for(HomeegramTriggerVirtualObject clickedTrigger : settings.newTriggers)
            {
                if(clickedTrigger.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerID)
                {
                    trigger.setHomeegramTriggerID(clickedTrigger.getHomeegramTriggerID());
                    trigger.setSwitchTrigger(clickedTrigger.isSwitchTrigger());
                    trigger.setVirtualHomeegramTriggerID(clickedTrigger.getVirtualHomeegramTriggerID());
                    if(clickedTrigger.getHomeegramTriggerAttribute() != null)
                    {
                        HomeegramTriggerAttribute homeegramTriggerAttribute = new HomeegramTriggerAttribute();
                        homeegramTriggerAttribute.setAttributeID(clickedTrigger.getHomeegramTriggerAttribute().getAttributeID());
                        homeegramTriggerAttribute.setNodeID(clickedTrigger.getHomeegramTriggerAttribute().getNodeID());
                        homeegramTriggerAttribute.setOperator(clickedTrigger.getHomeegramTriggerAttribute().getOperator());
                        homeegramTriggerAttribute.setTriggerAttributeID(clickedTrigger.getHomeegramTriggerAttribute().getTriggerAttributeID());
                        homeegramTriggerAttribute.setValue(clickedTrigger.getHomeegramTriggerAttribute().getValue());

                        trigger.setHomeegramTriggerAttribute(homeegramTriggerAttribute);
                        // The loop breaks only after copying a part. A matching switch trigger has
                        // none of the three parts, so only its IDs and switch flag are copied and
                        // the loop runs on.
                        break;
                    }
                    else if(clickedTrigger.getHomeegramTriggerTime() != null)
                    {
                        HomeegramTriggerTime homeegramTriggerTime = new HomeegramTriggerTime();
                        homeegramTriggerTime.setDtstart(clickedTrigger.getHomeegramTriggerTime().getDtstart());
                        homeegramTriggerTime.setRrule(clickedTrigger.getHomeegramTriggerTime().getRrule());
                        homeegramTriggerTime.setTriggerTimeID(clickedTrigger.getHomeegramTriggerTime().getTriggerTimeID());

                        trigger.setHomeegramTriggerTime(homeegramTriggerTime);
                        break;
                    }
                    else if(clickedTrigger.getHomeegramTriggerCelestial() != null)
                    {
                        HomeegramTriggerCelestial homeegramTriggerCelestial = new HomeegramTriggerCelestial();
                        homeegramTriggerCelestial.setTimeOffset(clickedTrigger.getHomeegramTriggerCelestial().getTimeOffset());
                        homeegramTriggerCelestial.setCelestialType(clickedTrigger.getHomeegramTriggerCelestial().getCelestialType());

                        trigger.setHomeegramTriggerCelestial(homeegramTriggerCelestial);
                        break;
                    }
                }
            }
            //trigger means Trigger Data from top -> find view -> onClick -> find view -> onClick
            if(trigger != null) {
                // Maps the copied trigger to a kind tag: 2 for attribute, 1 for time, 6 for
                // celestial, 3 for switch. If nothing matched, the tag stays 0, which no kind row
                // carries, so the replay stops at the tag check below.
                int triggerType = 0;

                // A bare placeholder View whose tag is null. If no kind row matches, the check
                // before the replay skips it.
                View triggerKindView = new View(getApplicationContext());
                if(trigger.getHomeegramTriggerAttribute() != null) //Device/Product state
                {
                    triggerType = 2;
                }
                else if(trigger.getHomeegramTriggerTime() != null) //time
                {
                    triggerType = 1;
                }
                else if(trigger.getHomeegramTriggerCelestial() != null) //Sunset, Sunrise
                {
                    triggerType = 6;
                }
                else if(trigger.isSwitchTrigger()) //Switch Off/On
                {
                    triggerType = 3;
                }

                //find right view at top
                LinearLayout l1 = (LinearLayout) HomeegramTriggerKindhorizontalScrollView.getChildAt(0);
                for (int i = 0; i < l1.getChildCount(); i++) {
                    View v = l1.getChildAt(i);
                    Integer rememberData = Integer.valueOf((Integer) v.getTag());
                    if(Integer.valueOf(rememberData) == triggerType)
                    {
                        triggerKindView = v;
                        break;
                    }
                }

                if(triggerKindView.getTag() != null)
                {
                    // Any exception during the replay closes the screen with the back animation
                    // instead of leaving a half-restored state.
                    try {
                        //simulate first click
                        onTriggerKindButtonClick(triggerKindView);

                        //go down some layers
                        View triggerSelectionView = new View(getApplicationContext());
                        View triggerNodesView = new View(getApplicationContext());

                        // A time trigger's rrule picks the row: WEEKLY goes to position 1
                        // (weekdays) and DAILY to position 2 (every day). An rrule with neither
                        // leaves the placeholder, and nothing more is replayed.
                        if(triggerType == 1)
                        {
                            //find right view at mid
                            boolean isWeekely = false;
                            boolean isDayly = false;
                            LinearLayout l2 = (LinearLayout) HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

                            if(trigger.getHomeegramTriggerTime().getRrule().contains("WEEKLY"))
                            {
                                isWeekely = true;
                            }
                            else if(trigger.getHomeegramTriggerTime().getRrule().contains("DAILY"))
                            {
                                isDayly = true;
                            }

                            for (int i = 0; i < l2.getChildCount(); i++) {
                                View v = l2.getChildAt(i);
                                // Selection rows carry String[] tags. Index 1 is the row's
                                // position, which is what distinguishes weekly from daily here.
                                String[] rememberDataNewView = (String[]) v.getTag();

                                if(Integer.valueOf(rememberDataNewView[1]) == 1 && isWeekely)
                                {
                                    triggerSelectionView = v;
                                    break;
                                }
                                else if(Integer.valueOf(rememberDataNewView[1]) == 2 && isDayly)
                                {
                                    triggerSelectionView = v;
                                    break;
                                }
                            }

                            if(triggerSelectionView.getTag() != null)
                            {
                                // Opens the weekday or every-day panel. That handler reads the
                                // weekdays and the time back from the copied rrule and dtstart.
                                onTriggerSelectionKindButtonClick(triggerSelectionView);
                            }
                        }
                        else if(triggerType == 6)
                        {
                            //find right view at mid
                            LinearLayout l2 = (LinearLayout) HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);
                            // Splits the signed offset in minutes into a sign, hours and minutes
                            // for the pickers. For example, -90 gives "-", 1 and 30, while 45
                            // gives "+", an unchanged hour of 0, and 45.
                            float offestInMin = trigger.getHomeegramTriggerCelestial().getTimeOffset();
                            if(offestInMin < 0)
                            {
                                celestialPositiveOrNegative = "-";
                                offestInMin = offestInMin*(-1);
                            }
                            else
                                celestialPositiveOrNegative = "+";

                            // Integer division after the cast. When x is 0, celestialHour keeps
                            // its initial value of 0.
                            int x = (int) offestInMin / 60;
                            if(x != 0)
                            {
                                celestialHour = x;
                                celestialMin = (int) offestInMin - (x*60);
                            }
                            else
                            {
                                celestialMin = (int) offestInMin;
                            }


                            for (int i = 0; i < l2.getChildCount(); i++) {
                                View v = l2.getChildAt(i);
                                String[] rememberDataNewView = (String[]) v.getTag();

                                // Celestial type 1 is the position-1 row and type 2 the position-2
                                // row. Any other stored type finds no row and replays only the
                                // kind.
                                if(Integer.valueOf(rememberDataNewView[1]) == 1 && trigger.getHomeegramTriggerCelestial().getCelestialType() == 1)
                                {
                                    triggerSelectionView = v;
                                    break;
                                }
                                else if(Integer.valueOf(rememberDataNewView[1]) == 2 && trigger.getHomeegramTriggerCelestial().getCelestialType() == 2)
                                {
                                    triggerSelectionView = v;
                                    break;
                                }
                            }

                            if(triggerSelectionView.getTag() != null)
                            {
                                // The selection handler recomputes the offset from the fields just
                                // set, so a stored whole-minute offset is written back unchanged.
                                // For example, "-", 1 and 30 again gives -90.
                                onTriggerSelectionKindButtonClick(triggerSelectionView);
                            }
                        }
                        else if(triggerType == 3)
                        {
                            // The switch kind's strip has a single row at position 1, so any
                            // stored switch trigger selects it.
                            LinearLayout l2 = (LinearLayout) HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

                            for (int i = 0; i < l2.getChildCount(); i++)
                            {
                                View v = l2.getChildAt(i);
                                String[] rememberDataNewView = (String[]) v.getTag();

                                if(Integer.valueOf(rememberDataNewView[1]) == 1)
                                {
                                    triggerSelectionView = v;
                                    break;
                                }
                            }

                            if(triggerSelectionView.getTag() != null)
                            {
                                onTriggerSelectionKindButtonClick(triggerSelectionView);
                            }
                        }
                        else if(triggerType == 2)
                        {
                            //find right node at bottom
                            LinearLayout l3 = (LinearLayout) HomeegramTriggerKindNodeshorizontalScrollView.getChildAt(0);

                            for (int i = 0; i < l3.getChildCount(); i++)
                            {
                                View v = l3.getChildAt(i);
                                RelativeLayout data = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
                                int nodeId = (Integer) data.getTag();
                                if(nodeId == trigger.getHomeegramTriggerAttribute().getNodeID())
                                {
                                    triggerNodesView = v;
                                    break;
                                }
                            }

                            // A node that is not in nodeArray has no row. The lookup then throws,
                            // and the catch below closes the screen.
                            if(triggerNodesView.findViewById(R.id.list_trigger_row_icon).getTag() != null)
                            {
                                // The node click sets clickedNode and builds the selection rows
                                // for that node. It must run before the attribute search, which
                                // reads clickedNode.
                                onTriggerKindNodesButtonClick(triggerNodesView);
                                // Taken from local data only for the profile tests of attribute
                                // type 10 below.
                                Node node = apiLocalDate.getNode(trigger.getHomeegramTriggerAttribute().getNodeID());

                                //find right attribute of the clicked node
                                Attribute attribute= null;
                                // Finds the stored attribute by ID. Setting its target value to
                                // the stored value makes both the row matching below and the
                                // seekbar start use the saved value.
                                for(Attribute foundAttribute : clickedNode.getAttributes())
                                {
                                    if(foundAttribute.getAttributeID() == trigger.getHomeegramTriggerAttribute().getAttributeID())
                                    {
                                        attribute = foundAttribute;
                                        attribute.setTargetValue(trigger.getHomeegramTriggerAttribute().getValue());
                                        break;
                                    }
                                }

                                //find right view at mid
                                if(attribute != null)
                                {
                                    LinearLayout l2 = (LinearLayout) HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);
                                    // Candidate rows are those whose attribute ID and operator
                                    // match the stored ones. The attribute type then maps the
                                    // stored value to a row position. The chosen row's tag[4] is
                                    // overwritten in place, and since the tag array belongs to the
                                    // row, the replayed click reads the stored value.
                                    for (int i = 0; i < l2.getChildCount(); i++)
                                    {
                                        View v = l2.getChildAt(i);
                                        String[] rememberDataNewView = (String[]) v.getTag();

                                        if(Integer.valueOf(rememberDataNewView[2]) == attribute.getAttributeID() && Integer.valueOf(rememberDataNewView[3]) == trigger.getHomeegramTriggerAttribute().getOperator())
                                        {
                                            // Types 12, 76 and 40 map 1 to position 1 and 0 to
                                            // position 2. The checks for 12 and 76 are separate
                                            // ifs, so an unmatched row of those types still runs
                                            // through the chain that starts with type 40.
                                            if(attribute.getAttributeType() == 12)
                                            {
                                                if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }

                                            if(attribute.getAttributeType() == 76)
                                            {
                                                if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }

                                            if(attribute.getAttributeType() == 40)
                                            {
                                                if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else if(attribute.getAttributeType() == 10 && node.getProfile() == 3006)
                                            {
                                                if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 10 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 11 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else if(attribute.getAttributeType() == 10 && node.getProfile() == 3024)
                                            {
                                                if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 10 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 11 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else if(attribute.getAttributeType() == 10)
                                            {
                                                if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 2.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }

                                            }
                                            else if(attribute.getAttributeType() == 14)
                                            {
                                                if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else if(attribute.getAttributeType() == 19)
                                            {
                                                if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else if(attribute.getAttributeType() == 18)
                                            {
                                                if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else if(attribute.getAttributeType() == 1)
                                            {
                                                if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else if(attribute.getAttributeType() == 69)
                                            {
                                                if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else if(attribute.getAttributeType() == 16)
                                            {
                                                if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                                else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3 )
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }
                                            }
                                            else
                                            {
                                                // Type 109 takes the first candidate row whatever
                                                // the value is. The smoke detector table builds a
                                                // single such row.
                                                if(attribute.getAttributeType() == 109)
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }

                                                // Type 34 maps system state values 0 to 4 onto
                                                // positions 1 to 5. The alarm table has no
                                                // position-3 row, so a stored value of 2 selects
                                                // nothing.
                                                if(attribute.getAttributeType() == 34)
                                                {
                                                    if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 2.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 3 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 3.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 4 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 4.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 5 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                }
                                                else if(attribute.getAttributeType() == 103)
                                                {
                                                    // Type 103 accepts several positions per value. The
                                                    // first candidate row whose position is in the list
                                                    // wins.
                                                    if(attribute.getTargetValue() == 0.0 && (Functions.stringToIntReturnInt(rememberDataNewView[1]) == 13
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 15
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 17
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 19))
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 1.0 && (Functions.stringToIntReturnInt(rememberDataNewView[1]) == 13
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 14
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 16
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 18))
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                }
                                                else if(attribute.getAttributeType() == 35)
                                                {
                                                    // Type 35 picks by parity: value 1 (armed) matches
                                                    // even positions 20 to 34, and value 0 (disarmed)
                                                    // matches odd positions 21 to 35. The candidate rows
                                                    // are already limited to one group by the attribute
                                                    // ID test above.
                                                    if(attribute.getTargetValue() == 0.0 && (Functions.stringToIntReturnInt(rememberDataNewView[1]) == 21
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 23
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 25
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 27
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 29
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 31
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 33
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 35))
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 1.0 && (Functions.stringToIntReturnInt(rememberDataNewView[1]) == 20
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 22
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 24
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 26
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 28
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 30
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 32
                                                            || Functions.stringToIntReturnInt(rememberDataNewView[1]) == 34))
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                }
                                                else if(attribute.getAttributeType() == 101)
                                                {
                                                    if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                }
                                                else if(attribute.getAttributeType() == 15)
                                                {
                                                    // Types 15 and 113 give open (0) and closed (100)
                                                    // their own rows. Any other value takes the row
                                                    // without a break, so the last candidate wins; for
                                                    // "=" that is the drive-to-value row the shutter
                                                    // table places last.
                                                    if(attribute.getTargetValue() == 100.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 2 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else
                                                    {
                                                        // no break: a later view may still match
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                    }
                                                }
                                                else if(attribute.getAttributeType() == 113)
                                                {
                                                    if(attribute.getTargetValue() == 100.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 10 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 9 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else
                                                    {
                                                        // no break: a later view may still match
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                    }
                                                }
                                                else if(attribute.getAttributeType() == 127)
                                                {
                                                    // Type 127 maps 31, 33 and 34 to positions 7, 8 and
                                                    // 9, and 0 and 1 to positions 7 and 8. This covers
                                                    // both hvac tables that the selection builder fills.
                                                    if(attribute.getTargetValue() == 31.0F && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 7 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 33.0F && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 8 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 34.0F && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 9 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 0.0F && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 7 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 1.0F && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 8 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                }
                                                else if(attribute.getAttributeType() == 128)
                                                {
                                                    // Type 128 maps 0 to position 7 (at home) and 1 to
                                                    // position 8 (away), as in the profile 3029 table.
                                                    if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 7 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 8 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                }
                                                else
                                                {
                                                    // Every type not handled above except 223 takes the
                                                    // first candidate row, with the stored value written
                                                    // into it. Type 223 maps weather values 0, 1, 2, 3,
                                                    // 5, 9, 11, 12, 13, 14, 16 and 17 onto positions 7
                                                    // to 18, which are the positions of the profile 3031
                                                    // table.
                                                    if(attribute.getAttributeType() != 223)
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }

                                                    if(attribute.getTargetValue() == 0.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 7 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 8 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 2.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 9 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 3.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 10 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 5.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 11 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 9.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 12 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 11.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 13 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 12.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 14 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 13.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 15 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 14.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 16 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 16.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 17 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                    else if(attribute.getTargetValue() == 17.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 18 )
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    //Simulate last click on object
                                    if(triggerSelectionView.getTag() != null)
                                    {
                                        // The final simulated click writes the row's tag, carrying
                                        // the stored value, into the trigger and opens the seekbar
                                        // where the profile uses one.
                                        onTriggerSelectionKindButtonClick(triggerSelectionView);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Leaves without saving. The list in settings is untouched because edits
                        // so far went only into the copy.
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                    }
                }
            }
        }
        else
        {
            // A new trigger has nothing stored to delete, so the delete row is hidden.
            triggerDeleteButton = (LinearLayout) findViewById(R.id.deleteHomeegrammTrigger);
            triggerDeleteButton.setVisibility(View.GONE);
        }

        ActionBar myActionbar = getSupportActionBar();
        if(myActionbar != null)
        {
            ColorDrawable colorDrawable;
            myActionbar.setDisplayHomeAsUpEnabled(true); //Previous-Button in ActionBar-Icon anzeigen
            myActionbar.setHomeButtonEnabled(true); //ActionBar-Icon auf Klick reagieren lassen
            colorDrawable = new ColorDrawable(getResources().getColor(R.color.actionbar_background_red_color));
            myActionbar.setBackgroundDrawable(colorDrawable);
			// The title tells adding from editing by the original ID, which no handler has reset
			// yet at this point.
			if(virtualHomeegramTriggerID == 0)
				myActionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_HEAD);
			else
				myActionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_EDIT_TRIGGER_HEAD);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu carries one text item, action_item_text, which acts as save in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.actionbar_with_text_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:

			// The home arrow leaves without touching settings.newTriggers.
			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;
		case R.id.action_item_text:

			// Only the first part present on the trigger is checked, in the order attribute, time,
			// switch, celestial. A trigger with no part and no switch flag stays incomplete and
			// only shows the toast.
			boolean isTriggerComplete = false;
			
			
			if (trigger.getHomeegramTriggerAttribute() != null) {
				// An attribute trigger needs a nonzero node, attribute and operator. The value
				// itself is not checked, so 0 is accepted.
				if (trigger.getHomeegramTriggerAttribute().getAttributeID() != 0&&
						trigger.getHomeegramTriggerAttribute().getNodeID() != 0&&
						trigger.getHomeegramTriggerAttribute().getOperator() != 0) {
				isTriggerComplete = true;
				}
			} else if (trigger.getHomeegramTriggerTime() != null) {
				// A time trigger needs a non-empty dtstart and rrule before the weekly or daily
				// check runs.
				if ((trigger.getHomeegramTriggerTime().getDtstart().length() > 0) &&
					(trigger.getHomeegramTriggerTime().getRrule().length() > 0)) {
					
					// In weekly mode the rrule is rebuilt from the weekday flags. With Monday and
					// Friday set, the string is "FREQ=WEEKLY;BYDAY=MO,FR," until the trailing
					// comma is cut. With no day set, the trigger stays incomplete.
					if(!everyDayLayout){
						
						String rrule = "FREQ=WEEKLY";
						
					if (monday || tuesday || wednesday || thursday || friday || saturday || sunnday ) {
						
						rrule += ";BYDAY=";
						
						if (monday) {
							rrule += "MO,";
						}
						if (tuesday) {
							rrule += "TU,";
						}
						if (wednesday) {
							rrule += "WE,";
						}
						if (thursday) {
							rrule += "TH,";
						}
						if (friday) {
							rrule += "FR,";
						}
						if (saturday) {
							rrule += "SA,";
						}
						if (sunnday) {
							rrule += "SU,";
						}
						
						// drop the trailing comma
						rrule = rrule.substring(0,rrule.length()-1);
						// Replaces whatever rrule was there, so a stored weekly rule is always
						// saved in this rebuilt form.
						trigger.getHomeegramTriggerTime().setRrule(rrule);
						isTriggerComplete = true;
						
					}
					} else{
						
						// The every-day rrule was already set to "FREQ=DAILY;INTERVAL=1" by the
						// selection handler, so it is accepted as is.
						isTriggerComplete = true;

					}
				}

			} else if (trigger.isSwitchTrigger()) {

				// A switch trigger has nothing more to check.
				isTriggerComplete = true;
				
			} else if (trigger.getHomeegramTriggerCelestial() != null){
				
				// A celestial trigger is accepted without checking its type or offset.
				isTriggerComplete = true;
			}
			
			if(!isTriggerComplete){
				Toast.makeText(
						getApplicationContext(),getString(
						R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_NOT_COMPLETE),
						Toast.LENGTH_LONG).show();
				
			} else{
				
				
				
				// Iterates over a snapshot while the real list is changed.
				ArrayList<HomeegramTriggerVirtualObject> copySettingsNewTriggers = new ArrayList<HomeegramTriggerVirtualObject>();
				copySettingsNewTriggers.addAll(settings.newTriggers);
				boolean replaceTrigger = false;
				for(HomeegramTriggerVirtualObject oldHomeegramTrigger:copySettingsNewTriggers){
					
					// Compares with the ID copy, so an edit replaces its original entry even after
					// a close handler reset virtualHomeegramTriggerID. For a new trigger the copy
					// is 0, and any entry whose virtual ID is 0 is replaced.
					if(oldHomeegramTrigger.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerIDCopy){
						settings.newTriggers.set(settings.newTriggers.indexOf(oldHomeegramTrigger), trigger);
						
						if (trigger.getHomeegramTriggerAttribute() != null) {
							if(trigger.getHomeegramTriggerAttribute().getTriggerAttributeID()==0){
								// When the new attribute part has triggerAttributeID 0, the
								// entry's homeegramTriggerID is cleared too. The time part does
								// the same with triggerTimeID, while celestial and switch parts
								// are not checked.
								settings.newTriggers.get(settings.newTriggers.indexOf(trigger)).setHomeegramTriggerID(0);
							}
						}
						else if (trigger.getHomeegramTriggerTime() != null) {
							if(trigger.getHomeegramTriggerTime().getTriggerTimeID()==0){
								settings.newTriggers.get(settings.newTriggers.indexOf(trigger)).setHomeegramTriggerID(0);
							}
						}
						replaceTrigger = true;
					}
				}
				if(!replaceTrigger){
					// Reached when no entry carried the ID copy, so the trigger is appended at the
					// end.
					settings.newTriggers.add(trigger);
				}
				
				
				finish();
				overridePendingTransition(
						R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			
			break;
		}

		return true;
	}

	// Handles both the delete row and its text. Every entry carrying the original virtual ID is
	// removed, and then the screen closes.
	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		
		case R.id.deleteHomeegrammTriggerText:
		case R.id.deleteHomeegrammTrigger:
			
			ArrayList<HomeegramTriggerVirtualObject> copySettingsNewTriggers = new ArrayList<HomeegramTriggerVirtualObject>();
			copySettingsNewTriggers.addAll(settings.newTriggers);
			// Iterating over a snapshot lets remove run inside the loop without a
			// ConcurrentModificationException from the list's iterator.
			for (HomeegramTriggerVirtualObject oldHomeegramTriggerVirtualObject : copySettingsNewTriggers) {
				
				if (oldHomeegramTriggerVirtualObject.getVirtualHomeegramTriggerID() == virtualHomeegramTriggerIDCopy) {
					settings.newTriggers.remove(oldHomeegramTriggerVirtualObject);
				}
				
			}
			
			finish();
			overridePendingTransition(
					R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Other keys keep their default handling. Back, like the home arrow, closes without
		// saving.
		if(keyCode != KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}

		finish();
		overridePendingTransition(
				R.anim.next_activity_screen_slides_from_left,
				R.anim.old_activity_screen_slides_to_right);

		return true;
	}

	public void onTriggerKindButtonClick(View v) {

		((LinearLayout) v.findViewById(R.id.list_trigger_kind_layout_bg))
				.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

		RelativeLayout triggerLayout = null; 

		RelativeLayout triggerKindLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_layout);
		
		// A new white layer is inflated on each call and kept in triggerKindWithLayer, so
		// onTriggerKindWithLayerClick can remove exactly this view.
		triggerKindWithLayer =  inflater.inflate(R.layout.white_layout_homeegramm, null);

		Animation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(animationDuration);
		triggerKindWithLayer.startAnimation(animation);
		triggerKindWithLayer.setOnClickListener(this.triggerKindWithLayerListener);

		
		
		
		// The kind tag picks the next level: 2 builds the node strip, while 1, 3 and 6 build the
		// selection strip for that kind. Any other tag opens nothing, but the layer is still
		// added.
		switch ((Integer) v.getTag()) {
		
		case 2:
			triggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);

			addViewsHorizentalTriggerKindNodesView();
			
			// A new trigger is made only for a new entry, so the edit replay keeps its copy. Each
			// kind sets only its own part, which is how save and onCreate tell the kinds apart.
			if (virtualHomeegramTriggerID == 0) {
				trigger = new HomeegramTriggerVirtualObject();
				trigger.setHomeegramTriggerAttribute(new HomeegramTriggerAttribute());
			}
			
			break;
		
		case 6:
			triggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
			
			addViewsHorizentalTriggerKindSelectionView(6);
			
			if (virtualHomeegramTriggerID == 0) {
				trigger = new HomeegramTriggerVirtualObject();
				trigger.setHomeegramTriggerCelestial(new HomeegramTriggerCelestial());
			}
			
			break;

		case 3:
			triggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
			
			addViewsHorizentalTriggerKindSelectionView(3);
			
			if (virtualHomeegramTriggerID == 0) {
				trigger = new HomeegramTriggerVirtualObject();
				trigger.setSwitchTrigger(true);
			}
			
			break;
			
		case 1:
			triggerLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
			
			addViewsHorizentalTriggerKindSelectionView(1);
			
			if (virtualHomeegramTriggerID == 0) {
				trigger = new HomeegramTriggerVirtualObject();
				trigger.setHomeegramTriggerTime(new HomeegramTriggerTime());
			}
			
			break;

		default:
			break;
		}
		
		// Stays null for an unknown tag, so no lower level is shown.
		if(triggerLayout!=null){

		    animation = new AlphaAnimation(0.0F, 1.0F);
		    animation.setDuration(animationDuration);
		    triggerLayout.startAnimation(animation);
			triggerLayout.setVisibility(View.VISIBLE);
			
		}
		
		triggerKindWithLayer.setClickable(true);
		
		triggerKindLayout.addView(triggerKindWithLayer);
		
		// Remembered so that closing the layer can reset this row's background.
		triggerKindClickedView = v;
			
	}

	
	
	@SuppressWarnings("deprecation")
	public void onTriggerKindWithLayerClick(View v) {

		RelativeLayout triggerKindLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_layout);
	
		Animation animation = new AlphaAnimation(0.370F, 1.0F);
		animation.setDuration(animationDuration);
		triggerKindLayout.startAnimation(animation);

		
		triggerKindLayout.removeView(triggerKindWithLayer);
		
		// After this, every handler that tests virtualHomeegramTriggerID behaves as for a new
		// entry: defaults, no preselection, no centring. Save and delete still use the ID copy.
		virtualHomeegramTriggerID = 0;
		
		animationDuration= 150;
		
		// Discards the trigger. Another kind must be chosen, which makes a new trigger with the
		// matching part.
		trigger = new HomeegramTriggerVirtualObject();

		


	    

		
		//***** TRIGGER_KIND_SETUP */
		RelativeLayout triggerSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
		
		if(triggerSelectionKindLayout.getVisibility()==View.VISIBLE){
			
			triggerSelectionKindLayout.setVisibility(View.GONE);
			
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
		    HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0).startAnimation(animation);
		    
		    // The sole child must go because a HorizontalScrollView hosts only one direct child;
		    // the next build adds a fresh strip.
		    HomeegramTriggerSelectionhorizontalScrollView.removeViewAt(0);
		    
		}
		
		//***** TRIGGER_KIND_TIME_SETUP */	
		RelativeLayout triggerSelectionKindSetTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
		if(triggerSelectionKindSetTimeLayout.getVisibility()==View.VISIBLE){
			
			
			HomeegramTriggerSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(animation);
			HomeegramTriggerSelectionSetTimehorizontalScrollView.removeViewAt(0);
			
			// The weekday row views die with their strip, so the array is cleared with it.
			triggerKindSelectionSetTimeViewsArray.clear();
			
			triggerSelectionKindSetTimeLayout.setVisibility(View.GONE);
			
			everyDayLayout = false;
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
			triggerSelectionKindSetTimeLayout.startAnimation(animation);
			
		}
		
		//***** SELECTION_KIND_NODES_SETUP */
		RelativeLayout triggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
		if(triggerKindNodesLayout.getVisibility()==View.VISIBLE){
			
			HomeegramTriggerKindNodeshorizontalScrollView.getChildAt(0).startAnimation(animation);
			
		    HomeegramTriggerKindNodeshorizontalScrollView.removeViewAt(0);
			triggerKindNodesLayout.setVisibility(View.GONE);
			
			animation = new AlphaAnimation(1.0F, 0.0F);
		   	animation.setDuration(animationDuration);
		    triggerKindNodesLayout.startAnimation(animation);
			
			// Cleared so that the next node click does not try to reset the background of a row
			// that is gone.
			triggerKindNodesClickedView = null;
			
		}
		
		//***** SELECTION_KIND_SET_EVERY_DAY_TIME_LAYOUT_SETUP */
		RelativeLayout triggerKindSelectionSetEveryDayTimeLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
		if(triggerKindSelectionSetEveryDayTimeLayout.getVisibility()==View.VISIBLE){
			
			triggerKindSelectionSetEveryDayTimeLayout.setVisibility(View.GONE);
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
			triggerKindSelectionSetEveryDayTimeLayout.startAnimation(animation);

			everyDayLayout = true;

		}
		
		//***** SELECTION_KIND_SET_CELESTIAL_LAYOUT_SETUP */
		RelativeLayout triggerKindSelectionSetCelestialLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
		if(triggerKindSelectionSetCelestialLayout.getVisibility()==View.VISIBLE){
			
			triggerKindSelectionSetCelestialLayout.setVisibility(View.GONE);
			
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
			triggerKindSelectionSetCelestialLayout.startAnimation(animation);
			

		}
		
		//***** LAYOUT SETUP */
		if(triggerKindSelectionWithLayer != null){
			
			animation = new AlphaAnimation(0.370F, 1.0F);
			animation.setDuration(animationDuration);
			triggerKindSelectionWithLayer.startAnimation(animation);
			
			triggerSelectionKindLayout.removeView(triggerKindSelectionWithLayer);
			
			// Nulled so that later handlers see there is no selection layer left to remove.
			triggerKindSelectionWithLayer = null;
			
		}
		
		if(triggerKindNodesWithLayer != null){
			
			animation = new AlphaAnimation(0.370F, 1.0F);
			animation.setDuration(animationDuration);
			triggerKindNodesWithLayer.startAnimation(animation);
			
			triggerKindNodesLayout.removeView(triggerKindNodesWithLayer);
			
			// Nulled for the same reason for the node strip's layer.
			triggerKindNodesWithLayer = null;
			
		}
		
		
		
		//***** SELECTION_KIND_SET_SEEKBAR_LAYOUT_SETUP */
		RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
		if(triggerKindSelectionSetSeekbarLayout.getVisibility()==View.VISIBLE){
			
			triggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			
			
			animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setDuration(animationDuration);
			triggerKindSelectionSetSeekbarLayout.startAnimation(animation);

		}
		
		((LinearLayout) triggerKindClickedView.findViewById(R.id.list_trigger_kind_layout_bg))
		.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
		
		
	      final ScrollView scrollView = (ScrollView) findViewById(R.id.new_trigger_scroll_view);
	      // Posted so the scroll runs after the hidden levels are laid out. It returns the view to
	      // the top, where the kind strip is.
	      scrollView.post(new Runnable() {
	          @Override
	          public void run() {
	        	  scrollView.scrollTo(0, scrollView.getTop());
	          }
	      });
		
	}

	/*
	 * This method sets all views where the user can select a trigger type
	 */
	private void addViewsHorizentalTriggerKindView(ArrayList<HomeegramKindViewObject> homeegramKindViewObjects) {

		// One horizontal row that becomes the single child of the kind scroll view.
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		for (HomeegramKindViewObject homeegramKindViewObject : homeegramKindViewObjects) {
			View triggerKindView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_row, null);
			// The kind number as an Integer tag, read by onTriggerKindButtonClick and by the edit
			// replay to find the row.
			triggerKindView.setTag(homeegramKindViewObject.getHomeegramKindViewObjectType());
			triggerKindView.setOnClickListener(triggerKindListener);

			// setz das richtige Icon
			setTriggerViewIcon(triggerKindView, homeegramKindViewObject);

			// etz die Description
			TextView triggerKindViewSwitchText = (TextView) triggerKindView.findViewById(R.id.list_trigger_row_description_text);
			triggerKindViewSwitchText.setText(homeegramKindViewObject.getDescription());

			layout.addView(triggerKindView);
		}
		// Added once in onCreate. The kind strip is never rebuilt while the screen lives.
		HomeegramTriggerKindhorizontalScrollView.addView(layout);
	}

	/*
	 * The icon for the selected kind in the horizentalScrollView
	 */
	private void setTriggerViewIcon(View triggerKindView, HomeegramKindViewObject homeegramTriggerVirtualObject) {

		RelativeLayout triggerViewIcon = (RelativeLayout) triggerKindView.findViewById(R.id.list_trigger_row_icon);
		// Only kinds 1, 2, 3 and 6 get an icon; any other type keeps the row layout's own
		// background.
		switch (homeegramTriggerVirtualObject.getHomeegramKindViewObjectType()) {
		case 1:
			triggerViewIcon.setBackgroundResource(R.drawable.icon_koalagram_time);
			break;
		case 2:
			triggerViewIcon.setBackgroundResource(R.drawable.dimmer0);
			break;
		case 3:
			triggerViewIcon.setBackgroundResource(R.drawable.icon_koalagram_play);
			break;
		case 6:
			triggerViewIcon.setBackgroundResource(R.drawable.sunrise);
			break;
		default:
			break;
		}
	}

	/*
	 * returns all Homeegramm Trigger Types
	 */
	private ArrayList<HomeegramKindViewObject> setHomeegramTriggers() {

		// Also assigns the field, so the field and the returned list are the same object.
		homeegramKindViewObject = new ArrayList<HomeegramKindViewObject>();

		// first the time trigger
		HomeegramKindViewObject timeTrigger = new HomeegramKindViewObject();
		timeTrigger.setHomeegramKindViewObjectType(1);
		timeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME));
		homeegramKindViewObject.add(timeTrigger);

		// then the state trigger
		HomeegramKindViewObject attributeTrigger = new HomeegramKindViewObject();
		attributeTrigger.setHomeegramKindViewObjectType(2);
		attributeTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_EVENT));
		homeegramKindViewObject.add(attributeTrigger);

		// set false
		boolean isSwitchTriggerAlreadyExist = false;
		// first check if there is already a switch state trigger
		for (HomeegramTriggerVirtualObject clickedTrigger : settings.newTriggers) {
			if (clickedTrigger.isSwitchTrigger()) {
				isSwitchTriggerAlreadyExist = true;
			}
		}

		// insert the celestial trigger
		HomeegramKindViewObject celestialTrigger = new HomeegramKindViewObject();
		celestialTrigger.setHomeegramKindViewObjectType(6);
		celestialTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL));
		homeegramKindViewObject.add(celestialTrigger);

		// if the user clicked on a switch trigger insert the play trigger
		if (isSwitchTriggerCklicked) {
			HomeegramKindViewObject playTrigger = new HomeegramKindViewObject();
			playTrigger.setHomeegramKindViewObjectType(3);
			playTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY));
			homeegramKindViewObject.add(playTrigger);
		}
		// OR show the play trigger if there is no switch trigger
		else {
			if (!isSwitchTriggerAlreadyExist) {
				HomeegramKindViewObject playTrigger = new HomeegramKindViewObject();
				playTrigger.setHomeegramKindViewObjectType(3);
				playTrigger.setDescription(getString(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY));
				homeegramKindViewObject.add(playTrigger);
			}
		}

		return homeegramKindViewObject;
	}

	/*
	 * The click listener for a selected node in the horizentalScrollView
	 */
	public void onTriggerKindNodesButtonClick(View v) {

		// Get the Tag
		RelativeLayout triggerKindIcon = (RelativeLayout) v.findViewById(R.id.list_trigger_row_icon);
		// Stays 0 when the icon has no Integer tag. Then no node in the list is found unless one
		// has ID 0, and clickedNode stays a blank Node.
		int nodeId = 0;

		// A blank node, so a failed lookup cannot keep the node of an earlier click.
		clickedNode = new Node();

		try {
			nodeId = (Integer) triggerKindIcon.getTag();
		} catch (Exception e) {

		}

		// find the node with the ID from the icon tag
		for (Node node : nodeArray) {
			if (nodeId == node.getNodeID()) {
				clickedNode = node;
				break;
			}
		}

		// der gescheite Zweig mit Passcode sicherung
		boolean isModifyTheTriggerAllow = true;

		// Nodes of profile 5000 need a master code. They are allowed when "master_code" is stored
		// in the preferences file "MyPrefsFile" or the session's master code is non-empty;
		// otherwise only a toast is shown and no level opens.
		if (clickedNode.getProfile() == 5000 && clickedNode != null) {
			// Hole dir den aktuell Passcode
			SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			if (!sharedPreferences.contains("master_code")) {
				String SETTINGS_passcode = WelveraSettings.getSettingsRef().masterCodeForOneSession;
				if (TextUtils.isEmpty(SETTINGS_passcode)) {
					isModifyTheTriggerAllow = false;
				}
			}
		}

		if (isModifyTheTriggerAllow) {

			// das Highlight bitte

			hintergrundTriggerKindNodes = (RelativeLayout) v.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
			// The tapped row is highlighted first and the previously chosen row reset afterwards.
			hintergrundTriggerKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

			// wenn schon einer ausgwählt wurde
			if (triggerKindNodesClickedView != null) {
				hintergrundTriggerKindNodes = (RelativeLayout) triggerKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
				hintergrundTriggerKindNodes.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
			}

			// scrollView Positioning
			if (virtualHomeegramTriggerID != 0) {
				clickedViewTriggerKindNodes = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);

				HomeegramTriggerKindNodeshorizontalScrollView.post(new Runnable() {
					@Override
					public void run() {
						int x = clickedViewTriggerKindNodes.getLeft() - clickedViewTriggerKindNodes.getWidth() / 2;
						HomeegramTriggerKindNodeshorizontalScrollView.scrollTo(x, 0);
					}
				});

			}

			// hole dir das Layout in dem die View sein sollen
			RelativeLayout triggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);

			// The layer over the node strip; onTriggerKindNodesWithLayerClick removes it.
			triggerKindNodesWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);

			// Fade In Animation
			Animation animation = new AlphaAnimation(0, 1);
			animation.setDuration(animationDuration);
			triggerKindNodesWithLayer.startAnimation(animation);

			// Lege einen Onclick Listener an
			triggerKindNodesWithLayer.setOnClickListener(triggerKindNodesWithLayerListener);

			// ========= Triggerauswahl View =========

			// Hole dir das Practicallayout
			RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);

			// Fade In Animation
			Animation animation2 = new AlphaAnimation(0, 1);
			animation2.setDuration(animationDuration);
			triggerKindSelectionLayout.startAnimation(animation2);
			// The selection strip must be visible before its rows are built for kind 2 from the
			// node just set in clickedNode.
			triggerKindSelectionLayout.setVisibility(View.VISIBLE);

			triggerKindNodesWithLayer.setClickable(true);
			triggerKindNodesLayout.addView(triggerKindNodesWithLayer);

			addViewsHorizentalTriggerKindSelectionView(2);

			// Remembered for the highlight reset on the next node click and for the layer's close
			// handler.
			triggerKindNodesClickedView = v;

			// Ende der Sicherung zweig
		} else {

			Toast.makeText(getApplicationContext(), getString(R.string.ROOT_NOTIFICATION_AP_PASSCODE_REQUIRED), Toast.LENGTH_SHORT).show();

		}

	}

	/*
	 * This Click Listener click erases the View for the user selection (done by a click on background)
	 */
	public void onTriggerKindNodesWithLayerClick(View v) {

		// Hole dir das Practicallayout
		RelativeLayout triggerKindNodesLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);

		// Setzte die ID´s auf IDNULL
		virtualHomeegramTriggerID = 0;

		// ==================== Alles wird wieder ausgeblendet ====================

		animationDuration = 150;
		// The same hard-coded 150 ms as the other close handlers, so later openings animate again
		// after an edit replay.
		Animation animation2 = new AlphaAnimation(0.37f, 1);
		animation2.setDuration(animationDuration);
		triggerKindNodesLayout.startAnimation(animation2);
		triggerKindNodesLayout.removeView(triggerKindNodesWithLayer);
		// das Triggerwithlayout wieder auf NULL setzten
		triggerKindNodesWithLayer = null;

		// und die View mit Animation ebenfalls ausblenden
		RelativeLayout triggerSelectionKindLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
		if (triggerSelectionKindLayout.getVisibility() == View.VISIBLE) {
			triggerSelectionKindLayout.setVisibility(View.GONE);
			Animation animation3 = new AlphaAnimation(1, 0);
			animation3.setDuration(animationDuration);

			HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0).startAnimation(animation3);
			// Removes the selection strip's sole child, so the next node click can add a new one.
			HomeegramTriggerSelectionhorizontalScrollView.removeViewAt(0);
		}

		RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
		if (triggerKindSelectionSetSeekbarLayout.getVisibility() == View.VISIBLE) {
			triggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);
			Animation animation3 = new AlphaAnimation(1, 0);
			animation3.setDuration(animationDuration);
			triggerKindSelectionSetSeekbarLayout.startAnimation(animation3);
		}

		if (triggerKindSelectionWithLayer != null) {
			Animation animation3 = new AlphaAnimation(0.37f, 1);
			animation3.setDuration(animationDuration);
			triggerKindSelectionWithLayer.startAnimation(animation3);
			triggerSelectionKindLayout.removeView(triggerKindSelectionWithLayer);
			triggerKindSelectionWithLayer = null;
		}

		// setzt die alte Node das Bild wieder auf "Nicht Angeklickt"

		RelativeLayout listTriggerRowLayoutBg = (RelativeLayout) triggerKindNodesClickedView.findViewById(R.id.list_trigger_kind_nodes_layout_bg);
		// triggerKindNodesClickedView was set by the node click that added this layer; its
		// background goes back to not pressed.
		listTriggerRowLayoutBg.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

		// unselect your Node
		triggerKindNodesClickedView = null;

	}

	/*
	 * All system nodes are set on a horizentalScrollview
	 */
	private void addViewsHorizentalTriggerKindNodesView() {

		// One horizontal row, the single child of the node scroll view.
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		for (Node node : nodeArray) {

			View triggerKindNodesView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_nodes_row, null);
			triggerKindNodesView.setOnClickListener(triggerKindNodesListener);

			// set the NodeID

			RelativeLayout icon = (RelativeLayout) triggerKindNodesView.findViewById(R.id.list_trigger_row_icon);
			// The node ID is stored on the icon child. Both the node click and the edit replay
			// look it up through findViewById(list_trigger_row_icon).
			icon.setTag(node.getNodeID());

			TextView nodeName = (TextView) triggerKindNodesView.findViewById(R.id.list_trigger_row_description_text);
			// The name goes through Functions.decodeUTF before display, the same as in the
			// selection header and the seekbar panel.
			nodeName.setText(Functions.decodeUTF(node.getName()));

			// setz das richtige Icon
			HelperFunctions.setNodeIconInTriggerConditionAndActionGridView(node, null, null, null, icon,nodeName,null, getApplicationContext());
			
			
			layout.addView(triggerKindNodesView);

		}
		HomeegramTriggerKindNodeshorizontalScrollView.addView(layout);
	}

	/*
	 * The rows of the chosen trigger kind on the selection horizentalScrollView: 1 time, 2 the
	 * attributes of clickedNode by its profile, 3 started by hand, 6 sunrise or sunset
	 */
	private void addViewsHorizentalTriggerKindSelectionView(int triggerType) {

		//INFO: Each row carries a tag of five strings, read by onTriggerSelectionKindButtonClick and
		//by the replay in onCreate: trigger type, position, attribute ID, operator, value.
		//Trigger operators are 1 ">", 2 "<" and 3 "=" (see showSeekbarLayout). Rows without an
		//attribute carry "0", "0" and "0.0".

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Hidden while the rows are offered, as in onTriggerKindSelectionWithLayerClick.
		bottemView = (ImageView) findViewById(R.id.bottemView);
		// The bottom view is hidden while rows are offered; the panels that follow show it again.
		if (bottemView.getVisibility() == View.VISIBLE) {
			bottemView.setVisibility(View.GONE);
		}

		// One row each: attribute type (0: none), position, operator, value (-1: the attribute's
		// target value, where the seekbar starts), header (0: the node name), text (0: none) and,
		// for the alarm groups only, the group number (attribute instance + 1). The positions are
		// the ones onTriggerSelectionKindButtonClick and the replay in onCreate test per profile.
		int set = R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SET_PARTICULAR_VALUE;
		int above = R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_ABOVE_PARTICULAR_VALUE;
		int below = R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_BELOW_PARTICULAR_VALUE;
		int temperature = R.string.ATTRIBUTE_NAME_TEMPERATURE;
		int targetTemperature = R.string.ATTRIBUTE_NAME_TARGET_TEMPERATURE;
		int humidity = R.string.ATTRIBUTE_NAME_RELATIVE_HUMIDITY;
		int co2 = R.string.ATTRIBUTE_NAME_CO2_LEVEL;
		int hvac = R.string.ATTRIBUTE_NAME_HVAC_MODE;
		int window = R.string.ATTRIBUTE_NAME_WINDOW_POSITION;
		int weather = R.string.ATTRIBUTE_NAME_WEATHER;
		// Stays empty for an unknown kind or profile, so the strip is added without rows.
		int[][] rows = new int[0][];

		switch (triggerType) {
		case 1:
			// 1 weekly on the chosen weekdays, 2 every day
			rows = new int[][] {
					{ 0, 1, 0, 0, R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME, R.string.KOALAGRAMS_KOALAGRAM_ADD_TIME_CONDITION_ON_SPECIFIC_WEEKDAYS },
					{ 0, 2, 0, 0, R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_TIME, R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_EVERY_DAY } };
			break;
		case 3:
			// Only position 1: position 2 of this kind writes a time trigger, which a switch trigger lacks.
			rows = new int[][] { { 0, 1, 0, 0, R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_PLAY, 0 } };
			break;
		case 6:
			// 1 sunrise, 2 sunset
			rows = new int[][] {
					{ 0, 1, 0, 0, R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNRISE },
					{ 0, 2, 0, 0, R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_TYPE_OF_TRIGGER_CELESTIAL, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_TYPE_SUNSET } };
			break;
		case 2:
			// The rows depend on the node chosen last, so clickedNode must be set before this is
			// called with kind 2.
			switch (clickedNode.getProfile()) {
			case 10:
			case 16:
			//on/off plug
				rows = new int[][] {
						{ 1, 1, 3, 1, 0, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON },
						{ 1, 2, 3, 0, 0, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF } };
				break;
			case 14:
			case 15:
			//dimmable metering plug
				rows = new int[][] {
						{ 1, 1, 3, 1, 0, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON },
						{ 1, 2, 3, 0, 0, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF },
						{ 2, 3, 3, -1, 0, set }, { 2, 4, 1, -1, 0, above }, { 2, 5, 2, -1, 0, below } };
				break;
			case 2002:
			//shutter: the slat rows 9 and 10 come before 6, so that the replay, which takes the
			//last "=" row of the slat attribute for a value other than 0 or 100, ends on row 6
				rows = new int[][] {
						{ 15, 1, 3, 0, R.string.ATTRIBUTE_NAME_POSITION, R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN },
						{ 15, 2, 3, 100, R.string.ATTRIBUTE_NAME_POSITION, R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED },
						{ 15, 3, 3, -1, R.string.ATTRIBUTE_NAME_POSITION, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE },
						{ 15, 4, 1, -1, R.string.ATTRIBUTE_NAME_POSITION, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE },
						{ 15, 5, 2, -1, R.string.ATTRIBUTE_NAME_POSITION, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE },
						{ 113, 9, 3, 0, R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION, R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN },
						{ 113, 10, 3, 100, R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION, R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED },
						{ 113, 6, 3, -1, R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_TO_PARTICULAR_VALUE },
						{ 113, 7, 1, -1, R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_ABOVE_PARTICULAR_VALUE },
						{ 113, 8, 2, -1, R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DRIVE_BELOW_PARTICULAR_VALUE } };
				break;
			case 3006:
			//radiator thermostat
				rows = new int[][] {
						{ 5, 1, 3, -1, temperature, set }, { 5, 2, 1, -1, temperature, above }, { 5, 3, 2, -1, temperature, below },
						{ 6, 4, 3, -1, targetTemperature, set }, { 6, 5, 1, -1, targetTemperature, above }, { 6, 6, 2, -1, targetTemperature, below },
						{ 127, 7, 3, 31, hvac, R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT },
						{ 127, 8, 3, 33, hvac, R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE },
						{ 127, 9, 3, 34, hvac, R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION },
						{ 10, 10, 3, 1, window, R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN },
						{ 10, 11, 3, 0, window, R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED } };
				break;
			case 3014:
			//Netatmo main module
				rows = new int[][] {
						{ 5, 1, 3, -1, temperature, set }, { 5, 2, 1, -1, temperature, above }, { 5, 3, 2, -1, temperature, below },
						{ 7, 4, 3, -1, humidity, set }, { 7, 5, 1, -1, humidity, above }, { 7, 6, 2, -1, humidity, below },
						{ 20, 7, 3, -1, co2, set }, { 20, 8, 1, -1, co2, above }, { 20, 9, 2, -1, co2, below },
						{ 93, 10, 3, -1, R.string.ATTRIBUTE_NAME_SONOMETER, set }, { 93, 11, 1, -1, R.string.ATTRIBUTE_NAME_SONOMETER, above }, { 93, 12, 2, -1, R.string.ATTRIBUTE_NAME_SONOMETER, below },
						{ 94, 13, 3, -1, R.string.ATTRIBUTE_NAME_AIR_PRESSURE, set }, { 94, 14, 1, -1, R.string.ATTRIBUTE_NAME_AIR_PRESSURE, above }, { 94, 15, 2, -1, R.string.ATTRIBUTE_NAME_AIR_PRESSURE, below } };
				break;
			case 3015:
			//Netatmo outdoor module
				rows = new int[][] {
						{ 5, 1, 3, -1, temperature, set }, { 5, 2, 1, -1, temperature, above }, { 5, 3, 2, -1, temperature, below },
						{ 7, 4, 3, -1, humidity, set }, { 7, 5, 1, -1, humidity, above }, { 7, 6, 2, -1, humidity, below } };
				break;
			case 3016:
			//Netatmo indoor module
				rows = new int[][] {
						{ 5, 1, 3, -1, temperature, set }, { 5, 2, 1, -1, temperature, above }, { 5, 3, 2, -1, temperature, below },
						{ 7, 4, 3, -1, humidity, set }, { 7, 5, 1, -1, humidity, above }, { 7, 6, 2, -1, humidity, below },
						{ 20, 7, 3, -1, co2, set }, { 20, 8, 1, -1, co2, above }, { 20, 9, 2, -1, co2, below } };
				break;
			case 3017:
			//Netatmo rain module
				rows = new int[][] {
						{ 101, 1, 3, 0, 0, R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN },
						{ 101, 2, 3, 1, 0, R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN } };
				break;
			case 3023:
			//Netatmo wind module
				rows = new int[][] {
						{ 146, 1, 3, -1, R.string.ATTRIBUTE_NAME_WIND_SPEED, set },
						{ 146, 2, 1, -1, R.string.ATTRIBUTE_NAME_WIND_SPEED, above },
						{ 146, 3, 2, -1, R.string.ATTRIBUTE_NAME_WIND_SPEED, below } };
				break;
			case 3024:
			//electrical heating, same positions as the radiator thermostat
				rows = new int[][] {
						{ 127, 7, 3, 31, hvac, R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT },
						{ 127, 8, 3, 33, hvac, R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE },
						{ 127, 9, 3, 34, hvac, R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION },
						{ 10, 10, 3, 1, window, R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN },
						{ 10, 11, 3, 0, window, R.string.ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED } };
				break;
			case 3026:
			case 3027:
			//camera and camera with floodlight, which alone has the floodlight attribute
				rows = new int[][] {
						{ 179, 1, 3, 1, R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF, R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON },
						{ 179, 2, 3, 0, R.string.ATTRIBUTE_NAME_SURVEILLANCEONOFF, R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF },
						{ 250, 3, 3, 0, R.string.ATTRIBUTE_NAME_FLOODLIGHT, R.string.ATTRIBUTE_FLOODLIGHT_OFF },
						{ 250, 4, 3, 1, R.string.ATTRIBUTE_NAME_FLOODLIGHT, R.string.ATTRIBUTE_FLOODLIGHT_ON },
						{ 250, 5, 3, 2, R.string.ATTRIBUTE_NAME_FLOODLIGHT, R.string.ATTRIBUTE_FLOODLIGHT_AUTO } };
				break;
			case 3029:
			//Tado thermostat
				rows = new int[][] {
						{ 5, 1, 3, -1, temperature, set }, { 5, 2, 1, -1, temperature, above }, { 5, 3, 2, -1, temperature, below },
						{ 6, 4, 3, -1, targetTemperature, set }, { 6, 5, 1, -1, targetTemperature, above }, { 6, 6, 2, -1, targetTemperature, below },
						{ 128, 7, 3, 0, R.string.ATTRIBUTE_NAME_AWAY, R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME },
						{ 128, 8, 3, 1, R.string.ATTRIBUTE_NAME_AWAY, R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY },
						{ 7, 9, 3, -1, humidity, set }, { 7, 10, 1, -1, humidity, above }, { 7, 11, 2, -1, humidity, below } };
				break;
			case 3030:
			//Tado hot water
				rows = new int[][] {
						{ 127, 7, 3, 0, hvac, R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF },
						{ 127, 8, 3, 1, hvac, R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON } };
				break;
			case 3031:
			//Tado home
				rows = new int[][] {
						{ 97, 1, 3, -1, temperature, set }, { 97, 2, 1, -1, temperature, above }, { 97, 3, 2, -1, temperature, below },
						{ 224, 5, 1, -1, R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY, above },
						{ 224, 6, 2, -1, R.string.ATTRIBUTE_NAME_SOLAR_INTENSITY, below },
						{ 223, 7, 3, 0, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND },
						{ 223, 8, 3, 1, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM },
						{ 223, 9, 3, 2, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN },
						{ 223, 10, 3, 3, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN },
						{ 223, 11, 3, 5, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW },
						{ 223, 12, 3, 9, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL },
						{ 223, 13, 3, 11, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY },
						{ 223, 14, 3, 12, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR },
						{ 223, 15, 3, 13, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING },
						{ 223, 16, 3, 14, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY },
						{ 223, 17, 3, 16, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY },
						{ 223, 18, 3, 17, weather, R.string.ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY } };
				break;
			case 4012:
			//smoke detector
				rows = new int[][] { { 109, 1, 3, 1, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_DEVICE, R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_FIRE } };
				break;
			case 5000:
			//alarm system: the system state at positions value + 1, and groups 1 to 8 (type 35,
			//instance 0 to 7) armed at 18 + 2 x group and disarmed at 19 + 2 x group
				rows = new int[20][];
				rows[0] = new int[] { 34, 1, 3, 0, 0, R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED };
				rows[1] = new int[] { 34, 2, 3, 1, 0, R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED };
				rows[2] = new int[] { 34, 4, 3, 3, 0, R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1 };
				rows[3] = new int[] { 34, 5, 3, 4, 0, R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2 };
				for (int group = 1; group <= 8; group++) {
					rows[2 + 2 * group] = new int[] { 35, 18 + 2 * group, 3, 1, R.string.DEVICES_ALARM_PANEL_GROUP, R.string.DEVICES_ALARM_PANEL_ARMED, group };
					rows[3 + 2 * group] = new int[] { 35, 19 + 2 * group, 3, 0, R.string.DEVICES_ALARM_PANEL_GROUP, R.string.DEVICES_ALARM_PANEL_DISARMED, group };
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		// Rows are added in table order. This order decides which row the edit replay takes last
		// for types 15 and 113.
		for (int[] row : rows) {
			// As in the condition screen, the last attribute of the type counts, and a node
			// without it gets no row for it.
			Attribute attribute = null;
			if (row[0] != 0) {
				for (Attribute foundAttribute : clickedNode.getAttributes()) {
					// For rows with a seventh entry, the instance must equal the group minus one;
					// for example, group 1 needs instance 0. If several attributes match, the last
					// one counts.
					if (foundAttribute.getAttributeType() == row[0] && (row.length < 7 || foundAttribute.getInstance() == row[6] - 1)) {
						attribute = foundAttribute;
					}
				}
				if (attribute == null) {
					continue;
				}
			}

			View triggerKindSelectionView = inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_row, null);
			// For example, a temperature "=" row on a node whose attribute has target 21.5 gets
			// {"2", "1", its attribute ID, "3", "21.5"}. Only rows with an attribute type use -1
			// as value, so attribute is non-null wherever the target value is read.
			String[] rememberData = {
					Integer.valueOf(triggerType).toString(),
					Integer.valueOf(row[1]).toString(),
					Integer.valueOf(attribute == null ? 0 : attribute.getAttributeID()).toString(),
					Integer.valueOf(row[2]).toString(),
					Float.valueOf(row[3] == -1 ? attribute.getTargetValue() : row[3]).toString() };
			triggerKindSelectionView.setTag(rememberData);

			TextView headerText = (TextView) triggerKindSelectionView.findViewById(R.id.list_trigger_row_selection_header_text);
			// A header of 0 shows the node name. Group rows show the header string, a space and
			// the group number. All other rows show the header string resource.
			if (row[4] == 0) {
				headerText.setText(Functions.decodeUTF(clickedNode.getName()));
			} else if (row.length > 6) {
				headerText.setText(getString(row[4]) + " " + row[6]);
			} else {
				headerText.setText(row[4]);
			}
			if (row[5] != 0) {
				TextView text = (TextView) triggerKindSelectionView.findViewById(R.id.list_trigger_row_selection_text);
				text.setText(row[5]);
			}

			// The click handler reads this row's tag, and the replay in onCreate scans these rows
			// by the same tag.
			triggerKindSelectionView.setOnClickListener(triggerSelectionKindListener);
			layout.addView(triggerKindSelectionView);
		}
		// A HorizontalScrollView takes one child only; the close handlers remove it again.
		HomeegramTriggerSelectionhorizontalScrollView.addView(layout);
	}

    /**
	 * Handles the trigger kind selection button click
	 */
    public void onTriggerSelectionKindButtonClick(View v)
    {
    	// The row's background layout, which is what shows pressed or not pressed.
    	LinearLayout newLayout = (LinearLayout) v.findViewById(R.id.trigger_kind_selection_layout);
    	
    	/* get the data from the trigger kind selection button*/
		String[] triggerKindData = (String[]) v.getTag();

		// The same row tapped again flips between pressed and not pressed, while another row moves
		// the highlight. Either way the trigger is updated below, because only the background
		// state toggles.
		if (triggerKindSelectionClickedView != null) {
			/* changes the layout background color of the clicked button*/
			LinearLayout oldLayout = (LinearLayout) triggerKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout);

			/* if the user pressed same button back*/
			if (Integer.valueOf(triggerKindData[0]) == triggerKindSelectionClickedViewSavedTriggerType &&
				Integer.valueOf(triggerKindData[1]) == triggerKindSelectionClickedViewSavedPosition) {
				
				/* if true changes to not pressed if not to pressed*/
				if (triggerKindSelectedClickedViewPressed) {
					oldLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
					triggerKindSelectedClickedViewPressed = false;
				} else {
					oldLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
					triggerKindSelectedClickedViewPressed = true;
				}
			} else {
				/* if the user pressed an other button*/
				oldLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
				newLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
				triggerKindSelectedClickedViewPressed = true;
			}
		} else {
			// The first selection since the screen opened or since a selection layer was closed.
			triggerKindSelectedClickedViewPressed = true;
			newLayout.setBackgroundResource(R.drawable.trigger_kind_selection_background_pressed);
		}
		
	    /* if the trigger wants to be updated the horizental scroll view has to scroll to the trigger view*/
		if (virtualHomeegramTriggerID != 0) {
			clickedViewTriggerKindSelection = (LinearLayout) v.findViewById(R.id.listLinearLayoutRow);
			HomeegramTriggerSelectionhorizontalScrollView.post(new Runnable() {
				@Override
				public void run() {
					int scrollOffset;
					scrollOffset = clickedViewTriggerKindSelection.getLeft() - (clickedViewTriggerKindSelection.getWidth() / 2);
					HomeegramTriggerSelectionhorizontalScrollView.scrollTo(scrollOffset, 0);
				}
			});
		}
		

		/* start switch trigger layout*/
		if (Integer.valueOf(triggerKindData[0]) == 3) {
			// The switch row only sets the flag and covers the strip with a layer; there is no
			// panel to fill.
			if (Integer.valueOf(triggerKindData[1]) == 1) {

				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				
				/* set trigger switch trigger*/
				trigger.setSwitchTrigger(true);
			} else if (Integer.valueOf(triggerKindData[1]) == 2) {
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				RelativeLayout triggerKindSelectionSetEveryDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
				triggerKindSelectionSetEveryDayTimeLayout.setVisibility(View.VISIBLE);

				everyDayLayout = true;
				
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetEveryDayTimeLayout.startAnimation(animation1);

				/* sets the timepicker to the every day button*/
				showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_textview);
				showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetEveryDayTimeListener);

		    	/* set the default time and a daily rule*/
		    	Time time = Functions.getCurrentTime();
		    	// Today's date with 07:30, keeping the current second, built from the default
		    	// fields.
		    	time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
		    	trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
		    	trigger.getHomeegramTriggerTime().setRrule("FREQ=DAILY;INTERVAL=1");
			}
		} /* end switch trigger layout*/

		
		/* Start time trigger*/
		if (Integer.valueOf(triggerKindData[0]) == 1) {
			if (Integer.valueOf(triggerKindData[1]) == 1)/* set time*/
			{
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				/* show timemanager layout*/
				RelativeLayout triggerKindSelectionSetTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
				triggerKindSelectionSetTimeLayout.setVisibility(View.VISIBLE);
				
				/* default everyday layout settings*/
				everyDayLayout = false;
				// The flags are reset and then read again from the rrule, so choices from an
				// earlier opening do not carry over.
				monday = false;
				tuesday = false;
				wednesday = false;
				thursday = false;
				friday = false;
				saturday = false;
				sunnday = false;
				
				
				/* read the weekdays from an existing rule*/
				if (trigger.getHomeegramTriggerTime().getRrule().contains("BYDAY")) {
					// For example, "FREQ=WEEKLY;BYDAY=MO,WE" gives the substring "BYDAY=MO,WE",
					// which sets Monday and Wednesday.
					String sub = trigger.getHomeegramTriggerTime().getRrule().substring(trigger.getHomeegramTriggerTime().getRrule().indexOf("BYDAY"));
					if (sub.contains("MO")) {
						monday = true;
					}
					if (sub.contains("TU")) {
						tuesday = true;
					}
					if (sub.contains("WE")) {
						wednesday = true;
					}
					if (sub.contains("TH")) {
						thursday = true;
					}
					if (sub.contains("FR")) {
						friday = true;
					}
					if (sub.contains("SA")) {
						saturday = true;
					}
					if (sub.contains("SU")) {
						sunnday = true;
					}
				}

				// A new trigger, or one switched from daily, gets 07:30 today and a bare weekly
				// rule. Save appends BYDAY later.
				if (!trigger.getHomeegramTriggerTime().getRrule().contains("WEEKLY")) {
			    	/* no weekly rule yet, set the default time and a weekly rule*/
			    	Time time = Functions.getCurrentTime();
			    	time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
			    	trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
			    	trigger.getHomeegramTriggerTime().setRrule("FREQ=WEEKLY");
				}
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetTimeLayout.startAnimation(animation1);
				// Built after the flags are set because the rows read them for preselection in
				// edit mode.
				addViewsHorizentalTriggerKindSelectionSetTimeView();

				
			} else if (Integer.valueOf(triggerKindData[1]) == 2)/* set every day time*/
			{
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				RelativeLayout triggerKindSelectionSetEveryDayTimeLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
				triggerKindSelectionSetEveryDayTimeLayout.setVisibility(View.VISIBLE);

				everyDayLayout = true;
				
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetEveryDayTimeLayout.startAnimation(animation1);

				/* sets the timepicker to the every day button*/
				showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_textview);
				showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetEveryDayTimeListener);
				
				// A trigger that was already daily keeps its dtstart; any other gets 07:30 today.
				// In both cases the rule is then forced to daily.
				if (!trigger.getHomeegramTriggerTime().getRrule().contains("FREQ=DAILY")) {
		    	/* no daily rule yet, set the default time*/
			    	Time time = Functions.getCurrentTime();
			    	time.set(time.second, defaultMinutes, defaultHour, time.monthDay, time.month, time.year);
			    	trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
				}
				trigger.getHomeegramTriggerTime().setRrule("FREQ=DAILY;INTERVAL=1");
				// Needs showTimeFromTimePicker to point at the every-day text, which the lines
				// above set.
				setEveryDayLayout();
			}
		} /* end start time trigger*/

		
		/* Start attribute trigger*/
		if (Integer.valueOf(triggerKindData[0]) == 2) {

			// Attribute rows are written per profile of clickedNode. Rows with fixed values store
			// the tag as is, while range rows also open the seekbar and cover the strip with a
			// layer.
			switch (clickedNode.getProfile()) {
			case 3006:
				// On profile 3006, positions 7 to 11 (hvac and window) carry fixed values, and 1
				// to 6 (temperatures) use the seekbar.
				if (Integer.valueOf(triggerKindData[1]) > 6) {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							// showSeekbarLayout then overwrites the trigger value with its rounded
							// start value.
							showSeekbarLayout(attribute);

						}
					}
					
					/* inflate white layer*/
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;


			
			case 10:
			case 16:
				if (Integer.valueOf(triggerKindData[1]) == 1 || Integer.valueOf(triggerKindData[1]) == 2)
				{
					
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));

					// Positions 1 and 2 store 1 and 0, the same values their tags already carry.
					if (Integer.valueOf(triggerKindData[1]) == 1) {
						trigger.getHomeegramTriggerAttribute().setValue(1.0F);
					} else {
						trigger.getHomeegramTriggerAttribute().setValue(0.0F);
					}
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);

						}
					}
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;

			case 14:
			case 15:
				if (Integer.valueOf(triggerKindData[1]) == 1 || Integer.valueOf(triggerKindData[1]) == 2)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));

					if (Integer.valueOf(triggerKindData[1]) == 1) {
						trigger.getHomeegramTriggerAttribute().setValue(1.0F);
					} else {
						trigger.getHomeegramTriggerAttribute().setValue(0.0F);
					}
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);

						}
					}
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;
				
			case 2002:
				if (Integer.valueOf(triggerKindData[1]) == 1 || Integer.valueOf(triggerKindData[1]) == 2)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));

					if (Integer.valueOf(triggerKindData[1]) == 1) {
						// Position 1 (open) stores 0 and position 2 (closed) stores 100; positions
						// 3 to 8 use the seekbar.
						trigger.getHomeegramTriggerAttribute().setValue(0.0F);
					} else {
						trigger.getHomeegramTriggerAttribute().setValue(100.0F);
					}
				} else if (Integer.valueOf(triggerKindData[1]) == 9 || Integer.valueOf(triggerKindData[1]) == 10)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));

					if (Float.valueOf(triggerKindData[1]) == 9) {
						trigger.getHomeegramTriggerAttribute().setValue(0.0F);
					} else {
						trigger.getHomeegramTriggerAttribute().setValue(100.0F);
					}
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);

						}
					}
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;
				
			case 3015:
			case 3014:
			case 3023:
			case 3016:
			{
				// These four profiles offer only range rows, so every row opens the seekbar.
				trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
				trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
				trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
				trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

				for (Attribute attribute : clickedNode.getAttributes()) {
					if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
						/* only set the attribute value when virtualHomeegramTriggerID is set*/
						if (virtualHomeegramTriggerID != 0) {
							attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
						}
						showSeekbarLayout(attribute);

					}
				}
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				break;
			}
				
			case 3029:
				// Positions 7 and 8 (at home, away) carry fixed values; temperature and humidity
				// rows use the seekbar.
				if (Integer.valueOf(triggerKindData[1]) == 7 || Integer.valueOf(triggerKindData[1]) == 8)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));

					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);
						}
					}
					

					/* inflate alpha white layer*/
					RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
					triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
					
					/* inflate alpha animation*/
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(animationDuration);
					triggerKindSelectionWithLayer.startAnimation(animation);
					
					triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
					triggerKindSelectionWithLayer.setClickable(true);
					triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;
				
			case 3031:
				// Positions 7 to 18 are the weather rows with fixed values. The others (1 to 3, 5
				// and 6) use the seekbar, and only they get a layer.
				if (Integer.valueOf(triggerKindData[1]) >= 7 && Integer.valueOf(triggerKindData[1]) <= 18)
				{
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				} else {
					trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
					trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
					trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
					trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
					for (Attribute attribute : clickedNode.getAttributes()) {
						if (attribute.getAttributeID() == Integer.valueOf(triggerKindData[2])) {
							/* only set the attribute value when virtualHomeegramTriggerID is set*/
							if (virtualHomeegramTriggerID != 0) {
								attribute.setTargetValue(Float.valueOf(triggerKindData[4]));
							}
							showSeekbarLayout(attribute);
						}
					}
				

				/* inflate alpha white layer*/
				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);
				}
				break;
				
			case 3017:
			case 3024:
			case 3030:
			case 4012:
			case 3026:
			case 3027:
				
				// These profiles offer only fixed-value rows: the tag is stored and no layer is
				// added.
				trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
				trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
				trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
				trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				break;
				
			case 5000:
				
				// The attribute ID in the tag selects the system state or the group, and the value
				// selects armed or disarmed.
				trigger.getHomeegramTriggerAttribute().setNodeID(clickedNode.getNodeID());
				trigger.getHomeegramTriggerAttribute().setAttributeID(Integer.valueOf(triggerKindData[2]));
				trigger.getHomeegramTriggerAttribute().setOperator(Integer.valueOf(triggerKindData[3]));
				trigger.getHomeegramTriggerAttribute().setValue(Float.valueOf(triggerKindData[4]));
				break;

			default:
				break;
			}
		}
		/* end attribute trigger*/

		
		/* start celestial trigger*/
		if (Integer.valueOf(triggerKindData[0]) == 6) {
			if (Integer.valueOf(triggerKindData[1]) == 1) {
				// Celestial type 1 is paired with setCelectialSunriseLayout(true, false) and type
				// 2 with (false, true). Every selection sets the offset from the sign, hour and
				// minute values the pickers show.
				trigger.getHomeegramTriggerCelestial().setCelestialType(1);
				// The sign, hour and minute fields give the offset in minutes. In new mode they
				// start at "+", 0 and 0, giving 0, while "-", 1 and 30 give -90.
				trigger.getHomeegramTriggerCelestial().setTimeOffset((TextUtils.equals(celestialPositiveOrNegative, "+") ? 1 : -1) * ((celestialHour * 60) + celestialMin));

				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				RelativeLayout triggerKindSelectionSetCelestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
				triggerKindSelectionSetCelestialLayout.setVisibility(View.VISIBLE);
				
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetCelestialLayout.startAnimation(animation1);

	
				// Loads the fields into the pickers and hooks their listeners, which rewrite the
				// offset on every change.
				setCelectialSunriseLayout(true, false);
			} else if (Integer.valueOf(triggerKindData[1]) == 2) {
				trigger.getHomeegramTriggerCelestial().setCelestialType(2);
				trigger.getHomeegramTriggerCelestial().setTimeOffset((TextUtils.equals(celestialPositiveOrNegative, "+") ? 1 : -1) * ((celestialHour * 60) + celestialMin));

				RelativeLayout triggerKindSelectionLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
				triggerKindSelectionWithLayer = inflater.inflate(R.layout.white_layout_homeegramm, null);
				
				/* inflate alpha animation*/
				Animation animation = new AlphaAnimation(0, 1);
				animation.setDuration(animationDuration);
				triggerKindSelectionWithLayer.startAnimation(animation);
				
				triggerKindSelectionWithLayer.setOnClickListener(triggerKindSelectionWithLayerListener);
				triggerKindSelectionWithLayer.setClickable(true);
				triggerKindSelectionLayout.addView(triggerKindSelectionWithLayer);

				RelativeLayout triggerKindSelectionSetCelestialLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
				triggerKindSelectionSetCelestialLayout.setVisibility(View.VISIBLE);
				
				/* inflate alpha animation*/
				Animation animation1 = new AlphaAnimation(0, 1);
				animation1.setDuration(animationDuration);
				triggerKindSelectionSetCelestialLayout.startAnimation(animation1);

	
				setCelectialSunriseLayout(false, true);
			}
		} /* end celestial trigger*/

		/* remember the clicked button and its data*/
		triggerKindSelectionClickedView = v;
		// Saved so that the next tap can tell whether the same row was tapped again.
		triggerKindSelectionClickedViewSavedTriggerType = Integer.valueOf(triggerKindData[0]);
		triggerKindSelectionClickedViewSavedPosition = Integer.valueOf(triggerKindData[1]);
		
		// Posted so the scroll runs after the panel becomes visible. It scrolls down to where the
		// panels appear.
		final ScrollView scrollView = (ScrollView) findViewById(R.id.new_trigger_scroll_view);
		scrollView.post(new Runnable() { 
			public void run() { 
				scrollView.scrollTo(0, scrollView.getBottom());
				}
		});
		
    }/* end onTriggerSelectionKindButtonClick*/

    /**
     * Closes the trigger kind selection layer, fades out all open setting
     * layouts and resets the selected trigger kind.
     * 
     * @param view
     */
    public void onTriggerKindSelectionWithLayerClick(View view)
    {
        final RelativeLayout triggerKindSelectionLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_layout);
        // Ends edit mode for the remaining handlers, as the other close handlers do.
        this.virtualHomeegramTriggerID = 0;
        this.animationDuration = 150L;
        // The bottom view is hidden again, since no panel stays open after this.
        this.bottemView = (ImageView) this.findViewById(R.id.bottemView);
        if (this.bottemView.getVisibility() == android.view.View.VISIBLE)
        {
            this.bottemView.setVisibility(android.view.View.GONE);
        }
        Animation myFadeInAnimation = new AlphaAnimation(0.37f, 1.0f);
        myFadeInAnimation.setDuration(this.animationDuration);

        triggerKindSelectionLayout.startAnimation(myFadeInAnimation);
        // Only this layer is removed. The selection rows stay so that another row can be picked.
        triggerKindSelectionLayout.removeView(this.triggerKindSelectionWithLayer);
        this.triggerKindSelectionWithLayer = null;

        RelativeLayout triggerSelectionKindSetTimeLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_set_time_layout);
        if (triggerSelectionKindSetTimeLayout.getVisibility() == android.view.View.VISIBLE)
        {
            this.HomeegramTriggerSelectionSetTimehorizontalScrollView.getChildAt(0).startAnimation(myFadeInAnimation);

            // Removes the weekday strip's sole child, so the next weekday selection can build a
            // new one.
            this.HomeegramTriggerSelectionSetTimehorizontalScrollView.removeViewAt(0);
            this.triggerKindSelectionSetTimeViewsArray.clear();

            triggerSelectionKindSetTimeLayout.setVisibility(android.view.View.GONE);
            // Back to weekly mode, so the next weekday panel is not saved as daily.
            this.everyDayLayout = false;
            Animation myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            myFadeOutAnimation.setDuration(this.animationDuration);
            triggerSelectionKindSetTimeLayout.startAnimation(myFadeOutAnimation);
        }

        RelativeLayout triggerKindSelectionSetEveryDayTimeLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
        if (triggerKindSelectionSetEveryDayTimeLayout.getVisibility() == android.view.View.VISIBLE)
        {
            triggerKindSelectionSetEveryDayTimeLayout.setVisibility(android.view.View.GONE);
            this.everyDayLayout = false;
            Animation myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            myFadeOutAnimation.setDuration(this.animationDuration);
            triggerKindSelectionSetEveryDayTimeLayout.startAnimation(myFadeOutAnimation);
        }

        RelativeLayout triggerKindSelectionSetCelestialLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
        if (triggerKindSelectionSetCelestialLayout.getVisibility() == android.view.View.VISIBLE)
        {
            triggerKindSelectionSetCelestialLayout.setVisibility(android.view.View.GONE);
            Animation myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            myFadeOutAnimation.setDuration(this.animationDuration);
            triggerKindSelectionSetCelestialLayout.startAnimation(myFadeOutAnimation);
        }

        RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout) this.findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
        if (triggerKindSelectionSetSeekbarLayout.getVisibility() == android.view.View.VISIBLE)
        {
            triggerKindSelectionSetSeekbarLayout.setVisibility(android.view.View.GONE);
            Animation myFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            myFadeOutAnimation.setDuration(this.animationDuration);
            triggerKindSelectionSetSeekbarLayout.startAnimation(myFadeOutAnimation);
        }

        ((LinearLayout) this.triggerKindSelectionClickedView.findViewById(R.id.trigger_kind_selection_layout))
                .setBackgroundResource(R.drawable.trigger_kind_selection_background_not_pressed);
        // Cleared so the next selection tap is handled as the first one.
        this.triggerKindSelectionClickedView = null;
    }

	@SuppressWarnings("deprecation")
	private void addViewsHorizentalTriggerKindSelectionSetTimeView()
	{
		LinearLayout llTempLinearLayoutHomeegramTrigger;
		llTempLinearLayoutHomeegramTrigger = new LinearLayout(this);
		llTempLinearLayoutHomeegramTrigger.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		bottemView = (ImageView) findViewById(R.id.bottemView);
		// The bottom view is shown while the weekday panel is open.
		if (bottemView.getVisibility() == View.GONE)
		{
			bottemView.setVisibility(View.VISIBLE);
		}
		
		// i + 1 gives the weekday number from 1 (Monday) to 7 (Sunday). It is used for the label,
		// the preselection and the view ID.
		for (int i = 0; i < 7; i++)
		{

			View triggerKindSelectionSetTimeView = (View) inflater.inflate(R.layout.list_homeegramm_trigger_kind_selection_set_time_row,
					null);

			TextView triggerKindSelectionSetTimeViewText = (TextView) triggerKindSelectionSetTimeView
					.findViewById(R.id.list_trigger_kind_selection_set_time_text);

			switch (i + 1)
			{
				case 1:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);

					// Only in edit mode are the flags read from the rrule shown as pressed. In new
					// mode every row starts not pressed with tag 0.
					if (virtualHomeegramTriggerID != 0)
					{
						if (monday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							// Tag 1 means pressed and tag 0 not pressed.
							// onTriggerKindSelectionSetTimeClick toggles it together with the
							// matching flag.
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}

					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

					break;
				case 2:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
					if (virtualHomeegramTriggerID != 0)
					{
						if (tuesday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}

					break;
				case 3:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
					if (virtualHomeegramTriggerID != 0)
					{
						if (wednesday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					break;
				case 4:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
					if (virtualHomeegramTriggerID != 0)
					{
						if (thursday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					break;
				case 5:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
					if (virtualHomeegramTriggerID != 0)
					{
						if (friday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					break;
				case 6:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
					if (virtualHomeegramTriggerID != 0)
					{
						if (saturday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					
					break;
				case 7:
					triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);
					if (virtualHomeegramTriggerID != 0)
					{
						if (sunnday)
						{
							LinearLayout rl = (LinearLayout) triggerKindSelectionSetTimeView
									.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
							rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
							triggerKindSelectionSetTimeView.setTag(new Integer(1));
						}
						else
						{
							triggerKindSelectionSetTimeView.setTag(new Integer(0));
						}
					}
					else
					{
						triggerKindSelectionSetTimeView.setTag(new Integer(0));
					}
					break;
				default:
					break;
			}

			// The same text view is looked up on every pass; it opens dialog 0 through the shared
			// listener.
			showTimeFromTimePicker = (TextView) findViewById(R.id.add_trigger_kind_selection_set_time_textview);
			showTimeFromTimePicker.setOnClickListener(triggerKindSelectionSetTimeListener);

			triggerKindSelectionSetTimeView.setOnClickListener(triggerKindSelectionSetTimeListener);
			// The weekday number becomes the view ID; the click handler switches on it and checks
			// the time text's resource ID first.
			triggerKindSelectionSetTimeView.setId(i + 1);

			triggerKindSelectionSetTimeViewsArray.add(triggerKindSelectionSetTimeView);
			llTempLinearLayoutHomeegramTrigger.addView(triggerKindSelectionSetTimeView);
		}

		HomeegramTriggerSelectionSetTimehorizontalScrollView.addView(llTempLinearLayoutHomeegramTrigger);

		// The two digits after "T" are taken as hours and the next two as minutes; for example, a
		// dtstart containing "T1945" shows "19:45". A failed substring leaves ":". Values of two
		// characters or fewer show "07:30", matching the defaults.
		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 2)
		{
			String hour = "";
			String minutes = "";
			String dtstart = trigger.getHomeegramTriggerTime().getDtstart();

			try
			{
				hour = dtstart.substring(dtstart.indexOf("T") + 1, dtstart.indexOf("T") + 3);
				minutes = dtstart.substring(dtstart.indexOf("T") + 3, dtstart.indexOf("T") + 5);

			}
			catch (Exception e)
			{
			}

			showTimeFromTimePicker.setText(hour + ":" + minutes);
		}
		else
		{
			showTimeFromTimePicker.setText("07:30");
		}
	}

	public void onTriggerKindSelectionSetTimeClick(View v)
	{
		if (v.getId() != R.id.add_trigger_kind_selection_set_time_textview)
		{
			// Finds the stored row with the tapped view's ID, which is the tapped row itself, and
			// flips its tag and flag.
			for (View view : triggerKindSelectionSetTimeViewsArray)
			{
				if (view.getId() == v.getId())
				{

					// Tapping Wednesday (ID 3) while its tag is 0 sets the tag to 1, highlights it
					// and sets wednesday to true; a second tap reverses this.
					int type = (Integer) v.getTag();

					if (type == 1)
					{
						v.setTag(new Integer(0));
						view.setTag(new Integer(0));
						LinearLayout rl = (LinearLayout) v.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);

						int id = Integer.valueOf(v.getId());

						switch (id)
						{
							case 1:
								monday = false;
								break;
							case 2:
								tuesday = false;
								break;
							case 3:
								wednesday = false;
								break;
							case 4:
								thursday = false;
								break;
							case 5:
								friday = false;
								break;
							case 6:
								saturday = false;
								break;
							case 7:
								sunnday = false;
								break;
						}
					}
					else
					{
						v.setTag(new Integer(1));
						view.setTag(new Integer(1));
						LinearLayout rl = (LinearLayout) v.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);

						int id = Integer.valueOf(v.getId());

						switch (id)
						{
							case 1:
								monday = true;
								break;
							case 2:
								tuesday = true;
								break;
							case 3:
								wednesday = true;
								break;
							case 4:
								thursday = true;
								break;
							case 5:
								friday = true;
								break;
							case 6:
								saturday = true;
								break;
							case 7:
								sunnday = true;
								break;
						}
					}
				}
			}
		}
		else
		{
			// With the managed-dialog API, onCreateDialog runs only on the first showDialog for an
			// ID, and later calls show the same dialog again.
			showDialog(0);
		}
	}

	public void onTriggerKindSelectionSetEveryDayTimeClick(View v)
	{
		if (v.getId() == R.id.add_trigger_kind_selection_set_every_day_time_textview)
		{
			// Dialog 1 is created like dialog 0, so the every-day picker opens at the same default
			// or stored time.
			showDialog(1);
		}
	}

	private void setEveryDayLayout()
	{
		// The bottom view is shown while the every-day panel is open.
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE)
		{
			bottemView.setVisibility(View.VISIBLE);
		}
		
		// Same parsing and defaults as in the weekday panel: two digits after "T" for hours, two
		// more for minutes, and "07:30" when dtstart has two characters or fewer.
		if (trigger.getHomeegramTriggerTime().getDtstart().length() > 2)
		{
			String hour = "";
			String minutes = "";
			String dtstart = trigger.getHomeegramTriggerTime().getDtstart();

			try
			{
				hour = dtstart.substring(dtstart.indexOf("T") + 1, dtstart.indexOf("T") + 3);
				minutes = dtstart.substring(dtstart.indexOf("T") + 3, dtstart.indexOf("T") + 5);

			}
			catch (Exception e)
			{

			}

			showTimeFromTimePicker.setText(hour + ":" + minutes);
		}
		else
		{
			showTimeFromTimePicker.setText("07:30");
		}
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case 0:
				// In edit mode the picker starts at the stored hour. A parse failure leaves mHour
				// at its earlier value, which is 0 if nothing has set it yet.
				if (virtualHomeegramTriggerID != 0)
				{
					try
					{
						String dtstart = trigger.getHomeegramTriggerTime().getDtstart();
						mHour = Integer.valueOf(dtstart.substring(dtstart.indexOf("T") + 1, dtstart.indexOf("T") + 3));

					}
					catch (Exception e)
					{
						System.out.println();
					}

				}
				else
				{
					// A new trigger opens the picker at 07:30, the same default the selection
					// handler writes into dtstart.
					mHour = defaultHour;
				}

				if (virtualHomeegramTriggerID != 0)
				{
					try
					{
						String dtstart = trigger.getHomeegramTriggerTime().getDtstart();
						mMinute = Integer.valueOf(dtstart.substring(dtstart.indexOf("T") + 3, dtstart.indexOf("T") + 5));
					}
					catch (Exception e)
					{
						System.out.println();
					}

				}
				else
				{
					mMinute = defaultMinutes;
				}
				// The final true selects the 24-hour view.
				return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
			case 1:

				if (virtualHomeegramTriggerID != 0)
				{
					try
					{
						String dtstart = trigger.getHomeegramTriggerTime().getDtstart();
						mHour = Integer.valueOf(dtstart.substring(dtstart.indexOf("T") + 1, dtstart.indexOf("T") + 3));
					}
					catch (Exception e)
					{
						System.out.println();
					}

				}
				else
				{
					mHour = defaultHour;
				}

				if (virtualHomeegramTriggerID != 0)
				{
					try
					{
						String dtstart = trigger.getHomeegramTriggerTime().getDtstart();
						mMinute = Integer.valueOf(dtstart.substring(dtstart.indexOf("T") + 3, dtstart.indexOf("T") + 5));
					}
					catch (Exception e)
					{
						System.out.println();
					}

				}
				else
				{
					mMinute = defaultMinutes;
				}
				return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
		}
		// Any other ID has no dialog.
		return null;
	}

	private void updateDisplay()
	{
		// For example, mHour 7 and mMinute 5 show "07:05".
		showTimeFromTimePicker.setText(
				new StringBuilder()
						.append(pad(mHour)).append(":")
						.append(pad(mMinute)));

		// Both branches do the same thing: dtstart becomes today's date with the picked hour and
		// minute and the current second.
		if (everyDayLayout)
		{
			Time time = Functions.getCurrentTime();
			time.set(time.second, mMinute, mHour, time.monthDay, time.month, time.year);
			trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
		}
		else
		{
			Time time = Functions.getCurrentTime();
			time.set(time.second, mMinute, mHour, time.monthDay, time.month, time.year);
			trigger.getHomeegramTriggerTime().setDtstart(Functions.getTimeStringInRFC2445Format(time));
		}
	}

	private static String pad(int c)
	{
		// Only values below 10 get a leading zero; for example, 9 gives "09" and 12 gives "12".
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	private void showSeekbarLayout(final Attribute attribute){
		// A copy, so the limits and target that the listener reads stay as they were when the
		// panel opened.
		final Attribute copyAttribute = attribute.getDeepValueCopy();

		final RelativeLayout triggerKindSelectionSetSeekbarLayout = (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(animationDuration);
		triggerKindSelectionSetSeekbarLayout.startAnimation(anim);
		triggerKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if(bottemView.getVisibility() == View.GONE){
			bottemView.setVisibility(View.VISIBLE);
		}

		SeekBar sb = (SeekBar) triggerKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);

		TextView nodeNameText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_node_name_in_seekbar_text);
		nodeNameText.setText(Functions.decodeUTF(clickedNode.getName()));

		String preparatedValueText= "";
		int stepMode = 0;
		float beginTargetADouble = 0;


		// The start is the target rounded by Functions.roundToHalf, unless target plus 0.5 does
		// not exceed the minimum, in which case the minimum is used. For example, minimum 5 and
		// target 4 start at 5.
		if (copyAttribute.getTargetValue() + 0.5 > copyAttribute.getMinimum()){
			beginTargetADouble = Functions.roundToHalf(copyAttribute.getTargetValue());
		}
		else{
			beginTargetADouble = copyAttribute.getMinimum();
		}


		// The attribute type picks the text format and the step mode: 0 for whole units, 1 for
		// half units, 5 and 50 for coarser steps. Types not listed keep step 0 and an empty text.
		switch ((int) copyAttribute.getAttributeType()) {

		case 2:
		case 7:
		case 15:
		case 93:
		case 101:
		case 113:
		case 146:
		case 224:



			// The operator gives the prefix: 1 ">", 2 "<", 3 "=". Any other operator leaves the
			// text empty.
			if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
				preparatedValueText = "> " + (int) Functions.round(beginTargetADouble, 0)+ " "+ Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
				preparatedValueText = "< " + (int) Functions.round(beginTargetADouble, 0)+ " "+ Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
				preparatedValueText = "= " + (int) Functions.round(beginTargetADouble, 0)+ " "+ Functions.decodeUTF(copyAttribute.getUnit());
			}
			// With the unit "%", the texts "= 100 %" and "= 0 %" for types 113 and 15 are replaced
			// by the closed and open strings.
			if(attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15){

				if(!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 100 %")){
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
				}
				else if(!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 0 %")){
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
				}
			}

			break;

		case 5:
		case 6:
		case 97:



			if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
				preparatedValueText = "> " + Functions.round(beginTargetADouble, 1)+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
				preparatedValueText = "< " + Functions.round(beginTargetADouble, 1)+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
				preparatedValueText = "= " + Functions.round(beginTargetADouble, 1)+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}

			// Half steps: the seekbar range is doubled and the value shown with one decimal.
			stepMode = 1;

			break;

		case 20:


			if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
				preparatedValueText = "> " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
				preparatedValueText = "< " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
				preparatedValueText = "= " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}

			// Steps of 50 units, shown as whole numbers.
			stepMode = 50;

			break;

		case 94:


			if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
				preparatedValueText = "> " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
				preparatedValueText = "< " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}
			else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
				preparatedValueText = "= " + Integer.valueOf((int) beginTargetADouble).toString()+ " "+Functions.decodeUTF(copyAttribute.getUnit());
			}

			// Steps of 5 units, shown as whole numbers.
			stepMode = 5;

			break;

		default:
			break;

		}



		copyPreparatedValueText = preparatedValueText;
		// setProgress below may fire a listener left from an earlier call on the same seekbar. The
		// text posted 50 ms later replaces whatever that listener wrote.
		guiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				TextView valueText = (TextView) triggerKindSelectionSetSeekbarLayout.findViewById(R.id.add_trigger_kind_selection_set_value_in_seekbar_text);
				valueText.setText(copyPreparatedValueText);

			}
		}, 50);

		// The step mode stored as the seekbar's tag; both listener methods read it to choose the
		// conversion.
		sb.setTag(stepMode);

		// find the right step in stepMode and round the step in start position
		switch (stepMode) {
		case 0:

			// For example, minimum 0, maximum 100 and target 40 give max 100 and progress 40. The
			// trigger value becomes the rounded start even if the bar is never moved.
			sb.setMax((int) (copyAttribute.getMaximum() - copyAttribute.getMinimum()));
			sb.setProgress((int) (copyAttribute.getTargetValue() - copyAttribute.getMinimum()));
			trigger.getHomeegramTriggerAttribute().setValue( (int) Functions.round(beginTargetADouble, 0));
			break;
		case 1:
			// For example, minimum 5, maximum 30 and target 21.5 give max 50 and progress 33.
			sb.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 2));
			sb.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) * 2));
			trigger.getHomeegramTriggerAttribute().setValue( Functions.round(beginTargetADouble, 1));
			break;
		case 5:
			// For example, minimum 950, maximum 1050 and target 1010 give max 20 and progress 12.
			sb.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 5));
			sb.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) / 5 ));
			trigger.getHomeegramTriggerAttribute().setValue( Functions.round(beginTargetADouble, 0));
			break;
		case 50:
			// For example, minimum 0, maximum 5000 and target 1000 give max 100 and progress 20.
			sb.setMax((int) ((copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 50));
			sb.setProgress((int) ((copyAttribute.getTargetValue() - copyAttribute.getMinimum()) / 50 ));
			trigger.getHomeegramTriggerAttribute().setValue( Functions.round(beginTargetADouble, 0));
			break;

		default:
			break;
		}

		// The trigger value is written only when a drag ends, while every progress change updates
		// the text only.
		sb.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
			TextView tx = null;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int tag = Integer.valueOf((Integer) seekBar.getTag());

				if(tag == 1){
					// Dividing by the range and multiplying by it again cancel out for any nonzero
					// range, leaving progress / 2 + minimum. For example, progress 33 with minimum
					// 5 gives 21.5.
					float newStepADouble = Functions.roundToHalf( (float)((float) seekBar.getProgress() / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 2 + copyAttribute.getMinimum() ) );
					trigger.getHomeegramTriggerAttribute().setValue(newStepADouble);

				}
				else if (tag == 5) {
					// progress * 5 + minimum; for example, 12 with minimum 950 gives 1010.
					int newStep = (int) Functions.round( (float)((float) seekBar.getProgress() / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 5 + copyAttribute.getMinimum() ), 0);
					trigger.getHomeegramTriggerAttribute().setValue(newStep);
				}
				else if (tag == 50) {
					// progress * 50 + minimum; for example, 20 with minimum 0 gives 1000.
					int newStep = (int) Functions.round( (float)((float) seekBar.getProgress() / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 50 + copyAttribute.getMinimum() ), 0);
					trigger.getHomeegramTriggerAttribute().setValue(newStep);

				}
				else{
					// Step 0 is progress plus minimum, rounded to a whole number.
					int newStep = (int) Functions.round((seekBar.getProgress() + copyAttribute.getMinimum()), 0);
					trigger.getHomeegramTriggerAttribute().setValue(newStep);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int tag = Integer.valueOf((Integer) seekBar.getTag());

				// Looked up on each change and written only when found.
				tx = (TextView) findViewById(R.id.add_trigger_kind_selection_set_value_in_seekbar_text);
				String s = "";

				// The prefix follows the trigger's current operator, as in the text prepared when
				// the panel opened.
				if(trigger.getHomeegramTriggerAttribute().getOperator() == 1){
					s = "> ";
				}
				else if(trigger.getHomeegramTriggerAttribute().getOperator() == 2){
					s = "< ";
				}
				else if(trigger.getHomeegramTriggerAttribute().getOperator() == 3){
					s = "= ";
				}


				// Set string for textview
				// round to half steps
				if (tag == 1){
					// The same conversions as onStopTrackingTouch, so the text shows the value a
					// release would store.
					s += Functions.roundToHalf( (float)( (float)progress / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) / 2 + copyAttribute.getMinimum() ) )
							+ " "+Functions.decodeUTF(copyAttribute.getUnit());
				}
				// round to full steps
				else if (tag == 50){
					s += (int) Functions.round( (float)( (float)progress / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 50 + copyAttribute.getMinimum() ), 0)
							+ " "+Functions.decodeUTF(copyAttribute.getUnit());
				}
				else if (tag == 5){
					s += (int) Functions.round( (float)( (float)progress / (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * (copyAttribute.getMaximum() - copyAttribute.getMinimum()) * 5 + copyAttribute.getMinimum() ), 0)
							+ " "+Functions.decodeUTF(copyAttribute.getUnit());
				}
				// round to Integer step
				else{
					s += (int) Functions.round((float)(progress + copyAttribute.getMinimum()), 0)
							+ " "+Functions.decodeUTF(copyAttribute.getUnit());
				}

				// change the text for spezial Text from internationalisation
				if(attribute.getAttributeType() == 113 || attribute.getAttributeType() == 15){

					if(!TextUtils.isEmpty(s) && s.contains("= 100 %")){
						s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
					}
					else if(!TextUtils.isEmpty(s) && s.contains("= 0 %")){
						s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
					}
				}



				// Set string for textview
				if (tx != null){
					tx.setText(s);
				}
			}

		});
	}

	private void setCelectialSunriseLayout(boolean isSunrise, boolean isSunset) {
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if (bottemView.getVisibility() == View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}

		final TextView sunriseSunsetDescriptionText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_node_name_in_celestial_text);
		if (isSunrise) {
			sunriseSunsetDescriptionText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_SHIFT_SUNRISE));
		} else if (isSunset) {
			sunriseSunsetDescriptionText.setText(getString(R.string.KOALAGRAMS_KOALAGRAM_TRIGGER_CELESTIAL_SHIFT_SUNSET));
		}
		final TextView sunriseSunsetValueText = (TextView) findViewById(R.id.add_trigger_kind_selection_set_value_in_celestial_text);
		// Immediately replaced below once hour and minute are formatted.
		sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + "00:00");

		final NumberPicker positiveNegativePicker = (NumberPicker) findViewById(R.id.number_picker_1);
		// Index 0 is "+" and index 1 is "-". The sign listener maps the new index back through
		// this array.
		final String[] values = { "+", "-" };
		positiveNegativePicker.setMaxValue(values.length - 1);
		positiveNegativePicker.setMinValue(0);
		positiveNegativePicker.setDisplayedValues(values);
		positiveNegativePicker.setWrapSelectorWheel(false);
		// Both colours are set through reflection in the two helper methods below.
		setNumberPickerTextColor(positiveNegativePicker, Color.parseColor("#ffffff"));
		setDividerColor(positiveNegativePicker, Color.parseColor("#2A2A2A"));
		positiveNegativePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// The sign picker starts at the sign stored in celestialPositiveOrNegative.
		if (TextUtils.equals(celestialPositiveOrNegative, "-")) {
			positiveNegativePicker.setValue(1);
		} else {
			positiveNegativePicker.setValue(0);
		}

		String hour;
		// Zero-pads the hour and minute for the "± HH:MM" text; for example, 1 and 5 give "-
		// 01:05".
		if (celestialHour < 10) {
			hour = "0" + new Integer(celestialHour).toString();
		} else {
			hour = new Integer(celestialHour).toString();
		}
		String min;
		if (celestialMin < 10) {
			min = "0" + new Integer(celestialMin).toString();
		} else {
			min = new Integer(celestialMin).toString();
		}
		sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

		positiveNegativePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				// Each of the three listeners updates one field and then rebuilds the text and the
				// offset from all three. For example, a sign change from "+" to "-" at 1:30 turns
				// 90 into -90.
				celestialPositiveOrNegative = values[newVal];
				String hour;
				if (celestialHour < 10) {
					hour = "0" + new Integer(celestialHour).toString();
				} else {
					hour = new Integer(celestialHour).toString();
				}

				String min;
				if (celestialMin < 10) {
					min = "0" + new Integer(celestialMin).toString();
				} else {
					min = new Integer(celestialMin).toString();
				}

				sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

				float offeset;
				if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
					offeset = (celestialHour * 60) + celestialMin;
				} else {
					offeset = (celestialHour * 60) + celestialMin;
					offeset = offeset * -1;
				}

				// 将时间保存到目标数据中
				trigger.getHomeegramTriggerCelestial().setTimeOffset(offeset);
			}
		});

		final NumberPicker hourPicker = (NumberPicker) findViewById(R.id.number_picker_2);
		// Hours 0 to 3 and minutes 0 to 59 allow offsets up to 3 * 60 + 59 = 239 minutes either
		// way.
		hourPicker.setMaxValue(3);
		hourPicker.setMinValue(0);
		hourPicker.setWrapSelectorWheel(false);
		setNumberPickerTextColor(hourPicker, Color.parseColor("#ffffff"));
		setDividerColor(hourPicker, Color.parseColor("#2A2A2A"));

		// Starts at the hour split from a stored offset in onCreate, or 0 for a new trigger.
		hourPicker.setValue(celestialHour);
		hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				// The new hour joins the current sign and minute; for example, "+" with hour 2 and
				// minute 15 stores 135.
				celestialHour = newVal;
				String hour;
				if (celestialHour < 10) {
					hour = "0" + new Integer(celestialHour).toString();
				} else {
					hour = new Integer(celestialHour).toString();
				}

				String min;
				if (celestialMin < 10) {
					min = "0" + new Integer(celestialMin).toString();
				} else {
					min = new Integer(celestialMin).toString();
				}

				sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

				float offeset;
				if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
					offeset = (celestialHour * 60) + celestialMin;
				} else {
					offeset = (celestialHour * 60) + celestialMin;
					offeset = offeset * -1;
				}
				// 将时间保存到目标数据中
				trigger.getHomeegramTriggerCelestial().setTimeOffset(offeset);
			}
		});

		final NumberPicker minPicker = (NumberPicker) findViewById(R.id.number_picker_3);
		// Minutes cover 0 to 59 without wrapping, the same as the hour picker.
		minPicker.setMaxValue(59);
		minPicker.setMinValue(0);
		minPicker.setWrapSelectorWheel(false);
		setNumberPickerTextColor(minPicker, Color.parseColor("#ffffff"));
		setDividerColor(minPicker, Color.parseColor("#2A2A2A"));

		minPicker.setValue(celestialMin);
		minPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		minPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				// The new minute joins the current sign and hour; for example, "-" with hour 0 and
				// minute 45 stores -45.
				celestialMin = newVal;
				String hour;
				if (celestialHour < 10) {
					hour = "0" + new Integer(celestialHour).toString();
				} else {
					hour = new Integer(celestialHour).toString();
				}

				String min;
				if (celestialMin < 10) {
					min = "0" + new Integer(celestialMin).toString();
				} else {
					min = new Integer(celestialMin).toString();
				}

				sunriseSunsetValueText.setText(celestialPositiveOrNegative + " " + hour + ":" + min);

				float offeset;
				if (TextUtils.equals(celestialPositiveOrNegative, "+")) {
					offeset = (celestialHour * 60) + celestialMin;
				} else {
					offeset = (celestialHour * 60) + celestialMin;
					offeset = offeset * -1;
				}

				// 将时间保存到目标数据中
				trigger.getHomeegramTriggerCelestial().setTimeOffset(offeset);

			}
		});
	}

	/**
	 * Set the color of the elements of the NumberPicker
	 */
	public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int color) {
		// Returns true after the first EditText child is coloured along with the wheel paint.
		// Returns false if there is no such child or every attempt fails, and the failures are
		// logged.
		final int count = numberPicker.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = numberPicker.getChildAt(i);
			if (child instanceof EditText) {
				try {
					// The private field is looked up on the picker's runtime class only, so a
					// subclass that does not declare it ends in the NoSuchFieldException branch.
					Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
					selectorWheelPaintField.setAccessible(true);
					((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
					((EditText) child).setTextColor(color);
					numberPicker.invalidate();
					return true;
				} catch (NoSuchFieldException e) {
					Log.w("setNumberPickerTextColor", e);
				} catch (IllegalAccessException e) {
					Log.w("setNumberPickerTextColor", e);
				} catch (IllegalArgumentException e) {
					Log.w("setNumberPickerTextColor", e);
				}
			}
		}
		return false;
	}

	/**
	 * Changes the divider color on a number picker.
	 */
	private void setDividerColor(NumberPicker picker, int color) {
		// Scans NumberPicker's own declared fields for "mSelectionDivider" and replaces it with a
		// solid ColorDrawable. If the field is absent, nothing changes.
		java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (java.lang.reflect.Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					ColorDrawable colorDrawable = new ColorDrawable(color);
					pf.set(picker, colorDrawable);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// Stops after the one matching field, whether or not setting it succeeded.
				break;
			}
		}
	}

}
