/* Stand-in of the external systems that orders are exported to and their states imported from, and of the
   connectors that their cartridges would install as services of 037_impex (service definitions bound by name in
   Module, which cartridges/standin_ordersystems.properties installs; configurations in 037_impex's services/):
   - an ERP system that books exported orders by document number and refuses an order without one or one that
     it has booked already;
   - a logistics system that books packing slips (an order's selected line items: SKU and quantity) and refuses
     a packing slip without items, and whose state feed (a file named by the configuration's setting "feed", a
     line "<document number>;<state>" each) the status import reads into the order repository; an order that
     the repository does not know or a state that it does not know is skipped. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.impex.capi.export.order.BaseOrderExportServiceDefinition;
import com.cyrinor.component.order.impex.capi.export.order.OrderExportService;
import com.cyrinor.component.order.impex.capi.export.packingslip.BasePackingSlipExportServiceDefinition;
import com.cyrinor.component.order.impex.capi.export.packingslip.PackingSlipExportRequest;
import com.cyrinor.component.order.impex.capi.export.packingslip.PackingSlipExportService;
import com.cyrinor.component.order.impex.capi.statusimport.order.BaseOrderStatusImportServiceDefinition;
import com.cyrinor.component.order.impex.capi.statusimport.order.OrderStatusImportService;
import com.cyrinor.component.service.capi.pull.AbstractDataPullService;
import com.cyrinor.component.service.capi.push.AbstractDataPushService;
import com.cyrinor.component.service.capi.push.DataPushResult;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import com.cyrinor.component.service.capi.service.ServiceDefinition;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderSystems
{
    /** The orders that the ERP system booked: their records by document number. */
    public static final Map<String, String> ERP_ORDERS = new ConcurrentHashMap<>();

    /** The packing slips that the logistics system booked: their records by document number. */
    public static final Map<String, List<String>> PACKING_SLIPS = new ConcurrentHashMap<>();

    private OrderSystems()
    {
    }

    /** The order export to the ERP system. */
    public static class ErpOrderExport extends AbstractDataPushService<OrderBO> implements OrderExportService
    {
        public ErpOrderExport(ServiceConfigurationBO configuration)
        {
            super(configuration);
        }

        @Override
        public DataPushResult<OrderBO> exportData(Collection<OrderBO> orders)
        {
            DataPushResult<OrderBO> result = new DataPushResult<>();
            for (OrderBO order : orders)
            {
                List<String> items = new ArrayList<>();
                for (OrderProductLineItemBO item : order.getProductLineItemBOs())
                {
                    items.add(item.getQuantity().getValue().stripTrailingZeros().toPlainString() + " x " + item.getProductSKU());
                }
                String record = order.getGrandTotalGross() + " " + items;
                if (order.getDocumentNo() == null || ERP_ORDERS.putIfAbsent(order.getDocumentNo(), record) != null)
                {
                    result.addFailure(order, order.getDocumentNo() == null ? "no document number" : "booked already");
                    continue;
                }
                result.addPushed(order);
            }
            return result;
        }
    }

    /** The packing slip export to the logistics system. */
    public static class LogisticsPackingSlipExport extends AbstractDataPushService<PackingSlipExportRequest> implements PackingSlipExportService
    {
        public LogisticsPackingSlipExport(ServiceConfigurationBO configuration)
        {
            super(configuration);
        }

        @Override
        public DataPushResult<PackingSlipExportRequest> exportData(Collection<PackingSlipExportRequest> requests)
        {
            DataPushResult<PackingSlipExportRequest> result = new DataPushResult<>();
            for (PackingSlipExportRequest request : requests)
            {
                List<String> slip = new ArrayList<>();
                for (OrderProductLineItemBO item : request.getSelector().getSelectedItems(request.getOrder()))
                {
                    slip.add(item.getQuantity().getValue().stripTrailingZeros().toPlainString() + " x " + item.getProductSKU());
                }
                if (slip.isEmpty())
                {
                    result.addFailure(request, "no items");
                    continue;
                }
                PACKING_SLIPS.put(request.getOrder().getDocumentNo(), slip);
                result.addPushed(request);
            }
            return result;
        }
    }

    /** The import of order states from the logistics system's feed. */
    public static class LogisticsOrderStatusImport extends AbstractDataPullService<OrderBORepository> implements OrderStatusImportService
    {
        public LogisticsOrderStatusImport(ServiceConfigurationBO configuration)
        {
            super(configuration);
        }

        @Override
        public void importData(OrderBORepository repository)
        {
            List<String> lines;
            try
            {
                lines = Files.readAllLines(Path.of(getServiceConfiguration().getConfiguration().getString("feed")));
            }
            catch(IOException e)
            {
                throw new UncheckedIOException(e);
            }
            for (String line : lines)
            {
                String[] fields = line.split(";");
                OrderBO order = fields.length == 2 ? repository.getOrderBOByDocumentNo(fields[0].trim()) : null;
                if (order == null || !repository.isOrderStatusAvailable(fields[1].trim()))
                {
                    Logger.warn(this, "Skipped the state feed's line '{}'", line);
                    continue;
                }
                order.setStatus(fields[1].trim());
            }
        }
    }

    /** Binds the definitions of the connectors by name. */
    public static class Module extends AbstractModule
    {
        @Override
        protected void configure()
        {
            MapBinder<String, ServiceDefinition> definitions = MapBinder.newMapBinder(binder(), String.class, ServiceDefinition.class);
            definitions.addBinding("ErpOrderExport").toInstance(new BaseOrderExportServiceDefinition(ErpOrderExport.class));
            definitions.addBinding("LogisticsPackingSlipExport")
                            .toInstance(new BasePackingSlipExportServiceDefinition(LogisticsPackingSlipExport.class));
            definitions.addBinding("LogisticsOrderStatusImport")
                            .toInstance(new BaseOrderStatusImportServiceDefinition(LogisticsOrderStatusImport.class));
        }
    }
}
