/*
 * Carries out payment authorization for a payment service business object by handing each call to
 * the service's Authorize capability. Each per-payment operation first resolves the payment's
 * payable, a basket or else an order, and wraps the PaymentBO in a PaymentContextDelegate before
 * calling the capability. Both authorize and onAuthorizeNotification follow the same order: call
 * the capability, log the whole result as a history entry on the payment's transaction, update the
 * transaction's service ID and amounts from the result, then pass the result to the
 * post-processing handlers registered for the current application type.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.internal.basket.BasketDelegate;
import com.cyrinor.api.data.internal.common.MoneyDelegate;
import com.cyrinor.api.data.internal.order.OrderDelegate;
import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.payment.capi.AuthorizePostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class PaymentServiceBOAuthorizeExtensionImpl extends AbstractBusinessObjectExtension<PaymentServiceBO>
                implements PaymentServiceBOAuthorizeExtension<PaymentServiceBO>
{
    /**
     * Filled by member injection after construction (see the factory's createExtension) and read
     * only by the two post-processing methods.
     */
    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * Joined with the error code to form the message key payment.authorize.error.NotAuthorizable
     * on the result returned when a payment can't be authorized.
     */
    private static final String MESSAGE_KEY_ERROR_PREFIX = "payment.authorize.error.";

    private static final String ERRORCODE_NOT_AUTHORIZABLE = "NotAuthorizable";

    /**
     * Looked up once in the constructor and reused for every call, so each call goes to the
     * capability that existed when the extension was created.
     */
    private Authorize authorizeCapability;

    public PaymentServiceBOAuthorizeExtensionImpl(final String extensionID, final PaymentServiceBO extendedObject)
    {
        super(extensionID, extendedObject);
        authorizeCapability = extendedObject.getPaymentService().getCapability(Authorize.class);
    }

    @Override
    public boolean canBeAuthorized(PaymentBO paymentBO)
    {
        // getPayable throws IllegalStateException if the payment has neither a basket nor an
        // order, before the capability is asked anything.
        Payable payable = getPayable(paymentBO);
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return this.authorizeCapability.canBeAuthorized(context, payable);
    }

    public boolean hasBeenAuthorized(PaymentBO paymentBO)
    {
        // Same basket-or-order resolution and context wrapping as canBeAuthorized, then asks the
        // capability whether this payment is already authorized.
        Payable payable = getPayable(paymentBO);
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return this.authorizeCapability.hasBeenAuthorized(context, payable);
    }

    public boolean isCapturingAuthorization()
    {
        // Answers for the capability as a whole, without a payment; authorize and
        // onAuthorizeNotification use the per-payment overload below instead.
        return this.authorizeCapability.isCapturingAuthorization();
    }

    @Override
    public boolean isCapturingAuthorization(PaymentBO paymentBO)
    {
        Payable payable = getPayable(paymentBO);
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        return this.authorizeCapability.isCapturingAuthorization(context, payable);
    }

    @Override
    public Result<AuthorizationResult> authorize(PaymentBO paymentBO)
    {
        Objects.requireNonNull(paymentBO);
        // Early exit: the returned result has no output and a single error, no history entry is
        // written and no post-processing handler runs.
        if(!canBeAuthorized(paymentBO))
        {
            Logger.error(this, "Trying to authorize a payment which doesn't support authorization.", new Object[0]);
            Result<AuthorizationResult> result = new Result<>(null);
            result.addError(ERRORCODE_NOT_AUTHORIZABLE, MESSAGE_KEY_ERROR_PREFIX + ERRORCODE_NOT_AUTHORIZABLE);
            return result;
        }

        Payable payable = getPayable(paymentBO);
        PaymentContext context = new PaymentContextDelegate(paymentBO);
        // The requested amount is the payment's full total, wrapped as an API Money for the
        // capability.
        Money amount = new MoneyDelegate(paymentBO.getPaymentTotalAmount());

        Result<AuthorizationResult> result = this.authorizeCapability.authorize(context, payable, amount);

        // always create a PaymentHistoryEntryBO to hold the history of interactions with the
        // backend service api.
        createPaymentHistoryEntryBO(Authorize.class.getSimpleName(), paymentBO, result);

        // prepare PaymentTransactionBO
        AuthorizationResult authorizationResult = result.getOutput();
        // The service transaction ID is copied onto the transaction whatever the state, so a
        // Failure result records it too.
        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();
        transactionBO.setServiceTransactionID(authorizationResult.getTransactionID());

        // in case of success or pending of the invocation store information about the transaction
        if("Success".equals(result.getState()) ||
                        "Pending".equals(result.getState()))
        {
            // Example: a Pending result with a transaction amount of 20.00 USD sets amount
            // authorized to 20.00 USD, and amount captured as well when this payment's
            // authorization also captures; a Success result with no transaction amount changes
            // neither.
            Money transactionAmount = authorizationResult.getTransactionAmount();
            if(transactionAmount != null)
            {
                com.cyrinor.beehive.foundation.quantity.Money authorizedAmount =
                                new com.cyrinor.beehive.foundation.quantity.Money(transactionAmount.getCurrency(),
                                                transactionAmount.getValue());
                transactionBO.setAmountAuthorized(authorizedAmount);
                // if the backend service is capturing the authorization, the complete authorized amount is marked as captured, too
                if(isCapturingAuthorization(paymentBO))
                {
                    transactionBO.setAmountCaptured(authorizedAmount);
                }
            }
        }

        // invoke post processing extension point for the result
        invokePostProcessing(paymentBO, result);

        return result;
    }

    @ExtensionPoint(type = AuthorizePostProcessingHandler.class, id = "AuthorizePostProcessing")
    private void invokePostProcessing(PaymentBO paymentBO, Result<AuthorizationResult> result)
    {
        // Handlers are looked up on each call from the current application's type, so which
        // handlers run depends on the application active at that moment; each receives the same
        // payment and result, in the order returned.
        ApplicationType appType = applicationProvider.get().getApplicationType();
        for(AuthorizePostProcessingHandler handler : appType.getJavaExtensions(AuthorizePostProcessingHandler.class,
                        "AuthorizePostProcessing"))
        {
            Logger.debug(this, "{}: Processing post-processing extension point for 'Authorize' payment of '{}'.",
                            handler.getName(), getExtendedObject().getID());
            // Handlers see the result after the history entry and the transaction updates above
            // have been made.
            handler.processResult(paymentBO, result);
        }
    }

    public Result<AuthorizationResult> onAuthorizeNotification(PaymentBO paymentBO, Map<String, Object> parameters)
    {
        // Unlike authorize, no canBeAuthorized check is made here; the callback parameters are
        // passed to the capability as given.
        Objects.requireNonNull(paymentBO);

        Payable payable = getPayable(paymentBO);
        PaymentContext context = new PaymentContextDelegate(paymentBO);

        Result<AuthorizationResult> result = this.authorizeCapability.onAuthorizeNotification(context, payable, parameters);

        // always create a PaymentHistoryEntryBO with EventID "AuthorizeNotification" to reference
        // the data from the callback.
        createPaymentHistoryEntryBO(Authorize.class.getSimpleName() + "Notification",
                        paymentBO, result);

        PaymentTransactionBO transactionBO = paymentBO.getPaymentTransactionBO();

        AuthorizationResult authorizationResult = result.getOutput();
        // Only a result with output updates the service transaction ID; otherwise the existing ID
        // stays.
        if(authorizationResult != null)
        {
            transactionBO.setServiceTransactionID(authorizationResult.getTransactionID());
        }

        // a failed notification for a pending transaction resets its amounts
        if("Failure".equals(result.getState()) && transactionBO.isStatusPending())
        {
            // the previously authorized amount has not been authorized
            // similarly for capture if capturing and authorization are combined
            com.cyrinor.beehive.foundation.quantity.Money zeroMoney =
                            new com.cyrinor.beehive.foundation.quantity.Money(transactionBO.getAmount().getCurrencyMnemonic(),
                                            BigDecimal.ZERO);
            // The zero amount takes the currency of the transaction's own amount, so the
            // transaction must have one. Example: a pending 50.00 EUR authorization followed by a
            // Failure notification leaves amount authorized at 0 EUR, and amount captured at 0 EUR
            // too if this payment's authorization also captures.
            transactionBO.setAmountAuthorized(zeroMoney);
            if(isCapturingAuthorization(paymentBO))
            {
                transactionBO.setAmountCaptured(zeroMoney);
            }
        }

        // invoke post processing extension point for the result
        invokeNotificationPostProcessing(paymentBO, result);

        return result;
    }

    /**
     * Provides a post processing extension for a specific invocation of the 'payment service authorize' via a notification callback.
     */
    @ExtensionPoint(type = AuthorizePostProcessingHandler.class, id = "AuthorizePostProcessing")
    private void invokeNotificationPostProcessing(PaymentBO paymentBO, Result<AuthorizationResult> result)
    {
        // Same handler lookup as invokePostProcessing, but each handler's processNotification is
        // called instead of processResult.
        ApplicationType appType = applicationProvider.get().getApplicationType();
        for(AuthorizePostProcessingHandler handler : appType.getJavaExtensions(AuthorizePostProcessingHandler.class,
                        "AuthorizePostProcessing"))
        {
            Logger.debug(this, "{}: Processing post-processing extension point for a 'Authorize' payment notification of '{}'.",
                            handler.getName(), getExtendedObject().getID());
            handler.processNotification(paymentBO, result);
        }
    }

    /*
     * determine the payable (basket or order) the payment is assigned to
     */
    private Payable getPayable(PaymentBO paymentBO)
    {
        Payable payable = null;
        // The basket is tried first and wins when both are present; the order is used only when
        // there is no basket extension or it holds no basket.
        PaymentBOBasketExtension<PaymentBO> basketExtension = paymentBO.getExtension(PaymentBOBasketExtension.class);
        if(basketExtension != null)
        {
            BasketBO basketBO = basketExtension.getBasket();
            if(basketBO != null)
            {
                payable = new BasketDelegate(basketBO);
            }
        }
        if(payable == null)
        {
            PaymentBOOrderExtension<PaymentBO> orderExtension = paymentBO.getExtension(PaymentBOOrderExtension.class);
            if(orderExtension != null)
            {
                OrderBO orderBO = orderExtension.getOrder();
                if(orderBO != null)
                {
                    payable = new OrderDelegate(orderBO);
                }
            }
        }
        if(payable == null)
        {
            // Reached from every method here that takes a PaymentBO, since each resolves the
            // payable before calling the capability.
            throw new IllegalStateException("Payment to be authorized is neither assigned to a basket nor an order: "
                            + paymentBO);
        }
        return payable;
    }

    /**
     * Creates a new {@link PaymentHistoryEntryBO} for the provided PaymentBO and initializes it with the complete result.
     */
    private void createPaymentHistoryEntryBO(String eventID, PaymentBO paymentBO, Result<AuthorizationResult> result)
    {
        // The entry is created on the payment's transaction under the given event ID and filled at
        // once by logData, which records the result's state, its errors and warnings, and fields
        // of its output.
        final PaymentHistoryEntryBO historyEntryBO = paymentBO.getPaymentTransactionBO().createPaymentHistoryEntryBO(eventID);
        historyEntryBO.logData(result);
    }
}
