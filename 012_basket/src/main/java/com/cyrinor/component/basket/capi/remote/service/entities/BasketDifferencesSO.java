package com.cyrinor.component.basket.capi.remote.service.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents the evaluation of the differences between two {@link BasketBO}.
 */
@XmlRootElement(name = "basketDifferences")
@JsonTypeName(BasketDifferencesSO.TYPENAME)
public class BasketDifferencesSO
{
    /**
     * JSON type of the Basket differences.
     */
    public static final String TYPENAME = "basketDifferences";
    
    /**
     * Every original and changed pair starts as null, so a value that was never set is simply
     * absent rather than zero.
     */
    private Integer productLineItemCountOriginal;
    private Integer productLineItemCountChanged;
    private BigDecimal grandTotalNetOriginal;
    private BigDecimal grandTotalNetChanged;
    private BigDecimal grandTotalGrossOriginal;
    private BigDecimal grandTotalGrossChanged;
    /**
     * Stays null until the first custom difference is added, so an instance with no custom
     * differences serializes without the difference wrapper.
     */
    private Collection<BasketDifferenceSO> customDifferences = null;

    /**
     * Returns the original value of the counted product {@link LineItem}s.
     *
     * @return The original quantity of the {@link LineItem}s.
     */
    public Integer getProductLineItemCountOriginal()
    {
        // Returns null unless a value was set; the Integer is never unboxed here.
        return productLineItemCountOriginal;
    }

    /**
     * Sets the original value of the counted product {@link LineItem}s.
     *
     * @param productLineItemCountOriginal  The quantity of the {@link LineItem}s.
     */
    public void setProductLineItemCountOriginal(Integer productLineItemCountOriginal)
    {
        this.productLineItemCountOriginal = productLineItemCountOriginal;
    }

    /**
     * Returns the changed the quantity of the {@link LineItem}s.
     *
     * @return The {@link LineItem} quantity.
     */
    public Integer getProductLineItemCountChanged()
    {
        return productLineItemCountChanged;
    }

    /**
     * Sets the changed quantity of the {@link LineItem}s.
     *
     * @param productLineItemCountChanged  The quantity of the {@link LineItem}s.
     */
    public void setProductLineItemCountChanged(Integer productLineItemCountChanged)
    {
        this.productLineItemCountChanged = productLineItemCountChanged;
    }

    /**
     * Returns the net total price in the original {@link BasketBO}.
     *
     * @return The original net price.
     */
    public BigDecimal getGrandTotalNetOriginal()
    {
        return grandTotalNetOriginal;
    }

    /**
     * Sets the net total price of the original {@link BasketBO}.
     *
     * @param grandTotalNetOriginal The original net price.
     */
    public void setGrandTotalNetOriginal(BigDecimal grandTotalNetOriginal)
    {
        this.grandTotalNetOriginal = grandTotalNetOriginal;
    }

    /**
     * Returns the changed net total price of a {@link BasketBO}.
     *
     * @return  The changed net price.
     */
    public BigDecimal getGrandTotalNetChanged()
    {
        return grandTotalNetChanged;
    }

    /**
     * Sets the changed net total price.
     *
     * @param grandTotalNetChanged  The changed net price.
     */
    public void setGrandTotalNetChanged(BigDecimal grandTotalNetChanged)
    {
        this.grandTotalNetChanged = grandTotalNetChanged;
    }

    /**
     * Returns the original total gross price of a {@link BasketBO}.
     *
     * @return  The original total price.
     */
    public BigDecimal getGrandTotalGrossOriginal()
    {
        return grandTotalGrossOriginal;
    }

    /**
     * Sets the original total gross price.
     *
     * @param grandTotalGrossOriginal   The original total price.
     */
    public void setGrandTotalGrossOriginal(BigDecimal grandTotalGrossOriginal)
    {
        this.grandTotalGrossOriginal = grandTotalGrossOriginal;
    }

    /**
     * Returns the changed total gross price of a {@link BasketBO}.
     *
     * @return  The gross price.
     */
    public BigDecimal getGrandTotalGrossChanged()
    {
        return grandTotalGrossChanged;
    }

    /**
     * Sets the changed total gross price.
     *
     * @param grandTotalGrossChanged    The gross price.
     */
    public void setGrandTotalGrossChanged(BigDecimal grandTotalGrossChanged)
    {
        this.grandTotalGrossChanged = grandTotalGrossChanged;
    }

    /**
     * Adds the custom difference.
     *
     * @param customDifference
     *            a custom difference
     */
    public void addCustomDifference(BasketDifferenceSO customDifference)
    {
        // The list is created on first use only, so callers can add entries without first setting
        // a collection.
        if (customDifferences == null)
        {
            // The lazy list is an ArrayList, so duplicates are kept and entries stay in the order
            // they were added.
            customDifferences = new ArrayList<>();
        }
        // A null entry is accepted and stored; no check is made on what is added.
        customDifferences.add(customDifference);
    }

    /**
     * Get the custom differences
     * @return collection of custom differences.
     */
    @XmlElementWrapper
    @XmlElement(name = "difference")
    public Collection<BasketDifferenceSO> getCustomDifferences()
    {
        // Returns the stored collection itself, not a copy, so changes the caller makes show up in
        // this object; it is null when nothing was added or set.
        return customDifferences;
    }

    /**
     * Sets the custom differences.
     *
     * @param customDifferences collection of custom differences
     */
    public void setCustomDifferences(Collection<BasketDifferenceSO> customDifferences)
    {
        // This replaces any list built by addCustomDifference; later adds go into the given
        // collection, which must allow add or they fail, and passing null resets the lazy path.
        this.customDifferences = customDifferences;
    }
}
