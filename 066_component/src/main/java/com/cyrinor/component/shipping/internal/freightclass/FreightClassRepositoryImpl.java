/*
 * Stores and looks up freight classes for one domain through a persistent-object factory, and
 * links products to freight classes through the product's "FreightClassID" string attribute. Every
 * query is scoped by getDomain, which returns the site set once through setDomain or setSite, or
 * otherwise resolves one from the current application context on each call. The default freight
 * class is marked by a flag in the database and, when a cache engine is set, is also held per
 * domain ID in a named LRU cache. setDefaultFreightClass, getDefaultFreightClass and
 * unsetDefaultFreightClass keep that flag and that cache in step, and getFreightClasses falls back
 * to the default when a product has no usable class.
 */
package com.cyrinor.component.shipping.internal.freightclass;

import com.cyrinor.beehive.cache.capi.engine.CacheEngine;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.util.BeanLRUCache;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.NotImplementedException;

public class FreightClassRepositoryImpl implements FreightClassRepository
{
    private static final String DEFAULT_FREIGHT_CLASS_CACHE_NAME = "DefaultFreightClassLRUCache";
    /**
     * Null until setDomain or setSite is called; while null, getDomain looks the domain up anew on
     * each call.
     */
    private Domain site;
    /**
     * Field initializers run during construction, so creating an instance needs the naming manager
     * to supply this factory and the product manager.
     */
    private FreightClassPOFactory factory = NamingMgr.getInstance().lookupFactory(FreightClassPO.class);
    private ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);
    /**
     * Optional; while null, the default freight class is never cached and every
     * getDefaultFreightClass call queries the database.
     */
    private CacheEngine cacheEngine;

    @Override
    public FreightClass create(String id) throws CreateException
    {
        if (id == null)
        {
            throw new CreateException("No id given for FreightClass creation in domain " + this.getDomain().getDomainName());
        }

        // The duplicate check goes through get, so only an id already used in this domain blocks
        // creation.
        if (this.get(id) != null)
        {
            throw new CreateException(
                            "FreightClass with id " + id + "in domain " + this.getDomain().getDomainName() + "already exists");
        }
        FreightClass freightClass = this.factory.create(this.getDomain(), id);
        return freightClass;
    }

    @Override
    public Collection<FreightClass> getAll()
    {
        return this.factory.getObjectsByDomainID(this.getDomain().getDomainID());
    }

    @Override
    public FreightClass get(String id)
    {
        if (id == null)
        {
            return null;
        }
        // The alternate key pairs the id with the domain ID, so the same id in another domain is
        // not found.
        return this.factory.getObjectByAlternateKey(new FreightClassPOAlternateKey(id, this.getDomain().getDomainID()));
    }

    @Override
    public void remove(FreightClass freightClass)
    {
        // Deletes by UUID key, so the object's id and domain play no part in finding it.
        this.factory.remove(new FreightClassPOKey(freightClass.getUUID()));
    }

    @Override
    public Set<FreightClass> getFreightClasses(ProductRef ref)
    {
        Product product = this.productMgr.getProductByProductRef(ref);
        Set<FreightClass> freightClasses = null;
        FreightClass freightClass = null;
        // A missing product or a product whose "FreightClassID" attribute is unset goes straight
        // to the default class below.
        if (product != null && product.getString("FreightClassID") != null)
        {
            freightClasses = new HashSet<FreightClass>();
            freightClass = get(product.getString("FreightClassID"));
            // Unknown or inactive classes are dropped, leaving the set empty so the default is
            // tried next.
            if (freightClass != null && freightClass.isActive())
            {
                freightClasses.add(freightClass);
            }
        }

        // Example: the product names class "X" but X is inactive, so the set is empty here and the
        // domain default is used instead; if that is also missing or inactive, an empty set is
        // returned. The result is therefore never null and holds at most one class.
        if (freightClasses == null || freightClasses.size() == 0)
        {
            freightClasses = new HashSet<FreightClass>();
            freightClass = this.getDefaultFreightClass();
            if (freightClass != null && freightClass.isActive())
            {
                freightClasses.add(freightClass);
            }
        }
        return freightClasses;
    }

    @Override
    public void setFreightClasses(Set<FreightClass> freightClasses, ProductRef ref)
    {
        Product product = this.productMgr.getProductByProductRef(ref);
        // Only a one-element set is accepted; an empty or larger set throws
        // NotImplementedException and leaves the product unchanged.
        if (freightClasses.size() == 1)
        {

            // The class is stored by its id, which get later resolves within the current domain.
            product.putString("FreightClassID", (freightClasses.iterator().next()).getId());
        }
        else
        {
            throw new NotImplementedException("currently implemented for only one freight class");
        }
    }

    @Override
    public void setDefaultFreightClass(FreightClass freightClass)
    {
        // Returns early without touching the database flags or the cache.
        if (freightClass.isDefaultFreightClass())
        {
            // The freight class is already the default. Nothing has to be changed.
            return;
        }

        // Clearing every flagged class in the domain first keeps at most one default per domain
        // once the new one is flagged below.
        Collection<FreightClassPO> defaultFreightClasses = this.factory.getObjectsBySQLWhere("DEFAULTFREIGHTCLASSFLAG = 1 and domainid = ? ", new Object[] {this.getDomain().getDomainID()});
        for (FreightClassPO freightClassPO : defaultFreightClasses)
        {
            freightClassPO.setDefaultFreightClass(false);
        }

        ((FreightClassPO)freightClass).setDefaultFreightClass(true);
        // Replaces the domain's cache entry, so later getDefaultFreightClass calls return this
        // class without a query.
        this.putToDefaultFreightClassStore(freightClass);
    }

    @Override
    public FreightClass getDefaultFreightClass()
    {
        // A cache hit is returned without checking the database flag.
        FreightClass fc = this.getFromDefaultFreightClassStore();
        if (fc != null)
        {
            return fc;
        }

        Collection<FreightClassPO> defaultFreightClasses = this.factory.getObjectsBySQLWhere("DEFAULTFREIGHTCLASSFLAG = 1 and domainid = ? ", new Object[] {this.getDomain().getDomainID()});

        Iterator iterator = defaultFreightClasses.iterator();
        // If several classes carry the flag, only the first one the query yields is used and
        // cached.
        if (iterator.hasNext())
        {
            FreightClassPO freightClassPO = (FreightClassPO)iterator.next();
            this.putToDefaultFreightClassStore(freightClassPO);
            return freightClassPO;
        }
        // Absence is not cached, so the query repeats on each call until a default exists.
        return null;
    }

    @Override
    public void unsetDefaultFreightClass(FreightClass freightClass)
    {
        ((FreightClassPO)freightClass).setDefaultFreightClass(false);
        // Evicts this domain's cache entry whether or not it held the given class.
        this.removeFromDefaultFreightClass();
    }

    /**
     * This method puts a {@link FreightClassPO} into the default cache.
     *
     * @param freightClass Default {@link FreightClass}
     */
    private void putToDefaultFreightClassStore(FreightClass freightClass)
    {
        if (getDefaultFreightClassCache() == null)
        {
            return;
        }

        // The cast requires the given class to be a FreightClassPO, the cache's value type.
        this.getDefaultFreightClassCache().put(this.getDomain().getDomainID(), (FreightClassPO) freightClass);
    }

    /**
     * This method returns the {@link FreightClass} from the default freight class store.
     *
     * @return Default {@link FreightClass}
     */
    private FreightClass getFromDefaultFreightClassStore()
    {
        if (getDefaultFreightClassCache() == null)
        {
            return null;
        }

        // Keyed by domain ID, so each domain has at most one cached default.
        return getDefaultFreightClassCache().get(this.getDomain().getDomainID());
    }

    /**
     * This method removes the {@link FreightClass} from the default freight class store.
     */
    private void removeFromDefaultFreightClass()
    {
        if (getDefaultFreightClassCache() == null)
        {
            return;
        }

        this.getDefaultFreightClassCache().remove(this.getDomain().getDomainID());
    }

    /**
     * This method returns the cache for default freight classes.
     *
     * @return default {@link FreightClass} cache
     */
    private BeanLRUCache<String, FreightClassPO> getDefaultFreightClassCache()
    {
        // Returns null when no cache engine was injected; the three store helpers above then do
        // nothing.
        if (cacheEngine == null)
        {
            return null;
        }
        return this.cacheEngine
                        .getCache(DEFAULT_FREIGHT_CLASS_CACHE_NAME);
    }

    public void setCacheEngine(CacheEngine cacheEngine)
    {
        this.cacheEngine = cacheEngine;
    }

    public void setSite(Domain site)
    {
        // Delegates to setDomain, so the same set-once rule applies to both setters.
        this.setDomain(site);
    }

    public void setDomain(Domain domain)
    {
        // A null domain throws NullPointerException before the once-only check.
        Objects.requireNonNull(domain);
        if (this.site == null)
        {
            this.site = domain;
        }
        else
        {
            // A second call throws even when it passes the same domain.
            throw new IllegalStateException("Domain can only set once for this reposititory instance.");
        }
    }

    @Override
    public Domain getDomain()
    {
        if (this.site == null)
        {
            // Resolution path: the "Application" variable of the current app context, its domain
            // related under "FreightClassBORepository", then that domain's site; the result is not
            // stored in site.
            Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
            Domain domain = application.getRelatedDomain("FreightClassBORepository");
            return domain.getSite();
        }
        else
        {
            return this.site;
        }
    }
}
