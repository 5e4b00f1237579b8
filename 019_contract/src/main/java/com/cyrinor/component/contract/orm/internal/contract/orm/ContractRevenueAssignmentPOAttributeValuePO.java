/*
 * Persistent attribute value attached to a ContractRevenueAssignmentPO. Its owner is reached
 * through a static relation description that ContractRevenueAssignmentPOAttributeValuePOFactory
 * sets in its constructor, so getOwner only works after such a factory has been built.
 */
package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class ContractRevenueAssignmentPOAttributeValuePO extends AttributeValuePO
{
    public static RelationDescription ownerRelation = null;
    
    public ContractRevenueAssignmentPOAttributeValuePO(ORMObjectFactory factory, ContractRevenueAssignmentPOAttributeValuePOKey key)
    {
        super(factory, key);
    }
    
    public String getFactoryName()
    {
        return this.getClass().getName();
    }
    
    /**
     * Reloads the data of this object.
     */
    public void load()
    {
        super.refresh();
    }
    
    @Override
    public void onChange()
    {
        super.onChange();
    }
    
    @Override
    public ContractRevenueAssignmentPO getOwner()
    {
        // The cast throws ClassCastException if the relation yields an object of any other type.
        return (ContractRevenueAssignmentPO)getRelatedObject(ownerRelation);
    }
    
}
