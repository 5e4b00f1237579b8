/*
 * Holds the five inputs of a product's shipping-information lookup as plain mutable properties.
 * Nothing is validated or defaulted, so each field stays null until its setter is called. The
 * caller fills every field the lookup will read before handing the request on.
 */
package com.cyrinor.component.shipping.internal.shippinginformation;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.shipping.capi.shippinginformation.ShippingInformationRequest;

/**
 * Request of the shipping information of a product (surcharges and overrides for product pages): the
 * product, the ship-to address, the user, the locale and the currency of the texts.
 */
public class ProductShippingInformationRequest implements ShippingInformationRequest
{
    private Product product;
    /**
     * Only the ship-to address is held; no invoice address is part of this request.
     */
    private Address address;
    private User user;
    private LocaleInformation locale;
    /**
     * The currency as a mnemonic string such as EUR; nothing here checks it against the address,
     * the locale or the product.
     */
    private String currencyMnemonic;

    public Product getProduct()
    {
        return product;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    public Address getAddress()
    {
        return address;
    }

    public void setAddress(Address address)
    {
        this.address = address;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public LocaleInformation getLocale()
    {
        return locale;
    }

    public void setLocale(LocaleInformation locale)
    {
        this.locale = locale;
    }

    public String getCurrencyMnemonic()
    {
        return currencyMnemonic;
    }

    public void setCurrencyMnemonic(String currencyMnemonic)
    {
        this.currencyMnemonic = currencyMnemonic;
    }
}
