package com.cyrinor.component.shipping.pipelet.shippingeligibility;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;

import java.util.Collection;

/**
 * Returns an iterator of all {@link ShippingEligibilityAssignment shipping eligibility assignments} with a
 * {@link FreightClass freight class}.
 */
public class GetAllShippingEligibilityAssignmentByFreightClass extends Pipelet
{
    /**
     * The dictionary key within the pipeline dictionary which should contain the
     * freight class to retrieve this information for.
     */
    public static final String DN_FREIGHT_CLASS = "FreightClass";
    
    /**
     * This dictionary key corresponds to the iterator of all
     * {@link ShippingEligibilityAssignment shipping eligibility assignments}.
     */
    public static final String DN_SHIPPING_ELIGIBILITY_ASSIGNMENTS = "ShippingEligibilityAssignments";
    
    /**
     * The execute method of the pipelet.
     * 
     * @return 1 (PIPELET_NEXT) The collection has been determined.<br>
     *         2 (PIPELET_ERROR) No shipping eligibility exists for the freight class.
     * 
     * @throws PipeletExecutionException
     *             in case of missing input parameter in the dictionary
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        FreightClass freightClass = (FreightClass)dict.get(DN_FREIGHT_CLASS);
        if (null == freightClass)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'FreightClass' not available in pipeline dictionary.");
        }
        
        ShippingEligibilityRepository repository = (ShippingEligibilityRepository)AppContextUtil
                        .getCurrentAppContext().getApp().getNamedObject("shippingEligibilityRepository");
        
        ShippingEligibility eligibility = repository.getEligibilityByFreightClass(freightClass);
        // A freight class without an eligibility takes the error exit instead of yielding an empty
        // iterator.
        if (eligibility == null)
        {
            return PIPELET_ERROR;
        }
        
        // The result is exposed only as an iterator over this collection.
        Collection<ShippingEligibilityAssignment> assignments = repository.getEligibilityAssignmentsEligibility(eligibility);
        
        dict.put(DN_SHIPPING_ELIGIBILITY_ASSIGNMENTS, assignments.iterator());
        return PIPELET_NEXT;
    }
}
