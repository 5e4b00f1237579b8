package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.LogScope;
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
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Iterator;

/**
 * add a new PriceScale (entry) to a PriceScaleTable for input form-prefixs 
 * Quantity and Value. If quantity or the value are null or empty, don't
 * create the PriceScale.
 * 
 * <h3>Dictionary Input/Output</h3>
 * <b>Input</b><br>
 * <i>Table</i> required <b>com.cyrinor.component.pricing.capi.scale.PriceScaleTable</b> PriceScaleTable.<br>
 * <i>Unit</i> required <b>String</b> quantity unit code.<br><br>
 * 
 * <h3>Pipelet configuration</h3>
 * <table border="1">
 * <tr>
 * <td><b>Configuration Name</b></td>
 * <td><b>Expected Value</b></td>
 * <td><b>Description</b></td>
 * </tr>
 * <tr>
 * <td>Prefix</td>
 * <td>String</td>
 * <td>The named pipeline constituent the pipelet shall get "indexfields" of (For example if there 
 * is "parameterQuantity_0" "parameterQuantity_1","parameterQuantity_2" in the dict, all the constitents
 * which start with "parameterQuantity" are the "indexfields" of this pipelet: "0", "1" and "2".)</td>
 * </tr>
 * </table>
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
 * <td>Table</td>
 * <td>Input</td>
 * <td>PriceScaleTable</td>
 * <td>PriceScaleTable, the new PriceScales are added to.</td>
 * </tr>
 * <tr>
 * <td>Unit</td>
 * <td>Input</td>
 * <td>String</td>
 * <td>quantity unit code.</td>	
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
 * <td>form entries are processed</td>
 * </tr>
 * <tr>
 * <td>2</td>
 * <td>not used</td>
 * </tr>
 * </table>
 */
public class CreatePriceScalesByForm extends Pipelet 
{
	/**
	 * Key String of input parameter "PriceScaleTable".
	 */
	public static final String IO_TABLE_NAME = "Table";
	
	/**
	 * Key String of input parameter "Unit" -> quantity unit code.
	 */
	public static final String IO_UNIT_NAME = "Unit";

	/**
	 * Form field prefix from the pipelet configuration; init rejects a null or blank value.
	 */
	private String cfg_prefix;
		
	/**
	 * PriceScaleManager.
	 */
	PriceScaleMgr priceScaleMgr = null;
	
	/**
	 * Mandatory pipeline dictionary keys for parameter QUANTITY.
	 */
	private static final String QUANTITY = "Quantity";
	
	/**
	 * Mandatory pipeline dictionary keys for parameter VALUE.
	 */
	private static final String VALUE = "Value";
	
	/**
	 * Optional pipeline dictionary keys for show net price flag.
	 */
	private static final String NET_PRICE_FLAG = "NetPriceFlag";
	
	/**
	 * value of upper line.
	 */
	private static final String UL = "_";
	
	/**
	 * static value if a percentage value is entered.
	 */
	private static final char PERCENTAGE_SIGN = '%';
	
	/**
	 * static value for empty character.
	 */
	private static final char EMPTY = ' ';
	
	/**
	 * static value for a minus value.
	 */
	private static final char MINUS = '-';
	

	/**
	 * Binds the required resources.
	 *
	 * @throws PipelineInitializationException
	 * @throws SystemException
	 *             if resources can't be bound
	 */
	public void init()
		throws PipelineInitializationException, SystemException
	{
		// Keys are built as prefix + "Quantity_" + index, so with prefix "parameter" the quantity
		// for index 0 is read from "parameterQuantity_0".
		cfg_prefix = (String) this.getConfiguration().get("Prefix");
		// if no cfg_prefix
		if (cfg_prefix == null || cfg_prefix.trim().length() == 0)
		{
			throw new PipelineInitializationException("Mandatory attribute 'Prefix' was not found in pipelet configuration.");
		}

		// look up the Pricescalemanager
		priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.scale.PriceScaleMgr");
		if (priceScaleMgr == null)
		{
			throw new PipelineInitializationException("PriceScaleMgr not found.");
		}
	}

	/**
	 * executes the pipelet call
	 * @param dict
	 *            pipelinedictionary
	 * @throws PipeletExecutionException
	 *             , if data is null or faulty.
	 */
	public int execute(PipelineDictionary dict)
		throws PipeletExecutionException, SystemException
	{
		// get PriceScaleTable 
		PriceScaleTable table = (PriceScaleTable) dict.get(IO_TABLE_NAME);
		if (table == null)
		{
			throw new PipeletExecutionException
				("Mandatory input parameter '" + IO_TABLE_NAME + "' not available in pipeline dictionary.");
		}
		
		// get unit
		String unit = (String) dict.get(IO_UNIT_NAME);
		if (unit == null)
		{
			throw new PipeletExecutionException
				("Mandatory input parameter '" + IO_UNIT_NAME + "' not available in pipeline dictionary.");
		}
				
		// go through all pipelinedictionary-entries with pipelineDictionaryName
		Iterator formKeys = dict.createFormPrefixedKeyIterator(cfg_prefix.concat(QUANTITY).concat(UL));
		
		// get Quantity and value(amount or percentage for an entry) for all keyvalues in this pipeline dictionary that are the index for quantity and value keys
		LocaleInformation localeInfo = Request.getCurrent().getLocale();
		
		if (formKeys != null)
		{
			while (formKeys.hasNext())
			{
				// One row of the form per index; rows are handled on their own, so a bad row is
				// skipped and the loop goes on.
				String key = (String) formKeys.next();
				
				BigDecimal quantityValue = null;
				String priceScaleQuantity = (String) dict.get(cfg_prefix.concat(QUANTITY).concat(UL).concat(key));
				// if Quantity is set
				if (priceScaleQuantity != null && priceScaleQuantity.length() != 0)
				{
					try
					{
						InputParser ip = new InputParser();
						// The quantity goes through a double, so the parser's rounding of the
						// input carries into the BigDecimal; a parse error leaves it null and the
						// row is skipped.
						quantityValue = new BigDecimal(ip.parseDouble(priceScaleQuantity,null, localeInfo).doubleValue()); 
					}
					catch (ParseException px)
					{
						Logger.log(
							LogScope.DEBUG,
							"bc_pricing",
							this,"bc_pricing.Exception",
							px,
							"Error while create Quantity!");
					}
				}
				
				int priceScaleType;
				String priceScaleValue = (String) dict.get(cfg_prefix.concat(VALUE).concat(UL).concat(key));
				// A missing value becomes an empty string so that the following checks do not need
				// to handle null.
				priceScaleValue = (priceScaleValue != null) ? priceScaleValue.trim() : "";

				//check if the value is a percentage (2) or an amount (1)
				if (priceScaleValue.endsWith(new Character(PERCENTAGE_SIGN).toString()))
				{
					priceScaleType = PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE;
					priceScaleValue = priceScaleValue.replace(PERCENTAGE_SIGN,EMPTY);
					priceScaleValue = priceScaleValue.trim();
				}
				else
				{
					priceScaleType = PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT;
				}
				
				// A leading minus is dropped for amounts, so "-5" is stored as 5; for percentages
				// it is put back, so "-10%" stays -10.
				if (priceScaleValue.startsWith(new Character(MINUS).toString()))
				{
					// replace removes every minus in the string, not just the first one.
					priceScaleValue = priceScaleValue.replace(MINUS,EMPTY);
					priceScaleValue = priceScaleValue.trim();
					
					if (priceScaleType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE)
					{
						priceScaleValue = new Character(MINUS).toString().concat(priceScaleValue);
					}
				}
				
				// A quantity whose integer part is 0, such as 0.5, is skipped along with empty
				// values and tables without a currency.
				if (quantityValue != null && quantityValue.intValue() != 0
					&& priceScaleValue != null && priceScaleValue.length() != 0
					&& table.getCurrencyCode() != null && table.getCurrencyCode().length() != 0)
				{
					Quantity quantity = new Quantity(quantityValue, unit);
					
					// check if a PriceScaleEntry for this quantity already exists
					// if exist dont create new entry
					Iterator priceScales = table.createPriceScalesIterator();
					
					boolean exists = false;
					while (priceScales.hasNext()) 
					{
						PriceScaleEntry existingEntry = (PriceScaleEntry) priceScales.next();
						
						// BigDecimal.equals also compares scale, so 5 and 5.0 count as different
						// levels.
						if (quantity.getValue().equals(existingEntry.getQuantityLevel().getValue())) 
						{
							exists = true;
						}
					}
					if (exists == false)
					{
						String str = (String)dict.get(cfg_prefix.concat(NET_PRICE_FLAG).concat(UL).concat(key));
				        // Net display stays on unless the flag is exactly "false" (any case) or
				        // "0"; any other text keeps it true.
				        boolean netPriceFlag = true; // default is NetDisplay=true
				        if (str != null && !str.trim().equals(""))
				        {
				            if (str.equalsIgnoreCase("false") || str.equals("0"))
				            {
				                netPriceFlag = false;
				            }
				        }

						// create amount
						if (priceScaleType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT)
						{
							// The amount is given in the table's own currency, so rows cannot set
							// a different currency.
							this.createPriceScaleAmount(table, priceScaleValue, table.getCurrencyCode(), quantity, netPriceFlag, localeInfo);
						}
						// create percentage
						if (priceScaleType == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE)
						{
							this.createPriceScalePercentage(table, priceScaleValue, quantity, netPriceFlag, localeInfo); 
						}
					}
				}
			}
		}
		
		// The pipelet always returns PIPELET_NEXT, even when a row could not be parsed and was
		// skipped.
		return PIPELET_NEXT;
	}
	
	/**
	 * create an PriceScaleAmount
	 * 
	 * @param	aTable					PriceScaleTable, the PriceScale is created to.
	 * @param	aPriceScaleValue		scalePriceAmount-value of the PriceScale.
	 * @param	aCurrencyCode			currency code of the Table.
	 * @param	aQuantity				scaleQuantity of the PriceScale.
	 * @param   netPriceFlag
	 * @param   localeInfo
	 * @throws SystemException
	 * @throws PipeletExecutionException
	 */
	private void createPriceScaleAmount(PriceScaleTable aTable,
										String aPriceScaleValue, 
										String aCurrencyCode,
										Quantity aQuantity, 
										boolean netPriceFlag, 
										LocaleInformation localeInfo) throws SystemException, PipeletExecutionException
	{
		try
		{
			InputParser ip = new InputParser();
			// A parse failure is only logged at DEBUG, so the entry is silently left out.
			Money money = ip.parseMoney(aPriceScaleValue,aCurrencyCode,null, localeInfo);
	
			priceScaleMgr.createPriceScaleAmount(aTable, aQuantity, money,netPriceFlag);
		}
		catch (ParseException px)
		{
			Logger.log(
				LogScope.DEBUG,
				"bc_pricing",
				this,"bc_pricing.Exception",
				px,
				"Error while creating new PriceScaleAmount!");
		}
	}
	
	/**
	 * create an PriceScalePercentage
	 * 
	 * @param aTable				PriceScaleTable, the PriceScale is created to
	 * @param aPriceScaleValue		scalePricePercentage-value of the PriceScale
	 * @param aQuantity				scaleQuantity of the PriceScale
	 * @param netPriceFlag
	 * @param localeInfo
	 * @throws SystemException
	 * @throws PipeletExecutionException
	 */
	private void createPriceScalePercentage(PriceScaleTable aTable,
											String aPriceScaleValue,
											Quantity aQuantity, 
											boolean netPriceFlag, 
											LocaleInformation localeInfo) throws SystemException, PipeletExecutionException
	{
		try
		{
			InputParser ip = new InputParser();
			// The percentage already carries its sign from execute, for example -10 for "-10%".
			double percentage = ip.parseDouble(aPriceScaleValue,null,localeInfo);
			priceScaleMgr.createPriceScalePercentage(aTable, aQuantity, percentage,netPriceFlag);
		}
		catch (ParseException px)
		{
			Logger.log(
				LogScope.DEBUG,
				"bc_pricing",
				this,"bc_pricing.Exception",
				px,
				"Error while creating new PriceScalePercentage!");
		}
	}
}
