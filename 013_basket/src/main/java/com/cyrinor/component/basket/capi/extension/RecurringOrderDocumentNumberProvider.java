package com.cyrinor.component.basket.capi.extension;

/**
 * Service to provide the recurring order document number. The new number depends of the
 * basket document number. Is the basket a new recurring basket, then the oldest overall
 * basket document number in relation to this basket is calculated.
 */
@Deprecated
public interface RecurringOrderDocumentNumberProvider
{
    /**
     * The recurring order document number depends on the basket.
     * The recurrence document number has the following pattern: order-document-number-XYZA.
     * XYZ are three numbers and A  ia a letter.
     * 
     * @param orderDocumentNo basket document number
     * @return The recurring order document number.
     */
    String createDocumentNumber(String orderDocumentNo);
}
