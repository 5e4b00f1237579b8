package com.cyrinor.component.requisition.internal.delivery;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * PO business logic object for DeliveryNote attribute values
 * 
 */
public class DeliveryNotePOAttributeValuePO extends AttributeValuePO
{

    /**
     * Assigned from outside like the owner class's descriptions, and null until then, so getOwner
     * depends on it.
     */
    public static RelationDescription ownerRelation = null;


    /**
     * Constructs a {@link DeliveryNotePOAttributeValuePO} object with an underlying ORM Factory and a key object.
     *
     * @param factory the underlying ORM factory
     * @param key the key belonging to instance
     */
    public DeliveryNotePOAttributeValuePO(ORMObjectFactory factory, DeliveryNotePOAttributeValuePOKey key)
    {
        super(factory, key);
    }


    public String getFactoryName()
    {
        return this.getClass().getName();
    }


    /**
     * Initializing Persistent Attributes
     */
    public void load()
    {
        refresh();
    }


    /**
     * This method is called before an object's original implementation is called.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }


    // ################################################################################
    // Relations/Related Objects
    // ################################################################################

    // ================================================================================
    // Relation: 'Owner' (ExtensibleObjectPO) / (AttributeParents)
    // ================================================================================

    public DeliveryNotePO getOwner()
    {
        // The cast holds only while every owner in this relation is a DeliveryNotePO.
        return (DeliveryNotePO) getRelatedObject(ownerRelation);
    }

}
