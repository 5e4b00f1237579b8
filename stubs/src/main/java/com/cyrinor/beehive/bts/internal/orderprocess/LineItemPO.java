/* Stand-in of the host's line item object (see LineItem): an in-memory object holding what the parts set
   and read. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LineItemPO implements LineItem
{
    private final String uuid = UUIDMgr.getInstance().createUUIDString();
    private final String name;
    private final BasketPO lineItemCtnr;
    private final int position;
    private Address shipToAddress;
    private String shipToAddressURN;
    private ShippingMethod shippingMethod;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    protected LineItemPO(String name, BasketPO lineItemCtnr, int position)
    {
        this.name = name;
        this.lineItemCtnr = lineItemCtnr;
        this.position = position;
    }

    @Override
    public String getUUID()
    {
        return uuid;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public LineItemCtnr getLineItemCtnr()
    {
        return lineItemCtnr;
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    /** The item's own ship-to address, else the common one of its container. */
    @Override
    public Address getShipToAddress()
    {
        return shipToAddress != null ? shipToAddress : lineItemCtnr.getShipToAddress();
    }

    public void setShipToAddress(Address shipToAddress)
    {
        this.shipToAddress = shipToAddress;
    }

    @Override
    public String getShipToAddressURN()
    {
        return shipToAddressURN;
    }

    @Override
    public void setShipToAddressURN(String urn)
    {
        this.shipToAddressURN = urn;
    }

    @Override
    public ShippingMethod getShippingMethod()
    {
        return shippingMethod;
    }

    @Override
    public void setShippingMethod(ShippingMethod shippingMethod)
    {
        this.shippingMethod = shippingMethod;
    }

    @Override
    public String getString(String name)
    {
        return (String)attributes.get(name);
    }

    @Override
    public void putString(String name, String value)
    {
        if (value == null)
        {
            attributes.remove(name);
        }
        else
        {
            attributes.put(name, value);
        }
    }

    @Override
    public Boolean getBoolean(String name)
    {
        return (Boolean)attributes.get(name);
    }

    public void putBoolean(String name, Boolean value)
    {
        attributes.put(name, value);
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "(" + name + (shippingMethod == null ? "" : ", " + shippingMethod.getId()) + ")";
    }
}
