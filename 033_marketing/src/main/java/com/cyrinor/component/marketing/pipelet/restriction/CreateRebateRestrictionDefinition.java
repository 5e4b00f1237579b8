package com.cyrinor.component.marketing.pipelet.restriction;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionRepository;

import java.util.Collection;

/**
 * This Pipelet creates a RebateRestrictionDefinition
 *
 */
public class CreateRebateRestrictionDefinition extends Pipelet
{
    /**
     * Dictionary entry that indicates whether the restriction with the given settings should be created, even when it
     * already exist.
     */
    public static final String DN_FORCE_RESTRICTION_CREATION = "ForceRestrictionCreation";

    /**
     * Dictionary entry for Object Type for the restriction
     */
    public static final String DN_OBJECT_TYPE = "ObjectType";

    /**
     * Dictionary entry for a collection of descriptor IDs
     */
    public static final String DN_DESCRIPTOR_IDS = "DescriptorIDs";

    /**
     * Dictionary entry for a rebate promotion restriction
     */
    public static final String DN_REBATE_RESTRICTION_DEFINITION = "RebateRestrictionDefinition";

    /**
     * Dictionary entry for maximum numbers of application
     */
    public static final String DN_MAX_NUMBER_OF_APPLICATIONS = "MaxNumberOfApplications";

    /**
     * This pipelet method is used to execute the pipelet
     * @param dict the pipeline dictionary
     * @return a pipelet return value
     */

    @Override
    public int execute( PipelineDictionary dict )
            throws PipeletExecutionException
    {
        // The max count, descriptor IDs and object type are mandatory; an empty descriptor
        // collection still passes.
        Integer maxNumberOfApplications = (Integer) dict.get(DN_MAX_NUMBER_OF_APPLICATIONS);
        if ( null == maxNumberOfApplications )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_MAX_NUMBER_OF_APPLICATIONS + "' not available in pipeline dictionary.");
        }
        @SuppressWarnings("unchecked")
        Collection<String> descriptorIDs = (Collection<String>) dict.get(DN_DESCRIPTOR_IDS);
        if ( null == descriptorIDs )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_DESCRIPTOR_IDS + "' not available in pipeline dictionary.");
        }
        String objectType = (String) dict.get(DN_OBJECT_TYPE);
        if ( null == objectType )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_OBJECT_TYPE + "' not available in pipeline dictionary.");
        }

        // When the flag is missing it defaults to true, so creation is forced unless the pipeline
        // passes false explicitly.
        Boolean forceRestrictionCreation = (Boolean) dict.get(DN_FORCE_RESTRICTION_CREATION);
        if (forceRestrictionCreation == null)
        {
            forceRestrictionCreation = true; // force the creation if the parameter is not available in the pipeline
        }
        // get the restriction repository and create the definition
        RebateRestrictionRepository repository = (RebateRestrictionRepository) AppContextUtil.getCurrentAppContext()
                        .getApp().getNamedObject("RebateRestrictionRepository");

        // The object type is passed as a raw string here, while the get pipelet converts it to
        // AffectedObjectType.
        RebateRestrictionDefinition definition = repository.createRestrictionDefinition(descriptorIDs, objectType,
                        maxNumberOfApplications, forceRestrictionCreation);

        // A null result from the repository takes the error exit, and no definition entry is
        // written.
        if (definition == null)
        {
            return PIPELET_ERROR;
        }
        dict.put(DN_REBATE_RESTRICTION_DEFINITION, definition);
        return PIPELET_NEXT;

    }
}
