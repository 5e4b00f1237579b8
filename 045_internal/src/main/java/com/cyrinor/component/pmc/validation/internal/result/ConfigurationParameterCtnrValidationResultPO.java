/*
 * Abstract persistent validation result for a ConfigurationParameterCtnr. It adds a string
 * container-ID attribute on top of the base result record.
 */
package com.cyrinor.component.pmc.validation.internal.result;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPO;

public abstract class ConfigurationParameterCtnrValidationResultPO<T extends ConfigurationParameterCtnr> 
	extends AbstractValidationResultPO<T>
{
	/**
	 * Shared static descriptor that stays null until a
	 * ConfigurationParameterCtnrValidationResultPOFactory is constructed. The ID getter and setter
	 * depend on it being set.
	 */
	public static AttributeDescription configurationParameterCtnrIDAttribute = null;

	public ConfigurationParameterCtnrValidationResultPO(ORMObjectFactory factory, ConfigurationParameterCtnrValidationResultPOKey key)
	{
		super (factory, key);
	}

	/**
	 * @return the factory name of this business object
	 */
	public String getFactoryName()
	{
		// Uses the runtime class, so a concrete subclass reports its own name rather than this
		// abstract one.
		return this.getClass().getName();
	}

	/**
	 * Reloads the data of this business object.
	 */
	public void load()
	{
			refresh();
	}

	@Override
	public void onChange()
	{
		super.onChange();
	}

	
	public String getConfigurationParameterCtnrID()
	{
		String  value = (String)getAttributeValue(configurationParameterCtnrIDAttribute);
		// A missing stored value reads as an empty string, never null.
		return (value != null) ? value : "";
	}
	public void setConfigurationParameterCtnrID(String  aValue)
	{
		// onChange fires only when setAttributeValue reports true.
		if(setAttributeValue(configurationParameterCtnrIDAttribute, aValue))
		{
			onChange();	
		}
	}
}
