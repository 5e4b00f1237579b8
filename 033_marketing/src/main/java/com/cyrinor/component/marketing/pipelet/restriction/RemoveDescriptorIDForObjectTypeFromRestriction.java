package com.cyrinor.component.marketing.pipelet.restriction;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionRepository;

/**
 * This Pipelet removes a descriptor ID for a given object type from a RestrictionDefinition
 * 
 */
public class RemoveDescriptorIDForObjectTypeFromRestriction extends Pipelet
{
    /**
     * Dictionary entry for the object type which should be removed from the restriction
     */
    public static final String DN_OBJECT_TYPE = "ObjectType";

    /**
     * Dictionary entry for the descriptor ID which should be removed from the restriction
     */
    public static final String DN_DESCRIPTOR_ID = "DescriptorID";

    /**
     * This pipelet method is used to execute the pipelet
     * @param dict the pipeline dictionary
     * @return a pipelet return value
     */

    @Override
    public int execute( PipelineDictionary dict )
            throws PipeletExecutionException
    {
        // Object type and descriptor ID are mandatory; missing ones throw rather than return an
        // error.
        String objectType = (String) dict.get(DN_OBJECT_TYPE);
        if ( null == objectType )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_OBJECT_TYPE + "' not available in pipeline dictionary.");
        }
        String descriptorID = (String) dict.get(DN_DESCRIPTOR_ID);
        if ( null == descriptorID )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_DESCRIPTOR_ID + "' not available in pipeline dictionary.");
        }

        // get the restriction repository and remove the descriptor ID for a given object type from the restriction
        RebateRestrictionRepository repository = (RebateRestrictionRepository) AppContextUtil.getCurrentAppContext()
                        .getApp().getNamedObject("RebateRestrictionRepository");

        // A false result from the repository becomes the error exit; the pipelet itself raises no
        // exception for it.
        boolean successful = repository.removeDescriptorIDForObjectType(descriptorID, objectType);
        if (!successful)
        {
            return PIPELET_ERROR;
        }
        return PIPELET_NEXT;

    }

}
