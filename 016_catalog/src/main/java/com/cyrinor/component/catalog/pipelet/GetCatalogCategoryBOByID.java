package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * Get catalog category.
 */
public class GetCatalogCategoryBOByID extends Pipelet
{

  /**
   * Input/Output Parameter Name of the UUID to get catalog category.
   */
  public static final String IO_CATALOGCATEGORYID_NAME  = "ID";
 
  /**
   * Output parameter name for catalog category BO.
   */
  public static final String IO_CATEGORY_NAME = "CatalogCategoryBO";

    /**
     * Output parameter name for catalog BO.
     */
    public static final String IO_CATALOG = "CatalogBO";

    /**
     * Input/Output parameter name for catalog BO context.
     */
    public static final String IO_CATALOGBO_CONTEXT = "CatalogBOContext";

  /**
   * The execute() method is called by the pipeline manager when a pipelet 
   * is referenced in a pipeline.
   * @param dict Collection of all pipelet parameters
   * @return int Return code of the pipelet
   * @exception PipeletExecutionException if the mandatory parameters 'ID' or 'CatalogBO' not found
   */
  public int execute(PipelineDictionary dict) 
    throws  PipeletExecutionException,
            SystemException
  {
    // The ID is read with get() rather than getRequired() so that its absence can be reported with
    // a specific message.
    String catalogCategoryID = (String)dict.get(IO_CATALOGCATEGORYID_NAME);

    if (catalogCategoryID == null)
    {
      throw new PipeletExecutionException("Mandatory input parameter 'ID' not available in pipeline dictionary.");
    }

      CatalogBO catalogBO = (CatalogBO)dict.get(GetCatalogCategoryBOByID.IO_CATALOG);

      if (catalogBO == null)
      {
          throw new PipeletExecutionException(
              "Mandatory input parameter 'CatalogBO' not available in pipeline dictionary.");

      }

      // The lookup is scoped to the given catalog; an ID from another catalog yields null.
      CatalogCategoryBO catalogCategoryBO = catalogBO.getCatalogCategoryBOByID(catalogCategoryID);

      // Not finding the category is a normal outcome taking the error exit, whereas missing inputs
      // throw.
      if (catalogCategoryBO == null)
      {
          Logger.debug(this, "Getting category failed. No category found for uuid {} .", new Object[] { catalogCategoryID });
          return PIPELET_ERROR;
      }
    
      // The category is put only on success, so on the error exit any earlier CatalogCategoryBO
      // value stays in the dictionary.
      dict.put(IO_CATEGORY_NAME, catalogCategoryBO);
    
      return PIPELET_NEXT;

  }

}
