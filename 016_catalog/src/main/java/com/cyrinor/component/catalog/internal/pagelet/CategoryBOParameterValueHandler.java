/*
 * Turns a stored string into a catalog category business object and back, for configuration
 * parameters. Deserializing parses the string as a category reference and resolves the reference's
 * domain. It then finds the catalog bound to that domain in the current application's catalog
 * repository and looks the category up by name in the non-proxy catalog of the same name.
 * Serializing writes the category's reference as text, and each failed lookup step yields null
 * rather than an exception.
 */
package com.cyrinor.component.catalog.internal.pagelet;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryReference;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;

/**
 * Handling of catalog category reference parameter
 */
public class CategoryBOParameterValueHandler implements ParameterValueHandler<CatalogCategoryBO>
{
    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler#getDeserialized(java.lang.
     * String)
     */
    @Override
    public CatalogCategoryBO getDeserialized(String cdata)
    {
        CatalogCategoryReference ccr = null;
        try
        {
            ccr = CatalogCategoryReference.fromString(cdata);
        }
        catch (IllegalArgumentException iae)
        {
            // A string that fromString rejects is logged and mapped to null, so callers must
            // handle a null category.
            Logger.warn(this, "Tried to create a category reference from string.", iae);
            return null;
        }

        // get the domain to identify the catalog
        DomainMgr dm = NamingMgr.getManager(DomainMgr.class);
        // The reference's domain name selects the catalog repository; an unknown name ends the
        // lookup with null.
        Domain catalogDomain = dm.getDomainByName(ccr.getCategoryDomainName());
        if (catalogDomain == null)
        {
            Logger.warn(this, "Cannot resolve domain of catalog category reference '{}'.", ccr);
            return null;
        }

        // get catalog from master not root catalog
        final AppContext appContext = AppContextUtil.getCurrentAppContext();
        // Needs a current app context holding the application BO under this key; the catalog
        // repository comes from that application.
        final ApplicationBO applicationBO = (ApplicationBO)appContext.getVariable("CurrentApplicationBO");
        final CatalogBORepository catalogRepository = (CatalogBORepository)applicationBO.getRepository("CatalogBORepository");

        CatalogBO catalogBO = null;
        CatalogCategoryBO catalogCategoryBO = null;
        catalogBO = catalogRepository.getCatalogBOByCatalogRepositoryBOID(catalogDomain.getDomainID());
        if (catalogBO != null)
        {
            // Switches to the original catalog BO, whose name is then compared with every catalog
            // in the repository.
            catalogBO = catalogBO.getOriginalCatalogBO();
            
            final String catalogName = catalogBO.getName();
            for (CatalogBO catalog : catalogRepository.getAllCatalogBOs())
            {
                if (catalog.isProxy())
                {
                    catalog = catalog.getOriginalCatalogBO();
                }
                // Each catalog with that name overwrites the result, so when several match, the
                // category from the last one in iteration order is returned, even if it is null.
                if (catalogName.equals(catalog.getName()))
                {
                    catalogCategoryBO = catalog.getCatalogCategoryBOByName(ccr.getCategoryName());
                }
            }
        }

        // Only a missing catalog is logged; a found catalog without the named category returns
        // null silently.
        if (catalogBO == null)
        {
            Logger.debug(this, "Cannot resolve catalog category from reference '{}'.", ccr);
        }

        return catalogCategoryBO;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler#getSerialized(java.lang.Object)
     */
    @Override
    public String getSerialized(CatalogCategoryBO t)
    {
        // Writes the category reference as text, the form getDeserialized reads with fromString.
        return t.getRef().toString();
    }

    public Class<CatalogCategoryBO> getConfigurationParameterValueType()
    {
        return CatalogCategoryBO.class;
    }

    @Override
    public CatalogCategoryBO getDeserialized(String cdata, ConfigurationParameterDefinition cpd)
    {
        // The parameter definition is not used; the result depends only on the string.
        return getDeserialized(cdata);
    }
}
