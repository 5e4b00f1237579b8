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
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.text.ParseException;

/**
 * Creates an PriceScalePercentage</P>
 *
 * @input Table (PriceScaleTable):            the PriceScaleTable the new one will belong to
 * @input Percentage (String):                the percentage, e.g. 10.00
 * @input Quantity (String):                  the quantity level, e.g. 10.00
 * @input Unit (String):                      the unit for the quantity, OPTIONAL, the configured default unit is used otherwise
 * @input NetPriceFlag (Boolean):             flag to set if the price should be net or gross. Default in true.
 * @output Entry (PriceScalePercentage):      The new percentage created
 * @pipelet CreatePriceScalePercentage 
 */
public class CreatePriceScalePercentage extends Pipelet 
{
	/** Name of the input parameter "Table" */
	public static final String IO_TABLE_NAME = "Table";

	/** Name of the input parameter "Percentage" */
	public static final String IO_PERCENTAGE_NAME = "Percentage";
    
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

	/**
	 * Removed from the percentage input, so "10 %" and "10%" both parse as 10.
	 */
	private static final char PERCENTAGE_SIGN = '%';
	
	/**
	 * The sign is replaced by a blank rather than deleted; the trim below removes it when it sits
	 * at either end.
	 */
	private static final char EMPTY = ' ';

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

		String percentage = (String)dict.get(IO_PERCENTAGE_NAME);
		if (percentage == null)
		{
			throw new PipeletExecutionException(
				"Mandatory input parameter '" + IO_PERCENTAGE_NAME + "' not available in pipeline dictionary.");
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
		PriceScalePercentage entry = null;

		// Get locale information
		LocaleInformation localeInfo = Request.getCurrent().getLocale();

		// create quantity
		String usedUnit = (unit != null)? unit : cfg_defaultUnit;
		
		Quantity usedQuantity = null;
		
		try
		{
			usedQuantity = new InputParser().parseQuantity(quantity, usedUnit, null, localeInfo);
		}
		catch (ParseException px)
		{
			Logger.debug(this, "Error while creating quantity!", px);
			// Unlike CreatePriceScaleAmount, an unparsable quantity ends the pipelet here with
			// PIPELET_ERROR.
			return PIPELET_ERROR;
		}
		

		// percentage handling begins here
		
		// if a percentage sign is present: strip it now to make a double out of the string field
		
		percentage = percentage.replace(PERCENTAGE_SIGN, EMPTY);
		// Trimming after the replace turns "10%" into "10" instead of "10 ".
		percentage  = percentage.trim();
		Double usedPercentage = null;
		
		try
		{
			// The number is parsed with the request locale, so "10,5" is read as 10.5 only under a
			// locale with a comma separator.
			usedPercentage = new InputParser().parseDouble(percentage, null,localeInfo);
		}
		catch (ParseException px)
		{
			Logger.debug(this, "Error while creating percentage!", px);
			return PIPELET_ERROR;
		}

		// create the PriceScalePercentage
		if (usedQuantity != null)
		{
			// The percentage is stored as given, e.g. input "10%" gives 10.0, not 0.1; the
			// dictionary net price flag wins over the configured default.
			entry = priceScaleMgr.createPriceScalePercentage(table, usedQuantity, usedPercentage.doubleValue(), (netPriceFlag != null? netPriceFlag : cfg_defaultNetPriceFlag));
		}

		// return PIPELET_ERROR if PriceScalePercentage could not be created
		if (null == entry)
		{
			return PIPELET_ERROR;
		}

		// put the entry
		dict.put(IO_ENTRY_NAME, entry);
		
		// leave the return code
		return PIPELET_NEXT;
	}
}
