package com.cyrinor.component.pmc.internal.viewcontext;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistence API for object type <code>ViewContextPOAttributeValuePO</code>.
 */
public class ViewContextPOAttributeValuePO extends AttributeValuePO
{
    /**
     * Set by the factory constructor; null until the factory has been created.
     */
    public static RelationDescription ownerRelation = null;

    /**
     * Constructs a persistent object from factory <code>aFactory</code> with primary key <code>aKey</code>.
     */
    public ViewContextPOAttributeValuePO(ORMObjectFactory aFactory, ViewContextPOAttributeValuePOKey aKey)
    {
        super(aFactory, aKey);
    }

    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads the object's state by refreshing it.
     */
    public void load()
    {
        this.refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the related object of the relation Owner.
     *
     * @return The related object; <code>null</code> possible.
     */
    @Override
    public ViewContextPO getOwner()
    {
        // The cast holds as long as the owner relation is only ever set to ViewContextPO, as
        // create does.
        return (ViewContextPO)getRelatedObject(ownerRelation);
    }
}
