package com.cyrinor.component.marketing.internal.promotion.calculation.rule;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.rebate.Rebate;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.marketing.internal.rebate.RebatePOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebatePOKey;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The basic implementation of ComputedDiscountItem
 *
 */
@XmlType(name = "ComputedDiscountItemImpl")
public class ComputedDiscountItemImpl extends ComputedMoneyItemImpl implements ComputedDiscountItem
{
    private String rebateUUID;

    private String promotionID;

    private String discountDescription;

    private String discountType;

    private String code;

    /**
     * Hidden constructor required for JAXB
     */
    protected ComputedDiscountItemImpl()
    {}

    /**
     * Constructor
     *
     * @param itemType The item type
     * @param itemName The item name
     */
    public ComputedDiscountItemImpl(String itemType, String itemName)
    {
        super(itemType, itemName);
    }

    /**
     * Returns the UUID of the discount rebate.
     *
     * @return The UUID of the discount rebate.
     */
    @XmlElement(name = "rebate-uuid", required = true)
    public String getRebateUUID()
    {
        return rebateUUID;
    }

    /**
     * Sets the uuid for this item's discount rebate
     *
     * @param uuid The rebate uuid, must not be <code>null</code>.
     */
    public void setRebateUUID(String uuid)
    {
        // Empty and null are both refused here, while setDiscountRebate and copyValueAttributes
        // write the field directly without this check.
        if ((uuid == null) || uuid.isEmpty())
        {
            throw new IllegalArgumentException("Parameter [uuid] must be an valid non-empty string.");
        }
        rebateUUID = uuid;
    }

    /**
     * Returns a description of the discount.
     *
     * @return The description of the discount.
     */
    @Override
    @XmlElement(name = "discount-description", required = true)
    public String getDiscountDescription()
    {
        return discountDescription;
    }

    /**
     * Sets a description of the discount.
     *
     * @param description The description of the discount.
     */
    public void setDiscountDescription(String description)
    {
        discountDescription = description;
    }

    /**
     * Returns the type of the discount.
     *
     * @return The type of the discount.
     */
    @Override
    @XmlElement(name = "discount-type", required = true)
    public String getDiscountType()
    {
        return discountType;
    }

    /**
     * @deprecated Use {@link #setDiscountType(String)} instead.
     */
    @Deprecated
    public void setType(String type)
    {
        // Same as setDiscountType; kept so older callers still compile.
        setDiscountType(type);
    }

    /**
     * Sets the type of the discount.
     *
     * @param type The type of the discount.
     */
    public void setDiscountType(String type)
    {
        this.discountType = type;
    }

    /**
     * Returns the promotion id of the discount.
     *
     * @return The promotion id of the discount.
     */
    @Override
    @XmlElement(name = "promotion-id", required = true)
    public String getPromotionID()
    {
        return promotionID;
    }

    /**
     * Sets the promotion id of the discount.
     *
     * @param promotionID The promotion id of the discount.
     */
    public void setPromotionID(String promotionID)
    {
        this.promotionID = promotionID;
    }

    /**
     * Returns the code of the discount.
     *
     * @return The code of the discount.
     */
    @Override
    @XmlElement(name = "code", required = true)
    public String getCode()
    {
        return code;
    }

    /**
     * Sets the code of the discount.
     *
     * @param code The code of the discount.
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    public String getValueString()
    {
        // Yields text like "P1(abc)" from the promotion ID and rebate UUID; either part prints as
        // "null" when unset.
        return getPromotionID() + "(" + getRebateUUID() + ")";
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem#getDiscountRebate()
     */
    @Override
    @XmlTransient
    public Rebate getDiscountRebate()
    {
        // The rebate is looked up anew on every call by its stored UUID and is never held by this
        // item; it is excluded from XML so only the UUID is serialized.
        if (rebateUUID != null)
        {
            final RebatePOFactory rebateFactory =
                            (RebatePOFactory)NamingMgr.getInstance().lookupFactory(RebatePO.class);
            // May yield null if no rebate exists for the UUID.
            RebatePO rebate = rebateFactory.getObjectByPrimaryKey(new RebatePOKey(rebateUUID));
            return rebate;
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the discount rebate.
     *
     * @param rebate The discount rebate.
     */
    public void setDiscountRebate(RebatePO rebate)
    {
        // Only the UUID is kept; a null rebate throws here.
        this.rebateUUID = rebate.getUUID();
    }

    /**
     * Copies the value attributes.
     *
     * @param other The ComputedDiscountItem to copy to.
     */
    protected void copyValueAttributes(final ComputedDiscountItemImpl other)
    {
        // Copies the parent's value attributes first, then this class's fields, so a subclass
        // override chaining to this method copies the whole hierarchy.
        super.copyValueAttributes(other);

        other.rebateUUID = rebateUUID;
        other.promotionID = promotionID;
        other.discountDescription = discountDescription;
        other.discountType = discountType;
        other.code = code;
    }

}
