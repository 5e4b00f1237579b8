/* Stand-in of the host's inventory component (not in the tree): one inventory service for every application,
   resolved by the component "inventoryServiceResolver", which with "inventoryContextToSeverityMapper" is bound in
   Module (installed by cartridges/standin_inventory.properties). The service keeps in memory the stock of the
   products whose stock was set (setStock) and a back order flag per product (setBackOrder); a product whose stock
   was never set is not managed by the inventory (its stock is UNSPECIFIED_AVAILABLE) and always in stock and booked.
   A quantity is in stock if the product is on back order, not managed, or its stock covers the quantity (one item
   where no quantity is asked). A booking of products takes their amounts off the stock if every one has enough,
   else it books nothing and gives the inventory status of those that lack. A rollback puts the amounts back. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.xcs.capi.inventory.BookingStatus;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryContextToSeverityMapper;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryRequestCtnr;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryService;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryServiceResolver;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Inventory implements InventoryService, InventoryServiceResolver, InventoryContextToSeverityMapper
{
    /** The one inventory of the server. */
    public static final Inventory INSTANCE = new Inventory();

    private final Map<ProductRef, BigDecimal> stock = new ConcurrentHashMap<>();
    private final Set<ProductRef> backOrder = ConcurrentHashMap.newKeySet();

    private Inventory()
    {
    }

    /** Sets the stock of the product: from now on the inventory manages it. */
    public void setStock(ProductRef productRef, BigDecimal amount)
    {
        stock.put(productRef, amount);
    }

    /** The stock of the product, or null if the inventory does not manage it. */
    public BigDecimal getStock(ProductRef productRef)
    {
        return stock.get(productRef);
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
        return status(productRef, null);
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
        BigDecimal count = getStock(productRef);
        boolean onBackOrder = backOrder.contains(productRef);
        boolean inStock = onBackOrder || count == null || (quantity == null ? count.signum() > 0 : count.compareTo(quantity) >= 0);
        return new Status(productRef, count == null ? InventoryStatus.UNSPECIFIED_AVAILABLE : count, onBackOrder, inStock);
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

    @Override
    public synchronized BookingStatus bookInventory(Map<ProductRef, BigDecimal> amounts)
    {
        Map<ProductRef, InventoryStatus> lacking = new HashMap<>();
        amounts.forEach((product, amount) -> {
            if (stock.containsKey(product) && stock.get(product).compareTo(amount) < 0)
            {
                lacking.put(product, getInventoryStatusForProduct(product, null));
            }
        });
        if (!lacking.isEmpty())
        {
            return new BookingStatus(false, new HashMap<>(), lacking);
        }
        amounts.forEach((product, amount) -> stock.computeIfPresent(product, (p, held) -> held.subtract(amount)));
        return new BookingStatus(true, new HashMap<>(), new HashMap<>());
    }

    @Override
    public synchronized void rollbackBooking(Map<ProductRef, BigDecimal> amounts)
    {
        amounts.forEach((product, amount) -> stock.computeIfPresent(product, (p, held) -> held.add(amount)));
    }

    /** Binds the inventory as the components "inventoryServiceResolver" and "inventoryContextToSeverityMapper". */
    public static class Module extends AbstractModule
    {
        @Override
        protected void configure()
        {
            MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
            components.addBinding("inventoryServiceResolver").toInstance(INSTANCE);
            components.addBinding("inventoryContextToSeverityMapper").toInstance(INSTANCE);
        }
    }
}
