/*
 * Shows the five-picture sequence a motion-detector node has captured, fetched from the hub over
 * HTTP or HTTPS, or from bundled raw resources in simulation mode. onCreate resolves the node and
 * its attribute 134, then registers a websocket broadcast receiver. The receiver keeps that
 * attribute current and calls setImageViewContent, which picks a status text or loads picture 1.
 * Buttons step through pictures 1 to 5, play them as a timed slideshow on a background thread
 * guarded by a run id, request a new capture, or save one or all pictures to external storage in
 * AsyncTasks. Two flags, loadingPicture and picturesAreSaving, allow only one load and one save at
 * a time.
 */
package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Defines;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.torvevan.smartphone.library.json.JSONObjectBuilder;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.settings.WelveraSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * 
 * Image viewer for the motion detector.
 *
 */
@SuppressLint({ "UseValueOf", "InflateParams" })
public class ImageViewerMotionDetectorScreen extends ActionBarActivity
{
	// Node whose id came in the intent; replaced by deep copies when updates arrive, and used for
	// image URLs, folder names and the action bar title.
	Node			node;
	// Special attribute 134 of the node. Its current value selects what setImageViewContent shows,
	// and its data string is used as a path segment in every image URL and parsed with the pattern
	// yyyyMMdd_HHmmss.
	Attribute				attributeImageReceived;
	
	Handler                 guiHandler;
	
	// Holds "Alias" and "access_token", used to build image URLs, and "video_code", checked in
	// onResume.
	SharedPreferences pref;
	// Index of the picture on screen, kept between 1 and 5 by the previous, next and playback
	// code.
	int pictureID = 1;
	// Picture where playback starts. A pause stores the current picture here, and pressing play
	// while on picture 5 resets it to 1.
	int lastPictureID = 1;
	
	ProgressBar progressBar;
	// Set when a save task starts and cleared in that task's onPostExecute, so further save clicks
	// are ignored until then.
	boolean picturesAreSaving = false;
	// True while a DownloadImageTask runs; showPicture drops requests while it is set.
	boolean loadingPicture = false;
	boolean isPlayVideoTaskRunning = false;
	boolean waitingToStartVideoTask = false;
	// Current playback run; stopping moves it on so that an older playback thread ends.
	volatile int playVideoRunID = 0;
	// Delay between slideshow steps. From picture 1, the sequence reaches 5 after four steps,
	// about 8 seconds, and then stops.
	int TIME_BETWEEN_PICTURE_SWITCH_IN_MS = 2000;
	
	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer_motion_detector_screen);
		
		guiHandler = new Handler();
		
		pref = getSharedPreferences("MyPrefsFile",0);
		
		// Collects whether the node id, the node and attribute 134 all exist; if any is missing
		// the activity finishes before the receiver is registered or any view is set up.
		boolean allNeededDataExists = true;

		//get node id and the current node
		int nodeID = getIntent().getExtras().getInt("nodeID", 0);
		// 0 is the default when the extra is absent, so it counts as "no node".
		if(nodeID == 0)
			allNeededDataExists = false;
		else
		{
			// The node comes from the local data cache, not from the network.
			node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);
			
			if(node == null)
				allNeededDataExists = false;
			else
			{
				//get image received attribute
				attributeImageReceived = Functions.getSpecialAttribute(node, 134);
				if(attributeImageReceived == null)
					allNeededDataExists = false;
			}
		}
		
		// Everything below needs node and attributeImageReceived to be non-null.
		if(allNeededDataExists)
		{
			ActionBar	myActionbar;
			myActionbar = getSupportActionBar();
			if(myActionbar != null)
			{
				myActionbar.setDisplayHomeAsUpEnabled(true);
				myActionbar.setHomeButtonEnabled(true); 
				myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
				myActionbar.setTitle(Functions.decodeUTF(node.getName()));
			}
		
			// For profile 5011 the request-picture button is hidden, so its click case is never
			// reached for such nodes.
			if(node.getProfile() == 5011)
				findViewById(R.id.mage_viewer_layout_request_picture_button).setVisibility(View.GONE);
			
			//register receiver
			registerReceiver(notificationsFromWebsocketsBroadcastReseiver,
					new IntentFilter(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER));
		
			progressBar = (ProgressBar)findViewById(R.id.image_viewer_layout_image_progressbar);
			// The spinner's visibility is later switched by setImageViewContent and by the
			// request-picture button.
			progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this)
		    .color(Color.parseColor("#ffffff"))
		    .sweepSpeed(1f)
		    .strokeWidth(8f)
		    .style(CircularProgressDrawable.Style.ROUNDED)
		    .build());
			// First render from the attribute's cached state; states 3 and 4 start the download of
			// picture 1 right away.
			setImageViewContent();
		
			// The "n/5" counter stays hidden until the first DownloadImageTask finishes, which
			// makes it visible.
			findViewById(R.id.image_viewer_layout_image_page_size_text).setVisibility(View.INVISIBLE);
			
		}
		else
			finish();
	}
	
	@Override
    protected void onResume() 
    {
        super.onResume();
        
        // Asks the server to resend the node with "detectorhistory=1"; any reply arrives later
        // through the websocket receiver, not as a return value.
        APICoreCommunication.getAPIReference(getApplicationContext()).getNode(node.getNodeID(), 
        		 WelveraSettings.getSettingsRef().isSimulationMode, "detectorhistory=1");
        
        // Without a stored "video_code" and without a session code, the user is sent to MainScreen
        // and this screen closes.
        if(!pref.contains("video_code" ) && WelveraSettings.getSettingsRef().videoCodeForOneSession.length() == 0)
        {
        	Intent	nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(nextScreen);
			finish();
        }
    }
	
	@Override
	protected void onDestroy() 
	{
		try
		{
			// On leaving, if attribute 134 is in state 3, its target is set to 4 and sent to the
			// server. Any error here is swallowed so that teardown still runs.
			Attribute requestAttribute = Functions.getSpecialAttribute(node, 134);
			if(requestAttribute != null && requestAttribute.getCurrentValue() == 3)
			{
				requestAttribute.getDeepValueCopy();
				requestAttribute.setTargetValue(4);
				APICoreCommunication.getAPIReference(getApplicationContext()).
				updateAttribute(requestAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
			}
		}
		catch (Exception e) 
		{
		}
		
		// the receiver is only registered when the node data was found
		try
		{
			unregisterReceiver(notificationsFromWebsocketsBroadcastReseiver);
		}
		catch (IllegalArgumentException e)
		{
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
		switch (item.getItemId()) 
		{
		// The home arrow leaves with the same slide-to-right animation as the back key.
		case android.R.id.home:
			finish();
			overridePendingTransition( R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			break;
		}
		// Returns true for every item, so no menu item falls through to default handling.
		return true;
	}
	
	// Click handler for the layout's buttons, dispatched by view id; all branches read the shared
	// node and picture fields.
	public void ButtonOnClick(View v) 
	{
		switch(v.getId())  
		{
		case R.id.last_intrusions_layout:
			// The next screen gets the same nodeID extra that this one was started with.
			Intent nextScreen = new Intent(getApplicationContext(), LastIntrusionsMotionDetectorScreen.class);
			nextScreen.putExtra("nodeID", node.getNodeID());
			startActivity(nextScreen);
			overridePendingTransition( R.anim.next_activity_screen_slides_from_right, R.anim.old_activity_screen_slides_to_left);
			break;
		
		case R.id.mage_viewer_layout_request_picture_button:
			// Requests a new capture through attribute 136, not 134. A copy gets target 1 and is
			// sent to the server, and the spinner shows until a state change for attribute 134
			// arrives through the receiver.
			Attribute requestAttributeCopy = Functions.getSpecialAttribute(node, 136);
			if(requestAttributeCopy != null)
			{
				Attribute requestAttribute = requestAttributeCopy.getDeepValueCopy();
				requestAttribute.setTargetValue(1);
				APICoreCommunication.getAPIReference(getApplicationContext()).
				updateAttribute(requestAttribute, WelveraSettings.getSettingsRef().isSimulationMode);
				
				((TextView)findViewById(R.id.image_viewer_layout_date_text)).setText(getString(R.string.DEVICES_MOTION_DETECTOR_DOWNLOADING));
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		
		case R.id.save_image_layout:
			// Only one save of either kind runs at a time. The flag is cleared in the task's
			// onPostExecute whether the save worked or not.
			if(!picturesAreSaving)
			{
				picturesAreSaving = true;
				
				//save image to sd card
				ImageView save_image_View = (ImageView)findViewById(R.id.image_viewer_layout_image_view);
				// Saves the picture at pictureID as read on the background thread when the task
				// runs, not the value at click time.
				new DownloadAndStoreImageTask(save_image_View).execute();
			}
			break;
			
		case R.id.save_sequence_layout:
			if(!picturesAreSaving)
			{
				picturesAreSaving = true;
				
				//save image sequence to sd card
				ImageView save_sequence_View = (ImageView)findViewById(R.id.image_viewer_layout_image_view);
				// Downloads and saves all five pictures of the current sequence.
				new DownloadAndStoreSequenceTask(save_sequence_View).execute();
			}
			break;
		case R.id.mage_viewer_layout_previous_button:
			// Stays at 1 at the lower edge. Every press stops playback, even when the picture does
			// not change.
			if(pictureID > 1)
			{
				pictureID--;
				showPicture(pictureID);
			}
			stopPlayVideoTast();
			break;
		case R.id.mage_viewer_layout_next_button:
			// The upper edge is 5, the number of pictures in a sequence.
			if(pictureID < 5)
			{
				pictureID++;
				showPicture(pictureID);
			}
			stopPlayVideoTast();
			break;
		case R.id.mage_viewer_layout_play_video_button:
			// A pause keeps the current picture in lastPictureID, so the next play resumes there.
			if(isPlayVideoTaskRunning)
			{
				lastPictureID = pictureID;
				
				stopPlayVideoTast();
			}
			else
			{
				// On the last picture, play starts over from 1. Otherwise it starts from
				// lastPictureID, which may differ from the picture on screen.
				if(pictureID == 5)
					lastPictureID = 1;			
				playVideoTask();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back ends the screen with the same exit animation as the home arrow.
		if(keyCode == KeyEvent.KEYCODE_BACK) 
		{
			finish();
			overridePendingTransition( R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
			return true;
		}
		// Only Back is consumed here; other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	// Handles websocket broadcasts of the payload kind. Message type 10 carries a node JSON, 13 an
	// attribute JSON, and 20 or 23 lead to a re-read of the node from the local cache. In each
	// case the view is redrawn only when attribute 134's id matches and its current value has
	// changed. Any exception, such as a malformed payload or missing extras, is swallowed, so bad
	// messages are ignored.
	private BroadcastReceiver notificationsFromWebsocketsBroadcastReseiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{	
				if(intent.getAction().equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER))
				{
					if(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE).equalsIgnoreCase(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD))
					{
						final JSONObjectBuilder jsonObjectBuilder = new JSONObjectBuilder();
						// The payload JSON is classified first; only the message types below are
						// acted on.
						int messageType = APICoreCommunication.getAPIReference(ImageViewerMotionDetectorScreen.this.getApplicationContext()).
								getWebsocketMessageType(intent.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
						if(messageType == 10)
						{
							final Node receivedNode = jsonObjectBuilder.createNode(intent
					        		.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							// Updates for other nodes are ignored.
							if(receivedNode != null && receivedNode.getNodeID() == node.getNodeID())
							{
								node = receivedNode.getDeepValueCopy();
								Attribute receivedAttributeImageReceived = Functions.getSpecialAttribute(node, 134);
								// Only the same attribute that was loaded in onCreate is followed.
								if(receivedAttributeImageReceived != null && receivedAttributeImageReceived.getAttributeID() == attributeImageReceived.getAttributeID())
								{
									if(receivedAttributeImageReceived.getCurrentValue() != attributeImageReceived.getCurrentValue())
									{
										// Stored before setImageViewContent so that the download
										// started there already uses the new data string in its
										// URL.
										attributeImageReceived = receivedAttributeImageReceived.getDeepValueCopy();
										setImageViewContent();
									}
									
									// Stored even when the state is unchanged, so a new data
									// string or target value is kept without reloading the
									// picture.
									attributeImageReceived = receivedAttributeImageReceived.getDeepValueCopy();
								}
							}
						}
						else if(messageType == 13)
						{
							// Attribute messages are matched by attribute id alone, with no node
							// check.
							final Attribute receivedAttributeImageReceived = jsonObjectBuilder.createAttribute(intent
					        		.getExtras().getString(Defines.WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON));
							
							if(receivedAttributeImageReceived != null && receivedAttributeImageReceived.getAttributeID() == attributeImageReceived.getAttributeID())
							{
								if(receivedAttributeImageReceived.getCurrentValue() != attributeImageReceived.getCurrentValue())
								{
									attributeImageReceived = receivedAttributeImageReceived.getDeepValueCopy();
									setImageViewContent();
								}
								
								attributeImageReceived = receivedAttributeImageReceived.getDeepValueCopy();
							}
						}
						else if(messageType == 20 || messageType == 23)
						{
							// These message types are not parsed here; the node already updated in
							// the local cache is read again instead.
							Node receivedNode = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(node.getNodeID());
							if(receivedNode != null && receivedNode.getNodeID() == node.getNodeID())
							{
								node = receivedNode.getDeepValueCopy();
								Attribute receivedAttributeImageReceived = Functions.getSpecialAttribute(node, 134);
								if(receivedAttributeImageReceived != null && receivedAttributeImageReceived.getAttributeID() == attributeImageReceived.getAttributeID())
								{
									if(receivedAttributeImageReceived.getCurrentValue() != attributeImageReceived.getCurrentValue())
									{
										attributeImageReceived = receivedAttributeImageReceived.getDeepValueCopy();
										setImageViewContent();
									}
									
									attributeImageReceived = receivedAttributeImageReceived.getDeepValueCopy();
								}
							}
						}
					}
				}
			}catch (Exception e) 
			{}
		}
    };
    
    // Maps the attribute state to the view: 0 shows "no images" without a spinner, 1 shows "no
    // images" with a spinner, 2 shows "downloading", and 3 or 4 load picture 1. Other values
    // change nothing.
    private void setImageViewContent()
	{
		if(attributeImageReceived != null)
    	{
    		int currentState = (int)attributeImageReceived.getCurrentValue();
    		switch(currentState)
    		{
    		case 0:
    			((TextView)findViewById(R.id.image_viewer_layout_date_text)).setText(getString(R.string.DEVICES_MOTION_DETECTOR_NO_IMAGES_CAPTURED));
    			progressBar.setVisibility(View.INVISIBLE);
    			break;
    		case 1:
    			((TextView)findViewById(R.id.image_viewer_layout_date_text)).setText(getString(R.string.DEVICES_MOTION_DETECTOR_NO_IMAGES_CAPTURED));
    			progressBar.setVisibility(View.VISIBLE);
    			break;
    		case 2:
    			//downloading
    			((TextView)findViewById(R.id.image_viewer_layout_date_text)).setText(getString(R.string.DEVICES_MOTION_DETECTOR_DOWNLOADING));
    			progressBar.setVisibility(View.VISIBLE);
    			break;
    		case 3:
    		case 4:
    			// show the first picture of the sequence
    			progressBar.setVisibility(View.INVISIBLE);
    			
    			// A new state always restarts at picture 1. If a load is already running, the
    			// request is dropped by showPicture.
    			pictureID = 1;
    			showPicture(pictureID);
    			break;
    		}
    	}
	}
    
    // Starts at most one download at a time. Calls made while loadingPicture is set are dropped,
    // not queued.
    private void showPicture(int picture_id)
    {
    	if(!loadingPicture)
    	{
    		loadingPicture = true;
    		
    		new  DownloadImageTask ((ImageView)  findViewById (R.id.image_viewer_layout_image_view) )
    		        .execute(Integer.valueOf(picture_id).toString());
    	}
    }
		
	// Fetches one picture by its index (passed as a string) on a background thread, then shows it
	// on the UI thread together with the page counter and the formatted capture date.
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
	{
	    ImageView bmImage;
	    String loadedPictureID = "";
	    
	    public DownloadImageTask(ImageView bmImage) 
	    {
	        this.bmImage = bmImage;
	    }
	    protected Bitmap doInBackground(String... image_id) 
	    {	
	    	// Element 0 says whether the hub is reached locally ("local") or remotely; element 2
	    	// is its websocket address, whose scheme prefix is stripped by length below.
	    	String[] locationType = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), 
				     pref.getString("Alias", ""), "", "hub", ".hubbox.example");
	    	
	    	String url = "";
	    	
	    	if(locationType[0].equalsIgnoreCase("local"))
	    	{
	    		url = locationType[2].substring("ws://".length());
	    		url = "http://" + url + "/images/"  + Integer.valueOf(node.getNodeID()).toString() + "/" + 
	    		attributeImageReceived.getData() + "/" + image_id[0] +  ".jpg?access_token=" + pref.getString("access_token", "");
	    	}
	    	else
	    	{
	    		url = locationType[2].substring("wss://".length());
	    		url = "https://" + url + "/images/"  + Integer.valueOf(node.getNodeID()).toString() + "/" + 
		    		attributeImageReceived.getData() + "/" + image_id[0] +  ".jpg?access_token=" + pref.getString("access_token", "");
	    	}
		    		    	
	        Bitmap bitmap = null;
	        
	        // Recorded before downloading, so the counter shows the index even when the download
	        // fails.
	        loadedPictureID = image_id[0];
	        if(WelveraSettings.getSettingsRef().isSimulationMode == false)
	        {
		        // Up to four tries. After a null result it pauses 300 ms, but after an exception
		        // it retries at once. At most 1200 ms are spent sleeping.
		        int counter = 0;
		        while(bitmap == null && counter < 4)
		        {
		        	counter++;
		        	try {
		                bitmap = DownloadImage(url);
		                
		                if(bitmap == null)
						{
							Thread.sleep(300);
						}
					} 
		        	catch (Exception e) 
					{
					}
		        }
	        }
	        else
	        {
	        	// Simulation mode reads bundled resources for indices 1 to 5. Any other index
	        	// leaves the stream null, and decoding then yields a null bitmap.
	        	InputStream imageIS = null;
	        	if(Integer.valueOf(image_id[0]) == 1)
	        		imageIS = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_1);
	        	else if(Integer.valueOf(image_id[0]) == 2)
	        		imageIS = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_2);
	        	else if(Integer.valueOf(image_id[0]) == 3)
	        		imageIS = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_3);
	        	else if(Integer.valueOf(image_id[0]) == 4)
	        		imageIS = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_4);
	        	else if(Integer.valueOf(image_id[0]) == 5)
	        		imageIS = getApplicationContext().getResources().openRawResource(R.raw.demo_20160212_092423_5);
	        	
	        	bitmap = BitmapFactory.decodeStream(imageIS);
	        }
	        
	        return bitmap;
	    }
	
	    protected void onPostExecute(Bitmap result) 
	    {
	    	// The counter, such as "3/5", is set whether or not a bitmap arrived.
	    	findViewById(R.id.image_viewer_layout_image_page_size_text).setVisibility(View.VISIBLE);
	    	((TextView)findViewById(R.id.image_viewer_layout_image_page_size_text)).setText(loadedPictureID + "/5");
	    	
	        // A null result keeps the previous image and date text on screen.
	        if(result != null)
	        {
		        try
		        {
		        	bmImage.setImageBitmap(result);
		        	
		        	// The data string is parsed as yyyyMMdd_HHmmss and shown as dd.MM.yyyy |
		        	// HH:mm. If parsing fails, the image is already set and only the date text
		        	// stays unchanged.
		        	SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
	
					Date convertedDate;
					convertedDate = format.parse(attributeImageReceived.getData());
					format = new SimpleDateFormat("dd.MM.yyyy | HH:mm");
					String dateString = format.format(convertedDate);
					
					((TextView)findViewById(R.id.image_viewer_layout_date_text)).setText(dateString);
		        }
		        catch(Exception e)
		        {}
	        }
	        
	        // Cleared on every path, so the next showPicture call can start a load.
	        loadingPicture = false;
	    }
	}
		
	// Downloads the picture at pictureID and saves it through createDirectoryAndSaveFile; the
	// result decides which toast appears. The constructor's view argument is not kept.
	private class DownloadAndStoreImageTask extends AsyncTask<String, Void, Bitmap> 
	{
		String directory = "";
		
		public DownloadAndStoreImageTask(ImageView bmImage) 
		{
		}
	    protected Bitmap doInBackground(String... image_id) 
	    {
	    	String[] locationType = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), 
				     pref.getString("Alias", ""), "", "hub", ".hubbox.example");
	    	
	    	String url = "";
	    	
	    	if(locationType[0].equalsIgnoreCase("local"))
	    	{
	    		url = locationType[2].substring("ws://".length());
	    		// pictureID is read on the background thread, so a picture change after the click
	    		// is still picked up.
	    		url = "http://" + url + "/images/"  + Integer.valueOf(node.getNodeID()).toString() + "/" + 
	    		attributeImageReceived.getData() + "/" + pictureID +  ".jpg?access_token=" + pref.getString("access_token", "");
	    	}
	    	else
	    	{
	    		url = locationType[2].substring("wss://".length());
	    		url = "https://" + url + "/images/"  + Integer.valueOf(node.getNodeID()).toString() + "/" + 
		    		attributeImageReceived.getData() + "/" + pictureID +  ".jpg?access_token=" + pref.getString("access_token", "");
	    	}
		    		    	
	        Bitmap bitmap = null;
	        int counter = 0;
	        // Same retry scheme as DownloadImageTask: four tries, with a 300 ms pause after each
	        // null result.
	        while(bitmap == null && counter < 4)
	        {
	        	counter++;
	        	try 
	        	{
	                bitmap = DownloadImage(url);
	                if(bitmap == null)
					{
						Thread.sleep(300);
					}
				} 
	        	catch (Exception e) 
				{
				}
	        }
	        
	        try
	        {
	        	// The file name is data_picture.jpg. A null bitmap makes
	        	// createDirectoryAndSaveFile throw, and the catch below nulls the result so the
	        	// error toast is shown.
	        	createDirectoryAndSaveFile(bitmap, attributeImageReceived.getData() + "_" + pictureID +  ".jpg");
	        }
	        catch(Exception e)
	        {
		    	bitmap = null;
		    	Log.e("Error",e.getMessage());
		    	e.printStackTrace();
	        }
	        
	        try
		    {
		    	// Folder text for the success toast: the part of the data before the first "_",
		    	// which is also the date folder used when saving.
		    	directory = "/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + attributeImageReceived.getData().split("_")[0] ;
		    }
		    catch(Exception e)
		    {}
	        
	        return bitmap;
	    }
		  
	    protected void onPostExecute(Bitmap result) 
	    {
	        // Cleared before the toast on both outcomes, so saving can be started again.
	        picturesAreSaving = false;
	    	if(result != null)
	        {
	    		Toast.makeText(getApplicationContext(), (getString(R.string.DEVICES_MOTION_DETECTOR_ALL_PICTURES_SAVED_MESSAGE) + "\n" + directory), Toast.LENGTH_SHORT).show();;
	        }
	    	else
	    	{
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ERROR_PICTURES_SAVE_MESSAGE), Toast.LENGTH_SHORT).show();;
	    	}
	    }
	}
		
	// Saves pictures 1 to 5 in turn, each with its own four-try download. The result is the last
	// bitmap only if all five saves succeeded. If four of five are written, the files stay on
	// disk, but the error toast is shown.
	private class DownloadAndStoreSequenceTask extends AsyncTask<String, Void, Bitmap> 
		{
			String directory = "";
			
			public DownloadAndStoreSequenceTask(ImageView bmImage) 
			{
			}
		    protected Bitmap doInBackground(String... image_id) 
		    {
		    	String[] locationType = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), 
					     pref.getString("Alias", ""), "", "hub", ".hubbox.example");
		    	
		    	String url = "";
		    	
		        Bitmap bitmap = null;
		        int imagesSavedCount = 0;
		        
			        for(int j = 1; j <=5 ;j++)
			        {
			        	// Reset for each picture, so the retry loop runs again instead of reusing
			        	// the previous bitmap.
			        	bitmap = null;						
						if(locationType[0].equalsIgnoreCase("local"))
				    	{
				    		url = locationType[2].substring("ws://".length());
				    		url = "http://" + url + "/images/"  + Integer.valueOf(node.getNodeID()).toString() + "/" + 
				    		attributeImageReceived.getData() + "/" + j +  ".jpg?access_token=" + pref.getString("access_token", "");
				    	}
				    	else
				    	{
				    		url = locationType[2].substring("wss://".length());
				    		url = "https://" + url + "/images/"  + Integer.valueOf(node.getNodeID()).toString() + "/" + 
					    		attributeImageReceived.getData() + "/" + j +  ".jpg?access_token=" + pref.getString("access_token", "");
				    	}
				        int counter = 0;
				        while(bitmap == null && counter < 4)
				        {
				        	counter++;
				        	try 
				        	{
				                bitmap = DownloadImage(url);
				                if(bitmap == null)
								{
									Thread.sleep(300);
								}
							} 
				        	catch (Exception e) 
							{
							}
				        }
				        
				        try
				        { 
				           	// The count goes up only when the save did not throw.
				           	createDirectoryAndSaveFile(bitmap, attributeImageReceived.getData() + "_" + j +  ".jpg");
				           	imagesSavedCount++;
				        }
				        catch(Exception e)
				        {
					    	Log.e("Error",e.getMessage());
					    	e.printStackTrace();
				        }
				        
				        try
					    {
					    	directory = "/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + attributeImageReceived.getData().split("_")[0] ;
					    }
					    catch(Exception e)
					    {}
				       
				    }
			       
			        // Any missing picture turns the whole run into a failure for onPostExecute.
			        if(imagesSavedCount != 5)
			        {
			        	bitmap = null;
			        }
		        
		        return bitmap;
		    }
			  
		    protected void onPostExecute(Bitmap result) 
		    {
		        picturesAreSaving = false;
		    	if(result != null)
		        {
		    		Toast.makeText(getApplicationContext(), (getString(R.string.DEVICES_MOTION_DETECTOR_ALL_PICTURES_SAVED_MESSAGE) + "\n" + directory), Toast.LENGTH_SHORT).show();;
		        }
		    	else
		    	{
		    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ERROR_PICTURES_SAVE_MESSAGE), Toast.LENGTH_SHORT).show();;
		    	}
		    }
		}

	// Saves a bitmap as a JPEG in a folder per node name and capture date. The name's last path
	// segment is split on "_": the first token is the date, the second the time, and the rest is
	// the suffix. For example, "D_T_3.jpg" gives date "D", time "T" and suffix "3.jpg". Any
	// failure is rethrown as a RuntimeException, so callers learn that nothing was written.
	private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) 
	{
		try 
		{
			// A missing bitmap ends up as a RuntimeException like every other failure here.
			if(imageToSave == null)
				throw new IOException("No image to save");
			String date = "";
			String time = "";
			
			// Only the last "/" segment is kept as the file name.
			if(fileName.contains("/"))
			{
				StringTokenizer tokens = new StringTokenizer(fileName, "/");
				while (tokens.hasMoreTokens())
		        {
					fileName = tokens.nextToken();
		        }
			}
			// The name needs at least two "_" tokens. Something like "D_" has only one, so the
			// second nextToken throws and the save fails.
			if(fileName.contains("_"))
			{
				StringTokenizer tokens = new StringTokenizer(fileName, "_");
				date = tokens.nextToken();
				time = tokens.nextToken();
			}
			
			// Drops everything up to the second "_". For "D_T_3.jpg", the first cut gives
			// "T_3.jpg" and the second gives "3.jpg".
			String costumFileAttachment = fileName.substring(fileName.indexOf("_") + 1);
			costumFileAttachment = costumFileAttachment.substring(costumFileAttachment.indexOf("_") + 1);
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Date convertedDate;
			// Date and time are parsed with the same pattern used to format them again. Text that
			// does not parse throws, so nothing is written.
			convertedDate = format.parse(date + "_" + time);
			format = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String costumizedFileName = format.format(convertedDate) + "_" + costumFileAttachment;
			
			// Target folder: external storage, the app folder, the decoded node name, then the
			// date token.
			File direct = new File(Environment.getExternalStorageDirectory() + "/coviva/" + Functions.decodeUTF(node.getName()) + "/" + date);

			if (!direct.exists()) 
			{
				File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/coviva/" + Functions.decodeUTF(node.getName()) + "/" + date + "/" );
				// mkdirs also creates missing parent folders. Its result is not checked, so a
				// failure shows up when the file is created below.
				wallpaperDirectory.mkdirs();
			}

			File file = new File(new File(Environment.getExternalStorageDirectory() + "/coviva/" + Functions.decodeUTF(node.getName())) + "/" + date , costumizedFileName);
			// An existing file with the same name is replaced.
			if (file.exists()) 
			{
				file.delete();
			}
			file.createNewFile();
			FileOutputStream out = new FileOutputStream(file);
			// Re-encoded as JPEG at quality 100 before the stream is flushed and closed.
			imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Rethrown unchecked so callers must catch it; both save tasks treat it as a failed
			// save.
			throw new RuntimeException(e);
		}
		
	}
	
	// Returns the response stream only for HTTP 200. Other status codes disconnect and return
	// null. Any exception while connecting is rethrown as a plain IOException without its cause.
	private InputStream OpenHttpConnection(String urlString) throws IOException
	{
		InputStream in = null;
		int response = -1;
            
		URL url = new URL(urlString); 
		URLConnection conn = url.openConnection();
	            
		// Only http and https URLs are expected; any other connection type fails here.
		if (!(conn instanceof HttpURLConnection)) throw new IOException("Not an HTTP connection");
	     
	    try
	     {
	    	HttpURLConnection httpConn = (HttpURLConnection) conn;
	        httpConn.setAllowUserInteraction(false);
	        httpConn.setInstanceFollowRedirects(true);
	        httpConn.setRequestMethod("GET");
	        // Asks the server to close the connection after this one response.
	        httpConn.setRequestProperty("connection","close");
	        httpConn.connect();
	        response = httpConn.getResponseCode();                 
	        if (response != HttpURLConnection.HTTP_OK)
	        	httpConn.disconnect();
	        if (response == HttpURLConnection.HTTP_OK)
	        {
	        	in = httpConn.getInputStream();                                 
	        }                     
	      }
	      catch (Exception ex)
	      {
	    	  throw new IOException("Error connecting");            
	      }
	     
	      return in;     
	}
	
	// Never throws. Network errors are printed and give null, and a null stream also decodes to
	// null, so callers treat every failure as "retry".
	private Bitmap DownloadImage(String URL)
	{        
		Bitmap bitmap = null;
		InputStream in = null;
		try 
		{
	      in = OpenHttpConnection(URL);
	      // The stream is closed only after decoding, and only when it was opened.
	      bitmap = BitmapFactory.decodeStream(in);
	      if (in != null) in.close();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
	    return bitmap;             
	}
	
	// Runs the slideshow on a plain thread that posts each picture change to the UI thread. A
	// second call is ignored while playback runs.
	private void playVideoTask()
    {
        if(!isPlayVideoTaskRunning)
        {	            
            isPlayVideoTaskRunning = true;
            // Each start gets a fresh run id. stopPlayVideoTast increments the counter, so this
            // thread's loop and its queued UI runnables see a mismatch and return.
            final int runID = ++playVideoRunID;
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                    	// The starting picture is shown at once, without waiting for the first
                    	// delay.
                    	runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                            	if(runID != playVideoRunID)
                            		return;
                            	pictureID = lastPictureID;
                            	showPicture(pictureID);
                            }
                        });
                    	
                    	// The run id is read only after each sleep, so a stop takes effect at
                    	// the next tick.
                    	while(runID == playVideoRunID)
	    				{
	    					Thread.sleep(TIME_BETWEEN_PICTURE_SWITCH_IN_MS);
	    					
	    					// Checked again after the sleep, so a stop during the wait posts no
	    					// further step.
	    					if(runID == playVideoRunID)
	    					{
		    					runOnUiThread(new Runnable()
		                        {
		                            @Override
		                            public void run()
		                            {
		                            	if(runID != playVideoRunID)
		                            		return;
		                            	// From picture 3, for example: 3 is shown at once, 4 after
		                            	// 2 seconds, and 5 after 4 seconds, when playback stops
		                            	// itself.
		                            	if(pictureID < 5)
		                            	{
		                            		pictureID++;
		                            		showPicture(pictureID);
		                            	}
		                            	// Stopping here changes the run id, so the background loop
		                            	// ends after its next sleep.
		                            	if(pictureID >= 5)
		                            		stopPlayVideoTast();
		                            }
		                        });
	    					}
	    				}
                    } 
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    
                    // Final cleanup also runs after an exception. The id check keeps a stale
                    // thread from stopping a newer playback.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if(runID == playVideoRunID)
                                stopPlayVideoTast();
                        }
                    });
                }
            };
            
            new Thread(runnable).start();
        }
    }
	
	// Both fields change together. Incrementing the run id makes every thread and runnable of the
	// current playback return at its next check.
	private void stopPlayVideoTast()
	{
		isPlayVideoTaskRunning = false;
		playVideoRunID++;
	}
}
