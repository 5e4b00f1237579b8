/*
 * Persistent bonus point entry that stores its fields through attribute descriptors and exposes
 * them through the BonusPointEntry interface. BonusPointEntryPOFactory's constructor fills the
 * static descriptors from the class description, so an entry's accessors work only after that
 * factory has been built; the factory's create method then sets domain, value, used value and the
 * owning account. Setters write through setAttributeValue and call onChange only when that call
 * reports a change. The unused balance and the expiry check are computed from the stored value,
 * used value and expiration date each time they are asked for.
 */
package com.cyrinor.component.marketing.internal.bonuspoint;

import java.math.BigDecimal;

@SuppressWarnings("nls")
public class BonusPointEntryPO extends com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO
    implements com.cyrinor.component.marketing.capi.bonuspoint.BonusPointEntry
{
    
    /**
     * Shared by every instance and null until BonusPointEntryPOFactory's constructor looks each
     * one up by name in the class description.
     */
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription bonusPointAccountUUIDAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription expirationDateAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription usedValueAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription valueAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription redeemableFlagAttribute = null;
    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription referenceAttribute = null;
    /**
     * Relation descriptors, filled the same way; the account relation is set by the factory's
     * create method.
     */
    public static com.cyrinor.beehive.orm.capi.description.RelationDescription bonusPointAccountPORelation = null;
    public static com.cyrinor.beehive.orm.capi.description.RelationDescription attributeValuePOsRelation = null;

    /**
     * Constructs an instance of BonusPointEntryPO for internal use.
     * @param objectFactory ORM factory that has created this object
     * @param primaryKey primary key
     */
    public BonusPointEntryPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory objectFactory, com.cyrinor.component.marketing.internal.bonuspoint.BonusPointEntryPOKey primaryKey)
    {
        super(objectFactory, primaryKey);
    }

    public String getFactoryName()
    {
        // Returns the runtime class name, which equals BonusPointEntryPOFactory.FACTORY_NAME when
        // the instance is of exactly this class.
        return this.getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    /**
     * Called by the setX() methods when setAttributeValue() reports a change.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    public String getBonusPointAccountUUID()
    {
        String value = (String)getAttributeValue(bonusPointAccountUUIDAttribute);
        // A missing UUID comes back as an empty string rather than null.
        return (value != null) ? value : "";
    }

    @Override
    public java.util.Date getExpirationDate()
    {
        return (java.util.Date)getAttributeValue(expirationDateAttribute);
    }

    public void setExpirationDate(java.util.Date aValue)
    {
        // onChange runs only when setAttributeValue returns true, meaning the stored value
        // actually changed.
        if (setAttributeValue(expirationDateAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getExpirationDateNull()
    {
        return getAttributeValue(expirationDateAttribute) == null;
    }

    public void setExpirationDateNull(boolean aFlag)
    {
        if (setAttributeValue(expirationDateAttribute, null))
        {
            onChange();
        }
    }

    @Override
    public java.math.BigDecimal getUsedValue()
    {
        java.math.BigDecimal value = (java.math.BigDecimal)getAttributeValue(usedValueAttribute);
        // A missing used value reads as zero, so arithmetic on the result never sees null.
        return (value != null) ? value : new java.math.BigDecimal("0");
    }

    public void setUsedValue(java.math.BigDecimal aValue)
    {
        if (setAttributeValue(usedValueAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public java.math.BigDecimal getValue()
    {
        java.math.BigDecimal value = (java.math.BigDecimal)getAttributeValue(valueAttribute);
        return (value != null) ? value : new java.math.BigDecimal("0");
    }

    public void setValue(java.math.BigDecimal aValue)
    {
        if (setAttributeValue(valueAttribute, aValue))
        {
            onChange();
        }
    }

    @Override
    public boolean isRedeemable()
    {
        Boolean value = (Boolean)getAttributeValue(redeemableFlagAttribute);
        // An unset flag counts as not redeemable.
        return (value != null) ? value.booleanValue() : false;
    }

    public void setRedeemable(boolean aFlag)
    {
        if (setAttributeValue(redeemableFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }

    @Override
    public String getReference()
    {
        String value = (String)getAttributeValue(referenceAttribute);
        // A null reference reads as empty; getReferenceNull tells an unset reference from an empty
        // one.
        return (value != null) ? value : "";
    }

    public void setReference(String aValue)
    {
        if (setAttributeValue(referenceAttribute, aValue))
        {
            onChange();
        }
    }

    public boolean getReferenceNull()
    {
        return getAttributeValue(referenceAttribute) == null;
    }

    public void setReferenceNull(boolean aFlag)
    {
        if (setAttributeValue(referenceAttribute, null))
        {
            onChange();
        }
    }

    public BonusPointAccountPO getBonusPointAccountPO()
    {
        return (BonusPointAccountPO)getRelatedObject(bonusPointAccountPORelation);
    }

    public void setBonusPointAccountPO(BonusPointAccountPO instance)
    {
        setRelatedObject(bonusPointAccountPORelation, instance);
    }

    @Override
    public com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount getBonusPointAccount()
    {
        return getBonusPointAccountPO();
    }

    public void setBonusPointAccount(com.cyrinor.component.marketing.capi.bonuspoint.BonusPointAccount instance)
    {
        // Only BonusPointAccountPO instances are accepted; any other BonusPointAccount
        // implementation fails the cast with ClassCastException.
        setBonusPointAccountPO((BonusPointAccountPO)instance);
    }

    public java.util.Collection<BonusPointEntryPOAttributeValuePO> getAttributeValuePOs()
    {
        // Each helper below calls getRelatedObjects again, so count, membership and iteration go
        // through the current related set.
        return getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(BonusPointEntryPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    public java.util.Iterator<BonusPointEntryPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues(com.cyrinor.beehive.core.capi.domain.AttributeValue anElement)
    {
        // The cast fails with ClassCastException if the value is of another AttributeValue type.
        return isInAttributeValuePOs((BonusPointEntryPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    public java.util.Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> createAttributeValuesIterator()
    {
        // The raw cast only widens the iterator's element type; the elements are still
        // BonusPointEntryPOAttributeValuePO objects.
        return (java.util.Iterator)createAttributeValuePOsIterator();
    }

    @Override
    public BigDecimal getUnusedValue()
    {
        // Example: value 100 and used value 30 give 70; with no stored used value the result
        // equals value, and if used exceeds value the result is negative.
        return getValue().subtract(getUsedValue());
    }

    @Override
    public boolean isExpired()
    {
        java.util.Date exp = getExpirationDate();
        // No expiration date means the entry never expires.
        if (exp != null)
        {
            // Not after now means expired, so a date equal to the current instant already counts;
            // a date one second ahead returns false, one second behind returns true.
            if (!exp.after(new java.util.Date()))
            {
                return true;
            }
        }
        return false;
    }
}
