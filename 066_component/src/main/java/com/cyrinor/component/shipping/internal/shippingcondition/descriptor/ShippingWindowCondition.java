/*
 * Describes a shipping condition that checks a product's shipping window against a lower and an
 * upper bound. The constructor sets the inherited templates and Product as target class but no
 * configuration pipeline, then registers two operator strings and two integer bounds. The getters
 * read those four parameters back by the same names. getMinAttributeName and getMaxAttributeName
 * name the product attributes that the bounds apply to. isComplex always returns true and
 * getOperator returns 'and', so the min and max parts are handled as one combined expression.
 */
package com.cyrinor.component.shipping.internal.shippingcondition.descriptor;

import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingConditionDescriptor;
import com.cyrinor.component.shipping.capi.shippingcondition.ShippingRangeConditionDescriptor;

import java.util.HashMap;

/**
 *
 * The class {@link ShippingWindowCondition} implements the basic Shipping domain rule <b>Shipping Window</b>.
 *
 */

public class ShippingWindowCondition extends ShippingConditionDescriptor implements ShippingRangeConditionDescriptor {

    /**
     * Config name of the rule
     */
    public static final String ID = "ShippingWindowCondition";

    public ShippingWindowCondition() {
        super(ID, "Product");
        this.configTemplate = "inc/shippingcondition/ShippingWindowCondition";
        this.configErrorTemplate = "inc/shippingcondition/ErrorShippingWindowCondition";
        this.displayTemplate = "inc/shippingcondition/DisplayShippingWindowCondition";
        this.targetClass = Product.class;
        addConditionParameters();
    }

    protected void addConditionParameters() {
        HashMap<String, HashMap<String, String>> paramProps = new HashMap<>();
        // This one map instance is passed to both MinValue and MaxValue, so both get the integer
        // and intrange validators; neither bound is marked required.
        paramProps.put("GlobalValidators-integer", null);
        // Range management for integer values
        HashMap<String, String> intRange = new HashMap<>();
        intRange.put("min", "0");
        // The bounds are given as strings; a value of 1000000000 lies outside this range, as does
        // -1.
        intRange.put("max", "999999999");
        paramProps.put("GlobalValidators-intrange", intRange);

        // These two use a four-argument addParameter overload and carry no validator map.
        addParameter("MinValueOperator", "java.lang.String",  null, null);
        addParameter("MaxValueOperator", "java.lang.String",  null, null);
        addParameter("MinValue", "java.lang.Integer", paramProps, "condition.error.MinValue");
        addParameter("MaxValue", "java.lang.Integer", paramProps, "condition.error.MaxValue");
    }

    @Override
    public String getMinOperator(Condition condition) {
        return condition.getString("MinValueOperator");
    }

    @Override
    public String getMaxOperator(Condition condition) {
        return condition.getString("MaxValueOperator");
    }

    @Override
    public Integer getMinValue(Condition condition) {
        // Both bounds lack the required validator, so a stored condition may hold only one of
        // them.
        return condition.getInteger("MinValue");
    }

    @Override
    public Integer getMaxValue(Condition condition) {
        return condition.getInteger("MaxValue");
    }

    @Override
    public boolean isComplex(Condition condition) {
        return true;    // we want to always create an &&-expression
    }

    @Override
    public String getOperator() {
        return "and";   // the min and max value ranges should be combined with an and
    }

    @Override
    public String getMinAttributeName() {
        // Names of the product attributes that the lower and upper bound values are set against.
        return "ShipWindowLowerBound";
    }

    @Override
    public String getMaxAttributeName() {
        return "ShipWindowHigherBound";
    }
}
