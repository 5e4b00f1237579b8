/* Stand-in of the host's persistent payment instrument info (see PaymentInstrumentInfo): its attributes
   userID and basketID name its owners. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.payment.ManagedPaymentServiceProvider;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PaymentInstrumentInfoPO extends ExtensibleObjectPO implements PaymentInstrumentInfo
{
    /** The line item container (an order) of the info. */
    public static RelationDescription lineItemCtnrPORelation;

    public PaymentInstrumentInfoPO(ORMObjectFactory factory, PaymentInstrumentInfoPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    @Override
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
    public boolean getOriginUUIDNull()
    {
        return getOriginUUID() == null;
    }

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
        String userID = (String)getAttributeValueByName("userID");
        return userID == null ? null : new User(userID);
    }

    @Override
    public boolean isDefault()
    {
        return Boolean.TRUE.equals(getAttributeValueByName("defaultFlag"));
    }

    @Override
    public void setDefault(boolean flag)
    {
        set("defaultFlag", flag);
    }

    /** The payment service of the ID "paymentServiceID", set up with the info's service configuration. */
    @Override
    public PaymentService getPaymentService()
    {
        String id = (String)getAttributeValueByName("paymentServiceID");
        return id == null ? null : NamingMgr.getManager(ManagedPaymentServiceProvider.class).getPaymentServiceByID(id);
    }

    public void setPaymentServiceID(String id)
    {
        set("paymentServiceID", id);
    }

    @Override
    public void setPaymentService(PaymentService service)
    {
        set("paymentServiceID", service == null ? null : service.getID());
    }

    @Override
    public String getServiceConfigurationID()
    {
        return (String)getAttributeValueByName("serviceConfigurationID");
    }

    public void setServiceConfigurationID(String id)
    {
        set("serviceConfigurationID", id);
    }

    @Override
    public String getServiceConfigurationDomain()
    {
        return (String)getAttributeValueByName("serviceConfigurationDomain");
    }

    public void setServiceConfigurationDomain(String domainName)
    {
        set("serviceConfigurationDomain", domainName);
    }

    private Money money(String name)
    {
        Money money = (Money)getAttributeValueByName(name);
        return money == null ? Money.NOT_AVAILABLE : money;
    }

    @Override
    public Money getAmountForPayment()
    {
        return money("amountForPayment");
    }

    public void setAmountForPayment(Money amount)
    {
        set("amountForPayment", amount);
    }

    @Override
    public Money getCalculatedPaymentAmount()
    {
        return money("calculatedPaymentAmount");
    }

    public void setCalculatedPaymentAmount(Money amount)
    {
        set("calculatedPaymentAmount", amount);
    }

    @Override
    public Money getTenderBalance()
    {
        return money("tenderBalance");
    }

    public void setTenderBalance(Money amount)
    {
        set("tenderBalance", amount);
    }

    @Override
    public Domain getOrganizationDomain()
    {
        String uuid = (String)getAttributeValueByName("organizationDomainID");
        return uuid == null ? null : NamingMgr.getManager(DomainMgr.class).getDomainByUUID(uuid);
    }

    public void setOrganizationDomain(Domain domain)
    {
        set("organizationDomainID", domain == null ? null : domain.getUUID());
    }

    @Override
    public boolean getOrganizationDomainNull()
    {
        return getAttributeValueByName("organizationDomainID") == null;
    }

    public void setOrganizationDomainNull(boolean flag)
    {
        if (flag)
        {
            set("organizationDomainID", null);
        }
    }

    /** The line item container (a basket or an order) of the info: attribute lineItemCtnrID, and basketID for a
        basket. */
    @Override
    public void setLineItemCtnr(LineItemCtnr lineItemCtnr)
    {
        set("lineItemCtnrID", lineItemCtnr == null ? null : lineItemCtnr.getUUID());
        if (lineItemCtnr == null || lineItemCtnr instanceof com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO)
        {
            setBasketID(lineItemCtnr == null ? null : lineItemCtnr.getUUID());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<PaymentTransaction> createPaymentTransactionIterator()
    {
        List<PaymentTransaction> transactions = new ArrayList<>(NamingMgr.getInstance().lookupFactory(PaymentTransactionPO.class)
                        .getObjectsBySQLWhere("paymentInstrumentInfoID=?", new Object[] { getUUID() }));
        return transactions.iterator();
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
}
