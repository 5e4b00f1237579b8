package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * The PO class implements a persistent object of class {@link FlatRateShippingChargePlanPOAttributeValuePO}.
 * 
 */
public class FlatRateShippingChargePlanPOAttributeValuePO extends AttributeValuePO
{
    /**
     * The static reference to relation description {@link #getOwner} .
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Re-declared Constructor to enforce by compiler.
     */
    public FlatRateShippingChargePlanPOAttributeValuePO(ORMObjectFactory factory, FlatRateShippingChargePlanPOAttributeValuePOKey key)
    {
        // Created by the engine with a key of owner UUID, name and localeID.
        super(factory, key);
    }

    /**
     * Returns the factory name to be used with <code>Framework.getObject()</code> to get a factory for this class.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loads the persistent object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Is called when the persisted object changed.
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the related object for relation {@link #getOwner} .
     */
    public FlatRateShippingChargePlanPO getOwner()
    {
        // The owner description is set by the factory constructor and stays null until that has
        // run.
        return (FlatRateShippingChargePlanPO) getRelatedObject(ownerRelation);
    }
}
