package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.application.ConfigurationParameter;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.measurement.UnitOfMeasurementProvider;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingFunctionConditionDescriptor;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 *
 * The class {@link VolumeCondition} implements the basic Shipping domain rule <b>Volume</b>.
 *
 */

public class VolumeCondition extends ShippingConditionDescriptor
                            implements ShippingFunctionConditionDescriptor {

    /**
     * Config name of the rule
     */
    public static final String ID = "VolumeCondition";
    private UnitOfMeasurementProvider measurementProvider;

    public void setMeasurementProvider(UnitOfMeasurementProvider measurementProvider) {
        this.measurementProvider = measurementProvider;
    }

    public VolumeCondition() {
        super(ID, "Product");
        this.configTemplate = "inc/shippingcondition/VolumeCondition";
        this.configErrorTemplate = "inc/shippingcondition/ErrorVolumeCondition";
        this.displayTemplate = "inc/shippingcondition/DisplayVolumeCondition";
        this.targetClass = Product.class;
        addConditionParameters();
    }

    private void addConditionParameters() {

        // Threshold value management
        HashMap<String, HashMap<String, String>> paramprops = new HashMap<>();
        paramprops.put("GlobalValidators-double", null);
        // The threshold is validated as a required double in the range 0 to 999999999.
        paramprops.put("GlobalValidators-required", null); //always required, we don't want to create an empty condition

        // Range management for volume
        HashMap<String, String> range = new HashMap<>();
        range.put("min", "0");
        range.put("max", "999999999");
        paramprops.put("GlobalValidators-doublerange", range);

        addParameter("VolumeConditionThreshold", "java.lang.Double", paramprops, null, null, "condition.error.VolumeConditionThreshold");

        // unit of measurement is has to be displayed / selected in the Business Manager
        parameters.add(new ConfigurationParameter("VolumeConditionUnit", String.class.getName()));
    }

    /**
     * Simply returns the entered value but converted to the base unit of measurement as defined in the configuration.
     */
    @Override
    public String getComparisonValue(Condition condition) {
        Double threshold = condition.getDouble("VolumeConditionThreshold");
        String unit = condition.getString("VolumeConditionUnit");
        // The threshold is converted from the chosen unit into the configured base unit of volume,
        // so it can be compared with product volumes stored in that base unit. measurementProvider
        // has to be injected before this runs, or the call throws a NullPointerException. The
        // threshold is required by validation; a null value would throw when the BigDecimal is
        // constructed.
        Quantity quantity = measurementProvider.convertVolume(new BigDecimal(threshold), unit, measurementProvider.getBaseUnitOfVolume());
        return printFormattedDouble(quantity.getValue());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<String> getValues(Condition condition, String paramname) {
        Collection<String> result;

        // Only conditions built by this descriptor return their values; any other type gets an
        // untyped empty list, which is why the unchecked warning is suppressed.
        if (condition.getConditionDescriptorID().equals(ID)) {
            result = Iterators.createCollection(condition.getMultipleStrings(paramname));
        } else {
            result = Collections.EMPTY_LIST;
        }
        return result;
    }

    @Override
    public boolean isComplex(Condition condition) {
        // The condition holds a single threshold, so it is never split into several parts.
        return false; //there is always only one value
    }
}
