package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * Update the fields DisplayName, Description, for the CatalogBO and its CatalogCategoryBO for a given {@link LocaleInformation}
 */
public class UpdateCatalogBO extends Pipelet
{
    /**
     * Input/Output Parameter Name of the catalog.
     */
    public static final String IO_CATALOG_NAME = "CatalogBO";
    /**
     * Input/Output Parameter Name of the catalog display name.
     */
    public static final String IO_DISPLAYNAME_NAME = "DisplayName";
    
    /**
     * Input/Output Parameter Name of the catalog description.
     */
    public static final String IO_DESCRIPTION_NAME = "Description";
    
    /**
     * Input/Output Parameter Name of the catalog locale.
     */
    public static final String IO_LOCALE_NAME = "Locale";
    
    
    
    /**
     * The execute() method is called by the pipeline manager when a pipelet
     * is referenced in a pipeline.
     * 
     * @param dict
     *            Collection of all pipelet parameters
     * @return int Return code of the pipelet
     * @exception PipeletExecutionException
     *                if the mandatory parameter 'CatalogBO' could not be found
     */
    public int execute(
                    PipelineDictionary dict)
                    throws PipeletExecutionException,
                    SystemException
    {
       
        // get() is used rather than getRequired() so the missing catalog is reported with a
        // specific message.
        CatalogBO catalogBO = (CatalogBO) dict.get(IO_CATALOG_NAME);

        if (catalogBO == null)
        {
             throw new PipeletExecutionException(
                        "Mandatory input parameter 'Catalog' not available in pipeline dictionary.");
        }

        // Null display name or description are passed to the setters as they are.
        String displayName = (String) dict.get(IO_DISPLAYNAME_NAME);

        String description = (String) dict.get(IO_DESCRIPTION_NAME);

        LocaleInformation locale =  (LocaleInformation) dict.get(IO_LOCALE_NAME);
         
        //Only set displayData and Description if locale is not null
        if(locale != null)
        {
          catalogBO.setDisplayName(displayName, locale);
          catalogBO.setShortDescription(description, locale);
          
          // Proxy catalogs only get their own fields updated; their root category is left
          // untouched.
          if(! catalogBO.isProxy()) 
          {      
            CatalogCategoryBO rootCategory = catalogBO.getRootCatalogCategoryBO();
            // The root category is only updated when it exists, so a catalog without one is
            // updated on its own.
            if(rootCategory != null)
            {
              rootCategory.setDisplayName(displayName, locale);   
              rootCategory.setDescription(description, locale);
            }
          }
        }     
      return PIPELET_NEXT;
    }

}
