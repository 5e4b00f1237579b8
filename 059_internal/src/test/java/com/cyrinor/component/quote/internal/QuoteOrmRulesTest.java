/*
 * Boots the server and runs a short inline pipeline that creates a site, an organization, a
 * customer with one user, the two quote repositories, two products and a USD currency. The tests
 * then drive the repositories and business objects directly. Each test builds a fresh request with
 * request() and adds line items with item(), which skips the SKU lookup: it assigns the product to
 * the request's product list and sets price and quantity by hand. The Lamp and Rug products are
 * shared by all tests, so any test that turns one offline sets it back online.
 */
package com.cyrinor.component.quote.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteBORepository;
import com.cyrinor.component.quote.capi.QuoteLineItemBO;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestBORepository;
import com.cyrinor.component.quote.capi.QuoteRequestDocumentNumberProvider;
import com.cyrinor.component.quote.capi.QuoteRequestLineItemBO;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.QuoteValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestLineItemCreationResult;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules that quote requests and quotes rest on: merged line items, totals frozen at submission, the
    calculation across currencies, the states that the repositories tell apart, numbers per repository and the
    checks of quotes and their line items. */
class QuoteOrmRulesTest
{
    /**
     * Holds every named value the setup pipeline set; the tests fetch the user, customer,
     * currency, products and product list manager from it.
     */
    private static PipelineDictionary dict;
    private static QuoteRequestBORepository requests;
    private static QuoteBORepository quotes;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // Each string is one pipeline step, and later steps use names set by earlier ones
        // (Business before Buyer, Buyer before User), so the order of the list matters.
        dict = Server.run(new Pipeline("test", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO", "create Site domain ExampleSite",
                        "set OrganizationID QuoteRules", "create OrganizationType int 20",
                        "pipelet com.cyrinor.component.organization.pipelet.organization.CreateOrganization",
                        "eval Customers ApplicationBO:Extension(\"Customer\"):CustomerBORepository(Organization)",
                        "eval Business Customers:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
                        "eval Buyer Customers:createCustomerBO(\"QUOTE-9001\", Business)",
                        "eval User Buyer:Extension(\"GroupCustomer\"):createUserBO(\"rita.rules\")",
                        "eval Requests ApplicationBO:Repository(\"QuoteRequestBORepository\")",
                        "eval Quotes ApplicationBO:Repository(\"QuoteBORepository\")",
                        "eval Products ApplicationBO:Repository(\"ProductBORepository\")",
                        "eval Lamp Products:createProductBO(\"LAMP-Q\"):Extension(\"PersistentObjectBOExtension\"):PersistentObject",
                        "eval Rug Products:createProductBO(\"RUG-Q\"):Extension(\"PersistentObjectBOExtension\"):PersistentObject",
                        "create USD currency USD",
                        "create ProductLists instance com.cyrinor.component.mvc.capi.product.ProductListMgr")),
                        null);
        // The calls below run outside a pipeline, so the application's context is made current
        // here before any repository is used.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        requests = dict.get("Requests");
        quotes = dict.get("Quotes");
    }

    private static QuoteRequestBO request()
    {
        // Every call makes a new request for the setup's user and customer in USD, so tests do not
        // share line items.
        return requests.createQuoteRequestBO(dict.get("User"), dict.get("Buyer"), dict.get("USD"));
    }

    /** A line item of the product as the ORM implementation makes one, priced by the seller. */
    private static QuoteRequestLineItemBO item(QuoteRequestBO request, String product, String price, int quantity)
    {
        com.cyrinor.component.mvc.capi.product.ProductListMgr lists = dict.get("ProductLists");
        // resolve wraps the element that assignProductToProductList returns as a line item of this
        // request. This cast works only because the request is the ORM implementation, whose
        // persistent object is the product list.
        QuoteRequestLineItemBO item = ((ORMQuoteRequestBOImpl)request).resolve(lists.assignProductToProductList(
                        (com.cyrinor.component.mvc.capi.product.ProductList)((ORMQuoteRequestBOImpl)request).getPersistentObject(),
                        (Product)dict.get(product)));
        // The price string is "currency amount": "USD 20.00" splits into USD and 20.00, and a
        // string without a space throws ArrayIndexOutOfBoundsException.
        item.setSinglePrice(new Money(price.split(" ")[0], new BigDecimal(price.split(" ")[1])));
        // The quantity has no unit, so line items made here and by SKU carry the same null unit.
        item.setQuantity(new Quantity(BigDecimal.valueOf(quantity), null));
        return item;
    }

    @Test
    void aRequestedSKUAddsToItsItemAndAnUnknownOneIsRefused()
    {
        QuoteRequestBO request = request();
        QuoteRequestLineItemBO lamp = item(request, "Lamp", "USD 20.00", 3);
        // A SKU already on the request adds to its line item instead of making a new one: 3 + 2
        // gives 5 lamps, and 5 × 20.00 gives the 100.00 total.
        QuoteRequestLineItemCreationResult merged = request.createQuoteRequestLineItemBO("LAMP-Q", new Quantity(BigDecimal.valueOf(2), null));
        assertEquals(lamp.getID(), merged.getQuoteRequestLineItemBO().getID());
        assertEquals("5", lamp.getQuantity().toString());
        assertEquals("USD 100.00", request.getTotal().toString());

        // The refused SKU leaves no line item behind, so the request still holds only the lamp.
        QuoteRequestLineItemCreationResult refused = request.createQuoteRequestLineItemBO("NOPE-Q");
        assertFalse(refused.isSuccess());
        assertEquals("Product with SKU not found", refused.getErrorMessage());
        assertEquals(1, request.getQuoteRequestLineItemBOs().size());
    }

    @Test
    void theOriginTotalsStayAsSubmittedAndTheQuoteKeepsThem()
    {
        QuoteRequestBO request = request();
        QuoteRequestLineItemBO lamp = item(request, "Lamp", "USD 20.00", 10);
        // Submitting freezes the origin values at 10 × 20.00 = 200.00, while the later change to
        // 12 moves only the current total, to 240.00. respond carries both into the quote.
        request.submit();
        lamp.setQuantity(new Quantity(BigDecimal.valueOf(12), null));
        assertEquals("USD 240.00", request.getTotal().toString());

        QuoteBO quote = request.respond();
        QuoteLineItemBO quoted = quote.getQuoteLineItemBOs().iterator().next();
        assertEquals("10", quoted.getOriginQuantity().toString());
        assertEquals("USD 200.00", quoted.getOriginTotalPrice().toString());
        assertEquals("USD 200.00", quote.getOriginTotal().toString());
        assertEquals("USD 240.00", quote.getTotal().toString());
    }

    @Test
    void deletingALineItemRecalculatesTheRequestAndItsQuote()
    {
        QuoteRequestBO request = request();
        item(request, "Lamp", "USD 240.00", 4);
        QuoteRequestLineItemBO rugs = item(request, "Rug", "USD 12.00", 5);
        // Deleting the rugs removes their 5 × 12.00 = 60.00, leaving 4 × 240.00 = 960.00, and the
        // quote made from the request keeps that total.
        request.deleteQuoteRequestLineItemBO(rugs.getID());
        assertEquals("USD 960.00", request.getTotal().toString());
        request.submit();
        assertEquals("USD 960.00", request.respond().getTotal().toString());
    }

    @Test
    void itemsOfAnotherCurrencyLeaveTheTotalsNotAvailable()
    {
        QuoteRequestBO request = request();
        item(request, "Lamp", "USD 20.00", 1);
        item(request, "Rug", "EUR 50.00", 1);
        // Mixing USD and EUR line items gives no sum, so the total reports itself as not available
        // instead of adding amounts across currencies.
        assertFalse(request.getTotal().isAvailable());
    }

    @Test
    void theRepositoriesTellRequestsAndQuotesApartByState()
    {
        QuoteRequestBO request = request();
        // Requests and quotes live in the same lists and differ only by state: a new request is
        // not found as a quote, and an answered one is found only as a quote.
        assertNull(quotes.getQuoteBOByID(request.getID()), "a new request is no quote");
        request.submit();
        QuoteBO quote = request.respond();
        assertNull(requests.getQuoteRequestBOByID(quote.getID()), "an answered request is no request");
        assertEquals(quote.getID(), quotes.getQuoteBOByID(quote.getID()).getID());
    }

    @Test
    void eachRepositoryNumbersItsOwnRequests()
    {
        QuoteRequestDocumentNumberProvider numbers = Server.getInjector().getInstance(QuoteRequestDocumentNumberProvider.class);
        String first = numbers.createDocumentNumber("QuoteRulesRepository");
        // The first number for a repository name is "0000001", so this holds only while no other
        // code has numbered this repository name; a second name starts its own count.
        assertEquals("0000001", first);
        assertEquals("0000002", numbers.createDocumentNumber("QuoteRulesRepository"));
        assertEquals("0000001", numbers.createDocumentNumber("AnotherQuoteRulesRepository"));
    }

    @Test
    void aQuoteIsValidOnlyInItsPeriodUnrejectedAndWithOnlineProducts()
    {
        QuoteValidator validator = Server.getInjector().getInstance(QuoteValidator.class);
        QuoteRequestBO request = request();
        item(request, "Rug", "USD 80.00", 1);
        request.submit();
        QuoteBO quote = request.respond();
        assertFalse(validator.validate(quote).isError());

        // 86_400_000 ms is one day. A start of tomorrow gives not_started, and an end of now
        // before that start gives invalid_period. A start of yesterday with no end never expires,
        // and the end of tomorrow leaves only the product and rejection checks.
        long now = System.currentTimeMillis();
        quote.setValidFromDate(new Date(now + 86_400_000L));
        assertEquals("quote.error.not_started", validator.validate(quote).getErrorCode());
        quote.setValidToDate(new Date(now));
        assertEquals("quote.error.invalid_period", validator.validate(quote).getErrorCode());
        quote.setValidFromDate(new Date(now - 86_400_000L));
        quote.setValidToDate(null);
        assertFalse(quote.isExpired(), "a quote without an end does not expire");
        quote.setValidToDate(new Date(now + 86_400_000L));

        ((Product)dict.get("Rug")).setOnline(false);
        // An offline product in a line item makes the whole quote invalid; the rug is set online
        // again before the rejection check.
        assertEquals("quote.error.invalid_items", validator.validate(quote).getErrorCode());
        ((Product)dict.get("Rug")).setOnline(true);
        quote.reject();
        assertEquals("quote.error.is_rejected", validator.validate(quote).getErrorCode());
    }

    @Test
    void aLineItemNeedsASKUOfAnOnlineProduct()
    {
        QuoteLineItemValidator validator = Server.getInjector().getInstance(QuoteLineItemValidator.class);
        Quantity one = Quantity.getOneQuantity(null);
        // The empty SKU is caught before any product lookup.
        assertEquals("quote.item.error.sku_missing", validator.validate("", one).getErrorCode());
        ((Product)dict.get("Lamp")).setOnline(false);
        assertEquals("quote.item.error.product_offline", validator.validate("LAMP-Q", one).getErrorCode());
        ((Product)dict.get("Lamp")).setOnline(true);
        assertFalse(validator.validate("LAMP-Q", one).isError());
        // A valid result hands back the very Quantity instance passed in.
        assertSame(one, validator.validate("LAMP-Q", one).getQuantity());
    }
}
