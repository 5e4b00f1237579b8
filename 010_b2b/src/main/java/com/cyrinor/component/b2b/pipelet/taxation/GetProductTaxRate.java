/*
 * Looks up the tax rate for a product's tax class and stores it as a BigDecimal in the "TaxRate"
 * slot. It builds a TaxCodeRef from the tax class ID and the current site's domain name, then puts
 * it in a TaxCodeTaxRateMapping. TaxMgr fills that mapping for the site and, when there is one,
 * the customer's preferred shipping address. The rate is then read back with the same reference.
 */
package com.cyrinor.component.b2b.pipelet.taxation;

import com.cyrinor.beehive.bts.capi.tax.TaxCodeRef;
import com.cyrinor.beehive.bts.capi.tax.TaxCodeTaxRateMapping;
import com.cyrinor.beehive.bts.capi.tax.TaxMgr;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.math.BigDecimal;

/**
 * Fill BigDecimal tax rate to dictionary slot "TaxRate".
 */
public class GetProductTaxRate extends Pipelet
{

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        ProductBO product = (ProductBO) dict.getRequired("ProductBO");
        CustomerBO customer = (CustomerBO) dict.getRequired("CustomerBO");

        String taxClassID = product.getTaxClassID();
        // A null or empty tax class ends with PIPELET_ERROR before any lookup, and "TaxRate" is
        // left unset.
        if (null == taxClassID || taxClassID.isEmpty())
        {
            return PIPELET_ERROR;
        }

        // create TaxCodeRef object based on TaxClassID
        ApplicationBO application = (ApplicationBO) AppContextUtil
                        .getCurrentAppContext().getVariable("CurrentApplicationBO");

        // This same instance is the key used later to read the rate out of the filled mapping.
        TaxCodeRef taxCodeRef = new TaxCodeRef(taxClassID,
                        application.getSite().getDomainName());

        // create TaxCodeTaxRateMapping object and fill it by the TaxCodeRef
        TaxCodeTaxRateMapping mapping = new TaxCodeTaxRateMapping();
        mapping.createEntry(taxCodeRef);

        // lookup mapping instance containing taxcode and calculated tax rate
        // for products; without a preferred shipping address none is passed
        AddressBO shipTo = customer.getPreferredShippingAddressBO();
        // Stays null when the customer has no preferred shipping address, so the lookup then runs
        // with a null address.
        Address address = null;
        if (shipTo != null)
        {
            // lookupTaxRates takes an Address, so the address business object is unwrapped to its
            // persistent object through its extension.
            address = (Address) ((PersistentObjectBOExtension) shipTo
                            .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        }

        TaxMgr taxMgr = NamingMgr.getManager(TaxMgr.class);
        TaxCodeTaxRateMapping taxRates = taxMgr.lookupTaxRates(null,
                        application.getSite(), mapping, address);

        BigDecimal taxRate = taxRates.getTaxRate(taxCodeRef);
        // If no rate was found for the reference, the pipelet returns an error and the slot is not
        // written.
        if (taxRate == null)
        {
            return PIPELET_ERROR;
        }

        dict.put("TaxRate", taxRate);
        return PIPELET_NEXT;
    }
}
