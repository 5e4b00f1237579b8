/*
 * Runs the example pipelines under examples/ on a booted server and checks the values they leave
 * in the pipeline dictionary, then checks ExportScenarioImpl and the two form validators directly.
 * run() reads a pipeline file by its name without extension. OrderExport runs at most once per JVM
 * through export(), because its orders and the ERP's bookings persist in the server; the status
 * import test calls export() first, so it finds the exported orders whatever order the tests run
 * in.
 */
package com.cyrinor.component.order.impex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.webform.Form;
import com.cyrinor.beehive.core.capi.webform.FormParameter;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.impex.internal.export.ExportScenarioImpl;
import com.cyrinor.component.order.impex.internal.util.MoneyValidator;
import com.cyrinor.component.order.impex.internal.util.MultiLineListValidator;
import com.cyrinor.standin.OrderSystems;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 037_impex as the start runs them (examples/OrderExport*.pipeline, OrderStatusImport.pipeline). */
class OrderImpexJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        // Booting before all tests of the class; pipelines and forms below need the server.
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String example) throws Exception
    {
        // The path is relative to the working directory, so the tests must run from the module's
        // directory.
        return Server.run(Pipeline.read(Path.of("examples/" + example + ".pipeline")), null);
    }

    @Test
    void anExportScenarioIsKeptInItsJobConfiguration() throws Exception
    {
        PipelineDictionary dict = run("OrderExportScenario");
        // The scenario resolves its service ID to the ERP order export class.
        assertEquals("com.cyrinor.standin.OrderSystems$ErpOrderExport", dict.get("Service").getClass().getName());
        assertFalse((Boolean)dict.get("PackingSlip"));
        assertEquals("IMPEX-ERP new orders", dict.get("Name"));
        assertEquals(List.of("NEW", "EXPORTFAILED"), dict.get("OrderStatuses"));
        assertEquals(List.of("SMB"), dict.get("SelectedCustomerTypes"));
        assertEquals(new BigDecimal("5000.00"), ((Money)dict.get("AmountRange")).getValue());
        assertEquals(List.of("IMPEX-DRILL", "IMPEX-SAW"), dict.get("SelectedSKUs"));
        assertEquals(1, ((Collection<?>)dict.get("Domains")).size());
        assertTrue((Boolean)dict.get("NewToInProgress"));
        // An action that was never set reads as null, not false.
        assertNull(dict.get("CanceledToCanceledExported"), "an action never set");
        assertTrue((Boolean)dict.get("OnOrderCreation"));
        // A line item condition is kept in the job configuration under its own key, here the
        // warehouse attribute of the ERP job.
        assertEquals("NORTH", ((JobConfiguration)dict.get("ErpJob")).getString("lineitemcondition.orderRequiredAVs.Warehouse"));
        assertTrue((Boolean)dict.get("SlipPackingSlip"), "the logistics service exports packing slips");
        assertTrue(((Collection<?>)dict.get("AvailableStatuses")).containsAll(List.of("NEW", "INPROGRESS", "EXPORTFAILED", "Open")));
        assertTrue(((Collection<?>)dict.get("AvailableItemStatuses")).containsAll(List.of("NEW", "CANCELLEDANDEXPORTED")));
        assertEquals(List.of(371, 373), dict.get("StatusCodes"));
        // List.copyOf makes the comparison also check the order of the customer types, PRIVATE
        // before SMB.
        assertEquals(List.of("PRIVATE", "SMB"), List.copyOf((Collection<?>)dict.get("AvailableCustomerTypes")));
    }

    /**
     * Null until export() first runs the pipeline, then its dictionary for the rest of the JVM.
     */
    private static PipelineDictionary export;

    /** OrderExport, once: its orders and the ERP's bookings stay for the later requests of the JVM. */
    private static synchronized PipelineDictionary export() throws Exception
    {
        // Synchronized so that two tests never run the pipeline twice; the assignment inside the
        // conditional caches the first result.
        return export == null ? export = run("OrderExport") : export;
    }

    private static String documentNo(Object order)
    {
        return ((OrderBO)order).getDocumentNo();
    }

    @Test
    void ordersAreExportedToTheErpAndTheLogisticsSystem() throws Exception
    {
        PipelineDictionary dict = export();
        assertEquals("INPROGRESS", dict.get("FirstStatus"), "exported asynchronously by the scenario");
        assertEquals(List.of("INPROGRESS", "INPROGRESS"), dict.get("FirstItemStatuses"));
        assertEquals("USD 320.00 [2 x IMPEX-DRILL, 1 x IMPEX-SAW]", OrderSystems.ERP_ORDERS.get("ORD-IMPEX-1"));
        // Of the two orders, only ORD-IMPEX-2 is in the pushed list; the items are mapped to
        // document numbers for the comparison.
        assertEquals(List.of("ORD-IMPEX-2"), ((List<?>)dict.get("ErpPushed")).stream().map(OrderImpexJobsTest::documentNo).toList());
        // Takes the reason of the first refused order.
        assertEquals("booked already", ((Map<?, ?>)dict.get("ErpFailed")).values().iterator().next());
        assertEquals(List.of("2 x IMPEX-DRILL"), OrderSystems.PACKING_SLIPS.get("ORD-IMPEX-1"), "the items from the north");
        // The slip export fails for an order that has no item from the north.
        assertEquals("ORD-IMPEX-2", documentNo(dict.get("SlipFailed")), "no item from the north");
        assertEquals("EXPORTFAILED", dict.get("SecondStatus"), "the ERP refused it");
    }

    @Test
    void theLogisticsSystemsOrderStatesAreImported() throws Exception
    {
        // The status import needs the orders and logistics data that the export leaves.
        export();
        PipelineDictionary dict = run("OrderStatusImport");
        assertEquals("Completed", dict.get("FirstStatus"));
        // The second order still gets its state, so a line of an unknown state does not stop the
        // import.
        assertEquals("CANCELLED", dict.get("SecondStatus"), "after the line of an unknown state");
    }

    @Test
    void emptySelectionsAreNoConditionAndAnUnknownDomainMatchesNone()
    {
        JobConfiguration job = new JobConfiguration();
        ExportScenarioImpl scenario = new ExportScenarioImpl(job);
        // Each value is set and then cleared to null, empty or false, which removes it from the
        // job, so only serviceID and the derived serviceType "order" are left in the values.
        scenario.getOrderConditions().setDocumentNos(List.of("ORD-IMPEX-9"));
        scenario.getOrderConditions().setDocumentNos(null);
        scenario.getOrderConditions().setOrderStatuses(List.of());
        scenario.setExecuteOnOrderCreation(true);
        scenario.setExecuteOnOrderCreation(false);
        scenario.setServiceID("OrderExportERP");
        assertEquals("{serviceID=OrderExportERP, serviceType=order}", job.getValues().toString(),
                        "without a service repository a scenario exports orders");
        assertTrue(scenario.getOrderConditions().getDocumentNos().isEmpty());
        // Null means no domain condition, unlike the empty list below, where an unknown domain
        // name resolves to no domain and so matches no order.
        assertNull(scenario.getOrderConditions().getDomains(), "no domain condition");
        scenario.getOrderConditions().setDomainName("NoSuchImpexDomain");
        assertEquals(List.of(), scenario.getOrderConditions().getDomains());
        assertNull(scenario.getService(), "no service without a service repository");
    }

    @Test
    void theScenarioFormIsParsedValidatedAndFormatted() throws Exception
    {
        PipelineDictionary dict = run("OrderExportForms");
        assertTrue((Boolean)dict.get("FormValid"));
        assertEquals(new BigDecimal("100.50"), ((Money)dict.get("AmountFromValue")).getValue());
        assertEquals(List.of("ORD-IMPEX-1", "ORD-IMPEX-2", "ORD-IMPEX-3"), dict.get("DocumentNosValue"));
        assertEquals(List.of("NEW", "INPROGRESS"), List.copyOf((Collection<?>)dict.get("StatusesValue")));
        assertEquals("ORD-IMPEX-1\nORD-IMPEX-2\nORD-IMPEX-3", dict.get("DocumentNosShown"));
        // A second form whose upper amount is below its lower one fails validation.
        assertFalse((Boolean)dict.get("RefusedValid"), "an upper amount below the lower one");
    }

    @Test
    void aMoneyFieldWithoutAmountIsEmptyAndOneThatIsNoNumberFails()
    {
        Form form = new Form();
        form.addParameter("Currency", "USD");
        // A blank amount is valid with a null value, while "ten" is invalid, so the form as a
        // whole fails.
        FormParameter blank = form.addParameter("Blank", " ").addValidator(MoneyValidator.class, "currencyParam", "Currency");
        FormParameter text = form.addParameter("Text", "ten").addValidator(MoneyValidator.class, "currencyParam", "Currency");
        assertFalse(form.validate());
        assertTrue(blank.isValid());
        assertNull(blank.getValue());
        assertFalse(text.isValid());

        Form noCurrency = new Form();
        noCurrency.addParameter("Amount", "5").addValidator(MoneyValidator.class, "currencyParam", "Currency");
        // Without the currency parameter that the validator names, validation throws instead of
        // marking the field invalid.
        assertThrows(RuntimeException.class, noCurrency::validate, "the form lacks the currency parameter");
    }

    @Test
    void anEmptyMultiLineListIsNoList()
    {
        Form form = new Form();
        // An empty list is valid and its value becomes null rather than an empty list.
        FormParameter lines = form.addParameter("Lines", List.of()).addValidator(MultiLineListValidator.class);
        assertTrue(form.validate());
        assertNull(lines.getValue());
    }
}
