/*
 * Wraps a persisted PaymentConfiguration together with a PaymentService, and decides whether that
 * service may be used for a user or a basket. Basket applicability first runs the full user check,
 * which covers a runnable managed service, assignment to the current application, user group
 * membership and user-context handlers. It then checks the purchase currency, tests the minimum
 * and maximum order amount with the payment cost added, runs the basket-context handlers and
 * finally asks the payment service itself. Constructors that take legacy service interfaces wrap
 * them in proxies, so the rest of the class works only against the current PaymentService.
 * Assigned user group IDs and parameter descriptors are computed on first use and kept for the
 * life of the instance. Equality and hash code are based on the configuration UUID.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.internal.basket.BasketDelegate;
import com.cyrinor.api.data.internal.payment.PaymentContextDelegate;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentCost;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationApplicationAssignmentPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationApplicationAssignmentPOKey;
import com.cyrinor.beehive.bts.internal.payment.service.FallbackPaymentService;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.EmptyPaymentParameters;
import com.cyrinor.component.payment.capi.PaymentCostBO;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOApplicabilityHandler;
import com.cyrinor.component.payment.capi.PaymentServiceProxy;
import com.cyrinor.component.service.capi.service.ServiceConfiguration;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Implementation of the interface {@link PaymentServiceBO}.
 * This class is an extension facade to provide separated access to payment services. <br/>
 * This facade serves a payment service proxy to wrap external payment services over an internal interface.
 * The payment configuration is available after construction by using {@link #getPersistentObject()}.
 */
public class PaymentServiceBOImpl extends AbstractExtensibleObjectBO<PaymentConfiguration> implements PaymentServiceBO
{
    /**
     * Prefix of localization keys. The configuration ID is appended first, and the service ID is
     * used as a fallback.
     */
    private static final String DISPLAY_NAME_PREFIX = "payment.service.displayName.";

    /**
     * Description keys follow the same two-step lookup as display names, but without a final
     * fallback value.
     */
    private static final String DESCRIPTION_PREFIX = "payment.service.description.";

    /**
     * Error code constant for service not runnable errors.
     */
    public static final String ERROR_SERVICE_NOT_RUNNABLE = "ServiceNotRunnable";

    /**
     * Error code constant for application not assigned errors.
     */
    public static final String ERROR_APPLICATION_NOT_ASSIGNED = "ApplicationNotAssigned";

    /**
     * Error code constant for currency not supported errors.
     */
    public static final String ERROR_CURRENCY_NOT_SUPPORTED = "CurrencyNotSupported";

    /**
     * Error code constant for user not assigned errors.
     */
    public static final String ERROR_USER_NOT_ASSIGNED = "UserNotAssigned";

    /**
     * Error code constant for minimum order amount errors.
     */
    public static final String ERROR_MIN_ORDER_AMOUNT = "MinOrderAmount";

    /**
     * Error code constant for maximum order amount errors.
     */
    public static final String ERROR_MAX_ORDER_AMOUNT = "MaxOrderAmount";

    /**
     * Error code constant for currency comparison errors.
     */
    public static final String ERROR_CURRENCIES_NOT_COMPARABLE = "CurrenciesNotComparable";

    /**
     * Error code constant for not allowed in context errors.
     */
    public static final String ERROR_NOT_ALLOWED_IN_CONTEXT = "NotAllowedInContext";

    @Inject
    private LocalizationProvider locProvider;

    @Inject
    private PropertyEngine propertyEngine;

    @Inject
    private CurrentApplicationProvider applicationProvider;

    @Inject
    private CurrencyMgr currencyMgr;

    @Inject
    private UserGroupProvider userGroupProvider;

    /**
     * Used in getApplicability(UserBO) to look up whether this configuration is assigned to the
     * current application.
     */
    @Inject
    private PaymentConfigurationApplicationAssignmentPOFactory paymentConfigAppAssigmentFactory;

    /**
     * Always the current service interface. The legacy constructors set it to a proxy around the
     * service they receive.
     */
    private final PaymentService paymentService;

    /**
     * Null when the object is built by the constructor that takes the legacy bts PaymentService.
     * In that case getApplicability(UserBO) reports ServiceNotRunnable whenever the configuration
     * has a managed service configuration.
     */
    private final ServiceConfigurationBO serviceConfigurationBO;

    /**
     * Filled once by getAssignedUserGroupIds and never refreshed, so later changes to the
     * configuration's user groups are not seen by this instance.
     */
    private Collection<String> assignedUserGroupIDs;
    
    /**
     * Null means the descriptors have not been computed yet, while an empty collection means they
     * were computed and the service declares none.
     */
    private Collection<PropertyGroupDescriptor> paymentInstrumentParameters;

    /**
     * Constructor.
     * 
     * @param paymentService
     *            The current payment service.
     * @param serviceConfigurationBO
     *            The current managed service configuration BO.
     * @param paymentConfig
     *            current payment configuration.
     * @param context
     *            The context of this extension object.
     */
    public PaymentServiceBOImpl(final PaymentService paymentService, final ServiceConfigurationBO serviceConfigurationBO,
                    final PaymentConfiguration paymentConfig, BusinessObjectContext context)
    {
        super(paymentConfig, context);
        this.paymentService = paymentService;
        this.serviceConfigurationBO = serviceConfigurationBO;
    }

    /**
     * @deprecated use {@link #PaymentServiceBOImpl(PaymentService, ServiceConfigurationBO, PaymentConfiguration, BusinessObjectContext)}
     * instead.
     * constructor.
     * 
     * @param paymentService
     *            The current old payment service.
     * @param serviceConfigurationBO
     *            The current managed service configuration BO.
     * @param paymentConfig
     *            current payment configuration.
     * @param context
     *            The context of this extension object.
     */
    @Deprecated 
    public PaymentServiceBOImpl(final com.cyrinor.component.payment.capi.PaymentService paymentService,
                    final ServiceConfigurationBO serviceConfigurationBO, final PaymentConfiguration paymentConfig, BusinessObjectContext context)
    {
        super(paymentConfig, context);
        this.serviceConfigurationBO = serviceConfigurationBO;

        // wrap it with proxy to new payment service interface
        PaymentServiceProxy oldService = new PaymentServiceProxy(paymentService);
        // The configuration check runs only when the proxy's class is not a FallbackPaymentService
        // type.
        if (!FallbackPaymentService.class.isAssignableFrom(oldService.getClass()))
        {
            // if persistent proxy then get the configuration from payment configuration service configuration
            try
            {
                // An IllegalStateException from getConfiguration is taken to mean no configuration
                // has been set yet. Other exceptions are not caught and leave the constructor.
                oldService.getConfiguration();
            }
            catch (IllegalStateException e)
            {
                //not set yet so set by payment configuration 
                oldService.setConfiguration(paymentConfig.getServiceConfiguration());
            }
        }
        // The proxy is wrapped a second time, so that the field exposes the current PaymentService
        // interface. It is created with new, so its dependencies are injected explicitly on the
        // next line.
        this.paymentService = new com.cyrinor.beehive.bts.capi.payment.PaymentServiceProxy(oldService);
        NamingMgr.injectMembers(this.paymentService);
    }

    /**
     * @deprecated use {@link #PaymentServiceBOImpl(PaymentService, ServiceConfigurationBO, PaymentConfiguration, BusinessObjectContext)}
     * instead.
     * constructor.
     * 
     * @param paymentService
     *            The current old payment service.
     * @param paymentConfig
     *            current payment configuration.
     * @param context
     *            The context of this extension object.
     */
    @Deprecated
    public PaymentServiceBOImpl(final com.cyrinor.beehive.bts.capi.payment.PaymentService paymentService,
                    final PaymentConfiguration paymentConfig,
                    BusinessObjectContext context)
    {
        super(paymentConfig, context);
        // here the old payment service will be wrapped with a new proxy that implements
        // the old payment service interface and converts the current method calls to
        // the internal call on new payment service.
        this.paymentService = new com.cyrinor.beehive.bts.capi.payment.PaymentServiceProxy(paymentService);
        NamingMgr.injectMembers(this.paymentService);
        // managed service configuration BO is not available here
        this.serviceConfigurationBO = null;

        // Unlike the other legacy constructor, this one creates and injects the proxy before the
        // wrapped service's configuration is checked. The check is made on the raw service rather
        // than on the proxy.
        if (!FallbackPaymentService.class.isAssignableFrom(paymentService.getClass()))
        {
            // if persistent proxy then get the configuration from payment configuration service configuration
            try
            {
                // As above, an IllegalStateException means no configuration is set yet, and the
                // configuration's own service configuration is assigned in its place.
                paymentService.getConfiguration();
            }
            catch (IllegalStateException e)
            {
                //not set yet so set by payment configuration 
                paymentService.setConfiguration(paymentConfig.getServiceConfiguration());
            }
        }
    }

    @Override
    public PaymentService getPaymentService()
    {
        return this.paymentService;
    }

    @Override
    public String getID()
    {
        // The business object ID is the configuration's UUID, not its ID. equals and hashCode both
        // rely on it.
        return getPersistentObject().getUUID();
    }

    @Override
    public String getPaymentServiceConfigurationID()
    {
        return getPersistentObject().getServiceConfiguration().getID();
    }

    /**
     * The lookup order is configuration ID, then service ID, then the bare service ID. For
     * example, with configuration cfg1 and service svcA, the key payment.service.displayName.cfg1
     * is tried first, then payment.service.displayName.svcA, and if both are missing "svcA" is
     * returned. The result is therefore never null unless the service ID is null.
     */
    public String getDisplayName(LocaleInformation locale)
    {
        // preferred: reuse most specific resource (configuration id)
        String paymentConfigurationID = getPersistentObject().getID();

        String displayName = locProvider.getText(LocalizationContext.create(locale), DISPLAY_NAME_PREFIX + paymentConfigurationID);

        if (displayName == null)
        {
            // fallback: reuse common resource (service id)
            String paymentServiceID = paymentService.getID();

            displayName = locProvider.getText(LocalizationContext.create(locale), DISPLAY_NAME_PREFIX + paymentServiceID);

            if (displayName == null)
            {
                Logger.debug(this, "No display name for payment service '{}' and configuration '{}' found, using ID as fallback.",
                                paymentServiceID, paymentConfigurationID);

                displayName = paymentServiceID;
            }
        }

        return displayName;
    }

    /**
     * Uses the same two keys as getDisplayName, but returns null when neither key has a text.
     */
    public String getDescription(LocaleInformation locale)
    {
        String description = locProvider.getText(LocalizationContext.create(locale), DESCRIPTION_PREFIX + getPersistentObject().getID());

        if (description == null)
        {
            description = locProvider.getText(LocalizationContext.create(locale), DESCRIPTION_PREFIX + paymentService.getID());
        }

        return description;
    }

    @Override
    public Result<ApplicabilityResult> getApplicability(BasketBO basketBO)
    {
        // The user check comes first, and any state other than exactly "Applicable" is returned
        // unchanged without looking at currency or amounts.
        Result<ApplicabilityResult> userApplicability = getApplicability(basketBO.getUserBO());

        if (!userApplicability.getState().equals("Applicable"))
        {
            return userApplicability;
        }

        // If the currency code is unknown to the manager, or the currency is not assigned to this
        // configuration, the else branch reports CurrencyNotSupported.
        Currency purchaseCurrency = currencyMgr.getCurrency(basketBO.getPurchaseCurrencyCode());
        ApplicabilityResult applicabilityResult = new ApplicabilityResult();

        if (purchaseCurrency != null && isCurrencySupported(purchaseCurrency))
        {
            Money basketTotal = basketBO.getGrandTotalGross();
            // The amount limits are skipped entirely when the currency has no payment cost, or
            // when the basket total is missing or unavailable. In those cases the checks go
            // straight to the context handlers.
            PaymentCostBO paymentCostBO = getPaymentCostBO(purchaseCurrency);
            if (paymentCostBO != null && basketTotal != null && basketTotal.isAvailable())
            {
                Money minAmount = paymentCostBO.getMinOrderAmount();
                Money maxAmount = paymentCostBO.getMaxOrderAmount();
                MoneyCalculator calc = MoneyCalculator.createHighPrecisionCalculator();

                try
                {
                    // The limits are compared against the basket total plus the payment cost. For
                    // example, a total of 95.00 plus a cost of 5.00 gives 100.00. A minimum of
                    // 100.00 passes, because the comparison is strict, while a maximum of 99.00
                    // fails with MaxOrderAmount.
                    Money basketAmountIncludingPaymentCosts = calc.add(basketTotal, paymentCostBO.getPaymentCost());

                    if (minAmount != null && minAmount.isAvailable() && calc.isLessThan(basketAmountIncludingPaymentCosts, minAmount))
                    {
                        // A failed limit produces the state "Restricted" rather than
                        // "NotApplicable". The code is recorded both as a result error and as a
                        // restriction on the ApplicabilityResult.
                        Result<ApplicabilityResult> result = new Result<ApplicabilityResult>(applicabilityResult);
                        result.setState("Restricted");
                        result.addError(ERROR_MIN_ORDER_AMOUNT, "Order amount is too low to apply payment service.");
                        applicabilityResult.addRestriction(ERROR_MIN_ORDER_AMOUNT);
                        return result;
                    }

                    if (maxAmount != null && maxAmount.isAvailable() && calc.isGreaterThan(basketAmountIncludingPaymentCosts, maxAmount))
                    {
                        Result<ApplicabilityResult> result = new Result<ApplicabilityResult>(applicabilityResult);
                        result.setState("Restricted");
                        result.addError(ERROR_MAX_ORDER_AMOUNT, "Order amount is too high to apply payment service.");
                        applicabilityResult.addRestriction(ERROR_MAX_ORDER_AMOUNT);
                        return result;
                    }
                }
                catch (SystemException | CurrencyException ex)
                {
                    // An arithmetic or comparison failure in the amount check, such as a mismatch
                    // of currencies, makes the service NotApplicable with CurrenciesNotComparable
                    // rather than Restricted.
                    Logger.error(this, "Basket amount of basket '{}' cannot be compared to payment cost '{}'.", basketBO.getID(),
                                    paymentCostBO.getID(), ex);
                    return createNotApplicableResult(ERROR_CURRENCIES_NOT_COMPARABLE,
                                    "Basket amount cannot be compared to payment cost minimum or maximum amount.");
                }
            }

            // Basket-context handlers run only after the currency and amount checks have passed.
            if (!isContextualApplicable(basketBO))
            {
                return createNotApplicableResult(ERROR_NOT_ALLOWED_IN_CONTEXT,
                                "The current context does not allow usage of this payment service.");
            }

            // The final decision belongs to the payment service. Its result is returned as it is,
            // so its state need not be "Applicable".
            Result<ApplicabilityResult> applicability = paymentService.getApplicability(new BasketDelegate(basketBO));

            return applicability;
        }
        else
        {
            return createNotApplicableResult(ERROR_CURRENCY_NOT_SUPPORTED, "Purchase currency is not supported by payment service.");
        }
    }

    /**
     * Runs the handlers registered under this annotation's id for the current application type.
     * The first handler that returns false makes the method return false, and an empty handler
     * list yields true.
     */
    @ExtensionPoint(type = PaymentServiceBOApplicabilityHandler.class,
                    id = "ApplicabilityProcessingForBasket")
    private boolean isContextualApplicable(BasketBO basketBO)
    {
        ApplicationType applicationType = applicationProvider.get().getApplicationType();

        // get the list of all payment service business object applicability checkers
        List<PaymentServiceBOApplicabilityHandler> allPSCheckers = applicationType
                        .getJavaExtensions(PaymentServiceBOApplicabilityHandler.class, "ApplicabilityProcessingForBasket");

        // execute all checkers
        for (PaymentServiceBOApplicabilityHandler serviceChecker : allPSCheckers)
        {
            Logger.debug(this, "{}: Processing applicability handler chain for payment service '{}' in context: basket {}.",
                            serviceChecker.getName(), this.getPaymentService().getID(), basketBO.getID());

            // This BO is passed along with the basket, so a handler can inspect the configuration
            // it is judging.
            if (!serviceChecker.isApplicable(basketBO, this))
            {
                // one false restricts the payment service
                return false;
            }
        }

        return true;
    }

    @Override
    public Result<ApplicabilityResult> getApplicability(UserBO userBO)
    {
        Application application = applicationProvider.get();
        ServiceConfiguration serviceConfiguration = getPersistentObject().getManagedServiceConfiguration();

        // This check applies only to configurations that have a managed service configuration. For
        // those, a missing service configuration BO or one that is not runnable makes the service
        // not applicable, while configurations without one skip the check.
        if ((serviceConfiguration != null && (serviceConfigurationBO == null || !serviceConfigurationBO.isRunnable())))
        {
            return createNotApplicableResult(ERROR_SERVICE_NOT_RUNNABLE, "Service configuration is not available or not runnable.");
        }
        // The assignment key combines the configuration UUID, the current application's UUID and
        // the configuration's domain ID. The service counts as assigned only if a persistent
        // assignment exists for exactly this combination.
        PaymentConfigurationApplicationAssignmentPOKey key = new PaymentConfigurationApplicationAssignmentPOKey(getPersistentObject().getUUID(),
                        application.getUUID(), getPersistentObject().getDomainID());

        if (paymentConfigAppAssigmentFactory.getObjectByPrimaryKey(key) == null)
        {
            return createNotApplicableResult(ERROR_APPLICATION_NOT_ASSIGNED, "Current application not assigned to payment configuration.");
        }

        // The user must belong to at least one of the user groups assigned to the configuration.
        if (!isAssignedToUserBO(userBO))
        {
            return createNotApplicableResult(ERROR_USER_NOT_ASSIGNED, "User is not assigned to payment configuration.");
        }

        if (!isContextualApplicable(userBO))
        {
            return createNotApplicableResult(ERROR_NOT_ALLOWED_IN_CONTEXT,
                            "The current context does not allow usage of this payment service.");
        }

        // This is the only place that sets the state "Applicable", and it is the string that
        // getApplicability(BasketBO) compares against.
        Result<ApplicabilityResult> result = new Result<ApplicabilityResult>(new ApplicabilityResult());
        result.setState("Applicable");
        return result;
    }

    /**
     * Same handler chain as the basket variant, but under the user id. The first false stops the
     * chain, and no handlers means the service is applicable.
     */
    @ExtensionPoint(type = PaymentServiceBOApplicabilityHandler.class,
                    id = "ApplicabilityProcessingForUser")
    private boolean isContextualApplicable(UserBO userBO)
    {
        ApplicationType applicationType = applicationProvider.get().getApplicationType();

        // get the list of all payment service business object applicability checkers
        List<PaymentServiceBOApplicabilityHandler> allPSCheckers = applicationType
                        .getJavaExtensions(PaymentServiceBOApplicabilityHandler.class, "ApplicabilityProcessingForUser");

        // execute all checkers
        for (PaymentServiceBOApplicabilityHandler serviceChecker : allPSCheckers)
        {
            Logger.debug(this, "{}: Processing applicability handler chain for payment service '{}' in context: user {}.",
                            serviceChecker.getName(), this.getPaymentService().getID(), userBO.getID());

            if (!serviceChecker.isApplicable(userBO, this))
            {
                // one false restricts the payment service
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a "NotApplicable" result that carries a single error and an empty ApplicabilityResult
     * with no restrictions.
     */
    private Result<ApplicabilityResult> createNotApplicableResult(String errorCode, String errorDescription)
    {
        Result<ApplicabilityResult> result = new Result<ApplicabilityResult>(new ApplicabilityResult());
        result.setState("NotApplicable");
        result.addError(errorCode, errorDescription);
        return result;
    }


    /**
     * Returns the first payment cost, in the persistent iterator's order, whose amount is
     * available and whose currency mnemonic equals the given currency's mnemonic. It returns null
     * both for an unsupported currency and when no cost matches.
     */
    public PaymentCostBO getPaymentCostBO(Currency currency)
    {
        Objects.requireNonNull(currency);
        
        if (!isCurrencySupported(currency))
        {
            return null;
        }

        Iterator<PaymentCost> paymentCosts = getPersistentObject().getPaymentCosts();
        while (paymentCosts.hasNext())
        {
            PaymentCost paymentCost = paymentCosts.next();
            Money amount = paymentCost.getPaymentCost();
            if (amount != null && amount.isAvailable() && amount.getCurrencyMnemonic().equals(currency.getMnemonic()))
            {
                return new PaymentCostBOImpl(paymentCost, getContext());
            }
        }

        return null;
    }

    public PaymentCostBO getPaymentCostBO(String currencyMnemonic)
    {
        Objects.requireNonNull(currencyMnemonic);
        
        // If the manager returns null for the mnemonic, the overload above throws
        // NullPointerException.
        return getPaymentCostBO(currencyMgr.getCurrency(currencyMnemonic));
    }

    @Override
    public Collection<PropertyGroupDescriptor> getPaymentInstrumentParameters()
    {
        // The descriptors are computed once per instance. Each class the service declares for this
        // payment context is turned into a property group descriptor, keeping the service's order.
        if (paymentInstrumentParameters == null) 
        {
           
            Collection<Class<?>> classes = paymentService.getPaymentParameterDescriptors(new PaymentContextDelegate(this));
            
            // If the service returns null, the cache is left null, so the next call asks the
            // service again.
            Objects.requireNonNull(classes);
            
            paymentInstrumentParameters = new ArrayList<>();
            for (Class<?> clazz  :  classes)
            {
                PropertyGroupDescriptor descriptor = propertyEngine.getPropertyGroupDescriptor((Class<?>)clazz);
                paymentInstrumentParameters.add(descriptor);
            }
        }
        
        // Callers get a read-only view of the cached list, so they cannot change the cache through
        // it.
        return Collections.unmodifiableCollection(paymentInstrumentParameters);
    }

    @Deprecated
    public PropertyGroupDescriptor getPaymentParameterDefinitions()
    {
        Collection<PropertyGroupDescriptor> descriptors = getPaymentInstrumentParameters();
        
        // When the service declares no parameter classes, the descriptor of EmptyPaymentParameters
        // is returned; otherwise the first cached descriptor is returned.
        if (descriptors.isEmpty())
        {
            return propertyEngine.getPropertyGroupDescriptor(EmptyPaymentParameters.class);
        }
        
        return getPaymentInstrumentParameters().iterator().next();
    }

    @Override
    public boolean isDefault()
    {
        return getPersistentObject().isDefault();
    }

    public boolean isPaymentInstrumentSavingAllowed()
    {
        // Saving is allowed either when the configuration permits it or when the service needs no
        // instrument parameters. For example, a service with zero parameter classes allows saving
        // even when the flag is false.
        return getPersistentObject().isPiiSaveAllowed() || getPaymentInstrumentParameters().isEmpty();
    }

    @Deprecated
    public <T extends PaymentInstrumentBO> T createPaymentInstrument(Map<String, Object> data)
    {
        // deprecated dummy implementation, always returns null
        return null;
    }

    /**
     * Helper method to check this service for a given currency.
     * 
     * @param currency
     *            The currency to check.
     * @return The result is {@code true} if given currency is assigned or {@code false} in other cases.
     */
    private boolean isCurrencySupported(Currency currency)
    {
        // Membership depends on Currency equality with the currencies assigned to the
        // configuration.
        return getPersistentObject().getAssignedCurrencies().contains(currency);
    }

    /**
     * Checks whether this payment service is assigned to the user of the given {@code userBO}.
     * 
     * @param userBO
     *            The user business object to be checked against the payment user group restriction.
     * @return The result is {@code true} if the {@code payment service} is allowed or {@code false} in other cases.
     */
    private boolean isAssignedToUserBO(UserBO userBO)
    {
        // The user's groups are resolved from the user ID alone. The method returns true for the
        // first group whose ID is assigned, and false when the user has no groups or none of them
        // match.
        Collection<UserGroup> userGroups = userGroupProvider.getUserUserGroups(new User(userBO.getID()));
        for (UserGroup userGroup : userGroups)
        {
            if (getAssignedUserGroupIds().contains(userGroup.getID()))
            {
                return true;
            }
        }

        return false;
    }

    private Collection<String> getAssignedUserGroupIds()
    {
        // The assigned group IDs are copied into a list on first use, so later membership checks
        // avoid going through the persistent iterator again.
        if (assignedUserGroupIDs == null)
        {
            Iterator<UserGroup> iter = getPersistentObject().getAssignedUserGroups();
            Collection<String> userGroupIds = new ArrayList<>();
            iter.forEachRemaining(element -> {
                userGroupIds.add(element.getID());
            });
            assignedUserGroupIDs = userGroupIds;
        }
        return assignedUserGroupIDs;
    }

    public int getPosition()
    {
        return getPersistentObject().getPosition();
    }

    public Currency getTransactionCurrency(Currency purchaseCurrency)
    {
        // The mapping from purchase to transaction currency is left entirely to the
        // configuration's service configuration.
        return getPersistentObject().getServiceConfiguration().getTransactionCurrency(purchaseCurrency);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only PaymentServiceBOImpl instances, including subclasses, can be equal, and only when
        // their configuration UUIDs match. This stays consistent with hashCode below.
        if (obj != null && obj instanceof PaymentServiceBOImpl)
        {
            return getID().equals(((PaymentServiceBOImpl)obj).getID());
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return getID().hashCode();
    }
}
