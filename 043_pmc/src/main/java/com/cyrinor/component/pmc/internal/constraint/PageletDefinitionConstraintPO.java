package com.cyrinor.component.pmc.internal.constraint;

import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

/**
 * Persistence object for a pagelet definition constraint.
 */
public class PageletDefinitionConstraintPO extends ORMObject implements ResourceSetIdentifiable
{
    /**
     * Attribute description for attribute "containerUUID".
     */
    public static AttributeDescription containerUUIDAttribute = null;

    /**
     * Attribute description for attribute "definitionQualifiedName".
     */
    public static AttributeDescription definitionQualifiedNameAttribute = null;

    /**
     * Attribute description for attribute "resourceSetId".
     */
    public static AttributeDescription resourceSetIdAttribute = null;

    /**
     * Attribute description for attribute "lastModified".
     */
    public static AttributeDescription lastModifiedAttribute = null;

    /**
     * Attribute description for attribute "oca".
     */
    public static AttributeDescription ocaAttribute = null;

    /**
     * Relation description for relation "containerPO".
     */
    public static RelationDescription containerPORelation = null;

    /**
     * Creates the persistent object for the given factory and primary key.
     */
    public PageletDefinitionConstraintPO(ORMObjectFactory factory, PageletDefinitionConstraintPOKey key)
    {
        // The key carries the container UUID and qualified name, so the getters for those
        // attributes read what the factory's create placed in the key.
        super(factory, key);
    }

    /**
     * Returns the name of the factory, which is the class name.
     */
    public String getFactoryName()
    {
        // The name must match PageletDefinitionConstraintPOFactory.FACTORY_NAME, which spells this
        // class name out as a string; renaming the class breaks the link.
        return getClass().getName();
    }

    /**
     * Loads the object by refreshing it.
     */
    public void load()
    {
        // Loading means re-reading the persisted state, so any unsaved attribute values on this
        // instance are replaced.
        refresh();
    }

    /**
     * Change handler, does nothing.
     */
    public void onChange()
    {
    }

    /**
     * Getter method for attribute "containerUUID".
     * 
     * @return String, empty if not set
     */
    public String getContainerUUID()
    {
        // read attribute value
        String value = (String)getAttributeValue(containerUUIDAttribute);
        // check if value is null
        return value != null ? value : "";
    }

    /**
     * Getter method for attribute "definitionQualifiedName".
     * 
     * @return String, empty if not set
     */
    public String getDefinitionQualifiedName()
    {
        // read attribute value
        String value = (String)getAttributeValue(definitionQualifiedNameAttribute);
        // check if value is null
        return value != null ? value : "";
    }

    /**
     * Getter method for attribute "resourceSetId".
     * 
     * @return String, empty if not set
     */
    public String getResourceSetId()
    {
        // read attribute value
        String value = (String)getAttributeValue(resourceSetIdAttribute);
        // check if value is null
        return value != null ? value : "";
    }

    /**
     * Getter method for attribute "lastModified".
     * 
     * @return Date
     */
    public Date getLastModified()
    {
        // read attribute value
        return (Date)getAttributeValue(lastModifiedAttribute);
    }

    /**
     * Setter method for attribute "lastModified".
     * 
     * @param aValue
     */
    public void setLastModified(Date aValue)
    {
        // set attribute value & check if value has changed
        if (setAttributeValue(lastModifiedAttribute, aValue))
        {
            // invoke change handler
            onChange();
        }
    }

    /**
     * Checks whether the attribute "lastModified" is null.
     * 
     * @return boolean
     */
    public boolean getLastModifiedNull()
    {
        // Reads the raw value, so callers can tell an unset date apart from any real one;
        // getLastModified returns null in the same case.
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    /**
     * Method to set the attribute "lastModified" to null.
     * 
     * @param aFlag ignored
     */
    public void setLastModifiedNull(boolean aFlag)
    {
        // set attribute value & check if value has changed
        if (setAttributeValue(lastModifiedAttribute, null))
        {
            // invoke change handler
            onChange();
        }
    }

    /**
     * Getter method for attribute "oca".
     * 
     * @return int
     */
    public int getOca()
    {
        // read attribute value
        Integer value = (Integer)getAttributeValue(ocaAttribute);
        // check if value is null
        return value != null ? value.intValue() : 0;
    }

    /**
     * Setter method for attribute "oca", does nothing.
     * 
     * @param aValue ignored
     */
    public void setOca(int aValue)
    {
    }

    /**
     * Checks whether the attribute "oca" is null.
     * 
     * @return boolean
     */
    public boolean getOcaNull()
    {
        // getOca maps a missing value to 0, so this is the only way to tell an unset counter from
        // a stored 0.
        return getAttributeValue(ocaAttribute) == null;
    }

    /**
     * Method to set the attribute "oca" to null, does nothing.
     * 
     * @param aFlag ignored
     */
    public void setOcaNull(boolean aFlag)
    {
    }

    /**
     * Get the related container persistent object.
     */
    public PageletConstraintCtnrPO getContainerPO()
    {
        // Resolved through the containerPO relation, which the factory's create sets; the cast
        // fails if the relation points to another type.
        return (PageletConstraintCtnrPO)getRelatedObject(containerPORelation);
    }
}
