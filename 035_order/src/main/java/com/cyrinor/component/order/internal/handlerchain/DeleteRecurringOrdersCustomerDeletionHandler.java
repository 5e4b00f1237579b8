package com.cyrinor.component.order.internal.handlerchain;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.PreferenceException;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDataDeletionHandler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.order.capi.remote.client.RecurringOrderServiceClient;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;

import javax.inject.Inject;

/**
 * Handler for deleting all recurring orders of the customer or selected user of a customer. It does nothing if the recurring order feature is
 * disabled.
 */
@Description("Handler for deleting all recurring orders of the customer or selected user of a customer. It does nothing if the recurring order feature is disabled.")
public class DeleteRecurringOrdersCustomerDeletionHandler extends CustomerDataDeletionHandler
{
    static final String ANONYMOUS_SUFFIX = "-Anonymous";
    static final String ERROR_DELETE_RECURRING_ORDERS_EXCEPTION = "ErrorDeleteRecurringOrdersException";
    /**
     * The domain preference value to control the activation of recurring orders.
     */
    static final String ENABLE_RECURRING_ORDERS_PREFERENCE = "EnableRecurringOrders";
    @Inject
    private RecurringOrderServiceClient recurringOrderServiceClient;
    @Inject
    private DomainPreferenceMgr domainPreferenceMgr;
    @Inject
    private DomainMgr domainMgr;

    @Override
    public HandlerResult invoke(CustomerDeletionContext context)
    {
        CustomerBO customerBO = context.getCustomerBO();
        UserBO userBO = context.getUserBO();

        // check if recurring orders are enabled
        if (isRecurringOrdersEnabled(customerBO))
        {
            try
            {
                // The user may be null when the whole customer is deleted; the client receives
                // both and decides the scope.
                recurringOrderServiceClient.deleteRecurringOrders(customerBO, userBO);
            }
            catch (Exception ex)
            {
                // Any failure of the remote call ends this handler with a failure result instead
                // of propagating the exception.
                Logger.error(this, "Error while deleting recurring orders " + ex);
                return getFailureResult(ERROR_DELETE_RECURRING_ORDERS_EXCEPTION);
            }
        }
        // Also reached when the feature is disabled, so a disabled feature never blocks customer
        // deletion.
        return getSuccessResult();
    }

    /**
     * Checks if the recurring order feature is enabled. This is reflected by the preference value
     * {@link #ENABLE_RECURRING_ORDERS_PREFERENCE}.
     *
     * @param customerBO
     *            required to get underlying {@link CustomerBORepository}
     * @return true if the recurring order feature is enabled for the domain, else false.
     */
    private boolean isRecurringOrdersEnabled(CustomerBO customerBO)
    {
        BusinessObjectContext boContext = customerBO.getContext();
        BusinessObjectRepositoryContext repositoryContext = boContext
            .getVariable("CurrentBusinessObjectRepositoryContext");
        CustomerBORepository customerBORepository = repositoryContext.getRepository("CustomerBORepository");

        // get Domain of CustomerBORepository
        String repositoryID = customerBORepository.getRepositoryID();
        // The repository ID is used as a domain UUID; if no domain matches, the feature counts as
        // disabled and deletion is skipped with success.
        Domain customerDomain = domainMgr.getDomainByUUID(repositoryID);
        if (customerDomain == null)
        {
            Logger.error(this, "Could not find domain with ID: " + repositoryID);
            return false;
        }

        Domain domain;
        String customerDomainName = customerDomain.getDomainName();
        // Customer domains whose name ends in "-Anonymous" take the recurring order setting of the
        // domain named without that suffix.
        if (customerDomainName.endsWith(ANONYMOUS_SUFFIX))
        {
            // Strip the suffix to get the channel domain name, e.g. "Shop-Anonymous" becomes
            // "Shop"; the preference is read from that domain instead of the anonymous customer
            // domain.
            String channelDomainName = customerDomainName.substring(0, customerDomainName.length() - ANONYMOUS_SUFFIX.length());
            domain = domainMgr.getDomainByName(channelDomainName);
        }
        else
        {
            domain = customerDomain;
        }

        String preferenceValue;
        try
        {
            preferenceValue = domainPreferenceMgr.getStringPreference(ENABLE_RECURRING_ORDERS_PREFERENCE, domain);
        }
        catch (PreferenceException ex)
        {
            // A preference lookup error is treated like a disabled feature, not as a handler
            // failure.
            Logger.error(this, "Error while retrieving preference: EnableRecurringOrders", ex);
            return false;
        }
        // Boolean.valueOf yields true only for "true" ignoring case; a null or any other value
        // disables the feature.
        return Boolean.valueOf(preferenceValue);
    }
}
