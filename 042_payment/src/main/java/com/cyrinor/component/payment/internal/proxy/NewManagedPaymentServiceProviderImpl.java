/*
 * Adapts payment services held in the service configuration repository to the
 * ManagedPaymentServiceProvider interface. Each lookup resolves the repository from the current
 * app context, finds the matching PaymentService adapter, wraps it in a NewPaymentServiceProxy and
 * lets the Guice injector fill the proxy's members before handing it out. The overloads that take
 * configuration arguments first resolve the proxy by service ID and then attach a
 * PaymentServiceConfiguration fetched through NamingMgr. isActive checks whether the managed
 * service configuration behind a payment configuration can still supply a PaymentService adapter.
 */
package com.cyrinor.component.payment.internal.proxy;

import com.google.inject.Injector;
import com.cyrinor.api.service.payment.v1.PaymentService;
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
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NewManagedPaymentServiceProviderImpl implements ManagedPaymentServiceProvider 
{
    /**
     * Used to inject members into matched adapters and into every proxy this class creates,
     * because neither is built by the injector itself.
     */
    @Inject
    private Injector injector;

    /**
     * Only isActive uses this factory; the configuration lookups below go through NamingMgr
     * instead.
     */
    @Inject
    private PaymentConfigurationPOFactory paymentConfigurationPOFactory;

    /**
     * Every lookup path calls this first, so without a current app context each of them fails with
     * the RuntimeException below instead of returning an empty result.
     */
    protected ServiceConfigurationBORepository getServiceConfigurationRepository()
    {
        AppContext appContext = AppContextUtil.getCurrentAppContext();

        if (null == appContext)
        {
            throw new RuntimeException("There is no current app context. " +
                            "Create an app context for the current site before using the ServiceMgr.");
        }

        // The repository context is read from the app context variable
        // "CurrentBusinessObjectRepositoryContext", and the repository is then fetched by name;
        // both casts assume those entries hold exactly these types.
        BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext)appContext
                        .getVariable("CurrentBusinessObjectRepositoryContext");

        ServiceConfigurationBORepository serviceConfigurationBORepository = (ServiceConfigurationBORepository)boRepositoryContext
                        .getRepository("ServiceConfigurationBORepository");

        return serviceConfigurationBORepository;
    }

    protected Collection<PaymentService> getPaymentServices()
    {
        ServiceConfigurationBORepository repository = getServiceConfigurationRepository();
        return repository.getServiceAdapters(PaymentService.class);
    }

    /**
     * The given id is compared with each adapter's getID(), not with the configuration's own
     * identifier. The first match is returned after member injection, and null is returned when
     * nothing matches.
     */
    protected PaymentService getPaymentServiceByConfigurationName(String id)
    {
        ServiceConfigurationBORepository repository = getServiceConfigurationRepository();

        for(ServiceConfigurationBO config : repository.getServiceConfigurationBOs(PaymentService.class)) {
            PaymentService service = config.getServiceAdapter(PaymentService.class);
            if(id.equals(service.getID())) {
                injector.injectMembers(service);
                return service;
            }
        }
        return null;
    }

    /**
     * Each call builds new proxies, so callers never share proxy instances between calls.
     */
    @Override
    public Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentService> getAllPaymentServices()
    {
        ArrayList<com.cyrinor.beehive.bts.capi.payment.PaymentService> result = new ArrayList<com.cyrinor.beehive.bts.capi.payment.PaymentService>();

        Collection<PaymentService> paymentServices = getPaymentServices();

        // A null collection from the repository is treated like an empty one, giving an empty
        // iterator.
        if(paymentServices != null) {
            for(PaymentService service : paymentServices) {
                NewPaymentServiceProxy proxy = new NewPaymentServiceProxy(service);
                injector.injectMembers(proxy);
                result.add(proxy);
            }
        }

        return result.iterator();
    }

    @Override
    public Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentService> getAssignedPaymentServices(Domain domain)
    {
        // Builds its list exactly as getAllPaymentServices does: one injected proxy per repository
        // adapter.
        ArrayList<com.cyrinor.beehive.bts.capi.payment.PaymentService> result = new ArrayList<com.cyrinor.beehive.bts.capi.payment.PaymentService>();

        Collection<PaymentService> paymentServices = getPaymentServices();

        if(paymentServices != null) {
            for(PaymentService service : paymentServices) {
                NewPaymentServiceProxy proxy = new NewPaymentServiceProxy(service);
                injector.injectMembers(proxy);
                result.add(proxy);
            }
        }

        return result.iterator();
    }

    @Override
    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentServiceByID(String paymentServiceID,
                    Domain configurationDomain,
                    String configurationID)
    {
        com.cyrinor.beehive.bts.capi.payment.PaymentService service = getPaymentServiceByID(paymentServiceID);

        // The configuration is replaced only when a service was found and both the domain and the
        // configuration ID are given; otherwise the proxy is returned as
        // getPaymentServiceByID(String) produced it.
        if((service != null) && (configurationDomain != null) && (configurationID != null))
        {
            PaymentServiceConfigurationPOFactory f = NamingMgr.getInstance().lookupFactory(PaymentServiceConfigurationPO.class);
            PaymentServiceConfiguration c = f.getByDomainAndID(configurationDomain, configurationID);
            service.setConfiguration(c);
        }

        return service;
    }

    @Override
    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentServiceByID(String paymentServiceID,
                    String configurationUUID)
    {
        com.cyrinor.beehive.bts.capi.payment.PaymentService service = getPaymentServiceByID(paymentServiceID);

        if(service != null)
        {
            // The configurationUUID is used directly as the primary key, and whatever the factory
            // returns for it is set on the proxy.
            PaymentServiceConfigurationPOFactory f = NamingMgr.getInstance().lookupFactory(PaymentServiceConfigurationPO.class);
            PaymentServiceConfiguration c = f.getObjectByPrimaryKey(new PaymentServiceConfigurationPOKey(configurationUUID));
            service.setConfiguration(c);
            return service;
        }

        return null;
    }

    @Override
    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentServiceByID(String paymentServiceID)
    {
        // When no adapter matches, null is passed through here and then to both configuration
        // overloads, which in turn return null.
        PaymentService newService = getPaymentServiceByConfigurationName(paymentServiceID);

        if(newService != null) {
            com.cyrinor.beehive.bts.capi.payment.PaymentService service = new NewPaymentServiceProxy(newService);
            injector.injectMembers(service);
            return service;
        }

        return null;
    }

    @Override
    public Boolean isActive(String paymentConfigurationUUID) {

        // Starts as true, so a payment configuration without a managed service configuration UUID
        // is reported as active.
        Boolean hasPaymentTransactions = true;
        PaymentConfigurationPO paymentConfiguration = paymentConfigurationPOFactory
                        .getObjectByPrimaryKey(new PaymentConfigurationPOKey(paymentConfigurationUUID));
        if(!paymentConfiguration.getManagedServiceConfigUUIDNull())
        {
            ServiceConfigurationBORepository serviceConfigurationBORepository = this.getServiceConfigurationRepository();
            ServiceConfigurationBO serviceCfg  = serviceConfigurationBORepository
                            .getServiceConfigurationBOByID(paymentConfiguration.getManagedServiceConfigUUID());
            try
            {
                // The || chain short-circuits, so getServiceAdapter is only reached for a
                // configuration that exists and is runnable. For example, a configuration that
                // exists but is not runnable yields false without the adapter being requested.
                if((serviceCfg == null) || !serviceCfg.isRunnable() || (serviceCfg.getServiceAdapter(PaymentService.class) == null))
                {
                    hasPaymentTransactions = false;
                }
            }
            catch (IllegalArgumentException e)
            {
                // is thrown when the adapter that is asked for is not in the list of the computed adapterSet
                hasPaymentTransactions = false;
            }
        }
        return hasPaymentTransactions;
    }

    @Override
    public Iterator<PaymentConfiguration> getPaymentConfigurations(Domain domain)
    {
        return null;
    }

}
