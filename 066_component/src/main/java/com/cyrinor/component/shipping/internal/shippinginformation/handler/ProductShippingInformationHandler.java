/*
 * Builds a product-detail shipping message for a ProductShippingInformationRequest. Product,
 * locale and currency must all be present; regions are then resolved from the request's address. A
 * product charge override found for those regions, with no shipping method given, wins: its amount
 * in the requested currency is put into the "shipping.override.productdetail" text. Without an
 * override, the injected ProductSurchargeAmountProvider computes a surcharge for the user and
 * regions, and an available amount fills the "shipping.surcharge.productdetail" text. Both
 * messages go under the key "ProductShippingInformation"; a null return means no message.
 */
package com.cyrinor.component.shipping.internal.shippinginformation.handler;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverrideRepository;
import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurchargeRepository;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformation;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;
import com.cyrinor.component.shipping.capi.shippinginformation.handler.ShippingInformationHandler;
import com.cyrinor.component.shipping.internal.shippinginformation.ProductShippingInformationRequest;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Set;

public class ProductShippingInformationHandler implements ShippingInformationHandler<ProductShippingInformationRequest>
{

    /* outside dependencies */
    @Inject
    private LocalizationProvider localizationProvider;

    /**
     * The override and surcharge repositories and the region resolver come through setters; the
     * localization and surcharge amount providers are injected.
     */
    private ProductShippingChargeOverrideRepository overrideRepository;
    private ProductShippingSurchargeRepository surchargeRepository;
    private RegionResolver regionResolver;

    @Inject
    private ProductSurchargeAmountProvider surchargeAmountProvider;

    public ProductShippingChargeOverrideRepository getOverrideRepository()
    {
        return overrideRepository;
    }

    public void setOverrideRepository(ProductShippingChargeOverrideRepository overrideRepository)
    {
        this.overrideRepository = overrideRepository;
    }

    public ProductShippingSurchargeRepository getSurchargeRepository()
    {
        return surchargeRepository;
    }

    public void setSurchargeRepository(ProductShippingSurchargeRepository surchargeRepository)
    {
        this.surchargeRepository = surchargeRepository;
    }

    public void setRegionResolver(RegionResolver regionResolver)
    {
        this.regionResolver = regionResolver;
    }

    @Override
    public ShippingInformation handle(ShippingInformationRequest request)
    {
        ShippingInformation shippingInformation = new ShippingInformation();
        // A request of any other type fails this cast; getRequestType declares the expected class.
        ProductShippingInformationRequest productRequest = (ProductShippingInformationRequest) request;
        String currencyMnemonic = productRequest.getCurrencyMnemonic();
        Product product = productRequest.getProduct();
        LocaleInformation locale = productRequest.getLocale();

        // Checked before regions are resolved, so an incomplete request costs no repository calls.
        if (product == null || locale == null || currencyMnemonic == null)
        {
            return null;
        }

        Set<Region> regions = regionResolver.determineRegions(productRequest.getAddress());

        // if an override exists, use it and display the amount in the message. do not compute a surcharge amount
        ProductShippingChargeOverride override = overrideRepository.getOverride(product, (ShippingMethod) null, regions, currencyMnemonic);
        // Once an override exists, the surcharge path is never tried, even when the override has
        // no amount for this currency.
        if (override != null)
        {
            // An override can lack an amount for a currency; for example, one defined only in EUR
            // returns null for a USD request.
            Money overrideMoney = override.getValue(currencyMnemonic);
            if (overrideMoney != null)
            {
                String text = localizationProvider.getText(LocalizationContext.create(locale), "shipping.override.productdetail", overrideMoney);
                shippingInformation.put("ProductShippingInformation", text);
                return shippingInformation;
            }
            // An override with no amount in the requested currency leaves the product with no
            // message at all.
            return null;
        }

        // otherwise compute the surcharge amount, if any
        return handleShippingSurcharge(shippingInformation, currencyMnemonic, product, locale, productRequest.getUser(), regions);
    }

    private ShippingInformation handleShippingSurcharge(ShippingInformation shippingInformation, String currencyMnemonic, Product product,
                    LocaleInformation locale, User user, Set<Region> regions)
    {
        // Reads the repository through its getter, so a subclass overriding getSurchargeRepository
        // changes what is passed here.
        Money surchargeMoney = surchargeAmountProvider.getSurchargeAmount(currencyMnemonic, product, user, regions,
                        getSurchargeRepository());
        // A non-null amount must also report itself as available before it is shown.
        if (surchargeMoney != null && surchargeMoney.isAvailable())
        {
            String text = localizationProvider.getText(LocalizationContext.create(locale), "shipping.surcharge.productdetail", surchargeMoney);

            shippingInformation.put("ProductShippingInformation", text);
            return shippingInformation;
        }
        // No surcharge, or one that is not available, yields no message.
        return null;
    }

    @Override
    public Class<ProductShippingInformationRequest> getRequestType()
    {
        return ProductShippingInformationRequest.class;
    }
}
