package com.cyrinor.component.payment.capi;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * This interface must be implemented by each payment transaction business object relevant to this API. It
 * contains methods for business related activities of processing payment transactions via an external payment
 * provider. Transactions contain data and participate in the state machine defining the processing workflows.
 */
public interface PaymentTransactionBO extends BusinessObject, PaymentHistoryEntryBORepository
{

    /**
     * This method returns the data belonging to the payment transaction. It is represented by an
     * Extensible
     * 
     * @return An Extensible object implementing the data of the payment transaction.
     */
    Extensible getTransactionData();

    /**
     * This method returns a boolean value to identify, if the underlying service implementation of this
     * PaymentTransactionBO allows to use the capture transaction.
     * 
     * @return true if the capture transaction is allowed
     */
    boolean getCanBeCaptured();

    /**
     * This method returns a boolean value to identify, if the underlying service implementation of this
     * PaymentTransactionBO has already used the capture transaction successfully.
     * 
     * @return true if the capture transaction was successful
     */
    boolean hasBeenCaptured();

    /**
     * This method returns a boolean value to identify, if the underlying service implementation of this
     * PaymentTransactionBO allows to use the authorize transaction.
     * 
     * @return true if the authorize transaction is allowed
     */
    boolean getCanBeAuthorized();

    /**
     * This method returns a boolean value to identify, if the underlying service implementation of this
     * PaymentTransactionBO has already used the authorize transaction successfully.
     * 
     * @return true if the authorize transaction was successful
     */
    boolean hasBeenAuthorized();

    /**
     * This method returns a boolean value to identify, if the underlying service implementation of this
     * PaymentTransactionBO allows to use the cancel transaction.
     * 
     * @return true if the cancel transaction is allowed
     */
    boolean getCanBeCancelled();

    /**
     * This method returns a boolean value to identify, if the underlying service implementation of this
     * PaymentTransactionBO allows to use the refund transaction.
     * 
     * @return true if the refund transaction is allowed
     */
    boolean getCanBeRefunded();

    /**
     * This method returns a boolean value to identify, if the underlying service implementation of this
     * PaymentTransactionBO allows to use the reduce transaction.
     * 
     * @return true if the reduce transaction is allowed
     */
    boolean getCanBeReduced();

    /**
     * This method returns the PaymentInstrumentBO, to which this PaymentTransactionBO is connected.
     * 
     * @return The PaymentInstrumentBO linked to this PaymentTransactionBO
     * @deprecated Use PaymentTransactionBO.getPaymentBO().getPaymentInstrumentBO() instead.
     */
    @Deprecated
    PaymentInstrumentInfoBO getPaymentInstrumentInfoBO();

    /**
     * This method returns the PaymentService, to which this PaymentTransactionBO is connected.
     * 
     * @return The PaymentService, linked to this PaymentTransactionBO
     * @deprecated Use PaymentTransactionBO.getPaymentBO().getPaymentService() instead.
     */
    @Deprecated
    com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentService();

    /**
     * This method returns the ServiceTransactionID of this PaymentTransactionBO. As the ServiceTransactionID
     * identifies a payment transaction at the payment provider, it might be needed by payment service
     * implementation to identify a transaction after workflow steps that might have occured outside of the
     * interaction with the payment provider (e.g. redirect processing).
     * 
     * @return The ServiceTransactionID
     */
    String getServiceTransactionID();

    /**
     * This method sets the ServiceTransactionID for this PaymentTransactionBO. As the ServiceTransactionID
     * identifies a payment transaction at the payment provider, it might be needed by payment service
     * implementation to identify a transaction after workflow steps that might have occured outside of the
     * interaction with the payment provider (e.g. redirect processing).
     * 
     * @param serviceTransactionID The ServiceTransactionID to set
     */
    void setServiceTransactionID(String serviceTransactionID);

    /**
     * This method returns the amount of the transaction
     * 
     * @return amount of the transaction
     */
    Money getAmount();

    /**
     * This method sets the amount of the transaction <b>Don't use this method to set the REFUNDED
     * amount.</b>
     * 
     * @param amount set amount of the transaction
     * 
     * @deprecated Use {@link #setAmountAuthorized(Money)} instead.
     */
    @Deprecated
    void setAmount(Money amount);

    /**
     * Returns the amount authorized by this transaction.
     *
     * @return the authorized amount.
     */
    default Money getAmountAuthorized()
    {
        // Defaults to the legacy amount so implementations that only store one amount report it as
        // the authorized amount.
        return getAmount();
    }

    /**
     * Sets the amount authorized by this transaction.
     *
     * @param amount the amount authorized by this transaction.
     */
    default void setAmountAuthorized(Money amount)
    {
        // Writes through to the deprecated setter; implementations keeping a separate authorized
        // amount must override both default methods together so getter and setter stay in step.
        setAmount(amount);
    }

    /**
     * This method returns the captured amount of the transaction
     * 
     * @return captured amount of the transaction
     */
    Money getAmountCaptured();

    /**
     * This method sets the captured amount of the transaction
     * 
     * @param amountCaptured set captured amount of the transaction
     */
    void setAmountCaptured(Money amountCaptured);

    /**
     * This method returns the refunded amount of the transaction
     * 
     * @return refunded amount of the transaction
     */
    Money getAmountRefunded();

    /**
     * This method sets the refunded amount of the transaction
     * 
     * @param amountRefunded set refunded amount of the transaction
     */
    void setAmountRefunded(Money amountRefunded);

    /**
     * @return the service specific status code of this PaymentTransactionBO. The status code is a free text
     *         string, that might be specific to the underlying service API and might not be returned to the
     *         client system. This information is meant for logging purposes mainly.
     */
    String getStatus();

    /**
     * @return Message or message resource identifier (in format msgKey;msgKey) describing the status of this
     *         PaymentTransactionBO. The status code is a free text string, that might be specific to the
     *         underlying service API and might not be returned to the client system. This information is meant
     *         for logging purposes mainly.
     */
    String getStatusDisplayName();

    /**
     * @return the service specific status flag of this PaymentTransactionBO. If status pending is set to true
     *         it indicates that the current status of the transaction is not final, but subject to change by
     *         the provider. The status pending flag is a hint to the client system that the transaction has
     *         not been finished yet, and a repeated check of the transaction status may lead to changes in the
     *         client system (e.g. order status change). The status pending flag is initially set to true.
     */
    boolean isStatusPending();

    /**
     * This method sets the service specific status pending flag of this PaymentTransactionBO.
     * 
     * @param statusPending true if the status of the transaction is not final
     * @see #isStatusPending()
     */
    void setStatusPending(boolean statusPending);

    /**
     * This method sets the service specific status to the value of the given status parameter. The
     * statusPending flag will be initially set to 'true' and the message will be updated to the value given
     * by the statusMessage parameter.
     * 
     * @param status the new status of the PaymentTransactionBO
     * @param statusMessage status message of the PaymentTransactionBO to store additional payment service
     *            specific information
     * @throws IllegalArgumentException when given status code is not valid
     */
    void setStatus(String status, String statusMessage) throws IllegalArgumentException;

    /**
     * This method sets the service specific status to the value of the given status parameter. The
     * statusPending flag will be initially set to 'true' and the message will be updated to the dedicated
     * message out of the result containing all needed information.
     * 
     * @param status the new status of the PaymentTransactionBO
     * @param statusMessage status message of the PaymentTransactionBO to store additional payment service
     *            specific information
     * @param result a result object containing all information about the performed operation. The extracted
     *            status information is replaced if for keys:
     *            {@link com.cyrinor.beehive.bts.capi.payment.PaymentService#PARAM_PAYMENTTRANSACTION_STATUS}
     *            and
     *            {@link com.cyrinor.beehive.bts.capi.payment.PaymentService#PARAM_PAYMENTTRANSACTION_STATUS_MESSAGE}
     *            available; else the given status parameters are used
     * @throws IllegalArgumentException when given status code is not valid
     */
    void setStatus(String status, String statusMessage, Result<?> result) throws IllegalArgumentException;

    /**
     * This method sets the service specific status to the value of the given status parameter and the
     * statusPending flag to the given pending value. The message will be updated to the dedicated
     * message out of the result containing all needed information.
     * 
     * @param status the new status of the PaymentTransactionBO
     * @param pending the status pending flag set to TRUE, if the status is not final, or FALSE, if the status
     *            is final and allows local checks
     * @param statusMessage status message of the PaymentTransactionBO to store additional payment service
     *            specific information
     * @param result a result object containing all information about the performed operation. The extracted
     *            status information is replaced if for keys:
     *            {@link com.cyrinor.beehive.bts.capi.payment.PaymentService#PARAM_PAYMENTTRANSACTION_STATUS}
     *            and
     *            {@link com.cyrinor.beehive.bts.capi.payment.PaymentService#PARAM_PAYMENTTRANSACTION_STATUS_MESSAGE}
     *            available; else the given status parameters are used
     * @throws IllegalArgumentException when given status code is not valid
     */
    void setStatus(String status, boolean pending, String statusMessage, Result<?> result)
                    throws IllegalArgumentException;

    /**
     * This method return the corresponding PaymentBO of this PaymentTransactionBO.
     * 
     * @return {@link PaymentBO} of this PaymentTransactionBO
     */
    PaymentBO getPaymentBO();

    /**
     * Returns the maximum amount to reduces by.
     * 
     * @return amount to reduces at the most.
     */
    Money getMaxReduceByAmount();

    /**
     * Returns the maximum amount to capture.
     * 
     * @return amount to capture at the most.
     */
    Money getMaxCaptureAmount();

    /**
     * Returns the maximum amount to refund.
     * 
     * @return amount to refund at the most.
     */
    Money getMaxRefundAmount();

    /**
     * @return the order of the transaction's payment
     */
    com.cyrinor.component.order.capi.OrderBO getOrderBO();

}
