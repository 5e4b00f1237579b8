package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory Class for the <CODE>ExpressionPOAttributeValuePO</CODE> object. All
 * generated objects will be registered by the contained
 * <CODE>ORMEngine</CODE>. <BR>
 * This class is applicable for <I>ExpressionPO</I> object
 * <CODE>ExpressionPOAttributeValuePO</CODE>.
 * 
 */
public class ExpressionPOAttributeValuePOFactory extends Factory
{
    /**
     * Same as the persistent class name, which matches the value getFactoryName returns on the
     * objects it makes.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.ruleengine.internal.repository.ExpressionPOAttributeValuePO";

 
    /**
     * Constucts a new <CODE>ExpressionPOAttributeValuePOFactory</CODE> object.
     * 
     * @param engine
     *            the related ORM engine
     * @param classDescription
     *            the related <CODE>ClassDescription</CODE>
     */
    public ExpressionPOAttributeValuePOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Filling in the shared static relation here is what lets every instance resolve its
        // owner.
        ExpressionPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }
  

    /**
     * Creates a new <CODE>ExpressionPOAttributeValuePO</CODE> object and
     * initialize it as well.
     * 
     * @param name
     *            the attribute name
     * @param localeID
     *            the locale id of the attribute value
     * @param type
     *            the attribute value type
     * @param owner
     *            the owning <CODE>ExpressionPO</CODE>
     * @return a new <CODE>ExpressionPOAttributeValuePO</CODE> object
     */
    public ExpressionPOAttributeValuePO create(String name, String localeID, int type, ExpressionPO owner)
    {
        // The key is made from the owner's UUID, the attribute name and the locale. Creating a
        // second value with the same three parts gives a key that collides with the first.
        String ownerID = owner.getUUID();
        ExpressionPOAttributeValuePOKey key = new ExpressionPOAttributeValuePOKey(ownerID, name, localeID);
        ExpressionPOAttributeValuePO instance = (ExpressionPOAttributeValuePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type is stored before the owner is linked. Both are set before the instance is
        // returned, so callers never see it half set up.
        instance.setAttributeValue(ExpressionPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(ExpressionPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * Remove an existing attribute value with the primary key.
     * 
     * @param key
     */
    public void remove(ExpressionPOAttributeValuePOKey key)
    {
        // Removing a key with no matching object does nothing and throws nothing.
        ExpressionPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null) object.remove();
    }

    
    /**
	 * Returns the persistent object described by the primary key.
	 * This method searches in the cache and in the database.
	 * If there is no searched persistent object in the cache and in the database,
	 * then it is thrown the <code>FinderException</code> by this method.
	 */
  	public ExpressionPOAttributeValuePO findByPrimaryKey(ExpressionPOAttributeValuePOKey key) throws FinderException
   	{
   		// Throws FinderException when nothing is found. The getObjectByPrimaryKey methods return
   		// null in that case instead.
   		return (ExpressionPOAttributeValuePO) super.findByPrimaryKeyObject(key);
   	}
   	
	/**
	 * Returns the persistent object described by the primary key.
	 * This method searches in the cache and in the database.
	 * If there is no searched persistent object in the cache and in the database,
	 * then the value null will be returned.
	 */
  	public ExpressionPOAttributeValuePO getObjectByPrimaryKey(ExpressionPOAttributeValuePOKey key)
  	{
  		return (ExpressionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
  	}
  	
	/**
	 * Returns the persistent object described by the primary key.
	 * This method searches in the cache as well as in the database. The find mode
	 * influences the search mode additionally, when the result will be searched only
	 * in the database or in the cache or in the cache of the local center only.
	 */
  	public ExpressionPOAttributeValuePO findByPrimaryKey(ExpressionPOAttributeValuePOKey key, FindMode mode) throws FinderException
   	{
   		return (ExpressionPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
   	}
   	
	/**
	 * Returns the persistent object described by the primary key.
	 * This method searches in the cache as well as in the database. The find mode
	 * influences the search mode additionally, when the result will be searched only
	 * in the database or in the cache or in the cache of the local center only.
	 */
  	public ExpressionPOAttributeValuePO getObjectByPrimaryKey(ExpressionPOAttributeValuePOKey key, FindMode mode)
  	{
  		return (ExpressionPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
  	}
  	
   
}
