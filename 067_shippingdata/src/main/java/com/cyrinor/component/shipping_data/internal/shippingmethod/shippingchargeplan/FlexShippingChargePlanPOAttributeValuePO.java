package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistent class for FlexShippingChargePlanPOAttributeValue
 *
 */
public class FlexShippingChargePlanPOAttributeValuePO extends AttributeValuePO
{

    /**
     * Description of the property 'owner'.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Creates a FlexShippingChargePlanPOAttributeValue object in this Engine.
     *
     * @param anFactory
     *            the instance of the factory for this persistent object
     * @param anOid
     *            the key of the persistent object in this class mapping
     */
    public FlexShippingChargePlanPOAttributeValuePO( ORMObjectFactory anFactory,
                                          FlexShippingChargePlanPOAttributeValuePOKey anOid )
    {
        super(anFactory, anOid);
    }

    /**
     * Returns the runtime class name, so a subclass reports its own name rather than FACTORY_NAME
     * of this class.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads the values of the fields of this object from the database.
     */
    public void load()
    {
        // Loading is a refresh from the database, discarding unsaved in-memory changes to the
        // fields.
        refresh();
    }

    /**
     * Called when a property of this object was changed.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * @return the owner
     */
    @Override
    public FlexShippingChargePlanPO getOwner()
    {
        // The cast relies on ownerRelation having been set by the factory constructor; before that
        // factory exists the static is still null.
        return (FlexShippingChargePlanPO) getRelatedObject(ownerRelation);
    }
}
