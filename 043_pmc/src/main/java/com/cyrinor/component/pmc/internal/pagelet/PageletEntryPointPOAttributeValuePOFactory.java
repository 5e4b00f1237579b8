package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * A persistency factory for the specified class. The create, remove and find
 * operations of PageletEntryPointPOAttributeValuePOs are encapsulated by
 * invoking the methods of this factory.
 */
public class PageletEntryPointPOAttributeValuePOFactory extends Factory
{

    /**
     * The name equals the fully qualified class name of the persistent object this factory serves,
     * not the factory's own name.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAttributeValuePO";

    /**
     * Simple constructor to create an instance of this class.
     * 
     * @param engine The ORMEngine the enclosed class belongs to.
     * @param classDesc ClassDescription, describing the class (to be) handled by
     *            this factory.
     */
    public PageletEntryPointPOAttributeValuePOFactory(ORMEngine engine, ClassDescription classDesc)
    {
        super(engine, classDesc);
        // The static relation handle is filled here, so the owner accessors on the persistent
        // object only work after this factory has been constructed.
        PageletEntryPointPOAttributeValuePO.ownerRelation = classDesc.getRelationDescription("owner");
    }


    /**
     * Routine for creating a new instance of class
     * PageletEntryPointPOAttributeValuePO.
     * 
     * @param name
     * @param localeID
     * @param type
     * @param owner
     */
    public PageletEntryPointPOAttributeValuePO create(String name, String localeID, int type,
                    PageletEntryPointPO owner)
    {

        // The owner's UUID becomes part of the primary key. A null owner fails here, before
        // anything is created.
        String ownerID = owner.getUUID();
        // The key is composite (owner, name, locale), so a second create with the same three
        // values asks the persistence manager for an existing key.
        PageletEntryPointPOAttributeValuePOKey ser_key = new PageletEntryPointPOAttributeValuePOKey(ownerID, name,
                        localeID);

        final PageletEntryPointPOAttributeValuePO instance = getEngine().getPersistenceManager()
                        .createObject(ser_key, getClassDescription());

        // Initialize mandatory fields (from the instance's class and ancestors)

        instance.setAttributeValue(PageletEntryPointPOAttributeValuePO.typeAttribute, Integer.valueOf(type));
        // The owner relation is set after the type attribute. Both are mandatory, and the key's
        // owner ID is already the same as this owner's UUID.
        instance.setRelatedObject(PageletEntryPointPOAttributeValuePO.ownerRelation, owner);

        return instance;
    }


    /**
     * Removes the persistent representation for the object denoted by the
     * primary key.
     * 
     * @param key A key object serving as a reference to the removed object.
     */
    public void remove(PageletEntryPointPOAttributeValuePOKey key)
    {
        // Lookup without throwing: a key with no object makes remove a no-op instead of an error.
        PageletEntryPointPOAttributeValuePO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }


    /**
     * Routine for finding the persistent object using the primary key.
     * 
     * @param key The primary key uniquely denoting the object to be found
     */
    public PageletEntryPointPOAttributeValuePO findByPrimaryKey(PageletEntryPointPOAttributeValuePOKey key)
                    throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this variant may throw FinderException rather than return
        // null when nothing matches.
        return (PageletEntryPointPOAttributeValuePO) super.findByPrimaryKeyObject(key);
    }


    /**
     * Routine for finding the persistent object using the primary key.
     * 
     * @param key The primary key uniquely denoting the object to be found
     */
    public PageletEntryPointPOAttributeValuePO getObjectByPrimaryKey(PageletEntryPointPOAttributeValuePOKey key)
    {
        // Returns null when no object exists for the key; remove relies on that.
        return (PageletEntryPointPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key);
    }


    /**
     * Routine for finding the persistent object using the primary key.
     * 
     * @param key The primary key uniquely denoting the object to be found
     * @param mode The default mode for find operations for all attributes and
     *            relations (eager/lazy)
     */
    public PageletEntryPointPOAttributeValuePO findByPrimaryKey(PageletEntryPointPOAttributeValuePOKey key, FindMode mode)
                    throws FinderException
    {
        // The find mode chooses eager or lazy loading for this lookup only.
        return (PageletEntryPointPOAttributeValuePO) super.findByPrimaryKeyObject(key, mode);
    }


    /**
     * Routine for finding the persistent object using the primary key.
     * 
     * @param key The primary key uniquely denoting the object to be found
     * @param mode The default mode for find operations for all attributes and
     *            relations (eager/lazy)
     */
    public PageletEntryPointPOAttributeValuePO getObjectByPrimaryKey(PageletEntryPointPOAttributeValuePOKey key,
                    FindMode mode)
    {
        // The non-throwing counterpart of the mode-taking findByPrimaryKey.
        return (PageletEntryPointPOAttributeValuePO) super.getObjectByPrimaryKeyObject(key, mode);
    }

}
