package com.cyrinor.component.orderprocess.capi.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Sets the given <code>AddressBO</code> as new ship to address. <br>
 * If the basket does not support multiple shipments, the address is set as common
 * ship to address of the basket. Otherwise it updates the shipping address of each
 * product lineitem of the basket. Existing shipping addresses are only overridden if
 * <code>OverrideShippingAddress</code> is not set or <code>true</code>.
 * Returns <code>PIPELET_NEXT</code>. If assignment of
 * the address to a line item is not allowed, it returns <code>PIPELET_ERROR</code>.<br>
 * <br>
 * <b>The following parameters should be seen as required.</b>
 * <br>
 * INPUT Parameters:
 * <ul>
 * <li><b>AddressID</b>: Id of the AddressBO which will become the default ship to address
 * <li><b>Basket</b>: BasketBO for which the shipping address should be set
 * <li><b>OverrideShippingAddress</b>: Optional param, used to force overriding existing shipping addresses 
 * </ul>
 * OUTPUT Parameters: none
 * <br><br>
 * Pipelet Configuration Parameters:
 * <ul>
 * <li><b>IncludeGiftCards</b> if set to <code>true</code>, the shipping address will also be updated for gift cards. DEFAULT=false.
 * </ul>
 */
public class UpdateShipToAddress extends Pipelet
{
    // parameter mappings
    public static final String DN_BASKET = "Basket";

    /** the ID of the AddressBO to set as ship to address */
    public static final String DN_ADDRESS_ID = "AddressID";

    /** input flag that forces overriding existing shipping addresses */
    public static final String DN_OVERRIDE_SHIPPING_ADDRESS = "OverrideShippingAddress";

    /** if set to <code>true</code>, the shipping address will also be updated for gift cards. DEFAULT=false. */
    public static final String CN_INCLUDE_GIFT_CARDS = "IncludeGiftCards";

    /**
     * False unless the configuration says "true", because Boolean.valueOf returns false for null
     * and other strings.
     */
    private boolean cfg_includeGiftCards = false;

    /**
     * Injected by the platform; resolves the address ID to an address.
     */
    @Inject
    private AddressBOResolver addressBOResolver;

    /**
     * Executes the Pipelet.
     *
     * @param dict
     *            the pipelets dictionary
     * @return a PipeletStatus object that provides success/error status information and return codes
     */
    @Override
    public int execute(final PipelineDictionary dict)
    {
        String addressID = (String)dict.getRequired(DN_ADDRESS_ID);
        BasketBO basket = (BasketBO)dict.getRequired(DN_BASKET);
        Boolean overrideShippingAddress = (Boolean)dict.getOptional(DN_OVERRIDE_SHIPPING_ADDRESS);

        // The result is not checked; an unknown ID passes null on to the setters.
        AddressBO addressBO = addressBOResolver.resolve(addressID);

        // Without multiple shipments only the basket-level address matters, so line items are not
        // touched.
        if(!basket.isMultipleShipmentsSupported())
        {
            // A missing flag counts as true, so the address is overwritten unless override is
            // explicitly false and one is already set.
            if (overrideShippingAddress == null || Boolean.TRUE.equals(overrideShippingAddress) || basket.getCommonShipToAddressBO() == null)
   	        {
                basket.setCommonShipToAddressBO(addressBO);
            }
        }
        else
        {
            // With multiple shipments each line item carries its own address.
            final Collection<? extends BasketProductLineItemBO> plis = basket.getAllProductLineItemBOs();
            for (final BasketProductLineItemBO pli : plis)
            {
                // A missing service type counts as a non-gift-card, so such items are updated.
                final ServiceTypeBO productServiceType = pli.getProductBO().getServiceTypeBO();
                // skip digital gift cards (if not otherwise configured)
                if (cfg_includeGiftCards || productServiceType == null || !productServiceType.isDigitalGiftCard())
                {
                    // do not override existing shipping addresses unless forced
                    if (overrideShippingAddress == null || Boolean.TRUE.equals(overrideShippingAddress) || pli.getShipToAddressBO() == null)
                    {
                        // The first refused item ends the loop with an error; items before it keep
                        // the new address, so the update can be partial.
                        try
                        {
                            pli.setShipToAddressBO(addressBO);
                        }
                        catch (IllegalArgumentException ex)
                        {
                            // the assignment of the address to the basket is not allowed
                            return PIPELET_ERROR;
                        }
                    }
                }
            }
        }
        // Reached when every eligible assignment succeeded or none was needed.
        return PIPELET_NEXT;
    }

    @Override
    public void init()
    {
        // Read once at init, so a configuration change needs the pipelet to be initialised again.
        cfg_includeGiftCards = Boolean.valueOf((String)getConfiguration().get(CN_INCLUDE_GIFT_CARDS));
    }
}
