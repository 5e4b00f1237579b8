package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Base implementation of a Relation Bean
 */
public class PreviewContextPOAttributeValuePO extends AttributeValuePO
{
    public static RelationDescription ownerRelation = null;


    /**
     * Constructor
     */
    public PreviewContextPOAttributeValuePO(ORMObjectFactory factory,PreviewContextPOAttributeValuePOKey key)
    {
        super(factory, key);
    }


    /**
     * Accessor method for the related engine factory
     *
     * @returns The name of the related engine factory
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }


    /**
     * Loads the object
     */
    public void load()
    {
        refresh();
    }


    /**
     * Function called when the object is changed
     */
    public void onChange()
    {
        super.onChange();
    }


    /**
     * Getter method for owner
     *
     * @returns the value of Owner
     */
    public PreviewContextPO getOwner()
    {
        return (PreviewContextPO) getRelatedObject(ownerRelation);
    }

}
