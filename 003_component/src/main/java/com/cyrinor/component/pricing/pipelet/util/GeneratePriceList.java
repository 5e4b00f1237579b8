package com.cyrinor.component.pricing.pipelet.util;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.pricing.capi.util.PriceListGenerator;

import java.util.Arrays;
import java.util.List;

/**
 * The GeneratePriceList pipelet creates a said price list for given currecies
 * and can generate said price list relatively to a specified base price type.
 *
 * @pipelet.input
 * <p><ul>
 * <li>- <b>BasePriceTypeRegistryName</b> (optional) The registry name of the base price type
 * <li>- <b>BasePricePercentage</b> (optional) The percentage to calculate the prices. 102.5 = calculate new prices with 1.025 multiplicator.
 * <li>- <b>RelativePrices</b> (optional)  If true: Generate price list relatively to base price type. If false: None relative price list.
 * <li>- <b>CurrencyCodes</b> (optional) The list of currency codes (String) to generate the price list for.
 * <li>- <b>PriceListType</b> (optional) The price list type of the generated price list.
 * <li>- <b>Domain</b> The domain to generate the price list for.
 * <li>- <b>Locale</b> The locale.
 * </ul><p>
 */

public class GeneratePriceList extends com.cyrinor.beehive.core.capi.pipeline.Pipelet
{

	/**
	 * Name of the input parameter domain
	 */
	public static final String DN_DOMAIN = "Domain";
	/**
	 * Name of the input parameter Locale
	 */
	public static final String DN_LOCALE = "Locale";

	/**
	 * The configuration name of the "RelativePrices" property.
	 */
	public static final String CN_RELATIVE_PRICES = "RelativePrices";
	/**
	 * The value of the "RelativePrices" property.
	 */
	private String  cfg_relativePrices = "";

	/**
	 * The configuration name of the currency code.
	 */
	public static final String CN_CURRENCY_CODES = "CurrencyCodes";
	/**
	 * The value of the currency code.
	 */
	private String  cfg_currencyCodes = "";

	/**
	 * The configuration name of the Pricelist type.
	 */
	public static final String CN_PRICE_LIST_TYPE = "PriceListType";
	/**
	 * The value of the Pricelist type.
	 */
	private String  cfg_priceListType = "";

	/**
	 * The dictionary name of the used currencycodes.
	 */
	public static final String DN_CURRENCY_CODES = "CurrencyCodes";
	/**
	 * The dictionary name of the Pricelist type.
	 */
	public static final String DN_PRICE_LIST_TYPE = "PriceListType";
	/**
	 * The dictionary name of the "RelativePrices" property.
	 */
	public static final String DN_RELATIVE_PRICES = "RelativePrices";

	/**
	 * The configuration name of the "BasePricePercentage" property.
	 */
	public static final String CN_BASE_PRICE_PERCENTAGE = "BasePricePercentage";
	/**
	 * The value of the "BasePricePercentage" property.
	 */
	private String  cfg_basePricePercentage = "";

	/**
	 * The configuration name of the "BasePriceTypeRegistryName" property.
	 */
	public static final String CN_BASE_PRICE_TYPE_REGISTRY_NAME = "BasePriceTypeRegistryName";
	/**
	 * The value of the "BasePriceTypeRegistryName" property.
	 */
	private String  cfg_basePriceTypeRegistryName = "";

	/**
	 * The dictionary name of the "BasePricePercentage" property.
	 */
	public static final String DN_BASE_PRICE_PERCENTAGE = "BasePricePercentage";
	/**
	 * The dictionary name of the "BasePriceTypeRegistryName" property.
	 */
	public static final String DN_BASE_PRICE_TYPE_REGISTRY_NAME = "BasePriceTypeRegistryName";

	/**
	 * This is the method that is called by the pipeline server at runtime.
	 * @param pdict This is the original pipeline dictionary that the server presents to
	 * the runtime method.  Values passed in will be made available to the pipelet through
	 * this interface.
	 * @return int - This is the return value of the pipelet.  The following are the
	 * valid return values for this method (defined in <code>Pipelet</code>). Returning
	 * <code>PIPELET_NEXT</code> indicates that the pipeline execution should continue
	 * normally.Returning <code>PIPELET_ERROR</code> indicates that the pipeline
	 * execution <B>for this request</B> should be aborted and that execution should
	 * pick up in the error-handling segment of the pipeline.  There are some
	 * additional return codes that are discussed later in the documentation.
	 * @exception com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException
	 */
	public int execute(PipelineDictionary pdict)
		throws PipeletExecutionException
	{
		// Each parameter resolves the same way: a dictionary value wins, then a non-empty
		// configuration value, and otherwise execution fails.
		String basePriceTypeRegistryName = (String) pdict.get(DN_BASE_PRICE_TYPE_REGISTRY_NAME);

        // Only null falls back to configuration; an empty string in the dictionary is passed on
        // unchanged.
        if (basePriceTypeRegistryName == null)
        {
            // The null check is needed because init copies configuration values directly and may
            // leave these fields null.
            if ((cfg_basePriceTypeRegistryName != null)
            && (cfg_basePriceTypeRegistryName.length() > 0))
            {
                basePriceTypeRegistryName = cfg_basePriceTypeRegistryName;
            }
            else
            {
                throw new PipeletExecutionException("Neither input parameter '" + DN_BASE_PRICE_TYPE_REGISTRY_NAME + "' nor configuration value '" + CN_BASE_PRICE_TYPE_REGISTRY_NAME +  "' available.");
            }
        }

		// The dictionary value must already be a Double; any other type fails the cast with a
		// ClassCastException instead of a PipeletExecutionException.
		Double basePricePercentage = (Double) pdict.get(DN_BASE_PRICE_PERCENTAGE);

        if (basePricePercentage == null)
        {
            if ((cfg_basePricePercentage != null)
            && (cfg_basePricePercentage.length() > 0))
            {
                // Configuration text is parsed as a double, so a non-numeric value throws
                // NumberFormatException here, e.g. "102.5" becomes 102.5.
                basePricePercentage = new Double(cfg_basePricePercentage);
            }
            else
            {
                throw new PipeletExecutionException("Neither input parameter '" + DN_BASE_PRICE_PERCENTAGE + "' nor configuration value '" + CN_BASE_PRICE_PERCENTAGE +  "' available.");
            }
        }

		// The dictionary value must already be a Boolean, while configuration supplies it as text.
		Boolean relativePrices = (Boolean) pdict.get(DN_RELATIVE_PRICES);

        if (relativePrices == null)
        {
            if ((cfg_relativePrices != null)
            && (cfg_relativePrices.length() > 0))
            {
                // Any text other than "true" (case-insensitive) yields false, so a misspelt value
                // silently becomes false rather than an error.
                relativePrices = new Boolean(cfg_relativePrices);
            }
            else
            {
                throw new PipeletExecutionException("Neither input parameter '" + DN_RELATIVE_PRICES + "' nor configuration value '" + CN_RELATIVE_PRICES +  "' available.");
            }
        }

        // The price list type follows the same dictionary-then-configuration fallback as the other
        // parameters.
        String priceListType = (String) pdict.get(DN_PRICE_LIST_TYPE);
        if (priceListType == null)
        {
            if ((cfg_priceListType != null)
            && (cfg_priceListType.length() > 0))
            {
                priceListType = cfg_priceListType;
            }
            else
            {
                throw new PipeletExecutionException("Neither input parameter '" + DN_PRICE_LIST_TYPE + "' nor configuration value '" + CN_PRICE_LIST_TYPE + "' available.");
            }
        }

        // The dictionary value must be a List; the element type is not checked here.
        List currencyCodes = (List)pdict.get(DN_CURRENCY_CODES);
        if (currencyCodes == null)
        {
            if ((cfg_currencyCodes != null)
            && (cfg_currencyCodes.length() > 0))
            {
                // Codes are split on commas only, with no trimming, so "EUR, USD" yields "EUR" and
                // " USD" with a leading space.
                String[] ccodes = cfg_currencyCodes.split(",");
                // Arrays.asList returns a fixed-size list backed by the array, so the generator
                // cannot add to or remove from it.
                currencyCodes = Arrays.asList(ccodes);
            }
            else
            {
                throw new PipeletExecutionException("Neither input parameter '" + DN_CURRENCY_CODES + "' nor configuration value '" + CN_CURRENCY_CODES + "' available.");
            }
        }

        // Locale and Domain have no configuration fallback and are always required from the
        // dictionary.
        LocaleInformation locale = (LocaleInformation)pdict.get(DN_LOCALE);
        if (null == locale)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_LOCALE + "' not available in pipeline dictionary.");
        }

         Domain idomain = (Domain)pdict.get(DN_DOMAIN);
        if (null == idomain)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_DOMAIN + "' not available in pipeline dictionary.");
        }

        // All seven values are non-null by this point, since every missing one has already thrown.
        plg.generatePriceList(idomain, locale, priceListType, currencyCodes, basePricePercentage, relativePrices, basePriceTypeRegistryName);

        return PIPELET_NEXT;
    }

    /**
     * The price list generator provider.
     */
    private PriceListGenerator plg = null;

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    public void init() throws PipelineInitializationException
    {
		// Configuration is read once per pipelet instance, so changes take effect only after init
		// runs again.
		this.cfg_basePriceTypeRegistryName = (String) getConfiguration().get(CN_BASE_PRICE_TYPE_REGISTRY_NAME);
		this.cfg_basePricePercentage = (String) getConfiguration().get(CN_BASE_PRICE_PERCENTAGE);
        this.cfg_priceListType = (String) this.getConfiguration().get(CN_PRICE_LIST_TYPE);
        this.cfg_currencyCodes = (String) this.getConfiguration().get(CN_CURRENCY_CODES);
        this.cfg_relativePrices = (String) this.getConfiguration().get(CN_RELATIVE_PRICES);
        // Unlike TaxMgr in GetTaxClasses, a missing provider is not checked here and would surface
        // as a null dereference on the first execute call.
        plg = (PriceListGenerator)NamingMgr.getProvider(PriceListGenerator.class);
    }

}
