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
 * Interface for a payment service using the new paymentservice component
 * implementation
 * 
 * @deprecated use {@link PaymentServiceBO}
 * @see PaymentServiceBO
 */
@Deprecated
public interface PaymentService
{
    /**
     * Key for displaying the checkout include mini template.
     */
    public static final String DISPLAY_CHECKOUT_INCLUDE_MINI_TEMPLATE = "Display_CheckoutIncludeMiniTemplate";

    /**
     * Returns the ID of this PaymentService.
     * 
     * @return the ID.
     */
    public String getID();

    /**
     * Returns the capabilities of this payment service.
     * 
     * @return capabilities of this payment method.
     */
    public PaymentServiceCapabilities getCapabilities();

    /**
     * Verifies whether the basket can be paid with this payment service (e.g. if
     * the currency is supported). Populates settings and the payment parameters
     * from the parameters map to the basket instance if successful.
     * 
     * @param basket
     *            The product line item container which should be paid
     * @param params
     *            The payment parameters which are used to initialize the payment
     *            process
     * @return true if the lineitemcontainer can be paid by the selected payment
     *         service and the configuration parameters are valid, otherwise false
     */
    public boolean verifyBasketValidForPayment(Basket basket, Map<String, String> params);

    /**
     * Called when a PaymentInstrumentInfo will be deleted. The PaymentService can
     * clean up its data at this point.
     * 
     * @param paymentInstrument
     *            the payment instrument to be deleted
     */
    public void beforeRemovePaymentInstrumentInfo(PaymentInstrumentInfo paymentInstrument);

    /**
     * Updates, if necessary, the account information or other data of a payment
     * instrument info. The values provided in the parameters can be used to
     * retrieve the data necessary for determining the status bits of the payment
     * instrument and on the account of the PAYMENTSERVICE it may be necessary to
     * change some of the PAYMENTSERVICE specific payment instrument details. Note
     * that the general data of the instrument must *not* be modified in this
     * method.
     * 
     * @param paymentInstrumentInfo
     *            The payment instrument to initialize.
     * @param parameters
     *            Additional parameters that are used to retrieve customer
     *            information from the payment service provider.
     * @return Returns false if an error occurred and the instrument should be
     *         discarded (will not be saved for the customer); otherwise true.
     */
    public boolean updatePaymentInstrument(PaymentInstrumentInfo paymentInstrumentInfo,
            Map<String, String> parameters);

    /**
     * Verifies a payment instrument. This function must be called whenever a
     * payment instrument is used again and again. For example, if the payment
     * service works with a wallet (eWallet, purse, account with credit), one has
     * to check the state of the account with credit (say, credit balance expired)
     * whenever this payment instrument is used in a payment process.
     * 
     * @param instrument
     *            containing all information about the payment instrument that has
     *            to be verified.
     * @return false if errors occurred, otherwise true.
     */
    public boolean verifyPaymentInstrument(PaymentInstrumentInfo instrument);

    /**
     * If an online transaction which requires redirect is authorized, this method
     * will return the URL the browser should be redirect to in order to perform
     * the authorization. If no redirect is necessary, this method will return
     * null.
     * 
     * @param ptinfo
     *            A PaymentTransaction object
     * @param request
     *            The original request (useful to fill the parameters in an
     *            encoder)
     * @param callbackPipeline
     *            The pipeline that should be executed from the payment provider
     *            when the authorization has been finished (reached another state)
     * @param jumpTargetPipeline
     *            The pipeline that should be executed to return to the Cyrinor
     *            shop. The redirect pipeline will determine the location to return to
     * @return The redirect URL to perform authorization at the payment provider
     * @throws PaymentAuthorizationException
     */
    public String calculateRedirectURLForAuthorization(PaymentTransaction ptinfo, Request request,
            String callbackPipeline, String jumpTargetPipeline)
                    throws PaymentAuthorizationException;

    /**
     * If an payment process requires a redirect before checkout process, this
     * method will return the URL the browser should be redirect to in order to
     * perform the authorization. If no redirect is necessary, this method will
     * return null.
     * 
     * @param paymentInstrumentInfo
     *            A PaymentInstrument object.
     * @param request
     *            The original request (useful to fill the parameters in an
     *            encoder).
     * @param callbackPipeline
     *            The pipeline that should be executed from the payment provider
     *            when the authorization has been finished (reached another state).
     * @param amount
     *            The amount to be payed.
     * @param shippingAddress
     *            The address where parcel should be shipped to.
     * @param jumpTargetPipeline
     *            The pipeline that should be executed to return to the Cyrinor
     *            shop. The redirect pipeline will determine the location to
     *            return to.
     * @param cancelPipeline
     *            The pipeline that should be executed if payment was cancelled.
     * @return The redirect URL to perform authorization at the payment provider.
     */
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
            Request request, String callbackPipeline, Money amount,
            Address shippingAddress, String jumpTargetPipeline, String cancelPipeline);

    /**
     * If an payment process requires a redirect before checkout process, this
     * method will return the URL the browser should be redirect to in order to
     * perform the authorization. If no redirect is necessary, this method will
     * return null. Information of the basket are provided by evaluating the
     * lineitemcontainer.
     * 
     * @param paymentInstrumentInfo
     *            A PaymentInstrument object.
     * @param request
     *            The original request (useful to fill the parameters in an
     *            encoder).
     * @param callbackPipeline
     *            The pipeline that should be executed from the payment provider
     *            when the authorization has been finished (reached another state).
     * @param amount
     *            The amount to be payed.
     * @param shippingAddress
     *            The address where parcel should be shipped to.
     * @param jumpTargetPipeline
     *            The pipeline that should be executed to return to the Cyrinor
     *            shop. The redirect pipeline will determine the location to
     *            return to.
     * @param cancelPipeline
     *            The pipeline that should be executed if payment was cancelled.
     * @param container
     *            The basket of the order which is paid.
     * @return The redirect URL to perform authorization at the payment provider.
     * @deprecated replaced by
     *             {@link #calculateFastCheckoutURL(PaymentInstrumentInfo, Request, String, Money, String,String)}
     *             in responsibility for fastcheckout implementation.
     */
    @Deprecated
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
            Request request,
            String callbackPipeline,
            Money amount,
            Address shippingAddress,
            String jumpTargetPipeline,
            String cancelPipeline,
            LineItemCtnr container);

    /**
     * If an payment process requires an information provided by the payment
     * provider in order to display a fast checkout button, this method will
     * return the URL the browser should be redirected to in order to get this
     * information. If no redirect is necessary, this method will return null.
     * 
     * @param paymentInstrumentInfo A PaymentInstrument object.
     * @param request The original request (useful to fill the parameters in an
     *             encoder).
     * @param callbackPipeline The pipeline that should be executed from the payment provider
     *             when the authorization has been finished (reached another state).
     * @param amount The amount to be payed.
     * @param jumpTargetPipeline The pipeline that should be executed to return to the Cyrinor
     *             shop. The redirect pipeline will determine the location to
     *             return to.
     * @param cancelPipeline the pipeline that should be executed if payment was cancelled.
     * @return The redirect URL to perform authorization at the payment provider.
     */
    public String calculateFastCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                                           Request request,
                                           String callbackPipeline,
                                           Money amount,
                                           String jumpTargetPipeline,
                                           String cancelPipeline);

    /**
     * If an payment process requires an information provided by the payment
     * provider in order to display a fast checkout button, this method will
     * return the URL the browser should be redirected to in order to get this
     * information. If no redirect is necessary, this method will return null.
     * Information of the basket are provided by evaluating the lineitemcontainer.
     * 
     * @param paymentInstrumentInfo A PaymentInstrument object.
     * @param request The original request (useful to fill the parameters in an
     *             encoder).
     * @param callbackPipeline The pipeline that should be executed from the payment provider
     *             when the authorization has been finished (reached another state).
     * @param amount The amount to be payed.
     * @param jumpTargetPipeline The pipeline that should be executed to return to the Cyrinor
     *             shop. The redirect pipeline will determine the location to
     *             return to.
     * @param cancelPipeline the pipeline that should be executed if payment was cancelled.
     * @param container The basket of the order which is paid.
     * @return The redirect URL to perform authorization at the payment provider.
     * @deprecated replaced by
     *             {@link #calculateFastCheckoutURL(PaymentInstrumentInfo, Request, String, Money, String,String)}
     *             in responsibility for fastcheckout implementation.
     */
    @Deprecated
    public String calculateFastCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                                           Request request,
                                           String callbackPipeline,
                                           Money amount,
                                           String jumpTargetPipeline,
                                           String cancelPipeline,
                                           LineItemCtnr container);

    /**
     * Captures the given PaymentTransaction at the payment provider.
     * 
     * @param paymentTransaction
     *            the payment transaction which should be captured.
     * @return A PaymentCaptureResult holding the result of the capture.
     */
    public PaymentCaptureResult processCapture(PaymentTransaction paymentTransaction);

    /**
     * Authorizes the given PaymentTransaction at the payment provider.
     * 
     * @param paymentTransaction
     *            the transaction which should be authorized.
     * @param rawresponse
     *            the raw response parameters.
     * @return A PaymentAuthorizationResult holding the result of the
     *         authorization.
     */
    public PaymentAuthorizationResult processAuthorize(PaymentTransaction paymentTransaction, Map<String, String> rawresponse);

    /**
     * Reduce authorization amount by provided "amount".
     * 
     * @param paymentTransaction transaction to process.
     * @param amount amount to reduce the authorization by.
     * @return returns a PaymentReduceResult.
     */
    public PaymentReduceResult processReduceWithAmount(PaymentTransaction paymentTransaction, Money amount);

    /**
     * Reduce authorization to "amount".
     * 
     * @param paymentTransaction transaction to process.
     * @param amount new amount to authorize (reduce to).
     * @return returns a PaymentReduceResult.
     */
    public PaymentReduceResult processReduceToAmount(PaymentTransaction paymentTransaction, Money amount);

    /**
     * Make a refund for a given PaymentTransaction and the given amount.
     * 
     * @param paymentTransaction transaction to refund
     * @param refundAmount money to refund.
     * @param currentOrderStatus current order state as String.
     * @param orderDocNo document id of the order.
     * @return a PaymentRefundResult.
     */
    public PaymentRefundResult processRefund(PaymentTransaction paymentTransaction, Money refundAmount,
            String currentOrderStatus, String orderDocNo);

    /**
     * Cancels a payment at the PSP.
     * 
     * @param paymentTransaction
     *            the paymenttransaction to be canceled.
     * @return A PaymentCancelResult holding the result of the cancel.
     */
    public PaymentCancelResult processCancelPayment(PaymentTransaction paymentTransaction);

    /**
     * Verifies the PII inside the PaymentInstrumentInfo taken as provided at
     * checkout time. This is only called when a payment transaction is
     * performed. For a check at editing time look at
     * <code>verifyPaymentInstrumentData</code>.
     * 
     * @param instrument
     *            the payment instrument to verify, can be changed.
     * @param parameters
     *            the parameters from which data to decide the result, can be
     *            changed.
     * @return the result of the verification.
     */
    public PIIDataVerificationResult verifyPaymentCheckoutData(PaymentInstrumentInfo instrument,
            Map<String, String> parameters);

    /**
     * Verifies the PII inside the <code>instrument</code> and the currently
     * presented parameters when editing the PII of the PaymentInstrumentInfo.
     * 
     * @param instrument
     *            the payment instrument to verify, can be changed.
     * @param parameters
     *            the parameters from which data to decide the result, can be
     *            changed.
     * @return the result of the verification.
     */
    public PIIDataVerificationResult verifyPaymentInstrumentData(PaymentInstrumentInfo instrument,
            Map<String, String> parameters);

    /**
     * Returns a map containing the template to render against and the user and
     * parameter data to render with it. Can also be null, when no data is
     * available for this request.
     * 
     * @param instrument the payment instrument to edit
     * @param domain the domain
     * @param configName the configuration name
     * @return the data to render, or null
     */
    public Map<String, Object> prepareEditPII(PaymentInstrumentInfo instrument, Domain domain,
            String configName);

    /**
     * Returns a map containing the template to render against and the user and
     * parameter data to render with it. Can also be null, when no data is
     * available for this request.
     * 
     * @param request the domain
     * @param configName the configuration name
     * @return the data to render, or null
     */
    public Map<String, Object> prepareEditPII(Domain request, String configName);

    /**
     * Returns a map containing the template to render against and the user and
     * parameter data to render with it. Can also be null, when no data is
     * available for this request.
     * 
     * @param basket the basket
     * @param user the user
     * @param request the domain
     * @param configName the configuration name
     * @return the data to render, or null
     */
    public Map<String, Object> prepareEditPII(Basket basket, User user, Domain request, String configName);

    /**
     * Returns the data to be displayed at checkout time. Can also be null, when
     * this service does not need to display anything at this point.
     * 
     * @param instrument the payment instrument
     * @param extendedvalues the domain
     * @param configName the configuration name
     * @return null if the information should not be displayed at all. Otherwise
     *         map with data to be displayed.
     */
    public Map<String, Object> prepareEditCheckout(PaymentInstrumentInfo instrument, Domain extendedvalues,
            String configName);

    /**
     * Checks if the given transaction can be captured.
     * 
     * @param transaction the transaction to check
     * @return true if the transaction can be captured, otherwise false.
     */
    public boolean transactionCanBeCaptured(PaymentTransaction transaction);

    /**
     * Checks if the given transaction can be authorized.
     * 
     * @param transaction the transaction to check
     * @return true if the transaction can be authorized, otherwise false.
     */
    public boolean transactionCanBeAuthorized(PaymentTransaction transaction);

    /**
     * Checks if the given transaction can be cancelled.
     * 
     * @param transaction the transaction to check
     * @return true if the transaction can be cancelled, otherwise false.
     */
    public boolean transactionCanBeCancelled(PaymentTransaction transaction);

    /**
     * Checks if the given transaction can be refunded.
     * 
     * @param transaction the transaction to check
     * @return true if the transaction can be refunded, otherwise false.
     */
    public boolean transactionCanBeRefunded(PaymentTransaction transaction);

    /**
     * Checks if the authorized amount of the given transaction can be reduced.
     * 
     * @param transaction the transaction to check
     * @return true if the transaction can be reduced, otherwise false.
     */
    public boolean transactionCanBeReduced(PaymentTransaction transaction);

    /**
     * Checks if the given transaction has been authorized.
     * 
     * @param transaction the transaction to check
     * @return true if the transaction has been authorized, otherwise false.
     */
    public boolean transactionHasBeenAuthorized(PaymentTransaction transaction);

    /**
     * @param transaction the transaction to check
     * @return Has this authorization already been captured
     */
    public boolean transactionHasBeenCaptured(PaymentTransaction transaction);

    /**
     * Returns a map containing the template to render against and the user and parameter data
     * to render with it. Can also be null, when no data is available for this request.
     * 
     * @param transaction the payment transaction
     * @param domain the domain
     * @param configName the configuration name
     * @return the data to render, or null
     */
    public Map<String, Object> prepareBOHistoryView(PaymentTransaction transaction, Domain domain, String configName);

    /**
     * Obtain the property key for an attribute of this payment service.
     * 
     * @param field
     *            name of the attribute as string
     * @return key of the corresponding service property containing the service
     *         value to be kept
     */
    public String getPropertyKey(String field);

    /**
     * Get the payment service configuration containing the service properties,
     * which are backed with the service property model.
     * 
     * @return PaymentServiceConfiguration instance which contains the kept
     *         properties.
     * @throws IllegalStateException
     */
    public PaymentServiceConfiguration getPaymentServiceConfiguration() throws IllegalStateException;

    /**
     * Set the payment service configuration containing the service properties,
     * which are backed with the service property model.
     * 
     * @param configuration
     *            the new configuration for the payment service.
     * @throws IllegalStateException
     */
    public void setPaymentServiceConfiguration(PaymentServiceConfiguration configuration) throws IllegalStateException;

    /**
     * This redirect supports webpage redirection
     *
     * @param paymentTransaction transaction to verify if redirect may be required.
     *
     * @return true iff a redirect for payment provider is required to perform authorization.
     */
    public boolean requiresRedirectForAuthorization(PaymentTransaction paymentTransaction);

    /**
     * Checks the configuration of this payment service.
     * @return null or a map containing a key and a exception description returned to use later for retrieving the message.
     */
    public Map<String, String> checkConfiguration();

    /**
     * Determines the tender balance of the given instrument.
     *
     * @param instrument the instrument to retrieve information for.
     *
     * @return Result of balance determination
     */
    public TenderBalanceResult determineTenderBalance(PaymentInstrumentInfo instrument);

    /**
     * Checks whether the two given instruments are the same.
     *
     * @param innerInstr
     * @param outerInstr
     * @return true if both represent the <em>same</em> payment instrument, otherwise false.
     */
    public boolean isSamePaymentInstrument(PaymentInstrumentInfo innerInstr, PaymentInstrumentInfo outerInstr);

    /**
     * Determines which address of the given line item container is handed over
     * to the PSP as shipping address.
     *
     * @param orderSide LineItemCtnr;
     * 
     * @return the shipping address
     */
    public Address getShippingAddress(LineItemCtnr orderSide);

    /**
     * Returns a descriptor which defines the parameter which are needed to configure a concrete PaymentService.
     *
     * @return parameter descriptor to prepare or {@code null} for no service custom parameter.
     */
    public PropertyGroupDescriptor getPaymentParameterDefinitions();

    /**
     * Returns a descriptor which defines the parameter which are needed to configure a concrete PaymentService.
     *
     * @return the descriptor class.
     */
    public default Class<?> getPaymentParameterDescriptor()
    {
        // The default descriptor class is PaymentStdInformation. It applies to every service that
        // does not override this method, even when getPaymentParameterDefinitions() returns null.
        return PaymentStdInformation.class;
    }

    /**
     * Returns group definition for redirect result parameter which are needed to configure non interactive part of the payment service implementation
     *
     * @return parameter descriptor to prepare or {@code null} for no service custom parameter.
     */
    public PropertyGroupDescriptor getRedirectResultParameterDefinitions();

    /**
     * Returns group definition for redirect result parameter which are needed to configure non interactive part of the payment service implementation
     *
     * @return the descriptor class.
     */
    public default Class<?> getRedirectResultParameterDescriptor()
    {
        // Redirect result parameters use the same default descriptor class as the payment
        // parameters. A service that needs its own redirect result fields must override this
        // method as well as getRedirectResultParameterDefinitions().
        return PaymentStdInformation.class;
    }

    /**
     * Verifies the given payment data and provides information about constraint violations.
     *
     * @param data to verify with payment service.
     *
     * @return the list of verification result messages. If empty list no constraint violation could be found.
     */
    public List<ConstraintViolation> verifyPaymentData(Map<String, Object> data);

    /**
     * Calculate the redirect URL with information to the given basket.
     *
     * @param paymentInstrumentInfo A PaymentInstrument object.
     * @param callbackPipeline The pipeline that should be executed from the payment provider
     *                         when the authorization has been finished (reached another state).
     * @param jumpTargetPipeline The pipeline that should be executed to return to the Cyrinor
     *                           shop. The redirect pipeline will determine the location to
     *                           return to.
     * @param cancelPipeline The pipeline that should be executed if payment was cancelled.
     * @return The URL
     */
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                                                     String callbackPipeline,
                                                     String jumpTargetPipeline,
                                                     String cancelPipeline);

}
