package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.internal.region.RegionRepositoryImpl;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibility;
import com.cyrinor.component.shipping.capi.shippingeligibility.ShippingEligibilityAssignment;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * The Class ShippingEligibilityAssignBulker. (Bulker for Shipping Eligibility Assign.)
 */
public class ShippingEligibilityAssignBulker extends BaseBulker<ElementShippingEligibilityAssign, ShippingEligibilityAssignment>
{
    /**
     * Regions are looked up in the site of the import domain, not in the domain itself.
     */
    RegionRepositoryImpl regionRepository;

    /**
     * Constructor for ShippingEligibilityAssignBulker.
     * 
     * @param transaction The persistence transaction context.
     * @param logger The logger used to log status messages.
     * @param domain The current domain.
     */
    ShippingEligibilityAssignBulker(Transaction transaction, ImpexLogger logger, Domain domain)
    {
        super(transaction, logger, domain);
        regionRepository = new RegionRepositoryImpl();
        regionRepository.setDomain(domain.getSite());
    }

    /**
     * Bulker to create an ElementShippingEligibilityAssign.
     * 
     * @param shippingEligibility Shipping Eligibility object.
     * @param element The ElementShippingEligibilityAssign to process.
     * @throws ImportException the import exception
     */
    public void create(ShippingEligibility shippingEligibility, ElementShippingEligibilityAssign element) throws ImportException
    {
        String shippingMethodId = element.getShippingMethodID();
        String regionId = element.getRegionID();
        // Get region object
        Region region = regionRepository.getRegion(regionId);

        // Get shipping Method
        ShippingMethod shippingMethod = repository.get(shippingMethodId);
        // The assignment is only created when both the region and the shipping method resolve;
        // otherwise one warning is logged and the element is skipped without failing the import.
        if (region != null && shippingMethod != null)
        {
            ShippingEligibilityAssignment shippingEligibilityAssign = eligibilityRepository.createAssignment(shippingEligibility,
                            region, shippingMethod);
            // Check if there are custom attributes to copy
            bulkCustomAttributes(element, shippingEligibilityAssign);
        }
        else if (shippingMethod == null)
        {
            // log level 2: warning
            logger.logMessage(2, "bc_shipping.impex.FreightClass_W_NoShippingMethodForShippingEligibilityAssignment",
                            new Object[]{shippingMethodId});
        }
        else
        {
            logger.logMessage(2, "bc_shipping.impex.FreightClass_W_NoRegionForShippingEligibilityAssignment",
                            new Object[]{regionId});
        }
    }
}
