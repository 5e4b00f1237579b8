/* Stand-in of the host's persistent basket (see Basket): a line item container of a user, of a type, with a
   submit date and the payment instrument infos whose attribute basketID is its UUID; its custom attribute values
   are kept as basket.BasketPOAttributeValuePOs. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOAttributeValuePO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BasketPO extends com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO implements Basket
{
    /** The state group of a basket's status. */
    public static final String STATUS_GROUP = "BasketStatus";

    public BasketPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    @Override
    protected ORMObjectFactory attributeValueFactory()
    {
        return getFactory().getEngine().getFactory(BasketPOAttributeValuePO.class);
    }

    @Override
    protected String getStatusGroup()
    {
        return STATUS_GROUP;
    }

    @Override
    public int getType()
    {
        Integer type = (Integer)get("type");
        return type == null ? 0 : type;
    }

    public void setType(int type)
    {
        set("type", type);
    }

    @Override
    public Date getSubmitDate()
    {
        return (Date)get("submitDate");
    }

    @Override
    public void setSubmitDate(Date date)
    {
        set("submitDate", date);
    }

    @Override
    public Iterator<PaymentInstrumentInfo> createPaymentInstrumentInfoIterator()
    {
        List<PaymentInstrumentInfo> result = new ArrayList<>();
        for (Object o : NamingMgr.getInstance().lookupFactory(PaymentInstrumentInfoPO.class).getAllObjects())
        {
            if (getUUID().equals(((PaymentInstrumentInfoPO)o).getBasketID()))
            {
                result.add((PaymentInstrumentInfo)o);
            }
        }
        return result.iterator();
    }

    @Override
    public void addToPaymentInstrumentInfo(PaymentInstrumentInfo info)
    {
        ((PaymentInstrumentInfoPO)info).setBasketID(getUUID());
        touch();
    }

    @Override
    public void removeFromPaymentInstrumentInfo(PaymentInstrumentInfo info)
    {
        if (getUUID().equals(((PaymentInstrumentInfoPO)info).getBasketID()))
        {
            ((PaymentInstrumentInfoPO)info).setBasketID(null);
            touch();
        }
    }
}
