package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class RequisitionAWFSequencePOAttributeValuePO extends AttributeValuePO
{
    /**
     * Filled in by RequisitionAWFSequencePOAttributeValuePOFactory's constructor. It stays null
     * until that factory is built, so getOwner depends on the factory being created first.
     */
    public static RelationDescription ownerRelation = null;

    public RequisitionAWFSequencePOAttributeValuePO(ORMObjectFactory objectFactory, RequisitionAWFSequencePOAttributeValuePOKey key)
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
     * Retrieves the associated persistent object RequisitionAWFSequencePO.
     * @return the persistent object RequisitionAWFSequencePO
     */
    @Override
    public RequisitionAWFSequencePO getOwner()
    {
        // Resolves the relation cached in ownerRelation. That field is only set once the factory
        // has been constructed.
        return (RequisitionAWFSequencePO) getRelatedObject(ownerRelation);
    }
}
