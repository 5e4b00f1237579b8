package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The Class ShippingMethodBulker. (Bulker for root element.)
 */
public class ShippingMethodBulker extends BaseBulker<ElementShippingMethod, ShippingMethod>
{
    /**
     * Constructor for ShippingMethodBulker.
     * 
     * @param transaction The persistence transaction context.
     * @param logger The logger used to log status messages.
     * @param domain The current domain.
     */
    ShippingMethodBulker(Transaction transaction, ImpexLogger logger, Domain domain)
    {
        super(transaction, logger, domain);
    }

    /**
     * Bulker to create or update an ElementShippingMethod.
     * 
     * @param element The element of the bulk operation.
     * @return The created or updated shipping method.
     * @throws ImportException if error occurred.
     */
    public ShippingMethod create(ElementShippingMethod element) throws ImportException
    {
        return bulk(element, new CreateOperation());
    }

    /**
     * Bulker to delete ElementShippingMethod.
     * 
     * @param element The element of the bulk operation.
     * @throws ImportException if error occurred.
     */
    public void delete(ElementShippingMethod element) throws ImportException
    {
        bulk(element, new DeleteOperation());
    }

    /**
     * Create and delete share this entry point; delete always returns null.
     */
    private ShippingMethod bulk(ElementShippingMethod shippingMethodElement, ShippingMethodBulkerOperation bulkerOperation)
                    throws ImportException
    {
        ShippingMethod shippingMethod = bulkerOperation.bulk(shippingMethodElement);
        return shippingMethod;
    }

    /* (non-Javadoc)
     * CreateOperation for ShippingMethodBulkerOperation.
     */
    private class CreateOperation implements ShippingMethodBulkerOperation
    {
        @Override
        public ShippingMethod bulk(ElementShippingMethod shippingMethodElement) throws ImportException
        {
            String shippingMethodID = shippingMethodElement.getId();
            // An existing method with this ID is updated in place; only a missing one is created.
            ShippingMethod shippingMethod = repository.get(shippingMethodID);
            if (shippingMethod == null)
            {
                // create Shipping Method
                shippingMethod = repository.create(shippingMethodID);
            }

            // set Active flag
            shippingMethod.setActive(shippingMethodElement.isActive());

            // set Sequence No
            if (shippingMethodElement.getSequenceNumber() != null)
            {
                shippingMethod.setSequenceNumber(shippingMethodElement.getSequenceNumber());
            }

            // set Shipping time min
            if (shippingMethodElement.getShipTimeLower() != null)
            {
                shippingMethod.setShippingTimeMin(shippingMethodElement.getShipTimeLower());
            }

            // set Shipping time max
            if (shippingMethodElement.getShipTimeUpper() != null)
            {
                shippingMethod.setShippingTimeMax(shippingMethodElement.getShipTimeUpper());
            }

            // set instruction support
            shippingMethod.setInstructionSupported(shippingMethodElement.isInstructionSupport());

            // set Start date
            if (shippingMethodElement.getStartDate() != null)
            {
                shippingMethod.setStartDate(shippingMethodElement.getStartDate());
            }

            // set End date
            if (shippingMethodElement.getEndDate() != null)
            {
                shippingMethod.setEndDate(shippingMethodElement.getEndDate());
            }

            // Check if there are custom attributes to copy
            bulkCustomAttributes(shippingMethodElement, shippingMethod);

            // check if shipping charge plan type is exist
            if (shippingMethodElement.getShippingChargePlanType() != null)
            {
                // get shipping chargeplan type from Element
                ShippingChargePlan.Type planType = ShippingChargePlan.Type
                                .valueOf(shippingMethodElement.getShippingChargePlanType());
                // valueOf above throws for an unknown plan type name, aborting this method's
                // import.
                ShippingChargePlanRepository chargePlanRepository = provider.getRepositoryByType(planType);

                // process shipping chargeplan bulking
                List<ElementShippingChargePlan> shippingChargePlan = shippingMethodElement.getShippingChargePlan();

                // A plan type without plan elements gets an empty plan of that type instead.
                if (chargePlanRepository != null && shippingChargePlan != null)
                {
                    // get chargeplan bulker
                    ShippingChargePlanBulker chargePlanBulker = new ShippingChargePlanBulker(transaction, logger, domain);

                    // Flex plans take the whole element list, because the flex plan refers to the
                    // other plans in it by ID.
                    if (chargePlanRepository.getType().name().equals("FLEXSHIPPING"))
                    {
                        chargePlanBulker.createFlexPlan(shippingChargePlan, shippingMethod,
                                        shippingMethodElement.getShippingChargePlanType());
                    }
                    else
                    {
                        // For every other type only the first plan element is imported; the rest
                        // are ignored.
                        Iterator<ElementShippingChargePlan> iter = shippingChargePlan.iterator();
                        if (iter.hasNext())
                        {
                            chargePlanBulker.create(iter.next(), shippingMethod,
                                            shippingMethodElement.getShippingChargePlanType());
                        }
                    }

                }
                else if (chargePlanRepository != null)
                {
                    // process empty charge plan attached with shipping method
                    ShippingChargePlanBulker chargePlanBulker = new ShippingChargePlanBulker(transaction, logger, domain);
                    chargePlanBulker.createEmptyChargePlan(shippingMethod, planType);

                }
            }

            return shippingMethod;
        }
    }

    /* (non-Javadoc)
     * DeleteOperation for ShippingMethodBulkerOperation.
     */
    private class DeleteOperation implements ShippingMethodBulkerOperation
    {
        @Override
        public ShippingMethod bulk(ElementShippingMethod shippingMethodElement) throws ImportException
        {
            String shippingMethodID = shippingMethodElement.getId();
            ShippingMethod shippingMethod = repository.get(shippingMethodID);

            if (shippingMethod != null)
            {
                // check if shipping method owns its chargeplan
                if (shippingMethod.ownsShippingChargePlan())
                {
                    // get chargeplan bulker
                    ShippingChargePlanBulker chargePlanBulker = new ShippingChargePlanBulker(transaction, logger, domain);
                    chargePlanBulker.delete(shippingMethod);
                }

                // remove shipping eligibility assignments
                removeEligibilityAssignments(shippingMethod);

                // remove shipping method
                repository.remove(shippingMethod);
            }
            return null;
        }

        /**
         * Removes the eligibility assignments.
         * 
         * @param shippingMethod the shipping method
         */
        private void removeEligibilityAssignments(ShippingMethod shippingMethod)
        {
            // Every freight class is scanned, since assignments are reached through each class's
            // eligibility rather than from the method.
            Collection<FreightClass> freightClassCollection = freightClassRepository.getAll();

            for (FreightClass freightClass : freightClassCollection)
            {
                // Get Shipping Eligibility of freight class
                ShippingEligibility eligibility = eligibilityRepository.getEligibilityByFreightClass(freightClass);

                // Freight classes without an eligibility have no assignments to remove.
                if (eligibility == null)
                {
                    continue;
                }

                // Get shipping eligibility assignments collection for eligibility
                Collection<ShippingEligibilityAssignment> assignments = eligibilityRepository
                                .getEligibilityAssignmentsEligibility(eligibility);
                for (ShippingEligibilityAssignment assignment : assignments)
                {
                    // The null check comes first because assignments without a shipping method ID
                    // would otherwise fail on the comparison.
                    if (!assignment.getShippingMethodIDNull()
                                    && assignment.getShippingMethodID().equals(shippingMethod.getId()))
                    {
                        eligibilityRepository.removeAssignmentFromEligibility(assignment);
                    }
                }
            }
        }
    }

    /**
     * Common interface for shipping method bulker operations create and delete.
     */
    private interface ShippingMethodBulkerOperation
    {
        /**
         * Do the bulk operations.
         * 
         * @param shippingMethodElement The source of the bulk operation.
         * @return The result of the bulk operation.
         * @throws ImportException if error occurred.
         */
        ShippingMethod bulk(ElementShippingMethod shippingMethodElement) throws ImportException;
    }

}
