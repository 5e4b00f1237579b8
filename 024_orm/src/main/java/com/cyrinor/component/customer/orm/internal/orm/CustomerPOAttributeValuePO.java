package com.cyrinor.component.customer.orm.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Localized or typed attribute value owned by a CustomerPO, keyed by owner UUID, name and locale
 * ID.
 */
public class CustomerPOAttributeValuePO extends AttributeValuePO

{
    // cache description elements
    public static RelationDescription ownerRelation = null;

    /**
     * Constructor.
     */
    public CustomerPOAttributeValuePO(ORMObjectFactory factory, CustomerPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Get the factory name for the ORM object
     * 
     * @return the factory name for this class
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loads the object by refreshing it.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called when the object changes.
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Get related object in relation 'owner'.
     * 
     * @return com.cyrinor.component.customer.orm.internal.orm.CustomerPO
     */
    public CustomerPO getOwner()
    {
        // ownerRelation is filled by the CustomerPOAttributeValuePOFactory constructor; until that
        // factory is built the static stays null.
        return (CustomerPO) getRelatedObject(ownerRelation);
    }
}
