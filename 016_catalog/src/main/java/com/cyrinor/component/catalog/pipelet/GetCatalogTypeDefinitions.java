package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.catalog.capi.CatalogType;
import com.cyrinor.component.catalog.capi.CatalogTypeDefinition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This pipelet creates a collection of CatalogType types from a collection of Integer catalog types or an String.
 * The input parameter CatalogTypesInt is the collection of integers to evaluate.
 * The configurable parameter CatalogTypesString is used to create a list of comma separated 
 * CatalogTypeTypes which are stored in the pipeline dictionary parameter CatalogTypeDefinitions
 */
public class GetCatalogTypeDefinitions extends Pipelet
{

    /**
     * Holds the type codes parsed from configuration in init(); it stays null when
     * CatalogTypesString is not configured.
     */
    private Collection<Integer> catalogTypeInt = null;

    /**
     * Parameter name for the output parameter.
     */
    public static final String DN_CATALOG_TYPE_DEFINITIONS = "CatalogTypeDefinitions";

    /**
     * Parameter name for the input parameter.
     */
    public static final String DN_CATALOG_TYPES_INT = "CatalogTypesInt";

    /**
     * configuration name for the String
     */
    public static final String CN_CATALOG_TYPES_STRING = "CatalogTypesString";

    /**
     * The init() method is called by the pipeline manager when
     * a pipelet is loaded in memory.
     */
    @Override
    public void init()
                    throws PipelineInitializationException
    {
        String CatalogTypeStringValue = (String) getConfiguration().get(CN_CATALOG_TYPES_STRING);

        if (CatalogTypeStringValue != null && ! CatalogTypeStringValue.isEmpty())
        {
            // Entries are trimmed before parsing, so "1, 2 ,3" gives [1, 2, 3]; an empty entry
            // such as in "1,,2" fails parsing.
            String[] numbers = CatalogTypeStringValue.split(",");
            ArrayList<Integer> results = new ArrayList<Integer>(numbers.length);
            int i = 0;

            while (i < numbers.length)
            {
                try
                {
                    results.add(Integer.parseInt(numbers[i].trim()));
                    i++;
                }
                catch (NumberFormatException nfe)
                {
                    // One bad entry fails the whole configuration; no partial list is kept.
                    throw new PipelineInitializationException("There was error parsing the String input : {" + CatalogTypeStringValue
                                    + "}.");
                }
            }
            // The field is assigned only after every entry parsed, so it is either complete or
            // still null.
            catalogTypeInt = results;
        }
    }
    

    /**
     * The execute() method is called by the pipeline manager when a pipelet is referenced in a pipeline.
     * 
     * @param dict Collection of all pipelet parameters
     * @return int Return code of the pipelet
     * @exception PipeletExecutionException if neither 'CatalogTypesInt' nor the configured 'CatalogTypesString' is available
     */
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException
    {
        Collection<Integer> catalogTypeIntData = null; 
        Collection<Integer> catalogTypeIntDict = (Collection<Integer>) dict.getOptional(DN_CATALOG_TYPES_INT);
     
        // A collection in the dictionary takes precedence over the configured string; the
        // configured list is only the fallback.
        if(catalogTypeIntDict == null)
        {
          //Take over the catalog types parsed from the configuration in init()
          if(catalogTypeInt == null)
          {
            throw new PipeletExecutionException(
                            "Parameter 'CatalogTypesInt' is not initialized");
          }
        
          catalogTypeIntData = catalogTypeInt;
        }
        else
        {
          catalogTypeIntData = catalogTypeIntDict;
        }
        
        // Output order follows the iteration order of the input collection, one definition per
        // code, duplicates included.
        Collection<CatalogTypeDefinition> typeCodes = new ArrayList<CatalogTypeDefinition>(catalogTypeIntData.size());
        for (Integer tmp : catalogTypeIntData)
        {
            CatalogTypeDefinition catalogTypeDefinition = CatalogType.getCatalogTypeDefinition(tmp.intValue());
            typeCodes.add(catalogTypeDefinition);
        }
        dict.put(DN_CATALOG_TYPE_DEFINITIONS, typeCodes);
        return PIPELET_NEXT;
    }
}
