package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.common.CreateException;

import java.util.Collection;

/**
 * Repository interface for payment history entries.
 */
public interface PaymentHistoryEntryBORepository extends BusinessObjectRepository
{
    /**
     * Returns a collection of PaymentHistoryEntryBO which is filtered by current domain.
     * 
     * @return a collection of matching PaymentHistoryEntryBO
     */
    public Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs();

    /**
     * Returns a collection of PaymentHistoryEntryBO for one PaymentTransaction
     * 
     * @param transactionID ID of the PaymentTransaction
     * @return a collection of matching PaymentHistoryEntryBO
     */
    public Collection<PaymentHistoryEntryBO> getPaymentHistoryEntryBOs(String transactionID);

    /**
     * Returns the most recent PaymentHistoryEntry for the PaymentTransaction with the given ID.
     * 
     * @param transactionID ID of the PaymentTransaction
     * @return the latest PaymentHistoryEntryBO
     */
    public PaymentHistoryEntryBO getLatestPaymentHistoryEntryBO(String transactionID);

    /**
     * Creates an PaymentHistoryEntryBO with the given eventID.
     *
     * @param eventID The id of the new history entry.
     * @return The new PaymentHistoryEntryBO.
     * @throws CreateException if not possible.
     */
    public PaymentHistoryEntryBO createPaymentHistoryEntryBO(String eventID) throws CreateException;
}
