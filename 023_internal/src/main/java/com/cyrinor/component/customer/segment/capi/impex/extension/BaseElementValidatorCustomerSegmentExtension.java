/*
 * Checks the customer segment extension elements of an import element, looking each one up by ID
 * and repository through a CustomerSegmentBOProvider that is fetched from NamingMgr on every call.
 * Each segment that is found goes to a protected hook, which subclasses can override to do more
 * with the resolved segment. The result is always true, whatever was found.
 */
package com.cyrinor.component.customer.segment.capi.impex.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ExtensibleElementBusinessObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;

/**
 * Base of the validators of the customer segment elements of an import element: each segment, found by its ID and
 * repository, is flagged for bulking (setElementCustomerSegmentExtensionBulkFlag); an unknown segment is logged and
 * left unflagged.
 */
public abstract class BaseElementValidatorCustomerSegmentExtension
{
    /**
     * An unknown segment never refuses the whole import element; only that segment element stays
     * unflagged.
     */
    public boolean isValid(ExtensibleElementBusinessObject element, Controller controller)
    {
        CustomerSegmentBOProvider provider = NamingMgr.getProvider(CustomerSegmentBOProvider.class);
        for (ElementCustomerSegmentExtension segmentElement : element.getExtensionElements(ElementCustomerSegmentExtension.class))
        {
            // The segment ID and the repository ID are passed straight from the element, with no
            // trimming or defaulting.
            CustomerSegmentBO customerSegmentBO = provider.getCustomerSegmentBOByRepositoryName(
                            segmentElement.getCustomerSegmentID(), segmentElement.getCustomerSegmentRepositoryID());
            if (customerSegmentBO == null)
            {
                // Logged at level 2, with the segment ID and the repository ID as message
                // parameters; the loop then moves on to the next segment element.
                controller.getLogger().logMessage(2, "bc_customer_segment.impex.CustomerSegmentNotFound", new Object[] {
                                segmentElement.getCustomerSegmentID(), segmentElement.getCustomerSegmentRepositoryID() });
                continue;
            }
            setElementCustomerSegmentExtensionBulkFlag(segmentElement, element, customerSegmentBO);
        }
        return true;
    }

    /**
     * Called once for each segment that was found. The base version uses neither the element nor
     * the segment, but passes both to overrides.
     */
    protected <T extends ExtensibleElementBusinessObject> void setElementCustomerSegmentExtensionBulkFlag(
                    ElementCustomerSegmentExtension elementCustomerSegmentExtension, T element,
                    CustomerSegmentBO customerSegmentBO)
    {
        elementCustomerSegmentExtension.setBulkFlag(true);
    }
}
