package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOFactory;
import com.cyrinor.component.marketing.internal.rebate.PromotionPOKey;

/**
 * The key holds basketUUID and promotionUUID; the other attributes are plain values, and the
 * promotion is found through a lookup instead of a relation.
 */
public class PromotionBasketReservationPO extends com.cyrinor.beehive.orm.capi.common.ORMObject
{
    public PromotionBasketReservationPO(ORMObjectFactory factory, PromotionBasketReservationPOKey key)
    {
        super(factory, key);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    @Override
    public String getFactoryName()
    {
        // Returns this class's name, which matches
        // PromotionBasketReservationPOFactory.FACTORY_NAME.
        return getClass().getName();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
     */
    @Override
    public void load()
    {
        // Loading reads the persistent state again through refresh().
        refresh();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
     */
    @Override
    public void onChange()
    {
    }

    // --------------------------------------------------------------------------
    // basketUUID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription basketUUIDAttribute = null;

    /**
    * key: basketUUID; ORMAttribute: basketUUID
    * &lt;br&gt;
    * UUID of a basket to which the reservation belongs.
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @ejb.value-object
    * @pdoattribute key=true, read-only, name=basketUUID
    * @return String the primitive data type attribute value
    * @see #basketUUIDAttribute
    */
    public String getBasketUUID()
    {
        // The static descriptions stay null until PromotionBasketReservationPOFactory has been
        // constructed.
        String result = (String) getAttributeValue(PromotionBasketReservationPO.basketUUIDAttribute);
        // A missing value comes back as an empty string.
        return (result != null ? result : "");
    }

    // --------------------------------------------------------------------------
    // promotionUUID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription promotionUUIDAttribute = null;

    /**
    * key: promotionUUID; ORMAttribute: promotionUUID
    * &lt;br&gt;
    * UUID of a promotion, which will be reserved for a basket by user.
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @ejb.value-object
    * @pdoattribute key=true, read-only, name=promotionUUID
    * @return String the primitive data type attribute value
    * @see #promotionUUIDAttribute
    */
    public String getPromotionUUID()
    {
        String result = (String) getAttributeValue(PromotionBasketReservationPO.promotionUUIDAttribute);
        return (result != null ? result : "");
    }

    // --------------------------------------------------------------------------
    // userID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription userIDAttribute = null;

    /**
    * ORMAttribute: userID
    * &lt;br&gt;
    * Login (UUID) of the user, who is responsible for that reservation.
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @ejb.value-object
    * @pdoattribute get=getUserID, set=setUserID
    * @return String the primitive data type attribute value
    * @see #userIDAttribute
    */
    public String getUserID()
    {
        String result = (String) getAttributeValue(PromotionBasketReservationPO.userIDAttribute);
        // An unset userID reads as "", not null.
        return (result != null ? result : "");
    }

    /**
    * @param  aValue  the value for the primitive type string
    * @see  #userIDAttribute
    */
    public void setUserID(String aValue)
    {
        // onChange() runs only when the stored value actually changed.
        if (setAttributeValue(PromotionBasketReservationPO.userIDAttribute, aValue))
        {
            onChange();
        }
    }

    // --------------------------------------------------------------------------
    // creationDate attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription creationDateAttribute = null;

    /**
    * ORMAttribute: creationDate
    * &lt;br&gt;
    * Date of reservation creation.
    * &lt;p&gt;
    * Returns the primitive type java.util.Date.
    * </p>
    * @beehive.validator
    * is [description:inherit]
    * @ejb.value-object
    * @pdoattribute get=getCreationDate, set=setCreationDate, get-null=getCreationDateNull, set-null=setCreationDateNull
    * @return java.util.Date the primitive data type attribute value
    * @see #creationDateAttribute
    */
    public java.util.Date getCreationDate()
    {
        // Returns null when no creation date is stored; nothing in this class sets it on create.
        return (java.util.Date) getAttributeValue(PromotionBasketReservationPO.creationDateAttribute);
    }

    /**
    * @param  aValue  the value for the primitive type java.util.Date
    * @see  #creationDateAttribute
    */
    public void setCreationDate(java.util.Date aValue)
    {
        if (setAttributeValue(PromotionBasketReservationPO.creationDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
    * Returns true if primitive type java.util.Date is null
    * @see #creationDateAttribute
    */
    public boolean getCreationDateNull()
    {
        java.util.Date result = (java.util.Date) getAttributeValue(PromotionBasketReservationPO.creationDateAttribute);
        return result == null;
    }

    /**
    * @param  aFlag  if true then set primitive type java.util.Date null
    * @see #creationDateAttribute
    */
    public void setCreationDateNull(boolean aFlag)
    {
        // The flag is not read; every call stores null.
        if (setAttributeValue(PromotionBasketReservationPO.creationDateAttribute, null))
        {
            onChange();
        }
    }

    // --------------------------------------------------------------------------
    // expirationDate attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription expirationDateAttribute = null;

    /**
    * ORMAttribute: expirationDate
    * &lt;br&gt;
    * Date of expiration of the reservation.
    * &lt;p&gt;
    * Returns the primitive type java.util.Date.
    * </p>
    * @beehive.validator
    * is [description:inherit]
    * @ejb.value-object
    * @pdoattribute get=getExpirationDate, set=setExpirationDate, get-null=getExpirationDateNull, set-null=setExpirationDateNull
    * @return java.util.Date the primitive data type attribute value
    * @see #expirationDateAttribute
    */
    public java.util.Date getExpirationDate()
    {
        // Returns null when no expiration date is stored.
        return (java.util.Date) getAttributeValue(PromotionBasketReservationPO.expirationDateAttribute);
    }

    /**
    * @param  aValue  the value for the primitive type java.util.Date
    * @see  #expirationDateAttribute
    */
    public void setExpirationDate(java.util.Date aValue)
    {
        if (setAttributeValue(PromotionBasketReservationPO.expirationDateAttribute, aValue))
        {
            onChange();
        }
    }

    /**
    * Returns true if primitive type java.util.Date is null
    * @see #expirationDateAttribute
    */
    public boolean getExpirationDateNull()
    {
        java.util.Date result = (java.util.Date) getAttributeValue(PromotionBasketReservationPO.expirationDateAttribute);
        return result == null;
    }

    /**
    * @param  aFlag  if true then set primitive type java.util.Date null
    * @see #expirationDateAttribute
    */
    public void setExpirationDateNull(boolean aFlag)
    {
        // The flag is not read; every call stores null.
        if (setAttributeValue(PromotionBasketReservationPO.expirationDateAttribute, null))
        {
            onChange();
        }
    }

    // --------------------------------------------------------------------------
    // oca attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription ocaAttribute = null;

    /**
    * ORMAttribute: oca
    * &lt;br&gt;
    * Represents optimistic concurreny mechanism for the DatabaseObject.
    * &lt;p&gt;
    * Returns the primitive type int.
    * </p>
    * @ejb.value-object
    * @pdoattribute get=getOca, set=setOca, get-null=getOcaNull, set-null=setOcaNull, jdbc=int
    * @return int the primitive data type attribute value
    * @see #ocaAttribute
    */
    public int getOca()
    {
        Integer result = (Integer) getAttributeValue(PromotionBasketReservationPO.ocaAttribute);
        // A missing oca value reads as 0; use getOcaNull() to tell it apart from a stored 0.
        return (result != null ? result.intValue() : 0);
    }

    /**
    * @param  aValue  the value for the primitive type int
    * @see  #ocaAttribute
    */
    public void setOca(int aValue)
    {
    }

    /**
    * Returns true if primitive type int is null
    * @see #ocaAttribute
    */
    public boolean getOcaNull()
    {
        Object result = getAttributeValue(PromotionBasketReservationPO.ocaAttribute);
        // Reads the raw attribute so a missing value is not hidden by the 0 default.
        return result == null;
    }

    /**
    * @param  aFlag  if true then set primitive type int null
    * @see #ocaAttribute
    */
    public void setOcaNull(boolean aFlag)
    {
    }

    /**
     * Looks the promotion up by getPromotionUUID() on every call and may return null when no
     * promotion has that UUID.
     */
    public PromotionPO getPromotion()
    {
        // The factory is found through NamingMgr by the PromotionPO class, not through a stored
        // relation.
        PromotionPOFactory factory = (PromotionPOFactory) NamingMgr.getInstance().lookupFactory(PromotionPO.class);
        return factory.getObjectByPrimaryKey(new PromotionPOKey(getPromotionUUID()));
    }
}
