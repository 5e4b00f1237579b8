/*
 * Writes a price list's customer segment assignments to the database during import. For an element
 * flagged for removal, it first unassigns every segment currently linked to the price list and
 * stores that. It then assigns each segment listed in the element's customer segment extension
 * elements, resolving each one by ID and repository ID. All changes go through the price list's
 * "CustomerSegment" extension, so the same cache-clearing events fire as in other assignments. The
 * generic element bulk and finish hooks do nothing and report success.
 */
package com.cyrinor.component.product.pricing.orm.internal.impex.extension;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.pricing.capi.impex.extension.ElementBulkerORMPriceListExtension;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.pricing.internal.impex.ElementPriceList;
import com.cyrinor.component.product.pricing.internal.customer.segment.PriceListBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

public class ElementBulkerORMPriceListCustomerSegmentExtensionImpl extends ElementBulkerORM implements ElementBulkerORMPriceListExtension

{
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;
    
    @SuppressWarnings("deprecation")
    @Override
    public void bulk(ElementPriceList elementPriceList, Controller controller)
    {
        PriceListBO priceListBO = getPriceListBO(elementPriceList);
        // The cast assumes the price list carries an extension registered as "CustomerSegment"
        // that implements the assignment interface. getPriceListBO must also have found the price
        // list.
        PriceListBOCustomerSegmentAssignmentExtension csExt = (PriceListBOCustomerSegmentAssignmentExtension)priceListBO.getExtension("CustomerSegment");

        if (elementPriceList.removeFromDatabase())
        {
            // Segments are unassigned one at a time, so each one triggers its own set of cache
            // events.
            for (Iterator currentAssignments = csExt.getCustomerSegmentBOs().iterator(); currentAssignments.hasNext();)
            {
                CustomerSegmentBO currentAssignment = (CustomerSegmentBO)currentAssignments.next();
                csExt.unassign(currentAssignment);
            }
            
            // Stores the removals as their own transaction before any new assignment is made.
            storeTransaction();            
        }

        
        // This step runs whether or not removal happened, so a removal that also lists segments
        // replaces the old set with the listed one.
        Collection<ElementCustomerSegmentExtension> assignments = elementPriceList.getExtensionElements(ElementCustomerSegmentExtension.class);
        if (assignments != null)
        {
            for (Iterator assignmentIterator = assignments.iterator(); assignmentIterator.hasNext();)
            {
                ElementCustomerSegmentExtension assignment = (ElementCustomerSegmentExtension)assignmentIterator.next();
                String customerSegmentID = assignment.getCustomerSegmentID();
                String customerSegmentRepositoryID = assignment.getCustomerSegmentRepositoryID();
                
                // Looks the segment up by its ID within the named repository; a null result means
                // no matching segment was found.
                CustomerSegmentBO customerSegmentBO = this.customerSegmentBOProvider.getCustomerSegmentBOByRepositoryName(customerSegmentID,
                                customerSegmentRepositoryID);
                if (customerSegmentBO != null)
                {
                    csExt.assign(customerSegmentBO);
                }
                else
                {
                    // A missing segment is logged with both IDs and skipped, and the remaining
                    // assignments still proceed.
                    controller.getLogger().logMessage(2,
                                    "bc_customer_segment.impex.CustomerSegmentNotFound",
                                    new Object[] {customerSegmentID, customerSegmentRepositoryID });
                }
            }
        }
    }

    @Override
    public boolean finish()
    {
        // This class holds no buffered work, because bulk(ElementPriceList, Controller) writes
        // directly, so finish has nothing to flush.
        return true;
    }

    @Override
    public boolean bulk(Element element)
    {
        // The generic per-element hook is not used; all work happens in bulk(ElementPriceList,
        // Controller).
        return true;
    }

    private PriceListBO getPriceListBO(ElementPriceList elementPriceList)
    {
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        // The repository context comes from the current application context variable
        // "CurrentBusinessObjectRepositoryContext", so this works only where that variable is set.
        BusinessObjectRepositoryContext boRepositoryContext = appContext.getVariable("CurrentBusinessObjectRepositoryContext");
        PriceListBORepository cfRepo = boRepositoryContext.getRepository("PriceListBORepository");
        // The element's UUID serves as the price list BO ID for the lookup.
        return cfRepo.getPriceListBOByID(elementPriceList.getUUID());
    }

}
