package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.common.RemoveException;

import java.util.Collection;

/**
 * Repository for read and create of PaymentBO
 */
public interface PaymentBORepository extends BusinessObjectRepository
{
    /**
     * Returns a collection of PaymentBO which is filtered by current domain.
     *
     * @return a collection of matching PaymentBO
     */
    public Collection<PaymentBO> getPaymentBOs();

    /**
     * Returns a PaymentBO for the given identifier.
     *
     * @param paymentID the identifier of the PaymentBO that is returned.
     * @return the PaymentBO instance, or null if none was found.
     */
    public PaymentBO getPaymentBOByID(String paymentID);

    /**
     * Creates a new PaymentBO based on a given PaymentInstrumentBO. Include all stored and captured payment PII and
     * all other relevant information that is required to hand over a payment.
     *
     * @param paymentInstrument The payment instrument which is copied into the payment.
     * @return The new PaymentBO.
     */
    public PaymentBO createPaymentBO(PaymentInstrumentBO paymentInstrument);

    /**
     * Removes a payment.
     *
     * @param paymentBO The payment to remove.
     * @throws RemoveException
     */
    public void deletePaymentBO(PaymentBO paymentBO) throws RemoveException;
}
