package com.cyrinor.component.marketing.pipelet.rebate;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.marketing.capi.rebate.Rebate;

/**
 * Update the override application exclusion property of a rebate.
 * 
 * @pipelet UpdateRebateOverrideApplicationExclusion
 * 
 * @pipeletinput OverrideApplicationExclusion -
 *               Whether the application exclusion is overridden.
 * @pipeletinput Rebate - The rebate
 */
public class UpdateRebateOverrideApplicationExclusion extends Pipelet 
{
    /**
     * Configuration for determine if override application exclusion is needed
     * to set for action or condition.
     */
    public static final String CN_TYPE = "Type";
    
    /**
     * The mandatory string configuration value which selects whether the
     * action or the condition flag is set.
     */
    private String cfg_type = "";    
	
	/**
     * Rebate
     */
    public static final String DN_REBATE = "Rebate";
    
    /**
     * Override application exclusion
     */
    public static final String DN_OVERRIDE_APPLICATION_EXCLUSION = "OverrideApplicationExclusion";
	
	/**
     * Sets the override application exclusion flag of the rebate.
     * 
     * @param dict
     *            pipeline dictionary
     * @throws PipeletExecutionException
     *             in case of errors.
     */
	@Override
    public int execute(final PipelineDictionary dict) throws PipeletExecutionException
    {
        // Both inputs are mandatory and are checked before any change, so a failure leaves the
        // rebate untouched.
        Boolean overrideApplicationExclusion = (Boolean)dict.get(DN_OVERRIDE_APPLICATION_EXCLUSION);
        if (null == overrideApplicationExclusion)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_OVERRIDE_APPLICATION_EXCLUSION
                            + "' not available in pipeline dictionary.");
        }
        
        Rebate rebate = (Rebate)dict.get(DN_REBATE);
        if (null == rebate)
        {
            throw new PipeletExecutionException("Mandatory input parameter '"
					+ DN_REBATE + "' not available in pipeline dictionary.");
        }
        
        // The comparison is exact and case-sensitive. Only the value "Action" sets the action
        // flag, and every other configured value sets the condition flag.
        if (cfg_type.equals("Action"))
        {
            rebate.setActionOverrideApplicationExclusion(overrideApplicationExclusion);
        }
        else
        {
            rebate.setConditionOverrideApplicationExclusion(overrideApplicationExclusion);
        }
        
    	return PIPELET_NEXT;
    }
    
    /**
     * This method initializes the pipelet and reads the
     * configuration.
     * 
     * @throws PipelineInitializationException
     *             in case of any initialization errors
     */
	@Override
    public void init() throws PipelineInitializationException
    {
        // A missing Type configuration stops initialization. An unrecognised value is accepted
        // here and treated as condition in execute.
        cfg_type = (String)getConfiguration().get(CN_TYPE);
        if (null == cfg_type)
        {
            throw new PipelineInitializationException(
                            "Mandatory attribute '"
                                            + CN_TYPE
                                            + "' not found in pipelet configuration.");
        }
    }	
}
