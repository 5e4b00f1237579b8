package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Attribute value persistent object of a value based shipping charge plan bracket.
 *
 */
public class ValueBasedShippingChargePlanBracketPOAttributeValuePO
    extends com.cyrinor.beehive.core.capi.domain.AttributeValuePO
{
    // Explicit constructor definition.
        /**
     * Explicit constructor definition for superclass com.cyrinor.beehive.core.capi.domain.AttributeValuePO.
     */
    public ValueBasedShippingChargePlanBracketPOAttributeValuePO(ORMObjectFactory factory, ValueBasedShippingChargePlanBracketPOAttributeValuePOKey key)
    {
        super(factory,key);
    }


    /**
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    
        /**
     * Loads the contained values by refreshing the object.
     */
    public void load()
    {
        super.refresh();
    }

    /**
     * Delegates the change notification to the superclass.
     */
    public void onChange()
    {
        super.onChange();
    }
    /**
     * Assigned only by the constructor of
     * ValueBasedShippingChargePlanBracketPOAttributeValuePOFactory, and null until then.
     */
    public static RelationDescription ownerRelation = null;

    public ValueBasedShippingChargePlanBracketPO getOwner()
    {
        return (ValueBasedShippingChargePlanBracketPO) getRelatedObject(ownerRelation);
    }

}
