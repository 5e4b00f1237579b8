package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Interface of payment instrument business object.
 */
public interface PaymentInstrumentBO extends BusinessObject
{
    /**
     * Returns the payment service to which this payment instrument belongs.
     *
     * @return The paymentServiceBO for this instrument.
     */
    public PaymentServiceBO getPaymentServiceBO();

    /**
     * Deletes the payment instrument.
     */
    public void delete();

    /**
     * Returns an identifier for this instrument.
     *
     * @return The account identifier.
     */
    public String getAccountIdentifier();

    /**
     * Returns true if this instrument is marked as default.
     *
     * @return true in case of default instrument, otherwise false.
     */
    public boolean isDefault();

    /**
     * Sets the flag which indicates if this payment instrument is marked as default (true) or not (false).
     *
     * @param d should this instrument set as default.
     */
    public void setDefault(boolean d);
}
