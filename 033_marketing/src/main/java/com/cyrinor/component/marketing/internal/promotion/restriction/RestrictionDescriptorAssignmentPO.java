package com.cyrinor.component.marketing.internal.promotion.restriction;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition;
import com.cyrinor.component.marketing.capi.promotion.restriction.RestrictionDescriptorAssignment;

/**
    PersistentObject PO class, that represents the relations between descriptors and a definition
 */
public class RestrictionDescriptorAssignmentPO extends PersistentObjectPO implements RestrictionDescriptorAssignment
{
    // Attribute and Relation Descriptions
    public static AttributeDescription restrictionDefinitionIDAttribute = null;
    /**
     * Set by RestrictionDescriptorAssignmentPOFactory when it is constructed; null until then.
     */
    public static AttributeDescription descriptorIDAttribute = null;
    /**
     * Maps the restrictionDefinitionID column to the related RebateRestrictionDefinitionPO.
     */
    public static RelationDescription restrictionDefinitionPORelation = null;


    /**
    * Constructor, that creates this business object with help of an ORM engine.
    *
    * @param factory The PersistentObjectFactory for the class.
    * @param primaryKey The primary key.
    */
    public RestrictionDescriptorAssignmentPO(final ORMObjectFactory factory, final RestrictionDescriptorAssignmentPOKey primaryKey)
    {
        // The ORM engine creates instances through the factory; the primary key holds the UUID.
        super(factory, primaryKey);
    }

    /**
    * Returns the name of this persistent object.
    *
    * @return the name/classname of this persistent object.
    */
    public String getFactoryName()
    {
        return getClass().getName();
    }



    /**
    * This method loads all properties of this persistent object not already loaded.
    */
    public void load()
    {
        // Loading everything is delegated to refresh().
        refresh();
    }


    /**
    * The container method for onChange operations of this class.
    * This container method has to be called after changing attributes.
    */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
    * This method gets the value of the 'restrictionDefinitionID' attribute.
    *
    * @return restrictionDefinitionID
    */
    @Override
    public String getRestrictionDefinitionID()
    {
        String value = (String) getAttributeValue(restrictionDefinitionIDAttribute);
        // A missing value is returned as an empty string, never as null.
        return value != null ? value : "";
    }


    /**
    * This method gets the value of the 'descriptorID' attribute.
    *
    * @return descriptorID
    */
    @Override
    public String getDescriptorID()
    {
        String value = (String) getAttributeValue(descriptorIDAttribute);
        // Same rule as for restrictionDefinitionID: null is returned as "".
        return value != null ? value : "";
    }

    /**
    * This method sets the value of the 'descriptorID' attribute.
    *
    * @param aValue The new value
    */
    public void setDescriptorID(final String aValue)
    {
        // onChange fires only when setAttributeValue reports that the value was set.
        if (setAttributeValue(descriptorIDAttribute, aValue))
        {
            onChange();
        }
    }


    /**
    * This method gets the the related restrictionDefinitionPO object and returns it.
    *
    * @return The restrictionDefinitionPO relation object.
    */
    public RebateRestrictionDefinitionPO getRestrictionDefinitionPO()
    {
        // Resolved through the relation description, so it reflects the definition the stored ID
        // points to.
        return (RebateRestrictionDefinitionPO) getRelatedObject(restrictionDefinitionPORelation);
    }


    /**
    * This method sets the the related restrictionDefinitionPO object. This may not be the same as setting the restrictionDefinitionID attribute value.
    *
    * @param instance The restrictionDefinitionPO relation object to update.
    */
    public void setRestrictionDefinitionPO(final RebateRestrictionDefinitionPO instance)
    {
        setRelatedObject(restrictionDefinitionPORelation, instance);
    }

    /**
    * This method gets the related restrictionDefinitionPO object and returns it.
    *
    * @return The getRestrictionDefinitionPO relation object.
    */
    @Override
    public RebateRestrictionDefinition getRestrictionDefinition()
    {
        return getRestrictionDefinitionPO();
    }


    /**
    * This method sets the related restrictionDefinitionPO object. This may not be the same as setting the restrictionDefinitionID attribute value.
    *
    * @param instance The restrictionDefinitionPO relation object to update.
    */
    public void setRestrictionDefinition(final RebateRestrictionDefinition instance)
    {
        // Fails with ClassCastException for any implementation other than
        // RebateRestrictionDefinitionPO.
        setRestrictionDefinitionPO((RebateRestrictionDefinitionPO) instance);
    }
}
