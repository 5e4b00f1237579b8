package com.cyrinor.component.requisition.capi.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnrConstants;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelection;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelectionHandler;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.mvc.capi.product.ProductIdentifier;
import com.cyrinor.component.mvc.capi.product.ProductIdentifierCtnrWrapper;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Implementation of the {@link LineItemSelectionHandler} that splits by supplying domain.
 * 
 */
public class RequisitionLineItemSelectionHandlerImpl implements LineItemCtnrConstants, LineItemSelectionHandler, RequisitionLineItemSelectionHandler {

    /**
     * Queue of pending selections; nextSelection takes from the front.
     */
    private Vector selections; // List of {@link LineItemSelection}s
    private LineItemSelection currentSelection;

    /**
     * Constructs a new instance of this class for the specified line item container,
     * split by the supplying domains of its line items.
     * 
     * @param aLineItemCtnr the basket or order to split.
     * @param aSelectionMode <code>1</code> for a selection that contains only the selected
     *            quantities of the line items, otherwise the full quantities are used.
     */
    public RequisitionLineItemSelectionHandlerImpl(LineItemCtnr aLineItemCtnr, int aSelectionMode) {

        this.selections = createLineItemSelections(aLineItemCtnr, aSelectionMode);
        // This constructor never returns an empty selection, because selections without product or
        // service line items are removed once, up front.
        filterOutEmptySelections();
        this.currentSelection = null;
    }

    public RequisitionLineItemSelectionHandlerImpl(Iterator sourceLineItemCtnrs, int aSelectionMode) {
        this.selections = createLineItemSelections(sourceLineItemCtnrs, aSelectionMode);
        filterOutEmptySelections();
        this.currentSelection = null;
    }

    protected void filterOutEmptySelections() {
        Vector filtered = new Vector(selections.size());
        Iterator iterator = selections.iterator();
        while (iterator.hasNext()) {
            LineItemSelection next = (LineItemSelection)iterator.next();
            // This counts line items, not quantities. A selection whose items all have zero
            // quantity is still kept.
            if ( next.getSelectedProductLineItemsCount() + next.getSelectedServiceLineItemsCount() > 0 )
                filtered.add(next);
        }
        selections = filtered;
    }

    /**
     * This method indicates whether there are more selections to be retrieved. Once a
     * selection is retrieved it should no longer be used for future invocations since its
     * internal contents may change when creating further selections.
     * 
     * @return <code>true</code> if there are more selections to retrieve, <code>false</code>
     *         otherwise.
     */
    @Override
    public boolean hasMoreSelections() {

        return (selections.size() > 0);
    }

    /**
     * This method returns the next selection that is supposed to be removed from the source
     * order.
     * 
     * @return the next line item selection.
     * @throws NoSuchElementException if {@link #hasMoreSelections()} is <code>false</code>.
     */
    @Override
    public LineItemSelection nextSelection() {

        if(hasMoreSelections() == false) {
            throw new NoSuchElementException("No more selections exist");
        } else {
            // Items are consumed in creation order. A selection that has been returned is removed
            // and cannot be fetched again.
            currentSelection = (LineItemSelection)selections.elementAt(0);
            selections.removeElementAt(0);
        }
        return currentSelection;
    }

    /**
     * Creates all {@link LineItemSelection} objects.
     * 
     * @param aSelectionMode <code>1</code> for a selection that contains only the selected
     *            quantities of the line items, otherwise the full quantities are used.
     * @return list of all {@link LineItemSelection} objects.
     */
    protected Vector createLineItemSelections(LineItemCtnr aLineItemCtnr, int aSelectionMode) {

            return createSupplyingDomainSelections(aLineItemCtnr, aSelectionMode);

    }

    protected Vector createLineItemSelections(Iterator sourceLineItemCtnrs, int aSelectionMode) {
        // This assigns the field directly and returns the same Vector. The constructor then
        // reassigns it to the return value, with no change in effect.
        this.selections = new Vector();
        while (sourceLineItemCtnrs.hasNext())
        {
            LineItemCtnr next = (LineItemCtnr) sourceLineItemCtnrs.next();
            Vector nextVector = this.createLineItemSelections(next, aSelectionMode);
            this.selections.addAll(nextVector);
        }
        
        return selections;
    }

    /**
     * Creates one selection per supplying domain of the line items of the
     * given container.
     * 
     * @return list of {@link LineItemSelection}s with lines to be split
     */
    protected Vector createSupplyingDomainSelections(LineItemCtnr aLineItemCtnr, int aSelectionMode) {

        Vector vector = new Vector();

        boolean onlySelected = aSelectionMode == 1;

        // look up supply domain of line items
        Iterator domains = createSupplyingDomainsIterator(aLineItemCtnr);

        while (domains.hasNext()) {
            Domain domain = (Domain)domains.next();

            // line items of order supplied from this domain
            LineItemSelection sel = getLineItemSelection(createProductLineItemsBySupplyingDomainIterator(aLineItemCtnr, domain),
                                                         domain,
                                                         onlySelected);

            // getLineItemSelection never returns null, so each resolvable supplier domain always
            // yields an entry. Empty ones are removed later by filterOutEmptySelections.
            if (sel != null) {
                vector.add(sel);
            }
        }

        return vector;
    }

    /**
     * Creates a line item selection with all given plis and the given selection domain.
     * 
     * @param plis the product line items to add
     * @param selectionDomain the domain of the selection
     * @param onlySelected whether only the selected quantities are used
     * @return the new line item selection
     */
    protected LineItemSelection getLineItemSelection(Iterator plis, Domain selectionDomain, boolean onlySelected) {
        // create new order selection
        LineItemSelection selection = new LineItemSelection(selectionDomain);

        // Unlike the other handler, no quantity is checked here. Null, zero or negative quantities
        // are added as they are.
        while (plis.hasNext()) {
            ProductLineItem pli = (ProductLineItem)plis.next();

            Quantity q;
            if (onlySelected) {
                q = pli.getSelectedQuantity();
            }
            else {
                q = pli.getQuantity();
            }
                
            // add pli and its quantity
            selection.add(pli, q);
        }
        return selection;
    }

    /**
     * selects the supplying domains involved in the line items
     *  
     */
    protected Iterator createSupplyingDomainsIterator(LineItemCtnr aLineItemCtnr) {
        Hashtable domains = new Hashtable();

        Iterator lineItems = aLineItemCtnr.createLineItemsIterator();

        while (lineItems.hasNext()) {
            LineItem lineItem = (LineItem)lineItems.next();
            ProductIdentifierCtnrWrapper wrapper = new ProductIdentifierCtnrWrapper(lineItem);
            ProductIdentifier supplierID = wrapper.getProductIdentifier("SupplierID");
            if (supplierID != null) {
                String supplierDomainName = supplierID.getOwner();
                // Suppliers whose owner name matches no domain are ignored, so their line items
                // are never selected.
                Domain supplierDomain = getDomainManager().getDomainByName(supplierDomainName);
                if (supplierDomain != null) {
                    domains.put(supplierDomain.getUUID(), supplierDomain);
                }
            }
        }

        return Iterators.createIterator(domains.elements());
    }

    /**
     * Creates an iterator iterating over all line items in the container
     * whose supplying domain is the passed domain.
     * 
     * @param aLineItemCtnr the line item container whose line items should be checked
     * @param aDomain the domain specifying the line items to be returned
     * @return iterator iterating over all line items of the container supplied by <code>aDomain</code>
     */
    protected Iterator createProductLineItemsBySupplyingDomainIterator(LineItemCtnr aLineItemCtnr, Domain aDomain) {

        Vector plis = new Vector();

        Iterator lineItems = aLineItemCtnr.createLineItemsIterator();

        while (lineItems.hasNext()) {
            LineItem lineItem = (LineItem)lineItems.next();

            ProductIdentifierCtnrWrapper wrapper = new ProductIdentifierCtnrWrapper(lineItem);
            ProductIdentifier supplierID = wrapper.getProductIdentifier("SupplierID");
            if (supplierID != null) {
                String supplierDomainName = supplierID.getOwner();

                // A "SupplierID" identifier without an owner matches no domain.
                // Items without the identifier are skipped.
                if (supplierDomainName != null && supplierDomainName.equals(aDomain.getDomainName())) {
                    plis.add(lineItem);
                }
            }
        }

        // This is a snapshot of the matching items, taken at call time.
        return plis.iterator();
    }


    /**
     * Returns a manager for domains.
     * 
     * @return manager for domains.
     */
    protected DomainMgr getDomainManager() {
        DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
        return domainMgr;
    }

}
