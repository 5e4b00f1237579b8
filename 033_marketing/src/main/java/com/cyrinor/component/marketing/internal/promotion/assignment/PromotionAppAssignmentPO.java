package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

/**
 * The PromotionAppAssignmentPO represents the persistent object for the promotion app table.
 */
public class PromotionAppAssignmentPO extends com.cyrinor.beehive.orm.capi.common.ORMObject
{
    public PromotionAppAssignmentPO(ORMObjectFactory factory, PromotionAppAssignmentPOKey key)
    {
        // The key holds promotionID, appID and domainID; the attribute getters read the same
        // values through the static descriptions set by the factory.
        super(factory, key);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#getFactoryName()
     */
    @Override
    public String getFactoryName()
    {
        // Returns this class's name, which matches PromotionAppAssignmentPOFactory.FACTORY_NAME,
        // so the engine can tie instances to that factory.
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
    // promotionID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription promotionIDAttribute = null;

    /**
    * key: promotionID; ORMAttribute: promotionID
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @ejb.value-object
    * @pdoattribute key=true, read-only, name=promotionID
    * @return String the primitive data type attribute value
    * @see #promotionIDAttribute
    */
    public String getPromotionID()
    {
        // The attribute descriptions are static and stay null until the factory constructor has
        // run, so the factory must exist before any getter is called.
        String result = (String) getAttributeValue(PromotionAppAssignmentPO.promotionIDAttribute);
        // A missing value comes back as an empty string, so callers cannot tell null from empty
        // through this getter.
        return (result != null ? result : "");
    }

    // --------------------------------------------------------------------------
    // appID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription appIDAttribute = null;

    /**
    * key: appID; ORMAttribute: appID
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @ejb.value-object
    * @pdoattribute key=true, read-only, name=appID
    * @return String the primitive data type attribute value
    * @see #appIDAttribute
    */
    public String getAppID()
    {
        String result = (String) getAttributeValue(PromotionAppAssignmentPO.appIDAttribute);
        return (result != null ? result : "");
    }

    // --------------------------------------------------------------------------
    // domainID attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription domainIDAttribute = null;

    /**
    * key: domainID; ORMAttribute: domainID
    * &lt;p&gt;
    * Returns the primitive type string.
    * </p>
    * @ejb.value-object
    * @pdoattribute key=true, read-only, name=domainID
    * @return String the primitive data type attribute value
    * @see #domainIDAttribute
    */
    public String getDomainID()
    {
        String result = (String) getAttributeValue(PromotionAppAssignmentPO.domainIDAttribute);
        return (result != null ? result : "");
    }

    // --------------------------------------------------------------------------
    // lastModified attribute
    // --------------------------------------------------------------------------

    public static com.cyrinor.beehive.orm.capi.description.AttributeDescription lastModifiedAttribute = null;

    /**
    * ORMAttribute: lastModified
    * &lt;br&gt;
    * Date the PromotionAppAssignmentPO is available
    * &lt;p&gt;
    * Returns the primitive type java.util.Date.
    * </p>
    * @beehive.validator
    * is [description:inherit]
    * @ejb.value-object
    * @pdoattribute get=getLastModified, set=setLastModified, get-null=getLastModifiedNull, set-null=setLastModifiedNull
    * @return java.util.Date the primitive data type attribute value
    * @see #lastModifiedAttribute
    */
    public java.util.Date getLastModified()
    {
        // Unlike the key getters, this returns null when no date is stored.
        return (java.util.Date) getAttributeValue(PromotionAppAssignmentPO.lastModifiedAttribute);
    }

    /**
    * @param  aValue  the value for the primitive type java.util.Date
    * @see  #lastModifiedAttribute
    */
    public void setLastModified(java.util.Date aValue)
    {
        // onChange() runs only when setAttributeValue reports that the stored value changed.
        if (setAttributeValue(PromotionAppAssignmentPO.lastModifiedAttribute, aValue))
        {
            onChange();
        }
    }

    /**
    * Returns true if primitive type java.util.Date is null
    * @see #lastModifiedAttribute
    */
    public boolean getLastModifiedNull()
    {
        java.util.Date result = (java.util.Date) getAttributeValue(PromotionAppAssignmentPO.lastModifiedAttribute);
        return result == null;
    }

    /**
    * @param  aFlag  if true then set primitive type java.util.Date null
    * @see #lastModifiedAttribute
    */
    public void setLastModifiedNull(boolean aFlag)
    {
        // The flag is not read; every call stores null, even when aFlag is false.
        if (setAttributeValue(PromotionAppAssignmentPO.lastModifiedAttribute, null))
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
        Integer result = (Integer) getAttributeValue(PromotionAppAssignmentPO.ocaAttribute);
        // A missing oca value reads as 0, and getOcaNull() is the only way to tell it apart from a
        // stored 0.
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
        // Reads the raw attribute so a missing value is not hidden by the 0 default of getOca().
        Object result = getAttributeValue(PromotionAppAssignmentPO.ocaAttribute);
        return result == null;
    }

    /**
    * @param  aFlag  if true then set primitive type int null
    * @see #ocaAttribute
    */
    public void setOcaNull(boolean aFlag)
    {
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
        // Resolved through promotionPORelation, which the factory sets together with the key in
        // create().
        return (com.cyrinor.component.marketing.internal.rebate.PromotionPO) getRelatedObject(PromotionAppAssignmentPO.promotionPORelation);
    }

}
