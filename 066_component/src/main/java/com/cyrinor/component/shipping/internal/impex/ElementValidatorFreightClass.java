/*
 * Checks imported freight-class elements by looking up, for each shipping eligibility assignment,
 * the referenced shipping method and region in the site of the controller's current domain.
 * prepare creates the two repositories, so it must run before isValid, which uses them without a
 * null check. A reference that cannot be found only produces a logged message naming the missing
 * ID. Any freight-class element is accepted, any other element type is rejected, and finish has
 * nothing to complete.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.internal.region.RegionRepositoryImpl;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodRepositoryImpl;

/**
 * Validator for the ElementFreightClass.
 */
public class ElementValidatorFreightClass
    extends ElementValidator
{
    /**
     * Both repositories are created in prepare and stay null until it has run successfully.
     */
    private ShippingMethodRepositoryImpl shippingRepository;
    private RegionRepositoryImpl regionRepository;

    /*
     * (non-JVMdoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#prepare(com.cyrinor.beehive.core.capi.impex.Controller)
     */
    @Override
    public boolean prepare(Controller controller)
    {
        // If the base preparation fails, the repositories are left unset and false reports the
        // failure to the caller.
        if (super.prepare(controller) == false)
        {
            return false;
        }

        shippingRepository = new ShippingMethodRepositoryImpl();
        // Both repositories are scoped to the site of the controller's current domain, so lookups
        // only find methods and regions of that site.
        shippingRepository.setSite(controller.getCurrentDomain().getSite());
        regionRepository = new RegionRepositoryImpl();
        regionRepository.setDomain(controller.getCurrentDomain().getSite());

        return true;
    }

    /*
     * (non-JVMdoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#isValid(com.cyrinor.beehive.core.capi.impex.Element)
     */
    @Override
    public boolean isValid(Element validateElement)
    {

        // Only freight-class elements can pass; any other element type, including null, returns
        // false.
        if (validateElement instanceof ElementFreightClass)
        {
            ElementFreightClass elementFreightClass = (ElementFreightClass)validateElement;
            ElementShippingEligibility shippingEligibility = elementFreightClass.getShippingEligibility();

            // A freight class without an eligibility block, or with a null list, passes without
            // any lookups.
            if (shippingEligibility != null && shippingEligibility.getShippingEligibilities() != null)
            {
                for (Object eligibility : shippingEligibility.getShippingEligibilities())
                {
                    // List entries of other types are skipped without a message.
                    if (eligibility instanceof ElementShippingEligibilityAssign)
                    {
                        String regionID = ((ElementShippingEligibilityAssign)eligibility).getRegionID();
                        String shippingMethodID = ((ElementShippingEligibilityAssign)eligibility)
                                        .getShippingMethodID();
                        Region region = regionRepository.getRegion(regionID);
                        ShippingMethod shippingMethod = shippingRepository.get(shippingMethodID);

                        // The two checks are independent, so one assignment with both IDs unknown
                        // logs two messages at level 2, each with the offending ID as its
                        // argument.
                        if (shippingMethod == null)
                        {
                            logger.logMessage(2,
                                            "bc_shipping.impex.FreightClass_W_NoShippingMethodForShippingEligibilityAssignment",
                                            new Object[] {shippingMethodID });
                        }
                        if (region == null)
                        {
                            logger.logMessage(2,
                                            "bc_shipping.impex.FreightClass_W_NoRegionForShippingEligibilityAssignment",
                                            new Object[] {regionID });
                        }
                    }
                }
            }
            // Missing references never reject the element; it is valid even when messages were
            // logged.
            return true;
        }
        return false;
    }

    /*
     * (non-JVMdoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementValidator#finish()
     */
    @Override
    public boolean finish()
    {
        // No state is collected across elements, so there is nothing to complete here.
        return true;
    }
}
