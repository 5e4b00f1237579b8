package com.cyrinor.component.shipping.pipelet.shippingeligibility;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * This pipelet class creates a {@link ShippingEligibilityAssignment} for a given {@link ShippingEligibility},
 * {@link Region} and {@link ShippingMethod}.
 * If no creation was successful the pipelet returns an error code.
 */
public class CreateShippingEligibilityAssignment extends Pipelet
{
    /**
     * The dictionary key to specify the {@link ShippingEligibility} to which the new
     * {@link ShippingEligibilityAssignment} will be linked.
     */
    public static final String DN_SHIPPING_ELIGIBILITY = "ShippingEligibility";
    
    /**
     * The dictionary key of the {@link Region} where the new {@link ShippingEligibilityAssignment} will belong
     * to.
     */
    public static final String DN_REGION = "Region";
    
    /**
     * The dictionary key of the {@link ShippingMethod} where the new {@link ShippingEligibilityAssignment} will belong
     * to.
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    
    /**
     * The execute method of the pipelet.
     * 
     * @return 1 (PIPELET_NEXT) creation of the {@link ShippingEligibilityAssignment} was successful<br>
     *         2 (PIPELET_ERROR) creation of the {@link ShippingEligibilityAssignment} failed
     * 
     * @throws PipeletExecutionException
     *             in case of missing input parameter in the dictionary
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // All three inputs are mandatory; each missing one raises an exception rather than taking
        // the error exit.
        ShippingMethod shippingMethod = (ShippingMethod)dict.get(DN_SHIPPING_METHOD);
        if (null == shippingMethod)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingMethod' not available in pipeline dictionary.");
        }
        
        Region region = (Region)dict.get(DN_REGION);
        if (null == region)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Region' not available in pipeline dictionary.");
        }
        
        ShippingEligibility shippingEligibility = (ShippingEligibility)dict.get(DN_SHIPPING_ELIGIBILITY);
        if (null == shippingEligibility)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'ShippingEligibility' not available in pipeline dictionary.");
        }
        
        ShippingEligibilityRepository repository = (ShippingEligibilityRepository)AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("shippingEligibilityRepository");
        
        ShippingEligibilityAssignment assignment = null;
        
        try
        {   
            // The created assignment is not put into the dictionary; callers only learn success or
            // failure.
            assignment = repository.createAssignment(shippingEligibility, region, shippingMethod);
        }
        catch (CreateException e)
        {
            // The cause is discarded, so a failed create and a null result look the same to the
            // caller.
            return PIPELET_ERROR;
        }
        
        // A null result from the repository is treated as a failed creation.
        if(assignment == null)
        {
            return PIPELET_ERROR;
        }
        
        return PIPELET_NEXT;
    }
}
