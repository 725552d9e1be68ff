/*
 * Shows one node's camera video full-screen. onCreate reads the node ID from the intent extras,
 * loads that node from the local data store, titles the action bar with its decoded name and binds
 * the video view, play button and progress bar; an ID of 0 closes the screen instead. On each
 * resume, special attribute 179 of the node yields a local and an online base URL. The local one
 * is pinged on a background thread, and the outcome is handed, with the views, to
 * HelperFunctionsForCamera on the UI thread. Up and back both finish with the same slide
 * animation.
 */
package com.welvera.koala.android.activitys.iot;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.customviews.CircularProgressDrawable;
import com.welvera.koala.android.customviews.CustomVideoView;
import com.welvera.koala.android.functions.HelperFunctionsForCamera;

public class VideoViewFullScreenFragmentActivity extends AppCompatActivity {

    CustomVideoView videoView;
    LinearLayout videoViewLayout;
    ImageView playButton;
    ProgressBar progressBar;
    Node node;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_videoview_fullscreen);

        // A missing "nodeId" extra falls back to 0, which takes the finish branch below.
        int nodeId = this.getIntent().getExtras().getInt("nodeId", 0);

        if(nodeId != 0) {

            // Kept in a field because onResume reads this node's attribute to build the camera
            // URLs.
            node = APILocalData.getAPILocalDataReference(getApplicationContext()).getNode(nodeId);
            ActionBar myActionbar = getSupportActionBar();

            if (myActionbar != null) {
                myActionbar.setDisplayHomeAsUpEnabled(true);
                myActionbar.setHomeButtonEnabled(true);

                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_blue_color)));
                myActionbar.setTitle(Functions.decodeUTF(node.getName()));
            }

            videoView = (CustomVideoView) findViewById(R.id.videoView);
            videoViewLayout = (LinearLayout) findViewById(R.id.videoView_layout);
            playButton = (ImageView) findViewById(R.id.videoView_play_button);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);

            // Gives the bar a white, rounded circular drawable; the bar is later passed to the
            // camera helper together with the play button.
            progressBar.setIndeterminateDrawable(new CircularProgressDrawable.Builder(getApplicationContext())
                    .color(Color.parseColor("#ffffff"))
                    .sweepSpeed(1f)
                    .strokeWidth(6f)
                    .style(CircularProgressDrawable.Style.ROUNDED)
                    .build());
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called after finish so the closing uses these slide animations; onBackPressed
                // uses the same pair.
                overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
                break;
        }
        // Returns true for every item, so ids other than home also count as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both URLs are derived from the decoded data of this one attribute, which is read again
        // on every resume.
        final Attribute surveillanceOnOff = Functions.getSpecialAttribute(node, 179);
        final String baseURLlocal = HelperFunctionsForCamera.getBaseURLLocal(Functions.decodeUTF(surveillanceOnOff.getData()));
        final String baseURLOnline = HelperFunctionsForCamera.getBaseURLOnline(Functions.decodeUTF(surveillanceOnOff.getData()));
        // With an empty local URL nothing is pinged, and the camera helper is not called from
        // here.
        if(baseURLlocal.length() != 0)
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Unlike the two URL helpers above, the ping command is built from the
                        // raw, undecoded attribute data.
                        String getString = baseURLlocal + HelperFunctionsForCamera.getPingCommand(surveillanceOnOff.getData());
                        // sendGET makes a network request, so it runs on the AsyncTask executor
                        // rather than on the main thread.
                        final int responseCode = HelperFunctionsForCamera.sendGET(getString);

                        VideoViewFullScreenFragmentActivity.this.runOnUiThread(new Runnable() {
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                            @Override
                            public void run() {
                                boolean useURLLocal;
                                // Only a 2xx code counts as reachable. For example, 204 gives
                                // true, while 302 or 404 give false.
                                if (responseCode >= 200 && responseCode < 300)
                                    useURLLocal = true;
                                else
                                    useURLLocal = false;

                                HelperFunctionsForCamera.setNodeAdapterCameraAfterPing(useURLLocal, videoView, baseURLlocal, baseURLOnline, surveillanceOnOff, VideoViewFullScreenFragmentActivity.this, playButton, progressBar);
                            }
                        });
                    } catch (Exception exc) {
                        // If the ping throws, the stack trace is printed and no UI callback is
                        // posted, so the helper is not called on that resume.
                        exc.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void onBackPressed(){
        finish();
        overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
