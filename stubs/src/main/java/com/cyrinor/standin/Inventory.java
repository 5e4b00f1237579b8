/* Stand-in server: the inventory of the products, an outside component (the application's named objects
   "inventoryServiceResolver" and "inventoryContextToSeverityMapper", bound by the module of
   cartridges/standin_inventory.properties). It keeps a stock level and a back order flag per product, set by
   setStock and setBackOrder; a product without a level has an unspecified stock (UNSPECIFIED_AVAILABLE). A
   quantity is in stock if the product is on back order, its stock is unspecified or it covers the quantity. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryContextToSeverityMapper;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryRequestCtnr;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryService;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryServiceResolver;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

@Singleton
public class Inventory implements InventoryServiceResolver, InventoryService, InventoryContextToSeverityMapper
{
    private final Map<ProductRef, BigDecimal> stock = new ConcurrentHashMap<>();
    private final Set<ProductRef> backOrder = ConcurrentHashMap.newKeySet();

    public void setStock(ProductRef productRef, long quantity)
    {
        stock.put(productRef, BigDecimal.valueOf(quantity));
    }

    public void setBackOrder(ProductRef productRef, boolean flag)
    {
        if (flag)
        {
            backOrder.add(productRef);
        }
        else
        {
            backOrder.remove(productRef);
        }
    }

    @Override
    public InventoryService getInventoryService()
    {
        return this;
    }

    /** The request of a process (the context), in a domain. */
    record Request(Domain domain, String context) implements InventoryRequestCtnr
    {
    }

    @Override
    public InventoryRequestCtnr createRequestContainer(Domain domain, String inventoryRequestContext)
    {
        return new Request(domain, inventoryRequestContext);
    }

    @Override
    public InventoryStatus getInventoryStatusForProduct(ProductRef productRef, InventoryRequestCtnr requestContainer)
    {
        return status(productRef, BigDecimal.ONE);
    }

    @Override
    public Map<ProductRef, InventoryStatus> getInventoryStatusForProducts(Map<ProductRef, BigDecimal> quantities,
                    InventoryRequestCtnr requestContainer)
    {
        Map<ProductRef, InventoryStatus> result = new LinkedHashMap<>();
        quantities.forEach((ref, quantity) -> result.put(ref, status(ref, quantity)));
        return result;
    }

    private InventoryStatus status(ProductRef productRef, BigDecimal quantity)
    {
        BigDecimal level = stock.getOrDefault(productRef, InventoryStatus.UNSPECIFIED_AVAILABLE);
        boolean onBackOrder = backOrder.contains(productRef);
        boolean inStock = onBackOrder || level.compareTo(InventoryStatus.UNSPECIFIED_AVAILABLE) == 0 || level.compareTo(quantity) >= 0;
        return new Status(productRef, level, onBackOrder, inStock);
    }

    record Status(ProductRef productRef, BigDecimal stock, boolean onBackOrder, boolean inStock) implements InventoryStatus
    {
        @Override
        public ProductRef getProductRef()
        {
            return productRef;
        }

        @Override
        public BigDecimal getStock()
        {
            return stock;
        }

        @Override
        public boolean isOnBackOrder()
        {
            return onBackOrder;
        }

        @Override
        public boolean isInStock()
        {
            return inStock;
        }
    }

    public static class Module extends AbstractModule
    {
        @Override
        protected void configure()
        {
            MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
            components.addBinding("inventoryServiceResolver").to(Inventory.class);
            components.addBinding("inventoryContextToSeverityMapper").to(Inventory.class);
        }
    }
}
