package com.cyrinor.component.transport.ormdata;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class TransportConfigurationPOFactory extends Factory
{
	public static final String FACTORY_NAME = "com.cyrinor.component.transport.ormdata.TransportConfigurationPO";
	/**
	 * Constructor.
	 */
	public TransportConfigurationPOFactory(ORMEngine engine, ClassDescription classDescription)
	{
		// Fills the shared static descriptions on TransportConfigurationPO. This must finish
		// before any instance reads or writes an attribute, and a second factory overwrites these
		// values.
		super(engine, classDescription);
		/*
		 * variable initialization
		 */
		TransportConfigurationPO.IDAttribute = classDescription.getAttributeDescription("ID");
		TransportConfigurationPO.propertyGroupKeyAttribute = classDescription.getAttributeDescription("propertyGroupKey");
		TransportConfigurationPO.displayNameAttribute = classDescription.getAttributeDescription("displayName");
		TransportConfigurationPO.fileInlcudePatternExprAttribute = classDescription.getAttributeDescription("fileInlcudePatternExpr");
		TransportConfigurationPO.fileExcludePatternExprAttribute = classDescription.getAttributeDescription("fileExcludePatternExpr");
		TransportConfigurationPO.localLocationAttribute = classDescription.getAttributeDescription("localLocation");
		TransportConfigurationPO.archiveAttribute = classDescription.getAttributeDescription("archive");
		TransportConfigurationPO.archiveFileRenamePatternExprAttribute = classDescription.getAttributeDescription("archiveFileRenamePatternExpr");
		TransportConfigurationPO.transferLimitMegaBytesAttribute = classDescription.getAttributeDescription("transferLimitMegaBytes");
		TransportConfigurationPO.configTypeAttribute = classDescription.getAttributeDescription("configType");
		TransportConfigurationPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
	}
	
	/**
	 * Creates a new object for the specified arguments.
	 */
	public TransportConfigurationPO create(String UUID, String domainID)
	{
		// Only the UUID goes into the primary key; the domain is stored as an attribute, which is
		// what getObjectsByDomainID queries.
		TransportConfigurationPOKey key = new TransportConfigurationPOKey(UUID);
		TransportConfigurationPO instance = (TransportConfigurationPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		instance.setAttributeValue(TransportConfigurationPO.domainIDAttribute,domainID);
		return instance;
	}
	
	/**
	 * Creates a new transport configuration for the specified domain.
	 */
	public TransportConfigurationPO create(Domain aDomain)
	{
		// Each call makes a fresh UUID, so repeated calls for the same domain create separate
		// configurations.
		String UUID = UUIDMgr.getInstance().createUUIDString();
		return create(UUID, aDomain.getUUID());
	}
	
	/**
	 * Removes an object.
	 */
	public void remove(TransportConfigurationPOKey key)
	{
		// Removing a missing key does nothing and throws no exception.
		TransportConfigurationPO object = getObjectByPrimaryKey(key);
		if (object != null)
		{
			object.remove();
		}
	}
	
	/**
	 * Finds an object by it's primary key, throws an exception if not found.
	 */
	public TransportConfigurationPO findByPrimaryKey(TransportConfigurationPOKey key) throws FinderException
	{
		return (TransportConfigurationPO)super.findByPrimaryKeyObject(key);
	}
	
	/**
	 * Returns an object by its primary key or null if not found.
	 */
	public TransportConfigurationPO getObjectByPrimaryKey(TransportConfigurationPOKey key)
	{
		return(TransportConfigurationPO)super.getObjectByPrimaryKeyObject(key);
	}
	
	/**
	 * Finds an object by its primary key with a different find mode, throws an exception if not found.
	 */
	public TransportConfigurationPO findByPrimaryKey(TransportConfigurationPOKey key, FindMode mode) throws FinderException
	{
		return (TransportConfigurationPO)super.findByPrimaryKeyObject(key, mode);
	}
	
	/**
	 * Returns an object by its primary key or null if not found with a different find mode.
	 */
	public TransportConfigurationPO getObjectByPrimaryKey(TransportConfigurationPOKey key, FindMode mode)
	{
		return(TransportConfigurationPO)super.getObjectByPrimaryKeyObject(key, mode);
	}
	
	/**
	 * Finds an object by its alternate key.
	 */
	public TransportConfigurationPO getObjectByAlternateKey(TransportConfigurationPOAlternateKey key)
	{
		// Looks the object up by ID and domainID rather than by UUID.
		return(TransportConfigurationPO) super.getObjectByAlternateKeyObject(key);
	}
	
	/**
	 * Finds an object by it's alternate key with a different find mode.
	 */
	public TransportConfigurationPO getObjectByAlternateKey(TransportConfigurationPOAlternateKey key, FindMode mode)
	{
		return(TransportConfigurationPO)super.getObjectByAlternateKeyObject(key, mode);
	}
	
    /**
	 * Finds object(s) by its attribute.
	 */
	public java.util.Enumeration findByDomainID(String value)
	{
		// Wraps the collection as an Enumeration; the result carries no element type.
		return java.util.Collections.enumeration(getObjectsByDomainID(value));
	}
	
	/**
	 * Returns object(s) by its attribute.
	 */
	public ORMObjectCollection getObjectsByDomainID(String value)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, TransportConfigurationPO.domainIDAttribute, getClassDescription());
	}
	
	/**
	 * Returns object(s) by its attribute with a different cache mode.
	 */
	public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
	{
		return getEngine().getPersistenceManager().getObjectsByAttribute(value, TransportConfigurationPO.domainIDAttribute, getClassDescription(), cacheMode);
	}
}
