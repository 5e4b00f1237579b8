package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Instance factory for implementation objects for profanity check configuration attributes
 */
public class ProfanityCheckConfigurationPOAttributeValuePOFactory extends Factory
{

	/**
	 * public factory name
	 */
	public final static String FACTORY_NAME = ProfanityCheckConfigurationPOAttributeValuePO.class.getName();
	
    public ProfanityCheckConfigurationPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // This sets a static field shared by all instances; getOwner depends on it being set
        // first.
        ProfanityCheckConfigurationPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Creates and returns a new object.
     * 
     * @param                 name the attribute id
     * @param             localeID the attribute locale reference
     * @param                 type the attribute type
     * @param                owner the profanity check configuration owning this attribute
     * 
     * @return  created object
     */
    public ProfanityCheckConfigurationPOAttributeValuePO create(String name, String localeID, int type, ProfanityCheckConfigurationPO owner)
    {
        // The key is made of owner UUID, attribute name and locale ID. For example, creating
        // "color" twice for the same owner and locale gives the same key both times.
        String ownerID = owner.getUUID();
        ProfanityCheckConfigurationPOAttributeValuePOKey key = new ProfanityCheckConfigurationPOAttributeValuePOKey(ownerID, name, localeID);
        ProfanityCheckConfigurationPOAttributeValuePO instance = (ProfanityCheckConfigurationPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type is stored as an Integer object because the attribute value API takes an Object.
        instance.setAttributeValue(ProfanityCheckConfigurationPOAttributeValuePO.typeAttribute, new Integer(type));
        // Linking the owner after creation makes the value reachable through the configuration's
        // attributeValuePOs relation.
        instance.setRelatedObject(ProfanityCheckConfigurationPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * remove the object
     * 
     * @param                  key object's key
     */
    public void remove(ProfanityCheckConfigurationPOAttributeValuePOKey key)
    {
        // Removing an unknown key does nothing and does not throw.
        ProfanityCheckConfigurationPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns the object with the specified primary key.
     * 
     * @param                  key object's key
     * 
     * @return object
     * 
     * @throws FinderException - in case of errors
     */
    public ProfanityCheckConfigurationPOAttributeValuePO findByPrimaryKey(ProfanityCheckConfigurationPOAttributeValuePOKey key) throws FinderException
    {
        // The find variants throw FinderException, while the getObjectByPrimaryKey variants are
        // the ones remove relies on to handle a missing object.
        return (ProfanityCheckConfigurationPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns the object with the specified primary key.
     * 
     * @param                  key object's key
     * 
     * @return object
     */
    public ProfanityCheckConfigurationPOAttributeValuePO getObjectByPrimaryKey(ProfanityCheckConfigurationPOAttributeValuePOKey key)
    {
        return (ProfanityCheckConfigurationPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns the object with the specified primary key.
     * 
     * @param                  key object's key
     * @param                 mode FindMode
     * 
     * @return object
     * 
     * @throws FinderException - in case of errors
     */
    public ProfanityCheckConfigurationPOAttributeValuePO findByPrimaryKey(ProfanityCheckConfigurationPOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (ProfanityCheckConfigurationPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Returns the object with the specified primary key.
     * 
     * @param                  key object's key
     * @param                 mode FindMode
     * 
     * @return object
     */
    public ProfanityCheckConfigurationPOAttributeValuePO getObjectByPrimaryKey(ProfanityCheckConfigurationPOAttributeValuePOKey key, FindMode mode)
    {
        return (ProfanityCheckConfigurationPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
