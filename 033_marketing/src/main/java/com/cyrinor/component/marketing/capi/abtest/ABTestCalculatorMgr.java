package com.cyrinor.component.marketing.capi.abtest;

/**
 * Calculator manager to calculate the statistics of an A/B Test.
 */
public interface ABTestCalculatorMgr
{
    /**
     * Looks up a calculator by its configured name.
     */
    ABTestCalculator getFormula(String name);

    /**
     * Gives access to the configuration the calculators are defined in.
     */
    ABTestConfigurationMgr getABConfigMgr();
}
