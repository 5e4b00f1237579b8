/* Stand-in of the host's product price manager. It sets each product's list and cost prices by currency
   (net prices, kept by the product), and looks up prices of a price type (by registry name, see PriceTypeRegistry) through
   that type's provider chain: the providers bound as "<registry name>/ProductPriceProvider_Primary", then
   "..._Fallback1", "..._Fallback2" and so on, or, for a type without a chain of its own, the unprefixed
   "ProductPriceProvider_Primary", "ProductPriceProvider_Fallback1", ... The lowest price wins where a
   provider has to choose. */
package com.cyrinor.beehive.xcs.capi.price;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ProductPriceMgr
{
    /** A list or cost price of a product in a currency. */
    public static final class Price implements ProductListPrice, ProductCostPrice
    {
        private final Product product;
        private final Money amount;

        public Price(Product product, Money amount)
        {
            this.product = product;
            this.amount = amount;
        }

        @Override
        public Money getAmount()
        {
            return amount;
        }

        @Override
        public String getCurrency()
        {
            return amount.getCurrencyMnemonic();
        }

        @Override
        public boolean isNetPrice()
        {
            return true;
        }

        @Override
        public String toString()
        {
            return amount + " of " + product;
        }
    }

    public void updateProductListPrice(Product product, Money price)
    {
        product.setPrice(price);
    }

    public void updateProductCostPrice(Product product, Money price)
    {
        product.setCostPrice(price);
    }

    public void remove(ProductListPrice price)
    {
        ((Price)price).product.removePrice(price.getCurrency());
    }

    public void remove(ProductCostPrice price)
    {
        ((Price)price).product.removeCostPrice(price.getCurrency());
    }

    /** Gives the target product the list prices of the source product, in place of its own. */
    public void copyAllProductListPrices(Product source, Product target)
    {
        target.getListPrices().keySet().forEach(target::removePrice);
        source.getListPrices().values().forEach(p -> updateProductListPrice(target, p.getAmount()));
    }

    public void copyAllProductCostPrices(Product source, Product target)
    {
        target.getCostPrices().keySet().forEach(target::removeCostPrice);
        source.getCostPrices().values().forEach(p -> updateProductCostPrice(target, p.getAmount()));
    }

    /** The providers of the price type's chain, in turn. */
    private static List<ProductPriceProvider> chain(String registryName)
    {
        Injector injector = NamingMgr.getObjectGraph().getInjector();
        String prefix = injector.getExistingBinding(Key.get(ProductPriceProvider.class,
                        Names.named(registryName + "/ProductPriceProvider_Primary"))) != null ? registryName + "/" : "";
        List<ProductPriceProvider> chain = new ArrayList<>();
        for (int i = 0;; i++)
        {
            Binding<ProductPriceProvider> binding = injector.getExistingBinding(Key.get(ProductPriceProvider.class,
                            Names.named(prefix + "ProductPriceProvider_" + (i == 0 ? "Primary" : "Fallback" + i))));
            if (binding == null)
            {
                return chain;
            }
            chain.add(binding.getProvider().get());
        }
    }

    /** Puts into the mapping the prices of the price type of that registry name (null: the default price type),
        valid at the date (null: now). */
    public ProductPriceMapping getPrices(User user, ProductPriceMapping mapping, String currency, String registryName,
                    Date date) throws SystemException
    {
        return getPrices(user, mapping, currency, registryName, ProductPriceSelectionStrategy.LOWEST_PRICE, date);
    }

    /** Puts into the mapping the prices of the price type of that registry name, selected by the strategy. */
    public ProductPriceMapping getPrices(User user, ProductPriceMapping mapping, String currency, String registryName,
                    ProductPriceSelectionStrategy strategy) throws SystemException
    {
        return getPrices(user, mapping, currency, registryName, strategy, null);
    }

    private ProductPriceMapping getPrices(User user, ProductPriceMapping mapping, String currency, String registryName,
                    ProductPriceSelectionStrategy strategy, Date date) throws SystemException
    {
        PriceTypeRegistry registry = (PriceTypeRegistry)NamingMgr.getManager(ComponentMgr.class).getGlobalComponentInstance("priceTypeRegistry");
        registryName = registryName == null ? registry.getDefaultPriceTypeRegistryName() : registryName;
        PriceType priceType = registry.getPriceType(registryName);
        if (priceType == null)
        {
            throw new SystemException("No price type " + registryName);
        }
        for (ProductPriceProvider provider : chain(registryName))
        {
            // the providers get the anonymous user where none is given (a basket of no user)
            provider.getPrices(user == null ? new User() : user, mapping, currency, priceType, strategy, date);
        }
        return mapping;
    }

    public ProductPriceMapping getPrices(User user, ProductPriceMapping mapping, String currency, String registryName)
                    throws SystemException
    {
        return getPrices(user, mapping, currency, registryName, (Date)null);
    }

    /** The price of the quantity of one product. */
    public ProductPriceMapping getPrice(User user, ProductRef productRef, Quantity quantity, String currency,
                    String registryName) throws SystemException
    {
        ProductPriceMapping mapping = new ProductPriceMapping();
        mapping.createEntry(productRef, quantity);
        return getPrices(user, mapping, currency, registryName);
    }

    /** The prices of the price tiers of the mapping's products: the providers of the default price type put them
        into the entries' price tier prices. */
    public ProductPriceMapping getPriceTiers(User user, ProductPriceMapping mapping, String currency) throws SystemException
    {
        PriceTypeRegistry registry = (PriceTypeRegistry)NamingMgr.getManager(ComponentMgr.class).getGlobalComponentInstance("priceTypeRegistry");
        return getPrices(user, mapping, currency, registry.getDefaultPriceTypeRegistryName());
    }

    /** The range of the prices of the mapping's products: the lowest and the highest price that the strategy
        takes from the prices of the price type. */
    public ProductPriceRangeEntry getPriceRange(User user, ProductPriceMapping mapping, String currency, String registryName,
                    ProductPriceRangeStrategy strategy) throws SystemException
    {
        getPrices(user, mapping, currency, registryName);
        List<ProductPriceEntry> prices = new ArrayList<>();
        for (java.util.Iterator<ProductRef> refs = mapping.createProductRefsIterator(); refs.hasNext();)
        {
            ProductPriceEntry entry = mapping.getEntry(refs.next());
            if (entry.getPrice() != null && entry.getPrice().isAvailable())
            {
                prices.add(entry);
            }
        }
        return strategy.getPriceRange(prices);
    }
}
