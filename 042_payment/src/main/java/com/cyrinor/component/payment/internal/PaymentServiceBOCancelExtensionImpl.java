/*
 * Wraps the payment service's Cancel capability for one payment service business object; the
 * constructor looks the capability up once and every method delegates to it through a new
 * PaymentContextDelegate built from the payment. Both cancel and onCancelNotification follow the
 * same path: call the capability, log the raw result as a history entry on the payment's
 * transaction, update the transaction's service transaction ID and authorized amount, then run the
 * handlers registered under "CancelPostProcessing" for the current application type. cancel first
 * asks canBeCancelled and returns an error result without touching the capability when the answer
 * is no.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.basket.BasketDelegate;
import com.cyrinor.api.data.internal.order.OrderDelegate;
import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.result.CancelResult;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.CancelPostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOCancelExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class PaymentServiceBOCancelExtensionImpl extends AbstractBusinessObjectExtension<PaymentServiceBO>
                implements PaymentServiceBOCancelExtension<PaymentServiceBO>
{
    /**
     * Field injection fills this after construction; both handler loops read the current
     * application through it, so it must be set before cancel or onCancelNotification runs.
     */
    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * Combined with an error code to form the message key, e.g. "payment.cancel.error." +
     * "NotCancelable".
     */
    private static final String MESSAGE_KEY_ERROR_PREFIX = "payment.cancel.error.";

    private static final String ERRORCODE_NOT_AUTHORIZABLE = "NotCancelable";

    /**
     * Set once in the constructor and shared by every operation of this extension.
     */
    private Cancel cancelCapability;

    public PaymentServiceBOCancelExtensionImpl(String extensionID, PaymentServiceBO extendedObject)
    {
        super(extensionID, extendedObject);
        // Looked up eagerly, so all later calls use the capability the service offered at
        // construction time.
        cancelCapability = extendedObject.getPaymentService().getCapability(Cancel.class);
    }

    @Override
    public Result<CancelResult> cancel(PaymentBO paymentBO)
    {
        // A null payment fails here with a NullPointerException before any capability or
        // transaction is touched.
        Objects.requireNonNull(paymentBO);

        // A rejected payment gets a result with null output and one error, and no history entry,
        // transaction change or handler call.
        if (!canBeCancelled(paymentBO))
        {
            Logger.error(this, "Trying to cancel a payment which is not cancelable");
            Result<CancelResult> result = new Result<>(null);
            result.addError(ERRORCODE_NOT_AUTHORIZABLE,
                            MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_NOT_AUTHORIZABLE);
            return result;
        }
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        // getPayable throws IllegalStateException when the payment has neither a basket nor an
        // order, so nothing is logged in that case.
        Result<CancelResult> result = cancelCapability.cancel(context, getPayable(paymentBO));
        // The history entry is written under event ID "Cancel" before the transaction fields
        // change, so it records the capability's result as returned.
        createPaymentHistoryEntryBO(Cancel.class.getSimpleName(), paymentBO, result);

        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        transactionBO.setServiceTransactionID(result.getOutput().getTransactionID());

        // Only Success and Pending zero the authorized amount; Failure or any other state leaves
        // it as it was.
        if ("Success".equals(result.getState())
                        || "Pending".equals(result.getState()))
        {
            // The zero keeps the payment total's currency, e.g. a total in EUR yields zero EUR.
            transactionBO.setAmountAuthorized(Money.getZeroMoney(paymentBO.getPaymentTotalAmount().getCurrencyMnemonic()));
        }
        // Handlers run after the transaction was updated, so they already see the new ID and
        // authorized amount.
        invokePostProcessing(paymentBO, result);
        return result;
    }

    @ExtensionPoint(type = CancelPostProcessingHandler.class, id = "CancelPostProcessing")
    private void invokePostProcessing(PaymentBO paymentBO, Result<CancelResult> result)
    {
        // Handlers are looked up on every call; when none are registered the loop does nothing.
        ApplicationType appType = applicationProvider.get().getApplicationType();
        for (CancelPostProcessingHandler handler : appType.getJavaExtensions(CancelPostProcessingHandler.class, "CancelPostProcessing"))
        {
            Logger.debug(this, "{}: Processing post-processing extension point for 'Cancel' payment of '{}'.",
                         handler.getName(), getExtendedObject().getID());
            handler.processResult(paymentBO, result);
        }
    }

    /**
     * Unlike cancel, no canBeCancelled check is made; the notification parameters go to the
     * capability unchanged and the history event ID is "CancelNotification".
     */
    public Result<CancelResult> onCancelNotification(PaymentBO paymentBO, Map<String, Object> parameters)
    {
        Objects.requireNonNull(paymentBO);

        Payable payable = getPayable(paymentBO);

        PaymentContext context = new PaymentContextDelegate(paymentBO);
        Result<CancelResult> result = cancelCapability.onCancelNotification(context, payable, parameters);
        createPaymentHistoryEntryBO(Cancel.class.getSimpleName() + "Notification", paymentBO, result);

        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        // Notification results may carry no output, in which case the stored service transaction
        // ID is kept.
        if (result.getOutput() != null)
        {
            transactionBO.setServiceTransactionID(result.getOutput().getTransactionID());
        }

        // A failed notification for a still-pending transaction restores the authorized amount to
        // the full transaction amount, reversing the zero that cancel set when it returned
        // Pending.
        if ("Failure".equals(result.getState()) && transactionBO.isStatusPending())
        {
            transactionBO.setAmountAuthorized(transactionBO.getAmount());
        }

        invokeNotificationProcessing(paymentBO, result);
        return result;
    }

    @ExtensionPoint(type = CancelPostProcessingHandler.class, id = "CancelPostProcessing")
    private void invokeNotificationProcessing(PaymentBO paymentBO, Result<CancelResult> result)
    {
        // Same handler lookup as the post-processing path, but each handler gets
        // processNotification instead of processResult.
        ApplicationType appType = applicationProvider.get().getApplicationType();
        for (CancelPostProcessingHandler handler : appType.getJavaExtensions(CancelPostProcessingHandler.class, "CancelPostProcessing"))
        {
            Logger.debug(this, "{}: Processing post-processing extension point for 'Cancel' payment of '{}'.",
                         handler.getName(), getExtendedObject().getID());
            handler.processNotification(paymentBO, result);
        }
    }

    /**
     * Convenience method for getting a {@link Payable} instance from a {@link PaymentBO} instance.
     *
     * @param paymentBO
     *            The {@link PaymentBO} whose {@link Payable} instance should be received.
     * @return The {@link Payable} instance.
     */
    private Payable getPayable(PaymentBO paymentBO)
    {
        Payable payable = null;
        // The basket extension takes precedence; when no basket is found, the order is tried.
        PaymentBOBasketExtension<PaymentBO> basketExtension = (PaymentBOBasketExtension<PaymentBO>)paymentBO.getExtension(PaymentBOBasketExtension.class);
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
            PaymentBOOrderExtension<PaymentBO> orderExtension = (PaymentBOOrderExtension<PaymentBO>)paymentBO.getExtension(PaymentBOOrderExtension.class);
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
            // Reached only when both the basket and the order lookup produced nothing.
            throw new IllegalStateException("Payment to be authorized is neither assigned to a basket nor an order: "
                            + paymentBO);
        }
        return payable;
    }

    /**
     * When the payment has no transaction, no history entry is written and the result is silently
     * dropped.
     */
    private void createPaymentHistoryEntryBO(String eventID, PaymentBO paymentBO, Result<CancelResult> result)
    {
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        if (transactionBO != null)
        {
            PaymentHistoryEntryBO historyEntryBO = transactionBO.createPaymentHistoryEntryBO(eventID);
            historyEntryBO.logData(result);
        }
    }

    @Override
    public boolean canBeCancelled(PaymentBO paymentBO)
    {
        // A fresh context is built per call; the answer comes entirely from the capability.
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return cancelCapability.canBeCancelled(context);
    }

    /**
     * Not used by cancel; it only forwards the question to the capability.
     */
    public boolean hasBeenCancelled(PaymentBO paymentBO)
    {
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return cancelCapability.hasBeenCancelled(context);
    }
}
