/*
 * Reads a catalog type, an optional custom type code, an online-only flag and a proxy filter from
 * the pipelet configuration in init, and rejects a missing or unknown type. On execute it loads
 * catalogs from the repository found in the dictionary: all of them, those of the custom type
 * code, or those of one of the five named central types mapped to codes 1 to 5. It then filters
 * them by online state, against the date from the injected configuration provider, and by proxy
 * flag. The kept catalogs go into the dictionary as CatalogBOs; execute relies on the fields that
 * init fills.
 */
package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.xcs.capi.catalog.configuration.CatalogConfigurationProvider;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogType;
import com.cyrinor.component.catalog.capi.CatalogTypeDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * pipelet to get a collection of CatalogBOs via CatalogBORepository
 */

public class GetCatalogBOs extends Pipelet
{

    /**
     * Output name of the collection of CatalogBO objects.
     */
    public static final String IO_CATALOGS_NAME = "CatalogBOs";

    /**
     * dictionary name of the configuration parameter ProxyFilter.
     */
    public static final String CN_PROXY_FILTER  = "ProxyFilter";

    /**
     * Configured catalog type
     */
    private String             cfg_catalogType;

    /**
     * Configured custom catalog type, e.g. 42
     */
    private int                cfg_customCatalogType;

    /**
     * Configured online only, relevant for displaying information only
     */
    private String             cfg_onlineOnly;

    /**
     * Configured global in memory filter configuration
     */
    private String             cfg_proxyFilter = null;

    /**
     * Map with central catalog types.
     */
    private static final Map<String, Integer> catalogTypeMap  = new HashMap<String, Integer>();

    /**
     * Fills the name-to-code map once at class load; its keys plus "All" and "Custom" are the only
     * CatalogType values init accepts.
     */
    static
    {

        // fill map with central catalog types
        catalogTypeMap.put("Product Catalog", new Integer(1));
        catalogTypeMap.put("Classification Catalog", new Integer(2));
        catalogTypeMap.put("External Catalog", new Integer(3));
        catalogTypeMap.put("Shared Catalog", new Integer(4));
        catalogTypeMap.put("Private Catalog", new Integer(5));

    }

    /**
     * Name of the catalog BO repository.
     */
    public static final String DN_CATALOG_BOREPOSITORY = "CatalogBORepository";

    /**
     * Pipelet init() method used to check the mandatory Configuration
     * parameters.
     * 
     * @exception PipelineInitializationException
     *                if the catalog type is not configured or not supported
     */
    @Override
    @SuppressWarnings("deprecation")
    public void init() throws PipelineInitializationException, SystemException
    {
        String cfg_CatalogType = null;

        this.cfg_proxyFilter = (String) getConfiguration().get(CN_PROXY_FILTER);

        cfg_CatalogType = (String) getConfiguration().get("CatalogType");

        if (cfg_CatalogType != null && cfg_CatalogType.trim().length() != 0)
        {
            this.cfg_catalogType = cfg_CatalogType;

            // When CustomCatalogType is absent the field keeps its default of 0; a non-numeric
            // value such as "4x" is logged and also yields 0, so init does not fail on it.
            if (this.getConfiguration().get("CustomCatalogType") != null)
            {
                try
                {
                    this.cfg_customCatalogType = Integer.valueOf((String) getConfiguration()
                                    .get("CustomCatalogType")).intValue();
                }
                catch (NumberFormatException ex)
                {
                    Logger.error(this, "Invalid number format", ex);
                    this.cfg_customCatalogType = 0;
                }
            }

            this.cfg_onlineOnly = (String) getConfiguration().get("OnlineOnly");

            // Copying the key set into a new list leaves the shared static map unchanged when the
            // two extra accepted values are appended.
            List<String> catalogTypes = new LinkedList<String>(catalogTypeMap.keySet());
            catalogTypes.add("All");
            catalogTypes.add("Custom");

            // contains compares case-sensitively, so only exact spellings such as "Shared Catalog"
            // pass here.
            if (!catalogTypes.contains(this.cfg_catalogType))
            {
                throw new PipelineInitializationException(
                                "Unsupported catalog type :\"" + this.cfg_catalogType
                                                + "\" configured in pipelet configuration.");
            }
        }
        else
        {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'CatalogType' was not found in pipelet configuration.");
        }

    }

    /**
     * The execute() methode is called by the pipeline manager when pipelet is
     * referenced in pipeline
     * 
     * @return int return code
     * 
     */
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException,
                    SystemException
    {
        CatalogBORepository catalogBORepository = (CatalogBORepository) dict
                        .getRequired(DN_CATALOG_BOREPOSITORY);

        Collection<? extends CatalogBO> catalogBOs = null;

        // "All" loads every catalog, "Custom" loads by the configured code, and any other accepted
        // value is looked up in the map, e.g. "External Catalog" gives code 3.
        if ("All".equalsIgnoreCase(this.cfg_catalogType))
        {
            catalogBOs = catalogBORepository.getAllCatalogBOs();
        }
        else if ("Custom".equalsIgnoreCase(cfg_catalogType))
        {
            CatalogTypeDefinition catalogType = CatalogType
                            .getCatalogTypeDefinition(this.cfg_customCatalogType);

            catalogBOs = catalogBORepository.getAllCatalogBOsByCatalogType(catalogType);
        }
        else
        {
            if (catalogTypeMap.containsKey(this.cfg_catalogType))
            {
                // can not cause an NPE as the key has been checked above
                int typeCode = catalogTypeMap.get(this.cfg_catalogType).intValue();
                CatalogTypeDefinition catalogType = CatalogType
                                .getCatalogTypeDefinition(typeCode);

                catalogBOs = catalogBORepository.getAllCatalogBOsByCatalogType(catalogType);
            }
        }

        // If the repository returns null, an empty list keeps the loop below working, so the
        // output is an empty list rather than null.
        if (catalogBOs == null)
        {
            catalogBOs = new ArrayList<CatalogBO>();
        }

        // check filters
        // for online only check dict is done in the loop
        Boolean filterProxiesON = cfg_proxyFilter != null && !cfg_proxyFilter.startsWith("OFF");
        // A filter value that is null or starts with "OFF" disables proxy filtering; otherwise
        // only the two exact values below, compared ignoring case, keep anything, and any other
        // value leaves both flags false so the loop rejects every catalog.
        Boolean proxiesOnly = filterProxiesON && "ON - Proxy Catalogs only".equalsIgnoreCase(cfg_proxyFilter);
        Boolean proxiesExcluded = filterProxiesON && "ON - Exclude Proxy Catalogs".equalsIgnoreCase(cfg_proxyFilter);
        // Online filtering applies only when OnlineOnly equals "True" ignoring case; null or any
        // other text turns it off.
        Boolean onlineOnly = "True".equalsIgnoreCase(cfg_onlineOnly);

        List<CatalogBO> filteredCatalogBOs = new ArrayList<CatalogBO>();
        
        for (CatalogBO catalogBO : catalogBOs){
            boolean add = true;          
            // The online check runs per catalog with the provider's online date, and the proxy
            // check is skipped for catalogs already dropped.
            if(onlineOnly){
                add = catalogBO.isOnline(catalogConfigurationProvider.getCatalogOnlineDate());
            }

                
            if(filterProxiesON && add){
                // Example: with "ON - Exclude Proxy Catalogs" a proxy catalog gives false || (true
                // && false) = false and is dropped, while a non-proxy catalog gives true and is
                // kept.
                add = (proxiesOnly && catalogBO.isProxy()) ||
                      (proxiesExcluded && ! catalogBO.isProxy());
            
            }      

            if(add){
               filteredCatalogBOs.add(catalogBO);
            }                    
        }
        dict.put(IO_CATALOGS_NAME, filteredCatalogBOs);
            
        // Returns PIPELET_NEXT even when no catalog survives the filters.
        return PIPELET_NEXT;

    }

    /**
     * Supplies the date used by the online-only filter; it is read only when OnlineOnly is set.
     */
    @Inject
    private CatalogConfigurationProvider catalogConfigurationProvider;

}
