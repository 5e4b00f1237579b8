package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.text.ParseException;
import java.util.Date;

/**
 * create a new PriceScaleTable 
 * 
 * <h3>Dictionary Input/Output</h3>
 * <b>Input</b><br>
 * <i>OrganizationDomain</i> required <b>com.cyrinor.beehive.core.capi.domain.Domain</b> organization domain.<br>
 * <i>CurrencyCode</i> required <b>String</b> required currency code for this PriceScaleTable. If the CurrencyCode
 * is not set, the DefaultCurrencyCode is used.<br>
 * <i>UserGroup</i> optional <b>com.cyrinor.beehive.core.capi.user.UserGroup</b> a UserGroup for a new CSPriceScale. 
 * If the User Group is set, create a new PriceScaleTable type CSPriceScale (default PriceScale) else create a
 * new PriceScale.<br>
 * <i>TypeCode</i> optional <b>String</b> set the type. Permitted values: 1 PriceScale 2 CSPriceScale. If the TypeCode
 * is not set, the DefaultType is used.<br><br>
 * <i>ValidFrom</i> optional <b>String</b> the date, the ScalePriceTable is valid from. If not set, the validity is
 * set automatically. If ValidFrom is set, the dates ValidFrom and ValidTo require the LocaleInformation to parse the
 * dates into a Date object.<br>
 * <i>ValidTo</i> optional <b>String</b> the date, the ScalePriceTable is valid to. If not set, the validity is
 * set automatically. If ValidTo is set, the dates ValidFrom and ValidTo require the LocaleInformation to parse the
 * dates into a Date object<br>
 * <i>LocaleInformation</i> optional <b>com.cyrinor.beehive.core.capi.localization.LocaleInformation</b> 
 * Local information, needed to parse the input Dates ValidFrom and ValidTo (see there for more information).<br><br>
 * 
 * <b>Output</b><br>
 * <i>Table</i> required <b>com.cyrinor.component.pricing.capi.scale.PriceScaleTable</b> new created PriceScaleTable.<br>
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
 * <td>OrganizationDomain</td>
 * <td>Input</td>
 * <td>com.cyrinor.beehive.core.capi.domain.Domain</td>
 * <td>organization domain.</td>
 * </tr>
 * <tr>
 * <td>CurrencyCode</td>
 * <td>Input</td>
 * <td>String</td>
 * <td>currency code for this PriceScaleTable. If the CurrencyCode is not set, the DefaultCurrencyCode is used</td>
 * </tr>
 * <tr>
 * <td>UserGroup</td>
 * <td>Input</td>
 * <td>UserGroup</td>
 * <td>a UserGroup for a new CSPriceScale. If the User Group is set, create a new PriceScaleTable type CSPriceScale
 * (default PriceScale) else create a new PriceScale</td>
 * </tr>
 * <tr>
 * <td>TypeCode</td>
 * <td>Input</td>
 * <td>String</td>
 * <td>set the type. Permitted values: 1 PriceScale 2 CSPriceScale. If the TypeCode is not set, the 
 * DefaultType is used.</td>
 * </tr>
 * <tr>
 * <td>ValidFrom</td>
 * <td>Input</td>
 * <td>String</td>
 * <td>the date, the ScalePriceTable is valid from. If not set, the validity is set automatically. If ValidFrom 
 * is set, the dates ValidFrom and ValidTo require the LocaleInformation to parse the dates into a Date object</td>
 * </tr>
 * <tr>
 * <td>ValidTo</td>
 * <td>Input</td>
 * <td>String</td>
 * <td>the date, the ScalePriceTable is valid to. If not set, the validity is set automatically. If ValidTo is
 * set, the dates ValidFrom and ValidTo require the LocaleInformation to parse the dates into a Date object</td>
 * </tr>
 * <tr>
 * <td>LocaleInformation</td>
 * <td>Input</td>
 * <td>LocaleInformation</td>
 * <td>Local information needed to parse the input Dates ValidFrom and ValidTo (see there for more information)</td>
 * </tr>
 * <tr>
 * <td>Table</td>
 * <td>Output</td>
 * <td>PriceScaleTable</td>
 * <td>new created PriceScaleTable</td>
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
 * <td>no PriceScaleTable was created (no returncode is used)</td>
 * </tr>
 * <tr>
 * <td>1</td>
 * <td>new PriceScaleTable is created</td>
 * </tr>
 * <tr>
 * <td>2</td>
 * <td>errorhandling</td>
 * </tr>
 * </table>
 */
public class CreatePriceScaleTable extends Pipelet 
{
	/**
	 * Key String that defines input parameter "OrganizationDomain" to get
	 * current domain
	 */
	public static final String IO_ORGANIZATIONDOMAIN_NAME = "OrganizationDomain";

	/**
	 * Key String properties input parameter "CurrencyCode" (e.g. USD)
	 */
	public static final String IO_CURRENCYCODE_NAME = "CurrencyCode";
	
	/**
	 * Key String that defines optional UserGroup
	 */
	public static final String IO_USERGROUP_NAME = "UserGroup";

	/**
	 * Key String that defines type as number. if 1 -> PriceScale if 2 ->
	 * CSPriceScale. if null, the configured default type is used
	 */
	public static final String IO_TYPECODE_NAME = "TypeCode";
	
	/**
	 * Key String for ValidFrom-Date
	 */
	public static final String IO_VALIDFROM_NAME = "ValidFrom";

	/**
	 * Key String for ValidTo-Date
	 */
	public static final String IO_VALIDTO_NAME = "ValidTo";
	
	/**
	 * Key String for the locale information used to parse the dates
	 */
	public static final String IO_LOCALEINFORMATION_NAME = "LocaleInformation";
	
	/**
	 * Key String of output parameter "PriceScaleTable".
	 */
	public static final String IO_TABLE_NAME = "Table";

	/**
	 * pipeletconfiguration: value for defaultcurrencycode
	 */
	private String cfg_defaultCurrencyCode;

	/**
	 * pipeletconfiguration: value for defaulttype
	 */
	private Integer default_type;

	/**
	 * PricescaleManager
	 */
	private PriceScaleMgr priceScaleMgr = null;

	/**
	 * Name of the regional attribute read from the LocaleInformation to get the date pattern for
	 * ValidFrom and ValidTo; it is a lookup key, not a pattern itself.
	 */
	private final String PRICE_IMPEX_DATE_TIME_PATTERN = "impexDateTimePattern";

	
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
		// Read once at init; an empty or missing value is not rejected here but in execute, where
		// a request without a CurrencyCode then ends in PIPELET_ERROR.
		cfg_defaultCurrencyCode = (String) this.getConfiguration().get("DefaultCurrencyCode");
		// The configured DefaultType is matched by its display text, not by number; any other
		// text, including null, leaves no default type.
		String cfg_defaultType = (String) this.getConfiguration().get("DefaultType");

		// 1: PriceScale, 2: CSPriceScale
		if ("Scaled List Price".equals(cfg_defaultType))
		{
			// Type code 1 stands for PriceScale, matching the TypeCode values callers may pass.
			default_type = new Integer(PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES);
		}
		else
		{
			if ("Scaled Group Price".equals(cfg_defaultType))
			{
				// Type code 2 stands for CSPriceScale.
				default_type = new Integer(PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES);
			}
			else
			{
				// With no recognised default, execute falls back on whether a UserGroup is given:
				// 2 with a group, 1 without.
				default_type = null;
			}
		}

		// look up the PricescaleManager
		priceScaleMgr = (PriceScaleMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.pricing.capi.scale.PriceScaleMgr");
		// Failing at init keeps execute from ever running without a manager.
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
		// get organizationDomain
		Domain organizationDomain =
			(Domain) dict.get(IO_ORGANIZATIONDOMAIN_NAME);
		// The domain is the only input that raises an exception; the other missing inputs lead to
		// defaults or PIPELET_ERROR.
		if (organizationDomain == null)
		{
			throw new PipeletExecutionException
				("Mandatory input parameter '" + IO_ORGANIZATIONDOMAIN_NAME + "' not available in pipeline dictionary.");
		}

		// get currencycode and usergroup
		String currencyCode = (String) dict.get(IO_CURRENCYCODE_NAME);
		UserGroup userGroup = (UserGroup) dict.get(IO_USERGROUP_NAME);
		
		// get Date strings
		String validFrom = (String) dict.get(IO_VALIDFROM_NAME);
		String validTo = (String) dict.get(IO_VALIDTO_NAME);
		LocaleInformation localeInformation = (LocaleInformation) dict.get(IO_LOCALEINFORMATION_NAME);
		// These stay null unless both dates and a LocaleInformation are present, so the table
		// keeps the validity the manager gives it.
		Date validFromDate = null;
		Date validToDate = null;

		// get type
		String typeCode = (String) dict.get(IO_TYPECODE_NAME);
		// An explicit TypeCode overrides the configured default; an empty string counts as not
		// set.
		Integer type = default_type;
		if (typeCode != null && typeCode.length() > 0)
		{
			try
			{
				// Any integer is accepted here, not only 1 or 2; for example "7" passes through to
				// the manager unchanged.
				type = new Integer(typeCode);
			}
			catch (NumberFormatException nfe)
			{
				Logger.log(
					LogScope.DEBUG,
					"bc_pricing",
					this,"bc_pricing.Exception",
					nfe,
					"Wrong 'TypeCode' in PipelineDictionary!");
				// A non-numeric TypeCode such as "abc" stops the pipelet before anything is
				// created.
				return PIPELET_ERROR;
			}
		}

		// currencycode
		String currency = (currencyCode != null) ? currencyCode : cfg_defaultCurrencyCode;
		if (currency == null || currency.length() == 0)
		{
			return PIPELET_ERROR;
		}

		InputParser ip;
		// Date: use dateOnly parsing
		String dateFormatString = null;
		try
		{
			// Dates are parsed only when ValidFrom, ValidTo and LocaleInformation are all present;
			// a single date on its own is ignored without an error.
			if ( ((validFrom != null) && (validTo != null)) && (localeInformation != null) )
			{
				dateFormatString = localeInformation.getRegionalAttribute(PRICE_IMPEX_DATE_TIME_PATTERN);
				ip  = new InputParser();
				// Both dates are parsed before either is applied, so a bad ValidTo also discards a
				// good ValidFrom and no table is created.
				validFromDate = ip.parseDate(validFrom, dateFormatString, localeInformation);
				validToDate = ip.parseDate(validTo, dateFormatString, localeInformation);
			}
		}
		catch (ParseException ex)
		{
			Logger.log(
				LogScope.ERROR,
				"bc_pricing",
				this,"bc_pricing.Exception",
				ex,
				"Wrong 'ValidFrom/ValidTo' date format! - Correct: " + dateFormatString);
			return Pipelet.PIPELET_ERROR;
		}
		
		PriceScaleTable table = null;
		
		// A UserGroup selects the group-bound overload; without a type it defaults to 2, otherwise
		// to 1.
		if (userGroup != null)
		{
			table =
				priceScaleMgr.createPriceScaleTable(
					organizationDomain,
					currency,
					userGroup,
					((type != null) ? type.intValue() : PriceDefinitionConstants.SCALED_PRODUCT_GROUP_PRICES));
		}
		else
		{
			table =
				priceScaleMgr.createPriceScaleTable(
					organizationDomain,
					currency,
					((type != null) ? type.intValue() : PriceDefinitionConstants.SCALED_PRODUCT_LIST_PRICES));
		}
		
		// Validity is set after creation, so a table always exists before any date is written to
		// it.
		if ( validFromDate != null )
		{
			table.setValidFrom(validFromDate);
		}
		if ( validToDate != null )
		{
			table.setValidTo(validToDate);
		}

		// The table is only put into the dictionary on success; error returns leave Table unset.
		dict.put(IO_TABLE_NAME, table);
		return PIPELET_NEXT;
	}
}
