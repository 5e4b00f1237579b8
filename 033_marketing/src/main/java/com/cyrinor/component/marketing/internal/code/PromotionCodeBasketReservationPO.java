package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;

import java.util.Date;

/**
 * Base class for the persistent object. This object can be extended.
 */
public class PromotionCodeBasketReservationPO extends ORMObject
{
    /** The static attribute description of the attribute basketUUID. */
    public static AttributeDescription basketUUIDAttribute = null;
    /** The static attribute description of the attribute promotionCodeUUID. */
    public static AttributeDescription promotionCodeUUIDAttribute = null;
    /** The static attribute description of the attribute userID. */
    public static AttributeDescription userIDAttribute = null;
    /** The static attribute description of the attribute creationDate. */
    public static AttributeDescription creationDateAttribute = null;
    /** The static attribute description of the attribute expirationDate. */
    public static AttributeDescription expirationDateAttribute = null;
    /** The static attribute description of the attribute oca. */
    public static AttributeDescription ocaAttribute = null;

    /**
     * Creates a new persistent object instance with the specified object factory and object key.
     *
     * @param objectFactory
     *            The implementation factory of the new object instance.
     * @param objectKey
     *            The object key of the new object instance.
     */
    public PromotionCodeBasketReservationPO(ORMObjectFactory objectFactory, PromotionCodeBasketReservationPOKey objectKey)
    {
        super(objectFactory, objectKey);
    }

    /**
     * Returns the factory name of this object.
     *
     * @return The name of this class.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Reloads the object by refreshing it.
     */
    public void load()
    {
        refresh();
    }

    /**
     * This method is called when attribute settings are changed.
     */
    public void onChange()
    {
    }

    /**
     * Returns the attribute value of the attribute basketUUID.
     *
     * @return The attribute value of the attribute basketUUID.
     */
    public String getBasketUUID()
    {
        // Null database values are returned as empty strings, so callers cannot tell a missing
        // value from an empty one.
        String value = (String) getAttributeValue(basketUUIDAttribute);
        return value != null ? value : "";
    }

    /**
     * Returns the attribute value of the attribute promotionCodeUUID.
     *
     * @return The attribute value of the attribute promotionCodeUUID.
     */
    public String getPromotionCodeUUID()
    {
        String value = (String) getAttributeValue(promotionCodeUUIDAttribute);
        return value != null ? value : "";
    }

    /**
     * Returns the attribute value of the attribute userID.
     *
     * @return The attribute value of the attribute userID.
     */
    public String getUserID()
    {
        String value = (String) getAttributeValue(userIDAttribute);
        return value != null ? value : "";
    }

    /**
     * Sets the attribute value of the attribute userID.
     *
     * @param value
     *            The new attribute value of the attribute userID.
     */
    public void setUserID(String value)
    {
        // onChange runs only when setAttributeValue reports a change, so setting the current value
        // again triggers nothing.
        if (setAttributeValue(userIDAttribute, value))
        {
            onChange();
        }
    }

    /**
     * Returns the attribute value of the attribute creationDate.
     *
     * @return The attribute value of the attribute creationDate.
     */
    public Date getCreationDate()
    {
        return (Date) getAttributeValue(creationDateAttribute);
    }

    /**
     * Sets the attribute value of the attribute creationDate.
     *
     * @param value
     *            The new attribute value of the attribute creationDate.
     */
    public void setCreationDate(Date value)
    {
        if (setAttributeValue(creationDateAttribute, value))
        {
            onChange();
        }
    }

    /**
     * Returns whether the attribute creationDate is null.
     *
     * @return <code>true</code> whether the attribute creationDate is null.
     */
    public boolean getCreationDateNull()
    {
        // Unlike the string getters, the date getters return null when unset, and this check tests
        // for that.
        return getAttributeValue(creationDateAttribute) == null;
    }

    /**
     * Sets the attribute creationDate to the null value; the <code>nullFlag</code> is not evaluated.
     *
     * @param nullFlag
     *            not evaluated.
     */
    public void setCreationDateNull(boolean nullFlag)
    {
        // The flag is ignored: calling this with false still clears the date.
        if (setAttributeValue(creationDateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the attribute value of the attribute expirationDate.
     *
     * @return The attribute value of the attribute expirationDate.
     */
    public Date getExpirationDate()
    {
        return (Date) getAttributeValue(expirationDateAttribute);
    }

    /**
     * Sets the attribute value of the attribute expirationDate.
     *
     * @param value
     *            The new attribute value of the attribute expirationDate.
     */
    public void setExpirationDate(Date value)
    {
        if (setAttributeValue(expirationDateAttribute, value))
        {
            onChange();
        }
    }

    /**
     * Returns whether the attribute expirationDate is null.
     *
     * @return <code>true</code> whether the attribute expirationDate is null.
     */
    public boolean getExpirationDateNull()
    {
        return getAttributeValue(expirationDateAttribute) == null;
    }

    /**
     * Sets the attribute expirationDate to the null value; the <code>nullFlag</code> is not evaluated.
     *
     * @param nullFlag
     *            not evaluated.
     */
    public void setExpirationDateNull(boolean nullFlag)
    {
        // As with creationDate, the flag is ignored and the date is always cleared.
        if (setAttributeValue(expirationDateAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Returns the attribute value of the attribute oca.
     *
     * @return The attribute value of the attribute oca.
     */
    @SuppressWarnings("cast")
    public int getOca()
    {
        Integer value = (Integer) getAttributeValue(ocaAttribute);
        // A null oca is reported as 0, so use getOcaNull to tell an unset value from a zero.
        return (value != null ? value.intValue() : 0);
    }

    /**
     * Does nothing; the attribute oca cannot be set through this object.
     *
     * @param value
     *            ignored.
     */
    public void setOca(int value)
    {
    }

    /**
     * Returns whether the attribute oca is null.
     *
     * @return <code>true</code> whether the attribute oca is null.
     */
    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

    /**
     * Does nothing; the attribute oca cannot be set through this object.
     *
     * @param nullFlag
     *            ignored.
     */
    public void setOcaNull(boolean nullFlag)
    {
    }

    /**
     * Gets the promotion code related to this basket reservation.
     *
     * @return The related promotion code.
     */
    public PromotionCodePO getPromotionCode()
    {
        // Looks up the factory on every call; the result is null when no code exists for the
        // stored UUID.
        PromotionCodePOFactory pcFactory = (PromotionCodePOFactory) NamingMgr.getInstance()
                        .lookupFactory(PromotionCodePO.class);
        // An unset UUID becomes an empty string here, so the lookup uses an empty key rather than
        // null.
        PromotionCodePOKey pcKey = new PromotionCodePOKey(getPromotionCodeUUID());
        return pcFactory.getObjectByPrimaryKey(pcKey);
    }
}
