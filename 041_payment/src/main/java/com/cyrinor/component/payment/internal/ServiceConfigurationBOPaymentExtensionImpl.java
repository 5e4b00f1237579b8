/*
 * Cleans up persistent payment data when a service configuration business object is being deleted.
 * The constructor registers the extension as a listener on its object, and of the callbacks only
 * objectDeleting acts. It finds the payment configurations whose managed service configuration is
 * this object and removes each one, together with its payment service configuration if there is
 * one. The two persistent-object factories are looked up through NamingMgr on first use and kept
 * in fields.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPOKey;
import com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentServiceConfigurationPOKey;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectListener;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.payment.capi.ServiceConfigurationBOPaymentExtension;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

import java.util.Collection;

/**
 * Removes the payment configurations of a service configuration when it is deleted.
 */
public class ServiceConfigurationBOPaymentExtensionImpl extends AbstractBusinessObjectExtension<ServiceConfigurationBO> implements BusinessObjectListener<ServiceConfigurationBO> , ServiceConfigurationBOPaymentExtension
{
    /**
     * Both factories start null and are filled by their getters, so code should go through the
     * getters, not the fields.
     */
    private PaymentServiceConfigurationPOFactory payserviceCfgFactory = null;
    private PaymentConfigurationPOFactory paymentCfgFactory = null;
    
    public ServiceConfigurationBOPaymentExtensionImpl(String extensionID, ServiceConfigurationBO configBO)
    {
        super(extensionID, configBO);
        // Registering here ties the extension's callbacks to this object from the moment the
        // extension is built.
        configBO.addListener(this);
    }
    @Override
    public void objectCreated(ServiceConfigurationBO businessObject)
    {
        //ignore
    }
    @Override
    public void objectChanged(ServiceConfigurationBO businessObject)
    {
        //ignore
    }
    @Override
    public void objectDeleting(ServiceConfigurationBO businessObject)
    {
        Collection<PaymentConfiguration> paymentConfig = getPaymentConfigurations(businessObject);
        // A null result means there is nothing to delete; an empty collection simply skips the
        // loop.
        if (paymentConfig == null)
        {
            return;
        }
        for (PaymentConfiguration psc : paymentConfig)
        {
            PaymentConfigurationPOKey toDeletePaymemtCfg = new PaymentConfigurationPOKey(psc.getUUID());
            // The service configuration is read before the payment configuration is removed, so it
            // still comes from the object as loaded.
            PaymentServiceConfiguration paymentServiceConfig = psc.getServiceConfiguration();
            getPaymentConfigurationPOFactory().remove(toDeletePaymemtCfg);
            // A configuration without a payment service configuration loses only its own record.
            if (paymentServiceConfig != null)
            {
                PaymentServiceConfigurationPOKey toDeletePaymemtServiceCfg = new PaymentServiceConfigurationPOKey(
                                paymentServiceConfig.getUUID());
                getPaymentServiceConfigurationPOFactory().remove(toDeletePaymemtServiceCfg);
            }
        }
    }

    /**
     * Looks up the payment configurations managed by the passed service configuration.
     * @param serviceConfiguration the service configuration for which the {@link PaymentConfiguration} should be looked up
     * @return the collection of {@link PaymentConfiguration} objects derived from the passed service configuration.
     */
    protected Collection<PaymentConfiguration> getPaymentConfigurations(ServiceConfigurationBO serviceConfiguration)
    {
       
        // The ID is passed as a bound parameter for the placeholder rather than written into the
        // SQL text.
        String condition = "managedserviceconfiguuid=?";
        Object[] args = new Object[] {serviceConfiguration.getID()};
        Collection<PaymentConfiguration> result = getPaymentConfigurationPOFactory().getObjectsBySQLWhere(condition, args);
        return result;        
    } 

    protected PaymentServiceConfigurationPOFactory getPaymentServiceConfigurationPOFactory()
    {
        // Lazy lookup: the first call asks NamingMgr for the factory of the persistent class, and
        // later calls reuse the cached one.
        if (payserviceCfgFactory == null)
        {
            this.payserviceCfgFactory = (PaymentServiceConfigurationPOFactory)NamingMgr.getInstance().lookupFactory(PaymentServiceConfigurationPO.class);
        }
        return payserviceCfgFactory;
    }

    protected PaymentConfigurationPOFactory getPaymentConfigurationPOFactory()
    {
        // Same lazy lookup and caching as the service configuration factory getter.
        if (paymentCfgFactory == null)
        {
            this.paymentCfgFactory = (PaymentConfigurationPOFactory)NamingMgr.getInstance().lookupFactory(PaymentConfigurationPO.class);
        }
        return paymentCfgFactory;
    }
 
}
