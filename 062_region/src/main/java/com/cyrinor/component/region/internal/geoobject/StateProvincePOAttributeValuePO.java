package com.cyrinor.component.region.internal.geoobject;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Generated PO class for owner class 'StateProvincePO'.
 *
 * @see com.cyrinor.beehive.core.capi.domain.AttributeValuePO
 */
public class StateProvincePOAttributeValuePO extends AttributeValuePO
{
    /**
     * Set by the matching factory constructor; until then getOwner passes null.
     */
    public static RelationDescription  ownerRelation = null;

    public StateProvincePOAttributeValuePO(ORMObjectFactory factory, StateProvincePOAttributeValuePOKey primaryKey)
    {
        super(factory, primaryKey);
    }

    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Must be called only by the persistence layer after the object has been created.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Is called before every change of a persistent attribute of this object.
     * Introduced for easy overwriting by custom implementation.
     */
    public void onChange() 
    {
        super.onChange();
    }
    
    /**
     * Getter for owner. 
     * @return owner must not be null.
     */
    public StateProvincePO getOwner()
    {
        // The cast assumes the owner relation always resolves to a StateProvincePO.
        return (StateProvincePO) getRelatedObject(ownerRelation);
    }
    
}
