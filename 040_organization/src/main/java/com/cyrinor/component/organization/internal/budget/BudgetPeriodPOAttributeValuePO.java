package com.cyrinor.component.organization.internal.budget;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * This class represents the data object BudgetPeriodPOAttributeValuePO. It extends the object AttributeValuePO.
 */
@SuppressWarnings("javadoc")
public class BudgetPeriodPOAttributeValuePO extends AttributeValuePO
{

    /**
     * Set by BudgetPeriodPOAttributeValuePOFactory's constructor and null before that factory
     * exists.
     */
    static public RelationDescription ownerRelation = null;

    /**
     * BudgetPeriodPOAttributeValuePO classes constructor methods. factory is the factory instance responsible for this
     * class.
     * 
     * @param factory the factory responsible for this class.
     * @param key the primary key for the object to be created.
     */
    public BudgetPeriodPOAttributeValuePO(ORMObjectFactory factory, BudgetPeriodPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Reloads the object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called whenever an attribute value of this object has changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    // Relations
    /**
     * Returns the owner relation. @see ORMObject#getRelatedObject(RelationDescription)
     */
    public BudgetPeriodPO getOwner()
    {
        // The owner is the BudgetPeriodPO that the factory's create method links in.
        return (BudgetPeriodPO) getRelatedObject(ownerRelation);
    }

}
