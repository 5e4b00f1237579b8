package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;

/**
 * InheritConfigurationParameterValue Pipelet 
 * 
 * Pipelet to let a configuration parameter inherit its value
 * for the given locale.
 * 
 * The Pipelet has two input parameters (ConfigurationParameter, 
 * LocaleInformation) and no output parameter
 * 
 */
public class InheritConfigurationParameterValue extends Pipelet 
{
	/**
	 * Dictionary name for the input parameter containing the locale information
	 */
	public static final String DN_LOCALE_INFORMATION = "LocaleInformation";

	/**
	 * Dictionary name for the input parameter containing the editable object 
	 */
	public static final String DN_CONFIGURATION_PARAMETER = "ConfigurationParameter";
	
	public int execute(PipelineDictionary dict) 
	{
		ConfigurationParameter configurationParameter = (ConfigurationParameter )dict.getRequired(DN_CONFIGURATION_PARAMETER);
		LocaleInformation localeInformation = (LocaleInformation) dict.getRequired(DN_LOCALE_INFORMATION);
		
		// Only the value for this locale is switched to inheriting; other locales are unaffected.
		configurationParameter.setInheriting(localeInformation);
		
		return PIPELET_NEXT;
	}
}
