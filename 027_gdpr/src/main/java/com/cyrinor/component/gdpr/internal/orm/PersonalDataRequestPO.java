/*
 * Persistent object for one personal data request, holding its request ID, type, status, creation
 * and update dates, profile and admin profile IDs, name and email, plus a relation to its
 * attribute value objects. Every accessor reads or writes through the static attribute and
 * relation descriptors, which stay null until a PersonalDataRequestPOFactory is constructed, so
 * that factory must exist before any instance is used. Getters turn a stored null into a default:
 * an empty string for text, 0 for the two int fields and null for dates. Setters call onChange
 * only when setAttributeValue reports true.
 */
package com.cyrinor.component.gdpr.internal.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Collection;
import java.util.Iterator;

public class PersonalDataRequestPO extends ExtensibleObjectPO
{
    
    /**
     * The PersonalDataRequestPOFactory constructor sets this descriptor from the attribute named
     * requestID in the class description, and it fills the other descriptors below the same way by
     * name.
     */
    public static AttributeDescription requestIDAttribute = null;
    public static AttributeDescription requestTypeAttribute = null;
    public static AttributeDescription requestStatusAttribute = null;
    public static AttributeDescription creationDateAttribute = null;
    public static AttributeDescription updateDateAttribute = null;
    public static AttributeDescription profileIDAttribute = null;
    public static AttributeDescription nameAttribute = null;
    public static AttributeDescription emailAttribute = null;
    public static AttributeDescription adminProfileIDAttribute = null;
    
    /**
     * The factory constructor sets this from the relation named attributeValuePOs;
     * getRelatedObjects uses it to find the attribute value objects owned by this request.
     */
    public static RelationDescription attributeValuePOsRelation = null;
    
    public PersonalDataRequestPO(ORMObjectFactory factory, PersonalDataRequestPOKey key)
    {
        super(factory, key);
    }
    
    /**
     * Returns the runtime class name, which for this class is
     * com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPO, the same text as
     * PersonalDataRequestPOFactory.FACTORY_NAME; a subclass would report its own name.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }
    
    /**
     * Loading is done by refreshing the object's state through the inherited refresh.
     */
    public void load()
    {
        refresh();
    }
    
    public void onChange()
    {
        super.onChange();
    }
    
    // attribute requestID getter method
    public String getRequestID()
    {
    	// The factory's create does not set requestID, so this returns an empty string until
    	// setRequestID runs; use getRequestIDNull to tell a stored null from a stored empty
    	// string.
    	String value = (String)getAttributeValue(requestIDAttribute);
    	String defValue = "";
    	return (value != null) ? value : defValue;
    }

    // attribute requestID setter method
    public void setRequestID(String aValue)
    {
        // onChange runs only when setAttributeValue returns true, so a set that it reports as
        // false triggers no change handling.
        if (setAttributeValue(requestIDAttribute, aValue))
        {
            onChange();
        }
    }

    // attribute requestID isNull method
    public boolean getRequestIDNull()
    {
        return getAttributeValue(requestIDAttribute) == null;
    }
    
    // attribute requestID setNull method
    public void setRequestIDNull(boolean aFlag)
    {
        if (setAttributeValue(requestIDAttribute, null))
        {
            onChange();
        }
    }

    // attribute requestType getter method
    public int getRequestType()
    {
    	// A stored null reads as 0, so this getter cannot tell an unset type from type 0.
    	Integer value = (Integer)getAttributeValue(requestTypeAttribute);
    	int defValue = 0;
    	return (value != null) ? value.intValue() : defValue;
    }

    // attribute requestType setter method
    public void setRequestType(int aValue)
    {
        // The int is boxed to Integer because the attribute value is stored as an object.
        if (setAttributeValue(requestTypeAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    // attribute requestStatus getter method
    public int getRequestStatus()
    {
    	Integer value = (Integer)getAttributeValue(requestStatusAttribute);
    	int defValue = 0;
    	return (value != null) ? value.intValue() : defValue;
    }

    // attribute requestStatus setter method
    public void setRequestStatus(int aValue)
    {
        if (setAttributeValue(requestStatusAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }

    // attribute creationDate getter method
    public java.util.Date getCreationDate()
    {
    	// A missing date comes back as null, since the default here is null rather than a
    	// placeholder date.
    	java.util.Date value = (java.util.Date)getAttributeValue(creationDateAttribute);
    	java.util.Date defValue = null;
    	return (value != null) ? value : defValue;
    }

    // attribute creationDate setter method
    public void setCreationDate(java.util.Date aValue)
    {
        if (setAttributeValue(creationDateAttribute, aValue))
        {
            onChange();
        }
    }

    // attribute updateDate getter method
    public java.util.Date getUpdateDate()
    {
    	java.util.Date value = (java.util.Date)getAttributeValue(updateDateAttribute);
    	java.util.Date defValue = null;
    	return (value != null) ? value : defValue;
    }

    // attribute updateDate setter method
    public void setUpdateDate(java.util.Date aValue)
    {
        // The factory's create sets updateDate equal to creationDate, so the two dates match until
        // this setter stores a new one.
        if (setAttributeValue(updateDateAttribute, aValue))
        {
            onChange();
        }
    }

    // attribute updateDate isNull method
    public boolean getUpdateDateNull()
    {
        return getAttributeValue(updateDateAttribute) == null;
    }
    
    // attribute updateDate setNull method
    public void setUpdateDateNull(boolean aFlag)
    {
        if (setAttributeValue(updateDateAttribute, null))
        {
            onChange();
        }
    }

    // attribute profileID getter method
    public String getProfileID()
    {
    	String value = (String)getAttributeValue(profileIDAttribute);
    	String defValue = "";
    	return (value != null) ? value : defValue;
    }

    // attribute profileID setter method
    public void setProfileID(String aValue)
    {
        if (setAttributeValue(profileIDAttribute, aValue))
        {
            onChange();
        }
    }

    // attribute profileID isNull method
    public boolean getProfileIDNull()
    {
        return getAttributeValue(profileIDAttribute) == null;
    }
    
    // attribute profileID setNull method
    public void setProfileIDNull(boolean aFlag)
    {
        if (setAttributeValue(profileIDAttribute, null))
        {
            onChange();
        }
    }

    // attribute name getter method
    public String getName()
    {
    	String value = (String)getAttributeValue(nameAttribute);
    	String defValue = "";
    	return (value != null) ? value : defValue;
    }

    // attribute name setter method
    public void setName(String aValue)
    {
        if (setAttributeValue(nameAttribute, aValue))
        {
            onChange();
        }
    }

    // attribute name isNull method
    public boolean getNameNull()
    {
        return getAttributeValue(nameAttribute) == null;
    }
    
    // attribute name setNull method
    public void setNameNull(boolean aFlag)
    {
        if (setAttributeValue(nameAttribute, null))
        {
            onChange();
        }
    }

    // attribute email getter method
    public String getEmail()
    {
    	String value = (String)getAttributeValue(emailAttribute);
    	String defValue = "";
    	return (value != null) ? value : defValue;
    }

    // attribute email setter method
    public void setEmail(String aValue)
    {
        if (setAttributeValue(emailAttribute, aValue))
        {
            onChange();
        }
    }

    // attribute email isNull method
    public boolean getEmailNull()
    {
        return getAttributeValue(emailAttribute) == null;
    }
    
    // attribute email setNull method
    public void setEmailNull(boolean aFlag)
    {
        if (setAttributeValue(emailAttribute, null))
        {
            onChange();
        }
    }

    // attribute adminProfileID getter method
    public String getAdminProfileID()
    {
    	String value = (String)getAttributeValue(adminProfileIDAttribute);
    	String defValue = "";
    	return (value != null) ? value : defValue;
    }

    // attribute adminProfileID setter method
    public void setAdminProfileID(String aValue)
    {
        if (setAttributeValue(adminProfileIDAttribute, aValue))
        {
            onChange();
        }
    }

    // attribute adminProfileID isNull method
    public boolean getAdminProfileIDNull()
    {
        return getAttributeValue(adminProfileIDAttribute) == null;
    }
    
    // attribute adminProfileID setNull method
    public void setAdminProfileIDNull(boolean aFlag)
    {
        if (setAttributeValue(adminProfileIDAttribute, null))
        {
            onChange();
        }
    }

    // relation attributeValuePOs getter method
    public Collection<com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOAttributeValuePO> getAttributeValuePOs()
    {
		// Each call asks getRelatedObjects again, and the count, membership and iterator methods
		// below all go through this getter, so each of them fetches the collection anew.
		return getRelatedObjects(attributeValuePOsRelation);
    }

    // relation attributeValuePOs isIn relation check method
    public boolean isInAttributeValuePOs(com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOAttributeValuePO anElement)
    {
    	return this.getAttributeValuePOs().contains(anElement);
    }

    // relation attributeValuePOs count method
    public int getAttributeValuePOsCount()
    {
		return getAttributeValuePOs().size();
    }

    // relation attributeValuePOs iterator method
    public Iterator<com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    // base relation attributeValues isIn relation check method
    public boolean isInAttributeValues(AttributeValue anElement)
    {
    	// Casts to the concrete value class before the check, so passing an AttributeValue of any
    	// other class throws ClassCastException.
    	return this.isInAttributeValuePOs((com.cyrinor.component.gdpr.internal.orm.PersonalDataRequestPOAttributeValuePO)anElement);
    }

    // base relation attributeValues count method
    public int getAttributeValuesCount()
    {
		return this.getAttributeValuePOsCount();
    }

    // base relation attributeValues iterator method
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The raw cast returns the iterator of concrete value objects as an
        // Iterator<AttributeValue> without copying the elements.
        return (Iterator)createAttributeValuePOsIterator();
    }
}
