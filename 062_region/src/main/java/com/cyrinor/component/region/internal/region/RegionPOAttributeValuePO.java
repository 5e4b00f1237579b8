package com.cyrinor.component.region.internal.region;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * An attribute value of the specified extensible object. The extensible object
 * can be a business object, for example, a Product.
 */
public class RegionPOAttributeValuePO extends AttributeValuePO
{
    /**
     * The member variable referencing the owner object
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Creates a new object. This operation should only be called by the factory
     * object.
     */
    public RegionPOAttributeValuePO(ORMObjectFactory theFactory, RegionPOAttributeValuePOKey theId)
    {
        super(theFactory, theId);
    }

    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    public void load()
    {
        // Loading is just a refresh of the state from the persistence layer.
        refresh();
    }


    /** {@inheritDoc} */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the owner object.
     * 
     * @return The owner object as RegionPO.
     */
    @Override
    public RegionPO getOwner()
    {
        // ownerRelation is assigned only by the factory constructor, so until a
        // RegionPOAttributeValuePOFactory exists this returns the related object for a null
        // relation description.
        return (RegionPO)getRelatedObject(ownerRelation);
    }
}
