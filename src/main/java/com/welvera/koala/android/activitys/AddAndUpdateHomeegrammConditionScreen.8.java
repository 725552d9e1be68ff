package com.welvera.koala.android.activitys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;

import java.util.ArrayList;

/**
 * Screen for adding or updating a homeegram condition.
 */
@SuppressLint({ "InflateParams", "UseValueOf" })
public class AddAndUpdateHomeegrammConditionScreen extends ActionBarActivity {

	// selected weekdays in a timecondition
	private boolean monday = false;
	// One flag per weekday, Monday to Sunday; the click handler sets them and the row builder
	// reads them when an existing condition is edited.
	private boolean tuesday = false;
	private boolean wednesday = false;
	private boolean thursday = false;
	private boolean friday = false;
	private boolean saturday = false;
	private boolean sunnday = false;
	
	// Length in milliseconds of the fade-in of the seekbar panel.
	long animationDuration = 150;
	
	// Posts the delayed update of the seekbar value text.
	Handler guiHandler;
	LayoutInflater inflater;
	
	// scrollable horizontal view
	HorizontalScrollView HomeegramConditionSelectionSetTimehorizontalScrollView;
	// Switched from GONE to VISIBLE whenever a selection panel is built or shown.
	ImageView bottemView;
	
	// new or update condition ?
	int virtualHomeegramConditionID=0;
	// Pads to two digits, e.g. 7 gives "07" and 12 gives "12".
	private static String pad(int c) {
	    if (c >= 10)
	        return String.valueOf(c);
	    else
	        return "0" + String.valueOf(c);
	}

	// global dependencies
	HomeegramConditionVirtualObject condition;
	// Its name is shown above the seekbar.
	Node clickedNode;
	
	// Holds every weekday row; the click handler searches it by view id.
	ArrayList<View> conditionKindSelectionSetTimeViewsArray;
	
	// One listener is shared by all seven weekday rows; the row is told apart by its id.
	private View.OnClickListener conditionKindSelectionSetTimeListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onConditionKindSelectionSetTimeClick(v);
			
		}
	};
	
	// Kept in a field because the delayed Runnable reads it when it runs, not when it is posted.
	String copyPreparatedValueText;
	
	// Toggles a weekday row: the Integer tag flips between 1 (selected) and 0, the background
	// follows, and so does the flag for that day. Every row must carry an Integer tag, or the
	// unboxing fails.
	public void onConditionKindSelectionSetTimeClick(View v) {
		
	
		for (View view : conditionKindSelectionSetTimeViewsArray) {
			
			if (view.getId()==v.getId()) {
				
				
				int isActive = ((Integer)(v.getTag()));
				
				if(isActive==1) {
					v.setTag(new Integer(0));
					view.setTag(new Integer(0));
					
					LinearLayout bg= (LinearLayout)v.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					bg.setBackgroundResource(R.drawable.trigger_kind_background_not_pressed);
					

					// Row ids 1 to 7 are Monday to Sunday, as assigned in the row builder.
					switch (Integer.valueOf(v.getId())) {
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
					
				} else {
					
					v.setTag(new Integer(1));
					view.setTag(new Integer(1));
					
					LinearLayout bg= (LinearLayout)v.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
					bg.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
					
					
					switch (Integer.valueOf(v.getId())) {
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
	
	// Builds the seven weekday rows inside the horizontal scroll view. A HorizontalScrollView
	// takes only one direct child, so a second call on the same view throws; each call also
	// appends seven more rows to the list.
	@SuppressLint({ "UseValueOf", "InflateParams" })
	private void addViewsHorizentalConditionKindSelectionSetTimeView() {
		LinearLayout horizontalView = new LinearLayout(this);
		
		horizontalView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if(bottemView.getVisibility()==View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}
		
		// i + 1 gives the weekday number 1 to 7 used as id and switch key.
		for (int i = 0; i < 7; i++) {
			
			View triggerKindSelectionView = inflater.inflate(
					R.layout.list_homeegramm_trigger_kind_selection_set_time_row, null);
			
			TextView triggerKindSelectionSetTimeViewText = (TextView)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_text);
			
			switch (i+1) {
			case 1:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_MO);
				// Every branch sets a tag, because the click handler unboxes it without a null
				// check.
				if(virtualHomeegramConditionID!=0) {
					if(monday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 2:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TU);
				if(virtualHomeegramConditionID!=0) {
					if(tuesday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 3:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_WE);
				if(virtualHomeegramConditionID!=0) {
					if(wednesday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 4:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_TH);
				if(virtualHomeegramConditionID!=0) {
					if(thursday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 5:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_FR);
				if(virtualHomeegramConditionID!=0) {
					if(friday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 6:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SA);
				if(virtualHomeegramConditionID!=0) {
					if(saturday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			case 7:
				triggerKindSelectionSetTimeViewText.setText(R.string.KOALAGRAMS_KOALAGRAM_DETAIL_TIME_TRIGGER_SU);
				if(virtualHomeegramConditionID!=0) {
					if(sunnday) {
						LinearLayout rl = (LinearLayout)triggerKindSelectionView.findViewById(R.id.list_trigger_kind_selection_set_time_layout_bg);
						rl.setBackgroundResource(R.drawable.trigger_kind_background_pressed);
						triggerKindSelectionView.setTag(new Integer(1));
					} else {
						triggerKindSelectionView.setTag(new Integer(0));
					}
				} else {
					triggerKindSelectionView.setTag(new Integer(0));
				}
				break;
			default:
				break;
			}


			triggerKindSelectionView.setOnClickListener(conditionKindSelectionSetTimeListener);
			// The id links the row to its weekday flag in the click handler.
			triggerKindSelectionView.setId(i+1);
			
			conditionKindSelectionSetTimeViewsArray.add(triggerKindSelectionView);
			horizontalView.addView(triggerKindSelectionView);
		}

		HomeegramConditionSelectionSetTimehorizontalScrollView.addView(horizontalView);
	}
	
	// Shows the seekbar panel for one attribute and sets the initial text, range and stored value
	// from it.
	@SuppressWarnings("unused")
	private void showSeekbarLayout(final Attribute attribute) {
		// Display and range come from this copy; results are written only into the condition's
		// attribute.
		final Attribute copyAttribute = attribute.getDeepValueCopy();
		
		final RelativeLayout conditionKindSelectionSetSeekbarLayout = (RelativeLayout)findViewById(R.id.add_condition_kind_selection_set_seekbar_layout);
		
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(animationDuration);
		
		conditionKindSelectionSetSeekbarLayout.startAnimation(anim);
		
		conditionKindSelectionSetSeekbarLayout.setVisibility(View.VISIBLE);
		
		bottemView = (ImageView) findViewById(R.id.bottemView);
		if(bottemView.getVisibility()==View.GONE) {
			bottemView.setVisibility(View.VISIBLE);
		}
		
		SeekBar sb = (SeekBar)conditionKindSelectionSetSeekbarLayout.findViewById(R.id.seekBar1);
		
		TextView nodeNameText = (TextView)findViewById(R.id.add_condition_kind_selection_set_node_name_in_seekbar_text);
		
		nodeNameText.setText(Functions.decodeUTF(clickedNode.getName()));
		
		float value;
		// use the target value only if it lies above the minimum
		boolean isTargetValueSet=false;

		// The target counts as set when it is above minimum - 0.5, e.g. minimum 5 and target 5
		// gives 5.5 > 5, so the rounded target is used.
		if((copyAttribute.getTargetValue()+0.5)>copyAttribute.getMinimum()) {
			isTargetValueSet=true;
		}
		if(isTargetValueSet) {
			value=Functions.roundToHalf(copyAttribute.getTargetValue());
		} else {
			value=copyAttribute.getMinimum();
		}
		
		String preparatedValueText = "";
		int step=0;
		
    	
    	// The attribute type chooses the text precision and the slider step: 0 whole units, 1 half
    	// units, 5 or 50 units per slider tick.
    	switch (copyAttribute.getAttributeType()) {
		case 2:
		case 7:
		case 15:
		case 93:
		case 101:
		case 113:
		case 146:
		case 224:
			// show whole number
			
			if(condition.getHomeegramConditionAttribute().getOperator()==5) {
				preparatedValueText = "> "+(int)Functions.round(value, 0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
				preparatedValueText = "< "+(int)Functions.round(value, 0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
				preparatedValueText = "= "+(int)Functions.round(value, 0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			}   			
			
			//special for shutter
			if(attribute.getAttributeType()==113 || attribute.getAttributeType()==15) {
				if(!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 100 %")) {
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
				} else if(!TextUtils.isEmpty(preparatedValueText) && preparatedValueText.contains("= 0 %")) {
					preparatedValueText = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
				}
			}
			
			step=0;
			
    		break;
    		
		case 5:
		case 6:
		case 97:
    		// show 1 comma number
			
			if(condition.getHomeegramConditionAttribute().getOperator()==5) {
				preparatedValueText = "> "+Functions.round(value, 1)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
				preparatedValueText = "< "+Functions.round(value, 1)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
				preparatedValueText = "= "+Functions.round(value, 1)+" "+Functions.decodeUTF(copyAttribute.getUnit());
			}   			
			step=1;
    		break;
    		
		case 20:
    		// show whole number in steps of 50
			
			if(condition.getHomeegramConditionAttribute().getOperator()==5) {
				preparatedValueText = "> "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
				preparatedValueText = "< "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
				preparatedValueText = "= "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			}   			
			step=50;
    		break;
    		
		case 94:
    		// show whole number in steps of 5
			
			if(condition.getHomeegramConditionAttribute().getOperator()==5) {
				preparatedValueText = "> "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
				preparatedValueText = "< "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
				preparatedValueText = "= "+Integer.valueOf((int)value).toString()+" "+Functions.decodeUTF(copyAttribute.getUnit());
			}   			
			step=5;
    		break;

		// Other types get no initial text and use whole-unit steps.
		default:
    		// show whole number as default
			
			step=0;
			break;
    	}
    	
    	copyPreparatedValueText = preparatedValueText;
    	
    	// The value text is set 50 ms later; if this method runs again first, the newer text is
    	// shown.
    	guiHandler.postDelayed(new Runnable() { 
    		 public void run() {   
    			TextView valueText = (TextView)conditionKindSelectionSetSeekbarLayout.findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text);
    			valueText.setText(copyPreparatedValueText);
    		 }
    	}, 50);
    	
    	
    	// The step is kept in the tag so both listener callbacks can read it; it must be set
    	// before any progress change.
    	sb.setTag(Integer.valueOf(step));
    	
    	// Slider ticks per step, e.g. step 1 with range 5 to 30 and target 21.5 gives max 50 and
    	// progress 33; step 5 with range 0 to 100 and target 37 gives max 20 and progress 7 after
    	// truncation. Progress comes from the raw target even when the minimum was used for the
    	// text.
    	switch (step) {
    	case 0:
    		sb.setMax((int)(copyAttribute.getMaximum()-copyAttribute.getMinimum()));
    		sb.setProgress((int)(copyAttribute.getTargetValue()-copyAttribute.getMinimum()));
    		
    		// Stores the initial value so the condition holds one even if the slider is never
    		// moved.
    		condition.getHomeegramConditionAttribute().setValue((int)Functions.round(value, 0));
    		break;
    	case 1:
    		sb.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum())*2));
    		sb.setProgress((int)((copyAttribute.getTargetValue()-copyAttribute.getMinimum())*2));
    		
    		condition.getHomeegramConditionAttribute().setValue(Functions.round(value, 1));
    		break;
    	case 5:
    		sb.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum()) / 5));
    		sb.setProgress((int)((copyAttribute.getTargetValue()- copyAttribute.getMinimum()) / 5));
    		
    		condition.getHomeegramConditionAttribute().setValue(Functions.round(value, 0));
    		break;
    	case 50:
    		sb.setMax((int)((copyAttribute.getMaximum()-copyAttribute.getMinimum()) / 50));
    		sb.setProgress((int)((copyAttribute.getTargetValue()-copyAttribute.getMinimum()) / 50));
    		
    		condition.getHomeegramConditionAttribute().setValue(Functions.round(value, 0));
    		break;
    	default:
    		break;
    	}

    	// Attached after the initial progress is set, so that setProgress does not go through
    	// these callbacks.
    	sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
    		@Override
            public void onStopTrackingTouch(SeekBar seekBar) {
    			int step = Integer.valueOf(((Integer)seekBar.getTag()).intValue());
    			
            	if(step==1) {
    	    		condition.getHomeegramConditionAttribute().setValue(Functions.roundToHalf((seekBar.getProgress()/(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum())/2)+copyAttribute.getMinimum()));
	    			
    	    	} else if(step==5) {
   	    			condition.getHomeegramConditionAttribute().setValue((int) Functions.round(((seekBar.getProgress()/(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*5)+copyAttribute.getMinimum(),0));
				
	    	    } else if(step==50) {
   	    			condition.getHomeegramConditionAttribute().setValue((int) Functions.round(((seekBar.getProgress()/(copyAttribute.getMaximum()-copyAttribute.getMinimum())*(copyAttribute.getMaximum()-copyAttribute.getMinimum()))*50)+copyAttribute.getMinimum(),0));
					
	    	    } else {
	    	    	// Whole-unit step: value is progress + minimum, e.g. minimum -10 and progress
	    	    	// 25 gives 15.
	    	    	condition.getHomeegramConditionAttribute().setValue((int) Functions.round((seekBar.getProgress()+copyAttribute.getMinimum()),0));
				
	    		}
            }
            
    		// Looked up again on every change from the activity layout.
    		TextView tx=null;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
         
            	int step = Integer.valueOf(((Integer)seekBar.getTag()).intValue());
            	
            	tx = (TextView)findViewById(R.id.add_condition_kind_selection_set_value_in_seekbar_text);
            	String s = "";
            	
            	if(condition.getHomeegramConditionAttribute().getOperator()==5) {
    				s = "> ";
    			} else if(condition.getHomeegramConditionAttribute().getOperator()==4) {
    				s = "< ";
    			} else if(condition.getHomeegramConditionAttribute().getOperator()==1) {
    				s = "= ";
    			}   			
            	
            	// Step 1: (range divided and multiplied back) progress / 2 + minimum, e.g.
            	// progress 33 and minimum 5 gives 21.5.
            	if(step==1) {
            		s += Functions.roundToHalf(((float)progress/(copyAttribute.getMaximum()-copyAttribute.getMinimum()) * (copyAttribute.getMaximum()-copyAttribute.getMinimum())/2)+copyAttribute.getMinimum())+" "+Functions.decodeUTF(copyAttribute.getUnit());
    	            	
    	    	} else if(step==50) {
    	    		// Step 50: progress * 50 + minimum, e.g. progress 4 and minimum 0 gives 200.
    	    		s += (int) Functions.round((((float)progress/(copyAttribute.getMaximum()-copyAttribute.getMinimum()) * (copyAttribute.getMaximum()-copyAttribute.getMinimum() )*50)+copyAttribute.getMinimum()),0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
				
    			} else if(step==5) {
	    			s += (int) Functions.round((((float)progress/(copyAttribute.getMaximum()-copyAttribute.getMinimum()) * (copyAttribute.getMaximum()-copyAttribute.getMinimum() )*5)+copyAttribute.getMinimum()),0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
    	    	} else {
    	    		s += (int) Functions.round((progress)+copyAttribute.getMinimum(), 0)+" "+Functions.decodeUTF(copyAttribute.getUnit());
    	    	}

            	//special for shutter
    			if(attribute.getAttributeType()==113 || attribute.getAttributeType()==15) {
    	    		if(!TextUtils.isEmpty(s) && s.contains("= 100 %")) {
    	    			s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_CLOSED);
    	    		} else if(!TextUtils.isEmpty(s) && s.contains("= 0 %")) {
    	    			s = getString(R.string.ATTRIBUTE_NAME_SHUTTERSLATPOSITION_VALUE_OPEN);
	    			}
    	    	}
            	
            	if(tx!=null)
					tx.setText(s);

            }
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
			}
    	});
	}
}
