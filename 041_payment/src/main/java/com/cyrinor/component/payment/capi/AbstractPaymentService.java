/*
 * Provides a base payment service that plugs into the multi-operation adapter framework and gives
 * default behaviour for the whole payment service interface, so a concrete service overrides only
 * what it supports. The constructor rejects any service interface that is not a payment service.
 * At most one non-null configuration can be attached, through setPaymentServiceConfiguration, and
 * getPaymentServiceConfiguration fails until that has happened. Equality combines the service ID
 * with that configuration. Many transaction operations either throw UnsupportedOperationException
 * or answer false. A few helpers carry real logic: basket validation, comparing payment
 * instruments by their custom attributes, and picking the dominant shipping address of a line item
 * container.
 */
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
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.capi.payment.TenderBalanceResult;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.property.PropertyEngineMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.service.capi.chain.adapter.MultiOperationAdapter;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract implementation of a PaymentService. This abstract service adapter sets you into
 * the ability to map the new platform services to this business module.
 * 
 * @deprecated this class is transitional only and will be removed.
 */
@Deprecated
public abstract class AbstractPaymentService extends MultiOperationAdapter implements PaymentService
{
    /**
     * Creates a new implementation of the current payment service.
     * 
     * @param serviceConfiguration
     *            the service configuration
     * @param serviceInterface
     *            the service interface
     */
    public AbstractPaymentService(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        // Java requires the superclass constructor to run first, so the adapter is built before
        // the interface check below can reject it.
        super(serviceConfiguration, (Class<?>)serviceInterface);

        // The check passes for PaymentService itself or any subinterface of it; an unrelated
        // interface makes construction fail with the offending class name in the message.
        if (!PaymentService.class.isAssignableFrom(serviceInterface))
        {
            throw new IllegalArgumentException(PaymentService.class.getName()
                            .concat(" does not support ").concat(serviceInterface.getName()).concat("."));
        }
    }

    /**
     * boolean flag to check that a customization has been done.
     */
    private boolean isConfigured = false;

    /**
     * The payment service configuration.
     */
    @SuppressWarnings("deprecation")
    private PaymentServiceConfiguration configuration;

    /**
     * @param name
     *            name of the property
     * @return Returns the full qualified property key for this payment.
     */
    @Override
    public final String getPropertyKey(String name)
    {
        // With an ID of "svc" and a name of "timeout", this gives "cyrinor.payment.svc.timeout".
        return "cyrinor.payment." + this.getID() + "." + name;
    }

    /**
     * Fails until setPaymentServiceConfiguration has received a non-null value, so callers must
     * configure the service before asking for its configuration.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final PaymentServiceConfiguration getPaymentServiceConfiguration() throws IllegalStateException
    {
        // Check the service configuration
        if (this.configuration == null)
        {
            throw new IllegalStateException(
                            "This service instance is not associated with a configuration domain.");
        }

        // Return the service configuration
        return this.configuration;
    }

    /**
     * The configuration can be set only once: after the first non-null value, any further call
     * throws, even one with the same object.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void setPaymentServiceConfiguration(PaymentServiceConfiguration aConfiguration)
                    throws IllegalStateException
    {
        // Check that the configuration of this service hasn't been set before
        if (this.isConfigured)
        {
            // Reached only on a second call after a successful set; a call with null never sets
            // the flag, so it doesn't block a later valid configuration.
            throw new IllegalStateException();
        }

        // Check and set the domain object
        if (aConfiguration != null)
        {
            // The flag and the field are written together under the instance lock.
            synchronized (this)
            {
                this.isConfigured = true;
                this.configuration = aConfiguration;
            }
        }
        else
        {
            // A null configuration is only logged at debug level and ignored, so the service stays
            // unconfigured and getPaymentServiceConfiguration keeps throwing.
            Logger.debug(this, "Tried to set a 'null' configuration at service '" + getID() + "'. Skipped!");
        }
    }

    /**
     * Two services are equal when their IDs match and their configurations are both null or equal.
     * This works both against the legacy payment service interface, using its getConfiguration,
     * and against another instance of this class.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean equals(Object obj)
    {
        // legacy payment service
        if (obj instanceof com.cyrinor.beehive.bts.capi.payment.PaymentService)
        {
            // For a legacy service, the configuration is read through its public getConfiguration
            // accessor.
            com.cyrinor.beehive.bts.capi.payment.PaymentService oldPaymentService = (com.cyrinor.beehive.bts.capi.payment.PaymentService)obj;
            return getID().equals(oldPaymentService.getID())
                            && ((configuration == null) ? (oldPaymentService.getConfiguration() == null)
                                            : configuration.equals(oldPaymentService.getConfiguration()));
        }

        // payment service of this type
        if (obj instanceof AbstractPaymentService)
        {
            // For another instance of this class, its private configuration field is read
            // directly.
            AbstractPaymentService other = (AbstractPaymentService)obj;
            return getID().equals(other.getID())
                            && ((configuration == null) ? (other.configuration == null)
                                            : configuration.equals(other.configuration));
        }

        // Any other object, including null, is never equal.
        return false;
    }

    /**
     * Only the ID is hashed, which stays consistent with equals because equal services always
     * share an ID.
     */
    @Override
    public int hashCode()
    {
        return getID().hashCode();
    }

    /**
     * Answers from the capabilities of the transaction's own payment service, after first
     * requiring that service to be equal to this one.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean requiresRedirectForAuthorization(PaymentTransaction transaction)
    {
        // throw an assertion if the check is for a foreign transaction
        if (!equals(transaction.getPaymentService()))
        {
            // Thrown when the transaction belongs to a service with another ID or configuration,
            // so the capability answer can't describe a different service.
            throw new IllegalArgumentException(
                            "The given payment transaction is for an forign payment service.");
        }

        return transaction.getPaymentService().getCapabilities().isRedirectForAuthorizationPossiblyRequired();
    }

    /**
     * Returns null rather than an empty map, so callers have to handle null.
     */
    @Override
    public Map<String, String> checkConfiguration()
    {
        // no implementation
        return null;
    }

    /**
     * Returns a result built from a proxy around this service and the unchanged input data,
     * without checking anything.
     */
    @Deprecated
    @Override
    public PIIDataVerificationResult verifyPaymentCheckoutData(PaymentInstrumentInfo paymentInstrumentInfo,
                    Map<String, String> piiData)
    {
        // no implementation, return positive result
        return new PIIDataVerificationResult(new PaymentServiceProxy(this), piiData);
    }

    @Deprecated
    @Override
    public PIIDataVerificationResult verifyPaymentInstrumentData(PaymentInstrumentInfo paymentInstrumentInfo,
                    Map<String, String> piiData)
    {
        // no implementation, return positive result
        return new PIIDataVerificationResult(new PaymentServiceProxy(this), piiData);
    }

    @Override
    public void beforeRemovePaymentInstrumentInfo(PaymentInstrumentInfo info)
    {
        // no implementation
    }

    /**
     * Services that don't offer fast checkout inherit this and fail at call time; those that do
     * must override both overloads.
     */
    @Override
    public String calculateFastCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                    Request currentRequest, String mailAddress, Money authorizeAmount, String targetPipeline,
                    String afterAuthorizationTargetPipeline)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String calculateFastCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                    Request currentRequest, String mailAddress, Money authorizeAmount, String targetPipeline,
                    String afterAuthorizationTargetPipeline, LineItemCtnr lineItemCtnr)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The redirect URL calculators all throw by default; only a service that needs a redirect
     * before checkout overrides them.
     */
    @Override
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                    String successURL, String failURL, String chancelURL)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                    Request currentRequest, String mailAddress, Money authorizeAmount, Address shippingAddress,
                    String targetPipeline, String afterAuthorizationTargetPipeline)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String calculateRedirectBeforeCheckoutURL(PaymentInstrumentInfo paymentInstrumentInfo,
                    Request currentRequest, String mailAddress, Money authorizeAmount, Address shippingAddress,
                    String targetPipeline, String afterAuthorizationTargetPipeline, LineItemCtnr lineItemCtnr)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * A service whose capabilities report that a redirect may be needed for authorization must
     * override this, or the redirect fails here.
     */
    @Override
    public String calculateRedirectURLForAuthorization(PaymentTransaction transaction,
                    Request currentRequest, String mailAddress, String targetPipeline)
                    throws PaymentAuthorizationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws, so the back-office history view works only for services that override it.
     */
    @Override
    public Map<String, Object> prepareBOHistoryView(PaymentTransaction transaction, Domain domain,
                    String targetPipeline)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The prepareEdit methods return null, which callers take as no view data from the service.
     */
    @Override
    public Map<String, Object> prepareEditCheckout(PaymentInstrumentInfo paymentInstrumentInfo, Domain domain,
                    String targetPipeline)
    {
        return null;
    }

    @Override
    public Map<String, Object> prepareEditPII(Domain domain, String targetPipeline)
    {
        return null;
    }

    @Override
    public Map<String, Object> prepareEditPII(Basket basket, User user, Domain domain, String targetPipeline)
    {
        return null;
    }

    @Override
    public Map<String, Object> prepareEditPII(PaymentInstrumentInfo paymentInstrumentInfo, Domain domain,
                    String targetPipeline)
    {
        return null;
    }

    /**
     * Each process operation throws by default, so a subclass must override every one it actually
     * performs.
     */
    @Override
    public PaymentAuthorizationResult processAuthorize(PaymentTransaction transaction,
                    Map<String, String> additionalData)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public PaymentCancelResult processCancelPayment(PaymentTransaction paymentTransaction)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public PaymentCaptureResult processCapture(PaymentTransaction transaction)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public PaymentReduceResult processReduceToAmount(PaymentTransaction paymentTransaction,
                    Money reducedAmount)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public PaymentReduceResult processReduceWithAmount(PaymentTransaction paymentTransaction,
                    Money amountToReduce)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public PaymentRefundResult processRefund(PaymentTransaction transaction, Money refundAmount,
                    String documentNo, String refundReason)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * The transaction state queries all answer false by default, so a plain subclass never reports
     * a transaction as authorizable, cancellable, capturable, reducible, refundable, authorized or
     * captured.
     */
    @Override
    public boolean transactionCanBeAuthorized(PaymentTransaction transaction)
    {
        return false;
    }

    @Override
    public boolean transactionCanBeCancelled(PaymentTransaction paymentTransaction)
    {
        return false;
    }

    @Override
    public boolean transactionCanBeCaptured(PaymentTransaction transaction)
    {
        return false;
    }

    @Override
    public boolean transactionCanBeReduced(PaymentTransaction paymentTransaction)
    {
        return false;
    }

    @Override
    public boolean transactionCanBeRefunded(PaymentTransaction transaction)
    {
        return false;
    }

    @Override
    public boolean transactionHasBeenAuthorized(PaymentTransaction transaction)
    {
        return false;
    }

    @Override
    public boolean transactionHasBeenCaptured(PaymentTransaction transaction)
    {
        return false;
    }

    /**
     * Always reports success because the default service keeps no instrument data that could need
     * updating.
     */
    @Deprecated
    @Override
    public boolean updatePaymentInstrument(PaymentInstrumentInfo info, Map<String, String> data)
    {
        // no data need to be updated
        return true;
    }

    /**
     * Rejects the basket when its grand gross total is unavailable or equal to zero in its own
     * currency. For example, a basket totalling 0.00 EUR puts ERROR_ASSIGNABLE with value
     * NotDisplay into the caller's map and returns false.
     */
    @Override
    public boolean verifyBasketValidForPayment(Basket basket, Map<String, String> result)
    {
        // The zero amount is created in the basket's currency so that isEqual compares like with
        // like.
        Money totalAmount = basket.getGrandTotalGrossPricePC();
        Money zero = Money.getZeroMoney(totalAmount.getCurrencyMnemonic());

        // if the total amount is either zero or not available the payment
        // method is currently not allowed to be selected
        if (!totalAmount.isAvailable() || totalAmount.isEqual(zero))
        {
            // The caller-supplied map is written to only on failure; on success it is left
            // untouched.
            result.put("ERROR_ASSIGNABLE", "NotDisplay");
            return false;
        }
        return true;
    }

    /**
     * Any instrument is accepted because the default service has no data to check.
     */
    @Override
    public boolean verifyPaymentInstrument(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        // no data need to be checked
        return true;
    }

    /**
     * Only tender-based services that can report a balance override this.
     */
    @Override
    public TenderBalanceResult determineTenderBalance(PaymentInstrumentInfo paymentInstrumentInfo)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Two instruments are the same when they have the same number of custom attributes, and every
     * attribute with a name and a non-null string value holds an equal value in both. A null
     * argument always gives false.
     */
    @Override
    public boolean isSamePaymentInstrument(PaymentInstrumentInfo pii1, PaymentInstrumentInfo pii2)
    {
        if (pii1 == null || pii2 == null)
            return false;

        Iterator<AttributeValue> aIter = pii1.createCustomAttributesIterator();
        Iterator<AttributeValue> bIter = pii2.createCustomAttributesIterator();

        // All custom attributes that are set are compared.
        Map<String, String> aMap = new HashMap<String, String>();
        Map<String, String> bMap = new HashMap<String, String>();

        // Both iterators advance in lockstep only so their lengths can be compared afterwards; the
        // values land in maps, so attribute order doesn't matter.
        while (aIter.hasNext() && bIter.hasNext())
        {
            AttributeValue aAttributeValue = aIter.next();
            AttributeValue bAttributeValue = bIter.next();

            // Attributes that are null, unnamed or have a null string value are skipped, so an
            // attribute present in both but null in one is simply left out of that map.
            if (aAttributeValue != null && aAttributeValue.getName() != null
                            && !aAttributeValue.getStringValueNull())
            {
                // The value is read back through getAttribute under the attribute's name and cast
                // to String, rather than taken from the iterator element.
                aMap.put(aAttributeValue.getName(), (String)pii1.getAttribute(aAttributeValue.getName()));
            }
            if (bAttributeValue != null && bAttributeValue.getName() != null
                            && !bAttributeValue.getStringValueNull())
            {
                bMap.put(bAttributeValue.getName(), (String)pii2.getAttribute(bAttributeValue.getName()));
            }

        }

        // If there are still remaining values, then the length of the
        // iterators is different and therefore the requests are different.
        if (aIter.hasNext() || bIter.hasNext() || aMap.size() != bMap.size())
        {
            // An iterator that still has elements means the attribute counts differ. Unequal map
            // sizes mean a different number of set values.
            return false;
        }
        // compare the maps
        for (Iterator<String> mapEnumer = aMap.keySet().iterator(); mapEnumer.hasNext();)
        {
            String key = mapEnumer.next();
            // With equal sizes, matching every key of the first map means the key sets are the
            // same; a key missing from the second map gives null there and fails this test.
            if (!aMap.get(key).equals(bMap.get(key)))
                return false;
        }
        return true;
    }

    /**
     * Returns the ship-to address that covers the largest total product quantity. For example,
     * lines A×2, B×3 and A×2 give A=4 and B=3, so A is returned. Line items without an address are
     * ignored.
     */
    @Override
    public Address getShippingAddress(LineItemCtnr lineItemCntr)
    {
        // The two lists are parallel: the quantity at each index belongs to the distinct address
        // at the same index, in the order the addresses were first seen.
        List<Address> differentShippingAddresses = new ArrayList<Address>();
        List<BigDecimal> frequenceForAddresses = new ArrayList<BigDecimal>();

        // look for duplicate shipping address
        LineItemCtnrPO lineItemCtnrPO = (LineItemCtnrPO)lineItemCntr;
        // The container must be a LineItemCtnrPO, because the cast is needed to reach the product
        // line items.
        Collection<ProductLineItemPO> productLineItemPOs = lineItemCtnrPO.getProductLineItemPOs();
        for (ProductLineItemPO productLineItemPO : productLineItemPOs)
        {
            Address shipToAddressPLI = productLineItemPO.getShipToAddress();

            // if the address doesn't exists add them to the List, and add
            // a new element in the frequence List
            if (shipToAddressPLI != null && !differentShippingAddresses.contains(shipToAddressPLI))
            {
                // A new address starts its running total with the quantity of the line that
                // introduced it.
                differentShippingAddresses.add(shipToAddressPLI);
                frequenceForAddresses.add(productLineItemPO.getQuantity().getValue());
            }
            // if the address exists get its position in the List and increase the value at the same position
            // in the frequence List
            else if (differentShippingAddresses.contains(shipToAddressPLI))
            {
                // Address matching uses equals through contains and indexOf, so equal address
                // objects are added into one total.
                int indexOf = differentShippingAddresses.indexOf(shipToAddressPLI);
                BigDecimal oldValue = frequenceForAddresses.get(indexOf);
                frequenceForAddresses.set(indexOf, oldValue.add(productLineItemPO.getQuantity().getValue()));
            }
        }

        // if the list is empty return null directly
        if (differentShippingAddresses.isEmpty())
        {
            // No line item had a ship-to address, including the case of an empty container.
            return null;
        }
        // otherwise search for the index which address should be this one with the highest frequency
        else
        {
            // The -1 starting values make sure the first total, even zero, becomes the initial
            // maximum.
            int indexForHighestFrequency = -1;
            int highestFrequency = -1;

            int currentIndex = 0;
            for (BigDecimal currentFrequency : frequenceForAddresses)
            {
                // Totals are compared by integer part only, and the strict comparison keeps the
                // first address on a tie. For example, totals of 2.5 and 2.9 both count as 2, so
                // the address seen first wins.
                if (highestFrequency < currentFrequency.intValue())
                {
                    highestFrequency = currentFrequency.intValue();
                    indexForHighestFrequency = currentIndex;
                }
                currentIndex++;
            }
            // return the address with the highest frequency : the ShipTo-Address of the maximum of PLI's
            return differentShippingAddresses.get(indexForHighestFrequency);
        }
    }

    /**
     * Returns a new empty list, meaning no constraint violations were found.
     */
    @Override
    public List<ConstraintViolation> verifyPaymentData(Map<String, Object> paymentData)
    {
        // no implementation
        return new ArrayList<ConstraintViolation>();
    }

    /**
     * Looks up the property engine through the naming manager on every call. It then resolves the
     * group descriptor for whatever getPaymentParameterDescriptor returns.
     */
    @Override
    public PropertyGroupDescriptor getPaymentParameterDefinitions()
    {
        PropertyEngine propertyEngine = ((PropertyEngineMgr)NamingMgr.getManager(PropertyEngineMgr.class))
                        .getPropertyEngine();
        return propertyEngine.getPropertyGroupDescriptor(getPaymentParameterDescriptor());
    }

    /**
     * Works the same way as getPaymentParameterDefinitions, but for the descriptor of the
     * parameters returned after a redirect.
     */
    @Override
    public PropertyGroupDescriptor getRedirectResultParameterDefinitions()
    {
        PropertyEngine propertyEngine = ((PropertyEngineMgr)NamingMgr.getManager(PropertyEngineMgr.class))
                        .getPropertyEngine();
        return propertyEngine.getPropertyGroupDescriptor(getRedirectResultParameterDescriptor());
    }

    /**
     * Protected helper method to allow implementation of services which do not need to get all fields due
     * to missing properties in the payment instrument.
     * 
     * @param value valid string
     * @return Returns null if value is empty, value in the other case.
     */
    protected String mapEmptyToNull(String value)
    {
        // Only the empty string becomes null; null passes through, and whitespace such as " " is
        // returned unchanged.
        if (value != null && value.isEmpty())
        {
            return null; // map empty to null
        }
        return value;
    }
}
