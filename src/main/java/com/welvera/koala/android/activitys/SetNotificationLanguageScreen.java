/*
 * Lets the user choose one of ten notification languages and, on Save, pushes the choice to the
 * settings API. onCreate takes the settings snapshot from APILocalData, marks the row whose
 * two-letter code matches the stored language and seeds targetLanguage with that code. Each row
 * tap in ButtonOnClick overwrites targetLanguage and repaints all ten row icons, so the field and
 * the marked row stay in step, and nothing is sent before Save. Save sends an update only when
 * targetLanguage differs from the stored language, and every way out (Save, the up arrow, Back)
 * calls finish() followed by the same slide-to-right transition.
 */
package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

/**
 * Extends the support ActionBarActivity so that getSupportActionBar() is available for the gray
 * bar with an up arrow that onCreate sets up.
 */
public class SetNotificationLanguageScreen extends ActionBarActivity {

	/**
	 * Row containers for the ten languages, looked up once in onCreate and reused by every later
	 * icon lookup. Each row holds its own select icon, found through the row rather than the whole
	 * screen. The French row is held in franceLayout and the Swedish row uses the sweden_row ids,
	 * so field and id names do not always match the language name.
	 */
	private View dutchLayout;
	private View englishLayout;
	private View franceLayout;
	private View germanLayout;
	private View italianLayout;
	private View swedishLayout;
	private View spanishLayout;
	private View polishLayout;
	private View portugueseLayout;
	private View turkishLayout;

	/**
	 * Settings snapshot read from APILocalData in onCreate. It is the baseline that Save compares
	 * targetLanguage against and the source the outgoing settings are copied from. When it is
	 * null, onCreate marks no row and Save only closes the screen.
	 */
	HomeeSettings homeeSettings;

	/**
	 * Lowercase two-letter code of the row the user has marked, or the empty string that onCreate
	 * sets when no row is marked yet. Only onCreate and the row cases of ButtonOnClick write it,
	 * and only the Save case reads it. TextUtils.equals in Save compares it without calling a
	 * method on it.
	 */
	String targetLanguage;

	/**
	 * Builds the screen and restores the current choice: sets the layout, styles the action bar,
	 * caches the ten row views, then marks the row that matches the stored language. The rows must
	 * be cached before the language check, because that check reaches the icons through the cached
	 * row fields.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below; without it every lookup
		// returns null and the first icon access throws.
		setContentView(R.layout.set_notification_language_screen);

		// getSupportActionBar() can return null, so all bar setup is guarded. Enabling the
		// home-as-up arrow is what makes android.R.id.home reach onOptionsItemSelected.
		final ActionBar myActionbar = getSupportActionBar();
		if (myActionbar != null) {
			myActionbar.setDisplayHomeAsUpEnabled(true);
			myActionbar.setHomeButtonEnabled(true);
			myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
					R.color.actionbar_background_gray_color)));
			myActionbar.setTitle(getString(R.string.SETTINGS_CHANGE_LANGUAGE_HEAD));
		}

		dutchLayout = findViewById(R.id.dutch_row_layout);
		englishLayout = findViewById(R.id.english_row_layout);
		franceLayout = findViewById(R.id.french_row_layout);
		germanLayout = findViewById(R.id.german_row_layout);
		italianLayout = findViewById(R.id.italian_row_layout);
		swedishLayout = findViewById(R.id.sweden_row_layout);
		spanishLayout = findViewById(R.id.spanish_row_layout);
		portugueseLayout = findViewById(R.id.portuguese_row_layout);
		polishLayout = findViewById(R.id.polish_row_layout);
		turkishLayout = findViewById(R.id.turkish_row_layout);

		// Reads the settings that APILocalData holds for the application context. The result may
		// be null, which the check below handles.
		homeeSettings = APILocalData.getAPILocalDataReference(getApplicationContext()).getHomeeSettings();

		// Start from no selection. If the stored language matches none of the ten codes, for
		// example "ja", no branch below fires, no icon is marked and targetLanguage stays empty.
		// Save then matches no language branch and closes without sending anything.
		targetLanguage = "";

		if (homeeSettings != null) {

			// Matching ignores case, so a stored "NL" still marks the Dutch row. targetLanguage is
			// always set in lowercase, the form the Save branches compare with TextUtils.equals.
			// Only the matching row's icon is changed here; the other nine keep the drawable the
			// layout gave them.
			if (homeeSettings.getLanguage().equalsIgnoreCase("nl")) {
				final ImageView selectedRowIcon = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "nl";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("en")) {
				final ImageView selectedRowIcon = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "en";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("fr")) {
				final ImageView selectedRowIcon = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "fr";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("de")) {
				final ImageView selectedRowIcon = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "de";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("it")) {
				final ImageView selectedRowIcon = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "it";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("sv")) {
				final ImageView selectedRowIcon = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "sv";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("es")) {
				final ImageView selectedRowIcon = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "es";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("pl")) {
				final ImageView selectedRowIcon = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "pl";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("pt")) {
				final ImageView selectedRowIcon = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "pt";
			}
			else if (homeeSettings.getLanguage().equalsIgnoreCase("tr")) {
				final ImageView selectedRowIcon = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
				selectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
				targetLanguage = "tr";
			}

		}

	}

	/**
	 * Handles the action bar: the up arrow closes the screen without saving, like Back. The method
	 * returns true for every item, including ones that reach the default case, so no item is
	 * passed on to the superclass handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// android.R.id.home is the id the framework gives the up arrow. Any other menu item goes
		// to the default case and does nothing.
		case android.R.id.home: {
			// finish() comes first and overridePendingTransition right after it, so the slide
			// animation replaces the default exit animation for this close.
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
		}
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Click handler for the Save button and the ten language rows, dispatched on the view id. Its
	 * public method taking a single View is the form an android:onClick attribute calls. Row cases
	 * only change the selection in memory and on screen. The Save case is the only path here that
	 * can send an update.
	 */
	@SuppressLint("InflateParams")
	public void ButtonOnClick(View v) {
		switch (v.getId()) {
		case R.id.save_button:
			// Without a settings snapshot there is nothing to compare against or copy, so the
			// screen closes without sending. The break keeps the code below from calling
			// getHomeeSettingsWithOldIntValues and getLanguage on a null object.
			if (homeeSettings == null) {
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
				break;
			}

			// The outgoing settings are built from the snapshot by the Functions helper, then the
			// version, WLAN IP address and webhooks key are copied over explicitly. The object is
			// built before the language check, so when the language is unchanged it is simply
			// dropped.
			HomeeSettings homeeSettingsToSend = Functions.getHomeeSettingsWithOldIntValues(homeeSettings);
			homeeSettingsToSend.setVersion(homeeSettings.getVersion());
			homeeSettingsToSend.setWlanIPAddress(homeeSettings.getWlanIPAddress());
			homeeSettingsToSend.setWebhookskey(homeeSettings.getWebhookskey());

			// Each branch needs both the chosen code and a real change. Example: stored "en", user
			// taps the French row, targetLanguage becomes "fr", and the fr branch sends language
			// "fr" and closes. Stored "DE" with the German row tapped: targetLanguage is "de", but
			// "DE".equalsIgnoreCase("de") is true, so no branch sends and the else branch closes
			// the screen.
			if (TextUtils.equals(targetLanguage, "nl")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("nl")) {
				// Only the language is set here; every other field keeps what the helper and the
				// three explicit copies above put into the object.
				homeeSettingsToSend.setLanguage("nl");
				// The update carries the simulation flag from WelveraSettings. The screen finishes
				// right after the call returns, and nothing here checks a result first.
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "en")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("en")) {
				homeeSettingsToSend.setLanguage("en");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "fr")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("fr")) {
				homeeSettingsToSend.setLanguage("fr");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "de")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("de")) {
				homeeSettingsToSend.setLanguage("de");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "it")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("it")) {
				homeeSettingsToSend.setLanguage("it");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "sv")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("sv")) {
				homeeSettingsToSend.setLanguage("sv");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "es")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("es")) {
				homeeSettingsToSend.setLanguage("es");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "pt")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("pt")) {
				// Portuguese is tested before Polish here, the reverse of onCreate. targetLanguage
				// holds a single code, so at most one branch can match and the order does not
				// change which update is sent.
				homeeSettingsToSend.setLanguage("pt");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "pl")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("pl")) {
				homeeSettingsToSend.setLanguage("pl");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else if (TextUtils.equals(targetLanguage, "tr")
					&& !homeeSettings.getLanguage().equalsIgnoreCase("tr")) {
				homeeSettingsToSend.setLanguage("tr");
				APICoreCommunication.getAPIReference(getApplicationContext()).updateHomeeSettings(
						homeeSettingsToSend, WelveraSettings.getSettingsRef().isSimulationMode);
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			else {
				// language unchanged: just close the screen
				finish();
				overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
						R.anim.old_activity_screen_slides_to_right);
			}
			// Ends the Save case. Every path above, including the null check and the unchanged
			// case, has already called finish(), so pressing Save always closes the screen.
			break;

		// Each row case follows one pattern: set targetLanguage to the row's code, give the tapped
		// row's icon the select drawable and give the other nine the not_select drawable. Because
		// all ten icons are repainted, exactly one row is marked afterwards, whatever was marked
		// before and even when onCreate marked none. Tapping an already marked row just repaints
		// the same state.
		case R.id.dutch_row_layout:

			targetLanguage = "nl";

			// Icons are looked up inside their own row view, so each lookup searches only that
			// row's subtree. The same lookup is repeated on every tap rather than cached in a
			// field.
			final ImageView dutchSelectedRowIcon = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			final ImageView englishSelectedRowIcon = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIcon = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIcon = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIcon = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIcon = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView spanishSelectedRowIcon = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIcon = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIcon = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIcon = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIcon.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;

		// English row. Adding a language to this screen needs a case like this, a not_select line
		// for the new icon in every other row case, an onCreate branch and a Save branch. Without
		// all of these, more than one row can end up marked, or the new choice is never sent.
		case R.id.english_row_layout:

			targetLanguage = "en";

			// Locals carry a per-language suffix because all cases of a switch share one block
			// scope in Java. Reusing a name from the Dutch case here would be a duplicate
			// declaration and would not compile.
			final ImageView dutchSelectedRowIconEn = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconEn = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			final ImageView frenchSelectedRowIconEn = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIconEn = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIconEn = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIconEn = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView spanishSelectedRowIconEn = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIconEn = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIconEn = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIconEn = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconEn.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;

		// French row, code "fr". The row is held in franceLayout, and its icon id is
		// french_row_select_icon.
		case R.id.french_row_layout:

			targetLanguage = "fr";

			final ImageView dutchSelectedRowIconFr = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconFr = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIconFr = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			final ImageView germanSelectedRowIconFr = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIconFr = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIconFr = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView spanishSelectedRowIconFr = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIconFr = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIconFr = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIconFr = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconFr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;

		// German row, code "de". Like every row case it does not read homeeSettings, so it still
		// works when the snapshot is null, though Save will then only close the screen.
		case R.id.german_row_layout:

			targetLanguage = "de";

			final ImageView dutchSelectedRowIconDe = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconDe = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIconDe = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIconDe = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			final ImageView italianSelectedRowIconDe = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIconDe = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			
			final ImageView spanishSelectedRowIconDe = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIconDe = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIconDe = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIconDe = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconDe.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;

		// Italian row, code "it". A row tap persists nothing: leaving through Back or the up arrow
		// after tapping discards the choice.
		case R.id.italian_row_layout:

			targetLanguage = "it";

			final ImageView dutchSelectedRowIconIt = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconIt = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIconIt = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIconIt = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIconIt = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			final ImageView swedishSelectedRowIconIt = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			
			final ImageView spanishSelectedRowIconIt = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIconIt = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIconIt = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIconIt = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconIt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;
		// Swedish row, code "sv". The row and its icon use the sweden_row ids, not a swedish_
		// prefix.
		case R.id.sweden_row_layout:

			targetLanguage = "sv";

			final ImageView dutchSelectedRowIconSw = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconSw = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIconSw = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIconSw = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIconSw = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIconSw = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);
			
			final ImageView spanishSelectedRowIconSw = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIconSw = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIconSw = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIconSw = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconSw.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;
		// Spanish row, code "es". This is the same code that Save writes into the outgoing
		// settings when this row is marked and the stored language differs.
		case R.id.spanish_row_layout:

			targetLanguage = "es";

			final ImageView dutchSelectedRowIconEs = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconEs = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIconEs = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIconEs = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIconEs = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIconEs = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			
			final ImageView spanishSelectedRowIconEs = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			final ImageView polishSelectedRowIconEs = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIconEs = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIconEs = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconEs.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;
			
		// Polish row, code "pl". The local names here end in Po, while the Portuguese case below
		// uses the Pt suffix, so the two are easy to confuse when editing.
		case R.id.polish_row_layout:

			targetLanguage = "pl";

			final ImageView dutchSelectedRowIconPo = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconPo = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIconPo = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIconPo = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIconPo = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIconPo = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			
			final ImageView spanishSelectedRowIconPo = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIconPo = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			final ImageView portugueseSelectedRowIconPo = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIconPo = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconPo.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;
			
		// Portuguese row, code "pt". This matches the pt branch in Save and in onCreate.
		case R.id.portuguese_row_layout:

			targetLanguage = "pt";

			final ImageView dutchSelectedRowIconPt = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconPt = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIconPt = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIconPt = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIconPt = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIconPt = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			
			final ImageView spanishSelectedRowIconPt = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIconPt = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIconPt = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			final ImageView turkishSelectedRowIconPt = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconPt.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			break;
			
		// Turkish row, code "tr", the last of the ten rows. As in every other case, its own icon
		// gets the select drawable and the other nine get not_select.
		case R.id.turkish_row_layout:

			targetLanguage = "tr";

			final ImageView dutchSelectedRowIconTr = (ImageView) dutchLayout.findViewById(R.id.dutch_row_select_icon);
			dutchSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView englishSelectedRowIconTr = (ImageView) englishLayout.findViewById(R.id.english_row_select_icon);
			englishSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView frenchSelectedRowIconTr = (ImageView) franceLayout.findViewById(R.id.french_row_select_icon);
			frenchSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView germanSelectedRowIconTr = (ImageView) germanLayout.findViewById(R.id.german_row_select_icon);
			germanSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView italianSelectedRowIconTr = (ImageView) italianLayout.findViewById(R.id.italian_row_select_icon);
			italianSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView swedishSelectedRowIconTr = (ImageView) swedishLayout.findViewById(R.id.sweden_row_select_icon);
			swedishSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);
			
			final ImageView spanishSelectedRowIconTr = (ImageView) spanishLayout.findViewById(R.id.spanish_row_select_icon);
			spanishSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView polishSelectedRowIconTr = (ImageView) polishLayout.findViewById(R.id.polish_row_select_icon);
			polishSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView portugueseSelectedRowIconTr = (ImageView) portugueseLayout.findViewById(R.id.portuguese_row_select_icon);
			portugueseSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_not_select_icon);

			final ImageView turkishSelectedRowIconTr = (ImageView) turkishLayout.findViewById(R.id.turkish_row_select_icon);
			turkishSelectedRowIconTr.setBackgroundResource(R.drawable.list_select_an_alarm_panel_select_icon);

			break;

		// Any other view id routed here is ignored: nothing changes and the screen stays open.
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same slide-out animation as the up button and Save.
		// Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.next_activity_screen_slides_from_left,
					R.anim.old_activity_screen_slides_to_right);
			// Returning true marks the key as handled, so the superclass does not run its own Back
			// handling after this finish().
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
