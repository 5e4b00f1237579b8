package com.cyrinor.component.requisition.capi.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelection;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandlerImpl;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.ConcatenationIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.foundation.util.ResettableIterator;
import com.cyrinor.component.mvc.capi.product.ProductIdentifier;
import com.cyrinor.component.mvc.capi.product.ProductIdentifierCtnrWrapper;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extension of {@link LineItemSelectionHandlerImpl} that determines the supplying
 * domains from the supplier product identifier of the line items and drops
 * selections without positive quantities.
 * 
 */
public class LineItemSelectionHandlerImpl2 extends LineItemSelectionHandlerImpl {

    /**
     * All four constructors pass straight to the superclass. The split work happens there, and it
     * calls the overridden hooks below.
     */
    public LineItemSelectionHandlerImpl2(Iterator lineItemCtnrs, int splitMode, int selectionMode) throws SystemException {
        super(lineItemCtnrs, splitMode, selectionMode);
    }

    public LineItemSelectionHandlerImpl2(LineItemCtnr lineItemCtnr, int splitMode, int selectionMode) throws SystemException {
        super(lineItemCtnr, splitMode, selectionMode);
    }

    public LineItemSelectionHandlerImpl2(LineItemCtnr aLineItemCtnr, int aSplitMode, int aSelectionMode, Domain commonSelectionDomain) throws SystemException {
        super(aLineItemCtnr, aSplitMode, aSelectionMode, commonSelectionDomain);
    }

    public LineItemSelectionHandlerImpl2(Iterator sourceLineItemCtnrs, int aSplitMode, int aSelectionMode, Domain commonSelectionDomain) throws SystemException {
        super(sourceLineItemCtnrs, aSplitMode, aSelectionMode, commonSelectionDomain);
    }

    /**
     * A selection counts as non-empty when it has any service line item or at least one product
     * line item whose quantity is non-null and positive. Items with null, zero or negative
     * quantities alone leave it empty.
     */
    protected boolean isEmptySelection(LineItemSelection aSelection) {
        if ( aSelection.getSelectedServiceLineItemsCount() > 0 )
            return false;
        Iterator iter = aSelection.createSelectedProductLineItemsIterator();
        while ( iter.hasNext() ) {
            ProductLineItem pli = (ProductLineItem) iter.next();
            Quantity q = aSelection.getQuantity(pli);
            if ((q != null) && q.isPositive() )
                return false;
        }
        return true;
    }

    /**
     * Creates one selection per supplying domain of the line items of the
     * given container.
     * 
     * @return list of {@link LineItemSelection}s with lines to be split
     */
    protected Vector createSupplyingDomainSelections(
        LineItemCtnr aLineItemCtnr,
        int aSelectionMode)
        throws SystemException {
        Vector vector = new Vector();

        // Only selection mode 1 uses selected quantities; every other value uses full quantities.
        boolean onlySelected = aSelectionMode == 1;
            // look up supply domain of line items
            Iterator domains = createSupplyingDomainsIterator(aLineItemCtnr);
    
            while (domains.hasNext()) {
                Domain domain = (Domain) domains.next();
    
                // line items of order supplied from this domain
                LineItemSelection sel;
                // A common selection domain, when set, overrides the supplying domain as the
                // selection's domain. The line items are still grouped per supplying domain.
                if (commonSelectionDomain != null) {
                    sel = getLineItemSelection(
                            createProductLineItemsBySupplyingDomainIterator(aLineItemCtnr, domain),
                            aLineItemCtnr.createServiceLineItemsBySupplyingDomainIterator(domain),
                            commonSelectionDomain,
                            onlySelected);
                } else {
                    sel = getLineItemSelection(
                            createProductLineItemsBySupplyingDomainIterator(aLineItemCtnr, domain),
                            aLineItemCtnr.createServiceLineItemsBySupplyingDomainIterator(domain),
                            domain,
                            onlySelected);
                }
                // The superclass may return null, and selections with nothing positive to split
                // are dropped. Callers never see empty entries.
                if ((sel != null) && !isEmptySelection(sel) ) {
                    vector.add(sel);
                }
            }

        return vector;
    }

    /**
     * Creates an iterator iterating over all line items in the container
     * whose supplying domain is the passed domain.
     * 
     * @param aLineItemCtnr line item container storing the line items
     * @param aDomain the supplying domain of the line items to return
     * @return iterator iterating over all line items of the container supplied by <code>aDomain</code>
     */
    protected Iterator createProductLineItemsBySupplyingDomainIterator(
        LineItemCtnr aLineItemCtnr,
        Domain aDomain) throws SystemException {
        
        Vector selLineItems = new Vector();
    
        Iterator lineItems = aLineItemCtnr.createLineItemsIterator();
    
        while (lineItems.hasNext()) {
            LineItem lineItem = (LineItem) lineItems.next();
    
            ProductIdentifierCtnrWrapper wrapper = new ProductIdentifierCtnrWrapper(lineItem);
            // Membership is decided by the owner of the "SupplierID" identifier, compared by
            // domain name. Line items without that identifier never match any domain.
            ProductIdentifier supplierID = wrapper.getProductIdentifier("SupplierID");
            if (supplierID != null) {
                String supplierDomainName = supplierID.getOwner();
                
                // An identifier without an owner matches no domain.
                if (supplierDomainName != null && supplierDomainName.equals(aDomain.getDomainName())) {
                    selLineItems.add(lineItem);
                }
            }
        }
    
        // The result is a snapshot. Later changes to the container do not affect an iterator that
        // was already created.
        return Iterators.createIterator(selLineItems.elements());
    }

    /**
     * Creates one selection per distinct domain (selling, supplying or product
     * defining, depending on the split mode) over all given line item containers.
     * 
     * @return list of {@link LineItemSelection}s with lines to be split
     */
    protected Vector createDomainSpecificSelections(
        ResettableIterator lineItemCtnrs,
        int splitMode,
        int selectionMode)
        throws SystemException {
    
        Vector vector = new Vector();
    
        boolean onlySelected = selectionMode == 1;
            // look up the domains
            ConcatenationIterator domains = new ConcatenationIterator();

            // step 1 : iterate over the containers and collect the domains
            while (lineItemCtnrs.hasNext()) {
                LineItemCtnr nextLICtnr = (LineItemCtnr)lineItemCtnrs.next();
                // Split modes 4, 5 and 6 group by selling, supplying and product defining domain.
                // Any other mode collects no domains and yields an empty list.
                switch (splitMode) {
                    case 4: domains.addIterator(nextLICtnr.createSellingDomainsIterator());  break;
                    case 5: domains.addIterator(createSupplyingDomainsIterator(nextLICtnr));  break;
                    case 6: domains.addIterator(nextLICtnr.createProductDefiningDomainsIterator());  break;
                }
            }
            // The reset is required because the containers are walked again once per domain in
            // step 3. Without it, step 3 would see no containers.
            lineItemCtnrs.reset();
        
            // step 2 : iterate over the resulting iterator (ensuring not to iterate twice over a domain)
            Iterator filteredDomains = filterRepeatDomains(domains);
        
            // step 3 : get the line items per domain
            while (filteredDomains.hasNext()) {
                Domain domain = (Domain)filteredDomains.next();
                ConcatenationIterator plis = new ConcatenationIterator(); // all plis of the domain
                ConcatenationIterator slis = new ConcatenationIterator(); // all slis of the domain
            
                while (lineItemCtnrs.hasNext()) {
                    LineItemCtnr nextLICtnr = (LineItemCtnr)lineItemCtnrs.next();
                    switch (splitMode) {
                        case 4: 
                            plis.addIterator(nextLICtnr.createProductLineItemsBySellingDomainIterator(domain));
                            slis.addIterator(nextLICtnr.createServiceLineItemsBySellingDomainIterator(domain)); 
                            break;
                        case 5: 
                            plis.addIterator(createProductLineItemsBySupplyingDomainIterator(nextLICtnr, domain));
                            slis.addIterator(nextLICtnr.createServiceLineItemsBySupplyingDomainIterator(domain)); 
                            break;
                        // Mode 6 collects product line items only; service line items are not
                        // grouped by product defining domain.
                        case 6: 
                            plis.addIterator(nextLICtnr.createProductLineItemsByProductDefinitionDomainIterator(domain));
                            break;
                    }
                }
                // The containers are reset after each domain so that the next domain scans all
                // containers again.
                lineItemCtnrs.reset();
        
                LineItemSelection sel;
                if (commonSelectionDomain != null) {
                    sel = getLineItemSelection(plis, slis, commonSelectionDomain, onlySelected);
                } else {
                    sel = getLineItemSelection(plis, slis, domain, onlySelected);
                }
                // Null or non-positive selections are skipped, just as in the per-container
                // supplying split.
                if ((sel != null) && !isEmptySelection(sel) ) {
                    vector.add(sel);
                }
            }

        return vector;
    }

    /**
     *  selects the supplying domains involved in the line items
     * 
     */
    protected Iterator createSupplyingDomainsIterator(LineItemCtnr aLineItemCtnr) throws SystemException {
        // The map is keyed by UUID, so a supplier that appears on several line items yields its
        // domain only once. The Hashtable gives no guaranteed order.
        Hashtable domains = new Hashtable();
        
        Iterator lineItems = aLineItemCtnr.createLineItemsIterator();
        
        while (lineItems.hasNext()) {
            LineItem lineItem = (LineItem) lineItems.next();
            ProductIdentifierCtnrWrapper wrapper = new ProductIdentifierCtnrWrapper(lineItem);
            ProductIdentifier supplierID = wrapper.getProductIdentifier("SupplierID");
            if (supplierID != null) {
                String supplierDomainName = supplierID.getOwner();
                // Owner names that do not resolve to a domain are ignored silently here, and their
                // line items form no selection.
                Domain supplierDomain = getDomainManager().getDomainByName(supplierDomainName);
                if (supplierDomain != null) {
                    domains.put(supplierDomain.getUUID(), supplierDomain);
                }
            }
        }
        
        return Iterators.createIterator(domains.elements());
    }

    /**
     * Creates a {@link LineItemSelection} for each product line item of the
     * container, optionally together with its dependent line items.
     * 
     * @param aSelectionMode <code>1</code> for a selection that contains only the
     *                   selected quantities of the line items, otherwise the full quantities are used.
     * @return list of all {@link LineItemSelection} objects.
     * @throws SystemException 
     */
    protected Vector createProductLineItemSelections(
        LineItemCtnr aLineItemCtnr,
        int aSelectionMode,
        boolean splitByIndependent) throws SystemException {
        Vector vector = new Vector();
    
        boolean onlySelected = aSelectionMode == 1;

        // iterate over all product line items
        Iterator plis = aLineItemCtnr.createProductLineItemsIterator();
        
        while (plis.hasNext()) 
        {
            ProductLineItem pli = (ProductLineItem) plis.next();
            
            // dependent items are added together with their parent item
            if (splitByIndependent && pli.isDependent())
                continue;
    
            // get identifier
            ProductIdentifierCtnrWrapper wrapper = new ProductIdentifierCtnrWrapper(pli);
            ProductIdentifier supplierID = wrapper.getProductIdentifier("SupplierID");
            // A product line item without a "SupplierID" identifier is skipped, unless a common
            // selection domain is set.
            if (supplierID == null && commonSelectionDomain == null)
                continue;
            String domainName = (supplierID != null) ? supplierID.getOwner() : null;
    
            // get supplier domain
            Domain domain;
            if (commonSelectionDomain != null) {
                domain = commonSelectionDomain;
            } else {
                domain = getDomainManager().getDomainByName(domainName);
                // An unresolvable supplier skips the whole item, and therefore also its
                // dependents, with only an error log entry.
                if (domain == null) {
                    Logger.log(
                        LogScope.ERROR,
                        "requisition",
                        this,
                        "requisition.Error",
                        "Invalid supplier domain defined for product line item '"
                            + supplierID.getProductRef()
                            + "'! Line item skipped!");
    
                    continue;
                }
            }
                        
            Quantity q;
            if (onlySelected) {
                q = pli.getSelectedQuantity();
            } else {
                q = pli.getQuantity();
            }

            // check selection quantity
            if (onlySelected && (!q.isPositive()))
                continue;
            
            // create new order selection
            LineItemSelection selection = new LineItemSelection(domain);
            // The selection is added before it is filled, so each independent item produces
            // exactly one selection.
            vector.add(selection);
    
            // add pli and its quantity
            selection.add(pli, q);
    
            // add all depending line items
            if (splitByIndependent) {
                // Dependents inherit the parent's domain even when their own supplier differs.
                Iterator deps = pli.createDependentProductLineItemsIterator();
    
                while (deps.hasNext()) {
                    ProductLineItem dep = (ProductLineItem) deps.next();
                    if (onlySelected) {
                        q = dep.getSelectedQuantity();
                    } else {
                        q = dep.getQuantity();
                    }
                    // check selection
                    if (onlySelected && (!q.isPositive()))
                        continue;
                    // add dependent line item
                    selection.add(dep, q);
                }
            }
        }
    
        return vector;
    }

    protected DomainMgr getDomainManager() throws SystemException {
        // The manager is looked up on every call rather than cached.
        DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
        return domainMgr;
    }


}
