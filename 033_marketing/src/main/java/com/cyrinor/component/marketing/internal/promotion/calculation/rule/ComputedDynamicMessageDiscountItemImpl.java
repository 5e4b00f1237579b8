package com.cyrinor.component.marketing.internal.promotion.calculation.rule;

import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDynamicMessageDiscountItem;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The basic implementation of ComputedDynamicMessageDiscountItem
 *
 */
@XmlType(name = "ComputedDynamicMessageDiscountItemImpl")
public class ComputedDynamicMessageDiscountItemImpl extends ComputedDiscountItemImpl
                implements ComputedDynamicMessageDiscountItem
{
    /**
     * Nullable wrapper, so "not set" stays apart from zero.
     */
    private Integer totalQuantity;

    /**
     * Hidden constructor required for JAXB
     */
    protected ComputedDynamicMessageDiscountItemImpl()
    {}

    /**
     * Constructor
     *
     * @param itemType The item type
     * @param itemName The item name
     */
    public ComputedDynamicMessageDiscountItemImpl(String itemType, String itemName)
    {
        super(itemType, itemName);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.marketing.capi.promotion.calculation.rule.
     * ComputedDynamicMessageDiscountItem#getTotalQuantity()
     */
    @Override
    @XmlElement(name = "total-quantity", required = true)
    public Integer getTotalQuantity()
    {
        return totalQuantity;
    }

    /**
     * Sets the total quantity.
     *
     * @param totalQuantity The total quantity.
     */
    public void setTotalQuantity(Integer totalQuantity)
    {
        this.totalQuantity = totalQuantity;
    }

    /**
     * Copies value-attributes to another instance
     *
     * @param other
     */
    protected void copyValueAttributes(final ComputedDynamicMessageDiscountItemImpl other)
    {
        // The parent copies the discount fields first; only the quantity is added here. This is an
        // overload taking the subclass type, so callers must pass that type to reach it.
        super.copyValueAttributes(other);

        other.totalQuantity = this.totalQuantity;
    }

}
