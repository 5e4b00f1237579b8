/*
 * Primary key type for ConfigurationParameterCtnrValidationResultPO records; all key handling is
 * inherited from AbstractValidationResultPOKey.
 */
package com.cyrinor.component.pmc.validation.internal.result;

import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPOKey;

/**
 * Key for ConfigurationParameterCtnrValidationResultPO objects.
 */
public class ConfigurationParameterCtnrValidationResultPOKey extends AbstractValidationResultPOKey
{

    private static final long serialVersionUID = 1L;

    public ConfigurationParameterCtnrValidationResultPOKey()
	{
	}
	
	/**
	 * Passes the string key unchanged to the base key.
	 */
	public ConfigurationParameterCtnrValidationResultPOKey(String key)
	{
		super(key);
	}
}
