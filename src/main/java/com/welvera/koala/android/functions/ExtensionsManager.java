/*
 * Reads and changes the voice-assistant flags of nodes and homeegrams and checks whether they
 * qualify for those assistants. Both types keep their assistant flags as bits in one services
 * integer. The enable and disable methods change one bit with OR or AND-NOT, write it back through
 * setServices and return the same object they were given.
 * isAnyCompatibleVoiceServiceActiveForHomeegram combines three checks per assistant: the assistant
 * enabled in HomeeSettings, the homeegram's own bit, and the capability method.
 */
package com.welvera.koala.android.functions;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.HomeeSettings;
import com.torvevan.smartphone.library.elements.Homeegram;
import com.torvevan.smartphone.library.elements.Node;

public class ExtensionsManager
{
    //------------filter Attributes if compatible for voiceservices--------------//

    public static boolean checkIfGoogleHomeCapable(Node selectedNode)
    {
        // Scans every attribute and ends true once any one qualifies; attributes of other types
        // leave the result unchanged, so a node with no attributes gives false.
        boolean isGoogleHomeCapable = false;
        for (Attribute attribute : selectedNode.getAttributes())
        {
            switch (attribute.getAttributeType())
            {
                // these attribute types count only when editable
                case 1:
                case 2:
                case 6:
                case 23:
                case 42:

                    if (attribute.getEditable() == 1)
                    {
                        isGoogleHomeCapable = true;
                    }
                    break;
                // Type 179 qualifies whether or not the attribute is editable.
                case 179:

                    isGoogleHomeCapable = true;
                    break;
            }
        }
        return isGoogleHomeCapable;
    }

    /**
     * Returns true for every homeegram and does not read the parameter, so this check adds no
     * restriction to the combined check.
     */
    public static boolean checkIfAlexCapable(Homeegram selectedNode)
    {
        boolean isAlexaCapable = false;

        isAlexaCapable = true;
        return isAlexaCapable;
    }

    /**
     * Like the Alexa variant, it returns true for any homeegram and does not read the parameter.
     */
    public static boolean checkIfGoogleHomeCapable(Homeegram selectedNode)
    {
        boolean isGoogleHomeCapable = false;

        isGoogleHomeCapable = true;
        return isGoogleHomeCapable;
    }

    public static boolean isAnyCompatibleVoiceServiceActiveForHomeegram(Homeegram homeegram, HomeeSettings settings)
    {
        boolean isAlexaServiceActive = false;
        boolean isGoogleHomeServiceActive = false;
        // The settings flag is tested first, so with Alexa disabled the homeegram's bits are not
        // read. Example: alexaEnabled 1 and services 1 make Alexa active, googleEnabled 0 leaves
        // Google off, and the result is true.
        if (settings.getAlexaEnabled() > 0 && isAlexaServiceActive(homeegram) && checkIfAlexCapable(homeegram) == true)
        {
            isAlexaServiceActive = true;
        }
        if (settings.getGoogleEnabled() > 0 && isGoogleHomeServiceActive(homeegram) && checkIfGoogleHomeCapable(homeegram) == true)
        {
            isGoogleHomeServiceActive = true;
        }
        return (isAlexaServiceActive == true || isGoogleHomeServiceActive == true);
    }

    // service bit flags: 1 = Alexa, 2 = Google Home

    public static boolean isAlexaServiceActive(Node node)
    {
        boolean isActive = false;
        // Masking keeps only the lowest bit: services 3 gives 1 (active), services 2 gives 0.
        int result = (node.getServices() & 1);
        isActive = (result > 0);
        return isActive;
    }

    public static Node enableAlexaService(Node node)
    {
        int tempCode = node.getServices();
        tempCode = (tempCode | 1);
        node.setServices(tempCode);
        return node;
    }

    public static Node disableAlexaService(Node node)
    {
        int tempCode = node.getServices();
        // AND with ~1 clears only that bit and keeps the others: services 3 becomes 2.
        tempCode = (tempCode & ~1);
        node.setServices(tempCode);
        return node;
    }

    public static boolean isGoogleHomeServiceActive(Node node)
    {
        boolean isActive = false;
        // Services 3 gives 2, so active; services 1 gives 0.
        int result = (node.getServices() & 2);
        isActive = (result > 0);
        return isActive;
    }

    public static Node enableGoogleHomeService(Node node)
    {
        int tempCode = node.getServices();
        tempCode = (tempCode | 2);
        node.setServices(tempCode);
        return node;
    }

    public static Node disableGoogleHomeService(Node node)
    {
        int tempCode = node.getServices();
        // Clears only the bit of value 2: services 3 becomes 1.
        tempCode = (tempCode & ~2);
        node.setServices(tempCode);
        return node;
    }

    public static boolean isAnyVoiceServiceEnabled(Node node)
    {
        boolean isAnyService = false;
        isAnyService = isAlexaServiceActive(node) || isGoogleHomeServiceActive(node);
        return isAnyService;
    }

    //------------filter Homeegrams if compatible for voiceservices start--------------//

    public static boolean isAlexaServiceActive(Homeegram homeegram)
    {
        boolean isAlexaActive = false;
        // Any exception while reading the services value, such as one from a null homeegram, is
        // swallowed and reported as inactive.
        try
        {
            int result = (homeegram.getServices() & 1);
            isAlexaActive = (result > 0);
        }
        catch (Exception e)
        {

        }
        return isAlexaActive;
    }

    public static Homeegram enableAlexaService(Homeegram homeegram)
    {
        int tempCode = homeegram.getServices();
        tempCode = (tempCode | 1);
        homeegram.setServices(tempCode);
        return homeegram;
    }

    public static Homeegram disableAlexaService(Homeegram homeegram)
    {
        int tempCode = homeegram.getServices();
        tempCode = (tempCode & ~1);
        homeegram.setServices(tempCode);
        return homeegram;
    }

    public static boolean isGoogleHomeServiceActive(Homeegram homeegram)
    {
        boolean isGoogleHomeActive = false;
        try
        {
            int result = (homeegram.getServices() & 2);
            isGoogleHomeActive = (result > 0);
        }
        catch (Exception e)
        {

        }
        return isGoogleHomeActive;
    }

    public static Homeegram enableGoogleHomeService(Homeegram homeegram)
    {
        int tempCode = homeegram.getServices();
        tempCode = (tempCode | 2);
        homeegram.setServices(tempCode);
        return homeegram;
    }

    public static Homeegram disableGoogleHomeService(Homeegram homeegram)
    {
        int tempCode = homeegram.getServices();
        tempCode = (tempCode & ~2);
        homeegram.setServices(tempCode);
        return homeegram;
    }

    public static boolean isAnyVoiceServiceEnabled(Homeegram homeegram)
    {
        boolean isAnyService = false;
        isAnyService = isAlexaServiceActive(homeegram) || isGoogleHomeServiceActive(homeegram);
        return isAnyService;
    }

    //------------filter Homeegrams if compatible for voiceservices end--------------//

    public static boolean isAnyServiceEnabled(HomeeSettings homeegramSettings)
    {
        // Unlike the greater-than-zero tests in the combined check, a setting counts here only
        // when it is exactly 1: alexaEnabled 2 with googleEnabled 0 gives false.
        return (homeegramSettings.getAlexaEnabled() == 1 || homeegramSettings.getGoogleEnabled() == 1);
    }

}
