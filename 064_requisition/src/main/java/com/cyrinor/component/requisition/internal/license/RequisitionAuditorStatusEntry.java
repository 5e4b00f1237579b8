package com.cyrinor.component.requisition.internal.license;

import java.math.BigDecimal;

/**
 * Entry holding Requisition count and Requisition total amount for one requisition status. 
 */
class RequisitionAuditorStatusEntry
{
    /**
     * Starts at zero and is incremented once per requisition with this status.
     */
    public int count = 0;
    public String statusCode = "";
    public String statusName = "";
    /**
     * Starts at zero so the first add yields that requisition's amount.
     */
    public BigDecimal totalAmount = new BigDecimal(0);
}
