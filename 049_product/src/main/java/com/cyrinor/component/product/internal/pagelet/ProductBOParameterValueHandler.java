/*
 * Converts a configuration parameter string into a ProductBO and back. getDeserialized parses the
 * string as a ProductRef, checks that its domain exists, and then looks the SKU up in the product
 * repository of the application held in the current app context. If the product found belongs to a
 * different repository, it repeats the lookup scoped to the domain of the current repository.
 * getSerialized writes the product reference string that getDeserialized parses. Failures give
 * null rather than an exception.
 */
package com.cyrinor.component.product.internal.pagelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.common.IllegalProductRefFormatException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;

/**
 * Handler which implements the serialization and deserialization methods for ProductBO
 * objects. 
 */
public class ProductBOParameterValueHandler implements ParameterValueHandler<ProductBO>
{
    /**
     * Each failure path returns null: an unparsable reference, an unknown domain, or an SKU that
     * is not found. Callers must handle null.
     */
    @Override
    public ProductBO getDeserialized(String referenceString)
    {
        ProductRef productRef = null;

        try
        {
            productRef = ProductRef.fromString(referenceString);
        }
        catch (IllegalProductRefFormatException ex)
        {
            // A malformed string is logged as a warning, while the later lookup misses are logged
            // only at debug.
            Logger.warn(this,
                            "Cannot convert configuration parameter value into product: "
                                            + referenceString + ".", ex);
            return null;
        }

        DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
        // The referenced domain is only checked for existence here; the first SKU lookup below
        // does not pass it.
        Domain domain = domainMgr.getDomainByName(productRef.getDomainName());

        if (domain == null)
        {
            Logger.debug(this, "Cannot resolve domain of product reference '{}'.", productRef);
            return null;
        }

        // Requires an app context whose "CurrentApplicationBO" variable holds an ApplicationBO
        // with a "ProductBORepository" repository.
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        ApplicationBO applicationBO = (ApplicationBO)appContext.getVariable(
                                        "CurrentApplicationBO");
        ProductBORepository productRepository = (ProductBORepository)applicationBO.getRepository(
                                        "ProductBORepository");        
        ProductBO productBO = productRepository.getProductBOBySKU(productRef.getProductSKU());
        if (productBO == null)
        {
            Logger.debug(this, "Cannot find referenced product '{}'.", productRef);
            return null;
        }
        
        // A hit in the current application's own repository is returned as is.
        if (productRepository.getRepositoryID().equals(productBO.getRepository().getRepositoryID()))
        {
            return productBO;
        }
        
        // the product belongs to another repository, so look it up again in the domain of the current repository
        domain = domainMgr.getDomainByUUID(productRepository.getRepositoryID());
        // The domain is resolved by using the repository ID as a UUID, so the retry searches only
        // that repository's domain.
        productBO = productRepository.getProductBOBySKU(productRef.getProductSKU(), domain.getDomainName());
        if (productBO == null)
        {
            Logger.debug(this, "Cannot find referenced product '{}'.",
                            new ProductRef(productRef.getProductSKU(), domain.getDomainName()));
                            
        } 
        // Still null if the scoped lookup missed; the debug log above does not change the result.
        return productBO;
    }

    @Override
    public String getSerialized(ProductBO t)
    {
         // The argument must not be null. The result is the ProductRef string form that
         // ProductRef.fromString in getDeserialized reads back.
         return t.getProductRef().toString();
    }

    public Class<ProductBO> getConfigurationParameterValueType()
    {
        return ProductBO.class;
    }

    @Override
    public ProductBO getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
    {
        // the configuration parameter definition is not needed to resolve a product
        return getDeserialized(cdata);
    }

}
