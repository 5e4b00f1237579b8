package com.cyrinor.component.organization.internal.organization;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

/**
 * Assignment between user group and organization.<BR>
 * @see OrganizationPO
 * @exclude
 */
public class OrganizationUserGroupAssignmentPO
    extends ORMObject
{
    /**
     * Attribute userGroupID.
     */
    public static AttributeDescription userGroupIDAttribute = null;
    /**
     * Attribute userGroupDomainID.
     */
    public static AttributeDescription userGroupDomainIDAttribute = null;
    /**
     * Attribute objectUUID.
     */
    public static AttributeDescription objectUUIDAttribute = null;
    /**
     * Attribute typeCode.
     */
    public static AttributeDescription typeCodeAttribute = null;
    /**
     * Attribute oca.
     */
    public static AttributeDescription ocaAttribute = null;

    /**
     * Constructor.
     *
     */
    public OrganizationUserGroupAssignmentPO(ORMObjectFactory factory, OrganizationUserGroupAssignmentPOKey key)
    {
        // The static descriptions used below are set by OrganizationUserGroupAssignmentPOFactory
        // and are null before it is built.
        super(factory, key);
    }

    /**
     * Get name of factory of this persistent object.
     *
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loads the object by refreshing it.
     *
     */
    public void load()
    {
        refresh();
    }

    /**
     * Called after an attribute value has changed; does nothing.<BR>
     *
     */
    public void onChange()
    {
    }

    /**
     * Returns the unique ID of a user group.
     * @return ID of a user group.
     *
     */
    public String getUserGroupID()
    {
        String value = (String)getAttributeValue(userGroupIDAttribute);
        // Unset IDs read as an empty string, never null.
        return (value != null) ? value : "";
    }

    /**
     * Returns the unique ID of a domain of the user group.
     * @return ID of a domain of a user group.
     *
     */
    public String getUserGroupDomainID()
    {
        String value = (String)getAttributeValue(userGroupDomainIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Gets the unique ID of the assigned object
     * @return unique ID of the object
     *
     */
    public String getObjectUUID()
    {
        String value = (String)getAttributeValue(objectUUIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Retrieves the type of the object added to the user group.
     * @return type of the persistent object.
     *
     */
    public int getTypeCode()
    {
        Integer value = (Integer)getAttributeValue(typeCodeAttribute);
        // An unset typeCode reads as 0, same as a stored 0; use getTypeCodeNull to tell them
        // apart.
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * Sets the type of the object added to the user group.
     * @param aValue type of the persistent object.
     *
     */
    public void setTypeCode(int aValue)
    {
        // onChange runs only when the stored value actually changed.
        if ( setAttributeValue(typeCodeAttribute, new Integer(aValue)) )
        {
            onChange();
        }
    }

    /**
     * This method tests if the value of the attribute typeCode is null.
     *
     */
    public boolean getTypeCodeNull()
    {
        return getAttributeValue(typeCodeAttribute) == null;
    }

    /**
     * This method sets the value of the attribute typeCode to null.
     *
     */
    public void setTypeCodeNull(boolean aFlag)
    {
        // The flag is ignored: any call clears typeCode.
        if ( setAttributeValue(typeCodeAttribute, null) )
        {
            onChange();
        }
    }

    /**
     * Returns the current modification count of this object.
     *
     */
    public int getOca()
    {
        Integer value = (Integer)getAttributeValue(ocaAttribute);
        // An unset oca reads as 0.
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * Has no effect.
     *
     */
    public void setOca(int aValue)
    {
    }

    /**
     * This method tests if the value of the attribute oca is null.
     *
     */
    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

    /**
     * Has no effect.
     *
     */
    public void setOcaNull(boolean aFlag)
    {
    }

}
