package com.cyrinor.component.profanitycheck.internal.profanityconfiguration;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * implementation objects for profanity check configuration attributes
 */
public class ProfanityCheckConfigurationPOAttributeValuePO extends AttributeValuePO
{

    /**
     * ownerRelation (the corresponding relation pdt object)
     */
    public static RelationDescription ownerRelation = null;

    /**
     * The static ownerRelation used by getOwner is only set once
     * ProfanityCheckConfigurationPOAttributeValuePOFactory has been built.
     */
    public ProfanityCheckConfigurationPOAttributeValuePO(ORMObjectFactory factory, ProfanityCheckConfigurationPOAttributeValuePOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the name of the factory responsible for the object.
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Reloads the state of the object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Passes the change notification on to the superclass.
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the related object of relation ownerRelation.
     */
    public ProfanityCheckConfigurationPO getOwner()
    {
        // The cast assumes the owner relation always points to a ProfanityCheckConfigurationPO.
        return (ProfanityCheckConfigurationPO)getRelatedObject(ownerRelation);
    }
}
