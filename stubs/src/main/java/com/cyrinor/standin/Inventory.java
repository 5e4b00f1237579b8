/* Stand-in of the host's inventory component (not in the tree): one inventory service for every application,
   resolved by the component "inventoryServiceResolver" (bound in Module, which cartridges/standin_inventory.properties
   installs). The service keeps in memory the stock of the products whose stock was set (setStock); a booking of
   products takes their amounts off the stock if every one has enough, else it books nothing and gives the inventory
   status of those that lack; a product whose stock was never set is not managed by the inventory and always booked.
   A rollback puts the amounts back. */
package com.cyrinor.standin;

import com.cyrinor.beehive.xcs.capi.inventory.BookingStatus;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryRequestCtnr;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryService;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryServiceResolver;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.MapBinder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Inventory implements InventoryService, InventoryServiceResolver
{
    /** The one inventory of the server. */
    public static final Inventory INSTANCE = new Inventory();

    private final Map<ProductRef, BigDecimal> stock = new ConcurrentHashMap<>();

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

    @Override
    public InventoryService getInventoryService()
    {
        return this;
    }

    @Override
    public InventoryStatus getInventoryStatusForProduct(ProductRef productRef, InventoryRequestCtnr requestContainer)
    {
        BigDecimal count = getStock(productRef);
        return new InventoryStatus()
        {
            @Override
            public ProductRef getProductRef()
            {
                return productRef;
            }

            @Override
            public boolean isInStock()
            {
                return count == null || count.signum() > 0;
            }

            @Override
            public BigDecimal getStock()
            {
                return count == null ? UNSPECIFIED_AVAILABLE : count;
            }
        };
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

    /** Binds the resolver as the component "inventoryServiceResolver". */
    public static class Module extends AbstractModule
    {
        @Override
        protected void configure()
        {
            MapBinder.newMapBinder(binder(), String.class, Object.class).addBinding("inventoryServiceResolver").toInstance(INSTANCE);
        }
    }
}
