package com.cyrinor.component.organization.pipelet.organization;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.component.organization.capi.Organization;

/**
 * This pipelet updates an existing organization with the input data from the  
 * pipeline dictionary. Only the input parameters that are present are applied.
 * Optionally, the state of the organization can be passed in. If it is not
 * set, the organization keeps its previous state.
 * Furthermore, if the 'DefaultOrganizationState' configuration parameter has
 * been set, this value will be used to set the state of the organization. This
 * allows setting the state if no state is passed in.
 * 
 */
public class UpdateOrganization extends Pipelet 
{
    /**
     * Name of the dictionary input parameter that holds the object which represents the organization.
     */
    public static final String IO_ORGANIZATION_NAME = "Organization";
    
    public static final String IO_DISPLAYNAME_NAME = "DisplayName";
    
    public static final String IO_SHORTDESCRIPTION_NAME = "ShortDescription";
    
    public static final String IO_ORGANIZATIONSTATE_NAME = "OrganizationState";
    
    public static final String IO_ORGANIZATIONPREFERREDLOCALE_NAME = "OrganizationPreferredLocale";
    
    public static final String IO_ORGANIZATIONPREFERREDCURRENCY_NAME = "OrganizationPreferredCurrency";  
    
    public static final String IO_LOCALE_NAME = "Locale";

    /**
     * Default organization state to bring the registered organization into a defined state.
     */
    private int cfg_defaultOrganizationState = 0;
    
    public UpdateOrganization()
    {
    }
    
    /**
     * Parses 'DefaultOrganizationState' once per pipelet instance. A non-numeric value is logged
     * and falls back to 0, but the key is still present, so execute will still apply state 0.
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        /*
         * Read the default organization state from the pipelet configuration. If this value
         * is defined, it will be used to set a new state for this organization.
         */
        if (getConfiguration().get("DefaultOrganizationState") != null)
        {
            try
            {
                // Integer.valueOf accepts a signed decimal such as "-1" or "3"; surrounding spaces
                // or a value beyond int range raise NumberFormatException.
                cfg_defaultOrganizationState = Integer.valueOf(
                    (String)getConfiguration().get("DefaultOrganizationState")
                ).intValue();
            }
            catch(NumberFormatException ex)
            {
                Logger.error(this, "Invalid number format", ex);
                
                // reset to the default value
                cfg_defaultOrganizationState = 0;
            }
        }
    }
    
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        Organization organization = (Organization)dict.get(IO_ORGANIZATION_NAME);
        if (organization == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_ORGANIZATION_NAME + "' not available in pipeline dictionary."
            );
        }
        
        String displayName = (String)dict.get(IO_DISPLAYNAME_NAME);
        String shortDescription = (String)dict.get(IO_SHORTDESCRIPTION_NAME);
        // The casts throw ClassCastException if a parameter holds another type, for example a
        // state passed as the String "2" instead of an Integer.
        Integer organizationState = (Integer)dict.get(IO_ORGANIZATIONSTATE_NAME);  
        String organizationPreferredLocale = (String)dict.get(IO_ORGANIZATIONPREFERREDLOCALE_NAME);
        String organizationPreferredCurrency = (String)dict.get(IO_ORGANIZATIONPREFERREDCURRENCY_NAME);
        LocaleInformation locale = (LocaleInformation)dict.get(IO_LOCALE_NAME); 
        
        // Locale is required even when neither the display name nor the description is given,
        // because the check runs before any field is applied.
        if (locale == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_LOCALE_NAME + "' not available in pipeline dictionary."
            );
        }

        // set the organization display name if it was passed in
        if (displayName != null)
        {
            organization.setDisplayName(displayName, locale);
        }

        // set the organization description if it was passed in
        if (shortDescription != null)
        {
            organization.setDescription(shortDescription, locale);
        }

        // set the organization state to the default value if a configuration parameter exists
        if (getConfiguration().get("DefaultOrganizationState") != null)
        {
            organization.setState(cfg_defaultOrganizationState);
        }

        // Runs after the configured default, so an explicit input state always wins; with default
        // 5 and input 2, the final state is 2.
        if (organizationState != null)
        {
            organization.setState(organizationState.intValue());
        }    

        Profile profile = organization.getProfile();
        // Without a profile, the preferred locale and currency inputs are silently ignored.
        if (profile != null)
        {
            // set preferred locale of the company profile
            if (organizationPreferredLocale != null)
            {
                profile.getDataSheet().setPreferredLocale(organizationPreferredLocale);
            }
            
            // set preferred currency of the company profile
            if (organizationPreferredCurrency != null)
            {
                profile.getDataSheet().setPreferredCurrency(organizationPreferredCurrency);
            }    
        }
        
        return PIPELET_NEXT;
    }
}
