package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import java.util.ArrayList;

/**
 * Screen to add a new Homeegram trigger or to edit an existing one. When an existing trigger
 * is edited, its kind, selection and node choices are restored in the views on creation.
 */
@SuppressLint({"InflateParams", "UseValueOf"})
public class AddAndUpdateHomeegrammTriggerScreen extends ActionBarActivity {

	Handler guiHandler;
	// Layout für die Triggerarten
	HorizontalScrollView HomeegramTriggerKindhorizontalScrollView;
	HorizontalScrollView HomeegramTriggerKindNodeshorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionSetTimehorizontalScrollView;
	HorizontalScrollView HomeegramTriggerSelectionhorizontalScrollView;

	ArrayList<HomeegramKindViewObject> homeegramKindViewObject;

	APILocalData apiLocalDate;
	APICoreCommunication apiCoreCommunication;

	LinearLayout triggerDeleteButton;
	ArrayList<View> triggerKindSelectionSetTimeViewsArray;

	// The working copy of the trigger that this screen edits. In edit mode it is filled from a
	// matching entry in settings.newTriggers.
	HomeegramTriggerVirtualObject trigger;

	LayoutInflater inflater;
	WelveraSettings settings;
	ArrayList<Node> nodeArray;
	// Starts as an empty Node. It is read when an attribute trigger is restored.
	Node clickedNode;

	boolean menuItemSaveMustChangedNotVisiable;
	// Filled from the stored celestial offset when editing. Hours and minutes are kept as
	// magnitudes, and the sign is held separately as "+" or "-".
	private int celestialHour = 0;
	private int celestialMin = 0;
	private String celestialPositiveOrNegative = "+";
	private boolean everyDayLayout = false;
	boolean isSwitchTriggerCklicked = false;

    // 0 means add mode. Any other value is the virtual id of an entry in settings.newTriggers that
    // is being edited.
    int virtualHomeegramTriggerID = 0;
    int virtualHomeegramTriggerIDCopy = 0;
    // Default used when adding a trigger. It is set to 0 in edit mode.
    long animationDuration = 150L;


    // Builds the add or edit screen. In edit mode, it restores the stored trigger by simulating
    // the user's clicks through the kind, node and selection rows. Any failure during that replay
    // closes the screen.
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// This is reset on every creation, before the parent activity sets up.
		menuItemSaveMustChangedNotVisiable = false;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_and_update_homeegramm_trigger_screen);

        // Defaults to false when the extra is missing.
        isSwitchTriggerCklicked = getIntent().getBooleanExtra("is_switch_trigger", false);

        inflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        settings = WelveraSettings.getSettingsRef();
        trigger = new HomeegramTriggerVirtualObject();

        //ScrollView ist null deshalb wird es gefunden
        HomeegramTriggerKindhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_kind_view);
        HomeegramTriggerKindNodeshorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_kind_nodes_view);
        HomeegramTriggerSelectionhorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_selection_view);
        HomeegramTriggerSelectionSetTimehorizontalScrollView = (HorizontalScrollView) findViewById(R.id.add_trigger_horizontal_selection_set_time_view);

        triggerKindSelectionSetTimeViewsArray = new ArrayList<View>();
        // Liste der Nodes füllen
        nodeArray = new ArrayList<Node>();
        guiHandler = new Handler();

        apiLocalDate = APILocalData.getAPILocalDataReference(getApplicationContext());
        apiCoreCommunication = APICoreCommunication.getAPIReference(getApplicationContext());
        clickedNode = new Node();

        // Nodes with connected products and image detectors are left out of the node list.
        nodeArray.addAll(HelperFunctions.getNodesWithoutConnectedProductsAndWithoutImageDetectors(apiLocalDate.getNodes()));
        homeegramKindViewObject = setHomeegramTriggers();
        addViewsHorizentalTriggerKindView(homeegramKindViewObject);

        // All lower layouts start hidden, so only the kind row is visible until a kind is picked
        // by hand or by the replayed click.
        RelativeLayout triggerSelectionKindLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_layout);
        triggerSelectionKindLayout.setVisibility(View.GONE);

        RelativeLayout triggerKindNodesLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_nodes_layout);
        triggerKindNodesLayout.setVisibility(View.GONE);

        RelativeLayout triggerKindSelectionSetTimeLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_time_layout);
        triggerKindSelectionSetTimeLayout.setVisibility(View.GONE);
        // everyDayLayout is cleared together with both time layouts, which are hidden here.
        everyDayLayout = false;

        RelativeLayout triggerKindSelectionSetEveryDayTimeLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_every_day_time_layout);
        triggerKindSelectionSetEveryDayTimeLayout.setVisibility(View.GONE);
        everyDayLayout = false;

        RelativeLayout triggerKindSelectionSetCelestialLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_celestial_layout);
        triggerKindSelectionSetCelestialLayout.setVisibility(View.GONE);

        RelativeLayout triggerKindSelectionSetSeekbarLayout= (RelativeLayout) findViewById(R.id.add_trigger_kind_selection_set_seekbar_layout);
        triggerKindSelectionSetSeekbarLayout.setVisibility(View.GONE);



        // The id arrives under the key "virtualHomeegramConditionID". A missing extra gives 0,
        // which means add mode.
        virtualHomeegramTriggerID = getIntent().getIntExtra("virtualHomeegramConditionID", 0);
        // A second copy of the id is kept next to the working value.
        virtualHomeegramTriggerIDCopy = virtualHomeegramTriggerID;
        //make to copy
        if(virtualHomeegramTriggerID != 0) {
            // Set to zero before any clicks are replayed. When adding a trigger, the default of
            // 150 is kept.
            animationDuration = 0;
            // Only the first entry with a matching virtual id is copied, into new part objects, so
            // that trigger does not share its parts with the entry in settings.newTriggers. An
            // entry with none of the three parts does not stop the loop, so a later entry with the
            // same id would overwrite the id fields.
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
                // triggerType stays 0 when the trigger has none of the three parts and is not a
                // switch trigger. The values 2, 1, 6 and 3 must equal the Integer tags on the kind
                // row's child views.
                int triggerType = 0;

                // This untagged placeholder stands in for "no view found" and is detected by its
                // null tag at the check below.
                View triggerKindView = new View(getApplicationContext());
                // The parts are tested in this order: attribute, time, celestial, then the switch
                // flag. The first one set decides the kind.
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
                    // Every child of the kind row must carry an Integer tag. A missing tag fails
                    // here, and this code runs before the try block, so the screen's catch does
                    // not cover it.
                    Integer rememberData = Integer.valueOf((Integer) v.getTag());
                    if(Integer.valueOf(rememberData) == triggerType)
                    {
                        triggerKindView = v;
                        break;
                    }
                }

                // A tag of null means no kind view matched triggerType. The placeholder View has
                // no tag, so nothing is replayed.
                if(triggerKindView.getTag() != null)
                {
                    // Any exception while replaying the stored trigger into the views ends the
                    // screen and slides back, instead of leaving it half restored.
                    try {
                        //simulate first click
                        onTriggerKindButtonClick(triggerKindView);

                        //go down some layers
                        View triggerSelectionView = new View(getApplicationContext());
                        View triggerNodesView = new View(getApplicationContext());

                        if(triggerType == 1)
                        {
                            //find right view at mid
                            boolean isWeekely = false;
                            boolean isDayly = false;
                            LinearLayout l2 = (LinearLayout) HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

                            // WEEKLY is tested before DAILY, so an rrule containing both words
                            // counts as weekly. An rrule containing neither leaves no selection to
                            // replay. A null rrule throws, and the catch below closes the screen.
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
                                String[] rememberDataNewView = (String[]) v.getTag();

                                // Integer.valueOf parses the code string. Text that is not a
                                // number throws NumberFormatException, which the catch below turns
                                // into closing the screen.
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
                                onTriggerSelectionKindButtonClick(triggerSelectionView);
                            }
                        }
                        else if(triggerType == 6)
                        {
                            //find right view at mid
                            LinearLayout l2 = (LinearLayout) HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);
                            // The offset is in minutes. The sign is kept in
                            // celestialPositiveOrNegative and the magnitude is split into hours
                            // and minutes. For example, -95 becomes "-", 1 hour and 35 minutes.
                            float offestInMin = trigger.getHomeegramTriggerCelestial().getTimeOffset();
                            if(offestInMin < 0)
                            {
                                celestialPositiveOrNegative = "-";
                                offestInMin = offestInMin*(-1);
                            }
                            else
                                celestialPositiveOrNegative = "+";

                            // The cast applies before the division, so the fraction is dropped
                            // first. For example, 95.7 becomes 95, which gives 1 hour and 35
                            // minutes.
                            int x = (int) offestInMin / 60;
                            // When the offset is under an hour, celestialHour is not written and
                            // keeps the 0 set at field start. For example, 45 gives 0 hours and 45
                            // minutes.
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

                                // Celestial type 1 selects the view with code 1, and type 2
                                // selects the view with code 2. Any other type selects nothing.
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
                                onTriggerSelectionKindButtonClick(triggerSelectionView);
                            }
                        }
                        else if(triggerType == 3)
                        {
                            LinearLayout l2 = (LinearLayout) HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);

                            for (int i = 0; i < l2.getChildCount(); i++)
                            {
                                View v = l2.getChildAt(i);
                                String[] rememberDataNewView = (String[]) v.getTag();

                                // A switch trigger always restores the first view whose code is 1.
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
                                // Each node row carries its node id as an Integer tag on its icon
                                // layout. A row without that tag fails to unbox, and the catch
                                // below then closes the screen.
                                int nodeId = (Integer) data.getTag();
                                if(nodeId == trigger.getHomeegramTriggerAttribute().getNodeID())
                                {
                                    triggerNodesView = v;
                                    break;
                                }
                            }

                            // If no node row matched, triggerNodesView is still the bare
                            // placeholder View. That view has no child with this id, so the lookup
                            // returns null, getTag throws, and the catch below closes the screen.
                            if(triggerNodesView.findViewById(R.id.list_trigger_row_icon).getTag() != null)
                            {
                                onTriggerKindNodesButtonClick(triggerNodesView);
                                // The node is looked up by id only so its profile can be checked
                                // in the type 10 branches below.
                                Node node = apiLocalDate.getNode(trigger.getHomeegramTriggerAttribute().getNodeID());

                                //find right attribute of the clicked node
                                Attribute attribute= null;
                                // This runs after the replayed node click. clickedNode starts out
                                // as the empty Node created in onCreate.
                                for(Attribute foundAttribute : clickedNode.getAttributes())
                                {
                                    if(foundAttribute.getAttributeID() == trigger.getHomeegramTriggerAttribute().getAttributeID())
                                    {
                                        attribute = foundAttribute;
                                        // The stored trigger value is written into the node's
                                        // attribute so that the type branches below compare their
                                        // target values against it. This changes the attribute
                                        // object held by clickedNode.
                                        attribute.setTargetValue(trigger.getHomeegramTriggerAttribute().getValue());
                                        break;
                                    }
                                }

                                //find right view at mid
                                if(attribute != null)
                                {
                                    LinearLayout l2 = (LinearLayout) HomeegramTriggerSelectionhorizontalScrollView.getChildAt(0);
                                    for (int i = 0; i < l2.getChildCount(); i++)
                                    {
                                        View v = l2.getChildAt(i);
                                        String[] rememberDataNewView = (String[]) v.getTag();

                                        // Selection view tags are String arrays. Index 1 holds the
                                        // selection code, 2 the attribute id, 3 the operator and 4
                                        // the value. A view is considered only when both its
                                        // attribute id and its operator equal those of the stored
                                        // trigger.
                                        if(Integer.valueOf(rememberDataNewView[2]) == attribute.getAttributeID() && Integer.valueOf(rememberDataNewView[3]) == trigger.getHomeegramTriggerAttribute().getOperator())
                                        {
                                            if(attribute.getAttributeType() == 12)
                                            {
                                                // Target values are compared with exact float
                                                // equality. A stored value of 0.999 matches neither
                                                // case.
                                                if(attribute.getTargetValue() == 1.0 && Functions.stringToIntReturnInt(rememberDataNewView[1]) == 1 )
                                                {
                                                    // Index 4 is overwritten in the tag array itself, so
                                                    // the stored value travels with the view into the
                                                    // replayed click. For example, a value of 1 is
                                                    // written as "1.0".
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
                                                // Type 10 without one of the two profiles above maps
                                                // 1, 0 and 2 to codes 1, 2 and 3.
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
                                                // For this type the order is reversed: 0 gives code
                                                // 4 and 1 gives code 5.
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
                                                // Here 0 gives code 4 and 1 gives code 3.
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
                                                // Type 109 ignores the target value and takes the
                                                // first view whose id and operator match.
                                                if(attribute.getAttributeType() == 109)
                                                {
                                                    rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                    triggerSelectionView = v;
                                                    break;
                                                }

                                                if(attribute.getAttributeType() == 34)
                                                {
                                                    // Type 34 maps target values 0 to 4 onto codes 1 to
                                                    // 5.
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
                                                    // Code 13 appears in both the 0 list and the 1 list.
                                                    // For that code, the target value 0 case is tested
                                                    // first.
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
                                                    // A target value of 0 matches the odd codes 21 to
                                                    // 35, and a target value of 1 matches the even codes
                                                    // 20 to 34.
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
                                                    // If the stored value is exactly 100 or exactly 0,
                                                    // the view with code 2 or code 1 is taken and the
                                                    // loop stops. For any other value, such as 50, every
                                                    // view with a matching id and operator is taken in
                                                    // turn, so the last such view in the row wins.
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
                                                    // Same pattern as type 15, but the codes are 10 for
                                                    // exactly 100 and 9 for exactly 0. Any other value
                                                    // leaves the last matching view selected.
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
                                                    // Codes 7 and 8 are each reached by two target
                                                    // values: 31 or 0 gives 7, and 33 or 1 gives 8. 34
                                                    // gives 9.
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
                                                    // Every attribute type that reaches this else,
                                                    // except 223, takes the first view whose attribute
                                                    // id and operator match and stops there. This
                                                    // includes types 12 and 76. Their checks are plain
                                                    // ifs, not part of the else-if chain, so when none
                                                    // of their cases hit they fall through into the
                                                    // chain that starts at type 40 and end up here. Only
                                                    // type 223 goes on to the value table below.
                                                    if(attribute.getAttributeType() != 223)
                                                    {
                                                        rememberDataNewView[4] = Float.valueOf(trigger.getHomeegramTriggerAttribute().getValue()).toString();
                                                        triggerSelectionView = v;
                                                        break;
                                                    }

                                                    // Type 223 maps its stored value to a selection
                                                    // code: 0→7, 1→8, 2→9, 3→10, 5→11, 9→12, 11→13,
                                                    // 12→14, 13→15, 14→16, 16→17, 17→18. A value missing
                                                    // from this table, such as 4 or 6, matches no view,
                                                    // so no selection click is replayed.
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
                                        onTriggerSelectionKindButtonClick(triggerSelectionView);
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // The slide animation runs in the opposite direction to opening, so the
                        // screen appears to go back.
                        finish();
                        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                    }
                }
            }
        }
        else
        {
            // The delete button is shown only when editing. In add mode there is nothing to
            // delete.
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
			// The title follows the same rule as the delete button: the add title when the id is
			// 0, the edit title otherwise.
			if(virtualHomeegramTriggerID == 0)
				myActionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_ADD_TRIGGER_HEAD);
			else
				myActionbar.setTitle(R.string.KOALAGRAMS_KOALAGRAM_EDIT_TRIGGER_HEAD);
		}
	}

}
