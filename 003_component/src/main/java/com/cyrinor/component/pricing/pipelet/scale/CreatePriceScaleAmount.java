package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.text.ParseException;

/**
 * Creates an PriceScaleAmount</P>
 *
 * @input Table (PriceScaleTable):   the PriceScaleTable the new one will belong to
 * @input Amount (String):           the single base price, e.g. 10.00
 * @input Quantity (String):         the quantity level, e.g. 10.00
 * @input Unit (String):             the unit for the quantity, OPTIONAL, the configured default unit is used otherwise
 * @input NetPriceFlag (Boolean):    flag to set if the price should be net or gross. Default in true.
 * @output Entry (PriceScaleAmount): The new amount created
 * @pipelet CreatePriceScaleAmount 
 */
public class CreatePriceScaleAmount extends Pipelet 
{
	/** Name of the input parameter "Table" */
	public static final String IO_TABLE_NAME = "Table";

	/** Name of the input parameter "Amount" */
	public static final String IO_AMOUNT_NAME = "Amount";
    
	/** Name of the input parameter "Quantity" */
	public static final String IO_QUANTITY_NAME = "Quantity";

	/** Name of the input parameter "Unit" */
	public static final String IO_UNIT_NAME = "Unit";
	
	/** Name of the input parameter "NetPriceFlag" */
	public static final String IO_NETPRICEFLAG_NAME = "NetPriceFlag";
	
	/** Name of the output parameter "Entry" */
	public static final String IO_ENTRY_NAME = "Entry";

	/**
	 * Read once in init from the pipelet configuration; may be null when DefaultUnit is not
	 * configured.
	 */
	private String cfg_defaultUnit;
	/**
	 * True when DefaultNetPriceFlag is not configured, otherwise the parsed configured value.
	 */
	private boolean cfg_defaultNetPriceFlag;

	/** Init method */
	public void init() throws PipelineInitializationException, SystemException
	{
		cfg_defaultUnit = (String)getConfiguration().get("DefaultUnit");
		if (getConfiguration().get("DefaultNetPriceFlag") != null)
		{
			cfg_defaultNetPriceFlag = Boolean.valueOf((String)getConfiguration().get("DefaultNetPriceFlag"));
		}
		else
		{
			cfg_defaultNetPriceFlag = false;
		}
		
		// Overrides the false set in the else branch above, so a missing configuration yields
		// true, as the class documentation states.
		if (getConfiguration().get("DefaultNetPriceFlag") == null)
		{
			cfg_defaultNetPriceFlag = true;
		}
	}

	/** Execute method */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
	{
		// get the input from the pipelet dictionary
		PriceScaleTable table = (PriceScaleTable)dict.get(IO_TABLE_NAME);
		if (table == null)
		{
			throw new PipeletExecutionException(
				"Mandatory input parameter '" + IO_TABLE_NAME + "' not available in pipeline dictionary.");
		}

		String amount = (String)dict.get(IO_AMOUNT_NAME);
		if (amount == null)
		{
			throw new PipeletExecutionException(
				"Mandatory input parameter '" + IO_AMOUNT_NAME + "' not available in pipeline dictionary.");
		}

		String quantity = (String)dict.get(IO_QUANTITY_NAME);
		if (quantity == null)
		{
			throw new PipeletExecutionException(
				"Mandatory input parameter '" + IO_QUANTITY_NAME + "' not available in pipeline dictionary.");
		}
		
		String unit = (String)dict.get(IO_UNIT_NAME); // get the optional parameter, might be null

		Boolean netPriceFlag = (Boolean)dict.get(IO_NETPRICEFLAG_NAME); // get the optional parameter, might be null

		// manager instances
		PriceScaleMgr priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager(PriceScaleMgr.class.getName());
		PriceScaleAmount entry = null;

		// get currencyCode from PriceScaleTable
		String currencyCode = table.getCurrencyCode();

		// Get locale information
		LocaleInformation localeInfo = Request.getCurrent().getLocale();

		// create the Money from String amount
		Money price = null;

		try
		{
			// The amount string is parsed with the table's currency and the request locale, so
			// decimal separators follow the current locale.
			price = new InputParser().parseMoney(
				amount, currencyCode, null, localeInfo);
		}
		catch (ParseException px)
		{
			Logger.debug(this, "Error while creating Amount!", px);
			// An unparsable amount ends the pipelet with PIPELET_ERROR before any entry is
			// created.
			return PIPELET_ERROR;
		}
		
		// create quantity
		String usedUnit = (unit != null)? unit : cfg_defaultUnit;

		Quantity usedQuantity = null;

		try
		{
			usedQuantity = new InputParser().parseQuantity(quantity, usedUnit, null, localeInfo);
		}
		catch (ParseException px)
		{
			// An unparsable quantity is only logged here; the null quantity then leads to
			// PIPELET_ERROR below.
			Logger.debug(this, "Error while creating quantity! {}", px);
		}

		// create the PriceScaleAmount
		if ((price != null) && (usedQuantity != null))
		{
			// The net price flag from the dictionary wins over the configured default when given.
			entry = priceScaleMgr.createPriceScaleAmount(table, usedQuantity, price, (netPriceFlag != null? netPriceFlag : cfg_defaultNetPriceFlag));
		}

		// return PIPELET_ERROR if PriceScaleAmount could not be created
		if (null == entry)
		{
			// Also reached when the manager returns no entry for valid input.
			return PIPELET_ERROR;
		}

		// put the entry
		dict.put(IO_ENTRY_NAME, entry);
		
		// leave the return code
		return PIPELET_NEXT;
	}
}
