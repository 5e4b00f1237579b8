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
 * This class provides a type-safe interface to the database/persistence
 * layer for {@link ConfigurationParameterCtnrPO}s.
 */
public class ConfigurationParameterCtnrPOFactory extends Factory {
    /**
     * This is the fully qualified classname of the persistent object.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO";

    /**
     * Create a new factory for ConfigurationParameterCtnrPOs
     *
     * @param engine
     * @param classDescription
     */
    public ConfigurationParameterCtnrPOFactory(ORMEngine engine, ClassDescription classDescription) {
        super(engine, classDescription);
        // The constructor stores these attribute and relation descriptions in static fields of
        // ConfigurationParameterCtnrPO, so finders and accessors on that class need this factory
        // to have been built first.
        ConfigurationParameterCtnrPO.definitionQualifiedNameAttribute = classDescription.getAttributeDescription("definitionQualifiedName");
        ConfigurationParameterCtnrPO.resourceSetIdAttribute = classDescription.getAttributeDescription("resourceSetId");
        // Any name here that the class description does not define leaves its static field set to
        // whatever getAttributeDescription or getRelationDescription returns for an unknown name.
        ConfigurationParameterCtnrPO.configurationParameterPOsRelation = classDescription.getRelationDescription("configurationParameterPOs");
    }

    /**
     * Find a ConfigurationParameterCtnrPO by its primary key
     *
     * @param primaryKey The primary key of the requested object
     * @return The requested ConfigurationParameterCtnrPO
     */
    public ConfigurationParameterCtnrPO findByPrimaryKey(ConfigurationParameterCtnrPOKey primaryKey) throws FinderException
    {
        // The cast holds because this factory was built with the class description of
        // ConfigurationParameterCtnrPO; a FinderException is thrown to the caller.
        return (ConfigurationParameterCtnrPO) super.findByPrimaryKeyObject(primaryKey);
    }

    /**
     * Retrieve a complete ConfigurationParameterCtnrPO by its primary key
     * without any error checking
     *
     * @param primaryKey The primary key of the requested object
     * @return The requested ConfigurationParameterCtnrPO
     */
    public ConfigurationParameterCtnrPO getObjectByPrimaryKey(ConfigurationParameterCtnrPOKey primaryKey)
    {
        // Unlike findByPrimaryKey, this neither declares nor throws a FinderException, so the
        // caller handles the outcome of a failed lookup.
        return (ConfigurationParameterCtnrPO) super.getObjectByPrimaryKeyObject(primaryKey);
    }

    /**
     * Find a ConfigurationParameterCtnrPO by its primary key
     *
     * @param primaryKey The primary key of the requested object
     * @return The requested ConfigurationParameterCtnrPO
     */
    public ConfigurationParameterCtnrPO findByPrimaryKey(ConfigurationParameterCtnrPOKey primaryKey, FindMode findMode) throws FinderException
    {
        // The FindMode is passed through unchanged to the base class lookup.
        return (ConfigurationParameterCtnrPO) super.findByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * Retrieve a complete ConfigurationParameterCtnrPO by its primary key
     * without any error checking
     *
     * @param primaryKey The primary key of the requested object
     * @return The requested ConfigurationParameterCtnrPO
     */
    public ConfigurationParameterCtnrPO getObjectByPrimaryKey(ConfigurationParameterCtnrPOKey primaryKey, FindMode findMode)
    {
        return (ConfigurationParameterCtnrPO) super.getObjectByPrimaryKeyObject(primaryKey, findMode);
    }

    /**
     * Find a(n) Enumeration of ConfigurationParameterCtnrPOs by attribute
     * "domainID"
     *
     * @param domainID The value to match on the given attribute
     * @return The list of matching objects
     */
    public Enumeration findByDomainID(String domainID)
    {
        // The Enumeration wraps the collection returned by getObjectsByDomainID, so both overloads
        // match the same objects.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Find a(n) Collection of ConfigurationParameterCtnrPOs by
     * attribute "domainID"
     *
     * @param domainID The value to match on the given attribute
     * @return The list of matching objects
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // domainIDAttribute is read from ConfigurationParameterCtnrPO but is not assigned in this
        // constructor, so it must be set elsewhere before this runs.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ConfigurationParameterCtnrPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Find a Collection of ConfigurationParameterCtnrPOs by attribute
     * "domainID"
     *
     * @param domainID The value to match on the given attribute
     * @return The list of matching objects
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        // Same lookup as the one-argument overload, with the CacheMode passed through to the
        // persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ConfigurationParameterCtnrPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}
