package com.cyrinor.component.requisition.internal.requisition;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Localized custom attribute value owned by a RecurringDatePO; ownerRelation stays null until the
 * matching factory has been constructed.
 */
public class RecurringDatePOAttributeValuePO extends AttributeValuePO
{

    // relation description for owner
    public static RelationDescription ownerRelation = null;

    /**
     * Creates new instance for <code>RecurringDatePOAttributeValuePO</code>.
     * 
     * @param factory the object factory
     * @param key the persistent object key
     */
    public RecurringDatePOAttributeValuePO(ORMObjectFactory factory, RecurringDatePOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ExtensibleObject#getFactoryName()
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.AbstractORMPersistentObject#load()
     */
    public void load()
    {
        refresh();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.ViewRelevantPO#onChange()
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.domain.RelationAttributePO#getOwner()
     */
    @Override
    public RecurringDatePO getOwner()
    {
        // Resolves the owner through the relation that RecurringDatePOAttributeValuePOFactory
        // fills in.
        return (RecurringDatePO)getRelatedObject(ownerRelation);
    }
}
