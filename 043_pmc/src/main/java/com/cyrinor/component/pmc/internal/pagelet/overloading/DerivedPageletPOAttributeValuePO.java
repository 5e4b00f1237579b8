/*
 * Persistent attribute value whose owner is a DerivedPageletPO. The owner is reached through the
 * static ownerRelation, which DerivedPageletPOAttributeValuePOFactory assigns in its constructor.
 */
package com.cyrinor.component.pmc.internal.pagelet.overloading;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * PMC component implementation of an attribute value owned by a DerivedPageletPO
 * 
 */
public class DerivedPageletPOAttributeValuePO extends AttributeValuePO
{
    /**
     * Stays null until a DerivedPageletPOAttributeValuePOFactory is constructed; getOwner relies
     * on that assignment.
     */
    public static RelationDescription ownerRelation = null;

    public DerivedPageletPOAttributeValuePO(ORMObjectFactory factory, DerivedPageletPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Return the factory name.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    public void onChange()
    {
        super.onChange();
    }

    public DerivedPageletPO getOwner()
    {
        return (DerivedPageletPO)getRelatedObject(ownerRelation);
    }
}
