package com.cyrinor.component.catalog.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.url.URLComposer;
import com.cyrinor.beehive.core.capi.url.URLComposerMgr;
import com.cyrinor.beehive.core.capi.util.MappingIterator;
import com.cyrinor.beehive.core.internal.url.URLAction;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import com.cyrinor.beehive.core.internal.url.URLPipelineAction;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

import java.util.Collection;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * This pipelet resolves the localized category path to the categoryID. The catalogID is resolved as well.
 */
public class ResolveLocalizedCategoryPath extends Pipelet
{
    @Inject
    private URLComposerMgr composerMgr;
    
	public static final String TEMP_CATALOG_CATEGORYBO_DICT_KEY = "ResolveLocalizedPathCategoryBO";
	
	/**
     * path separator between catalog name and category
     */
    public static final String CATALOG_NAME_CATEGORY_PATH_SEPARATOR = "/";

	/**
	 * Executes the pipelet. The catalogID and, if possible, the categoryID are resolved from the localized path
	 * and put to the pipeline dictionary.
	 */
	@SuppressWarnings("unchecked")
	public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
	{
		LocaleInformation locale = (LocaleInformation) aPipelineDictionary.getOptional("Locale");
		// The full path has the form catalogName/categoryPath or just catalogName, e.g. "Cat1/Sub"
		// or "Cat1".
		String urlLocalizedFullCatalogCategoryPath  = (String) aPipelineDictionary.getRequired("LocalizedFullCatalogCategoryPath");
		// For an empty path this returns null, and localizedCatalogName.equals(...) further down
		// would then be called on null if a catalog matched.
		String localizedCatalogName = getCatalogNameFromLocalizedCategoryPath(urlLocalizedFullCatalogCategoryPath);
		Collection<CatalogBO> sortedCatalogBOs = (Collection<CatalogBO>) aPipelineDictionary.getRequired("CatalogBOs");
    
		CatalogBORepository catalogBORep = (CatalogBORepository) aPipelineDictionary.getRequired("CatalogBORepository"); 
    
		if (sortedCatalogBOs != null)
		{

			CatalogBO catalogMatchingTheLocalizedName = getCatalogBOByLocalizedDisplayName(catalogBORep, sortedCatalogBOs, locale, localizedCatalogName, aPipelineDictionary);

			if (catalogMatchingTheLocalizedName != null)
			{
				aPipelineDictionary.put("CatalogID", catalogMatchingTheLocalizedName.getName());

				// A path consisting of the catalog name alone resolves to the catalog's root
				// category.
				if (localizedCatalogName.equals(urlLocalizedFullCatalogCategoryPath))
				{
					aPipelineDictionary.put("CatalogCategoryID", catalogMatchingTheLocalizedName.getRootCatalogCategoryBO().getID());
				}
				else
				{	
					//if catalogID was found, search for category
					String categoryIDMatch = getMatchingCatalogCategoryByCatalogAndUrlPath(catalogMatchingTheLocalizedName, urlLocalizedFullCatalogCategoryPath, aPipelineDictionary);

					//if category was not found do nothing
					if (categoryIDMatch != null)
					{	
						aPipelineDictionary.put("CatalogCategoryID",categoryIDMatch);
                       
					}
                    
				}

			}
    		
		}
		else
		{    
			// Only a missing catalog collection is an error; an unmatched catalog or category
			// still continues with PIPELET_NEXT.
			return PIPELET_ERROR;   
		}
		// getCompactStringForPath leaves a category under this key while composing URLs, so it is
		// removed once resolution is done.
		aPipelineDictionary.remove(TEMP_CATALOG_CATEGORYBO_DICT_KEY);
		return PIPELET_NEXT;
	}
	
	/**
	 * This method returns the catalogName parsed from the localized category path. Parameter path must not be  null 
	 * Path must be of format catalogName/... or catalogName * , where * means anything. For catalog path example CatalogLevel1/CatalogLevel2 - returns "CatalogLevel1"
	 * if path = CatalogLevel1 then return CatalogLevel1   
	 * @param path
	 * @return catalogName, or null if path is empty
	 */
	public String getCatalogNameFromLocalizedCategoryPath(String path)
	{
		String catalogName = null;
  
		// Only the first separator matters: "A/B/C" yields "A", and a leading "/" yields an empty
		// name.
		int pos = path.indexOf(CATALOG_NAME_CATEGORY_PATH_SEPARATOR);
		if(pos > -1){
			//means there was a "/" found 
			catalogName = path.substring(0, pos);
		}
		else{
			//means the complete path is catalogName , return the value of path
			if(!path.isEmpty()){
				catalogName = path;
			}
		}
  
		return catalogName;
	}
	
	/**
	 * Returns the Catalog whose root category path ends with the catalog name in path
	 * @param catalogBORepository
	 * @param sortedCatalogBOs
	 * @param locale
	 * @param localizedCatalogName
	 * @param dictionary
	 * @return matching catalogBO
	 * 
	 */
	public CatalogBO getCatalogBOByLocalizedDisplayName(CatalogBORepository catalogBORepository, Collection<CatalogBO> sortedCatalogBOs, LocaleInformation locale, String localizedCatalogName, PipelineDictionary dictionary)
	{
		String currentCatalogID = null;
		// currentCatalogID is always null here, so the repository is never queried and the loop
		// below always runs.
		CatalogBO catalogBOfound = currentCatalogID!=null ? catalogBORepository.getCatalogBOByCatalogName(currentCatalogID) : null;
		
		if(currentCatalogID == null && catalogBOfound == null)
		{
			String currentLocalizedCatalogName = null;
			
			//iterate over all catalogs with a display name and check which localized path ends with the localizedCatalogName
			for(CatalogBO catalogBO:sortedCatalogBOs)
			{
				currentLocalizedCatalogName = catalogBO.getDisplayName(locale);
				// Catalogs without a display name in the given locale are skipped, even when their
				// rewritten path would match.
				if(currentLocalizedCatalogName!=null && !currentLocalizedCatalogName.trim().isEmpty())
				{
					currentCatalogID = catalogBO.getName();
					currentLocalizedCatalogName = getCompactStringForPath(dictionary, catalogBO.getRootCatalogCategoryBO());   
			  
					// Matching is by suffix of the rewritten root-category URL, so the first
					// catalog in iteration order whose URL ends with the name wins.
					if(currentLocalizedCatalogName.endsWith(localizedCatalogName))
					{
						catalogBOfound = catalogBO;
						return catalogBOfound;
					}
				}
			}
		}
		else
		{
			return catalogBOfound;
		}
		return catalogBOfound;
	}

	
	/**
	 * Creates the rewritten URL for the given category
	 * @param dictionary
	 * @param catalogCategoryBO
	 */
	public String getCompactStringForPath(PipelineDictionary dictionary, CatalogCategoryBO catalogCategoryBO)
	{
		URLComposer urlComposer = composerMgr.getURLComposer();
		
		// Rewriting is enabled so the created URL holds the localized path that is compared
		// against the request path.
		urlComposer.setURLRewritingEnabled(true);
		String CatalogCategoryBOdictKey = "ResolveLocalizedPathCategoryBO";
		// The category is handed over through the dictionary under the same key as
		// TEMP_CATALOG_CATEGORYBO_DICT_KEY, and each call overwrites the previous one.
		dictionary.put(CatalogCategoryBOdictKey, catalogCategoryBO);
		
		URLAction urlAction = new URLPipelineAction("ViewStandardCatalog-ResolveLocalizedPath");
		URLParameterSet urlParameter = new URLParameterSet();
		urlParameter.addURLParameter("CategoryName", catalogCategoryBO.getName());
		return urlComposer.createURL(false, null, null, null, urlAction, urlParameter);
	}
	
	/**
	 * Returns the category matching the catalog path 
	 * @param catalog
	 * @param localizedCategoryPath
	 */
	public String getMatchingCatalogCategoryByCatalogAndUrlPath(CatalogBO catalog, String localizedCategoryPath, PipelineDictionary thePD)
	{
		String catalogCategoryID = null;
		CatalogCategoryBO currentCatalogCategoryBO = null;
		String currentLocalizedCatalogCategoryPath = null;
  
		String currentCatalogCategoryID = null;
		// Only online categories are searched, so an offline category is never resolved from a
		// path.
		Iterator<CatalogCategoryBO> categories = catalog.getAllOnlineCatalogCategoryBOs();
		if (categories != null)
		{
			while (categories.hasNext())
			{
				currentCatalogCategoryBO = categories.next();
				if (currentCatalogCategoryBO != null)
				{
					currentCatalogCategoryID = currentCatalogCategoryBO.getID();
                	
					currentLocalizedCatalogCategoryPath = getCompactStringForPath(thePD, currentCatalogCategoryBO);

					// A suffix match on the full catalog/category path; the first category in
					// iterator order that matches is returned.
					if (currentLocalizedCatalogCategoryPath.endsWith(localizedCategoryPath))
					{   
						catalogCategoryID = currentCatalogCategoryID;
						
						// The iterator is closed early because iteration stops at the first match
						// and would otherwise stay open.
						if (categories instanceof MappingIterator)
						{
							try
							{
								((MappingIterator) categories).close();
							}
							catch (Exception e)
							{
								// closing the iterator is best effort, the match is returned anyway
							}
						}
         
						return catalogCategoryID;

					}
				}
			}
		}
		return catalogCategoryID;
	}
}
