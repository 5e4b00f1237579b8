package com.cyrinor.component.marketing.pipelet.restriction;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.restriction.AffectedObjectType;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionRepository;

/**
 * This Pipelet fetch a {@link RebateRestrictionDefinition} for a given objectTypeID and DescriptorID
 * 
 */
public class GetRebateRestrictionDefinition extends Pipelet
{
    /**
     * Dictionary entry for a descriptor ID for a rebate restriction definition
     */
    public static final String DN_DESCRIPTOR_ID = "DescriptorID";

    /**
     * Dictionary entry for an object type ID for rebate restriction definitions
     */
    public static final String DN_OBJECT_TYPE_ID = "ObjectTypeID";

    /**
     * Dictionary entry for a rebate restriction definition
     */
    public static final String DN_REBATE_RESTRICTION_DEFINITION = "RebateRestrictionDefinition";

    /**
     * This pipelet method is used to execute the pipelet
     * @param dict the pipeline dictionary
     * @return a pipelet return value
     */

    @Override
    public int execute( PipelineDictionary dict )
            throws PipeletExecutionException
    {
        // The object type ID and descriptor ID are both mandatory; a missing one throws instead of
        // taking the error exit.
        String objectTypeID = (String) dict.get(DN_OBJECT_TYPE_ID);
        if ( null == objectTypeID )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_OBJECT_TYPE_ID + "' not available in pipeline dictionary.");
        }
        String descriptorID = (String) dict.get(DN_DESCRIPTOR_ID);
        if ( null == descriptorID )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_DESCRIPTOR_ID + "' not available in pipeline dictionary.");
        }
        // get the restriction repository and fetch the definition
        RebateRestrictionRepository repository = (RebateRestrictionRepository) AppContextUtil.getCurrentAppContext()
                        .getApp().getNamedObject("RebateRestrictionRepository");

        // valueOf needs the exact enum constant name; any other string throws
        // IllegalArgumentException, not PIPELET_ERROR.
        RebateRestrictionDefinition definition = repository.getRestrictionDefinition(descriptorID,
                        AffectedObjectType.valueOf(objectTypeID));
        // When no definition matches, the error exit is taken and the dictionary entry is left
        // unset.
        if (definition == null)
        {
            return PIPELET_ERROR;
        }
        dict.put(DN_REBATE_RESTRICTION_DEFINITION, definition);
        return PIPELET_NEXT;
    }
}
