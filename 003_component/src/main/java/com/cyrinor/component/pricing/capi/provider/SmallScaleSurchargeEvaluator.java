package com.cyrinor.component.pricing.capi.provider;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.quantity.QuantityCalculator;
import com.cyrinor.beehive.foundation.quantity.QuantityException;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableCurrencyFilterCondition;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTableUserGroupFilterCondition;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provider implementation for getting shopping carts with a total amount and a quantity less then the
 * minimum order value and minimum order quantity.
 */
public class SmallScaleSurchargeEvaluator
{
	private final ProductMgr productManager = (ProductMgr) NamingMgr.getInstance().lookupManager(
			"ProductMgr");
	private final PriceDefinitionMgr priceDefinitionMgr = (PriceDefinitionMgr) NamingMgr.getInstance().lookupManager(
			"com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr");
	private final MoneyCalculator hpmCalculator = MoneyCalculator.createHighPrecisionCalculator();
	private Map product2MoneyMap;
	private static final BigDecimal ZERO = new BigDecimal(0);

	/**
	 * Evaluates the number of products in the basket that are affected by a small scale surcharge.
	 * 
	 * @param basket LineItemCtnr
	 * @return Integer
	 */
	@SuppressWarnings("unchecked")
	public Integer getAffectedProductsNumber(LineItemCtnr basket)
	{
		// Replaced on every call, so getAffectedProducts only reflects the most recent evaluation
		// and is null before the first one.
		product2MoneyMap = new HashMap();

		// Line items of the same offered product are summed into one entry per ProductRef, so
		// thresholds apply to the product total, not to each line.
		HashMap productQuantities = new HashMap();
		HashMap productValues = new HashMap();
		QuantityCalculator quantCalc = new QuantityCalculator();
		// iterate through all plis and put ref as key and quantity as value into a map.
		for (Iterator plis = basket.createProductLineItemsIterator(); plis.hasNext();)
		{
			ProductLineItem pli = (ProductLineItem) plis.next();
			ProductRef ref = pli.getOfferProductRef();
			Quantity currentQuantity = pli.getQuantity();
			Quantity accumulatedQuantity = (Quantity) productQuantities.get(ref);

			// if the ref already exists, we add the old quantity of the map
			if (accumulatedQuantity != null)
			{
				try
				{
					// If adding fails, only the current line's quantity is stored, dropping what
					// was summed so far for this ref.
					currentQuantity = quantCalc.add(accumulatedQuantity, currentQuantity);
				}
				catch (QuantityException ex)
				{
					// should not happen
					Logger.log(LogScope.ERROR, "pricing", this,
							"bc_pricing.Exception", ex);
				}
			}

			productQuantities.put(ref, currentQuantity);

			// The line's own price basis decides whether net or gross is summed, so a value
			// threshold compares against whichever the lines carry.
			Money currentValue = pli.isBasedOnNetPrice() ? pli.getNetPricePC() : pli.getGrossPricePC();
			Money accumulatedValue = (Money) productValues.get(ref);

			// if the ref already exists, we add the old value of the map
			if (accumulatedValue != null)
			{
				try
				{
					// On a currency mismatch the accumulated value is lost and only this line's
					// value is kept.
					currentValue = hpmCalculator.add(accumulatedValue, currentValue);
				}
				catch (CurrencyException ex)
				{
					Logger.log(LogScope.ERROR, "pricing", this,
							"bc_pricing.Exception", ex);
				}
			}

			productValues.put(ref, currentValue);
		}

		for (Iterator it = productQuantities.keySet().iterator(); it.hasNext();)
		{
			ProductRef productRef = (ProductRef) it.next();
			Product product = productManager.getProductByProductRef(productRef);

			// ignore empty plis referencing null product
			if (product == null)
			{
				// No surcharge check is possible without a product, so such refs are never
				// counted.
				continue;
			}

			// get all scale tables of price definition type 5. Should be only one!
			Iterator priceDefinitions = getPriceDefinitions(product,
					5, null, basket.getPurchaseCurrencyCode());
			// Only the first table matching the purchase currency is used; the user group filter
			// is not applied here.
			if (priceDefinitions.hasNext())
			{
				PriceScaleTable table = (PriceScaleTable) priceDefinitions.next();

				// if exist, we should check them
				Iterator priceScales = table.createPriceScalesIterator();
				if (priceScales.hasNext())
				{
					// Only the first entry of the table is evaluated; later entries only trigger
					// the warning below.
					PriceScaleEntry entry = (PriceScaleEntry) priceScales.next();
					Quantity quantity = (Quantity) productQuantities.get(productRef);

					// Quantity rule: surcharge when the summed value is positive and the summed
					// quantity is strictly below the level, e.g. 3 units against a level of 5
					// triggers, 5 does not.
					if (entry.getTypeCode() == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_QUANTITY_TRIGGERED_SURCHARGE)
					{
						Quantity levelQuantity = entry.getQuantityLevel();
						Money money = (Money) productValues.get(productRef);
						// A zero-value total, for instance free items, never triggers a surcharge.
						if (money.getValue().compareTo(ZERO) > 0
								&& quantity.getValue().compareTo(levelQuantity.getValue()) < 0)
						{
							// The cast assumes surcharge entries are amount entries; another entry
							// type here throws ClassCastException.
							PriceScaleAmount amountEntry = (PriceScaleAmount) entry;
							product2MoneyMap.put(product, amountEntry.getSingleBasePrice());
						}
					}
					else if (entry.getTypeCode() == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_VALUE_TRIGGERED_SURCHARGE)
					{
						Quantity levelQuantity = entry.getQuantityLevel();
						Money money = (Money) productValues.get(productRef);
						// Value rule: the entry's quantity level is read as a money threshold, so
						// a 40.00 total against a level of 50 triggers, 50.00 does not.
						if (money.getValue().compareTo(ZERO) > 0
								&& money.getValue().compareTo(levelQuantity.getValue()) < 0)
						{
							PriceScaleAmount amountEntry = (PriceScaleAmount) entry;
							product2MoneyMap.put(product, amountEntry.getSingleBasePrice());
						}
					}
				}

				// if there is more then one small scale surcharge entry, we should drop an error
				if (priceScales.hasNext())
				{
					Logger
							.log(
									LogScope.WARN,
									"pricing",
									this,
									"bc_pricing.Warning",
									"More than one small scale surcharge defined at one product, ignoring extra entries.");
				}
			}

			// if there is more tahn one scale table, then we should drop an error too
			if (priceDefinitions.hasNext())
			{
				Logger
						.log(
								LogScope.WARN,
								"pricing",
								this,
								"bc_pricing.Warning",
								"More than one small scale surcharge defined at one product, ignoring extra tables.");
			}
		}

		// Counts products, not line items, because the map is keyed by product.
		return new Integer(product2MoneyMap.size());
	}

	/**
	 * Get the affected products mapped to their surcharge
	 * 
	 * @return map of product to money
	 */
	public Map getAffectedProducts()
	{
		return product2MoneyMap;
	}

	/**
	 * Retrieves the price definitions of the product. For type 12 all price definitions are returned,
	 * otherwise those of the given type, optionally filtered by currency code and user group.
	 *
	 * @param product a valid Product instance
	 * @param filterSource the price definition type
	 * @param userGroup the user group to filter on, or null
	 * @param currencyCode the currency code to filter on, or null
	 * @return Iterator containing PriceDefinition objects
	 */
	@SuppressWarnings("deprecation")
	private Iterator getPriceDefinitions(Product product, int filterSource, UserGroup userGroup, String currencyCode)
	{
		Iterator priceDefinitions = null;

		// using all price definitions
		if (filterSource == 12)
		{
			// Type 12 bypasses both the currency and user group filters.
			priceDefinitions = priceDefinitionMgr.getPriceDefinitions(product);
		}
		else
		{
			priceDefinitions = priceDefinitionMgr.getPriceDefinitions(product, filterSource);
			if (currencyCode != null)
			{
				// Filters wrap lazily, so a non-matching definition is only skipped while
				// iterating.
				priceDefinitions = new FilterIterator(priceDefinitions,
						new PriceScaleTableCurrencyFilterCondition(currencyCode));
			}
			if (userGroup != null)
			{
				priceDefinitions = new FilterIterator(priceDefinitions,
						new PriceScaleTableUserGroupFilterCondition(userGroup));
			}
		}

		return priceDefinitions;
	}
}
