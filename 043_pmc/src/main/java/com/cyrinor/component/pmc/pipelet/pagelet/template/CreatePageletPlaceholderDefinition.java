package com.cyrinor.component.pmc.pipelet.pagelet.template;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;

/**
 * Creates a placeholder definition.
 *
 * @pipelet CreatePageletPlaceholderDefinition
 */
public class CreatePageletPlaceholderDefinition extends Pipelet
{
    /**
     * Input: The pagelet for which the created placeholder definition is used.
     *
     * @pipelet.input Pagelet The pagelet.
     */
    public static final String DN_PAGELET = "Pagelet";
    /**
     * Input (optional): The target slot for which the created placeholder definition is used. One of Placeholder,
     * SlotDefinition and Slot needs to be provided.
     *
     * @pipelet.input.optional Slot The target slot.
     */
    public static final String DN_TARGET_SLOT = "Slot";

    /** Input: The id for the placeholder definition. */
    public static final String DN_ID = "ID";

    /**
     * Output: The created placeholder definition.
     *
     * @pipelet.output PlaceholderDefinition The placeholder definition.
     */
    public static final String DN_PLACEHOLDER_DEFINITION = "PlaceholderDefinition";

    /**
     * Input: The domain for which the placeholder definition is created.
     *
     * @pipelet.input Domain The domain.
     */
    public static final String DN_DOMAIN = "Domain";

    /**
     * Input (optional): The slot definition for which the created placeholder definition is used. One of Placeholder,
     * SlotDefinition and Slot needs to be provided.
     *
     * @pipelet.input.optional SlotDefinition The slot definition.
     */
    public static final String DN_SLOT_DEFINITION = "SlotDefinition";

    /**
     * Input (optional): The placeholder for which the created placeholder definition is used. One of Placeholder,
     * SlotDefinition and Slot needs to be provided.
     *
     * @pipelet.input.optional Placeholder The placeholder.
     */
    public static final String DN_PLACEHOLDER = "Placeholder";

    /**
     * Output (optional): The error code if the definition could not be created. Current possible value is '1' (The
     * placeholder definition already exists.)
     *
     * @pipelet.output.optional ErrorCode The error code.
     */
    public static final String DN_PLACEHOLDER_DEFINITION_ERROR = "ErrorCode";

    /*
     * Some error codes as value for the DN_PLACEHOLDER_DEFINITION_ERROR dictionary parameter.
     */
    public static final String PLACEHOLDER_DEFINITION_ALLREADY_EXISTING = "1";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The optional sources are read before the mandatory checks but only used after the
        // duplicate-ID check passes.
        final Placeholder placeholder = (Placeholder)dict.get(DN_PLACEHOLDER);

        final SlotDefinition slotDefinition = (SlotDefinition)dict.get(DN_SLOT_DEFINITION);

        final Slot targetSlot = (Slot)dict.get(DN_TARGET_SLOT);

        final Domain domain = (Domain)dict.get(DN_DOMAIN);

        if (null == domain)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        final String definitionID =
            (String)dict.get(DN_ID);

        if (null == definitionID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ID' not available in pipeline dictionary.");
        }

        final Pagelet pagelet =
                        (Pagelet)dict.get(DN_PAGELET);

        if (null == pagelet)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Pagelet' not available in pipeline dictionary.");
        }

        final PageletPlaceholderMgr placeholderMgr =
                        (PageletPlaceholderMgr)NamingMgr.getManager(PageletPlaceholderMgr.class);

        // Definition IDs must be unique per domain: an existing one yields error code "1" and the
        // error exit instead of an exception.
        PlaceholderDefinition definition = placeholderMgr.getPlaceholderDefinitionByID(definitionID, domain);

        if (definition != null)
        {
            Logger.debug(this, "PlaceholderDefinition with new id '{}' already exists in domain '{}'.",
                         definitionID, domain.getDomainName());
            dict.put(DN_PLACEHOLDER_DEFINITION_ERROR, PLACEHOLDER_DEFINITION_ALLREADY_EXISTING);
            return PIPELET_ERROR;
        }

        // The sources are tried in a fixed priority, placeholder first, then slot definition, then
        // target slot; when several are given, only the first present one is used.
        if (placeholder != null)
        {
            definition =
                            placeholderMgr.createPlaceholderDefinition(domain, pagelet, placeholder, definitionID);
        }
        else if (slotDefinition != null)
        {
            definition = placeholderMgr.createPlaceholderDefinition(domain, pagelet, slotDefinition,
                                                                    definitionID);
        }
        else if (targetSlot != null)
        {
            definition = placeholderMgr.createPlaceholderDefinition(domain, pagelet, targetSlot, definitionID);
        }
        else
        {
            throw new PipeletExecutionException(
                            "Neiter a placeholder nor a slot definition nor a target slot have been provided.");
        }
        dict.put(DN_PLACEHOLDER_DEFINITION, definition);

        return PIPELET_NEXT;
    }
}
