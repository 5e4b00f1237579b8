package com.cyrinor.component.customer.orm.internal.orm.settings;

/**
 * <p>The factory for the class CustomerTypeSettingPO.</p>
 * @see com.cyrinor.beehive.core.capi.common.Factory
 */
public class CustomerTypeSettingPOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * Equals the class name returned by CustomerTypeSettingPO.getFactoryName.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.settings.CustomerTypeSettingPO";
	
	/**
	 * Creates the factory and initializes the description caches of the persistent class.
	 * 
	 * @param engine the ORMEngine instance the persistent object available as a resource.
	 * @param classDescription the description of this persistent class.
	 */
	public CustomerTypeSettingPOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
	{
		// Filling the static description caches here is what makes the CustomerTypeSettingPO
		// accessors work; constructing this factory must come before any use of them.
		super(engine, classDescription);
		// initialize all attribute caches.
		CustomerTypeSettingPO.customerTypeIDAttribute = classDescription.getAttributeDescription("customerTypeID");
		// initialize all relation caches.
		CustomerTypeSettingPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
	}
	
	 /**
     * Creates the object with the given primary key and returns a cached instance.
     * @param UUID the primary key part for the attribute UUID.
	 * @param domainID the value for the attribut domainID.
	 * @param customerTypeID the value for the attribut customerTypeID.
     * @return the created object as a CustomerTypeSettingPO instance.
     */
    public CustomerTypeSettingPO create(String UUID, String domainID, String customerTypeID)
    {
        CustomerTypeSettingPOKey key = new CustomerTypeSettingPOKey(UUID);
        
        // The persistence manager creates and caches the object under the given UUID.
        CustomerTypeSettingPO instance = (CustomerTypeSettingPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		// domainIDAttribute is not set in this constructor, so it must be filled by an inherited
		// class description cache.
		instance.setAttributeValue(CustomerTypeSettingPO.domainIDAttribute, domainID);
        // Domain and customer type ID together form the alternate key, so each pair must occur
        // once per domain.
        instance.setAttributeValue(CustomerTypeSettingPO.customerTypeIDAttribute, customerTypeID);
        return instance;
    }
    
    
    /**
     * Creates the CustomerTypeSettingPO for domain.
     * @param domain the value for the attribut domainID.
     * @param customerTypeID the value for the attribut customerTypeID.
     * @return the created instance.
     */
    public CustomerTypeSettingPO create(com.cyrinor.beehive.core.capi.domain.Domain domain, String customerTypeID)
    {
        // A fresh UUID per call; calling twice with the same domain and type ID produces two rows
        // that clash on the alternate key.
        String UUID = com.cyrinor.beehive.core.capi.util.UUIDMgr.getInstance().createUUIDString();
        // A null domain throws NullPointerException here.
        return this.create(UUID, domain.getUUID(), customerTypeID);
    }
    
    /**
     * Removes the persistent object with the given primary key.
     *
     * @param key the primary key of the object.
     */
    public void remove(CustomerTypeSettingPOKey key)
    {
        // An unknown key is ignored, so removal is idempotent.
        CustomerTypeSettingPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * {@inheritDoc}
     */
	public CustomerTypeSettingPO findByPrimaryKey(CustomerTypeSettingPOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (CustomerTypeSettingPO) super.findByPrimaryKeyObject(key);
    }
    
    /**
     * {@inheritDoc}
     */
	public CustomerTypeSettingPO getObjectByPrimaryKey(CustomerTypeSettingPOKey key)
    {
        return (CustomerTypeSettingPO) super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * {@inheritDoc}
     */
	public CustomerTypeSettingPO findByPrimaryKey(CustomerTypeSettingPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        return (CustomerTypeSettingPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * {@inheritDoc}
     */
	public CustomerTypeSettingPO getObjectByPrimaryKey(CustomerTypeSettingPOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
        return (CustomerTypeSettingPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    
    
    /**
     * Returns a persistent object via its alternate key in a persistence context specific representation.
     * The object is using the find path in the context.
     * 
     * @param key the alternate key.
     * @return the object or null, if no object with the given alternate key exits in the current context and mode.
     */
	public CustomerTypeSettingPO getObjectByAlternateKey(CustomerTypeSettingPOAlternateKey key)
    {
        // Returns null if no setting matches the domain and type ID pair; a key with both parts
        // null matches nothing usable.
        return (CustomerTypeSettingPO) super.getObjectByAlternateKeyObject(key);
    }
    
    /**
     * Returns a persistent object via its alternate key in a persistence context specific representation.
     * 
     * @param key the alternate key.
     * @param mode the path the object should be found in the persistence context and the database.
     * @return the object or null, if no object with the given alternate key exits.
     */
	public CustomerTypeSettingPO getObjectByAlternateKey(CustomerTypeSettingPOAlternateKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
        return (CustomerTypeSettingPO) super.getObjectByAlternateKeyObject(key, mode);
    }
    
    
    
    /**
     * <p>Returns the persistent objects with the given domainID.
     * @param value the value of the domainID attribute.
     * @return Enumeration containing zero, one, or multiple CustomerTypeSettingPO instances.
     */
	@SuppressWarnings("unchecked")
    public java.util.Enumeration findByDomainID(String value)
    {
        // The enumeration wraps the current collection; it holds zero or more settings, one per
        // customer type.
        return java.util.Collections.enumeration(getObjectsByDomainID(value));
    }
    
    /**
     * <p>Returns the persistent objects with the given domainID.
     * @param value the value of the domainID attribute.
     * @return ORMObjectCollection containing zero, one, or multiple CustomerTypeSettingPO instances.
     */
	@SuppressWarnings("unchecked")
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(String value)
    {
        // Returns every setting of one domain, one per customer type ID under the alternate key.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CustomerTypeSettingPO.domainIDAttribute, getClassDescription());
    }
    
    /**
     * <p>Returns the persistent objects with the given domainID.
     * @param value the value of the domainID attribute.
     * @param cacheMode the search mode to access different caches.
     * @return ORMObjectCollection containing zero, one, or multiple CustomerTypeSettingPO instances.
     */
	@SuppressWarnings("unchecked")
    public com.cyrinor.beehive.orm.capi.common.ORMObjectCollection getObjectsByDomainID(String value, com.cyrinor.beehive.orm.capi.common.CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, CustomerTypeSettingPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
    
}
