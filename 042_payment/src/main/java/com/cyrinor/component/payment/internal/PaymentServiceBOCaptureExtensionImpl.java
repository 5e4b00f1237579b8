package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.basket.BasketDelegate;
import com.cyrinor.api.data.internal.common.MoneyDelegate;
import com.cyrinor.api.data.internal.order.OrderDelegate;
import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.api.service.payment.v1.result.CaptureResult;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.currency.MoneyHelper;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.CapturePostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOCaptureExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Extension implementation for the {@link Capture} capability for {@link PaymentServiceBO}.
 */
public class PaymentServiceBOCaptureExtensionImpl extends AbstractBusinessObjectExtension<PaymentServiceBO>
                implements PaymentServiceBOCaptureExtension<PaymentServiceBO>
{
    @Inject
    private CurrentApplicationProvider applicationProvider;

    private static final String MESSAGE_KEY_ERROR_PREFIX = "payment.capture.error.";

    private static final String ERRORCODE_INVALID_CAPTURE_AMOUNT = "InvalidCaptureAmount";

    private static final String ERRORCODE_NOT_CAPTURABLE = "NotCapturable";

    private Capture captureCapability;

    /**
     * Calls the parent constructor.
     * 
     * @param extensionID
     *            The extension ID, the business objects is extended with. (Normally simply "Capture")
     * @param extendedObject
     *            The business object to extensions (normally a {@link PaymentServiceBO} instance).
     */
    public PaymentServiceBOCaptureExtensionImpl(String extensionID, PaymentServiceBO extendedObject)
    {
        super(extensionID, extendedObject);
        // Non-null only because the factory restricts creation to services that support Capture.
        captureCapability = extendedObject.getPaymentService().getCapability(Capture.class);
    }

    public boolean canBeCaptured(PaymentBO paymentBO)
    {
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return captureCapability.canBeCaptured(context);
    }

    public boolean hasBeenCaptured(PaymentBO paymentBO)
    {
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return captureCapability.hasBeenCaptured(context);
    }

    public Result<CaptureResult> capture(PaymentBO paymentBO, Money captureAmount)
    {
        Objects.requireNonNull(paymentBO);

        // The capture is refused without a history entry, and the returned Result carries null
        // output.
        if (!canBeCaptured(paymentBO))
        {
            Logger.error(this, "Trying to capture a payment which doesn't support capturing.");
            Result<CaptureResult> result = new Result<>(null);
            result.addError(ERRORCODE_NOT_CAPTURABLE,
                            MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_NOT_CAPTURABLE);
            return result;
        }
        PaymentContext context = new PaymentContextDelegate(paymentBO);

        // A null captureAmount means the maximum capture amount is captured.
        com.cyrinor.api.data.common.v1.Money amount = getAmountToCapture(paymentBO, captureAmount);
        // An invalid amount is logged to history as a Failure, with an empty CaptureResult, but no
        // post-processing handlers run.
        if (amount == null)
        {
            Result<CaptureResult> result = new Result<>(new CaptureResult());
            result.addError(ERRORCODE_INVALID_CAPTURE_AMOUNT, MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_INVALID_CAPTURE_AMOUNT);
            result.setState("Failure");
            createPaymentHistoryEntryBO(Capture.class.getSimpleName(), paymentBO, result);
            return result;
        }

        Result<CaptureResult> result = captureCapability.capture(context, getPayable(paymentBO), amount);
        createPaymentHistoryEntryBO(Capture.class.getSimpleName(), paymentBO, result);

        // This assumes the capability returns a non-null output.
        CaptureResult captureResult = result.getOutput();
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        transactionBO.setServiceTransactionID(captureResult.getTransactionID());

        // Captured amounts accumulate, so partial captures add up. For example, 30 EUR captured
        // earlier plus 20 EUR now stores 50 EUR. Pending counts as well, and a later Failure
        // notification subtracts it again.
        if ("Success".equals(result.getState())
                        || "Pending".equals(result.getState()))
        {
            com.cyrinor.api.data.common.v1.Money transactionAmount = captureResult.getTransactionAmount();
            if (transactionAmount != null)
            {
                Money capturedAmount = new Money(transactionAmount.getCurrency(), transactionAmount.getValue());
                Money oldCapturedAmount = transactionBO.getAmountCaptured();
                // An absent or unavailable previous amount is replaced by the new amount instead
                // of being added to it.
                if (oldCapturedAmount != null && oldCapturedAmount.isAvailable())
                {
                    transactionBO.setAmountCaptured(MoneyHelper.add(capturedAmount, oldCapturedAmount));
                }
                else
                {
                    transactionBO.setAmountCaptured(capturedAmount);
                }
            }
        }

        invokePostProcessing(paymentBO, result);
        return result;
    }

    /**
     * Search and invoke all {@link CapturePostProcessingHandler} extension implementations found in the recent
     * application.<br/>
     * 
     * @param paymentBO
     *            The {@link PaymentBO} instance for which the extension is invoked.
     * @param result
     *            The {@link Result} which is passed to the extension points to gather additional information like
     *            ['TransactionAmount']:{@link com.cyrinor.beehive.foundation.quantity.Money}.
     * @see CapturePostProcessingHandler
     */
    @ExtensionPoint(type = CapturePostProcessingHandler.class, id = "CapturePostProcessing")
    private void invokePostProcessing(PaymentBO paymentBO, Result<CaptureResult> result)
    {
        ApplicationType appType = applicationProvider.get().getApplicationType();
        for (CapturePostProcessingHandler handler : appType.getJavaExtensions(CapturePostProcessingHandler.class, "CapturePostProcessing"))
        {
            Logger.debug(this, "{}: Processing post-processing extension point for 'Capture' payment of '{}'.", handler.getName(),
                         getExtendedObject().getID());
            handler.processResult(paymentBO, result);
        }
    }

    public Result<CaptureResult> onCaptureNotification(PaymentBO paymentBO, Map<String, Object> parameters)
    {
        Objects.requireNonNull(paymentBO);

        Payable payable = getPayable(paymentBO);

        PaymentContext context = new PaymentContextDelegate(paymentBO);

        Result<CaptureResult> result = captureCapability.onCaptureNotification(context, payable, parameters);
        createPaymentHistoryEntryBO(Capture.class.getSimpleName() + "Notification", paymentBO, result);

        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        if (result.getOutput() != null)
        {
            transactionBO.setServiceTransactionID(result.getOutput().getTransactionID());
        }

        // On a failed notification for a pending transaction, the amount from the latest Capture
        // history entry is subtracted. For example, 50 EUR captured minus 20 EUR logged leaves 30
        // EUR. This relies on that entry having logged "TransactionAmount" as a Money value.
        if ("Failure".equals(result.getState()) && transactionBO.isStatusPending())
        {
            PaymentHistoryEntryBO paymentHistoryEntry = transactionBO.getLatestPaymentHistoryEntryBO(Capture.class.getSimpleName());
            if (paymentHistoryEntry != null)
            {
                // If the logged value is not of type Money, the cast throws ClassCastException.
                Money txAmount = (Money) paymentHistoryEntry.getLoggedData().get("TransactionAmount");
                if (txAmount != null)
                {
                    Money previousCapturedAmount = MoneyHelper.subtract(transactionBO.getAmountCaptured(), txAmount);
                    transactionBO.setAmountCaptured(previousCapturedAmount);
                }
            }
        }

        invokeNotificationPostProcessing(paymentBO, result);
        return result;
    }

    /**
     * Search and invoke all {@link CapturePostProcessingHandler} extension implementations found in the recent
     * application.<br/>
     * 
     * @param paymentBO
     *            The {@link PaymentBO} instance for which the extension is invoked.
     * @param result
     *            The {@link Result} which is passed to the extension points to gather additional information like
     *            ['TransactionAmount']:{@link com.cyrinor.beehive.foundation.quantity.Money}.
     * @see CapturePostProcessingHandler
     */
    @ExtensionPoint(type = CapturePostProcessingHandler.class, id = "CapturePostProcessing")
    private void invokeNotificationPostProcessing(PaymentBO paymentBO, Result<CaptureResult> result)
    {
        ApplicationType appType = applicationProvider.get().getApplicationType();
        for (CapturePostProcessingHandler handler : appType.getJavaExtensions(CapturePostProcessingHandler.class, "CapturePostProcessing"))
        {
            Logger.debug(this, "{}: Processing post-processing extension point for a 'Capture' payment notification of '{}'.",
                         handler.getName(), getExtendedObject().getID());
            handler.processNotification(paymentBO, result);
        }
    }

    /**
     * Evaluates the amount to capture and checks whether it is valid. The maximum capture amount is evaluated from
     * {@link PaymentTransactionBO#getMaxCaptureAmount()}
     * 
     * @param paymentBO
     *            The {@link PaymentBO} instance whose maximum capture amount is taken into account.
     * @param captureAmount
     *            The {@link Money} amount which is compared with the maximum capture amount. If null, the maximum
     *            capture amount is used for capture.
     * @return The amount for capturing as {@link com.cyrinor.api.data.common.v1.Money} delegate instance if the
     *         provided is valid, else null.
     */
    private com.cyrinor.api.data.common.v1.Money getAmountToCapture(PaymentBO paymentBO, Money captureAmount)
    {
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();
        Money maxCaptureAmount = paymentTransactionBO.getMaxCaptureAmount();
        if (captureAmount == null)
        {
            captureAmount = maxCaptureAmount;
        }
        // A null maximum together with a null captureAmount throws here. Zero or negative amounts
        // are rejected, since signum must be 1.
        if (!captureAmount.isAvailable() || captureAmount.getValue().signum() != 1)
        {
            return null;
        }
        else
        {
            try
            {
                // Capturing more than the maximum is rejected, while an amount equal to the
                // maximum is allowed.
                if (MoneyHelper.compare(maxCaptureAmount, captureAmount) < 0)
                {
                    return null;
                }
                return new MoneyDelegate(captureAmount);
            }
            catch (RuntimeException e)
            {
                Logger.error(this, "Trying to capture in '{}' while the amount was authorized in '{}'.",
                             captureAmount.getCurrencyMnemonic(), maxCaptureAmount.getCurrencyMnemonic());
                return null;
            }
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
        PaymentBOBasketExtension<PaymentBO> basketExtension = (PaymentBOBasketExtension<PaymentBO>)paymentBO.getExtension(PaymentBOBasketExtension.class);
        // The basket takes precedence over the order; when no basket is found, the order is tried.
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
            throw new IllegalStateException("Payment to be authorized is neither assigned to a basket nor an order: "
                            + paymentBO);
        }
        return payable;
    }

    private void createPaymentHistoryEntryBO(String eventID, PaymentBO paymentBO, Result<CaptureResult> result)
    {
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        if (transactionBO != null)
        {
            PaymentHistoryEntryBO historyEntryBO = transactionBO.createPaymentHistoryEntryBO(eventID);
            historyEntryBO.logData(result);
        }
    }
}
