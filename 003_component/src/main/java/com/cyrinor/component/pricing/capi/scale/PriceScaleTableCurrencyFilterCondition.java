package com.cyrinor.component.pricing.capi.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.foundation.util.FilterCondition;

/**
 * A filter condition which accepts all PriceScaleTable for a specific currency.
 *
 */
public class PriceScaleTableCurrencyFilterCondition extends FilterCondition
{
	private String currency = null;

	/**
	 * This constructor creates a filter condition which accepts all PriceScaleTable for a specific currency.
	 * If currency is <code>null</code> every PriceScaleTable is valid.
	 * 
	 *
	 * 
	 */
	public PriceScaleTableCurrencyFilterCondition(String currency)
	{
		this.currency = currency;
	}

	/**
	 * Will check if PriceScaleTable has the defined currency.
	 * This method will return <code>true</code> if passed in object is a PriceScaleTable and it has the defined
	 * currency. If no currency given in constructor this method will return <code>true</code> for every
	 * PriceScaleTable. Objects that are not a PriceScaleTable are never valid.
	 * 
	 * 
	 * @see com.cyrinor.beehive.foundation.util.FilterCondition#isValid(java.lang.Object)
	 */
	public boolean isValid(Object obj)
	{
		try
		{
			if (!(obj instanceof PriceScaleTable))
			{
				return false;
			}

			PriceScaleTable table = (PriceScaleTable) obj;
			// A null currency accepts every table, including tables with no currency code.
			if (currency == null)
			{
				return true;
			}

			// Comparison ignores case, so "eur" matches "EUR"; a table with a null code never
			// matches a non-null currency.
			return currency.equalsIgnoreCase(table.getCurrencyCode());
		}
		catch (SystemException ex)
		{
			// A table whose currency cannot be read is treated as not matching rather than
			// stopping the iteration.
			return false;
		}
	}
}
