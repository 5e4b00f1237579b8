/*
 * Offers create, lookup, listing and removal of shipping methods within one domain, with
 * persistence handed to ShippingMethodPOFactory. Single lookups build an alternate key of id plus
 * domain ID, listings query by the domain ID attribute, and removal goes through the UUID primary
 * key. The domain comes from setDomain or setSite, which may be called once, and until then it is
 * resolved from the current application on every call.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethodRepository;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class ShippingMethodRepositoryImpl implements ShippingMethodRepository
{
    /**
     * Stays null until setDomain is called; after that it never changes.
     */
    private Domain site;
    private ShippingMethodPOFactory factory;
    
    /**
     * Only read by getDomain while no domain has been set.
     */
    @Inject
    private CurrentApplicationProvider applicationProvider;

    @SuppressWarnings("javadoc")
    public ShippingMethodRepositoryImpl()
    {
        // Fetches the registered factory so the default constructor needs no arguments.
        this((ShippingMethodPOFactory) NamingMgr.getInstance().lookupFactory(ShippingMethodPO.class));
    }
    
    protected ShippingMethodRepositoryImpl(ShippingMethodPOFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public ShippingMethod create(String id) throws CreateException
    {
        if (id == null)
        {
            throw new CreateException("no id given for creation of shipping method in domain " +
                            getDomain().getDomainName());
        }
        // Ids must be unique per domain, so a second create with the same id fails instead of
        // returning a duplicate.
        if (this.get(id) != null)
        {
            throw new CreateException("id " + id + " given for shipping method in domain " + 
                            getDomain().getDomainName() + " already exisists");
        }
        // The factory gives the new object a fresh UUID as its primary key.
        return factory.create(getDomain(), id);
    }

    @Override
    public Collection<ShippingMethod> getAll()
    {
        return getAll(getDomain());
    }

    @Override
    public Collection<ShippingMethod> getAll(Domain domain)
    {
        return factory.getObjectsByDomainID(domain.getDomainID());
    }

    @Override
    public ShippingMethod get(String id)
    {
        return factory.getObjectByAlternateKey(new ShippingMethodPOAlternateKey(id, getDomain().getDomainID()));
    }

    @Override
    public ShippingMethod get(String id, Domain domain)
    {
        return factory.getObjectByAlternateKey(new ShippingMethodPOAlternateKey(id, domain.getDomainID()));
    }

    @Override
    public void remove(ShippingMethod shippingMethod) throws RemoveException
    {
        if (shippingMethod == null)
        {
            throw new RemoveException("no shipping method given for removal in domain " + getDomain().getDomainName());
        }
        // The factory ignores keys with no stored object, so removing an already removed method is
        // silent.
        factory.remove(new ShippingMethodPOKey(shippingMethod.getUUID()));
    }
    
    public void setSite(Domain site)
    {
        setDomain(site);
    }

    public void setDomain(Domain domain)
    {
        Objects.requireNonNull(domain);
        // A second call throws even when it passes the same domain.
        if (site == null)
        {
            site = domain;
        }
        else
        {
            throw new IllegalStateException("Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain()
    {
        if (site == null)
        {
            // Resolved again on each call, so results follow whichever application is current at
            // that time.
            Application application = applicationProvider.get();
            Domain domain = application.getRelatedDomain("ShippingMethodBORepository");
            return domain.getSite();
        }
        return site;
    }
}
