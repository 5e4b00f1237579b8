/* Stand-in of the host's tax manager: the tax rate provider of a domain is the one bound under the name
   that the domain's setting TaxRateProvider gives, else the basic one; it looks up the rates of tax codes. */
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

    /** The mapping's tax codes with the rates of the tax classes of that code of the domain's tax rate provider (the
        date and the ship-to address do not change them); a code without a tax class has no rate. */
    public TaxCodeTaxRateMapping lookupTaxRates(java.util.Date date, Domain domain, TaxCodeTaxRateMapping mapping,
                    com.cyrinor.beehive.core.capi.profile.Address shipToAddress)
    {
        TaxCodeTaxRateMapping result = new TaxCodeTaxRateMapping();
        for (TaxCodeRef ref : mapping.getTaxCodeRefs())
        {
            result.createEntry(ref);
            for (java.util.Iterator<TaxClass> it = getTaxRateProvider(domain).createTaxClassIterator(domain); it.hasNext();)
            {
                TaxClass taxClass = it.next();
                if (taxClass.getTaxCode().equals(ref.getTaxCode()))
                {
                    result.setTaxRate(ref, taxClass.getRate());
                }
            }
        }
        return result;
    }
}
