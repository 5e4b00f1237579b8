package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.product.pricing.capi.PriceRangeRecord;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ScaledPrice;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Default implementation of {@link PriceRecordBO}
 *
 */
public class PriceRecordBOImpl extends AbstractBusinessObject implements PriceRecordBO
{
    private final boolean isNet;
    private final Money price;
    private final BigDecimal taxRate;
    /**
     * Stays null until the first scale price is added; the getters treat null and empty the same
     * way.
     */
    private List<ScaledPrice> scaledPrices;
    private final PriceRangeRecord priceRange;

    /**
     * Constructor of {@link PriceRecordBOImpl}
     *
     * @param id the id of the record
     * @param context the context to be set for the record
     * @param isNet flag if the record value is a net or gross calculation
     * @value price the value for the record
     * @value taxRate the tax rate factor of the record
     * @value priceRange an optional reference to a PriceRangeRecord, which is the parent of this record
     */
    public PriceRecordBOImpl(String id, BusinessObjectContext context, boolean isNet, Money price, BigDecimal taxRate,
                    PriceRangeRecord priceRange)
    {
        super(id, context);
        // Price is the only argument checked here; the tax rate and the price range may be null.
        Objects.requireNonNull(price, "price cannot be null");
        this.isNet = isNet;
        this.price = price;
        this.taxRate = taxRate;
        this.priceRange = priceRange;
    }

    /**
     * @return true, if price is net, or false if price is gross
     */
    @Override
    public boolean isNet()
    {
        return isNet;
    }

    /**
     * @return true, if price is gross, or false if price is net
     */
    @Override
    public boolean isGross()
    {
        return !isNet;
    }

    /**
     * @return the tax rate factor of the price record
     */
    @Override
    public BigDecimal getEffectiveTaxRate()
    {
        return taxRate;
    }

    /**
     * Compares the price of this PriceRecordBO to another price and returns true, if this PriceRecordBO has the larger
     * price.
     *
     * @param anotherRecord price record to compare this record to
     * @return true, if a price is set and anotherRecord is null or has no price.
     */
    @Override
    public boolean isPriceGreaterThan(PriceRecordBO anotherRecord)
    {
        if (anotherRecord == null)
        {
            return true;
        }
        // A null price counts as smaller, so any record with a price ranks above it.
        if (anotherRecord.getPrice() == null)
        {
            return true;
        }
        if (!price.isOfSameCurrency(anotherRecord.getPrice()))
        {
            throw new IllegalArgumentException("Comparing PriceRecords"
                            + " of different currency units: " + "'" + price.getCurrencyMnemonic() + "' and '"
                            + anotherRecord.getPrice().getCurrencyMnemonic() + "'.");
        }
        // The comparison is on values only; scale prices, net or gross and tax are ignored.
        return price.getValue().compareTo(anotherRecord.getPrice().getValue()) == 1;
    }

    /**
     * Compares the price of this PriceRecordBO to another price and returns true, if this PriceRecordBO has the smaller
     * price.
     *
     * @param anotherRecord price record to compare this record to
     * @return false, if anotherRecord is null or has no price.
     */
    @Override
    public boolean isPriceLowerThan(PriceRecordBO anotherRecord)
    {
        // Throws the same currency mismatch error as the greater-than check. With a null other
        // record, isPriceGreater is true, so the equality test is skipped and no null dereference
        // occurs.
        boolean isPriceGreater = isPriceGreaterThan(anotherRecord);
        boolean isPriceEqual = !isPriceGreater
                        && getPrice().getValue().compareTo(anotherRecord.getPrice().getValue()) == 0;
        // Equal prices give false here and also false in isPriceGreaterThan.
        return !isPriceGreater && !isPriceEqual;
    }

    /**
     * @return the price of the price records
     */
    @Override
    public Money getPrice()
    {
        return price;
    }

    /**
     * @return true, if this record has any scale prices.
     */
    @Override
    public boolean hasScaledPrices()
    {
        return this.scaledPrices != null && !this.scaledPrices.isEmpty();
    }

    /**
     * Returns an unmodifiable {@link List} of the {@link ScaledPrice}s attached to this {@link PriceRecordBO}.
     *
     * @return a {@link List} of the {@link ScaledPrice}s attached to this PriceRecordBO. If no scale prices were
     *         specified for this {@link PriceRecordBO}, an unmodifiable empty {@link List} is returned
     */
    @Override
    public List<ScaledPrice> getScaledPrices()
    {
        final List<ScaledPrice> result;
        if (scaledPrices == null)
        {
            result = Collections.emptyList();
        }
        else
        {
            // A read-only view of the live list, so later additions show through it.
            result = Collections.unmodifiableList(scaledPrices);
        }
        return result;
    }

    /**
     * Adds the scale price.
     *
     * @param quantity the quantity the scale price should be set for
     * @param price the price
     * @return this instance
     * @throws IllegalArgumentException if the given quantity is of another unit or already contained
     */
    @Override
    public PriceRecordBO addScalePrice(Quantity quantity, Money price)
    {
        final ScaledPrice newScalePrice = new ScaledPrice(quantity, price);
        if (this.scaledPrices == null)
        {
            this.scaledPrices = new LinkedList<ScaledPrice>();
        }
        else
        {
            // checks for valid (same) unit and same quantity cases
            for (final Iterator<ScaledPrice> iterator = this.scaledPrices.iterator(); iterator.hasNext();)
            {
                final ScaledPrice scalePrice = iterator.next();
                // Every stored quantity must use the same unit as the new one; the first entry
                // fixes the unit for the whole list.
                if (!scalePrice.getQuantity().isOfSameUnit(quantity))
                {
                    throw new IllegalArgumentException(
                                    "The quantity is of invalid unit. Should be: "
                                                    + scalePrice.getQuantity().getUnit() + " but is:"
                                                    + quantity.getUnit());
                }
                // Values are compared with equals, so for BigDecimal values 1 and 1.0 count as
                // different quantities and both would be accepted.
                if (scalePrice.getQuantity().getValue().equals(quantity.getValue()))
                {
                    throw new IllegalArgumentException("The list already contains this quantity: "
                                    + quantity.getValue());
                }
            }
        }
        this.scaledPrices.add(newScalePrice);
        // The list is re-sorted after every addition, which keeps it ordered by the natural order
        // of ScaledPrice.
        Collections.sort(this.scaledPrices);
        return this;
    }

    /**
     * @return true, if the record has a price range.
     */
    @Override
    public boolean isRange()
    {
        return priceRange != null;
    }

    /**
     * @return the price range if it exists of this record.
     */
    @Override
    public PriceRangeRecord getPriceRange()
    {
        return priceRange;
    }

}
