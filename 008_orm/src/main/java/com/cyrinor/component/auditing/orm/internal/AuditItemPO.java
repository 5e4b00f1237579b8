package com.cyrinor.component.auditing.orm.internal;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * Persistent audit row addressed by eventDate, transactionID, eventID and itemID together; one
 * audit event can yield several rows that differ only in itemID.
 */
public class AuditItemPO
extends ORMObject
{
    /**
     * The key is handed to ORMObject as is; the four primary attributes have getters here but no
     * setters, so they stay as the key fixed them.
     */
    public AuditItemPO(final ORMObjectFactory factory,
                                    final AuditItemPOKey key)
    {
        super(factory, key);
    }

    /**
     * returns the name of the factory that created this object.
     */
    public String getFactoryName()
    {
        // Returns this class's name, which matches AuditItemPOFactory.FACTORY_NAME; renaming or
        // moving the class breaks that match unless the constant follows.
        return getClass().getName();
    }

    /** 
     * this method can be used to initialize the attributes of an ORMObject.
     */
    public void load()
    {
        // Delegates entirely to refresh(), so loading means rereading the current persisted state.
        refresh();
    }

    /**
     * implementation of the onChange method defined in ORMObject. Use this method
     * to check for consistency within one ORMObject. It is called by the attribute
     * setters of this class whenever an attribute value has changed.
     */
    public void onChange()
    {
        // nothing
    }

//
// attribute and query stuff
//

    /** 
     * The AttributeDescription for attribute eventDate,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription eventDateAttribute = null;
    /** 
     * The AttributeDescription for attribute transactionID,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription transactionIDAttribute = null;
    /** 
     * The AttributeDescription for attribute eventID,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription eventIDAttribute = null;
    /** 
     * The AttributeDescription for attribute itemID,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription itemIDAttribute = null;
    /** 
     * The AttributeDescription for attribute transactionStartDate,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription transactionStartDateAttribute = null;
    /** 
     * The AttributeDescription for attribute eventType,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription eventTypeAttribute = null;
    /** 
     * The AttributeDescription for attribute applicationRef,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription applicationRefAttribute = null;
    /** 
     * The AttributeDescription for attribute domainRef,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription domainRefAttribute = null;
    /** 
     * The AttributeDescription for attribute userRef,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription userRefAttribute = null;
    /** 
     * The AttributeDescription for attribute userInfo,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription userInfoAttribute = null;
    /** 
     * The AttributeDescription for attribute objectType,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription objectTypeAttribute = null;
    /** 
     * The AttributeDescription for attribute objectRef,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription objectRefAttribute = null;
    /** 
     * The AttributeDescription for attribute actionType,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription actionTypeAttribute = null;
    /** 
     * The AttributeDescription for attribute payloadType,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription payloadTypeAttribute = null;
    /** 
     * The AttributeDescription for attribute payload,
     * it's initialized from the AuditItemPOFactory 
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription payloadAttribute = null;


//
// implementation of attribute access methods
//

    /**
     * returns the value of attribute eventDate.
     *
     * This attribute is declared to be primary.
     * 
     * 
     * @return  the value of attribute eventDate
     */
    public  java.util.Date getEventDate()
    {
        // Unlike the int and String getters, this has no default and can return null if the
        // attribute is unset.
        return (java.util.Date)getAttributeValue(eventDateAttribute);
    }

    /**
     * returns the value of attribute eventID.
     *
     * This attribute is declared to be primary.
     * 
     * 
     * @return  the value of attribute eventID
     */
    public  int getEventID()
    {
        // A missing value reads as 0, so an unset eventID cannot be told apart from a real 0.
        Integer attrValue = (Integer)getAttributeValue(eventIDAttribute);
        return ( (attrValue != null) ? attrValue.intValue() : 0);        
    }

    /**
     * returns the value of attribute itemID.
     *
     * This attribute is declared to be primary.
     * 
     * 
     * @return  the value of attribute itemID
     */
    public  int getItemID()
    {
        // Unset reads as 0, the same value the first item of an event gets.
        Integer attrValue = (Integer)getAttributeValue(itemIDAttribute);
        return ( (attrValue != null) ? attrValue.intValue() : 0);        
    }

    /**
     * returns the value of attribute transactionID.
     *
     * This attribute is declared to be primary.
     * 
     * 
     * @return  the value of attribute transactionID
     */
    public  String getTransactionID()
    {
        // Null reads as the empty string, so callers never see null from this getter.
        String attrValue = (String)getAttributeValue(transactionIDAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * returns the value of attribute transactionStartDate.
     *
     * This attribute is declared to be non-nullable.
     * 
     * 
     * @return  the value of attribute transactionStartDate
     */
    public  java.util.Date getTransactionStartDate()
    {
        // No default applied; returns null while the value is unset even though the column is
        // non-nullable.
        return (java.util.Date)getAttributeValue(transactionStartDateAttribute);
    }

    /**
     * sets the value of attribute transactionStartDate.
     *
     * This attribute is declared to be non-nullable.
     * 
     * 
     * @param aValue  the new value for attribute transactionStartDate.
     */
    public  void setTransactionStartDate(java.util.Date aValue)
    {
        // onChange runs only when setAttributeValue reports a change, so writing the same value
        // again triggers nothing.
        if(setAttributeValue(transactionStartDateAttribute, aValue))
            onChange();
    }

    /**
     * returns the value of attribute eventType.
     *
     * This attribute is declared to be non-nullable.
     * 
     * 
     * @return  the value of attribute eventType
     */
    public  int getEventType()
    {
        // Unset reads as 0, indistinguishable from event type 0.
        Integer attrValue = (Integer)getAttributeValue(eventTypeAttribute);
        return ( (attrValue != null) ? attrValue.intValue() : 0);        
    }

    /**
     * sets the value of attribute eventType.
     *
     * This attribute is declared to be non-nullable.
     * 
     * 
     * @param aValue  the new value for attribute eventType.
     */
    public  void setEventType(int aValue)
    {
        // The int is boxed because attribute values are stored as objects.
        if(setAttributeValue(eventTypeAttribute, new Integer(aValue)))
            onChange();
    }

    /**
     * returns the value of attribute applicationRef.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @return  the value of attribute applicationRef
     */
    public  String getApplicationRef()
    {
        // Returns "" for null; use getApplicationRefNull to tell a null column from an empty one.
        String attrValue = (String)getAttributeValue(applicationRefAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * sets the value of attribute applicationRef.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @param aValue  the new value for attribute applicationRef.
     */
    public  void setApplicationRef(String aValue)
    {
        // Passing null here stores null, the same as setApplicationRefNull.
        if(setAttributeValue(applicationRefAttribute, aValue))
            onChange();
    }

    /**
     * returns true if the value of attribute applicationRef is null.
     * 
     * 
     * @return  true if the value of attribute applicationRef is null
     */
    public  boolean getApplicationRefNull()
    {
        // Checks the raw stored value, not the "" the getter substitutes.
        return getAttributeValue(applicationRefAttribute) == null;
    }

    /**
     * sets the value of attribute applicationRef to null.
     * 
     * 
     * @param aFlag  not evaluated.
     */
    public  void setApplicationRefNull(boolean aFlag)
    {
        // The flag is ignored; calling with false still clears the value.
        if(setAttributeValue(applicationRefAttribute, null))
            onChange();
    }

    /**
     * returns the value of attribute domainRef.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @return  the value of attribute domainRef
     */
    public  String getDomainRef()
    {
        // Returns "" for null; getDomainRefNull distinguishes the two.
        String attrValue = (String)getAttributeValue(domainRefAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * sets the value of attribute domainRef.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @param aValue  the new value for attribute domainRef.
     */
    public  void setDomainRef(String aValue)
    {
        // onChange fires only on an actual change.
        if(setAttributeValue(domainRefAttribute, aValue))
            onChange();
    }

    /**
     * returns true if the value of attribute domainRef is null.
     * 
     * 
     * @return  true if the value of attribute domainRef is null
     */
    public  boolean getDomainRefNull()
    {
        // Checks the raw value rather than the defaulted string.
        return getAttributeValue(domainRefAttribute) == null;
    }

    /**
     * sets the value of attribute domainRef to null.
     * 
     * 
     * @param aFlag  not evaluated.
     */
    public  void setDomainRefNull(boolean aFlag)
    {
        // Clears the value whatever aFlag is.
        if(setAttributeValue(domainRefAttribute, null))
            onChange();
    }

    /**
     * returns the value of attribute userRef.
     *
     * This attribute is declared to be non-nullable.
     * 
     * 
     * @return  the value of attribute userRef
     */
    public  String getUserRef()
    {
        // Returns "" when unset although the column is declared non-nullable.
        String attrValue = (String)getAttributeValue(userRefAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * sets the value of attribute userRef.
     *
     * This attribute is declared to be non-nullable.
     * 
     * 
     * @param aValue  the new value for attribute userRef.
     */
    public  void setUserRef(String aValue)
    {
        // No null check here; a null passes straight to the attribute.
        if(setAttributeValue(userRefAttribute, aValue))
            onChange();
    }

    /**
     * returns the value of attribute userInfo.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @return  the value of attribute userInfo
     */
    public  String getUserInfo()
    {
        // Null is reported as ""; getUserInfoNull tells the two apart.
        String attrValue = (String)getAttributeValue(userInfoAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * sets the value of attribute userInfo.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @param aValue  the new value for attribute userInfo.
     */
    public  void setUserInfo(String aValue)
    {
        // onChange fires only if the stored value changed.
        if(setAttributeValue(userInfoAttribute, aValue))
            onChange();
    }

    /**
     * returns true if the value of attribute userInfo is null.
     * 
     * 
     * @return  true if the value of attribute userInfo is null
     */
    public  boolean getUserInfoNull()
    {
        // Checks the raw value, not the "" default.
        return getAttributeValue(userInfoAttribute) == null;
    }

    /**
     * sets the value of attribute userInfo to null.
     * 
     * 
     * @param aFlag  not evaluated.
     */
    public  void setUserInfoNull(boolean aFlag)
    {
        // aFlag has no effect; the value is always cleared.
        if(setAttributeValue(userInfoAttribute, null))
            onChange();
    }

    /**
     * returns the value of attribute objectType.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @return  the value of attribute objectType
     */
    public  String getObjectType()
    {
        // Returns "" for null; use getObjectTypeNull to check for null.
        String attrValue = (String)getAttributeValue(objectTypeAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * sets the value of attribute objectType.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @param aValue  the new value for attribute objectType.
     */
    public  void setObjectType(String aValue)
    {
        // onChange only runs on a real change.
        if(setAttributeValue(objectTypeAttribute, aValue))
            onChange();
    }

    /**
     * returns true if the value of attribute objectType is null.
     * 
     * 
     * @return  true if the value of attribute objectType is null
     */
    public  boolean getObjectTypeNull()
    {
        // Reads the raw value so null is visible.
        return getAttributeValue(objectTypeAttribute) == null;
    }

    /**
     * sets the value of attribute objectType to null.
     * 
     * 
     * @param aFlag  not evaluated.
     */
    public  void setObjectTypeNull(boolean aFlag)
    {
        // Clears the value regardless of aFlag.
        if(setAttributeValue(objectTypeAttribute, null))
            onChange();
    }

    /**
     * returns the value of attribute objectRef.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @return  the value of attribute objectRef
     */
    public  String getObjectRef()
    {
        // Null becomes ""; getObjectRefNull reveals the difference.
        String attrValue = (String)getAttributeValue(objectRefAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * sets the value of attribute objectRef.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @param aValue  the new value for attribute objectRef.
     */
    public  void setObjectRef(String aValue)
    {
        // onChange fires only when the value actually changes.
        if(setAttributeValue(objectRefAttribute, aValue))
            onChange();
    }

    /**
     * returns true if the value of attribute objectRef is null.
     * 
     * 
     * @return  true if the value of attribute objectRef is null
     */
    public  boolean getObjectRefNull()
    {
        // Checks the raw stored value.
        return getAttributeValue(objectRefAttribute) == null;
    }

    /**
     * sets the value of attribute objectRef to null.
     * 
     * 
     * @param aFlag  not evaluated.
     */
    public  void setObjectRefNull(boolean aFlag)
    {
        // The flag is not read; this always clears.
        if(setAttributeValue(objectRefAttribute, null))
            onChange();
    }

    /**
     * returns the value of attribute actionType.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @return  the value of attribute actionType
     */
    public  String getActionType()
    {
        // Null becomes ""; getActionTypeNull distinguishes.
        String attrValue = (String)getAttributeValue(actionTypeAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * sets the value of attribute actionType.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @param aValue  the new value for attribute actionType.
     */
    public  void setActionType(String aValue)
    {
        // onChange is called only on a change.
        if(setAttributeValue(actionTypeAttribute, aValue))
            onChange();
    }

    /**
     * returns true if the value of attribute actionType is null.
     * 
     * 
     * @return  true if the value of attribute actionType is null
     */
    public  boolean getActionTypeNull()
    {
        // Raw null check, unaffected by the "" default.
        return getAttributeValue(actionTypeAttribute) == null;
    }

    /**
     * sets the value of attribute actionType to null.
     * 
     * 
     * @param aFlag  not evaluated.
     */
    public  void setActionTypeNull(boolean aFlag)
    {
        // Ignores aFlag and clears the value.
        if(setAttributeValue(actionTypeAttribute, null))
            onChange();
    }

    /**
     * returns the value of attribute payloadType.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @return  the value of attribute payloadType
     */
    public  String getPayloadType()
    {
        // Null becomes ""; getPayloadTypeNull distinguishes.
        String attrValue = (String)getAttributeValue(payloadTypeAttribute);
        return (attrValue != null) ? attrValue : "";        
    }

    /**
     * sets the value of attribute payloadType.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @param aValue  the new value for attribute payloadType.
     */
    public  void setPayloadType(String aValue)
    {
        // onChange is called only when the value changed.
        if(setAttributeValue(payloadTypeAttribute, aValue))
            onChange();
    }

    /**
     * returns true if the value of attribute payloadType is null.
     * 
     * 
     * @return  true if the value of attribute payloadType is null
     */
    public  boolean getPayloadTypeNull()
    {
        // Raw null check on the stored value.
        return getAttributeValue(payloadTypeAttribute) == null;
    }

    /**
     * sets the value of attribute payloadType to null.
     * 
     * 
     * @param aFlag  not evaluated.
     */
    public  void setPayloadTypeNull(boolean aFlag)
    {
        // Clears the value whatever aFlag says.
        if(setAttributeValue(payloadTypeAttribute, null))
            onChange();
    }

    /**
     * returns the value of attribute payload.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @return  the value of attribute payload
     */
    public  String getPayload()
    {
        // Stored as a char array, so each call builds a new String; unlike the other String
        // getters this returns null rather than "" when unset.
        char[] attrValue = (char[]) getAttributeValue(payloadAttribute);
        return (attrValue != null ? new String(attrValue) : null);        
    }

    /**
     * sets the value of attribute payload.
     *
     * This attribute is declared to be nullable.
     * 
     * 
     * @param aValue  the new value for attribute payload.
     */
    public  void setPayload(String aValue)
    {
        // The String is turned into a char array before storing, matching the getter; null stays
        // null.
        if(setAttributeValue(payloadAttribute, (aValue != null ? aValue.toCharArray() : null)))
            onChange();
    }

    /**
     * returns true if the value of attribute payload is null.
     * 
     * 
     * @return  true if the value of attribute payload is null
     */
    public  boolean getPayloadNull()
    {
        // Checks the stored char array for null.
        return getAttributeValue(payloadAttribute) == null;
    }

    /**
     * sets the value of attribute payload to null.
     * 
     * 
     * @param aFlag  not evaluated.
     */
    public  void setPayloadNull(boolean aFlag)
    {
        // aFlag is ignored; the payload is always cleared.
        if(setAttributeValue(payloadAttribute, null))
            onChange();
    }

} /* AuditItemPO */
