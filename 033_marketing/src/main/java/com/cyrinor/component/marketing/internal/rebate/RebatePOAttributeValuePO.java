package com.cyrinor.component.marketing.internal.rebate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Extension attribute value owned by a RebatePO; its key combines the owner UUID, the attribute
 * name and the locale ID.
 */
public class RebatePOAttributeValuePO extends AttributeValuePO
{
    /**
     * Filled when the factory is constructed; it stays null until then, and getOwner depends on
     * it.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Creates a new persistent object instance. This constructor should be used by the factory only.
     * </odoc>
     */
    public RebatePOAttributeValuePO(ORMObjectFactory factory, RebatePOAttributeValuePOKey key)
    {
        super(factory, key);
    }
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * Returns the name of the associated factory.
     * </odoc>
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * <odoc>
     * <concept>ORM</concept>
     * Initial loading of the object.
     * </odoc>
     */
    public void load()
    {
        refresh();
    }
    
    /**
     * <odoc>
     * <concept>ORM</concept>
     * This method is invoked immediately after the object state is changed
     * in the persistent layer.
     * </odoc>
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }
    
    @Override
    public RebatePO getOwner()
    {
        // The cast assumes the owner relation always points to a RebatePO, which the factory's
        // create method ensures.
        return (RebatePO) getRelatedObject(ownerRelation);
    }
    
}
