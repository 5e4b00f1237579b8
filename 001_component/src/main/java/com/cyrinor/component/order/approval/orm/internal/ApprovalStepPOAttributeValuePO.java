/*
 * Persistent extra attribute value of an approval step, linked back to its step through the owner
 * relation.
 */
package com.cyrinor.component.order.approval.orm.internal;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class ApprovalStepPOAttributeValuePO extends AttributeValuePO
{
    /* Role Descriptions */
    static public RelationDescription ownerRelation = null;

    public ApprovalStepPOAttributeValuePO(ORMObjectFactory factory, ApprovalStepPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        // Equals ApprovalStepPOAttributeValuePOFactory.FACTORY_NAME.
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    /* Roles */
    public ApprovalStepPO getOwner()
    {
        // Follows the owner relation that the factory's create sets, and casts the related object
        // to a step PO.
        return (ApprovalStepPO) getRelatedObject(ownerRelation);
    }

}
