/*
 * Adapts payment service adapters from the service configuration repository to the bts
 * ManagedPaymentServiceProvider interface. The repository is looked up through the current app
 * context on every call, so each repository-backed method needs a current app context that holds a
 * business object repository context. A service is found by matching an adapter's ID against the
 * requested ID and is wrapped in a new PaymentServiceProxy. The configuration-aware lookups then
 * attach a PaymentServiceConfiguration loaded through the naming manager's persistent object
 * factories. isActive judges a payment configuration by the state of its managed service
 * configuration.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.bts.capi.payment.ManagedPaymentServiceProvider;
import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOKey;
import com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPOKey;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.PaymentService;
import com.cyrinor.component.payment.capi.PaymentServiceProxy;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.inject.Singleton;

/**
 * Implementation of {@link ManagedPaymentServiceProvider}.
 */
@Singleton
public class ManagedPaymentServiceProviderImpl implements ManagedPaymentServiceProvider
{
    
    /**
     * Get the {@link ServiceConfigurationBORepository}.
     * 
     * @return                            the repository
     */
    protected ServiceConfigurationBORepository getServiceConfigurationRepository()
    {
        // Without a current app context the repository cannot be reached, so a RuntimeException
        // tells the caller to create one for the current site first.
        final AppContext appContext = AppContextUtil.getCurrentAppContext();
        if (null == appContext)
        {
            throw new RuntimeException("There is no current app context."
                            + " Create an app context for the current site before using the ServiceMgr.");
        }

        // The repository context is a variable of the app context, and the repository is then
        // found by name within it. If the variable is absent, getRepository is called on null and
        // throws NullPointerException.
        final BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext) appContext
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        final ServiceConfigurationBORepository serviceConfigurationBORepository = (ServiceConfigurationBORepository) boRepositoryContext
                        .getRepository("ServiceConfigurationBORepository");

        return serviceConfigurationBORepository;
    }

    /**
     * Returns a list of all the available payment service adapters.
     * 
     * @return payment services
     */
    protected Collection<PaymentService> getPaymentServices()
    {
        ServiceConfigurationBORepository repository = getServiceConfigurationRepository();
        // Returns the repository's collection for the PaymentService adapter type; the callers
        // below treat a null collection as no services.
        return repository.getServiceAdapters(PaymentService.class);
    }

    /**
     * Returns the {@link PaymentService} by the unique name (service configuration id). If the payment service
     * doesn't exist, <code>null</code> is returned.
     * 
     * @param id service configuration id
     * @return the payment service, or <code>null</code>
     */
    protected PaymentService getPaymentServiceByConfigurationName(String id)
    {
        ServiceConfigurationBORepository repository = getServiceConfigurationRepository();
        // A linear scan over every payment service configuration: the first adapter whose getID
        // equals id is returned. The comparison is id.equals, so a null id throws
        // NullPointerException.
        for (ServiceConfigurationBO config : repository.getServiceConfigurationBOs(PaymentService.class))
        {
            PaymentService service = (PaymentService) config.getServiceAdapter(PaymentService.class);
            if (id.equals(service.getID()))
            {
                return service;
            }
        }
        return null;
    }

    /**
     * Returns all payment services by creating a proxy for each payment service adapter.
     */
    public Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentService> getAllPaymentServices()
    {
        // Each call wraps every adapter in a new PaymentServiceProxy. The repository is queried
        // once for the null check and again for the loop.
        ArrayList<com.cyrinor.beehive.bts.capi.payment.PaymentService> result = new ArrayList<>();
        if (getPaymentServices() != null)
        {
            for (PaymentService service : getPaymentServices())
            {
                PaymentServiceProxy proxy = new PaymentServiceProxy(service);
                result.add(proxy);
            }
        }
        return result.iterator();
    }

    /**
     * Returns the same payment services as {@link #getAllPaymentServices()}; the given domain is not used.
     */
    public Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentService> getAssignedPaymentServices(Domain domain)
    {
        // Builds the proxies exactly as getAllPaymentServices does.
        ArrayList<com.cyrinor.beehive.bts.capi.payment.PaymentService> result = new ArrayList<>();
        if (getPaymentServices() != null)
        {
            for (PaymentService service : getPaymentServices())
            {
                PaymentServiceProxy proxy = new PaymentServiceProxy(service);
                result.add(proxy);
            }
        }
        return result.iterator();
    }

    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentServiceByID(String paymentServiceID, Domain configurationDomain,
                    String configurationID)
    {
        // The service is resolved by ID first. Only when it is found is the configuration fetched
        // by domain and configuration ID and set on it; otherwise null is returned without
        // touching the factory.
        com.cyrinor.beehive.bts.capi.payment.PaymentService service = getPaymentServiceByID(paymentServiceID);
        if (null != service)
        {
            PaymentServiceConfigurationPOFactory f = (PaymentServiceConfigurationPOFactory) NamingMgr
                            .getInstance().lookupFactory(PaymentServiceConfigurationPO.class);
            PaymentServiceConfiguration c = f.getByDomainAndID(configurationDomain, configurationID);
            // The configuration is set on the proxy created for this call by
            // getPaymentServiceByID(String), so it does not carry over to other lookups.
            service.setConfiguration(c);
            return service;
        }
        return null;
    }

    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentServiceByID(String paymentServiceID, String configurationUUID)
    {
        com.cyrinor.beehive.bts.capi.payment.PaymentService service = getPaymentServiceByID(paymentServiceID);
        if (null != service)
        {
            PaymentServiceConfigurationPOFactory f = (PaymentServiceConfigurationPOFactory) NamingMgr
                            .getInstance().lookupFactory(PaymentServiceConfigurationPO.class);
            // Here the configuration is loaded by a primary key built from configurationUUID,
            // instead of by domain and ID.
            PaymentServiceConfiguration c = f.getObjectByPrimaryKey(
                            new PaymentServiceConfigurationPOKey(configurationUUID));
            service.setConfiguration(c);
            return service;
        }
        return null;
    }

    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentServiceByID(String paymentServiceID)
    {
        // paymentServiceID is matched against the adapter's getID; a match is wrapped in a fresh
        // proxy and a miss gives null.
        PaymentService newService = getPaymentServiceByConfigurationName(
                        paymentServiceID);
        if (newService != null) 
        {
            com.cyrinor.beehive.bts.capi.payment.PaymentService service = new PaymentServiceProxy(newService);
            return service;
        }
        return null;
    }

    public Boolean isActive(String paymentConfigurationUUID)
    {
        // Loads the payment configuration by its UUID through the persistent object factory from
        // the naming manager.
        PaymentConfigurationPOFactory f = (PaymentConfigurationPOFactory) NamingMgr.getInstance()
                        .lookupFactory(PaymentConfigurationPO.class);
        PaymentConfigurationPO paymentConfiguration = f
                        .getObjectByPrimaryKey(new PaymentConfigurationPOKey(paymentConfigurationUUID));

        // A configuration with no managed service config UUID counts as active, and only managed
        // ones go through the checks below.
        if (!paymentConfiguration.getManagedServiceConfigUUIDNull())
        {
            ServiceConfigurationBORepository serviceConfigurationBORepository = getServiceConfigurationRepository();
            ServiceConfigurationBO serviceCfg = serviceConfigurationBORepository
                            .getServiceConfigurationBOByID(paymentConfiguration.getManagedServiceConfigUUID());
            // An IllegalArgumentException from these checks means there is no payment service
            // adapter, too.
            try
            {
                // The configuration is inactive if the service configuration is missing, is not
                // runnable, or has no PaymentService adapter.
                if (serviceCfg == null)
                {
                    return false;
                }
                else if (!serviceCfg.isRunnable())
                {
                    return false;
                }
                else if (serviceCfg.getServiceAdapter(PaymentService.class) == null)
                {
                    return false;
                }
            }
            catch (IllegalArgumentException e)
            {
                return false;
            }
        }
        return true;
    }

    public Iterator<PaymentConfiguration> getPaymentConfigurations(Domain domain)
    {
        // No configurations are provided: null is returned for every domain, not an empty
        // iterator.
        return null;
    }
}
