package com.cyrinor.component.pricing.internal.scale;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Custom attribute value stored for a PriceScaleTablePO, keyed by owner UUID, name and locale.
 */
public class PriceScaleTablePOAttributeValuePO extends AttributeValuePO
{
    // relations
    public static RelationDescription ownerRelation = null;


    /**
     * Constructor for internal use only.
     * @posterns.create-constructor
     */
    public PriceScaleTablePOAttributeValuePO(ORMObjectFactory factory, PriceScaleTablePOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * @see com.cyrinor.beehive.orm.capi.common.PersistentObject#getFactoryName()
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Method is called when the PersistentObject is initially loaded from the DB
     * This is part of the life cycle management methods of ORM objects.
     * @see com.cyrinor.beehive.orm.capi.common.PersistentObject#load()
     */
    public void load()
    {
        this.refresh();
    }

    /**
     * Method is called when this PersistentObject is changed.
     * This is part of the life cycle management methods of ORM objects.
     * @see com.cyrinor.beehive.orm.capi.common.PersistentObject#onChange()
     */
    @Override
    public void onChange()
    {
        // Only forwards to the superclass; it doesn't touch the owner's change flag.
        super.onChange();
    }
    /**
     * Returns the many-to-one relation to PriceScaleTablePO.
     *
     * @return PriceScaleTablePO
     * @posterns.get-relatedobject-delegate(relation=owner)
     */
    @Override
    public PriceScaleTablePO getOwner()
    {
        // Narrows the owner to PriceScaleTablePO; ownerRelation is set by the factory constructor.
        PriceScaleTablePO relatedObject = (PriceScaleTablePO) getRelatedObject(ownerRelation);
        return relatedObject;
    }

}
