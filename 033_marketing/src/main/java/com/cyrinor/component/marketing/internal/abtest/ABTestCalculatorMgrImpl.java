package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculator;
import com.cyrinor.component.marketing.capi.abtest.ABTestCalculatorMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestConfigurationMgr;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatistics;
import com.cyrinor.component.marketing.capi.abtest.ABTestStatisticsError;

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
            // The configured calculator is shared, so each call gets an instance of its own with the
            // same flags, bound to this manager's statistics, which no other manager can rebind.
            ABTestCalculator configured = operator;
            try
            {
                operator = configured.getClass().getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new ABTestStatisticsError(e);
            }
            operator.setForEvents(configured.isForEvents());
            operator.setForConversions(configured.isForConversions());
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
