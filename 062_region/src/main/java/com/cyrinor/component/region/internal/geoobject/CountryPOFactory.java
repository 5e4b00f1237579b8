package com.cyrinor.component.region.internal.geoobject;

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
 * Creates and looks up CountryPO objects; constructing it sets the static relation CountryPO
 * needs.
 */
public class CountryPOFactory extends Factory {
    public  static final String FACTORY_NAME = "com.cyrinor.component.region.internal.geoobject.CountryPO";
    
    /**
     * Creates a new factory.
     * <p>
     * It is responsible for handling static relation descriptions.
     *
     * @param aCreationEngine       the ORM engine which is used for creating and managing instances
     * @param aClassDescription     the description of the class handled by this factory
     */
    public CountryPOFactory(ORMEngine aCreationEngine, ClassDescription aClassDescription) {
        super(aCreationEngine, aClassDescription);

        // load static relation description
        // This ensures that CountryPO.attributeValuePOsRelation
        // is not null.
        CountryPO.attributeValuePOsRelation        = aClassDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Common internal creation method.
     *
     * @param aUUID the UUID of the new object
     * @param aDomainID the domain id
     * @param anID the country id
     * @return a new CountryPO
     */
    public CountryPO create(String aUUID, String aDomainID, String anID) {
        // The primary key is only the UUID; the country code goes in the id attribute and is what
        // the alternate key looks up.
        CountryPOKey lKey = new CountryPOKey(aUUID);
        CountryPO result = (CountryPO)getEngine().getPersistenceManager().createObject(lKey, this.getClassDescription());

        // set values of given attributes
        result.setAttributeValue(CountryPO.domainIDAttribute, aDomainID);
        // Uniqueness of the id within a domain is not checked here.
        result.setAttributeValue(CountryPO.idAttribute, anID);

        return result;
    }

   /**
    * Creates an object in a given domain
    * @param aDomain the domain in which to create the object(s)
    * @return the newly created object
    */
    public CountryPO create(Domain aDomain, String anID) {
        // A new random UUID is made on each call, so calling twice with the same id gives two
        // separate countries.
        return create(UUIDMgr.getInstance().createUUIDString(), aDomain.getUUID(), anID);
    }

    /**
     * Removes a {@link CountryPO CountryPO} for the given key.
     *
     * @param aKey CountryPOKey
     */
    public void remove(CountryPOKey aKey) {
        CountryPO lObject = this.getObjectByPrimaryKey(aKey);
        // A missing key is ignored rather than treated as an error.
        if (lObject != null) lObject.remove();
    }

    /**
     * Returns the {@link CountryPO CountryPO} for the given key.
     *
     * @param key CountryPOKey
     */
    public CountryPO findByPrimaryKey(CountryPOKey key) throws FinderException {
        return (CountryPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns the {@link CountryPO CountryPO} for the given key.
     *
     * @param key CountryPOKey
     */
    public CountryPO getObjectByPrimaryKey(CountryPOKey key) {
        return (CountryPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns the {@link CountryPO CountryPO} for the given key.
     * <p>
     * The result is requested according to the value of the mode parameter.
     *
     * @param key CountryPOKey
     * @param mode FindMode
     */
    public CountryPO findByPrimaryKey(CountryPOKey key,
            FindMode mode) throws FinderException {
        return (CountryPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns the {@link CountryPO CountryPO} for the given key
     * <p>
     * The result is requested according to the value of the mode parameter.
     *
     * @param key CountryPOKey
     * @param mode FindMode
     */
    public CountryPO getObjectByPrimaryKey(CountryPOKey key,
            FindMode mode) {
        return (CountryPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns the {@link CountryPO CountryPO} for the given alternate key.
     *
     * @param key CountryPOAlternateKey
     */
    public CountryPO getObjectByAlternateKey(CountryPOAlternateKey key) {
         // An alternate key with a null id needs a database query, since it cannot be matched from
         // cache.
         return (CountryPO) super.getObjectByAlternateKeyObject(key);
    }

    /**
     * Returns the {@link CountryPO CountryPO} for the given alternate key.
     *
     * @param key CountryPOAlternateKey
     * @param mode FindMode
     */
    public CountryPO getObjectByAlternateKey(CountryPOAlternateKey key, FindMode mode) {
        return (CountryPO) super.getObjectByAlternateKeyObject(key, mode);
    }
    
    /**
     * Finder by domain id
     *
     * @return All CountryPOs that are owned by the given Domain
     */
    public Enumeration findByDomainID(String domainID) {
        // Wraps the same collection getObjectsByDomainID returns, as a raw, untyped enumeration.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Finder by domain id
     *
     * @return All CountryPOs that are owned by the given Domain
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID) {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, CountryPO.domainIDAttribute, getClassDescription());
    }
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cachemode) {
        // Same query as above, except the cache mode decides how cached objects are used.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, CountryPO.domainIDAttribute, getClassDescription(), cachemode);
    }

}
