package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.marketing.capi.abtest.ABTestEvent;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Persistent A/B test event. All attribute reads go through static descriptors that start out null
 * and are filled in by ABTestEventPOFactory's constructor, so no instance may be used before that
 * factory has been created.
 */
public  class ABTestEventPO extends ORMObject implements ABTestEvent
{
    //
    // ABTestEventPO attribute descriptors
    //

    /**
     * Attribute description for the attribute ID of this ABTestEventPO.
     */
    public static AttributeDescription IDAttribute = null;

    /**
     * Attribute description for the attribute doubleValue of this
     * ABTestEventPO.
     */
    public static AttributeDescription doubleValueAttribute = null;

    /**
     * Attribute description for the attribute moneyCode of this
     * ABTestEventPO.
     */
    public static AttributeDescription moneyCodeAttribute = null;

    /**
     * Attribute description for the attribute moneyValue of this
     * ABTestEventPO.
     */
    public static AttributeDescription moneyValueAttribute = null;

    /**
     * Attribute description for the attribute objectType of this
     * ABTestEventPO.
     */
    public static AttributeDescription objectTypeAttribute = null;

    /**
     * Attribute description for the attribute objectValue of this
     * ABTestEventPO.
     */
    public static AttributeDescription objectValueAttribute = null;

    /**
     * Attribute description for the attribute pipeline of this
     * ABTestEventPO.
     */
    public static AttributeDescription pipelineAttribute = null;

    /**
     * Attribute description for the attribute sessionID of this
     * ABTestEventPO.
     */
    public static AttributeDescription sessionIDAttribute = null;

    /**
     * Attribute description for the attribute type of this
     * ABTestEventPO.
     */
    public static AttributeDescription typeAttribute = null;

    /**
     * Attribute description for the attribute userID of this
     * ABTestEventPO.
     */
    public static AttributeDescription userIDAttribute = null;

    /**
     * Attribute description for the attribute abtestgroupUUID of this
     * ABTestEventPO.
     */
    public static AttributeDescription abtestgroupUUIDAttribute = null;

    /**
     * Attribute description for the attribute domainID of this
     * ABTestEventPO.
     */
    public static AttributeDescription domainIDAttribute = null;

    /**
     * Attribute description for the attribute lastModified of this
     * ABTestEventPO.
     */
    public static AttributeDescription lastModifiedAttribute = null;

    /**
     * Creates a new ABTestEventPO with the
     * given factory and primary key.
     *
     * @param factory  factory which created this persistent object.
     * @param key      primary key instance for this persistent object.
     */
    public ABTestEventPO(ORMObjectFactory factory, ABTestEventPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory name for this persistent object, which is the
     * fully qualified name of the ORM object class.
     *
     * @return the fully qualified factory name for this persistent object
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Loads the state of this persistent object.
     */
    public void load()
    {
        refresh();
    }

    /**
     * Method handles notification of changes.
     */
    public void onChange()
    {
        // Can be overridden for additional processing
    }

    /**
     * Returns the ID of this ABTestEventPO.
     *
     * @return the ID of this ABTestEventPO
     */
    @Override
    public long getID()
    {
        // A missing ID reads as 0, so 0 cannot tell an unset key apart from a real ID of 0.
        Long value = (Long) getAttributeValue(IDAttribute);
        return null != value ? value.longValue() : 0L;
    }

    /**
     * Returns the value of doubleValue of this ABTestEventPO.
     *
     * @return the value of doubleValue for this ABTestEventPO
     */
    @Override
    public double getDoubleValue()
    {
        // A null column reads as 0.0; use getDoubleValueNull to tell a stored zero from no value.
        Double value = (Double) getAttributeValue(doubleValueAttribute);
        return null != value ? value.doubleValue() : 0.0;
    }

    /**
     * Returns true, if the attribute doubleValue is <code>null</code>.
     *
     * @return true, if the attribute doubleValue is <code>null</code>
     */
    @Override
    public boolean getDoubleValueNull()
    {
        return (null == getAttributeValue(doubleValueAttribute));
    }

    /**
     * Returns the value of moneyCode of this ABTestEventPO.
     *
     * @return the value of moneyCode for this ABTestEventPO
     */
    @Override
    public String getMoneyCode()
    {
        // Null is mapped to the empty string, here and in the other String getters, so callers
        // never see null; use the matching ...Null method to detect an unset column.
        String value = (String) getAttributeValue(moneyCodeAttribute);
        return null != value ? value : "";
    }

    /**
     * Returns true, if the attribute moneyCode is <code>null</code>.
     *
     * @return true, if the attribute moneyCode is <code>null</code>
     */
    @Override
    public boolean getMoneyCodeNull()
    {
        return (null == getAttributeValue(moneyCodeAttribute));
    }

    /**
     * Returns the value of moneyValue of this ABTestEventPO.
     *
     * @return the value of moneyValue for this ABTestEventPO
     */
    @Override
    public BigDecimal getMoneyValue()
    {
        // A fresh BigDecimal("0") is built on each null read. It compares equal to a stored zero,
        // so only getMoneyValueNull separates the two cases.
        BigDecimal value = (BigDecimal) getAttributeValue(moneyValueAttribute);
        return null != value ? value : new BigDecimal("0");
    }

    /**
     * Returns true, if the attribute moneyValue is <code>null</code>.
     *
     * @return true, if the attribute moneyValue is <code>null</code>
     */
    @Override
    public boolean getMoneyValueNull()
    {
        return (null == getAttributeValue(moneyValueAttribute));
    }

    /**
     * Returns the value of objectType of this ABTestEventPO.
     *
     * @return the value of objectType for this ABTestEventPO
     */
    @Override
    public String getObjectType()
    {
        String value = (String) getAttributeValue(objectTypeAttribute);
        return null != value ? value : "";
    }

    /**
     * Returns true, if the attribute objectType is <code>null</code>.
     *
     * @return true, if the attribute objectType is <code>null</code>
     */
    @Override
    public boolean getObjectTypeNull()
    {
        return (null == getAttributeValue(objectTypeAttribute));
    }

    /**
     * Returns the value of objectValue of this ABTestEventPO.
     *
     * @return the value of objectValue for this ABTestEventPO
     */
    @Override
    public String getObjectValue()
    {
        String value = (String) getAttributeValue(objectValueAttribute);
        return null != value ? value : "";
    }

    /**
     * Returns true, if the attribute objectValue is <code>null</code>.
     *
     * @return true, if the attribute objectValue is <code>null</code>
     */
    @Override
    public boolean getObjectValueNull()
    {
        return (null == getAttributeValue(objectValueAttribute));
    }

    /**
     * Returns the value of pipeline of this ABTestEventPO.
     *
     * @return the value of pipeline for this ABTestEventPO
     */
    @Override
    public String getPipeline()
    {
        String value = (String) getAttributeValue(pipelineAttribute);
        return null != value ? value : "";
    }

    /**
     * Returns true, if the attribute pipeline is <code>null</code>.
     *
     * @return true, if the attribute pipeline is <code>null</code>
     */
    @Override
    public boolean getPipelineNull()
    {
        return (null == getAttributeValue(pipelineAttribute));
    }

    /**
     * Returns the value of sessionID of this ABTestEventPO.
     *
     * @return the value of sessionID for this ABTestEventPO
     */
    @Override
    public String getSessionID()
    {
        String value = (String) getAttributeValue(sessionIDAttribute);
        return null != value ? value : "";
    }

    /**
     * Returns true, if the attribute sessionID is <code>null</code>.
     *
     * @return true, if the attribute sessionID is <code>null</code>
     */
    @Override
    public boolean getSessionIDNull()
    {
        return (null == getAttributeValue(sessionIDAttribute));
    }

    /**
     * Returns the value of type of this ABTestEventPO.
     *
     * @return the value of type for this ABTestEventPO
     */
    @Override
    public String getType()
    {
        // type has no Null accessor, so an empty string here may mean either null or a stored
        // empty value.
        String value = (String) getAttributeValue(typeAttribute);
        return null != value ? value : "";
    }

    /**
     * Returns the value of userID of this ABTestEventPO.
     *
     * @return the value of userID for this ABTestEventPO
     */
    @Override
    public String getUserID()
    {
        String value = (String) getAttributeValue(userIDAttribute);
        return null != value ? value : "";
    }

    /**
     * Sets the value of userID of this ABTestEventPO.
     *
     * @param      aValue   the new value for userID
     */
    public void setUserID(String aValue)
    {
        // onChange fires only when setAttributeValue reports a change; setting the same value
        // again triggers nothing.
        if (setAttributeValue(userIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true, if the attribute userID is <code>null</code>.
     *
     * @return true, if the attribute userID is <code>null</code>
     */
    @Override
    public boolean getUserIDNull()
    {
        return (null == getAttributeValue(userIDAttribute));
    }

    /**
     * Sets the attribute userID to <code>null</code>.
     *
     * @param      aFlag   the flag for the attribute userID
     */
    public void setUserIDNull(boolean aFlag)
    {
        // The flag argument is ignored: any call clears userID, even with false.
        if (setAttributeValue(userIDAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the value of abtestgroupUUID of this ABTestEventPO.
     *
     * @return the value of abtestgroupUUID for this ABTestEventPO
     */
    public String getAbtestgroupUUID()
    {
        String value = (String) getAttributeValue(abtestgroupUUIDAttribute);
        return null != value ? value : "";
    }

    /**
     * Sets the value of abtestgroupUUID of this ABTestEventPO.
     *
     * @param      aValue   the new value for abtestgroupUUID
     */
    public void setAbtestgroupUUID(String aValue)
    {
        if (setAttributeValue(abtestgroupUUIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the value of domainID of this ABTestEventPO.
     *
     * @return the value of domainID for this ABTestEventPO
     */
    public String getDomainID()
    {
        String value = (String) getAttributeValue(domainIDAttribute);
        return null != value ? value : "";
    }

    /**
     * Sets the value of domainID of this ABTestEventPO.
     *
     * @param      aValue   the new value for domainID
     */
    public void setDomainID(String aValue)
    {
        if (setAttributeValue(domainIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the value of lastModified of this ABTestEventPO.
     *
     * @return the value of lastModified for this ABTestEventPO
     */
    public Date getLastModified()
    {
        // Unlike the other getters, lastModified has no default and may return null.
        Date value = (Date)getAttributeValue(lastModifiedAttribute);
        return value;
    }

    /**
     * Sets the value of lastModified of this ABTestEventPO.
     *
     * @param      aValue   the new value for lastModified
     */
    public void setLastModified(Date aValue)
    {
        if (setAttributeValue(lastModifiedAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns true, if the attribute lastModified is <code>null</code>.
     *
     * @return true, if the attribute lastModified is <code>null</code>
     */
    public boolean getLastModifiedNull()
    {
        return (null == getAttributeValue(lastModifiedAttribute));
    }

    /**
     * Sets the attribute lastModified to <code>null</code>.
     *
     * @param      aFlag   the flag for the attribute lastModified
     */
    public void setLastModifiedNull(boolean aFlag)
    {
        // The flag argument is ignored here as well; any call clears lastModified.
        if (setAttributeValue(lastModifiedAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the money object.
     *
     * @return the money built from moneyCode and moneyValue, or <code>null</code> if either is not set
     */
    @Override
    public Money getMoney()
    {
        // The raw attributes are read instead of the getters, so their "" and 0 defaults cannot
        // produce a Money for an unset column.
        String moneyCode = (String) getAttributeValue(moneyCodeAttribute);
        BigDecimal moneyValue = (BigDecimal) getAttributeValue(moneyValueAttribute);
        // Both parts must be set. A code without a value, or a value without a code, gives null
        // rather than a partial Money.
        if (moneyCode != null && moneyValue != null)
        {
            return new Money(moneyCode, moneyValue);
        }
        else
        {
            return null;
        }
    }



}
