/*
 * Holds a price context whose fields are all final. A Builder collects the customer, user, context
 * product and address flag through chained setters. build() then passes the builder to the private
 * constructor, so a context can only be made through the builder. A reference left unset stays
 * null, and an unset flag stays false.
 */
package com.cyrinor.component.product.pricing.capi;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * The plain product price context, made by its builder.
 */
public class DefaultProductPriceContextImpl implements ProductPriceContext
{
    private final CustomerBO customerBO;
    private final UserBO userBO;
    private final ProductBO contextProductBO;
    private final boolean addressSpecificPrice;

    /**
     * Copies the builder's current values into the context, so calling setters on the builder
     * after build() leaves contexts already built unchanged.
     */
    private DefaultProductPriceContextImpl(Builder builder)
    {
        customerBO = builder.customerBO;
        userBO = builder.userBO;
        contextProductBO = builder.contextProductBO;
        addressSpecificPrice = builder.addressSpecificPrice;
    }

    @Override
    public CustomerBO getCustomerBO()
    {
        return customerBO;
    }

    @Override
    public UserBO getUserBO()
    {
        return userBO;
    }

    @Override
    public ProductBO getContextProductBO()
    {
        return contextProductBO;
    }

    @Override
    public boolean isAddressSpecificPrice()
    {
        return addressSpecificPrice;
    }

    /**
     * Each setter returns the same builder for chaining. One builder can build several contexts,
     * and each one keeps the values set up to its own build() call.
     */
    public static class Builder
    {
        private CustomerBO customerBO;
        private UserBO userBO;
        private ProductBO contextProductBO;
        private boolean addressSpecificPrice;

        public Builder setCustomerBO(CustomerBO customerBO)
        {
            this.customerBO = customerBO;
            return this;
        }

        public Builder setUserBO(UserBO userBO)
        {
            this.userBO = userBO;
            return this;
        }

        public Builder setContextProductBO(ProductBO contextProductBO)
        {
            this.contextProductBO = contextProductBO;
            return this;
        }

        public Builder setAddressSpecificPrice(boolean addressSpecificPrice)
        {
            this.addressSpecificPrice = addressSpecificPrice;
            return this;
        }

        public ProductPriceContext build()
        {
            return new DefaultProductPriceContextImpl(this);
        }
    }
}
