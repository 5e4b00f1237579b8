/*
 * Describes a shipping discount that takes a percentage off shipping costs. The constructor sets
 * the UI templates and configuration pipeline, then registers the inherited shipping and promotion
 * parameters plus a required percentage. getExecutor passes the stored action to
 * ShippingPercentageOffActionExecutor, and getPercentageOff reads the percentage back from a
 * configured Action.
 */
package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.ShippingPercentageOffActionExecutor;

import java.util.HashMap;

/**
 * Identifies a shipping discount that applies a discount percentage to the
 * shipping costs.
 */
public class ShippingPercentageOffDiscount
    extends ShippingDiscount
    implements ActionDescriptor
{
    public static final String ID = "ShippingPercentageOffDiscount";

    /**
     * The key is "PercentageValue", not the "PercentageOff" key that OrderPercentageOffDiscount
     * uses, so a stored percentage is only found through this class's constant.
     */
    public static final String FN_PERCENTAGE_OFF = "PercentageValue";

    /**
     * Constructor for ShippingPercentageOffDiscount.
     *
     */
    public ShippingPercentageOffDiscount()
    {
        super(ID, ACTION_TYPE.Shipping);

        configTemplate = "inc/action/ShippingPercentageOffDiscount";
        configErrorTemplate = "inc/action/ShippingPercentageOffDiscountError";

        shippingDiscountTemplate = "inc/action/ShippingDiscount";
        shippingDiscountErrorTemplate = "inc/action/ShippingDiscountErrors";

        conditionalDiscountTemplate = "inc/action/ConditionalDiscount";
        conditionalDiscountErrorTemplate = "inc/action/ConditionalDiscountError";

        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";

        configPipeline = "ProcessPromotionShippingConfiguration-ConfigureAction";

        displayTemplate = "inc/action/DisplayShippingPercentageOffDiscount";

        inclusionsExclusions = false;
        

        // Runs after the template fields are set, so everything the descriptor configures is in
        // place before parameters are registered.
        addActionParameters();
    }

    /**
     * Adds the parameters of the parent class and the
     * percentage value parameter.
     */
    @Override
    protected void addActionParameters()
    {
        // The parent chain registers its parameters first, so the percentage is added after the
        // shipping and promotion parameters.
        super.addActionParameters();

        HashMap<String, HashMap<String, String>> paramProps = new HashMap<String, HashMap<String, String>>();

        HashMap<String, String> paramValidProps = new HashMap<String, String>();
        // The double-range validator reads these bounds as strings. For example, 0.005 and 120
        // fail, while 100 (all shipping off) passes.
        paramValidProps.put("min", "0.01");
        paramValidProps.put("max", "100");

        paramProps.put("GlobalValidators-doublerange", paramValidProps);
        paramProps.put("GlobalValidators-required", null);

        addParameter(FN_PERCENTAGE_OFF,"java.lang.Double",paramProps,null,null,
                     "action.error.ItemDiscount.PercentageValue");

    }


    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        // Each call builds a new executor bound to the given action.
        return new ShippingPercentageOffActionExecutor(action);
    }


    public static Double getPercentageOff(Action config)
    {
        return config.getDouble(FN_PERCENTAGE_OFF);
    }
}
