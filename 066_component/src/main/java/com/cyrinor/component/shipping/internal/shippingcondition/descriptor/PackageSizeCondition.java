/*
 * Describes a product shipping condition built from a size threshold given in a chosen unit of
 * length. The constructor registers a validated double threshold and an unvalidated unit string.
 * getComparisonValue later reads both from a stored Condition and converts the threshold into the
 * base unit through the injected UnitOfMeasurementProvider. For that reason setMeasurementProvider
 * must be called before any comparison value is requested.
 */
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
 * Determines a condition from product size.
 */
public class PackageSizeCondition extends ShippingConditionDescriptor
                implements ShippingFunctionConditionDescriptor
{
    public static final String ID = "SizeCondition";

    /**
     * Stays null until setMeasurementProvider is called; until then, getComparisonValue throws
     * NullPointerException.
     */
    private UnitOfMeasurementProvider measurementProvider;

    /**
     * Constructor.
     */
    public PackageSizeCondition()
    {
        super(ID, "Product");

        configTemplate = "inc/shippingcondition/PackageSizeCondition";
        configErrorTemplate = "inc/shippingcondition/ErrorPackageSizeCondition";
        displayTemplate = "inc/shippingcondition/DisplayPackageSizeCondition";
        targetClass = Product.class;

        addConditionParameters();
    }

    private void addConditionParameters()
    {
        HashMap<String, HashMap<String, String>> paramProps;

        paramProps = new HashMap<>();
        paramProps.put("GlobalValidators-double", null);
        paramProps.put("GlobalValidators-required", null);
        HashMap<String, String> doubleRange = new HashMap<>();
        doubleRange.put("min", "0");
        doubleRange.put("max", "999999999");
        // The threshold must parse as a double and lie within 0 to 999999999. For example, 1500
        // lies inside the range while -1 lies outside it.
        paramProps.put("GlobalValidators-doublerange", doubleRange);

        addParameter("packageSizeConditionThreshold", "java.lang.Double", paramProps, null, null,
                        "condition.error.PackageSizeConditionThreshold");

        // The unit is added straight to the parameter list, with no validators and no error key,
        // unlike the threshold.
        parameters.add(new ConfigurationParameter("packageSizeConditionUnit", String.class.getName()));
    }

    /**
     * Sets the provider used to convert the threshold into the base unit of length.
     */
    public void setMeasurementProvider(UnitOfMeasurementProvider measurementProvider)
    {
        this.measurementProvider = measurementProvider;
    }

    @Override
    public String getComparisonValue(Condition condition)
    {
        // A missing threshold makes the BigDecimal construction below throw NullPointerException
        // when the Double is unboxed.
        Double threshold = condition.getDouble("packageSizeConditionThreshold");
        String unit = condition.getString("packageSizeConditionUnit");

        // threshold is compared in the base unit of length
        Quantity quantity = measurementProvider.convertLength(new BigDecimal(threshold), unit,
                        measurementProvider.getBaseUnitOfLength());
        // As an example, a threshold of 2 in a unit ten times the base unit converts to 20 before
        // it is formatted into the returned string.
        return printFormattedDouble(quantity.getValue());
    }

    @Override
    public Collection<String> getValues(Condition condition, String parameterName)
    {
        if (condition.getConditionDescriptorID().equals(ID))
        {
            return Iterators.createCollection(condition.getMultipleStrings(parameterName));
        }
        else
        {
            return Collections.emptyList();
        }
    }

    @Override
    public boolean isComplex(Condition condition)
    {
        return false;
    }

}
