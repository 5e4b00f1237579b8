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
 * Factory for OrderCostObjectAssignmentPO objects; every lookup and create goes through the
 * engine's persistence manager with this factory's class description, so objects from other
 * classes are never returned.
 */
public class OrderCostObjectAssignmentPOFactory extends Factory
{
    /**
     * The name of this Factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.order.costobject.orm.internal.orm.OrderCostObjectAssignmentPO";

    /**
     * Creates a new instance of OrderCostObjectAssignmentPOFactory.
     *
     * @param engine    the orm engine (or container) that realizes all live
     *                  connections to the objects.
     * @param classDesc the classdescription that associates meta data
     *                  with this instance.
     */
    public OrderCostObjectAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDesc)
    {
        // The engine and class description are kept by the base class and read back through
        // getEngine() and getClassDescription() in every method below.
        super(engine, classDesc);
    }

    /**
     * This method creates a new persistent instance of
     * OrderCostObjectAssignmentPO with the primary key.
     * Depending on the policy of the underlying PersistenceManager
     * implementation several actions will be performed.
     *
     * @param  aUUID    the UUID used for this instance
     * @param  aDomainID    the attribute domainID
     * @param  aTargetID    the attribute targetID
     * @param  aCostObjectName    This attribute contains the name of the order cost object assigned through this assignment
     * @param  aCostObjectTypeName    This attribute contains the name qualified of the order cost object assigned through this assignment
     *
     * @return  a persistent instance of OrderCostObjectAssignmentPO which
     *          represents the specified primary key.
     */
    public OrderCostObjectAssignmentPO create(final java.lang.String aUUID, java.lang.String aDomainID, java.lang.String aTargetID, java.lang.String aCostObjectName, java.lang.String aCostObjectTypeName)
    {
        // The primary key holds only the UUID; domain, target and cost object values are plain
        // attributes set after the object exists.
        OrderCostObjectAssignmentPOKey thePK = new OrderCostObjectAssignmentPOKey(aUUID);
        // The object is created for the key before any attribute is set, so the four setters below
        // act on an already registered persistent instance.
        OrderCostObjectAssignmentPO theNew = (OrderCostObjectAssignmentPO)(getEngine().getPersistenceManager().createObject(thePK, getClassDescription()));
        // Attribute values are stored as given; null or empty strings are not checked here.
        theNew.setAttributeValue(OrderCostObjectAssignmentPO.domainIDAttribute, aDomainID);
        theNew.setAttributeValue(OrderCostObjectAssignmentPO.targetIDAttribute, aTargetID);
        theNew.setAttributeValue(OrderCostObjectAssignmentPO.costObjectNameAttribute, aCostObjectName);
        theNew.setAttributeValue(OrderCostObjectAssignmentPO.costObjectTypeNameAttribute, aCostObjectTypeName);

        return theNew;
    }

    /**
     * This method creates a new persistent instance of
     * OrderCostObjectAssignmentPO with a newly generated primary key.
     * Depending on the policy of the underlying PersistenceManager
     * implementation several actions will be performed.
     *
     * @param  domain    the domain used for this instance
     * @param  aTargetID    the attribute targetID
     * @param  aCostObjectName    This attribute contains the name of the order cost object assigned through this assignment
     * @param  aCostObjectTypeName    This attribute contains the name qualified of the order cost object assigned through this assignment
     *
     * @return  a persistent instance of OrderCostObjectAssignmentPO.
     */
    public OrderCostObjectAssignmentPO create(final Domain domain, java.lang.String aTargetID, java.lang.String aCostObjectName, java.lang.String aCostObjectTypeName)
    {
        // A fresh UUID is generated on every call, so two calls with the same arguments create two
        // separate assignments. The domain must be non-null because its UUID is read directly.
        return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), aTargetID, aCostObjectName, aCostObjectTypeName);
    }

    /**
     * Removes the OrderCostObjectAssignmentPO instance specified through the
     * primary key from the underlying data source.
     * The implementation depends on the underlying PersistenceManager.
     *
     * @param  aKey the primary key of the object to be remove.
     */
    public void remove(final OrderCostObjectAssignmentPOKey aKey)
    {
        // Uses the non-throwing lookup, so removing a key with no matching object is a silent
        // no-op rather than an error.
        OrderCostObjectAssignmentPO theInstance = getObjectByPrimaryKey(aKey);
        if (theInstance != null)
        {
            theInstance.remove();
        }
    }

    /**
     * This method finds OrderCostObjectAssignmentPO which
     * represents the specified primary key.
     * Depending on the policy of the underlying PersistenceManager
     * different actions will be performed. Therefore this method
     * should not be called for already created persistent instances.
     * Use <em>getObjectByPrimaryKey(Key)</em> instead. The method will throw an exception
     * if the primary key is not specified in the database.
     *
     * @param  aKey the primary key of the object wanted.
     */
    public OrderCostObjectAssignmentPO findByPrimaryKey(final OrderCostObjectAssignmentPOKey aKey)
        throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this throws FinderException when no object exists for the
        // key.
        return (OrderCostObjectAssignmentPO)(super.findByPrimaryKeyObject(aKey));
    }

    /**
     * This method returns OrderCostObjectAssignmentPO which
     * represents the specified primary key.
     *
     * @param  aKey the primary key of the object wanted.
     *
     * @return an already created instance of OrderCostObjectAssignmentPO
     *          which represents the specified primary key or 'null'.
     */
    public OrderCostObjectAssignmentPO getObjectByPrimaryKey(final OrderCostObjectAssignmentPOKey aKey)
    {
        // Returns null instead of throwing when the key has no object, which is what remove relies
        // on.
        return (OrderCostObjectAssignmentPO)(super.getObjectByPrimaryKeyObject(aKey));
    }

    /**
     * This method finds OrderCostObjectAssignmentPO which
     * represents the specified primary key.
     * Depending on the policy of the underlying PersistenceManager
     * different actions will be performed. Therefore this method
     * should not be called for already created persistent instances.
     * Use <em>getObjectByPrimaryKey(Key)</em> instead. The method will throw an exception
     * if the primary key is not specified in the database.
     *
     * @param  aKey the primary key of the object wanted.
     * @param  theMode the find mode to use.
     */
    public OrderCostObjectAssignmentPO findByPrimaryKey(final OrderCostObjectAssignmentPOKey aKey, final FindMode theMode)
        throws FinderException
    {
        return (OrderCostObjectAssignmentPO)(super.findByPrimaryKeyObject(aKey, theMode));
    }

    /**
     * This method returns OrderCostObjectAssignmentPO which
     * represents the specified primary key.
     *
     * @param  aKey the primary key of the object wanted.
     * @param  theMode the find mode to use.
     *
     * @return an already created instance of OrderCostObjectAssignmentPO
     *          which represents the specified primary key or 'null'.
     */
    public OrderCostObjectAssignmentPO getObjectByPrimaryKey(final OrderCostObjectAssignmentPOKey aKey, final FindMode theMode)
    {
        return (OrderCostObjectAssignmentPO)(super.getObjectByPrimaryKeyObject(aKey, theMode));
    }

    /**
     * This method finds OrderCostObjectAssignmentPO which
     * relates to the specified alternate key.
     *
     * @param  aKey the alternate key of the object wanted.
     *
     * @return an already created instance of OrderCostObjectAssignmentPO
     *          which represents the specified alternate key or 'null'.
     */
    public OrderCostObjectAssignmentPO getObjectByAlternateKey(final OrderCostObjectAssignmentPOAlternateKey aKey)
    {
        // Returns null when no object matches the alternate key.
        return (OrderCostObjectAssignmentPO)(super.getObjectByAlternateKeyObject(aKey));
    }

    /**
     * This method finds OrderCostObjectAssignmentPO which
     * relates to the specified alternate key.
     *
     * @param  aKey the alternate key of the object wanted.
     * @param  theMode the find mode to use.
     *
     * @return an already created instance of OrderCostObjectAssignmentPO
     *          which represents the specified alternate key or 'null'.
     */
    public OrderCostObjectAssignmentPO getObjectByAlternateKey(final OrderCostObjectAssignmentPOAlternateKey aKey, final FindMode theMode)
    {
         return (OrderCostObjectAssignmentPO)(super.getObjectByAlternateKeyObject(aKey, theMode));
    }

    /**
     * This method finds OrderCostObjectAssignmentPO
     * related to the attribute domainID.
     *
     * @param  aDomainID attribute value
     *
     * @return enumeration of OrderCostObjectAssignmentPO
     */
    public Enumeration findByDomainID(final java.lang.String aDomainID)
    {
        // Same query as getObjectsByDomainID, wrapped as an Enumeration for callers that expect
        // one; an empty result gives an empty enumeration.
        ORMObjectCollection result = getObjectsByDomainID(aDomainID);
        return Collections.enumeration(result);
    }

    /**
     * This method gets OrderCostObjectAssignmentPO instances
     * related to the attribute domainID.
     *
     * @param  aDomainID attribute value
     *
     * @return collection of OrderCostObjectAssignmentPO
     */
    public ORMObjectCollection getObjectsByDomainID(final java.lang.String aDomainID)
    {
        // Matches on the domainID attribute only, with the persistence manager's default cache
        // mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID, OrderCostObjectAssignmentPO.domainIDAttribute, getClassDescription());
    }

    /**
     * This method gets OrderCostObjectAssignmentPO instances
     * related to the attribute domainID.
     *
     * @param  aDomainID attribute value
     * @param  aCacheMode    the desired cache mode for the search
     *
     * @return collection of OrderCostObjectAssignmentPO
     */
    public ORMObjectCollection getObjectsByDomainID(final java.lang.String aDomainID, final CacheMode aCacheMode)
    {
        // Same query as the one-argument form, but with the caller's cache mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainID, OrderCostObjectAssignmentPO.domainIDAttribute, getClassDescription(), aCacheMode);
    }

    /**
     * This method finds OrderCostObjectAssignmentPO
     * related to the attribute targetID.
     *
     * @param  aTargetID attribute value
     *
     * @return enumeration of OrderCostObjectAssignmentPO
     */
    public Enumeration findByTargetID(final java.lang.String aTargetID)
    {
        // Same query as getObjectsByTargetID, wrapped as an Enumeration; an empty result gives an
        // empty enumeration.
        ORMObjectCollection result = getObjectsByTargetID(aTargetID);
        return Collections.enumeration(result);
    }

    /**
     * This method gets OrderCostObjectAssignmentPO instances
     * related to the attribute targetID.
     *
     * @param  aTargetID attribute value
     *
     * @return collection of OrderCostObjectAssignmentPO
     */
    public ORMObjectCollection getObjectsByTargetID(final java.lang.String aTargetID)
    {
        // Matches on the targetID attribute only, so assignments from every domain with that
        // target ID are returned.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aTargetID, OrderCostObjectAssignmentPO.targetIDAttribute, getClassDescription());
    }

    /**
     * This method gets OrderCostObjectAssignmentPO instances
     * related to the attribute targetID.
     *
     * @param  aTargetID attribute value
     * @param  aCacheMode    the desired cache mode for the search
     *
     * @return collection of OrderCostObjectAssignmentPO
     */
    public ORMObjectCollection getObjectsByTargetID(final java.lang.String aTargetID, final CacheMode aCacheMode)
    {
        // Same query as the one-argument form, but with the caller's cache mode.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aTargetID, OrderCostObjectAssignmentPO.targetIDAttribute, getClassDescription(), aCacheMode);
    }
}
