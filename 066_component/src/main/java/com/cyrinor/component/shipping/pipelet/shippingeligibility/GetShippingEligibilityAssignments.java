/*
 * Gathers shipping eligibility assignments over all freight classes, optionally narrowed by a
 * region and a shipping method read from the dictionary. For each freight class that has an
 * eligibility, exactly one of four branches runs, chosen by which of the two filters are present.
 * The region filter is applied by a repository query, while the shipping method filter is applied
 * by comparing IDs in memory. Matches accumulate in a set whose iterator becomes the output, and
 * the pipelet returns the next exit on every path that does not throw.
 */
package com.cyrinor.component.shipping.pipelet.shippingeligibility;

import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Returns an iterator of {@link ShippingEligibilityAssignment shipping eligibility assignments} for an optional
 * {@link Region} and {@link ShippingMethod shipping method} over all {@link FreightClass freight classes}.
 */
public class GetShippingEligibilityAssignments extends Pipelet
{
    /**
     * The dictionary key of the iterator with the found {@link ShippingEligibilityAssignment}s.
     */
    public static final String DN_SHIPPING_ELIGIBILITY_ASSIGNMENTS = "ShippingEligibilityAssignments";
    
    /**
     * The dictionary key for the optional {@link Region} the assignments are restricted to.
     */
    public static final String DN_REGION = "Region";
    
    /**
     * The dictionary key for the optional {@link ShippingMethod} the assignments are restricted to.
     */
    public static final String DN_SHIPPING_METHOD = "ShippingMethod";
    
    /**
     * The execute method of the pipelet.
     * 
     * @return 1 (PIPELET_NEXT)
     * 
     * @throws PipeletExecutionException
     *             in case of any errors
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both inputs are optional; a missing entry leaves the variable null, and that selects the
        // branch below.
        ShippingMethod shippingMethod = (ShippingMethod)dict.get(DN_SHIPPING_METHOD);
        Region region = (Region)dict.get(DN_REGION);
        
        // A HashSet drops assignments that are equal by equals and hashCode, and its iteration
        // order is unspecified.
        Set<ShippingEligibilityAssignment> eligibilityAssignments = new HashSet<ShippingEligibilityAssignment>();
        
        App app = AppContextUtil.getCurrentAppContext().getApp();
        FreightClassRepository fclassRepository = (FreightClassRepository)app
                        .getNamedObject("freightClassRepository");
        ShippingEligibilityRepository shippingEligibilityRepository = (ShippingEligibilityRepository)app
                        .getNamedObject("shippingEligibilityRepository");
        
        // Every freight class of the application is visited, so the cost grows with the number of
        // freight classes.
        Collection<FreightClass> freightClassCollection = fclassRepository.getAll();
        for (FreightClass freightClass : freightClassCollection)
        {          
            ShippingEligibility eligibility = shippingEligibilityRepository.getEligibilityByFreightClass(freightClass);
            // A freight class without an eligibility contributes nothing and is not treated as an
            // error.
            if(eligibility == null)
            {
                continue;
            }           
            // The four conditions are mutually exclusive, so exactly one branch runs for each
            // freight class.
            if (region == null && shippingMethod == null)
            {                
                Collection<ShippingEligibilityAssignment> assignments = shippingEligibilityRepository.getEligibilityAssignmentsEligibility(eligibility);
                eligibilityAssignments.addAll(assignments);
            }
            
            // With both filters, the region is narrowed by the repository and the method by
            // comparing IDs below.
            if (region != null && shippingMethod != null)
            {
                Collection<ShippingEligibilityAssignment> assignments = shippingEligibilityRepository.getShippingEligibilityAssigmentsByRegion(eligibility, region);
                for(ShippingEligibilityAssignment assignment : assignments)
                {
                    // Assignments for which getShippingMethodIDNull reports true are skipped; they
                    // never match a method filter, and skipping them keeps equals from being
                    // called on their ID.
                    if(!assignment.getShippingMethodIDNull())
                    {
                        if(assignment.getShippingMethodID().equals(shippingMethod.getId())) 
                        {                   
                            eligibilityAssignments.add(assignment);
                        }
                    }
                }
            }
            
            // Region only: every assignment the repository returns for this eligibility and region
            // is kept, whatever its shipping method.
            if (region != null && shippingMethod == null)
            {
                Collection<ShippingEligibilityAssignment> assignments = shippingEligibilityRepository.getShippingEligibilityAssigmentsByRegion(eligibility, region);
                eligibilityAssignments.addAll(assignments);
            }
            
            // Method only: applies the same ID check as the combined branch, but over all
            // assignments of the eligibility instead of the region-restricted ones.
            if (region == null && shippingMethod != null)
            {
                Collection<ShippingEligibilityAssignment> assignments = shippingEligibilityRepository.getEligibilityAssignmentsEligibility(eligibility);
                for(ShippingEligibilityAssignment assignment : assignments)
                {
                    if(!assignment.getShippingMethodIDNull())
                    {
                        if(assignment.getShippingMethodID().equals(shippingMethod.getId())) 
                        {                   
                            eligibilityAssignments.add(assignment);
                        }
                    }
                }
            }  
        }

        // If no freight class has an eligibility or nothing matches, this stores an empty iterator
        // and still continues.
        dict.put(DN_SHIPPING_ELIGIBILITY_ASSIGNMENTS, eligibilityAssignments.iterator());        
        return PIPELET_NEXT;
    }
}
