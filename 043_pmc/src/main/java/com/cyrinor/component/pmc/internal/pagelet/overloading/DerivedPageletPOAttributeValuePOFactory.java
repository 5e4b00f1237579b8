/*
 * Creates, removes and looks up attribute values that belong to a derived pagelet. The constructor
 * reads the "owner" relation from the class description and stores it in
 * DerivedPageletPOAttributeValuePO.ownerRelation, so a factory must exist before any value can
 * resolve its owner. create builds the primary key from the owner's UUID, the attribute name and
 * the locale, has the persistence manager create the object, and then sets the type and the owner
 * link. The lookup methods only cast the results of the inherited generic finders.
 */
package com.cyrinor.component.pmc.internal.pagelet.overloading;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * AttributeValuePOFactory factory instantiates/finds/creates instances of class
 * DerivedPageletPOAttributeValuePO
 * 
 */
public class DerivedPageletPOAttributeValuePOFactory extends Factory
{
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOAttributeValuePO";

    public DerivedPageletPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // Static and shared, so each factory construction overwrites it with the relation from the
        // class description it is given.
        DerivedPageletPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Creates an object and returns it.
     * 
     */
    public DerivedPageletPOAttributeValuePO create(String name, String localeID, int type, DerivedPageletPO owner)
    {
        // A null owner fails here with NullPointerException before anything is created.
        String ownerID = owner.getUUID();
        // Identity is the triple of owner ID, name and locale ID, so values for the same name in
        // different locales are separate objects.
        DerivedPageletPOAttributeValuePOKey key = new DerivedPageletPOAttributeValuePOKey(ownerID, name, localeID);
        DerivedPageletPOAttributeValuePO instance = (DerivedPageletPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // typeAttribute is inherited from AttributeValuePO, and the int type is stored boxed.
        instance.setAttributeValue(DerivedPageletPOAttributeValuePO.typeAttribute, new Integer(type));
        // Links the value to its owner through the relation assigned in the constructor.
        instance.setRelatedObject(DerivedPageletPOAttributeValuePO.ownerRelation, owner);
        return instance;
    }

    /**
     * This method removes given DerivedPageletPOAttributeValuePO.
     * 
     */
    public void remove(DerivedPageletPOAttributeValuePOKey key)
    {
        // Uses the non-throwing lookup and checks for null, so removing a key that does not exist
        // does nothing.
        DerivedPageletPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Unlike the getObjectByPrimaryKey variants, the find variants declare FinderException.
     */
    public DerivedPageletPOAttributeValuePO findByPrimaryKey(DerivedPageletPOAttributeValuePOKey key) throws FinderException
    {
        return (DerivedPageletPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    public DerivedPageletPOAttributeValuePO getObjectByPrimaryKey(DerivedPageletPOAttributeValuePOKey key)
    {
        return (DerivedPageletPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    public DerivedPageletPOAttributeValuePO findByPrimaryKey(DerivedPageletPOAttributeValuePOKey key, FindMode mode) throws FinderException
    {
        return (DerivedPageletPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    public DerivedPageletPOAttributeValuePO getObjectByPrimaryKey(DerivedPageletPOAttributeValuePOKey key, FindMode mode)
    {
        return (DerivedPageletPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }
}
