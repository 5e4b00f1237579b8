package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.PIIDataVerificationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationException;
import com.cyrinor.beehive.bts.capi.payment.PaymentAuthorizationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentCancelResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentCaptureResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentReduceResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentRefundResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceCapabilities;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.capi.payment.TenderBalanceResult;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;

import java.util.List;
import java.util.Map;

/**
 * Proxy implementation for the <b>deprecated</b> interface
 * {@link com.cyrinor.beehive.bts.capi.payment.PaymentService}. Every call delegates directly to a
 * corresponding method call of a matching instance of {@link PaymentService}.
 * 
 * @deprecated
 */
@Deprecated
public class PaymentServiceProxy implements com.cyrinor.beehive.bts.capi.payment.PaymentService
{
    /**
     * Every method forwards to this delegate with no null check, so a null delegate surfaces as a
     * NullPointerException on the first call rather than at construction.
     */
    private final PaymentService delegate;

    /**
     * If the parameter is null, a {@link NullPointerException} will be thrown on the first method invocation.
     * 
     * @param newPaymentService
     */
    public PaymentServiceProxy(PaymentService newPaymentService)
    {
        // Construction only stores the reference; no validation happens here.
        super();
        this.delegate = newPaymentService;
    }

    /**
     * Returns the delegate
     * 
     * @return the delegate
     */
    public PaymentService getDelegate()
    {
        return delegate;
    }

    /**
     * @see com.cyrinor.beehive.business.capabilities.Service#getID()
     */
    @Override
    public String getID()
    {
        // Pure forwarding: behaviour, exceptions and return values come from the delegate
        // unchanged.
        return delegate.getID();
    }

    /**
     * @see com.cyrinor.beehive.business.capabilities.Service#getCapabilities()
     */
    @Override
    public PaymentServiceCapabilities getCapabilities()
    {
        return delegate.getCapabilities();
    }

    /**
     * Checks whether the given <code>Basket</code> may be processed with the payment service.
     * 
     * @param basket the <code>Basket</code> which shall be checked.
     * @param messages a map which collects checkout message (key=messageCode, value=message)
     * @return true if the <code>Basket</code> may be processed with the payment service. false otherwise
     */
    public boolean verifyBasketValidForPayment(Basket basket, Map<String, String> messages)
    {
        // The messages map is filled in by the delegate, so callers must pass a mutable map.
        return delegate.verifyBasketValidForPayment(basket, messages);
    }

    /**
     * Executed before the PaymentInstrumentInfo will be deleted. Within this method the payment provider can
     * remove objects at the provider side.
     * 
     * @param paymentInstrumentInfo the PaymentInstrumentInfo which will be deleted
     */
    public void beforeRemovePaymentInstrumentInfo(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        delegate.beforeRemovePaymentInstrumentInfo(paymentInstrumentInfo);
    }

    /**
     * updates a payment instrument information
     * 
     * @param paymentInstrumentInfo the payment instrument information to store
     * @param paymentInformation the payment informations provided by the customer
     * @return <code>true</code> if verification was successful
     */
    public boolean updatePaymentInstrument(PaymentInstrumentInfo paymentInstrumentInfo,
                                           Map<String, String> paymentInformation)
    {
        return delegate.updatePaymentInstrument(paymentInstrumentInfo, paymentInformation);
    }

    /**
     * verifies a payment instrument
     * 
     * @param paymentInstrumentInfo the payment instrument information to verify
     * @return <code>true</code> if verification was successful
     */
    public boolean verifyPaymentInstrument(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        return delegate.verifyPaymentInstrument(paymentInstrumentInfo);
    }

    /**
     * The method build the redirect URL for the Authorization.
     * 
     * @param transaction the payment transaction for which the authorization should be done
     * @param request current request (needed to build link)
     * @param orderNumber an order number for the transaction -> this is hold on the arguments list because of
     *            performance reasons
     * @param pipelineName the pipeline name which executes the "real" authorize call after return from the
     *            provider
     * @return the redirect url
     */
    public String calculateRedirectURLForAuthorization(PaymentTransaction transaction, Request request,
                                                       String orderNumber, String pipelineName)
                    throws PaymentAuthorizationException
    {
        // PaymentAuthorizationException from the delegate propagates to the caller unchanged.
        return delegate.calculateRedirectURLForAuthorization(transaction, request, orderNumber, pipelineName);
    }

    /**
     * The method calculate the redirection URL to get payment related data (etc. billing address) from the
     * payment provider through redirect process hubs the
     * {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutCallback} after the provider
     * processed all requests.
     * 
     * @param paymentInstrumentInfo the payment instrument info for which the redirection data should be
     *            calculated.
     * @param request current request (needed to build link)
     * @param orderNumber name of the order which should be created (used to pass name over the payment
     *            provider)
     * @param limit the amount of money that should be authorized at the end
     * @param shippingAddress the selected shipping address (allows auto select the correct billing address at
     *            the provider site)
     * @param targetPipelineName the pipeline name which executes the
     *            {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutCallback} after
     *            the redirection process at the provider site
     * @param afterAuthorizationTargetPipeline the pipeline name which will be later used to execute the
     *            authorization after the redirection process was finished will be finished.
     * @return the redirect url
     */
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                                                     Request request, String orderNumber, Money limit,
                                                     Address shippingAddress, String targetPipelineName,
                                                     String afterAuthorizationTargetPipeline)
    {
        return delegate.calculateRedirectBeforeCheckoutURL(paymentInstrumentInfo, request, orderNumber, limit,
                                                           shippingAddress, targetPipelineName,
                                                           afterAuthorizationTargetPipeline);
    }

    /**
     * The method calculate the redirection URL to get payment related data (etc. billing address) from the
     * payment provider through redirect process hubs the
     * {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutCallback} after the provider
     * processed all requests.
     * 
     * @param paymentInstrumentInfo the payment instrument info for which the redirection data should be
     *            calculated.
     * @param request current request (needed to build link)
     * @param orderNumber name of the order which should be created (used to pass name over the payment
     *            provider)
     * @param limit the amount of money that should be authorized at the end
     * @param shippingAddress the selected shipping address (allows auto select the correct billing address at
     *            the provider site)
     * @param targetPipelineName the pipeline name which executes the
     *            {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutCallback} after
     *            the redirection process at the provider site
     * @param afterAuthorizationTargetPipeline the pipeline name which will be later used to execute the
     *            authorization after the redirection process was finished will be finished.
     * @param lineItemCntr the line item container to check
     * @return the redirect url
     */
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                                                     Request request, String orderNumber, Money limit,
                                                     Address shippingAddress, String targetPipelineName,
                                                     String afterAuthorizationTargetPipeline,
                                                     LineItemCtnr lineItemCntr)
    {
        return delegate.calculateRedirectBeforeCheckoutURL(paymentInstrumentInfo, request, orderNumber, limit,
                                                           shippingAddress, targetPipelineName,
                                                           afterAuthorizationTargetPipeline, lineItemCntr);
    }

    /**
     * Creates the redirect URL to the payment provider, if the payment service can do the final step for the
     * checkout. Thus, the hub for this call is not
     * {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutCallback}, but
     * {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutFinalCallback}.
     * 
     * @param paymentInstrumentInfo the payment instrument info for which the redirection data should be
     *            calculated.
     * @param request current request (needed to build link)
     * @param orderNumber name of the order which should be created (used to pass name over the payment
     *            provider)
     * @param limit the amount of money that should be authorized at the end
     * @param targetPipelineName the pipeline name which executes the
     *            {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutFinalCallback}
     *            after the redirection process at the provider site
     * @param afterAuthorizationTargetPipeline the pipeline name which will be later used to execute the
     *            authorization after the redirection process was finished will be finished.
     * @return the redirect url. return null if it not possible to redirect at this state.
     */
    public String calculateFastCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo, Request request,
                                           String orderNumber, Money limit, String targetPipelineName,
                                           String afterAuthorizationTargetPipeline)
    {
        return delegate.calculateFastCheckoutURL(paymentInstrumentInfo, request, orderNumber, limit,
                                                 targetPipelineName, afterAuthorizationTargetPipeline);
    }

    /**
     * Creates the redirect URL to the payment provider, if the payment service can do the final step for the
     * checkout. Thus, the hub for this call is not
     * {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutCallback}, but
     * {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutFinalCallback}.
     * 
     * @param paymentInstrumentInfo the payment instrument info for which the redirection data should be
     *            calculated.
     * @param request current request (needed to build link)
     * @param orderNumber name of the order which should be created (used to pass name over the payment
     *            provider)
     * @param limit the amount of money that should be authorized at the end
     * @param targetPipelineName the pipeline name which executes the
     *            {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutFinalCallback}
     *            after the redirection process at the provider site
     * @param afterAuthorizationTargetPipeline the pipeline name which will be later used to execute the
     *            authorization after the redirection process was finished will be finished.
     * @param lineItemCntr the line item container to validate
     * @return the redirect url. return null if it not possible to redirect at this state.
     */
    public String calculateFastCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo, Request request,
                                           String orderNumber, Money limit, String targetPipelineName,
                                           String afterAuthorizationTargetPipeline, LineItemCtnr lineItemCntr)
    {
        return delegate.calculateFastCheckoutURL(paymentInstrumentInfo, request, orderNumber, limit,
                                                 targetPipelineName, afterAuthorizationTargetPipeline,
                                                 lineItemCntr);
    }

    /**
     * Handles the <b>Capture</b> call at the payment provider.
     * 
     * @param paymentTransaction
     * @return PaymentCaptureResult(Result of the Capture)
     */
    public PaymentCaptureResult processCapture(PaymentTransaction paymentTransaction)
    {
        return delegate.processCapture(paymentTransaction);
    }

    /**
     * This method build the <b>Authorize</b> call at the payment provider.
     * 
     * @param paymentTransaction
     * @param parameter a Map of additional parameters
     * @return PaymentAuthorizationResult(Result of the Authorize)
     */
    public PaymentAuthorizationResult processAuthorize(PaymentTransaction paymentTransaction,
                                                       Map<String, String> parameter)
    {
        return delegate.processAuthorize(paymentTransaction, parameter);
    }

    /**
     * The method performs the <b>Reduce</b> call at the payment provider. The new amount is calculated by the
     * former amount minus the
     * <code>amountToReduce</code>.
     * 
     * @param transaction is the transaction that should be reduced
     * @param amountToReduce is the amount to reduce by.
     * @return PaymentReduceResult(Result with the transaction status)
     */
    public PaymentReduceResult processReduceWithAmount(PaymentTransaction transaction, Money amountToReduce)
    {
        return delegate.processReduceWithAmount(transaction, amountToReduce);
    }

    /**
     * The method performs the <b>Reduce</b> call at the payment provider. The amount is reduced to the
     * <code>reducedAmount</code>.
     * 
     * @param transaction is the transaction that should be reduced
     * @param reducedAmount is the target price.
     * @return PaymentReduceResult(Result with the transaction status)
     */
    public PaymentReduceResult processReduceToAmount(PaymentTransaction transaction, Money reducedAmount)
    {
        return delegate.processReduceToAmount(transaction, reducedAmount);
    }

    /**
     * The method performs the <b>Refund</b> call at the payment provider.
     * 
     * @param paymentTransaction
     * @param refundAmount the Amount to refund
     * @param refundOrderNumber a document number for refund purposes
     * @param refundCause the cause for refund
     * @return PaymentRefundResult(Result with the transaction status)
     */
    public PaymentRefundResult processRefund(PaymentTransaction paymentTransaction, Money refundAmount,
                                             String refundOrderNumber, String refundCause)
    {
        return delegate.processRefund(paymentTransaction, refundAmount, refundOrderNumber, refundCause);
    }

    /**
     * The method performs the <b>Cancel</b> call at the payment provider.
     * 
     * @param paymentTransaction the transaction to cancel
     * @return PaymentCancelResult(Result with the transaction status)
     */
    public PaymentCancelResult processCancelPayment(PaymentTransaction paymentTransaction)
    {
        return delegate.processCancelPayment(paymentTransaction);
    }

    /**
     * This method verifies payment checkout data.
     * 
     * @param paymentInstrumentInfo the PaymentInstrumentInfo of the current payment.
     * @param configuration which contains all data that the customer entered during checkout
     * @return a {@link PIIDataVerificationResult} instance which reflects the verification result along with
     *         further informations in case of a failure.
     */
    public PIIDataVerificationResult verifyPaymentCheckoutData(PaymentInstrumentInfo paymentInstrumentInfo,
                                                               Map<String, String> configuration)
    {
        return delegate.verifyPaymentCheckoutData(paymentInstrumentInfo, configuration);
    }

    /**
     * This method verifies payment instrument data.
     * 
     * @param paymentInstrumentInfo the PaymentInstrumentInfo of the current payment.
     * @param configuration which contains the data that user entered during payment instrument purchase
     * @return a {@link PIIDataVerificationResult} instance which reflects the verification result along with
     *         further informations in case of a failure.
     */
    public PIIDataVerificationResult verifyPaymentInstrumentData(PaymentInstrumentInfo paymentInstrumentInfo,
                                                                 Map<String, String> configuration)
    {
        return delegate.verifyPaymentInstrumentData(paymentInstrumentInfo, configuration);
    }

    /**
     * get infos from the payment service provider to handle the payment instrument edit mask
     * 
     * @param paymentInstrumentInfo the payment instrument info to edit
     * @param domain the domain
     * @param targetPipeline pipeline name which executes the final call after the user has finished the
     *            payment process at the payment service provider
     * @return a map with the requested infos.
     */
    public Map<String, Object> prepareEditPII(PaymentInstrumentInfo paymentInstrumentInfo, Domain domain,
                                              String targetPipeline)
    {
        return delegate.prepareEditPII(paymentInstrumentInfo, domain, targetPipeline);
    }

    /**
     * get infos from the payment service provider to handle the payment instrument edit mask
     * 
     * @param domain the domain
     * @param targetPipeline pipeline name which executes the final call after the user has finished the
     *            payment process at the payment service provider
     * @return a map with the requested infos.
     */
    public Map<String, Object> prepareEditPII(Domain domain, String targetPipeline)
    {
        return delegate.prepareEditPII(domain, targetPipeline);
    }

    /**
     * Get infos from the payment service provider to handle the editPII mask. This method will be called
     * instead of an other if the payment supports basket based handling.
     * 
     * @param basket the basket the customer wants to buy
     * @param customer who wants to buy
     * @param domain the domain
     * @param targetPipeline pipeline name which executes the final call after the user has finished the
     *            payment process at the payment service provider
     * @return the requested infos as map.
     */
    public Map<String, Object> prepareEditPII(Basket basket, User customer, Domain domain, String targetPipeline)
    {
        return delegate.prepareEditPII(basket, customer, domain, targetPipeline);
    }

    /**
     * get infos from the payment service provider to handle the payment instrument edit mask after the payment
     * process at the payment service provider was executed.
     * 
     * @param paymentInstrumentInfo the payment instrument info to edit
     * @param domain the domain
     * @param targetPipeline pipeline name which executes the final call after the user has finished the
     *            payment process at the payment service provider
     * @return a map with the requested infos.
     */
    public Map<String, Object> prepareEditCheckout(PaymentInstrumentInfo paymentInstrumentInfo, Domain domain,
                                                   String targetPipeline)
    {
        return delegate.prepareEditCheckout(paymentInstrumentInfo, domain, targetPipeline);
    }

    /**
     * @return true if capture is available and an amount was authorized (or reduced) but not captured,false
     *         otherwise
     */
    public boolean transactionCanBeCaptured(PaymentTransaction transaction)
    {
        return delegate.transactionCanBeCaptured(transaction);
    }

    /**
     * @return true if authorize is available and an amount was not authorized or reduced or cancelled,false
     *         otherwise
     */
    public boolean transactionCanBeAuthorized(PaymentTransaction transaction)
    {
        return delegate.transactionCanBeAuthorized(transaction);
    }

    /**
     * @return true if cancel is available and an amount was not captured or cancelled,false otherwise
     */
    public boolean transactionCanBeCancelled(PaymentTransaction transaction)
    {
        return delegate.transactionCanBeCancelled(transaction);
    }

    /**
     * @return true if refund is available, an amount was captured or authorized and not refunded,false
     *         otherwise
     */
    public boolean transactionCanBeRefunded(PaymentTransaction transaction)
    {
        return delegate.transactionCanBeRefunded(transaction);
    }

    /**
     * @return true if reduce is available and an amount was authorized and not captured,false otherwise
     */
    public boolean transactionCanBeReduced(PaymentTransaction transaction)
    {
        return delegate.transactionCanBeReduced(transaction);
    }

    /**
     * verifies if the given payment instrument has an authorized transaction
     * 
     * @param transaction the transaction to verify
     * @return <code>true</code> if payment transaction is an authorization, else <code>false</code>
     */
    public boolean transactionHasBeenAuthorized(PaymentTransaction transaction)
    {
        return delegate.transactionHasBeenAuthorized(transaction);
    }

    /**
     * verifies if the given payment instrument has an captured transaction
     * 
     * @param transaction the transaction to verify
     * @return <code>true</code> if payment transaction has been captured, else <code>false</code>
     */
    public boolean transactionHasBeenCaptured(PaymentTransaction transaction)
    {
        return delegate.transactionHasBeenCaptured(transaction);
    }

    /**
     * Get the infos to display the payment instrument history inside the BO payment instrument details page.
     * 
     * @param transaction the transaction the history will created for
     * @param domain the domain
     * @param targetPipelineName pipeline name which executes the final call after the user has finished the
     *            payment process at the payment service provider
     * @return a map with the requested infos.
     */
    public Map<String, Object> prepareBOHistoryView(PaymentTransaction transaction, Domain domain,
                                                    String targetPipelineName)
    {
        return delegate.prepareBOHistoryView(transaction, domain, targetPipelineName);
    }

    /**
     * This method calculates the key for the configuration property payment service
     * 
     * @param serviceID
     * @return key for the configuration property payment service (e.g. visaconfig)
     */
    public String getPropertyKey(String serviceID)
    {
        return delegate.getPropertyKey(serviceID);
    }

    /**
     * Returns the configuration for the payment service.
     * 
     * @return the configuration.
     * @throws IllegalStateException if the payment service is not properly configured
     */
    @Override
    public PaymentServiceConfiguration getConfiguration() throws IllegalStateException
    {
        // The deprecated interface's getConfiguration maps to the delegate's differently named
        // getPaymentServiceConfiguration.
        return delegate.getPaymentServiceConfiguration();
    }

    /**
     * The method store the PaymentServiceConfiguration to the payment service.
     * 
     * @param myConfiguration the configuration to store
     * @throws IllegalStateException if the payment service is not properly configured
     */
    @Override
    public void setConfiguration(PaymentServiceConfiguration myConfiguration) throws IllegalStateException
    {
        // The deprecated interface's setConfiguration maps to the delegate's differently named
        // setPaymentServiceConfiguration.
        delegate.setPaymentServiceConfiguration(myConfiguration);
    }

    /**
     * This method is to check whether the used transaction require a redirect for authorization.
     * 
     * @param paymentTransaction
     * @return true if a redirect is required for authorization.
     */
    public boolean requiresRedirectForAuthorization(PaymentTransaction paymentTransaction)
    {
        return delegate.requiresRedirectForAuthorization(paymentTransaction);
    }

    /**
     * This method validates the configuration of a payment service.
     * 
     * @return a map with the tokens from the messages.properties and for placeholders in this tokens, thats is
     *         all what is needed
     */
    public Map<String, String> checkConfiguration()
    {
        return delegate.checkConfiguration();
    }

    /**
     * verifies balance (if existing) for a payment instrument
     * 
     * @param paymentInstrumentInfo the paymentInstrumentInfo
     * @return an envelope result object with result code >= 300 if an error occurs
     */
    public TenderBalanceResult determineTenderBalance(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        return delegate.determineTenderBalance(paymentInstrumentInfo);
    }

    /**
     * The method checks if the persistent version and the in memory version of a payment instrument are both
     * pointing to the same payment instrument. This method is necessary because some providers cancel or close
     * an instrument on the provider side, assign a new internal ID and creating a new set of settings for the
     * instrument on the provider side, which the shop place on the payment instrument information.
     * 
     * Because the framework normally does not replace persistent informations with changed information, this
     * method is necessary to indicate WHEN such a change occurs.
     * 
     * @param paymentInstrumentInfo the updated version of the payment instrument information
     * @param persistentPaymentInstrument the corresponding persistent version of the payment instrument
     *            information.
     * @return true if both versions of the payment instruments are still pointing to the same payment
     *         instrument at provider site. False if, for some reason, they differ.
     */
    public boolean isSamePaymentInstrument(PaymentInstrumentInfo paymentInstrumentInfo,
                                           PaymentInstrumentInfo persistentPaymentInstrument)
    {
        return delegate.isSamePaymentInstrument(paymentInstrumentInfo, persistentPaymentInstrument);
    }

    /**
     * This method can be used from a payment provider to retrieve a 'known and used' shipping address from the
     * current <code>LineItemCtnr</code>.
     * 
     * @param lineItemCntr the LineItemCntr to check
     * @return return the <code>Address</code> for the shipping
     * @see #calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo, Request, String, Money, Address, String,
     *      String, LineItemCtnr)
     */
    public Address getShippingAddress(LineItemCtnr lineItemCntr)
    {
        return delegate.getShippingAddress(lineItemCntr);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Hash code matches the delegate's so that a proxy and the service it wraps fall into the
        // same hash bucket, consistent with equals below.
        return delegate.hashCode();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // Two proxies are equal when their delegates are equal, so wrapping the same service twice
        // yields equal proxies.
        if (obj instanceof PaymentServiceProxy)
        {
            return delegate.equals(((PaymentServiceProxy)obj).delegate);
        }
        else
        {
            // A proxy also compares equal to a bare service its delegate equals; the reverse
            // comparison depends on the delegate's equals, so symmetry is not guaranteed.
            return delegate.equals(obj);
        }
    }

    /**
     * @return always true
     */
    public boolean isManagedService()
    {
        // Fixed value, not forwarded; every proxied service reports itself as managed whatever the
        // delegate is.
        return true;
    }

    /**
     * Returns the group and property descriptors defined for the payment parameters.
     * 
     * @return group and property descriptors.
     */
    public PropertyGroupDescriptor getPaymentParameterDefinitions()
    {
        return delegate.getPaymentParameterDefinitions();
    }

    /**
     * Returns the descriptor class having the descriptors for the payment parameters.
     * 
     * @return class having the descriptors.
     */
    public Class<?> getPaymentParameterDescriptor()
    {
        return delegate.getPaymentParameterDescriptor();
    }

    /**
     * Verifies payment specific data and calculates related information, consequences. The
     * paymentDataProperties already have been validated with regards to format. Therefore class
     * PaymentDataValidationFacade has to be used. In this method following steps will be performed: -
     * Customers input will be transferred to provider system - Validation of customer input - Additional
     * checkout data will be requested from provider and transferred back Required displayPageParameters (to
     * display page parameters of calling page again in case of validation errors).
     * 
     * @param paymentDataProperties paymentDataProperties contain checkout data which is entered by customer.
     *            For HTML forms it is not specified how fields are marked as mandatory. This can be also done
     *            within checkout as it is specific for providers. Therefore its up to the calling page to
     *            request data and mark mandatory fields. The returned List allows page to verify if mandatory
     *            fields have been specified accordingly. For a paypal example following fields need to be
     *            provided for this step: credit card type and number, expiration, paypal partner, paypal
     *            transaction id, paypal correlation id.
     * @return A list of violations (instances of ConstraintViolations). If no violations are present an empty
     *         list will be returned.
     */
    public List<ConstraintViolation> verifyPaymentData(Map<String, Object> paymentDataProperties)
    {
        // Per the contract an empty list, not null, means no violations.
        return delegate.verifyPaymentData(paymentDataProperties);
    }

    /**
     * The method calculate the redirection URL to get payment related data (etc. billing address) from the
     * payment provider through redirect process hubs the
     * {@link com.cyrinor.beehive.bts.capi.payment.callback.RedirectionCheckoutCallback} after the provider
     * processed all requests.
     * 
     * @param paymentInstrumentInfo the payment instrument info for which the redirection data should be
     *            calculated.
     * @param targetSuccessURL the successURL generated by PaymentControler.
     * @param targetFailURL the failURL generated by PaymentControler.
     * @param targetCancelURL the cancelURL generated by PaymentControler.
     * @return the redirect url
     */
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                                                     String targetSuccessURL, String targetFailURL,
                                                     String targetCancelURL)
    {
        return delegate.calculateRedirectBeforeCheckoutURL(paymentInstrumentInfo, targetSuccessURL,
                                                           targetFailURL, targetCancelURL);
    }

    /**
     * Returns a group and property descriptor for the redirect results.
     * 
     * @return group and property descriptors.
     */
    public PropertyGroupDescriptor getRedirectResultParameterDefinitions()
    {
        return delegate.getRedirectResultParameterDefinitions();
    }

    /**
     * Returns a descriptor class for the results of the redirecting process.
     * 
     * @return class having the such a descriptors.
     */
    public Class<?> getRedirectResultParameterDescriptor()
    {
        return delegate.getRedirectResultParameterDescriptor();
    }

}
