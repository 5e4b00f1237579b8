package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.basket.BasketDelegate;
import com.cyrinor.api.data.internal.common.MoneyDelegate;
import com.cyrinor.api.data.internal.order.OrderDelegate;
import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.result.RefundResult;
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
import com.cyrinor.component.payment.capi.PaymentServiceBORefundExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.capi.RefundPostProcessingHandler;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Default business object extension for {@link PaymentServiceBO}.
 */
public class PaymentServiceBORefundExtensionImpl extends AbstractBusinessObjectExtension<PaymentServiceBO>
                                             implements PaymentServiceBORefundExtension<PaymentServiceBO>
{
    /**
     * Injection of the current application context.
     */
    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * Constant Error-Code for a not refundable transaction.
     */
    private static final String ERRORCODE_NOT_REFUNDABLE = "NotRefundable";
    

    /**
     * Constant Error-Code for an invalid refund amount.
     */
    private static final String ERRORCODE_INVALID_REFUND_AMOUNT = "InvalidRefundAmount";

    /**
     * Prefix for message keys.
     */
    private static final String MESSAGE_KEY_ERROR_PREFIX = "payment.refund.error.";

    
    /**
     * Refund Capability
     */
    private Refund refundCapability;

    /**
     * Instantiates a new payment service extension for the given BO.
     *
     * @param extensionID
     *            the id of this extension.
     * @param extendedObject
     *            the extended object
     */
    public PaymentServiceBORefundExtensionImpl(String extensionID, PaymentServiceBO extendedObject)
    {
        super(extensionID, extendedObject);
        
        // resolve refund capability
        refundCapability = (Refund) extendedObject.getPaymentService().getCapability(Refund.class);
    }

    @Override
    public boolean canBeRefunded(PaymentBO paymentBO)
    {
        // A fresh context is built per call and never cached, so the check always sees the current
        // state of the payment.
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return refundCapability.canBeRefunded(context);
    }

    public boolean hasBeenRefunded(PaymentBO paymentBO)
    {
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return refundCapability.hasBeenRefunded(context);
    }

    /**
     * Order matters: refundability check, amount validation, service call, history entry,
     * transaction update, then post-processing hooks, so handlers see the transaction already
     * updated.
     */
    @Override
    public Result<RefundResult> refund(PaymentBO paymentBO, Money amount, String reason)
    {
        Objects.requireNonNull(paymentBO);
        PaymentContext context;
        Result<RefundResult> result;
    
        // first check if payment can be refunded
        if (!canBeRefunded(paymentBO))
        {
            Logger.error(this, "Trying to refund a payment which doesn't support refunding.");
            // This result has no output and writes no history entry, unlike the invalid-amount
            // path below, so callers must not read its output.
            result = new Result<>(null);
            String errorKey = MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_NOT_REFUNDABLE;
            result.addError(ERRORCODE_NOT_REFUNDABLE, errorKey);
            return result;
        }
    
        context = new PaymentContextDelegate(paymentBO);
    
        // select transaction which shall be refunded
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();
    
        // determine the amount to refund for the specified transaction
        Money refundAmount = getAmountToRefund(paymentTransactionBO, amount);
        // A null amount here covers a non-positive amount, an amount above the refundable maximum
        // and a currency mismatch alike; all are reported as one error code.
        if (refundAmount == null)
        {
            // An empty RefundResult is set as output so the history entry has something to log.
            result = new Result<>(new RefundResult());
            String errorKey = MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_INVALID_REFUND_AMOUNT;
            result.addError(ERRORCODE_INVALID_REFUND_AMOUNT, errorKey);
            result.setState("Failure");
    
            // create a history entry for the operation with the resulting feedback
            createPaymentHistoryEntryBO(Refund.class.getSimpleName(), paymentBO, result, null);
    
            return result;
        }
    
        // perform the operation using the service implementation
        result = refundCapability.refund(context, getPayable(paymentBO), new MoneyDelegate(refundAmount), reason);
    
        // create a history entry for the operation with the resulting feedback
        createPaymentHistoryEntryBO(Refund.class.getSimpleName(), paymentBO, result, reason);
    
        // update the payment transaction's external transaction ID and its refunded amount
        RefundResult output = result.getOutput();
        // The service result must carry an output, because getOutput is dereferenced here without
        // a null check.
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        transactionBO.setServiceTransactionID(output.getTransactionID());
    
        // increment the refunded amount in case of success
        if ("Success".equals(result.getState()) || "Pending".equals(result.getState()))
        {
            com.cyrinor.api.data.common.v1.Money transactionAmount = output.getTransactionAmount();
            if (transactionAmount != null)
            {
                // The amount actually reported by the service is booked rather than the requested
                // one. For example, 30 requested but 25 confirmed books 25.
                Money refundedAmount = new Money(transactionAmount.getCurrency(), transactionAmount.getValue());
                Money oldRefundedAmount = transactionBO.getAmountRefunded();
                // When no amount has been booked yet, it is set rather than added, since adding to
                // an unavailable Money is not attempted.
                if ((oldRefundedAmount == null) || !oldRefundedAmount.isAvailable())
                {
                    transactionBO.setAmountRefunded(refundedAmount);
                }
                else
                {
                    // Each successful refund adds up. For example, an earlier 20 plus a new 25
                    // gives 45 refunded.
                    Money newRefundedAmount = MoneyHelper.add(refundedAmount, oldRefundedAmount);
                    transactionBO.setAmountRefunded(newRefundedAmount);
                }
            }
        }
    
        invokePostProcessing(paymentBO, result);
    
        return result;
    }

    /**
     * Invokes the post processing hooks.
     *
     * @param paymentBO     the payment business object
     * @param result        result of the refund operation
     */
    @ExtensionPoint(type = RefundPostProcessingHandler.class, id = "RefundPostProcessing")
    private void invokePostProcessing(PaymentBO paymentBO, Result<RefundResult> result)
    {
        ApplicationType appType = applicationProvider.get().getApplicationType();

        for (RefundPostProcessingHandler handler : appType.getJavaExtensions(RefundPostProcessingHandler.class,
                        "RefundPostProcessing"))
        {
            Logger.debug(this,
                            "{}: Processing post-processing extension point for 'Refund' payment of '{}'.",
                            handler.getName(),
                            this.getExtendedObject().getID());
            handler.processResult(paymentBO, result);
        }
    }

    /**
     * Determines the amount to refund for a given transaction.
     *
     * @param paymentTransactionBO
     *            the transaction business object for which the refund amount shall be retrieved
     * @param refundAmount
     *            the amount which shall be refunded, NULL to refund the maximum refund amount
     * @return the amount to refund, NULL in case of an invalid, non-positive or too high amount
     */
    private Money getAmountToRefund(PaymentTransactionBO paymentTransactionBO, Money refundAmount)
    {
        // This maximum is also the limit for an explicit amount, so an amount equal to the maximum
        // is accepted while one cent more returns null.
        Money maxRrefundAmount = paymentTransactionBO.getMaxRefundAmount();
        if (refundAmount == null)
        {
            refundAmount = maxRrefundAmount;
        }
    
        // check if refund amount is valid
        if (!refundAmount.isAvailable() || refundAmount.getValue().signum() != 1)
        {
            return null;
        }
    
        // MoneyHelper.compare throws on currencies that differ; the exception is caught and turned
        // into an invalid amount instead of being propagated.
        try
        {
            // check if refund amount is lower than refundable amount
            if (MoneyHelper.compare(maxRrefundAmount, refundAmount) < 0)
            {
                return null;
            }
        }
        catch (RuntimeException e)
        {
            Logger.error(this, "Trying to refund in '{}' while the amount was captured in '{}'.",
                            refundAmount.getCurrencyMnemonic(),
                            maxRrefundAmount.getCurrencyMnemonic());
            return null;
        }
    
        return refundAmount;
    }

    /**
     * A failure notification rolls back the amount that refund booked while the transaction was
     * still pending.
     */
    public Result<RefundResult> onRefundNotification(PaymentBO paymentBO, Map<String, Object> notificationPayload)
    {
        Objects.requireNonNull(paymentBO);
        Payable payable = getPayable(paymentBO);
    
        PaymentContext context = new PaymentContextDelegate(paymentBO);
    
        // call the service notification
        Result<RefundResult> result = refundCapability.onRefundNotification(context, payable, notificationPayload);
    
        // create a history entry for the operation with the resulting feedback
        createPaymentHistoryEntryBO(Refund.class.getSimpleName() + "Notification", paymentBO, result, null);
    
        // on failure of a pending refund, subtract the amount eventually added to the refunded amount
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        RefundResult output = result.getOutput();
        if (output != null)
        {
            transactionBO.setServiceTransactionID(output.getTransactionID());
        }
        // Only a pending transaction is rolled back, so a failure on a refund that never reached
        // Pending changes nothing.
        if ("Failure".equals(result.getState()) && transactionBO.isStatusPending())
        {
            // The last Refund history entry is taken as the source of the amount to subtract, so
            // this relies on refund having logged TransactionAmount as a Money.
            PaymentHistoryEntryBO paymentHistoryEntry = 
                            transactionBO.getLatestPaymentHistoryEntryBO(Refund.class.getSimpleName());
            if (paymentHistoryEntry != null)
            {
                Money txAmount = (Money) paymentHistoryEntry.getLoggedData()
                                .get("TransactionAmount");
                if (txAmount != null)
                {
                    // For example, 45 refunded minus a failed pending 25 leaves 20.
                    Money previousRefundedAmount = MoneyHelper.subtract(transactionBO.getAmountRefunded(), txAmount);
                    transactionBO.setAmountRefunded(previousRefundedAmount);
                }
            }
        }
    
        invokeNotificationPostProcessing(paymentBO, result);
    
        return result;
    }

    /**
     * Invokes the post processing hooks.
     *
     * @param paymentBO     the payment business object
     * @param result        result of the refund notification
     */
    @ExtensionPoint(type = RefundPostProcessingHandler.class, id = "RefundPostProcessing")
    private void invokeNotificationPostProcessing(PaymentBO paymentBO, Result<RefundResult> result)
    {
        ApplicationType appType = applicationProvider.get().getApplicationType();

        for (RefundPostProcessingHandler handler : appType.getJavaExtensions(RefundPostProcessingHandler.class,
                        "RefundPostProcessing"))
        {
            Logger.debug(this,
                            "{}: Processing post-processing extension point for a 'Refund' payment notification of '{}'.",
                            handler.getName(),
                            this.getExtendedObject().getID());
            handler.processNotification(paymentBO, result);
        }
    }

    private Payable getPayable(PaymentBO paymentBO)
    {
        // get basket or order this payment refers to
        Payable payable = null;
        // The basket is checked first; when no basket is found, the order extension is tried.
        PaymentBOBasketExtension<PaymentBO> basketExtension = paymentBO.getExtension(PaymentBOBasketExtension.class);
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
    
        // A payment tied to neither a basket nor an order cannot be passed to the service, so this
        // throws instead of returning null.
        if (payable == null)
        {
            throw new IllegalStateException(
                            "Payment to be authorized is neither assigned to a basket nor an order: " + paymentBO);
        }
        return payable;
    }

    private void createPaymentHistoryEntryBO(String eventID, PaymentBO paymentBO, Result<RefundResult> result,
                    String refundReason)
    {
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        // Without a transaction no history is written, and no error is raised.
        if (transactionBO != null)
        {
            PaymentHistoryEntryBO historyEntryBO = transactionBO.createPaymentHistoryEntryBO(eventID);
    
            historyEntryBO.logData(result);
            // The reason key is only logged when a reason was given.
            if (refundReason != null)
            {
                historyEntryBO.logData("Reason", refundReason);
            }
        }
    }

}
