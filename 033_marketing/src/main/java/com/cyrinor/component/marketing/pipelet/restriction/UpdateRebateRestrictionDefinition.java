package com.cyrinor.component.marketing.pipelet.restriction;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionRepository;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This Pipelet modifies an existing RebateRestrictionDefinition
 * 
 */
public class UpdateRebateRestrictionDefinition extends Pipelet
{

    /**
     * Dictionary entry for a rebate promotion restriction
     */
    public static final String DN_REBATE_RESTRICTION_DEFINITION = "RebateRestrictionDefinition";

    /**
     * Dictionary entry for maximum numbers of application
     */
    public static final String DN_MAX_NUMBER_OF_APPLICATIONS = "MaxNumberOfApplications";

    /**
     * Dictionary entry for the new descriptor ID
     */
    public static final String DN_NEW_DESCRIPTOR_ID = "NewDescriptorID";

    /**
     * Dictionary entry for a collection of new descriptor IDs
     */
    public static final String DN_NEW_DESCRIPTOR_IDS = "NewDescriptorIDs";

    /**
     * Dictionary entry for the forceRestrictionUpdate flag, which is passed on when adding new descriptor IDs.
     */
    public static final String DN_FORCE_RESTRICTION_UPDATE = "ForceRestrictionUpdate";

    /**
     * This pipelet method is used to execute the pipelet
     * @param dict the pipeline dictionary
     * @return a pipelet return value
     */

    @Override
    public int execute( PipelineDictionary dict )
            throws PipeletExecutionException
    {
        // A missing update flag defaults to true and only matters when new descriptor IDs are
        // added.
        Boolean forceRestrictionUpdate = (Boolean) dict.get(DN_FORCE_RESTRICTION_UPDATE);
        if (forceRestrictionUpdate == null)
        {
            forceRestrictionUpdate = true; // force the update if the parameter is not available in the pipeline
        }
        @SuppressWarnings("unchecked")
        Collection<String> newDescriptorIDs = (Collection<String>) dict.get(DN_NEW_DESCRIPTOR_IDS);
        // Without a collection, an empty list is made so that a single NewDescriptorID can still
        // be added.
        if ( newDescriptorIDs == null )
        {
            newDescriptorIDs = new ArrayList<String>();
        }

        String newDescriptorID = (String) dict.get(DN_NEW_DESCRIPTOR_ID);
        if ( newDescriptorID != null )
        {
            // The single ID is added to the passed collection itself, so the caller's collection
            // gains it too.
            newDescriptorIDs.add(newDescriptorID);
        }
        // the maximum number of applications is only updated if it is available in the pipeline
        Integer maxNumberOfApplications = (Integer) dict.get(DN_MAX_NUMBER_OF_APPLICATIONS);

        // The definition is checked only after the optional inputs are read; it is the one
        // mandatory entry.
        RebateRestrictionDefinition rebateRestrictionDefinition = (RebateRestrictionDefinition) dict
                        .get(DN_REBATE_RESTRICTION_DEFINITION);
        if ( null == rebateRestrictionDefinition )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_REBATE_RESTRICTION_DEFINITION + "' not available in pipeline dictionary.");
        }

        // get the restriction repository and update the definition
        RebateRestrictionRepository repository = (RebateRestrictionRepository) AppContextUtil.getCurrentAppContext()
                        .getApp().getNamedObject("RebateRestrictionRepository");
        // Descriptor IDs are added before the count is set; when adding fails, the error exit is
        // taken and the max count is left unchanged.
        if ( !newDescriptorIDs.isEmpty() )
        {
            boolean successful = repository.addDescriptorIDsToDefinition(rebateRestrictionDefinition, newDescriptorIDs,
                            forceRestrictionUpdate);
            if ( !successful )
            {
                return PIPELET_ERROR;
            }
        }
        // A null count leaves the stored value as it is, so a partial update keeps the old limit.
        if ( maxNumberOfApplications != null )
        {
            rebateRestrictionDefinition.setPossibleApplications(maxNumberOfApplications);
        }

        return PIPELET_NEXT;
    }
}
