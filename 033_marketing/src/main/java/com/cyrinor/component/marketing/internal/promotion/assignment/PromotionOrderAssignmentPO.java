package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * Unlike the other persistent objects here, this one extends PersistentObjectPO, and onChange
 * passes on to it.
 */
public class PromotionOrderAssignmentPO extends com.cyrinor.beehive.core.capi.domain.PersistentObjectPO
{
    public PromotionOrderAssignmentPO(ORMObjectFactory factory, PromotionOrderAssignmentPOKey key)
    {
        super(factory, key);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    @Override
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
     */
    @Override
    public void load()
    {
        refresh();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.domain.PersistentObjectPO#onChange()
     */
    @Override
    public void onChange()
    {
        // Passes the change notice on to PersistentObjectPO.
        super.onChange();
    }

    // --------------------------------------------------------------------------
    // orderUUID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription orderUUIDAttribute = null;

    /**
    * ORMAttribute: orderBO, orderPIID
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @beehive.validator
    * is [message-key:core.validation.length maxlength='255', rules:length]
    * @ejb.value-object
    * @pdoattribute get=getOrderUUID, set=setOrderUUID, get-null=getOrderUUIDNull, set-null=setOrderUUIDNull, name=orderUUID
    * @return String the primitive data type attribute value
    * @see #orderUUIDAttribute
    */
    public String getOrderUUID()
    {
        // The static descriptions stay null until the factory has set them.
        String result = (String) getAttributeValue(PromotionOrderAssignmentPO.orderUUIDAttribute);
        // A null value reads as ""; use getOrderUUIDNull() to tell null apart from an empty value.
        return (result != null ? result : "");
    }

    /**
    * @param  aValue  the value for the primitive type string
    * @see  #orderUUIDAttribute
    * @see  #setOrderUUIDNull
    */
    public void setOrderUUID(String aValue)
    {
        if (setAttributeValue(PromotionOrderAssignmentPO.orderUUIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
    * Returns true if primitive type string is null
    * @see #getOrderUUID
    */
    public boolean getOrderUUIDNull()
    {
        String result = (String) getAttributeValue(PromotionOrderAssignmentPO.orderUUIDAttribute);
        return result == null;
    }

    /**
    * @param  aFlag  if true then set primitive type string to  null
    * @see #orderUUIDAttribute
    */
    public void setOrderUUIDNull(boolean aFlag)
    {
        // Stores null only when the flag is true.
        if (aFlag && setAttributeValue(PromotionOrderAssignmentPO.orderUUIDAttribute, null))
        {
            onChange();
        }
    }


    // --------------------------------------------------------------------------
    // orderDocumentNo attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription orderDocumentNoAttribute = null;

    /**
    * ORMAttribute: orderBO, orderDocumentNo
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @beehive.validator
    * is [message-key:core.validation.length maxlength='255', rules:length]
    * @ejb.value-object
    * @pdoattribute get=getOrderDocumentNo, set=setOrderDocumentNo, name=orderDocumentNo
    * @return String the primitive data type attribute value
    * @see #orderDocumentNoAttribute
    */
    public String getOrderDocumentNo()
    {
        String result = (String) getAttributeValue(PromotionOrderAssignmentPO.orderDocumentNoAttribute);
        return (result != null ? result : "");
    }

    /**
    * @param  aValue  the value for the primitive type string
    * @see  #orderDocumentNoAttribute
    */
    public void setOrderDocumentNo(String aValue)
    {
        if (setAttributeValue(PromotionOrderAssignmentPO.orderDocumentNoAttribute, aValue))
        {
            onChange();
        }
    }

    // --------------------------------------------------------------------------
    // promotionUUID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription promotionUUIDAttribute = null;

    /**
    * ORMAttribute: promotionID
    * &lt;br&gt;
    * Reference to PromotionPO
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @beehive.validator
    * is [message-key:core.validation.length maxlength='255', rules:length]
    * @ejb.value-object
    * @pdoattribute get=getPromotionUUID, set=setPromotionUUID, name=promotionUUID
    * @return String the primitive data type attribute value
    * @see #promotionUUIDAttribute
    */
    public String getPromotionUUID()
    {
        String result = (String) getAttributeValue(PromotionOrderAssignmentPO.promotionUUIDAttribute);
        // An unset promotionUUID reads as "". This class has no setter for it.
        return (result != null ? result : "");
    }

    // --------------------------------------------------------------------------
    // userID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription userIDAttribute = null;

    /**
    * ORMAttribute: userID
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @beehive.validator
    * is [message-key:core.validation.length maxlength='255', rules:length]
    * @ejb.value-object
    * @pdoattribute get=getUserID, set=setUserID
    * @return String the primitive data type attribute value
    * @see #userIDAttribute
    */
    public String getUserID()
    {
        String result = (String) getAttributeValue(PromotionOrderAssignmentPO.userIDAttribute);
        return (result != null ? result : "");
    }

    /**
    * @param  aValue  the value for the primitive type string
    * @see  #userIDAttribute
    */
    public void setUserID(String aValue)
    {
        if (setAttributeValue(PromotionOrderAssignmentPO.userIDAttribute, aValue))
        {
            onChange();
        }
    }
    // --------------------------------------------------------------------------
    // ORMRelation: promotionPO
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.RelationDescription promotionPORelation = null;

    /**
    * @return com.cyrinor.component.marketing.internal.rebate.PromotionPO
    * @see #promotionPORelation
    */
    public com.cyrinor.component.marketing.internal.rebate.PromotionPO getPromotionPO()
    {
        // Read through promotionPORelation, separate from the promotionUUID attribute; nothing in
        // this class keeps the two in step.
        return (com.cyrinor.component.marketing.internal.rebate.PromotionPO) getRelatedObject(PromotionOrderAssignmentPO.promotionPORelation);
    }

    /**
    * @param instance the related PromotionPO
    * @see #promotionPORelation
    */
    public void setPromotionPO(com.cyrinor.component.marketing.internal.rebate.PromotionPO instance)
    {
        // Changes only the relation; promotionUUID and onChange() are not touched here.
        setRelatedObject(PromotionOrderAssignmentPO.promotionPORelation, instance);
    }
}
