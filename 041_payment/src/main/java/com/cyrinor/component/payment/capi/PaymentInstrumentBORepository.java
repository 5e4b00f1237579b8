package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;

import java.util.Collection;

/**
 * Repository for access to payment instrument business objects.
 */
public interface PaymentInstrumentBORepository extends BusinessObjectRepository
{

    /**
     * Returns a collection with all PaymentInstruments of current user.
     *
     * @return a collection of matching StoredPaymentInstruments
     */
    public Collection<PaymentInstrumentBO> getPaymentInstrumentBOs();

    /**
     * Returns a collection with all PaymentInstruments with specific PaymentServiceID of
     * the current user related to current domain.
     *
     * @param paymentService payment service business object to restrict instrument search
     * @return a collection with all PaymentInstruments with specific PaymentServiceID of
     * the current user related to current domain
     */
    public Collection<PaymentInstrumentBO> getPaymentInstrumentBOs(PaymentServiceBO paymentService);

    /**
     * Gets the payment instrument with the given ID.
     *
     * @param instrumentID
     *            the id of the instrument which is requested
     * @return The payment instrument with the given ID, or null if none was found.
     */
    public PaymentInstrumentBO getPaymentInstrumentBOByID(String instrumentID);

    /**
     * Creates a new empty PaymentInstrumentBO and populates it with default information.
     *
     * @param paymentServiceBO the payment service for which this instrument is used.
     *
     * @return a new PaymentInstrumentBO
     * @throws CreateException
     */
    public PaymentInstrumentBO createPaymentInstrumentBO(PaymentServiceBO paymentServiceBO) throws CreateException;

    /**
     * Creates a copy from the given instrument.
     *
     * @param fromPaymentInstBO
     *            the payment instrument object which is taken to be cloned
     * @return the new PaymentInstrumentBO
     * @throws CreateException
     */
    public PaymentInstrumentBO copyPaymentInstrumentBO(PaymentInstrumentBO fromPaymentInstBO) throws CreateException;

    /**
     * Removes a payment instrument.
     *
     * @param instrumentBO the instrument to remove.
     * @throws RemoveException
     */
    public void deletePaymentInstrumentBO(PaymentInstrumentBO instrumentBO) throws RemoveException;

    /**
     * Override this method,
     * if the given instrument is not valid and should not be displayed.
     *
     * @param paymentInstrumentBO the instrument to test
     * @return is the instrument valid or not.
     */
    public default boolean isValidPaymentInstrumentBO(PaymentInstrumentBO paymentInstrumentBO)
    {
        // By default every instrument counts as valid, so nothing is filtered out. Repositories
        // that must hide some instruments override this method. Callers should check it before
        // displaying an instrument instead of assuming that every instrument returned by
        // getPaymentInstrumentBOs is shown.
        return true;
    }
}
