/* Stand-in of the host's persistent payment configuration (a payment method of a domain): its ID, the ID of its
   payment service and its payment service configuration, the UUID of the managed service configuration
   (service framework) it belongs to, its flags; the applications and currencies it is assigned to are custom
   attributes (multiple strings "applicationIDs", "currencies"), its costs PaymentCostPOs. Its payment service is
   the one of the managed payment service provider, set up with its payment service configuration. */
package com.cyrinor.beehive.bts.internal.payment;

import com.cyrinor.beehive.bts.capi.payment.ManagedPaymentServiceProvider;
import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.cyrinor.beehive.bts.capi.payment.PaymentCost;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.service.capi.service.ServiceConfiguration;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class PaymentConfigurationPO extends ExtensibleObjectPO implements PaymentConfiguration
{
    public PaymentConfigurationPO(ORMObjectFactory factory, PaymentConfigurationPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    @Override
    public String getID()
    {
        return (String)getAttributeValueByName("ID");
    }

    public String getPaymentServiceID()
    {
        return (String)getAttributeValueByName("paymentServiceID");
    }

    public void setPaymentServiceID(String paymentServiceID)
    {
        set("paymentServiceID", paymentServiceID);
    }

    @Override
    public PaymentService getPaymentService()
    {
        PaymentServiceConfiguration configuration = getServiceConfiguration();
        return NamingMgr.getManager(ManagedPaymentServiceProvider.class).getPaymentServiceByID(getPaymentServiceID(),
                        configuration == null ? null : configuration.getUUID());
    }

    @Override
    public PaymentServiceConfiguration getServiceConfiguration()
    {
        String uuid = (String)getAttributeValueByName("serviceConfigurationUUID");
        return uuid == null ? null : ((PaymentServiceConfigurationPOFactory)NamingMgr.getInstance()
                        .lookupFactory(PaymentServiceConfigurationPO.class)).getObjectByPrimaryKey(new PaymentServiceConfigurationPOKey(uuid));
    }

    public void setServiceConfiguration(PaymentServiceConfiguration configuration)
    {
        set("serviceConfigurationUUID", configuration == null ? null : configuration.getUUID());
    }

    public String getManagedServiceConfigUUID()
    {
        return (String)getAttributeValueByName("managedServiceConfigUUID");
    }

    public boolean getManagedServiceConfigUUIDNull()
    {
        return getManagedServiceConfigUUID() == null;
    }

    public void setManagedServiceConfigUUID(String uuid)
    {
        set("managedServiceConfigUUID", uuid);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends PaymentCost> Iterator<T> getPaymentCosts()
    {
        return ((Collection<T>)((PaymentCostPOFactory)NamingMgr.getInstance().lookupFactory(PaymentCostPO.class))
                        .getObjectsBySQLWhere("paymentConfigurationUUID=?", new Object[] { getUUID() })).iterator();
    }

    /** The managed service configuration of the UUID, in the configuration's domain. */
    @Override
    public ServiceConfiguration getManagedServiceConfiguration()
    {
        String uuid = getManagedServiceConfigUUID();
        return uuid == null ? null : new ServiceConfiguration()
        {
            @Override
            public String getUUID()
            {
                return uuid;
            }

            @Override
            public String getDomainID()
            {
                return PaymentConfigurationPO.this.getDomainID();
            }
        };
    }

    /** The user groups of the IDs of the multiple string "userGroupIDs", in the configuration's domain. */
    @Override
    public Iterator<UserGroup> getAssignedUserGroups()
    {
        List<UserGroup> groups = new ArrayList<>();
        Iterator<String> ids = getMultipleStrings("userGroupIDs");
        UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        while (ids != null && ids.hasNext())
        {
            UserGroup group = userGroupMgr.getUserGroup(ids.next(), getDomainID());
            if (group != null)
            {
                groups.add(group);
            }
        }
        return groups.iterator();
    }

    @Override
    public int getPosition()
    {
        Integer position = (Integer)getAttributeValueByName("position");
        return position == null ? 0 : position;
    }

    public void setPosition(int position)
    {
        set("position", position);
    }

    @Override
    public Iterator<String> createApplicationIDsIterator()
    {
        Iterator<String> ids = getMultipleStrings("applicationIDs");
        return ids == null ? Collections.emptyIterator() : ids;
    }

    @Override
    public Set<Currency> getAssignedCurrencies()
    {
        Iterator<String> codes = getMultipleStrings("currencies");
        Set<Currency> currencies = new LinkedHashSet<>();
        CurrencyMgr currencyMgr = NamingMgr.getManager(CurrencyMgr.class);
        while (codes != null && codes.hasNext())
        {
            currencies.add(currencyMgr.getCurrency(codes.next()));
        }
        return currencies;
    }

    @Override
    public boolean isDefault()
    {
        return Boolean.TRUE.equals(getAttributeValueByName("default"));
    }

    public void setDefault(boolean flag)
    {
        set("default", flag);
    }

    @Override
    public boolean isPiiSaveAllowed()
    {
        return Boolean.TRUE.equals(getAttributeValueByName("piiSaveAllowed"));
    }

    public void setPiiSaveAllowed(boolean flag)
    {
        set("piiSaveAllowed", flag);
    }

    @Override
    public String toString()
    {
        return "PaymentConfiguration(" + getID() + ", service " + getPaymentServiceID() + ", currencies "
                        + getAssignedCurrencies().stream().map(Currency::getMnemonic).collect(Collectors.toList()) + ")";
    }
}
