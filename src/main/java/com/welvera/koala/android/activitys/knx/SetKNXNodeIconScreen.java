/*
 * Shows a grid of the icons allowed for a node's profile, highlights its current icon and saves a
 * newly chosen one. onResume loads the node by the "nodeID" intent extra, setScreenContent builds
 * one tagged grid cell per IconElement, and a posted runnable sizes the cells square after layout.
 * Cell clicks go through gridViewClickListener to updateNodeImage, which keeps the highlighted
 * cell and its IconElement. The text action item then sets that image on the node and sends it
 * before closing.
 */
package com.welvera.koala.android.activitys.knx;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.elements.IconElement;
import com.welvera.koala.android.functions.HelperFunctions;
import com.welvera.koala.android.settings.WelveraSettings;

import java.util.ArrayList;

public class SetKNXNodeIconScreen extends ActionBarActivity  {

	/**
	 * Loaded in onResume from the "nodeID" extra; setScreenContent and the save action both read
	 * it.
	 */
	Node node;
	
	/**
	 * Icons for the current node; the click listener searches it by tag.
	 */
	ArrayList<IconElement> icons;
	
	GridLayout gridLayout;
	/**
	 * gridView is reused for each cell while building; selectedView is the cell currently
	 * highlighted.
	 */
	View gridView, selectedView;
	ImageView iconInGridViewElement;
	
	/**
	 * Stays null until the current icon is found or a cell is clicked; save only sends when it is
	 * set.
	 */
	IconElement selectedIconElement; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_knx_device_icon_screen);
		
		ActionBar myActionbar = getSupportActionBar();
		
		// the activity uses the provided support ActionBar
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			myActionbar.setTitle(getString(R.string.DEVICES_DEVICE_EDIT_ICON_HEAD));
		}
	}
		
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater menuInflater = getMenuInflater();
            // Provides the action_item_text entry that acts as the save action.
            menuInflater.inflate(R.menu.actionbar_with_text_item, menu);
            return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_item_text:
        	{
            	// update the node with the new icon
            	if(selectedIconElement != null){
    	    		// Sets the chosen image and takes the name from the locally stored copy of the
    	    		// node, decoded, before sending; with no selection nothing is sent.
    	    		node.setImage(selectedIconElement.getImageName()); 
    	    		// get the json string without the include html characters like "ä" "ö", ...
    				node.setName(Functions.decodeUTF(APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID()).getName()));
    				// send the data to the AcP
    				APICoreCommunication.getAPIReference(getApplicationContext()).updateNode(node, WelveraSettings.getSettingsRef().isSimulationMode);
            	}
            	// The screen closes whether or not an update was sent.
            	finish();
        		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        	}
            break;    
	        case android.R.id.home:
	        	finish();
	    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
	            break;    
        }
        return true;
    }
    
    /**
     * Consumes the back key, which closes the screen. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	// Back closes the screen with the same slide animation as the up button and is consumed.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
    		return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		
		// get the node from the intent extras
		if(getIntent().getExtras() != null){
			// Missing "nodeID" falls back to 0; with no extras at all the node is not reloaded.
			node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(getIntent().getExtras().getInt("nodeID", 0));
		}
		
		// Rebuilt on every resume so the grid reflects the node as it is now stored.
		setScreenContent();
		
		// Posted so the sizing runs after the grid has been laid out; before that its measured
		// width can still be 0.
		gridLayout.post(new Runnable() {
		    @Override
		    public void run() {
		    	setTheGridViewsLayout();
		    }
		});
	}
    
	private void setScreenContent(){
		LayoutInflater childInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// get the grid_layout root
		gridLayout = (GridLayout) findViewById(R.id.icon_grid_layout);
		// Clearing first keeps repeated onResume calls from adding the cells twice.
		gridLayout.removeAllViews();
		
		// get a array with all node icons that depand on the cube type and node profile
		icons = getAllNodeIconsDepandatOnTheNodeCubeTypeAndNodeProfile(node);
		
		Node virtualNode = new Node();
		
		// add a grid element for every icon
		for(IconElement iconElement : icons){
			
			virtualNode.setImage(iconElement.getImageName());
			virtualNode.setProfile(node.getProfile());
			virtualNode.setProtocol(node.getProtocol());
			virtualNode.setCubeType(node.getCubeType());
			virtualNode.setCubeType(node.getCubeType());
			virtualNode.setStatus(1);

			// get the grid view element for the icon elements
			gridView = childInflater.inflate(R.layout.grid_view_icon_element, null);
			
			RelativeLayout gridViewLayout = (RelativeLayout) gridView.findViewById(R.id.grid_view_icon_element_layout_background);
			// The tag is how the click listener maps a tapped cell back to its IconElement.
			gridViewLayout.setTag(iconElement.getTag()); // set the element id as tag to identify the touched GridLayout_element
			gridViewLayout.setOnClickListener(gridViewClickListener);
			
			// set the icon image
			iconInGridViewElement = (ImageView)gridView.findViewById(R.id.grid_view_icon_image);
			HelperFunctions.setNodeIcon(iconInGridViewElement, iconElement.getImageName(), iconElement.getValue(), false, getApplicationContext());
			
			gridLayout.addView(gridView);
			
			// update the selected Image 
			if(!TextUtils.isEmpty(node.getImage())){
				if(TextUtils.equals(iconElement.getImageName(), node.getImage())){
					updateNodeImage(gridView, iconElement);
				}
			}
		}		
	}

	/**
	 * Makes every cell a square sized to fill one column: width = measured grid width / column
	 * count - left and right margins. For example, 1000 px over 4 columns with 10 px margins gives
	 * 250 - 20 = 230, and height is set to the same 230. Any exception is printed and the
	 * remaining cells keep their size.
	 */
	public void setTheGridViewsLayout(){

    	GridLayout gridLayout = (GridLayout)findViewById(R.id.icon_grid_layout);
    	
    	try{
	        // Loop over the children
	        for (int i = 0; i < gridLayout.getChildCount(); i++) {
	            View child = gridLayout.getChildAt(i);
	            GridLayout.LayoutParams params = (GridLayout.LayoutParams) child.getLayoutParams();
	
	            // Set the width based on given columns screen size
	            params.width = (gridLayout.getMeasuredWidth() / gridLayout.getColumnCount()) - params.rightMargin - params.leftMargin; 
	            params.height = params.width;
	            
	            child.setLayoutParams(params);
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}    
	
	/**
	 * Gives the chosen cell the white background and returns the previously chosen cell to the
	 * blue one. findViewById also matches the view itself, so this works whether it is given the
	 * whole cell or the background layout the click listener passes.
	 */
	public void updateNodeImage(View view, IconElement iconElement){
		
		RelativeLayout backgroud = (RelativeLayout) view.findViewById(R.id.grid_view_icon_element_layout_background);
		
    	if(backgroud != null){
    		backgroud.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.actionbar_text_white_color));
    	}
    	
		if(selectedView != null){
			if(view != selectedView){
				backgroud = (RelativeLayout) selectedView.findViewById(R.id.grid_view_icon_element_layout_background);
				
				if(backgroud != null){
					backgroud.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.holo_blue_bright));		
				}
			}
		}
		
		selectedView = view;
		selectedIconElement = iconElement; 
	}
	
	/**
	 * Builds the choices from the node's profile: for profile 10, eight icons tagged 1 to 8, each
	 * with the node's cube type and value 1.
	 */
	public static ArrayList<IconElement> getAllNodeIconsDepandatOnTheNodeCubeTypeAndNodeProfile(Node node){
	
		ArrayList<IconElement> icons = new ArrayList<IconElement>();
		
		switch(node.getProfile()){
			case 10:
				// add all icons for the on_off plug
				icons.add(new IconElement(1, "plug", node.getCubeType(), 1));
				icons.add(new IconElement(2, "plug_en", node.getCubeType(), 1));
				icons.add(new IconElement(3, "plug_fr", node.getCubeType(), 1));
				icons.add(new IconElement(4, "bulb", node.getCubeType(), 1));
				icons.add(new IconElement(5, "cup", node.getCubeType(), 1));
				icons.add(new IconElement(6, "pool", node.getCubeType(), 1));
				icons.add(new IconElement(7, "tv", node.getCubeType(), 1));
				icons.add(new IconElement(8, "water", node.getCubeType(), 1));
				break;
		}
		
		return icons;
	}
	
    // gridViewClickListener
    View.OnClickListener gridViewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
	
			// The tag is the int set in setScreenContent; every IconElement with a matching tag is
			// passed to updateNodeImage.
			Integer clickedViewTag = (Integer) view.getTag();
			
			// find the touched icon element
			for (IconElement iconElement : icons) {
				if(iconElement.getTag() == clickedViewTag.intValue()){
					updateNodeImage(view, iconElement);
				}
			}
		}
    };	 
}
