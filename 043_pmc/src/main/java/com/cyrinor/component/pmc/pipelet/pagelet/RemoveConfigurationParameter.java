package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;

import javax.inject.Inject;

/**
 * Removes a {@link ConfigurationParameter} <br>
 * The configuration parameter has to be specified as parameter in the pipeline dictionary.
 */
public class RemoveConfigurationParameter extends Pipelet
{

    /**
     * Removal is delegated entirely to the pagelet manager.
     */
    @Inject
    private PageletMgr pageletMgr;

    /**
     * This is an input parameter for the pipelet.<br>
     * The {@link ConfigurationParameter} to remove.
     */
    public static final String DN_CONFIGURATION_PARAMETER = "ConfigurationParameter"; //$NON-NLS-1$

    /**
     * Removes the specified {@link ConfigurationParameter}.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // Get the required arguments from the input parameter
        ConfigurationParameter configurationParameter = (ConfigurationParameter)dict
                        .getRequired(DN_CONFIGURATION_PARAMETER);

        // getRequired above fails before this line when the parameter is absent.
        pageletMgr.removeConfigurationParameter(configurationParameter);

        return PIPELET_NEXT;
    }

}
