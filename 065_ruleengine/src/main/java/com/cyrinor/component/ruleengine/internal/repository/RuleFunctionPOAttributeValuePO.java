package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistent object representing a rule function attribute value.
 */
public class RuleFunctionPOAttributeValuePO
extends AttributeValuePO
{
    /**
     * Like the other relation descriptions here, this static field stays null until it is
     * assigned, and getOwner depends on it.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * This method is called by the instance factories to create objects.
     *
     * @param ancFactory the <code>ORMObjectFactory</code> that creates this object.
     * @param ancKey the primary key for this object.
     */
    public RuleFunctionPOAttributeValuePO(ORMObjectFactory ancFactory,
            RuleFunctionPOAttributeValuePOKey ancKey)
    {
        super(ancFactory, ancKey);
    }


    /**
     * Returns factory name for this persistent object.
     *
     * return the factory name for this persistent object.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }


    /**
     * This method will be called after the basic initialization of an object,
     * to create related objects or perform other tasks.
     */
    public void load()
    {
        refresh();
    }


    /**
     * Callback function called after persistent data has been changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }


    /**
     * Returns the related RuleFunctionPO object.
     * @return the related RuleFunctionPO object.
     */
    @Override
    public RuleFunctionPO getOwner()
    {
        // The owner is cast to RuleFunctionPO, narrowing the inherited return type.
        return (RuleFunctionPO)getRelatedObject(ownerRelation);
    }

}
