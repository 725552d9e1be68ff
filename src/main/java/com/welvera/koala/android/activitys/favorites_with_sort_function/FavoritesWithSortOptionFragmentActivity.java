/*
 * Hosts the sortable favourites fragment in a frame layout and sets an orange action bar with an
 * up arrow. The fragment is added only on first creation. The ready text item, the up arrow and
 * the back button all close the screen with the same slide-to-bottom animation.
 */
package com.welvera.koala.android.activitys.favorites_with_sort_function;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.welvera.koala.android.R;

public class FavoritesWithSortOptionFragmentActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_screen);

        // If the layout has no frame_layout, no fragment is added.
        if (findViewById(R.id.frame_layout) != null)
        {
            // On recreation the fragment manager restores the earlier fragment, so adding it again
            // would stack a second copy.
            if (savedInstanceState == null)
            {
                FavoritesWithSortOptionFragment myFavoritesWithSortOptionFragment = new FavoritesWithSortOptionFragment();
                Bundle arguments = new Bundle();
                myFavoritesWithSortOptionFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, myFavoritesWithSortOptionFragment).commit();
            }
        }

        ActionBar myActionbar = getSupportActionBar();

        if (myActionbar != null)
        {

            myActionbar.setDisplayHomeAsUpEnabled(true);
            myActionbar.setHomeButtonEnabled(true);
            myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background_orange_color)));
            myActionbar.setTitle(getString(R.string.FAVORITES_ADD_FAVORITE_HEAD));

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        getMenuInflater().inflate(R.menu.actionbar_with_ready_text, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            // The ready item falls through to the up arrow's case, so both close the screen.
            case R.id.action_item_text:
            case android.R.id.home:

                finish();
                // Called right after finish so that this pair of animations replaces the default
                // exit transition.
                overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);
                break;


        }
        // Every item, handled or not, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * override the default back button function to make a custom anim switch
     */
    @Override
    public void onBackPressed()
    {
        // The superclass method is not called; finishing here lets the custom animation apply.
        finish();
        overridePendingTransition(R.anim.next_activity_screen_stay, R.anim.old_activity_screen_slides_to_bottem);

    }
}
