package com.cyrinor.component.pricing.internal.definition;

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
 * Factory for persistent <code>PriceDefinition</code> objects.
 *
 */
public class PriceDefinitionPOFactory extends Factory
{

    /**
     * The factory name is the fully qualified name of PriceDefinitionPO.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.definition.PriceDefinitionPO";

    /**
     * Creates a new instance of this ORM generated factory.
     *
     * @param engine the related ORM engine
     * @param classDescription the related ORM class description
     */
    public PriceDefinitionPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        // Constructing the factory fills the static attribute descriptions of PriceDefinitionPO.
        // Its getters and setters cannot work before this has run.
        super(engine, classDescription);
        // These names must match the attribute names in the ORM class description, or the lookup
        // yields no usable description.
        PriceDefinitionPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
        PriceDefinitionPO.validFromAttribute = classDescription.getAttributeDescription("validFrom");
        PriceDefinitionPO.validToAttribute = classDescription.getAttributeDescription("validTo");
    }

    /**
     * Finds an instance of <code>PriceDefinition</code> by key (primary key).
     *
     * @param key the identifying primary key.
     * @return the found instance.
     * @exception FinderException key unknown
     */
    public PriceDefinitionPO findByPrimaryKey(final PriceDefinitionPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this reports an unknown key by throwing a FinderException.
        return (PriceDefinitionPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Get an instance of <code>PriceDefinition</code> by key (primary key).
     *
     * @param key the identifying primary key.
     * @return the found instance.
     */
    public PriceDefinitionPO getObjectByPrimaryKey(final PriceDefinitionPOKey key)
    {
        return (PriceDefinitionPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds an instance of <code>PriceDefinition</code> by key (primary key) using find mode.
     *
     * @param key the identifying primary key.
     * @param mode the find mode used for finding the object.
     * @return the found instance.
     * @exception FinderException key unknown
     */
    public PriceDefinitionPO findByPrimaryKey(final PriceDefinitionPOKey key, final FindMode mode)
                    throws FinderException
    {
        return (PriceDefinitionPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Get an instance of <code>PriceDefinition</code> by key (primary key) using find mode.
     *
     * @param key the identifying primary key.
     * @param mode the find mode used for finding the object.
     * @return the found instance.
     */
    public PriceDefinitionPO getObjectByPrimaryKey(final PriceDefinitionPOKey key, final FindMode mode)
    {
        return (PriceDefinitionPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Get an enumeration of all instances of <code>PriceDefinition</code> with a given domain id.
     *
     * @param value the domain id.
     * @return the enumeration with the found instances.
     */
    public Enumeration findByDomainID(final String value)
    {
        // The enumeration wraps the collection returned by getObjectsByDomainID for the given
        // domain.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Get a collection of all instances of <code>PriceDefinition</code> with a given domain id.
     *
     * @param value the domain id.
     * @return the collection with the found instances.
     */
    public ORMObjectCollection getObjectsByDomainID(final String value)
    {
        return getEngine().getPersistenceManager()
                        .getObjectsByAttribute(value, PriceDefinitionPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Get a collection of all instances of <code>PriceDefinition</code> with a given domain id.
     *
     * @param value the domain id.
     * @param cacheMode defines how the cache should be used
     * @return the collection with the found instances.
     */
    public ORMObjectCollection getObjectsByDomainID(final String value, final CacheMode cacheMode)
    {
        // The same domain lookup as above, but the caller controls how the ORM cache is used.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PriceDefinitionPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
