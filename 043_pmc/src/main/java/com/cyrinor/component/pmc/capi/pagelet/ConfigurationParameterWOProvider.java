package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.staging.webservice.BasicWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ConfigurationParameterTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * WebObjectProvider for Configuration Parameter WebObjects.
 * Creates the Configuration Parameter Web Object
 * 
 */
public class ConfigurationParameterWOProvider extends BasicWebObjectProvider
{
    /**
     * Creates the WebObject for the given ConfigurationParameter. For file and image reference parameters
     * and HTML parameters, the referenced files are added to the dependent files of the WebObject.
     * 
     * @param orm we assume a ConfigurationParameter.
     * @param parameters the parameters for the creation of the WebObject
     * @return the WebObject (with possible dependent files added).
     */
    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        // Null input returns null instead of a WebObject.
        if(orm == null)
        {
            return null;
        }
        
        // Non-parameter input fails here with ClassCastException.
        ConfigurationParameter configurationParameter = (ConfigurationParameter)orm;
        // The base WebObject is built first so it is returned even when no files are attached.
        WebObject webObject = super.create(configurationParameter, parameters);

        // Without a default value there are no file references to collect.
        if(configurationParameter.getValue() == null)
        {
            return webObject;
        }
        // Only the default value is inspected below; locale-specific overloads are not scanned for
        // files.
        ConfigurationParameterDefinition cpd = configurationParameter.getConfigurationParameterDefinition();

        // A null result means the definition maps to no known type and no dependent files are
        // added.
        ConfigurationParameterTypes.Types paramType = ConfigurationParameterTypes.Types.valueOf(cpd);

        if(paramType != null)
        {
            Collection<String> files = null;
            switch(paramType)
            {
                // Image and file references share handling; each reference is added under the
                // "static" area.
                case ImageReferenceParameter:
                case FileReferenceParameter:
                    files = new ArrayList<String>();
                    // Multiple-valued definitions hold a collection of reference strings rather
                    // than a single string.
                    if(cpd.isMultiple())
                    {
                        Collection<String> fileRefs = (Collection<String>)configurationParameter.getValue();
                        for(String fileRef : fileRefs)
                        {
                            addToFiles(files, "static", fileRef);
                        }
                        // Skips the single-value handling below.
                        break;
                    }
                    String fileRef = (String)configurationParameter.getValue();
                    addToFiles(files, "static", fileRef);
                    break;
                    
                case HTMLParameter:
                    // File references are parsed out of the HTML markup.
                    files = extractFileReferences((String)configurationParameter.getValue());
                    break;
                    
                // Other parameter types carry no file references.
                default:
                    break;
            }
            // Dependent files are added only when at least one reference was found.
            if(files != null && !files.isEmpty())
            {
                addDependentFiles(webObject, files);
            }
        }
        return webObject;
    }
}
