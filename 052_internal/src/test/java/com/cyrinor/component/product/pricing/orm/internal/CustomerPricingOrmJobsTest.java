package com.cyrinor.component.product.pricing.orm.internal;

import static com.cyrinor.component.product.pricing.CustomerPricingRuns.run;
import static com.cyrinor.component.product.pricing.CustomerPricingRuns.size;
import static com.cyrinor.component.product.pricing.CustomerPricingRuns.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.pricing.binding.impex.ProductPriceListType;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.internal.impex.ElementPriceList;
import com.cyrinor.component.product.pricing.capi.PriceListBOUserExtension;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.orm.internal.impex.extension.PriceListHandlerCustomerSegmentExtensionImpl;
import com.cyrinor.component.user.capi.UserBO;

import org.junit.jupiter.api.Test;

/** The jobs of 052_internal as the start runs them (examples/CustomerPriceLists, CustomerPriceListUsers,
    CustomerPrices and CustomerPriceListImport), then the rules they rest on. */
class CustomerPricingOrmJobsTest
{
    @Test
    void showsPricesAsTheCustomerTypePrefers() throws Exception
    {
        PipelineDictionary lists = run("CustomerPriceLists");
        assertEquals("GROSS", text(lists, "AcmePriceDisplayType"));
        assertEquals("incl. VAT", text(lists, "AcmeAdditionalText"));
        assertEquals("GROSS", text(lists, "WilePriceDisplayType"), "a user sees prices as its customer");
    }

    @Test
    void assignsCustomersAndSegmentsToPriceLists() throws Exception
    {
        PipelineDictionary lists = run("CustomerPriceLists");
        assertEquals(1, size(lists, "AssignedCustomers"));
        assertEquals(1, size(lists, "AssignedSegments"));
        assertEquals(1, size(lists, "GoldPriceLists"));
        assertEquals(1, size(lists, "UmbrellaImplicitPriceLists"), "the price lists of the customer's segments");
        assertEquals(0, size(lists, "UmbrellaExplicitPriceLists"), "none assigned to the customer itself");
        assertEquals(0, size(lists, "AssignedSegmentsAfterUnassign"));
    }

    @Test
    void keepsPriceListsOfUsersAddedToAndMovedBetweenCustomers() throws Exception
    {
        PipelineDictionary users = run("CustomerPriceListUsers");
        assertEquals(1, size(users, "AcmePriceLists"));
        assertEquals("true", text(users, "RoadInPartners"));
        // RoadInPartners holds while the user is with its first customer and is false once the
        // user has been moved to another.
        assertEquals("false", text(users, "RoadInPartnersAfterMove"));
    }

    @Test
    void givesPriceRecordsOfProducts() throws Exception
    {
        PipelineDictionary prices = run("CustomerPrices");
        assertEquals("USD 15.00", text(prices, "AcmeSalePriceValue"));
        // Scaled prices print as "quantity unit: price", in rising quantity.
        assertEquals("[1 pcs: USD 15.00, 10 pcs: USD 12.00]", text(prices, "AcmeScaledPrices"));
        assertEquals("USD 17.85", text(prices, "AcmeGrossSalePrice"));
        // The gross prices are the net ones times 1.19: 15.00 × 1.19 = 17.85 and 12.00 × 1.19 =
        // 14.28.
        assertEquals("[1 pcs: USD 17.85, 10 pcs: USD 14.28]", text(prices, "AcmeGrossScaledPrices"));
        assertEquals("USD 20.00", text(prices, "GuestSalePrice"));
        assertEquals("true", text(prices, "SaleLowerThanList"));
    }

    @Test
    void importsTheSegmentsOfPriceListsAndLeavesOutUnknownOnes() throws Exception
    {
        PipelineDictionary imported = run("CustomerPriceListImport");
        assertEquals(1, size(imported, "WholesaleSegments"));
        assertEquals(1, size(imported, "WholesalePriceLists"));
        // An unknown segment is reported in the import's text with its ID and domain. The rest is
        // still imported, as the Wholesale counts above show.
        assertTrue(text(imported, "PriceListImport").contains("CustomerSegmentNotFound [CG_Ghosts, ExampleOrg]"));
        assertEquals(0, size(imported, "GhostsSegments"));
    }

    @Test
    void aPriceListWithoutTargetGroupsGetsNoSegments()
    {
        ElementPriceList element = new ElementPriceList();
        // An empty price list type, with no target groups, must add no segment extension and must
        // not fail.
        new PriceListHandlerCustomerSegmentExtensionImpl().transform(new ProductPriceListType(), element);
        assertTrue(element.getExtensionElements(ElementCustomerSegmentExtension.class).isEmpty());
    }

    @Test
    void scaledPricesAreSortedByQuantityAndComparedInOneCurrencyAndUnit() throws Exception
    {
        // a record of its own: the runs' records are shared by the tests of the class
        PriceRecordBO acme = run("CustomerPrices").get("AcmeSalePrice");
        PriceRecordBO record = new PriceRecordBOImpl("scales", acme.getContext(), true, new Money("USD", "15.00"), null,
                        null);
        record.addScalePrice(new Quantity("1", "pcs"), new Money("USD", "15.00"));
        record.addScalePrice(new Quantity("10", "pcs"), new Money("USD", "12.00"));
        // Added last, 5 pcs lands between 1 and 10: scales are kept sorted by quantity, not by the
        // order of adding.
        record.addScalePrice(new Quantity("5", "pcs"), new Money("USD", "13.50"));
        assertEquals("[1 pcs: USD 15.00, 5 pcs: USD 13.50, 10 pcs: USD 12.00]", record.getScaledPrices().toString());
        // 10 pcs is refused a second time, even with another price.
        assertThrows(IllegalArgumentException.class, () -> record.addScalePrice(new Quantity("10", "pcs"),
                        new Money("USD", "11.00")), "a quantity has one scaled price");
        // The first scale fixes the unit, so kg against pcs is refused.
        assertThrows(IllegalArgumentException.class, () -> record.addScalePrice(new Quantity("20", "kg"),
                        new Money("USD", "11.00")), "the quantities of the scales are of one unit");
        PriceRecordBO euro = new PriceRecordBOImpl("euro", record.getContext(), true, new Money("EUR", "9.00"), null,
                        null);
        // USD and EUR cannot be compared, so isPriceLowerThan throws rather than answering false.
        assertThrows(IllegalArgumentException.class, () -> record.isPriceLowerThan(euro));
    }

    @Test
    void aUserIsGivenOnlyAPriceListThatItsCustomerHas() throws Exception
    {
        // The list and the user come from two different jobs. Wile's customer does not have the
        // wholesale list, so adding Wile is refused with IllegalStateException.
        PriceListBO wholesale = run("CustomerPriceListImport").get("WholesaleList");
        UserBO wile = run("CustomerPriceLists").get("Wile");
        PriceListBOUserExtension users = wholesale.getExtension(PriceListBOUserExtension.class);
        assertThrows(IllegalStateException.class, () -> users.addUserBO(wile));
    }
}
