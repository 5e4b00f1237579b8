package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

/**
 * Creates a configuration parameter which is defined by an input parameter 'ConfigurationParameterDefinition' in a
 * configuration parameter container defined by another input parameter 'ConfigurationParameterCtnr'.<br>
 * Input parameter(dictionary values):
 * <ul>
 * <li>ConfigurationParameterCtnr: Configuration parameter
 * container.<br>{@link ConfigurationParameterCtnr}</li>
 * <li>ConfigurationParameterDefinition: Configuration parameter definition.<br>
 * {@link ConfigurationParameterDefinition}</li>
 * </ul>
 * Output parameter(dictionary values):
 * <ul>
 * <li>ConfigurationParameter: Configuration parameter.<br>{@link ConfigurationParameter}</li>
 * </ul>
 */
public class CreateConfigurationParameter extends Pipelet {
	
    /**
     * Dictionary name of the configuration parameter container.
     */
    public static final String DN_CONFIGURATION_PARAMETER_CTNR = "ConfigurationParameterCtnr";
    /**
     * Dictionary name of the configuration parameter definition.
     */
    public static final String DN_CONFIGURATION_PARAMETER_DEFINITION = "ConfigurationParameterDefinition";
    /**
     * Dictionary name of the configuration parameter.
     */
    public static final String DN_CONFIGURATION_PARAMETER = "ConfigurationParameter";

    private PageletMgr pageletMgr = null;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
	public void init() throws PipelineInitializationException {
        // The manager is looked up once at init and reused on every execution.
        pageletMgr = (PageletMgr) NamingMgr.getInstance().lookupManager("com.cyrinor.component.pmc.capi.pagelet.PageletMgr");
    }

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
	public int execute(final PipelineDictionary dict) throws PipeletExecutionException {
        // Both inputs are checked explicitly so that a missing value gives a named error message.
        final ConfigurationParameterDefinition configurationParameterDefinition 
        	= (ConfigurationParameterDefinition) dict.get(DN_CONFIGURATION_PARAMETER_DEFINITION);
        if (configurationParameterDefinition == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_CONFIGURATION_PARAMETER_DEFINITION 
                            + "' not available in pipeline dictionary.");
        }

        final ConfigurationParameterCtnr configurationParameterCtnr 
        	= (ConfigurationParameterCtnr) dict.get(DN_CONFIGURATION_PARAMETER_CTNR);
        if (configurationParameterCtnr == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_CONFIGURATION_PARAMETER_CTNR 
                            + "' not available in pipeline dictionary.");
        }

        final ConfigurationParameter parameter 
        	= pageletMgr.createConfigurationParameter(configurationParameterCtnr, configurationParameterDefinition);

        // A null result ends on the error exit and sets no output, so later steps never see a
        // stale parameter from this call.
        if (parameter == null) {
            Logger.error(this, "Could not create configuration parameter: ConfigurationParameter[qualifiedName={}].", 
            		configurationParameterDefinition.getQualifiedName());
            return PIPELET_ERROR;
        }

        // The created parameter is only stored for the next pipeline steps; nothing here checks
        // for an existing one.
        dict.put(DN_CONFIGURATION_PARAMETER, parameter);
        return PIPELET_NEXT;
    }

}
