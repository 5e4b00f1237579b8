package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFDefinition;

/**
 * <p><strong>Description:</strong><br>
 * This pipelet is used to update name and description of an Active Workflow
 * Definition for a distinct locale.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul><li>AWFDefinition: Active Workflow Definition to be updated</li>
 * <li>CurrentLocale: Defines the locale of name and description</li>
 * <li>DisplayName: Name of the definition for the defined locale [optional]</li>
 * <li>Description: Description of the definition for the defined locale
 * [optional]</li>
 * </ul>
 * <p><strong>Output Dictionary Parameters:</strong><br>
 * <em>none</em></p>
 * 
 */
public class UpdateRequisitionAWFDefinition extends Pipelet {
    /**
     * Mandatory input parameter "AWFDefinition".
     */
    public static final String IO_AWFDEFINITION_NAME = "AWFDefinition";
    
    /**
     * Mandatory input parameter "CurrentLocale".
     */
    public static final String IO_CURRENTLOCALE_NAME = "CurrentLocale";
    
    /**
     * Optional input parameter "DisplayName".
     */
    public static final String IO_DISPLAYNAME_NAME = "DisplayName";
    
    /**
     * Optional input parameter "Description".
     */
    public static final String IO_DESCRIPTION_NAME = "Description";

    /**
     * Intialize this pipelet.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     * @throws PipelineInitializationException In case of at least one mandatory
     * pipelet configuration parameter was not available or an error during the
     * initialization happened.
     * @throws SystemException In case of managers can't be found
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException {
        // empty init method
    }
    
    /**
     * Pipelet execution for updating workflow definition.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the workflow definition, the
     * locale, the name and the description can be found.
     * @return PIPELET_NEXT
     * @throws PipeletExecutionException In case of the workflow definition or
     * the locale is not available
     * @throws SystemException In case the workflow definition can't be used for
     * localization
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        // Both the definition and the locale are mandatory even when neither DisplayName nor
        // Description is supplied.
        RequisitionAWFDefinition awfDefinition = (RequisitionAWFDefinition)
                pdict.get(IO_AWFDEFINITION_NAME);
        if (awfDefinition == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFDEFINITION_NAME +
                                                "' not available in pipeline " +
                                                "dictionary.");
        }
        
        LocaleInformation currentLocale = (LocaleInformation)
                pdict.get(IO_CURRENTLOCALE_NAME);
        if (currentLocale == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_CURRENTLOCALE_NAME +
                                                "' not available in pipeline " +
                                                "dictionary.");
        }
        
        // A null name or description leaves that field unchanged; an empty string is not null, so
        // it is written and replaces the value for this locale.
        String displayName = (String)pdict.get(IO_DISPLAYNAME_NAME);
        String description = (String)pdict.get(IO_DESCRIPTION_NAME);
        
        if (displayName != null) {
            // The name is set only for the given locale; values stored for other locales are not
            // touched.
            awfDefinition.setName(displayName, currentLocale);
        }
        if (description != null) {
            awfDefinition.setDescription(description, currentLocale);
        }
        
        return PIPELET_NEXT;
    }
}
