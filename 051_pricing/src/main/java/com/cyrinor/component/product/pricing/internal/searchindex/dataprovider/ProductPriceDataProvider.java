package com.cyrinor.component.product.pricing.internal.searchindex.dataprovider;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.dataprovider.DataProviderContext;
import com.cyrinor.component.search.internal.dataprovider.AbstractQueryDataProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract IndexDataProvider for product prices.
 */
public abstract class ProductPriceDataProvider extends AbstractQueryDataProvider
{
    /**
     * Caches one resolved currency per attribute name; reset on every initialize call.
     */
    private Map<String, Currency> currencyMap = null;

    private Domain domain;

    /**
     * Must run before getCurrency, which reads both currencyMap and domain.
     */
    @Override
    public void initialize(DataProviderContext dpContext)
    {
        currencyMap = new HashMap<>();
        domain = dpContext.getDomain();
    }

    @Override
    public void getData(Object indexedObject, Map<String, Object> data)
    {
        // Objects other than Product are ignored and add nothing to the data map.
        if (indexedObject instanceof Product)
        {
            Product product = (Product)indexedObject;

            // get current {@link ApplicationBO}.
            AppContext appContext = AppContextUtil.getCurrentAppContext();
            // Reads the application from the current app context; assumes it is present while
            // indexing.
            ApplicationBO applicationBO = (ApplicationBO)appContext.getVariable("CurrentApplicationBO");

            // get the {@link ProductBORepository} from the current application.
            ProductBORepository productRepository = (ProductBORepository)applicationBO.getRepository("ProductBORepository");
            // get the product BO from the {@link ProductBORepository} using the product SKU.
            ProductBO productBO = productRepository.getProductBOBySKU(product.getSKU());
            // A product with no business object in this application is skipped without indexing a
            // price.
            if (productBO == null)
            {
                Logger.warn(this, "unable to get a product BO from product repository with product SKU:'{}'. No price indexed.",
                                product.getSKU());
                return;
            }
            ProductBOPricingExtension productBOPricingExtension = (ProductBOPricingExtension)productBO
                            .getExtension("Pricing");
            if (productBOPricingExtension == null)
            {
                Logger.warn(this,
                                "unable to get extension '{}' from product BO product SKU:'{}' product BO '{}'. No price indexed.",
                                "Pricing", product.getSKU(), productBO);
                return;
            }

            // Each attribute may use its own currency; attributes without an available price are
            // left out of the data map.
            for (Attribute attribute : getAttributes())
            {
                PriceRecordBO priceRecord = getPriceRecord(productBOPricingExtension, attribute);
                if (priceRecord != null)
                {
                    Money price = priceRecord.getPrice();
                    // Unavailable prices are not indexed, so no placeholder value reaches the
                    // index.
                    if (price != null && price.isAvailable())
                    {
                        data.put(attribute.getName(), price.getValue());
                    }
                }
            }
        }
    }

    /**
     * Abstract method, which must be implemented by the concrete subclass. Returns the {@link PriceRecordBO} from
     * given index attribute and {@link ProductBOPricingExtension}.
     *
     * @param productBOPricingExtension the productBOPricingExtension
     * @param attribute the index attribute
     *
     * @return the {@link PriceRecordBO}.
     */
    protected abstract PriceRecordBO getPriceRecord(ProductBOPricingExtension productBOPricingExtension,
                    Attribute attribute);

    /**
     * Get a {@link Currency} from a index attribute using {@link Attribute#getUnit()}. If
     * the unit is not given the default currency is used.
     *
     * @param attribute the index attribute
     *
     * @return the currency
     */
    protected Currency getCurrency(Attribute attribute)
    {
        // A null currency is stored too, but this check treats it as missing and resolves it
        // again.
        if (currencyMap.get(attribute.getName()) != null)
        {
            return currencyMap.get(attribute.getName());
        }
        else
        {
            // get the CurrencyMgr
            CurrencyMgr currencyMgr = (CurrencyMgr)NamingMgr.getManager(CurrencyMgr.class);
            Currency currency = null;

            // get the currency from index attribute's unit
            String unit = attribute.getUnit();
            // The unit is read as a currency mnemonic; an unknown code is logged and falls back to
            // the default.
            if (unit != null && !unit.isEmpty())
            {
                currency = currencyMgr.getCurrency(unit);
                if (currency == null)
                {
                    Logger.warn(this,
                                    "[pricing.ProductSalePriceNetDataProvider]: currency code '{}' found at index attribute '{}' is not a valid currency mnemonic",
                                    unit, attribute.getName());
                }
            }

            if (currency == null)
            {
                // get the default currency from the Domain Configuration
                String preferenceCurrencyCode = null;
                ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
                Configuration configuration = configurationMgr.getConfiguration(domain);
                // Order of choice: attribute unit, then the domain's DefaultCurrency, then the
                // lead currency.
                preferenceCurrencyCode = configuration.getString("DefaultCurrency", "");
                if (preferenceCurrencyCode != null && !preferenceCurrencyCode.trim().isEmpty())
                {
                    currency = currencyMgr.getCurrency(preferenceCurrencyCode);
                    if (currency == null)
                    {
                        // resort to the default lead currency
                        currency = currencyMgr.getLeadCurrency();
                    }
                }
                else
                {
                    // resort to the default lead currency
                    currency = currencyMgr.getLeadCurrency();
                }
            }

            // keep the currency in map
            currencyMap.put(attribute.getName(), currency);

            return currency;
        }
    }

    /**
     * Prices come from the business objects, not from a query, so no parameters are set.
     */
    @Override
    protected void setQueryParameters(Object indexedObject, String queryName, Query query)
    {
        // do nothing

    }

    @Override
    protected void mapQueryResult(String queryName, Iterator<Row> rowsIt, Map<String, Object> data)
    {
        // not used

    }

}
