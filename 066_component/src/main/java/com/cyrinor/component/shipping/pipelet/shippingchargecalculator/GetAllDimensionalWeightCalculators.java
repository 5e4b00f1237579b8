/*
 * Looks up the globally registered shipping charge calculator provider through the component
 * manager and finds the plan calculator whose name equals the weight-based plan type. It then puts
 * that calculator's dimensional weight calculators into the pipeline dictionary as an iterator.
 * When no provider or no weight-based calculator is present, the iterator comes from an empty
 * list. The pipelet therefore returns the next exit on every path that does not throw.
 */
package com.cyrinor.component.shipping.pipelet.shippingchargecalculator;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.NamedShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculator;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.ShippingChargeCalculatorProvider;
import com.cyrinor.component.shipping.capi.shippingchargecalculator.dimension.DimensionalWeightCalculator;
import com.cyrinor.component.shipping.internal.shippingchargecalculator.WeightBasedPlanCalculatorImpl;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns an iterator with all existing dimensional weight calculators.
 */
public class GetAllDimensionalWeightCalculators extends Pipelet
{
    /**
     * The {@link java.util.Iterator} with the resolved {@link DimensionalWeightCalculator dimensional weight calculators}.
     */

    public static final String DN_DIMENSIONAL_WEIGHT_CALCULATORS_ITERATOR = "DimensionalWeightCalculators";

    /**
     * The execute method of the pipelet.
     *
     * @param dict
     *            is the pipeline dictionary
     *
     * @return 1 (PIPELET_NEXT)
     */

    public int execute(PipelineDictionary dict)
    {
        // Starts empty so the output key is set even when the search below finds nothing.
        List<DimensionalWeightCalculator> dimensionalWeightCalculators = new ArrayList<>();

        ComponentMgr componentMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);

        ShippingChargeCalculatorProvider shippingChargeCalculatorProvider = (ShippingChargeCalculatorProvider)componentMgr
                        .getGlobalComponentInstance("shippingChargeCalculatorProvider");

        // A missing global component skips the search instead of failing the pipelet.
        if (shippingChargeCalculatorProvider != null)
        {
            List<ShippingChargeCalculator> calculators = shippingChargeCalculatorProvider.getShippingChargePlanCalculators();
            for (ShippingChargeCalculator calculator : calculators)
            {
                // The cast requires every calculator from the provider to be a
                // NamedShippingChargeCalculator; any other type raises a ClassCastException here.
                NamedShippingChargeCalculator namedShippingChargeCalculator = (NamedShippingChargeCalculator)calculator;

                String planType = namedShippingChargeCalculator.getName();
                // Matches the calculator's name against the enum constant's name, e.g. a
                // calculator named "WEIGHTBASED". The loop does not stop at a match, so if several
                // match, the last one's list is the one kept.
                if (planType.equals(ShippingChargePlan.Type.WEIGHTBASED.name()))
                {
                    // The wrapped calculator must be a WeightBasedPlanCalculatorImpl for this cast
                    // to succeed; its list replaces the empty default.
                    dimensionalWeightCalculators = ((WeightBasedPlanCalculatorImpl)namedShippingChargeCalculator.getCalculator()).getDimensionalWeightCalculators();
                }
            }
        }

        // Stored as an iterator, so a consumer can walk the result only once.
        dict.put(DN_DIMENSIONAL_WEIGHT_CALCULATORS_ITERATOR, dimensionalWeightCalculators.iterator());
        return PIPELET_NEXT;
    }
}
