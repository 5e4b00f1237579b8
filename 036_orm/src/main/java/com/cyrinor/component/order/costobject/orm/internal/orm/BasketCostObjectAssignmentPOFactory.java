package com.cyrinor.component.order.costobject.orm.internal.orm;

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
 * This is class is a factory for the persistent object AbstractCostObjectAssignment from the
 * data model. For domain specific implementations this is the factory class that should be
 * connected with implementation, factory and key classes in descriptor XML files.
 *
 * A factory provides functionality to access, create or remove a persistent object held by the persistent
 * objects manager. It can also be seen as a factory for instances of persistent objects which are also called
 * business objects. This part of the factory is also known as business object factory.
 *
 * An rdbms factory is used to execute business cases on the underlying persistence. This kind of factory is a
 * customized data access object. Definition of SQL commands to execute business cases is part of the implementation
 * of an rdbms factory. This part of the factory is also known as rdbms factory.
 *
 * @clientCodeAllowed
 * @currentGroup Framework
 */
public class BasketCostObjectAssignmentPOFactory extends Factory
{
    /**
     * The name of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.order.costobject.orm.internal.orm.BasketCostObjectAssignmentPO";

    /**
     * Constructs an instance of the PersistentObjectFactory.
     * @param engine
     *                  the reference to the engine, whose namespace is associated with this factory
     * @param classDescription
     *                  the description that defines the mapping between
     *                  business object implementation and the persistent entity
     */
    public BasketCostObjectAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // Unlike the abstract factory, this constructor does not set the static attribute
        // descriptions, so the getters depend on AbstractCostObjectAssignmentPOFactory having been
        // constructed first.
        super(engine, classDescription);
    }

    /**
     * Returns a new instance of the <code>BasketCostObjectAssignmentPO</code>.
     *
     * @param UUID              the UUID of the new instance
     * @param domainID          the domain to which this instance belongs to
     * @param targetID          the target object ID
     * @param costObjectName    the name of the cost object
     * @param costObjectTypeName the name of the cost object type
     * @return  a new instance of the <code>BasketCostObjectAssignmentPO</code>
     */
    public BasketCostObjectAssignmentPO create(String UUID, String domainID, String targetID, String costObjectName, String costObjectTypeName)
    {
        // The caller supplies the UUID, so a duplicate UUID collides on the primary key; the
        // Domain overload generates a fresh one.
        BasketCostObjectAssignmentPOKey key = new BasketCostObjectAssignmentPOKey(UUID);
        // The cast requires the class description to map to BasketCostObjectAssignmentPO.
        BasketCostObjectAssignmentPO instance = (BasketCostObjectAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // Values are set directly without calling onChange, so no change hook runs while the
        // object is being created.
        instance.setAttributeValue(BasketCostObjectAssignmentPO.domainIDAttribute, domainID);
        // These static descriptions are null until the abstract factory has run its constructor.
        instance.setAttributeValue(BasketCostObjectAssignmentPO.targetIDAttribute, targetID);
        instance.setAttributeValue(BasketCostObjectAssignmentPO.costObjectNameAttribute, costObjectName);
        instance.setAttributeValue(BasketCostObjectAssignmentPO.costObjectTypeNameAttribute, costObjectTypeName);

        return instance;
    }

    /**
     * Returns a new instance of the <code>BasketCostObjectAssignmentPO</code>.
     *
     * @param domain            domain to which this instance belongs to
     * @param targetID          the target object ID
     * @param costObjectName    the name of the cost object
     * @param costObjectTypeName the name of the cost object type
     * @return  a new instance of the <code>BasketCostObjectAssignmentPO</code>
     */
    public BasketCostObjectAssignmentPO create(Domain domain, String targetID, String costObjectName, String costObjectTypeName)
    {
        // Generates a new UUID for each call, so repeated calls with the same arguments create
        // separate rows. The domain must not be null.
        return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), targetID, costObjectName, costObjectTypeName);
    }

    /**
     * Removes a persistent entity identified by the
     * specified primary key. This both marks this instance
     * as deleted in the persistent manager and triggers
     * the deletion of the persistent entity,
     * as soon as the commit method of the PersistentManager is called.
     *
     * @param key
     *            the key of the object to remove
     */
    public void remove(BasketCostObjectAssignmentPOKey key)
    {
        // Removing a key that does not exist does nothing and raises no error.
        BasketCostObjectAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            // Only marks the object as deleted; the row goes away when the persistence manager
            // commits.
            object.remove();
        }
    }

    /**
     * Finds an object identified by the specified primary key.
     *
     * @param key
     *            The key of the object to find
     * @return The object with the given primary key.
     * @throws FinderException
     */
    public BasketCostObjectAssignmentPO findByPrimaryKey(BasketCostObjectAssignmentPOKey key)
        throws FinderException
    {
        // FinderException signals a missing object, unlike the getObjectByPrimaryKey variants.
        return (BasketCostObjectAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets an object identified by the specified primary key.
     * 
     * @param key  The key of the object to get
     * 
     * @return The object with the given primary key.
     */
    public BasketCostObjectAssignmentPO getObjectByPrimaryKey(BasketCostObjectAssignmentPOKey key)
    {
        // The remove method relies on this lookup and checks its result for null.
        return (BasketCostObjectAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds an object identified by the specified primary key.
     * 
     * @param key
     *            The key of the object to find
     * @param mode
     *            The find mode
     * @return An object with the specified primary key.
     * @throws FinderException
     */
    public BasketCostObjectAssignmentPO findByPrimaryKey(BasketCostObjectAssignmentPOKey key, FindMode mode)
        throws FinderException
    {
        // The FindMode is passed through unchanged.
        return (BasketCostObjectAssignmentPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets an object identified by the specified primary key.
     * 
     * @param key
     *            The key of the object to get
     * @param mode
     *            The find mode
     * @return An object with the specified primary key.
     */
    public BasketCostObjectAssignmentPO getObjectByPrimaryKey(BasketCostObjectAssignmentPOKey key, FindMode mode)
    {
        // Same lookup as the variant without a mode, using the caller's FindMode.
        return (BasketCostObjectAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets an object identified by the specified alternate key.
     * 
     * @param key
     *            The alternate key of the object to get
     * @return An object with the specified alternate key.
     */
    public BasketCostObjectAssignmentPO getObjectByAlternateKey(BasketCostObjectAssignmentPOAlternateKey key)
    {
        // Because alternate-key equality ignores subtype, this factory's class description is what
        // limits the result to basket assignments.
        return (BasketCostObjectAssignmentPO) super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Gets an object identified by the specified alternate key.
     * 
     * @param key
     *            The alternate key of the object to get
     * @param mode
     *            The find mode
     * @return An object with the specified alternate key.
     */
    public BasketCostObjectAssignmentPO getObjectByAlternateKey(BasketCostObjectAssignmentPOAlternateKey key, FindMode mode)
    {
        // The FindMode is passed through unchanged.
        return (BasketCostObjectAssignmentPO) super.getObjectByAlternateKeyObject(key, mode);
    }

    /**
     * Gets all objects of this class being associated with the given domain
     * by the ID of the domain.
     *
     * @param value
     *            the ID of the domain
     * @return An enumeration of objects, which are valid for the specified
     *         value
     */
    public Enumeration findByDomainID(String value)
    {
        // An Enumeration view over the same collection that getObjectsByDomainID returns.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Gets all objects of this class being associated with the given domain
     * by the ID of the domain.
     *
     * @param value
     *            the ID of the domain
     * @return a collection of objects, which are valid for the specified value
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        // Uses the inherited domainIDAttribute, which is not set here.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                BasketCostObjectAssignmentPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Gets all objects of this class being associated with the given domain
     * by the ID of the domain.
     *
     * @param value
     *            the ID of the domain
     * @param cacheMode
     *            use cache to get objects by attribute
     * @return a collection of objects, which are valid for the specified value
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // The cacheMode is passed to the persistence manager unchanged.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                BasketCostObjectAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * TargetID is a non-unique attribute. You can use this method access
     * a collection of objects, which are valid for the given key value.
     * If no valid objects are available, an empty enumeration will be returned.
     *
     * @param value The value for attribute TargetID.
     * @return An enumeration of objects, which are valid for the specified key value.
     */
    public Enumeration findByTargetID(String value)
    {
        // TargetID is not unique, so this may return several assignments.
        return Collections.enumeration(getObjectsByTargetID(value));
    }

    /**
     * TargetID is a non-unique attribute. You can use this method access
     * a collection of objects, which are valid for the given key value.
     * If no valid objects are available, an empty collection will be returned.
     *
     * @param value The value of attribute TargetID.
     * @return a collection of objects, which are valid for the specified key value
     */
    public ORMObjectCollection getObjectsByTargetID(String value)
    {
        // Depends on the shared static targetIDAttribute having been set.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                BasketCostObjectAssignmentPO.targetIDAttribute, getClassDescription());
    }

    /**
     * TargetID is a non-unique attribute. You can use this method access
     * a collection of objects, which are valid for the given key value.
     * If no valid objects are available, an empty collection will be returned.
     *
     * @param value The value of attribute TargetID.
     * @param cacheMode use cache to get objects by attribute
     * @return a collection of objects, which are valid for the specified key value
     */
    public ORMObjectCollection getObjectsByTargetID(String value, CacheMode cacheMode)
    {
        // Same query as the variant without a cache mode, with the caller's cacheMode added.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                BasketCostObjectAssignmentPO.targetIDAttribute, getClassDescription(), cacheMode);
    }

}
