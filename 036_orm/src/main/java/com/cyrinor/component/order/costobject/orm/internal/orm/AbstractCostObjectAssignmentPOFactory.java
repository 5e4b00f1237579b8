package com.cyrinor.component.order.costobject.orm.internal.orm;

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
 * This is abstract class is a factory for the persistent object AbstractCostObjectAssignment from the
 * data model.
 * Domain specific implementations should extend this class and implement ORM class that is connected
 * with factory and key classes.
 *
 * A factory provides functionality to access, create or remove a persistent object held by the persistent
 * objects manager. It can also be seen as a factory for instances of persistent objects which are also called
 * business objects. This part of the factory is also known as business object factory.
 *
 * An rdbms factory is used to execute business cases on the underlying persistence. This kind of factory is a
 * customized data access object. Definition of SQL commands to execute business cases is part of the implementation
 * of an rdbms factory. This part of the factory is also known as rdbms factory.
 *
 * @useDescription
 * @currentGroup Framework
 *   
 * @extendable
 */
public class AbstractCostObjectAssignmentPOFactory extends Factory
{
    /**
     * The name of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.order.costobject.orm.internal.orm.AbstractCostObjectAssignmentPO";

    /**
     * Constructs an instance of the PersistentObjectFactory.
     * @param engine
     *                  the reference to the engine, whose namespace is associated with this factory
     * @param classDescription
     *                  the description that defines the mapping between
     *                  business object implementation and the persistent entity
     */
    public AbstractCostObjectAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The super constructor must run before the static attribute descriptions are published,
        // since it binds the class description to this factory.
        super(engine, classDescription);

        // Sets static fields that every AbstractCostObjectAssignmentPO subclass shares. The last
        // factory constructed wins, so all subclasses must use class descriptions with these same
        // attribute names, or getters will read through the wrong descriptions.
        AbstractCostObjectAssignmentPO.targetIDAttribute = classDescription.getAttributeDescription("targetID");
        AbstractCostObjectAssignmentPO.costObjectNameAttribute = classDescription.getAttributeDescription("costObjectName");
        AbstractCostObjectAssignmentPO.costObjectTypeNameAttribute = classDescription.getAttributeDescription("costObjectTypeName");
    }

    /**
     * Finds an object identified by the specified primary key.
     *
     * @param key
     *            The key of the object to find
     * @return The object with the given primary key.
     * @throws FinderException
     */
    public AbstractCostObjectAssignmentPO findByPrimaryKey(AbstractCostObjectAssignmentPOKey key)
        throws FinderException
    {
        // The cast assumes the class description maps to an AbstractCostObjectAssignmentPO
        // subtype; any other mapping raises ClassCastException here, not at lookup.
        return (AbstractCostObjectAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets an object identified by the specified primary key.
     * 
     * @param key  The key of the object to get
     * 
     * @return The object with the given primary key.
     */
    public AbstractCostObjectAssignmentPO getObjectByPrimaryKey(AbstractCostObjectAssignmentPOKey key)
    {
        // The getObject variants return whatever the base lookup yields for a missing key, while
        // the find variants declare FinderException for that case.
        return (AbstractCostObjectAssignmentPO) super.getObjectByPrimaryKeyObject(key);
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
    public AbstractCostObjectAssignmentPO findByPrimaryKey(AbstractCostObjectAssignmentPOKey key, FindMode mode)
        throws FinderException
    {
        // The FindMode is passed through to the base lookup unchanged.
        return (AbstractCostObjectAssignmentPO) super.findByPrimaryKeyObject(key, mode);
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
    public AbstractCostObjectAssignmentPO getObjectByPrimaryKey(AbstractCostObjectAssignmentPOKey key, FindMode mode)
    {
        return (AbstractCostObjectAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets an object identified by the specified alternate key.
     * 
     * @param key
     *            The alternate key of the object to get
     * @return An object with the specified alternate key.
     */
    public AbstractCostObjectAssignmentPO getObjectByAlternateKey(AbstractCostObjectAssignmentPOAlternateKey key)
    {
        // A key whose parts are all null equals no other key, so it should not be expected to
        // match any stored object.
        return (AbstractCostObjectAssignmentPO) super.getObjectByAlternateKeyObject(key);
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
    public AbstractCostObjectAssignmentPO getObjectByAlternateKey(AbstractCostObjectAssignmentPOAlternateKey key, FindMode mode)
    {
        return (AbstractCostObjectAssignmentPO) super.getObjectByAlternateKeyObject(key, mode);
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
        // Wraps the collection for callers that still work with Enumeration; it iterates the same
        // result as getObjectsByDomainID.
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
        // domainIDAttribute is inherited from PersistentObjectPO and is not set by this factory's
        // constructor.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                AbstractCostObjectAssignmentPO.domainIDAttribute, getClassDescription());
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
        // The cacheMode controls whether the persistence manager may answer from its cache instead
        // of querying.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                AbstractCostObjectAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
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
        // TargetID is not unique, so several assignments can come back for one target.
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
        // Reads the static targetIDAttribute, which this factory's constructor has already set.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                AbstractCostObjectAssignmentPO.targetIDAttribute, getClassDescription());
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
                AbstractCostObjectAssignmentPO.targetIDAttribute, getClassDescription(), cacheMode);
    }

}
