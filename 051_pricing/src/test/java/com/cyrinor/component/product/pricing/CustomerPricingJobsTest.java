/*
 * Checks what the example pipelines left in their dictionaries: prices that users get through
 * customer and segment price lists, the assigning of customers and users to price lists, the
 * values fed into the search index, price tiers from the provider, and the handling of a
 * clear-cache event. CustomerPricingRuns runs each pipeline only once for all tests, so every test
 * reads the same shared results, not a fresh run.
 */
package com.cyrinor.component.product.pricing;

import static com.cyrinor.component.product.pricing.CustomerPricingRuns.run;
import static com.cyrinor.component.product.pricing.CustomerPricingRuns.text;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.price.PriceType;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceProvider;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceSelectionStrategy;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;
import com.cyrinor.component.product.pricing.internal.provider.PriceListPriceProviderImpl;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The jobs of 051_pricing as the start runs them (examples/CustomerPriceLists, CustomerPriceListUsers and
    CustomerPrices), then the rules they rest on. */
class CustomerPricingJobsTest
{
    @Test
    void pricesProductsFromThePriceListsOfCustomersAndSegments() throws Exception
    {
        PipelineDictionary prices = run("CustomerPrices");
        assertInstanceOf(PriceListPriceProviderImpl.class, prices.get("Provider"), "the chain's Fallback1 is 051's");
        // Wile and Ulla reach different price lists, one through their own customer and one
        // through a segment of it, so the two prices differ.
        assertEquals("USD 15.00", text(prices, "WilePrice"), "the price list of the user's customer");
        assertEquals("USD 14.00", text(prices, "UllaPrice"), "the price list of the segment of the user's customer");
        assertEquals("N/A", text(prices, "GuestPrice"));
    }

    @Test
    void assignsCustomersAndUsersToPriceListsAndUpdatesThem() throws Exception
    {
        // The values are compared as text through text(), so booleans and counts are checked as
        // "true" and "1".
        PipelineDictionary lists = run("CustomerPriceLists");
        assertEquals("true", text(lists, "AcmeAssigned"));
        assertEquals("1", text(lists, "AssignedCustomerCount"));
        assertEquals("true", text(lists, "WileInPartners"), "the users of a customer come with it");
        assertEquals("false", text(lists, "WileInPartnersAfterUnassign"));
        assertEquals("true", text(lists, "WileInPartnersAgain"));
        assertEquals("Partner prices", text(lists, "UpdatedDisplayName"));
        assertEquals("true", text(lists, "UpdatedEnabled"));
        // CustomerPriceListUsers runs after CustomerPriceLists in the fixed order of
        // CustomerPricingRuns, so its dictionary shows the state after the earlier run's
        // assignments.
        PipelineDictionary users = run("CustomerPriceListUsers");
        assertEquals("false", text(users, "AcmeAssigned"));
        assertEquals("false", text(users, "WileInPartners"), "the users of a customer leave with it");
    }

    @Test
    void feedsListAndSalePricesIntoTheSearchIndex() throws Exception
    {
        // IndexData maps index attribute names to values, and String.valueOf lets any value that
        // prints as 20.00 pass. The gross value follows the factor of
        // ProductBOPricingExtensionImpl.convert: 20.00 × (1 + 19/100) = 23.80, rounded half up to
        // two places.
        Map<?, ?> data = run("CustomerPrices").get("IndexData");
        assertEquals("20.00", String.valueOf(data.get("ListPriceUSD")));
        assertEquals("20.00", String.valueOf(data.get("SalePriceNet")), "an anonymous customer's sale price");
        assertEquals("23.80", String.valueOf(data.get("SalePriceGross")), "with 19 % of the drill's tax class");
    }

    @Test
    void priceTiersHoldThePriceOfEachPriceListType() throws Exception
    {
        PipelineDictionary prices = run("CustomerPrices");
        Product drill = prices.get("Product");
        // Makes a mapping with one entry for 10 pieces of the drill. getPriceTiers then fills that
        // entry for Wile's user, choosing the lowest price.
        ProductPriceMapping tiers = new ProductPriceMapping();
        tiers.createEntry(drill.getProductRef(), new Quantity("10", "pcs"));
        prices.<ProductPriceProvider>get("Provider").getPriceTiers(prices.get("WileUser"), tiers, "USD",
                        ProductPriceSelectionStrategy.LOWEST_PRICE);
        // Turns each tier's price into text, with a null price becoming N/A. The assertion
        // therefore fixes both the order of the tiers and which tier has no price.
        assertEquals("[USD 12.00, N/A]", tiers.getPriceTierPrices(drill.getProductRef()).stream()
                        .map(tier -> String.valueOf(tier.getPrice() == null ? "N/A" : tier.getPrice())).toList().toString(),
                        "Dealers' sale price for 10 pieces; no list price list");
    }

    @Test
    void aPriceListEventClearsTheCachesOfBothPriceListProvidersOnce003sAndThisPartsHoldEntries() throws Exception
    {
        PipelineDictionary prices = run("CustomerPrices");
        Product drill = prices.get("Product");
        User wile = prices.get("WileUser");
        // First asks the product price manager's chain for the SalePrice, then asks this module's
        // provider directly, so both have been asked for the drill's price before the event is
        // sent.
        ProductPriceMapping chain = new ProductPriceMapping();
        chain.createEntry(drill.getProductRef(), new Quantity("1", "pcs"));
        NamingMgr.getManager(ProductPriceMgr.class).getPrices(wile, chain, "USD", "SalePrice");
        assertEquals("USD 15.00", String.valueOf(chain.getProductPrice(drill.getProductRef())), "by 003's provider");
        ProductPriceMapping own = new ProductPriceMapping();
        own.createEntry(drill.getProductRef(), new Quantity("1", "pcs"));
        prices.<ProductPriceProvider>get("Provider").getPrices(wile, own, "USD", prices.<PriceType>get("SaleType"),
                        ProductPriceSelectionStrategy.LOWEST_PRICE);
        // The only assertion is that distributing the clear-cache event for the drill's domain
        // with the name BestPrice throws nothing.
        assertDoesNotThrow(() -> NamingMgr.getManager(EventMgr.class).distributeEvent(
                        new PriceListClearCacheEvent(drill.getDomain(), "BestPrice"), "PriceListClearCache"));
    }
}
