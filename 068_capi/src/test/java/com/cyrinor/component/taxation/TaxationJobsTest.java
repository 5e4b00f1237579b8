package com.cyrinor.component.taxation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.taxation.capi.SingleItemTaxRecord;
import com.cyrinor.component.taxation.capi.TaxItem;
import com.cyrinor.component.taxation.capi.basket.BasketTaxationService;
import com.cyrinor.component.taxation.capi.impl.DefaultTaxationContextImpl;
import com.cyrinor.component.taxation.capi.product.ProductTaxationService;
import com.cyrinor.component.taxation.capi.product.impl.ProductTaxationSubjectImpl;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 068_capi as the start runs them (examples/Taxation.pipeline), and the services' failures. */
class TaxationJobsTest
{
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // The pipeline runs once; all tests read the same job results.
        jobs = Server.run(Pipeline.read(Path.of("examples/Taxation.pipeline")), null);
        // The services look up the current application's site, so the app context must be set
        // before they are called.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    private static Money eur(String value)
    {
        return new Money("EUR", value);
    }

    private static <T> T service(Class<T> type)
    {
        return Server.getInjector().getInstance(type);
    }

    private static DefaultTaxationContextImpl shipTo(String address)
    {
        DefaultTaxationContextImpl context = new DefaultTaxationContextImpl();
        context.setShipToAddress(jobs.get(address));
        return context;
    }

    /** J2 with J3: a product price taxed at its destination by its tax class, a variation by its master's; exempt. */
    @Test
    void productPricesAreTaxedAtTheirDestination()
    {
        // The rate is reported as a fraction, 0.07, not as percent.
        assertEquals(eur("1.40"), jobs.get("BookTaxAmount"));
        assertEquals(new BigDecimal("0.07"), jobs.get("BookTaxRate"));
        assertEquals("DE", jobs.get("BookJurisdiction"));
        assertEquals(eur("17.08"), jobs.get("JacketMTaxAmount"));
        assertEquals("NoTaxClass", jobs.get("JacketMAloneFailure"));
        assertEquals("Venlo", jobs.get("ShipFromCity"));
        assertEquals(eur("0"), jobs.get("ExemptTaxAmount"));
        assertEquals(eur("20.00"), jobs.get("ExemptNonTaxable"));
        assertEquals(Boolean.TRUE, jobs.get("StillExempt"));
    }

    /** A tax class that the site does not have, and a destination that is not given, fail the taxation. */
    @Test
    void unknownTaxClassesAndMissingDestinationsFail()
    {
        ProductTaxationService taxation = service(ProductTaxationService.class);
        ProductBO book = jobs.get("Book");
        // The test changes a shared product; the finally block restores its tax class so later
        // tests see the pipeline's state.
        book.setTaxClassID("ZeroTax");
        try
        {
            assertEquals("UnknownTaxClass", taxation.getTaxRecord(new ProductTaxationSubjectImpl(book), eur("10"),
                            shipTo("Home")).getFailureCode());
        }
        finally
        {
            book.setTaxClassID("ReducedTax");
        }
        // An empty context has no ship-to address, so the taxation fails before the tax class is
        // looked at.
        SingleItemTaxRecord nowhere = taxation.getTaxRecord(new ProductTaxationSubjectImpl(book), eur("10"),
                        new DefaultTaxationContextImpl());
        assertTrue(nowhere.isFailure());
        assertEquals("NoShipToAddress", nowhere.getFailureCode());
    }

    /**
     * J1: the amount of Tara's basket shared among its line items by their net prices, each share taxed at the line
     * item's destination (its own ship-to address, else the context's).
     */
    @Test
    void basketAmountsAreTaxedLineItemByLineItem()
    {
        // 8.01 on 12.50 plus 37.50 (50.00) gives the effective rate 0.1602.
        assertEquals(eur("8.01"), jobs.get("BasketTaxAmount"));
        assertEquals(new BigDecimal("0.1602"), jobs.get("BasketTaxRate"));
        assertEquals("DE", jobs.get("BasketJurisdiction"));
        // Copied to a list to index the tax items; their order follows the basket's line items.
        List<TaxItem> items = List.copyOf(jobs.<Collection<TaxItem>>get("BasketTaxItems"));
        assertEquals(eur("12.50"), items.get(0).getTaxableAmount());
        assertEquals("DE", items.get(0).getJurisdiction().getId());
        assertEquals(eur("37.50"), items.get(1).getTaxableAmount());
        assertEquals("NL", items.get(1).getJurisdiction().getId());
    }

    /** A line item that fails fails the basket; a basket without priced line items has nothing to share. */
    @Test
    void basketsFailWithTheirLineItems()
    {
        BasketTaxationService taxation = service(BasketTaxationService.class);
        ProductBO jacketM = jobs.get("JacketM");
        // JacketM has no tax class of its own and normally takes its master's; an unknown class
        // fails its line item and the basket.
        jacketM.setTaxClassID("ZeroTax");
        try
        {
            assertEquals("UnknownTaxClass", taxation.getTaxRecord(jobs.get("TaxBasket"), eur("80.00"), shipTo("Home")).getFailureCode());
        }
        finally
        {
            // Back to no own tax class, as the pipeline left it.
            jacketM.setTaxClassID(null);
        }
        // A new basket has no line items, so it fails before any share is computed.
        BasketBO empty = jobs.<BasketBORepository>get("BasketBORepository").createBasketBO();
        assertEquals("NoTaxableLineItems", taxation.getTaxRecord(empty, eur("5.00"), shipTo("Home")).getFailureCode());
    }
}
