/*
 * Connects a payment service's RedirectAfterCheckout capability to payment and order business
 * objects. Each capability call first resolves the order behind the payment, which is required: a
 * missing order raises IllegalStateException. Payment and order are then wrapped in
 * PaymentContextDelegate and OrderDelegate before the capability is invoked. Results are recorded
 * as payment history entries, and transaction IDs and amounts are written back onto the payment
 * transaction. Callback and notification handling finish by running every "CallbackPostProcessing"
 * Java extension of the current application type. Callback URLs come from the CallbackURLProvider
 * passed to the constructor.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.order.OrderDelegate;
import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.api.service.payment.v1.result.PaymentTransactionResult;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.payment.capi.RedirectAfterCheckoutCallbackPostProcessingHandler;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.math.BigDecimal;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Implementation class of 'redirect after checkout' payment service.
 * The implementation handles the postprocessing of a callback and notification.
 */
public class PaymentServiceBORedirectAfterCheckoutExtensionImpl
                extends AbstractBusinessObjectExtension<PaymentServiceBO>
                implements PaymentServiceBORedirectAfterCheckoutExtension<PaymentServiceBO>
{

    /**
     * This field is set by member injection after construction, which the factory does with
     * NamingMgr.injectMembers; both post-processing methods dereference it, so an instance built
     * without injection fails on callbacks and notifications.
     */
    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * Resolved once in the constructor; every redirect, callback, notification and capture query
     * delegates to this capability.
     */
    private RedirectAfterCheckout redirectCapability;

    /**
     * Read only by the three calculateCallback*URL methods and by getCallbackURLProvider.
     */
    private CallbackURLProvider callbackURLProvider;

    /**
     * Construct a new extension instance.
     *
     * @param aExtensionID             extension id
     * @param aPaymentServiceBO        payment service to extend
     * @param aCallbackURLProvider     callback URL provider
     */
    public PaymentServiceBORedirectAfterCheckoutExtensionImpl(String aExtensionID,
                    PaymentServiceBO aPaymentServiceBO, CallbackURLProvider aCallbackURLProvider)
    {
        super(aExtensionID, aPaymentServiceBO);
        redirectCapability = (RedirectAfterCheckout) aPaymentServiceBO.getPaymentService().
                        getCapability(RedirectAfterCheckout.class);
        callbackURLProvider = aCallbackURLProvider;
    }

    /**
     * {@inheritDoc}
     */
    public URI calculateRedirectURL(PaymentBO aPayment, URI aCallbackSuccessURL, URI aCallbackCancelURL,
                    URI aCallbackFailureURL)
    {
        Objects.requireNonNull(aPayment);
        Objects.requireNonNull(aCallbackSuccessURL);
        Objects.requireNonNull(aCallbackCancelURL);
        Objects.requireNonNull(aCallbackFailureURL);

        PaymentContext context = new PaymentContextDelegate(aPayment);
        // getPayable throws IllegalStateException for a payment without an order, so no redirect
        // URL is computed in that case.
        Payable payable = getPayable(aPayment);

        // Unlike createRedirectURL, this variant writes no history entry and leaves the payment
        // transaction untouched.
        return redirectCapability.calculateRedirectURL(context, payable, aCallbackSuccessURL, aCallbackCancelURL,
                        aCallbackFailureURL);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Result<RedirectURLCreationResult> createRedirectURL(PaymentBO aPayment, URI aCallbackSuccessURL,
                    URI aCallbackCancelURL, URI aCallbackFailureURL)
    {
        Objects.requireNonNull(aPayment);
        Objects.requireNonNull(aCallbackSuccessURL);
        Objects.requireNonNull(aCallbackCancelURL);
        Objects.requireNonNull(aCallbackFailureURL);

        PaymentContext context = new PaymentContextDelegate(aPayment);
        Payable payable = getPayable(aPayment);

        Result<RedirectURLCreationResult> result = redirectCapability.createRedirectURL(context, payable,
                        aCallbackSuccessURL, aCallbackCancelURL, aCallbackFailureURL);

        // The history entry is written before the state is checked, so failed attempts are
        // recorded as well; it is skipped when the payment has no transaction.
        createPaymentHistoryEntryBO(RedirectAfterCheckout.class.getSimpleName(), aPayment, result);

        RedirectURLCreationResult redirectResult = result.getOutput();
        // Only a "Success" result that carries output updates the transaction, and a null
        // transaction ID keeps the ID already stored.
        if ((redirectResult != null) && "Success".equals(result.getState()))
        {
            PaymentTransactionBO transaction = aPayment.getPaymentTransactionBO();
            String txId = redirectResult.getTransactionID();
            if (txId != null)
            {
                transaction.setServiceTransactionID(txId);
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    public Result<? extends CallbackResult> onCallback(EnumRedirectResultStatus aStatus, PaymentBO aPaymentBO,
                    Map<String, Object> aPostData)
    {
        Objects.requireNonNull(aStatus);
        Objects.requireNonNull(aPaymentBO);
        Objects.requireNonNull(aPostData);

        // create payment context
        PaymentContext context = new PaymentContextDelegate(aPaymentBO);
        Payable payable = getPayable(aPaymentBO);

        // The capability decides the result state and output type; this method only reacts to them
        // below.
        Result<? extends CallbackResult> result = redirectCapability.onCallback(context, payable, aStatus, aPostData);

        createPaymentHistoryEntryBO(RedirectAfterCheckout.class.getSimpleName(), aPaymentBO, result);

        CallbackResult callbackResult = result.getOutput();
        // "Pending" is treated like "Success" here, so a pending callback can still update the
        // transaction ID and, if its redirect status is SUCCESS, the authorized amount.
        if (callbackResult != null && ("Success".equals(result.getState()) || "Pending".equals(result.getState())))
        {
            PaymentTransactionBO transactionBO = aPaymentBO.getPaymentTransactionBO();
            // The transaction's own amount is the default. For example, for a 100 EUR transaction
            // and a PaymentTransactionResult reporting 80 EUR, 80 EUR is authorized; if no
            // transaction amount is reported, 100 EUR is authorized.
            Money amount = transactionBO.getAmount();

            if (callbackResult instanceof PaymentTransactionResult)
            {
                com.cyrinor.api.data.common.v1.Money transactionAmount = ((PaymentTransactionResult) callbackResult).getTransactionAmount();
                if (transactionAmount != null)
                {
                    amount = new Money(transactionAmount.getCurrency(), transactionAmount.getValue());
                }

                String txid = ((PaymentTransactionResult) callbackResult).getTransactionID();

                if (txid != null)
                {
                    transactionBO.setServiceTransactionID(txid);
                }
            }

            // The authorized amount is set only when the callback result itself reports a SUCCESS
            // redirect status, whatever status the caller passed in.
            if (EnumRedirectResultStatus.SUCCESS.equals(result.getOutput().getRedirectStatus()))
            {
                transactionBO.setAmountAuthorized(amount);
                // Capture is recorded together with authorization only when the capability reports
                // that, for this payment and order, authorization also captures.
                if (isCapturingAuthorization(aPaymentBO))
                {
                    transactionBO.setAmountCaptured(amount);
                }
            }
        }

        // Post-processing runs for every result, including failures and results without output.
        invokePostProcessing(aStatus, aPaymentBO, result);

        return result;
    }

    /**
     * Looks up the handlers registered under "CallbackPostProcessing" for the current application
     * type and passes each one the status, payment and result in list order; an exception from a
     * handler propagates and stops the remaining handlers.
     */
    @ExtensionPoint(type=RedirectAfterCheckoutCallbackPostProcessingHandler.class, id="CallbackPostProcessing")
    private void invokePostProcessing(EnumRedirectResultStatus aStatus, PaymentBO aPaymentBO, Result<? extends CallbackResult> aResult)
    {
        Application currentApplication = (Application) applicationProvider.get();
        ApplicationType appType = currentApplication.getApplicationType();
        List<RedirectAfterCheckoutCallbackPostProcessingHandler> callbackPostProcessingHandlers =
                        appType.getJavaExtensions(RedirectAfterCheckoutCallbackPostProcessingHandler.class,
                                        "CallbackPostProcessing");

        for (RedirectAfterCheckoutCallbackPostProcessingHandler callbackExtension : callbackPostProcessingHandlers)
        {
            Logger.debug(this, "{}: Processing post processing extension point for 'RedirectAfterCheckout' payment service callback '{}'.",
                            callbackExtension.getName(), getExtendedObject().getID());
            callbackExtension.processCallbackResult(aStatus, aPaymentBO, aResult);
        }

    }

    /**
     * Gets the callback URL provider.
     *
     * @return the payment service callback URL provider.
     */
    public CallbackURLProvider getCallbackURLProvider()
    {
        return callbackURLProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public URI calculateCallbackSuccessURL(PaymentBO aPaymentBO, String aCallbackPipeline, String aJumpTargetPipeline)
    {
        Objects.requireNonNull(aPaymentBO);
        Objects.requireNonNull(aCallbackPipeline);
        Objects.requireNonNull(aJumpTargetPipeline);

        // Fails with IllegalStateException when the payment has no order, before the provider is
        // consulted.
        OrderBO order = getOrderBO(aPaymentBO);
        return callbackURLProvider.getCallbackSuccessURL(aCallbackPipeline, order, aPaymentBO, aJumpTargetPipeline);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public URI calculateCallbackCancelURL(PaymentBO aPaymentBO, String aCallbackPipeline, String aJumpTargetPipeline)
    {
        Objects.requireNonNull(aPaymentBO);
        Objects.requireNonNull(aCallbackPipeline);
        Objects.requireNonNull(aJumpTargetPipeline);

        OrderBO order = getOrderBO(aPaymentBO);
        return callbackURLProvider.getCallbackCancelURL(aCallbackPipeline, order, aPaymentBO, aJumpTargetPipeline);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public URI calculateCallbackFailureURL(PaymentBO aPaymentBO, String aCallbackPipeline, String aJumpTargetPipeline)
    {
        Objects.requireNonNull(aPaymentBO);
        Objects.requireNonNull(aCallbackPipeline);
        Objects.requireNonNull(aJumpTargetPipeline);

        OrderBO order = getOrderBO(aPaymentBO);
        return callbackURLProvider.getCallbackFailureURL(aCallbackPipeline, order, aPaymentBO, aJumpTargetPipeline);
    }

    /**
     * Builds a new OrderDelegate on every call, so each capability call sees the order as it
     * currently is.
     */
    private Payable getPayable(PaymentBO aPaymentBO)
    {
        OrderBO orderBO = getOrderBO(aPaymentBO);
        return new OrderDelegate(orderBO);
    }

    /**
     * A missing PaymentBOOrderExtension and an extension that returns no order are handled the
     * same way: the error is logged with the payment ID and an IllegalStateException is thrown, so
     * callers never receive null.
     */
    @SuppressWarnings("unchecked")
    private OrderBO getOrderBO(PaymentBO aPaymentBO)
    {
        OrderBO orderBO = null;
        PaymentBOOrderExtension<PaymentBO> paymentOrderExt = (PaymentBOOrderExtension<PaymentBO>) aPaymentBO.getExtension(PaymentBOOrderExtension.class);
        if (paymentOrderExt != null)
        {
            orderBO = paymentOrderExt.getOrder();
        }

        if (orderBO == null)
        {
            Logger.error(this, "Could not retrieve order for payment with ID ({}). Order is required for redirect after checkout payment processing.", aPaymentBO.getID());
            throw new IllegalStateException("Could not retrieve order for payment with ID (" + aPaymentBO.getID() + "). Order is required for redirect after checkout payment processing.");
        }

        return orderBO;
    }

    /**
     * Creates a history entry named after the event on the payment's transaction and logs the
     * whole result into it; when the payment has no transaction, nothing is recorded and no error
     * is raised.
     */
    private void createPaymentHistoryEntryBO(String aEventName, PaymentBO aPaymentBO, Result<?> aResult)
    {
        PaymentTransactionBO transactionBO = aPaymentBO.getPaymentTransactionBO();
        if (transactionBO != null)
        {
            PaymentHistoryEntryBO entryBO = transactionBO.createPaymentHistoryEntryBO(aEventName);
            entryBO.logData(aResult);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCapturingAuthorization()
    {
        // This variant asks the capability without payment or order context, unlike the overload
        // below, which asks per payment.
        return redirectCapability.isCapturingAuthorization();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCapturingAuthorization(PaymentBO aPaymentBO)
    {
        Payable payable = getPayable(aPaymentBO);
        PaymentContext context = new PaymentContextDelegate(aPaymentBO);
        // The order is resolved on every call, so this also throws IllegalStateException for
        // payments without an order.
        return redirectCapability.isCapturingAuthorization(context, payable);
    }

    /**
     * {@inheritDoc}
     */
    public Result<AuthorizationResult> onRedirectAfterCheckoutNotification(PaymentBO aPaymentBO, Map<String, Object> aPostData)
    {
        // Only the payment is null-checked; the post data is passed to the capability as given.
        Objects.requireNonNull(aPaymentBO);

        Payable payable = getPayable(aPaymentBO);
        PaymentContext context = new PaymentContextDelegate(aPaymentBO);

        Result<AuthorizationResult> result = redirectCapability.onRedirectAfterCheckoutNotification(context,
                        payable, aPostData);

        // The "Notification" suffix keeps notification entries apart from the callback and
        // redirect entries, which use the bare capability name.
        createPaymentHistoryEntryBO(RedirectAfterCheckout.class.getSimpleName() + "Notification", aPaymentBO, result);

        PaymentTransactionBO transactionBO = aPaymentBO.getPaymentTransactionBO();
        // Set only when the result carries output; a null ID overwrites the stored one.
        AuthorizationResult authorizationResult = result.getOutput();
        if (authorizationResult != null)
        {
            transactionBO.setServiceTransactionID(authorizationResult.getTransactionID());
        }

        // Only a "Failure" on a transaction that is still pending resets amounts; a failure on a
        // transaction in another status leaves them unchanged.
        if ("Failure".equals(result.getState()) && transactionBO.isStatusPending())
        {
            // The zero amount uses the transaction's currency. For example, a pending 50 USD
            // transaction that fails gets an authorized amount of 0 USD, and a captured amount of
            // 0 USD when authorization also captures.
            Money zeroAmount = new Money(transactionBO.getAmount().getCurrencyMnemonic(), BigDecimal.ZERO);

            transactionBO.setAmountAuthorized(zeroAmount);

            if (isCapturingAuthorization(aPaymentBO))
            {
                transactionBO.setAmountCaptured(zeroAmount);
            }
        }

        // Handlers receive every notification result, whatever its state.
        invokeNotificationPostProcessing(aPaymentBO, result);

        return result;
    }

    /**
     * Uses the same handler lookup as invokePostProcessing but calls processNotification, which
     * receives no redirect status.
     */
    @ExtensionPoint(type=RedirectAfterCheckoutCallbackPostProcessingHandler.class, id="CallbackPostProcessing")
    private void invokeNotificationPostProcessing(PaymentBO aPaymentBO, Result<AuthorizationResult> aResult)
    {
        Application currentApplication = (Application) applicationProvider.get();
        ApplicationType appType = currentApplication.getApplicationType();
        List<RedirectAfterCheckoutCallbackPostProcessingHandler> callbackPostProcessingHandlers =
                        appType.getJavaExtensions(RedirectAfterCheckoutCallbackPostProcessingHandler.class,
                                        "CallbackPostProcessing");

        for (RedirectAfterCheckoutCallbackPostProcessingHandler callbackExtension : callbackPostProcessingHandlers)
        {
            Logger.debug(this, "{}: Processing post-processing extension point for a 'RedirectAfterCheckout' payment notification of '{}'.",
                            callbackExtension.getName(), getExtendedObject().getID());
            callbackExtension.processNotification(aPaymentBO, aResult);
        }
    }
}
