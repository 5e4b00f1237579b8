package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableCurrencyFilterCondition;

import java.util.Iterator;

/**
 * This pipelet filter an iterator instance of PriceScaleTable by currency code.
 * The filter is encapsulate into an FilterIterator as decorator.
 * 
 * <h3>Dictionary Input/Output</h3>
 * <b>Input</b><br>
 * <i>PriceDefinitions</i> required <b>java.util.Iterator</b> 
 * iterator over PriceScaleTables that should be filtered.<br> 
 * <i>CurrencyCode</i> required <b>String</b> code of the currency, which 
 * should be filtered.<br><br> 
 * 
 * <b>Output</b><br>
 * <i>FilteredPriceDefinitions</i> required <b>FilterIterator</b> the filtered 
 * iterator.<br>
 * 
 * <h3>Dictionary Input/Output</h3>
 * <table border="1">
 * <tr>
 * <td><b>Dictionary Name</b></td>
 * <td><b>Direction</b></td>
 * <td><b>Type</b></td>
 * <td><b>Description</b></td>
 * </tr>
 * <tr>
 * <td>PriceDefinitions</td>
 * <td>Input</td>
 * <td>java.util.Iterator</td>
 * <td>iterator over PriceScaleTables that should be filtered.</td>
 * </tr>
 * <tr>
 * <td>CurrencyCode</td>
 * <td>Input</td>
 * <td>String</td>
 * <td> currency code, that should be filtered.</td>	
 * </tr>
 * <tr>
 * <td>FilteredPriceDefinitions</td>
 * <td>Output</td>
 * <td>FilterIterator</td>
 * <td> the filtered iterator.</td>	
 * </tr>
 * </table>
 *
 * <h3>Dictionary Input/Output</h3>
 * <table border="1">
 * <tr>
 * <td><b>Returncode</b></td>
 * <td><b>Description</b></td>
 * </tr>
 * <tr>
 * <td>0</td>
 * <td>not used</td>
 * </tr>
 * <tr>
 * <td>1</td>
 * <td>filtered iterator is created</td>
 * </tr>
 * <tr>
 * <td>2</td>
 * <td>not used</td>
 * </tr>
 * </table>
 */
public class FilterPriceDefinitionsByCurrency extends Pipelet 
{
	/**
	 * Key String of the input dictionary name
	 */
	public static final String DN_PRICE_DEFINITIONS = "PriceDefinitions";

	/**
	 * Key String of the input dictionary name
	 */
	public static final String DN_CURRENCY_CODE = "CurrencyCode";

	/**
	 * Key String of the output dictionary name
	 */
	public static final String DN_FILTERED_PRICE_DEFINITIONS =
		"FilteredPriceDefinitions";

	/**
	 * executes the pipelet call
	 * @param dict
	 *            pipelinedictionary
	 * @throws PipeletExecutionException
	 *             , if data is null or faulty.
	 * @return returncode, PIPELET_NEXT for success
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// get mandatory parameter CurrencyCode
		String currencyCode = (String) dict.get(DN_CURRENCY_CODE);
		
		// An empty string is accepted here; only null is rejected.
		if (null == currencyCode)
		{
			throw new PipeletExecutionException
				("Mandatory input parameter '" + DN_CURRENCY_CODE + "' not available in pipeline dictionary.");
		}
		
		// get mandatory parameter Iterator<PriceScaleTables>
		Iterator priceDefinitions = (Iterator) dict.get(DN_PRICE_DEFINITIONS);
		
		// The input iterator is wrapped, not consumed, so it must not be read elsewhere after
		// this, or the filtered output loses elements.
		if (null == priceDefinitions)
		{
			throw new PipeletExecutionException
				("Mandatory input parameter '" + DN_PRICE_DEFINITIONS + "' not available in pipeline dictionary.");
		}
		
		// filter
		dict.put(
			DN_FILTERED_PRICE_DEFINITIONS, 
			new FilterIterator(
					priceDefinitions, 
					new PriceScaleTableCurrencyFilterCondition(currencyCode)));

		return PIPELET_NEXT;
	}
}
