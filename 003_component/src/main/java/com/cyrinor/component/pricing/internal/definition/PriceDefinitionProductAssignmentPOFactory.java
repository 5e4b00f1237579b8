package com.cyrinor.component.pricing.internal.definition;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory class for persistent objects of type {@link PriceDefinitionProductAssignmentPO
 * PriceDefinitionProductAssignmentPO}.
 */
public class PriceDefinitionProductAssignmentPOFactory extends Factory
{
    /**
     * This is the name of the factory. It is defined relative to the
     * domain of names used in this application. All naming is
     * done in a URL like structure.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pricing.internal.definition.PriceDefinitionProductAssignmentPO";

/**
* Constructor.
*/
    public PriceDefinitionProductAssignmentPOFactory(ORMEngine anEngine, ClassDescription aDescription)
{
    // The superclass must be initialised before the class description is queried below.
    super(anEngine, aDescription);
    // These descriptions are static fields on the persistent object, and all its attribute getters
    // and setters read them. Until a factory has been constructed they are null, so the factory
    // must exist before any attribute is accessed. Because the fields are static, each new factory
    // overwrites the values set by the previous one.
    PriceDefinitionProductAssignmentPO.productSKUAttribute = aDescription.getAttributeDescription("productSKU" );
    PriceDefinitionProductAssignmentPO.productDomainNameAttribute = aDescription.getAttributeDescription("productDomainName" );
    PriceDefinitionProductAssignmentPO.priceDefinitionIDAttribute = aDescription.getAttributeDescription("priceDefinitionID" );
    PriceDefinitionProductAssignmentPO.ruleIDAttribute = aDescription.getAttributeDescription("ruleID" );
    PriceDefinitionProductAssignmentPO.typeCodeAttribute = aDescription.getAttributeDescription("typeCode" );
    PriceDefinitionProductAssignmentPO.priceDefinitionHomeNameAttribute = aDescription.getAttributeDescription("priceDefinitionHomeName" );
    // The attribute-value relation is wired here as well. Without it, getAttributeValuePOs on the
    // object has no relation to resolve.
    PriceDefinitionProductAssignmentPO.attributeValuePOsRelation = aDescription.getRelationDescription("attributeValuePOs" );
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#create(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey)
 */
    public PriceDefinitionProductAssignmentPO create(String uuid, String domainID)
{
    // The key carries only the UUID. Passing a UUID that already exists yields a key equal to the
    // existing object's key.
    PriceDefinitionProductAssignmentPOKey key = new PriceDefinitionProductAssignmentPOKey(uuid);
    PriceDefinitionProductAssignmentPO object = (PriceDefinitionProductAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
    // The domain ID is set right after creation and is not part of the key. It is what
    // getObjectsByDomainID matches against.
    object.setAttributeValue(PriceDefinitionProductAssignmentPO.domainIDAttribute, domainID);
    return object;
}

/**
 * Create a persistent object.
 */
    public PriceDefinitionProductAssignmentPO create(Domain aDomain)
{
    // A fresh UUID is generated for each call, so two calls with the same domain create two
    // distinct objects. aDomain must be non-null.
    return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID());
}

/**
 * Removes the persistent object related to the given primary key.
 */
    public void remove(PriceDefinitionProductAssignmentPOKey priceDefinitionProductAssignmentPOKey)
{
    // The "get" lookup is used rather than the "find" lookup, so a missing key gives null here
    // instead of a FinderException.
    PriceDefinitionProductAssignmentPO object = getObjectByPrimaryKey(priceDefinitionProductAssignmentPOKey);
    // Removing a key that has no object is a silent no-op.
    if (object != null)
    {
        object.remove();
    }
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#findByPrimaryKey(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey)
 */
    public PriceDefinitionProductAssignmentPO findByPrimaryKey(PriceDefinitionProductAssignmentPOKey key) throws FinderException
{
    // This is the throwing variant: the lookup reports failure through FinderException.
    return (PriceDefinitionProductAssignmentPO) super.findByPrimaryKeyObject(key);
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#getObjectByPrimaryKey(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey)
 */
    public PriceDefinitionProductAssignmentPO getObjectByPrimaryKey(PriceDefinitionProductAssignmentPOKey key)
{
    // This is the non-throwing variant, which remove() relies on to test for null.
    return (PriceDefinitionProductAssignmentPO) super.getObjectByPrimaryKeyObject(key);
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#findByPrimaryKey(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey, int)
 */
    public PriceDefinitionProductAssignmentPO findByPrimaryKey(PriceDefinitionProductAssignmentPOKey key, FindMode mode) throws FinderException
{
    // The FindMode is passed through unchanged to the superclass lookup.
    return (PriceDefinitionProductAssignmentPO) super.findByPrimaryKeyObject(key, mode);
}

/**
 * @see com.cyrinor.beehive.orm.capi.common.ORMObjectFactory#getObjectByPrimaryKey(
 * com.cyrinor.beehive.orm.capi.common.PersistentObjectKey, int)
 */
    public PriceDefinitionProductAssignmentPO getObjectByPrimaryKey(PriceDefinitionProductAssignmentPOKey key, FindMode mode)
{
    return (PriceDefinitionProductAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
}

/**
 * Finder method for persistent attribute '<code>domainID</code>'.
 * @return valid {@link Enumeration} object<br>
 * @pre value != null
 */
    public Enumeration findByDomainID(String value)
{
    // The Enumeration is a view over the collection from getObjectsByDomainID. An unknown domain
    // gives an empty enumeration.
    return Collections.enumeration(getObjectsByDomainID(value));
}

/**
 * Retrieves all persistent objects with the given domain ID.
 */
    public ORMObjectCollection getObjectsByDomainID(String value)
{
    // The query matches on domainIDAttribute, which is inherited and not assigned in this
    // factory's constructor.
    return getEngine().getPersistenceManager().getObjectsByAttribute(value, PriceDefinitionProductAssignmentPO.domainIDAttribute, getClassDescription());
}

/**
 * Retrieves all persistent objects with the given domain ID using the given cache mode.
 */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
{
    // This is the same query as above, with an explicit cache mode passed to the persistence
    // manager.
    return getEngine().getPersistenceManager().getObjectsByAttribute(value, PriceDefinitionProductAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
}
}
