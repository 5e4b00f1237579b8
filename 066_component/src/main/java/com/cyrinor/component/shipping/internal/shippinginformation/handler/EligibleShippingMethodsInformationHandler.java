/*
 * Reports when a product line item cannot be shipped by any eligible shipping method. For a
 * ShippingRestrictionRequest it looks up the offered product and takes the ship-to address either
 * from the line item or from its container, depending on the multiple-shipping setting. It then
 * asks the eligible-methods provider for methods matching the product, the ship-to and invoice-to
 * addresses and the current user's consumer groups. Only an empty result produces information: a
 * localized message stored under "ShippingMethodRestrictionInformation". Every other path returns
 * null, which means nothing to report. Three collaborators come through setters and three through
 * injection.
 */
package com.cyrinor.component.shipping.internal.shippinginformation.handler;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.region.capi.regionresolver.RegionResolver;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformation;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;
import com.cyrinor.component.shipping.capi.shippinginformation.handler.ShippingInformationHandler;
import com.cyrinor.component.shipping.internal.shippinginformation.ShippingRestrictionRequest;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.HashSet;
import java.util.Set;

public class EligibleShippingMethodsInformationHandler implements ShippingInformationHandler<ShippingRestrictionRequest>
{
    /**
     * Localization key for the message shown when no shipping method fits.
     */
    private static final String LOCALIZATION_KEY_NO_ELIGIBLE_SHIPPING_METHOD = "shipping.restriction.shippingMethod";
    private EligibleShippingMethodsProvider eligibleShippingMethodsProvider;
    private RegionResolver resolver;

    @Inject
    private LocalizationProvider localizationProvider;

    @Inject
    private MultipleShippingConfigProvider multipleShippingConfigProvider;

    @Inject
    private ProductMgr productMgr;

    private ShippingConsumerGroupProvider shippingConsumerGroupProvider;

    public void setEligibleShippingMethodsProvider(EligibleShippingMethodsProvider eligibleShippingMethodsProvider)
    {
        this.eligibleShippingMethodsProvider = eligibleShippingMethodsProvider;
    }

    public void setRegionResolver(RegionResolver regionResolver)
    {
        this.resolver = regionResolver;
    }

    public void setShippingConsumerGroupProvider(ShippingConsumerGroupProvider consumerGroupProvider)
    {
        this.shippingConsumerGroupProvider = consumerGroupProvider;
    }

    public RegionResolver getRegionResolver()
    {
        return resolver;
    }

    @Override
    public ShippingInformation handle(ShippingInformationRequest request)
    {
        ShippingInformation shippingInformation = new ShippingInformation();
        // Any other request type fails this cast with a ClassCastException; getRequestType
        // declares the expected class.
        ShippingRestrictionRequest restriciontRequest = (ShippingRestrictionRequest) request;
        if (restriciontRequest.getProductLineItem() != null)
        {
            ProductLineItem pli = restriciontRequest.getProductLineItem();
            // An unknown product ends handling with null, so no restriction message is produced
            // for it.
            Product product = determineProduct(pli.getOfferProductRef());
            if (product == null)
            {
                return null;
            }
            LineItemCtnr lineItemCtnr = pli.getLineItemCtnr();
            // Copied into a new HashSet, so the provider receives its own set with duplicate
            // groups collapsed.
            Set<ConsumerGroup> consumerGroups = new HashSet<>(shippingConsumerGroupProvider.getConsumerGroupsByUser());
            Address shipToAddress;
            // With multiple shipping each line item keeps its own ship-to address; otherwise the
            // address set on the whole container applies.
            if (multipleShippingConfigProvider.isMultipleShippingAllowed())
            {
                shipToAddress = pli.getShipToAddress();
            }
            else
            {
                shipToAddress = pli.getLineItemCtnr().getShipToAddress();
            }
            // The invoice-to address always comes from the container, whatever the
            // multiple-shipping setting; the last argument is passed as null.
            Set<ShippingMethod> shippingMethods = eligibleShippingMethodsProvider.getEligibleShippingMethods(product,
                            shipToAddress, lineItemCtnr.getInvoiceToAddress(), consumerGroups, null);
            // Only a completely empty method set counts as a restriction; one eligible method is
            // enough to return null.
            if (shippingMethods.isEmpty())
            {
                // Uses the default localization context, not the locale carried on the request.
                String message = localizationProvider.getText(localizationProvider.getDefaultLocalizationContext(),
                                LOCALIZATION_KEY_NO_ELIGIBLE_SHIPPING_METHOD);
                shippingInformation.put("ShippingMethodRestrictionInformation", message);
                return shippingInformation;
            }
        }
        // Reached when the request has no line item or when at least one method is eligible.
        return null;
    }

    /**
     * Protected, so a subclass can change how the product is found; it declares SystemException.
     */
    protected Product determineProduct(ProductRef pRef) throws SystemException
    {
        return productMgr.getProductByProductRef(pRef);
    }

    @Override
    public Class<ShippingRestrictionRequest> getRequestType()
    {
        return ShippingRestrictionRequest.class;
    }
}
