/*
 * For a ShippingRestrictionRequest with a line item, it picks the ship-to address from the line
 * item or its container according to the multiple-shipping setting. It then loads the offered
 * product and queries the eligible-methods provider with the product, both addresses and the
 * user's consumer groups. The localized message is produced only when both product and ship-to
 * address exist and the result is empty. The eligible-methods and consumer-group providers must be
 * set through their setters before handle runs, while localization, shipping configuration and
 * product lookup are injected.
 */
package com.cyrinor.component.shipping.internal.shippinginformation.handler;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.component.shipping.capi.consumergroup.ShippingConsumerGroupProvider;
import com.cyrinor.component.shipping.capi.eligibleshippingmethodsprovider.EligibleShippingMethodsProvider;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformation;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;
import com.cyrinor.component.shipping.capi.shippinginformation.handler.ShippingInformationHandler;
import com.cyrinor.component.shipping.internal.shippinginformation.ShippingRestrictionRequest;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Collection;
import java.util.Set;

/**
 * Checks whether the product line item of a restriction request can be shipped by any eligible shipping method. Provides a message if the line item has no
 * shipping method available.
 */
public class ShippingMethodRestrictionInformationHandler implements ShippingInformationHandler<ShippingRestrictionRequest>
{
    @Inject
    private LocalizationProvider localizationProvider;
    @Inject
    private MultipleShippingConfigProvider multipleShippingConfigProvider;
    @Inject
    private ProductMgr productMgr;

    private ShippingConsumerGroupProvider shippingConsumerGroupProvider;

    private EligibleShippingMethodsProvider eligibleShippingMethodsProvider;

    /**
     * Same localization key as the other restriction handler, so both produce the same message
     * text.
     */
    private static final String LOCALIZATION_KEY_NO_ELIGIBLE_SHIPPING_METHOD = "shipping.restriction.shippingMethod";

    @Override
    public ShippingInformation handle(ShippingInformationRequest request)
    {
        ShippingInformation shippingInformation = new ShippingInformation();
        // Requests of any other type fail this cast; getRequestType names the accepted class.
        ShippingRestrictionRequest restrictionRequest = (ShippingRestrictionRequest) request;
        if (restrictionRequest.getProductLineItem() != null)
        {
            return verifyShippingInformationByNotRestrictedShippingMethods(shippingInformation, restrictionRequest);
        }
        return null;
    }

    private ShippingInformation verifyShippingInformationByNotRestrictedShippingMethods(ShippingInformation shippingInformation,
                    ShippingRestrictionRequest restrictionRequest)
    {
        ProductLineItem pli = restrictionRequest.getProductLineItem();

        Address shipToAddress;
        // With multiple shipping enabled, each line item has its own ship-to address; otherwise
        // the container's address is used.
        if (multipleShippingConfigProvider.isMultipleShippingAllowed())
        {
            shipToAddress = pli.getShipToAddress();
        }
        else
        {
            shipToAddress = pli.getLineItemCtnr().getShipToAddress();
        }
        // The container also supplies the invoice-to address, whichever ship-to source was chosen.
        LineItemCtnr lineItemCtnr = pli.getLineItemCtnr();

        Product product = productMgr.getProductByProductRef(pli.getOfferProductRef());
        // A missing product or a missing ship-to address skips the check, and null is returned
        // without a message.
        if (product != null && shipToAddress != null)
        {

            // Passed on as returned, without copying into a set.
            Collection<ConsumerGroup> consumerGroups = shippingConsumerGroupProvider.getConsumerGroupsByUser();

            // The final argument is passed as null, as in the other restriction handler.
            Set<ShippingMethod> notRestrictShippingMethods = eligibleShippingMethodsProvider.getEligibleShippingMethods(product, shipToAddress,
                            lineItemCtnr.getInvoiceToAddress(), consumerGroups, null);

            // Only when no method at all is eligible is the line item reported.
            if (notRestrictShippingMethods.isEmpty())
            {
                // Uses the default localization context; the request's locale is not consulted.
                String message = localizationProvider.getText(localizationProvider.getDefaultLocalizationContext(), LOCALIZATION_KEY_NO_ELIGIBLE_SHIPPING_METHOD);
                shippingInformation.put("ShippingMethodRestrictionInformation", message);
                return shippingInformation;
            }
        }
        // Null also covers the case where at least one shipping method is eligible.
        return null;
    }

    @Override
    public Class<ShippingRestrictionRequest> getRequestType()
    {
        return ShippingRestrictionRequest.class;
    }

    public void setEligibleShippingMethodsProvider(EligibleShippingMethodsProvider eligibleShippingMethodsProvider)
    {
        this.eligibleShippingMethodsProvider = eligibleShippingMethodsProvider;
    }

    public void setShippingConsumerGroupProvider(ShippingConsumerGroupProvider shippingConsumerGroupProvider)
    {
        this.shippingConsumerGroupProvider = shippingConsumerGroupProvider;
    }
}
