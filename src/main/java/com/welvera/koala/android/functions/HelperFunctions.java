package com.welvera.koala.android.functions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeegramActionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramConditionVirtualObject;
import com.torvevan.smartphone.library.elements.HomeegramTriggerVirtualObject;
import com.torvevan.smartphone.library.elements.Node;
import com.torvevan.smartphone.library.helperclasses.Functions;
import com.welvera.koala.android.R;
import com.welvera.koala.android.settings.WelveraSettings;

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
                // HVAC mode is read without being part of that presence check.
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
                        if (HVAC_Mode.getCurrentValue() == 0)    // HEATING MODE OFF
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
}
