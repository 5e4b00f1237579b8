package com.cyrinor.component.organization.internal.delegation;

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
 * Factory for persistence objects that represents delegation of rights as instances of UserDelegation.
 */
public class UserDelegationPOFactory extends Factory {
    
    /**
     * Name of the factory to use for looking it up
     * @exclude
     */
    static public final String FACTORY_NAME = "com.cyrinor.component.organization.internal.delegation.UserDelegationPO";
    
    /**
     * Creates a new factory instance.
     * @param engine    the engine/PersistenceManager the factory should work with
     * @param classDescription  the ClassDescription object for this persistent class
     */
    public UserDelegationPOFactory(ORMEngine engine, ClassDescription classDescription) {
        // The constructor fills the static descriptions shared by all UserDelegationPO objects, so
        // it must run before any of them is used; domainIDAttribute is not set here and comes from
        // the superclass.
        super(engine, classDescription);
        
        // saves AttributeDescription objects
        UserDelegationPO.delegatorIDAttribute = classDescription.getAttributeDescription("delegatorID");        
        // Each lookup name must match the attribute name in the class description.
        UserDelegationPO.delegateIDAttribute = classDescription.getAttributeDescription("delegateID");        
        UserDelegationPO.startDateAttribute = classDescription.getAttributeDescription("startDate");        
        UserDelegationPO.endDateAttribute = classDescription.getAttributeDescription("endDate");        
        UserDelegationPO.commentaryAttribute = classDescription.getAttributeDescription("commentary");        
        UserDelegationPO.typeCodeAttribute = classDescription.getAttributeDescription("typeCode");
        UserDelegationPO.enabledFlagAttribute = classDescription.getAttributeDescription("enabledFlag");
    }

    /**
     * Creates a new user delegation.
     */
    public UserDelegationPO create(String UUID, String domainID) {
        // The key wraps only the UUID; the domain is stored as a plain attribute.
        UserDelegationPOKey key = new UserDelegationPOKey(UUID);
        UserDelegationPO instance = 
            (UserDelegationPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // sets the parameters
        instance.setAttributeValue(UserDelegationPO.domainIDAttribute, domainID);
        // Only the key and domain are set; delegator, delegate, dates, type code and flag are left
        // unset, so isEnabled reads false and getTypeCode reads 0 until they are assigned.
        return instance;
    }

    /**
     * Creates a new user delegation with a generated UUID in the given domain.
     */
    public UserDelegationPO create(Domain domain) {
        // A fresh UUID is drawn on every call, so repeated calls create separate delegations;
        // domain must not be null.
        String UUID = UUIDMgr.getInstance().createUUIDString();
        return create(UUID, domain.getUUID());
    }

    /**
     * Removes a persistence object specified by the primary key
     * @param key  the primary key for the object to be removed
     */
    public void remove(UserDelegationPOKey key) {
        // Removing a key that does not exist does nothing.
        UserDelegationPO object = getObjectByPrimaryKey(key);
        if (object != null) {
            object.remove();
        }
    }

    /**
     * Finds a persistence object for a given primary key. If the object doesn 't exist in the database, a FinderException is thrown.
     * 
     * @param key the primary key
     * @return UserDelegationPO the persistent object
     * @throws FinderException
     * @ match.exclude
     */
    public UserDelegationPO findByPrimaryKey(UserDelegationPOKey key) throws FinderException {
        // Throws FinderException when nothing matches, unlike getObjectByPrimaryKey, which returns
        // null.
        return (UserDelegationPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets an existing persistence object specified by the given primary key.
     * If the object doesn't exist in the database null is returned
     * 
     * @param key the primary key for the object to find
     * @return UserDelegationPO the persistent object
     * @ match.exclude
     */
    public UserDelegationPO getObjectByPrimaryKey(UserDelegationPOKey key) {
        return (UserDelegationPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a persistent object for a given primary key. If the object doesn 't exist in the database, a FinderException is thrown.
     * The object is reloaded using the given FindMode.
     * 
     * @param key     the object's primary key
     * @param findMode determines whether the the object is reloaded from the database or the cache is used
     * @return UserDelegationPO the persistent object
     * @throws FinderException
     * @ match.exclude
     */
    public UserDelegationPO findByPrimaryKey(UserDelegationPOKey key, FindMode findMode) throws FinderException {
        return (UserDelegationPO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Gets an existing persistence object specified by the given primary key.
     * The object is reloaded using the given FindMode.
     * 
     * @param key    the object's primary key
     * @param findMode determines whether the the object is reloaded from the database or the cache is used
     * @return UserDelegationPO the persistent object
     * @ match.exclude
     */
    public UserDelegationPO getObjectByPrimaryKey(UserDelegationPOKey key, FindMode findMode) {
        return (UserDelegationPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Gets an enumeration over all persistence objects of that factory with the specified domain id.
     * 
     * @param value the domain id of the requested objects
     * @return Enumeration of UserDelegationPO objects
     * @ match.exclude
     */
    public Enumeration findByDomainID(String value) {
        // The enumeration wraps the whole collection fetched by getObjectsByDomainID.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Gets an ORM object collection over all persistence objects of that factory with the specified domain id.
     * 
     * @param value the domain id of the requested objects
     * @return ORMObjectCollection over the all persistence objects with given domain id
     * @ match.exclude
     */
    public ORMObjectCollection getObjectsByDomainID(String value) {
        // The same attribute query with the persistence manager's default cache handling.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, UserDelegationPO.domainIDAttribute, getClassDescription());
    }


    /**
     * Gets an ORM object collection over all persistence objects of that factory with the specified domain id.
     * 
     * @param value the domain id of the requested objects
     * @param cacheMode defines, whether the 2nd level cache should be used by the persistence manager
     * @return ORMObjectCollection over the all persistence objects of that factory with given domain ID
     * @ match.exclude
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode) {
        // The attribute value is passed to the persistence manager as is.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, UserDelegationPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Gets an enumeration over all persistence objects of that factory with the specified delegator id.
     * 
     * @param value the delegator id of the requested objects
     * @return Enumeration of UserDelegationPO objects
     * @ match.exclude
     */
    public Enumeration findByDelegatorID(String value) {
        // Matches the stored delegator ID exactly; delegations whose ID is null are not found by
        // an empty string through this path.
        return Collections.enumeration(getObjectsByDelegatorID(value));
    }

    /**
     * Gets an ORM object collection over all persistence objects of that factory with the specified delegator id.
     * 
     * @param value the delegator id of the requested objects
     * @return ORMObjectCollection over the all persistence objects with given delegator id
     * @ match.exclude
     */
    public ORMObjectCollection getObjectsByDelegatorID(String value) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, UserDelegationPO.delegatorIDAttribute, getClassDescription());
    }


    /**
     * Gets an ORM object collection over all persistence objects of that factory with the specified delegator id.
     * 
     * @param value the delegator id of the requested objects
     * @param cacheMode defines, whether the 2nd level cache should be used by the persistence manager
     * @return ORMObjectCollection over the all persistence objects of that factory with given delegator ID
     * @ match.exclude
     */
    public ORMObjectCollection getObjectsByDelegatorID(String value, CacheMode cacheMode) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, UserDelegationPO.delegatorIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Gets an enumeration over all persistence objects of that factory with the specified delegate id.
     * 
     * @param value the delegate id of the requested objects
     * @return Enumeration of UserDelegationPO objects
     * @ match.exclude
     */
    public Enumeration findByDelegateID(String value) {
        // Matches the stored delegate ID exactly.
        return Collections.enumeration(getObjectsByDelegateID(value));
    }

    /**
     * Gets an ORM object collection over all persistence objects of that factory with the specified delegate id.
     * 
     * @param value the delegate id of the requested objects
     * @return ORMObjectCollection over the all persistence objects with given delegate id
     * @ match.exclude
     */
    public ORMObjectCollection getObjectsByDelegateID(String value) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, UserDelegationPO.delegateIDAttribute, getClassDescription());
    }


    /**
     * Gets an ORM object collection over all persistence objects of that factory with the specified delegate id.
     * 
     * @param value the delegate id of the requested objects
     * @param cacheMode defines, whether the 2nd level cache should be used by the persistence manager
     * @return ORMObjectCollection over the all persistence objects of that factory with given delegate ID
     * @ match.exclude
     */
    public ORMObjectCollection getObjectsByDelegateID(String value, CacheMode cacheMode) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, UserDelegationPO.delegateIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Gets an enumeration over all persistence objects of that factory with the specified type code.
     * 
     * @param value the type code of the requested objects
     * @return Enumeration of UserDelegationPO objects
     * @ match.exclude
     */
    public Enumeration findByTypeCode(int value) {
        return Collections.enumeration(getObjectsByTypeCode(value));
    }

    /**
     * Gets an ORM object collection over all persistence objects of that factory with the specified type code.
     * 
     * @param value the type code of the requested objects
     * @return ORMObjectCollection over the all persistence objects with given type code
     * @ match.exclude
     */
    public ORMObjectCollection getObjectsByTypeCode(int value) {
        // The int is boxed because the attribute query takes an object value; delegations with a
        // null type code do not match 0.
        return getEngine().getPersistenceManager().getObjectsByAttribute(Integer.valueOf(value), UserDelegationPO.typeCodeAttribute, getClassDescription());
    }


    /**
     * Gets an ORM object collection over all persistence objects of that factory with the specified type code.
     * 
     * @param value the type code of the requested objects
     * @param cacheMode defines, whether the 2nd level cache should be used by the persistence manager
     * @return ORMObjectCollection over the all persistence objects of that factory with given type code
     * @ match.exclude
     */
    public ORMObjectCollection getObjectsByTypeCode(int value, CacheMode cacheMode) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(Integer.valueOf(value), UserDelegationPO.typeCodeAttribute, getClassDescription(), cacheMode);
    }
}
