package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/**
 * This class is a persistent factory of the <code>ConfigurationParameterPO</code> persistent
 * object type. All ORM-related queries of persistent objects of this class may
 * be defined here.
 */
public class ConfigurationParameterPOFactory extends Factory

{
    /** 
     * The name of the factory. A factory will be registered and can
     * be retrieved for this name at the <code>FactoryMgr</code>.
     * This name is used to look up the factory in the JNDI.
     * All domains will initialize their own factory instance, based on the
     * factory settings read from the database-configuration.
     *
     * @see   com.cyrinor.beehive.core.capi.common.FactoryMgr
     */
    @Deprecated
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO"; 

    /**
     * Initializes the factory with the specified
     * <code>ORMEngine</code> reference and the
     * <code>ClassDescription</code> of its beloning
     * persistent objects.
     *
     * @param engine reference to <code>ORMEngine</code> interface
     * @param clazz  description of persistent objects of this factory
     */
    public ConfigurationParameterPOFactory(ORMEngine engine, ClassDescription clazz)
    {
        // The attribute and relation descriptions are static fields of ConfigurationParameterPO,
        // so every factory instance overwrites them; each accessor on ConfigurationParameterPO
        // reads them, so nothing may touch those attributes before a factory has been constructed.
        super(engine, clazz);
        // Each lookup is by the attribute's name in the class description; a name that does not
        // match leaves the static field holding whatever that lookup returns.
        ConfigurationParameterPO.configurationParameterCtnrIDAttribute = 
            clazz.getAttributeDescription("configurationParameterCtnrID");        
        ConfigurationParameterPO.definitionQualifiedNameAttribute =
             clazz.getAttributeDescription("definitionQualifiedName");    
        ConfigurationParameterPO.resourceSetIdAttribute = 
            clazz.getAttributeDescription("resourceSetId");
        ConfigurationParameterPO.localizedFlagAttribute = 
        	clazz.getAttributeDescription("localizedFlag");
        ConfigurationParameterPO.typeAttribute = 
            clazz.getAttributeDescription("type");
        ConfigurationParameterPO.nameAttribute =
        	clazz.getAttributeDescription("name");
        ConfigurationParameterPO.configurationParameterCtnrPORelation =
            clazz.getRelationDescription("configurationParameterCtnrPO");
    }
    
    /** Creates new instance of a persistent object with the specified parameters. */
    public ConfigurationParameterPO create(String UUID, String domainID, String definitionQualifiedName, String resourceSetId, ConfigurationParameterCtnrPO configurationParameterCtnrPO)
    {
    	// The persistence manager creates the object under the given UUID; this overload takes the
    	// localized flag and the name from the definition instead of from the caller.
    	ConfigurationParameterPOKey pk = new ConfigurationParameterPOKey(UUID);
    	ConfigurationParameterPO configParameterPO =  (ConfigurationParameterPO) getEngine().getPersistenceManager().createObject( pk, getClassDescription() );
        configParameterPO.setAttributeValue(ConfigurationParameterPO.domainIDAttribute, domainID);
        configParameterPO.setAttributeValue(ConfigurationParameterPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        configParameterPO.setAttributeValue(ConfigurationParameterPO.resourceSetIdAttribute, resourceSetId);
        configParameterPO.setRelatedObject(ConfigurationParameterPO.configurationParameterCtnrPORelation, configurationParameterCtnrPO);
        
        // This step needs the container to be non-null and to have a definition container, and the
        // qualified name must resolve to a definition there; otherwise the dereferences below fail
        // after the object has already been created.
        ConfigurationParameterDefinitionCtnr configurationParameterDefinitionCtnr = configurationParameterCtnrPO.getConfigurationParameterDefinitionCtnr();
    	ConfigurationParameterDefinition configurationParameterDefinition = configurationParameterDefinitionCtnr.getConfigurationParameterDefinitionByQualifiedName(definitionQualifiedName);
        // The localized flag and the name are copied from the definition when the object is
        // created, so later changes to the definition are not carried over to this object.
        configParameterPO.setAttributeValue(ConfigurationParameterPO.localizedFlagAttribute, configurationParameterDefinition.isLocalizable());
        configParameterPO.setAttributeValue(ConfigurationParameterPO.nameAttribute, configurationParameterDefinition.getName());
        
        return configParameterPO;
    }
    
    /** Creates new instance of a persistent object with the specified parameters. */
    public ConfigurationParameterPO create(Domain domain, String definitionQualifiedName, String resourceSetId, ConfigurationParameterCtnrPO configurationParameterCtnrPO)
    {
        // A fresh UUID is generated for each call, so two calls with the same arguments give two
        // distinct objects.
        String UUID = UUIDMgr.getInstance().createUUIDString();
		// The domain is stored by its UUID only; a null domain fails here before anything is
		// created.
		return create(UUID, domain.getUUID(), definitionQualifiedName, resourceSetId, configurationParameterCtnrPO);
    }
    
    /** Creates new instance of a persistent object with the specified parameters. */
    public ConfigurationParameterPO create(String UUID, String domainID, String definitionQualifiedName, String resourceSetId, boolean localizedFlag, ConfigurationParameterCtnrPO configurationParameterCtnrPO)
    {
    	// Unlike the definition-driven overload, this one never sets the name attribute and takes
    	// the localized flag from the caller, so the container's definitions are never read.
    	ConfigurationParameterPOKey pk = new ConfigurationParameterPOKey(UUID);
    	ConfigurationParameterPO configParameterPO =  (ConfigurationParameterPO) getEngine().getPersistenceManager().createObject( pk, getClassDescription() );
        configParameterPO.setAttributeValue(ConfigurationParameterPO.domainIDAttribute, domainID);
        configParameterPO.setAttributeValue(ConfigurationParameterPO.definitionQualifiedNameAttribute, definitionQualifiedName);
        configParameterPO.setAttributeValue(ConfigurationParameterPO.resourceSetIdAttribute, resourceSetId);
        configParameterPO.setAttributeValue(ConfigurationParameterPO.localizedFlagAttribute, localizedFlag);
        configParameterPO.setRelatedObject(ConfigurationParameterPO.configurationParameterCtnrPORelation, configurationParameterCtnrPO);
        return configParameterPO;
    }
    
    /** Creates new instance of a persistent object with the specified parameters. */
    public ConfigurationParameterPO create(Domain domain, String definitionQualifiedName, String resourceSetId, boolean localizedFlag, ConfigurationParameterCtnrPO configurationParameterCtnrPO)
    {
        String UUID = UUIDMgr.getInstance().createUUIDString();
		return create(UUID, domain.getUUID(), definitionQualifiedName, resourceSetId, localizedFlag, configurationParameterCtnrPO);
    }
    
    /**
     * Removes an object from the factory.
     * WARNING: After the object has been removed, it shall no longer be used
     * by any part of the application; this specifically also includes
     * usage as a map key or within a set. The behaviour of the object in
     * such a case is undefined and may result in various effects up to
     * data damages.
     *
     * @param key primary key of the persistent object to remove
     */
    public void remove(ConfigurationParameterPOKey key) 
    {
        // A key with no matching object is ignored silently, so calling remove twice is harmless.
        ConfigurationParameterPO object = this.getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();            
        }
    }

    /**
     * Finds a persistent object of this 
     * factory specified by the given primary key.
     *
     * @param key primary key to find object
     * @deprecated use getObjectByPrimaryKey( ConfigurationParameterPOKey ) instead
     */
    @Deprecated
	public ConfigurationParameterPO findByPrimaryKey(ConfigurationParameterPOKey key) throws FinderException
    {
        return (ConfigurationParameterPO) super.findByPrimaryKeyObject(key);
    }
    
    /**
     * Retrieves a persistent object of this 
     * factory specified by the given primary key.
     *
     * @param key primary key to find object
     */
    public ConfigurationParameterPO getObjectByPrimaryKey(ConfigurationParameterPOKey key)
    {
        return (ConfigurationParameterPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a persistent object of this 
     * factory specified by the given primary key and find mode.
     *
     * @param key primary key to find object
     * @param mode find mode
     * @deprecated use getObjectByPrimaryKey( ConfigurationParameterPOKey, FindMode ) instead
     */
    @Deprecated
	public ConfigurationParameterPO findByPrimaryKey(ConfigurationParameterPOKey key, FindMode mode)
    	throws FinderException
    {
        return (ConfigurationParameterPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Finds a persistent object of this 
     * factory specified by the given primary key and find mode.
     *
     * @param key primary key to find object
     * @param mode find mode
     */
    public ConfigurationParameterPO getObjectByPrimaryKey(ConfigurationParameterPOKey key, FindMode mode)
    {
        return (ConfigurationParameterPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Finds persistent objects by the domainID
     * factory specified by the given domainID.
     *
     * @param domainID specifies the specific domain.
     *
     * @deprecated replaced by {@link #getObjectsByDomainID(String)}
     */
    @Deprecated
    public Enumeration findByDomainID(final String domainID)
    {
        return Collections.enumeration( getObjectsByDomainID( domainID ) );
    }

    /**
     * Finds persistent objects by the domainID
     * factory specified by the given domainID.
     *
     * @param domainID specifies the specific domain.
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID)
    {
        // The result contains every object of this class whose domainID attribute equals the given
        // value.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                ConfigurationParameterPO.domainIDAttribute,
                getClassDescription());
    }
    
    /**
     * Same query as the single-argument variant, but the caller chooses the cache mode.
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                ConfigurationParameterPO.domainIDAttribute,
                getClassDescription(),
                cacheMode);
    }

    /**
     * The raw ORM collection is treated as a collection of ConfigurationParameterPO without a
     * check.
     */
    @SuppressWarnings("unchecked")
	public Collection<? extends ConfigurationParameter> getObjectsByDefinitionQualifiedName(String definitionQualifiedName, Domain domain )
    {
    	// The query matches across all domains; only the filter below restricts the result to the
    	// given domain.
    	Collection<ConfigurationParameterPO> configurationParameterPOs = getEngine().getPersistenceManager()
    			.getObjectsByAttribute(definitionQualifiedName, ConfigurationParameterPO.definitionQualifiedNameAttribute, getClassDescription() );
    	
    	// Collections2.filter returns a live view, not a copy, so the predicate runs again every
    	// time the result is iterated.
    	return Collections2.filter( configurationParameterPOs, new DomainPredicate( domain ) );
    }
}
