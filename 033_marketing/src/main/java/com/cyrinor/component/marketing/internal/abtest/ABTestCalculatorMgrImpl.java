package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculatorMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;

import javax.inject.Inject;

/**
 * Implementation of {@link ABTestCalculatorMgr}, which provides calculators
 * bound to the given statistics.
 *
 */
public class ABTestCalculatorMgrImpl implements ABTestCalculatorMgr
{

    private final ABTestStatistics statistics;
    
    @Inject 
    private ABTestConfigurationMgr abTestConfigurationMgr;
    
    /**
     * Creates the manager for the given statistics
     * @param statistics
     */
    public ABTestCalculatorMgrImpl (ABTestStatistics statistics)
    {
        // Members are injected before the manager is used, because getFormula needs the
        // configuration manager.
        NamingMgr.injectMembers(this);
        this.statistics = statistics;
    }
    
    /**
     * Returns a calculation formula for a given RegistryName.
     * <b>Usage:</b><br/>
     * For a percentile calculation you can get the formula
     * via calling<br/>
     * <code>getFormula("percentile");</code>
     * <p>
     * Returns null if no calculator is registered for the name.
     *
     * @param   name                name of the searched calculator
     *
     * @return  a formula or null
     */
    public ABTestCalculator getFormula(String name)
    {
        ABTestCalculator operator;
        operator = abTestConfigurationMgr.getCalculator(name);
        if (operator != null)
        {
            // The shared calculator instance is bound to this manager's statistics on every call,
            // so a later call can rebind the same instance to other statistics.
            operator.setStatistics(statistics);
        }
        return (operator);
    }

    /**
     * Returns the configuration manager used to look up the calculators.
     *
     * @return ABTestConfigurationMgr
     */
    public final ABTestConfigurationMgr getABConfigMgr()
    {
        return(abTestConfigurationMgr);
    }
}
