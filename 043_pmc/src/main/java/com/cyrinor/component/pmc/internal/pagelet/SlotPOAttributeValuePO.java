package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Data object class for the instance variables of the {@link SlotPO}.
 */
public class SlotPOAttributeValuePO extends AttributeValuePO
{
    /*
     * Relation descriptions.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Constructs an SlotPOAttributeValuePO object.
     *
     * @param factory the factory for this persistent instance.
     * @param key the primary key for this persistent instance.
     */
    public SlotPOAttributeValuePO(ORMObjectFactory factory, SlotPOAttributeValuePOKey key)
    {
        // The key combines owner UUID, attribute name and locale, so each slot holds at most one
        // value per name and locale.
        super(factory, key);
    }

    /**
     * Returns the factory finder name at which this persistent instance is defined.
     *
     * @return the factory finder name at which this persistent instance is defined.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * API method for loading the persistent AttributeValuePO instance.
     */
    public void load()
    {
        this.refresh();
    }

    /**
     * Makes the AttributeValuePO persistent instance dirty.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * API method for the relation owner.
     *
     * @return the related instance for the relation owner, if any; otherwise it returns null.
     */
    @Override
    public SlotPO getOwner()
    {
        // The cast assumes the owner relation always points at a SlotPO.
        return (SlotPO) getRelatedObject(ownerRelation);
    }

}
