package com.cyrinor.component.shipping.pipelet.shippingeligibility;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;

/**
 * Returns the {@link ShippingEligibilityAssignment} with a given ID.<br />
 * On success, the assignment which was found is put into the pipeline dictionary.
 */
public class GetShippingEligibilityAssignmentByID extends Pipelet
{
    /**
     * The dictionary key to specify the UUID from an {@link ShippingEligibilityAssignment}.
     */
    public static final String DN_ID = "ID";
    
    /**
     * The dictionary key of the {@link ShippingEligibilityAssignment} which was found.
     */
    public static final String DN_SHIPPING_ELIGIBILITY_ASSIGNMENT = "ShippingEligibilityAssignment";
    
    /**
     * The dictionary key of the mandatory {@link ShippingEligibility}.
     */
    public static final String DN_SHIPPING_ELIGIBILITY = "ShippingEligibility";
    
    /**
     * The execute method of the pipelet.
     * 
     * @return 1 (PIPELET_NEXT) The {@link ShippingEligibilityAssignment} has been found<br>
     *         2 (PIPELET_ERROR) No {@link ShippingEligibilityAssignment} could be determined.
     * 
     * @throws PipeletExecutionException
     *             in case of missing input parameter in the dictionary
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // The eligibility is mandatory and checked, but the lookup below uses only the ID and does
        // not compare the found assignment with it.
        ShippingEligibility shippingEligibility = (ShippingEligibility)dict.get(DN_SHIPPING_ELIGIBILITY);
        if (null == shippingEligibility)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingEligibility' not available in pipeline dictionary.");
        }
        
        String iD = (String)dict.get(DN_ID);
        if (null == iD)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ID' not available in pipeline dictionary.");
        }
        
        ShippingEligibilityRepository repository = (ShippingEligibilityRepository)AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("shippingEligibilityRepository");
        
        // Not found gives the error exit and leaves the output key unset.
        ShippingEligibilityAssignment assignment = repository.getAssignmentByID(iD);
        if (assignment == null)
        {
            return PIPELET_ERROR;
        }
        
        dict.put(DN_SHIPPING_ELIGIBILITY_ASSIGNMENT, assignment);
        return PIPELET_NEXT;
        
    }
}
