package com.cyrinor.component.punchout.capi.configuration;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.pricing.capi.ProductPriceContext;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.warranty.capi.BasketWarrantyLineItemBO;
import com.cyrinor.component.warranty.capi.WarrantyBO;

/**
 * This class provides all needed business objects in one object including the {@link PunchoutConfigurationData} for an
 * easy handover into the {@link PunchoutPlaceholder} or calling of {@link PunchoutFormatter}
 */
public class PunchoutConfigurationContext
{

    /**
     * All fields may be null; callers check them with the is...Null methods before use.
     */
    private BasketProductLineItemBO lineItem;

    private BasketWarrantyLineItemBO warrantyLineItem;

    /**
     * Starts false in both constructors and is changed only through its setter.
     */
    private boolean useRelatedWarranty;

    private ProductBO product;

    private ProductBO warrantyProduct;

    private WarrantyBO warranty;

    private CustomerBO customer;

    private UserBO user;

    private ProductPriceContext priceContext;

    private Currency currency;

    private PunchoutConfigurationData punchoutConfigurationData;

    /**
     * Constructor.
     *
     * @param punchoutConfigurationData
     *            - containing configuration
     * @param lineItem
     *            - a lineItem to extract data from
     * @param warrentyLineItem
     *            - a warrentyLineItem to extract data from
     * @param product
     *            - a product to get data from
     * @param warranty
     *            - a warranty extracted from warrantyLineItem
     * @param warrantyProduct
     *            - the product of the warranty
     * @param customer
     *            - a customer to get data from
     * @param user
     *            - a user who punches out in most cases of part of customer
     * @param priceContext
     *            - product price context which contains data for interpreting prices
     * @param currency
     *            - currency to select
     */
    public PunchoutConfigurationContext(PunchoutConfigurationData punchoutConfigurationData,
                    BasketProductLineItemBO lineItem, BasketWarrantyLineItemBO warrentyLineItem, ProductBO product,
                    WarrantyBO warranty, ProductBO warrantyProduct, CustomerBO customer, UserBO user,
                    ProductPriceContext priceContext, Currency currency)
    {
        // The constructor parameters are assigned in a different order than they are declared;
        // warrantyProduct and warranty are separate arguments and must not be swapped.
        this.punchoutConfigurationData = punchoutConfigurationData;
        this.lineItem = lineItem;
        this.warrantyProduct = warrantyProduct;
        this.warrantyLineItem = warrentyLineItem;
        // A related warranty is never used unless the setter enables it explicitly.
        this.useRelatedWarranty = false;
        this.product = product;
        this.warranty = warranty;
        this.customer = customer;
        this.user = user;
        this.priceContext = priceContext;
        this.currency = currency;
    }

    /**
     * Empty constructor for some extension functions.
     */
    public PunchoutConfigurationContext()
    {

    }

    /**
     * Getter for {@link #punchoutConfigurationData} field.
     *
     * @return the punchoutConfigurationData
     */
    public PunchoutConfigurationData getPunchoutConfigurationData()
    {
        return punchoutConfigurationData;
    }

    /**
     * Null check for {@link #punchoutConfigurationData}.
     *
     * @return true if {@link #punchoutConfigurationData} is null.
     */
    public boolean isPunchoutConfigurationDataNull()
    {
        return punchoutConfigurationData == null;
    }

    /**
     * Getter for {@link #lineItem} field.
     *
     * @return the line Item
     */
    public BasketProductLineItemBO getLineItem()
    {
        return lineItem;
    }

    /**
     * Null check for {@link #lineItem}.
     *
     * @return true if {@link #lineItem} is null.
     */
    public boolean isLineItemNull()
    {
        return lineItem == null;
    }

    /**
     * Getter for {@link #product} field.
     *
     * @return the product
     */
    public ProductBO getProduct()
    {
        return product;
    }

    /**
     * Null check for {@link #product}.
     *
     * @return true if {@link #product} is null.
     */
    public boolean isProductNull()
    {
        return product == null;
    }

    /**
     * Getter for {@link #customer} field
     *
     * @return the customer
     */
    public CustomerBO getCustomer()
    {
        return customer;
    }

    /**
     * Null check for {@link #customer}.
     *
     * @return true if {@link #customer} is null.
     */
    public boolean isCustomerNull()
    {
        return customer == null;
    }

    /**
     * Getter for {@link #user} field.
     *
     * @return the user
     */
    public UserBO getUser()
    {
        return user;
    }

    /**
     * Null check for {@link #user}.
     *
     * @return true if {@link #user} is null.
     */
    public boolean isUserNull()
    {
        return user == null;
    }

    /**
     * Getter for {@link #priceContext} field.
     *
     * @return the priceContext
     */
    public ProductPriceContext getPriceContext()
    {
        return priceContext;
    }

    /**
     * Null check for {@link #priceContext}.
     *
     * @return true if {@link #priceContext} is null.
     */
    public boolean isPriceContextNull()
    {
        return priceContext == null;
    }

    /**
     * Getter for {@link #currency} field.
     *
     * @return the currency
     */
    public Currency getCurrency()
    {
        return currency;
    }

    /**
     * Null check for {@link #currency}.
     *
     * @return true if {@link #currency} is null.
     */
    public boolean isCurrencyNull()
    {
        return currency == null;
    }

    /**
     * Null check for {@link #warrantyLineItem}.
     *
     * @return true if {@link #warrantyLineItem} is null.
     */
    public boolean isWarrantyLineItemNull()
    {
        return warrantyLineItem == null;
    }

    /**
     * Getter for {@link #warrantyLineItem} field.
     *
     * @return the warrantyLineItem
     */
    public BasketWarrantyLineItemBO getWarrantyLineItem()
    {
        return warrantyLineItem;
    }

    /**
     * Setter for the warrantyLineItem.
     *
     * @param warrantyLineItem
     *            the warranty line item.
     */
    public void setWarrantyLineItem(BasketWarrantyLineItemBO warrantyLineItem)
    {
        // The setters allow the context to be reused across line items by replacing only the parts
        // that change.
        this.warrantyLineItem = warrantyLineItem;
    }

    /**
     * Getter for {@link #useRelatedWarranty} field.
     *
     * @return the useRelatedWarranty
     */
    public boolean isUseLineItemRelatedWarranty()
    {
        return useRelatedWarranty;
    }

    /**
     * Setter for the {@link #useRelatedWarranty} field.
     *
     * @param useLineItemRelatedWarranty
     *            - the new useRelatedWarranty
     */
    public void setUseLineItemRelatedWarranty(boolean useLineItemRelatedWarranty)
    {
        this.useRelatedWarranty = useLineItemRelatedWarranty;
    }

    /**
     * Null check for {@link #warranty}.
     *
     * @return true if {@link #warranty} is null.
     */
    public boolean isWarrantyNull()
    {
        return warranty == null;
    }

    /**
     * @return the warranty
     */
    public WarrantyBO getWarranty()
    {
        return warranty;
    }

    /**
     * Setter for the warranty.
     *
     * @param warranty
     *            - the warranty to set.
     */
    public void setWarranty(WarrantyBO warranty)
    {
        this.warranty = warranty;
    }

    /**
     * Null check for {@link #warrantyProduct}.
     *
     * @return true if {@link #warrantyProduct} is null.
     */
    public boolean isWarrantyProductNull()
    {
        return warrantyProduct == null;
    }

    /**
     * Getter for {@link #warrantyProduct} field.
     *
     * @return the warrantyProduct
     */
    public ProductBO getWarrantyProduct()
    {
        return warrantyProduct;
    }

    /**
     * Setter for the warrantyProduct.
     *
     * @param warrantyProduct
     *            the product of the warranty
     */
    public void setWarrantyProduct(ProductBO warrantyProduct)
    {
        this.warrantyProduct = warrantyProduct;
    }

    /**
     * Setter for the lineItem.
     *
     * @param lineItem
     *            the product line item.
     */
    public void setLineItem(BasketProductLineItemBO lineItem)
    {
        this.lineItem = lineItem;
    }

    /**
     * Setter for the product.
     *
     * @param product
     *            the product.
     */
    public void setProduct(ProductBO product)
    {
        this.product = product;
    }

    /**
     * Setter for the customer.
     *
     * @param customer
     *            the customer.
     */
    public void setCustomer(CustomerBO customer)
    {
        this.customer = customer;
    }

    /**
     * Setter for the user.
     *
     * @param user
     *            the user.
     */
    public void setUser(UserBO user)
    {
        this.user = user;
    }

    /**
     * Setter for the priceContext.
     *
     * @param priceContext
     *            the product price context.
     */
    public void setPriceContext(ProductPriceContext priceContext)
    {
        this.priceContext = priceContext;
    }

    /**
     * Setter for the currency.
     *
     * @param currency
     *            the currency.
     */
    public void setCurrency(Currency currency)
    {
        this.currency = currency;
    }
    
    /**
     * Setter for the punchoutConfigurationData.
     * 
     * @param punchoutConfigurationData
     */
    public void setPunchoutConfigurationData(PunchoutConfigurationData punchoutConfigurationData)
    {
        this.punchoutConfigurationData = punchoutConfigurationData;
    }

    /**
     * Builder class to build a {@link PunchoutConfigurationContext}.
     */
    public static class Builder
    {

        /**
         * The builder offers no setter for warranty or warrantyProduct; these must be set on the
         * built context.
         */
        private BasketProductLineItemBO lineItem = null;

        private BasketWarrantyLineItemBO warrantyLineItem = null;

        private ProductBO product = null;

        private CustomerBO customer = null;

        private UserBO user = null;

        private ProductPriceContext priceContext = null;

        private Currency currency = null;

        private PunchoutConfigurationData punchoutConfigurationData = null;

        /**
         * @param punchoutConfigurationData
         * @return this builder
         */
        public Builder setPunchoutConfigurationData(PunchoutConfigurationData punchoutConfigurationData)
        {
            this.punchoutConfigurationData = punchoutConfigurationData;
            return this;
        }
        
        /**
         * @param lineItem
         * @return this builder
         */
        public Builder setLineItem(BasketProductLineItemBO lineItem)
        {
            this.lineItem = lineItem;
            return this;
        }

        /**
         * @param warrantyLineItem
         * @return this builder
         */
        public Builder setWarrantyLineItem(BasketWarrantyLineItemBO warrantyLineItem)
        {
            this.warrantyLineItem = warrantyLineItem;
            return this;
        }

        /**
         * @param product
         * @return this builder
         */
        public Builder setProduct(ProductBO product)
        {
            this.product = product;
            return this;
        }

        /**
         * @param customer
         * @return this builder
         */
        public Builder setCustomer(CustomerBO customer)
        {
            this.customer = customer;
            return this;
        }

        /**
         * @param user
         * @return this builder
         */
        public Builder setUser(UserBO user)
        {
            this.user = user;
            return this;
        }

        /**
         * @param priceContext
         * @return this builder
         */
        public Builder setPriceContext(ProductPriceContext priceContext)
        {
            this.priceContext = priceContext;
            return this;
        }

        /**
         * @param currency
         * @return this builder
         */
        public Builder setCurrency(Currency currency)
        {
            this.currency = currency;
            return this;
        }

        /**
         * @return a new instance of {@link PunchoutConfigurationContext} with the given parameters of the builder.
         */
        public PunchoutConfigurationContext build()
        {
            // The two nulls fill the warranty and warrantyProduct parameters, so a built context
            // always starts without them.
            return new PunchoutConfigurationContext(punchoutConfigurationData, lineItem, warrantyLineItem, product, null, null,
                            customer, user, priceContext,
                            currency);
        }
    }
}
