package com.cyrinor.component.product.pricing.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.bts.capi.tax.TaxClass;
import com.cyrinor.beehive.bts.capi.tax.TaxMgr;
import com.cyrinor.beehive.bts.capi.tax.TaxRateProvider;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceEntry;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.internal.price.ProductPriceScaleBOImpl;
import com.cyrinor.component.product.pricing.capi.CommonPriceTypes;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.Map;

/**
 * The prices of a product (extension "Pricing" of products): the price that the product price manager finds for
 * the product with the user of the customer (an anonymous user without one) in the currency, with the scales of
 * its price list. Net and gross prices differ by the rate of the product's tax class (attribute TaxClassID) among
 * the tax classes of its domain.
 */
public class ProductBOPricingExtensionImpl extends AbstractBusinessObjectExtension<ProductBO>
                implements ProductBOPricingExtension
{
    private static final BigDecimal HUNDRED = new BigDecimal(100);

    public ProductBOPricingExtensionImpl(String extensionID, ProductBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * The price of the price type; a price display type ("net", "gross"), as the quotes' callers name it, gives the
     * sale price as net or gross price.
     */
    @Override
    public PriceRecordBO getPrice(String priceTypeName, CustomerBO customerBO, Currency currency)
    {
        // The display types "net" and "gross" stand for the sale price. Any other name goes
        // through as a price type.
        if (PriceType.NET.getName().equals(priceTypeName) || PriceType.GROSS.getName().equals(priceTypeName))
        {
            String salePrice = CommonPriceTypes.SALE_PRICE.getPriceTypeName();
            return PriceType.NET.getName().equals(priceTypeName) ? getNetPrice(salePrice, customerBO, currency)
                            : getGrossPrice(salePrice, customerBO, currency);
        }
        ProductPriceEntry entry = getEntry(priceTypeName, customerBO, currency);
        // Keeps the form, net or gross, that the entry was stored in.
        return entry == null ? null : createRecord(entry, entry.isNetPrice(), entry.getPrice());
    }

    @Override
    public PriceRecordBO getNetPrice(String priceTypeName, CustomerBO customerBO, Currency currency)
    {
        ProductPriceEntry entry = getEntry(priceTypeName, customerBO, currency);
        return entry == null ? null : createRecord(entry, true, entry.getPrice());
    }

    @Override
    public PriceRecordBO getGrossPrice(String priceTypeName, CustomerBO customerBO, Currency currency)
    {
        ProductPriceEntry entry = getEntry(priceTypeName, customerBO, currency);
        return entry == null ? null : createRecord(entry, false, entry.getPrice());
    }

    /** The price entry of the product, or null if no provider found a price. */
    private ProductPriceEntry getEntry(String priceTypeName, CustomerBO customerBO, Currency currency)
    {
        // A null customer, or a profile ID that resolves to no user, prices as an anonymous new
        // User.
        User user = customerBO == null ? null
                        : NamingMgr.getManager(UserMgr.class).resolveUserFromID(customerBO.getCustomerBOProfileID());
        ProductPriceMapping mapping = new ProductPriceMapping();
        ProductPriceEntry entry = mapping.createEntry(getProduct());
        try
        {
            NamingMgr.getManager(ProductPriceMgr.class).getPrices(user == null ? new User() : user, mapping,
                            currency.getMnemonic(), priceTypeName);
        }
        catch (SystemException e)
        {
            // The extension's methods declare no checked exceptions, so the failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        // An unavailable price counts as none, so callers get null rather than an empty record.
        return entry.getPrice() != null && entry.getPrice().isAvailable() ? entry : null;
    }

    /** A record of the entry's price as net or gross price, with the scales of its price list. */
    @SuppressWarnings("unchecked")
    private PriceRecordBO createRecord(ProductPriceEntry entry, boolean net, Money price)
    {
        BigDecimal taxRate = getTaxRate();
        // The ID is the product ID plus "@" and the currency, e.g. "…@USD". Net and gross records
        // of one product and currency share it.
        PriceRecordBO record = new PriceRecordBOImpl(getExtendedObject().getID() + "@" + price.getCurrencyMnemonic(),
                        getContext(), net, convert(price, entry.isNetPrice(), net, taxRate), taxRate, null);
        // Only price-list prices carry scales; with other providers the record has none.
        Map<String, Object> priceListInfo = (Map<String, Object>)entry.getPriceInfo("PriceListPriceInfo");
        Map<Object, PriceScaleEntry> scales = priceListInfo == null ? null
                        : (Map<Object, PriceScaleEntry>)priceListInfo.get("PriceScales");
        if (scales != null)
        {
            for (PriceScaleEntry scale : scales.values())
            {
                ProductPriceScaleBOImpl scaleBO = new ProductPriceScaleBOImpl(scale, getContext());
                // Each scale is converted like the base price, with the same rate.
                record.addScalePrice(scaleBO.getQuantity(),
                                convert(scaleBO.getScaledPrice(price), entry.isNetPrice(), net, taxRate));
            }
        }
        return record;
    }

    private static Money convert(Money price, boolean fromNet, boolean toNet, BigDecimal taxRate)
    {
        // Without a tax rate the value passes through unchanged, even when the other form was
        // asked for.
        if (fromNet == toNet || taxRate == null)
        {
            return price;
        }
        // The rate is in percent: 19 gives a factor of 1.19. Gross 20.00 × 1.19 = 23.80, and net
        // 23.80 / 1.19 = 20.00. Both round half up to 2 places, so 10.00 / 1.19 = 8.40.
        BigDecimal factor = BigDecimal.ONE.add(taxRate.divide(HUNDRED));
        BigDecimal value = toNet ? price.getValue().divide(factor, 2, RoundingMode.HALF_UP)
                        : price.getValue().multiply(factor).setScale(2, RoundingMode.HALF_UP);
        return new Money(price.getCurrencyMnemonic(), value);
    }

    /** The rate (in percent) of the product's tax class in its domain, or null if it has none. */
    private BigDecimal getTaxRate()
    {
        Product product = getProduct();
        // A missing TaxClassID never matches a tax code, so the rate is null.
        String taxClassID = product.getString("TaxClassID");
        TaxRateProvider provider = NamingMgr.getManager(TaxMgr.class).getTaxRateProvider(product.getDomain());
        // Scans the domain's tax classes on every record that is created.
        for (Iterator<TaxClass> it = provider.createTaxClassIterator(product.getDomain()); it.hasNext();)
        {
            TaxClass taxClass = it.next();
            if (taxClass.getTaxCode().equals(taxClassID))
            {
                return taxClass.getRate();
            }
        }
        return null;
    }

    private Product getProduct()
    {
        // Looks up the persistent product again on every call.
        return NamingMgr.getManager(ProductMgr.class).getProductByProductRef(getExtendedObject().getProductRef());
    }
}
