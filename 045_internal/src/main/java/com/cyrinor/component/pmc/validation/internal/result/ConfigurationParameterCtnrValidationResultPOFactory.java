/*
 * ORM factory for ConfigurationParameterCtnrValidationResultPO records. Its constructor binds the
 * container-ID attribute descriptor that the records share statically. The typed primary-key
 * methods cast the results of the base class's generic lookups. Domain queries go through the
 * engine's persistence manager, matching on the inherited domain-ID attribute.
 */
package com.cyrinor.component.pmc.validation.internal.result;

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
 * 
 * Factory for ConfigurationParameterCtnrValidationResultPO objects.
 */
public class ConfigurationParameterCtnrValidationResultPOFactory extends Factory
{

    /**
     * Spells out the fully qualified name of the PO class as a string constant.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.validation.internal.result.ConfigurationParameterCtnrValidationResultPO";

	/**
	* Constructor for the ConfigurationParameterCtnrValidationResultPOFactory.
	*/
	public ConfigurationParameterCtnrValidationResultPOFactory(ORMEngine ormEngine, ClassDescription classDescription)
	{
		super(ormEngine, classDescription);
		// Must run before any record reads or writes its container ID. Constructing another
		// factory overwrites this shared static with that factory's descriptor.
		ConfigurationParameterCtnrValidationResultPO.configurationParameterCtnrIDAttribute = classDescription.getAttributeDescription("configurationParameterCtnrID");
	}

	public ConfigurationParameterCtnrValidationResultPO findByPrimaryKey(ConfigurationParameterCtnrValidationResultPOKey anID)
				throws FinderException
	{
         // The find variants declare FinderException, while the getObject variants below declare
         // none. Each pair differs only in whether a FindMode is passed through.
         return (ConfigurationParameterCtnrValidationResultPO)super.findByPrimaryKeyObject(anID);
	}

	public ConfigurationParameterCtnrValidationResultPO getObjectByPrimaryKey(ConfigurationParameterCtnrValidationResultPOKey anID)
	{
		return (ConfigurationParameterCtnrValidationResultPO)super.getObjectByPrimaryKeyObject(anID);
	}

	public ConfigurationParameterCtnrValidationResultPO findByPrimaryKey(ConfigurationParameterCtnrValidationResultPOKey anID, FindMode findMode)
				throws FinderException
	{
         return (ConfigurationParameterCtnrValidationResultPO)super.findByPrimaryKeyObject(anID, findMode);
	}

	public ConfigurationParameterCtnrValidationResultPO getObjectByPrimaryKey(ConfigurationParameterCtnrValidationResultPOKey anID, FindMode findMode)
	{
		return (ConfigurationParameterCtnrValidationResultPO)super.getObjectByPrimaryKeyObject(anID, findMode);
	}

	@SuppressWarnings("rawtypes")
	public Enumeration findByDomainID(String domainID)
	{
		// Wraps the collection from getObjectsByDomainID in a raw Enumeration; no query runs
		// beyond that call.
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}

	public ORMObjectCollection getObjectsByDomainID(String domainID)
	{
		// Matches records whose inherited domainIDAttribute equals the given id, within this
		// factory's class description.
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ConfigurationParameterCtnrValidationResultPO.domainIDAttribute, getClassDescription());
	}

	public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
	{
		// Same query as above, with the cache mode passed to the persistence manager.
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, ConfigurationParameterCtnrValidationResultPO.domainIDAttribute, getClassDescription(), cacheMode);
	}

}
