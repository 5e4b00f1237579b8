/* Stand-in of the host's tax manager: the tax rate provider of a domain is the one bound under the name
   that the domain's setting TaxRateProvider gives, else the basic one. */
package com.cyrinor.beehive.bts.capi.tax;

import com.cyrinor.beehive.btc.capi.tax.BasicTaxRateProviderImpl;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.google.inject.Binding;
import com.google.inject.Key;
import com.google.inject.name.Names;

import javax.inject.Singleton;

@Singleton
public class TaxMgr
{
    public TaxRateProvider getTaxRateProvider(Domain domain)
    {
        String name = ConfigurationMgr.getString(domain, "TaxRateProvider", null);
        if (name == null)
        {
            return new BasicTaxRateProviderImpl();
        }
        Binding<TaxRateProvider> binding = NamingMgr.getObjectGraph().getInjector().getExistingBinding(
                        Key.get(TaxRateProvider.class, Names.named(name)));
        return binding == null ? null : binding.getProvider().get();
    }
}
