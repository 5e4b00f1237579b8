package com.cyrinor.component.contract.orm.internal.contract.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value row owned by a ContractSalesTargetPO, keyed by owner UUID, name and locale.
 */
public class ContractSalesTargetPOAttributeValuePO extends AttributeValuePO
{
    //--------------------------------------------------------------------------
    // static
    //--------------------------------------------------------------------------

    public static RelationDescription ownerRelation = null;

    //--------------------------------------------------------------------------
    // business object methods
    //--------------------------------------------------------------------------

    public ContractSalesTargetPOAttributeValuePO(ORMObjectFactory objectFactory, ContractSalesTargetPOAttributeValuePOKey key)
    {
        // ownerRelation stays null until ContractSalesTargetPOAttributeValuePOFactory is
        // constructed.
        super(objectFactory, key);
    }

    /**
     * @return the factory name
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * A call to the method load is forwarded to a refresh on the instance.
     */
    public void load()
    {
        refresh();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Gets the owner.
     *
     * @return Returns the owner.
     */
    @Override
    public ContractSalesTargetPO getOwner()
    {
        // Narrows the inherited owner type to ContractSalesTargetPO.
        return (ContractSalesTargetPO)getRelatedObject(ownerRelation);
    }


}
