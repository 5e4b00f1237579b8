package com.cyrinor.component.order.impex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.impex.capi.export.AsyncExportScenarioExecutor;
import com.cyrinor.component.order.impex.internal.export.ExportScenarioImpl;
import com.cyrinor.component.order.impex.pipelet.export.ExecuteOrderExportService;
import com.cyrinor.component.service.capi.push.DataPushResult;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.cyrinor.standin.OrderSystems;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The export rules of 037_impex J2 over orders that the test makes (the order repository is 034_order's). */
class OrderExportRulesTest
{
    private static ServiceConfigurationBORepository services;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        services = (ServiceConfigurationBORepository)Server.run(new Pipeline("services", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Services ApplicationBO:Repository(\"ServiceConfigurationBORepository\")")), null).get("Services");
    }

    /** An order or line item whose getters give its values and whose setters set them. */
    private static <T> T object(Class<T> type, Map<String, Object> values)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
            String name = m.getName();
            if (name.startsWith("set"))
            {
                return values.put(name.substring(3), args[0]);
            }
            return name.equals("hashCode") ? System.identityHashCode(p) : name.equals("equals") ? p == args[0]
                            : name.equals("toString") ? values.toString() : values.get(name.replaceFirst("^get", ""));
        }));
    }

    private static OrderProductLineItemBO item(String sku, String status)
    {
        return object(OrderProductLineItemBO.class, new HashMap<>(Map.of("ProductSKU", sku, "FulfillmentStatus", status,
                        "Quantity", new Quantity(BigDecimal.ONE, null))));
    }

    private static OrderBO order(String documentNo, String status, OrderProductLineItemBO... items)
    {
        return object(OrderBO.class, new HashMap<>(Map.of("DocumentNo", documentNo, "Status", status, "URN", documentNo,
                        "ProductLineItemBOs", List.of(items), "AllProductLineItemBOs", List.of(items))));
    }

    private static ExportScenarioImpl scenario(String serviceID)
    {
        ExportScenarioImpl scenario = new ExportScenarioImpl(new JobConfiguration());
        scenario.serviceRepository(services);
        scenario.setServiceID(serviceID);
        return scenario;
    }

    @Test
    void anExportedOrderGoesInProgressAndARefusedOneFails() throws Exception
    {
        AsyncExportScenarioExecutor executor = Server.getInjector().getInstance(AsyncExportScenarioExecutor.class);
        ExportScenarioImpl scenario = scenario("OrderExportERP");
        scenario.getActions().setNewToInProgress(true);
        scenario.getActions().setLINewToInProgress(true);
        OrderProductLineItemBO drill = item("IMPEX-DRILL", "NEW");
        OrderProductLineItemBO saw = item("IMPEX-SAW", "CANCELLED");
        OrderBO order = order("ORD-IMPEX-T1", "NEW", drill, saw);

        DataPushResult<OrderBO> result = executor.<OrderBO> execute(scenario, order).get();
        assertFalse(result.hasFailure());
        assertEquals("INPROGRESS", order.getStatus());
        assertEquals("INPROGRESS", drill.getFulfillmentStatus());
        assertEquals("CANCELLED", saw.getFulfillmentStatus(), "cancelled items stay unless the scenario says so");
        assertTrue(OrderSystems.ERP_ORDERS.get("ORD-IMPEX-T1").endsWith("[1 x IMPEX-DRILL, 1 x IMPEX-SAW]"));

        drill.setFulfillmentStatus("NEW");
        assertTrue(executor.<OrderBO> execute(scenario, order).get().hasFailure(), "the ERP booked the order before");
        assertEquals("EXPORTFAILED", order.getStatus());
        assertEquals("NEW", drill.getFulfillmentStatus(), "a failed export changes no item");

        scenario.getActions().setExportFailedToInProgress(true);
        scenario.getActions().setCanceledToCanceledExported(true);
        OrderBO cancelled = order("ORD-IMPEX-T2", "CANCELLED");
        executor.execute(scenario, cancelled).get();
        assertEquals("CANCELLEDANDEXPORTED", cancelled.getStatus());
    }

    @Test
    void aPackingSlipHoldsTheItemsThatTheScenarioSelects() throws Exception
    {
        ExportScenarioImpl scenario = scenario("PackingSlipExportLogistics");
        scenario.getLineItemConditions().setSKUs(List.of("IMPEX-SAW"));
        OrderBO order = order("ORD-IMPEX-T3", "NEW", item("IMPEX-DRILL", "NEW"), item("IMPEX-SAW", "NEW"));
        PipelineDictionary dict = new PipelineDictionaryImpl();
        dict.put("ServiceConfigurationRepository", services);
        dict.put("ServiceID", "PackingSlipExportLogistics");
        dict.put("Orders", List.of(order).iterator());
        dict.put("ItemSelector", scenario.getLineItemConditions().getItemSelector());
        assertEquals(Pipelet.PIPELET_NEXT, new ExecuteOrderExportService().execute(dict));
        assertFalse(((DataPushResult<?>)dict.get("Result")).hasFailure());
        assertEquals(List.of("1 x IMPEX-SAW"), OrderSystems.PACKING_SLIPS.get("ORD-IMPEX-T3"));
        assertTrue(scenario.isPackingSlipExport());
    }
}
