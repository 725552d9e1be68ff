package com.welvera.koala.android.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.torvevan.smartphone.library.api.APICoreCommunication;
import com.torvevan.smartphone.library.api.APILocalData;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.Device;
import com.torvevan.smartphone.library.elements.Group;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.activitys.AliasLoginScreen;
import com.welvera.koala.android.activitys.MainScreen;
import com.welvera.koala.android.activitys.alarm.PinDialActivity;
import com.welvera.koala.android.activitys.iot.VideoViewFullScreenFragmentActivity;
import com.welvera.koala.android.activitys.motiondetector.ImageViewerMotionDetectorScreen;
import com.welvera.koala.android.application.MyApplication;
import com.welvera.koala.android.settings.WelveraSettings;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds static UI helpers. The method below maps a node's profile and the attribute a homeegram
 * entry refers to onto an icon resource and a short label such as "> 20 %" or an on/off text.
 */
public class HelperFunctions
{
    /**
     * Fills one cell of the trigger, condition or action grid for a homeegram: the node icon, the
     * node name and the value label. It branches on node.getProfile(). Callers usually pass only
     * one of triggerVO, conditionVO and actionVO and leave the others null, but any mix is
     * accepted. Each non-null one runs its own block, and the blocks run in a fixed order per
     * profile, so a later block overwrites the label text and often the icon of an earlier one.
     * node and context are used without a null check. Whenever viewLabelValue and a value object
     * are non-null, textViewName is dereferenced without a check. viewLabelValue is always cast to
     * TextView before use, so only a TextView or a subclass may be passed.
     */
    public static void setNodeIconInTriggerConditionAndActionGridView(Node node, HomeegramTriggerVirtualObject
            triggerVO, HomeegramConditionVirtualObject conditionVO, HomeegramActionVirtualObject actionVO, RelativeLayout
            relativeLayoutIcon, TextView textViewName, View viewLabelValue, Context context)
    {
        // Without an icon container the method does nothing at all; even the name label is left
        // untouched, for every profile.
        if (relativeLayoutIcon != null)
        {
            // This text is shared by all blocks in the same way. When a block's switch matches no
            // operator or mode, the label receives whatever text an earlier block built. If no
            // earlier block built one, it receives the empty string.
            String text = "";
            // This flag is declared once for the whole method and is not reset between the action,
            // trigger and condition blocks of a profile. If a later block finds no attribute with
            // a matching ID, it inherits the value left by the earlier block. That value starts as
            // true.
            boolean isOnOff = true;
            Attribute attribute;

            // Profiles not listed here fall through the switch without any change. The icon, name
            // and label keep whatever they showed before the call.
            switch (node.getProfile())
            {
                case 14:
                case 15:
                    // dimmable switch / dimmable plug
                    for (Attribute a : node.getAttributes())
                    {
                        if (a.getAttributeType() == 2) // dimmer level
                        {

                            float value = a.getCurrentValue();
                            // The ranges overlap at their edges, so the first matching branch
                            // wins. A level of 0.5 gives dimmer0, exactly 20 gives dimmer1, 20.5
                            // gives dimmer2, exactly 99 gives dimmer5, and 99.5 or 100 gives
                            // dimmer6. A NaN level fails every comparison and reaches the final
                            // else, which is dimmer0. The loop does not break, so if several
                            // attributes have type 2, the last one decides the icon.
                            if (value < 1)
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer0);

                            else if (value >= 1 && value <= 20)
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer1);

                            else if (value >= 20 && value <= 40)
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer2);

                            else if (value >= 40 && value <= 60)
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer3);

                            else if (value >= 60 && value <= 80)
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer4);

                            else if (value >= 80 && value <= 99)
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer5);

                            else if (value >= 99)
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer6);

                            else
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer0);

                        }
                    }

                    // The icon set from the live dimmer level above is only a starting point. Each
                    // of the three blocks below replaces it with dimmer0 or dimmer6 according to
                    // the homeegram value. The condition block runs last, so it decides when
                    // several value objects are passed.
                    if (viewLabelValue != null && actionVO != null)
                    {
                        attribute = new Attribute();
                        textViewName.setText(Functions.decodeUTF(node.getName()));

                        for (Attribute a : node.getAttributes())
                        {
                            if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                // Only an attribute of type 1 counts as on/off here. A matching
                                // dimmer-level attribute turns the flag false and switches to the
                                // numeric "= n unit" label below.
                                isOnOff = attribute.getAttributeType() == 1;
                                break;
                            }
                        }

                        // When no node attribute has the action's ID, the flag keeps its previous
                        // value, which is true on this first block. The entry is then shown as a
                        // switch on/off label.
                        if (isOnOff)
                        {
                            // The cast truncates toward zero before the test. A stored value of
                            // 0.6 becomes 0 and shows "off", while 1.0 or 57 shows "on". The icon
                            // follows the same rule: dimmer0 for off and dimmer6 for on.
                            int value = (int) actionVO.getHomeegramActionAttribute().getValue();
                            if (value == 0)
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                                ((TextView) viewLabelValue).setText(text);
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer0);
                            }
                            else
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                                ((TextView) viewLabelValue).setText(text);
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer6);
                            }
                        }
                        else
                        {
                            // The fresh Attribute created above remains in place when no ID
                            // matched. The numeric label is built only when the attribute in hand
                            // has a nonzero ID. If it has none, the shared text is shown as it
                            // stands.
                            if (attribute.getAttributeID() != 0)
                            {
                                // After Functions.round(Functions.roundToHalf(v), 1), the int cast
                                // drops any fraction. A rounded 42.5 is shown as "= 42 %" and a
                                // rounded -3.5 as "= -3". This holds when the attribute's unit
                                // decodes to "%".
                                float value = Functions.round(Functions.roundToHalf(actionVO
                                        .getHomeegramActionAttribute().getValue()), 1);
                                text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                        .decodeUTF(attribute.getUnit());

                                // The icon tests the raw, unrounded value. Any positive target,
                                // even 0.2, shows the full dimmer6 icon, while 0 or a negative
                                // value shows dimmer0.
                                if (actionVO.getHomeegramActionAttribute().getValue() > 0)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer6);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer0);
                                }
                            }

                            ((TextView) viewLabelValue).setText(text);
                        }
                    }

                    // This runs after the action block of the same profile. Its name, label and
                    // icon overwrite whatever the action block set when both value objects are
                    // given.
                    if (viewLabelValue != null && triggerVO != null)
                    {
                        attribute = new Attribute();
                        textViewName.setText(Functions.decodeUTF(node.getName()));

                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                isOnOff = attribute.getAttributeType() == 1;
                                break;
                            }
                        }

                        if (isOnOff)
                        {
                            int value = (int) triggerVO.getHomeegramTriggerAttribute().getValue();
                            if (value == 0)
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                                ((TextView) viewLabelValue).setText(text);
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer0);
                            }
                            else
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                                ((TextView) viewLabelValue).setText(text);
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer6);
                            }
                        }
                        else
                        {
                            if (attribute.getAttributeID() != 0)
                            {
                                // Trigger operators use codes 1 for ">", 2 for "<" and 3 for "=".
                                // Condition blocks use a different numbering, 5 for ">", 4 for "<"
                                // and 1 for "=", so the two switches must not be merged. Any other
                                // code leaves the shared text unchanged.
                                switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "> " + Integer.valueOf((int) value).toString() + " " + Functions
                                                .decodeUTF(attribute.getUnit());
                                    }
                                    break;

                                    case 2:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "< " + Integer.valueOf((int) value).toString() + " " + Functions
                                                .decodeUTF(attribute.getUnit());
                                    }
                                    break;

                                    case 3:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                                .decodeUTF(attribute.getUnit());
                                    }
                                    break;
                                }

                                // The icon depends only on the sign of the trigger value, not on
                                // the operator. "< 10" and "> 10" both show dimmer6.
                                if (triggerVO.getHomeegramTriggerAttribute().getValue() > 0)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer6);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer0);
                                }
                            }

                            ((TextView) viewLabelValue).setText(text);
                        }
                    }

                    // This is the last block for dimmable nodes, so its label and icon are what
                    // remain when a condition is passed together with a trigger or an action.
                    if (viewLabelValue != null && conditionVO != null)
                    {
                        attribute = new Attribute();
                        textViewName.setText(Functions.decodeUTF(node.getName()));

                        for (Attribute a : node.getAttributes())
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                isOnOff = attribute.getAttributeType() == 1;
                                break;
                            }
                        }

                        if (isOnOff)
                        {
                            int value = (int) conditionVO.getHomeegramConditionAttribute().getValue();
                            if (value == 0)
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                                ((TextView) viewLabelValue).setText(text);
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer0);
                            }
                            else
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                                ((TextView) viewLabelValue).setText(text);
                                relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer6);
                            }
                        }
                        else
                        {
                            if (attribute.getAttributeID() != 0)
                            {
                                // Condition operator codes are 4 for "<", 5 for ">" and 1 for "=".
                                // Code 1 means "=" here, whereas in trigger blocks it means ">".
                                switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                {
                                    case 4:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "< " + Integer.valueOf((int) value).toString() + " " + Functions
                                                .decodeUTF(attribute.getUnit());
                                    }
                                    break;

                                    case 5:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "> " + Integer.valueOf((int) value).toString() + " " + Functions
                                                .decodeUTF(attribute.getUnit());
                                    }
                                    break;

                                    case 1:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                                .decodeUTF(attribute.getUnit());
                                    }
                                    break;
                                }

                                // As in the trigger block, only the sign of the raw value chooses
                                // between dimmer6 and dimmer0.
                                if (conditionVO.getHomeegramConditionAttribute().getValue() > 0)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer6);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.dimmer0);
                                }
                            }

                            ((TextView) viewLabelValue).setText(text);
                        }
                    }
                    break;

                // On/off nodes never change the icon in the value blocks below. The icon comes
                // only from the node's own state in the loop that follows.
                case 10:
                case 16:
                    // on/off plug / on/off switch
                    for (Attribute a : node.getAttributes())
                    {
                        if (a.getAttributeType() == 1) // on/off
                        {
                            // Setting the flag here means that, for this profile, it is true
                            // whenever the node has any type-1 attribute. The value blocks below
                            // then default to the on/off label even if the entry's attribute ID
                            // matches nothing.
                            isOnOff = true;
                            // The socket icon follows the target value, so a switch command still
                            // in progress already shows its new state. Any nonzero target,
                            // including a fraction, selects socket1.
                            float value = a.getTargetValue();
                            if (value == 0)
                                relativeLayoutIcon.setBackgroundResource(R.drawable.socket0);
                            else
                                relativeLayoutIcon.setBackgroundResource(R.drawable.socket1);

                            // A node with a custom image gets a second icon call that replaces the
                            // socket icon just set. This call passes the current value rather than
                            // the target value used above, and it is truncated to int, so 0.9 is
                            // passed as 0.
                            if (!TextUtils.isEmpty(node.getImage()))
                                HelperFunctions.setNodeIcon(relativeLayoutIcon, node.getImage(), (int) a
                                        .getCurrentValue(), false, context);

                            // Only the first type-1 attribute is used. Later on/off attributes of
                            // the same node do not affect the icon.
                            break;
                        }
                    }
                    // No placeholder Attribute is kept in this profile. Only the flag is updated
                    // from the matching attribute.
                    if (viewLabelValue != null && actionVO != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                isOnOff = a.getAttributeType() == 1;
                                break;
                            }
                        }

                        // When the matched attribute is not of type 1, no label text is written at
                        // all. The value view keeps whatever it showed before this call.
                        if (isOnOff)
                        {
                            // The same int truncation applies as for dimmers: 0.6 counts as off.
                            int value = (int) actionVO.getHomeegramActionAttribute().getValue();
                            if (value == 0)
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                                ((TextView) viewLabelValue).setText(text);
                            }
                            else
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }
                    }

                    if (viewLabelValue != null && triggerVO != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));

                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                isOnOff = a.getAttributeType() == 1;
                                break;
                            }
                        }

                        if (isOnOff)
                        {
                            int value = (int) triggerVO.getHomeegramTriggerAttribute().getValue();
                            if (value == 0)
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                                ((TextView) viewLabelValue).setText(text);
                            }
                            else
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }
                    }

                    if (viewLabelValue != null && conditionVO != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                isOnOff = a.getAttributeType() == 1;
                                break;
                            }
                        }

                        if (isOnOff)
                        {
                            int value = (int) conditionVO.getHomeegramConditionAttribute().getValue();
                            if (value == 0)
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_OFF);
                                ((TextView) viewLabelValue).setText(text);
                            }
                            else
                            {
                                text = context.getString(R.string
                                        .KOALAGRAMS_KOALAGRAM_TRIGGER_SWITCH_ON);
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }
                    }
                    break;

                case 2002:
                    // shutter position switch
                    for (Attribute a : node.getAttributes())
                    {
                        if (a.getAttributeType() == 15) // shutter position
                        {
                            // With the mapping above, the overlapping bounds resolve to the first
                            // branch. A position of 0.5 gives stage 0, exactly 33 gives stage 1,
                            // 33.5 gives stage 2, exactly 66 gives stage 2, exactly 99 gives stage
                            // 3, and 99.5 or 100 gives stage 4. A NaN position reaches the final
                            // else, which is stage 0. The loop does not break, so the last type-15
                            // attribute on the node decides the icon.
                            float position = a.getCurrentValue();
                            // Every stage has an awning variant and a shutter variant of the same
                            // drawing. The check is repeated per attribute because it only picks
                            // which of the two image sets is used.
                            boolean awning = isAwning(node);

                            // set background as the shutter position mapping:
                            // 0...0
                            // 1...33
                            // 2...66
                            // 3...99
                            // 4...100

                            if (position < 1)
                            {
                                if (awning)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.awning0_big);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.shutter0_big);
                                }
                            }

                            else if (position >= 1 && position <= 33)
                            {
                                if (awning)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.awning1_big);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.shutter1_big);
                                }
                            }

                            else if (position >= 33 && position <= 66)
                            {
                                if (awning)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.awning2_big);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.shutter2_big);
                                }
                            }

                            else if (position >= 66 && position <= 99)
                            {
                                if (awning)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.awning3_big);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.shutter3_big);
                                }
                            }

                            else if (position >= 99)
                            {
                                if (awning)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.awning4_big);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.shutter4_big);
                                }
                            }

                            else
                            {
                                if (awning)
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.awning0_big);
                                }
                                else
                                {
                                    relativeLayoutIcon.setBackgroundResource(R.drawable.shutter0_big);
                                }
                            }
                        }
                    }

                    // For shutters, the action block only sets the label. The icon keeps the stage
                    // drawn from the live position above.
                    if (viewLabelValue != null && actionVO != null)
                    {
                        // The fresh Attribute stays in place when no ID matches. In that case the
                        // nonzero-ID test below fails and the label shows the shared text
                        // unchanged.
                        attribute = new Attribute();
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        if (attribute.getAttributeID() != 0)
                        {
                            // Awnings and shutters read the end positions in opposite ways. For an
                            // awning, 100 reads as open and 0 as closed. For a shutter, 100 reads
                            // as closed and 0 as open.
                            boolean awning = isAwning(node);

                            // Only the exact end values get a word label. Any other position, such
                            // as 45, falls through to the numeric "= 45 %" form below, provided
                            // the unit decodes to "%".
                            if (actionVO.getHomeegramActionAttribute().getValue() == 100)
                            {
                                if (awning)
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                }
                                else
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                }
                            }
                            else if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                            {
                                if (awning)
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                }
                                else
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                }
                            }
                            else
                            {
                                // After roundToHalf and round, the value is truncated by the int
                                // cast, so a position that rounds to 72.5 is shown as "= 72".
                                float value = Functions.round(Functions.roundToHalf(actionVO
                                        .getHomeegramActionAttribute().getValue()), 1);
                                text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                        .decodeUTF(attribute.getUnit());
                            }

                        }
                        ((TextView) viewLabelValue).setText(text);
                    }

                    // Operators 1 and 2 on a shutter trigger always print a number. Only "=" (code
                    // 3) turns the end positions into open/closed words.
                    if (viewLabelValue != null && triggerVO != null)
                    {
                        attribute = new Attribute();
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        if (attribute.getAttributeID() != 0)
                        {
                            switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                            {
                                case 1:
                                {
                                    float value = Functions.round(Functions.roundToHalf(triggerVO
                                            .getHomeegramTriggerAttribute().getValue()), 1);
                                    text = "> " + Integer.valueOf((int) value).toString() + " " + Functions
                                            .decodeUTF(attribute
                                                    .getUnit());
                                }
                                break;

                                case 2:
                                {
                                    float value = Functions.round(Functions.roundToHalf(triggerVO
                                            .getHomeegramTriggerAttribute().getValue()), 1);
                                    text = "< " + Integer.valueOf((int) value).toString() + " " + Functions
                                            .decodeUTF(attribute
                                                    .getUnit());
                                }
                                break;

                                // Unlike the action block, this checks 0 before 100. The order is
                                // harmless because the two tests cannot both be true. The awning
                                // inversion is the same: 0 means closed for an awning and open for
                                // a shutter.
                                case 3:
                                {
                                    boolean awning = isAwning(node);
                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                    {
                                        if (awning)
                                        {
                                            text = context.getString(R.string
                                                    .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                        }
                                        else
                                        {
                                            text = context.getString(R.string
                                                    .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                        }
                                    }
                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 100)
                                    {
                                        if (awning)
                                        {
                                            text = context.getString(R.string
                                                    .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                        }
                                        else
                                        {
                                            text = context.getString(R.string
                                                    .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                        }
                                    }
                                    else
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                                .decodeUTF(attribute.getUnit());
                                    }
                                }
                                break;
                            }

                        }
                        ((TextView) viewLabelValue).setText(text);
                    }

                    // In the shutter condition block, the end-position words are bound to code 1,
                    // which is condition "=". Codes 4 and 5 always print "<" or ">" with a number.
                    if (viewLabelValue != null && conditionVO != null)
                    {
                        attribute = new Attribute();
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        if (attribute.getAttributeID() != 0)
                        {
                            switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                            {
                                case 4:
                                {
                                    float value = Functions.round(Functions.roundToHalf(conditionVO
                                            .getHomeegramConditionAttribute().getValue()), 1);
                                    text = "< " + Integer.valueOf((int) value).toString() + " " + Functions
                                            .decodeUTF(attribute
                                                    .getUnit());
                                }
                                break;

                                case 5:
                                {
                                    float value = Functions.round(Functions.roundToHalf(conditionVO
                                            .getHomeegramConditionAttribute().getValue()), 1);
                                    text = "> " + Integer.valueOf((int) value).toString() + " " + Functions
                                            .decodeUTF(attribute
                                                    .getUnit());
                                }
                                break;

                                // This is the condition counterpart of trigger code 3. It maps 0
                                // and 100 to closed/open with the awning inversion, and anything
                                // else to "= n unit".
                                case 1:
                                {
                                    boolean awning = isAwning(node);
                                    if (conditionVO.getHomeegramConditionAttribute().getValue() == 0)
                                    {
                                        if (awning)
                                        {
                                            text = context.getString(R.string
                                                    .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                        }
                                        else
                                        {
                                            text = context.getString(R.string
                                                    .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                        }
                                    }
                                    else if (conditionVO.getHomeegramConditionAttribute().getValue() == 100)
                                    {
                                        if (awning)
                                        {
                                            text = context.getString(R.string
                                                    .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                        }
                                        else
                                        {
                                            text = context.getString(R.string
                                                    .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                        }
                                    }
                                    else
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                                .decodeUTF(attribute.getUnit());
                                    }
                                }
                                break;
                            }

                        }
                        ((TextView) viewLabelValue).setText(text);
                    }
                    break;

                // The thermostat icon is chosen from valve mode first and HVAC mode second. The
                // value blocks below may then replace it with the on or off icon of the mode or
                // temperature they show.
                case 3006:
                {
                    // radiator thermostat
                    Attribute tMeasured = Functions.getSpecialAttribute(node, 5);
                    Attribute tSetPoint = Functions.getSpecialAttribute(node, 6);

                    Attribute valvePositionMode = Functions.getSpecialAttribute(node, 72);
                    Attribute valvePositionHVACMode = Functions.getSpecialAttribute(node, 127);

                    // All four special attributes must be present. If any of them is missing,
                    // nothing is drawn for this node: no icon, no name and no label.
                    if (valvePositionHVACMode != null && valvePositionMode != null
                            && (tMeasured != null) && (tSetPoint != null))
                    {
                        // set background for icons
                        if (valvePositionMode.getCurrentValue() == 3)
                        {
                            // Valve mode 3 takes precedence. It shows the pause icon whatever the
                            // HVAC mode is.
                            relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_pause);
                        }
                        else
                        {
                            // Only HVAC mode 31 counts as heating on. Every other mode value,
                            // including 33 and 34, shows the off icon.
                            if ((valvePositionHVACMode.getCurrentValue() == 31))
                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on);
                            else
                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                        }

                        // The block order for this profile is trigger, action, condition. When
                        // several value objects are passed, the condition block has the final word
                        // on label and icon.
                        if (viewLabelValue != null && triggerVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));

                            // A null start means that an unmatched ID skips every branch below. In
                            // that case neither the label nor the icon is changed by this block.
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            // HVAC mode values other than 31, 33 and 34 match no case. For them,
                            // the label and icon stay as they were before this block.
                            if (attribute != null && attribute.getAttributeType() == 127)  // HVAC-Mode
                            {
                                switch ((int) triggerVO.getHomeegramTriggerAttribute().getValue())
                                {
                                    case 31:     // COMFORT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on);
                                    }
                                    break;

                                    case 33:     // NIGHT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;

                                    case 34:     // FROST PROTECTION
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;
                                }
                            }
                            else if (attribute != null && attribute.getAttributeType() == 10)  // Open Window
                            {
                                // Only a value of exactly 1 after int truncation reads as open. 0,
                                // 0.9 and 2 all show closed. The icon is always the off icon for
                                // this attribute.
                                if ((int) triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                else
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                    ((TextView) viewLabelValue).setText(text);
                                }

                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                            }
                            else if (attribute != null && (attribute.getAttributeType() == 5  // current temperature
                                    || attribute.getAttributeType() == 6)) // target temperature
                            {
                                // The nonzero-ID test only guards the icon change. The label is
                                // still written below from whatever the operator switch produced,
                                // or from the earlier text if no operator matched.
                                if (attribute.getAttributeID() != 0)
                                {
                                    switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            // Temperatures keep their decimal part through
                                            // Float.toString. A value rounded to 21.5 prints as ">
                                            // 21.5", and 21 prints as "> 21.0".
                                            text = "> " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                    (attribute.getUnit());
                                        }
                                        break;

                                        case 2:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            text = "< " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                    (attribute.getUnit());
                                        }
                                        break;

                                        case 3:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                    (attribute.getUnit());
                                        }
                                        break;
                                    }

                                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }

                        // Actions on a radiator thermostat show HVAC mode, open window or target
                        // temperature (type 6) only. An action on the measured temperature (type
                        // 5) gets no label text from this block.
                        if (viewLabelValue != null && actionVO != null)
                        {
                            // Here the placeholder is a new Attribute, not null. The null checks
                            // below therefore always pass, and when no ID matches, the
                            // placeholder's own type is what the branches compare.
                            attribute = new Attribute();
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            for (Attribute a : node.getAttributes())
                            {
                                if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            if (attribute != null && attribute.getAttributeType() == 127) // HVAC-Mode
                            {
                                switch ((int) actionVO.getHomeegramActionAttribute().getValue())
                                {
                                    case 31:     // COMFORT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on);
                                    }
                                    break;

                                    case 33:     // NIGHT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;

                                    case 34:     // FROST PROTECTION
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;
                                }
                            }
                            else if (attribute != null && attribute.getAttributeType() == 10)  // Open Window
                            {
                                if ((int) actionVO.getHomeegramActionAttribute().getValue() == 1)
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                else
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                    ((TextView) viewLabelValue).setText(text);
                                }

                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                            }
                            else if (attribute != null && attribute.getAttributeType() == 6) // target temperature
                            {
                                if (attribute.getAttributeID() != 0)
                                {
                                    // Action temperatures have no operator and always print with
                                    // "=", for example "= 20.5" followed by the decoded unit.
                                    float value = Functions.round(Functions.roundToHalf(actionVO
                                            .getHomeegramActionAttribute().getValue()), 1);
                                    text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                            (attribute.getUnit());

                                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }

                        // The condition block runs last for this profile, after the action block,
                        // so it overrides the action's label and icon when both are given.
                        if (viewLabelValue != null && conditionVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            if (attribute != null && attribute.getAttributeType() == 127)  // HVAC-Mode
                            {
                                switch ((int) conditionVO.getHomeegramConditionAttribute().getValue())
                                {
                                    case 31:     // COMFORT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on);
                                    }
                                    break;

                                    case 33:     // NIGHT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;

                                    case 34:     // FROST PROTECTION
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;
                                }
                            }
                            else if (attribute != null && attribute.getAttributeType() == 10)  // Open Window
                            {
                                if ((int) conditionVO.getHomeegramConditionAttribute().getValue() == 1)
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                else
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                    ((TextView) viewLabelValue).setText(text);
                                }

                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                            }
                            else if (attribute != null && (attribute.getAttributeType() == 5
                                    || attribute.getAttributeType() == 6))
                            {
                                if (attribute.getAttributeID() != 0)
                                {
                                    // The operator codes here are the condition set: 1 for "=", 4
                                    // for "<" and 5 for ">". Trigger codes 2 and 3 therefore match
                                    // nothing in this switch.
                                    switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                    (attribute.getUnit());
                                        }
                                        break;

                                        case 4:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "< " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                    (attribute.getUnit());
                                        }
                                        break;

                                        case 5:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "> " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                    (attribute.getUnit());
                                        }
                                        break;

                                    }

                                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }
                    }
                }
                break;

                // Electric heating needs only the valve mode and the HVAC mode. It has no
                // temperature attributes and no temperature branches below, so a type-5 or type-6
                // entry gets no label text here.
                case 3024:
                {
                    // electrical heating
                    Attribute valvePositionMode = Functions.getSpecialAttribute(node, 72);
                    Attribute valvePositionHVACMode = Functions.getSpecialAttribute(node, 127);

                    // If either special attribute is missing, nothing is drawn for this node, not
                    // even its name.
                    if (valvePositionHVACMode != null && valvePositionMode != null)
                    {
                        // set background for icons
                        if (valvePositionMode.getCurrentValue() == 3)
                        {
                            relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_pause);
                        }
                        else
                        {
                            if ((valvePositionHVACMode.getCurrentValue() == 31))
                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on);
                            else
                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                        }

                        // The block order here is trigger, condition, action, which differs from
                        // the radiator thermostat. The action label wins when an action is passed
                        // together with others.
                        if (viewLabelValue != null && triggerVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            if (attribute != null && attribute.getAttributeType() == 127)  // HVAC-Mode
                            {
                                switch ((int) triggerVO.getHomeegramTriggerAttribute().getValue())
                                {
                                    case 31:     // COMFORT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on);
                                    }
                                    break;

                                    case 33:     // NIGHT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;

                                    case 34:     // FROST PROTECTION
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;
                                }
                            }
                            else if (attribute != null && attribute.getAttributeType() == 10)  // Open Window
                            {
                                if ((int) triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                else
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                    ((TextView) viewLabelValue).setText(text);
                                }

                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                            }
                        }

                        // The null start means an unmatched ID leaves the label and icon
                        // untouched.
                        if (viewLabelValue != null && conditionVO != null)
                        {

                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            if (attribute != null && attribute.getAttributeType() == 127)  // HVAC-Mode
                            {
                                switch ((int) conditionVO.getHomeegramConditionAttribute().getValue())
                                {
                                    case 31:     // COMFORT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on);
                                    }
                                    break;

                                    case 33:     // NIGHT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;

                                    case 34:     // FROST PROTECTION
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;
                                }
                            }
                            else if (attribute != null && attribute.getAttributeType() == 10)  // Open Window
                            {
                                if ((int) conditionVO.getHomeegramConditionAttribute().getValue() == 1)
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                else
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                    ((TextView) viewLabelValue).setText(text);
                                }

                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                            }
                        }

                        // Here the placeholder is a new Attribute rather than null, so the
                        // "attribute != null" tests below always pass.
                        if (viewLabelValue != null && actionVO != null)
                        {
                            attribute = new Attribute();
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            for (Attribute a : node.getAttributes())
                            {
                                if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            if (attribute != null && attribute.getAttributeType() == 127) // HVAC-Mode
                            {
                                switch ((int) actionVO.getHomeegramActionAttribute().getValue())
                                {
                                    case 31:     // COMFORT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on);
                                    }
                                    break;

                                    case 33:     // NIGHT
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;

                                    case 34:     // FROST PROTECTION
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                                    }
                                    break;
                                }
                            }
                            else if (attribute != null && attribute.getAttributeType() == 10)  // Open Window
                            {
                                if ((int) actionVO.getHomeegramActionAttribute().getValue() == 1)
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_OPEN);
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                else
                                {
                                    text = context.getString(R.string
                                            .ATTRIBUTE_NAME_WINDOW_POSITION_VALUE_CLOSED);
                                    ((TextView) viewLabelValue).setText(text);
                                }

                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off);
                            }
                        }
                    }
                }
                break;

                // The indoor station icon is fixed. None of the value blocks below changes it.
                case 3014:
                {
                    // set background for icon
                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_indoor_station);

                    if (viewLabelValue != null && triggerVO != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        // The label is built inside the loop and the loop stops at the first
                        // matching attribute. Attributes with a type outside the handled set are
                        // matched but produce no label.
                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;

                                // These four types share the integer display. After rounding, the
                                // fraction is dropped, so a value that rounds to 55.5 shows as
                                // "55".
                                if (attribute.getAttributeType() == 7
                                        || attribute.getAttributeType() == 20
                                        || attribute.getAttributeType() == 93
                                        || attribute.getAttributeType() == 94)
                                {
                                    switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            text = "> " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute
                                                            .getUnit());
                                        }
                                        break;

                                        case 2:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            text = "< " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute
                                                            .getUnit());
                                        }
                                        break;

                                        case 3:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute
                                                            .getUnit());
                                        }
                                        break;
                                    }
                                    ((TextView) viewLabelValue).setText(text);

                                }
                                else if (attribute.getAttributeType() == 5) // temperature
                                {
                                    switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            // Temperatures on this station skip roundToHalf. They
                                            // go through Functions.round with one decimal only and
                                            // are printed with Float.toString, for example ">
                                            // 18.3".
                                            float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                            text = "> " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 2:
                                        {
                                            float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                            text = "< " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 3:
                                        {
                                            float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                            text = "= " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;
                                    }
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                // This break leaves the attribute loop once the matching ID has
                                // been handled, so a duplicate ID later in the list is ignored.
                                break;
                            }
                        }
                    }

                    // Only triggers and conditions are handled for the indoor station. An actionVO
                    // passed for this profile has no effect.
                    if (viewLabelValue != null && conditionVO != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                if (attribute.getAttributeType() == 7
                                        || attribute.getAttributeType() == 20
                                        || attribute.getAttributeType() == 93
                                        || attribute.getAttributeType() == 94)
                                {
                                    // This uses the condition operator set: 1 for "=", 4 for "<"
                                    // and 5 for ">".
                                    switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute
                                                            .getUnit());
                                        }
                                        break;

                                        case 4:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "< " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute
                                                            .getUnit());
                                        }
                                        break;

                                        case 5:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "> " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute
                                                            .getUnit());
                                        }
                                        break;

                                    }
                                    ((TextView) viewLabelValue).setText(text);

                                }
                                else if (attribute.getAttributeType() == 5) // temperature
                                {
                                    switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(conditionVO
                                                    .getHomeegramConditionAttribute().getValue(), 1);
                                            text = "= " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 4:
                                        {
                                            float value = Functions.round(conditionVO
                                                    .getHomeegramConditionAttribute().getValue(), 1);
                                            text = "< " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 5:
                                        {
                                            float value = Functions.round(conditionVO
                                                    .getHomeegramConditionAttribute().getValue(), 1);
                                            text = "> " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;
                                    }
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                // This stops at the first attribute with the condition's ID, as in
                                // the trigger loop above.
                                break;
                            }
                        }
                    }
                }
                break;

                // Profile 3016 uses the same icon and layout as 3014, but only types 7 and 20 get
                // the integer display. Types 93 and 94 produce no label here.
                case 3016:
                {
                    // set background for icon
                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_indoor_station);

                    if (viewLabelValue != null && triggerVO != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;

                                // Other matched types, apart from temperature below, leave the
                                // label unchanged.
                                if (attribute.getAttributeType() == 7
                                        || attribute.getAttributeType() == 20)
                                {
                                    switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            text = "> " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 2:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            text = "< " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 3:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(triggerVO
                                                    .getHomeegramTriggerAttribute().getValue()), 1);
                                            text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;
                                    }
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                else if (attribute.getAttributeType() == 5) // temperature
                                {
                                    switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                            text = "> " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 2:
                                        {
                                            float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                            text = "< " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 3:
                                        {
                                            float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                            text = "= " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;
                                    }
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                break;
                            }
                        }
                    }

                    if (viewLabelValue != null && conditionVO != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                if (attribute.getAttributeType() == 7
                                        || attribute.getAttributeType() == 20)
                                {
                                    // This uses the condition operator set: 1 for "=", 4 for "<"
                                    // and 5 for ">".
                                    switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "= " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 4:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "< " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 5:
                                        {
                                            float value = Functions.round(Functions.roundToHalf(conditionVO
                                                    .getHomeegramConditionAttribute().getValue()), 1);
                                            text = "> " + Integer.valueOf((int) value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;
                                    }
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                else if (attribute.getAttributeType() == 5) // temperature
                                {
                                    switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                    {
                                        case 1:
                                        {
                                            float value = Functions.round(conditionVO
                                                    .getHomeegramConditionAttribute().getValue(), 1);
                                            text = "= " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 4:
                                        {
                                            float value = Functions.round(conditionVO
                                                    .getHomeegramConditionAttribute().getValue(), 1);
                                            text = "< " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;

                                        case 5:
                                        {
                                            float value = Functions.round(conditionVO
                                                    .getHomeegramConditionAttribute().getValue(), 1);
                                            text = "> " + Float.valueOf(value).toString() + " " + Functions
                                                    .decodeUTF(attribute.getUnit());
                                        }
                                        break;
                                    }
                                    ((TextView) viewLabelValue).setText(text);
                                }
                                break;
                            }
                        }
                    }
                }
                break;

                // The rain sensor label depends only on the sign of the value. The attribute ID is
                // not looked up, so any attribute of the node reads as rain/no rain.
                case 3017:
                {
                    // set background for icon
                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_rain_sensor);

                    // Unlike most profiles, this one also checks that the trigger attribute itself
                    // is non-null before reading its value.
                    if (viewLabelValue != null && triggerVO != null && triggerVO
                            .getHomeegramTriggerAttribute() != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));

                        // Any positive value, even 0.1, reads as rain. 0 and negative values read
                        // as no rain.
                        if (triggerVO.getHomeegramTriggerAttribute().getValue() > 0)
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
                        }
                        else
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
                        }
                    }
                    if (viewLabelValue != null && conditionVO != null && conditionVO
                            .getHomeegramConditionAttribute() != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        if (conditionVO.getHomeegramConditionAttribute().getValue() > 0)
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
                        }
                        else
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
                        }
                    }
                }
                break;

                // Outdoor station entries show humidity (type 7) as an integer and temperature
                // (type 5) with one decimal. Other attribute types leave the label unchanged.
                case 3015:
                {
                    // set background for icon
                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_outdoor_station);

                    if (viewLabelValue != null && triggerVO != null)
                    {
                        attribute = null;
                        textViewName.setText(Functions.decodeUTF(node.getName()));

                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        // A null attribute here means that no node attribute had the trigger's ID.
                        // Both branches are then skipped.
                        if (attribute != null && attribute.getAttributeType() == 7)
                        {
                            switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                            {
                                case 1:
                                {
                                    float value = Functions.round(Functions.roundToHalf(triggerVO
                                            .getHomeegramTriggerAttribute().getValue()), 1);
                                    text = "> " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 2:
                                {
                                    float value = Functions.round(Functions.roundToHalf(triggerVO
                                            .getHomeegramTriggerAttribute().getValue()), 1);
                                    text = "< " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 3:
                                {
                                    float value = Functions.round(Functions.roundToHalf(triggerVO
                                            .getHomeegramTriggerAttribute().getValue()), 1);
                                    text = "= " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;
                            }

                            ((TextView) viewLabelValue).setText(text);
                        }
                        else if (attribute != null && attribute.getAttributeType() == 5)
                        {
                            // Temperature values skip roundToHalf and keep one decimal place when
                            // printed.
                            switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                            {
                                case 1:
                                {
                                    float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                    text = "> " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 2:
                                {
                                    float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                    text = "< " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 3:
                                {
                                    float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                    .getValue(), 1);
                                    text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;
                            }

                            ((TextView) viewLabelValue).setText(text);
                        }
                    }
                    // Conditions use codes 1 for "=", 4 for "<" and 5 for ">", unlike the trigger
                    // block above.
                    if (viewLabelValue != null && conditionVO != null)
                    {
                        attribute = null;
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        for (Attribute a : node.getAttributes())
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        if (attribute != null && attribute.getAttributeType() == 7)
                        {
                            switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                            {
                                case 1:
                                {
                                    float value = Functions.round(Functions.roundToHalf(conditionVO
                                            .getHomeegramConditionAttribute().getValue()), 1);
                                    text = "= " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 4:
                                {
                                    float value = Functions.round(Functions.roundToHalf(conditionVO
                                            .getHomeegramConditionAttribute().getValue()), 1);
                                    text = "< " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 5:
                                {
                                    float value = Functions.round(Functions.roundToHalf(conditionVO
                                            .getHomeegramConditionAttribute().getValue()), 1);
                                    text = "> " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;
                            }
                            ((TextView) viewLabelValue).setText(text);
                        }
                        else if (attribute != null && attribute.getAttributeType() == 5)
                        {
                            switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                            {
                                case 1:
                                {
                                    float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                    .getValue(), 1);
                                    text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 4:
                                {
                                    float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                    .getValue(), 1);
                                    text = "< " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 5:
                                {
                                    float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                    .getValue(), 1);
                                    text = "> " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;
                            }
                            ((TextView) viewLabelValue).setText(text);
                        }
                    }
                }
                break;

                // The wind sensor handles only type 146. Entries for any other attribute of the
                // node leave the label unchanged.
                case 3023:
                {
                    // set background for icon
                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_wind_sensor);

                    if (viewLabelValue != null && triggerVO != null)
                    {
                        attribute = null;
                        textViewName.setText(Functions.decodeUTF(node.getName()));

                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        // Wind values are shown as integers after rounding, so a value that rounds
                        // to 12.5 shows as "12".
                        if (attribute != null && attribute
                                .getAttributeType() == 146) // Wind
                        {
                            switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                            {
                                case 1:
                                {
                                    float value = Functions.round(Functions.roundToHalf(triggerVO
                                            .getHomeegramTriggerAttribute().getValue()), 1);
                                    text = "> " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 2:
                                {
                                    float value = Functions.round(Functions.roundToHalf(triggerVO
                                            .getHomeegramTriggerAttribute().getValue()), 1);
                                    text = "< " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 3:
                                {
                                    float value = Functions.round(Functions.roundToHalf(triggerVO
                                            .getHomeegramTriggerAttribute().getValue()), 1);
                                    text = "= " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;
                            }
                            ((TextView) viewLabelValue).setText(text);
                        }
                    }
                    if (viewLabelValue != null && conditionVO != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));
                        attribute = null;
                        for (Attribute a : node.getAttributes())
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        if (attribute != null && attribute
                                .getAttributeType() == 146)  // Wind
                        {
                            // This uses the condition operator set: 1 for "=", 4 for "<" and 5 for
                            // ">".
                            switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                            {
                                case 1:
                                {
                                    float value = Functions.round(Functions.roundToHalf(conditionVO
                                            .getHomeegramConditionAttribute().getValue()), 1);
                                    text = "= " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 4:
                                {
                                    float value = Functions.round(Functions.roundToHalf(conditionVO
                                            .getHomeegramConditionAttribute().getValue()), 1);
                                    text = "< " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;

                                case 5:
                                {
                                    float value = Functions.round(Functions.roundToHalf(conditionVO
                                            .getHomeegramConditionAttribute().getValue()), 1);
                                    text = "> " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                            (attribute
                                                    .getUnit());
                                }
                                break;
                            }
                            ((TextView) viewLabelValue).setText(text);
                        }
                    }
                }
                break;

                // The icon follows the live value of special attribute 179. A missing attribute is
                // treated the same as a value of 0.
                case 3026:
                {
                    Attribute attributeSurveillanceOnOff = Functions.getSpecialAttribute(node, 179);
                    if (attributeSurveillanceOnOff != null)
                    {
                        // Only exactly 0 counts as not available. Every other value, fractional
                        // ones included, shows the available icon.
                        if (attributeSurveillanceOnOff.getCurrentValue() == 0)
                            relativeLayoutIcon.setBackgroundResource(R.drawable.image_detector_not_available);
                        else
                            relativeLayoutIcon.setBackgroundResource(R.drawable.image_detector_available);
                    }
                    else
                    {
                        relativeLayoutIcon.setBackgroundResource(R.drawable.image_detector_not_available);
                    }

                    // The name is set here outside any null guard. For this profile textViewName
                    // must be non-null even when no value view or value object is passed.
                    textViewName.setText(Functions.decodeUTF(node.getName()));
                    if (viewLabelValue != null && triggerVO != null && triggerVO
                            .getHomeegramTriggerAttribute() != null)
                    {

                        attribute = null;
                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        // The trigger label names the detection type only; the trigger value is
                        // not shown. Types other than 191, 192 and 25 leave the label as it was.
                        if (attribute != null && attribute.getAttributeType() == 191)
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_NAME_KNOWNPERSONPRESENCE);
                        else if (attribute != null && attribute.getAttributeType() == 192)
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_NAME_UNKNOWNPERSONPRESENCE);
                        else if (attribute != null && attribute.getAttributeType() == 25)
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_NAME_MOTIONALARM);
                    }
                    if (viewLabelValue != null && conditionVO != null && conditionVO
                            .getHomeegramConditionAttribute() != null)
                    {
                        // Conditions and actions on this node are not looked up by attribute ID.
                        // Any positive value reads as on, and 0 or less reads as off.
                        if (conditionVO.getHomeegramConditionAttribute().getValue() > 0)
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_SURVEILLANCEONOFF_ON);
                        }
                        else
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                        }
                    }
                    if (viewLabelValue != null && actionVO != null && actionVO
                            .getHomeegramActionAttribute() != null)
                    {
                        if (actionVO.getHomeegramActionAttribute().getValue() > 0)
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_SURVEILLANCEONOFF_ON);
                        }
                        else
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                        }
                    }
                }
                break;

                // This has the same icon rule as 3026, based on special attribute 179, with a
                // missing attribute shown as not available.
                case 3027:
                {
                    Attribute attributeSurveillanceOnOffFloodLight = Functions.getSpecialAttribute(node, 179);
                    if (attributeSurveillanceOnOffFloodLight != null)
                    {
                        if (attributeSurveillanceOnOffFloodLight.getCurrentValue() == 0)
                            relativeLayoutIcon.setBackgroundResource(R.drawable.image_detector_not_available);
                        else
                            relativeLayoutIcon.setBackgroundResource(R.drawable.image_detector_available);
                    }
                    else
                    {
                        relativeLayoutIcon.setBackgroundResource(R.drawable.image_detector_not_available);
                    }

                    // As in 3026, the name is set unconditionally, so textViewName is required
                    // here even without value objects.
                    textViewName.setText(Functions.decodeUTF(node.getName()));
                    if (viewLabelValue != null && triggerVO != null && triggerVO
                            .getHomeegramTriggerAttribute() != null)
                    {

                        attribute = null;
                        for (Attribute a : node.getAttributes())
                        {
                            if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }

                        // Only the detection type is shown. Types other than 253, 251, 252 and 256
                        // leave the label unchanged.
                        if (attribute != null && attribute.getAttributeType() == 253)
                            ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_ANIMALDETECTED);
                        else if (attribute != null && attribute.getAttributeType() == 251)
                            ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_HUMANDETECTED);
                        else if (attribute != null && attribute.getAttributeType() == 252)
                            ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_VEHICLEDETECTED);
                        else if (attribute != null && attribute.getAttributeType() == 256)
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_NAME_OTHERMOTIONDETECTED);
                    }
                    if (viewLabelValue != null && conditionVO != null && conditionVO
                            .getHomeegramConditionAttribute() != null)
                    {
                        attribute = null;
                        for (Attribute a : node.getAttributes())
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }
                        // Unlike 3026, this profile looks up the attribute. Only exact values are
                        // labelled: 1 and 0 for type 179, and 1, 0 and 2 for type 250. A value
                        // such as 0.5 or 3 leaves the label untouched.
                        if (attribute != null && attribute.getAttributeType() == 179)
                        {
                            if (conditionVO.getHomeegramConditionAttribute().getValue() == 1)
                            {
                                ((TextView) viewLabelValue).setText(R.string
                                        .ATTRIBUTE_SURVEILLANCEONOFF_ON);
                            }
                            else if (conditionVO.getHomeegramConditionAttribute().getValue() == 0)
                            {
                                ((TextView) viewLabelValue).setText(R.string
                                        .ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                            }
                        }
                        else if (attribute != null && attribute.getAttributeType() == 250)
                        {
                            // Value 2 is only recognised for type 250. The same value on type 179
                            // gets no text.
                            if (conditionVO.getHomeegramConditionAttribute().getValue() == 1)
                            {
                                ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
                            }
                            else if (conditionVO.getHomeegramConditionAttribute().getValue() == 0)
                            {
                                ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
                            }
                            else if (conditionVO.getHomeegramConditionAttribute().getValue() == 2)
                            {
                                ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
                            }
                        }
                    }
                    if (viewLabelValue != null && actionVO != null && actionVO
                            .getHomeegramActionAttribute() != null)
                    {
                        attribute = null;
                        for (Attribute a : node.getAttributes())
                        {
                            if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                            {
                                attribute = a;
                                break;
                            }
                        }
                        // The action rules mirror the condition block above: exact values only,
                        // with 2 recognised for type 250 alone.
                        if (attribute != null && attribute.getAttributeType() == 179)
                        {
                            if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                            {
                                ((TextView) viewLabelValue).setText(R.string
                                        .ATTRIBUTE_SURVEILLANCEONOFF_ON);
                            }
                            else if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                            {
                                ((TextView) viewLabelValue).setText(R.string
                                        .ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                            }
                        }
                        else if (attribute != null && attribute.getAttributeType() == 250)
                        {
                            if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                            {
                                ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
                            }
                            else if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                            {
                                ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
                            }
                            else if (actionVO.getHomeegramActionAttribute().getValue() == 2)
                            {
                                ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
                            }
                        }
                    }
                }
                break;

                // This thermostat needs measured and target temperature, away state and humidity.
                // HVAC mode is not part of that presence check; without it the pause icon is not shown.
                case 3029:
                {
                    // tado radiator thermostat
                    Attribute tMeasured = Functions.getSpecialAttribute(node, 5);
                    Attribute tSetPoint = Functions.getSpecialAttribute(node, 6);
                    Attribute Away = Functions.getSpecialAttribute(node, 128);
                    Attribute Humidity = Functions.getSpecialAttribute(node, 7);
                    Attribute HVAC_Mode = Functions.getSpecialAttribute(node, 127);

                    // The icon depends on HVAC mode first. Mode 0 shows the pause icon regardless
                    // of the away state. Otherwise, being away (any nonzero away value) shows the
                    // off icon and being at home shows the on icon. The value blocks below never
                    // change the icon for this profile.
                    if ((tMeasured != null) && (tSetPoint != null) && (Away != null) && (Humidity != null))
                    {
                        // set background for icons
                        if (HVAC_Mode != null && HVAC_Mode.getCurrentValue() == 0)    // HEATING MODE OFF
                        {
                            relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_pause_big);
                        }
                        else
                        {
                            if (Away.getCurrentValue() == 0)      // AT HOME
                            {
                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_on_big);
                            }
                            else
                            {
                                relativeLayoutIcon.setBackgroundResource(R.drawable.icon_heating_off_big);
                            }
                        }

                        if (viewLabelValue != null && triggerVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));

                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            // Only exact away values 0 and 1 get a label. Any other value leaves
                            // the label unchanged.
                            if (attribute != null && attribute.getAttributeType() == 128)  // away
                            {
                                if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                {
                                    ((TextView) viewLabelValue)
                                            .setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                {
                                    ((TextView) viewLabelValue)
                                            .setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);
                                }
                            }
                            else if (attribute != null && (attribute.getAttributeType() == 7)) // humidity
                            {
                                // Humidity is shown as an integer after rounding to half, so a
                                // value that rounds to 48.5 prints as "48".
                                switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "> " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;

                                    case 2:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "< " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;

                                    case 3:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "= " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                            else if (attribute != null && (attribute.getAttributeType() == 5  // current temperature
                                    || attribute.getAttributeType() == 6)) // target temperature
                            {
                                // Both measured (5) and target (6) temperatures skip roundToHalf
                                // and print with one decimal via Float.toString.
                                switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                        .getValue(), 1);
                                        text = "> " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;

                                    case 2:
                                    {
                                        float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                        .getValue(), 1);
                                        text = "< " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;

                                    case 3:
                                    {
                                        float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                        .getValue(), 1);
                                        text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }

                        if (viewLabelValue != null && conditionVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            // Conditions use codes 1 for "=", 4 for "<" and 5 for ">" for both
                            // humidity and temperature.
                            if (attribute != null && attribute.getAttributeType() == 128)
                            {
                                if (conditionVO.getHomeegramConditionAttribute().getValue() == 0)
                                {
                                    ((TextView) viewLabelValue)
                                            .setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AT_HOME);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 1)
                                {
                                    ((TextView) viewLabelValue)
                                            .setText(R.string.ATTRIBUTE_NAME_AWAY_VALUE_AWAY);
                                }
                            }
                            else if (attribute != null && attribute.getAttributeType() == 7)
                            {
                                switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "= " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;

                                    case 4:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "< " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;

                                    case 5:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "> " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                            else if (attribute != null && (attribute.getAttributeType() == 5  // current temperature
                                    || attribute.getAttributeType() == 6)) // target temperature
                            {
                                switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                        .getValue(), 1);
                                        text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;

                                    case 4:
                                    {
                                        float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                        .getValue(), 1);
                                        text = "< " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;

                                    case 5:
                                    {
                                        float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                        .getValue(), 1);
                                        text = "> " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }

                        if (viewLabelValue != null && actionVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            // Actions on this thermostat are labelled only for temperatures. An
                            // action on away or humidity leaves the label unchanged.
                            if (attribute != null && (attribute.getAttributeType() == 5  // current temperature
                                    || attribute.getAttributeType() == 6)) // target temperature
                            {
                                // Action temperatures print as "= " followed by the value with one
                                // decimal, for example "= 21.0", with no roundToHalf step.
                                float value = Functions.round(actionVO.getHomeegramActionAttribute().getValue(), 1);
                                text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF(attribute
                                        .getUnit());
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }
                    }
                }
                break;

                // The weather node needs all three special attributes. If any is missing, nothing
                // is drawn, including the name.
                case 3031:
                {
                    // tado home (weather)
                    Attribute tMeasured = Functions.getSpecialAttribute(node, 97);
                    Attribute solarPower = Functions.getSpecialAttribute(node, 224);
                    Attribute ambientWeather = Functions.getSpecialAttribute(node, 223);


                    if ((tMeasured != null) && (solarPower != null) && (ambientWeather != null))
                    {
                        // The icon is fixed and does not follow the live weather value.
                        relativeLayoutIcon.setBackgroundResource(R.drawable.partly_cloudy);

                        if (viewLabelValue != null && triggerVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            // Weather codes 0 to 18 each map to one label. A value outside that
                            // range, or a fractional value such as 2.5, matches no branch and
                            // leaves the label unchanged. The comparisons are exact float
                            // equality, so only whole codes match.
                            if (attribute != null && (attribute.getAttributeType() == 223)) // weather
                            {
                                if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 2)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 3)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 4)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 5)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 6)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_SNOW);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 7)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_SNOW);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 8)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN_SNOW);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 9)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 10)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_HAIL);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 11)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 12)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 13)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 14)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 15)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_DRIZZLE);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 16)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 17)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
                                }
                                else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 18)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_MOSTLY);
                                }
                            }
                            else if (attribute != null && (attribute.getAttributeType() == 224)) // solar intensity
                            {
                                // Solar intensity prints as an integer after rounding to half.
                                switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "> " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;

                                    case 2:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "< " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;

                                    case 3:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(triggerVO
                                                .getHomeegramTriggerAttribute().getValue()), 1);
                                        text = "= " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                            else if (attribute != null && attribute.getAttributeType() == 97) // outside temperature
                            {
                                // Outside temperature (type 97) keeps one decimal place and skips
                                // roundToHalf.
                                switch (triggerVO.getHomeegramTriggerAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                        .getValue(), 1);
                                        text = "> " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;

                                    case 2:
                                    {
                                        float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                        .getValue(), 1);
                                        text = "< " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;

                                    case 3:
                                    {
                                        float value = Functions.round(triggerVO.getHomeegramTriggerAttribute()
                                                        .getValue(), 1);
                                        text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }

                        if (viewLabelValue != null && conditionVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            if (attribute != null && (attribute.getAttributeType() == 223)) // weather
                            {
                                if (conditionVO.getHomeegramConditionAttribute().getValue() == 0)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_WIND);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 1)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_THUNDERSTORM);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 2)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SUN);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 3)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_RAIN);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 4)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 5)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_SNOW);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 6)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_SNOW);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 7)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_SNOW);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 8)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_SCATTERED_RAIN_SNOW);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 9)
                                {
                                    ((TextView) viewLabelValue).setText(R.string.ATTRIBUTE_NAME_WEATHER_VALUE_HAIL);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 10)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_RAIN_HAIL);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 11)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLOUDY);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 12)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_NIGHT_CLEAR);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 13)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_FREEZING);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 14)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_FOGGY);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 15)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_DRIZZLE);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 16)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 17)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_PARTLY);
                                }
                                else if (conditionVO.getHomeegramConditionAttribute().getValue() == 18)
                                {
                                    ((TextView) viewLabelValue).setText(R.string
                                            .ATTRIBUTE_NAME_WEATHER_VALUE_CLOUDY_MOSTLY);
                                }
                            }
                            else if (attribute != null && (attribute.getAttributeType() == 224)) // solar intensity
                            {
                                // This uses the condition operator set: 1 for "=", 4 for "<" and 5
                                // for ">".
                                switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "= " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;

                                    case 4:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "< " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;

                                    case 5:
                                    {
                                        float value = Functions.round(Functions.roundToHalf(conditionVO
                                                .getHomeegramConditionAttribute().getValue()), 1);
                                        text = "> " + Integer.valueOf((int) value).toString() + " " + Functions.decodeUTF
                                                (attribute
                                                        .getUnit());
                                    }
                                    break;
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                            else if (attribute != null && attribute.getAttributeType() == 97) // outside temperature
                            {
                                // This uses the condition operator set: 1 for "=", 4 for "<" and 5
                                // for ">". The temperature keeps one decimal place.
                                switch (conditionVO.getHomeegramConditionAttribute().getOperator())
                                {
                                    case 1:
                                    {
                                        float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                        .getValue(), 1);
                                        text = "= " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;

                                    case 4:
                                    {
                                        float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                        .getValue(), 1);
                                        text = "< " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;

                                    case 5:
                                    {
                                        float value = Functions.round(conditionVO.getHomeegramConditionAttribute()
                                                        .getValue(), 1);
                                        text = "> " + Float.valueOf(value).toString() + " " + Functions.decodeUTF
                                                (attribute.getUnit());
                                    }
                                    break;
                                }
                                ((TextView) viewLabelValue).setText(text);
                            }
                        }
                    }
                }
                break;

                // This case has no block of its own, so tPower below is in scope for the rest of
                // the switch. Another case declaring a local with the same name would not compile.
                case 3030:
                    // tado hot water
                    Attribute tPower = Functions.getSpecialAttribute(node, 127); // HVAC-Mode

                    // Without the HVAC-mode attribute nothing is drawn for hot water, not even the
                    // name.
                    if (tPower != null)
                    {
                        // The icon uses the target value, not the current one. Any nonzero target
                        // shows the "on" drawing.
                        if (tPower.getTargetValue() == 0)    //  OFF
                        {
                            relativeLayoutIcon.setBackgroundResource(R.drawable.icon_hot_water);
                        }
                        else                            //  ON
                        {
                            relativeLayoutIcon.setBackgroundResource(R.drawable.icon_hot_water_on);
                        }

                        if (viewLabelValue != null && triggerVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));

                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            if (attribute != null && attribute.getAttributeType() == 127) // HVAC-Mode
                            {
                                // After int truncation, only exactly 0 means OFF, and every other
                                // value falls to default as ON. A value of 0.5 truncates to 0 and
                                // reads as OFF.
                                switch ((int) triggerVO.getHomeegramTriggerAttribute().getValue())
                                {
                                    case 0:     // OFF
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_hot_water);
                                    }
                                    break;

                                    // In both the OFF and ON branches, this block writes the
                                    // icon_hot_water drawing.
                                    default:     // ON
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_hot_water);
                                    }
                                    break;
                                }
                            }
                        }

                        if (viewLabelValue != null && conditionVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            attribute = null;
                            for (Attribute a : node.getAttributes())
                            {
                                if (conditionVO.getHomeegramConditionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            if (attribute != null && attribute.getAttributeType() == 127)  // HVAC-Mode
                            {
                                switch ((int) conditionVO.getHomeegramConditionAttribute().getValue())
                                {
                                    case 0:     // OFF
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_hot_water);
                                    }
                                    break;

                                    default:     // ON
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_hot_water);
                                    }
                                    break;
                                }
                            }
                        }

                        // The block order here is trigger, condition, action. The action label is
                        // written last when several value objects are given.
                        if (viewLabelValue != null && actionVO != null)
                        {
                            attribute = new Attribute();
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            for (Attribute a : node.getAttributes())
                            {
                                if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    break;
                                }
                            }

                            // There is no null test here. The placeholder from above is compared
                            // directly when no ID matches.
                            if (attribute.getAttributeType() == 127) // HVAC-Mode
                            {
                                switch ((int) actionVO.getHomeegramActionAttribute().getValue())
                                {
                                    case 0:     // OFF
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_hot_water);
                                    }
                                    break;

                                    default:     // ON
                                    {
                                        text = context.getString(R.string
                                                .ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
                                        ((TextView) viewLabelValue).setText(text);

                                        relativeLayoutIcon.setBackgroundResource(R.drawable.icon_hot_water);
                                    }
                                    break;
                                }

                            }
                        }
                    }
                    break;

                // The smoke detector shows only a trigger label. Conditions and actions passed for
                // this profile leave the label as it was.
                case 4012:
                    // set background for icon
                    relativeLayoutIcon.setBackgroundResource(R.drawable.smoke_detector);

                    if (viewLabelValue != null && triggerVO != null && triggerVO
                            .getHomeegramTriggerAttribute() != null)
                    {
                        textViewName.setText(Functions.decodeUTF(node.getName()));

                        // Any positive trigger value reads as alarm. 0 and negative values read as
                        // no alarm.
                        if (triggerVO.getHomeegramTriggerAttribute().getValue() > 0)
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_INOVA_ALARM_FIRE_ALARM_ALARM);
                        }
                        else
                        {
                            ((TextView) viewLabelValue).setText(R.string
                                    .ATTRIBUTE_INOVA_ALARM_FIRE_ALARM_NOALARM);
                        }
                    }
                    break;

                // For the alarm panel, labels and state icons are shown only when a master code is
                // stored or set for the session. Without one, only the neutral icon is drawn and
                // the name is not set.
                case 5000:
                {
                    // intrusion alarm panel
                    SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context
                            .MODE_PRIVATE);

                    // set background for icon
                    relativeLayoutIcon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_neutral);

                    // Either source is enough: the "master_code" key in the private "MyPrefsFile"
                    // preferences, or a non-empty master code held for the current session.
                    if (pref.contains("master_code") || !TextUtils.isEmpty(WelveraSettings.getSettingsRef()
                            .masterCodeForOneSession))
                    {
                        if (viewLabelValue != null && actionVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            // This loop has no break after a match. Every attribute with the
                            // action's ID is handled in turn, and the last one decides the label
                            // and icon. The trigger and condition loops below stop at the first
                            // match.
                            for (Attribute a : node.getAttributes())
                            {
                                if (actionVO.getHomeegramActionAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    // Actions are labelled for types 34, 35, 104, 105 and 109
                                    // only. Any other type matches no case and leaves the label
                                    // unchanged.
                                    switch (attribute.getAttributeType())
                                    {
                                        case 34: // system status
                                        {
                                            // System states 0 to 4 each have their own icon and
                                            // text; parts 1 and 2 share the partial icon. Other
                                            // values, including fractions, leave both unchanged.
                                            if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                            {
                                                // fully disarmed
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_all_off);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED));
                                            }
                                            else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                            {
                                                // fully armed
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_all_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED));
                                            }
                                            else if (actionVO.getHomeegramActionAttribute().getValue() == 2)
                                            {
                                                // presence
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_presence_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
                                            }
                                            else if (actionVO.getHomeegramActionAttribute().getValue() == 3)
                                            {
                                                // armed - part 1
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_partial_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1));
                                            }
                                            else if (actionVO.getHomeegramActionAttribute().getValue() == 4)
                                            {
                                                // armed - part 2
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_partial_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2));
                                            }
                                        }
                                        break;

                                        case 35: // group
                                        {
                                            relativeLayoutIcon.setBackgroundResource(R.drawable
                                                    .icon_alarm_panel_system_state_partial_on);

                                            // The group number in the label is the instance plus
                                            // one: instance 0 prints " 1 " and instance 7 prints "
                                            // 8 ". Instances outside 0 to 7 keep the partial icon
                                            // set just above but get no text.
                                            switch (attribute.getInstance())
                                            {
                                                case 0:
                                                    // Only exact values 0 and 1 are labelled, as
                                                    // disarmed and armed. Any other value leaves the
                                                    // label unchanged, though the icon has already been
                                                    // set to partial.
                                                    if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                                    {
                                                        // Group1 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 1 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                                    {
                                                        // Group1 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 1 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 1:
                                                    if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                                    {
                                                        // Group2 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 2 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                                    {
                                                        // Group2 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 2 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 2:
                                                    if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                                    {
                                                        // Group3 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 3 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                                    {
                                                        // Group3 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 3 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 3:
                                                    if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                                    {
                                                        // Group4 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 4 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                                    {
                                                        // Group4 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 4 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 4:
                                                    if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                                    {
                                                        // Group5 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 5 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                                    {
                                                        // Group5 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 5 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 5:
                                                    if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                                    {
                                                        // Group6 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 6 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                                    {
                                                        // Group6 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 6 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 6:
                                                    if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                                    {
                                                        // Group7 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 7 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                                    {
                                                        // Group7 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 7 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 7:
                                                    if (actionVO.getHomeegramActionAttribute().getValue() == 0)
                                                    {
                                                        // Group8 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 8 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                                    {
                                                        // Group8 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 8 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;
                                            }
                                        }
                                        break;

                                        // Alert types show text only for value 1. Any other value
                                        // leaves the label unchanged.
                                        case 104:
                                        {
                                            if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                            {
                                                // Alert
                                                ((TextView) viewLabelValue).setText
                                                        (context.getString(R.string.DEVICES_ALARM_PANEL_ALERT));
                                            }
                                        }
                                        break;

                                        case 105:
                                        {
                                            if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                            {
                                                // Silent Alert
                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SILENT_ALERT));
                                            }
                                        }
                                        break;

                                        case 109:
                                        {
                                            if (actionVO.getHomeegramActionAttribute().getValue() == 1)
                                            {
                                                // Fire Alarm
                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_FIRE_ALARM));
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Triggers add types 36 and 103 to 108 on top of the action types. Type 35
                        // uses the same instance-plus-one group numbering as in the action block.
                        if (viewLabelValue != null && triggerVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));

                            for (Attribute a : node.getAttributes())
                            {
                                // This loop handles the first attribute with the trigger's ID and
                                // then leaves through the break after the type switch.
                                if (triggerVO.getHomeegramTriggerAttribute().getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    switch (attribute.getAttributeType())
                                    {
                                        case 34: // system status
                                        {
                                            if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                            {
                                                // fully disarmed
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_all_off);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED));
                                            }
                                            else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                            {
                                                // fully armed
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_all_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED));
                                            }
                                            else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 2)
                                            {
                                                // presence
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_presence_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
                                            }
                                            else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 3)
                                            {
                                                // armed - part 1
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_partial_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1));
                                            }
                                            else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 4)
                                            {
                                                // armed - part 2
                                                relativeLayoutIcon.setBackgroundResource(R.drawable
                                                        .icon_alarm_panel_system_state_partial_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2));
                                            }
                                        }
                                        break;

                                        case 35: // group
                                        {
                                            relativeLayoutIcon.setBackgroundResource(R.drawable
                                                    .icon_alarm_panel_system_state_partial_on);

                                            switch (attribute.getInstance())
                                            {
                                                case 0:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        // Group1 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 1 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        // Group1 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 1 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 1:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        // Group2 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 2 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        // Group2 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 2 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 2:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        // Group3 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 3 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        // Group3 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 3 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 3:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        // Group4 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 4 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        // Group4 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 4 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 4:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        // Group5 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 5 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        // Group5 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 5 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 5:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        // Group6 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 6 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        // Group6 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 6 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 6:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        // Group7 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 7 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        // Group7 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 7 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 7:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        // Group8 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 8 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        // Group8 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GROUP) + " 8 " + context
                                                                .getString(R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;
                                            }
                                        }
                                        break;

                                        case 36:
                                        {
                                            if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                            {
                                                // Intrusion
                                                ((TextView) viewLabelValue).setText
                                                        (context.getString(R.string.DEVICES_ALARM_PANEL_INTRUSION));
                                            }
                                        }
                                        break;

                                        case 103: // general home command
                                        {
                                            // General home commands are numbered as their
                                            // instance, without an offset: instance 1 prints " 1
                                            // ". Instance 0 and anything above 4 get no text.
                                            switch (attribute.getInstance())
                                            {
                                                case 1:
                                                    // Only values 0 and 1 are labelled, as deactivated
                                                    // and activated.
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)
                                                                + " 1 " + context.getString(R.string
                                                                .KOALAGRAMS_KOALAGRAM_TRIGGER_DEACTIVATED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)
                                                                + " 1 " + context.getString(R.string
                                                                .KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED));
                                                    }
                                                    break;

                                                case 2:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)
                                                                + " 2 " + context.getString(R.string
                                                                .KOALAGRAMS_KOALAGRAM_TRIGGER_DEACTIVATED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)
                                                                + " 2 " + context.getString(R.string
                                                                .KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED));
                                                    }
                                                    break;

                                                case 3:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)
                                                                + " 3 " + context.getString(R.string
                                                                .KOALAGRAMS_KOALAGRAM_TRIGGER_DEACTIVATED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)
                                                                + " 3 " + context.getString(R.string
                                                                .KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED));
                                                    }
                                                    break;

                                                case 4:
                                                    if (triggerVO.getHomeegramTriggerAttribute().getValue() == 0)
                                                    {
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)
                                                                + " 4 " + context.getString(R.string
                                                                .KOALAGRAMS_KOALAGRAM_TRIGGER_DEACTIVATED));
                                                    }
                                                    else if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                                    {
                                                        ((TextView) viewLabelValue).setText(context.getString(R
                                                                .string.DEVICES_ALARM_PANEL_GENERAL_HOME_COMMAND)
                                                                + " 4 " + context.getString(R.string
                                                                .KOALAGRAMS_KOALAGRAM_TRIGGER_ACTIVATED));
                                                    }
                                                    break;
                                            }
                                        }
                                        break;

                                        case 104:
                                        {
                                            if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                            {
                                                // Alert
                                                ((TextView) viewLabelValue).setText
                                                        (context.getString(R.string.DEVICES_ALARM_PANEL_ALERT));
                                            }
                                        }
                                        break;

                                        case 105:
                                        {
                                            if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                            {
                                                // Silent Alert
                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SILENT_ALERT));
                                            }
                                        }
                                        break;

                                        case 106:
                                        {
                                            if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                            {
                                                // Pre-alarm
                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_PRE_ALARM));
                                            }
                                        }
                                        break;

                                        case 107:
                                        {
                                            if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                            {
                                                // Deterrence alarm
                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_DETERRENCE_ALARM));
                                            }
                                        }
                                        break;

                                        case 108:
                                        {
                                            if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                            {
                                                // Warning
                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_WARNING));
                                            }
                                        }
                                        break;

                                        case 109:
                                        {
                                            if (triggerVO.getHomeegramTriggerAttribute().getValue() == 1)
                                            {
                                                // Fire Alarm
                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_FIRE_ALARM));
                                            }
                                        }
                                        break;
                                    }
                                    // This break leaves the attribute loop, not the type switch,
                                    // so later attributes with the same ID are not handled.
                                    break;
                                }
                            }

                        }

                        // Conditions on the alarm panel are labelled only for system status (34)
                        // and groups (35). Other types leave the label unchanged.
                        if (viewLabelValue != null && conditionVO != null)
                        {
                            textViewName.setText(Functions.decodeUTF(node.getName()));
                            for (Attribute a : node.getAttributes())
                            {
                                if (conditionVO.getHomeegramConditionAttribute()
                                        .getAttributeID() == a.getAttributeID())
                                {
                                    attribute = a;
                                    // The condition handles the same values and numbering as the
                                    // action: states 0 to 4, and groups with instance 0 to 7
                                    // printed as 1 to 8.
                                    switch (attribute.getAttributeType())
                                    {
                                        case 34: // system status
                                        {
                                            if (conditionVO.getHomeegramConditionAttribute()
                                                    .getValue() == 0)
                                            {
                                                // fully disarmed
                                                relativeLayoutIcon.setBackgroundResource(R
                                                        .drawable.icon_alarm_panel_system_state_all_off);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED));
                                            }
                                            else if (conditionVO.getHomeegramConditionAttribute()
                                                    .getValue() == 1)
                                            {
                                                // fully armed
                                                relativeLayoutIcon.setBackgroundResource(R
                                                        .drawable.icon_alarm_panel_system_state_all_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED));
                                            }
                                            else if (conditionVO.getHomeegramConditionAttribute()
                                                    .getValue() == 2)
                                            {
                                                // presence
                                                relativeLayoutIcon.setBackgroundResource(R
                                                        .drawable.icon_alarm_panel_system_state_presence_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE));
                                            }
                                            else if (conditionVO.getHomeegramConditionAttribute()
                                                    .getValue() == 3)
                                            {
                                                // armed - part 1
                                                relativeLayoutIcon.setBackgroundResource(R
                                                        .drawable.icon_alarm_panel_system_state_partial_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1));
                                            }
                                            else if (conditionVO.getHomeegramConditionAttribute()
                                                    .getValue() == 4)
                                            {
                                                // armed - part 2
                                                relativeLayoutIcon.setBackgroundResource(R
                                                        .drawable.icon_alarm_panel_system_state_partial_on);

                                                ((TextView) viewLabelValue).setText(context.getString(R.string
                                                        .DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2));
                                            }
                                        }
                                        break;

                                        case 35: // group
                                        {
                                            relativeLayoutIcon.setBackgroundResource(R
                                                    .drawable.icon_alarm_panel_system_state_partial_on);

                                            switch (attribute.getInstance())
                                            {
                                                case 0:
                                                    if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 0)
                                                    {
                                                        // Group1 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 1 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 1)
                                                    {
                                                        // Group1 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 1 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 1:
                                                    if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 0)
                                                    {
                                                        // Group2 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 2 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 1)
                                                    {
                                                        // Group2 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 2 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 2:
                                                    if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 0)
                                                    {
                                                        // Group3 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 3 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 1)
                                                    {
                                                        // Group3 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 3 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 3:
                                                    if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 0)
                                                    {
                                                        // Group4 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 4 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 1)
                                                    {
                                                        // Group4 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 4 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 4:
                                                    if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 0)
                                                    {
                                                        // Group5 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 5 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 1)
                                                    {
                                                        // Group5 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 5 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 5:
                                                    if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 0)
                                                    {
                                                        // Group6 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 6 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 1)
                                                    {
                                                        // Group6 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 6 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 6:
                                                    if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 0)
                                                    {
                                                        // Group7 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 7 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 1)
                                                    {
                                                        // Group7 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 7 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;

                                                case 7:
                                                    if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 0)
                                                    {
                                                        // Group8 = "Disarmed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 8 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_DISARMED));
                                                    }
                                                    else if (conditionVO.getHomeegramConditionAttribute()
                                                            .getValue() == 1)
                                                    {
                                                        // Group8 = "Armed"
                                                        ((TextView) viewLabelValue).setText(context.getString(R.string
                                                                .DEVICES_ALARM_PANEL_GROUP) + " 8 " + context.getString
                                                                (R.string
                                                                        .DEVICES_ALARM_PANEL_ARMED));
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                    }
                                    // This stops the attribute loop at the first attribute with
                                    // the condition's ID.
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

	/*************************************************************************************
	 * Search Group - TriggerAndActionGridViewLibraryGetGroupIcon 
	 *************************************************************************************/
	public static void setGroupIconInTriggerAndActionGridView (Group group, HomeegramTriggerVirtualObject homeegramTriggerVirtualObject, HomeegramActionVirtualObject homeegramActionVirtualObject, RelativeLayout icon, TextView groupName, View description, Context myContext) {
		// With a null icon nothing is done. The group itself must be non-null, since its category
		// is read at once.
		if (icon != null) {
			String preparedDescriptionText;
			switch (group.getCategory()) {
			case 100:
				// group icon
				icon.setBackgroundResource(R.drawable.icon_groups_heating_off);
				// Name and description are only filled for an action object. groupName must then
				// be non-null, and description must be a TextView because it is cast.
				if (description != null) {
					if (homeegramActionVirtualObject != null) {
						groupName.setText (Functions.decodeUTF(group.getGroupName()));
						if(homeegramActionVirtualObject.getHomeegramActionGroup() != null) {
							if (homeegramActionVirtualObject.getHomeegramActionGroup().getAttributeType() == 127) {
								// HVAC mode
								int preparedDescriptionTextInteger = (int)homeegramActionVirtualObject.getHomeegramActionGroup().getValue();
								// Mode values other than 31 to 34 leave the description text as it
								// was.
								if (preparedDescriptionTextInteger == 31) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 32) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 33) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 34) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
									((TextView)description).setText(preparedDescriptionText);
								}
							}
						}
					}
				}
				break;
			case 101:
				// group icon
				icon.setBackgroundResource(R.drawable.icon_groups_heating_off);
				if (description != null) {
					if (homeegramActionVirtualObject != null) {
						groupName.setText (Functions.decodeUTF(group.getGroupName()));
						if(homeegramActionVirtualObject.getHomeegramActionGroup() != null) {
							// Category 100 only shows the mode, while 101 also shows a temperature
							// for attribute type 6. Other attribute types leave the text
							// unchanged.
							if (homeegramActionVirtualObject.getHomeegramActionGroup().getAttributeType() == 127) {
								// HVAC mode
								int preparedDescriptionTextInteger = (int)homeegramActionVirtualObject.getHomeegramActionGroup().getValue();
								if (preparedDescriptionTextInteger == 31) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 32) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 33) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
									((TextView)description).setText(preparedDescriptionText);
								}
								else if (preparedDescriptionTextInteger == 34) {
									preparedDescriptionText = myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
									((TextView)description).setText(preparedDescriptionText);
								}
							}
							else if (homeegramActionVirtualObject.getHomeegramActionGroup().getAttributeType() == 6) {
								// temperature value, rounded to half degrees
								float preparedDescriptionTextFloat = Functions.roundToHalf(homeegramActionVirtualObject.getHomeegramActionGroup().getValue());
								// If roundToHalf gives 21.5, the text becomes "= 21.5 °C". A whole
								// value such as 21.0 is shown as "21.0", because Float.toString
								// always keeps a decimal.
								preparedDescriptionText = (Float.valueOf(Functions.round(preparedDescriptionTextFloat, 1))).toString();
								preparedDescriptionText = "= " + preparedDescriptionText + " \u00b0C"; 
								((TextView)description).setText(preparedDescriptionText);
							}
						}
					}

				}
				break;
			// Groups of other categories get no icon and no text.
			default: 
				break;
			}
		}
	}
	/*************************************************************************************
	 * Search Connected Device - TriggerAndActionGridViewLibraryGetConnectednodeIcon 
	 *************************************************************************************/
	public static void setInovaAlarmConnectedDeviceIcon (Node node, ImageView iconOne, ImageView iconTwo, Context myContext) {
		// Both image views must be given. If either is null, or the node is null, nothing is
		// changed.
		if ((iconOne != null) && (iconTwo != null)) {
			if (node != null) {
				boolean firstIconUsed = false;
				boolean secoundIconUsed = false;
				Attribute tmpAttribute = new Attribute();
				// Only protocol 7 nodes are examined. For any other node, and when nothing is
				// active, the icons are not touched and keep whatever background they already had.
				if(node.getProtocol() == 7) {
					tmpAttribute = Functions.getSpecialAttribute(node, 70);
					// The float is compared exactly, so a value such as 0.5 or 2 does not count as
					// active.
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						iconOne.setBackgroundResource(R.drawable.icon_warning);
						firstIconUsed = true;
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 69);
					// This check tests for any nonzero value, unlike the others, which need
					// exactly 1.0f. Only attribute 70 can have taken a slot so far, so iconTwo is
					// free whenever iconOne is taken.
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() != 0) ) {
						// battery fault on 
						if(firstIconUsed) {
							iconTwo.setBackgroundResource(R.drawable.icon_battery_fault);
							secoundIconUsed = true;
						}
						else {
							iconOne.setBackgroundResource(R.drawable.icon_battery_fault);
							firstIconUsed = true;
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 71);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						// signal strength fault on 
						if( (!firstIconUsed) && (!secoundIconUsed) ) {
							iconOne.setBackgroundResource(R.drawable.icon_signal_stength_fault);
							firstIconUsed = true;
						}
						else if( (firstIconUsed) && (!secoundIconUsed) ) {
							iconTwo.setBackgroundResource(R.drawable.icon_signal_stength_fault);
							secoundIconUsed = true;
						}
						else {
							// two faults or more too display
							// display by default a malfunction icon
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
							// Resource id 0 removes iconTwo's background, so with three or more
							// faults only the malfunction icon in iconOne stays visible. Both
							// flags stay true, so every later fault lands here again.
							iconTwo.setBackgroundResource(0);
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 30);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						// tamper fault on 
						if( (!firstIconUsed) && (!secoundIconUsed) ) {
							iconOne.setBackgroundResource(R.drawable.icon_tamper_fault);
							firstIconUsed = true;
						}
						else if( (firstIconUsed) && (!secoundIconUsed) ) {
							iconTwo.setBackgroundResource(R.drawable.icon_tamper_fault);
							secoundIconUsed = true;
						}
						else {
							// two faults or more too display
							// display by default a malfunction icon
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
							iconTwo.setBackgroundResource(0);
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 81);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						// Attributes 81, 99 and 36 also need a nonzero node id before they count
						// as active.
						if(tmpAttribute.getNodeID() != 0) {
							// attribute is enable 
							if( (!firstIconUsed) && (!secoundIconUsed) ) {
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								firstIconUsed = true;
							}
							else if( (firstIconUsed) && (!secoundIconUsed) ) {
								iconTwo.setBackgroundResource(R.drawable.icon_mal_falut);
								secoundIconUsed = true;
							}
							else {
								// two faults or more too display
								// display by default a malfunction icon
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								iconTwo.setBackgroundResource(0);
							}
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 99);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						if(tmpAttribute.getNodeID() != 0) {
							// attribute is enable 
							if( (!firstIconUsed) && (!secoundIconUsed) ) {
								iconOne.setBackgroundResource(R.drawable.icon_tamper_fault);
								firstIconUsed = true;
							}
							else if( (firstIconUsed) && (!secoundIconUsed) ) {
								iconTwo.setBackgroundResource(R.drawable.icon_tamper_fault);
								secoundIconUsed = true;
							}
							else {
								// two faults or more too display
								// display by default a malfunction icon
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								iconTwo.setBackgroundResource(0);
							}
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 36);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						if(tmpAttribute.getNodeID() != 0) {
							// attribute is enable 
							if( (!firstIconUsed) && (!secoundIconUsed) ) {
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								firstIconUsed = true;
							}
							else if( (firstIconUsed) && (!secoundIconUsed) ) {
								iconTwo.setBackgroundResource(R.drawable.icon_mal_falut);
								secoundIconUsed = true;
							}
							else {
								// two faults or more too display
								// display by default a malfunction icon
								iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
								iconTwo.setBackgroundResource(0);
							}
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 38);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						if( (!firstIconUsed) && (!secoundIconUsed) ) {
							iconOne.setBackgroundResource(R.drawable.icon_warning);
							firstIconUsed = true;
						}
						else if( (firstIconUsed) && (!secoundIconUsed) ) {
							iconTwo.setBackgroundResource(R.drawable.icon_warning);
							secoundIconUsed = true;
						}
						else {
							// two faults or more too display
							// display by default a malfunction icon
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
							iconTwo.setBackgroundResource(0);
						}
					}
					tmpAttribute = Functions.getSpecialAttribute(node, 37);
					if( (tmpAttribute != null) && (tmpAttribute.getCurrentValue() == 1.0f) ) {
						// The flags are not updated here because this is the last check and
						// nothing reads them afterwards. A new check added after it would need
						// them set.
						if( (!firstIconUsed) && (!secoundIconUsed) ) {
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else if( (firstIconUsed) && (!secoundIconUsed) ) {
							iconTwo.setBackgroundResource(R.drawable.icon_mal_falut);
						}
						else {
							// two faults or more too display
							// display by default a malfunction icon
							iconOne.setBackgroundResource(R.drawable.icon_mal_falut);
							iconTwo.setBackgroundResource(0);
						}
					}
				}
			}
		}	
	}



    /**
     * Fills one device row from the node's profile: the icon background, the detail text, the icon
     * tag and the icon or progress bar visibility. Nothing happens when the view has no
     * list_row_icon. Profiles that write text expect node_controll_layout_text to be present,
     * because it is used without a null check.
     */
    public static void setRowIconUpdateDeviseScreen(View view,Node node,Context myContext) {

        /**
         * Get the reference to the Layout object
         */
        RelativeLayout icon = (RelativeLayout)view.findViewById(R.id.list_row_icon);
        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.list_row_detail_icon);

        TextView detailicontext = (TextView) view.findViewById(R.id.node_controll_layout_text);
        TextView detailicontext2 = (TextView) view.findViewById(R.id.list_row_detail_icon_text_2);
        TextView detailicontext3 = (TextView) view.findViewById(R.id.list_row_detail_icon_text_3);

        /**
         * if the Layout object is not null, check for the Node's profile and set the
         * Source picture to the right value.
         */
        if (icon != null){

            //Check the profile
            switch (node.getProfile()) {

                //Switch Node off or on
                //Set the icon according to its value and add its text the the text object
                case 10:
                // Profiles 10 and 13 share the on/off handling.
                case 13:
                    final Iterator<Attribute> switchAttributeIterator = node.getAttributes().iterator();
                    while (switchAttributeIterator.hasNext()) {
                        Attribute tempAttribute = switchAttributeIterator.next();

                        //Attribute holds the on/off state
                        if (tempAttribute.getAttributeType() == 1) {

                            if (tempAttribute.getAttributeType() == 1) {

                                // Only a current value of exactly 0 counts as off. Any other
                                // value, including a fraction, shows the on icon and text.
                                if (tempAttribute.getCurrentValue() == 0) {
                                    icon.setBackgroundResource(R.drawable.socket0_big);
                                    detailicontext.setText(R.string.ATTRIBUTE_ON_OFF_OFF);
                                } else {
                                    icon.setBackgroundResource(R.drawable.socket1_big);
                                    detailicontext.setText(R.string.ATTRIBUTE_ON_OFF_ON);
                                }

                                //Set image to the row if in node parameters there is one
                                if (!TextUtils.isEmpty(node.getImage()))
                                    setNodeIcon(icon, node.getImage(), (int)tempAttribute.getCurrentValue(), true, myContext);

                                //Store information in the tag object of the icon
                                icon.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(),Integer.valueOf(tempAttribute.getAttributeType()).toString(),Integer.valueOf(tempAttribute.getAttributeID()).toString()});

                                // This break leaves only the attribute loop, so the first type-1
                                // attribute wins; the case's own break follows below.
                                break;
                            }
                        }
                    }

                    break;


                //Dimmer node
                //Set the icon according to its value and add its text the the text object
                case 14:
                // Profiles 14 and 15 share the dimmer handling.
                case 15:
                    // The loop never breaks, so when several type-2 attributes exist, the last one
                    // sets the icon, text and tag.
                    for (Attribute tempAttribute : node.getAttributes()) {

                        //Attribute is dimmer type
                        if (tempAttribute.getAttributeType() == 2) {

                            float value = tempAttribute.getCurrentValue();

                            //Set the image according to its value
                            if ((value) < 1.0F) {
                                icon.setBackgroundResource(R.drawable.dimmer0_big);
                            }
                            // Each boundary belongs to the lower band because the lower test runs
                            // first: 20 gives dimmer1, 40 gives dimmer2 and 99 gives dimmer5. Only
                            // values above 99 reach dimmer6.
                            if ((value) >= 1.0F && (value) <= 20.0F) {
                                icon.setBackgroundResource(R.drawable.dimmer1_big);
                            } else {

                                if ((value) >= 20.0F && (value) <= 40.0F) {
                                    icon.setBackgroundResource(R.drawable.dimmer2_big);
                                } else {

                                    if ((value) >= 40.0F && (value) <= 60.0F) {
                                        icon.setBackgroundResource(R.drawable.dimmer3_big);
                                    } else {

                                        if ((value) >= 60.0F && (value) <= 80.0F) {
                                            icon.setBackgroundResource(R.drawable.dimmer4_big);
                                        } else {

                                            if ((value) >= 80.0F && (value) <= 99.0F) {
                                                icon.setBackgroundResource(R.drawable.dimmer5_big);
                                            } else {

                                                if ((value) >= 99.0F) {
                                                    icon.setBackgroundResource(R.drawable.dimmer6_big);
                                                } else {
                                                    // Reached only for values below 1 or NaN, which fail
                                                    // every band test, so both end on dimmer0.
                                                    icon.setBackgroundResource(R.drawable.dimmer0_big);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            //Set the text
                            detailicontext.setText(Integer.valueOf((int) Functions.round(tempAttribute.getCurrentValue(), 1)).toString() + Functions.decodeUTF(tempAttribute.getUnit()));

                            //Store information in the tag object of the icon
                            icon.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(),Integer.valueOf(tempAttribute.getAttributeType()).toString(),Integer.valueOf(tempAttribute.getAttributeID()).toString()});

                        }
                    }

                    break;


                //Shutter node
                //Set the icon according to its value and add its text the the text object
                case 2002:

                    // There is no break, so the last type-15 attribute sets the icon, text, tag
                    // and progress state.
                    for (Attribute tempAttribute : node.getAttributes()) {

                        if (tempAttribute.getAttributeType() == 15) {

                            float value = tempAttribute.getCurrentValue();
                            boolean awning = isAwning(node);

                            //Set the image according to its value
                            if ((value) < 1.0F) {
                                if (awning)
                                    icon.setBackgroundResource(R.drawable.awning0_big);
                                else
                                    icon.setBackgroundResource(R.drawable.shutter0_big);
                            }
                            else {

                                // Bands are below 1, 1 to 33, above 33 to 66, above 66 to 99, and
                                // above 99. Boundaries fall to the lower band, so 33 gives icon 1
                                // and 99 gives icon 3.
                                if ((value) >= 1.0F && (value) <= 33.0F) {
                                    if (awning)
                                        icon.setBackgroundResource(R.drawable.awning1_big);
                                    else
                                        icon.setBackgroundResource(R.drawable.shutter1_big);
                                }
                                else {

                                    if ((value) >= 33.0F && (value) <= 66.0F) {
                                        if (awning)
                                            icon.setBackgroundResource(R.drawable.awning2_big);
                                        else
                                            icon.setBackgroundResource(R.drawable.shutter2_big);
                                    }
                                    else {

                                        if ((value) >= 66.0F && (value) <= 99.0F) {
                                            if (awning)
                                                icon.setBackgroundResource(R.drawable.awning3_big);
                                            else
                                                icon.setBackgroundResource(R.drawable.shutter3_big);
                                        }
                                        else {

                                            if ((value) >= 99.0F) {
                                                if (awning)
                                                    icon.setBackgroundResource(R.drawable.awning4_big);
                                                else
                                                    icon.setBackgroundResource(R.drawable.shutter4_big);
                                            }
                                            else {
                                                // Values below 1 are handled above, so only a NaN
                                                // value reaches this fallback.
                                                if (awning)
                                                    icon.setBackgroundResource(R.drawable.awning0_big);
                                                else
                                                    icon.setBackgroundResource(R.drawable.shutter0_big);
                                            }
                                        }
                                    }
                                }
                            }
                            //Set the text
                            if (tempAttribute.getCurrentValue() == 100)
                            {
                                // At exactly 100 an awning reads open and a shutter reads closed.
                                // At exactly 0 the wording is swapped, and any other value is
                                // shown as a number with its unit.
                                if (awning)
                                    detailicontext.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
                                else
                                    detailicontext.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
                            }
                            else
                            {
                                if (tempAttribute.getCurrentValue() == 0)
                                {
                                    if (awning)
                                        detailicontext.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
                                    else
                                        detailicontext.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
                                }
                                else
                                {
                                    // The int cast drops whatever fraction is left after rounding,
                                    // so the text always shows a whole number before the unit.
                                    detailicontext.setText(Integer.valueOf((int)Functions.round(tempAttribute.getCurrentValue(),1)).toString() + Functions.decodeUTF(tempAttribute.getUnit()));
                                }
                            }

                            //Store information in the tag object of the icon
                            icon.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(),Integer.valueOf(tempAttribute.getAttributeType()).toString(),Integer.valueOf(tempAttribute.getAttributeID()).toString()});

                            //Check if the Shutter is moving then show a progress bar
                            ProgressBar myProBar = (ProgressBar)view.findViewById(R.id.progressbar);

                            // The shutter counts as moving only when the current value is more
                            // than 1 away from the target. Current 48 with target 50 shows the
                            // progress bar, while 49.5 with target 50 shows the icon. The view
                            // must hold a progressbar widget for this profile.
                            if ((tempAttribute.getCurrentValue() < (tempAttribute.getTargetValue() - 1))|| (tempAttribute.getCurrentValue() > (tempAttribute.getTargetValue() + 1))) {

                                icon.setVisibility(View.INVISIBLE);
                                myProBar.setVisibility(View.VISIBLE);

                            } else {

                                icon.setVisibility(View.VISIBLE);
                                myProBar.setVisibility(View.INVISIBLE);

                            }

                        }
                    }

                    break;


                //Alarm Panel
                //Set the icon according to its value and add its text the the text object
                case 5000:

                    // This holds a copy taken with getDeepValueCopy, so the later reads do not go
                    // back to the node's own attribute.
                    Attribute mySystemState  = null;

                    //Cycle through the attributes
                    final Iterator<Attribute> alarmAttributeIterator = node.getAttributes().iterator();
                    while (alarmAttributeIterator.hasNext()) {
                        Attribute tempAttribute = alarmAttributeIterator.next();

                        // There is no break, so the last type-34 attribute is the one copied and
                        // used.
                        if (tempAttribute.getAttributeType() == 34)
                            mySystemState = tempAttribute.getDeepValueCopy();

                    }

                    // Without a system-state attribute, only the neutral icon is set, and the text
                    // and visibility stay untouched.
                    if(mySystemState != null) {

                        //Get the reference to the progress bar
                        ProgressBar bar = (ProgressBar) view.findViewById(R.id.update_alarm_panel_progressbar);

                        //Show the state once it is reached and the exit delay is over
                        if ((mySystemState.getCurrentValue() == mySystemState.getTargetValue()) && ((mySystemState.getCurrentValue())!=6.0F)) {

                            // Only the whole states 0 to 5 change the row. Any other settled value
                            // leaves the icon, text and visibility as they were.
                            switch ((int)(mySystemState.getCurrentValue())) {
                                case 0:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
                                    break;
                                case 1:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
                                    break;
                                case 2:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
                                    break;
                                case 3:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
                                    break;
                                case 4:
                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);
                                    detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
                                    break;
                                case 5:

                                    icon.setVisibility(View.VISIBLE);
                                    bar.setVisibility(View.INVISIBLE);
                                    icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on_big);

                                    //Count the armed groups to choose between the singular and the plural text
                                    int counter2 = 0;
                                    String summedNames = "";
                                    final Iterator<Attribute> groupCountIterator = node.getAttributes().iterator();

                                    // Counting stops at two armed groups, which is enough to
                                    // choose the plural text.
                                    while (groupCountIterator.hasNext()) {
                                        Attribute tempAttribute = groupCountIterator.next();

                                        if (tempAttribute.getAttributeType() == 35) {

                                            if (tempAttribute.getCurrentValue() == 1.0F) {
                                                counter2++;
                                                //Check if there are more than one active group
                                                if (counter2 > 1)
                                                    break;
                                            }
                                        }
                                    }

                                    // Zero or one armed group both take the singular text. With
                                    // none, the brackets close with nothing listed between them.
                                    if (counter2 > 1) {
                                        summedNames = myContext.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL) + " (" +  myContext.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_GROUPS_ARMED) + " ";
                                    }
                                    else {
                                        summedNames = myContext.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL) + " (" +  myContext.getString(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_GROUP_ARMED) + " ";
                                    }

                                    //Append the numbers of the armed groups
                                    final Iterator<Attribute> groupNameIterator = node.getAttributes().iterator();
                                    boolean first =true;

                                    while (groupNameIterator.hasNext()) {
                                        Attribute tempAttribute = groupNameIterator.next();

                                        if (tempAttribute.getAttributeType() == 35) {
                                            if (tempAttribute.getCurrentValue() == 1.0F){

                                                counter2++;
                                                if (first) {
                                                    // Group numbers are shown one-based. With instances
                                                    // 0 and 2 armed, the text ends in "1-3)".
                                                    summedNames = summedNames + Integer.valueOf(tempAttribute.getInstance() + 1);
                                                    first = false;
                                                }
                                                else
                                                    summedNames = summedNames+ "-" + Integer.valueOf(tempAttribute.getInstance()+1);
                                            }
                                        }
                                    }
                                    summedNames = summedNames + ")";

                                    detailicontext.setText(summedNames);
                                    break;
                            }
                        }
                        else {

                            // While current and target differ, the progress bar replaces the icon.
                            // Only state 6 writes text, so otherwise the previous text stays.
                            if((mySystemState.getCurrentValue())==6.0F) {
                                detailicontext.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_EXIT_DELAY);
                            }
                            icon.setVisibility(View.INVISIBLE);
                            bar.setVisibility(View.VISIBLE);
                        }

                    }
                    else {

                        icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_neutral_big);
                    }

                    break;


                //Outdoor Station
                //Set the icon and hide the text object
                case 3015:

                    //Set Icon
                    icon.setBackgroundResource(R.drawable.icon_outdoor_station_big);

                    //Hide the parent of the text object
                    try {

                        // The whole parent of the text is hidden with GONE. Any exception, such as
                        // a missing text view, is ignored, so the icon is still set.
                        View tempView = (View) detailicontext.getParent();
                        tempView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }

                    break;


                //Indoor Station
                //Set the icon and hide the text object
                case 3014:
                // Profiles 3014 and 3016 share the indoor station icon.
                case 3016:

                    //Set Icon
                    icon.setBackgroundResource(R.drawable.icon_indoor_station_big);

                    //Hide the parent of the text object
                    try {

                        View tempView = (View) detailicontext.getParent();
                        tempView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }

                    break;


                //Rain Sensor
                //Set the icon and hide the text object
                case 3017:

                    //Set Icon
                    icon.setBackgroundResource(R.drawable.icon_rain_sensor_big);

                    //Hide the parent of the text object
                    try {

                        View tempView = (View) detailicontext.getParent();
                        tempView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }

                    break;


                //Wind Sensor
                //Set the icon and hide the text object
                case 3023:

                    //Set Icon
                    icon.setBackgroundResource(R.drawable.icon_wind_sensor_big);

                    //Hide the parent of the text object
                    try {

                        View tempView = (View) detailicontext.getParent();
                        tempView.setVisibility(View.GONE);

                    } catch (Exception e) {
                    }

                    break;


                //Heating Module
                //Set the icon according to its value and add its text the the text object
                case 3024:

                    //Get mode value for the update device screen
                    int heatingModuleMode = -1;
                    Attribute myAttributeHeatingMode = Functions.getSpecialAttribute(node, 72);
                    if (myAttributeHeatingMode != null)
                        heatingModuleMode = (int) myAttributeHeatingMode.getCurrentValue();

                    //Get HVAC Mode value
                    int heatingModuleHVACMode = -1;
                    Attribute myAttributeHVACMode = Functions.getSpecialAttribute(node, 127);
                    if (myAttributeHVACMode != null)
                        heatingModuleHVACMode = (int) myAttributeHVACMode.getCurrentValue();

                    // Both the mode and the HVAC mode must be present, or the row is left
                    // unchanged. The -1 defaults never match any text branch.
                    if (myAttributeHVACMode != null && myAttributeHeatingMode != null) {

                        //Prepare text object text
                        String myText = "";

                        //HVAC Mode text construction
                        if (heatingModuleHVACMode == 31) {
                            // HVAC values outside 31 to 34 add nothing, so the text can start
                            // directly with the bracketed mode.
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                        } else if (heatingModuleHVACMode == 32) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
                        } else if (heatingModuleHVACMode == 33) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                        } else if (heatingModuleHVACMode == 34) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                        }

                        //Mode text construction
                        if (heatingModuleMode == 1) {
                            // For example, HVAC mode 32 with mode 2 gives the eco text followed by
                            // the forced text in brackets.
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_MANUAL_DEROGATION) + ")";
                        } else if (heatingModuleMode == 2) {
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_FORCED) + ")";
                        } else if (heatingModuleMode == 3) {
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_PAUSE) + ")";
                        }

                        //Set the text
                        detailicontext.setText(myText);

                        //Pause icon in pause mode, on icon in comfort mode, off icon otherwise
                        if (myAttributeHeatingMode.getCurrentValue() != 3.0F)
                        {
                            // Mode 3 shows the pause icon whatever the HVAC mode is. Otherwise
                            // only HVAC mode 31 shows the on icon.
                            if (myAttributeHVACMode.getCurrentValue() == 31.0F)
                            {
                                icon.setBackgroundResource(R.drawable.icon_heating_on_big);
                            }
                            else
                            {
                                icon.setBackgroundResource(R.drawable.icon_heating_off_big);
                            }
                        }
                        else
                        {
                            icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
                        }

                    }

                    break;


                //Radiator Thermostat
                //Set the icon according to its value and add its text the the text object
                case 3006:

                    //Get mode value for the update device screen
                    int radiatorThermostatMode = -1;
                    Attribute radiatorThermostatModeAttr = Functions.getSpecialAttribute(node, 72);
                    if (radiatorThermostatModeAttr != null)
                        radiatorThermostatMode = (int) radiatorThermostatModeAttr.getCurrentValue();

                    //Get HVAC Mode value for the update device screen
                    int radiatorThermostatHVACMode = -1;
                    Attribute radiatorThermostatHVACModeAttr = Functions.getSpecialAttribute(node, 127);
                    if (radiatorThermostatHVACModeAttr != null)
                        radiatorThermostatHVACMode = (int) radiatorThermostatHVACModeAttr.getCurrentValue();

                    //Get heating temperature for current temperature field
                    Attribute radiatorThermostatTempAttr = Functions.getSpecialAttribute(node, 5);

                    // Mode, HVAC mode and temperature must all be present, or the row is left
                    // unchanged.
                    if (radiatorThermostatHVACModeAttr != null && radiatorThermostatModeAttr != null && radiatorThermostatTempAttr != null) {

                        //Prepare text object text
                        String myText = "";

                        // A temperature above 1000 is shown as "--" plus the unit instead of a
                        // number. For example, 1200 gives "--" followed by the unit and a space.
                        if (radiatorThermostatTempAttr.getCurrentValue() > 1000) {
                            myText = "--" + Functions.decodeUTF(radiatorThermostatTempAttr.getUnit()) + " ";
                        } else {
                            myText = Float.valueOf(Functions.round(radiatorThermostatTempAttr.getCurrentValue(), 1)).toString() + Functions.decodeUTF(radiatorThermostatTempAttr.getUnit()) + " ";
                        }

                        //HVAC Mode text construction
                        if (radiatorThermostatHVACMode == 31) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_COMFORT);
                        } else if (radiatorThermostatHVACMode == 32) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ECO);
                        } else if (radiatorThermostatHVACMode == 33) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_REDUCE);
                        } else if (radiatorThermostatHVACMode == 34) {
                            myText = myText + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_BUILDING_PROTECTION);
                        }

                        //Mode text construction
                        if (radiatorThermostatMode == 1) {
                            // Mode 3 adds no text in this profile, but it still selects the pause
                            // icon.
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_MANUAL_DEROGATION) + ")";
                        } else if (radiatorThermostatMode == 2) {
                            myText = myText + " ("+ myContext.getString(R.string.ATTRIBUTE_NAME_MODE_VALUE_FORCED) + ")";
                        }

                        //Set the text
                        detailicontext.setText(myText);

                        //Pause icon in pause mode, on icon in comfort mode, off icon otherwise
                        if (radiatorThermostatModeAttr.getCurrentValue() == 3.0F)
                            icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
                        else {
                            if (radiatorThermostatHVACModeAttr.getCurrentValue() == 31.0F)
                                icon.setBackgroundResource(R.drawable.icon_heating_on_big);
                            else
                                icon.setBackgroundResource(R.drawable.icon_heating_off_big);
                        }

                    }

                    break;


                //Heating Node
                //Set the icon according to its value and add its text the the text object
                case 3029:

                    //Get the temperature, HVAC mode, overlay and away attributes
                    Attribute myAttributeTadoTemperature = Functions.getSpecialAttribute(node, 5);
                    Attribute myAttributeTadoHeatingMode = Functions.getSpecialAttribute(node, 127);
                    Attribute myAttributeTadoOverlay = Functions.getSpecialAttribute(node, 227);
                    Attribute myAttributeTadoAway = Functions.getSpecialAttribute(node, 128);

                    // All four attributes must be present, or the row is left unchanged.
                    if (myAttributeTadoTemperature != null && myAttributeTadoHeatingMode != null
                            && myAttributeTadoOverlay != null && myAttributeTadoAway != null) {

                        //Update text object
                        String myText = "";
                        if (myAttributeTadoTemperature.getCurrentValue() > 1000)
                            myText = "--" + Functions.decodeUTF(myAttributeTadoTemperature.getUnit()) + " ";
                        else
                            myText = Float.valueOf(Functions.round(myAttributeTadoTemperature.getCurrentValue(), 1)).toString() + Functions.decodeUTF(myAttributeTadoTemperature.getUnit()) + " ";

                        detailicontext.setText(myText);

                        //Update image
                        if (myAttributeTadoHeatingMode.getCurrentValue() == 0)
                            icon.setBackgroundResource(R.drawable.icon_heating_pause_big);
                        else {

                            //Maintain icon depending if away or home is set
                            if (myAttributeTadoAway.getCurrentValue() == 0)
                                icon.setBackgroundResource(R.drawable.icon_heating_on_big);
                            else
                                icon.setBackgroundResource(R.drawable.icon_heating_off_big);
                        }

                    }

                    break;


                //Water Heater
                //Set the icon according to its value and clear the text object
                case 3030:

                    //Get mode value for the update device screen
                    Attribute myAttributeHotWaterHeatingMode = Functions.getSpecialAttribute(node, 127);
                    Attribute myAttributeHotWaterOverlay = Functions.getSpecialAttribute(node, 227);
                    // Both attributes must be present. The text is then cleared, and HVAC mode 0
                    // picks the plain hot water icon while any other value picks the on icon.
                    if (myAttributeHotWaterHeatingMode != null && myAttributeHotWaterOverlay != null) {

                        String myText = "";
                        detailicontext.setText(myText);

                        //Update image
                        if (myAttributeHotWaterHeatingMode.getCurrentValue() == 0)
                            icon.setBackgroundResource(R.drawable.icon_hot_water_big);
                        else {

                            icon.setBackgroundResource(R.drawable.icon_hot_water_on_big);
                        }


                    }

                    break;

                //Tado Home Weather
                case 3031:

                    Attribute myAttributeTadoHomeTemp = Functions.getSpecialAttribute(node, 97);
                    Attribute myAttributeTadoHomeWeather = Functions.getSpecialAttribute(node, 223);

                    // Weather values 0 to 18 each pick an icon, and some share one: 3, 4 and 15
                    // share rain, 5 to 8 share snow and rain, 9 and 10 share hail, and 17 and 18
                    // share partly cloudy. Any other value leaves the icon as it was.
                    if ((myAttributeTadoHomeTemp != null) && (myAttributeTadoHomeWeather != null))
                    {
                        //Build the temperature text
                        String myText;
                        if (myAttributeTadoHomeTemp.getCurrentValue() > 1000)
                            myText = "--"+ Functions.decodeUTF(myAttributeTadoHomeTemp.getUnit())+" ";
                        else
                            myText = Float.valueOf(Functions.round(myAttributeTadoHomeTemp.getCurrentValue(),1)).toString()+Functions.decodeUTF(myAttributeTadoHomeTemp.getUnit())+" ";

                        //Set the icon according to value
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 0.0F)
                            icon.setBackgroundResource(R.drawable.wind_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 1.0F)
                            icon.setBackgroundResource(R.drawable.thunder_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 2.0F)
                            icon.setBackgroundResource(R.drawable.sun_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 3.0F)
                            icon.setBackgroundResource(R.drawable.rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 4.0F)
                            icon.setBackgroundResource(R.drawable.rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 5.0F)
                            icon.setBackgroundResource(R.drawable.snow_rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 6.0F)
                            icon.setBackgroundResource(R.drawable.snow_rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 7.0F)
                            icon.setBackgroundResource(R.drawable.snow_rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 8.0F)
                            icon.setBackgroundResource(R.drawable.snow_rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 9.0F)
                            icon.setBackgroundResource(R.drawable.hail_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 10.0F)
                            icon.setBackgroundResource(R.drawable.hail_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 11.0F)
                            icon.setBackgroundResource(R.drawable.cloudy_night_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 12.0F)
                            icon.setBackgroundResource(R.drawable.clear_night_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 13.0F)
                            icon.setBackgroundResource(R.drawable.frost_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 14.0F)
                            icon.setBackgroundResource(R.drawable.fog_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 15.0F)
                            icon.setBackgroundResource(R.drawable.rain_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 16.0F)
                            icon.setBackgroundResource(R.drawable.cloudy_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 17.0F)
                            icon.setBackgroundResource(R.drawable.partly_cloudy_big);
                        else
                        if (myAttributeTadoHomeWeather.getCurrentValue() == 18.0F)
                            icon.setBackgroundResource(R.drawable.partly_cloudy_big);

                    }
                    break;

                //Movement Sensor, Check the immediate picture
                case 5010:
                case 5011:

                    //Cycle through the attributes
                    icon.setBackgroundResource(R.drawable.image_detector_available_big);
                    Attribute mySensor = null;
                    final Iterator<Attribute> sensorIterator = node.getAttributes().iterator();
                    while (sensorIterator.hasNext()) {
                        Attribute tempAttribute = sensorIterator.next();

                        // The first type-134 attribute wins because of the break, and only then is
                        // the tag set.
                        if (tempAttribute.getAttributeType() == 134) {

                            mySensor = tempAttribute.getDeepValueCopy();

                            // Readers of the tag get three decimal strings in this order: node ID,
                            // attribute type and attribute ID. The on/off, dimmer and shutter
                            // cases use the same layout.
                            icon.setTag(new String[]{Integer.valueOf(node.getNodeID()).toString(), Integer.valueOf(tempAttribute.getAttributeType()).toString(), Integer.valueOf(tempAttribute.getAttributeID()).toString()});
                            break;
                        }
                    }

                    //Get the reference to the progress bar
                    ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressbar);

                    // The available icon set before the loop is always replaced: either here, or
                    // by the not-available icon when no type-134 attribute exists.
                    if (mySensor != null) {

                        icon.setBackgroundResource(R.drawable.image_detector_available);

                        //Show the progress bar while an image is on its way
                        if ((mySensor.getCurrentValue() == 2.0F) || (mySensor.getCurrentValue() == 1.0F)) {
                            icon.setVisibility(View.INVISIBLE);
                            bar.setVisibility(View.VISIBLE);
                        } else {

                            icon.setVisibility(View.VISIBLE);
                            icon.setBackgroundResource(R.drawable.image_detector_available);
                            bar.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // Icon visibility is not touched in this branch, so an icon hidden by an
                        // earlier call stays hidden.
                        bar.setVisibility(View.INVISIBLE);
                        icon.setBackgroundResource(R.drawable.image_detector_not_available);
                    }

                    break;

                //Surveillance Sensor, Check if surveillance is on or off
                case 3026:
                case 3027:

                    //Cycle through the attributes, the last matching one is used
                    Attribute mySensor2 = null;
                    final Iterator<Attribute> surveillanceIterator = node.getAttributes().iterator();
                    while (surveillanceIterator.hasNext()) {
                        Attribute tempAttribute = surveillanceIterator.next();

                        // There is no break, so the last type-179 attribute decides the state.
                        if (tempAttribute.getAttributeType() == 179) {

                            mySensor2 = tempAttribute.getDeepValueCopy();
                        }
                    }

                    if (mySensor2 != null) {

                        //Check if sensor is on or off
                        if (mySensor2.getCurrentValue() == 0.0F)
                        {
                            icon.setBackgroundResource(R.drawable.image_detector_not_available);
                            detailicontext.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                        }

                        else {
                            icon.setBackgroundResource(R.drawable.image_detector_available);
                            detailicontext.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_ON);
                        }
                    }

                    else {
                        icon.setBackgroundResource(R.drawable.image_detector_not_available);
                        detailicontext.setText(R.string.ATTRIBUTE_SURVEILLANCEONOFF_OFF);
                    }
                    break;


                // Profiles not listed leave the row exactly as it was.
                default:
                    break;

            }
        }
    }

	/** This method inserts the icons and texts into a listrow which Contains a node.
	 * It controlls which icon or text has to be show for the current profile and attribute value
	 * @param v
	 * 		the custom view
	 * @param node
	 * 		the node holding the attributes
	 * @param  myContext
	 * 		the Android context
	 * @return the custom view with the correct icons and texts
	 */
	public static View setRowIconInExpandableListAdapter(View v, Node node, Context myContext) { 

		// set row icon
		TextView text = (TextView)v.findViewById(R.id.list_row_text);
		if (text != null) {
			// The node name is passed through Functions.decodeUTF before display, as are all unit
			// strings below.
			text.setText(Functions.decodeUTF(node.getName()));
		}

		RelativeLayout icon = (RelativeLayout)v.findViewById(R.id.list_row_icon);
		RelativeLayout detailIcon = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon);

		TextView detailIconText1 = (TextView)v.findViewById(R.id.list_row_detail_text);


		// Without the icon view only the name is set, and the rest of the row is left unchanged.
		if (icon != null) {
			// The switch is labelled so that a break inside an attribute loop can leave the whole
			// profile switch, not only the loop.
			nodeProfile : switch (node.getProfile()) {

			case 10 : 
			case 13 : {// onOff Plug & Switch
				// get onOffValue
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 1) {
						if (attribute.getAttributeType() == 1) {
							// Zero means off; any other value, including negative ones, shows the
							// on state.
							if (attribute.getCurrentValue() == 0) {
								// onOffValue = OFF
								icon.setBackgroundResource(R.drawable.socket0);
								detailIconText1.setText(R.string.ATTRIBUTE_ON_OFF_OFF);
							} else {
								// onOffValue = ON
								icon.setBackgroundResource(R.drawable.socket1);
								detailIconText1.setText(R.string.ATTRIBUTE_ON_OFF_ON);
							}

							// node specific icon
							if (!TextUtils.isEmpty(node.getImage())) {
								// This runs after the default socket background is set, so a node
								// image, when present, takes its place.
								setNodeIcon(icon, node.getImage(), (int)attribute.getCurrentValue(), false, myContext);
							}
							// The icon tag is a String array of node ID, attribute type and
							// attribute ID, in that order. Other profiles fill it the same way, or
							// with 0 for both attribute fields.
							String[] rememberData = new String[3];
							rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
							rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
							rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
							icon.setTag(rememberData);
							// This stops at the first type 1 attribute. With none, icon, text and
							// tag keep whatever this view showed before.
							break nodeProfile;
						}
					}
				}
				break;
			}
			case 2002: {
				// get shutterValue
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				// This loop has no break, so with several type 15 attributes the last one decides
				// icon, text and tag.
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 15) {
						// The icon follows the target value, so it shows where the shutter is
						// heading. The progress bar below shows whether it has arrived.
						float shutterValue = attribute.getTargetValue();
						boolean isAwning = isAwning(node);
						if (shutterValue < 1f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning0);
							} else {
								icon.setBackgroundResource(R.drawable.shutter0);
							}
						} else if (shutterValue >= 1f && shutterValue <= 33f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning1);
							} else {
								icon.setBackgroundResource(R.drawable.shutter1);
							}
						} else if (shutterValue >= 33f && shutterValue <= 66f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning2);
							} else {
								icon.setBackgroundResource(R.drawable.shutter2);
							}
						} else if (shutterValue >= 66f && shutterValue <= 99f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning3);
							} else {
								icon.setBackgroundResource(R.drawable.shutter3);
							}
						} else if (shutterValue >= 99f) {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning4);
							} else {
								icon.setBackgroundResource(R.drawable.shutter4);
							}
						} else {
							if (isAwning) {
								icon.setBackgroundResource(R.drawable.awning0);
							} else {
								icon.setBackgroundResource(R.drawable.shutter0);
							}
						}

						// set shutterText
						if (attribute.getTargetValue() == 100f) {
							if (isAwning) {
								detailIconText1.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
							} else {
								detailIconText1.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
							}
						} else if (attribute.getTargetValue() == 0f) {
							if (isAwning) {
								detailIconText1.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_CLOSED);
							} else {
								detailIconText1.setText(R.string.ATTRIBUTE_NAME_POSITION_VALUE_OPEN);
							}
						} else {
							// The int cast truncates whatever Functions.round returns. If it
							// returns 42.7, the text is "42" followed by the unit.
							detailIconText1.setText(Integer.valueOf((int)Functions.round(attribute.getTargetValue(), 1)).toString() + Functions.decodeUTF(attribute.getUnit()));
						}
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);

						// set progress bar
						ProgressBar progressBarShutter = (ProgressBar)v.findViewById(R.id.progressbar);
						if (progressBarShutter != null) {
							// A shutter counts as still moving while the current value is more
							// than 1 away from the target. With target 50, current 48.5 shows the
							// progress bar, and current 49 or 51 shows the icon.
							if (attribute.getCurrentValue() < attribute.getTargetValue() -1 
									|| attribute.getCurrentValue() > attribute.getTargetValue() +1) {
								icon.setVisibility(View.INVISIBLE);
								progressBarShutter.setVisibility(View.VISIBLE);
							} else {
								icon.setVisibility(View.VISIBLE);
								progressBarShutter.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				break;
			}
			case 14:
			case 15: {
				// get dimmable plug value
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 2) {
						// The icon follows the current value while the text shows the target
						// value, so the two can differ while the dimmer is changing. There is no
						// break, so the last type 2 attribute wins.
						float dimmableValue = attribute.getCurrentValue();

						// set dimmable plug icon
						if (dimmableValue <1f) {
							icon.setBackgroundResource(R.drawable.dimmer0);
						}
						// The same first-match rule applies as for shutters: 20 gives dimmer1, 40
						// gives dimmer2, 99 gives dimmer5, and anything above 99 gives dimmer6.
						// Values below 1, and NaN, end in dimmer0 both here and at the if above.
						if (dimmableValue >=1f && dimmableValue <=20f) {
							icon.setBackgroundResource(R.drawable.dimmer1);
						} else if (dimmableValue >=20f && dimmableValue <=40f) {
							icon.setBackgroundResource(R.drawable.dimmer2);
						} else if (dimmableValue >=40f && dimmableValue <=60f) {
							icon.setBackgroundResource(R.drawable.dimmer3);
						} else if (dimmableValue >=60f && dimmableValue <=80f) {
							icon.setBackgroundResource(R.drawable.dimmer4);
						} else if (dimmableValue >=80f && dimmableValue <=99f) {
							icon.setBackgroundResource(R.drawable.dimmer5);
						} else if (dimmableValue >=99f) {
							icon.setBackgroundResource(R.drawable.dimmer6);
						} else {
							icon.setBackgroundResource(R.drawable.dimmer0);
						}
						detailIconText1.setText(Integer.valueOf((int)Functions.round(attribute.getTargetValue(), 1)).toString() + Functions.decodeUTF(attribute.getUnit()));
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
					}
				}
				break;
			}
			case 3006: { // radiator thermostat
				// Nothing in this case is drawn unless the HVAC mode, heating type and temperature
				// attributes are all non-null. A missing fault, battery or window attribute shows no
				// detail icon of its own.
				Attribute temperatur = Functions.getSpecialAttribute(node, 5);
				Attribute heatingType = Functions.getSpecialAttribute(node, 72);
				Attribute hvacMode = Functions.getSpecialAttribute(node, 127);

				Attribute mal = Functions.getSpecialAttribute(node, 70);
				Attribute battery = Functions.getSpecialAttribute(node, 69);
				Attribute window = Functions.getSpecialAttribute(node, 10);

				if (hvacMode != null) {
					if (heatingType != null) {
						if (temperatur != null) {
							String temperaturVal = ""; 
							// A reading above 1000 is treated as no valid temperature and shown as
							// "--" with the unit. The trailing space is kept in both forms.
							if (temperatur.getCurrentValue() > 1000) {
								temperaturVal = temperaturVal + "--" + Functions.decodeUTF(temperatur.getUnit()) + " ";
							} else {
								// Float.toString always keeps a decimal, so a rounded 21 prints as
								// "21.0".
								temperaturVal = temperaturVal + Float.valueOf(Functions.round(temperatur.getCurrentValue(),1)).toString() + Functions.decodeUTF(temperatur.getUnit()) + " ";
							}

							detailIconText1.setText(temperaturVal);
							// Heating type 3 selects the pause icon before the HVAC mode is looked
							// at. Otherwise only HVAC mode 31 selects the on icon.
							if (heatingType.getCurrentValue() == 3) {
								icon.setBackgroundResource(R.drawable.icon_heating_pause);
							} else if (hvacMode.getCurrentValue() == 31) {
								icon.setBackgroundResource(R.drawable.icon_heating_on);
							} else {
								icon.setBackgroundResource(R.drawable.icon_heating_off);
							}

							boolean detailHeatingIconShouldBeShown = false;
							int numberOfDetailIcons = 0;
							if (mal != null && (int)mal.getCurrentValue() == 1) {
								detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							if (battery != null && (int)battery.getCurrentValue() != 0) {
								detailIcon.setBackgroundResource(R.drawable.icon_battery_fault);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							if (window != null && (int)window.getCurrentValue() != 0) {
								detailIcon.setBackgroundResource(R.drawable.icon_window_open);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							if ((int)heatingType.getCurrentValue() == 1) {
								detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							if ((int)heatingType.getCurrentValue() == 2) {
								detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
								detailHeatingIconShouldBeShown = true;
								numberOfDetailIcons++;
							}

							// Every condition above overwrites the same detail icon. A single
							// condition shows its own icon, and two or more fall back to the fault
							// icon. For example, an open window plus manual mode counts 2 and
							// shows the fault icon.
							if (numberOfDetailIcons > 1) {
								detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
								detailHeatingIconShouldBeShown = true;
							}

							if (detailHeatingIconShouldBeShown) { 
								RelativeLayout.LayoutParams layout_detail_text_1_CANodeProfileInovaControlPanel = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();
								// Margins are set in raw pixels, hence one value per density
								// bucket. Density values outside these five constants match no
								// case and keep the margins the params already had.
								int density= myContext.getResources().getDisplayMetrics().densityDpi;
								switch(density)
								{
								case DisplayMetrics.DENSITY_LOW:
								case DisplayMetrics.DENSITY_MEDIUM:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 10, 10);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;

								case DisplayMetrics.DENSITY_HIGH:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 15, 10);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;

								case DisplayMetrics.DENSITY_XHIGH:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 20, 15);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;

								case DisplayMetrics.DENSITY_XXHIGH:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 30, 10);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;

								case DisplayMetrics.DENSITY_XXXHIGH:
									layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 35, 10);
									layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
									break;
								}

								detailIcon.requestLayout();
								detailIconText1.requestLayout();

							} else {
								// ALIGN_PARENT_BOTTOM is cleared by giving it anchor 0, so that
								// the centring rule can take effect.
								RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();// only to set text to the center
								layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
								layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
								detailIconText1.requestLayout();
								detailIcon.setBackgroundResource(0);
								detailIcon.requestLayout();
							}

							// This row spans several attributes, so the tag holds the node ID with
							// 0 for both attribute type and attribute ID.
							String[] rememberData = new String[3];
							rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
							rememberData[1] = Integer.valueOf(0).toString();
							rememberData[2] = Integer.valueOf(0).toString();
							icon.setTag(rememberData);
						}
					}
				}
				break;
			}

			case 3024: { // Electrical Heating
				Attribute mode = Functions.getSpecialAttribute(node, 72);
				Attribute hvacMode = Functions.getSpecialAttribute(node, 127);
				Attribute windowType = Functions.getSpecialAttribute(node, 10);

				if (hvacMode != null) {
					if (mode != null) {

						// No temperature text is written for this profile, so the detail text
						// keeps what the view held.
						if (mode.getCurrentValue() == 3) {
							icon.setBackgroundResource(R.drawable.icon_heating_pause);
						} else if (hvacMode.getCurrentValue() == 31) {
							icon.setBackgroundResource(R.drawable.icon_heating_on);
						} else {
							icon.setBackgroundResource(R.drawable.icon_heating_off);
						}

						// Unlike the thermostat, a single else-if chain picks one detail icon. An
						// open window beats manual mode (1), which beats forced mode (2).
						boolean detailHeatingIconShouldBeShown = false;
						if ((int)windowType.getCurrentValue() != 0) {
							detailIcon.setBackgroundResource(R.drawable.icon_window_open);
							detailHeatingIconShouldBeShown = true;
						} else if ((int)mode.getCurrentValue() == 1) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
							detailHeatingIconShouldBeShown = true;
						} else if ((int)mode.getCurrentValue() == 2) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
							detailHeatingIconShouldBeShown = true;
						}

						RelativeLayout detailIcon2 = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon_2);

						// HVAC mode 32 clears the second detail icon. Values other than 31 to 34
						// leave the background it already had.
						if (hvacMode.getCurrentValue() == 31) {
							detailIcon2.setBackgroundResource(R.drawable.icon_heating_detail_icon_comfort_mode);
						} else if (hvacMode.getCurrentValue() == 32) {
							detailIcon2.setBackgroundResource(0);
						} else if (hvacMode.getCurrentValue() == 33) {
							detailIcon2.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);
						} else if (hvacMode.getCurrentValue() == 34) {
							detailIcon2.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);
						}

						// When the first detail icon is shown, the second one gets a top margin of
						// 10 and a per-density right margin. Otherwise it is centred vertically.
						if (detailHeatingIconShouldBeShown) {
							RelativeLayout.LayoutParams layout_detail_mode_icon = (RelativeLayout.LayoutParams)detailIcon2.getLayoutParams();
							int density= myContext.getResources().getDisplayMetrics().densityDpi;
							switch(density)
							{
							case DisplayMetrics.DENSITY_LOW:
							case DisplayMetrics.DENSITY_MEDIUM:
								layout_detail_mode_icon.setMargins(0, 10, 10, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;

							case DisplayMetrics.DENSITY_HIGH:
								layout_detail_mode_icon.setMargins(0, 10, 15, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;

							case DisplayMetrics.DENSITY_XHIGH:
								layout_detail_mode_icon.setMargins(0, 10, 20, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;

							case DisplayMetrics.DENSITY_XXHIGH:
								layout_detail_mode_icon.setMargins(0, 10, 30, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;

							case DisplayMetrics.DENSITY_XXXHIGH:
								layout_detail_mode_icon.setMargins(0, 10, 35, 0);
								detailIcon2.setLayoutParams(layout_detail_mode_icon);
								break;
							}

							detailIcon.requestLayout();
							detailIcon2.requestLayout();

						} else {
							RelativeLayout.LayoutParams layout_icon_mode = (RelativeLayout.LayoutParams)detailIcon2.getLayoutParams();
							layout_icon_mode.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
							layout_icon_mode.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							detailIcon2.setLayoutParams(layout_icon_mode);
							detailIcon2.requestLayout();
							detailIcon.setBackgroundResource(0);
							detailIcon.requestLayout();
						}
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(0).toString();
						rememberData[2] = Integer.valueOf(0).toString();
						icon.setTag(rememberData);
					}
				}
				break;
			}
			case 3026:
			case 3027: {
				// surveillance camera
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				Attribute surveillance = null;
				Attribute floodLight = null;
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					// There is no break, so with several type 179 or type 250 attributes the last
					// one of each is used. The tag is set only from type 179.
					if (attribute.getAttributeType() == 179) {
						surveillance = attribute.getDeepValueCopy();
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
					}

					if (attribute.getAttributeType() == 250) {
						floodLight = attribute.getDeepValueCopy();
					}
				}

				// set surveillance camera icon
				if (surveillance != null) {
					if (surveillance.getCurrentValue() == 0) {
						icon.setBackgroundResource(R.drawable.image_detector_not_available);
					} else {
						icon.setBackgroundResource(R.drawable.image_detector_available);	
					}
				} else {
					icon.setBackgroundResource(R.drawable.image_detector_not_available);
				}

				// set flood light text 
				if (floodLight != null) {
					// Zero is off, one is on, and every other value is shown as auto. Without a
					// type 250 attribute the text is left as it was.
					if(floodLight.getCurrentValue() == 0) {
						// floodLight = OFF
						detailIconText1.setText(R.string.ATTRIBUTE_FLOODLIGHT_OFF);
					} else if(floodLight.getCurrentValue() == 1) {
						// floodLight = ON
						detailIconText1.setText(R.string.ATTRIBUTE_FLOODLIGHT_ON);
					} else {
						// floodLight = auto;
						detailIconText1.setText(R.string.ATTRIBUTE_FLOODLIGHT_AUTO);
					}
				}
				break;
			}
			case 3029 : { // Tado Thermostat

				// Nothing in this case is drawn unless the overlay, mode, on/off and temperature
				// attributes are all non-null.
				Attribute temperatur = Functions.getSpecialAttribute(node, 5);
				Attribute tadoMode = Functions.getSpecialAttribute(node, 127);
				Attribute tadoOverlay = Functions.getSpecialAttribute(node, 227);
				Attribute tadoOnOff = Functions.getSpecialAttribute(node, 128);
				Attribute mal1 = Functions.getSpecialAttribute(node, 70);
				Attribute mal2 = Functions.getSpecialAttribute(node, 225);

				if (tadoOverlay != null) {
					if (tadoMode != null) {
						if (tadoOnOff != null) {
							if (temperatur != null) {
								String temperaturVal = ""; 
								if (temperatur.getCurrentValue() > 1000) {
									temperaturVal = temperaturVal + "--" + Functions.decodeUTF(temperatur.getUnit()) + " ";
								} else {
									temperaturVal = temperaturVal + Float.valueOf(Functions.round(temperatur.getCurrentValue(),1)).toString() + Functions.decodeUTF(temperatur.getUnit()) + " ";
								}

								detailIconText1.setText(temperaturVal);
								// Mode 0 selects the pause icon first. After that, an on/off value
								// of 0 selects the on icon and any other value the off icon.
								if (tadoMode.getCurrentValue() == 0) {
									icon.setBackgroundResource(R.drawable.icon_heating_pause);
								} else if (tadoOnOff.getCurrentValue() == 0) {
									icon.setBackgroundResource(R.drawable.icon_heating_on);
								} else {
									icon.setBackgroundResource(R.drawable.icon_heating_off);
								}

								boolean detailHeatingIconShouldBeShown = false;
								int numberOfDetailIcons = 0;
								// Both malfunction attributes together count as one condition, so
								// the count reaches at most 2, with the overlay as the second.
								if ((mal1 != null && (int)mal1.getCurrentValue() == 1) || (mal2 != null && (int)mal2.getCurrentValue() != 0)) {
									detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
									detailHeatingIconShouldBeShown = true;
									numberOfDetailIcons++;
								}

								// Overlay values 1 and 2 both show the manual icon, and 3 shows
								// the forced icon. Other values add nothing.
								if (tadoOverlay.getCurrentValue() == 1) {
									detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
									detailHeatingIconShouldBeShown = true;
									numberOfDetailIcons++;
								} else if (tadoOverlay.getCurrentValue() == 2) {
									detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
									detailHeatingIconShouldBeShown = true;
									numberOfDetailIcons++;
								} else if (tadoOverlay.getCurrentValue() == 3) {
									detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
									detailHeatingIconShouldBeShown = true;
									numberOfDetailIcons++;
								}

								if (numberOfDetailIcons > 1) {
									detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
									detailHeatingIconShouldBeShown = true;
								}

								if (detailHeatingIconShouldBeShown) { 
									RelativeLayout.LayoutParams layout_detail_text_1_CANodeProfileInovaControlPanel = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();
									int density= myContext.getResources().getDisplayMetrics().densityDpi;
									switch(density)
									{
									case DisplayMetrics.DENSITY_LOW:
									case DisplayMetrics.DENSITY_MEDIUM:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 10, 10);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;

									case DisplayMetrics.DENSITY_HIGH:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 15, 10);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;

									case DisplayMetrics.DENSITY_XHIGH:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 20, 15);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;

									case DisplayMetrics.DENSITY_XXHIGH:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 30, 10);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;

									case DisplayMetrics.DENSITY_XXXHIGH:
										layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 35, 10);
										layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
										detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
										break;
									}

									detailIcon.requestLayout();
									detailIconText1.requestLayout();

								} else {
									RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();// only to set text to the center
									layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
									layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
									detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
									detailIconText1.requestLayout();
									detailIcon.setBackgroundResource(0);
									detailIcon.requestLayout();
								}

								String[] rememberData = new String[3];
								rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
								rememberData[1] = Integer.valueOf(0).toString();
								rememberData[2] = Integer.valueOf(0).toString();
								icon.setTag(rememberData);
							}
						}
					}
				}
				break;
			}
			case 3030 : { // Tado Hot water

				Attribute tadoMode = Functions.getSpecialAttribute(node, 127);
				Attribute tadoOverlay = Functions.getSpecialAttribute(node, 227);
				Attribute mal1 = Functions.getSpecialAttribute(node, 70);
				Attribute mal2 = Functions.getSpecialAttribute(node, 225);

				if (tadoMode != null) {
					if (tadoOverlay != null) {

						String temp = "";
						// Only mode 0 and mode 1 produce text; any other mode writes an empty
						// string. The icon below treats every non-zero mode as on.
						if (tadoMode.getCurrentValue() == 0) {
							temp = temp + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_OFF);
						} else if (tadoMode.getCurrentValue() == 1) {
							temp = temp + myContext.getString(R.string.ATTRIBUTE_NAME_HVAC_MODE_VALUE_ON);
						}

						detailIconText1.setText(temp);
						if (tadoMode.getCurrentValue() == 0) {
							icon.setBackgroundResource(R.drawable.icon_hot_water);
						} else {
							icon.setBackgroundResource(R.drawable.icon_hot_water_on);
						}

						boolean detailHeatingIconShouldBeShown = false;
						int numberOfDetailIcons = 0;
						if ((mal1 != null && (int)mal1.getCurrentValue() == 1) || (mal2 != null && (int)mal2.getCurrentValue() != 0)) {
							detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
							detailHeatingIconShouldBeShown = true;
							numberOfDetailIcons++;
						}

						if (tadoOverlay.getCurrentValue() == 1) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
							detailHeatingIconShouldBeShown = true;
							numberOfDetailIcons++;
						} else if (tadoOverlay.getCurrentValue() == 2) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
							detailHeatingIconShouldBeShown = true;
							numberOfDetailIcons++;
						} else if (tadoOverlay.getCurrentValue() == 3) {
							detailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
							detailHeatingIconShouldBeShown = true;
							numberOfDetailIcons++;
						}

						if (numberOfDetailIcons > 1) {
							detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
							detailHeatingIconShouldBeShown = true;
						}

						if (detailHeatingIconShouldBeShown) { 
							RelativeLayout.LayoutParams layout_detail_text_1_CANodeProfileInovaControlPanel = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();
							int density= myContext.getResources().getDisplayMetrics().densityDpi;
							switch(density)
							{
							case DisplayMetrics.DENSITY_LOW:
							case DisplayMetrics.DENSITY_MEDIUM:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 10, 10);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;

							case DisplayMetrics.DENSITY_HIGH:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 15, 10);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;

							case DisplayMetrics.DENSITY_XHIGH:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 20, 15);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;

							case DisplayMetrics.DENSITY_XXHIGH:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 30, 10);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;

							case DisplayMetrics.DENSITY_XXXHIGH:
								layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 35, 10);
								layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
								detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
								break;
							}

							detailIcon.requestLayout();
							detailIconText1.requestLayout();

						} else {
							RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();// only to set text to the center
							layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
							layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
							detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
							detailIconText1.requestLayout();
							detailIcon.setBackgroundResource(0);
							detailIcon.requestLayout();
						}

						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(0).toString();
						rememberData[2] = Integer.valueOf(0).toString();
						icon.setTag(rememberData);
					}
				}
				break;
			}
			case 3031 : {  //Tado home
				// Attribute 97 supplies the temperature here, not 5 as for the thermostats.
				Attribute temperatur = Functions.getSpecialAttribute(node, 97);
				Attribute tadoweather = Functions.getSpecialAttribute(node, 223);

				if (temperatur != null) {
					if (tadoweather != null) {
						String temperaturVal = ""; 
						if (temperatur.getCurrentValue() > 1000) {
							temperaturVal = temperaturVal + "--" + Functions.decodeUTF(temperatur.getUnit()) + " ";
						} else {
							temperaturVal = temperaturVal + Float.valueOf(Functions.round(temperatur.getCurrentValue(),1)).toString() + Functions.decodeUTF(temperatur.getUnit()) + " ";
						}

						detailIconText1.setText(temperaturVal);

						// Weather codes 0 to 18 map to icons, with several codes sharing one
						// drawable. Any other code leaves the icon unchanged.
						if (tadoweather.getCurrentValue() == 0) {

							icon.setBackgroundResource(R.drawable.wind);

						} else if (tadoweather.getCurrentValue() == 1) {

							icon.setBackgroundResource(R.drawable.thunder);

						} else if (tadoweather.getCurrentValue() == 2) {

							icon.setBackgroundResource(R.drawable.sun);

						} else if (tadoweather.getCurrentValue() == 3) {

							icon.setBackgroundResource(R.drawable.rain);

						} else if (tadoweather.getCurrentValue() == 4) {

							icon.setBackgroundResource(R.drawable.rain);

						} else if (tadoweather.getCurrentValue() == 5) {

							icon.setBackgroundResource(R.drawable.snow_rain);

						} else if (tadoweather.getCurrentValue() == 6) {

							icon.setBackgroundResource(R.drawable.snow_rain);

						} else if (tadoweather.getCurrentValue() == 7) {

							icon.setBackgroundResource(R.drawable.snow_rain);

						} else if (tadoweather.getCurrentValue() == 8) {

							icon.setBackgroundResource(R.drawable.snow_rain);

						} else if (tadoweather.getCurrentValue() == 9) {

							icon.setBackgroundResource(R.drawable.hail);

						} else if (tadoweather.getCurrentValue() == 10) {

							icon.setBackgroundResource(R.drawable.hail);

						} else if (tadoweather.getCurrentValue() == 11) {

							icon.setBackgroundResource(R.drawable.cloudy_night);

						} else if (tadoweather.getCurrentValue() == 12) {

							icon.setBackgroundResource(R.drawable.clear_night);

						} else if (tadoweather.getCurrentValue() == 13) {

							icon.setBackgroundResource(R.drawable.frost);

						} else if (tadoweather.getCurrentValue() == 14) {

							icon.setBackgroundResource(R.drawable.fog);

						} else if (tadoweather.getCurrentValue() == 15) {

							icon.setBackgroundResource(R.drawable.rain);

						} else if (tadoweather.getCurrentValue() == 16) {

							icon.setBackgroundResource(R.drawable.cloudy);

						} else if (tadoweather.getCurrentValue() == 17) {

							icon.setBackgroundResource(R.drawable.partly_cloudy);

						} else if (tadoweather.getCurrentValue() == 18) {

							icon.setBackgroundResource(R.drawable.partly_cloudy);
						}

						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(0).toString();
						rememberData[2] = Integer.valueOf(0).toString();
						icon.setTag(rememberData);
					}
				}

				break;
			}
			case 3014: { // IndoorStation
				// The icon is set before the search, so it appears even when the node has no type
				// 5 attribute. In that case the text stays as it was.
				icon.setBackgroundResource((R.drawable.icon_indoor_station));
				// get temperature
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 5) {
						// set temperature text
						detailIconText1.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(),1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}
			case 3015: { // outdoor station
				icon.setBackgroundResource((R.drawable.icon_outdoor_station));
				// get outdoor temperature
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 5) {
						// set outdoor temperature as text
						detailIconText1.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(),1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}
			case 3016: {
				icon.setBackgroundResource((R.drawable.icon_indoor_station));
				// get temperature
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 5) {
						// set temperature as text
						detailIconText1.setText(Float.valueOf(Functions.round(attribute.getCurrentValue(),1)).toString() + " " + Functions.decodeUTF(attribute.getUnit()));
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}

			case 3017: { // rain sensor
				icon.setBackgroundResource(R.drawable.icon_rain_sensor);
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 101) {
						// Any value above zero counts as rain; zero and negative values count as
						// no rain.
						if (attribute.getCurrentValue() > 0) {
							detailIconText1.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_RAIN);
						} else {
							detailIconText1.setText(R.string.ATTRIBUTE_NAME_RAIN_VALUE_NO_RAIN);
						}
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}
			case 3023: { // Wind Sensor
				icon.setBackgroundResource(R.drawable.icon_wind_sensor);
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					if (attribute.getAttributeType() == 146) {
						// The wind value is truncated, not rounded, so 12.8 prints as "12".
						detailIconText1.setText(Integer.valueOf((int)attribute.getCurrentValue()).toString() + " " + Functions.decodeUTF(attribute.getUnit()));

						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break nodeProfile;
					}
				}
				break nodeProfile;
			}
			case 5000: { // alarm panel
				boolean detailIconShouldBeShown = false;
				Attribute alarmSystemState = null;
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();

				ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressbar);
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					// Only type 37 with a value of exactly 1 requests the fault icon.
					if (attribute.getAttributeType() == 34) {
						alarmSystemState = attribute.getDeepValueCopy();
					} else if (attribute.getAttributeType() == 37 && attribute.getCurrentValue() == 1) {
						detailIconShouldBeShown = true;
					}
				}
				// alarm panel state icon
				if (alarmSystemState != null) {	
					// The progress bar stands in for the icon while the state has not reached its
					// target. It also does so for state 6, which is shown as an exit delay even
					// when current and target agree.
					if ((alarmSystemState.getCurrentValue() != alarmSystemState.getTargetValue() || alarmSystemState.getCurrentValue() == 6)) {
						if (alarmSystemState.getCurrentValue() == 6) {
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_EXIT_DELAY);
						}
						icon.setVisibility(View.INVISIBLE);
						progressBar.setVisibility(View.VISIBLE);

					} else {

						// Only states 0 to 5 reach a case. Any other settled state leaves icon,
						// bar and text as they were.
						switch (((int)alarmSystemState.getCurrentValue())) {
						case 0: {// All off
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_off);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_DISARMED);
							break;
						}
						case 1: {  // all on
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_all_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_FULLY_ARMED);
							break;
						}
						case 2: {  // presence
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_presence_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PRESENCE);
							break;
						}
						case 3: {  // partial 1
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_1);
							break;
						}
						case 4: {  // partial 2
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL_2);
							break;
						}
						case 5: {  // partial
							icon.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.INVISIBLE);
							icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_partial_on);
							detailIconText1.setText(R.string.DEVICES_ALARM_PANEL_SYSTEM_STATE_PARTIAL);
							break;
						}
						default:
							break;
						} 

					}
				} else {
					icon.setBackgroundResource(R.drawable.icon_alarm_panel_system_state_neutral);
					// This clears the detail icon only when no state attribute exists. The type 37
					// check below runs afterwards, so it can still put the fault icon back.
					detailIcon.setBackgroundResource(0);
				}

				// detail icon
				if (detailIconShouldBeShown) {
					detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
					RelativeLayout.LayoutParams layout_detail_text_1_CANodeProfileInovaControlPanel = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();
					int density= myContext.getResources().getDisplayMetrics().densityDpi;
					switch(density)
					{
					case DisplayMetrics.DENSITY_LOW:
					case DisplayMetrics.DENSITY_MEDIUM:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 10, 10);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;


					case DisplayMetrics.DENSITY_HIGH:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 15, 10);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;


					case DisplayMetrics.DENSITY_XHIGH:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 20, 15);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;


					case DisplayMetrics.DENSITY_XXHIGH:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 30, 10);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;


					case DisplayMetrics.DENSITY_XXXHIGH:
						layout_detail_text_1_CANodeProfileInovaControlPanel.setMargins(0, 0, 35, 10);
						layout_detail_text_1_CANodeProfileInovaControlPanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						detailIconText1.setLayoutParams(layout_detail_text_1_CANodeProfileInovaControlPanel);
						break;
					}

					detailIcon.requestLayout();
					detailIconText1.requestLayout();

				} else {
					RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIconText1.getLayoutParams();// only to set text to the center
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
					detailIconText1.requestLayout();
					detailIcon.setBackgroundResource(0);
					detailIcon.requestLayout();
				}
				break nodeProfile;
			}
			case 4012: { // smoke detector
				icon.setBackgroundResource(R.drawable.smoke_detector);
				Attribute CAAttributeTypeBatteryLowAlarm = null;
				Attribute CAAttributeTypeInovaAlarmFireAlarm = null;

				Attribute CAAttributeTypeLinkQualityAlarm = null;
				Attribute CAAttributeTypeInovaAlarmInhibition = null;

				Attribute CAAttributeTypeInovaAlarmSettingServiceStatus = null;
				Attribute CAAttributeTypeInovaAlarmChamberStatus = null;
				Attribute CAAttributeTypeInovaAlarmLocalInhibiti = null;
				Attribute CAAttributeTypeInovaAlarmEndOfLife = null;

				CAAttributeTypeBatteryLowAlarm = Functions.getSpecialAttribute(node, 69);
				CAAttributeTypeInovaAlarmFireAlarm = Functions.getSpecialAttribute(node, 109);

				CAAttributeTypeLinkQualityAlarm = Functions.getSpecialAttribute(node, 71);
				CAAttributeTypeInovaAlarmInhibition = Functions.getSpecialAttribute(node, 81);

				CAAttributeTypeInovaAlarmSettingServiceStatus = Functions.getSpecialAttribute(node, 219);
				CAAttributeTypeInovaAlarmChamberStatus = Functions.getSpecialAttribute(node, 220);
				CAAttributeTypeInovaAlarmLocalInhibiti = Functions.getSpecialAttribute(node, 218);
				CAAttributeTypeInovaAlarmEndOfLife = Functions.getSpecialAttribute(node, 221);

				boolean detailSmokeIconShouldBeShown = false;
				// A null attribute makes its getCurrentValue call throw, and the catch then leaves
				// the fault icon off. Because || short-circuits, a value above zero that comes
				// before the first null attribute in this list still sets the icon.
				try {
					// smoke detector malfunction icon
					if (CAAttributeTypeBatteryLowAlarm.getCurrentValue() > 0 || 
							CAAttributeTypeInovaAlarmFireAlarm.getCurrentValue() > 0 ||
							CAAttributeTypeLinkQualityAlarm.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmInhibition.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmSettingServiceStatus.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmChamberStatus.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmLocalInhibiti.getCurrentValue() > 0 ||
							CAAttributeTypeInovaAlarmEndOfLife.getCurrentValue() > 0) {

						detailIcon.setBackgroundResource(R.drawable.icon_mal_falut);
						detailSmokeIconShouldBeShown = true;
					}
				} catch (Exception ex) {
					// missing attributes: no malfunction icon
				}

				if (detailSmokeIconShouldBeShown) {
					RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIcon.getLayoutParams();// only to set text to the center
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
					detailIconText1.requestLayout();
					detailIcon.requestLayout();
				} else {
					RelativeLayout.LayoutParams layout_icon_CANodeProfileMeteringPlug = (RelativeLayout.LayoutParams)detailIcon.getLayoutParams();// only to set text to the center
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					layout_icon_CANodeProfileMeteringPlug.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					detailIconText1.setLayoutParams(layout_icon_CANodeProfileMeteringPlug);
					detailIconText1.requestLayout();
					detailIcon.setBackgroundResource(0);
					detailIcon.requestLayout();
				}
				break nodeProfile;
			}
			// The position of default does not matter in a Java switch. Profiles 5010 and 5011
			// below still reach their own case, and every other unlisted profile leaves the row
			// with only its name set.
			default : {
				break nodeProfile;
			}
			case 5010:
			case 5011: { // camera
				Iterator<Attribute> attributesIterator = node.getAttributes().iterator();
				Attribute attributeCAAttributeTypeLastImageReceived = null;
				while (attributesIterator.hasNext()) {
					Attribute attribute = attributesIterator.next();
					// This stops at the first type 134 attribute. The break leaves only the loop,
					// so the code below still runs.
					if (attribute.getAttributeType() == 134) {
						attributeCAAttributeTypeLastImageReceived = attribute.getDeepValueCopy();
						String[] rememberData = new String[3];
						rememberData[0] = Integer.valueOf(node.getNodeID()).toString();
						rememberData[1] = Integer.valueOf(attribute.getAttributeType()).toString();
						rememberData[2] = Integer.valueOf(attribute.getAttributeID()).toString();
						icon.setTag(rememberData);
						break;
					}
				}

				ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.progressbar);
				// camera icon
				if (attributeCAAttributeTypeLastImageReceived != null) {
					icon.setBackgroundResource(R.drawable.image_detector_available);

					// Values 1 and 2 hide the icon behind the progress bar and clear the detail
					// icon.
					if (attributeCAAttributeTypeLastImageReceived.getCurrentValue() == 2 || attributeCAAttributeTypeLastImageReceived.getCurrentValue() == 1) {
						icon.setVisibility(View.INVISIBLE);
						progressBar.setVisibility(View.VISIBLE);
						detailIcon.setBackgroundResource(0);
						detailIcon.setVisibility(View.INVISIBLE);
					} else {
						icon.setVisibility(View.VISIBLE);
						icon.setBackgroundResource(R.drawable.image_detector_available);	
						progressBar.setVisibility(View.INVISIBLE);

						// image available icon 
						String vodProfile = attributeCAAttributeTypeLastImageReceived.getData();
						// The image-available icon needs value 3 and data that is non-empty and
						// does not contain "vod".
						if (attributeCAAttributeTypeLastImageReceived.getCurrentValue() == 3 && !TextUtils.isEmpty(vodProfile)) {
							if (!vodProfile.contains("vod")) {
								detailIcon.setBackgroundResource(R.drawable.icon_image_available);
								detailIcon.setVisibility(View.VISIBLE);
							} else {
								detailIcon.setBackgroundResource(0);
								detailIcon.setVisibility(View.INVISIBLE);
							}
						} else {
							detailIcon.setBackgroundResource(0);
							detailIcon.setVisibility(View.INVISIBLE);
						}
					}

				} else {
					// Without a type 134 attribute the row shows the not-available icon, with
					// neither progress bar nor detail icon.
					detailIcon.setBackgroundResource(0);
					detailIcon.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.INVISIBLE);
					icon.setBackgroundResource(R.drawable.image_detector_not_available);
				}

				break nodeProfile;

			}


			}
		}
		// The same view that was passed in is returned, filled in place.
		return v;
	}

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

											if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().equals ( rememberData[2] ) ) {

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

											if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().equals ( rememberData[2] ) ) {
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
									if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().equals ( rememberData[2] ) ) {

										// The bar counts steps from the minimum: progress 4 with minimum 0 and step 10 is 40.
										float targetValue = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getMinimum () + finalValue * apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getStepValue ();
										// The value is written into the entry held in getNodes()
										// as well as into the copy that is sent, so later reads of
										// the local list see the new value.
										apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).setTargetValue ( targetValue );

										Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();
										attribute.setTargetValue ( targetValue );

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

											if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().equals ( rememberData[2] ) ) {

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

											if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().equals ( rememberData[2] ) ) {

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
									if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().equals ( rememberData[2] ) ) {

										// The bar counts steps from the minimum: progress 4 with minimum 0 and step 10 is 40.
										float targetValue = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getMinimum () + finalValue * apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getStepValue ();
										// The value goes into the local list entry and into the
										// copy that is sent, as with the dimmer slider.
										apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).setTargetValue ( targetValue );

										Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();
										attribute.setTargetValue ( targetValue );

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
										if ( Integer.valueOf ( apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getAttributeID () ).toString ().equals ( rememberData[2] ) ) {

											// The bar counts steps from the minimum: progress 4 with minimum 0 and step 10 is 40.
											float targetValue = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getMinimum () + finalValue * apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getStepValue ();
											// Writes the value into the local entry as well as
											// into the copy that is sent.
											apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).setTargetValue ( targetValue );

											Attribute attribute = apiLocalData.getNodes ().get ( i ).getAttributes ().get ( ii ).getDeepValueCopy ();
											attribute.setTargetValue ( targetValue );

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
	
	/**
	 * Inflates the row layout without controls for the device list screen.
	 * @param parent ViewGroup the row is inflated into.
	 * @param node Node shown in this row.
	 * @param context Context, calling context
	 * @return View 
	 */
	public static View setRowControlInUpdateDeviceScreen(View v, ViewGroup parent, boolean mustViewInflate, Node node, Context context ) {
		// Passing the parent with attachToRoot false applies the parent's layout params without
		// adding the row to it.
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		node.getProfile();
		return li.inflate(R.layout.list_child_row_withoutcontroll, parent, false);
	}
	
	/**
	 * This function sets icons for each row of the group list screen.
	 * @param v View, which is already inflated.
	 * @param group Group element.
	 * @param myContext Context, calling context
	 * @return View
	 */
	public static View setGroupIconInExpandableListAdapter(View v, Group group, Context myContext) {
		// set group name
		TextView nodeDescription = (TextView)v.findViewById(R.id.list_row_text);
		if(nodeDescription != null)
			nodeDescription.setText(Functions.decodeUTF(group.getGroupName())); 

		RelativeLayout nodeIcon = (RelativeLayout)v.findViewById(R.id.list_row_icon);
		// The group id is kept as the icon view's tag.
		nodeIcon.setTag(group.getGroupID());

		// Categories 0 and 1 fall through to the plain group icon and 102 has its own branch;
		// every other category is treated as a heating zone built from the group's nodes.
		if (group.getCategory() != 0 && group.getCategory() != 102 && group.getCategory() != 1) {
			//defined view elements
			RelativeLayout heatingDetailIcon = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon_2);
			RelativeLayout heatingDetailWarningIcon = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon);
			//helper variables for more readability
			boolean areDevicesSelected = false;
			// The four mode flags start true and are only ever cleared, so a flag that survives
			// the loop holds for every node in the zone.
			boolean allNodesInComfortMode = true;
			boolean allNodesInEcoMode = true;
			boolean allNodesInReduceMode = true;
			boolean allNodesInProtectMode = true;
			ArrayList<Node> allNodesInThisZone = APILocalData.getAPILocalDataReference(myContext).getAllNodesFromOneGroup(group.getGroupID());
			//counter for each type of warning
			int countDevicesWithWindowOpen = 0, countDevicesWithMalfuctionAlarm = 0, countDevicesWithBatteryAlarm = 0, countDevicesInDerogationMode = 0, countDevicesInForcedMode = 0;
			//if count of nodes in zone is 0 there are no devices in group
			if(allNodesInThisZone.size() == 0) {
				allNodesInComfortMode = false;
				allNodesInEcoMode = false;
				allNodesInProtectMode = false;
				allNodesInReduceMode = false;
			}
			//run through the nodes in one group (room)
			for(Node i_Node : allNodesInThisZone) {
				//get attributes for this node
				Attribute HVACState = Functions.getSpecialAttribute(i_Node, 72);
				Attribute adaptionState = Functions.getSpecialAttribute(i_Node, 127);
				Attribute windowOpenState = Functions.getSpecialAttribute(i_Node, 10);
				Attribute malfunctionAlarm = Functions.getSpecialAttribute(i_Node, 70);
				Attribute batteryState = Functions.getSpecialAttribute(i_Node, 69);
				
				//if attributes found also update their states
				
				if(adaptionState != null && HVACState != null && HVACState.getCurrentValue() != 3) {

					// Each of the values 31 to 34 keeps exactly one flag. Nodes that disagree
					// clear everything: a node with 31 leaves only comfort, and a second node with
					// 32 then clears comfort too.
					if(adaptionState.getCurrentValue() == 31) {
						allNodesInEcoMode = false;
						allNodesInProtectMode = false;
						allNodesInReduceMode = false;	
					}
					else if(adaptionState.getCurrentValue() == 32){
						allNodesInComfortMode = false;
						allNodesInProtectMode = false;
						allNodesInReduceMode = false;
					}
					else if(adaptionState.getCurrentValue() == 33) {
						allNodesInComfortMode = false;
						allNodesInEcoMode = false;
						allNodesInProtectMode = false;
					}
					else if(adaptionState.getCurrentValue() == 34) {
						allNodesInComfortMode = false;
						allNodesInEcoMode = false;
						allNodesInReduceMode = false;	
					}
					else {
						allNodesInComfortMode = false;
						allNodesInEcoMode = false;
						allNodesInReduceMode = false;	
						allNodesInProtectMode = false;
					}
				}
				else {
					allNodesInComfortMode = false;
					allNodesInEcoMode = false;
					allNodesInReduceMode = false;	
					allNodesInProtectMode = false;					
				}


				//update counters for every device
				if((windowOpenState != null) && (windowOpenState.getCurrentValue() != 0))
					countDevicesWithWindowOpen++;
				if((malfunctionAlarm != null) && (malfunctionAlarm.getCurrentValue() != 0))
					countDevicesWithMalfuctionAlarm++;
				if((batteryState != null) && (batteryState.getCurrentValue() != 0))
					countDevicesWithBatteryAlarm++;
				// HVAC values 1 and 2 are counted even for nodes that cleared the mode flags
				// above.
				if(HVACState != null && HVACState.getCurrentValue() == 1)
					countDevicesInDerogationMode++;
				if(HVACState != null && HVACState.getCurrentValue() == 2)
					countDevicesInForcedMode++;
			}

			//group icon shows heating on only if all nodes are in comfort mode
			if(allNodesInComfortMode) {
				nodeIcon.setBackgroundResource(R.drawable.icon_groups_heating_on);
			}
			else
				nodeIcon.setBackgroundResource(R.drawable.icon_groups_heating_off);
			
			//update mode icon
			if(allNodesInComfortMode) {
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_comfort_mode);
				areDevicesSelected = true;
			}
			else if(allNodesInEcoMode) {
				// No detail icon is drawn for this mode, but it still counts as a mode for the
				// layout step below.
				heatingDetailIcon.setBackgroundResource(0); 
				areDevicesSelected = true;
			}
			else if(allNodesInProtectMode) {
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);
				areDevicesSelected = true;
			}
			else if(allNodesInReduceMode){
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);
				areDevicesSelected = true;
			}
			
			boolean isAMalfunctionPresent = false;
			//update icon only if something is not ok
			if(countDevicesInDerogationMode > 0 ||
			   countDevicesInForcedMode > 0 || 
			   countDevicesWithWindowOpen > 0 || 
			   countDevicesWithMalfuctionAlarm > 0 ||
			   countDevicesWithBatteryAlarm > 0) {
				isAMalfunctionPresent = true;
				// A specific warning icon needs every node to have the same single condition and
				// every other counter at zero. With 3 nodes, 3 open windows and no other alarm,
				// the window icon shows; with 2 of 3 open, the generic fault icon shows. One
				// device can raise several counters.
				if(countDevicesWithWindowOpen > 0 &&
				   countDevicesWithWindowOpen == allNodesInThisZone.size() &&
				   countDevicesInDerogationMode == 0 &&
				   countDevicesInForcedMode == 0 &&
				   countDevicesWithMalfuctionAlarm == 0 &&
				   countDevicesWithBatteryAlarm == 0) { 
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_window_open);
				}
				else if(countDevicesInForcedMode > 0 &&
						countDevicesInForcedMode == allNodesInThisZone.size() &&
						countDevicesInDerogationMode == 0 &&
						countDevicesWithWindowOpen == 0 &&
						countDevicesWithMalfuctionAlarm == 0 &&
						countDevicesWithBatteryAlarm == 0) { 
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
				}
				else if(countDevicesInDerogationMode > 0 &&
						countDevicesInDerogationMode == allNodesInThisZone.size() &&
						countDevicesInForcedMode == 0 &&
						countDevicesWithWindowOpen == 0 &&
						countDevicesWithMalfuctionAlarm == 0 &&
						countDevicesWithBatteryAlarm == 0) { 
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
				}
				else if(countDevicesWithBatteryAlarm > 0 &&
						countDevicesWithBatteryAlarm == allNodesInThisZone.size() &&
						countDevicesInForcedMode == 0 &&
						countDevicesWithWindowOpen == 0 &&
						countDevicesWithMalfuctionAlarm == 0 &&
						countDevicesInDerogationMode == 0) { 
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_battery_fault);
				}
				else {
					heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_mal_falut);
				}
			}
			else {
				heatingDetailWarningIcon.setBackgroundResource(0);
			}
			
			/*
			 * if mode and malfunction icons both need to be shown,
			 * the margins of the mode icon are adjusted to the screen density.
			 */
			if(areDevicesSelected && isAMalfunctionPresent) {
				RelativeLayout.LayoutParams modeLayoutParams = (RelativeLayout.LayoutParams) heatingDetailIcon.getLayoutParams();
				DisplayMetrics metrics = myContext.getResources().getDisplayMetrics(); 
				switch(metrics.densityDpi){
					case DisplayMetrics.DENSITY_LOW:
						modeLayoutParams.setMargins(0, 10, 10, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_MEDIUM:
						modeLayoutParams.setMargins(0, 10, 10, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_HIGH:
						modeLayoutParams.setMargins(0, 10, 15, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_XHIGH:
						modeLayoutParams.setMargins(0, 15, 20, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_XXHIGH:
						modeLayoutParams.setMargins(0, 20, 30, 0);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
					case DisplayMetrics.DENSITY_XXXHIGH:
						// This bucket shifts the icon with a bottom margin instead of a top
						// margin.
						modeLayoutParams.setMargins(0, 0, 35, 10);
						heatingDetailIcon.setLayoutParams(modeLayoutParams);
					break;
				}
				heatingDetailIcon.requestLayout();
			}
			//arrange icon to have it in the middle of row
			else if(areDevicesSelected) {
				heatingDetailWarningIcon.setBackgroundResource(0);
				RelativeLayout.LayoutParams modeLayoutParams = (RelativeLayout.LayoutParams) heatingDetailIcon.getLayoutParams();
				// Nothing in this method removes CENTER_VERTICAL, so if the same view is passed in
				// again it keeps the rule.
				modeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				heatingDetailIcon.setLayoutParams(modeLayoutParams);
				heatingDetailIcon.requestLayout();
			}
			//arrange icon to have it in the middle of row
			else {
				// The warning background is cleared here, so when an alarm is present it has to be
				// chosen again below by the same rules as above.
				heatingDetailWarningIcon.setBackgroundResource(0);
				RelativeLayout.LayoutParams modeLayoutParams = (RelativeLayout.LayoutParams) heatingDetailIcon.getLayoutParams();
				modeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				heatingDetailIcon.setLayoutParams(modeLayoutParams);	
				if(isAMalfunctionPresent) {
					if(countDevicesWithWindowOpen > 0 &&
							   countDevicesWithWindowOpen == allNodesInThisZone.size() &&
							   countDevicesInDerogationMode == 0 &&
							   countDevicesInForcedMode == 0 &&
							   countDevicesWithMalfuctionAlarm == 0 &&
							   countDevicesWithBatteryAlarm == 0) { 
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_window_open);
							}
							else if(countDevicesInForcedMode > 0 &&
									countDevicesInForcedMode == allNodesInThisZone.size() &&
									countDevicesInDerogationMode == 0 &&
									countDevicesWithWindowOpen == 0 &&
									countDevicesWithMalfuctionAlarm == 0 &&
									countDevicesWithBatteryAlarm == 0) { 
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_forced_mode);
							}
							else if(countDevicesInDerogationMode > 0 &&
									countDevicesInDerogationMode == allNodesInThisZone.size() &&
									countDevicesInForcedMode == 0 &&
									countDevicesWithWindowOpen == 0 &&
									countDevicesWithMalfuctionAlarm == 0 &&
									countDevicesWithBatteryAlarm == 0) { 
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_manual_mode);
							}
							else if(countDevicesWithBatteryAlarm > 0 &&
									countDevicesWithBatteryAlarm == allNodesInThisZone.size() &&
									countDevicesInForcedMode == 0 &&
									countDevicesWithWindowOpen == 0 &&
									countDevicesWithMalfuctionAlarm == 0 &&
									countDevicesInDerogationMode == 0) { 
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_battery_fault);
							}
							else {
								heatingDetailWarningIcon.setBackgroundResource(R.drawable.icon_mal_falut);
							}
				}
				else {
					// With neither a mode nor an alarm, both detail icons end up empty.
					heatingDetailIcon.setBackgroundResource(0);					
				}
				heatingDetailIcon.requestLayout();
			}
		}
		else if(group.getCategory() == 102) {
			
			// This category is not built from group members; it reads one attribute of the node
			// returned by getHomeeNode.
			Node node = APILocalData.getAPILocalDataReference(myContext).getHomeeNode();
			
			Attribute homeeMode = Functions.getSpecialAttribute(node, 205);
			
			// The current value chooses the row icon, while the target value below chooses the
			// detail icon, so the two can differ.
			if(homeeMode != null && homeeMode.getCurrentValue() == 100)
				nodeIcon.setBackgroundResource(R.drawable.icon_groups_general_heating_automatic_mode);
			else
				nodeIcon.setBackgroundResource(R.drawable.icon_groups_general_heating_default);
			
			// This branch draws into list_row_detail_icon_1, not the two detail views used for
			// heating zones.
			RelativeLayout heatingDetailIcon = (RelativeLayout)v.findViewById(R.id.list_row_detail_icon_1);
				
			//update mode icon
			if(homeeMode != null && homeeMode.getTargetValue() == 100)
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_automatic_mode);

			else if(homeeMode != null && homeeMode.getTargetValue() == 101)
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_night_mode);
		
			else if(homeeMode != null && homeeMode.getTargetValue() == 102)
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_protection_mode);
			
			else if(homeeMode != null && homeeMode.getTargetValue() == 103)
				heatingDetailIcon.setBackgroundResource(R.drawable.icon_heating_detail_icon_stop_mode);
			else
				heatingDetailIcon.setBackgroundResource(0);
			
		}
		else{
			nodeIcon.setBackgroundResource(R.drawable.icon_groups);
		}
		
		// The same view that was passed in is returned after being updated in place.
		return v;
	}

	/**
	 * Binds one child row of the expandable list for a group, choosing the layout by group
	 * category: 100 the heating mode row, 101 the temperature and heating mode row, 102 the
	 * general mode row, anything else a placeholder. Backgrounds and listeners are set again on
	 * every call, so a reused view shows the current group. Returns the view to display.
	 */
	public static  View setGroupControlInExpandableListView(View v,final Group group, ViewGroup parent, boolean mustViewInflate,final Context context)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		APILocalData apiLocalDate = APILocalData.getAPILocalDataReference(context);
				
		switch (group.getCategory()) {

		case 100: {
			// With mustViewInflate false, v is reused as passed and must already be a row of this
			// layout. This layout is searched with the button IDs of the temperature layout, so it
			// must contain those three IDs.
			if (mustViewInflate) v = inflater.inflate(R.layout.list_child_row_set_heating_mode, parent, false);
			ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
			
			// Each flag starts true and can only be cleared, so after the loop a flag is true only
			// if every node agrees. Every node clears at least two of the three, so at most one
			// flag survives.
			boolean allNodesInConfortMode = true;
			boolean allNodesInReduceMode = true;
			boolean allNodesInProtectMode = true;
			
			boolean isOneNodeInTheGeneralHeatingZone = false;
			
			
			// An empty group clears all flags, so no mode button is shown as selected.
			if (nodesInThisZone.size() == 0) {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;};
			
			// this loop goes threw all elements and check thein values
			for (Node foundNode : nodesInThisZone) {
				Attribute nodeProfileRadiatorThermostatMode = Functions.getSpecialAttribute(foundNode, 72);
				Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
				
				// A missing attribute 72 or 127, or attribute 72 with target 3.0, clears all three
				// flags. A single such node leaves every mode button off.
				if ((nodeProfileRadiatorThermostatHVACMode == null) || (nodeProfileRadiatorThermostatMode == null) || (nodeProfileRadiatorThermostatMode.getTargetValue() == 3.0F)) {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;}
				else
				{
					// HVAC target 31 keeps only the comfort flag, 33 only the reduce flag and 34
					// only the protect flag. 32 and any other value clear all three. These are the
					// values the comfort, night and forced buttons write below.
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 31.0F){allNodesInProtectMode = false; allNodesInReduceMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 32.0F){allNodesInConfortMode = false; allNodesInProtectMode = false; allNodesInReduceMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 33.0F){allNodesInConfortMode = false; allNodesInProtectMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 34.0F){allNodesInConfortMode = false; allNodesInReduceMode = false;}
					else {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;}
					
				}
				
				// check if the node is in the group with general heating node
				ArrayList<Group> groups = apiLocalDate.getAllGroupsInWichThisNodeIs(foundNode.getNodeID());
				
				// One node in any group of category 102 is enough for the general mode to apply to
				// this whole row.
				for (Group froundGroup : groups) {
					if (froundGroup.getCategory() == 102)
					{
						isOneNodeInTheGeneralHeatingZone = true;
						break;
					}
				}
			}
			
			// find the general mode value
			int genearlHeatingMode = 0;
			
			// genearlHeatingMode stays 0 when no node is in such a group, or when the homee node
			// or its attribute 205 is missing. 0 is none of 101 to 103, so nothing is blocked
			// then.
			if (isOneNodeInTheGeneralHeatingZone)
			{
				Node homeeNode = apiLocalDate.getHomeeNode();
				
				if (homeeNode != null)
				{
					Attribute modeAttribute = Functions.getSpecialAttribute(homeeNode, 205);
					
					if (modeAttribute != null)
					{
						// The float target is truncated to int, for example 101.0 gives 101.
						genearlHeatingMode = (int) modeAttribute.getTargetValue();
					}
				}
			}
			
			// The click handlers capture this value. A click is therefore judged by the general
			// mode at the time the row was bound, not at the time of the click.
			final int genearlHeatingModeFinal = genearlHeatingMode;
			
			
			// get button refereces
			Button nodeProfileRadiatorThermostatHVACModeComfortButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
			Button nodeProfileRadiatorThermostatHVACModeNightButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
			Button nodeProfileRadiatorThermostatHVACModeForcedModeButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);
			
			// Under general mode 101, 102 or 103, the selected button gets its inactive icon
			// instead of the active one, because the handlers refuse mode changes while those
			// modes apply.
			if (allNodesInConfortMode)
			{
				if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
				{
					nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
					nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);					
				}
				else
				{
					nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_active);
					nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);	
				}						
			}
			else				
				if (allNodesInReduceMode)
				{
					if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
					{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);					
					}
					else
					{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);	
					}	
				}
				else
					if (allNodesInProtectMode)
					{
					
						if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
						{
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);					
						}
						else
						{
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);	
						}	
						
					}
					else{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);				
					}
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeComfortButton.setTag(group.getGroupID());
			nodeProfileRadiatorThermostatHVACModeComfortButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					// The tag is set to the group ID just above, so the unboxing cast has a value.
					// A group ID of 0 does nothing, and the nodes are loaded from the captured
					// group.
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						// The node list is reloaded on each click, so the nodes currently in the
						// group are the ones changed.
						for (Node foundNode : nodesInThisZone) {
							if (foundNode == null) continue;
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
						    
						    // Under general mode 101, 102 or 103 the toast is raised inside the
						    // loop, once per non-null node, and sendData turns false so no node is
						    // updated. Because the mode is fixed for the handler, sendData is
						    // either false from the first node on or never.
						    if (genearlHeatingModeFinal == 101)
								{
									// This row uses the VALVE notification strings; the
									// temperature row uses the ZONE ones for the same modes.
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
									sendData = false;
								}
							else
							if (genearlHeatingModeFinal == 102)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
									sendData = false;
	
								}
							else
							if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    // The window check is outside that chain. It counts even under a
						    // blocking general mode, and a node can count twice: once for
						    // attribute 72 and once here.
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    // Devices counted as wrong still receive the update. The count only
						    // chooses the message shown after the loop.
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								// Only the object returned by getDeepValueCopy gets the new target
								// and is sent; the node's attribute is not written directly.
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 31 is the value the status loop reads as comfort.
								attributeToUpdate.setTargetValue(31.0F);
								// The simulation flag from the settings is passed with every
								// update.
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								// For example, three wrong devices show "3 " followed by the
								// plural text. Exactly one uses the singular string instead.
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeNightButton.setTag(group.getGroupID());
			nodeProfileRadiatorThermostatHVACModeNightButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);	
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
						    
							if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;
							}
						else
						if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;

							}
						else
						if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 33 is the value the status loop reads as reduce.
								attributeToUpdate.setTargetValue(33.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeForcedModeButton.setTag(group.getGroupID());
			nodeProfileRadiatorThermostatHVACModeForcedModeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
													    			   
						    if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;
							}
						else
						if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;

							}
						else
						if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_VALVE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 34 is the value the status loop reads as protect.
								attributeToUpdate.setTargetValue(34.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			
			
				break;
			}			

		case 101: {
			
			// Same reuse rule as the category 100 row: with mustViewInflate false, v must already
			// be a row of this layout.
			if (mustViewInflate) v = inflater.inflate(R.layout.list_child_row_set_temperature_and_heating_mode, parent, false);
			 						
			ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
			// variable to save target value		
			float targetValueFromAllproducts = 0;
			boolean allTargetValuesHasTheSameValue = true;
			String unit = "";
			
			boolean allNodesInConfortMode = true;
			boolean allNodesInReduceMode = true;
			boolean allNodesInProtectMode = true;
			
			boolean isOneNodeInTheGeneralHeatingZone = false;
			
			// An empty group also clears the shared-target flag, so no temperature is shown and
			// the +/- buttons are disabled.
			if (nodesInThisZone.size() == 0) {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false; allTargetValuesHasTheSameValue = false;};
			
			// this loop goes threw all elements and check thein values
			for (Node foundNode : nodesInThisZone) {
				Attribute nodeProfileRadiatorThermostatTemperature = Functions.getSpecialAttribute(foundNode, 6);
				Attribute nodeProfileRadiatorThermostatMode = Functions.getSpecialAttribute(foundNode, 72);
				Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
				
				           
				// A target of 0 counts as not yet set, so the first non-zero target becomes the
				// reference and later ones are compared with it. Nodes without attribute 6 take no
				// part in the comparison.
				if ((targetValueFromAllproducts == 0) && (nodeProfileRadiatorThermostatTemperature != null)) {
        			targetValueFromAllproducts = nodeProfileRadiatorThermostatTemperature.getTargetValue();
        			unit = nodeProfileRadiatorThermostatTemperature.getUnit();
				}
        		else
        		{
					if ((nodeProfileRadiatorThermostatTemperature != null) && (targetValueFromAllproducts != nodeProfileRadiatorThermostatTemperature.getTargetValue()))
					{
						allTargetValuesHasTheSameValue = false;
				    }
				}
				
				// Same mode rules as in the category 100 row: one node with missing attributes, or
				// with attribute 72 at 3.0, turns all mode buttons off.
				if ((nodeProfileRadiatorThermostatHVACMode == null) || (nodeProfileRadiatorThermostatMode == null) || (nodeProfileRadiatorThermostatMode.getTargetValue() == 3.0F)) {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;}
				else
				{
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 31.0F){allNodesInProtectMode = false; allNodesInReduceMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 32.0F){allNodesInConfortMode = false; allNodesInProtectMode = false; allNodesInReduceMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 33.0F){allNodesInConfortMode = false; allNodesInProtectMode = false;}
					else
					if (nodeProfileRadiatorThermostatHVACMode.getTargetValue() == 34.0F){allNodesInConfortMode = false; allNodesInReduceMode = false;}
					else {allNodesInConfortMode = false; allNodesInReduceMode = false; allNodesInProtectMode = false;}
					
				}
				
				// check if the node is in the group with general heating node
				ArrayList<Group> groups = apiLocalDate.getAllGroupsInWichThisNodeIs(foundNode.getNodeID());
				
				// check if there is a general heating zone in the group
				for (Group froundGroup : groups) {
					
					// One node in a category 102 group makes the general mode apply to the whole
					// row.
					if (froundGroup.getCategory() == 102)
					{
						isOneNodeInTheGeneralHeatingZone = true;
						break;
					}
				}
				
			}
			
			if (allTargetValuesHasTheSameValue) {
				TextView valueAndUnitText = (TextView) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
				// Rounded to one decimal and followed by the unit after Functions.decodeUTF, for
				// example 21.0 followed by the unit text.
				valueAndUnitText.setText(Float.valueOf(Functions.round(targetValueFromAllproducts, 1)).toString()+ Functions.decodeUTF(unit));				
			}			
			
			// find the general mode value
			int genearlHeatingMode = 0;
			
			if (isOneNodeInTheGeneralHeatingZone)
			{
				Node homeeNode = apiLocalDate.getHomeeNode();
				
				if (homeeNode != null)
				{
					Attribute modeAttribute = Functions.getSpecialAttribute(homeeNode, 205);
					
					if (modeAttribute != null)
					{
						genearlHeatingMode = (int) modeAttribute.getTargetValue();
					}
				}
			}
			
			// Captured by every handler below, so clicks use the general mode as it was at
			// binding.
			final int genearlHeatingModeFinal = genearlHeatingMode;			
			
			
			Button nodeProfileRadiatorThermostatHVACModeComfortButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_comfort_mode_button);
			Button nodeProfileRadiatorThermostatHVACModeNightButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_night_mode_button);
			Button nodeProfileRadiatorThermostatHVACModeForcedModeButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_forced_mode_button);
			
			// Same button selection as the category 100 row, with inactive icons under general
			// modes 101 to 103.
			if (allNodesInConfortMode)
			{
				if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
				{
					nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_inactive);
					nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);					
				}
				else
				{
					nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_active);
					nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);	
				}						
			}
			else				
				if (allNodesInReduceMode)
				{
					if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
					{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_inactive);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);					
					}
					else
					{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);	
					}	
				}
				else
					if (allNodesInProtectMode)
					{
					
						if ((genearlHeatingModeFinal == 101) || (genearlHeatingModeFinal == 102) || (genearlHeatingModeFinal == 103))
						{
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_inactive);					
						}
						else
						{
							nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
							nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);	
						}	
						
					}
					else{
						nodeProfileRadiatorThermostatHVACModeComfortButton.setBackgroundResource(R.drawable.icon_heating_comfort_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeNightButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
						nodeProfileRadiatorThermostatHVACModeForcedModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);				
					}
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeComfortButton.setTag(group.getGroupID());

			nodeProfileRadiatorThermostatHVACModeComfortButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					// The tag is set to the group ID just above. A group ID of 0 does nothing.
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
						    
						    // As in the category 100 row, the toast appears once per non-null node
						    // and blocks every update, but here with the ZONE strings.
						    if (genearlHeatingModeFinal == 101)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
									sendData = false;
								}
							else
							if (genearlHeatingModeFinal == 102)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
									sendData = false;

								}
							else
							if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    // Counted even under a blocking general mode, so a node can add two to
						    // the count.
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 31 is read as comfort by the status loop.
								attributeToUpdate.setTargetValue(31.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeNightButton.setTag(group.getGroupID());

			nodeProfileRadiatorThermostatHVACModeNightButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);	
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
						    
							if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;
							}
						else
						if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;

							}
						else
						if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 33 is read as reduce by the status loop.
								attributeToUpdate.setTargetValue(33.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			// prepare buttons to handle events
			nodeProfileRadiatorThermostatHVACModeForcedModeButton.setTag(group.getGroupID());

			nodeProfileRadiatorThermostatHVACModeForcedModeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View buttonView) {
					int groupID = (Integer) buttonView.getTag();
					
					if (groupID != 0)
					{
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						int devicesInAWrongMode = 0;
						boolean sendData = true;
						
						for (Node foundNode : nodesInThisZone) {
							
							if (foundNode == null) continue;
							
							Attribute nodeProfileRadiatorThermostatHVACMode = Functions.getSpecialAttribute(foundNode, 127);
						    Attribute nodeProfileRadiatormode = Functions.getSpecialAttribute(foundNode, 72);
							Attribute attributeTypeWindowPosition = Functions.getSpecialAttribute(foundNode, 10);
													    			   
						    if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;
							}
						else
						if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								sendData = false;

							}
						else
						if (genearlHeatingModeFinal == 103)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								sendData = false;

							}
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 3.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    else
						    if ((nodeProfileRadiatormode != null) && (nodeProfileRadiatormode.getCurrentValue() == 2.0F))
						    {
						    	devicesInAWrongMode ++;
						    }
						    
						    if ((attributeTypeWindowPosition != null) && (attributeTypeWindowPosition.getCurrentValue() != 0))
						    {
						    	devicesInAWrongMode ++;
						    }
						    

						    
						    if (sendData && (nodeProfileRadiatorThermostatHVACMode != null))
						    {
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatHVACMode.getDeepValueCopy();
								// 34 is read as protect by the status loop.
								attributeToUpdate.setTargetValue(34.0F);
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						    }
						}
						
						if (devicesInAWrongMode == 1)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_WRONG_MODE, Toast.LENGTH_LONG).show();
						}
						else
							if (devicesInAWrongMode > 1)
							{
								String toastMessage = Integer.valueOf(devicesInAWrongMode).toString() + " " + context.getString(R.string.ROOT_NOTIFICATION_ZONE_DEVICES_WRONG_MODE);
								Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
							}
					}
							
				}
			});
			
			
			
			
			
			
			
			
			// Temperature editing is enabled only when all nodes with attribute 6 share one target
			// and the general mode is none of 101, 102 or 103. Otherwise the +/- buttons get their
			// disabled icons and only explain the reason by toast.
			if ((allTargetValuesHasTheSameValue) && ((genearlHeatingModeFinal != 101) && (genearlHeatingModeFinal != 102) && (genearlHeatingModeFinal != 103)))
			{
				// add button callbacks
				// virtual target temperature
				final Attribute virtualTargetTemperatureAttribute = new Attribute();
				
				// initialize
				for (Node foundNode : nodesInThisZone) {
					Attribute nodeProfileRadiatorThermostatTemperature = Functions.getSpecialAttribute(foundNode, 6);
					
					if (nodeProfileRadiatorThermostatTemperature != null)
					{
						virtualTargetTemperatureAttribute.setAttributeID(nodeProfileRadiatorThermostatTemperature.getAttributeID());
						virtualTargetTemperatureAttribute.setAttributeType(nodeProfileRadiatorThermostatTemperature.getAttributeType());
						virtualTargetTemperatureAttribute.setBasedOn(nodeProfileRadiatorThermostatTemperature.getBasedOn());
						virtualTargetTemperatureAttribute.setChangedBy(nodeProfileRadiatorThermostatTemperature.getChangedBy());
						virtualTargetTemperatureAttribute.setChangedByID(nodeProfileRadiatorThermostatTemperature.getChangedByID());
						virtualTargetTemperatureAttribute.setEditable(nodeProfileRadiatorThermostatTemperature.getEditable());
						virtualTargetTemperatureAttribute.setInstance(nodeProfileRadiatorThermostatTemperature.getInstance());
						virtualTargetTemperatureAttribute.setLastChanged(nodeProfileRadiatorThermostatTemperature.getLastChanged());
						virtualTargetTemperatureAttribute.setMaximum(nodeProfileRadiatorThermostatTemperature.getMaximum());
						virtualTargetTemperatureAttribute.setMinimum(nodeProfileRadiatorThermostatTemperature.getMinimum());
						virtualTargetTemperatureAttribute.setNodeID(nodeProfileRadiatorThermostatTemperature.getNodeID());
						virtualTargetTemperatureAttribute.setState(nodeProfileRadiatorThermostatTemperature.getState());
						virtualTargetTemperatureAttribute.setStepValue(nodeProfileRadiatorThermostatTemperature.getStepValue());
						virtualTargetTemperatureAttribute.setUnit(nodeProfileRadiatorThermostatTemperature.getUnit());
						virtualTargetTemperatureAttribute.setCurrentValue(nodeProfileRadiatorThermostatTemperature.getCurrentValue());
						virtualTargetTemperatureAttribute.setTargetValue(nodeProfileRadiatorThermostatTemperature.getTargetValue());
						virtualTargetTemperatureAttribute.setData(nodeProfileRadiatorThermostatTemperature.getData());
						
						// copy all options
						ArrayList<String> copyOptions = new ArrayList<String>();
						
						// A new list is built here for the holder, instead of handing over the
						// node attribute's own options list.
						for (String option :nodeProfileRadiatorThermostatTemperature.getOptions()) {
							copyOptions.add(option);
						}
						
						virtualTargetTemperatureAttribute.setOptions(copyOptions);
						
						break;
					}
					
				}
	
				// handle events sets target node parameter
	
				final Handler mHandler = new Handler(); 
			    
				// Sends the target held in virtualTargetTemperatureAttribute to every node of the
				// group that has attribute 6. The node list is loaded when the runnable runs, so
				// nodes added or removed after binding are taken into account.
				final Runnable clickRunnable = new Runnable() {
		  			@Override
		  			public void run() {
						// intentar cargar el grupo con el ID
						ArrayList<Node> nodesInThisZone = APILocalData.getAPILocalDataReference(context).getAllNodesFromOneGroup(group.getGroupID());
						
						// change all nodes
						for (Node node : nodesInThisZone) {
							Attribute nodeProfileRadiatorThermostatTemperature = Functions.getSpecialAttribute(node, 6);
							
							if (nodeProfileRadiatorThermostatTemperature != null)
							{
								Attribute attributeToUpdate = nodeProfileRadiatorThermostatTemperature.getDeepValueCopy();
								attributeToUpdate.setTargetValue(virtualTargetTemperatureAttribute.getTargetValue());
								APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
							}
						}
					}
		  		};
	
				Button nodeProfileRadiatorThermostatIncreaseTemperatureButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);
				
				nodeProfileRadiatorThermostatIncreaseTemperatureButton.setTag(group.getGroupID());
				nodeProfileRadiatorThermostatIncreaseTemperatureButton.setBackgroundResource(R.drawable.button_selector_heating_increase_temperature);
					
				nodeProfileRadiatorThermostatIncreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						// get the value field
						TextView targetTemperature = (TextView) ((RelativeLayout)buttonView.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
						
						// Stepping is refused once the target is at or above the maximum.
						// Otherwise the value is passed through Functions.roundToHalf and then
						// raised by 0.5, and the text is updated at once, before anything is sent.
						if (virtualTargetTemperatureAttribute.getTargetValue() < virtualTargetTemperatureAttribute.getMaximum())
						{
							virtualTargetTemperatureAttribute.setTargetValue(Functions.roundToHalf(virtualTargetTemperatureAttribute.getTargetValue())+(float)0.5);
							// update the value text
							targetTemperature.setText(Float.valueOf(virtualTargetTemperatureAttribute.getTargetValue()).toString() + Functions.decodeUTF(virtualTargetTemperatureAttribute.getUnit()));
							
							// Removing the pending runnable before posting it again debounces the
							// presses. Each press restarts the one-second wait, so only the value
							// after the last press is sent. For example, presses at 0 s, 0.4 s and
							// 0.8 s send a single update at 1.8 s, carrying all three 0.5 steps.
							mHandler.removeCallbacks(clickRunnable); 
			    			mHandler.postDelayed(clickRunnable, 1000);
						}
				    }
				});
				
				Button nodeProfileRadiatorThermostatDecreaseTemperatureButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
				
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setTag(group.getGroupID());
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setBackgroundResource(R.drawable.button_selector_heating_decrease_temperature);
					
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						// get the value field
						TextView targetTemperature = (TextView) ((RelativeLayout)buttonView.getParent()).findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
						
						// Mirror of the increase button: stepping is refused once the target is at
						// or below the minimum, otherwise the value is rounded and lowered by 0.5.
						if (virtualTargetTemperatureAttribute.getTargetValue() > virtualTargetTemperatureAttribute.getMinimum())
						{
							virtualTargetTemperatureAttribute.setTargetValue(Functions.roundToHalf(virtualTargetTemperatureAttribute.getTargetValue())-(float)0.5);
							// update the value text
							targetTemperature.setText(Float.valueOf(virtualTargetTemperatureAttribute.getTargetValue()).toString() + Functions.decodeUTF(virtualTargetTemperatureAttribute.getUnit()));
	
							// This is the same debounce as the increase button. Both buttons share
							// mHandler and clickRunnable, so mixed increase and decrease presses
							// also collapse into one update.
							mHandler.removeCallbacks(clickRunnable); 
			    			mHandler.postDelayed(clickRunnable, 1000);
						}
					}					
				});			
	
				}
				// initial value disabled ++ buttons
				else
				{
					// find the increase temperature button
					Button nodeProfileRadiatorThermostatIncreaseTemperatureButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_increase_button);
					// The "clicked" icons mark these buttons as disabled. Their handlers only
					// explain the reason and never send an update.
					nodeProfileRadiatorThermostatIncreaseTemperatureButton.setBackgroundResource(R.drawable.icon_heating_increase_temperature_clicked);
					
					nodeProfileRadiatorThermostatIncreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View buttonView) {

							if (genearlHeatingModeFinal == 101)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
							}
							else
								if (genearlHeatingModeFinal == 102)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
								}
								else
									if (genearlHeatingModeFinal == 103)
									{
										Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
									}
									else
									{
										// Reached only when the general mode is none of 101 to
										// 103, which in this branch means the group's targets
										// differ.
										Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_DIFFERENTTEMPERATURES, Toast.LENGTH_LONG).show();
									}

				    }
				});
					
				Button nodeProfileRadiatorThermostatDecreaseTemperatureButton = (Button) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_decrease_button);
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setBackgroundResource(R.drawable.icon_heating_decrease_temperature_clicked);
				
				nodeProfileRadiatorThermostatDecreaseTemperatureButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						if (genearlHeatingModeFinal == 101)
						{
							Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_SHORT_ABSENCE, Toast.LENGTH_LONG).show();	
						}
						else
							if (genearlHeatingModeFinal == 102)
							{
								Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_LONG_ABSENCE, Toast.LENGTH_LONG).show();	
							}
							else
								if (genearlHeatingModeFinal == 103)
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_STOP_ABSENCE, Toast.LENGTH_LONG).show();
								}
								else
								{
									Toast.makeText(context, R.string.ROOT_NOTIFICATION_ZONE_DEVICE_DIFFERENTTEMPERATURES, Toast.LENGTH_LONG).show();
								}

					}					
				});
				
				// "--" replaces any value written earlier. That includes the shared target when
				// editing was blocked only by the general mode.
				TextView valueAndUnitText = (TextView) v.findViewById(R.id.list_child_row_set_temperature_and_heating_mode_row_1_text);
				valueAndUnitText.setText("--");
			}
			
			break;
		}
		
		case 102: {	
			
			// Short and long absence buttons reuse the night and forced heating icons.
			if (mustViewInflate) v = inflater.inflate(R.layout.list_child_row_set_general_mode, parent, false);			
			
			// get home node
			Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
			
			// get the current mode
			Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
			
			// get buttons refereces
			Button groupCategoryGeneralHeatingZoneAutomaticModeButton = (Button) v.findViewById(R.id.list_child_row_set_general_mode_row_automatic_mode_button);
			Button groupCategoryGeneralHeatingZoneAbsenceShortModeButton = (Button) v.findViewById(R.id.list_child_row_set_general_mode_row_absence_short_mode_button);
			Button groupCategoryGeneralHeatingZoneAbsenceLongModeButton = (Button) v.findViewById(R.id.list_child_row_set_general_mode_row_absence_long_mode_button);
			Button groupCategoryGeneralHeatingZoneStopModeButton = (Button) v.findViewById(R.id.list_child_row_set_general_mode_row_stop_mode_button);
			
			// if the general heating mode attribute exist in homee
			if (modeAttribute != null)
			{
				// Target 100 selects automatic, 101 short absence, 102 long absence and 103 stop,
				// the same values the four buttons write. Any other value shows none selected.
				if (modeAttribute.getTargetValue() == 100.0F)
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);
					
				}
				else
				if (modeAttribute.getTargetValue() == 101.0F)
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_active);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);					
				}
				else
				if (modeAttribute.getTargetValue() == 102.0F)
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_active);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);					
				}
				else
				if (modeAttribute.getTargetValue() == 103.0F)
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_selected);					
				}
				else
				{
					groupCategoryGeneralHeatingZoneAutomaticModeButton.setBackgroundResource(R.drawable.icon_general_mode_automatic_not_selected);
					groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setBackgroundResource(R.drawable.icon_heating_night_mode_button_off);
					groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setBackgroundResource(R.drawable.icon_heating_forced_mode_button_off);
					groupCategoryGeneralHeatingZoneStopModeButton.setBackgroundResource(R.drawable.icon_general_mode_off_not_selected);					
				}
				
				
                groupCategoryGeneralHeatingZoneAutomaticModeButton.setTag(modeAttribute.getAttributeID());
				
				// Each handler reloads the homee node and attribute 205 on click, so the update is
				// built from the current attribute rather than the one seen at binding.
				groupCategoryGeneralHeatingZoneAutomaticModeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						// find mode attribute
						Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
						
						// get the current mode
						Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
						
						// Nothing is sent if the homee mode attribute is missing at click time.
						if (modeAttribute != null)
						{
							Attribute attributeToUpdate = modeAttribute.getDeepValueCopy();
							attributeToUpdate.setTargetValue(100.0F);
							APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						}
				    }
				});
				
				groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setTag(modeAttribute.getAttributeID());
				
				groupCategoryGeneralHeatingZoneAbsenceShortModeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						// find mode attribute
						Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
						
						// get the current mode
						Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
						
						if (modeAttribute != null)
						{
							Attribute attributeToUpdate = modeAttribute.getDeepValueCopy();
							attributeToUpdate.setTargetValue(101.0F);
							APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						}
				    }	
				});
				
				groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setTag(modeAttribute.getAttributeID());
				
				groupCategoryGeneralHeatingZoneAbsenceLongModeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						// find mode attribute
						Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
						
						// get the current mode
						Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
						
						if (modeAttribute != null)
						{
							Attribute attributeToUpdate = modeAttribute.getDeepValueCopy();
							attributeToUpdate.setTargetValue(102.0F);
							APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						}
				    }	
				});
				
				groupCategoryGeneralHeatingZoneStopModeButton.setTag(modeAttribute.getAttributeID());
				
				groupCategoryGeneralHeatingZoneStopModeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View buttonView) {
						
						// find mode attribute
						Node nodeHomee = APILocalData.getAPILocalDataReference(context).getHomeeNode();
						
						// get the current mode
						Attribute modeAttribute = Functions.getSpecialAttribute(nodeHomee, 205);
						
						if (modeAttribute != null)
						{
							Attribute attributeToUpdate = modeAttribute.getDeepValueCopy();
							attributeToUpdate.setTargetValue(103.0F);
							APICoreCommunication.getAPIReference(context).updateAttribute(attributeToUpdate, WelveraSettings.getSettingsRef().isSimulationMode);
						}
				    }	
				});
			}	
			
			break;
		}
			
		// Unknown categories always get the placeholder row, even when mustViewInflate is false.
		default: {
			v = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
		}
		break;
	}
		
		if (v == null) v = inflater.inflate(R.layout.list_child_row_null_content, parent, false);
		return v;
		
	}

    /**
     * Keeps every node except profile 1 and protocol-7 nodes whose profile is outside 5000, 5011,
     * 5010 and 4012. So a protocol-7 node survives only with one of those four profiles, and any
     * node with profile 1 is always dropped. An empty list gives an empty list, and the input is
     * never modified.
     */
    public static ArrayList<Node> getNodesWithoutConnectedProducts(ArrayList<Node> nodes) {
        ArrayList<Node> m_nodes = new ArrayList<>();
        for (Node node : nodes) {
            if (!(((node.getProtocol() == 7) &&
                    (node.getProfile() != 5000)
                    && (node.getProfile() != 5011)
                    && (node.getProfile() != 5010)
                    && (node.getProfile() != 4012))
                    || (node.getProfile() == 1))) {
                m_nodes.add(node);
            }
        }

        return m_nodes;
    }

    /**
     * Keeps every node that is not protocol 7, plus protocol-7 nodes with profile 5000 or 4012.
     * Unlike the filter above, profile 1 is not excluded on its own, and 5010 and 5011 are dropped
     * when the protocol is 7.
     */
    public static ArrayList<Node> getNodesWithoutConnectedProductsAndWithoutImageDetectors(ArrayList<Node> nodes) {
        ArrayList<Node> m_nodes = new ArrayList<>();
        for (Node node : nodes) {
            if (!(((node.getProtocol() == 7) &&
                    (node.getProfile() != 5000)
                    && (node.getProfile() != 4012))

            )) {
                m_nodes.add(node);
            }
        }

        return m_nodes;
    }

    /**
     * Returns protocol-7 nodes except profile 5000, so profile 4012 is included here while the
     * filters above keep it out.
     */
    public static ArrayList<Node> getAlarmPanelConnectedProducts(ArrayList<Node> nodes) {
        ArrayList<Node> m_nodes = new ArrayList<>();
        for (Node node : nodes) {
            if ((node.getProtocol() == 7) &&
                    (node.getProfile() != 5000)) {
                m_nodes.add(node);
            }
        }

        return m_nodes;
    }

    /**
     * Returns an empty string when Wi-Fi is neither connected nor connecting, or when the SSID is
     * empty. Otherwise the surrounding double quotes the platform puts around UTF-8 SSIDs are
     * stripped, so "Home" becomes Home.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = "";
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnectedOrConnecting()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                if (!TextUtils.isEmpty(wifiInfo.getSSID())) {
                    ssid = wifiInfo.getSSID();
                }
            }
        }
        return ssid.replace("\"", "");
    }

    /**
     * Each instant is shifted by its own zone offset before comparing, so two calendars are
     * compared by local wall-clock time rather than by absolute instant. Example: 12:00 UTC in a
     * UTC+1 zone becomes 13:00, and 13:00 UTC in a UTC zone is also 13:00, so the result is 0. The
     * result is never negative, and equal values fall through to 0.
     */
    public static int getDifferenceBetweenTwoCalendarsInSecounds(Calendar caldenarOne, Calendar calendarTwo) {
        int diffInSecounds = 0;
        //convert in Secounds independent from the Local TimeZone
        int homeeDateInSecoundsIndependentTimeZone = (int) ((caldenarOne.getTimeInMillis() + caldenarOne.getTimeZone().getOffset(caldenarOne.getTimeInMillis())) / 1000);
        int deviceDateInSecondsIndependentTimeZone = (int) ((calendarTwo.getTimeInMillis() + calendarTwo.getTimeZone().getOffset(calendarTwo.getTimeInMillis())) / 1000);
        //Check which Date is later so the difference stays positive
        if (homeeDateInSecoundsIndependentTimeZone > deviceDateInSecondsIndependentTimeZone) {
            diffInSecounds = homeeDateInSecoundsIndependentTimeZone - deviceDateInSecondsIndependentTimeZone;
        } else if (deviceDateInSecondsIndependentTimeZone > homeeDateInSecoundsIndependentTimeZone) {
            diffInSecounds = deviceDateInSecondsIndependentTimeZone - homeeDateInSecoundsIndependentTimeZone;
        }
        return diffInSecounds;

    }

    /**
     * Both the configured SSID and the connection SSID come in the platform's quoted form, so they
     * are compared directly without stripping quotes. Returns null when there is no connection
     * info or no configured network matches.
     */
    public static WifiConfiguration getCurrentWIFISecureType(Context context) {
        WifiManager manager;

        manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = manager.getConnectionInfo();

        List<WifiConfiguration> existingConfigs = manager.getConfiguredNetworks();

        if (info != null && existingConfigs != null) {


            for (WifiConfiguration conn : existingConfigs) {
                // A configuration that throws here, for example because its SSID is null, is
                // skipped so that later entries are still checked.
                try {
                    if (conn.SSID.equalsIgnoreCase(info.getSSID()) && conn.SSID.length() == info.getSSID().length()) {
                        return conn;
                    }
                } catch (Exception e) {

                }
            }
        }
        return null;


    }


    /**
     * The steps run in a fixed order. The device is deregistered first because that lookup needs
     * user_id from the preferences and the local user list, and both are wiped further down. The
     * activity's application must be a MyApplication, or the websocket stop call fails the cast.
     */
    public static void logOut(Context myContext, Activity activity, boolean logoutAsInstaller, boolean goToAliasLoginScreen) {
        SharedPreferences pref = myContext.getSharedPreferences("MyPrefsFile", 0);

        // Any failure while deregistering (unknown user, no matching device, request error) is
        // ignored, so the local logout below always runs.
        try {
            int userID = Functions.stringToIntReturnInt(pref.getString("user_id", ""));
            User user = Functions.getSpecialUser(userID, APILocalData.getAPILocalDataReference(myContext).getUsers());
            Device device = Functions.getSpecialDevice(Functions.getDeviceUID(myContext), user.getDevices());
            APICoreCommunication.getAPIReference(myContext).removeDevice(user.getUserID(), device.getDeviceID(), WelveraSettings.getSettingsRef().isSimulationMode);
        } catch (Exception e) {
        }


        //Set the Master Code to nothing

        SharedPreferences.Editor editor = pref.edit();
        editor.remove("master_code");
        editor.remove("master_code_role");
        editor.remove("video_code");
        editor.remove("master_code_role");
        editor.remove("access_token");
        editor.remove("user_id");
        editor.remove("device_id");
        editor.remove("gcm_reg_id");
        // Installer credentials survive a normal logout and are removed only when logging out as
        // installer.
        if (logoutAsInstaller) {
            editor.remove("my_welvera_installer_username");
            editor.remove("my_welvera_installer_password");
            editor.remove("my_welvera_installer_role");
            editor.remove("my_welvera_installer_id");
        }
        // commit() writes synchronously, so the removed keys are gone before local data is cleared
        // and the next screen starts.
        editor.commit();

        APILocalData.getAPILocalDataReference(myContext).clearGroupsLocal();
        APILocalData.getAPILocalDataReference(myContext).clearHomeegramsLocal();
        APILocalData.getAPILocalDataReference(myContext).clearNodesLocal();
        APILocalData.getAPILocalDataReference(myContext).clearRelationshipsLocal();
        APILocalData.getAPILocalDataReference(myContext).clearUsersLocal();
        //reset the settings object
        WelveraSettings.getSettingsRef().isSimulationMode = false;
        WelveraSettings.getSettingsRef().masterCodeForOneSession = "";
        WelveraSettings.getSettingsRef().videoCodeForOneSession = "";

        //Delete the Content from the local cache
        APILocalData.getAPILocalDataReference(myContext).deleteContentLocal();

        ((MyApplication) activity.getApplicationContext()).stoppWebsocketConnection();

        if (goToAliasLoginScreen) {
            // Go To the Login Screen
            Intent nextScreen = new Intent(myContext, AliasLoginScreen.class);
            // overridePendingTransition must follow startActivity/finish directly for the slide
            // animation to replace the default one.
            activity.startActivity(nextScreen);
            activity.finish();
            activity.overridePendingTransition(R.anim.next_activity_screen_slides_from_left, R.anim.old_activity_screen_slides_to_right);
        }
    }


    /**
     * Returns a list of "key=value" strings in a fixed order: code, my_welvera_token,
     * my_welvera_installer_id. It is null only when the request or reading the response fails; a
     * parse failure still yields the list with empty values.
     */
    public static ArrayList<String> authentificationOnMyWelvera(String password, String username, boolean isPasswordAllreadyHashed) {

        String hashedPassword = password;
        // A plain password becomes the Base64 of its SHA-512 digest: 64 bytes encode to 88
        // characters. If hashing fails, the password is sent exactly as given.
        if (!isPasswordAllreadyHashed) {

            try {
                // Create SHA-512 Hash
                MessageDigest digest = MessageDigest
                        .getInstance("SHA-512");
                digest.update(password.getBytes());
                byte[] shaData = digest.digest();
                hashedPassword = Base64.encodeToString(shaData, Base64.NO_WRAP);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }


        HttpClient httpclient = new DefaultHttpClient();
        String encodedURL = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/AuthService/v1";

        HttpPost httpPost = new HttpPost(encodedURL);
        httpPost.addHeader("SOAPAction", "/AuthService/loginUser");
        httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httpPost.setHeader("Accept", "*/*");
        String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
        // NO_WRAP keeps the encoded credentials on one line, because a line break would split the
        // Authorization header.
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        // htmlEncode escapes &, <, > and quotes so user input cannot break the envelope.
        // String.valueOf turns a null argument into the text "null".
        String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/AuthService/v1\"><soapenv:Header/><soapenv:Body><v1:loginUser><v1:username>" + TextUtils.htmlEncode(String.valueOf(username)) + "</v1:username><v1:password>" + TextUtils.htmlEncode(String.valueOf(hashedPassword)) + "</v1:password></v1:loginUser></soapenv:Body></soapenv:Envelope>";
        ArrayList<String> contentArray = null;
        try {
            httpPost.setEntity(new StringEntity(body));
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            String xml = EntityUtils.toString(entity);

            XmlPullParserFactory xmlFactoryObject;
            XmlPullParser myParser;
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            myParser = xmlFactoryObject.newPullParser();

            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset()));
            String token = "";
            String myhagerid = "";
            String success = "";
            String errorCode = "";
            try {
                myParser.setInput(stream, null);

                int event = myParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // getName() is null for text and document events, so only START_TAG events
                    // with a name are handled.
                    String name = myParser.getName();
                    switch (event) {

                        case XmlPullParser.START_TAG:

                            if (name != null) {
                                if (name.equals("gwv1:myhagerid")) {
                                    // Only the first occurrence of myhagerid, token and
                                    // responseMessage is kept. success takes the last one it sees.
                                    if (myhagerid.length() == 0) {
                                        // next() moves onto the element's text event; the loop's
                                        // own next() at the bottom then steps past it.
                                        myParser.next();
                                        myhagerid = myParser.getText();
                                    }
                                } else if (name.equals("gwv1:token")) {
                                    if (token.length() == 0) {
                                        myParser.next();
                                        token = myParser.getText();
                                    }
                                } else if (name.equals("gwv1:success")) {
                                    myParser.next();
                                    success = myParser.getText();
                                } else if (name.equals("gwv1:responseMessage")) {
                                    if (errorCode.length() == 0) {
                                        myParser.next();
                                        errorCode = myParser.getText();
                                    }
                                }
                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                System.out.println();
            }


            // Mapping: "true" gives 200. "false" with "ErrorCode: 100" gives 400, and "false" with
            // "ErrorCode: 101" gives 401. Anything else, including a missing success tag, gives
            // 400.
            if (success.equalsIgnoreCase("true")) {
                success = "200";
            } else if (success.equalsIgnoreCase("false") && errorCode.equalsIgnoreCase("ErrorCode: 100")) {
                success = "400";
            } else if (success.equalsIgnoreCase("false") && errorCode.equalsIgnoreCase("ErrorCode: 101")) {
                success = "401";
            } else {
                success = "400";
            }

            contentArray = new ArrayList<>();
            contentArray.add("code=" + success);
            contentArray.add("my_welvera_token=" + token);
            contentArray.add("my_welvera_installer_id=" + myhagerid);

        } catch (Exception e3) {
            System.out.println();
        }

        return contentArray;
    }


    /**
     * Returns "key=value" strings in the order code, role, country, terms, origin, first name,
     * last name, phone. The list is null only when the request or reading the response fails. If
     * no success tag arrives, code is an empty value.
     */
    public static ArrayList<String> getMyWelveraUserData(String userName, String myWelveraID, String token) {

        HttpClient httpclient = new DefaultHttpClient();
        String encodedURL = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/AccountService/v1";

        HttpPost httpPost = new HttpPost(encodedURL);
        httpPost.addHeader("SOAPAction", "/AccountService/getMyWelveraProfile");
        httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httpPost.setHeader("Accept", "*/*");
        String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);
        String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/AccountService/v1\"><soapenv:Header/><soapenv:Body><v1:getMyWelveraProfile><v1:username>" + TextUtils.htmlEncode(String.valueOf(userName)) + "</v1:username><v1:myhagerid>" + TextUtils.htmlEncode(String.valueOf(myWelveraID)) + "</v1:myhagerid><v1:myhagerToken>" + TextUtils.htmlEncode(String.valueOf(token)) + "</v1:myhagerToken></v1:getMyWelveraProfile></soapenv:Body></soapenv:Envelope>";
        ArrayList<String> contentArray = null;
        try {
            httpPost.setEntity(new StringEntity(body));
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            String xml = EntityUtils.toString(entity);

            XmlPullParserFactory xmlFactoryObject;
            XmlPullParser myParser;
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            myParser = xmlFactoryObject.newPullParser();

            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset()));
            String typeOfUser = "";
            String country = "";
            String success = "";
            String termsOfUse = "";
            String origin = "";
            String firstName = "";
            String lastName = "";
            String phone = "";
            boolean wasTermsTag = false;
            boolean wasOriginTag = false;

            try {
                myParser.setInput(stream, null);

                int event = myParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();
                    switch (event) {

                        case XmlPullParser.START_TAG:

                            if (name != null) {
                                if (name.equals("gwv1:typeOfUser")) {

                                    if (typeOfUser.length() == 0) {
                                        myParser.next();
                                        typeOfUser = myParser.getText();
                                    }
                                } else if (name.equals("gwv1:country")) {
                                    myParser.next();
                                    country = myParser.getText();
                                } else if (name.equals("gwv1:success")) {
                                    myParser.next();
                                    // A null text here throws. The inner catch then ends parsing,
                                    // keeping whatever fields were read so far.
                                    if (myParser.getText().equalsIgnoreCase("true")) {
                                        success = "200";
                                    } else {
                                        success = "401";
                                    }

                                } else if (name.equals("gwv1:name")) {
                                    // Attributes arrive as name/value pairs: a matching name sets
                                    // a flag, and the next value element is taken for it. The flag
                                    // is cleared only once a non-null value is read.
                                    myParser.next();
                                    if (myParser.getText().equalsIgnoreCase("cdo_coviva_terms_of_service_version")) {
                                        wasTermsTag = true;
                                    } else if (myParser.getText().equalsIgnoreCase("origin")) {
                                        wasOriginTag = true;
                                    }
                                } else if (name.equals("gwv1:firstName")) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        firstName = myParser.getText();
                                    }

                                } else if (name.equals("gwv1:lastName")) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        lastName = myParser.getText();
                                    }

                                } else if (name.equals("gwv1:phone")) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        phone = myParser.getText();
                                    }

                                } else if (name.equals("gwv1:value") && wasTermsTag) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        termsOfUse = myParser.getText();
                                        wasTermsTag = false;
                                    }
                                } else if (name.equals("gwv1:value") && wasOriginTag) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        origin = myParser.getText();
                                        wasOriginTag = false;
                                    }
                                }
                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            contentArray = new ArrayList<>();
            contentArray.add("code=" + success);
            // The two role numbers are swapped between the service and the app: 1 becomes 2 and 2
            // becomes 1. Any other value passes through unchanged.
            if (TextUtils.equals(typeOfUser, "1")) {
                typeOfUser = "2";
            } else if (TextUtils.equals(typeOfUser, "2")) {
                typeOfUser = "1";
            }
            contentArray.add("my_welvera_installer_role=" + typeOfUser);
            contentArray.add("country=" + country);
            // Dots are removed from the terms version, so "1.2.0" is stored as "120".
            contentArray.add("coviva_terms_of_use=" + termsOfUse.replace(".", ""));
            contentArray.add("origin=" + origin);
            contentArray.add("firstName=" + firstName);
            contentArray.add("lastName=" + lastName);
            contentArray.add("phone=" + phone);

        } catch (Exception e3) {
            e3.printStackTrace();
        }

        return contentArray;
    }


    /**
     * Returns null when the request or reading the response fails. Returns an empty string when
     * the response has no origin_base_url attribute.
     */
    public static String getBaseURL(String origin) {

        HttpClient httpclient = new DefaultHttpClient();
        String encodedURL = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/ResourceService/v1";

        HttpPost httpPost = new HttpPost(encodedURL);
        httpPost.addHeader("SOAPAction", "/ResourceService/getResourceAttributes");
        httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httpPost.setHeader("Accept", "*/*");
        String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/ResourceService/v1\"><soapenv:Header/><soapenv:Body><v1:getResourceAttributes><v1:name>" + TextUtils.htmlEncode(String.valueOf(origin)) + "</v1:name></v1:getResourceAttributes></soapenv:Body></soapenv:Envelope>";
        String BaseURL = null;
        try {
            httpPost.setEntity(new StringEntity(body));
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            String xml = EntityUtils.toString(entity);

            XmlPullParserFactory xmlFactoryObject;
            XmlPullParser myParser;
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            myParser = xmlFactoryObject.newPullParser();

            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset()));
            BaseURL = "";

            try {
                myParser.setInput(stream, null);

                int event = myParser.getEventType();
                boolean wasbaseURL = false;
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();
                    switch (event) {

                        case XmlPullParser.START_TAG:

                            if (name != null) {
                                // Same name/value pairing as the profile parser: only a value
                                // following the origin_base_url name is taken.
                                if (name.equals("gwv1:name")) {
                                    myParser.next();
                                    if (myParser.getText().equalsIgnoreCase("origin_base_url")) {
                                        wasbaseURL = true;
                                    }

                                } else if (name.equals("gwv1:value") && wasbaseURL) {
                                    myParser.next();
                                    if (myParser.getText() != null) {
                                        BaseURL = myParser.getText();
                                        wasbaseURL = false;
                                    }
                                }

                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e3) {
            e3.printStackTrace();
        }

        return BaseURL;
    }

    /**
     * Returns "200" when the service reports success and "401" when it reports anything else.
     * Returns an empty string when no success tag is found, and null when the request or reading
     * the response fails.
     */
    public static String passwordForgot(String username) {

        HttpClient httpclient = new DefaultHttpClient();
        String encodedURL = WelveraSettings.getSettingsRef().myWelveraURL + "/gw/PasswordResetService/v1";

        HttpPost httpPost = new HttpPost(encodedURL);
        httpPost.addHeader("SOAPAction", "/PasswordResetService/createPasswordResetMail");
        httpPost.setHeader("Content-Type", "text/xml;charset=UTF-8");
        httpPost.setHeader("Accept", "*/*");
        String credentials = WelveraSettings.getSettingsRef().myWelveraBasicAuthUsername + ":" + WelveraSettings.getSettingsRef().myWelveraBasicAuthPassword;
        String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        httpPost.addHeader("Authorization", "Basic " + base64EncodedCredentials);

        String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:v1=\"http://www.welvera.de/esb/services/schema/gw/PasswordResetService/v1\"><soapenv:Header/><soapenv:Body><v1:createPasswordResetMail><v1:username>" + TextUtils.htmlEncode(String.valueOf(username)) + "</v1:username></v1:createPasswordResetMail></soapenv:Body></soapenv:Envelope>";
        String code = null;
        try {
            httpPost.setEntity(new StringEntity(body));
            HttpResponse response = httpclient.execute(httpPost);
            HttpEntity entity = response.getEntity();

            String xml = EntityUtils.toString(entity);

            XmlPullParserFactory xmlFactoryObject;
            XmlPullParser myParser;
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            myParser = xmlFactoryObject.newPullParser();

            InputStream stream = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset()));
            code = "";

            try {
                myParser.setInput(stream, null);

                int event = myParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String name = myParser.getName();
                    switch (event) {

                        case XmlPullParser.START_TAG:

                            if (name != null) {
                                if (name.equals("gwv1:success")) {
                                    myParser.next();
                                    if (myParser.getText().equalsIgnoreCase("true")) {
                                        code = "200";
                                    } else {
                                        code = "401";
                                    }

                                }
                            }
                            break;
                    }
                    event = myParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e3) {
            e3.printStackTrace();
        }

        return code;
    }

	/**
	 * Returns the terms-of-use version for the given country, or the default version when that
	 * country has no block of its own. Returns 0 on an empty body or on any failure.
	 */
	public static int getCovivaGeneralTermOfUseVersionFromServer(String myCountryISO) {
		String respBody = "";
		boolean isCountryVersionAvailable = false;
		String searchForeLanguage = "<version>";
		String serachForVersion = "<versionid>";
		String serachForVersionEnd = "</versionid>";
		int startIndex = 0;
		int endIndex = 0;
		String readyVersion = "";
		int termOfUseVersion = 0;
		
		// Create Http client
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(WelveraSettings.getSettingsRef().myWelveraGeneralTermOfUseFilePath);

		HttpResponse response = null;
		try {
			response = httpclient.execute(httpGet);
			respBody = EntityUtils.toString(response.getEntity());
			
			if (!TextUtils.isEmpty(respBody)) {
				// The body and the ISO code are both lowercased, so the country match ignores
				// case.
				if (respBody.toLowerCase().contains("<version country=\"" + myCountryISO.toLowerCase() + "\">")) {
					isCountryVersionAvailable = true;
				}
			} else {
				return termOfUseVersion;
			}
			
			// Line breaks and tabs are stripped so the version tag and the versionid tag sit next
			// to each other. Spaces are not removed.
			respBody = respBody.toLowerCase().replace("\n", "").replace("\t", "").replace("\r", "");
			
			if (isCountryVersionAvailable) { // if version for country is available
				searchForeLanguage = "<version country=\"" + myCountryISO.toLowerCase() + "\">";
				serachForVersion = "<versionid>";
				serachForVersionEnd = "</versionid>";
				
				// the version id is expected directly behind the version tag
				startIndex = respBody.indexOf(searchForeLanguage) + searchForeLanguage.length() + serachForVersion.length();
				endIndex = respBody.indexOf(serachForVersionEnd, startIndex);
				readyVersion = respBody.substring(startIndex, endIndex);
				if (!TextUtils.isEmpty(readyVersion)) {
					// Dots are dropped before parsing, so "2.1" becomes 21 and "1.0.3" becomes
					// 103.
					termOfUseVersion = Integer.valueOf(readyVersion.replace(".", ""));
				}
			} else { // if version for country is not available use the default version
				searchForeLanguage = "<version>";
				serachForVersion = "<versionid>";
				serachForVersionEnd = "</versionid>";
				
				// startIndex skips "<version>" plus "<versionid>". For
				// "<version><versionid>3.0</versionid>" the substring is "3.0", which gives 30.
				startIndex = respBody.indexOf(searchForeLanguage) + searchForeLanguage.length() + serachForVersion.length();
				endIndex = respBody.indexOf(serachForVersionEnd, startIndex);
				readyVersion = respBody.substring(startIndex, endIndex);
				if (!TextUtils.isEmpty(readyVersion)) {
					termOfUseVersion = Integer.valueOf(readyVersion.replace(".", ""));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return termOfUseVersion;
	}

	
	//------------ Handover Button ---------------
	public static int getCountHandoverOpen(Activity activity) {
		// The handover file holds entries ended by ';', each made of ':'-separated key=value
		// fields.
		String file = "handover_data";
		String readedData = "";
		int count = 0;

		try {
			FileInputStream fin = activity.openFileInput(file);
			int c;
			// Each byte read is turned into one char.
			while ((c = fin.read()) != -1) {
				readedData = readedData + Character.toString((char) c);
			}

			// Split all entries
			String[] items = readedData.split(";");
			// Only entries holding both "uid" and "gateway_id" are counted. A missing file ends up
			// in the catch and yields 0.
			for (String entrie : items) {
				if (entrie.contains("uid")
						&& entrie.contains("gateway_id")) {
					count++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

	
	// ------------ Handover Prepare Entire ------------
	public static String prepareOneHandOverEntire(ArrayList<String> entrie) {
		String data = "";

		for (String foundEntrie : entrie) {
			if (foundEntrie.contains("customer_email=")) {
				// add customer_email without :
				data = data + foundEntrie;
			} else {
				data = data + foundEntrie + ":"; 
			}
		}
		data = data + ";";
		
		return data;
	}

	
	// ------------ Handover Set Customer Email ------------
	public static String setCustomerEmailToOneHandOverEntire(String entrie, String customerEmailAddress) {
		String readyEntrie = "";
		String uidDescription = "uid=";
		String gatewayIDDescription = "gateway_id=";
		String installerIDDescription = "installer_id=";
		String installerEmailDescription = "installer_username=";
		String uid = "";
		String gatewayID = "";
		String installerID = "";
		String installerEmail = "";

		if (entrie.length() > 0) {
			String[] items = entrie.split(":");

			for (String item : items) {
				if (item.contains(uidDescription)) {
					uid = item.substring(uidDescription.length());
				}
				if (item.contains(gatewayIDDescription)) {
					gatewayID = item.substring(gatewayIDDescription.length());
				}
				if (item.contains(installerIDDescription)) {
					installerID = item.substring(installerIDDescription.length());
				}
				
				if (item.contains(installerEmailDescription)) {
					installerEmail = item.substring(installerEmailDescription.length());
				}				
			}
			
			// create for each a new entrance in the list
			ArrayList<String> newEntrie = new ArrayList<String>();
			// uid is written first, so its value never carries the entry's ';'. Lookups by uid
			// rely on this.
			newEntrie.add("uid=" + uid);
			newEntrie.add("gateway_id=" + gatewayID);
			newEntrie.add("installer_id=" + installerID);
			newEntrie.add("installer_username=" + installerEmail);
			newEntrie.add("customer_email=" + customerEmailAddress);
			
			// create entire string
			readyEntrie = prepareOneHandOverEntire(newEntrie);
		}
		return readyEntrie;
	}

	
	// ------------ Handover Save Data ---------
	public static void saveDataForHandover(ArrayList<String> entries, Activity activity) {
		String data = "";
		String fileName = "handover_data";

		try {
			for (String entrie : entries) {
				if (entrie.length() > 0) {
					data = data + entrie;
				}
			}
			// MODE_PRIVATE opens the file for overwrite, not append.
			FileOutputStream fOut = activity.openFileOutput(fileName,
					Context.MODE_PRIVATE); // private
		
			fOut.write(data.getBytes());
			fOut.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// --------------- Handover Get all entries --------------
	public static ArrayList<String> getAllEntriesForHandover(Activity activity) {
		ArrayList<String> entries = new ArrayList<String>();

		try {
			String file = "handover_data";
			String readedData = "";
			FileInputStream fin = activity.openFileInput(file);
			int c;
			while ((c = fin.read()) != -1) {
				readedData = readedData + Character.toString((char) c);
			}
			
			// Split all entries
			String[] items = readedData.split(";");
			for (String entrie : items) {
				if (entrie.length() > 0) {
					entries.add(entrie + ";");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return entries;
		}

		return entries;
	}


	// -------------- Handover Get one entrie -------------
	public static String getOneHandoverEntrie(Activity activity, String macAddress) {
		String uidDescription = "uid=";
		ArrayList<String> entries = getAllEntriesForHandover(activity);

		for (String s : entries) {
			if (s.length() > 0) {
				String[] items = s.split(":");
				for (String item : items) {
					if (item.contains(uidDescription)) {
						if (macAddress.equalsIgnoreCase(item.substring(uidDescription.length()))) {
							return s;
						}
					}
				}
			}
		}
		return "";
	}


	// ----------- Handover remove one entrie ------------
	public static int removeOneHandoverEntrie(Activity activity, String macAddress) {
		ArrayList<String> entries = getAllEntriesForHandover(activity);
		int index = 0;
		String uidName = "uid=";
		String uid = "";
		boolean removeEntry = false;

		if (entries != null) {
			for (String s : entries) {
				String[] items = s.split(":");
				for (String item : items) {
					if (item.contains(uidName)) {
						uid = item.substring(uidName.length());
						if (uid.equalsIgnoreCase(macAddress)) {
							entries.remove(index);
							removeEntry = true;
							break;
						}
					}
				}
				
				// leave the loop right after removing, the list must not be iterated further
				if (removeEntry) {
					break;
				}
				index++;
			}		
		}

		saveDataForHandover(entries, activity);
		return 1;
	}

	
	// ----------- Handover check if entry is ready -----------------
	public static boolean isReadyHandoverEntrie(String entrie) {
		String uidDescription = "uid";
		String gatewayIdDescription = "gateway_id";
		String installerDescriptionID = "installer_id";
		String installerUsernameDescription = "installer_username";
		String customerEmailDescription = "customer_email";
		String uid = "";
		String gatewayId = "";
		String installerId = "";
		String installerUsername = "";
		String customerEmail = "";
		
		try {
			String[] items = entrie.split(":");
			for (String item : items) {
				if (item.contains(uidDescription)) {
					uid = item.substring(uidDescription.length());
				}
				if (item.contains(gatewayIdDescription)) {
					gatewayId = item.substring(gatewayIdDescription.length());
				}
				if (item.contains(installerDescriptionID)) {
					installerId = item.substring(installerDescriptionID.length());
				}
				if (item.contains(installerUsernameDescription)) {
					installerUsername = item.substring(installerUsernameDescription.length());
				}
				if (item.contains(customerEmailDescription)) {
					customerEmail = item.substring(customerEmailDescription.length());
				}
				
				// For check if entry is complete
				if ((uid.length() > 1)
						&& (gatewayId.length() > 1)
						&& (installerId.length() > 1)
						&& (installerUsername.length() > 1)
						&& (customerEmail.length() > 3)) {					
					return true;
				}
			}		

		} catch (Exception e) {
			return false;
		}

		return false;
	}
	

	// -------------------------- Local Admin with Installer Rights --------------------
	public static boolean isLocalAdminWithInstallerUserRights(Context context) {
		try {
			User currentLogedUser = getCurrentLogedUser(context);
			// user type 1, role 2 and the default local admin user name
			if ((currentLogedUser.getType() == 1)
					&& (currentLogedUser.getRole() == 2)
					&& currentLogedUser.getUsername().equalsIgnoreCase(WelveraSettings.getSettingsRef().localAdminDefaultUserName)) {
				return true;
			}
	
			return false;
		} catch(Exception e) {
			return false;
		}
	}
	
	
	// ---------- Get current logged user --------
	public static User getCurrentLogedUser(Context context) {
		User currentLogedUser = null;
		SharedPreferences pref = null;
		
		try {
			pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			if (pref.contains("user_id")) { // extracting user id from shared preferences
				// user_id is stored as a string in the preferences and converted here.
				int userID = Functions.stringToIntReturnInt(pref.getString("user_id",""));
				for (User u : APILocalData.getAPILocalDataReference(context)
						.getUsers()) {
					if (u.getUserID() == userID) {
						currentLogedUser = u;
						break;
					}
				}
			} else {
				// Without a stored id, simulation mode takes the first user with role 2 and type
				// 2.
				if (WelveraSettings.getSettingsRef().isSimulationMode) {
					for (User u : APILocalData.getAPILocalDataReference(context)
							.getUsers()) {
						if ((u.getRole() == 2) && (u.getType() == 2)) {
							currentLogedUser = u;
							break;
						}
					}
				}
			}
		} catch (Exception e) {}
		
		return currentLogedUser;
	}
	
	/**
	 * 
	 * @return {@link int} <br />
	 * 1: local admin with installer rights, customer email set and online<br />
	 * 2: local admin with installer rights, customer email set and offline<br />
	 * 3: local admin with installer rights, no customer email and online<br />
	 * 4: local admin with installer rights, no customer email and offline<br />
	 * 0: no local admin with installer rights logged in => hand over not needed 
	 */
	public static int getLogoutState(Context context, Activity activity) {
		int state = 0;
		SharedPreferences pref = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		
		try {
			boolean internetConnection = false;
			boolean customerEMailExist = false;
			if (APILocalData.getAPILocalDataReference(context).getHomeeSettings()
					.getOnline() == 1) { // Internet  	
				internetConnection = true;
			} 
			boolean isLocalAdminWithInstallerRights = isLocalAdminWithInstallerUserRights(context);
			
			// look into hand over if customer email address exist in hand over entrie
			ArrayList<String> entries = new ArrayList<String>();
			entries = getAllEntriesForHandover(activity);
			String customerEmailDescription = "customer_email";
			String uidDescription = "uid=";
			String uid;
			boolean isTheRightEntire = false;
			
			for (String entrie : entries) { // search for right entire for gateway
				isTheRightEntire = false;
				String[] items = entrie.split(":");					
				for (String item : items) {
					if (item.contains(uidDescription)) {
						uid = item.substring(uidDescription.length());				
						// An entry belongs to this gateway when its uid equals the stored "Alias",
						// ignoring case.
						if (uid.equalsIgnoreCase(pref.getString("Alias", ""))) {
							isTheRightEntire = true;
						}							
					}
				}
				if (isTheRightEntire) {
					// Check if customer EMail exist
					items = entrie.split(":");
					for (String item : items) {
						// search if there is currently a customer
						if (item.contains(customerEmailDescription)) {
							// The measured value includes the '=' (and the ';' if email is the
							// last field), so "=ab" is not enough but "=a@b" is.
							if (item.substring(customerEmailDescription.length()).length() > 3) {
								// Any matching entry can set the flag. A later match never clears
								// it.
								customerEMailExist = true;
							}
						}
					}	
				}
			}
				
			// decide if hand over dialog needs to created or not and which is right
			if (isLocalAdminWithInstallerRights && customerEMailExist && internetConnection) {
				state = 1;
			} else if (isLocalAdminWithInstallerRights && customerEMailExist && !internetConnection) {
				state = 2;
			} else if (isLocalAdminWithInstallerRights && !customerEMailExist && internetConnection){
				state = 3;
			} else if (isLocalAdminWithInstallerRights && !customerEMailExist && !internetConnection){
				state = 4;
			} else {
				state = 0;
			}
		} catch (Exception e) {}
			
		return state;
	}
	
	
	// ---------------- Set Icons-----------------------------
	/**
	 * set icon resource as background of the view
	 * @param view    which will be set background
	 * @param recourceName  could be plug, bulb, cup, pool, plug_en, plug_fr, tv or water
	 * @param value    current value of item
	 * @param bigIcon    if true the big icon will be set
	 * @param context
	 */
	public static void setNodeIcon(View view, String recourceName, int value, boolean bigIcon, Context context) {
		// Plug
		if (TextUtils.equals(recourceName, "plug")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket0_big);
				} else {
					view.setBackgroundResource(R.drawable.socket0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket1_big);
				} else {
					view.setBackgroundResource(R.drawable.socket1);
				}
			}
		// Bulb
		} else if (TextUtils.equals(recourceName, "bulb")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.dimmer0_big);
				} else {
					view.setBackgroundResource(R.drawable.dimmer0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.dimmer6_big);
				} else {
					view.setBackgroundResource(R.drawable.dimmer6);
				}
			}
		// Cup
		} else if (TextUtils.equals(recourceName, "cup")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.cup0_big);
				} else {
					view.setBackgroundResource(R.drawable.cup0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.cup1_big);
				} else {
					view.setBackgroundResource(R.drawable.cup1);
				}
			}
		// Pool
		} else if (TextUtils.equals(recourceName, "pool")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.pool0_big);
				} else {
					view.setBackgroundResource(R.drawable.pool0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.pool1_big);
				} else {
					view.setBackgroundResource(R.drawable.pool1);
				}
			}
		//국가별 plug 아이콘
		} else if (TextUtils.equals(recourceName, "plug_en")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket0_en_big);
				} else {
					view.setBackgroundResource(R.drawable.socket0_en);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket1_en_big);
				} else {
					view.setBackgroundResource(R.drawable.socket1_en);
				}
			}
		} else if (TextUtils.equals(recourceName, "plug_fr")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket0_fr_big);
				} else {
					view.setBackgroundResource(R.drawable.socket0_fr);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.socket1_fr_big);
				} else {
					view.setBackgroundResource(R.drawable.socket1_fr);
				}
			}
		}
		else if (TextUtils.equals(recourceName, "tv")) {
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.tv0_big);
				} else {
					view.setBackgroundResource(R.drawable.tv0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.tv1_big);
				} else {
					view.setBackgroundResource(R.drawable.tv1);
				}
			}
		} else if (TextUtils.equals(recourceName, "water")) { // water
			if (value == 0) {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.water0_big);
				} else {
					view.setBackgroundResource(R.drawable.water0);
				}
			} else {
				if (bigIcon) {
					view.setBackgroundResource(R.drawable.water1_big);
				} else {
					view.setBackgroundResource(R.drawable.water1);
				}
			}
		} 
	}
	// ---------------- Set Icons End-----------------------------
	
	/**
	 *
	 * @return true if it's Berker build
	 */
	public static boolean isBerkerApp() {
		final String buildName = "com.welvera.koala.berker.android";
		if (buildName.contains("berker"))
		{
			return true;
		} else {
			return false;
		}
	}
	
	// Nodes -------------------------------------
	public static ArrayList<Node> sortNodeItems(ArrayList<Node> nodeItems) {
		ArrayList<Node> sortedNodeItems = new ArrayList<Node>();

		sortedNodeItems.addAll(nodeItems);
		if (sortedNodeItems.size() > 1) {
			Collections.sort(sortedNodeItems, new Comparator<Node>() {
				@Override
				public int compare(Node c1, Node c2) {
					if (c1.getOrder() < c2.getOrder())
						return -1;
					if (c1.getOrder() == c2.getOrder())
						return 0;
					return 1;
				}
			});
		}
		return sortedNodeItems;
	}
	
	
	// ---------------- Animation Helper Functions
	public static boolean isAwning(Node node) {
		if ((node != null)
				&& (TextUtils.equals(node.getImage(), "awning"))) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * A node counts as a blind only when both special attributes 114 and 113 are present. A null
	 * node gives false.
	 */
	public static boolean isBlind(Node node) {
		if (node != null) { 
			if (Functions.getSpecialAttribute(node, 114) != null
					&& node != null) {
				if (Functions.getSpecialAttribute(node, 113) != null) {
					return true;
				}
			}
		}
	  
		return false;
	}
	
	
	/**
	 * Maps position to a slat angle through percentage = position / 2.2. Both branches turn 1.8
	 * degrees per percent. Position 0 gives -45, 110 gives 50% and 45, 132 gives 60% and 198, 220
	 * gives 100% and 270.
	 */
	public static void setSlatRotation(View v0, View v1, View v2, float position) {
		float rotation = 0;
		float angle = 90;
		float percentage = position / 2.2f;
		if (percentage <= 50) {
			rotation = angle / 50;
			v0.setRotation((rotation * percentage) - 45);
			v1.setRotation((rotation * percentage) - 45);
			v2.setRotation((rotation * percentage) - 45);
		} else {
			rotation = (180 - angle) / 50;
			v0.setRotation((rotation * percentage) + angle);
			v1.setRotation((rotation * percentage) + angle);
			v2.setRotation((rotation * percentage) + angle);			
		}
	}
	
	
	// ---------------- 일출/일몰 -----------------------
	public static String getCelestialInformationForHomeegrams(Attribute sunriseAttribute, Attribute sunsetAttribute, boolean isSunRise, Context context) {
		String celestialInformationForHomeegrams = "";
		int currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int currentValueDaySunrise = 0;	
		int currentValueDaySunset = 0;	
		float lastValueSunrise = 0;
		float lastValueSunset = 0;
		
		if (isSunRise) {
			// The first two characters of the formatted date are the day of month, as an int.
			currentValueDaySunrise = Integer.valueOf(getDateForCelestialTime(sunriseAttribute.getCurrentValue() * 1000).substring(0, 2));
			lastValueSunrise = sunriseAttribute.getLastValue() * 1000;
			if ((currentDayOfMonth != currentValueDaySunrise)
					&& (sunriseAttribute.getLastValue() != 0.0f)) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(lastValueSunrise);
			} else if (currentDayOfMonth == currentValueDaySunrise) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunriseAttribute.getCurrentValue() * 1000);
			} else if (sunsetAttribute.getLastValue() == 0.0f) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunriseAttribute.getCurrentValue() * 1000);
			} else {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunriseAttribute.getCurrentValue() * 1000);
			}
			
		} else { // Sunset
			currentValueDaySunset = Integer.valueOf(getDateForCelestialTime(sunsetAttribute.getCurrentValue() * 1000).substring(0, 2));
			lastValueSunset = sunsetAttribute.getLastValue() * 1000;
			if ((currentDayOfMonth != currentValueDaySunset)
					&& (sunsetAttribute.getLastValue() != 0.0f)) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(lastValueSunset);
			} else if (currentDayOfMonth == currentValueDaySunset) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunsetAttribute.getCurrentValue() * 1000);
			} else if (sunsetAttribute.getLastValue() == 0.0f) {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunsetAttribute.getCurrentValue() * 1000);
			} else {
				celestialInformationForHomeegrams = getDateForSunriseAndSunset(sunsetAttribute.getCurrentValue() * 1000);
			}
			
		}
				
		return celestialInformationForHomeegrams;
	}
	
	/**
	 * Formats the time with the day of month first, so the first two characters are the day.
	 */
	private static String getDateForCelestialTime(float time) {
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		// The float is cast to long. The time zone is the device default, and the locale has no
		// effect on these numeric fields.
		cal.setTimeInMillis((long) time);
		String date = DateFormat.format("dd-MM-yyyyHH:mm:ss", cal).toString();
		return date ;
	}
	
	
	/**
	 * Returns a 24-hour "HH:mm" time, for example "06:42", in the device's default time zone.
	 */
	private static String getDateForSunriseAndSunset(float time) {
		Calendar cal = Calendar.getInstance(Locale.ENGLISH);
		cal.setTimeInMillis((long) time);
		String date = DateFormat.format("HH:mm", cal).toString();
		return date ;
	}
}
