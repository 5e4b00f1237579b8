package com.cyrinor.component.requisition.capi.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemSelection;
import com.cyrinor.beehive.core.capi.common.SystemException;

/**
 * Internal interface for requisition line item selection handler that is used to split
 * the order line items prior to further processing.
 */
public interface RequisitionLineItemSelectionHandler {

    /**
     * This method indicates whether there are more selections to be retrieved. Once
     * a selection is retrieved it should no longer be used for future invocations
     * since its internal contents may change when creating further selections.
     * 
     * @return <code>true</code> if there are more selections to retrieve, <code>false</code>
     * otherwise.
     * @throws SystemException if an error occurs.
     */
    public boolean hasMoreSelections() throws SystemException;
    
    /**
     * This method returns the next selection that is supposed to be removed from the
     * source order.
     * 
     * @return the next line item selection.
     * @throws NoSuchElementException if {@link #hasMoreSelections()} is <code>false</code>.
     * @throws SystemException if an error occurs.
     */
    public LineItemSelection nextSelection() throws SystemException;    
}
