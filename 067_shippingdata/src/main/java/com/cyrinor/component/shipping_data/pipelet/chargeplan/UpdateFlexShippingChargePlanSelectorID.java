/*
 * Renames a selector ID inside a flex shipping charge plan. execute requires the new ID, the old
 * ID and the plan from the dictionary, and throws PipeletExecutionException for the first one that
 * is missing. It then asks the plan to rename the selector. A clash with an ID the plan already
 * holds is turned into a normal error exit: an error key is put into the dictionary and
 * PIPELET_ERROR is returned, while a successful rename returns PIPELET_NEXT.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlexShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.PlanSelectorIdAlreadyExistsException;

public class UpdateFlexShippingChargePlanSelectorID extends Pipelet
{
    // dictionary names for input parameters
     public static final String DN_FLEX_PLAN = "FlexPlan";
     public static final String DN_OLD_SELECTOR_ID = "OldSelectorID";
     public static final String DN_NEW_SELECTOR_ID = "NewSelectorID"; 
      
    // dictionary name for return parameters
     public static final String DN_ERROR = "ERROR";  
 
    /**
     * Method update changed shipping charge plan selector id.
     * 
     * @param dict
     *            PipelineDictionary of the request.
     * @return int
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // *** retrieve input parameters ***

        String newSelectorID = (String)dict.get(DN_NEW_SELECTOR_ID);

        // The checks run in the order new ID, old ID, plan, so when several inputs are missing the
        // exception names the new ID.
        if(null == newSelectorID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'NewSelectorID' not available in pipeline dictionary."); //$NON-NLS-1$
        }
        String oldSelectorID = (String)dict.get(DN_OLD_SELECTOR_ID);

        if(null == oldSelectorID)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'OldSelectorID' not available in pipeline dictionary."); //$NON-NLS-1$
        }
        
        FlexShippingChargePlan flexPlan = (FlexShippingChargePlan)dict.get(DN_FLEX_PLAN);

        if(null == flexPlan)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'FlexPlan' not available in pipeline dictionary."); //$NON-NLS-1$
        }
        
        // *** handle table entries ***

        try
        {
            // The plan itself decides whether the new ID clashes. Any exception other than
            // PlanSelectorIdAlreadyExistsException passes out of the pipelet unchanged.
            flexPlan.renameSelector(oldSelectorID, newSelectorID);
        }
        catch(PlanSelectorIdAlreadyExistsException ex)
        {
            // The pipeline branches on PIPELET_ERROR and can read this fixed message key under
            // ERROR to show the clash to the user.
            dict.put(DN_ERROR, "RenameSelector_SelectorIdAlreadyExists");
            return PIPELET_ERROR;
        }
        

        return PIPELET_NEXT;
    }

}
