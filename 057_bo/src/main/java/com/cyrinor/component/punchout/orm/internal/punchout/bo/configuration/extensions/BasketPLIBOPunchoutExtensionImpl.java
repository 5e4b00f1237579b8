package com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions;

import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.capi.configuration.extensions.BasketPLIBOPunchoutExtension;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.warranty.capi.BasketProductLineItemBOWarrantyExtension;
import com.cyrinor.component.warranty.capi.BasketWarrantyLineItemBO;

/**
 * The default implementation of {@link BasketPLIBOPunchoutExtension}.
 */
public class BasketPLIBOPunchoutExtensionImpl
                extends PunchoutValueExtensionImpl<BasketProductLineItemBO>
                implements BasketPLIBOPunchoutExtension
{
    /**
     * Built lazily on the first getValue call and kept for the extension's lifetime; later calls
     * only refresh the warranty fields.
     */
    private PunchoutConfigurationContext punchoutConfigurationContext = null;

    public BasketPLIBOPunchoutExtensionImpl(String extensionId, BasketProductLineItemBO basketPliBo)
    {
        super(extensionId, basketPliBo);
    }

    public String getValue(String punchoutCatalogAttributeName, String useRelatedWarrantyFlag)
    {
        // Only the exact text "true", in any case, enables the warranty; null or any other text
        // disables it.
        init(Boolean.parseBoolean(useRelatedWarrantyFlag));
        return super.getValue(punchoutCatalogAttributeName, punchoutConfigurationContext);
    }

    private UserBO getUserBOFromExtendedObject()
    {
        return getExtendedObject().getBasketBO().getUserBO();
    }

    /**
     * Initializes the {@link PunchoutConfigurationContext} used for building
     * the Punchout catalog value.
     * <br/><br/>
     * The context is only built if it doesn't exist yet or has no user. The
     * related warranty is looked up when it is requested and not yet set in
     * the context.
     * 
     * @param useRelatedWarrantyFlag
     *            Flag that describes if the value for the warranty related to
     *            the basket line item should be included.
     */
    private void init(boolean useRelatedWarrantyFlag)
    {
        // Rebuilt when there is no context yet, or when the stored one has no user, so a user that
        // becomes available later is picked up.
        if (punchoutConfigurationContext == null || punchoutConfigurationContext.isUserNull())
        {
            UserBO userBO = getUserBOFromExtendedObject();
            CustomerBO customer = super.getCustomerBO(userBO);

            punchoutConfigurationContext = new PunchoutConfigurationContext.Builder().setLineItem(
                                                                                                  getExtendedObject())
                            .setProduct(getExtendedObject().getProductBO()).setUser(userBO).setCustomer(customer)
                            .setPunchoutConfigurationData(getCustomersPunchoutConfigurationData(customer)).build();
        }
        updatePunchoutConfigurationContextForWarranty(useRelatedWarrantyFlag);
    }

    private void updatePunchoutConfigurationContextForWarranty(boolean useRelatedWarranty)
    {
        if (useRelatedWarranty)
        {
            // The warranty is looked up only once; after that the stored warranty line item is
            // reused even if the flag is switched off and on again.
            if (punchoutConfigurationContext.isWarrantyLineItemNull())
            {
                BasketProductLineItemBOWarrantyExtension warrantyPliExt = (BasketProductLineItemBOWarrantyExtension) getExtendedObject()
                                .getExtension(BasketProductLineItemBOWarrantyExtension.class);
                // Assumes the line item has a warranty extension; without a related warranty line
                // item the values are the line item's own.
                BasketWarrantyLineItemBO warrantyLineItem = warrantyPliExt.getBasketWarrantyLineItem();

                if (warrantyLineItem != null)
                {
                    punchoutConfigurationContext.setWarrantyLineItem(warrantyLineItem);
                    punchoutConfigurationContext.setWarranty(warrantyLineItem.getWarranty());
                    punchoutConfigurationContext.setWarrantyProduct(warrantyLineItem.getProduct());
                }
            }
        }
        // Set on every call, so a context reused from an earlier call follows the flag of the
        // current call.
        punchoutConfigurationContext.setUseLineItemRelatedWarranty(useRelatedWarranty
                        && !punchoutConfigurationContext.isWarrantyLineItemNull());
    }
}
