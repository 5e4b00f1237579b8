package com.cyrinor.component.pricing.capi.provider;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.core.capi.preference.Preference;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.xcs.capi.price.DynamicPriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.price.PriceTypeRegistry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceValidityPeriod;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;
import com.cyrinor.component.pricing.capi.configuration.PriceCalculationConfigurationProvider;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPOFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Price provider that determines product prices out of the price lists assigned to the products, without
 * considering quantities or user groups. If several price lists provide a price, the PriceListPriceLookUp
 * preference decides whether the best price or the price of the price list found first is used.
 * <p>
 * If no price can be determined, the product price is set to not available.
 */
public class PriceListPriceProviderWithoutQuantityAndUsergroupsImpl implements ProductPriceProvider {

	/**
	 * Name of the price list price info.
	 */
	public final static String PRICELIST_PRICE_INFO = "PriceListPriceInfo";

	/**
	 * Name of the price scale entry in the price list price info.
	 */
	public final static String PRICEINFO_PRICE_SCALE_ENTRY = "PriceScaleEntry";

	/**
	 * Name of the price scales entry in the price list price info.
	 */
	public final static String PRICEINFO_PRICE_SCALES = "PriceScales";

	/**
	 * Name of the price scale table entry in the price list price info.
	 */
	public final static String PRICEINFO_PRICE_SCALE_TABLE = "PriceScaleTable";

	/**
	 * Name of the price list entry in the price list price info.
	 */
	public final static String PRICEINFO_PRICE_LIST = "PriceList";

	private static final String PRICE_CALCULATION_BASE_CACHE_NAME = "PriceListBasedPriceCalculationCache";

	private LRUCache<ProductRef, List<PriceEntry>> priceCalculationBaseCache = null;

	@Inject
	private PriceScaleTableAssignmentPOFactory pstaFactory;

	@Inject
	private DomainPreferenceMgr domainPreferenceMgr;

	@Inject
	private PriceCalculationConfigurationProvider configurationProvider;

	@Inject
	private DomainMgr domainMgr;

	@Inject
	private ComponentMgr componentMgr;

	/**
	 * Looks up the price list prices of the products in the mapping.
	 * It handles the Priority preference and the best price logic.
	 *
	 * @param user              the user for which the price has to be looked up. Might be <code>null</code>.
	 * @param priceMapping      the price mapping with the products and quantities to lookup. Must not be <code>null</code>.
	 * @param currency          the currency in which the product prices should be requested.
	 * @param priceType         the price type which should be used to lookup the product price.
	 * @param selectionStrategy the strategy to sort the products according to their prices.
	 * @return the input {@link ProductPriceMapping} with the prices set.
	 * @throws SystemException
	 */
	@Override
	public ProductPriceMapping getPrices(User user,
										 ProductPriceMapping priceMapping,
										 String currency,
										 PriceType priceType,
										 ProductPriceSelectionStrategy selectionStrategy) throws SystemException {
		return getPrices(user, priceMapping, currency, priceType, selectionStrategy, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public ProductPriceMapping getPrices(User user,
										 ProductPriceMapping priceMapping,
										 String currency,
										 PriceType priceType,
										 ProductPriceSelectionStrategy selectionStrategy,
										 Date date) throws SystemException {
		if (null == priceType) {
			// null indicates the default price type... so get the default
			// since we need a concrete one later ...
			PriceTypeRegistry ptr = (PriceTypeRegistry) componentMgr.getComponent("priceTypeRegistry");
			priceType = ptr.getDefaultPriceType();
		}

		String priceTypeName = priceType.getName();
		this.logDebugInfo("price type is {}.", priceTypeName);

		//assign date
		if (date == null) {
			// Date precedence is: an explicit argument, then the configured online date when that
			// parameter is active, then the request start date, then the current time.
			date = configurationProvider.isPriceCalculationOnlineDateParameterActive() ? configurationProvider.getPriceCalculationOnlineDate() : null;

			if (date == null) {
				if (Request.getCurrent() != null) {
					date = Request.getCurrent().getStartDate();
				} else {
					date = new Date();
				}
			}
		}

		Iterator<? extends ProductRef> productRefs = priceMapping.createProductRefsIterator();
		while (productRefs.hasNext()) {

			ProductRef productRef = productRefs.next();
			Product product = priceMapping.getProduct(productRef);

			if (product == null) {
				this.logDebugInfo("No product found for product ref: {}", productRef);
				continue;
			}

			Quantity quantity = priceMapping.getQuantity(productRef);

			// Determine the current product price, and only overwrite the price
			// if a price has NOT been set
			Money oldPrice = priceMapping.getProductPrice(productRef);

			// Prices already set by an earlier provider in the chain are kept; only missing or not
			// available prices are determined here.
			if (oldPrice != null && oldPrice.isAvailable()) {
				// Price for product has already been set, continue with next product.
				continue;
			}

			String priceLookupValue = this.getPriceLookupPreferenceValue(product.getDomain().getDomainName());
			// The cache holds the unfiltered entries of all currencies and price types per
			// product. It is shared across calls, so its lists must never be changed in place.
			LRUCache<ProductRef, List<PriceEntry>> entryCache = getPriceCalculationBaseCache();
			// potentially multiple price scale entries per product (one per price scale entry)
			List<PriceEntry> priceEntries = entryCache.get(productRef);
			if (priceEntries == null) {
				// An empty result is cached too, so a product without assignments does not query
				// the database again until the cache entry is evicted.
				priceEntries = determinePriceScaleEntries(product);
				entryCache.put(productRef, priceEntries);
			}

			// Copy the cached price entries so that the following filtering does not change the cache
			List<PriceEntry> filteredPriceEntries = new ArrayList<>();
			filteredPriceEntries.addAll(priceEntries);

			// only use price scale entries of the given currency and price type
			filterPriceEntries(filteredPriceEntries, currency, priceTypeName);

			if (!filteredPriceEntries.isEmpty()) {
				List<ProductPriceEntry> prices = getPrices(
						filteredPriceEntries,
						product,
						quantity,
						currency,
						priceTypeName,
						date,
						selectionStrategy,
						priceLookupValue);

				if (prices == null || prices.isEmpty()) {
					// no price found for the current product
					priceMapping.putProductPrice(productRef, Money.NOT_AVAILABLE, false, priceTypeName);
				} else {
					//get final product price
					this.logDebugInfo("Obtaining final price out of found price list prices.");
					ProductPriceEntry newProductPrice = null;
					// Only the exact value "BestPrice" selects the cheapest price. Any other
					// preference value, such as "Priority", takes the priority path, whose list
					// holds at most one entry.
					if (priceLookupValue.equals("BestPrice")) {
						this.logDebugInfo("Use BESTPRICE strategy to obtain final price.");
						newProductPrice = this.filterPricesByBestPriceStrategy(prices, selectionStrategy);
					} else {
						this.logDebugInfo("Use CUSTOM strategy to obtain final price.");
						newProductPrice = this.filterPricesByPriorityStrategy(prices);
					}

					if (newProductPrice != null) {
						if (newProductPrice.getPrice().isAvailable()) {
							ProductPriceValidityPeriod newPriceValidityPeriod = getProductPriceValidityPeriod(
									newProductPrice,
									filteredPriceEntries,
									date,
									priceLookupValue);
							priceMapping.putProductPriceValidityPeriod(productRef, newPriceValidityPeriod);
						}
						priceMapping.putProductPrice(
								productRef,
								newProductPrice.getPrice(),
								newProductPrice.isNetPrice(),
								newProductPrice.getPriceTypeName());
						priceMapping.putPriceInfo(
								productRef,
								PRICELIST_PRICE_INFO,
								newProductPrice.getPriceInfo(PRICELIST_PRICE_INFO));
					}
				}
			} else {
				priceMapping.putProductPrice(productRef, Money.NOT_AVAILABLE, false, priceTypeName);
			}
		}

		return priceMapping;
	}

	@Override
	public ProductPriceMapping getPriceTiers(User user,
											 ProductPriceMapping priceMapping,
											 String currencyCode,
											 ProductPriceSelectionStrategy selectionStrategy) throws SystemException {
		return this.getPriceTiers(user, priceMapping, currencyCode, selectionStrategy, null);
	}

	@Override
	public ProductPriceMapping getPriceTiers(User user,
											 ProductPriceMapping priceMapping,
											 String currencyCode,
											 ProductPriceSelectionStrategy selectionStrategy,
											 Date date) throws SystemException {

		//assign date
		if (date == null) {
			if (Request.getCurrent() != null) {
				date = Request.getCurrent().getStartDate();
			} else {
				date = new Date();
			}
		}

		Iterator<? extends ProductRef> productRefs = priceMapping.createProductRefsIterator();
		while (productRefs.hasNext()) {
			ProductRef productRef = productRefs.next();
			Product product = priceMapping.getProduct(productRef);

			if (product == null) {
				this.logDebugInfo("No product found for product ref: {}", productRef);
				continue;
			}

			List<ProductPriceEntry> priceTierPrices = priceMapping.getPriceTierPrices(productRef);
			logDebugInfo("-------------------------------------------------------------------------------------");
			logDebugInfo("Start price tier lookup for product {}", productRef);
			logDebugInfo("-------------------------------------------------------------------------------------");
			TypeCodeRegistry typeCodeRegistry = (TypeCodeRegistry) NamingMgr.getManager(TypeCodeRegistry.class);
			Collection<TypeCodeDefinition> typeCodeDefinitions = typeCodeRegistry.getTypeCodeDefinitions(PRICEINFO_PRICE_LIST);
			for (Iterator typeCodeIterator = typeCodeDefinitions.iterator(); typeCodeIterator.hasNext(); ) {
				TypeCodeDefinition typeCodeDefinition = (TypeCodeDefinition) typeCodeIterator.next();
				String typeCodeDefinitionName = typeCodeDefinition.getName();
				// Each type code defined for price lists becomes its own price type, and a lookup
				// is run for it.
				PriceType priceType = new DynamicPriceType(typeCodeDefinitionName);

				if (null != priceType) {
					this.logDebugInfo("price type {}", priceType.getName());

					// Each price type prices the product in a mapping of its own.
					ProductPriceMapping typeMapping = new ProductPriceMapping();
					typeMapping.createEntry(productRef, priceMapping.getQuantity(productRef));
					ProductPriceMapping typedMappings = getPrices(user, typeMapping,
							currencyCode, priceType, selectionStrategy, date);

					if (null != typedMappings) {
						ProductPriceEntry priceEntry = typedMappings.getEntry(productRef);
						if (null != priceEntry) {
							priceTierPrices.add(priceEntry);
						}
					}
				}
			}
		}

		return priceMapping;
	}

	@Override
	public void refreshPrices(Collection<Product> refreshProducts) throws SystemException {
	}

	/**
	 * This method looks for the prices of the product for every price list.
	 * In case of BEST PRICE the prices of all price lists are collected.
	 * In case of PRIORITY only the first price found according to the priority is collected.
	 *
	 * @param priceEntries
	 * @param product
	 * @param quantity
	 * @param currency
	 * @param priceTypeName
	 * @param selectionStrategy
	 * @param priceLookupValue
	 * @return a list of the found price list prices
	 */
	private List<ProductPriceEntry> getPrices(List<PriceEntry> priceEntries, Product product,
											  Quantity quantity, String currency, String priceTypeName,
											  Date date, ProductPriceSelectionStrategy selectionStrategy,
											  String priceLookupValue) {

		//collect found price entries with price
		List<ProductPriceEntry> prices = new ArrayList<>();

		// Only the exact value "Priority" sorts the lists by priority. Any other value, including
		// "BestPrice", uses an unordered HashMap, so every price list is evaluated.
		Map<PriceList, List<PriceEntry>> priceListsToPriceEntriesMapping = getPriceListToPriceEntriesMapping(priceEntries, priceLookupValue.equals("Priority"));

		Iterator<Map.Entry<PriceList, List<PriceEntry>>> it = priceListsToPriceEntriesMapping.entrySet().iterator();
		while (it.hasNext()) {
			//get price list price
			Map.Entry<PriceList, List<PriceEntry>> priceListToPriceEntriesMapping = it.next();

			ProductPriceEntry productPriceEntry = this.getPriceListPrice(priceListToPriceEntriesMapping,
					product, quantity,
					currency, priceTypeName, date, priceLookupValue);

			//add price list price entry to the list
			if (productPriceEntry != null && productPriceEntry.getPrice() != null && productPriceEntry.getPrice().isAvailable()) {
				prices.add(productPriceEntry);

				//First match price is used
				if (priceLookupValue.equals("Priority")) {
					this.logDebugInfo("Preference is PRIORITY and a price list price was found. No need to obtain more price list prices.");
					// Because the map is sorted by ascending priority, the first available price
					// belongs to the list with the lowest priority value; the remaining lists are
					// not looked at.
					break;
				} else {
					this.logDebugInfo("Preference is BESTPRICE. Continue with the next price list.");
				}
			}
		}

		return prices;
	}

	/**
	 * group by price list, sorted by the price list priority if requested
	 *
	 * @param priceEntries
	 * @param sortByPriority
	 * @return
	 */
	private Map<PriceList, List<PriceEntry>> getPriceListToPriceEntriesMapping(List<PriceEntry> priceEntries,
																			   boolean sortByPriority) {
		Map<PriceList, List<PriceEntry>> priceListToPriceEntriesMapping;

		if (sortByPriority) {
			priceListToPriceEntriesMapping = new TreeMap<>(new Comparator<PriceList>() {

				@Override
				public int compare(PriceList arg0, PriceList arg1) {
					// Lower priority values sort first, so with Priority the price list with the
					// smallest value is tried first. Price lists with equal priority compare as
					// equal and share one key, so the entries of the later list are added to the
					// first list's group.
					return new Double(arg0.getPriority()).compareTo(Double.valueOf(arg1.getPriority()));
				}
			});
		} else {
			priceListToPriceEntriesMapping = new HashMap<>();
		}

		List<PriceEntry> mappedPriceEntries;
		for (PriceEntry priceEntry : priceEntries) {
			if (!priceListToPriceEntriesMapping.containsKey(priceEntry.getPriceList())) {
				mappedPriceEntries = new ArrayList<>();
				priceListToPriceEntriesMapping.put(priceEntry.getPriceList(), mappedPriceEntries);
			} else {
				mappedPriceEntries = priceListToPriceEntriesMapping.get(priceEntry.getPriceList());
			}
			mappedPriceEntries.add(priceEntry);
		}
		return priceListToPriceEntriesMapping;
	}

	/**
	 * group by price scale table to avoid duplicate matches of the same scale table
	 *
	 * @param priceEntries
	 * @return
	 */
	private Map<PriceScaleTable, List<PriceEntry>> getPriceScaleTableToPriceEntriesMapping(
			List<PriceEntry> priceEntries) {

		Map<PriceScaleTable, List<PriceEntry>> priceScaleTableToPriceEntriesMapping = new HashMap<>();

		List<PriceEntry> mappedPriceEntries;
		for (PriceEntry priceEntry : priceEntries) {
			if (!priceScaleTableToPriceEntriesMapping.containsKey(priceEntry.getPriceScaleTable())) {
				mappedPriceEntries = new ArrayList<>();
				priceScaleTableToPriceEntriesMapping.put(priceEntry.getPriceScaleTable(), mappedPriceEntries);
			} else {
				mappedPriceEntries = priceScaleTableToPriceEntriesMapping.get(priceEntry.getPriceScaleTable());
			}
			mappedPriceEntries.add(priceEntry);
		}
		return priceScaleTableToPriceEntriesMapping;
	}

	/**
	 * This method determines the price out of a price list. If there are several scale tables the date is used to
	 * find the right one. If there are several price entries in the same price scale table the first one found is used.
	 *
	 * @param priceListPriceEntries
	 * @param product
	 * @param quantity
	 * @param currency
	 * @param priceTypeName
	 * @param priceLookupValue
	 * @return a {@link ProductPriceEntry} with a price, price scale details, valid from/to dates and the price list if a price
	 * could be determined.
	 */
	private ProductPriceEntry getPriceListPrice(Map.Entry<PriceList, List<PriceEntry>> priceListPriceEntries,
												Product product,
												Quantity quantity,
												String currency,
												String priceTypeName,
												Date date,
												String priceLookupValue) {

		ProductPriceEntry productPriceEntry = new ProductPriceEntry();
		// List prices are always reported as net prices.
		productPriceEntry.setNetPrice(true);
		productPriceEntry.setQuantity(quantity);
		productPriceEntry.setPriceTypeName(priceTypeName);

		Map<String, Object> priceInfos = new HashMap<>();
		productPriceEntry.putPriceInfo(PRICELIST_PRICE_INFO, priceInfos);

		// set price list
		priceInfos.put(PRICEINFO_PRICE_LIST, priceListPriceEntries.getKey());

		Money price = null;

		// group price entries by scale tables
		Map<PriceScaleTable, List<PriceEntry>> priceScaleTablesToPriceEntriesMapping = getPriceScaleTableToPriceEntriesMapping(priceListPriceEntries.getValue());
		// get applying scale table for date
		PriceScaleTable priceScaleTable = getApplyingPriceScaleTable(priceScaleTablesToPriceEntriesMapping.keySet(), date);
		if (priceScaleTable != null) {
			// set scale table
			priceInfos.put(PRICEINFO_PRICE_SCALE_TABLE, priceScaleTable);

			List<PriceEntry> priceScaleTablePriceEntries = priceScaleTablesToPriceEntriesMapping.get(priceScaleTable);
			// Only the first scale entry of the applying table is used. The order depends on what
			// getPriceScalePOs returns.
			for (PriceEntry priceEntry : priceScaleTablePriceEntries) {
				// ignore further scale entries
				price = this.getScaledPrice(date, priceEntry.getPriceScaleEntry(), product, currency, priceTypeName);
				// set scale entry
				priceInfos.put(PRICEINFO_PRICE_SCALE_ENTRY, priceEntry.getPriceScaleEntry());
				break;
			}

			// set price validity period if price is available
			if (price != null && price.isAvailable()) {
				ProductPriceValidityPeriod productPriceValidityPeriod = getPriceListPriceValidityPeriod(priceScaleTable,
						priceScaleTablesToPriceEntriesMapping.keySet(), date);
				productPriceEntry.setValidityPeriod(productPriceValidityPeriod);
			}
		}

		// if no price could be determined set the price not available flag
		productPriceEntry.setPrice(price == null ? Money.NOT_AVAILABLE : price);

		return productPriceEntry;
	}

	/**
	 * This method calculates a price validity period for a found price list price. The price validity period
	 * is narrowed by the validity of the price scale tables of the other price lists; with the Priority preference,
	 * price lists with a higher priority value are not considered.
	 *
	 * @param productPriceEntry
	 * @param priceEntries
	 * @param date
	 * @param priceLookupValue
	 * @return the final resulting price validity period
	 */
	private ProductPriceValidityPeriod getProductPriceValidityPeriod(ProductPriceEntry productPriceEntry, List<PriceEntry> priceEntries, Date date, String priceLookupValue) {
		// Assumes the entry carries a validity period, which getPriceListPrice sets only when the
		// price is available; the caller calls this method only in that case.
		Date validFrom = productPriceEntry.getValidityPeriod().getStartDate();
		Date validTo = productPriceEntry.getValidityPeriod().getEndDate();
		// The price list is read back from the price info map that getPriceListPrice filled under
		// PRICEINFO_PRICE_LIST.
		PriceList priceList = (PriceList) ((Map) productPriceEntry.getPriceInfo(PRICELIST_PRICE_INFO)).get(PRICEINFO_PRICE_LIST);

		Date validityPeriodStart = validFrom;
		Date validityPeriodEnd = validTo;
		for (PriceEntry priceEntry : priceEntries) {
			// process other price lists
			if (!priceEntry.getPriceList().getUUID().equals(priceList.getUUID())) {
				// With the Priority preference, price lists with a higher priority value come
				// later in the lookup order, so they cannot have displaced the chosen price and do
				// not narrow its period.
				if (priceLookupValue.equals("Priority") && priceEntry.getPriceList().getPriority() > priceList.getPriority()) {
					continue;
				}

				PriceScaleTable pst = priceEntry.getPriceScaleTable();

				// overlap analysis
				// 2. a) price scale table start is in target validity period
				if ((pst.getValidFrom() == null && validFrom == null) || isInTimeRange(validFrom, date, pst.getValidFrom())) {
					Date potentialValidityPeriodStart = pst.getValidFrom();
					if (validityPeriodStart == null
							|| (potentialValidityPeriodStart != null && potentialValidityPeriodStart.after(validityPeriodStart))) {
						validityPeriodStart = potentialValidityPeriodStart;
					}
				}

				// 3. a) price scale table end is after target start
				if (isInTimeRange(validFrom, date, pst.getValidTo())) {
					Date potentialValidityPeriodStart = pst.getValidTo();
					if (validityPeriodStart == null || potentialValidityPeriodStart.after(validityPeriodStart)) {
						validityPeriodStart = potentialValidityPeriodStart;
					}
				}

				// 2. b) price scale table start is in target validity period
				if (isInTimeRange(date, validTo, pst.getValidFrom())) {
					Date potentialValidityPeriodEnd = pst.getValidFrom();
					if (validityPeriodEnd == null || potentialValidityPeriodEnd.before(validityPeriodEnd)) {
						validityPeriodEnd = potentialValidityPeriodEnd;
					}
				}

				// 3. b) price scale table end is before target end
				if ((pst.getValidTo() == null && validTo == null) || isInTimeRange(date, validTo, pst.getValidTo())) {
					Date potentialValidityPeriodEnd = pst.getValidTo();
					if (validityPeriodEnd == null || (potentialValidityPeriodEnd != null && potentialValidityPeriodEnd.before(validityPeriodEnd))) {
						validityPeriodEnd = potentialValidityPeriodEnd;
					}
				}
			}
		}
		ProductPriceValidityPeriod productPriceValidityPeriod = new ProductPriceValidityPeriod(validityPeriodStart, validityPeriodEnd);
		return productPriceValidityPeriod;
	}

	/**
	 * This method calculates a price validity period for a price scale table assigned to a price list. If the
	 * price list contains several price scale tables all these price scale tables are checked for potential
	 * overlaps with the actual price scale table, which influence the price validity period.
	 *
	 * @param priceScaleTable
	 * @param checkContext
	 * @param date
	 * @return
	 */
	private ProductPriceValidityPeriod getPriceListPriceValidityPeriod(PriceScaleTable priceScaleTable, Set<PriceScaleTable> checkContext, Date date) {
		// valid from of the own price entry
		Date validityPeriodStart = priceScaleTable.getValidFrom();
		// valid to of the price entry
		Date validityPeriodEnd = priceScaleTable.getValidTo();

		// check v2 start or end time are in the time range v1
		for (PriceScaleTable pst : checkContext) {
			if (pst.equals(priceScaleTable)) {
				// skip the same scale tables
				continue;
			}

			// other scale table starts in the time range of the given scale table
			if ((pst.getValidFrom() == null && priceScaleTable.getValidFrom() == null)
					|| isInTimeRange(priceScaleTable.getValidFrom(), priceScaleTable.getValidTo(), pst.getValidFrom())) {
				if (pst.getValidTo() != null && isInTimeRange(priceScaleTable.getValidFrom(), date, pst.getValidTo())) {
					Date potentialValidityPeriodStart = pst.getValidTo();
					if (validityPeriodStart == null || potentialValidityPeriodStart.after(validityPeriodStart)) {
						// adapt start of validity time range, if current one is later
						validityPeriodStart = potentialValidityPeriodStart;
					}
				} else {
					if (pst.getValidFrom() != null && isInTimeRange(date, priceScaleTable.getValidTo(), pst.getValidFrom())) {
						Date potentialValidityPeriodEnd = pst.getValidFrom();
						if (validityPeriodEnd == null || potentialValidityPeriodEnd.before(validityPeriodEnd)) {
							// adapt end of validity time range, if current one is earlier
							validityPeriodEnd = potentialValidityPeriodEnd;
						}
					}
				}
			}
		}

		ProductPriceValidityPeriod productPriceValidityPeriod = new ProductPriceValidityPeriod(validityPeriodStart, validityPeriodEnd);
		return productPriceValidityPeriod;
	}

	/**
	 * This method handles the decision which scale table is valid at the given time.
	 *
	 * @param priceScaleTables
	 * @param date
	 * @return the {@link PriceScaleTable}, which is responsible for the given date.
	 */
	private PriceScaleTable getApplyingPriceScaleTable(Set<PriceScaleTable> priceScaleTables, Date date) {
		// Among the tables valid at the date, the one with the latest validFrom wins; a null
		// validFrom loses to any set value. On a tie, the later lastModified wins, and a null
		// lastModified loses. Example: tables starting on the 1st and the 10th, both valid on the
		// 15th, give the one from the 10th.
		PriceScaleTable applyingPriceScaleTable = null, currentPriceScaleTable;

		Iterator<PriceScaleTable> it = priceScaleTables.iterator();

		while (it.hasNext()) {
			currentPriceScaleTable = it.next();

			//only scale tables which are valid at the given time
			//check valid from and valid to
			if (isInTimeRange(currentPriceScaleTable.getValidFrom(), currentPriceScaleTable.getValidTo(), date)) {

				if (applyingPriceScaleTable == null) {
					//take the first one
					applyingPriceScaleTable = currentPriceScaleTable;
				} else {
					boolean fallbackToLastModified = false;
					Date applyingValidFrom = applyingPriceScaleTable.getValidFrom();
					Date currentValidFrom = currentPriceScaleTable.getValidFrom();

					// compare valid from first
					if (applyingValidFrom == null && currentValidFrom == null) {
						// both have no validity period, decide by last modified date
						fallbackToLastModified = true;
					} else if (applyingValidFrom == null && currentValidFrom != null) {
						// t1 = null and t2 != null -> t2 wins, since it is restrictive
						applyingPriceScaleTable = currentPriceScaleTable;
					} else if (applyingValidFrom != null && currentValidFrom == null) {
						// t1 != null and t2 = null -> t1 wins, since it is restrictive
						// use the first one
					} else if (applyingValidFrom.before(currentValidFrom)) {
						// t1 < t2
						applyingPriceScaleTable = currentPriceScaleTable;
					} else if (applyingValidFrom.after(currentValidFrom)) {
						// t1 > t2
						// use first
					} else {
						fallbackToLastModified = true;
					}

					if (fallbackToLastModified) {
						// valid from equal, so compare last modified dates
						Date applyingLastModified = applyingPriceScaleTable.getLastModified();
						Date currentLastModified = currentPriceScaleTable.getLastModified();

						if (applyingLastModified == null && currentLastModified == null) {
							// everything is equal
							// fallback to first one
						} else if (applyingLastModified == null && currentLastModified != null) {
							// t1 = null t2 != null -> t2 wins
							applyingPriceScaleTable = currentPriceScaleTable;
						} else if (applyingLastModified != null && currentLastModified == null) {
							// t1 != null t2 = null -> t1 wins
							// fallback t1
						} else if (applyingLastModified.before(currentLastModified)) {
							// t1 before t2 -> t2 wins
							applyingPriceScaleTable = currentPriceScaleTable;
						} else if (applyingLastModified.after(currentLastModified)) {
							// t1 after t2 -> t1 wins
							//fallback t1
						}
					}
				}
			}
		}

		return applyingPriceScaleTable;
	}

	/**
	 * This method determines all {@link PriceEntry} instances of the given product. For every single price scale
	 * entry all price list and price scale table combinations are included as single price entries if the price
	 * list is enabled.
	 *
	 * @param product
	 * @return a list of all possible price scale entries for this product.
	 */
	private List<PriceEntry> determinePriceScaleEntries(Product product) {

		List<PriceEntry> entries = new ArrayList<>();

		Collection<PriceScaleTableAssignmentPO> pstas = pstaFactory.getObjectsBySQLWhere(
				"productUUID = ? AND domainID = ?",
				new String[]{product.getUUID(), product.getDomainID()});

		for (PriceScaleTableAssignmentPO psta : pstas) {

			for (PriceScaleEntry pse : psta.getPriceScaleTable().getPriceScalePOs()) {
				// Entries of disabled price lists are dropped here, before caching, so enabling a
				// price list does not affect cached products until their entries are evicted.
				if (psta.getPriceList().isEnabled()) {
					entries.add(new PriceEntry(psta.getPriceList(), psta.getPriceScaleTable(), pse));
				}
			}
		}

		return entries;
	}

	/**
	 * Selects the final price for the priority strategy, which is the last entry of the list.
	 *
	 * @param prices the list of all possible prices
	 * @return the last {@link ProductPriceEntry} of the list if there is any, otherwise <code>null</code>.
	 */
	private ProductPriceEntry filterPricesByPriorityStrategy(List<ProductPriceEntry> prices) {

		// The list from the priority lookup holds at most one price, so the last element is also
		// the only one. An empty list gives null.
		ProductPriceEntry productPriceEntry = null;

		for (ProductPriceEntry nextPriceEntry : prices) {
			productPriceEntry = nextPriceEntry;
		}

		return productPriceEntry;
	}

	/**
	 * Compares the found prices and returns the cheapest price of all found prices.
	 *
	 * @param prices               the list of all possible prices.
	 * @param selectionStrategy    the strategy to sort the products according to their prices.
	 * @return the cheapest {@link ProductPriceEntry} or <code>null</code>
	 */
	private ProductPriceEntry filterPricesByBestPriceStrategy(List<ProductPriceEntry> prices,
															  ProductPriceSelectionStrategy selectionStrategy) {

		ProductPriceEntry productPriceEntry = null;

		if (prices != null) {
			for (ProductPriceEntry currentPrice : prices) {
				// A positive compare result means the current best ranks after the candidate under
				// the selection strategy. On a tie the earlier entry is kept.
				if (productPriceEntry == null || selectionStrategy.compare(productPriceEntry.getPrice(), currentPrice.getPrice()) > 0) {
					productPriceEntry = currentPrice;
				}
			}
		}

		return productPriceEntry;
	}

	/**
	 * This method is responsible to deal with the current processor type of the entry.
	 *
	 * @param date
	 * @param priceScaleEntry
	 * @param product
	 * @param currencyCode
	 * @param priceTypeName
	 * @return a money value representing the product price described by the entry.
	 * @throws SystemException
	 */
	private Money getScaledPrice(Date date, PriceScaleEntry priceScaleEntry, Product product, String currencyCode, String priceTypeName) throws SystemException {
		Money price = null;

		// Only type code 1, an amount entry, gives a price. Other types give null, and the price
		// becomes not available.
		switch (priceScaleEntry.getTypeCode()) {
			// amount entry
			case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT:
				price = ((PriceScaleAmount) priceScaleEntry).getSingleBasePrice();
				break;

			default:
				this.logDebugInfo("Invalid price scale entry type {} found.", priceScaleEntry.getTypeCode());
				price = null;
		}

		return price;
	}

	/**
	 * Remove all price entries from product prices for which price scale tables
	 * do not contain the given currency and the given price type.
	 *
	 * @param priceEntries - the prices to filter
	 * @param currency     - The currency to use for filtering the prices
	 * @param priceType    - the price type to use for filtering
	 */
	private void filterPriceEntries(List<PriceEntry> priceEntries, String currency, String priceType) {
		Iterator<PriceEntry> i = priceEntries.iterator();
		while (i.hasNext()) {
			PriceEntry pe = i.next();
			// only use entries with the same currency code
			if (!pe.getPriceScaleTable().getCurrencyCode().equals(currency)) {
				i.remove();
				continue;
			}
			// only use entries with the same price type
			if (!pe.getPriceList().getPriceType().equals(priceType)) {
				i.remove();
			}
		}
	}

	/**
	 * Checks a {@link Date} is in a valid time range
	 *
	 * @param validFrom
	 * @param validTo
	 * @param time
	 * @return true if date is in a valid time range
	 */
	private boolean isInTimeRange(Date validFrom, Date validTo, Date time) {
		// A null time is never in range. Null bounds are open, and equality with a bound counts as
		// inside.
		if (time == null) {
			return false;
		}
		if (validFrom != null && time.before(validFrom)) {
			return false;
		}
		if (validTo != null && time.after(validTo)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the preference with the given name as defined for the given domain. Returns <code>null</code> if none specified on the domain.
	 *
	 * @param preferenceName the name of the preference to load
	 * @param domainName     the name of the domain to use for preference
	 * @return the preference
	 */
	protected Preference getPreference(String preferenceName, String domainName) {
		Domain domain = domainMgr.getDomainByName(domainName);
		Preference preference = domainPreferenceMgr.getPreference(preferenceName, domain);
		return preference;
	}

	protected String getPriceLookupPreferenceValue(String domainName) {
		// BestPrice is the default when the domain does not define the preference.
		String preferenceValue = "BestPrice";

		Preference preference = this.getPreference("PriceListPriceLookUp", domainName);
		if (preference != null) {
			preferenceValue = preference.getStringValue();
		}

		return preferenceValue;
	}

	/**
	 * Helper function for debug logging.
	 *
	 * @param message
	 * @param params
	 */
	private void logDebugInfo(String message, Object... params) {
		if (Logger.isDebugEnabled(this)) {
			Logger.debug(this, "[pricing.PriceListPriceProvider]: " + message, params);
		}
	}


	/**
	 * Helper function for error logging.
	 *
	 * @param message
	 * @param params
	 */
	private void logErrorInfo(String message, Object... params) {
		if (Logger.isErrorEnabled(this)) {
			Logger.error(this, "[pricing.PriceListPriceProvider]: " + message, params);
		}
	}

	/**
	 * The cache is looked up lazily from the component manager once; the method is synchronized so
	 * that concurrent first calls assign it consistently.
	 */
	private synchronized LRUCache<ProductRef, List<PriceEntry>> getPriceCalculationBaseCache() {
		if (priceCalculationBaseCache == null) {
			priceCalculationBaseCache = (LRUCache<ProductRef, List<PriceEntry>>) componentMgr.getGlobalComponentInstance(PRICE_CALCULATION_BASE_CACHE_NAME);
		}
		return priceCalculationBaseCache;
	}
}
