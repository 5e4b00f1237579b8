package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;

import java.util.Date;

/**
 * Updates a {@link SlotPageletAssignment} and returns the same object.
 *
 *
 */
public class UpdateSlotPageletAssignment extends Pipelet
{
    /**
     * Optional input parameter: Set the assignment's begin of visiblity
     */
    public static final String DN_VALID_FROM = "ValidFrom";

    /**
     * Optional input parameter: Set the assignment's end of visiblity
     */
    public static final String DN_VALID_TO = "ValidTo";

    /**
     * Mandatory input parameter: The slotPageletAssignment object.
     */
    public static final String DN_SLOT_PAGELET_ASSIGNMENT = "SlotPageletAssignment";

    /**
     * Output parameter: The updated slotPageletAssignment object.
     */
    public static final String DN_UPDATED_SLOT_PAGELET_ASSIGNMENT = "UpdatedSlotPageletAssignment";

    /**
     * Default value of the attribute onlineFlag if no explicit defined
     * parameter given.
     */
    public static final String CN_DEFAULT_ONLINE_FLAG = "DefaultOnlineFlag";

    /**
     * Stays null when no DefaultOnlineFlag is configured; then the online state is only changed by
     * an explicit input.
     */
    private String cfg_defaultOnlineFlag = "";

    /**
     * Optional input parameter: sets the onlineFlag
     */
    public static final String DN_ONLINE_FLAG = "OnlineFlag";

    /**
     * Configuration parameter: if "true", validFrom is reset to null when no value is given.
     */
    public static final String CN_SET_VALID_FROM_NULL = "SetValidFromNull";

    /**
     * init replaces a missing setting with "false", so the equalsIgnoreCase calls in execute never
     * see null.
     */
    private String cfg_setValidFromNull = "";

    /**
     * Configuration parameter: if "true", validTo is reset to null when no value is given.
     */
    public static final String CN_SET_VALID_TO_NULL = "SetValidToNull";

    private String cfg_setValidToNull = "";


    /**
     * Reads the configuration parameters of the pipelet.
     */
    @Override
    public void init()
    {
        // Defaults to "false": by default, a missing ValidTo leaves the stored date untouched.
        cfg_setValidToNull = (String) getConfiguration().get(CN_SET_VALID_TO_NULL);
        if(cfg_setValidToNull == null)
        {
            cfg_setValidToNull = "false";
        }

        cfg_setValidFromNull = (String) getConfiguration().get(CN_SET_VALID_FROM_NULL);
        if(cfg_setValidFromNull == null)
        {
            cfg_setValidFromNull = "false";
        }

        cfg_defaultOnlineFlag = (String) getConfiguration().get(CN_DEFAULT_ONLINE_FLAG);
    }

    /**
     * This method updates a slot pagelet assignment.
     *
     * @param pageletDict
     *            pipeline dictionary
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException
     */

    public int execute(PipelineDictionary pageletDict) throws PipeletExecutionException
    {
        Boolean onlineFlag = (Boolean)pageletDict.get(DN_ONLINE_FLAG);

        SlotPageletAssignment slotPageletAssignment =
                        (SlotPageletAssignment)pageletDict.get(DN_SLOT_PAGELET_ASSIGNMENT);

        if (null == slotPageletAssignment)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                                            + DN_SLOT_PAGELET_ASSIGNMENT
                                            + "' not available in pipeline dictionary.");
        }

        Date validTo = (Date)pageletDict.get(DN_VALID_TO);
        Date validFrom = (Date)pageletDict.get(DN_VALID_FROM);

        // Parse the config setting to a Boolean.
        Boolean cfgOnlineFlag = null;
        if (cfg_defaultOnlineFlag != null)
        {
            // Any text other than "true" (ignoring case) gives false.
            cfgOnlineFlag = new Boolean(cfg_defaultOnlineFlag);
        }

        // An explicit OnlineFlag wins over the configured default.
        onlineFlag = onlineFlag != null ? onlineFlag : cfgOnlineFlag;

        if (onlineFlag != null)
        {
            slotPageletAssignment.setOnline(onlineFlag);
        }

        // handle valid from value
        if (validFrom == null)
        {
            // Unlike UpdatePagelet, a missing ValidFrom clears the date only when so configured,
            // and no -3600000 ms marker is recognized.
            if (cfg_setValidFromNull.equalsIgnoreCase("true"))
            {
                slotPageletAssignment.setValidFrom(null);
            }
        }
        else
        {
            slotPageletAssignment.setValidFrom(validFrom);
        }

        if (validTo == null)
        {
            // Likewise, ValidTo is cleared only when SetValidToNull is "true".
            if (cfg_setValidToNull.equalsIgnoreCase("true"))
            {
                slotPageletAssignment.setValidTo(null);
            }
        }
        else
        {
            slotPageletAssignment.setValidTo(validTo);
        }

        // return updated pagelet assignment

        pageletDict.put(DN_UPDATED_SLOT_PAGELET_ASSIGNMENT, slotPageletAssignment);
        return PIPELET_NEXT;
    }

}
