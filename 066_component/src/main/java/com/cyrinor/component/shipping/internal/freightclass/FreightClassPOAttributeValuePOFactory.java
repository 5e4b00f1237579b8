package com.cyrinor.component.shipping.internal.freightclass;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory for extended attributes objects of a {@link FreightClass}.
 */
public class FreightClassPOAttributeValuePOFactory extends Factory
{


    /**
     * The factory name.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping.internal.freightclass.FreightClassPOAttributeValuePO";



    /**
     * This is the constructor of {@link FreightClassPOAttributeValuePOFactory}. It calls the super class
     * constructor and initializes the owner relation description.
     * 
     * @param engine The ORM engine which loads the class via run time.
     * @param classDescription The corresponding class description for information job.
     */
    public FreightClassPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // Writes the static owner relation, so the last factory built sets it for all instances.
        FreightClassPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * This method creates an {@link FreightClassPOAttributeValuePO}.
     * 
     * @param name The name of the extended attribute.
     * @param localeID The locale name.
     * @param type The type of the attribute.
     * @param owner The {@link FreightClassPO} to assign the extended attribute.
     * @return The new extended attribute.
     */
    public FreightClassPOAttributeValuePO create(String name, String localeID, int type, FreightClassPO owner)
    {
        String ownerID = owner.getUUID();

        // The key is owner UUID, attribute name and locale ID, so only one value exists per name
        // and locale for each owner.
        FreightClassPOAttributeValuePOKey key = new FreightClassPOAttributeValuePOKey(ownerID, name, localeID);

        FreightClassPOAttributeValuePO instance = (FreightClassPOAttributeValuePO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());

        // The type is stored before linking the owner so the instance is complete once it is
        // related.
        instance.setAttributeValue(FreightClassPOAttributeValuePO.typeAttribute, new Integer(type));
        instance.setRelatedObject(FreightClassPOAttributeValuePO.ownerRelation, owner);

        return instance;
    }

    /**
     * Removes the {@link FreightClassPOAttributeValuePO} with the given key, if it exists.
     * 
     * @param key The primary key of the object to remove.
     */
    public void remove(FreightClassPOAttributeValuePOKey key)
    {
        // A missing object is skipped rather than reported, so removing twice is harmless.
        FreightClassPOAttributeValuePO object = getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }







    /**
     * Finders FactoryMethod - Generated for attribute 'primaryKey'
     * 
     * @param key PO-Key
     * @see FreightClassPOAttributeValuePO
     * @return FreightClassPOAttributeValuePO
     * @throws FinderException
     */
    public FreightClassPOAttributeValuePO findByPrimaryKey(FreightClassPOAttributeValuePOKey key)
                    throws FinderException
    {
        return (FreightClassPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }

    /**
     * @see FreightClassPOAttributeValuePO
     * @param key PO-Key
     * @return FreightClassPOAttributeValuePO
     */
    public FreightClassPOAttributeValuePO getObjectByPrimaryKey(FreightClassPOAttributeValuePOKey key)
    {
        return (FreightClassPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * @see FreightClassPOAttributeValuePO
     * @param key PO-Key
     * @param mode FindMode
     * @return FreightClassPOAttributeValuePO
     * @throws FinderException
     */
    public FreightClassPOAttributeValuePO findByPrimaryKey(FreightClassPOAttributeValuePOKey key, FindMode mode)
                    throws FinderException
    {
        return (FreightClassPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * @see FreightClassPOAttributeValuePO
     * @param key PO-Key
     * @param mode FindMode
     * @return FreightClassPOAttributeValuePO
     */
    public FreightClassPOAttributeValuePO getObjectByPrimaryKey(FreightClassPOAttributeValuePOKey key, FindMode mode)
    {
        return (FreightClassPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
