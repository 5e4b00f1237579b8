package com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.pricing.capi.DefaultProductPriceContextImpl;
import com.cyrinor.component.product.pricing.capi.ProductPriceContext;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.capi.configuration.extensions.ProductBOPunchoutExtension;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The default {@link ProductBOPunchoutExtension} implementation.
 */
public class ProductBOPunchoutExtensionImpl
                extends PunchoutValueExtensionImpl<ProductBO>
                implements ProductBOPunchoutExtension
{
    /**
     * Cached between calls; init decides whether it must be rebuilt.
     */
    private PunchoutConfigurationContext punchoutConfigurationContext = null;

    public ProductBOPunchoutExtensionImpl(String extensionID, ProductBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    public String getValue(String punchoutCatalogAttributeName, UserBO userBO, Currency currency)
    {
        init(userBO, currency);
        return super.getValue(punchoutCatalogAttributeName, punchoutConfigurationContext);
    }

    private ProductPriceContext getProductPriceContext(CustomerBO customerBO)
    {
        // Prices are taken for the customer only, not for an address.
        return new DefaultProductPriceContextImpl.Builder().setAddressSpecificPrice(false).setCustomerBO(customerBO)
                        .build();
    }

    /**
     * Lazy initializes the {@link PunchoutConfigurationContext} used for building
     * the Punchout catalog value.
     * <br/><br/>
     * The context is built on the first call. It is rebuilt if a user or a
     * currency is passed that the existing context doesn't have yet.
     * 
     * @param userBO The <code>UserBO</code> requesting the Punchout Catalog value.
     * @param currency The currency used for the price.
     */
    private void init(UserBO userBO, Currency currency)
    {
        // Rebuilt only to add information: a context with a user or currency is not rebuilt when a
        // later call passes a different user or currency.
        if (punchoutConfigurationContext == null ||
            punchoutConfigurationContext.isUserNull() && userBO != null ||
            punchoutConfigurationContext.isCurrencyNull() && currency != null)
        {
            CustomerBO customerBO = null;
            ProductPriceContext productPriceContext = null;
            // Without a user, the customer, price context and configuration data all stay null;
            // getValue then fails when it reads the configuration data.
            if (userBO != null)
            {
                customerBO = super.getCustomerBO(userBO);
                productPriceContext = getProductPriceContext(customerBO);
            }
            punchoutConfigurationContext = new PunchoutConfigurationContext.Builder().setProduct(getExtendedObject())
                            .setUser(userBO).setCustomer(customerBO).setCurrency(currency)
                            .setPunchoutConfigurationData(getCustomersPunchoutConfigurationData(customerBO))
                            .setPriceContext(productPriceContext).build();
        }
    }
}
