package com.cyrinor.component.pmc.capi.pagelet.configuration;

import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;

import java.util.Map;

/**
 * This method knows how to resolve a parameterized string, so a string containing parameter names in the form of [_paramName].
 * If a replaced parameter value is a GUID, you can set the marker "#" at the beginning of the parameter to indicate a substitution against a drop down parameter.
 * The following types are supported:
 * 
 * - UnicodeString
 * - HTML
 * - ViewContext
 * - strings (scalar,id,date)
 * - File:<extensionQualifiedName>:<domainName>:<typeQualifiedName>:<fileName>
 */
public interface ParameterizedStringResolver
{
	/**
	 * Replaces all [_paramName] in the pParameterizedString with their associated values 
	 * that belong to the same ConfigurationParameterDefinition. 
	 * 
	 * If a replaced parameter value is a GUID, you can set the marker "#" at the beginning of the parameter to indicate a substitution against a drop down parameter.
	 * 
	 * @param pPipelineDictionary; the pipeline dictionary of the current request
	 * @param pParentCPD; the configuration parameter definition the string belongs to
	 * @param pParameterizedString; the parameterized string to resolve 
	 * @return resolved string
	 */
   public String resolveParameterizedString(Map<String, Object> pPipelineDictionary, ConfigurationParameterDefinition pParentCPD, String pParameterizedString);
}
