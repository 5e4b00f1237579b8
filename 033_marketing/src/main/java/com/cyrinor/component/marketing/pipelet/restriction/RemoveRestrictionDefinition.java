package com.cyrinor.component.marketing.pipelet.restriction;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionRepository;

/**
 * This Pipelet removes a RebateRestrictionDefinition
 * 
 */
public class RemoveRestrictionDefinition extends Pipelet
{
    /**
     * Dictionary entry for a rebate promotion restriction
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
        // Only the definition is needed; its removal result is not checked, so the next exit is
        // always taken.
        RebateRestrictionDefinition rebateRestrictionDefinition = (RebateRestrictionDefinition) dict
                        .get(DN_REBATE_RESTRICTION_DEFINITION);
        if ( null == rebateRestrictionDefinition )
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
                            + DN_REBATE_RESTRICTION_DEFINITION + "' not available in pipeline dictionary.");
        }

        // get the restriction repository and remove the definition
        RebateRestrictionRepository repository = (RebateRestrictionRepository) AppContextUtil.getCurrentAppContext()
                        .getApp().getNamedObject("RebateRestrictionRepository");

        // The definition object stays in the dictionary after removal.
        repository.removeRestrictionDefinition(rebateRestrictionDefinition);
        return PIPELET_NEXT;
    }
}
