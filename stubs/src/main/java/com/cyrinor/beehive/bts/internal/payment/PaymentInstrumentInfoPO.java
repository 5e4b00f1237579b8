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

    @Override
    public com.cyrinor.beehive.foundation.quantity.Money getAmountForPayment()
    {
        return (com.cyrinor.beehive.foundation.quantity.Money)get("amountForPayment");
    }

    @Override
    public void setAmountForPayment(com.cyrinor.beehive.foundation.quantity.Money value)
    {
        set("amountForPayment", value);
    }

    @Override
    public com.cyrinor.beehive.foundation.quantity.Money getCalculatedPaymentAmount()
    {
        return (com.cyrinor.beehive.foundation.quantity.Money)get("calculatedPaymentAmount");
    }

    @Override
    public void setCalculatedPaymentAmount(com.cyrinor.beehive.foundation.quantity.Money value)
    {
        set("calculatedPaymentAmount", value);
    }

    @Override
    public boolean isDefault()
    {
        return Boolean.TRUE.equals(get("defaultInstrument"));
    }

    @Override
    public void setDefault(boolean value)
    {
        set("defaultInstrument", value);
    }

    @Override
    public String getPaymentService()
    {
        return (String)get("paymentService");
    }

    @Override
    public void setPaymentService(String value)
    {
        set("paymentService", value);
    }

    @Override
    public com.cyrinor.beehive.foundation.quantity.Money getTenderBalance()
    {
        return (com.cyrinor.beehive.foundation.quantity.Money)get("tenderBalance");
    }

    @Override
    public void setTenderBalance(com.cyrinor.beehive.foundation.quantity.Money value)
    {
        set("tenderBalance", value);
    }

    @Override
    public String getOrganizationDomain()
    {
        return (String)get("organizationDomain");
    }

    @Override
    public void setOrganizationDomain(String value)
    {
        set("organizationDomain", value);
    }

    @Override
    public boolean getOrganizationDomainNull()
    {
        return get("organizationDomain") == null;
    }

    @Override
    public void setOrganizationDomainNull(boolean flag)
    {
        if (flag)
        {
            set("organizationDomain", null);
        }
    }

    @Override
    public String getServiceConfigurationDomain()
    {
        return (String)get("serviceConfigurationDomain");
    }

    @Override
    public String getServiceConfigurationID()
    {
        return (String)get("serviceConfigurationID");
    }

    /** The line item container of the info (set by its factory). */
    public static com.cyrinor.beehive.orm.capi.description.RelationDescription lineItemCtnrPORelation = null;

    private Object get(String name)
    {
        return getAttributeValueByName(name);
    }

    public void setServiceConfigurationDomain(String value)
    {
        set("serviceConfigurationDomain", value);
    }

    public void setServiceConfigurationID(String value)
    {
        set("serviceConfigurationID", value);
    }

    @Override
    public boolean getOriginUUIDNull()
    {
        return getOriginUUID() == null;
    }

    @Override
    public void setOriginUUIDNull(boolean flag)
    {
        if (flag)
        {
            set("originUUID", null);
        }
    }

    @Override
    public User getUser()
    {
        return get("userID") == null ? null : new User((String)get("userID"));
    }

    @Override
    public void setLineItemCtnr(com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr lineItemCtnr)
    {
        set("lineItemCtnrID", lineItemCtnr == null ? null : lineItemCtnr.getUUID());
    }

    /** The payment transactions made through the info. */
    @Override
    public Iterator<com.cyrinor.beehive.bts.capi.payment.PaymentTransaction> createPaymentTransactionIterator()
    {
        java.util.List<com.cyrinor.beehive.bts.capi.payment.PaymentTransaction> result = new java.util.ArrayList<>();
        for (Object o : NamingMgr.getInstance().lookupFactory(PaymentTransactionPO.class).getAllObjects())
        {
            if (getUUID().equals(((PaymentTransactionPO)o).getAttributeValueByName("paymentInstrumentInfoID")))
            {
                result.add((com.cyrinor.beehive.bts.capi.payment.PaymentTransaction)o);
            }
        }
        return result.iterator();
    }
}
