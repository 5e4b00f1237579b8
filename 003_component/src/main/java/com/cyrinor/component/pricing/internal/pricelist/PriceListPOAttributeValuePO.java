package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Localized and custom attribute value owned by one PriceListPO through the owner relation.
 */
public class PriceListPOAttributeValuePO extends AttributeValuePO

{

    /** 
    * Descriptor for the persistent relation owner
    */
    public static RelationDescription ownerRelation = null;





    /**
     * Constructor for PriceListPOAttributeValuePO
     * 
     * @param factory
     *            the factory that created this object
     * @param pk
     *            the primary key of the object
     */
    public PriceListPOAttributeValuePO(ORMObjectFactory factory, PriceListPOAttributeValuePOKey pk)
    {
        super(factory,pk);
    }

    /**
     * get the name of the factory
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads the state of the object.
     */
    public void load()
    {
        super.refresh();
    }

    /**
     * Called when the object has changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }



    /**
     * Gets the one side of the relation attributeValuePOs between this class and the class PriceListPO.
     */
    public PriceListPO getOwner()
    {
        // Returns the PriceListPO on the owning side of the attributeValuePOs relation.
        return (PriceListPO)getRelatedObject(ownerRelation);
    }




}
