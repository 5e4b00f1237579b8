package com.cyrinor.component.pmc.internal.viewcontext;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Factory for persistent object type <code>ViewContextPOAttributeValuePO</code>.
 */
public class ViewContextPOAttributeValuePOFactory extends Factory
{
    /**
     * The factory name matches the class name returned by
     * ViewContextPOAttributeValuePO.getFactoryName.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOAttributeValuePO";

    /**
     * Constructs a factory for persistent objects of type <code>ViewContextPOAttributeValuePO</code>.
     */
    public ViewContextPOAttributeValuePOFactory(ORMEngine anEngine, ClassDescription aClassDescription)
    {
        super(anEngine, aClassDescription);

        // Writing the static relation here makes every later getOwner and create depend on this
        // factory being built first; a relation named "owner" must exist in the class description.
        ViewContextPOAttributeValuePO.ownerRelation = aClassDescription
                .getRelationDescription("owner");
    }

    /**
     * Creates a new persistent object in the database with specified primary key attributes.
     *
     * @param name attribute value.
     * @param localeID attribute value.
     * @param type attribute value.
     * @param anOwner related object.
     * @return A handle to access the persistent object.
     */
    public ViewContextPOAttributeValuePO create(String name, String localeID, int type, ViewContextPO anOwner)
    {
        // The owner's UUID becomes part of the primary key, so one owner cannot hold two values
        // with the same name and locale.
        String ownerID = anOwner.getUUID();
        ViewContextPOAttributeValuePOKey key = new ViewContextPOAttributeValuePOKey(ownerID, name, localeID);
        ViewContextPOAttributeValuePO instance = (ViewContextPOAttributeValuePO)getEngine()
                .getPersistenceManager().createObject(key, getClassDescription());

        // The type is stored only after the object is created from its key.
        instance.setAttributeValue(ViewContextPOAttributeValuePO.typeAttribute, new Integer(type));

        instance.setRelatedObject(ViewContextPOAttributeValuePO.ownerRelation, anOwner);

        return instance;
    }

    /**
     * Removes the persistent object in the database with specified primary key attributes;
     * does nothing if object does not exist.
     *
     * @param key primary key attributes.
     */
    public void remove(ViewContextPOAttributeValuePOKey key)
    {
        // Removing an absent key does nothing instead of throwing.
        ViewContextPOAttributeValuePO object = getObjectByPrimaryKey(key);

        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Returns a <code>ViewContextPOAttributeValuePO</code> object for read-only access of
     * an object with specified primary key attributes.
     *
     * @param key primary key attributes.
     * @return An object handle for read-only access.
     * @exception FinderException if object is not found in database.
     */
    public ViewContextPOAttributeValuePO findByPrimaryKey(ViewContextPOAttributeValuePOKey key)
            throws FinderException
    {
        return (ViewContextPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Returns a <code>ViewContextPOAttributeValuePO</code> object for read-only access of
     * an object with specified primary key attributes; same as
     * {@link #findByPrimaryKey} but returns <code>null</code> if object is not found.
     *
     * @param key primary key attributes.
     * @return An object handle for read-only access; <code>null</code>, if no such object exists.
     */
    public ViewContextPOAttributeValuePO getObjectByPrimaryKey(ViewContextPOAttributeValuePOKey key)
    {
        return (ViewContextPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Returns a <code>ViewContextPOAttributeValuePO</code> object for read-only or read-write
     * access of an object with specified primary key attributes.
     *
     * @param key primary key attributes.
     * @param locking locking mode for object reads.
     * @return An object handle for read-only access.
     * @exception FinderException if object is not found in database.
     */
    public ViewContextPOAttributeValuePO findByPrimaryKey(ViewContextPOAttributeValuePOKey key,
            FindMode locking)
            throws FinderException
    {
        return (ViewContextPOAttributeValuePO)super.findByPrimaryKeyObject(key, locking);
    }

    /**
     * Returns a <code>ViewContextPOAttributeValuePO</code> object for read-only or read-write
     * access of an object with specified primary key attributes; same as
     * {@link #findByPrimaryKey} but returns <code>null</code> if object is not found.
     *
     * @param key primary key attributes.
     * @param locking locking mode for object reads.
     * @return An object handle for read-only or read-write access; <code>null</code>,
     *         if no such object exists.
     */
    public ViewContextPOAttributeValuePO getObjectByPrimaryKey(ViewContextPOAttributeValuePOKey key,
            FindMode locking)
    {
        return (ViewContextPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, locking);
    }
}
