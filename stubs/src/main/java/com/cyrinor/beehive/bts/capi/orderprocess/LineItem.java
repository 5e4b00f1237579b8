/* Stand-in of the host's line item of a line item container (basket or order): a persistent object with
   custom attributes, its position, its ship-to address (by address ID, an address of its own or the
   container's), its shipping method, its prices in the purchase currency (PC) and the lead currency (LC)
   and the line items that depend on it. */
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.math.BigDecimal;
import java.util.Iterator;

public interface LineItem extends ExtensibleObject
{
    String getName();

    LineItemCtnr getLineItemCtnr();

    int getPosition();

    Address getShipToAddress();

    String getShipToAddressURN();

    void setShipToAddressURN(String urn);

    ShippingMethod getShippingMethod();

    void setShippingMethod(ShippingMethod shippingMethod);

    Boolean getBoolean(String name);

    void putDouble(String name, Double value);

    void putInteger(String name, Integer value);

    /** Keeps a copy of the attribute value under its name. */
    void putAttributeValue(AttributeValue value);

    void putAttributeValue(String name, AttributeValue value);

    /** The line items that depend on this one. */
    <T extends LineItem> Iterator<T> createDependentLineItemsIterator();

    String getTaxClassCode();

    void setTaxClassCode(String taxClassCode);

    BigDecimal getTaxRate();

    void setTaxRate(BigDecimal taxRate);

    boolean isBasedOnNetPrice();

    void setBasedOnNetPrice(boolean basedOnNetPrice);

    void setBasedOnNetPrice(Boolean basedOnNetPrice);

    boolean isBasePriceFixed();

    void setBasePriceFixed(boolean basePriceFixed);

    /** The base price of the line item (single base price times quantity) unless set. */
    Money getBasePricePC();

    void setBasePricePC(Money money);

    /** The net price: set, else the base price (less its tax where the base price is gross). */
    Money getNetPricePC();

    void setNetPricePC(Money money);

    Money getTaxPC();

    void setTaxPC(Money money);

    Money getGrossPricePC();

    void setGrossPricePC(Money money);

    Money getNetPriceLC();

    void setNetPriceLC(Money money);

    Money getTaxLC();

    Money getGrossPriceLC();

    void setPosition(int position);

    boolean isDependent();

    /** The line item that this one depends on, or null. */
    LineItem getParentLineItem();

    void setParentLineItem(LineItem parent);

    boolean getShipToAddressURNNull();

    boolean getTaxClassCodeNull();

    void setTaxClassCodeNull(boolean flag);

    boolean getTaxRateNull();

    void setTaxRateNull(boolean flag);
    /** The UUID of the line item container that holds the line item. */
    default String getLineItemCtnrID()
    {
        return getLineItemCtnr() == null ? null : getLineItemCtnr().getUUID();
    }
}
