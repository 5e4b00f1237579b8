package com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;

/**
 * Interface provides information necessary for calculation dimension weight.
 */
public interface DimensionalWeightCalculator {

    /** pattern which is used to resolve name and description of implementing classes */
    public static final String LOCALIZED_KEY_PATTERN = "chargeplan.DimensionalCalculator.%s.%s";

    /** product weight attribute */
    public static final String ATTRIBUTE_WEIGHT = "Weight";

    /** product length attribute */
    public static final String ATTRIBUTE_LENGTH = "Length";

    /** product width attribute */
    public static final String ATTRIBUTE_WIDTH = "Width";

    /** product height attribute */
    public static final String ATTRIBUTE_HEIGHT = "Height";

    /**
     * Get the ID.
     *
     * @return A unique ID
     */
    public String getId();

    /**
     * Get the displayTemplate.
     *
     * @return A displayTemplate
     */
    public String getDisplayTemplate();

    /**
     * Get the configPipeline used to configure this calculator.
     *
     * @return Parts of the configuration.
     */
    public String getConfigPipeline();

    /**
     * Get the name of the algorithm.
     *
     * @return A name.
     */
    public String getName();

    /**
     * Calculates the dimensional weight of a product.
     * @param product The product for which to calculate the DIM weight.
     * @param freight The freight quantity of this shipping segment.
     * @param weightUnit The weight unit to calculate in.
     * @param lengthUnit The length unit to calculate in.
     * @return The calculated weight as a quantity.
     */
    public Quantity calculateDimensionalWeight(Product product, Quantity freight, Quantity weightUnit, String lengthUnit);
}
