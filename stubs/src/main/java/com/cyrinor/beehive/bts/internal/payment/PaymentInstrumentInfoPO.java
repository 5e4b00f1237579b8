/* Stand-in of the host's persistent payment instrument info (see PaymentInstrumentInfo): its attributes
   userID and basketID name its owners. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.Iterator;
import java.util.Map;

public class PaymentInstrumentInfoPO extends ExtensibleObjectPO implements PaymentInstrumentInfo
{
    public PaymentInstrumentInfoPO(ORMObjectFactory factory, PaymentInstrumentInfoPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    public void setUser(User user)
    {
        set("userID", user == null ? null : user.getID());
    }

    @Override
    public boolean getUserNull()
    {
        return getAttributeValueByName("userID") == null;
    }

    @Override
    public void setUserNull(boolean flag)
    {
        if (flag)
        {
            set("userID", null);
        }
    }

    public String getBasketID()
    {
        return (String)getAttributeValueByName("basketID");
    }

    public void setBasketID(String basketID)
    {
        set("basketID", basketID);
    }

    @Override
    public String getOriginUUID()
    {
        return (String)getAttributeValueByName("originUUID");
    }

    @Override
    public void setOriginUUID(String uuid)
    {
        set("originUUID", uuid);
    }

    @Override
    public PaymentInstrumentInfo clonePaymentInstrumentInfo()
    {
        PaymentInstrumentInfoPO copy = ((PaymentInstrumentInfoPOFactory)NamingMgr.getInstance().lookupFactory(PaymentInstrumentInfoPO.class))
                        .create(getDomain());
        for (Map.Entry<String, Object> e : getAttributeValueMap().entrySet())
        {
            if (!e.getKey().equals("UUID"))
            {
                copy.set(e.getKey(), e.getValue());
            }
        }
        for (Iterator<AttributeValue> it = createAttributeValuesIterator(); it.hasNext();)
        {
            AttributeValue value = it.next();
            copy.putObject(value.getName(), value.getObject());
        }
        copy.setOriginUUID(getUUID());
        return copy;
    }

    @Override
    public String toString()
    {
        return "PaymentInstrumentInfo(" + getString("PaymentMethod") + ", user " + getAttributeValueByName("userID") + ", basket "
                        + getBasketID() + ", origin " + getOriginUUID() + ")";
    }

    private com.cyrinor.beehive.bts.capi.payment.PaymentService paymentService;

    @Override
    public com.cyrinor.beehive.bts.capi.payment.PaymentService getPaymentService()
    {
        return paymentService;
    }

    @Override
    public void setPaymentService(com.cyrinor.beehive.bts.capi.payment.PaymentService paymentService)
    {
        this.paymentService = paymentService;
    }
}
