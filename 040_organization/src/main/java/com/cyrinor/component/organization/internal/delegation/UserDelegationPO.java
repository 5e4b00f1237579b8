package com.cyrinor.component.organization.internal.delegation;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.organization.capi.UserDelegation;

import java.util.Date;

/**
 * Persistence object representing delegation of rights to the delegate
 */
public class UserDelegationPO extends PersistentObjectPO implements UserDelegation {
    /**
     * The attribute description that represents the delegatorID attribute.
     */
    static public AttributeDescription delegatorIDAttribute = null;
    /**
     * The attribute description that represents the delegateID attribute.
     */
    static public AttributeDescription delegateIDAttribute = null;
    /**
     * The attribute description that represents the startDate attribute.
     */
    static public AttributeDescription startDateAttribute = null;
    /**
     * The attribute description that represents the endDate attribute.
     */
    static public AttributeDescription endDateAttribute = null;
    /**
     * The attribute description that represents the commentary attribute.
     */
    static public AttributeDescription commentaryAttribute = null;
    /**
     * The attribute description that represents the typeCode attribute.
     */
    static public AttributeDescription typeCodeAttribute = null;
    /**
     * The attribute description that represents the enabledFlag attribute.
     */
    static public AttributeDescription enabledFlagAttribute = null;

    /**
     * Creates a new persistent object instance.
     */
    public UserDelegationPO(ORMObjectFactory factory, UserDelegationPOKey key)
    {
        super(factory, key);
    }

    /**
     * (non-Javadoc)
     * 
     * @see ORMObject#getFactoryName()
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * (non-Javadoc)
     * 
     * @see ORMObject#load()
     */
    public void load()
    {
        // Loading is delegated to refresh, so state is reread through the ORM layer.
        refresh();
    }

    /**
     * (non-Javadoc)
     * 
     * @see ORMObject#onChange()
     */
    public void onChange()
    {
        // Unlike the cost center role assignment, change handling is passed on to
        // PersistentObjectPO.
        super.onChange();
    }

    // Value properties.

    /**
     * Gets the ID of the delegator object.
     */
    public String getDelegatorID()
    {
        String aValue = (String) getAttributeValue(delegatorIDAttribute);
        // A null ID reads as an empty string; use getDelegatorIDNull to tell the two apart.
        return aValue != null ? aValue : "";
    }

    /**
     * Sets the ID of the delegator object.
     */
    public void setDelegatorID(String aValue)
    {
        // onChange runs only when setAttributeValue reports that the stored value was changed.
        if (setAttributeValue(delegatorIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets if property is null.
     */
    public boolean getDelegatorIDNull()
    {
        return getAttributeValue(delegatorIDAttribute) == null;
    }

    /**
     * Sets the property to null; the flag is ignored.
     */
    public void setDelegatorIDNull(boolean aFlag)
    {
        // The flag is never read; any call clears the value.
        if (setAttributeValue(delegatorIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Gets the ID of the delegate user to whom rights have been delegated.
     */
    public String getDelegateID()
    {
        String aValue = (String) getAttributeValue(delegateIDAttribute);
        return aValue != null ? aValue : "";
    }

    /**
     * Sets the ID of the delegate user to whom rights were delegated.
     */
    public void setDelegateID(String aValue)
    {
        if (setAttributeValue(delegateIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets if property is null.
     */
    public boolean getDelegateIDNull()
    {
        return getAttributeValue(delegateIDAttribute) == null;
    }

    /**
     * Sets the property to null; the flag is ignored.
     */
    public void setDelegateIDNull(boolean aFlag)
    {
        if (setAttributeValue(delegateIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Gets the authorization start date of the delegation.
     */
    public Date getStartDate()
    {
        Date aValue = (Date) getAttributeValue(startDateAttribute);
        // Unlike the string properties, a missing date is returned as null rather than a default.
        return aValue;
    }

    /**
     * Sets the authorization start date of the delegation.
     */
    public void setStartDate(Date aValue)
    {
        if (setAttributeValue(startDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets if property is null.
     */
    public boolean getStartDateNull()
    {
        return getAttributeValue(startDateAttribute) == null;
    }

    /**
     * Sets the property to null; the flag is ignored.
     */
    public void setStartDateNull(boolean aFlag)
    {
        if (setAttributeValue(startDateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Gets the authorization end date of the delegation.
     */
    public Date getEndDate()
    {
        Date aValue = (Date) getAttributeValue(endDateAttribute);
        return aValue;
    }

    /**
     * Sets the authorization end date of the delegation.
     */
    public void setEndDate(Date aValue)
    {
        if (setAttributeValue(endDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets if property is null.
     */
    public boolean getEndDateNull()
    {
        return getAttributeValue(endDateAttribute) == null;
    }

    /**
     * Sets the property to null; the flag is ignored.
     */
    public void setEndDateNull(boolean aFlag)
    {
        if (setAttributeValue(endDateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Gets the comment about the delegation
     */
    public String getCommentary()
    {
        String aValue = (String) getAttributeValue(commentaryAttribute);
        return aValue != null ? aValue : "";
    }

    /**
     * Sets the comment about the delegation
     */
    public void setCommentary(String aValue)
    {
        if (setAttributeValue(commentaryAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets if property is null.
     */
    public boolean getCommentaryNull()
    {
        return getAttributeValue(commentaryAttribute) == null;
    }

    /**
     * Sets the property to null; the flag is ignored.
     */
    public void setCommentaryNull(boolean aFlag)
    {
        if (setAttributeValue(commentaryAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Gets the type code of that delegation object
     */
    public int getTypeCode()
    {
        Integer aValue = (Integer) getAttributeValue(typeCodeAttribute);
        // A null type code reads as 0, the same as a stored 0; getTypeCodeNull distinguishes them.
        return aValue != null ? aValue.intValue() : 0;
    }

    /**
     * Sets the type code of that delegation object
     * 
     * @param aValue
     *            the new delegation type code
     */
    public void setTypeCode(int aValue)
    {
        if (setAttributeValue(typeCodeAttribute, Integer.valueOf(aValue)))
        {
            onChange();
        }
    }

    /**
     * Gets if property is null.
     */
    public boolean getTypeCodeNull()
    {
        return getAttributeValue(typeCodeAttribute) == null;
    }

    /**
     * Sets the property to null; the flag is ignored.
     */
    public void setTypeCodeNull(boolean aFlag)
    {
        if (setAttributeValue(typeCodeAttribute, null))
        {
            onChange();
        }
    }

    /**
     * @see com.cyrinor.component.organization.capi.UserDelegation#isEnabled()
     */
    @Override
    public boolean isEnabled()
    {
        Boolean aValue = (Boolean) getAttributeValue(enabledFlagAttribute);
        // A delegation with no stored flag counts as disabled.
        return aValue != null ? aValue.booleanValue() : false;
    }

    /**
     * @see com.cyrinor.component.organization.capi.UserDelegation#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        if (setAttributeValue(enabledFlagAttribute, Boolean.valueOf(enabled)))
        {
            onChange();
        }
    }

    /**
     * @see com.cyrinor.component.organization.capi.UserDelegation#setDelegator(User)
     */
    @Override
    public void setDelegator(User user)
    {
        if (user == null)
        {
            // A null user is rejected outright rather than clearing the ID; setDelegatorIDNull
            // exists for clearing.
            throw new IllegalArgumentException("User may not be null.");
        }
        setDelegatorID(user.getID());
    }

    /**
     * @see com.cyrinor.component.organization.capi.UserDelegation#getDelegator()
     */
    @Override
    public User getDelegator()
    {
        // The null check comes first, because getDelegatorID would turn null into an empty string
        // before it is passed to User.
        if (getDelegatorIDNull())
        {
            return null;
        }

        try
        {
            // The returned User is built from the ID alone; the store is not queried to confirm
            // that the user exists.
            return new User(getDelegatorID());
        }
        catch (IllegalArgumentException ex)
        {
            // An ID that User rejects yields null instead of an exception.
            return null;
        }
    }

    /**
     * @see com.cyrinor.component.organization.capi.UserDelegation#setDelegate(User)
     */
    @Override
    public void setDelegate(User user)
    {
        if (user == null)
        {
            throw new IllegalArgumentException("User may not be null.");
        }
        setDelegateID(user.getID());
    }

    /**
     * @see com.cyrinor.component.organization.capi.UserDelegation#getDelegate()
     */
    @Override
    public User getDelegate()
    {
        // Same order as getDelegator: a missing ID is checked before the empty-string default can
        // reach User.
        if (getDelegateIDNull())
        {
            return null;
        }

        try
        {
            return new User(getDelegateID());
        }
        catch (IllegalArgumentException ex)
        {
            return null;
        }
    }

    /**
     * @see com.cyrinor.component.organization.capi.UserDelegation#setComment(java.lang.String)
     */
    @Override
    public void setComment(String comment)
    {
        // The interface's comment property is stored in the commentary attribute.
        setCommentary(comment);
    }

    /**
     * @see com.cyrinor.component.organization.capi.UserDelegation#getComment()
     */
    @Override
    public String getComment()
    {
        // Returns an empty string, never null, when no comment is stored.
        return getCommentary();
    }
}
