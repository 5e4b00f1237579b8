package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The object factory for the persistence class <code>CompanyProfilePOAttributeValuePO</code>.<br>
 * This factory class is responsible for finding/ creating persistence objects depending on an primary key or the
 * iterator methods for attributes or related objects.<br>
 */
public class CompanyProfilePOAttributeValuePOFactory extends Factory
{
    /**
     * The factory name equals the persistence class name that getFactoryName returns, which lets
     * the two be matched.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.customer.orm.internal.orm.CompanyProfilePOAttributeValuePO";

    public CompanyProfilePOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription classDescription)
    {
        // The static owner relation is filled here, so the PO's getOwner only works once this
        // factory exists.
        super(anEngine, classDescription);

        // for speed access initialize relation description references for this class

        CompanyProfilePOAttributeValuePO.ownerRelation=classDescription.getRelationDescription("owner");
    }

    /**
     * Creates a AttributeValuePO instance.
     */
    public CompanyProfilePOAttributeValuePO create(String aName, String aLocaleID, int aType, CompanyProfilePO
        anOwner)
    {
        // The owner's UUID, together with name and locale, makes up the primary key. The same
        // triple twice points to the same key.
        String ownerID = anOwner.getUUID();
        CompanyProfilePOAttributeValuePOKey key = new CompanyProfilePOAttributeValuePOKey(ownerID, aName, aLocaleID);
        CompanyProfilePOAttributeValuePO instance = (CompanyProfilePOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // The type is stored as an Integer attribute, and the owner relation is set right after.
        instance.setAttributeValue(CompanyProfilePOAttributeValuePO.typeAttribute, new Integer(aType));
        // Setup the relation values to pre-defined values.
        instance.setRelatedObject(CompanyProfilePOAttributeValuePO.ownerRelation, anOwner);
        return instance;
    }

    /**
     * Removes an object as depending on its primary key.
     *
     * @param key the primary key of the object
     */
    public void remove(CompanyProfilePOAttributeValuePOKey key)
    {
        // Removing a key that does not exist does nothing and throws no error.
        CompanyProfilePOAttributeValuePO theObject = getObjectByPrimaryKey(key);
        if (theObject != null)
        {
            theObject.remove();
        }
    }

    /**
     * Finds a AttributeValuePO instance by primary key.
     *
     * @param key the primary key of the object
     * @return the object found with this primary key
     * @throws FinderException the object with the given primary key was not found
     */
    public CompanyProfilePOAttributeValuePO findByPrimaryKey(CompanyProfilePOAttributeValuePOKey key) throws FinderException
    {
        // Throws FinderException when nothing is found. getObjectByPrimaryKey returns null
        // instead.
        return (CompanyProfilePOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Tries to get a AttributeValuePO instance by primary key. If no object with the given primary key was found, the return
     * value is null in oppose to the <code>findByPrimaryKey</code> methods.
     *
     * @param key the primary key of the object
     * @return the object found with this primary key or <code>null</code> if no object was found.
     */
    public CompanyProfilePOAttributeValuePO getObjectByPrimaryKey(CompanyProfilePOAttributeValuePOKey key)
    {
        return (CompanyProfilePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a AttributeValuePO instance by primary key. Find mode may enforce a lock.
     *
     * @param key the primary key of the object
     * @param findMode the find mode for this query. Determine if the target is locked.
     * @return the object found with this primary key
     * @throws FinderException the object with the given primary key was not found
     */
    public CompanyProfilePOAttributeValuePO findByPrimaryKey(CompanyProfilePOAttributeValuePOKey key, FindMode findMode) throws FinderException
    {
        return (CompanyProfilePOAttributeValuePO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Tries to get a AttributeValuePO instance by primary key. Find mode may enforce a lock. If no object with the given primary key was found, the return value is null in oppose to the
     * <code>findByPrimaryKey</code> methods.
     *
     * @param key the primary key of the object
     * @param findMode the find mode for this query. Determine if the target is locked.
     * @return the object found with this primary key or <code>null</code> if no object was found.
     */
    public CompanyProfilePOAttributeValuePO getObjectByPrimaryKey(CompanyProfilePOAttributeValuePOKey key,
                                                                  FindMode findMode)
    {
        return (CompanyProfilePOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, findMode);
    }
}
