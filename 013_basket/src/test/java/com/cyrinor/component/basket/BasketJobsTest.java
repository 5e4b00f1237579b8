package com.cyrinor.component.basket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;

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
        return jobs.<java.util.Collection<?>>get(key).size();
    }

    @Test
    void j1KeepsTheHostsBasketsAsBusinessObjectsOfTheRepository()
    {
        assertEquals("ben.basket", text("BasketUser"));
        assertEquals("USD", text("BasketCurrency"));
        assertEquals("true", text("CalculationInvalid"));
        assertEquals(2, size("BensBaskets"));
        assertEquals("Ordered", text("SecondStatus"));
        assertEquals(1, size("BensActiveBaskets"), "a basket of the history is no longer active");
        assertEquals(1, size("ExpiredBaskets"));
    }

    @Test
    void j6KeepsCompanyCustomerDataOnTheBasket()
    {
        assertEquals("Purchasing", text("Department"));
        assertEquals("DE123456789", text("TaxationID"));
        assertEquals("DE123456789", text("StoredTaxationID"));
    }

    @Test
    void j5StoresDesiredDeliveryDatesOnLineItems()
    {
        assertEquals((Object)jobs.get("LampDate"), jobs.get("LampDesiredDate"));
        assertEquals((Object)jobs.get("LampDate"), jobs.get("LampDesiredDateKept"));
        assertFalse(jobs.containsKey("ErrorCode"), "a future date passes");
    }

    @Test
    void j4ChecksTheBasketValueAgainstTheMinimumAndMaximumOfItsCurrency()
    {
        assertEquals("NET", text("PriceDisplay"));
        assertEquals("USD 40.00", text("BasketValue"));
        assertEquals("USD 44.00", text("BasketValueGross"));
        assertEquals("USD 50", text("MinTotalValue"));
        assertEquals("BasketMinTotalValue", text("ERROR_Basket"), "below the minimum, within the maximum");
        assertEquals("USD 10.00", text("BasketTotalAmoutDifference"));
    }

    @Test
    void j8AnonymizesTheBasket()
    {
        assertFalse(jobs.containsKey("AnonymizedUser"));
    }

    @Test
    void j7NumbersDocumentsPerRepositoryInTheConfiguredPattern()
    {
        assertEquals("RQ-00001", text("FirstNumber"));
        assertEquals("RQ-00002", text("SecondNumber"));
        assertEquals("0000001", text("SiteNumber"));
    }
}
