/*
 * Finds, creates and deletes customers and stores per-customer-type preferences in the ORM layer.
 * Every lookup goes through resolve, which returns a customer only if its record belongs to the
 * current domain or to a domain related to it through the "CUSTOMER_REPOSITORY" relation. That
 * list of domain UUIDs is built on the first resolve and then reused. Creating a customer writes
 * four records in order: a basic profile, credentials, the customer record carrying the profile
 * ID, and the profile assignment. Preferences live on one setting record per preference domain and
 * customer type. An organization domain uses its owning organization's domain as the preference
 * domain.
 */
package com.cyrinor.component.customer.orm.internal;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.CardinalityViolationException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.internal.profile.BasicCredentialsPOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.RepositoryBOCustomerExtension;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.customer.capi.customertype.CustomerTypeProvider;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionResult;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPOKey;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOAlternateKey;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPOKey;
import com.cyrinor.component.customer.orm.internal.orm.settings.CustomerTypeSettingPO;
import com.cyrinor.component.customer.orm.internal.orm.settings.CustomerTypeSettingPOAlternateKey;
import com.cyrinor.component.customer.orm.internal.orm.settings.CustomerTypeSettingPOFactory;
import com.cyrinor.component.handlerchain.capi.ChainDefinition;
import com.cyrinor.component.handlerchain.capi.ChainExecutor;
import com.cyrinor.component.handlerchain.capi.ChainRegistry;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * ORM implementation of RepositoryBOCustomerExtension
 */
public class ORMCustomerBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements
                RepositoryBOCustomerExtension, ObjectMapper<CustomerPO, CustomerBO>
{
    /**
     * Set once in the constructor and handed to every mapper that resolve creates, so all resolved
     * customers share one type provider.
     */
    private final CustomerTypeProvider customerTypeProvider;
    /**
     * Stays null until the first getDomainRelationsDown call fills it with the current domain's
     * UUID and then the related domains' UUIDs; nothing in this class resets it afterwards.
     */
    private List<String> cachedDomainRelations = null;

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private LocaleMgr localeMgr;

    @Inject
    private OrganizationStructureMgr organizationStructureMgr;

    @Inject
    private BasicProfilePOFactory basicProfilePOFactory;

    @Inject
    private BasicCredentialsPOFactory basicCredentialsPOFactory;

    @Inject
    private CustomerPOFactory customerPOFactory;

    @Inject
    private CustomerTypeSettingPOFactory customerTypeSettingPOFactory;

    @Inject
    private CustomerBasicProfileAssignmentPOFactory customerBasicProfileAssignmentPOFactory;

    @Inject
    private ChainRegistry chainRegistry;

    @Inject
    private ChainExecutor chainExecutor;

    /**
     * Constructor
     *
     * @param extensionId ID of the extension
     * @param repository Repository to which the extension is attached
     * @param customerTypeProvider CustomerTypeProvider
     */
    public ORMCustomerBORepositoryImpl(String extensionId, RepositoryBO repository,
                                       CustomerTypeProvider customerTypeProvider)
    {
        super(extensionId, repository);
        this.customerTypeProvider = customerTypeProvider;
    }


    @Override
    public CustomerBO getCustomerBOByCustomerID(String customerID)
    {
        // A missing key yields a null record, which resolve turns into a null result, as it does
        // for a record from an unrelated domain.
        CustomerPO customerPO =
                        customerPOFactory.getObjectByPrimaryKey(new CustomerPOKey(customerID));

        return resolve(customerPO);
    }

    @Override
    public CustomerBO getCustomerBOByCustomerNo(String customerNo)
    {
        // The alternate key pairs the number with the current domain's UUID, so a customer with
        // the same number in another domain is not found here.
        return resolve(customerPOFactory.getObjectByAlternateKey(new CustomerPOAlternateKey(customerNo,
                        getDomain().getUUID())));
    }

    @Override
    public CustomerBO getCustomerBO(UserBO userBO)
    {
        // Unregistered users return null without a lookup; for registered users the assignment is
        // keyed by the user's ID.
        if (userBO.isRegistered())
        {
            CustomerBasicProfileAssignmentPO assignment = customerBasicProfileAssignmentPOFactory
                            .getObjectByPrimaryKey(new CustomerBasicProfileAssignmentPOKey(userBO.getID()));
            if (assignment != null)
            {
                // The assigned customer still passes through resolve, so a customer outside the
                // allowed domains gives null.
                return resolve(assignment.getCustomer());
            }
        }
        return null;
    }

    @Override
    public CustomerBO createCustomerBO(String customerNo, CustomerType customerType)
    {
        // PRECONDITIONS
        Objects.requireNonNull(customerNo, "The id of the customer cannot be null!");
        Objects.requireNonNull(customerType, "Each customer should have a type!");

        // attach a customer profile PO to the current domain
        BasicProfilePO profile =
                        basicProfilePOFactory.create(getDomain(), customerNo, new Date());
        profile.setTypeCode(3);

        // attach credentials to the current domain
        basicCredentialsPOFactory.create(getDomain(), customerNo, profile);

        // The customer record stores the new profile's ID, which ties it to the profile and
        // credentials created just before.
        CustomerPO customerPO = customerPOFactory.create(getDomain(), customerNo,
                        customerType.getCustomerTypeID(), profile.getProfileID());

        // now we have the three objects (profile, credentials and customer), bind
        // the new profile to the customer
        customerBasicProfileAssignmentPOFactory.create(profile.getProfileID(), customerPO);

        // Members are injected before objectCreated runs, so any injected collaborators are
        // available to creation callbacks.
        ORMCustomerBOImpl customerBO = new ORMCustomerBOImpl(this, customerPO, customerType);
        NamingMgr.injectMembers(customerBO);
        customerBO.objectCreated();

        return customerBO;
    }

    @Override
    public void deleteCustomerBO(String customerNo)
    {
        Objects.requireNonNull(customerNo, "CustomerNo is required.");
        // An unknown number, or a customer outside the allowed domains, makes this a no-op instead
        // of an error.
        CustomerBO customerBO = this.getCustomerBOByCustomerNo(customerNo);
        if (null != customerBO)
        {
            customerBO.delete();
        }
    }

    @Override
    public void deleteCustomerBO(CustomerBO customer)
    {
        Objects.requireNonNull(customer, "CustomerBO is required.");
        // The customer is re-resolved by ID, so only customers visible from this repository's
        // domains are deleted; otherwise nothing happens.
        if (this.getCustomerBOByCustomerID(customer.getID()) != null)
        {
            customer.delete();
        }
    }

    @Override
    public CustomerDeletionResult deleteCustomerBO(CustomerDeletionContext context)
    {
        // The chain is looked up by the fixed name on every call, so whatever is registered at
        // call time runs.
        ChainDefinition<CustomerDeletionContext, CustomerDeletionResult> chainDefinition =
                        chainRegistry.getChainDefinition(CustomerDeletionContext.class, CustomerDeletionResult.class,
                                        "CustomerDeletionChain");

        // A missing chain is treated as a configuration error and stops the deletion, rather than
        // silently doing nothing.
        if (chainDefinition == null)
        {
            throw new IllegalStateException("No customer deletion chain is registered.");
        }

        return chainExecutor.execute(chainDefinition, context);
    }

    @Override
    public CustomerBO resolve(CustomerPO customerPO)
    {
        // only receive CustomerBOs that belong to the current domain or its child domains
        if (customerPO != null && getDomainRelationsDown().contains(customerPO.getDomainID()))
        {
            // A new mapper is built for each call; it receives this repository and the shared type
            // provider.
            return new CustomerPOToCustomerBOMapper(this, customerTypeProvider).resolve(customerPO);
        }

        return null;
    }

    @Override
    public CustomerTypeProvider getCustomerTypeProvider()
    {
        return customerTypeProvider;
    }

    @Override
    public <T> T getPreference(CustomerType customerType, String name)
    {
        CustomerTypeSettingPO settingPO = getCustomerTypeSettingPO(customerType);
        // If no setting record exists yet for this type and domain, the result is null, the same
        // as for an absent attribute.
        Object value = settingPO == null ? null : settingPO.getAttribute(name);
        // Unchecked cast: a mismatch between the stored type and T surfaces as a
        // ClassCastException where the caller uses the value.
        return (T) value;
    }

    @Override
    public <T> void setPreference(CustomerType customerType, String name, T value)
    {
        CustomerTypeSettingPO settingPO = getCustomerTypeSettingPO(customerType);
        if (settingPO == null)
        {
            // The setting record is created lazily on the first write for this customer type in
            // the preference domain.
            settingPO =
                            customerTypeSettingPOFactory.create(getPreferenceDomain(), customerType.getCustomerTypeID());
        }

        // Null removes the attribute; only Integer, Boolean and String are stored, and any other
        // type throws IllegalArgumentException.
        if (value == null)
        {
            settingPO.removeAttribute(name);
        }
        else if (value instanceof Integer)
        {
            settingPO.putInteger(name, (Integer) value);
        }
        else if (value instanceof Boolean)
        {
            settingPO.putBoolean(name, (Boolean) value);
        }
        else if (value instanceof String)
        {
            settingPO.putString(name, (String) value);
        }
        else
        {
            throw new IllegalArgumentException("Unsupported type " + value.getClass());
        }
    }

    @Override
    public <T> T getPreference(CustomerType customerType, String name, Locale locale)
    {
        // An unknown locale returns null before the setting record is even looked up.
        LocaleInformation localeInformation = localeMgr.getLocaleBy(locale);
        if (localeInformation == null)
        {
            return null;
        }

        CustomerTypeSettingPO settingPO = getCustomerTypeSettingPO(customerType);
        Object value = settingPO == null ? null : settingPO.getLocalizedAttribute(name, localeInformation);
        return (T) value;
    }

    @Override
    public <T> void setPreference(CustomerType customerType, String name, Locale locale, T value)
    {
        LocaleInformation localeInformation = localeMgr.getLocaleBy(locale);
        // An unknown locale makes the whole write a silent no-op; no record is created and nothing
        // is removed.
        if (localeInformation != null)
        {
            CustomerTypeSettingPO settingPO = getCustomerTypeSettingPO(customerType);
            if (settingPO == null)
            {
                settingPO = customerTypeSettingPOFactory.create(getPreferenceDomain(),
                                customerType.getCustomerTypeID());
            }

            if (value == null)
            {
                settingPO.removeLocalizedAttribute(name, localeInformation);
            }
            else if (value instanceof Integer)
            {
                settingPO.putLocalizedInteger(name, (Integer) value, localeInformation);
            }
            else if (value instanceof Boolean)
            {
                settingPO.putLocalizedBoolean(name, (Boolean) value, localeInformation);
            }
            else if (value instanceof String)
            {
                settingPO.putLocalizedString(name, (String) value, localeInformation);
            }
            else
            {
                throw new IllegalArgumentException("Unsupported type " + value.getClass());
            }
        }
    }

    /**
     * Utility method to get customer type setting persistent object
     *
     * @param customerType customer type
     *
     * @return CustomerTypeSettingPO
     */
    private CustomerTypeSettingPO getCustomerTypeSettingPO(CustomerType customerType)
    {
        // The key uses the preference domain's domain ID together with the type ID, so reads and
        // writes from an organization domain share the owning domain's record.
        CustomerTypeSettingPOAlternateKey key =
                        new CustomerTypeSettingPOAlternateKey(getPreferenceDomain().getDomainID(),
                                        customerType.getCustomerTypeID());
        CustomerTypeSettingPO settingPO = customerTypeSettingPOFactory.getObjectByAlternateKey(key);
        return settingPO;
    }

    /**
     * Returns the domain to maintain customer type preferences in.
     * <p>
     * If the current domain is a organization domain, the owning organizations domain will be
     * returned. Otherwise, the current domain will be returned.
     *
     * @return domain to maintain customer type preferences in
     */
    private Domain getPreferenceDomain()
    {
        Domain currentDomain = getDomain();
        Organization organization =
                        organizationStructureMgr.getOrganizationByOrganizationDomain(currentDomain);
        // For example, when the current domain belongs to an organization, preferences go to that
        // organization's owning domain; for any other domain the lookup returns null and the
        // current domain is used.
        return organization == null ? currentDomain : organization.getOwningDomain();
    }

    /**
     * Utility that creates the list with domain relations if the list not already exists
     *
     * @return the created list with the domain relations
     */
    private synchronized List<String> getDomainRelationsDown()
    {
        // Synchronized so concurrent first calls build the list only once; the current domain is
        // added first, and related domains are appended after it.
        if (cachedDomainRelations == null)
        {
            cachedDomainRelations = new LinkedList<String>();

            cachedDomainRelations.add(getDomain().getUUID());
            collectDomainRelations(getDomain());
        }

        return cachedDomainRelations;
    }

    /**
     * Adds the UUIDs of the domains related to the given domain by the customer repository
     * relation to the cached domain relations.
     *
     * @param startDomain the domain to start from
     */
    private void collectDomainRelations(Domain startDomain)
    {
        final String RELATION_DEFINITION_NAME = "CUSTOMER_REPOSITORY";
        final int ACTIVATED_DOMAIN_RELATIONS = 2;

        try
        {
            // The iterator covers domains reachable from startDomain through the named relation;
            // the value 2 is passed as the relation-state argument.
            Iterator<Domain> domains = domainMgr.createRelatedDomainsIterator(RELATION_DEFINITION_NAME,
                                            ACTIVATED_DOMAIN_RELATIONS, startDomain);

            // put all domains in the cache
            while (domains.hasNext())
            {
                Domain domain = domains.next();
                cachedDomainRelations.add(domain.getUUID());
            }
        }
        catch (CardinalityViolationException e)
        {
            // The failure is only logged; the list keeps whatever was added before the exception
            // and stays cached, so it is not rebuilt on later calls.
            Logger.warn(this, "Error resolving customer repository domains beneath domain "
                            + startDomain.getDomainName(), e);
        }
    }
}
