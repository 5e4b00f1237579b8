/*
 * Boots the server once, runs the basket jobs example pipeline and checks the values its jobs
 * leave in the dictionary: baskets and their history, company customer data, desired delivery
 * dates, value limits, add and update records, anonymizing and document numbers. One test instead
 * replaces the basket's validation handlers through reflection with handlers of its own. It then
 * calls validateBasket with different scope lists and stop modes and checks which codes come back.
 */
package com.cyrinor.component.basket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemValidationContext;
import com.cyrinor.component.basket.capi.BasketProductLineItemValidationHandler;
import com.cyrinor.component.basket.capi.BasketValidationContext;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.capi.BasketValidationRecord;
import com.cyrinor.component.basket.capi.BasketValidationResults;
import com.cyrinor.component.basket.capi.impl.BasketValidationRecordImpl;
import com.cyrinor.component.basket.internal.BasketValidationResultImpl;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 013_basket as the start runs them (examples/BasketJobs.pipeline). */
class BasketJobsTest
{
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/BasketJobs.pipeline")), null);
    }

    private static String text(String key)
    {
        return String.valueOf((Object)jobs.get(key));
    }

    private static int size(String key)
    {
        // The dictionary's generic get is typed as a collection here; a missing key fails with a
        // NullPointerException.
        return jobs.<java.util.Collection<?>>get(key).size();
    }

    @Test
    void keepsTheHostsBasketsAsBusinessObjectsOfTheRepository()
    {
        assertEquals("ben.basket", text("BasketUser"));
        assertEquals("USD", text("BasketCurrency"));
        assertEquals("true", text("CalculationInvalid"));
        assertEquals(2, size("BensBaskets"));
        assertEquals("Ordered", text("SecondStatus"));
        // Of Ben's two baskets the second has been ordered, so only one counts as active.
        assertEquals(1, size("BensActiveBaskets"), "a basket of the history is no longer active");
        assertTrue(jobs.<Collection<BasketBO>>get("ExpiredBaskets").stream()
                        .anyMatch(basket -> basket.getID().equals(jobs.<BasketBO>get("SecondBasket").getID())), "Ben's basket of the history");
    }

    @Test
    void keepsCompanyCustomerDataOnTheBasket()
    {
        assertEquals("Purchasing", text("Department"));
        assertEquals("DE123456789", text("TaxationID"));
        assertEquals("DE123456789", text("StoredTaxationID"));
    }

    @Test
    void storesDesiredDeliveryDatesOnLineItems()
    {
        assertEquals((Object)jobs.get("LampDate"), jobs.get("LampDesiredDate"));
        assertEquals((Object)jobs.get("LampDate"), jobs.get("LampDesiredDateKept"));
        // The job writes ErrorCode only when the desired date fails validation.
        assertFalse(jobs.containsKey("ErrorCode"), "a future date passes");
    }

    @Test
    void checksTheBasketValueAgainstTheMinimumAndMaximumOfItsCurrency()
    {
        assertEquals("NET", text("PriceDisplay"));
        assertEquals("USD 40.00", text("BasketValue"));
        assertEquals("USD 44.00", text("BasketValueGross"));
        assertEquals("USD 50", text("MinTotalValue"));
        assertEquals("BasketMinTotalValue", text("ERROR_Basket"), "below the minimum, within the maximum");
        // The difference is taken from the net value, 50 - 40 = 10 USD, matching the NET price
        // display, not from the gross 44.
        assertEquals("USD 10.00", text("BasketTotalAmoutDifference"));
        assertEquals(0, size("ValidationFailures"), "no validation handler of availability is built");
        assertEquals("true", text("ValidationCheckout"));
    }

    /** A validation handler of the test's own: a failure or adjustment in its scope. */
    private static BasketValidationHandler handler(String scope, String failure, String adjustment)
    {
        // With a failure code it adds a failure, otherwise an adjustment, both under its own
        // scope.
        return new BasketValidationHandler()
        {
            @Override
            public String getScope()
            {
                return scope;
            }

            @Override
            public void invoke(BasketValidationContext context)
            {
                if (failure != null)
                {
                    context.addFailure(new BasketValidationResultImpl(scope, failure, null));
                }
                else
                {
                    context.addAdjustment(new BasketValidationResultImpl(scope, null, adjustment));
                }
            }
        };
    }

    private static Collection<String> validate(BasketBO basket, String stopOnError, String... scopes)
    {
        BasketValidationRecord record = new BasketValidationRecordImpl();
        record.setStopOnError(stopOnError);
        record.setScopes(List.of(scopes));
        BasketValidationResults results = basket.validateBasket(record);
        // Failure codes come first, then adjustment codes, so the expected lists do not follow the
        // order the handlers ran in: QuantityReduced runs second but is listed last.
        List<String> codes = new ArrayList<>(results.getFailureCodes());
        codes.addAll(results.getAdjustmentCodes());
        return codes;
    }

    @Test
    void validationRunsTheScopesInOrderAndStopsAsTheRecordSays() throws Exception
    {
        BasketBO basket = jobs.get("BasketBO");
        // The field names must match the private fields of the basket's implementation class; the
        // LinkedHashSet keeps the handlers of one scope in the order given.
        Field handlers = basket.getClass().getDeclaredField("basketValidationHandlers");
        handlers.setAccessible(true);
        handlers.set(basket, new LinkedHashSet<>(List.of(handler("Availability", "OutOfStock", null),
                        handler("Availability", null, "QuantityReduced"), handler("Payment", "PaymentMissing", null))));
        Field lineItemHandlers = basket.getClass().getDeclaredField("lineItemValidationHandlers");
        lineItemHandlers.setAccessible(true);
        // This handler reports the SKU of each product line item as a failure, so the single
        // LAMP-13 in the results means the basket holds one product line item.
        lineItemHandlers.set(basket, Set.of(new BasketProductLineItemValidationHandler()
        {
            @Override
            public String getScope()
            {
                return "Availability";
            }

            @Override
            public void invoke(BasketProductLineItemValidationContext context)
            {
                context.addFailure(new BasketValidationResultImpl("Availability", context.getProductLineItem().getProductSKU(), null));
            }
        }));
        // NeverStop runs every handler: both Availability basket handlers and the line-item
        // handler, then Payment.
        assertEquals(List.of("OutOfStock", "LAMP-13", "PaymentMissing", "QuantityReduced"),
                        validate(basket, "NeverStop", "Availability", "Payment"));
        // StopOnErrorFinishScope completes the Availability scope after its first failure,
        // including its adjustment, but never starts Payment.
        assertEquals(List.of("OutOfStock", "LAMP-13", "QuantityReduced"), validate(basket, "StopOnErrorFinishScope", "Availability", "Payment"));
        // StopOnError stops right after the first failure, before the second Availability handler
        // and the line-item handler.
        assertEquals(List.of("OutOfStock"), validate(basket, "StopOnError", "Availability", "Payment"));
        // Scopes run in the record's order, so Payment fails first and Availability is never
        // reached.
        assertEquals(List.of("PaymentMissing"), validate(basket, "StopOnError", "Payment", "Availability"));
        assertEquals(List.of("OutOfStock", "LAMP-13", "PaymentMissing", "QuantityReduced"), validate(basket, "NeverStop"),
                        "without scopes, those of all handlers");
    }

    @Test
    void recordsAddingUpdatingAndChangingVariations()
    {
        assertEquals(1, size("AddRecords"));
        assertEquals("2", text("AddQuantity"));
        assertEquals("QuickOrder", text("AddSource"), "a global parameter of all records");
        assertEquals("3", text("UpdateQuantity"));
        assertEquals(text("LampItemBO"), text("UpdateLineItem"));
        assertEquals("LAMP-13", text("VariationSKU"));
    }

    @Test
    void anonymizesTheBasket()
    {
        assertFalse(jobs.containsKey("AnonymizedUser"));
    }

    @Test
    void numbersDocumentsPerRepositoryInTheConfiguredPattern()
    {
        // Each call takes the next number of the repository's counter, formatted to the configured
        // pattern; the site's number comes from a separate counter.
        assertEquals("RQ-00001", text("FirstNumber"));
        assertEquals("RQ-00002", text("SecondNumber"));
        assertEquals("0000001", text("SiteNumber"));
    }
}
