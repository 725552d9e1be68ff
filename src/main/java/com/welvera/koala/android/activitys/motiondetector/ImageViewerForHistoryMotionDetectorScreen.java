package com.welvera.koala.android.activitys.motiondetector;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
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
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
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
 * This class lets show one by one the five motion detector pictures in an Intend
 *
 */
@SuppressLint({ "UseValueOf", "InflateParams"})
public class ImageViewerForHistoryMotionDetectorScreen extends ActionBarActivity 
{
	Handler guiHandler;
	SharedPreferences pref;
	ProgressBar progressBar; 
	Node node;
	// Current picture number, 1 to 5.
	int pictureID = 1;
	// First picture of the next playback.
	int lastPictureID = 1;
	boolean picturesAreSaving = false;
	boolean loadingPicture = false;
	boolean isPlayVideoTaskRunning = false;
	boolean waitingToStartVideoTask = false;
	// Counts playback starts, so an older playback thread can tell it was replaced.
	volatile int playVideoGeneration = 0;
	// Delay between pictures during playback, in milliseconds.
	int TIME_BETWEEN_PICTURE_SWITCH_IN_MS = 2000;
	String historyDataString = "";
	
	
	/*
	 *  This class download image from path and then save it in the right directory
	*/	
	private class DownloadAndStoreImageTask extends AsyncTask<String, Void, Bitmap> 
	{
	    String directory = "";
		
		/**
		 * Constructor
		 * 
		 * @param bmImage
		 */
	    public DownloadAndStoreImageTask(ImageView bmImage) 
	    {        	   
	    }
	    

	    /**
	     * This method downloads the actual picture and saves it on the SD Card.
	     */
	    protected Bitmap doInBackground(String... image_id) 
	    {   		    	
	    	Bitmap img_bmimap = null;
	    	String[] locationType = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), pref.getString("Alias", ""), "", "koala", ".box-cloud.example");
	    	String uri = "";
	    	
	    	if(locationType[0].equalsIgnoreCase("local"))
	    	{
	    		uri = locationType[2].substring("ws://".length());
	    		// pictureID is read on the background thread, so the saved picture is whichever
	    		// one is current when the task runs, not when the button was pressed.
	    		uri = "http://" + uri + "/images/" + new Integer(node.getNodeID()).toString() + "/" + historyDataString + "/" + pictureID + ".jpg?access_token=" + pref.getString("access_token","");
	    	}
	    	else
	    	{
	    		uri = locationType[2].substring("wss://".length());
	    		uri = "https://" + uri + "/images/" + new Integer(node.getNodeID()).toString() + "/" + historyDataString + "/" + pictureID + ".jpg?access_token=" + pref.getString("access_token","");
	    	}
	    	
	    	// holt das Bild von der Cameravision	
			for(int counter = 0; counter < 4; counter++)
			{
				// Up to four attempts. After an attempt that returns null without throwing, the
				// task waits 300 ms, so a missing picture costs about 1.2 s before giving up.
				if(img_bmimap != null)
				{
					break;
				}
				
				try
				{
					img_bmimap = DownloadImage(uri);
	
					if(img_bmimap == null)
					{
						Thread.sleep(300);
					}
				}
				catch(Exception e)
				{
					// Catch this one just for not quiting the Task
				}
			}
			
			try
			{
				// A null bitmap is passed on as well. The save then fails inside
				// createDirectoryAndSaveFile, and onPostExecute reports the error because the
				// result is null.
				createDirectoryAndSaveFile(img_bmimap, historyDataString + "_" + pictureID + ".jpg");
			}
			catch(Exception ee)
			{
				// Catch this one just for not quiting the Task
				img_bmimap = null;
				Log.e("Error", ee.getMessage());
				ee.printStackTrace();
			}
			
			try
			{
				// This path only feeds the success message and matches the folder layout used when
				// saving.
				directory = "/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + historyDataString.split("_")[0];
			}
			catch(Exception eee)
			{
			}
			
			return img_bmimap;
	    }

	    /**
	     * Shows whether the picture was saved
	     */	    
	    protected void onPostExecute(Bitmap result)
	    {
	    	// Cleared on both outcomes so the save buttons work again.
	    	picturesAreSaving = false;
	    	if(result != null)
	    	{
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ALL_PICTURES_SAVED_MESSAGE) + "\n" + directory, Toast.LENGTH_SHORT).show();
	    	}
	    	else
	    	{
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ERROR_PICTURES_SAVE_MESSAGE), Toast.LENGTH_SHORT).show();
	    	}
	    }
	}
	
	
	/*
	 *  This class download image from path and then save it in the right directory
	*/	
	private class DownloadAndStoreSequenceTask extends AsyncTask<String, Void, Bitmap> 
	{
	    String directory = "";
		
		/**
		 * Constructor
		 * 
		 * @param bmImage
		 */
	    public DownloadAndStoreSequenceTask(ImageView bmImage) 
	    {        	   
	    }
	    

	    /**
	     * This method downloads all five pictures and saves them on the SD Card.
	     */
	    protected Bitmap doInBackground(String... image_id) 
	    {   		    	
	    	Bitmap img_bmimap = null;
	    	int imagesSavedCount = 0;
	    	// The connection path is looked up once and reused for all five pictures.
	    	String[] locationType = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), pref.getString("Alias", ""), "", "koala", ".box-cloud.example");
	    	
	    	// holt das Bild von der Cameravision	
			for(int actualImage = 1; actualImage <= 5; actualImage++)
			{
				// Reset for each picture; otherwise the retry loop below would stop at once, still
				// holding the previous picture.
				img_bmimap = null;
				String uri = "";
				
				if(locationType[0].equalsIgnoreCase("local"))
				{
					uri = locationType[2].substring("ws://".length());
					uri = "http://" + uri + "/images/" + new Integer(node.getNodeID()).toString() + "/" + historyDataString + "/" + actualImage + ".jpg?access_token=" + pref.getString("access_token","");
				}
				else
				{
					uri = locationType[2].substring("wss://".length());
					uri = "https://" + uri + "/images/" + new Integer(node.getNodeID()).toString() + "/" + historyDataString + "/" + actualImage + ".jpg?access_token=" + pref.getString("access_token","");
				}

				for(int counter = 0; counter < 4; counter++)
				{
					if(img_bmimap != null)
					{
						break;
					}
					
					try
					{
						img_bmimap = DownloadImage(uri);
		
						if(img_bmimap == null)
						{
							Thread.sleep(300);
						}
					}
					catch(Exception e)
					{
						// Catch this one just for not quiting the Task
					}
				}
				try
				{
					createDirectoryAndSaveFile(img_bmimap, historyDataString + "_" + actualImage + ".jpg");
					
					imagesSavedCount++;
				}
				catch(Exception ee)
				{
					// Catch this one just for not quiting the Task
					Log.e("Error", ee.getMessage());
					ee.printStackTrace();
				}
				
				try
				{
					directory = "/sdcard/coviva/" + Functions.decodeUTF(node.getName()) + "/" + historyDataString.split("_")[0];
				}
				catch(Exception eee)
				{
				}
			}

			// The bitmap serves only as a success flag. Anything other than five counted saves
			// turns it into null, and onPostExecute then shows the error message.
			if(imagesSavedCount != 5)
			{
				img_bmimap = null;
			}
			
			return img_bmimap;
	    }

	    /**
	     * Shows whether the pictures were saved
	     */	    
	    protected void onPostExecute(Bitmap result)
	    {
	    	picturesAreSaving = false;
	    	if(result != null)
	    	{
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ALL_PICTURES_SAVED_MESSAGE) + "\n" + directory, Toast.LENGTH_SHORT).show();
	    	}
	    	else
	    	{
	    		Toast.makeText(getApplicationContext(), getString(R.string.DEVICES_MOTION_DETECTOR_ERROR_PICTURES_SAVE_MESSAGE), Toast.LENGTH_SHORT).show();
	    	}
	    }
	}
	
	
	/*
	 *  This class download the picture from their path and show it in the
	 *  layout at run time. 
	*/	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
	{
	    ImageView bmImage;
	    int loadedPictureID;
		
		/**
		 * Constructor
		 * 
		 * @param bmImage
		 */
	    public DownloadImageTask(ImageView bmImage) 
	    {
	        this.bmImage = bmImage;    	   
	    }
	    

	    /**
	     * This method downloads the picture with the given number.
	     */
	    protected Bitmap doInBackground(String... image_id) 
	    {   		    	
	    	String uri = "";

	    	String[] locationType = Functions.getConnectionPathFromTheBoxAtStartOrAfterConectionChanged(getApplicationContext(), pref.getString("Alias", ""), "", "koala", ".box-cloud.example");
	    	if(locationType[0].equalsIgnoreCase("local"))
			{
				uri = locationType[2].substring("ws://".length());
				// image_id[0] is the picture number 1 to 5 as text, passed in by showPicture.
				uri = "http://" + uri + "/images/" + new Integer(node.getNodeID()).toString() + "/" + historyDataString + "/" + image_id[0] + ".jpg?access_token=" + pref.getString("access_token","");
			}
			else
			{
				uri = locationType[2].substring("wss://".length());
				uri = "https://" + uri + "/images/" + new Integer(node.getNodeID()).toString() + "/" + historyDataString + "/" + image_id[0] + ".jpg?access_token=" + pref.getString("access_token","");
			}

			loadedPictureID = Integer.parseInt(image_id[0]);
			Bitmap img_bmimap = null;
			for(int counter = 0; counter < 4; counter++)
			{
				if(img_bmimap != null)
				{
					break;
				}
				
				try
				{
					img_bmimap = DownloadImage(uri);
	
					if(img_bmimap == null)
					{
						Thread.sleep(300);
					}
				}
				catch(Exception e)
				{
					// Catch this one just for not quiting the Task
				}
			}
			
			return img_bmimap;
	    }

	    /**
	     * Shows the downloaded picture with its page number and date
	     */	    
	    protected void onPostExecute(Bitmap result)
	    {
	    	TextView picturePageSize = (TextView)findViewById(R.id.image_viewer_layout_image_page_size_text);
	    	// The counter shows pictureID as it is when the download ends.
	    	picturePageSize.setText(new Integer(pictureID).toString() + "/5");
	    	
	    	if(result != null)
	    	{
	    		try
	    		{    			
	    			bmImage.setImageBitmap(result);

	    			// historyDataString is expected as yyyyMMdd_HHmmss, so "20150312_143005" is
	    			// shown as "12.03.2015 | 14:30". A parse failure leaves the date text
	    			// unchanged, while the picture has already been set.
	    			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
	    	        Date convertedDate = fmt.parse(historyDataString);

	    	        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy | HH:mm");
	    	        String dateString = formatter.format(convertedDate);

	    	        TextView pictureDate = (TextView)findViewById(R.id.image_viewer_layout_date_text);
	    	        pictureDate.setText(dateString);
	    		}
	    		catch(Exception e)
	    		{
	    			
	    		}    		    		
	    	}
	    	
	    	// Cleared whether or not a picture arrived, so showPicture accepts the next request.
	    	loadingPicture = false;
	    	// A request dropped while this download ran is loaded now.
	    	if(loadedPictureID != pictureID)
	    	{
	    		showPicture(pictureID);
	    	}
	    }
	}
	
	
	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);  
	    setContentView(R.layout.image_viewer_for_history_motion_detector_screen);       
	    
        guiHandler = new Handler();        
        
	    pref = getSharedPreferences("MyPrefsFile", 0);
	    
	    boolean allNeededDataExists = true;
	    
	    //Check if the neede node exists
	    int nodeID = getIntent().getExtras().getInt("nodeID", 0);
	    // 0 is the default when the extra is absent, so it counts as no node.
	    if(nodeID == 0)
	    {
	    	allNeededDataExists = false;
	    }
	    else
	    {
	    	node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeID);
	    	if(node == null)
	    	{
	    		allNeededDataExists = false;
	    	}
	    }
	    
	    // Check if the history data string exists
	    historyDataString = getIntent().getExtras().getString("history_data_string", "");
	    if(TextUtils.isEmpty(historyDataString))
	    {
	    	allNeededDataExists = false;		    	
	    }
	    
	    // Without a known node and a history stamp the screen closes at once. The views below are
	    // only set up on this path.
	    if(allNeededDataExists)
	    {
		    ActionBar myActionbar = getSupportActionBar();
		    if(myActionbar != null)
		    {
			    myActionbar.setDisplayHomeAsUpEnabled(true);
			    myActionbar.setHomeButtonEnabled(true);    
			    myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
			    myActionbar.setTitle(Functions.decodeUTF(node.getName()));
			}

        	// Load the progressbar
            progressBar = (ProgressBar)findViewById(R.id.image_viewer_layout_image_progressbar);
            Drawable indeterminate = new CircularProgressDrawable.Builder(this)
	            .color(Color.parseColor("#ffffff"))
	            .sweepSpeed(1f)
	            .strokeWidth(8f)
	            .style(CircularProgressDrawable.Style.ROUNDED)
	            .build();
            progressBar.setIndeterminateDrawable(indeterminate);
            progressBar.setVisibility(ProgressBar.INVISIBLE);
	        
	        showPicture(pictureID);
	    }
	    else
	    {
	    	finish();
	    }
	}
	
	
	/**
	 * This method runs when the app was resumed
	 */
	@Override
	protected void onResume() 
	{	
		super.onResume();

		// An activity finished in onCreate does not reach onResume, so node is set here. Asks the
		// box for this node with its detector history.
		APICoreCommunication.getAPIReference(getApplicationContext()).getNode(node.getNodeID(), WelveraSettings.getSettingsRef().isSimulationMode, "detectorhistory=1");

		// Without a stored video code or one for this session, the viewer is left for the main
		// screen.
		if(!pref.contains("video_code") && WelveraSettings.getSettingsRef().videoCodeForOneSession.length()==0)
		{
			Intent nextScreen = new Intent(getApplicationContext(), MainScreen.class);
			startActivity(nextScreen);
			finish();
		}	
	}
	
	
	/**
	 * Handles the home button of the action bar and goes back to the previous screen
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId()) 
	    {
		    case android.R.id.home:
		        finish();
		        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
		        break;
	       
		    default:
		        break;
	    }

	    // Every menu item is reported as handled.
	    return true;
	}
	
	
	/**
	 * This method is to handle user clicks of the views:
	 * 
	 * Show previous picture
	 * Show next picture
	 * Save actual picture on the SD Card
	 * Save all five pictures on the SD Card
	 * 
	 * @param v 
	 */
	public void ButtonOnClick(View v)
	{		
		switch (v.getId()) 
		{
			case R.id.mage_viewer_layout_previous_button:
			{
				// Picture numbers stay within 1 to 5, and stepping by hand also stops playback.
				if(pictureID > 1)
				{
					pictureID--;
					showPicture(pictureID);
				}
				stopPlayVideoTast();
				break;
			}
			case R.id.mage_viewer_layout_next_button:
			{
				if(pictureID < 5)
				{
					pictureID++;
					showPicture(pictureID);
				}
				stopPlayVideoTast();
				break;
			}
			case R.id.mage_viewer_layout_play_video_button:
			{
				// Playback starts from lastPictureID, which only pausing sets. At the last picture
				// it starts over from 1.
				if(!isPlayVideoTaskRunning)
				{
					if(pictureID == 5)
					{
						lastPictureID = 1;
					}
					
					playVideoTask();
				}
				else
				{
					// Remembers where playback was paused, so the next play continues from here.
					lastPictureID = pictureID;
					stopPlayVideoTast();
				}
				
				break;
			}
			case R.id.save_image_layout:
			{
				if(!picturesAreSaving)
				{
					// Set before the task starts so a second tap cannot start another save. The
					// task's onPostExecute clears it again.
					picturesAreSaving = true;
					new DownloadAndStoreImageTask((ImageView)findViewById(R.id.image_viewer_layout_image_view)).execute();
				}
				break;
			}
			case R.id.save_sequence_layout:
			{
				if(!picturesAreSaving)
				{
					picturesAreSaving = true;
					new DownloadAndStoreSequenceTask((ImageView)findViewById(R.id.image_viewer_layout_image_view)).execute();
				}
				break;
			}
			default: 
			{
				break;
			}
		}
	} 
	
	
	/**
	 * Back button clicken and go to the previus screen.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
        	finish();
    		overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        	return true;
        }
        
        // Other keys go on to the default handling.
        return super.onKeyDown(keyCode, event);
    }
	
	
	/**
	 * Show actual picture on the screen
	 */
	private void showPicture(int picture_id)
	{	
		// Only one download runs at a time. A request made while one is running is taken up
		// when that download ends.
		if(!loadingPicture)
		{
			loadingPicture = true;
			new DownloadImageTask((ImageView)findViewById(R.id.image_viewer_layout_image_view)).execute(new Integer(picture_id).toString());
		}
	}
	
	
	/**
	 * Save the bitmap image in the right directory on the SD Card
	 * 
	 * In addition, the directory will be create if it does not exists.
	 * 
	 * @param imageToSave
	 * @param fileName
	 */
	private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) 
	{
        // Every failure, including a null bitmap, is printed and passed on to the caller as an
        // unchecked exception.
        try
        {
    		if(imageToSave == null)
    		{
    			throw new IOException("No image to save");
    		}
    		// Only the last path segment is kept.
    		if(fileName.contains("/"))
    		{
    			StringTokenizer tokens = new StringTokenizer(fileName, "/");
    			while (tokens.hasMoreTokens()) 
    			{
    				fileName = tokens.nextToken();
    			}    			
    		}

    		String date = "";
    		String time = "";
    		// The name is expected as date_time_rest. Without "_", date and time stay empty,
    		// parsing below throws and the catch at the end passes it on without writing anything.
    		if(fileName.contains("_"))
    		{
    			StringTokenizer tokens = new StringTokenizer(fileName, "_");
    			date = tokens.nextToken();
    			time = tokens.nextToken();  			
    		}

    		String costumFileAttachment = "";
			// For "20150312_143005_3.jpg" the two cuts leave "143005_3.jpg" and then "3.jpg", so
			// the picture number stays as the file suffix.
			costumFileAttachment = fileName.substring(fileName.indexOf("_") + 1);
			costumFileAttachment = costumFileAttachment.substring(costumFileAttachment.indexOf("_") + 1);
    		
    		// Parsing and formatting with the same pattern gives back the same text for a valid
    		// stamp such as "20150312_143005". A stamp that does not parse aborts the save through
    		// the catch.
    		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
	        Date convertedDate = fmt.parse(date + "_" + time);
	        
	        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
	        String costumizedFileName = formatter.format(convertedDate) + "_" + costumFileAttachment;
			
            // Files land in coviva/<decoded node name>/<date>/, one folder per day of history.
            File direct = new File(Environment.getExternalStorageDirectory() + "/coviva/" + Functions.decodeUTF(node.getName()) + "/" + date);

            if(!direct.exists())
            {
            	File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/coviva/" + Functions.decodeUTF(node.getName()) + "/" + date + "/");
            	wallpaperDirectory.mkdirs();
            }
            
            File file = new File(new File(Environment.getExternalStorageDirectory() + "/coviva/" + Functions.decodeUTF(node.getName())) + "/" + date, costumizedFileName);
            // An earlier copy of the same picture is removed first, so saving again replaces it.
            if(file.exists())
            {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                if(!imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out))
                {
                    throw new IOException("Picture not written");
                }
                out.flush();
            }
            finally
            {
                out.close();
            }
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        	throw new RuntimeException(e);
        }
	}

	
	/**
	 * Method for downloading a image from the Internet
	 * @param URL
	 * @return downloded image
	 */
	private Bitmap DownloadImage(String URL)
	{        
	     Bitmap bitmap = null;
	     InputStream in = null;        
	     
	     try 
	     {
	         in = OpenHttpConnection(URL);
	         // A null stream from a non-200 answer gives a null bitmap.
	         bitmap = BitmapFactory.decodeStream(in);
	         if(in != null)
	         {
	        	 in.close();
	         }
	     } 
	     catch (IOException e1) 
	     {
	          e1.printStackTrace();
	     }
	     
	     return bitmap;                
	}
	
	
	/**
	 * Connection for downloading a image from the Internet
	 * @param urlString
	 * @return stream of the image, or null if the server did not answer with HTTP 200
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException
	{
	    InputStream in = null;
	    int response = -1;

	    URL url = new URL(urlString); 
	    URLConnection conn = url.openConnection();

	    if (!(conn instanceof HttpURLConnection))
	    {
	        throw new IOException("Not an HTTP connection");
	    }
	    try
	    {
	        HttpURLConnection httpConn = (HttpURLConnection) conn;
	        httpConn.setAllowUserInteraction(false);
	        httpConn.setInstanceFollowRedirects(true);
	        httpConn.setRequestMethod("GET");
	        // Asks the server to close the connection after sending the picture.
	        httpConn.setRequestProperty("connection", "close");
	        httpConn.connect();
	        
	        response = httpConn.getResponseCode();                 
	        // Any other status returns null instead of a stream.
	        if (response == HttpURLConnection.HTTP_OK) 
	        {
	            in = httpConn.getInputStream();                                 
	        }                     
	        else
	        {
	            httpConn.disconnect();
	        }
	    }
	    catch (Exception ex)
	    {
	        // Any failure after the type check becomes a plain IOException without its cause.
	        throw new IOException("Error connecting");            
	    }
	    return in;     
	}
	

	/**
	 * Start new thread for showing the five pictures in a video sequence
	 */
	private void playVideoTask()
	{
		if(!isPlayVideoTaskRunning)
		{
			isPlayVideoTaskRunning = true;
			pictureID = lastPictureID;
			final int myGeneration = ++playVideoGeneration;

			Runnable runnable = new Runnable() 
	        {
	    		public void run() 
	    		{
	                try 
	                {
	                	runOnUiThread(new Runnable() 
	    				{
	                		@Override
	    					public void run() 
	    					{
	                			pictureID = lastPictureID;
	                			showPicture(pictureID);
	    					}
	    				});

	                	// Each step waits TIME_BETWEEN_PICTURE_SWITCH_IN_MS, so playing from
	                	// picture 1 to 5 takes four switches, about 8 s.
	                	while(pictureID < 5 && isPlayVideoTaskRunning && myGeneration == playVideoGeneration)
	                	{
	                		Thread.sleep(TIME_BETWEEN_PICTURE_SWITCH_IN_MS);
	                		if(myGeneration != playVideoGeneration)
	                		{
	                			break;
	                		}
	                		pictureID++;
	                		
	                		// Checked again after the sleep so that a stop during the wait shows
	                		// no further picture; pictureID has already been advanced by then.
	                		if(isPlayVideoTaskRunning)
	                		{
		                		runOnUiThread(new Runnable() 
		    					{
		                			@Override
		    						public void run() 
		    						{
		                				showPicture(pictureID);
		    						}
		    					});
	                		}
	                	}
	                }
	                catch(Exception e)
	                {
	                	e.printStackTrace();
	                }
	                
	                // Cleared when the loop ends, unless a newer run has started, so the play button can start a new run.
	                if(myGeneration == playVideoGeneration)
	                {
	                	isPlayVideoTaskRunning = false;
	                }
	            }
	        };

	        new Thread(runnable).start();
		}
	}
	
	
	/**
	 * Stop the thread for showing the five pictures in a video sequence
	 */
	private void stopPlayVideoTast()
	{
		// Only clears the flag. The thread notices it after its current sleep, at most 2000 ms
		// later.
		isPlayVideoTaskRunning = false;
	}
}
