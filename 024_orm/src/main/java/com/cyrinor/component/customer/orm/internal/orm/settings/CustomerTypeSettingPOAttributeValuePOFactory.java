/*
 * Creates, removes and looks up the attribute value objects of a customer type setting through the
 * ORM engine. The constructor stores the owner relation description in a static field of
 * CustomerTypeSettingPOAttributeValuePO, so create and getOwner work only after a factory has been
 * constructed. Lookups pass the key to the base Factory and cast the result.
 */
package com.cyrinor.component.customer.orm.internal.orm.settings;

/**
 * <p>The factory for the class CustomerTypeSettingPOAttributeValuePO.</p>
 * @see com.cyrinor.beehive.core.capi.common.Factory
 */
public class CustomerTypeSettingPOAttributeValuePOFactory extends com.cyrinor.beehive.core.capi.common.Factory
{
    /**
     * This string equals the fully qualified name of CustomerTypeSettingPOAttributeValuePO, which
     * is also what that class returns from getFactoryName.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.settings.CustomerTypeSettingPOAttributeValuePO";
	
	/**
	 * Creates the factory and initializes the description caches of the persistent class.
	 * 
	 * @param engine the ORMEngine instance the persistent object available as a resource.
	 * @param classDescription the description of this persistent class.
	 */
	public CustomerTypeSettingPOAttributeValuePOFactory(com.cyrinor.beehive.orm.capi.engine.ORMEngine engine, com.cyrinor.beehive.orm.capi.description.ClassDescription classDescription)
	{
		// The static ownerRelation is shared by all instances and is null until this line has run;
		// each new factory overwrites it.
		super(engine, classDescription);
		// initialize all relation caches.
		CustomerTypeSettingPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
	}
	
    /**
     * {@inheritDoc}
     */
	@SuppressWarnings("unchecked")
    public CustomerTypeSettingPOAttributeValuePO create(String name, String localeID, int type, CustomerTypeSettingPO owner)
    {
        // A null owner throws NullPointerException here, and the owner's UUID becomes the ownerID
        // part of the key.
        java.lang.String ownerID = owner.getUUID();
        // The key is (ownerID, name, localeID); for example, name "color" with locale "de" under
        // one owner always yields the same key.
        CustomerTypeSettingPOAttributeValuePOKey key = new CustomerTypeSettingPOAttributeValuePOKey(ownerID, name, localeID);
        
        // The persistence manager creates the object from the key and this factory's class
        // description, before the type and owner are set on it.
        CustomerTypeSettingPOAttributeValuePO instance = (CustomerTypeSettingPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
		// typeAttribute comes from the AttributeValuePO superclass, and the int type is stored
		// boxed as an Integer.
		instance.setAttributeValue(CustomerTypeSettingPOAttributeValuePO.typeAttribute, new Integer(type));
        // Setting the owner relation lets getOwner on the new value return this same owner.
        instance.setRelatedObject(CustomerTypeSettingPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }
    
    /**
     * Removes the persistent object with the given primary key.
     *
     * @param key the primary key of the object.
     */
    public void remove(CustomerTypeSettingPOAttributeValuePOKey key)
    {
        // Removal looks up the object without throwing, so an unknown key makes this method do
        // nothing.
        CustomerTypeSettingPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
	public CustomerTypeSettingPOAttributeValuePO findByPrimaryKey(CustomerTypeSettingPOAttributeValuePOKey key) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        // This variant goes through findByPrimaryKeyObject, which may throw FinderException,
        // unlike getObjectByPrimaryKey below.
        return (CustomerTypeSettingPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
	public CustomerTypeSettingPOAttributeValuePO getObjectByPrimaryKey(CustomerTypeSettingPOAttributeValuePOKey key)
    {
        // remove depends on this method and checks its result for null.
        return (CustomerTypeSettingPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
	public CustomerTypeSettingPOAttributeValuePO findByPrimaryKey(CustomerTypeSettingPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode) throws com.cyrinor.beehive.core.capi.common.FinderException
    {
        // The FindMode is passed on unchanged to the base lookup.
        return (CustomerTypeSettingPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
	public CustomerTypeSettingPOAttributeValuePO getObjectByPrimaryKey(CustomerTypeSettingPOAttributeValuePOKey key, com.cyrinor.beehive.orm.capi.common.FindMode mode)
    {
        return (CustomerTypeSettingPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }
    
}
