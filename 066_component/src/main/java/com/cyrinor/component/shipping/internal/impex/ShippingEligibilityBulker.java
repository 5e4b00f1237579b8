package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;

import java.util.List;

/**
 * The Class ShippingEligibilityBulker . (Bulker for Shipping Eligibility.)
 */
public class ShippingEligibilityBulker extends BaseBulker<ElementShippingEligibility, ShippingEligibility>
{
    /**
     * Every eligibility gets a new UUID, so importing the same freight class twice creates a
     * second eligibility.
     */
    UUIDMgr uuidMgr = UUIDMgr.getInstance();

    /**
     * Constructor for ShippingEligibilityBulker.
     * 
     * @param transaction The persistence transaction context.
     * @param logger The logger used to log status messages.
     * @param domain The current domain.
     */
    ShippingEligibilityBulker(Transaction transaction, ImpexLogger logger, Domain domain)
    {
        super(transaction, logger, domain);
    }

    /**
     * Bulker to create an ElementShippingEligibility.
     * 
     * @param freightClass Freight Class object.
     * @param element The ElementShippingEligibility to process.
     * @throws ImportException the import exception
     */
    public void create(FreightClass freightClass, ElementShippingEligibility element) throws ImportException
    {
        // Create Shipping Eligibility for freight class
        ShippingEligibility eligibility = eligibilityRepository.create(uuidMgr.createUUIDString(), freightClass);

        // With no eligibility created, the element's custom attributes and assignments are skipped
        // silently.
        if (eligibility != null)
        {
            // Check if there are custom attributes to copy
            bulkCustomAttributes(element, eligibility);

            if (element.getShippingEligibilities() != null)
            {
                // get assignments bulker
                ShippingEligibilityAssignBulker eligibilityAssignBulker = new ShippingEligibilityAssignBulker(transaction, logger,
                                domain);
                // Each assignment is checked on its own; an unresolved region or method only logs
                // a warning and the loop continues.
                for (ElementShippingEligibilityAssign shippingEligibilityElement : (List<ElementShippingEligibilityAssign>)element
                                .getShippingEligibilities())
                {
                    eligibilityAssignBulker.create(eligibility, shippingEligibilityElement);
                }
            }
        }
    }

    /**
     * Bulker to delete an ElementShippingEligibility.
     * 
     * @param freightClass Freight Class object.
     */
    public void delete(FreightClass freightClass)
    {
        // Get Shipping Eligibility of freight class
        ShippingEligibility eligibility = eligibilityRepository.getEligibilityByFreightClass(freightClass);

        if (eligibility != null)
        {
            // remove the eligibility, if available
            eligibilityRepository.remove(eligibility);
        }
    }
}
