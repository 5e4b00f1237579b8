/*
 * Writes per-parameter transformer and formatter settings from the pipeline dictionary into the
 * customer's punchout configuration extension. execute first reads up to ten numbered slots and
 * records each parameter name it set. It then passes that list to
 * handleParameterNotPartOfTheWebform, which fills in the remaining configurable parameters from
 * prefixed form keys, so the numbered slots take precedence.
 */
package com.cyrinor.component.punchout.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.punchout.capi.CustomerBOPunchoutConfigurationExtension;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

/**
 * This pipelet sets the CustomerBO punchout configuration.
 */
public class SetCustomerBOPunchoutConfiguration extends Pipelet
{
    @Override
    public int execute(PipelineDictionary aDict) throws PipeletExecutionException
    {
        CustomerBO customerBO = aDict.getRequired("CustomerBO");
        CustomerBOPunchoutConfigurationExtension extension = (CustomerBOPunchoutConfigurationExtension) customerBO.getExtension("PunchoutConfiguration");
        
        // The second pass skips these names, so its form values cannot overwrite what the numbered
        // slots set.
        Collection<String> alreadyHandledParameterByWebForm = new ArrayList<>();
        // Slots run from 1 to 10 inclusive, reading ParameterName1 through ParameterName10; a slot
        // with a null or empty name is ignored.
        for (int i = 1; i <= 10; i++)
        {
            String parameterName = aDict.getOptional("ParameterName" + i);
            String transformValue = aDict.getOptional("TransformValue" + i);
            String formatterValue = aDict.getOptional("FormatterValue" + i);
            
            if (StringUtils.isNoneEmpty(parameterName))
            {
                // Both values are written even when TransformValue or FormatterValue is absent for
                // this slot.
                extension.setTransformer(parameterName, transformValue);
                extension.setFormatter(parameterName, formatterValue);
                alreadyHandledParameterByWebForm.add(parameterName);
            }
        }
        
        handleParameterNotPartOfTheWebform(aDict, extension, alreadyHandledParameterByWebForm);
        return PIPELET_NEXT;
    }

    /**
     * Iterate through all configurable parameters not yet handled and set them.
     * 
     * @param aDict The pipelet dictionary.
     * @param extension The CustomerBO punchout configuration extension.
     * @param alreadyHandledParameterByWebForm list with the parameters which are already handled.
     */
    protected void handleParameterNotPartOfTheWebform(PipelineDictionary aDict, CustomerBOPunchoutConfigurationExtension extension, Collection<String> alreadyHandledParameterByWebForm)
    {
        // With the defaults, a field named X is read from OCIConfigurationForm_OCI.X.VALUE and
        // OCIConfigurationForm_OCI.X.FORMAT.
        String formCommonPrefix = aDict.getOptional("FormPrefix", "OCIConfigurationForm_OCI.");
        String formValueSuffix = aDict.getOptional("ValueSuffix", ".VALUE");
        String formFormatterSuffix = aDict.getOptional("FormatterSuffix", ".FORMAT");
        
        String punchoutType = aDict.getOptional("PunchoutType", "oci");
        // The configurable field names come from the configuration data of the given punchout
        // type, which defaults to oci.
        PunchoutConfigurationData configurationData = extension.getConfigurationData(punchoutType);
        
        String transformValue = null;
        String formatterValue = null;
        
        for (String configurableFieldName : configurationData.getConfigurableConfigurations())
        {
            if (!alreadyHandledParameterByWebForm.contains(configurableFieldName))
            {
                transformValue = aDict.getOptional(formCommonPrefix + configurableFieldName
                                + formValueSuffix);
                formatterValue = aDict.getOptional(formCommonPrefix + configurableFieldName
                                + formFormatterSuffix);

                // A field is changed only when both its value key and its format key are present;
                // a partly submitted field is left as it was.
                if (transformValue != null && formatterValue != null)
                {
                    extension.setTransformer(configurableFieldName, transformValue);
                    extension.setFormatter(configurableFieldName, formatterValue);
                }
            }
        }
    }
}
