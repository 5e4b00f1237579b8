package com.cyrinor.component.requisition.internal.approval;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * RequisitionAWFDefinitionPOAttributeValuePO is a approval order definition attribute of a requisitions.
 * <br>
 * attribute value that kind of approval order definition used in order to attach BMEcat attributes in order to categorize the approval 
 * order definition and the related approval sequences/nodes by the receiver of requisition (buyer vendor).
 */
public class RequisitionAWFDefinitionPOAttributeValuePO extends AttributeValuePO
{
    /** description of owner Relation  */
    public static RelationDescription ownerRelation = null;

    /**
     * Initializes a new object of this class using a factory and a primary key.
     */
    public RequisitionAWFDefinitionPOAttributeValuePO(ORMObjectFactory factory, RequisitionAWFDefinitionPOAttributeValuePOKey key)
    {
        // The key combines owner UUID, attribute name and locale, so each attribute has one value
        // per locale and owner.
        super(factory, key);
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    @Override
    public String getFactoryName()
    {
        // Must equal RequisitionAWFDefinitionPOAttributeValuePOFactory.FACTORY_NAME for factory
        // lookup.
        return this.getClass().getName();
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
     */
    @Override
    public void load()
    {
        refresh();
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
     */
    @Override
    public void onChange()
    {
        // Forwards to AttributeValuePO so its change handling still runs.
        super.onChange();
    }

    /** 
     * @return the related object for relation "owner" of role "owner" 
     */
    @Override
    public RequisitionAWFDefinitionPO getOwner()
    {
        // Narrows the owner to RequisitionAWFDefinitionPO; stays null until the factory has set
        // ownerRelation.
        return (RequisitionAWFDefinitionPO)getRelatedObject(ownerRelation);
    }
}
