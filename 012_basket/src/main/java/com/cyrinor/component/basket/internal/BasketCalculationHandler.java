/*
 * Runs the basket calculation pipeline for one basket. It flags the basket's calculation as
 * invalid, packs the current application BO and the basket into a parameter table, and executes
 * the named pipeline from its start node in the current application. The injected providers and
 * pipeline processor supply everything except the basket itself.
 */
package com.cyrinor.component.basket.internal;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.pipeline.PipelineProcessor;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;

import java.util.Hashtable;

import javax.inject.Inject;

public class BasketCalculationHandler
{
    public static final String CALCULATION_PIPELINE_STARTNODE = "InternalCalculate";

    public static final String CALCULATION_PIPELINE = "ProcessBasketCalculation";

    public static final String CALCULATION_PIPELINE_PARAMETER_APPLICATION = "Application";
    public static final String CALCULATION_PIPELINE_PARAMETER_BASKET = "Basket";

    @Inject
    private CurrentApplicationProvider application;

    @Inject
    private CurrentApplicationBOProvider applicationBO;

    @Inject
    private PipelineProcessor pipelineProcessor;

    /**
     * Triggers pipeline for basket calculation
     *
     * @param basket
     *            basket that should be calculated
     */
    public void calculate(BasketBO basket)
    {
        basket.setCalculationInvalid(true);

        // Hashtable accepts no null keys or values, so if the provider returns a null application
        // BO, put throws a NullPointerException before the pipeline starts.
        Hashtable<String, Object> parameters = new Hashtable<>();
        parameters.put(CALCULATION_PIPELINE_PARAMETER_APPLICATION, applicationBO.get());
        parameters.put(CALCULATION_PIPELINE_PARAMETER_BASKET, basket);

        PipelineResult result = null;
        // The application provider's value is cast to Application, and an empty table is passed as
        // the fifth argument alongside the two named parameters.
        result = pipelineProcessor.executePipeline((Application)application.get(), CALCULATION_PIPELINE, CALCULATION_PIPELINE_STARTNODE,
                        parameters, new Hashtable<>(), true);
    }
}
