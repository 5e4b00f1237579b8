/*
 * Boots the server and runs five example pipelines once, keeping each resulting dictionary in a
 * static field. Several tests only read values those pipelines stored and compare them as text.
 * The other tests call pieces directly: the basket extension taken from a dictionary, the budget
 * calculator fed by proxy users inside a request with currency USD, a second run of AddQuoteToCart
 * on the quote dictionary, and the CSV and date-format pipelets on fresh dictionaries.
 */
package com.cyrinor.component.b2b;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.budget.BudgetType;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.b2b.capi.accountmanager.AccountManagerBO;
import com.cyrinor.component.b2b.capi.basket.BasketBOAdditionalInformationExtension;
import com.cyrinor.component.b2b.capi.user.UserBudgetCalculator;
import com.cyrinor.component.b2b.pipelet.csv.TransformCSVFileToInputPairs;
import com.cyrinor.component.b2b.pipelet.quote.AddQuoteToCart;
import com.cyrinor.component.b2b.pipelet.util.ConvertDateFormat;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.File;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 010_b2b as the start runs them (examples/AccountManagers, ...), then the rules they rest on. */
class B2BJobsTest
{
    /**
     * Each dictionary is filled once in boot and read by the tests without being reset.
     */
    private static PipelineDictionary accountManagers;
    private static PipelineDictionary extraData;
    private static PipelineDictionary quote;
    private static PipelineDictionary csv;
    private static PipelineDictionary helpers;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // The paths are relative, so they resolve against the working directory, which must
        // contain the examples folder.
        accountManagers = Server.run(Pipeline.read(Path.of("examples/AccountManagers.pipeline")), null);
        extraData = Server.run(Pipeline.read(Path.of("examples/B2BExtraData.pipeline")), null);
        quote = Server.run(Pipeline.read(Path.of("examples/QuoteToCart.pipeline")), null);
        csv = Server.run(Pipeline.read(Path.of("examples/QuickOrderCSV.pipeline")), null);
        helpers = Server.run(Pipeline.read(Path.of("examples/B2BHelpers.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The Object cast selects String.valueOf(Object) over the char[] overload for the generic
        // get. A missing key therefore gives the text null instead of an exception, and Money or
        // Boolean values compare through their toString.
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void accountManagersListedAssignedAndCleanedUp()
    {
        Collection<AccountManagerBO> all = accountManagers.get("AccountManagers");
        assertTrue(all.stream().anyMatch(m -> "AM-B2B-1".equals(m.getName())));
        assertTrue(all.stream().anyMatch(m -> "AM-B2B-2".equals(m.getName())));
        assertEquals("Lovelace", text(accountManagers, "AdaName"));
        assertEquals("true", text(accountManagers, "AdaActive"));
        assertEquals("false", text(accountManagers, "BobActive"));
        assertNull(accountManagers.get("NoManager"));
        assertEquals(2, ((Collection<?>)accountManagers.get("LumenAssigned")).size(), "assigned twice, kept once");
        assertEquals("false", text(accountManagers, "BobAssigned"));
        assertEquals("true", text(accountManagers, "AdaAssigned"));
        assertEquals(1, ((Collection<?>)accountManagers.get("PrismAssigned")).size());
        assertEquals("false", text(accountManagers, "PrismAdaAssigned"), "the customer listener removes a deleted customer's assignments");
        // Read before and after the cleanup step; the pair shows the assignment existed and that
        // the cleanup removed it.
        assertEquals("true", text(accountManagers, "LumenAdaAssignedBeforeCleanup"));
        assertEquals("false", text(accountManagers, "LumenAdaAssignedAfterCleanup"));
    }

    @Test
    void extraDataOfBasketsOrdersAndCustomers()
    {
        // The cost center is null before it is set, not an empty text.
        assertNull(extraData.get("CostCenterBefore"));
        assertEquals("CC-B2B-4712", text(extraData, "BasketCostCenter"));
        assertEquals("Rollout 2026", text(extraData, "BasketProject"));
        assertEquals("CC-B2B-4712", text(extraData, "StoredCostCenter"));
        assertEquals("Please deliver to gate 3", text(extraData, "StoredMessage"));
        assertEquals("CC-B2B-4712", text(extraData, "OrderCostCenterBefore"), "the fulfillment manager copies the basket's data");
        assertEquals("CC-B2B-4712", text(extraData, "StoredOrderCostCenter"));
        assertEquals("Please deliver to gate 3", text(extraData, "OrderMessage"));
        // The image flag is expected to go false, then true after storing, then false again after
        // clearing.
        assertEquals("false", text(extraData, "HasImageBefore"));
        assertEquals("branding/vantage.png", text(extraData, "StoredImage"));
        assertEquals("true", text(extraData, "HasImage"));
        assertEquals("false", text(extraData, "HasImageAfterClear"));
    }

    @Test
    void basketDataIsNeverCleared()
    {
        BasketBOAdditionalInformationExtension information = extraData.get("BasketInformation");
        // Null is refused with IllegalArgumentException, and the value the pipeline set survives
        // both failed calls, as the last line checks.
        assertThrows(IllegalArgumentException.class, () -> information.setCostCenter(null));
        assertThrows(IllegalArgumentException.class, () -> information.setMessageToMerchant(null));
        assertEquals("CC-B2B-4712", information.getCostCenter());
    }

    /** A user whose order approval extension answers the amounts of the budget type MONTHLY. */
    private static UserBO user(Money budget, Money remaining, Money spent, Money limit)
    {
        // Answers are keyed by method name alone, so arguments are ignored and any method missing
        // from the map returns null.
        Map<String, Object> answers = new HashMap<>();
        answers.put("getBudgetType", BudgetType.MONTHLY);
        answers.put("getBudget", budget);
        answers.put("getRemainingBudget", remaining);
        answers.put("getBudgetSpent", spent);
        answers.put("getSingleOrderThresholdAmount", limit);
        Object extension = Proxy.newProxyInstance(UserBOOrderApprovalExtension.class.getClassLoader(),
                        new Class<?>[] { UserBOOrderApprovalExtension.class }, (proxy, method, args) -> answers.get(method.getName()));
        // The user proxy returns the same extension for every getExtension call, whatever is asked
        // for, and null for every other method.
        return (UserBO)Proxy.newProxyInstance(UserBO.class.getClassLoader(), new Class<?>[] { UserBO.class },
                        (proxy, method, args) -> "getExtension".equals(method.getName()) ? extension : null);
    }

    @Test
    void budgetFiguresInTheRequestCurrency()
    {
        // The calculator is exercised inside a request whose currency is USD; the finally block
        // ends the request even when an assertion fails.
        Request.begin(null, new PipelineDictionaryImpl()).setCurrencyCode("USD");
        try
        {
            // Here 250 of a 1000 budget remain: 250 / 1000 × 100 gives 25.0 remaining and 750 /
            // 1000 × 100 gives 75.0 spent. The scale of one matters because BigDecimal.equals
            // compares scale.
            UserBudgetCalculator used = UserBudgetCalculator.get(user(new Money("USD", "1000.00"), new Money("USD", "250.00"),
                            new Money("USD", "750.00"), new Money("USD", "300.00")));
            assertEquals(new BigDecimal("25.0"), used.getRemainingBudgetPercentage());
            assertEquals(new BigDecimal("75.0"), used.getSpentBudgetPercentage());
            // Both flags hold because a budget and a single-order limit were given.
            assertTrue(used.getBudgetAvailable() && used.getOrderSpendLimitAvailable());
            // an untouched budget: all of it remains, nothing is spent (the spent amount is not asked for)
            UserBudgetCalculator untouched = UserBudgetCalculator.get(user(new Money("USD", "1000.00"), Money.NOT_AVAILABLE,
                            new Money("USD", "5.00"), Money.NOT_AVAILABLE));
            assertEquals(new Money("USD", "1000.00"), untouched.getRemainingBudget());
            // BigDecimal.valueOf(100.0) has scale one, so the percentage must be 100.0 and not
            // 100.
            assertEquals(BigDecimal.valueOf(100.0), untouched.getRemainingBudgetPercentage());
            // ZERO has scale zero, so the spent share must be exactly 0 with no decimal place.
            assertEquals(BigDecimal.ZERO, untouched.getSpentBudgetPercentage());
            // A limit of NOT_AVAILABLE counts as no limit.
            assertFalse(untouched.getOrderSpendLimitAvailable());
            // no budget: zero in the request's currency, no division
            UserBudgetCalculator none = UserBudgetCalculator.get(user(null, null, null, null));
            assertFalse(none.getBudgetAvailable());
            // The user supplies no amount, so the zero takes its currency from the request set
            // above.
            assertEquals(Money.getZeroMoney("USD"), none.getBudget());
            assertEquals(BigDecimal.ZERO, none.getRemainingBudgetPercentage());
            UserBO first = user(new Money("USD", "100.00"), new Money("USD", "90.00"), new Money("USD", "10.00"), null);
            UserBO second = user(new Money("USD", "100.00"), new Money("USD", "10.00"), new Money("USD", "90.00"), null);
            // second has 10 of 100 remaining (10%) and first has 90 (90%), so the remaining
            // comparator orders second before first. With 90% against 10% spent, the spent
            // comparator orders second after first.
            assertTrue(UserBudgetCalculator.REMAINING_BUDGED_PERCENTAGE_COMPARATOR.compare(second, first) < 0);
            assertTrue(UserBudgetCalculator.SPENT_BUDGED_PERCENTAGE_COMPARATOR.compare(second, first) > 0);
        }
        finally
        {
            Request.end();
        }
    }

    @Test
    void quoteEditedByQuoterAndSellerThenCopiedIntoTheCart() throws Exception
    {
        assertEquals("5", text(quote, "DeskQuantity"));
        assertEquals("5", text(quote, "DeskNegotiationQuantity"));
        assertEquals("USD 180.00", text(quote, "DeskNegotiationPrice"));
        assertEquals("true", text(quote, "QuoteModified"));
        assertEquals("USD 170.00", text(quote, "DeskPrice"), "the seller edits a submitted request (state 3)");
        assertEquals("4", text(quote, "ChairQuantity"));
        // The desk line takes the seller's 170.00 rather than the negotiated 180.00, as the price
        // check below confirms.
        assertEquals("Basket([ProductLineItem(5 x DESK-B2B@ExampleOrg), ProductLineItem(4 x CHAIR-B2B@ExampleOrg)])",
                        text(quote, "CartAfter"), "the loose chair is gone");
        assertEquals("USD 170.00", text(quote, "DeskCartPrice"));
        assertEquals("true", text(quote, "DeskCartFixed"));
        assertEquals("5", text(quote, "DeskCartMaximum"));
        // The desk line in the cart points back to its quote by the quote's UUID.
        assertEquals(text(quote, "QuoteUUID"), text(quote, "DeskCartQuote"));
        // the same quote copied again replaces its lines in the cart
        AddQuoteToCart again = new AddQuoteToCart();
        NamingMgr.injectMembers(again);
        again.execute(quote);
        // Equal text before and after the second run shows that no line was added twice.
        assertEquals(text(quote, "CartAfter"), text(quote, "CurrentCart"));
    }

    @Test
    void csvLinesMergedBySkuAndBrokenFilesRefused()
    {
        assertEquals("DESK-B2B", text(csv, "FirstSKU"));
        assertEquals("3", text(csv, "FirstQuantity"), "quoted SKU and its second line merged");
        assertEquals("CHAIR-B2B", text(csv, "SecondSKU"));
        // The single error is keyed by the text 2 with InvalidQuantity, and SKUsMap stays unset.
        assertEquals(Map.of("2", "InvalidQuantity"), csv.get("CSVErrors"));
        assertNull(csv.get("SKUsMap"));
    }

    @Test
    void limitsAndWrongFiles() throws Exception
    {
        // With one item allowed the file breaks the product limit (TooManyProducts); with a
        // quantity limit of 2 it gives TooManyEntries; a pipeline file is not CSV and gives
        // WrongInput.
        assertEquals("TooManyProducts", transform("examples/QuickOrder.csv", 1, 100));
        assertEquals("TooManyEntries", transform("examples/QuickOrder.csv", 10, 2));
        assertEquals("WrongInput", transform("examples/QuickOrderCSV.pipeline", 10, 100));
    }

    private static String transform(String file, int maxItems, int maxQuantity) throws Exception
    {
        // A fresh dictionary holds only the three inputs; the helper asserts the error exit before
        // returning the Error value.
        PipelineDictionary dict = new PipelineDictionaryImpl();
        dict.put("CSVFile", new File(file));
        dict.put("BasketMaxItemSize", maxItems);
        dict.put("BasketMaxItemQuantity", maxQuantity);
        assertEquals(Pipelet.PIPELET_ERROR, new TransformCSVFileToInputPairs().execute(dict));
        return dict.get("Error");
    }

    @Test
    void taxRateDateFormatUserGroupAndB2BWishlists()
    {
        assertEquals("7", text(helpers, "TaxRate"));
        assertEquals("DD, dd.mm.yy", text(helpers, "JQueryUIDateFormat"));
        assertNull(helpers.get("RemovedGroup"));
        assertEquals("4", text(helpers, "QuoteRequestType"));
        assertEquals(text(helpers, "LeaID"), text(helpers, "QuoteRequestOwner"));
        // Wishlists is copied into a list so its toString can be compared with the single
        // Favorites wishlist in brackets.
        assertEquals("[" + text(helpers, "Favorites") + "]", new ArrayList<>((Collection<?>)helpers.get("Wishlists")).toString(),
                        "SAVE_FOR_LATER and the quote request left out");
    }

    @Test
    void dateFormatsOfOtherLengths() throws Exception
    {
        // From the two cases: MMM becomes M, MMMM becomes MM, yy becomes y, yyyy becomes yy, EEE
        // becomes D, and D and DD become o and oo, while d and dd stay.
        assertEquals("d. M y o", convert("d. MMM yy D"));
        assertEquals("D, MM dd, yy oo", convert("EEE, MMMM dd, yyyy DD"));
    }

    private static String convert(String format) throws Exception
    {
        PipelineDictionary dict = new PipelineDictionaryImpl();
        dict.put("SimpleDateFormat", format);
        // The return value of execute is ignored; only the JQueryUIDateFormat output is read.
        new ConvertDateFormat().execute(dict);
        return dict.get("JQueryUIDateFormat");
    }
}
