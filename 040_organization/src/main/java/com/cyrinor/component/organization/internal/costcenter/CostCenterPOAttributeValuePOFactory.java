package com.cyrinor.component.organization.internal.costcenter;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory class for persistent objects of
 * {@link com.cyrinor.component.organization.internal.costcenter.CostCenterPOAttributeValuePO CostCenterPOAttributeValuePO}.
 */
public class CostCenterPOAttributeValuePOFactory extends Factory
{

    /**
     * This is the unique name of the object factory for which the factory is
     * responsible. This name can used to obtain the factory from the {@link
     * ORMEngine ORMEngine}:
     *
     * <CODE>
     *  engine.getFactory(CostCenterPOAttributeValuePOFactory.FACTORY_NAME)
     * </CODE>
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.organization.internal.costcenter.CostCenterPOAttributeValuePO";

    /**
     * Creates a new instance of this factory class.
     *
     * @param engine           the engine this factory is to be associated with
     * @param classDescription the description of the different ORM types this
     *                         ORM object class for which the factory is to be
     *                         created maps to
     */
    public CostCenterPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // This static relation is shared by all attribute value instances and stays null until
        // this factory is built.
        CostCenterPOAttributeValuePO.ownerRelation = classDescription.getRelationDescription("owner");
    }

    /**
     * Removes the persistent object selected by the specified object ID from
     * the persistent data store. If the object cannot be found nothing happens.
     *
     * @param key the object ID for which the remove operation should be
     *            performed
     */
    public void remove(CostCenterPOAttributeValuePOKey key)
    {
        // A missing key is silently ignored rather than reported.
        CostCenterPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds the persistent object selected by the specified object ID from the
     * persistent data store. If the object cannot be found this method
     * throws a {@link FinderException FinderException}.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @return the found persistent object
     * @throws FinderException if the object cannot be found.
     */
    public CostCenterPOAttributeValuePO findByPrimaryKey(CostCenterPOAttributeValuePOKey key)
        throws FinderException
    {
        return(CostCenterPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Tries to find the persistent object selected by the specified object ID
     * from the persistent data store. If the object cannot be found this method
     * returns a <code>null</code> value.
     *
     * @param key the object ID for which the find operation should be
     *            performed
     * @return the found persistent object
     */
    public CostCenterPOAttributeValuePO getObjectByPrimaryKey(CostCenterPOAttributeValuePOKey key)
    {
        return(CostCenterPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the persistent object selected by the specified object ID from the
     * persistent data store using the specific find mode. (The find mode
     * contains a cache mode for the search operation and a lock mode for the
     * result object). If the object cannot be found this method
     * throws a {@link FinderException FinderException}.
     *
     * @param key  the object ID for which the find operation should be
     *             performed
     * @param mode the find mode for the search operation
     * @return the found persistent object
     * @throws FinderException if the object cannot be found.
     */
    public CostCenterPOAttributeValuePO findByPrimaryKey(CostCenterPOAttributeValuePOKey key,
                                                         FindMode mode)
        throws FinderException
    {
        return(CostCenterPOAttributeValuePO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Tries to find the persistent object selected by the specified object ID
     * from the persistent data store using the specific find mode. (The find
     * mode contains a cache mode for the search operation and a lock mode for
     * the result object). If the object cannot be found this method
     * returns a <code>null</code> value.
     *
     * @param key  the object ID for which the find operation should be
     *             performed
     * @param mode the find mode for the search operation
     * @return the found persistent object
     */
    public CostCenterPOAttributeValuePO getObjectByPrimaryKey(CostCenterPOAttributeValuePOKey key,
                                                              FindMode mode)
    {
        return(CostCenterPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Creates a new uninitialized persistent object and returns it.
     *
     * @param owner the owning cost center
     * @param type  the type of the attribute value
     * @return the new, uninitialized persistent object
     */
    public CostCenterPOAttributeValuePO create(String name, String localeID, int type,
                                               CostCenterPO owner)
    {
        // The owner's UUID becomes part of the key, so an owner must exist before its values can
        // be created.
        String ownerID = owner.getUUID();
        // A second call with the same owner, name and locale produces the same key.
        CostCenterPOAttributeValuePOKey key =
            new CostCenterPOAttributeValuePOKey(ownerID, name, localeID);
        CostCenterPOAttributeValuePO instance =
            (CostCenterPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key,
                getClassDescription());

        // Sets the default attributes.
        instance.setAttributeValue(CostCenterPOAttributeValuePO.typeAttribute, Integer.valueOf(type));
        // Sets the owner relation
        instance.setRelatedObject(CostCenterPOAttributeValuePO.ownerRelation, owner);

        // Only the type and owner are set; the value itself still has to be written by the caller.
        return instance;
    }
}
