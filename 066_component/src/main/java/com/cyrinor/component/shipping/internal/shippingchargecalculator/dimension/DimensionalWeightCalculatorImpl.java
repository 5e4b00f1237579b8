package com.cyrinor.component.shipping.internal.shippingchargecalculator.dimension;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.measurement.UnitOfMeasurementProvider;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension.DimensionalWeightCalculator;

import java.math.BigDecimal;

/**
 * Standard Calculator for the calculation of the DIM weight.
 * Each item dimension (length, width and height) will be measured, rounded to the whole number (for centimeter and
 * inch) and multiplied.
 *
 */
public class DimensionalWeightCalculatorImpl implements DimensionalWeightCalculator
{
    private UnitOfMeasurementProvider unitOfMeasurementProvider;

    public static final String ID = "STANDARD";
    private static final String DISPLAYTEMPLATE = "inc/dimensionalweight/StandardDimensionalWeight_52";

    public void setUnitConverter(UnitOfMeasurementProvider unitConverter)
    {
        this.unitOfMeasurementProvider = unitConverter;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension.DimensionalWeightCalculator#getId()
     */
    @Override
    public String getId()
    {
        return ID;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension.DimensionalWeightCalculator#
     * calculateDimensionalWeight(com.cyrinor.beehive.xcs.capi.product.Product , com.cyrinor.beehive.foundation.
     * quantity.Quantity , com.cyrinor.beehive.foundation.quantity.Quantity , java.lang.String)
     */
    @Override
    public Quantity calculateDimensionalWeight(Product product, Quantity qtyDimensionalThreshold, Quantity qtyFactor,
                                               String targetWeightUnit)
    {
        Quantity qtyDimensionalWeight;

        // Threshold and divisor both come from the weight based plan; without either there is
        // nothing to compare or divide, so no dimensional weight is produced.
        if ((qtyDimensionalThreshold == null) || (qtyFactor == null))
        {
            Logger.warn(this,
                            "Dimensional Weight Calculator : Weight Based Plan has no 'Threshold and Divisor' defined. Return null.");
            return null;
        }
        // A zero divisor would make the division below fail, and a zero threshold is treated as
        // "not configured" rather than "always applies".
        if ((qtyFactor.getValue().signum() == 0) || (qtyDimensionalThreshold.getValue().signum() == 0))
        {
            Logger.warn(this,
                            "Dimensional Weight Calculator : Weight Based Plan has 'Divisor or/and Threshold' defined with 0, nothing is to calculate. Return null.");
            return null;
        }

        String unitFactor = qtyFactor.getUnit();

        if ((unitFactor == null) || (unitFactor.length() == 0))
        {
            Logger.warn(this, "Dimensional Weight Calculator : Weight Based Plan has no 'unit' defined. Return null.");
            return null;
        }

        // The threshold's unit decides the length unit every dimension is converted to, so the
        // item volume and the threshold are compared in the same unit.
        String unitDimensionThreshold = qtyDimensionalThreshold.getUnit();

        if ((unitDimensionThreshold == null) || (unitDimensionThreshold.length() == 0))
        {
            Logger.warn(this,"Dimensional Weight Calculator : Weight Based Plan has no 'unitDimensionThreshold' defined. Return null.");
            return null;
        }

        // calculate itemDimension
        Quantity qtyItemDimension = calculateItemDimension(product, unitDimensionThreshold);
        if (qtyItemDimension == null)
        {
            Logger.warn(this,"Dimensional Weight Calculator : Product '{}' has no dimensional weight defined. Return null.", product.getSKU());
            return null;
        }

        qtyDimensionalWeight = calculateItemDimensionalWeight(qtyItemDimension, qtyFactor, targetWeightUnit);

        // The weight is returned only when the item volume reaches the threshold (equal counts);
        // smaller items yield null so the caller falls back to the real weight.
        if ((qtyDimensionalWeight != null)
                        && qtyItemDimension.getValue().compareTo(qtyDimensionalThreshold.getValue()) >= 0)
        {
            return qtyDimensionalWeight;
        }
        return null;
    }

    /**
     * Calculate the item dimension (length * width * height) of a product in the given target unit.
     * Returns null if one of the dimensions is not defined.
     */
    private Quantity calculateItemDimension(Product product, String targetUnit)
    {
        Quantity length = getLength(product);
        Quantity width = getWidth(product);
        Quantity height = getHeight(product);

        if ((length == null) || (width == null) || (height == null))
        {
            return null;
        }

        // Each dimension may be stored in its own unit; converting all three first keeps the
        // product in one cubic unit, e.g. 1 m x 50 cm x 20 cm in cm gives 100 x 50 x 20.
        length = unitOfMeasurementProvider.convertLength(length.getValue(), length.getUnit(), targetUnit);
        width = unitOfMeasurementProvider.convertLength(width.getValue(), width.getUnit(), targetUnit);
        height = unitOfMeasurementProvider.convertLength(height.getValue(), height.getUnit(), targetUnit);

        BigDecimal item_dim = BigDecimal.ZERO;

        String centimeter = unitOfMeasurementProvider.getUnitOfLengthIdentifier("cm");
        String inch = unitOfMeasurementProvider.getUnitOfLengthIdentifier("in");
        // Only for centimeter and inch is each side rounded half up to a whole number before
        // multiplying, e.g. 10.4 x 20.5 x 30.6 becomes 10 x 21 x 31 = 6510; other units keep full
        // precision.
        if (centimeter.equals(targetUnit) || inch.equals(targetUnit))
        {
            item_dim = length.getValue().setScale(0, BigDecimal.ROUND_HALF_UP).multiply(width.getValue().setScale(0, BigDecimal.ROUND_HALF_UP)
                                            .multiply(height.getValue().setScale(0, BigDecimal.ROUND_HALF_UP)));
        }
        else
        {
            item_dim = length.getValue().multiply(width.getValue().multiply(height.getValue()));
        }

        Quantity item_dim_qty = new Quantity(item_dim, targetUnit);
        return item_dim_qty;
    }

    /**
     * Calculate Item Dimensional Weight for a item dimension, rounded up to the whole number.
     */
    private Quantity calculateItemDimensionalWeight(Quantity qtyItemDimension, Quantity qtyFactor,
                                                    String targetWeightUnit)
    {
        if ((qtyItemDimension.getValue() == null) || (qtyFactor.getValue() == null))
        {
            return null;
        }
        if ((qtyItemDimension.getUnit() == null) || (qtyFactor.getUnit() == null)
                        || (qtyItemDimension.getUnit().length() == 0) || (qtyFactor.getUnit().length() == 0))
        {
            return null;
        }

        // The second argument is the legacy rounding mode constant 2, which is ROUND_CEILING, so
        // the quotient keeps the dividend's scale and is rounded up.
        BigDecimal dimensionalWeight = qtyItemDimension.getValue().divide(qtyFactor.getValue(), 2);
        // The weight is rounded up to a whole number, e.g. 6510 / 5000 = 1.302 becomes 2, and is
        // labelled with the target weight unit without any conversion.
        Quantity item_dim_qty = new Quantity(dimensionalWeight.setScale(0, BigDecimal.ROUND_CEILING), targetWeightUnit);
        return item_dim_qty;
    }

    /**
     * get the length of the product. Length can be stored as Quantity or as AttributeValue. Return null if both are not
     * defined
     */
    private Quantity getLength(Product product)
    {
        // A typed quantity wins; the attribute value is only consulted when no quantity named
        // "Length" exists.
        Quantity length = product.getQuantity("Length");
        if ((length == null) && (product.getAttributeValue("Length") != null))
        {
            AttributeValue attVal = product.getAttributeValue("Length");
            length = attVal.getQuantityValue();
        }
        // A value without a unit cannot be converted, so it counts as missing and the whole
        // dimension calculation returns null.
        if ((length == null) || (length.getUnit() == null) || (length.getUnit().length() == 0))
        {
            return null;
        }
        return length; // return length means length is with Unit available
    }

    /**
     * get the width of the product. Width can be stored as Quantity or as AttributeValue. Return null if both are not
     * defined
     */
    private Quantity getWidth(Product product)
    {
        Quantity width = product.getQuantity("Width");
        if ((width == null) && (product.getAttributeValue("Width") != null))
        {
            AttributeValue attVal = product.getAttributeValue("Width");
            width = attVal.getQuantityValue();
        }
        if ((width == null) || (width.getUnit() == null) || (width.getUnit().length() == 0))
        {
            return null;
        }
        return width; // return width means width is with Unit available
    }

    /**
     * get the height of the product. Height can be stored as Quantity or as AttributeValue. Return null if both are not
     * defined
     */
    private Quantity getHeight(Product product)
    {
        Quantity height = product.getQuantity("Height");
        if ((height == null) && (product.getAttributeValue("Height") != null))
        {
            AttributeValue attVal = product.getAttributeValue("Height");
            height = attVal.getQuantityValue();
        }
        if ((height == null) || (height.getUnit() == null) || (height.getUnit().length() == 0))
        {
            return null;
        }
        return height; // return height means height is with Unit available
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension.DimensionalWeightCalculator#
     * getDisplayTemplate()
     */
    @Override
    public String getDisplayTemplate()
    {
        return DISPLAYTEMPLATE;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension.DimensionalWeightCalculator#
     * getConfigPipeline()
     */
    @Override
    public String getConfigPipeline()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension.DimensionalWeightCalculator#
     * getName()
     */
    @Override
    public String getName()
    {
        // Builds the key part from the ID with only the first letter kept upper case, "STANDARD"
        // giving "Standard", so the key reads chargeplan.DimensionalCalculator.Standard.Name.
        String staticKey = new StringBuffer(ID.substring(0, 1)).append(ID.substring(1).toLowerCase()).toString();

        String key = String.format("chargeplan." + 
          "DimensionalCalculator" + 
          ".%s.%s", staticKey, "Name");

        LocalizationProvider localizationPro = (LocalizationProvider)NamingMgr.getInstance()
                        .lookupProvider("LocalizationProvider");

        return localizationPro.getText(key);
    }
}
