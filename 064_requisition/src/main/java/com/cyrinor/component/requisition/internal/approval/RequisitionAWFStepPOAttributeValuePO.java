package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class RequisitionAWFStepPOAttributeValuePO extends AttributeValuePO
{
    /**
     * Filled in by RequisitionAWFStepPOAttributeValuePOFactory's constructor. It stays null until
     * that factory is built.
     */
    public static RelationDescription ownerRelation = null;

    public RequisitionAWFStepPOAttributeValuePO(ORMObjectFactory objectFactory, RequisitionAWFStepPOAttributeValuePOKey key)
    {
        super(objectFactory, key);
    }

    /**
     * Retrieves the name of the factory of this object.
     * @return the factory name
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads all properties of the object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Performs actions needed at modification of the object.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Retrieves the associated persistent object RequisitionAWFStepPO.
     * @return the persistent object RequisitionAWFStepPO
     */
    @Override
    public RequisitionAWFStepPO getOwner()
    {
        // Depends on ownerRelation having been set by the factory before this is called.
        return (RequisitionAWFStepPO) getRelatedObject(ownerRelation);
    }
}
