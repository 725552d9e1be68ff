/*
 * Helpers for a camera attribute. A set of parsers pulls base URLs and command paths out of the
 * attribute's JSON data, and two methods make synchronous HTTP requests: a GET that returns the
 * status code and an image download. The live-stream setup takes both base URLs, picks one by the
 * local-availability flag passed in, appends the video path parsed from the same JSON and wires
 * the video view's playback and touch handling.
 */
package com.welvera.koala.android.functions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvevan.smartphone.library.elements.Attribute;
import com.welvera.koala.android.customviews.CustomVideoView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HelperFunctionsForCamera
{
    public static String getBaseURLLocal(String data)
    {
        // Returns an empty string when the data is not valid JSON or lacks baseUrlLocal, because
        // every Throwable is caught, so callers cannot tell a missing key from an empty value.
        String returnValue = "";
        JSONObject json;
        try
        {
            json = new JSONObject(data);
            returnValue = json.get("baseUrlLocal").toString();
        }
        catch (Throwable t)
        {
        }

        return returnValue;
    }

    public static String getBaseURLOnline(String data)
    {
        String returnValue = "";
        JSONObject json;
        try
        {
            json = new JSONObject(data);
            returnValue = json.get("baseUrlOnline").toString();
        }
        catch (Throwable t)
        {
        }

        return returnValue;
    }

    public static String getLiveStream(String data)
    {
        String returnValue = "";
        JSONObject json;
        try
        {
            json = new JSONObject(data);
            // Reads commands.video; if commands is missing or is not a JSON object, the lookup or
            // cast throws and the empty string is returned.
            returnValue = ((JSONObject) json.get("commands")).get("video").toString();
        }
        catch (Throwable t)
        {
        }

        return returnValue;
    }
    public static String getImageFromStream(String data)
    {
        String returnValue = "";
        JSONObject json;
        try
        {
            json = new JSONObject(data);
            returnValue = ((JSONObject) json.get("commands")).get("image").toString();
        }
        catch (Throwable t)
        {
        }

        return returnValue;
    }

    public static String getPingCommand(String data)
    {
        String returnValue = "";
        JSONObject json;
        try
        {
            json = new JSONObject(data);
            // Reads the ping path from commands, with the same empty-string result on any failure.
            returnValue = ((JSONObject) json.get("commands")).get("ping").toString();
        }
        catch (Throwable t)
        {
        }

        return returnValue;
    }

    // HTTP GET request
    public static int sendGET(String url) throws IOException
    {
        // Stays 0 when the request fails, which is not an HTTP status, so callers can tell a
        // failure from a real response.
        int responseCode = 0;
        HttpURLConnection con = null;

        try
        {
            URL obj = new URL(url);

            con = (HttpURLConnection) obj.openConnection();
            // optional default is GET
            con.setRequestMethod("GET");
            // Only connecting is limited, to 1000 ms; no read timeout is set here.
            con.setConnectTimeout(1000);

            responseCode = con.getResponseCode();
        }
        catch (IOException e)
        {
            // A malformed URL is also an IOException, so it ends up here and the method returns 0
            // instead of throwing, despite its throws clause.
            e.printStackTrace();
        }
        finally
        {
            if (con != null)
            {
                // Runs on success and failure alike, releasing the connection once the status is
                // known.
                con.disconnect();
            }
        }
        return responseCode;
    }

    public static Bitmap getBitmapFromURL(String src)
    {
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        try
        {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setConnectTimeout(5000);
            connection.connect();
            InputStream input = connection.getInputStream();
            // The stream is fully decoded before the finally block disconnects. decodeStream gives
            // null when the bytes are not an image, so a null result means either a failed request
            // or data that could not be decoded.
            myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return myBitmap;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setNodeAdapterCameraAfterPing(boolean SERVICE_AVAILABLE_LOCAL, final CustomVideoView videoView, String baseURLlocal, String baseURLonline,
            Attribute attribute, Activity activity, final ImageView trigButton, final ProgressBar progressbar)
    {
        try
        {
            // Nothing happens unless the video view is visible, so a hidden camera view is never
            // given a stream.
            if (videoView.getVisibility() == View.VISIBLE)
            {
                trigButton.setVisibility(View.GONE);
                String videoAddress = "";
                // The local flag picks the base URL; for example, a local base B and a video path
                // /live give the address B/live.
                if (SERVICE_AVAILABLE_LOCAL)
                {
                    videoAddress = baseURLlocal + HelperFunctionsForCamera.getLiveStream(attribute.getData());
                }
                else
                {
                    videoAddress = baseURLonline + HelperFunctionsForCamera.getLiveStream(attribute.getData());
                }

                Uri uri = Uri.parse(videoAddress);

                videoView.setVideoURI(uri);
                // The touch toggle is attached only once the media is prepared, so taps before
                // that do nothing. Pausing shows the trigger button and resuming hides it, and
                // returning false leaves the touch unconsumed.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
                {
                    @Override
                    public void onPrepared(MediaPlayer mp)
                    {
                        videoView.setOnTouchListener(new View.OnTouchListener()
                        {
                            @Override
                            public boolean onTouch(View v, MotionEvent event)
                            {
                                videoView.setBackgroundDrawable(null);
                                if (videoView.isPlaying())
                                {
                                    trigButton.setVisibility(View.VISIBLE);
                                    videoView.pause();
                                }
                                else
                                {
                                    trigButton.setVisibility(View.GONE);
                                    videoView.start();
                                }
                                return false;
                            }
                        });
                    }
                });

                // SDK 17 and up hide the progress bar and trigger button when the first frame
                // renders; older versions hide the progress bar at once and show the trigger
                // button instead.
                if (android.os.Build.VERSION.SDK_INT > 16)
                {
                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener()
                    {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra)
                        {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                            {
                                progressbar.setVisibility(View.GONE);
                                trigButton.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });

                }
                else
                {
                    progressbar.setVisibility(View.GONE);
                    trigButton.setVisibility(View.VISIBLE);
                }
                // Playback starts only after all listeners are set, so the prepared and info
                // callbacks are in place before the player reports.
                videoView.start();
            }
        }
        catch (Exception e)
        {
            // A failure is only printed; visibility changes made before it stay in place.
            e.printStackTrace();
        }
    }

}
