/*
 * Builds payment service business objects for the repository's domain from its stored payment
 * configurations and returns them as lists sorted by position. A configuration with a managed
 * service configuration is resolved through that configuration's service adapter, and one without
 * is resolved through PaymentServiceMgr. A configuration that cannot be resolved is logged and
 * left out of the lists. Applicability filtering asks each service whether it applies to a basket
 * or a user. The repository extensions looked up per domain ID are kept in a map held by the
 * instance, so later calls reuse them.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.result.ApplicabilityResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceMgr;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOKey;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOPositionComparator;
import com.cyrinor.component.payment.capi.PaymentServiceBORepository;
import com.cyrinor.component.payment.capi.PaymentServiceBOSelectionStrategy;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.service.capi.service.ServiceConfiguration;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Implementation for domain repository extension retrieving payment service business model objects (wrapping payment
 * config management and service configuration management).
 */
public class PaymentServiceBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                                            implements PaymentServiceBORepository
{
    /**
     * Only used for configurations that have no managed service configuration.
     */
    @Inject
    private PaymentServiceMgr paymentServiceMgr;

    /**
     * Loads payment configurations, either all of a domain's configurations or one configuration
     * by its primary key.
     */
    @Inject
    private PaymentConfigurationPOFactory paymentConfigurationPOFactory;

    /**
     * getAssignablePaymentServiceBOs hands its work to this strategy unchanged.
     */
    @Inject
    private PaymentServiceBOSelectionStrategy paymentServiceSelectionStrategy;

    /**
     * Filled lazily by getServiceConfigurationBORepository and never cleared. If getExtension
     * returned null, a null value is stored, so the same domain ID is looked up again on the next
     * call.
     */
    private Map<String, ServiceConfigurationBORepository> serviceConfigurationRepositories = new HashMap<>();

    /**
     * Instantiates a new payment service repository extension for the given domain.
     *
     * @param extensionID     the extension ID
     * @param extendedObject  repository
     */
    public PaymentServiceBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Each call builds new PaymentServiceBOImpl instances, one per configuration that can be
     * resolved. The configurations are loaded by the domain's UUID.
     */
    public Collection<PaymentServiceBO> getPaymentServiceBOs()
    {
        List<PaymentServiceBO> paymentServiceBOs = new ArrayList<>();
        Collection<PaymentConfiguration> paymentConfigurations = paymentConfigurationPOFactory
                        .getObjectsByDomainID(getDomain().getUUID());
        for (PaymentConfiguration paymentConfiguration : paymentConfigurations)
        {
            PaymentServiceBOImpl paymentServiceBO = getPaymentServiceBOByPaymentConfiguration(paymentConfiguration);
            // A configuration whose service cannot be resolved is logged and skipped, so the list
            // may be shorter than the number of stored configurations.
            if (paymentServiceBO == null)
            {
                Logger.error(this, "No payment service found for payment configuration '{}' in domain '{}'.",
                                paymentConfiguration.getID(), paymentConfiguration.getDomain().getDomainName());
            }
            else
            {
                paymentServiceBOs.add(paymentServiceBO);
            }
        }
        // Callers depend on this order. For example, getDefaultPaymentServiceBO returns the first
        // default in this order.
        Collections.sort(paymentServiceBOs, new PaymentServiceBOPositionComparator());
        return paymentServiceBOs;
    }

    public Collection<PaymentServiceBO> getApplicablePaymentServiceBOs(BasketBO basketBO)
    {
        Objects.requireNonNull(basketBO);
        List<PaymentServiceBO> paymentServiceBOs = new ArrayList<>();
        Collection<PaymentServiceBO> allPaymentServiceBOs = getPaymentServiceBOs();
        for (PaymentServiceBO paymentServiceBO : allPaymentServiceBOs)
        {
            Result<ApplicabilityResult> applicability = paymentServiceBO.getApplicability(basketBO);
            // Any state other than "NotApplicable" keeps the service, including a null state.
            if (!"NotApplicable".equals(applicability.getState()))
            {
                paymentServiceBOs.add(paymentServiceBO);
            }
        }
        // An empty result is only logged. The empty list is still returned to the caller.
        if (paymentServiceBOs.isEmpty())
        {
            Logger.error(this, "No payment method is applicable for basket {}", basketBO.getID());
        }
        Collections.sort(paymentServiceBOs, new PaymentServiceBOPositionComparator());
        return paymentServiceBOs;
    }

    /**
     * Same filtering as the basket variant, except that an empty result is not logged.
     */
    public Collection<PaymentServiceBO> getApplicablePaymentServiceBOs(UserBO userBO)
    {
        Objects.requireNonNull(userBO);
        List<PaymentServiceBO> paymentServiceBOs = new ArrayList<>();
        // get all payments which are applicable to this user
        Collection<PaymentServiceBO> allPayService = getPaymentServiceBOs();
        for (PaymentServiceBO paymentServiceBO : allPayService)
        {
            Result<ApplicabilityResult> applicability = paymentServiceBO.getApplicability(userBO);
            if (!"NotApplicable".equals(applicability.getState()))
            {
                paymentServiceBOs.add(paymentServiceBO);
            }
        }
        Collections.sort(paymentServiceBOs, new PaymentServiceBOPositionComparator());
        return paymentServiceBOs;
    }

    /**
     * basketCovered is passed through to the selection strategy without change, together with the
     * candidate list and the basket.
     */
    public Collection<PaymentServiceBO> getAssignablePaymentServiceBOs(Collection<PaymentServiceBO> allPaymentServiceBOs,
                    BasketBO basket, boolean basketCovered)
    {
        return paymentServiceSelectionStrategy.determineAvailablePaymentServices(allPaymentServiceBOs, basket,
                        basketCovered);
    }

    /**
     * id is the primary key of a payment configuration. The method returns null if no
     * configuration has that key, or if the configuration belongs to a domain other than this
     * repository's domain.
     */
    public PaymentServiceBO getPaymentServiceBOByID(String id)
    {
        Objects.requireNonNull(id);
        PaymentConfiguration paymentConfiguration = (PaymentConfiguration) paymentConfigurationPOFactory
                        .getObjectByPrimaryKeyObject(new PaymentConfigurationPOKey(id));
        if (paymentConfiguration != null)
        {
            // The check compares domain IDs. A configuration that is found but belongs to another
            // domain is treated like a missing one and only logged at debug level.
            if (paymentConfiguration.getDomainID().equals(getDomain().getDomainID()))
            {
                return getPaymentServiceBOByPaymentConfiguration(paymentConfiguration);
            }

            Logger.debug(this,
                            "Payment service with payment configuration ID '{}' exists but is assigned to a different domain ({}).",
                            id, paymentConfiguration.getDomain().getDomainName());
        }
        else
        {
            Logger.debug(this, "Payment service with payment configuration ID '{}' does not exist.", id);
        }
        return null;
    }

    /**
     * An empty id returns null at once. For a non-empty id, the method returns the first service
     * whose payment service configuration ID matches, and otherwise a fallback object, so such an
     * id never yields null.
     */
    @Override
    public PaymentServiceBO getPaymentServiceBOByPaymentServiceConfigurationID(String id)
    {
        Objects.requireNonNull(id);
        if (id.isEmpty())
        {
            return null;
        }
        // The configurations are loaded here by domain ID, while getPaymentServiceBOs loads them
        // by the domain's UUID.
        Collection<PaymentConfiguration> paymentConfigurations = paymentConfigurationPOFactory
                        .getObjectsByDomainID(getDomain().getDomainID());
        for (PaymentConfiguration paymentConfiguration : paymentConfigurations)
        {
            PaymentServiceBO paymentServiceBO = getPaymentServiceBOByPaymentConfiguration(paymentConfiguration);
            if (paymentServiceBO == null)
            {
                Logger.error(this, "No payment service found for payment configuration '{}' in domain '{}'.",
                                paymentConfiguration.getID(), paymentConfiguration.getDomain().getDomainName());
            }
            else if (id.equals(paymentServiceBO.getPaymentServiceConfigurationID()))
            {
                return paymentServiceBO;
            }
        }
        // No configuration in the domain matched the id, so a FallbackPaymentServiceBOImpl is
        // returned, built from the requested id.
        return new FallbackPaymentServiceBOImpl(id);
    }

    /**
     * Chooses between the managed and the non-managed path based on whether the payment
     * configuration has a managed service configuration. It returns null when neither path yields
     * a service.
     */
    private PaymentServiceBOImpl getPaymentServiceBOByPaymentConfiguration(
                    PaymentConfiguration paymentConfiguration)
    {
        PaymentServiceBOImpl paymentServiceBO = null;
        ServiceConfiguration serviceConfiguration = paymentConfiguration.getManagedServiceConfiguration();

        // if a managed service is configured use it
        if (serviceConfiguration != null)
        {
            // get service configuration from service configuration repository
            ServiceConfigurationBORepository serviceConfigurationBORepository = getServiceConfigurationBORepository(
                            serviceConfiguration.getDomainID());
            // getServiceConfigurationBORepository returns null when the domain repository does not
            // exist; that case is treated like a missing service configuration.
            ServiceConfigurationBO serviceConfigurationBO = serviceConfigurationBORepository == null ? null
                            : serviceConfigurationBORepository
                            .getServiceConfigurationBOByID(serviceConfiguration.getUUID());
            // The service configuration is missing either because the domain repository was not
            // found or because it holds no configuration with that UUID. Both cases are logged and
            // end in null, and the method does not fall back to the non-managed path.
            if (serviceConfigurationBO == null)
            {
                Logger.error(this,
                                "Service configuration for payment configuration '{}' is not available or not runnable.",
                                paymentConfiguration.getUUID());
            }
            else
            {
                return getManagedPaymentServiceBO(serviceConfigurationBO, paymentConfiguration);
            }
        }
        // otherwise try to get a non-managed payment service
        else
        {
            // The service is looked up by the payment service ID together with the UUID of the
            // configuration's service configuration. If the manager returns null, this method
            // returns null too.
            PaymentService paymentService = paymentServiceMgr
                            .getPaymentServiceByID(paymentConfiguration.getPaymentService().getID(),
                                            paymentConfiguration.getServiceConfiguration().getUUID());
            if (paymentService != null)
            {
                paymentServiceBO = new PaymentServiceBOImpl(paymentService, paymentConfiguration, getContext());
                // The object is built with new, so its injected fields are filled here, after
                // construction.
                NamingMgr.injectMembers(paymentServiceBO);
            }
        }
        return paymentServiceBO;
    }

    /**
     * Tries two adapter types in order: first the public API PaymentService, then the component
     * PaymentService. Whichever returns a non-null adapter first is wrapped and returned.
     */
    private PaymentServiceBOImpl getManagedPaymentServiceBO(ServiceConfigurationBO serviceConfigurationBO,
                    PaymentConfiguration paymentConfiguration)
    {
        try
        {
            // If this adapter type is rejected with an IllegalArgumentException, the method
            // quietly moves on to the second type. A null adapter also moves on.
            com.cyrinor.api.service.payment.v1.PaymentService paymentService =
                            serviceConfigurationBO.getServiceAdapter(
                                            com.cyrinor.api.service.payment.v1.PaymentService.class);
            if (paymentService != null)
            {
                PaymentServiceBOImpl paymentServiceBO = new PaymentServiceBOImpl(paymentService,
                                serviceConfigurationBO, paymentConfiguration, getContext());
                NamingMgr.injectMembers(paymentServiceBO);
                return paymentServiceBO;
            }
        }
        catch (IllegalArgumentException e)
        {
            // not a public API payment service, fall back to the component payment service below
        }

        // An IllegalArgumentException at this point means that neither adapter type fits. This is
        // logged and the method returns null.
        try
        {
            com.cyrinor.component.payment.capi.PaymentService paymentService =
                            serviceConfigurationBO.getServiceAdapter(
                                            com.cyrinor.component.payment.capi.PaymentService.class);
            if (paymentService != null)
            {
                PaymentServiceBOImpl paymentServiceBO = new PaymentServiceBOImpl(paymentService,
                                serviceConfigurationBO, paymentConfiguration, getContext());
                NamingMgr.injectMembers(paymentServiceBO);
                return paymentServiceBO;
            }
        }
        catch (IllegalArgumentException e)
        {
            Logger.error(this, "Service configuration '{}' is not assigned to a payment service adapter.",
                            serviceConfigurationBO.getID());
        }
        return null;
    }

    /**
     * Results are cached per domain ID. If no repository exists for the domain ID, the method logs
     * this, returns null and stores nothing, so the lookup is tried again on the next call.
     */
    private ServiceConfigurationBORepository getServiceConfigurationBORepository(String domainID)
    {
        ServiceConfigurationBORepository repository = serviceConfigurationRepositories.get(domainID);
        if (repository == null)
        {
            RepositoryBO repositoryBO = getRepositoryBOByID(domainID);
            if (repositoryBO == null)
            {
                Logger.error(this, "Repository with name '{}' does not exist.", domainID);
                return null;
            }
            // The value from getExtension is stored even when it is null.
            repository = repositoryBO.getExtension(ServiceConfigurationBORepository.class);
            serviceConfigurationRepositories.put(domainID, repository);
        }
        return repository;
    }

    /**
     * Each call creates a new RepositoryBORepository from the engine's repository factory for the
     * current business object context, and then looks up the repository by the domain ID.
     */
    private RepositoryBO getRepositoryBOByID(String domainID)
    {
        BusinessObjectContext context = getContext();
        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = context.getEngine()
                        .getRepositoryFactory(RepositoryBORepository.class);
        RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(context);

        RepositoryBO repositoryBO = repositoryBORepository.getRepositoryBOByID(domainID);
        return repositoryBO;
    }

    /**
     * Walks the sorted list and returns the first service marked as default. For example, if the
     * second and fourth services are both defaults, the second is returned. If no service is a
     * default, the method returns null.
     */
    public PaymentServiceBO getDefaultPaymentServiceBO()
    {
        for (PaymentServiceBO paymentService : getPaymentServiceBOs())
        {
            if (paymentService.isDefault())
            {
                return paymentService;
            }
        }
        return null;
    }
}
