package com.cyrinor.component.organization.internal.costcenter;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Object class to persist the type safe attributes of a cost center in an ORM object.
 *
 * @see AttributeValuePO
 */
public class CostCenterPOAttributeValuePO extends AttributeValuePO
{

    //relation to the owning cost center
    public static RelationDescription ownerRelation = null;

    /**
     * Standard constructor as used by the ORMEngine.
     *
     * @param factory the factory this object was created from
     * @param ID      the ID of this object instance
     */
    public CostCenterPOAttributeValuePO(ORMObjectFactory factory, CostCenterPOAttributeValuePOKey ID)
    {
        // The key combines the owner ID, attribute name and locale ID.
        super(factory, ID);
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        this.refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    @Override
    public CostCenterPO getOwner()
    {
        // The owner is resolved through the relation set when
        // CostCenterPOAttributeValuePOFactory.create runs.
        return (CostCenterPO)getRelatedObject(ownerRelation);
    }

}
