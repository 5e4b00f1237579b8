package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * This class is a persistent factory of the <code>ContentEntryPointPO</code>
 * persistent object type. All ORM-related queries of persistent objects of this
 * class may be defined here.
 */
public class ContentEntryPointPOFactory extends Factory
{
    /**
     * The name of the factory. A factory will be registered and can be
     * retrieved for this name at the <code>FactoryMgr</code>. This name is used
     * to look up the factory in the JNDI. All domains will initialize their own
     * factory instance, based on the factory settings read from the
     * database-configuration.
     * 
     * @see com.cyrinor.beehive.core.capi.common.FactoryMgr
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.ContentEntryPointPO";

    /**
     * Initializes the factory with the specified <code>ORMEngine</code>
     * reference and the <code>ClassDescription</code> of its beloning
     * persistent objects.
     * 
     * @param engine reference to <code>ORMEngine</code> interface
     * @param clazz description of persistent objects of this factory
     */
    public ContentEntryPointPOFactory(ORMEngine engine, ClassDescription clazz)
    {
        // Sets the static sortingFlagAttribute shared by all ContentEntryPointPO instances; it
        // stays null until a factory is constructed.
        super(engine, clazz);
        ContentEntryPointPO.sortingFlagAttribute = clazz.getAttributeDescription("sortingFlag");
    }

    /**
     * Finds a persistent object of this factory specified by the given primary
     * key.
     * 
     * @param key primary key to find object
     */
    public ContentEntryPointPO findByPrimaryKey(ContentEntryPointPOKey key)
        throws FinderException
    {
        return (ContentEntryPointPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Retrieves a persistent object of this factory specified by the given
     * primary key.
     * 
     * @param key primary key to find object
     */
    public ContentEntryPointPO getObjectByPrimaryKey(ContentEntryPointPOKey key)
    {
        return (ContentEntryPointPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a persistent object of this factory specified by the given primary
     * key and find mode.
     * 
     * @param key primary key to find object
     * @param mode find mode
     */
    public ContentEntryPointPO findByPrimaryKey(ContentEntryPointPOKey key,
            FindMode mode) throws FinderException
    {
        return (ContentEntryPointPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Finds a persistent object of this factory specified by the given primary
     * key and find mode.
     * 
     * @param key primary key to find object
     * @param mode find mode
     */
    public ContentEntryPointPO getObjectByPrimaryKey(ContentEntryPointPOKey key,
        FindMode mode)
    {
        return (ContentEntryPointPO) super.getObjectByPrimaryKeyObject(key,
                mode);
    }

    /**
     * Finds persistent objects by the domainID factory specified by the given
     * domainID.
     * 
     * @param domainID specifies the specific domain.
     */
    public Enumeration findByDomainID(final String domainID)
    {
        // Wraps the collection in an Enumeration for callers of the older API; the query runs
        // once, on this call.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Finds persistent objects by the domainID factory specified by the given
     * domainID.
     * 
     * @param domainID specifies the specific domain.
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID)
    {
        // The result contains every entry point whose domainID attribute equals the given value.
        return getEngine()
                .getPersistenceManager()
                .getObjectsByAttribute(domainID,
                        ContentEntryPointPO.domainIDAttribute,
                        getClassDescription());
    }

    /**
     * Finds persistent objects by the domainID factory specified by the given
     * domainID.
     * 
     * @param domainID specifies the specific domain.
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID,
            CacheMode cacheMode)
    {
        // Same query as the single-argument variant, but the caller chooses the cache mode.
        return getEngine()
                .getPersistenceManager()
                .getObjectsByAttribute(domainID,
                        ContentEntryPointPO.domainIDAttribute,
                        getClassDescription(), cacheMode);
    }
}
