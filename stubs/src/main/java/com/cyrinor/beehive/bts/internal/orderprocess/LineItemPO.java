/* Stand-in of the host's persistent line item (see LineItem), a base of product and service line items in
   the in-memory ORM: its fields are attributes (lineItemCtnrID names its container). Prices that were not
   set are computed: the net price from the base price (less the tax where the base price is gross), the tax
   from the net price and the tax rate, the gross price as their sum; without a base price the net price is
   zero. Lead currency (LC) amounts that were not set are converted by the container. A change stamps the
   container's last modification date. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class LineItemPO extends ExtensibleObjectPO implements LineItem
{
    private ShippingMethod shippingMethod;

    protected LineItemPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    protected Object get(String name)
    {
        return getAttributeValueByName(name);
    }

    protected void set(String name, Object value)
    {
        if (setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value))
        {
            LineItemCtnrPO ctnr = (LineItemCtnrPO)getLineItemCtnr();
            if (ctnr != null)
            {
                ctnr.touch();
            }
        }
    }

    @Override
    public String getName()
    {
        return (String)get("name");
    }

    @Override
    public LineItemCtnr getLineItemCtnr()
    {
        String id = (String)get("lineItemCtnrID");
        return id == null ? null : (LineItemCtnr)NamingMgr.getInstance().lookupFactory(LineItemCtnrPO.class)
                        .getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(id));
    }

    @Override
    public int getPosition()
    {
        Integer position = (Integer)get("position");
        return position == null ? 0 : position;
    }

    /** The line item's own ship-to address (by its ID or URN), else the common one of its container. */
    @Override
    public Address getShipToAddress()
    {
        Address address = LineItemCtnrPO.addressByURN(getShipToAddressURN());
        return address != null ? address : getLineItemCtnr().getShipToAddress();
    }

    public void setShipToAddress(Address address)
    {
        set("shipToAddressID", address == null ? null : address.getUUID());
    }

    @Override
    public String getShipToAddressURN()
    {
        String urn = (String)get("shipToAddressURN");
        return urn != null ? urn : (String)get("shipToAddressID");
    }

    @Override
    public void setShipToAddressURN(String urn)
    {
        set("shipToAddressURN", urn);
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
    public void putDouble(String name, Double value)
    {
        putObject(name, value);
    }

    /** The line items of the container that depend on this one (attribute parentLineItemID). */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends LineItem> Iterator<T> createDependentLineItemsIterator()
    {
        List<T> result = new ArrayList<>();
        for (Iterator<LineItem> it = getLineItemCtnr().createLineItemsIterator(); it.hasNext();)
        {
            LineItem item = it.next();
            if (getUUID().equals(((LineItemPO)item).get("parentLineItemID")))
            {
                result.add((T)item);
            }
        }
        return result.iterator();
    }

    @Override
    public String getTaxClassCode()
    {
        return (String)get("taxClassCode");
    }

    @Override
    public void setTaxClassCode(String taxClassCode)
    {
        set("taxClassCode", taxClassCode);
    }

    @Override
    public BigDecimal getTaxRate()
    {
        BigDecimal rate = (BigDecimal)get("taxRate");
        return rate == null ? BigDecimal.ZERO : rate;
    }

    @Override
    public void setTaxRate(BigDecimal taxRate)
    {
        set("taxRate", taxRate);
    }

    @Override
    public boolean isBasedOnNetPrice()
    {
        return !Boolean.FALSE.equals(get("basedOnNetPrice"));
    }

    @Override
    public void setBasedOnNetPrice(boolean basedOnNetPrice)
    {
        set("basedOnNetPrice", basedOnNetPrice);
    }

    @Override
    public void setBasedOnNetPrice(Boolean basedOnNetPrice)
    {
        set("basedOnNetPrice", basedOnNetPrice);
    }

    @Override
    public boolean isBasePriceFixed()
    {
        return Boolean.TRUE.equals(get("basePriceFixed"));
    }

    @Override
    public void setBasePriceFixed(boolean basePriceFixed)
    {
        set("basePriceFixed", basePriceFixed);
    }

    /** The base price when none was set (null: none). */
    protected Money computeBasePricePC()
    {
        return null;
    }

    @Override
    public Money getBasePricePC()
    {
        Money price = (Money)get("basePricePC");
        return price != null ? price : computeBasePricePC();
    }

    @Override
    public void setBasePricePC(Money money)
    {
        set("basePricePC", money);
    }

    protected static MoneyCalculator calculator()
    {
        return MoneyCalculator.createLowPrecisionCalculator();
    }

    @Override
    public Money getNetPricePC()
    {
        Money price = (Money)get("netPricePC");
        if (price != null)
        {
            return price;
        }
        Money base = getBasePricePC();
        if (base == null)
        {
            return Money.getZeroMoney(getLineItemCtnr().getPurchaseCurrencyCode());
        }
        if (!base.isAvailable() || isBasedOnNetPrice())
        {
            return base;
        }
        return calculator().divide(base, BigDecimal.ONE.add(getTaxRate().divide(BigDecimal.valueOf(100), MathContext.DECIMAL64)));
    }

    @Override
    public void setNetPricePC(Money money)
    {
        set("netPricePC", money);
    }

    @Override
    public Money getTaxPC()
    {
        Money tax = (Money)get("taxPC");
        if (tax != null)
        {
            return tax;
        }
        Money net = getNetPricePC();
        return net.isAvailable() ? calculator().multiply(net, getTaxRate().divide(BigDecimal.valueOf(100), MathContext.DECIMAL64)) : net;
    }

    @Override
    public void setTaxPC(Money money)
    {
        set("taxPC", money);
    }

    @Override
    public Money getGrossPricePC()
    {
        Money price = (Money)get("grossPricePC");
        if (price != null)
        {
            return price;
        }
        try
        {
            Money net = getNetPricePC();
            return net.isAvailable() ? calculator().add(net, getTaxPC()) : net;
        }
        catch(CurrencyException e)
        {
            return Money.NOT_AVAILABLE;
        }
    }

    @Override
    public void setGrossPricePC(Money money)
    {
        set("grossPricePC", money);
    }

    @Override
    public Money getNetPriceLC()
    {
        Money price = (Money)get("netPriceLC");
        return price != null ? price : ((LineItemCtnrPO)getLineItemCtnr()).toLeadCurrency(getNetPricePC());
    }

    @Override
    public void setNetPriceLC(Money money)
    {
        set("netPriceLC", money);
    }

    @Override
    public Money getTaxLC()
    {
        return ((LineItemCtnrPO)getLineItemCtnr()).toLeadCurrency(getTaxPC());
    }

    @Override
    public Money getGrossPriceLC()
    {
        return ((LineItemCtnrPO)getLineItemCtnr()).toLeadCurrency(getGrossPricePC());
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName().replaceFirst("PO$", "") + "(" + getName() + ")";
    }

    @Override
    public void setPosition(int position)
    {
        set("position", position);
    }

    @Override
    public boolean isDependent()
    {
        return get("parentLineItemID") != null;
    }

    /** The product or service line item that parentLineItemID names, or null. */
    @Override
    public LineItem getParentLineItem()
    {
        String id = (String)get("parentLineItemID");
        if (id == null)
        {
            return null;
        }
        Object parent = NamingMgr.getInstance().lookupFactory(ProductLineItemPO.class).getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(id));
        return (LineItem)(parent != null ? parent
                        : NamingMgr.getInstance().lookupFactory(ServiceLineItemPO.class).getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(id)));
    }

    @Override
    public void setParentLineItem(LineItem parent)
    {
        set("parentLineItemID", parent == null ? null : parent.getUUID());
    }

    @Override
    public boolean getShipToAddressURNNull()
    {
        return getShipToAddressURN() == null;
    }

    @Override
    public boolean getTaxClassCodeNull()
    {
        return get("taxClassCode") == null;
    }

    @Override
    public void setTaxClassCodeNull(boolean flag)
    {
        if (flag)
        {
            set("taxClassCode", null);
        }
    }

    @Override
    public boolean getTaxRateNull()
    {
        return get("taxRate") == null;
    }

    @Override
    public void setTaxRateNull(boolean flag)
    {
        if (flag)
        {
            set("taxRate", null);
        }
    }
}
