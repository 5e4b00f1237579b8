package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogType;
import com.cyrinor.component.catalog.capi.CatalogTypeDefinition;

import java.util.HashMap;
import java.util.Map;

/**
 * This pipelet creates a catalog business object based on provided catalog name and type
 */
public class CreateCatalogBO extends Pipelet
{

    /**
     * Dictionary name constant for catalog bo out
     */
    public static final String DN_CATALOG_BO = "CatalogBO";
    /**
     * Catalog type
     */
    private String cfg_catalogType;
    /**
     * Integer value if not default catalog type specified
     */
    private int cfg_customCatalogType = 0;
    /**
     * Default catalog id value if not specified in request
     */
    private String cfg_defaultCatalogID;
    /**
     * Default value, for type(code), which is standard catalog
     */
    private int cfg_typeCode = 1;
    /**
     * Dictionary name constant for catalog business object repository
     */
    public static final String DN_CATALOG_BOREPOSITORY = "CatalogBORepository";
    /**
     * Dictionary name constant for catalog name
     */
    public static final String DN_CATALOG_NAME = "CatalogName";

    /**
     * Return key for technical error exits
     */
    public static final String ERROR_CREATE = "0";
    /**
     * Return key for technical error exits
     */
    public static final String ERROR_ID_NOT_UNIQUE = "1";
    /**
     * Map with different catalog types
     */
    private static final Map<String, Integer> catalogTypeMap = new HashMap<String, Integer>();

    /**
     * Fixed names map to type codes; code 4 has no name and can only be reached through "Custom".
     */
    static
    {
        catalogTypeMap.put("Standard Catalog", new Integer(1));
        catalogTypeMap.put("Classification Catalog", new Integer(2));
        catalogTypeMap.put("External Catalog", new Integer(3));
        catalogTypeMap.put("Private Catalog", new Integer(5));
    }

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_catalogType = (String)getConfiguration().get("CatalogType");

        // An unparsable CustomCatalogType falls back to 0 rather than failing initialization.
        if (getConfiguration().get("CustomCatalogType") != null)
        {
            try
            {
                cfg_customCatalogType = Integer.valueOf((String)getConfiguration().get("CustomCatalogType"));
            }
            catch (NumberFormatException ex)
            {
                Logger.error(this, "Invalid number format", ex);
                cfg_customCatalogType = 0;
            }
        }

        cfg_defaultCatalogID = (String)getConfiguration().get("DefaultCatalogID");

        // "Custom" is matched case-insensitively, but catalogTypeMap keys are matched exactly.
        if ("Custom".equalsIgnoreCase(cfg_catalogType))
        {
            cfg_typeCode = cfg_customCatalogType;
        }
        else if (cfg_catalogType != null)
        {
            // A CatalogType not in the map throws a NullPointerException here when unboxed; when
            // CatalogType is unset the code stays 1, the standard catalog.
            cfg_typeCode = catalogTypeMap.get(cfg_catalogType).intValue();
        }
    }

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        String catalogName = (String)dict.getOptional("CatalogName");
        CatalogBORepository catalogBORepository = (CatalogBORepository)dict.getRequired("CatalogBORepository");

        // get the catalog's id
        String catalogID = (String)dict.getOptional("Id");

        // Name falls back first to the "Id" entry, then to the configured default ID.
        if (catalogName == null)
        {
            catalogName = (catalogID != null) ? catalogID : cfg_defaultCatalogID;
        }

        if (catalogName == null)
        {
            throw new PipeletExecutionException("No catalog name is specified, either in the pipeline dictionary or as a configuration paramenter.");
        }
        // Trimming happens before the uniqueness check, so " A " and "A" count as one name.
        catalogName = catalogName.trim();

        CatalogBO catalogBO = null;

        catalogBO = catalogBORepository.getCatalogBOByCatalogName(catalogName);

        if (catalogBO != null)
        {
            // Sets the flag so the error exit 2 can be told apart from a failed create, which also
            // returns 2 without it.
            dict.put(DN_CATALOG_BO_ALREADY_EXISTS, true);
            Logger.debug(this, "Creating catalog failed. 'CatalogName' {} not unique in org unit {}", new Object[] { catalogName, catalogBORepository.getRepositoryID() });
            return 2;
        }

        CatalogTypeDefinition catalogType = CatalogType.getCatalogTypeDefinition(cfg_typeCode);

        // A null result is treated like a name clash and takes the same error exit.
        catalogBO = catalogBORepository.createCatalogBO(catalogType, catalogName);

        if (catalogBO == null)
        {
            Logger.debug(this, "Creating catalog failed. 'CatalogName' {} not unique in org unit {}", new Object[] { catalogName, catalogBORepository.getRepositoryID() });
            return 2;
        }

        dict.put(DN_CATALOG_BO, catalogBO);

        return 1;
    }

    /**
     * Dictionary name constant for the flag set when a catalog with the given name already exists
     */
    public static final String DN_CATALOG_BO_ALREADY_EXISTS = "CatalogBOAlreadyExists";
}
