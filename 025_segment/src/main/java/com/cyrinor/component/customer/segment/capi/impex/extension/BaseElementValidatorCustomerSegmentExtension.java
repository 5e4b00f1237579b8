package com.cyrinor.component.customer.segment.capi.impex.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ExtensibleElementBusinessObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;

/**
 * Base of the validators of the customer segment assignments of an imported object: each assignment must name a
 * segment that exists; the subclass decides whether a found assignment is bulked.
 */
public abstract class BaseElementValidatorCustomerSegmentExtension
{
    /**
     * @return false, with a message in the import's log, if an assignment of the element names an unknown segment
     */
    public <T extends ExtensibleElementBusinessObject> boolean isValid(T element, Controller controller)
    {
        CustomerSegmentBOProvider provider = NamingMgr.getProvider(CustomerSegmentBOProvider.class);
        for (ElementCustomerSegmentExtension assignment : element
                        .getExtensionElements(ElementCustomerSegmentExtension.class))
        {
            CustomerSegmentBO customerSegmentBO = provider.getCustomerSegmentBOByRepositoryName(
                            assignment.getCustomerSegmentID(), assignment.getCustomerSegmentRepositoryID());
            if (customerSegmentBO == null)
            {
                controller.getLogger().logMessage(2, "bc_customer_segment.impex.CustomerSegmentNotFound",
                                new Object[] {assignment.getCustomerSegmentID(),
                                                assignment.getCustomerSegmentRepositoryID()});
                return false;
            }
            setElementCustomerSegmentExtensionBulkFlag(assignment, element, customerSegmentBO);
        }
        return true;
    }

    /**
     * Flags the assignment of a found segment for bulking, or leaves it out.
     */
    protected abstract <T extends ExtensibleElementBusinessObject> void setElementCustomerSegmentExtensionBulkFlag(
                    ElementCustomerSegmentExtension elementCustomerSegmentExtension, T element,
                    CustomerSegmentBO customerSegmentBO);
}
