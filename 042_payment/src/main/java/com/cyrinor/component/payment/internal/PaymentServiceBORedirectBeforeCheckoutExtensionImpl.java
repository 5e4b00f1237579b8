package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.basket.BasketDelegate;
import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.RedirectBeforeCheckout;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectBeforeCheckoutExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.capi.RedirectBeforeCheckoutCallbackPostProcessingHandler;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.net.URI;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Extension for a {@link PaymentServiceBO} containing the logic of redirect before checkout process.
 */
public class PaymentServiceBORedirectBeforeCheckoutExtensionImpl extends
                AbstractBusinessObjectExtension<PaymentServiceBO>
                implements PaymentServiceBORedirectBeforeCheckoutExtension<PaymentServiceBO>
{
    /**
     * Resolved on each callback in invokePostProcessing to find the post processing handlers of
     * the current application type.
     */
    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * All payment logic is delegated to this capability; this class only adapts the PaymentBO to a
     * context and payable and records the results.
     */
    private RedirectBeforeCheckout redirectCapability;
    private CallbackURLProvider callbackURLProvider;

    /**
     * Create a new instance of this extension for the given payment service
     * based on the specified capability implementation and the callback URL provider.
     *
     * @param extensionID
     *            ID of the extension
     * @param extendedObject
     *            the payment service extended
     * @param redirectCapability
     *            the redirect before checkout capability implementation
     * @param callbackURLProvider
     *            the callback URL provider
     */
    public PaymentServiceBORedirectBeforeCheckoutExtensionImpl(String extensionID, PaymentServiceBO extendedObject,
                    RedirectBeforeCheckout redirectCapability, CallbackURLProvider callbackURLProvider)
    {
        super(extensionID, extendedObject);
        this.redirectCapability = redirectCapability;
        this.callbackURLProvider = callbackURLProvider;
    }

    @Override
    public boolean isRedirectRequired(PaymentBO paymentBO)
    {
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        Payable payable = determinePayableFromPaymentBO(paymentBO);

        return redirectCapability.isRedirectRequired(context, payable);
    }

    /**
     * Unlike the other entry points, no payment history is written here; this only asks the
     * capability for a URL.
     */
    public URI calculateRedirectURL(PaymentBO paymentBO, URI callbackSuccessURL, URI callbackCancelURL, URI callbackFailureURL)
    {
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(callbackSuccessURL);
        Objects.requireNonNull(callbackCancelURL);
        Objects.requireNonNull(callbackFailureURL);

        PaymentContext context = new PaymentContextDelegate(paymentBO);
        Payable payable = determinePayableFromPaymentBO(paymentBO);

        // A payment without a basket extension never reaches this check, because
        // determinePayableFromPaymentBO has already thrown IllegalStateException.
        BasketBO basketBO = getBasketBOForPaymentBO(paymentBO);
        if (basketBO == null)
        {
            return null;
        }

        return redirectCapability.calculateRedirectURL(context, payable, callbackSuccessURL, callbackCancelURL, callbackFailureURL);
    }

    @Override
    public Result<RedirectURLCreationResult> createRedirectURL(PaymentBO paymentBO, URI callbackSuccessURL, URI callbackCancelURL, URI callbackFailureURL)
    {
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(callbackSuccessURL);
        Objects.requireNonNull(callbackCancelURL);
        Objects.requireNonNull(callbackFailureURL);

        PaymentContext context = new PaymentContextDelegate(paymentBO);
        Payable payable = determinePayableFromPaymentBO(paymentBO);

        // The capability result is returned unchanged; this method only records it and may store
        // the transaction ID.
        Result<RedirectURLCreationResult> result = redirectCapability.createRedirectURL(context, payable,
                        callbackSuccessURL, callbackCancelURL, callbackFailureURL);

        // Log the result data
        createPaymentHistoryEntryBO(paymentBO, result, RedirectBeforeCheckout.class.getSimpleName());

        RedirectURLCreationResult urlCreationResult = result.getOutput();
        // The state is matched as the exact, case-sensitive string "Success"; on any other state
        // the transaction ID is ignored even when the output carries one.
        if (urlCreationResult != null && "Success".equals(result.getState()))
        {
            // May be null for a payment without a transaction; the transaction ID is then not
            // stored.
            PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();
            String transactionID = urlCreationResult.getTransactionID();

            // A null ID keeps the service transaction ID already stored, so an earlier value is
            // not cleared.
            if (transactionID != null && paymentTransactionBO != null)
            {
                paymentTransactionBO.setServiceTransactionID(transactionID);
            }
        }

        return result;
    }

    /**
     * The callback method that will be called from the callback pipeline by the external payment service.
     * It is used to inform {@link PaymentServiceBO} about further steps in it's redirect flow.
     * On this case it could be a transition to another steps or to succeed the payment.
     *
     * The result is logged to the payment history and passed to the registered post processing handlers.
     *
     * @param status
     *            The redirect result status of the callback
     * @param paymentBO
     *            The payment business object.
     * @param parameters
     *            A map of string keyed parameters from the callback
     * @return A result
     */
    public Result<? extends CallbackResult> onCallback(EnumRedirectResultStatus status, PaymentBO paymentBO, Map<String, Object> parameters)
    {
        Objects.requireNonNull(status);
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(parameters);

        PaymentContext context = new PaymentContextDelegate(paymentBO);
        Payable payable = determinePayableFromPaymentBO(paymentBO);

        // The capability receives the status and parameters as passed in; the parameter map may be
        // empty but must not be null.
        Result<? extends CallbackResult> result = redirectCapability.onCallback(context, payable, status, parameters);

        // Log the result data
        createPaymentHistoryEntryBO(paymentBO, result, RedirectBeforeCheckout.class.getSimpleName());

        // Handlers run after the history entry is written, so the result is already recorded even
        // if a handler throws.
        invokePostProcessing(status, paymentBO, result);

        return result;
    }

    /**
     * Gets the callback URL provider for this implementation.
     *
     * @return The callback URL provider.
     */
    public CallbackURLProvider getCallbackURLProvider()
    {
        return callbackURLProvider;
    }

    /**
     * Calculates the callback success URL used by the payment service.
     *
     * @param paymentBO
     *            The payment BO to get the basket of
     * @param callbackPipeline
     *            The callback pipeline to which the redirect should go.
     * @param jumpTargetPipeline
     *            The pipeline to show when jumping to payment i.e. pipeline to show on transition to callback pipeline.
     * @return The callback URL
     */
    @Override
    public URI calculateCallbackSuccessURL(PaymentBO paymentBO, String callbackPipeline, String jumpTargetPipeline)
    {
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(callbackPipeline);
        Objects.requireNonNull(jumpTargetPipeline);

        // Returns null rather than throwing when the payment has no basket extension; the error is
        // logged by getBasketBOForPaymentBO.
        BasketBO basketBO = getBasketBOForPaymentBO(paymentBO);
        if (basketBO == null)
        {
            return null;
        }

        return this.callbackURLProvider.getCallbackSuccessURL(callbackPipeline, basketBO, paymentBO, jumpTargetPipeline);
    }

    /**
     * Calculates the callback cancel URL used by the payment service.
     *
     * @param paymentBO
     *            The payment BO to get the basket of
     * @param callbackPipeline
     *            The callback pipeline to which the redirect should go.
     * @param jumpTargetPipeline
     *            The pipeline to show when jumping to payment i.e. pipeline to show on transition to callback pipeline.
     * @return The callback URL
     */
    @Override
    public URI calculateCallbackCancelURL(PaymentBO paymentBO, String callbackPipeline, String jumpTargetPipeline)
    {
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(callbackPipeline);
        Objects.requireNonNull(jumpTargetPipeline);

        BasketBO basketBO = getBasketBOForPaymentBO(paymentBO);
        if (basketBO == null)
        {
            return null;
        }

        return this.callbackURLProvider.getCallbackCancelURL(callbackPipeline, basketBO, paymentBO, jumpTargetPipeline);
    }

    /**
     * Calculates the callback failure URL used by the payment service.
     *
     * @param paymentBO
     *            The payment BO to get the basket of
     * @param callbackPipeline
     *            The callback pipeline to which the redirect should go.
     * @param jumpTargetPipeline
     *            The pipeline to show when jumping to payment i.e. pipeline to show on transition to callback pipeline.
     * @return The callback URL
     */
    @Override
    public URI calculateCallbackFailureURL(PaymentBO paymentBO, String callbackPipeline, String jumpTargetPipeline)
    {
        Objects.requireNonNull(paymentBO);
        Objects.requireNonNull(callbackPipeline);
        Objects.requireNonNull(jumpTargetPipeline);

        BasketBO basketBO = getBasketBOForPaymentBO(paymentBO);
        if (basketBO == null)
        {
            return null;
        }

        return this.callbackURLProvider.getCallbackFailureURL(callbackPipeline, basketBO, paymentBO, jumpTargetPipeline);
    }

    /**
     * Determines the {@link Payable} for the given {@link PaymentBO}.
     * Only payments of a basket are supported; for any other payment an {@link IllegalStateException} is thrown.
     *
     * @param paymentBO
     *            The BO to determine the payable from
     * @return The basket behind the payment. Never null.
     */
    protected Payable determinePayableFromPaymentBO(PaymentBO paymentBO)
    {
        // A missing basket extension is how a payment of an order is told apart here; the redirect
        // flow only works on basket payments.
        PaymentBOBasketExtension<?> basketExtension = paymentBO.getExtension(PaymentBOBasketExtension.class);

        if (basketExtension != null)
        {
            return new BasketDelegate(basketExtension.getBasket());
        }
        else
        {
            // Logged before throwing so the payment ID shows in the log even if the caller handles
            // the exception.
            Logger.error(this, "A 'RedirectBeforeCheckout' is not allowed to be performed on a payment ('{}') of an order.", paymentBO.getID());
            throw new IllegalStateException("A 'RedirectBeforeCheckout' is not allowed to be performed on a payment (" + paymentBO.getID() + ") of an order.");
        }
    }

    /**
     * Get the basket for the given payment business object as it is determined by the {@link PaymentBOBasketExtension}.
     * This might return null if there is no extension.
     *
     * @param paymentBO
     *            the payment business object to get the basket for - could be both basket or order payment
     * @return the basket or null
     */
    protected BasketBO getBasketBOForPaymentBO(PaymentBO paymentBO)
    {
        // Same lookup as determinePayableFromPaymentBO, but a missing extension gives null instead
        // of an exception.
        PaymentBOBasketExtension<PaymentBO> extension = paymentBO.getExtension(PaymentBOBasketExtension.class);

        if (extension == null)
        {
            Logger.error(this, "Could not retrieve basket for payment: {}", paymentBO);
            return null;
        }

        return extension.getBasket();
    }

    /**
     * Creates a new history entry for the {@link PaymentBO} and logs data into the payment history entry.
     * Nothing is logged if the payment has no transaction.
     *
     * @param paymentBO
     *            The payment BO
     * @param result
     *            The result to log
     * @param historyEventID
     *            The history event ID
     */
    protected void createPaymentHistoryEntryBO(PaymentBO paymentBO, Result<?> result, String historyEventID)
    {
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();

        // A payment without a transaction is skipped without any log entry.
        if (transactionBO != null)
        {
            PaymentHistoryEntryBO historyEntryBO = transactionBO.createPaymentHistoryEntryBO(historyEventID);
            historyEntryBO.logData(result);
        }
    }

    /**
     * Handlers are looked up under the ID "CallbackPostProcessing" on the current application
     * type, so the set of handlers depends on which application handles the callback.
     */
    @ExtensionPoint(type = RedirectBeforeCheckoutCallbackPostProcessingHandler.class, id = "CallbackPostProcessing")
    private void invokePostProcessing(EnumRedirectResultStatus status, PaymentBO paymentBO, Result<? extends CallbackResult> result)
    {
        Application app = applicationProvider.get();
        ApplicationType appType = app.getApplicationType();

        // Handlers run one after another in the order returned; an exception in one stops the rest
        // and reaches the onCallback caller.
        for (RedirectBeforeCheckoutCallbackPostProcessingHandler handler : appType.getJavaExtensions(RedirectBeforeCheckoutCallbackPostProcessingHandler.class, "CallbackPostProcessing"))
        {
            // Logs the ID of the extended payment service, not of the payment.
            Logger.debug(this, "{}: Processing post processing extension point for 'RedirectBeforeCheckout' payment service callback '{}'.", handler.getName(), getExtendedObject().getID());

            handler.processCallbackResult(status, paymentBO, result);
        }
    }
}
