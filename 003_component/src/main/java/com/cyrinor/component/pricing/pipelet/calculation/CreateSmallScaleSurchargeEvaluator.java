package com.cyrinor.component.pricing.pipelet.calculation;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pricing.capi.provider.SmallScaleSurchargeEvaluator;

/**
 * This is the implementation of the pipelet CreateSmallScaleSurchargeEvaluator.
 * The pipelet specify the small scale surcharge evaluator for provider.
 */
public class CreateSmallScaleSurchargeEvaluator extends Pipelet
{
    /**
     * Constant for name of the  evaluator used for small scale surcharge.
     */
    public static final String DN_SMALL_SCALE_SURCHARGE_EVALUATOR = "SmallScaleSurchargeEvaluator";
    
    /**
     * Executes this pipelet.
     *
     * @param dict the pipeline dictionary
     * @return the pipelet return Code
     */
    public int execute(PipelineDictionary dict)
    {
        // A new evaluator is created on every run, so each pipeline execution gets its own
        // instance under this key and any earlier entry in the dictionary is replaced.
        dict.put(DN_SMALL_SCALE_SURCHARGE_EVALUATOR, new SmallScaleSurchargeEvaluator());           
        // There is no failure path; the pipelet always continues with the next node.
        return PIPELET_NEXT;
    }
}
