package com.welvera.koala.android.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.iot.VideoViewFullScreenFragmentActivity;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerMotionDetectorScreen;
import com.welvera.koala.android.settings.WelveraSettings;
import java.util.ArrayList;

/**
 * Static helpers for the rows of an ExpandableListView. setRowControlInExpandableListView picks a
 * layout and its controls from node.getProfile(). When mustViewInflate is false, v is reused
 * exactly as passed. It must then already come from the layout this profile would inflate,
 * including the favorite and two-slider variants; otherwise findViewById returns null or the casts
 * fail. The default branch inflates regardless of mustViewInflate. The returned view is either the
 * passed v or the newly inflated one. Every listener bound here captures node, context and the
 * values read during this call. Until the row is bound again, clicks therefore act on the state as
 * it was at bind time unless they look the node up again themselves.
 */
public class HelperFunctions {

	// Diese Methode fuellt den übergebenen View mit passendem Inhalt entsprechend der Node.
	// Beispielweise eine ToggleButton einfügen oder den Seekbar. Für jedes Profil wird ein anderes
	// Layout und eine andere Art von Controlelement eingefügt.
	public static View setRowControlInExpandableListView (
			View v,
			Node node,
			boolean isFavorite,
			final ViewGroup parent,
			boolean mustViewInflate,
			final Context context) {


		// Layoutinflater erstellen, wird benoetigt um Layout einzufügen
		LayoutInflater inflater = (LayoutInflater) context.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );

		// Lokale Daten holen, werden teilweise für die Abfrage gebraucht
		final APILocalData apiLocalDate = APILocalData.getAPILocalDataReference ( context );

		// Jeden Node muss neu das passende Layout mithilfe des ProfileIDs eingesetzt werden.
		// Hier wird geparsed um welche Node es sich handelt.
		switch ( node.getProfile () ) {

			/*******************************************************************************************/
			/******************************** CANodeProfileOnOffPlug ***********************************/
			/*******************************************************************************************/
			case 10:
			// Profiles 10 and 13 share the single-toggle layout and read only attributes of type
			// 1.
			case 13:

				// Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
				if ( mustViewInflate == true ) {

					// isFavorite only chooses between the favorite and the plain layout when
					// inflating. A reused view keeps the variant it was built with.
					if ( isFavorite == true )
						v = inflater.inflate ( R.layout.list_child_row_favorite_one_button, parent, false );
					else
						v = inflater.inflate ( R.layout.list_child_row_one_button, parent, false );
				}

				// Element holen Switch ONOFFPlug
				final ToggleButton cb1_1_CANodeProfileOnOffPlug =   (ToggleButton)  v.findViewById ( R.id.toogle_button );

				// Daten für die ToggleButton holen
				boolean checkedState1_1_CANodeProfileOnOffPlug = false;

				// Iterieren über alle Attribute der Node und die passenden finden und jeweils in einen Liste einfügen
				for ( Attribute attribute: node.getAttributes() ) {


					// On/Off-Schalter
					if ( attribute.getAttributeType () == 1 ) {

						if ( attribute.getState () == 4 ) {

						}

						// Only a target of exactly 0.0 shows as unchecked; any other value, such
						// as 0.5 or 1.0, shows as checked.
						if (  attribute.getTargetValue () == 0.0f )
							checkedState1_1_CANodeProfileOnOffPlug = false;
						else
							checkedState1_1_CANodeProfileOnOffPlug = true;

						/* Der ToggleButton muss Daten bekommen um zu wissen welches Element angesprochen werden muss. */
						String[] rememberDataCANodeProfileOnOffPlug = new String[3];
						// Tag layout: [0] node ID, [1] attribute type, [2] attribute ID, all as
						// decimal strings. onClick parses [0] and compares against [2]. If the
						// node has several attributes of type 1, the last one in the loop decides
						// both this tag and the checked state.
						rememberDataCANodeProfileOnOffPlug[0] = Integer.valueOf ( node.getNodeID ()               ).toString ();
						rememberDataCANodeProfileOnOffPlug[1] = Integer.valueOf ( attribute.getAttributeType ()   ).toString ();
						rememberDataCANodeProfileOnOffPlug[2] = Integer.valueOf ( attribute.getAttributeID ()     ).toString ();
						cb1_1_CANodeProfileOnOffPlug.setTag ( rememberDataCANodeProfileOnOffPlug );

					}
				}

				// Die States der ToggleButtons kommen als erstes danach die Texte.
				cb1_1_CANodeProfileOnOffPlug.setChecked ( checkedState1_1_CANodeProfileOnOffPlug );

				// OnClick Listener für die ON/OFF-Button
				cb1_1_CANodeProfileOnOffPlug.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						// ToggleButton flips its checked state before onClick runs, so isChecked
						// below is already the state the user asked for, not the one shown before
						// the tap.
						ToggleButton cb = (ToggleButton) v;

						// Übergebene Daten holen
						String[] rememberDataControl = (String[]) v.getTag ();
						String[] rememberData = (String[] ) rememberDataControl;

						// ExpandableListView holen, welche der Parent vom View ist
						try {

							// The button must sit exactly three parent levels below the
							// ExpandableListView. Any other nesting throws a ClassCastException,
							// which the catch below swallows. Nothing is then sent, and the toggle
							// stays flipped while the device keeps its old value.
							ExpandableListView expListView = (ExpandableListView) v.getParent ().getParent ().getParent();

							// The row container is found by using the node ID as a view id, so the
							// row must carry the node ID as its id. If no view has that id,
							// findViewById returns null, the next line throws inside the try, and
							// no update is sent.
							LinearLayout rowContorl = (LinearLayout) expListView.findViewById ( Integer.parseInt( rememberData[0] ) );

							RelativeLayout icon1 = (RelativeLayout) rowContorl.findViewById ( R.id.list_row_icon );

							String[] rememberDataIcon = (String[] ) icon1.getTag ();

							// Checked sends target 1.0 and unchecked sends 0.0. No value between
							// them is ever sent from this toggle.
							if ( cb.isChecked () == true ) {

								APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

								for ( int i=0; i<apiLocalData.getNodes ().size (); i++ ) {

									if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt( rememberData[0] ) ) {

										for (int ii=0; ii<apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++ ) {

											if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().contains ( rememberData[2] ) ) {

												// Only the object returned by getDeepValueCopy gets
												// the new target. Unlike onStopTrackingTouch on the
												// sliders, the entry in getNodes() is not written
												// here.
												Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();

												attribute.setTargetValue ( 1.0f );
												APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
												WelveraSettings settings = WelveraSettings.getSettingsRef ();
												apiCoreCommunication.updateAttribute ( attribute, settings.isSimulationMode  );

											}

										}


									}

								}


							} else {


								// Status des Node von CoHome holen
								APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

								for ( int i=0; i<apiLocalData.getNodes ().size (); i++ ) {

									if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt( rememberData[0] ) ) {

										for (int ii=0; ii<apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++ ) {

											if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().contains ( rememberData[2] ) ) {
												Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();
												attribute.setTargetValue ( 0.0f );
												APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
												WelveraSettings settings = WelveraSettings.getSettingsRef ();
												apiCoreCommunication.updateAttribute ( attribute, settings.isSimulationMode );
											}

										}


									}

								}

							}

						} catch ( Exception e ) {
							// Exceptions from the parent walk, the row lookup or the parsing all
							// end here. Only an empty line is printed, and nothing is sent.
							System.out.println ();
						}


					}
				} );

				break;



				/*******************************************************************************************/
				/*************************** CANodeProfileDimmablePlug & 14 ********************************/
				/*******************************************************************************************/
			case 11:
			// Profiles 11, 14, 15 and 19 share the toggle-plus-slider layout and the same
			// attribute types: 1 for the toggle, 2 for the slider.
			case 14:
			case 15:
			case 19:


				// Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
				if ( mustViewInflate == true ) {

					if ( isFavorite == true )
						v = inflater.inflate ( R.layout.list_child_row_favorite_one_button_and_one_slider, parent, false );
					else
						v = inflater.inflate ( R.layout.list_child_row_one_button_and_one_slider, parent, false );
				}

				// Element holen ON/OFF
				final ToggleButton cb1_1_CANodeProfileDimmablePlug =   	(ToggleButton)  v.findViewById ( R.id.toogle_button );

				// Element holen Dimmable
				final SeekBar sbCANodeProfileDimmable =  				(SeekBar) 		v.findViewById ( R.id.seekBar1 );

				// Daten für die SeekBar holen & ToggleButton holen
				int minimumCANodeProfileDimmable = 0;
				// These zeros remain if the node has no attribute of type 2. The step is then 0,
				// and the integer division in setMax below throws ArithmeticException.
				int maximumCANodeProfileDimmable = 0;
				int step_valueCANodeProfileDimmable = 0;
				int valueCANodeProfileDimmable = 0;

				// Daten für die ToggleButton holen
				boolean checkedState1_1_CANodeProfileDimmablePlug = false;

				// Iterieren über alle Attribute der Node und die passenden finden und jeweils in einen Liste einfügen
				for ( Attribute attribute: node.getAttributes () ) {

					// Dimmable-Schalter
					if ( attribute.getAttributeType () == 2 ) {

						if ( attribute.getState () == 4 ) {

						}

						// Values are cast to int before any scaling, so fractions are dropped. A
						// step of 0.5 becomes 0, and a minimum of 0.5 becomes 0.
						minimumCANodeProfileDimmable        =   (int) attribute.getMinimum ();
						maximumCANodeProfileDimmable        =   (int) attribute.getMaximum ();
						step_valueCANodeProfileDimmable     =   (int) attribute.getStepValue ();
						// The slider position comes from the target value, not the current value,
						// so a pending change already shows as the new position.
						valueCANodeProfileDimmable          =   (int) attribute.getTargetValue ();

						/* Die SeckBar muss Daten bekommen um zu wissen wie die Werte skaliert sind. */
						String[] rememberDataCANodeProfileDimmablePlug = new String[4];
						// Tag layout: [0] node ID, [1] attribute type, [2] attribute ID, [3]
						// decoded unit. Index [3] is appended to the progress text while dragging.
						rememberDataCANodeProfileDimmablePlug[0] = Integer.valueOf ( node.getNodeID () ).toString ();
						rememberDataCANodeProfileDimmablePlug[1] = Integer.valueOf ( attribute.getAttributeType () ).toString ();
						rememberDataCANodeProfileDimmablePlug[2] = Integer.valueOf ( attribute.getAttributeID () ).toString ();
						rememberDataCANodeProfileDimmablePlug[3] = Functions.decodeUTF ( attribute.getUnit () );

						sbCANodeProfileDimmable.setTag ( rememberDataCANodeProfileDimmablePlug );
					}


					// On/Off-Schalter
					if ( attribute.getAttributeType () == 1 ) {

						if ( attribute.getState () == 4 ) {

						}

						// A target of exactly 0.0 shows as off; any other value shows as on.
						if (  attribute.getTargetValue () == 0.0f )
							checkedState1_1_CANodeProfileDimmablePlug = false;
						else
							checkedState1_1_CANodeProfileDimmablePlug = true;

						/* Der ToggleButton muss Daten bekommen um zu wissen welches Element angesprochen werden muss. */
						String[] rememberDataCANodeProfileOnOffPlug = new String[3];
						rememberDataCANodeProfileOnOffPlug[0] = Integer.valueOf ( node.getNodeID ()               ).toString ();
						rememberDataCANodeProfileOnOffPlug[1] = Integer.valueOf ( attribute.getAttributeType ()   ).toString ();
						rememberDataCANodeProfileOnOffPlug[2] = Integer.valueOf ( attribute.getAttributeID ()     ).toString ();
						// If several attributes of type 1 exist, the last one seen owns this tag
						// and the checked state.
						cb1_1_CANodeProfileDimmablePlug.setTag ( rememberDataCANodeProfileOnOffPlug );

					}


				}

				// Die States der ToggleButtons kommen als erstes danach die Texte.
				cb1_1_CANodeProfileDimmablePlug.setChecked ( checkedState1_1_CANodeProfileDimmablePlug );


				// SeekBar Parameter einstellen
				sbCANodeProfileDimmable.setMax ( ( maximumCANodeProfileDimmable-minimumCANodeProfileDimmable ) / step_valueCANodeProfileDimmable );
				// Scaling from attribute units to SeekBar steps, using integer division. With min
				// 10, max 30, step 5 and value 20, the maximum is 4 and the progress is 2. With
				// min 0, max 100 and step 1, the progress equals the value. setProgress runs
				// before the new listener is attached, so on a freshly inflated view no listener
				// sees this initial value.
				sbCANodeProfileDimmable.setProgress ( (int) ( ( valueCANodeProfileDimmable-minimumCANodeProfileDimmable ) / step_valueCANodeProfileDimmable ) );

				// ONTouch Listener für die SeekBars
				sbCANodeProfileDimmable.setOnSeekBarChangeListener ( new SeekBar.OnSeekBarChangeListener () {


					// Runs once when the finger is lifted, so one update is sent per drag, not one
					// per progress step. onProgressChanged below only updates the text.
					@Override
					public void onStopTrackingTouch ( final SeekBar seekBar ) {

						// Finaler Wert der SeekBAr
						int finalValue = seekBar.getProgress ();

						// Übergebene Daten holen
						String[] rememberDataControl = (String[]) seekBar.getTag ();
						String[] rememberData = (String[] ) rememberDataControl;

						// Lokalen Daten holen
						APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

						// Parsen der ganzen Nodes um die richtige Node zu finden
						for ( int i=0; i<apiLocalData.getNodes ().size (); i++ ) {

							// Richtigen Node suchen bzw. dessen Attribute
							if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt( rememberData[0] ) ) {

								// Parsen der ganzen Attribute
								for ( int ii=0; ii<apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++ ) {

									// Richtiges Attribute suchen um es zu verändern, wenn richtige Attribut gefunden
									if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().contains ( rememberData[2] ) ) {

										// finalValue is written into the entry held in getNodes()
										// as well as into the copy that is sent, so later reads of
										// the local list see the new value.
										apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).setTargetValue ( finalValue );

										Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();
										attribute.setTargetValue ( finalValue );

										APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
										WelveraSettings settings = WelveraSettings.getSettingsRef ();
										apiCoreCommunication.updateAttribute ( attribute, settings.isSimulationMode );

									}

								}


							}

						}


					}

					@Override
					public void onStartTrackingTouch ( SeekBar seekBar ) {

					}

					// Also fires for setProgress calls made in code, with fromUser false. It only
					// changes the row text and never sends anything.
					@Override
					public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser ) {

						// Auswahl des aktuellen SeekBar zurück holen und in Variable speichern
						String[] rememberDataControl = (String[]) seekBar.getTag ();

						String[] rememberData = (String[] ) rememberDataControl;


						try {

							// ExpandableListView holen, welche der Parent vom View ist
							ExpandableListView expListView = (ExpandableListView) seekBar.getParent ().getParent ().getParent();

							// Richtige Row um gewünschtes Icontag zu holen
							LinearLayout rowContorl = (LinearLayout) expListView.findViewById ( Integer.parseInt( rememberData[0] ) );

							RelativeLayout icon1 = (RelativeLayout) rowContorl.findViewById ( R.id.list_row_icon );

							String[] rememberDataIcon = (String[] ) icon1.getTag ();

							TextView text = (TextView) rowContorl.findViewById ( R.id.list_row_detail_text );

							// The text is progress plus unit; progress 40 with unit "%" shows
							// "40%". Progress is the step index, so it matches the value only when
							// the minimum is 0 and the step is 1.
							text.setText( progress + rememberData[3] );

						} catch ( Exception e ) {
							// Any failure while walking the parents or finding the text view ends
							// here, and the row text simply stays as it was.
							System.out.println ();
						}


					}
				} );


				cb1_1_CANodeProfileDimmablePlug.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						// The checked state has already flipped when onClick runs, so
						// cb.isChecked() is the requested state.
						ToggleButton cb = (ToggleButton) v;

						// Übergebene Daten holen
						String[] rememberDataControl = (String[]) v.getTag ();
						String[] rememberData = (String[] ) rememberDataControl;

						// ExpandableListView holen, welche der Parent vom View ist
						try {

							// Same three-level parent chain as the plain toggle row. A different
							// nesting ends in the catch below, and nothing is sent.
							ExpandableListView expListView = (ExpandableListView) v.getParent ().getParent ().getParent();

							LinearLayout rowContorl = (LinearLayout) expListView.findViewById ( Integer.parseInt( rememberData[0] ) );

							RelativeLayout icon1 = (RelativeLayout) rowContorl.findViewById ( R.id.list_row_icon );

							String[] rememberDataIcon = (String[] ) icon1.getTag ();

							// Checked sends 1.0 and unchecked sends 0.0 to the on/off attribute of
							// the dimmable node, tagged [2].
							if ( cb.isChecked () == true ) {

								APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

								for ( int i=0; i<apiLocalData.getNodes ().size (); i++ ) {

									if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt( rememberData[0] ) ) {

										for (int ii=0; ii<apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++ ) {

											if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().contains ( rememberData[2] ) ) {

												Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();

												attribute.setTargetValue ( 1.0f );
												APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
												WelveraSettings settings = WelveraSettings.getSettingsRef ();
												apiCoreCommunication.updateAttribute ( attribute, settings.isSimulationMode  );

											}

										}


									}

								}


							} else {


								// Status des Node von CoHome holen
								APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

								for ( int i=0; i<apiLocalData.getNodes ().size (); i++ ) {

									if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt( rememberData[0] ) ) {

										for (int ii=0; ii<apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++ ) {

											if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().contains ( rememberData[2] ) ) {

												Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();

												attribute.setTargetValue ( 0.0f );
												APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
												WelveraSettings settings = WelveraSettings.getSettingsRef ();

												apiCoreCommunication.updateAttribute ( attribute, settings.isSimulationMode  );

											}

										}


									}

								}

							}

						} catch ( Exception e ) {
							System.out.println ();
						}

					}
				} );


				break;




			/*******************************************************************************************/
			/*********************************** CANodeProfileShutter **********************************/
			/*******************************************************************************************/
			case 2002:

				// Prüfen ob es sich um eine Jalousie mit Lamellen handelt
				boolean shutterIsAwning = isBlind ( node );

				// Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
				if ( mustViewInflate == true ) {

					// isFavorite and the isBlind result together pick one of four layouts. The
					// two-slider variants are required because seekBar2 and the slat views are
					// read below only when shutterIsAwning is true.
					if ( isFavorite == true ) {

						if ( shutterIsAwning == true )
							v = inflater.inflate ( R.layout.list_child_favorite_row_two_slider, parent, false );
						else
							v = inflater.inflate ( R.layout.list_child_row_favorite_slider, parent, false );

					}

					else {

						if ( shutterIsAwning == true )
							v = inflater.inflate ( R.layout.list_child_row_two_slider, parent, false );
						else
							v = inflater.inflate ( R.layout.list_child_row_slider, parent, false );

					}
				}

				// Element holen SHUTTER_POSITION_SWITCH
				final SeekBar sbCANodeProfileShutterPositionSwitch =  	(SeekBar) 		v.findViewById ( R.id.seekBar1 );

				// Daten für die SeekBar holen
				int minimumCANodeProfileShutterPositionSwitch = 0;
				// These zeros remain if no attribute of type 15 exists. The step is then 0, and
				// the division in setMax below throws ArithmeticException.
				int maximumCANodeProfileShutterPositionSwitch = 0;
				int step_valueCANodeProfileShutterPositionSwitch = 0;
				int  valueCANodeProfileShutterPositionSwitch = 0;

				// Iterieren über alle Attribute der Node und die passenden finden und jeweils in einen Liste einfügen
				for ( Attribute attribute: node.getAttributes () ) {

					// CA_ATTRIBUTE_SHUTTER schalter
					if ( attribute.getAttributeType () == 15 ) {

						if ( attribute.getState () == 4 ) {

						}

						// An attribute of type 15 feeds the position slider. If several exist, the
						// last one wins, for the tag as well as the scaling.
						minimumCANodeProfileShutterPositionSwitch        =   (int) attribute.getMinimum ();
						maximumCANodeProfileShutterPositionSwitch        =   (int) attribute.getMaximum ();
						step_valueCANodeProfileShutterPositionSwitch     =   (int) attribute.getStepValue ();
						valueCANodeProfileShutterPositionSwitch          =   (int) attribute.getTargetValue ();

						/* Die SeckBar muss Daten bekommen um zu wissen wie die Werte skaliert sind. */
						String[] rememberDataCANodeProfileDimmablePlug = new String[4];
						rememberDataCANodeProfileDimmablePlug[0] = Integer.valueOf ( node.getNodeID () ).toString ();
						rememberDataCANodeProfileDimmablePlug[1] = Integer.valueOf ( attribute.getAttributeType () ).toString ();
						rememberDataCANodeProfileDimmablePlug[2] = Integer.valueOf ( attribute.getAttributeID () ).toString ();
						rememberDataCANodeProfileDimmablePlug[3] = Functions.decodeUTF ( attribute.getUnit () );

						sbCANodeProfileShutterPositionSwitch.setTag ( rememberDataCANodeProfileDimmablePlug );
					}

				}

				// SeekBar Parameter einstellen
				sbCANodeProfileShutterPositionSwitch.setMax ( ( maximumCANodeProfileShutterPositionSwitch-minimumCANodeProfileShutterPositionSwitch ) / step_valueCANodeProfileShutterPositionSwitch );
				// Example: min 0, max 100, step 1 and target 30 give a maximum of 100 and progress
				// 30. Everything is cast to int first.
				sbCANodeProfileShutterPositionSwitch.setProgress ( (int) ( ( valueCANodeProfileShutterPositionSwitch-minimumCANodeProfileShutterPositionSwitch ) / step_valueCANodeProfileShutterPositionSwitch ) );


				// ONTouch Listener für die SeekBars
				sbCANodeProfileShutterPositionSwitch.setOnSeekBarChangeListener ( new SeekBar.OnSeekBarChangeListener () {


					@Override
					public void onStopTrackingTouch ( final SeekBar seekBar ) {

						// Finaler Wert der SeekBAr
						int finalValue = seekBar.getProgress ();

						// Übergebene Daten holen
						String[] rememberDataControl = (String[]) seekBar.getTag ();
						String[] rememberData = (String[] ) rememberDataControl;

						// Lokalen Daten holen
						APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

						// Parsen der ganzen Nodes um die richtige Node zu finden
						for ( int i=0; i<apiLocalData.getNodes ().size (); i++ ) {

							// Richtigen Node suchen bzw. dessen Attribute
							if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt( rememberData[0] ) ) {

								// Parsen der ganzen Attribute
								for ( int ii=0; ii<apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++ ) {

									// Richtiges Attribute suchen um es zu verändern, wenn richtige Attribut gefunden
									if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().contains ( rememberData[2] ) ) {

										// finalValue goes into the local list entry and into the
										// copy that is sent, as with the dimmer slider.
										apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).setTargetValue ( finalValue );

										Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();
										attribute.setTargetValue ( finalValue );

										APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
										WelveraSettings settings = WelveraSettings.getSettingsRef ();
										apiCoreCommunication.updateAttribute ( attribute, settings.isSimulationMode  );


									}

								}


							}

						}


					}

					@Override
					public void onStartTrackingTouch ( SeekBar seekBar ) {

					}

					@Override
					public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser ) {

						// Auswahl des aktuellen SeekBar zurück holen und in Variable speichern
						String[] rememberDataControl = (String[]) seekBar.getTag ();

						String[] rememberData = (String[] ) rememberDataControl;


						try {

							// ExpandableListView holen, welche der Parent vom View ist. Hier liegt der SeekBar
							ExpandableListView expListView = (ExpandableListView) seekBar.getParent ().getParent ().getParent();

							// Richtige Row um gewünschtes Icontag zu holen
							LinearLayout rowContorl = (LinearLayout) expListView.findViewById ( Integer.parseInt( rememberData[0] ) );

							RelativeLayout icon1 = (RelativeLayout) rowContorl.findViewById ( R.id.list_row_icon );

							String[] rememberDataIcon = (String[] ) icon1.getTag ();

							TextView text = (TextView) rowContorl.findViewById ( R.id.list_row_detail_text );

							// Wert der SeekBar wird als Wert ins TextView geschrieben
							// Prüfen ob es sich um eine Markise handelt oder um einen Rolladen
							boolean isAwning = isAwning ( node );

							// Only progress 0 and 100 get word labels, and which word depends on
							// isAwning(node). For an awning, 100 shows OPEN and 0 shows CLOSED;
							// otherwise it is the other way round. The comparison is on progress,
							// not on the scaled value.
							if ( progress == 100 ) {

								if ( isAwning == true ) {
									text.setText ( R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN );
								} else {
									text.setText ( R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED );
								}

							} else if ( progress == 0 ) {

								if ( isAwning == true ) {
									text.setText ( R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED );
								} else {
									text.setText ( R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN );
								}

							} else {
								// Any intermediate progress is shown as number plus unit; 55 with
								// unit "%" shows "55%".
								text.setText ( progress + rememberData[3] );
							}

						} catch ( Exception e ) {
							// A failed parent walk or cast leaves the row label unchanged.
							System.out.println ();
						}


					}
				} );


				// Ist es eine Jalousie, so wird ein zweiter SeekBar für die Lamellen gebraucht
				if ( shutterIsAwning == true ) {



					// Element holen SHUTTER_SLAT_POSITION
					final SeekBar sbCANodeProfileShutterSlatPosition =  (SeekBar) v.findViewById ( R.id.seekBar2 );

					// Daten für die SeekBar holen
					int minimumCANodeProfileShutterSlatPosition = 0;
					// These zeros remain if no attribute of type 113 exists. The step is then 0,
					// and setMax below throws ArithmeticException.
					int maximumCANodeProfileShutterSlatPosition = 0;
					int step_valueCANodeProfileShutterSlatPosition = 0;
					int  valueCANodeProfileShutterSlatPosition = 0;

					// Iterieren über alle Attribute der Node und die passenden finden und jeweils in einen Liste einfügen
					for ( Attribute attribute: node.getAttributes () ) {

						// CA_ATTRIBUTE_SHUTTER schalter
						if ( attribute.getAttributeType () == 113 ) {

							if ( attribute.getState () == 4 ) {

							}

							// An attribute of type 113 feeds the slat slider. The last one found
							// wins.
							minimumCANodeProfileShutterSlatPosition        =   (int) attribute.getMinimum ();
							maximumCANodeProfileShutterSlatPosition        =   (int) attribute.getMaximum ();
							step_valueCANodeProfileShutterSlatPosition     =   (int) attribute.getStepValue ();
							valueCANodeProfileShutterSlatPosition          =   (int) attribute.getTargetValue ();

							/* Die SeckBar muss Daten bekommen um zu wissen wie die Werte skaliert sind. */
							String[] rememberDataCANodeProfileDimmablePlug = new String[4];
							rememberDataCANodeProfileDimmablePlug[0] = Integer.valueOf ( node.getNodeID () ).toString ();
							rememberDataCANodeProfileDimmablePlug[1] = Integer.valueOf ( attribute.getAttributeType () ).toString ();
							rememberDataCANodeProfileDimmablePlug[2] = Integer.valueOf ( attribute.getAttributeID () ).toString ();
							rememberDataCANodeProfileDimmablePlug[3] = Functions.decodeUTF ( attribute.getUnit () );

							sbCANodeProfileShutterSlatPosition.setTag ( rememberDataCANodeProfileDimmablePlug );


							// Set shutter rotation
							View viewSlatOneSmall = v.findViewById ( R.id.viewSlatOneSmall );
							View viewSlatTwoSmall = v.findViewById ( R.id.viewSlatTwoSmall );
							View viewSlatThreeSmall = v.findViewById ( R.id.viewSlatThreeSmall );

							// The small slat views are rotated to the attribute's target value, as
							// an int, when the row is bound.
							setSlatRotation ( viewSlatOneSmall, viewSlatTwoSmall, viewSlatThreeSmall, Integer.valueOf ( (int) attribute.getTargetValue () ));


						}

					}

					// SeekBar Parameter einstellen
					sbCANodeProfileShutterSlatPosition.setMax ( ( maximumCANodeProfileShutterSlatPosition-minimumCANodeProfileShutterSlatPosition ) / step_valueCANodeProfileShutterSlatPosition );
					// Same scaling as the position slider. Min 0, max 90 and step 10 give a
					// maximum of 9, and a target of 40 gives progress 4.
					sbCANodeProfileShutterSlatPosition.setProgress ( ( valueCANodeProfileShutterSlatPosition-minimumCANodeProfileShutterSlatPosition ) / step_valueCANodeProfileShutterSlatPosition );


					// ONTouch Listener für die SeekBars
					sbCANodeProfileShutterSlatPosition.setOnSeekBarChangeListener ( new SeekBar.OnSeekBarChangeListener () {


						// Sends once, when the slat drag ends.
						@Override
						public void onStopTrackingTouch ( final SeekBar seekBar ) {

							// Finaler Wert der SeekBAr
							int finalValue = seekBar.getProgress ();

							// Übergebene Daten holen
							String[] rememberDataControl = (String[]) seekBar.getTag ();
							String[] rememberData = (String[] ) rememberDataControl;

							// Lokalen Daten holen
							APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

							// Parsen der ganzen Nodes um die richtige Node zu finden
							for ( int i=0; i<apiLocalData.getNodes ().size (); i++ ) {

								// Richtigen Node suchen bzw. dessen Attribute
								if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt( rememberData[0] ) ) {

									// Parsen der ganzen Attribute
									for (int ii=0; ii<apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++ ) {

										// Richtiges Attribute suchen um es zu verändern, wenn richtige Attribut gefunden
										if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().contains ( rememberData[2] ) ) {

											// Writes finalValue into the local entry as well as
											// into the copy that is sent.
											apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).setTargetValue ( finalValue );

											Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();
											attribute.setTargetValue ( finalValue );

											APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
											WelveraSettings settings = WelveraSettings.getSettingsRef ();
											apiCoreCommunication.updateAttribute ( attribute, settings.isSimulationMode  );


										}

									}


								}

							}


						}

						@Override
						public void onStartTrackingTouch ( SeekBar seekBar ) {

						}

						// Rotates the slat preview on every progress change, including changes
						// made in code. Nothing is sent until the touch ends.
						@Override
						public void onProgressChanged ( SeekBar seekBar, int progress, boolean fromUser ) {

							// Auswahl des aktuellen SeekBar zurück holen und in Variable speichern
							String[] rememberDataControl = (String[]) seekBar.getTag ();

							String[] rememberData = (String[] ) rememberDataControl;


							try {

								// Root View
								RelativeLayout v = (RelativeLayout) seekBar.getParent ();

								// The SeekBar's direct parent must be a RelativeLayout that holds
								// the three slat views. Otherwise the cast throws, the catch
								// swallows it, and the preview stays as it was.
								View viewSlatOneSmall = v.findViewById ( R.id.viewSlatOneSmall );
								View viewSlatTwoSmall = v.findViewById ( R.id.viewSlatTwoSmall );
								View viewSlatThreeSmall = v.findViewById ( R.id.viewSlatThreeSmall );

								// Receives the progress step index, while at bind time
								// setSlatRotation gets the attribute's target value. The two match
								// only when the minimum is 0 and the step is 1.
								setSlatRotation ( viewSlatOneSmall, viewSlatTwoSmall, viewSlatThreeSmall, progress );

							} catch ( Exception e ) {
								System.out.println ();
							}


						}
					} );

				}

				break;


				/*******************************************************************************************/
				/********************* CANodeProfileRadiatorThermostatRoundHVACMode ************************/
				/*******************************************************************************************/
			case 3006:

				// Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
				if ( mustViewInflate == true )  {
					// Profile 3006 always uses the same layout; isFavorite plays no part here.
					v = inflater.inflate ( R.layout.list_child_row_set_temperature_and_heating_mode, parent, false );
				}

				// ------------------------------ Spezial Attribute finden ----------------------------
				// Target Temperature finden
				Attribute nodeProfileRadiatorThermostatTargetTemperature = Functions.getSpecialAttribute ( node, 6 );

				// Heizungsmodus finden
				final Attribute nodeProfileRadiatorThermostatMode = Functions.getSpecialAttribute ( node, 72 );

				// Heizungsstatus finden
				final Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );

				Functions.getSpecialAttribute ( node, 70 );

				Functions.getSpecialAttribute ( node, 69 );

				Functions.getSpecialAttribute ( node, 10 );

				// Soll-Temperatur und Heizungsstatus müssen vorhanden sein
				if ( nodeProfileRadiatorThermostatHVACMode != null && nodeProfileRadiatorThermostatMode != null && nodeProfileRadiatorThermostatTargetTemperature != null ) {

                    // May be null. In that case the general heating mode stays 0, and only the
                    // node's own attributes decide the display.
                    Node homeeNode = apiLocalDate.getHomeeNode ();

                    // Stays 0 unless the node is in a group of category 102 and the node from
                    // getHomeeNode() has attribute 205. Then it becomes that attribute's target
                    // value cast to int.
                    int genearlHeatingMode = 0;

                    // Prüfen ob sich die Node in einer Allgemeinen Heizungszone befindet
                    boolean isNodeInGeneralHeatingZone = false;
                    // One group of category 102 is enough; the loop stops at the first.
                    ArrayList<Group> groups =  apiLocalDate.getAllGroupsInWichThisNodeIs ( node.getNodeID () );
                    for ( Group froundGroup: groups ) {
                        if ( froundGroup.getCategory () == 102 ) {
                            isNodeInGeneralHeatingZone = true;
                            break;
                        }
                    }

                    // Wenn die Node sich in einer allgemeinen Heizungszone befindet muss der Status dieser Zone berücksichtigt werden.
                    // Dies kommt vom Homee

                    if ( isNodeInGeneralHeatingZone == true && homeeNode != null ) {

                        // Allgemeiner Heizungsmodus auslesen
                        Attribute modeAttribute = Functions.getSpecialAttribute ( homeeNode, 205 );

                        // Without attribute 205 the mode stays 0, even inside a category-102
                        // group.
                        if ( modeAttribute != null )
                            genearlHeatingMode = (int) modeAttribute.getTargetValue ();

                    }

                    // A final copy for the listeners. The general heating mode they test is frozen
                    // at bind time and changes only when the row is bound again.
                    final int  genearlHeatingModeFinal = genearlHeatingMode;

                    // ----------------------------- Soll-Temperatur ------------------------------------

                    TextView nodeProfileRadiatorThermostatTargetTemperatureText = (TextView) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_1_text );
                    // The target value plus decoded unit. Float.toString always keeps a decimal,
                    // so 21.5 shows as "21.5" and 21 as "21.0".
                    nodeProfileRadiatorThermostatTargetTemperatureText.setText ( Float.valueOf( Functions.round ( nodeProfileRadiatorThermostatTargetTemperature.getTargetValue (), 1 ) ).toString () + Functions.decodeUTF ( nodeProfileRadiatorThermostatTargetTemperature.getUnit () ) );
                    // The color is reset on every bind, because a reused row may still carry the
                    // gray set further down for the disabled state.
                    nodeProfileRadiatorThermostatTargetTemperatureText.setTextColor ( ContextCompat.getColor(context, R.color.list_row_main_text_color) );

                    // ----------------------------- ControlPanel ----------------------------------------
                    Button nodeProfileRadiatorThermostatHVACModeComfortButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button );
                    Button nodeProfileRadiatorThermostatHVACModeNightButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button );
                    // Button mapping by HVAC target (attribute 127): 31 marks comfort, 33 night,
                    // 34 forced, and 30 turns all three off. Under 32 the backgrounds are not
                    // touched, so a reused row keeps what the previous binding drew. General mode
                    // 103 has no branch of its own here and falls through to the attribute 72
                    // check.
                    Button nodeProfileRadiatorThermostatHVACModeForcedModeButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button );

                    // -------------------------------------------------------------------------------------
                    // -------------- Auswahl der Buttons entsprechend aktuellem Status Node ---------------
                    // -------------------------------------------------------------------------------------
                    if ( nodeProfileRadiatorThermostatHVACMode.getTargetValue () == 31.0f ) {

                        // General heating mode
                        if ( genearlHeatingMode == 101  ) {
                            // With HVAC 31 under general mode 101 or 102, comfort is drawn
                            // inactive, whatever the node's own mode.
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else if ( genearlHeatingMode == 102 ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else

                            // Heating node mode
                            if ( nodeProfileRadiatorThermostatMode.getTargetValue () == 0.0f ) {
                                // Comfort is drawn active only when attribute 72 has target 0 and
                                // the general mode is neither 101 nor 102.
                                nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_active );
                                nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                                nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                            } else {
                                nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_inactive );
                                nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                                nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                            }


                    } else if ( nodeProfileRadiatorThermostatHVACMode.getTargetValue () == 32.0f ) {

                        // Buttons bleiben unverändert

                    } else if ( nodeProfileRadiatorThermostatHVACMode.getTargetValue () == 33.0f ) {

                        // With HVAC 33, the night button is drawn active only when attribute 72
                        // has target 0 and no general mode 101 or 102 applies; otherwise it is
                        // drawn inactive.
                        if ( genearlHeatingMode == 101 ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else if ( genearlHeatingMode == 102  ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else if ( nodeProfileRadiatorThermostatMode.getTargetValue () == 0.0f ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_active );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        }

                    } else if ( nodeProfileRadiatorThermostatHVACMode.getTargetValue () == 34.0f ) {

                        // With HVAC 34, the forced button follows the same rule: active only with
                        // attribute 72 at target 0 and no general mode 101 or 102.
                        if ( genearlHeatingMode == 101 ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
                        } else if ( genearlHeatingMode == 102 ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
                        } else if ( nodeProfileRadiatorThermostatMode.getTargetValue () == 0.0f ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_active );
                        } else {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
                        }

                    } else if ( nodeProfileRadiatorThermostatHVACMode.getTargetValue () == 30.0f ) {

                        // Auto mode
                        nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                        // HVAC 30 shows all three buttons off.
                        nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                        nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );

                    }

                    // ----------------------------------- OnClick Listener  -----------------------------------------------------
                    // Buttons brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeComfortButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The comfort button sends HVAC 31, but only after none of the toasts below
                    // apply.
                    nodeProfileRadiatorThermostatHVACModeComfortButton.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						Button b = (Button) v;

						// Node ID holen
						int nodeID = (Integer) b.getTag ();

						// Wenn 0 ist die Node ID optimal dann nichts machen
						if ( nodeID != 0 ) {

							// Node holen
							Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

							// nodeToUpdate serves only as an existence check. The attributes read
							// next come from the node captured when the row was bound.
							if (nodeToUpdate != null ) {

								// Auf das richtige Attribute "Heizung An/Aus" testen
								Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );
								Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute ( node, 72 );

                                // General heating mode
                                if ( genearlHeatingModeFinal == 101  ) {
                                    // The order of checks decides the outcome. General mode 101,
                                    // 102 or 103 shows its toast first. Next, a node mode
                                    // (attribute 72) with current value 2 or 3 shows the forced or
                                    // pause toast. Only when none of these match is the HVAC
                                    // attribute sent. These checks use getCurrentValue, while the
                                    // button display above uses getTargetValue.
                                    Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
                                }

                                else if ( genearlHeatingModeFinal == 102  ) {
                                    Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
                                }

                                else if ( genearlHeatingModeFinal == 103  ) {
                                    Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
                                }

								// Prüfen ob sich das Heizungsthermostat in einem "Forced" oder "Paused" Mode ist
								else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 2.0f ) {
									Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_FORCED, Toast.LENGTH_LONG).show ();
								} else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 3.0f  ) {
									// If no toast applies and attribute 127 exists, a copy of it
									// is sent with target 31.
									Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_PAUSE, Toast.LENGTH_LONG).show ();
								}

								else if ( nodeProfileRadiatorThermostatHVACMode != null ) {
									// Neues Attribute zum senden bauen
									Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
									// Status der Heizung aktualisieren
									attributeToUpdate.setTargetValue ( 31.0f );
									// Aktualisiertes Attribute senden
									APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

								}


							}

						}

					}
				});


                    // Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeNightButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The night button follows the same toast order as comfort, then sends HVAC
                    // 33.
                    nodeProfileRadiatorThermostatHVACModeNightButton.setOnClickListener ( new View.OnClickListener () {

                        @Override
                        public void onClick ( View v ) {

                            Button b = (Button) v;

                            // Node ID holen
                            int nodeID = (Integer) b.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                // The existence check only; attributes 127 and 72 are then read
                                // from the node captured at bind time.
                                if (nodeToUpdate != null ) {

                                    // Auf das richtige Attribute "Heizung An/Aus" testen
                                    Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );
                                    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute ( node, 72 );


                                    // General heating mode
                                    if ( genearlHeatingModeFinal == 101  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( genearlHeatingModeFinal == 102  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( genearlHeatingModeFinal == 103  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }


                                    // Prüfen ob sich das Heizungsthermostat in einem "Forced" oder "Paused" Mode ist
                                    else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 2.0f ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_FORCED, Toast.LENGTH_LONG).show ();
                                    } else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 3.0f  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_PAUSE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( nodeProfileRadiatorThermostatHVACMode != null ) {
                                        // Neues Attribute zum senden bauen
                                        Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
                                        // Status der Heizung aktualisieren
                                        attributeToUpdate.setTargetValue ( 33.0f );
                                        // Aktualisiertes Attribute senden
                                        APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                    }


                                }

                            }

                        }
                    });


                    // Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeForcedModeButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The forced button follows the same toast order, then sends HVAC 34.
                    nodeProfileRadiatorThermostatHVACModeForcedModeButton.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						Button b = (Button) v;

						// Node ID holen
						int nodeID = (Integer) b.getTag ();

						// Wenn 0 ist die Node ID optimal dann nichts machen
						if ( nodeID != 0 ) {

							// Node holen
							Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

							// The existence check only; the attributes used come from the captured
							// node.
							if (nodeToUpdate != null ) {

								// Auf das richtige Attribute "Heizung An/Aus" testen
								Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );
								Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute ( node, 72 );

                                // General heating mode
                                if ( genearlHeatingModeFinal == 101  ) {
                                    Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
                                }

								else if ( genearlHeatingModeFinal == 102  ) {
									Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
								}

                                else if ( genearlHeatingModeFinal == 103  ) {
                                    Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
                                }


                                // Prüfen ob sich das Heizungsthermostat in einem "Forced" oder "Paused" Mode ist
								else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 2.0f ) {
									Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_FORCED, Toast.LENGTH_LONG).show ();
								} else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 3.0f  ) {
									Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_PAUSE, Toast.LENGTH_LONG).show ();
								}

								else if ( nodeProfileRadiatorThermostatHVACMode != null ) {
									// Neues Attribute zum senden bauen
									Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
									// Status der Heizung aktualisieren
									attributeToUpdate.setTargetValue ( 34.0f );
									// Aktualisiertes Attribute senden
									APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

								}


							}

						}

					}
				});



                // The arrows are disabled when the bind-time general mode is 101, 102 or 103, or
                // when the current value of attribute 72 is 2 or 3. In that state the arrows stay
                // clickable but only show toasts, and the temperature text turns gray.
                if ( genearlHeatingMode == 101
                        ||  genearlHeatingMode == 102
                        || genearlHeatingMode == 103
                        || nodeProfileRadiatorThermostatMode.getCurrentValue () == 3.0f
                        || nodeProfileRadiatorThermostatMode.getCurrentValue () == 2.0f ) {

                    // Pfeil nach oben, erhöht die Soll-Temperatur
                    Button nodeProfileRadiatorThermostatIncreaseTemperatureButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button );
                    // The fixed clicked drawable marks the arrow as disabled. The selector
                    // drawable in the other branch restores press feedback when the row is bound
                    // again.
                    nodeProfileRadiatorThermostatIncreaseTemperatureButton.setBackgroundResource ( R.drawable.icon_heating_increase_temperature_clicked );
                    nodeProfileRadiatorThermostatIncreaseTemperatureButton.setOnClickListener ( new View.OnClickListener () {

                        @Override
                        public void onClick ( View v ) {

                            // The node is looked up again by the target-temperature attribute's
                            // node ID, so the mode check below reads the node's state at click
                            // time. The general mode, by contrast, is still the bind-time value.
                            Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeProfileRadiatorThermostatTargetTemperature.getNodeID () );

                            // The mode attribute is read from the freshly looked-up node. Its
                            // current value decides the forced and pause toasts.
                            Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute ( nodeToUpdate, 72 );

                            // In this branch, arrow taps only ever show a toast; the temperature
                            // itself is never changed.
                            if ( genearlHeatingModeFinal == 101  ) {
                                Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
                            }

							else if ( genearlHeatingModeFinal == 102  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
							}

                            else if ( genearlHeatingModeFinal == 103  ) {
                                Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
                            }

							// Prüfen ob sich das Heizungsthermostat in einem "Forced" oder "Paused" Mode ist
							else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 2.0f ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_FORCED, Toast.LENGTH_LONG).show ();
							} else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 3.0f  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_PAUSE, Toast.LENGTH_LONG).show ();
							}

                        }
                    });


                    // Pfeil nach unten, erniedrigt die Soll-Temperatur
                    Button nodeProfileRadiatorThermostatDecreaseTemperatureButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button );
                    nodeProfileRadiatorThermostatDecreaseTemperatureButton.setBackgroundResource ( R.drawable.icon_heating_decrease_temperature_clicked );
                    nodeProfileRadiatorThermostatDecreaseTemperatureButton.setOnClickListener ( new View.OnClickListener () {

                        @Override
                        public void onClick ( View v ) {

                            // Same fresh lookup as the increase arrow; only toasts follow.
                            Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeProfileRadiatorThermostatTargetTemperature.getNodeID () );

                            Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute ( nodeToUpdate, 72 );

                            if ( genearlHeatingModeFinal == 101  ) {
                                Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
                            }

							else if ( genearlHeatingModeFinal == 102  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
							}

                            else if ( genearlHeatingModeFinal == 103  ) {
                                Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
                            }

							// Prüfen ob sich das Heizungsthermostat in einem "Forced" oder "Paused" Mode ist
							else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 2.0f ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_FORCED, Toast.LENGTH_LONG).show ();
							} else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 3.0f  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_PAUSE, Toast.LENGTH_LONG).show ();
							}

                        }
                    });

                    // Soll-Temperatur als nicht verfügbar darstellen
                    nodeProfileRadiatorThermostatTargetTemperatureText.setTextColor ( ContextCompat.getColor ( context, R.color.node_control_not_available_gray_color ) );

                } else {

					// Handler (für Timer Funktion)
					final Handler mHandler = new Handler();

					// Sends the target-temperature attribute object itself, not a copy, with
					// whatever target value the arrow listeners last wrote into it. Both arrows of
					// this row share this runnable and mHandler, so their taps cancel each other's
					// pending send.
					Runnable clickRunnable = new Runnable() {
						@Override
						public void run() {
							APICoreCommunication.getAPIReference ( context ).updateAttribute ( nodeProfileRadiatorThermostatTargetTemperature, WelveraSettings.getSettingsRef ().isSimulationMode );
						}
					};

					// Pfeil nach oben, erhöht die Soll-Temperatur
					Button nodeProfileRadiatorThermostatIncreaseTemperatureButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button );
					// The selector drawable is set on every bind, so a reused row that was
					// disabled before gets its press feedback back.
					nodeProfileRadiatorThermostatIncreaseTemperatureButton.setBackgroundResource ( R.drawable.button_selector_heating_increase_temperature );
					// Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
					// Außer die Liste muss nur aktualisiert werden
					nodeProfileRadiatorThermostatIncreaseTemperatureButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
					nodeProfileRadiatorThermostatIncreaseTemperatureButton.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						// Textview holen
                        RelativeLayout rowControlLayout = (RelativeLayout) v.getParent ();
						// The arrow's direct parent must be a RelativeLayout that contains the
						// temperature text view.
						TextView nodeProfileRadiatorThermostatTargetTemperatureText = (TextView) rowControlLayout.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_1_text );

						// Soll-Temperatur
						// Maximale Soll-Temperatur nicht überschreiten
						if ( nodeProfileRadiatorThermostatTargetTemperature.getTargetValue () < nodeProfileRadiatorThermostatTargetTemperature.getMaximum () ) {

							// Erhöhen
							nodeProfileRadiatorThermostatTargetTemperature.setTargetValue ( Functions.roundToHalf (  nodeProfileRadiatorThermostatTargetTemperature.getTargetValue () ) + 0.5f );

							// Wert auf Display anzeigen
							nodeProfileRadiatorThermostatTargetTemperatureText.setText ( Float.valueOf ( nodeProfileRadiatorThermostatTargetTemperature.getTargetValue () ).toString ()  + Functions.decodeUTF ( nodeProfileRadiatorThermostatTargetTemperature.getUnit () ) );

							// Debounce: each tap cancels the pending send and schedules a new one
							// 1000 ms later, so only the value after the last tap is sent. Taps at
							// 0, 400 and 800 ms give one send at about 1800 ms, carrying the value
							// after three half-degree steps.
							mHandler.removeCallbacks ( clickRunnable );
							mHandler.postDelayed ( clickRunnable, 1000  );

						}
					}
				});


					// Pfeil nach unten, erniedrigt die Soll-Temperatur
					Button nodeProfileRadiatorThermostatDecreaseTemperatureButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button );
					nodeProfileRadiatorThermostatDecreaseTemperatureButton.setBackgroundResource ( R.drawable.button_selector_heating_decrease_temperature );
					// Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
					// Außer die Liste muss nur aktualisiert werden
					nodeProfileRadiatorThermostatDecreaseTemperatureButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
					nodeProfileRadiatorThermostatDecreaseTemperatureButton.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						// Textview holen
                        RelativeLayout rowControlLayout = (RelativeLayout) v.getParent ();
						// As with the increase arrow, the direct parent must hold the temperature
						// text.
						TextView nodeProfileRadiatorThermostatTargetTemperatureText = (TextView) rowControlLayout.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_1_text );

						// Soll-Temperatur
						// Minimale Soll-Temperatur nicht unterschreiten
						if ( nodeProfileRadiatorThermostatTargetTemperature.getTargetValue () > nodeProfileRadiatorThermostatTargetTemperature.getMinimum () ) {

							// Verringern
							nodeProfileRadiatorThermostatTargetTemperature.setTargetValue ( Functions.roundToHalf (  nodeProfileRadiatorThermostatTargetTemperature.getTargetValue () ) - 0.5f );

							// Wert auf Display anzeigen
							nodeProfileRadiatorThermostatTargetTemperatureText.setText ( Float.valueOf ( nodeProfileRadiatorThermostatTargetTemperature.getTargetValue () ).toString ()  + Functions.decodeUTF ( nodeProfileRadiatorThermostatTargetTemperature.getUnit () ) );

							// Same debounce as the increase arrow, on the same handler, so mixed
							// up and down taps also end in a single send.
							mHandler.removeCallbacks ( clickRunnable );
							mHandler.postDelayed ( clickRunnable, 1000  );

						}
					}
				});

                }

                }

				break;

                /*******************************************************************************************/
                /********************************** Elektroheizung *****************************************/
                /*******************************************************************************************/
            case 3024:

                // Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
                if ( mustViewInflate == true )  {
                    // This layout is shared with profile 3030, so both bind the same three button
                    // ids.
                    v = inflater.inflate ( R.layout.list_child_row_set_heating_mode, parent, false );
                }

                // Heizungsmodus finden
                final Attribute nodeProfileElectricalHeatingMode = Functions.getSpecialAttribute ( node, 72 );

                // Heizungsstatus finden
                final Attribute nodeProfileElectricalHeatingHVACMode = Functions.getSpecialAttribute ( node, 127 );

                // Both attribute 72 and attribute 127 must exist; otherwise nothing on this row is
                // set or bound here.
                if ( nodeProfileElectricalHeatingHVACMode != null && nodeProfileElectricalHeatingMode != null ) {

                    Node homeeNode = apiLocalDate.getHomeeNode ();

                    int genearlHeatingMode = 0;

                    // Prüfen ob sich die Node in einer Allgemeinen Heizungszone befindet
                    boolean isNodeInGeneralHeatingZone = false;
                    ArrayList<Group> groups =  apiLocalDate.getAllGroupsInWichThisNodeIs ( node.getNodeID () );
                    for ( Group froundGroup: groups ) {
                        if ( froundGroup.getCategory () == 102 ) {
                            isNodeInGeneralHeatingZone = true;
                            break;
                        }
                    }

                    // Wenn die Node sich in einer allgemeinen Heizungszone befindet muss der Status dieser Zone berücksichtigt werden.
                    // Dies kommt vom Homee

                    if ( isNodeInGeneralHeatingZone == true && homeeNode != null ) {

                        // Allgemeiner Heizungsmodus auslesen
                        Attribute modeAttribute = Functions.getSpecialAttribute ( homeeNode, 205 );

                        if ( modeAttribute != null )
                            genearlHeatingMode = (int) modeAttribute.getTargetValue ();

                    }

                    // The final copy used by the listeners, frozen at bind time.
                    final int  genearlHeatingModeFinal = genearlHeatingMode;


                    // ----------------------------- ControlPanel ----------------------------------------
                    Button nodeProfileRadiatorThermostatHVACModeComfortButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button );
                    Button nodeProfileRadiatorThermostatHVACModeNightButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button );
                    // Same ids as the thermostat row, but the mapping differs. Under HVAC 31 with
                    // general mode 101 or 102, the forced button is drawn inactive, and HVAC 32
                    // turns all three off.
                    Button nodeProfileRadiatorThermostatHVACModeForcedModeButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button );

                    // -------------------------------------------------------------------------------------
                    // -------------- Auswahl der Buttons entsprechend aktuellem Status Node ---------------
                    // -------------------------------------------------------------------------------------
                    if ( nodeProfileElectricalHeatingHVACMode.getTargetValue () == 31.0f ) {

                        // General heating mode
                        if ( genearlHeatingMode == 101  ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
                        } else if ( genearlHeatingMode == 102  ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
                        } else if ( nodeProfileElectricalHeatingMode.getTargetValue () == 0.0f ) {
                            // Comfort is active only when attribute 72 has target 0 and no general
                            // mode 101 or 102 applies.
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_active );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        }

                    } else if ( nodeProfileElectricalHeatingHVACMode.getTargetValue () == 32.0f ) {

                        // Here HVAC 32 clears all three buttons, while the thermostat row leaves
                        // them untouched.
                        nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                        nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                        nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );

                    } else if ( nodeProfileElectricalHeatingHVACMode.getTargetValue () == 33.0f ) {

                        if ( genearlHeatingMode == 101 ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else if ( genearlHeatingMode == 102 ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else if ( nodeProfileElectricalHeatingMode.getTargetValue () == 0.0f ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_active );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        } else {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_inactive );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
                        }
                    } else if ( nodeProfileElectricalHeatingHVACMode.getTargetValue () == 34.0f ) {

                        if ( genearlHeatingMode == 101  ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
                        } else if ( genearlHeatingMode == 102  ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
                        } else if ( nodeProfileElectricalHeatingMode.getTargetValue () == 0.0f ) {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_active );
                        } else {
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
                        }

                    } else if ( nodeProfileElectricalHeatingHVACMode.getTargetValue () == 30.0f ) {

                        nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_heating_comfort_mode_button_off );
                        nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_heating_night_mode_button_off );
                        nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );

                    }


                    // ----------------------------------- OnClick Listener zum Ändern des Modus -----------------------------------------------------
                    // Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeComfortButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The comfort button sends HVAC 31 once no general-mode, forced or pause toast
                    // applies.
                    nodeProfileRadiatorThermostatHVACModeComfortButton.setOnClickListener ( new View.OnClickListener () {

                        @Override
                        public void onClick ( View v ) {

                            Button b = (Button) v;

                            // Node ID holen
                            int nodeID = (Integer) b.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    // Auf das richtige Attribute "Heizung An/Aus" testen
                                    Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );
                                    // Read from the node captured at bind time; nodeToUpdate only
                                    // confirms the node still exists.
                                    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute ( node, 72 );


                                    // General heating mode
                                    if ( genearlHeatingModeFinal == 101  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }
                                    else if ( genearlHeatingModeFinal == 102  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( genearlHeatingModeFinal == 103  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }

                                    // Prüfen ob sich das Heizungsthermostat in einem "Forced" oder "Paused" Mode ist
                                    else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 2.0f ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_FORCED, Toast.LENGTH_LONG).show ();
                                    } else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 3.0f  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_PAUSE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( nodeProfileRadiatorThermostatHVACMode != null ) {
                                        // Neues Attribute zum senden bauen
                                        Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
                                        // Status der Heizung aktualisieren
                                        attributeToUpdate.setTargetValue ( 31.0f );
                                        // Aktualisiertes Attribute senden
                                        APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                    }


                                }

                            }

                        }
                    });


                    // Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeNightButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The night button sends HVAC 33 after the same checks.
                    nodeProfileRadiatorThermostatHVACModeNightButton.setOnClickListener ( new View.OnClickListener () {

                        @Override
                        public void onClick ( View v ) {

                            Button b = (Button) v;

                            // Node ID holen
                            int nodeID = (Integer) b.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    // Auf das richtige Attribute "Heizung An/Aus" testen
                                    Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );
                                    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute ( node, 72 );


                                    // General heating mode
                                    if ( genearlHeatingModeFinal == 101  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( genearlHeatingModeFinal == 102  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( genearlHeatingModeFinal == 103  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }


                                    // Prüfen ob sich das Heizungsthermostat in einem "Forced" oder "Paused" Mode ist
                                    else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 2.0f ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_FORCED, Toast.LENGTH_LONG).show ();
                                    } else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 3.0f  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_PAUSE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( nodeProfileRadiatorThermostatHVACMode != null ) {
                                        // Neues Attribute zum senden bauen
                                        Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
                                        // Status der Heizung aktualisieren
                                        attributeToUpdate.setTargetValue ( 33.0f );
                                        // Aktualisiertes Attribute senden
                                        APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                    }


                                }

                            }

                        }
                    });


                    // Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeForcedModeButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The forced button sends HVAC 34 after the same checks.
                    nodeProfileRadiatorThermostatHVACModeForcedModeButton.setOnClickListener ( new View.OnClickListener () {


                        @Override
                        public void onClick ( View v ) {

                            Button b = (Button) v;

                            // Node ID holen
                            int nodeID = (Integer) b.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    // Auf das richtige Attribute "Heizung An/Aus" testen
                                    Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );
                                    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute ( node, 72 );


                                    // General heating mode
                                    if ( genearlHeatingModeFinal == 101  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( genearlHeatingModeFinal == 102  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( genearlHeatingModeFinal == 103  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
                                    }


                                    // Prüfen ob sich das Heizungsthermostat in einem "Forced" oder "Paused" Mode ist
                                    else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 2.0f ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_FORCED, Toast.LENGTH_LONG).show ();
                                    } else if ( nodeProfileRadiatormode != null && nodeProfileRadiatormode.getCurrentValue () == 3.0f  ) {
                                        Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_PAUSE, Toast.LENGTH_LONG).show ();
                                    }

                                    else if ( nodeProfileRadiatorThermostatHVACMode != null ) {
                                        // Neues Attribute zum senden bauen
                                        Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
                                        // Status der Heizung aktualisieren
                                        attributeToUpdate.setTargetValue ( 34.0f );
                                        // Aktualisiertes Attribute senden
                                        APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                    }


                                }

                            }

                        }
                    });


                }

                break;

            /*******************************************************************************************/
            /*************************************** VIDEO *********************************************/
            /*******************************************************************************************/
            case 3026:

                // Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
                if ( mustViewInflate == true ) {
                    // The camera row without flood light.
                    v = inflater.inflate ( R.layout.list_child_row_set_video_content, parent, false );
                }

                // Without attribute 179 the row gets no state and no listeners.
                final Attribute surveillanceOnOffCamera = Functions.getSpecialAttribute ( node, 179 );

                if ( surveillanceOnOffCamera != null ) {

                    // Button fullscreen
					Button fullScreenButton =   					(Button)  	v.findViewById ( R.id.activity_node_info_chart_fullscreen_button );
                    ToggleButton surveillanceToggleButton =   		(ToggleButton)  	v.findViewById ( R.id.list_row_node_switch_one_button );
                    ImageView playButton =                 			(ImageView)  	  	v.findViewById ( R.id.videoView_play_button );

                    // Button muss Daten bekommen um zu wissen welches Element angesprochen werden muss.
                    String[] rememberDataCANodeProfileOnOffPlug = new String[3];
                    rememberDataCANodeProfileOnOffPlug[0] = Integer.valueOf ( node.getNodeID () ).toString ();
                    rememberDataCANodeProfileOnOffPlug[1] = Integer.valueOf ( surveillanceOnOffCamera.getAttributeType () ).toString ();
                    rememberDataCANodeProfileOnOffPlug[2] = Integer.valueOf ( surveillanceOnOffCamera.getAttributeID () ).toString ();

                    // The listener reads the node ID from this Integer tag. An ID of 0 makes a tap
                    // do nothing.
                    surveillanceToggleButton.setTag ( Integer.valueOf ( node.getNodeID () ) );

                    // Clear the previous listener before the setChecked calls below. Otherwise, on
                    // a recycled row, setting the initial state would fire the old listener and
                    // send an on/off update that nobody asked for.
                    surveillanceToggleButton.setOnCheckedChangeListener ( null );

                    // Only a target of exactly 1.0 counts as on. Any other value shows the toggle
                    // off, hides the play button and puts the escaped symbol on the fullscreen
                    // button.
                    if ( surveillanceOnOffCamera.getTargetValue () == 1.0f ) {
                        surveillanceToggleButton.setChecked(true);
                        playButton.setVisibility(View.VISIBLE);
                        fullScreenButton.setText ("");
                    } else {
                        surveillanceToggleButton.setChecked(false);
                        playButton.setVisibility(View.INVISIBLE);
                        fullScreenButton.setText("\uD83D\uDEAB");
                    }

                    // Attached only after the initial state is set, so this listener reacts to
                    // later changes of the checked state and not to the binding itself.
                    surveillanceToggleButton.setOnCheckedChangeListener ( new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged (CompoundButton buttenView, boolean isChecked) {

                            // Node ID holen
                            int nodeID = (Integer) buttenView.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    // Attribute 179 is read again from the node captured at bind
                                    // time; the checked state decides between 1.0 and 0.0.
                                    Attribute floodLightButton = Functions.getSpecialAttribute ( node, 179 );

                                    // Neues Attribute zum senden bauen
                                    Attribute attributeToUpdate = floodLightButton.getDeepValueCopy ();
                                    if ( isChecked == true )
                                        attributeToUpdate.setTargetValue ( 1.0f );
                                    else
                                        attributeToUpdate.setTargetValue ( 0.0f );
                                    // Aktualisiertes Attribute senden
                                    APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                }

                            }
                        }
                    });


                    // Fullscreen button
                    fullScreenButton.setOnClickListener ( new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Checks the attribute object captured at bind time. Whether
                            // fullscreen opens depends on that object's target value, not on a
                            // fresh lookup.
                            if ( surveillanceOnOffCamera.getTargetValue () == 1.0f ) {

                                // context must be an Activity here; any other Context makes this
                                // cast throw.
                                Activity activity = (Activity) context;
                                Intent nextScreen = new Intent ( activity, VideoViewFullScreenFragmentActivity.class );
                                // The extra key is "nodeId" with a lowercase d, unlike the
                                // "nodeID" used for the other screens.
                                // VideoViewFullScreenFragmentActivity must read exactly this key.
                                nextScreen.putExtra ( "nodeId", node.getNodeID () );

                                activity.startActivity ( nextScreen );

                                // The slide transition is set right after startActivity, so it
                                // applies to this screen change.
                                activity.overridePendingTransition (
                                        R.anim.next_activity_screen_slides_from_right,
                                        R.anim.old_activity_screen_slides_to_left);

                            }

                        }
                    });

                }


                break;


            /*******************************************************************************************/
            /******************************* VIDEO and FLOOD LIGHT *************************************/
            /*******************************************************************************************/
            case 3027:


                // Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
                if ( mustViewInflate == true ) {
                    // Same camera controls plus three flood-light buttons, which read attribute
                    // 250.
                    v = inflater.inflate ( R.layout.list_child_row_set_video_content_with_flood_light, parent, false );
                }

                final Attribute surveillanceOnOff = Functions.getSpecialAttribute ( node, 179 );
                Attribute floodLightButton = Functions.getSpecialAttribute ( node, 250 );

                if ( surveillanceOnOff != null ) {

                    // Button fullscreen
                    Button fullScreenButton =                       (Button)    v.findViewById ( R.id.activity_node_info_chart_fullscreen_button );
                    Button floodlightAuto =                         (Button)    v.findViewById ( R.id.list_row_node_layout_button_left );
                    Button floodlightOn =                           (Button)    v.findViewById ( R.id.list_row_node_layout_button_middle );
                    Button floodlightOff =                          (Button)    v.findViewById ( R.id.list_row_node_layout_button_right );
                    ToggleButton surveillanceToggleButton =         (ToggleButton)   v.findViewById ( R.id.list_row_node_switch_one_button );
                    ImageView playButton =                          (ImageView) v.findViewById ( R.id.videoView_play_button );

                    // Button muss Daten bekommen um zu wissen welches Element angesprochen werden muss.
                    String[] rememberDataCANodeProfileOnOffPlug = new String[3];
                    rememberDataCANodeProfileOnOffPlug[0] = Integer.valueOf ( node.getNodeID () ).toString ();
                    rememberDataCANodeProfileOnOffPlug[1] = Integer.valueOf ( surveillanceOnOff.getAttributeType () ).toString ();
                    rememberDataCANodeProfileOnOffPlug[2] = Integer.valueOf ( surveillanceOnOff.getAttributeID () ).toString ();


                    // Flood light button Auto
                    floodlightAuto.setTag ( Integer.valueOf ( node.getNodeID ()  ) );
                    // Exactly one flood-light button gets button_selector_node, chosen by the
                    // target of attribute 250: 2 for auto, 1 for on, 0 for off. Any other value
                    // leaves all three gray.
                    if ( floodLightButton.getTargetValue () == 2.0f   ) {
                        // mutate() gives this drawable its own state, so setting it on one button
                        // does not change other drawables loaded from the same resource.
                        Drawable buttonDrawable = context.getResources ().getDrawable ( R.drawable.button_selector_node );
                        buttonDrawable.mutate ();
                        floodlightAuto.setBackgroundDrawable ( buttonDrawable );
                    } else {
                        Drawable buttonDrawable = context.getResources ().getDrawable ( R.drawable.button_selector_commit_gray );
                        buttonDrawable.mutate ();
                        floodlightAuto.setBackgroundDrawable ( buttonDrawable );
                    }

                    // The auto button sends attribute 250 with target 2.0.
                    floodlightAuto.setOnClickListener ( new View.OnClickListener () {
                        @Override
                        public void onClick ( View v ) {

                            // Node ID holen
                            int nodeID = (Integer) v.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    Attribute floodLightButton = Functions.getSpecialAttribute ( node, 250 );

                                    // Neues Attribute zum senden bauen
                                    Attribute attributeToUpdate = floodLightButton.getDeepValueCopy ();
                                    attributeToUpdate.setTargetValue ( 2.0f );
                                    // Aktualisiertes Attribute senden
                                    APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                }

                            }
                        }
                    } );



                    // Flood light button on
                    floodlightOn.setTag ( Integer.valueOf ( node.getNodeID ()  ) );
                    if ( floodLightButton.getTargetValue () == 1.0f  ) {
                        Drawable buttonDrawable = context.getResources ().getDrawable ( R.drawable.button_selector_node );
                        buttonDrawable.mutate ();
                        floodlightOn.setBackgroundDrawable ( buttonDrawable );
                    } else {
                        Drawable buttonDrawable = context.getResources ().getDrawable ( R.drawable.button_selector_commit_gray );
                        buttonDrawable.mutate ();
                        floodlightOn.setBackgroundDrawable ( buttonDrawable );
                    }
                    // The on button sends target 1.0.
                    floodlightOn.setOnClickListener ( new View.OnClickListener () {
                        @Override
                        public void onClick ( View v ) {

                            // Node ID holen
                            int nodeID = (Integer) v.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    Attribute floodLightButton = Functions.getSpecialAttribute ( node, 250 );

                                    // Neues Attribute zum senden bauen
                                    Attribute attributeToUpdate = floodLightButton.getDeepValueCopy ();
                                    attributeToUpdate.setTargetValue ( 1.0f );
                                    // Aktualisiertes Attribute senden
                                    APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                }

                            }
                        }
                    } );

                    // Flood light button off
                    floodlightOff.setTag ( Integer.valueOf ( node.getNodeID ()  ) );
                    if ( floodLightButton.getTargetValue () == 0.0f  ) {
                        Drawable buttonDrawable = context.getResources ().getDrawable ( R.drawable.button_selector_node );
                        buttonDrawable.mutate ();
                        floodlightOff.setBackgroundDrawable ( buttonDrawable );
                    } else {
                        Drawable buttonDrawable = context.getResources ().getDrawable ( R.drawable.button_selector_commit_gray );
                        buttonDrawable.mutate ();
                        floodlightOff.setBackgroundDrawable ( buttonDrawable );
                    }
                    // The off button sends target 0.0.
                    floodlightOff.setOnClickListener ( new View.OnClickListener () {
                        @Override
                        public void onClick ( View v ) {

                            // Node ID holen
                            int nodeID = (Integer) v.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    Attribute floodLightButton = Functions.getSpecialAttribute ( node, 250 );

                                    // Neues Attribute zum senden bauen
                                    Attribute attributeToUpdate = floodLightButton.getDeepValueCopy ();
                                    attributeToUpdate.setTargetValue ( 0.0f );
                                    // Aktualisiertes Attribute senden
                                    APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                }

                            }
                        }
                    } );


                    surveillanceToggleButton.setTag ( Integer.valueOf ( node.getNodeID () ) );

                    // Cleared before setChecked so that binding does not fire the previous row's
                    // listener.
                    surveillanceToggleButton.setOnCheckedChangeListener ( null );

                    // Only a target of exactly 1.0 shows the camera as on.
                    if ( surveillanceOnOff.getTargetValue () == 1.0f ) {
                        surveillanceToggleButton.setChecked ( true );
                        playButton.setVisibility(View.VISIBLE);
                        fullScreenButton.setText ("");
                    } else {
                        surveillanceToggleButton.setChecked ( false );
                        playButton.setVisibility(View.INVISIBLE);
                        fullScreenButton.setText("\uD83D\uDEAB");
                    }

                    surveillanceToggleButton.setOnCheckedChangeListener ( new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged (CompoundButton buttenView, boolean isChecked) {

							// Node ID holen
							int nodeID = (Integer) buttenView.getTag ();

							// Wenn 0 ist die Node ID optimal dann nichts machen
							if ( nodeID != 0 ) {

								// Node holen
								Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

								if (nodeToUpdate != null ) {

									// Despite the local name, this re-reads attribute 179, the
									// camera switch, from the captured node.
									Attribute floodLightButton = Functions.getSpecialAttribute ( node, 179 );

									// Neues Attribute zum senden bauen
									Attribute attributeToUpdate = floodLightButton.getDeepValueCopy ();
									if ( isChecked == true )
										attributeToUpdate.setTargetValue ( 1.0f );
									else
										attributeToUpdate.setTargetValue ( 0.0f );
									// Aktualisiertes Attribute senden
									APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

								}

							}
                        }
                    });


                    // Fullscreen button
                    fullScreenButton.setOnClickListener ( new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Fullscreen opens only while the captured attribute 179 has target
                            // exactly 1.0.
                            if ( surveillanceOnOff.getTargetValue () == 1.0f ) {

                                // The cast requires context to be an Activity.
                                Activity activity = (Activity) context;
                                Intent nextScreen = new Intent ( activity, VideoViewFullScreenFragmentActivity.class );
                                // Same key spelling "nodeId" as in the camera-only row. The
                                // receiving screen reads the node from this extra.
                                nextScreen.putExtra ( "nodeId", node.getNodeID () );

                                activity.startActivity ( nextScreen );

                                activity.overridePendingTransition (
                                        R.anim.next_activity_screen_slides_from_right,
                                        R.anim.old_activity_screen_slides_to_left);

                            }

                        }
                    });



                }


                break;


			/*******************************************************************************************/
			/******************** CANodeProfileRadiatorThermostatRoundTadoHVACMode *********************/
			/*******************************************************************************************/
		    case 3029:

                // Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
                if ( mustViewInflate == true )  {
					// Profile 3029 uses the thermostat layout but its own mapping, driven by
					// attribute 227.
					v = inflater.inflate ( R.layout.list_child_row_set_temperature_and_heating_mode, parent, false );
				}

				// ------------------------------ Spezial Attribute finden ----------------------------
				// Target Temperature finden
				final Attribute nodeProfileRadiatorTadoThermostatTargetTemperature = Functions.getSpecialAttribute ( node, 6 );

				// Overlay finden
				final Attribute nodeProfileRadiatorThermostatOverlay = Functions.getSpecialAttribute ( node, 227 );

				// Heizungsstatus finden
				final Attribute nodeProfileRadiatorTadoThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );

				// Soll-Temperatur und Heizungsstatus müssen vorhanden sein
				if ( nodeProfileRadiatorTadoThermostatHVACMode != null && nodeProfileRadiatorThermostatOverlay != null && nodeProfileRadiatorTadoThermostatTargetTemperature != null ) {

					// May be null; the general mode then stays 0.
					Node homeeNode = apiLocalDate.getHomeeNode ();

					int genearlHeatingMode = 0;

					// Prüfen ob sich die Node in einer Allgemeinen Heizungszone befindet
					boolean isNodeInGeneralHeatingZone = false;
					ArrayList<Group> groups =  apiLocalDate.getAllGroupsInWichThisNodeIs ( node.getNodeID () );
					for ( Group froundGroup: groups ) {
						if ( froundGroup.getCategory () == 102 ) {
							isNodeInGeneralHeatingZone = true;
							break;
						}
					}

					// Wenn die Node sich in einer allgemeinen Heizungszone befindet muss der Status dieser Zone berücksichtigt werden.
					// Dies kommt vom Homee
					if ( isNodeInGeneralHeatingZone == true && homeeNode != null ) {

						// Allgemeiner Heizungsmodus auslesen
						Attribute modeAttribute = Functions.getSpecialAttribute ( homeeNode, 205 );

						if ( modeAttribute != null )
							genearlHeatingMode = (int) modeAttribute.getTargetValue ();

					}

                    // Frozen for the listeners at bind time.
                    final int  genearlHeatingModeFinal = genearlHeatingMode;

					// ----------------------------- Soll-Temperatur ------------------------------------

					TextView nodeProfileRadiatorThermostatTargetTemperatureText = (TextView) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_1_text );
					// The same one-decimal text as the thermostat row, for example "21.5" plus the
					// unit.
					nodeProfileRadiatorThermostatTargetTemperatureText.setText ( Float.valueOf( Functions.round ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue (), 1 ) ).toString () + Functions.decodeUTF ( nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit () ) );
					// Reset on every bind so that a reused row does not keep a gray color.
					nodeProfileRadiatorThermostatTargetTemperatureText.setTextColor ( ContextCompat.getColor(context, R.color.list_row_main_text_color) );

					// ----------------------------- ControlPanel ----------------------------------------
					Button nodeProfileRadiatorThermostatHVACModeComfortButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button );
					Button nodeProfileRadiatorThermostatHVACModeNightButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button );
					Button nodeProfileRadiatorThermostatHVACModeForcedModeButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button );

					// -------------------------------------------------------------------------------------
					// -------------- Auswahl der Buttons entsprechend aktuellem Status Node ---------------
					// -------------------------------------------------------------------------------------
					if ( nodeProfileRadiatorThermostatOverlay.getTargetValue () == 0.0f ) {


						// General heating mode
						if ( genearlHeatingMode != 101 && genearlHeatingMode != 102 && genearlHeatingMode != 103 ) {
							// Attribute 227 at 0 selects the comfort button's automatic icon,
							// unless general mode 101, 102 or 103 applies.
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_general_mode_automatic_selected );
							// A resource id of 0 removes the night button's background; this
							// profile binds no listener to it.
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( 0 );
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
						} else {
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_general_mode_automatic_not_selected );
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( 0 );
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
						}


					} else if ( nodeProfileRadiatorThermostatOverlay.getTargetValue () != 0.0f && nodeProfileRadiatorTadoThermostatHVACMode.getTargetValue () == 0.0f ) {

						// Forced mode
						if ( genearlHeatingMode != 101 && genearlHeatingMode != 102 && genearlHeatingMode != 103 ) {
							// Attribute 227 non-zero together with HVAC target 0 marks forced. It
							// is drawn active only when no general mode 101 to 103 applies.
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_general_mode_automatic_not_selected );
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( 0 );
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_active );
						} else {
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_general_mode_automatic_not_selected );
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( 0 );
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_inactive );
						}

					} else {
						// Attribute 227 non-zero with HVAC non-zero highlights nothing.
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_general_mode_automatic_not_selected );
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( 0 );
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_heating_forced_mode_button_off );
					}

					// ----------------------------------- OnClick Listener  -----------------------------------------------------
					// Buttons brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
					// Außer die Liste muss nur aktualisiert werden
					nodeProfileRadiatorThermostatHVACModeComfortButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
					// After the general-mode toasts, the comfort button sends attribute 227 with
					// target 0. This profile has no forced or pause check.
					nodeProfileRadiatorThermostatHVACModeComfortButton.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

							// General heating mode
							if ( genearlHeatingModeFinal == 101  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
							}

							else if ( genearlHeatingModeFinal == 102  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
							}

							else if ( genearlHeatingModeFinal == 103  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
							}

							else {

								Button b = (Button) v;

								// Node ID holen
								int nodeID = (Integer) b.getTag ();

								// Wenn 0 ist die Node ID optimal dann nichts machen
								if ( nodeID != 0 ) {

									// Node holen
									Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

									if (nodeToUpdate != null ) {

										// Overlay Attribute holen
										Attribute nodeProfileRadiatorThermostatOverlay = Functions.getSpecialAttribute ( node, 227 );

										// Neues Attribute zum senden bauen
										Attribute attributeToUpdate = nodeProfileRadiatorThermostatOverlay.getDeepValueCopy ();
										// Status der Heizung aktualisieren
										attributeToUpdate.setTargetValue ( 0.0f );
										// Aktualisiertes Attribute senden
										APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

									}

								}


							}

					}
				});


					// Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
					// Außer die Liste muss nur aktualisiert werden
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
					// After the general-mode toasts, the forced button sends HVAC 127 with target
					// 0, the same state that the display marks as forced.
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

							// General heating mode
							if ( genearlHeatingModeFinal == 101  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
							}

							else if ( genearlHeatingModeFinal == 102  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
							}

							else if ( genearlHeatingModeFinal == 103  ) {
								Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
							}


						else {

							Button b = (Button) v;

							// Node ID holen
							int nodeID = (Integer) b.getTag ();

							// Wenn 0 ist die Node ID optimal dann nichts machen
							if ( nodeID != 0 ) {

								// Node holen
								Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

								if (nodeToUpdate != null ) {

									// Auf das richtige Attribute "Heizung An/Aus" testen
									Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );

									// Neues Attribute zum senden bauen
									Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
									// Status der Heizung aktualisieren
									attributeToUpdate.setTargetValue ( 0.0f );
									// Aktualisiertes Attribute senden
									APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

								}

							}


						}

					 }
				});


					// Handler (für Timer Funktion)
					final Handler mHandler = new Handler();

					Runnable clickRunnable = new Runnable() {
						@Override
						public void run() {
							// Sends the target-temperature attribute object that the arrows change
							// in place.
							APICoreCommunication.getAPIReference ( context ).updateAttribute ( nodeProfileRadiatorTadoThermostatTargetTemperature, WelveraSettings.getSettingsRef ().isSimulationMode );
						}
					};


					// General heating mode
					if ( genearlHeatingMode == 101
							||  genearlHeatingMode == 102
							|| genearlHeatingMode == 103 ) {

						// Pfeil nach oben, erhöht die Soll-Temperatur
						Button nodeProfileRadiatorThermostatIncreaseTemperatureButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button );
						// With general mode 101 to 103, the arrows show the clicked drawable.
						// Their listeners see the same captured mode, so a tap only shows a toast.
						nodeProfileRadiatorThermostatIncreaseTemperatureButton.setBackgroundResource ( R.drawable.icon_heating_increase_temperature_clicked );
						// Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
						// Außer die Liste muss nur aktualisiert werden
						nodeProfileRadiatorThermostatIncreaseTemperatureButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
						nodeProfileRadiatorThermostatIncreaseTemperatureButton.setOnClickListener ( new View.OnClickListener () {

							@Override
							public void onClick ( View v ) {

									// General heating mode
									if ( genearlHeatingModeFinal == 101  ) {
										Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
									}

									else if ( genearlHeatingModeFinal == 102  ) {
										Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
									}

									else if ( genearlHeatingModeFinal == 103  ) {
										Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
									}


									else {

										// Textview holen
										RelativeLayout rowControlLayout = (RelativeLayout) v.getParent ();
										TextView nodeProfileRadiatorThermostatTargetTemperatureText = (TextView) rowControlLayout.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_1_text );

										// Soll-Temperatur
										// Maximale Soll-Temperatur nicht überschreiten
										if ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () < nodeProfileRadiatorTadoThermostatTargetTemperature.getMaximum () ) {

											// Erhöhen
											nodeProfileRadiatorTadoThermostatTargetTemperature.setTargetValue ( Functions.roundToHalf (  nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () ) + 0.5f );

											// Wert auf Display anzeigen
											nodeProfileRadiatorThermostatTargetTemperatureText.setText ( Float.valueOf ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () ).toString ()  + Functions.decodeUTF ( nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit () ) );

											// The debounce leaves one send, 1000 ms after the last
											// tap.
											mHandler.removeCallbacks ( clickRunnable );
											mHandler.postDelayed ( clickRunnable, 1000  );

										}

									}
							}
						});


						// Pfeil nach unten, erniedrigt die Soll-Temperatur
						Button nodeProfileRadiatorThermostatDecreaseTemperatureButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button );
						nodeProfileRadiatorThermostatDecreaseTemperatureButton.setBackgroundResource ( R.drawable.icon_heating_decrease_temperature_clicked );
						nodeProfileRadiatorThermostatDecreaseTemperatureButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
						nodeProfileRadiatorThermostatDecreaseTemperatureButton.setOnClickListener ( new View.OnClickListener () {

							@Override
							public void onClick ( View v ) {


								// General heating mode
								if ( genearlHeatingModeFinal == 101  ) {
									Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show ();
								}

								else if ( genearlHeatingModeFinal == 102  ) {
									Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show ();
								}

								else if ( genearlHeatingModeFinal == 103  ) {
									Toast.makeText ( context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show ();
								}


								else {

									RelativeLayout rowControlLayout = (RelativeLayout) v.getParent ();
									TextView nodeProfileRadiatorThermostatTargetTemperatureText = (TextView) rowControlLayout.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_1_text );

									// Soll-Temperatur
									// Minimale Soll-Temperatur nicht unterschreiten
									if ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () > nodeProfileRadiatorTadoThermostatTargetTemperature.getMinimum () ) {

										// Verringern
										nodeProfileRadiatorTadoThermostatTargetTemperature.setTargetValue ( Functions.roundToHalf (  nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () ) - 0.5f );

										// Wert auf Display anzeigen
										nodeProfileRadiatorThermostatTargetTemperatureText.setText ( Float.valueOf ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () ).toString ()  + Functions.decodeUTF ( nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit () ) );

										mHandler.removeCallbacks ( clickRunnable );
										mHandler.postDelayed ( clickRunnable, 1000  );

									}

								}
							}
						});

					} else {

						// Pfeil nach oben, erhöht die Soll-Temperatur
						Button nodeProfileRadiatorThermostatIncreaseTemperatureButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button );
						// Outside general modes 101 to 103, the arrows change the temperature in
						// half steps and use the shared debounced send.
						nodeProfileRadiatorThermostatIncreaseTemperatureButton.setBackgroundResource ( R.drawable.button_selector_heating_increase_temperature );
						// Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
						// Außer die Liste muss nur aktualisiert werden
						nodeProfileRadiatorThermostatIncreaseTemperatureButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
						nodeProfileRadiatorThermostatIncreaseTemperatureButton.setOnClickListener ( new View.OnClickListener () {

							@Override
							public void onClick ( View v ) {

								// Textview holen
								RelativeLayout rowControlLayout = (RelativeLayout) v.getParent ();
								TextView nodeProfileRadiatorThermostatTargetTemperatureText = (TextView) rowControlLayout.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_1_text );

								// Soll-Temperatur
								// Maximale Soll-Temperatur nicht überschreiten
								if ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () < nodeProfileRadiatorTadoThermostatTargetTemperature.getMaximum () ) {

									// Erhöhen
									nodeProfileRadiatorTadoThermostatTargetTemperature.setTargetValue ( Functions.roundToHalf (  nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () ) + 0.5f );

									// Wert auf Display anzeigen
									nodeProfileRadiatorThermostatTargetTemperatureText.setText ( Float.valueOf ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () ).toString ()  + Functions.decodeUTF ( nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit () ) );

									mHandler.removeCallbacks ( clickRunnable );
									mHandler.postDelayed ( clickRunnable, 1000  );

								}
							}
						});


						// Pfeil nach unten, erniedrigt die Soll-Temperatur
						Button nodeProfileRadiatorThermostatDecreaseTemperatureButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button );
						nodeProfileRadiatorThermostatDecreaseTemperatureButton.setBackgroundResource ( R.drawable.button_selector_heating_decrease_temperature );
						nodeProfileRadiatorThermostatDecreaseTemperatureButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
						nodeProfileRadiatorThermostatDecreaseTemperatureButton.setOnClickListener ( new View.OnClickListener () {

							@Override
							public void onClick ( View v ) {

								// Textview holen
								RelativeLayout rowControlLayout = (RelativeLayout) v.getParent ();
								TextView nodeProfileRadiatorThermostatTargetTemperatureText = (TextView) rowControlLayout.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_1_text );

								// Soll-Temperatur
								// Minimale Soll-Temperatur nicht unterschreiten
								if ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () > nodeProfileRadiatorTadoThermostatTargetTemperature.getMinimum () ) {

									// Verringern
									nodeProfileRadiatorTadoThermostatTargetTemperature.setTargetValue ( Functions.roundToHalf (  nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () ) - 0.5f );

									// Wert auf Display anzeigen
									nodeProfileRadiatorThermostatTargetTemperatureText.setText ( Float.valueOf ( nodeProfileRadiatorTadoThermostatTargetTemperature.getTargetValue () ).toString ()  + Functions.decodeUTF ( nodeProfileRadiatorTadoThermostatTargetTemperature.getUnit () ) );

									// Shares the handler and runnable with the increase arrow, so
									// all taps collapse into one send.
									mHandler.removeCallbacks ( clickRunnable );
									mHandler.postDelayed ( clickRunnable, 1000  );

								}
							}
						});

					}

				}

				break;



                /*******************************************************************************************/
                /******************************** CA_NODE_PROFILE_TADO_HOTWATER ****************************/
                /*******************************************************************************************/
            case 3030:

                // Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
                if ( mustViewInflate == true ) {
                    // The heating-mode layout also used by profile 3024.
                    v = inflater.inflate ( R.layout.list_child_row_set_heating_mode, parent, false );
                }

                // Overlay finden
                final Attribute nodeProfileTadoHotWaterOverlayMode = Functions.getSpecialAttribute ( node, 227 );

                // Heizungsstatus finden
                final Attribute nodeProfileTadoHotWaterHVACMode = Functions.getSpecialAttribute ( node, 127 );

                // Both attribute 127 and attribute 227 must exist; otherwise nothing on this row
                // is set or bound.
                if ( nodeProfileTadoHotWaterHVACMode != null && nodeProfileTadoHotWaterOverlayMode != null ) {

                    Node homeeNode = apiLocalDate.getHomeeNode ();

                    int genearlHeatingMode = 0;

                    // Prüfen ob sich die Node in einer Allgemeinen Heizungszone befindet
                    boolean isNodeInGeneralHeatingZone = false;
                    ArrayList<Group> groups =  apiLocalDate.getAllGroupsInWichThisNodeIs ( node.getNodeID () );
                    for ( Group froundGroup: groups ) {
                        if ( froundGroup.getCategory () == 102 ) {
                            isNodeInGeneralHeatingZone = true;
                            break;
                        }
                    }

                    // Wenn die Node sich in einer allgemeinen Heizungszone befindet muss der Status dieser Zone berücksichtigt werden.
                    // Dies kommt vom Homee
                    if ( isNodeInGeneralHeatingZone == true && homeeNode != null ) {

                        // Allgemeiner Heizungsmodus auslesen
                        Attribute modeAttribute = Functions.getSpecialAttribute ( homeeNode, 205 );

                        if ( modeAttribute != null )
                            genearlHeatingMode = (int) modeAttribute.getTargetValue ();

                    }

                    // ----------------------------- ControlPanel ----------------------------------------
                    Button nodeProfileRadiatorThermostatHVACModeComfortButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button );
                    Button nodeProfileRadiatorThermostatHVACModeNightButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button );
                    Button nodeProfileRadiatorThermostatHVACModeForcedModeButton = (Button) v.findViewById ( R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button );


                    // -------------------------------------------------------------------------------------
                    // -------------- Auswahl der Buttons entsprechend aktuellem Status Node ---------------
                    // -------------------------------------------------------------------------------------
                    if ( nodeProfileTadoHotWaterOverlayMode.getTargetValue () == 0.0f ) {

                            // Attribute 227 at 0 shows automatic selected, with temporary-on gray
                            // and off not selected.
                            nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_general_mode_automatic_selected );
                            nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_temporary_on_grey );
                            nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_general_mode_off_not_selected );

                    } else if ( nodeProfileTadoHotWaterOverlayMode.getTargetValue () != 0.0f && nodeProfileTadoHotWaterHVACMode.getTargetValue () == 1.0f ) {

                        // The temporary on is selected
                        nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_general_mode_automatic_not_selected );
                        // Attribute 227 non-zero together with HVAC target 1 shows temporary-on
                        // white.
                        nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_temporary_on_white );
                        nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_general_mode_off_not_selected );


                    } else

                    {
                        // Any other combination shows off as selected.
                        nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource ( R.drawable.icon_general_mode_automatic_not_selected );
                        nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource ( R.drawable.icon_temporary_on_grey );
                        nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource ( R.drawable.icon_general_mode_off_selected );
                    }


                    // ----------------------------------- OnClick Listener  -----------------------------------------------------
                    // Buttons brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeComfortButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The automatic button sends attribute 227 with target 0.
                    nodeProfileRadiatorThermostatHVACModeComfortButton.setOnClickListener ( new View.OnClickListener () {

                        @Override
                        public void onClick ( View v ) {

                            Button b = (Button) v;

                            // Node ID holen
                            int nodeID = (Integer) b.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    // Overlay Attribute holen
                                    Attribute nodeProfileRadiatorThermostatOverlay = Functions.getSpecialAttribute ( node, 227 );

                                    // Neues Attribute zum senden bauen
                                    Attribute attributeToUpdate = nodeProfileRadiatorThermostatOverlay.getDeepValueCopy ();
                                    // Status der Heizung aktualisieren
                                    attributeToUpdate.setTargetValue ( 0.0f );
                                    // Aktualisiertes Attribute senden
                                    APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                }

                            }

                        }
                    });


                    // Buttons brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeNightButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The temporary-on button sends HVAC 1 in every state except attribute 227
                    // non-zero with HVAC at 1, which is the state already shown as temporary on.
                    // Both values are read from the attribute objects captured at bind time.
                    nodeProfileRadiatorThermostatHVACModeNightButton.setOnClickListener ( new View.OnClickListener () {

                        @Override
                        public void onClick ( View v ) {

                            Button b = (Button) v;

                            // Node ID holen
                            int nodeID = (Integer) b.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                // Testen ob das Overlay aus ist
                                if ( nodeProfileTadoHotWaterOverlayMode.getTargetValue () == 0.0f ) {

                                    if (nodeToUpdate != null ) {

                                        // Auf das richtige Attribute "Heizung An/Aus" testen
                                        Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );

                                        // Neues Attribute zum senden bauen
                                        Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
                                        // Status der Heizung aktualisieren
                                        attributeToUpdate.setTargetValue ( 1.0f  );
                                        // Aktualisiertes Attribute senden
                                        APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );


                                    }

                                } else if ( nodeProfileTadoHotWaterOverlayMode.getTargetValue () == 0.0f || nodeProfileTadoHotWaterHVACMode.getTargetValue () == 1.0f ) {


                                } else {

                                    if (nodeToUpdate != null ) {

                                        // Auf das richtige Attribute "Heizung An/Aus" testen
                                        Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );

                                        // Neues Attribute zum senden bauen
                                        Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
                                        // Status der Heizung aktualisieren
                                        attributeToUpdate.setTargetValue ( 1.0f );
                                        // Aktualisiertes Attribute senden
                                        APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                    }


                                }

                            }

                        }
                    });


                    // Button brauchen die Node ID, damit müssen diese immer neu gesetzt werden da die Liste immer neu inflatet wird
                    // Außer die Liste muss nur aktualisiert werden
                    nodeProfileRadiatorThermostatHVACModeForcedModeButton.setTag ( Integer.valueOf ( node.getNodeID () ) );
                    // The off button sends HVAC 127 with target 0.
                    nodeProfileRadiatorThermostatHVACModeForcedModeButton.setOnClickListener ( new View.OnClickListener () {

                        @Override
                        public void onClick ( View v ) {

                            Button b = (Button) v;

                            // Node ID holen
                            int nodeID = (Integer) b.getTag ();

                            // Wenn 0 ist die Node ID optimal dann nichts machen
                            if ( nodeID != 0 ) {

                                // Node holen
                                Node nodeToUpdate = APILocalData.getAPILocalDataReference ( context ).getNode ( nodeID );

                                if (nodeToUpdate != null ) {

                                    // Auf das richtige Attribute "Heizung An/Aus" testen
                                    Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute ( node, 127 );

                                    // Neues Attribute zum senden bauen
                                    Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy ();
                                    // Status der Heizung aktualisieren
                                    attributeToUpdate.setTargetValue ( 0.0f );
                                    // Aktualisiertes Attribute senden
                                    APICoreCommunication.getAPIReference ( context ).updateAttribute ( attributeToUpdate, WelveraSettings.getSettingsRef ().isSimulationMode );

                                }

                            }

                        }
                    });

                }

                break;


			/*******************************************************************************************/
			/******************************* CANodeProfileInovaControlPanel ****************************/
			/*******************************************************************************************/
			case 5000:

				// Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
				if ( mustViewInflate == true ) {
					// The alarm panel layout, with two fixed rows and two favorite rows.
					v = inflater.inflate ( R.layout.list_child_row_alarm_panel, parent, false );
				}

				// ---------------  Grautöne der Symbole setzen  ---------------
				ImageView allOnImageView = (ImageView) v.findViewById ( R.id.list_child_row_alarm_panel_row_1_icon );
				// The icons of the all-on and all-off rows are set on every bind, so a reused row
				// never shows a favorite's state in these rows.
				allOnImageView.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_all_on );
				ImageView allOffImageView = (ImageView) v.findViewById ( R.id.list_child_row_alarm_panel_row_2_icon );
				allOffImageView.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_all_off );


				// Lade Favoritenszenen und setze Namen der System Szenen 3 und 4
				TextView favoriteCommandOneNameControl = (TextView) v.findViewById ( R.id.list_child_row_alarm_panel_row_3_icon_text );
				ImageView favoriteCommandOne = (ImageView) v.findViewById ( R.id.list_child_row_alarm_panel_row_3_icon );

				// The favorite rows are filled only if the layout has their name views.
				if ( favoriteCommandOneNameControl != null ) {

					boolean foundFavoriteCommandOne = false;

					// Die Szene mit dem Bild CAImageInovaFavoriteCommandOne wird gesucht und ihr Name als Text angezeigt
					for ( Homeegram homeegram: apiLocalDate.getHomeegrams () ) {

						// Matched by image name, ignoring case. The first matching homeegram sets
						// the name and icon, and the break below stops the search. If no homeegram
						// matches, the partial-on icon is set after the loop.
						if ( homeegram.getImage ().equalsIgnoreCase ( "CAImageInovaFavoriteCommandOne" ) == true ) {

						    // Name setzen
							favoriteCommandOneNameControl.setText ( Functions.decodeUTF ( homeegram.getName () ) );

							// Gefunden definieren
							foundFavoriteCommandOne = true;

                            // Target Status des Favoritenschalter 1 anzeigen
                            Attribute systemStateAttribute = null;

                            if ( node != null )
                                systemStateAttribute = Functions.getSpecialAttribute ( node, 34 );

                            // The favorite icon is set only when this node has attribute 34 and
                            // the homeegram has at least one action attribute. Otherwise the icon
                            // keeps whatever the layout or the previous binding left there.
                            if ( systemStateAttribute != null && homeegram.getHomeegramActionAttributes ().size () > 0 ) {

                                // Es wird nicht auf die Attribut ID sondern auf irgendein Element getestet, dieses muss als erstes Element eingetragen sein
                                if ( homeegram.getHomeegramActionAttributes ().get ( 0 ).getAttributeID () != systemStateAttribute.getAttributeID () ) {

                                    // Only the first action attribute is compared with the node's
                                    // attribute 34, by attribute ID. If they differ, the
                                    // partial-on icon is shown; the value of the action is not
                                    // looked at.
                                    favoriteCommandOne.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );

                                } else if ( homeegram.getHomeegramActionAttributes ().size () != 0 ) {

                                    // The value is cast to int. 0 shows all off, 1 all on, 2
                                    // presence, and 3 to 5 partial on. Any other value leaves the
                                    // icon unchanged.
                                    int value = (int) homeegram.getHomeegramActionAttributes ().get ( 0 ).getValue ();

                                    switch ( (int) value ) {

                                        // Alles ist aus
                                        case 0:
                                            favoriteCommandOne.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_all_off );
                                            break;

                                            // Alles ist an
                                        case 1:
                                            favoriteCommandOne.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_all_on );
                                            break;

                                            // Anwesenheit
                                        case 2:
                                            favoriteCommandOne.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_presence_on );
                                            break;

                                            // Teilweise an
                                        case 3:
                                            favoriteCommandOne.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );
                                            break;

                                            // Teilweise an
                                        case 4:
                                            favoriteCommandOne.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );
                                            break;

                                            // Teilweise an
                                        case 5:
                                            favoriteCommandOne.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );
                                            break;

                                        default:
                                            break;

                                    }
                                }

                            }




							break;
						}

					}

					// Mindestens ein leeres Icon setzen
					if ( foundFavoriteCommandOne == false ) {
						// ---------------  Grautöne der Symbole setzen  ---------------
						favoriteCommandOne.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );
					}

				}


				// The second favorite row follows the same rules as the first, using the image
				// name CAImageInovaFavoriteCommandTwo.
				TextView favoriteCommandTwoNameControl = (TextView) v.findViewById ( R.id.list_child_row_alarm_panel_row_4_icon_text );
				ImageView favoriteCommandTwo = (ImageView) v.findViewById ( R.id.list_child_row_alarm_panel_row_4_icon );

				if ( favoriteCommandTwoNameControl != null ) {

					boolean foundFavoriteCommandTwo = false;

					// Die Szene mit dem Bild CAImageInovaFavoriteCommandTwo wird gesucht und ihr Name als Text angezeigt
					for ( Homeegram homeegram: apiLocalDate.getHomeegrams () ) {

						if ( homeegram.getImage ().equalsIgnoreCase ( "CAImageInovaFavoriteCommandTwo" ) == true ) {

							// Name setzen
							favoriteCommandTwoNameControl.setText ( Functions.decodeUTF ( homeegram.getName () ) );

							// Gefunden definieren
							foundFavoriteCommandTwo = true;

							// Target Status des Favoritenschalter 2 anzeigen
							Attribute systemStateAttribute = null;

							if ( node != null )
								systemStateAttribute = Functions.getSpecialAttribute ( node, 34 );

							// As for the first favorite, the icon is set only with attribute 34
							// present and at least one action attribute.
							if ( systemStateAttribute != null && homeegram.getHomeegramActionAttributes ().size () > 0 ) {

								// Es wird nicht auf die Attribut ID sondern auf irgendein Element getestet, dieses muss als erstes Element eingetragen sein
								if ( homeegram.getHomeegramActionAttributes ().get ( 0 ).getAttributeID () != systemStateAttribute.getAttributeID () ) {

									// If the first action attribute's ID differs from attribute
									// 34, the partial-on icon is shown.
									favoriteCommandTwo.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );

								} else if ( homeegram.getHomeegramActionAttributes ().size () != 0 ) {

									// 0 shows all off, 1 all on, 2 presence, and 3 to 5 partial
									// on; other values keep the old icon.
									int value = (int) homeegram.getHomeegramActionAttributes ().get ( 0 ).getValue ();

									switch ( (int) value ) {

										// Alles ist aus
										case 0:
											favoriteCommandTwo.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_all_off );
											break;

										// Alles ist an
										case 1:
											favoriteCommandTwo.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_all_on );
											break;

										// Anwesenheit
										case 2:
											favoriteCommandTwo.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_presence_on );
											break;

										// Teilweise an
										case 3:
											favoriteCommandTwo.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );
											break;

										// Teilweise an
										case 4:
											favoriteCommandTwo.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );
											break;

										// Teilweise an
										case 5:
											favoriteCommandTwo.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );
											break;

										default:
											break;

									}
								}

							}


							break;
						}

					}

					// Mindestens ein leeres Icon setzen
					if ( foundFavoriteCommandTwo == false ) {
						// If no homeegram carries this image, the partial-on icon is shown.
						favoriteCommandTwo.setBackgroundResource ( R.drawable.icon_alarm_panel_system_state_partial_on );
					}

				}


				// Button 1 All On
				RelativeLayout rowContorlCANodeProfileInovaControlPanel1 =  (RelativeLayout)  v.findViewById ( R.id.list_child_row_alarm_panel_row_1 );

				// Button muss Daten bekommen um zu wissen welches Element angesprochen werden muss.
				String[] rememberData = new String[3];
				// Tag layout: [0] is the node ID, and [1] and [2] are "0". The same array instance
				// becomes the tag of all four panel rows. Rows 1 and 2 read the node ID from the
				// tag; rows 3 and 4 use the node captured at bind time.
				rememberData[0] = Integer.valueOf ( node.getNodeID () ).toString ();
				rememberData[1] = Integer.valueOf ( 0 ).toString ();
				rememberData[2] = Integer.valueOf ( 0 ).toString ();
				rowContorlCANodeProfileInovaControlPanel1.setTag ( rememberData );

				// OnClick Listener
				rowContorlCANodeProfileInovaControlPanel1.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

                        // Users with role 1 get only the not-allowed toast. Every other role
                        // reaches the switch logic.
                        if ( getCurrentLogedUser ( context ).getRole () != 1 ) {

                            // Übergebene Daten holen
                            String[] rememberDataControl = (String[]) v.getTag ();
                            String[] rememberData = (String[]) rememberDataControl;

                            // Lokalen Daten holen
                            APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

                            // The node is found by the ID in tag [0]; only its own attributes are
                            // sent.
                            for (int i = 0; i < apiLocalData.getNodes ().size (); i++) {

                                // Passen Node wird gesucht
                                if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt ( rememberData[0] ) ) {

                                    // The PIN screen is skipped if "MyPrefsFile" holds
                                    // "master_code" or a session master code is set. Otherwise
                                    // PinDialActivity starts with the caller's name and the node
                                    // ID, and nothing is sent from this click.
                                    SharedPreferences pref = context.getSharedPreferences ( "MyPrefsFile", Context.MODE_PRIVATE );

                                    // Wenn der Node derart verschlüsselt ist, dann kommt eine Zahlenblock und anschließend wird das Attribute On/OFF auf Target 1.0f gesetzt.
                                    if ( apiLocalData.getNodes ().get ( i ).getProfile () == 5000 && pref.contains ( "master_code" ) == false && WelveraSettings.getSettingsRef ().masterCodeForOneSession.length () == 0) {

                                        Intent nextScreen = new Intent ( context, PinDialActivity.class );
                                        // Parameter mitschicken
                                        nextScreen.putExtra ( "activity_name", MainScreen.class.getSimpleName () );
                                        // The PIN screen gets the node ID under "nodeID" and
                                        // MainScreen's simple name as "activity_name".
                                        nextScreen.putExtra ( "nodeID", apiLocalData.getNodes ().get ( i ).getNodeID () );
                                        context.startActivity ( nextScreen );

                                    } else {

                                        // Schalter als Update schicken. Auch ein leicher bauen, der zum vergleichen des Types notwendig ist
                                        for (int ii = 0; ii < apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++) {

                                            // Passendes Attribute wird gefunden
                                            if (apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeType () == 34) {

                                                // Every attribute of type 34 on the node is sent
                                                // with target 1.0, not just the first one.
                                                Attribute attributetToSwitch = new Attribute();

                                                // Attribute auf dem aktuell stand bringen
                                                attributetToSwitch = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();

                                                // Status setzen und diese Daten für das senden bereit machen
                                                attributetToSwitch.setTargetValue ( 1.0f );

                                                APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
                                                WelveraSettings settings = WelveraSettings.getSettingsRef ();
                                                apiCoreCommunication.updateAttribute ( attributetToSwitch, settings.isSimulationMode );

                                            }

                                        }

                                    }

                                }

                            }
                        } else {
                            Toast.makeText ( context, context.getString ( R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED ), Toast.LENGTH_SHORT).show ();
                        }
					}
				});



				// Button 2 All Off
				RelativeLayout rowContorlCANodeProfileInovaControlPanel2 =  (RelativeLayout)  v.findViewById ( R.id.list_child_row_alarm_panel_row_2 );

				// Button muss Daten bekommen um zu wissen welches Element angesprochen werden muss.
				rowContorlCANodeProfileInovaControlPanel2.setTag ( rememberData );

				// OnClick Listener
				rowContorlCANodeProfileInovaControlPanel2.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						// Row 2 uses the same role and PIN gate as row 1, but sends target 0.0.
						if ( getCurrentLogedUser ( context ).getRole () != 1 ) {

							// Übergebene Daten holen
							String[] rememberDataControl = (String[]) v.getTag ();
							String[] rememberData = (String[]) rememberDataControl;

							// Lokalen Daten holen
							APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

							for (int i = 0; i < apiLocalData.getNodes ().size (); i++) {

								// Passen Node wird gesucht
								if ( apiLocalData.getNodes ().get ( i ).getNodeID () == Integer.parseInt ( rememberData[0] ) ) {

									// The same master-code condition as row 1 decides whether the
									// PIN screen opens.
									SharedPreferences pref = context.getSharedPreferences ( "MyPrefsFile", Context.MODE_PRIVATE );

									// Wenn der Node derart verschlüsselt ist, dann kommt eine Zahlenblock und anschließend wird das Attribute On/OFF auf Target 1.0f gesetzt.
									if ( apiLocalData.getNodes ().get ( i ).getProfile () == 5000 && pref.contains ( "master_code" ) == false && WelveraSettings.getSettingsRef ().masterCodeForOneSession.length () == 0 ) {

										Intent nextScreen = new Intent ( context, PinDialActivity.class );
										// Parameter mitschicken
										nextScreen.putExtra ( "activity_name", MainScreen.class.getSimpleName () );
										nextScreen.putExtra ( "nodeID", apiLocalData.getNodes ().get ( i ).getNodeID () );
										context.startActivity ( nextScreen );

									} else {

										// Schalter als Update schicken. Auch ein leicher bauen, der zum vergleichen des Types notwendig ist
										for (int ii = 0; ii < apiLocalData.getNodes ().get ( i ).getAttributes ().size (); ii++) {

											// Passendes Attribute wird gefunden
											if (apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeType () == 34) {

												// Every attribute of type 34 on the node is sent
												// with target 0.0. This is the all-off counterpart
												// of row 1.
												Attribute attributetToSwitch = new Attribute();

												// Attribute auf dem aktuell stand bringen
												attributetToSwitch = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();

												// Status setzen und diese Daten für das senden bereit machen
												attributetToSwitch.setTargetValue ( 0.0f );

												APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
												WelveraSettings settings = WelveraSettings.getSettingsRef ();
												apiCoreCommunication.updateAttribute ( attributetToSwitch, settings.isSimulationMode );

											}

										}

									}

								}

							}

						} else {
							Toast.makeText ( context, context.getString ( R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED ), Toast.LENGTH_SHORT).show ();
						}

					}
				});



				// Button 3 Favoritenschalter 1
				RelativeLayout rowContorlCANodeProfileInovaControlPanel3 =  (RelativeLayout)  v.findViewById ( R.id.list_child_row_alarm_panel_row_3 );

				// Button muss Daten bekommen um zu wissen welches Element angesprochen werden muss.
				rowContorlCANodeProfileInovaControlPanel3.setTag ( rememberData );

				// OnClick Listener
				rowContorlCANodeProfileInovaControlPanel3.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						// The PIN check uses the node captured at bind time. Its profile is 5000
						// in this branch, so only the stored and session master codes decide
						// whether the PIN screen opens.
						if ( getCurrentLogedUser ( context ).getRole () != 1 ) {

							// Übergebene Daten holen
							String[] rememberDataControl = (String[]) v.getTag ();
							String[] rememberData = (String[]) rememberDataControl;

							// Lokalen Daten holen
							APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

							// Zugriff auf ApiCoreCommunication. Notwendig um Befehle senden zu können.
							APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
							WelveraSettings settings = WelveraSettings.getSettingsRef ();

							SharedPreferences pref = context.getSharedPreferences ( "MyPrefsFile", Context.MODE_PRIVATE );

							// Wenn der Node derart verschlüsselt ist, dann kommt eine Zahlenblock und anschließend wird das Attribute On/OFF auf Target 1.0f gesetzt.
							if ( ( node.getProfile () == 5000 && pref.contains ( "master_code" ) == false && WelveraSettings.getSettingsRef ().masterCodeForOneSession.length () == 0) ) {

								Intent nextScreen = new Intent ( context, PinDialActivity.class );
								// Parameter mitschicken
								nextScreen.putExtra ( "activity_name", MainScreen.class.getSimpleName () );
								nextScreen.putExtra ( "nodeID", node.getNodeID () );
								context.startActivity ( nextScreen );

							} else {

								boolean isHomeegramFound = false;

								// Die Szene mit dem Bild CAImageInovaFavoriteCommandOne wird gesucht und abgespielt
								for ( Homeegram homeegram: apiLocalData.getHomeegrams () ) {

									// Unlike the display lookup, this one also needs at least one
									// action attribute. A homeegram with the right image but no
									// actions can show its name on the row, yet it is skipped
									// here, and a later match with actions is played instead. If
									// none qualifies, the no-favorite toast is shown.
									if ( homeegram.getImage ().equalsIgnoreCase ( "CAImageInovaFavoriteCommandOne" ) == true && homeegram.getHomeegramActionAttributes ().size () > 0 ) {

										// Play szene
										apiCoreCommunication.updateHomeegramPlay ( homeegram.getHomeegramID (), 1, 0, settings.isSimulationMode );

										isHomeegramFound = true;

										break;
									}

								}

								// Shown when no homeegram with this image and at least one action
								// exists.
								if ( isHomeegramFound == false )
									Toast.makeText ( context, context.getString ( R.string.ROOT_NOTIFICATION_AP_NO_FAVORITE_COMMAND  ), Toast.LENGTH_SHORT ).show ();

							}

						} else {
							Toast.makeText ( context, context.getString ( R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED ), Toast.LENGTH_SHORT).show ();
						}

					}
				});



				// Button 4 Favoritenschalter 2
				RelativeLayout rowContorlCANodeProfileInovaControlPanel4 =  (RelativeLayout)  v.findViewById ( R.id.list_child_row_alarm_panel_row_4 );

				// Button muss Daten bekommen um zu wissen welches Element angesprochen werden muss.
				rowContorlCANodeProfileInovaControlPanel4.setTag ( rememberData );

				// OnClick Listener
				rowContorlCANodeProfileInovaControlPanel4.setOnClickListener ( new View.OnClickListener () {

					@Override
					public void onClick ( View v ) {

						// Same flow as row 3, but it plays the homeegram whose image is
						// CAImageInovaFavoriteCommandTwo.
						if ( getCurrentLogedUser ( context ).getRole () != 1 ) {

							// Übergebene Daten holen
							String[] rememberDataControl = (String[]) v.getTag ();
							String[] rememberData = (String[]) rememberDataControl;

							// Lokalen Daten holen
							APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( null );

							// Zugriff auf ApiCoreCommunication. Notwendig um Befehle senden zu können.
							APICoreCommunication apiCoreCommunication = APICoreCommunication.getAPIReference ( context );
							WelveraSettings settings = WelveraSettings.getSettingsRef ();


							SharedPreferences pref = context.getSharedPreferences ( "MyPrefsFile", Context.MODE_PRIVATE );

							// Wenn der Node derart verschlüsselt ist, dann kommt eine Zahlenblock und anschließend wird das Attribute On/OFF auf Target 1.0f gesetzt.
							if ( ( node.getProfile () == 5000 && pref.contains ( "master_code" ) == false && WelveraSettings.getSettingsRef ().masterCodeForOneSession.length () == 0 ) ) {

								Intent nextScreen = new Intent ( context, PinDialActivity.class );
								// Parameter mitschicken
								nextScreen.putExtra ( "activity_name", MainScreen.class.getSimpleName () );
								nextScreen.putExtra ( "nodeID", node.getNodeID () );
								context.startActivity ( nextScreen );

							} else {

								boolean isHomeegramFound = false;

								// Die Szene mit dem Bild CAImageInovaFavoriteCommandTwo wird gesucht und abgespielt
								for ( Homeegram homeegram: apiLocalData.getHomeegrams () ) {

									if ( homeegram.getImage ().equalsIgnoreCase ( "CAImageInovaFavoriteCommandTwo" ) == true && homeegram.getHomeegramActionAttributes ().size () > 0 ) {

										// Play szene
										apiCoreCommunication.updateHomeegramPlay ( homeegram.getHomeegramID (), 1, 0, settings.isSimulationMode );

										isHomeegramFound = true;

										break;
									}

								}

								// Shown when no homeegram with this image and at least one action
								// exists.
								if ( isHomeegramFound == false )
									Toast.makeText ( context, context.getString ( R.string.ROOT_NOTIFICATION_AP_NO_FAVORITE_COMMAND  ), Toast.LENGTH_SHORT ).show ();

							}

						} else {
							Toast.makeText ( context, context.getString ( R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED ), Toast.LENGTH_SHORT).show ();
						}

					}
				});


				break;


			/*******************************************************************************************/
			/********************************** MOTION_DETECTOR ***************************************/
			/*******************************************************************************************/
			case 5010:
			// Profiles 5010 and 5011 share this branch; only 5010 can request a new picture.
			case 5011:

				// Prüfen ob sich ein Bild auf dem Gerät befinden
				Attribute lastMotionImage = Functions.getSpecialAttribute ( node, 134 );

                boolean shouldSetClicklistener = false;

				// Es ist ein Bild vorhanden deshalb Vorschau Button anzeigen
                if  ( lastMotionImage != null && lastMotionImage.getCurrentValue () == 3.0f  ) {

					// Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
					if ( mustViewInflate == true ) {
						// Only a current value of exactly 3 on attribute 134 counts as a stored
						// picture, which gives the show-picture button.
						v = inflater.inflate ( R.layout.list_child_row_alarm_play_or_request_video_button, parent, false );
					}

					Button button = (Button) v.findViewById ( R.id.button );
					button.setText ( context.getString ( R.string.DEVICES_MOTION_DETECTOR_SHOW_PICTURE_BUTTON ) );

                    shouldSetClicklistener = true;

                } else  {

                    // Es ist noch kein Bild vorhanden deshalb muss dieses Angefordert werden
                    if ( lastMotionImage != null && node.getProfile () == 5010 ) {

                        // Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
                        if ( mustViewInflate == true ) {
                            // The request button appears only for profile 5010 with attribute 134
                            // present.
                            v = inflater.inflate ( R.layout.list_child_row_alarm_play_or_request_video_button, parent, false );
                        }

                        Button button = (Button) v.findViewById ( R.id.button );
                        button.setText ( context.getString ( R.string.DEVICES_MOTION_DETECTOR_REQUEST_PICTURE_BUTTON ) );

                        shouldSetClicklistener = true;

                    } else {

						// Neues Layout inflaten nur wenn dies vom Primary Node angefragt wurde
						if ( mustViewInflate == true ) {
							// Profile 5011 without a picture, or a node without attribute 134,
							// gets the empty row and no listener.
							v = inflater.inflate ( R.layout.list_child_row_null_content, parent, false );
						}

					}
                }

                if ( shouldSetClicklistener == true ) {

                    Button button = (Button) v.findViewById ( R.id.button );

                    // Button muss Daten bekommen um zu wissen welches Element angesprochen werden muss.
                    String[] rememberDataCANodeProfileOnOffPlug = new String[3];
                    // Tag layout: [0] node ID, [1] type and [2] ID of attribute 134. Only [0] is
                    // read on click.
                    rememberDataCANodeProfileOnOffPlug[0] = Integer.valueOf ( node.getNodeID () ).toString ();
                    rememberDataCANodeProfileOnOffPlug[1] = Integer.valueOf ( lastMotionImage.getAttributeType () ).toString ();
                    rememberDataCANodeProfileOnOffPlug[2] = Integer.valueOf ( lastMotionImage.getAttributeID () ).toString ();
                    button.setTag ( rememberDataCANodeProfileOnOffPlug );

                    button.setOnClickListener ( new View.OnClickListener () {
                        @Override
                        public void onClick ( View v ) {

                            // Role 1 gets only the not-allowed toast.
                            if ( getCurrentLogedUser ( context ).getRole () != 1 ) {

                                Button b = (Button) v;

                                // Übergebene Daten holen
                                String[] rememberDataControl = (String[]) v.getTag ();
                                String[] rememberData = (String[]) rememberDataControl;

                                // ExpandableListView holen, welche der Parent vom View ist
                                try {

                                    // The whole click action sits behind this parent walk. If the
                                    // button is not exactly three levels below the
                                    // ExpandableListView, or any later call throws, the empty
                                    // catch ends the click silently and neither the viewer nor a
                                    // picture request happens.
                                    ExpandableListView expListView = (ExpandableListView) v.getParent ().getParent ().getParent ();

                                    LinearLayout rowContorl = (LinearLayout) expListView.findViewById ( Integer.parseInt ( rememberData[0] ) );

                                    RelativeLayout icon1 = (RelativeLayout) rowContorl.findViewById ( R.id.list_row_icon );

                                    String[] rememberDataIcon = (String[]) icon1.getTag ();

                                    APILocalData apiLocalData = APILocalData.getAPILocalDataReference ( context );

                                    // Reads the node from local data again at click time; this
                                    // node shadows the one captured at bind time. So the action
                                    // follows the image state now, even if the button text still
                                    // shows the bind-time choice.
                                    Node node = apiLocalData.getNode ( Integer.parseInt ( rememberData[0] ) );

                                    if ( node != null ) {

                                        Attribute lastMotionImage = Functions.getSpecialAttribute ( node, 134 );

                                        if ( lastMotionImage != null ) {

                                            // Es ist ein Bild vorhanden, dass nun angezeigt werden kann
                                            if ( lastMotionImage.getCurrentValue () == 3.0f ) {

                                                // The viewer gets the node ID under "nodeID".
                                                Intent nextScreen = new Intent ( context, ImageViewerMotionDetectorScreen.class );
                                                // Parameter mitschicken
                                                nextScreen.putExtra ( "nodeID", node.getNodeID () );
                                                context.startActivity ( nextScreen );

                                                ( (Activity) b.getContext () ).overridePendingTransition (
                                                        R.anim.next_activity_screen_slides_from_right,
                                                        R.anim.old_activity_screen_slides_to_left );

                                            } else {

                                                // Bild vom Bewegungsmelder anfordern
                                                Attribute requestImage = Functions.getSpecialAttribute ( node, 136 );

                                                // A picture is requested by sending attribute 136
                                                // with target 1.0.
                                                Attribute requestImageCopy = requestImage.getDeepValueCopy ();

                                                requestImageCopy.setTargetValue ( 1.0f );

                                                if ( requestImageCopy != null ) {

                                                    APICoreCommunication.getAPIReference ( context ).updateAttribute ( requestImageCopy, WelveraSettings.getSettingsRef ().isSimulationMode );

                                                }

                                            }

                                        }

                                    }


                                } catch ( Exception e ) {

                                }
                            } else {
                                Toast.makeText ( context, context.getString ( R.string.ROOT_NOTIFICATION_AP_NOT_ALLOWED ), Toast.LENGTH_SHORT).show ();
                            }

                        }
                    });

                }

				break;

			// Any unknown profile gets the empty row, inflated even when mustViewInflate is false.
			default:

				// Neues Layout inflaten
				v = inflater.inflate ( R.layout.list_child_row_null_content, parent, false );

				break;

		}

		// Either the passed view, filled in, or the newly inflated one. The caller should use this
		// return value, not its own reference.
		return v;
	}

}
