package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.basket.BasketDelegate;
import com.cyrinor.api.data.internal.common.MoneyDelegate;
import com.cyrinor.api.data.internal.order.OrderDelegate;
import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.result.ReduceResult;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOReduceExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.capi.ReducePostProcessingHandler;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Payment service reduce extension implementation.
 */
public class PaymentServiceBOReduceExtensionImpl
                extends AbstractBusinessObjectExtension<PaymentServiceBO>
                implements PaymentServiceBOReduceExtension<PaymentServiceBO>
{
    @Inject
    private CurrentApplicationProvider applicationProvider;

    private static final String ERRORCODE_INVALID_REDUCE_TO_AMOUNT = "InvalidReduceToAmount";
    private static final String ERRORCODE_INVALID_REDUCE_BY_AMOUNT = "InvalidReduceByAmount";
    private static final String ERRORCODE_NOT_REDUCABLE = "NotReducable";
    private static final String MESSAGE_KEY_ERROR_PREFIX = "payment.reduce.error.";

    /**
     * Reduce capability of the payment service.
     */
    private Reduce reduceCapability;

    /**
     * Constructor.
     *
     * @param extensionID       Extension identifier
     * @param extendedObject    Extended business object.
     */
    public PaymentServiceBOReduceExtensionImpl(String extensionID, PaymentServiceBO extendedObject)
    {
        super(extensionID, extendedObject);

        // cache reduce capability instance once to not retrieve after each call
        reduceCapability = extendedObject.getPaymentService().getCapability(Reduce.class);
    }

    /**
     * A pre-check whether a payment is in the right status and the payment service supports
     * reducing of the amount.
     *
     * @return Returns <code>true</code> if the payment may be reduced. In any error case if the payment service
     * may or must not be reduced <code>false</code> is returned.
     */
    @Override
    public boolean canBeReduced(PaymentBO paymentBO)
    {
        // A fresh context is built per call from the payment.
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return reduceCapability.canBeReduced(context);
    }

    /**
     * Request the reduction of the authorized payment amount to the given amount at the service.
     *
     * @param paymentBO         Authorized payment that should be reduced.
     * @param reduceToAmount    Amount in the currency of the original payment that should be authorized.
     * @param reduceReason      A non-mandatory reason provided to the service for reducing the authorized payment amount.
     *                          This might be useful for the issuer to know in order to properly examine the validity
     *                          of the reduction request.
     *
     * @return Returns the reduce result.
     */
    @Override
    public Result<ReduceResult> reduceToAmount(PaymentBO paymentBO, Money reduceToAmount, String reduceReason)
    {
        // check parameters
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(reduceToAmount);

        // Rejected without a history entry or a state of "Failure", unlike the invalid-amount case
        // below.
        if (!canBeReduced(paymentBO))
        {
            Logger.error(this, "Trying to reduce a payment which doesn't support reducing.");
            Result<ReduceResult> result = new Result<>(new ReduceResult());
            result.addError(ERRORCODE_NOT_REDUCABLE, MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_NOT_REDUCABLE);
            return result;
        }

        // Create instances of the input data objects expected by the following APIs
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        // Obtained after the capability check so only reducible payments are validated against
        // their amounts.
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // check authorized amount
        Money amount = getReduceToAmount(paymentTransactionBO, reduceToAmount);
        if (amount == null)
        {
            Result<ReduceResult> result = new Result<>(new ReduceResult());
            result.addError(ERRORCODE_INVALID_REDUCE_TO_AMOUNT,
                            MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_INVALID_REDUCE_TO_AMOUNT);
            result.setState("Failure");

            // also create payment history entry for this request
            createPaymentHistoryEntryBO(Reduce.class.getSimpleName(), paymentBO, result, null, null);

            return result;
        }

        // Throws if the payment has neither a basket nor an order, after validation has already
        // passed.
        Payable payable = getPayable(paymentBO);

        Result<ReduceResult> result = reduceCapability.reduceToAmount(context, payable,
                                                                      new MoneyDelegate(amount), reduceReason);

        // set/adjust amount authorized on transaction depending on result
        processResult(paymentBO, result, null, null, reduceReason);

        // invoke post-processing if available
        invokePostProcessing(paymentBO, result);

        return result;
    }

    /**
     * Request the reduction of the authorized payment amount by a certain amount at the service.
     *
     * @param paymentBO         Authorized payment that should be reduced.
     * @param reduceByAmount    Amount in the currency of the original payment the authorized amount should be reduced by.
     * @param reduceReason      A non-mandatory reason provided to the service for reducing the authorized payment amount.
     *                          This might be useful for the issuer to know in order to properly examine the validity
     *                          of the reduction request.
     *
     * @return Returns the reduce result.
     */
    @Override
    public Result<ReduceResult> reduceByAmount(PaymentBO paymentBO, Money reduceByAmount, String reduceReason)
    {
        // check parameters
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(reduceByAmount);

        // Same early return as reduceToAmount: no history entry and no explicit state.
        if (!canBeReduced(paymentBO))
        {
            Logger.error(this, "Trying to reduce a payment which doesn't support reducing.");
            Result<ReduceResult> result = new Result<>(new ReduceResult());
            result.addError(ERRORCODE_NOT_REDUCABLE, MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_NOT_REDUCABLE);
            return result;
        }

        // Create instances of the input data objects expected by the following APIs
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();

        // check reduceable amount
        Money amount = getReduceByAmount(paymentTransactionBO, reduceByAmount);
        if (amount == null)
        {
            Result<ReduceResult> result = new Result<>(new ReduceResult());
            result.addError(ERRORCODE_INVALID_REDUCE_BY_AMOUNT,
                            MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_INVALID_REDUCE_BY_AMOUNT);
            result.setState("Failure");

            // also create payment history entry for this request
            createPaymentHistoryEntryBO(Reduce.class.getSimpleName(), paymentBO, result, amount, null);

            return result;
        }


        Payable payable = getPayable(paymentBO);

        Result<ReduceResult> result = reduceCapability.reduceByAmount(context, payable,
                                                                      new MoneyDelegate(amount), reduceReason);

        // add amount to result, because in most cases the service will not return this information in the result
        processResult(paymentBO, result, null, amount, reduceReason);

        // invoke post-processing if available
        invokePostProcessing(paymentBO, result);

        return result;
    }

    /**
     * Callback method for notifications of reduce.
     *
     * @param paymentBO       Reduced payment.
     * @param parameters      Parameters that have been received in the notification callback.
     *
     * @return The result of the reduce notification processing.
     */
    @Override
    public Result<ReduceResult> onReduceNotification(PaymentBO paymentBO, Map<String, Object> parameters)
    {
        Objects.requireNonNull(paymentBO);
        // Create instances of the input data objects expected by the following APIs
        Payable payable = getPayable(paymentBO);
        PaymentContext context = new PaymentContextDelegate(paymentBO);

        // Parameters are passed unchecked; only the payment is required to be non-null.
        Result<ReduceResult> result = reduceCapability.onReduceNotification(context, payable, parameters);

        // set/adjust amount authorized on transaction depending on result
        // set event ID suffix to process history entry
        processResult(paymentBO, result, "Notification", null, null);

        // invoke post-processing if available
        invokeNotificationPostProcessing(paymentBO, result);

        return result;
    }

    /**
     * Invokes all post processing for reduce notifications.
     *
     * @param paymentBO     a <code>PaymentBO</code> object which has been reduced.
     * @param result        <code>Result</code> object containing the previously handled information.
     */
    @ExtensionPoint(type = ReducePostProcessingHandler.class,
                    id = "ReducePostProcessing")
    private void invokeNotificationPostProcessing(PaymentBO paymentBO, Result<ReduceResult> result)
    {
        // Handlers come from the current application's type, so a different application may run a
        // different set.
        final ApplicationType appType = applicationProvider.get().getApplicationType();
        for (ReducePostProcessingHandler handler : appType
                        .getJavaExtensions(ReducePostProcessingHandler.class,
                                           "ReducePostProcessing"))
        {
            Logger.debug(this,
                         "{}: Processing post-processing extension point for a 'Reduce' payment notification of '{}'.",
                         handler.getName(), getExtendedObject().getID());
            handler.processNotification(paymentBO, result);
        }
    }

    /**
     * Gets <code>Payable</code> instance for basket or order depending on the assignment of the payment instrument.
     *
     * @param paymentBO       <code>PaymentBO</code> instance.
     *
     * @return Returns a <code>Payable</code>.
     */
    private Payable getPayable(PaymentBO paymentBO)
    {
        Payable payable = null;
        @SuppressWarnings("unchecked")
        PaymentBOBasketExtension<PaymentBO> basketExtension = paymentBO
                        .getExtension(PaymentBOBasketExtension.class);
        // A basket extension takes precedence; when no basket is found, the order is tried.
        if (basketExtension != null)
        {
            BasketBO basketBO = basketExtension.getBasket();
            if (basketBO != null)
            {
                payable = new BasketDelegate(basketBO);
            }
        }
        if (payable == null)
        {
            @SuppressWarnings("unchecked")
            PaymentBOOrderExtension<PaymentBO> orderExtension = paymentBO.getExtension(PaymentBOOrderExtension.class);
            if (orderExtension != null)
            {
                OrderBO orderBO = orderExtension.getOrder();
                if (orderBO != null)
                {
                    payable = new OrderDelegate(orderBO);
                }
            }
        }

        if (payable == null)
        {
            // Callers get no Result here; the exception propagates out of reduce and notification
            // handling.
            throw new IllegalStateException(
                            "Payment to be authorized is neither assigned to a basket nor an order: " + paymentBO);
        }

        return payable;
    }

    /**
     * Handles the result of the reduce operation.
     * <p>
     * Creates a payment history entry and sets the amount authorized on the transaction.
     *
     * @param paymentBO         Underlying payment processed in the reduce request.
     * @param result            Result of the reduce request.
     * @param eventIDSuffix     Suffix to add to event ID.
     * @param reduceByAmount    Amount to log (reduce by).
     * @param reduceReason      Custom reduce reason provided in reduce request.
     */
    private void processResult(PaymentBO paymentBO, Result<ReduceResult> result, String eventIDSuffix,
                               Money reduceByAmount, String reduceReason)
    {
        String eventID = Reduce.class.getSimpleName();
        if (eventIDSuffix != null)
        {
            eventID += eventIDSuffix;
        }

        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();

        ReduceResult reduceResult = result.getOutput();
        com.cyrinor.api.data.common.v1.Money transactionAmount = reduceResult.getTransactionAmount();

        // The history amount defaults to the caller's reduce-by amount; for reduce-to and
        // notifications it is derived below from the difference instead.
        Money tempReductionAmount = reduceByAmount;
        Money reducedToAmount = null;
        if (transactionAmount != null)
        {
            // Converts the service API money into platform Money so it can be stored on the
            // transaction and compared with its amounts.
            reducedToAmount = new Money(transactionAmount.getCurrency(), transactionAmount.getValue());
            if (reduceByAmount == null)
            {
                // add the reduced amount for logging purposes,
                // reduceTo went to paymentTrans.amountAuthorized and must not be modified during calculation
                tempReductionAmount = MoneyHelper.subtract(transactionBO.getAmountAuthorized(), reducedToAmount);
            }
        }
        else
        {
            Logger.error(this, "There was no transaction amount set in the ReduceResult of transaction '{}'.",
                         transactionBO.getID());
        }

        // add payment history entry in any case
        createPaymentHistoryEntryBO(eventID, paymentBO, result, tempReductionAmount, reduceReason);

        // set/adjust amount authorized on transaction depending on result
        if (reducedToAmount != null && ("Success".equals(result.getState()) || "Pending".equals(result.getState())))
        {
            // Only a transaction amount returned by the service replaces the authorized amount.
            transactionBO.setAmountAuthorized(reducedToAmount);
        }
        // in case of failure while the transaction is still pending, restore the previously updated authorized amount
        else if ("Failure".equals(result.getState()) && transactionBO.isStatusPending())
        {
            // Looks up the latest entry under the plain event ID, so a notification entry (event
            // ID with suffix) is not the one read back.
            PaymentHistoryEntryBO paymentHistoryEntry = transactionBO
                      .getLatestPaymentHistoryEntryBO(Reduce.class.getSimpleName());
            if (paymentHistoryEntry != null)
            {
                // The logged reduce-by amount is added back; example: authorized 70.00 with 30.00
                // logged restores 100.00.
                Money txAmount = (Money)paymentHistoryEntry.getLoggedData().get("ReduceByAmount");
                if (txAmount != null)
                {
                    // restore the authorized amount adding the amount to reduce
                    Money previousAuthorizedAmount = MoneyHelper.add(transactionBO.getAmountAuthorized(), txAmount);
                    transactionBO.setAmountAuthorized(previousAuthorizedAmount);
                }
                else
                {
                    Logger.error(this, "Unable to restore authorized amount "
                                + "for this reduction was initiated. The 'ReduceByAmount' is missing in the history.");
                }
            }
        }
    }

    /**
     * Invokes all post processing for reduced payments.
     *
     * @param paymentBO     a <code>PaymentBO</code> object which has been reduced.
     * @param result        <code>Result</code> object containing the previously handled information.
     */
    @ExtensionPoint(type = ReducePostProcessingHandler.class,
                    id = "ReducePostProcessing")
    private void invokePostProcessing(PaymentBO paymentBO, Result<ReduceResult> result)
    {
        final ApplicationType appType = applicationProvider.get().getApplicationType();
        for (ReducePostProcessingHandler handler : appType
                        .getJavaExtensions(ReducePostProcessingHandler.class,
                                           "ReducePostProcessing"))
        {
            Logger.debug(this, "{}: Processing post-processing extension point for 'Reduce' payment of '{}'.",
                         handler.getName(), getExtendedObject().getID());
            handler.processResult(paymentBO, result);
        }
    }

    /**
     * Checks whether the reduce to amount is available, not negative, lower than the authorized amount,
     * not lower than the captured amount and in the currency of the authorized amount.
     *
     * @param paymentTransactionBO    Transaction of the affected payment.
     * @param reduceToAmount          Authorized amount in the payment currency.
     *
     * @return Returns the reduce amount, or <code>null</code>, if any of the checks fails.
     */
    private Money getReduceToAmount(PaymentTransactionBO paymentTransactionBO, Money reduceToAmount)
    {
        // if amount is not available or reduced amount is negative, return null
        if (!reduceToAmount.isAvailable() || reduceToAmount.getValue().signum() < 0)
        {
            return null;
        }

        // Reduce amount may be lower than authorized amount and higher or equal to captured amount.
        // Get authorized amount and compare its currency with the reduce amount currency
        Money authorizedAmount = paymentTransactionBO.getAmountAuthorized();
        Money capturedAmount = paymentTransactionBO.getAmountCaptured();
        try
        {
            // verify that the authorized amount is higher and captured amount is lower or equal to the requested amount
            if ((MoneyHelper.compare(reduceToAmount, authorizedAmount) >= 0)
                            || (MoneyHelper.compare(reduceToAmount, capturedAmount) < 0))
            {
                return null;
            }
            return reduceToAmount;
        }
        catch (RuntimeException e)
        {
            Logger.error(this, "Trying to reduce in '{}' while the amount was processed in '{}'.",
                         reduceToAmount.getCurrencyMnemonic(), authorizedAmount.getCurrencyMnemonic());
            return null;
        }
    }

    /**
     * Checks the reduce by amount regarding availability, the maximum reducible amount and expected currency.
     *
     * @param paymentTransactionBO    Transaction of the affected payment.
     * @param reduceByAmount          Amount to reduce the authorized amount of the payment by in the payment currency.
     *
     * @return Returns the reduce amount, or <code>null</code>, if any of the checks fails.
     */
    private Money getReduceByAmount(PaymentTransactionBO paymentTransactionBO, Money reduceByAmount)
    {
        // if amount is not available or reduced amount is not positive, return null
        if (!reduceByAmount.isAvailable() || reduceByAmount.getValue().signum() != 1)
        {
            return null;
        }

        // Reduce amount may be lower or equal than max reduce by amount.
        try
        {
            // verify that the requested amount does not exceed the max reduce by amount
            if (MoneyHelper.compare(reduceByAmount, paymentTransactionBO.getMaxReduceByAmount()) <= 0)
            {
                return reduceByAmount;
            }
        }
        catch (RuntimeException e)
        {
            Logger.error(this, "Trying to reduce in '{}' while the amount was processed in '{}'.",
                         reduceByAmount.getCurrencyMnemonic(),
                         paymentTransactionBO.getMaxReduceByAmount().getCurrencyMnemonic());
            return null;
        }

        // Reached only when the amount exceeds the maximum.
        return null;
    }

    /**
     * Private helper to create payment history entry from Result.
     */
    private void createPaymentHistoryEntryBO(String eventID,
                                             PaymentBO paymentBO,
                                             Result<ReduceResult> result,
                                             Money reduceByAmount,
                                             String reduceReason)
    {
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        // Without a transaction nothing is logged, and no error is raised.
        if (transactionBO != null)
        {
            PaymentHistoryEntryBO historyEntryBO = transactionBO.createPaymentHistoryEntryBO(eventID);
            historyEntryBO.logData(result);
            if (reduceByAmount != null)
            {
                historyEntryBO.logData("ReduceByAmount", reduceByAmount);
            }
            if (reduceReason != null)
            {
                historyEntryBO.logData("Reason", reduceReason);
            }
        }
    }

}
