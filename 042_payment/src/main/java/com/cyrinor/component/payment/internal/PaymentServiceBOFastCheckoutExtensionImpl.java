/*
 * Adapts a FastCheckout payment capability to the payment service business object and handles the
 * callback that comes back after the customer is redirected. onCallback checks its arguments,
 * wraps the payment in a PaymentContext and works out the inherited Payable. It then passes the
 * redirect status and parameters to the capability and writes a history entry for the call. Next
 * it runs every post-processing handler registered for the current application type, and finally
 * returns the capability's result unchanged. The injected application provider is read only during
 * post-processing, so instances must be injected before onCallback is used.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.FastCheckout;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.payment.capi.CallbackURLProvider;
import com.cyrinor.component.payment.capi.FastCheckoutCallbackPostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOFastCheckoutExtension;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 *  Implementation of a managed payment service extension which implements the 'FastCheckout' capability (redirect before checkout).
 */
public class PaymentServiceBOFastCheckoutExtensionImpl extends PaymentServiceBORedirectBeforeCheckoutExtensionImpl
                implements PaymentServiceBOFastCheckoutExtension<PaymentServiceBO>
{
    /**
     * Read only in invokePostProcessing, to find the application type whose registered handlers
     * are run after each callback.
     */
    @Inject
    private CurrentApplicationProvider applicationProvider;


    /**
     * Held with its FastCheckout type so that onCallback can call the callback method on it; the
     * constructor also passes the same object to the superclass.
     */
    private FastCheckout fastCheckoutCapability;

    /**
     * Constructs a payment service extension with given id
     *
     * @param extensionID
     *            The extension ID
     * @param extendedObject
     *            The object to be extended
     * @param fastCheckoutCapability
     *            The capability extension to be wrapped
     * @param provider
     *            The callback URL provider object
     */
    public PaymentServiceBOFastCheckoutExtensionImpl(String extensionID, PaymentServiceBO extendedObject, FastCheckout fastCheckoutCapability,
                    CallbackURLProvider provider)
    {
        super(extensionID, extendedObject, fastCheckoutCapability, provider);
        this.fastCheckoutCapability = fastCheckoutCapability;
    }

    @Override
    public Result<? extends FastCheckoutCallbackResult> onCallback(EnumRedirectResultStatus status, PaymentBO payment, Map<String, Object> parameters)
    {
        // A null status, payment or parameter map throws NullPointerException here, before the
        // capability is called or any history entry is written.
        Objects.requireNonNull(status);
        Objects.requireNonNull(payment);
        Objects.requireNonNull(parameters);

        // The capability receives the payment through a PaymentContext delegate rather than as the
        // business object itself.
        PaymentContext paymentContext = new PaymentContextDelegate(payment);
        Payable payable = determinePayableFromPaymentBO(payment);

        Result<? extends FastCheckoutCallbackResult> result = fastCheckoutCapability.onCallback(paymentContext, payable, status,
                                                                                               parameters);

        // The history entry is written for every result the capability returns, whatever its
        // state, and is labelled with the capability's simple class name, "FastCheckout".
        createPaymentHistoryEntryBO(payment, result, FastCheckout.class.getSimpleName());

        // Handlers get the same result object that is returned to the caller, and they run only
        // after the history entry exists.
        invokePostProcessing(status, payment, result);

        return result;
    }

    @ExtensionPoint(type = FastCheckoutCallbackPostProcessingHandler.class,
                    id = "CallbackPostProcessing")
    private void invokePostProcessing(EnumRedirectResultStatus status, PaymentBO payment,
                    Result<? extends FastCheckoutCallbackResult> result)
    {
        // execute handler chain
        ApplicationType type = applicationProvider.get().getApplicationType();
        // The handler list is fetched again on every callback from the current application's type,
        // using the same id as the annotation. The handlers that run therefore depend on which
        // application is active when the call is made.
        List<FastCheckoutCallbackPostProcessingHandler> allHandlers = type.getJavaExtensions(
                                                                                             FastCheckoutCallbackPostProcessingHandler.class,
                                                                                             "CallbackPostProcessing");
        for (FastCheckoutCallbackPostProcessingHandler paymentHandler : allHandlers)
        {
            Logger.debug(this, "{}: Processing post processing extension point for 'FastCheckout' payment service callback '{}'.",
                            paymentHandler.getName(), getExtendedObject().getID());

            // Handlers run one after another in list order. If one throws, the exception leaves
            // onCallback: the history entry is already written, and the result is never returned.
            paymentHandler.processCallbackResult(status, payment, result);
        }

    }
}
