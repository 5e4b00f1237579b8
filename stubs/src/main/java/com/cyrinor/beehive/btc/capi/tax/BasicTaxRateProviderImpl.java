/* Stand-in of the host's basic tax rate provider: the tax classes are those of the server setting
   taxClasses ("<tax code>:<rate in percent>, ..."); a product line item gets the rate of the tax class that
   its product names in its attribute TaxClassID (the jurisdiction and the price type do not change it). */
package com.cyrinor.beehive.btc.capi.tax;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.tax.TaxClass;
import com.cyrinor.beehive.bts.capi.tax.TaxRateProvider;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BasicTaxRateProviderImpl implements TaxRateProvider
{
    @Override
    public Iterator<TaxClass> createTaxClassIterator(Domain domain)
    {
        List<TaxClass> result = new ArrayList<>();
        for (String taxClass : ConfigurationMgr.getString(domain, "taxClasses", "").split("\\s*,\\s*"))
        {
            if (!taxClass.isBlank())
            {
                String[] codeAndRate = taxClass.trim().split(":");
                result.add(new TaxClass(codeAndRate[0], new BigDecimal(codeAndRate[1])));
            }
        }
        return result.iterator();
    }

    /** Gives each product line item the rate of its product's tax class; returns how many got one. */
    public int assignTaxRates(LineItemCtnr container, Date date) throws SystemException
    {
        int assigned = 0;
        for (Iterator<ProductLineItem> it = container.createProductLineItemsIterator(); it.hasNext();)
        {
            ProductLineItem pli = it.next();
            Product product = NamingMgr.getManager(ProductMgr.class).getProductByProductRef(pli.getOfferProductRef());
            String taxClassID = product == null ? null : product.getString("TaxClassID");
            for (Iterator<TaxClass> classes = createTaxClassIterator(product == null ? null : product.getDomain()); classes.hasNext();)
            {
                TaxClass taxClass = classes.next();
                if (taxClass.getTaxCode().equals(taxClassID))
                {
                    pli.setTaxRate(taxClass.getRate());
                    assigned++;
                }
            }
        }
        return assigned;
    }

    public int assignTaxRates(LineItemCtnr container, Date date, String jurisdiction) throws SystemException
    {
        return assignTaxRates(container, date);
    }

    @Override
    public int assignTaxRates(LineItemCtnr container, Date date, String priceTypeRegistryName, String jurisdiction)
                    throws SystemException
    {
        return assignTaxRates(container, date, jurisdiction);
    }

    @Override
    public int assignTaxRates(LineItemCtnr container, String priceTypeRegistryName, Date date) throws SystemException
    {
        return assignTaxRates(container, date);
    }
}
