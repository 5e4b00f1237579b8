package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryPath;
import com.cyrinor.component.catalog.capi.CatalogType;
import com.cyrinor.component.catalog.capi.CatalogTypeDefinition;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import javax.inject.Inject;

/**
 * This is the base class for all catalog category specific rewrite rules. It provides some interesting catalog methods
 * and two common rule-parameters, which the different catalog category rules can use.
 */
public abstract class BaseCategoryRewriteRule extends BaseRewriteRule
{
   /**
    * Used for fetching the {@link CurrentApplicationBOProvider}.
    */
   @Inject
   protected CurrentApplicationBOProvider currentApplicationBOProvider;

   /**
    * The configuration key for the rule parameter 'fullCategoryPath', which could be used, to enable or disable the full category path lookup.
   */
   protected String getConfigurationFullCategoryPath() {
      return "fullCategoryPath";
   }

   /**
    * The configuration key for the rule parameter 'localizedCategoryPath', which could be used, to tell that the
    * different target urls have to be looked up on the localized path inside of the catalog structure.
    */
   protected String getConfigurationLocalizedCategoryPath() {
      return "localizedCategoryPath";
   }

   /**
    * The default value for a full category path lookup. The provided category path must match the complete path.
    */
   protected static final boolean DEFAULT_ISFULLCATEGORYPATH =  true;

   /**
    * The default value for a localized lookup.
    */
   protected static final boolean DEFAULT_ISLOCALIZEDCATEGORYPATH =  true;
   /**
    * The catalog name and category navigation path will be separated by this string.
    * This default value is: <code>'/'</code>. A catalog path example could be: <code>
    * '/Computers/Laptops/Ultrabooks'</code>
    */
   public static final String CATALOG_NAME_CATEGORY_PATH_SEPARATOR =  "/";
   /**
    * The type of the base rule.
    */
   public static final String TYPE =  "Category";


   /**
    * Instantiates a new rewrite rule.
    */
   public BaseCategoryRewriteRule()
   {
      super();
   }

   /**
    * Instantiates a new rewrite rule.
    *
    * @param rewriteRuleConfiguration JAXB configuration object
    */
   public BaseCategoryRewriteRule(Rule rewriteRuleConfiguration)
   {
      super(rewriteRuleConfiguration);
   }

   /**
    * Retrieves if rule configuration defines the full-category-path for the rewrite rule. The default value will be
    * returned, if this rule parameter is missing in the configuration. For example:
    * <p>
    * Default: <i>Computers/Laptops/Ultrabooks</i>
    * <br>
    * Last Catalog Category (leaf): <i>Ultrabooks</i>
    *
    * @return <code>true</code> if the category path should be resolved along the full-category-path, e.g.
    *  <i>Computers/Laptops/Ultrabooks</i>. If disabled you have to call this resource with the last category, e.g.
    *  <i>Ultrabooks</i>
    */
   protected boolean isFullCategoryPath()
   {
      return getConfiguration().getBooleanConfiguration(getConfigurationFullCategoryPath(),
         DEFAULT_ISFULLCATEGORYPATH);
   }

   /**
    * Retrieves if the rewrite rule has to search the category path in the localized category path or not.
    * The default value will be returned, if this rule parameter is missing in the configuration.
    *
    * @return <code>true</code>  if the category path should be searched for the localized category path.
    */
   protected boolean isLocalizedCategoryPath()
   {
      return getConfiguration().getBooleanConfiguration(getConfigurationLocalizedCategoryPath(),
         DEFAULT_ISLOCALIZEDCATEGORYPATH);
   }

   /**
    * Gets the current Organization specific catalog repository.
    *
    * @return the catalog category bo repository
    */
   protected CatalogCategoryBORepository getCatalogCategoryBORepository()
   {
      // The repository is looked up by name in the current application and cast; a missing or
      // differently typed repository fails here.
      ApplicationBO applicationBO = currentApplicationBOProvider.get();
      CatalogCategoryBORepository catalogCategoryBORep = (CatalogCategoryBORepository)applicationBO
         .getRepository("CatalogCategoryBORepository");
      return catalogCategoryBORep;
   }

   /**
    * Gets the current Organization specific catalog repository.
    *
    * @return the catalog bo repository
    */
   protected CatalogBORepository getCatalogBORepository()
   {
      ApplicationBO applicationBO = currentApplicationBOProvider.get();
      CatalogBORepository catalogBORep = (CatalogBORepository)applicationBO.getRepository("CatalogBORepository");
      return catalogBORep;
   }

   /**
    * Gets the catalog repository of the application for the given site and application URL id.
    *
    * @return the catalog bo repository
    */
   protected CatalogBORepository getCatalogBORepository(Domain site, String appUrlId)
   {
      // Unlike the no-argument variant, this uses the application of the given site rather than
      // the current one.
      ApplicationBO applicationBO = getApplicationBO(site, appUrlId);
      CatalogBORepository catalogBORep = (CatalogBORepository)applicationBO.getRepository("CatalogBORepository");
      return catalogBORep;
   }

   /**
    * Helper method for splitting up the complete category path, to get the catalog name from the path.
    *
    * @param path the complete catalog path, like: <code>/&lt;catalog-name&gt;/&lt;category-name&gt;</code>
    * @return the catalog-name entry, the whole path if no further category path separator could be found, or null if
    *         the path is empty
    */
   protected String getCatalogNameFromCategoryPath(String path)
   {
      String catalogName = null;
      // The search starts at index 1 so a leading separator is not taken as the end of the name;
      // for "/Computers/Laptops" pos is 10 and the result is "/Computers/" with both separators.
      int pos = path.indexOf(CATALOG_NAME_CATEGORY_PATH_SEPARATOR, 1);

      // Without a second separator the whole path is returned, e.g. "/Computers"; an empty path
      // yields null, and a null path throws.
      if (pos > -1)
      {
         // get the catalog path
         catalogName = path.substring(0, pos + 1);
      }
      else if (!path.isEmpty())
      {
         // use provided name as catalog name
         catalogName = path;
      }
      return catalogName;
   }

   /**
    * Retrieve the catalog bo object with the the given catalog name.
    * If no catalog could be found the null will be returned.
    *
    * @param catalogBORepository the catalog repository which contained the request catalog
    * @param catalogName the catalog name to search
    * @param isLocalize flag which defines to find the catalog name in the localized representation or not
    * @param locale the current locale
    * @return the catalog bo object or null if no catalog could be found
    */
   protected CatalogBO getCatalogBOByCatalogName(CatalogBORepository catalogBORepository, String catalogName,
      boolean isLocalize, LocaleInformation locale)

   {
      Objects.requireNonNull(catalogBORepository, "The CatalogBORepository must not be null!");

      CatalogBO catalogBOfound = null;
      String currentCatalogName = null;

      // get the catalog type definition
      CatalogTypeDefinition catalogType = CatalogType.getCatalogTypeDefinition(1);

      // get all catalogBOs of this type
      Collection<? extends CatalogBO> allCatalogBOs = catalogBORepository.getAllCatalogBOsByCatalogType(catalogType);

      // A null or empty catalog collection returns null, the same as no match.
      if (allCatalogBOs != null && !allCatalogBOs.isEmpty())
      {
         // check each catalog of this type
         for (CatalogBO catalogBO : allCatalogBOs)
         {
            // current catalog name to request the category name for
            currentCatalogName = isLocalize ? slugify(catalogBO.getDisplayName(locale)) : catalogBO.getName();

            // Only catalogs with a non-blank name are compared; the name itself is then replaced
            // by the compact path of the root category.
            if (currentCatalogName != null && !currentCatalogName.trim().isEmpty())
            {
               // get the compress form of the categories path
               currentCatalogName = getCompactStringForPath(catalogBO.getRootCatalogCategoryBO(), true, isLocalize,
                  locale);
               // check equal
               if (currentCatalogName.endsWith(catalogName))
               {
                  // The comparison is endsWith, not equality, so the first catalog whose path ends
                  // in the searched name wins and iteration order matters.
                  catalogBOfound = catalogBO;
                  // catalog found - so break
                  break;
               }
            }
         }
      }
      return catalogBOfound;
   }

   /**
    * Compact the category path of the provided catalog category bo object.
    *
    * @param catalogCategoryBO The category bo object
    * @param isFullCategoryPath flag which defines if the full category path (complete) will be compressed or just the last item and first.
    * @param isLocalizedCategoryPath flag which defines if the category names will be localized or not
    * @param locale locale the locale for localizing the category names
    * @return The compact representation of the category path
    */
   protected String getCompactStringForPath(CatalogCategoryBO catalogCategoryBO, boolean isFullCategoryPath,
      boolean isLocalizedCategoryPath, LocaleInformation locale)
   {
      Objects.requireNonNull(catalogCategoryBO, "The CatalogCategoryBO must not be null!");

      // Every result starts and ends with the separator, e.g. "/computers/laptops/", which is why
      // catalog names from getCatalogNameFromCategoryPath keep both slashes.
      StringBuffer compactedPath = new StringBuffer(CATALOG_NAME_CATEGORY_PATH_SEPARATOR);

      // get the actual category path
      CatalogCategoryPath path = catalogCategoryBO.getCatalogCategoryPath();

      if (isFullCategoryPath)
      {
         // append every category entry
         if (isLocalizedCategoryPath)
         {
            String replacement = "";
            for (CatalogCategoryBO categoryBO : path.getReversePath().values())
            {
               // A category without a display name in this locale falls back to its unslugified
               // internal name.
               if (categoryBO.getDisplayName(locale) != null)
               {
                  replacement = slugify(categoryBO.getDisplayName(locale));
               }
               else
               {
                  replacement = categoryBO.getName();
               }
               compactedPath.append(replacement).append(CATALOG_NAME_CATEGORY_PATH_SEPARATOR);
            }
         }
         else
         {
            compactedPath.append(path.getReversePath().getFullPath()).append(CATALOG_NAME_CATEGORY_PATH_SEPARATOR);
         }
      }
      else
      {
         if (isLocalizedCategoryPath)
         {
            // With a three-level path the counter appends only entries 1 and 3, e.g.
            // "/computers/ultrabooks/"; with a single-level path that entry is appended once.
            int i = 0;
            String replacement = "";
            for (CatalogCategoryBO categoryBO : path.getReversePath().values())
            {
               // append the last and first category entry
               if (++i == 1 || i == path.size())
               {
                  if (categoryBO.getDisplayName(locale) != null)
                  {
                     replacement = slugify(categoryBO.getDisplayName(locale));
                  }
                  else
                  {
                     replacement = categoryBO.getName();
                  }
                  compactedPath.append(replacement).append(CATALOG_NAME_CATEGORY_PATH_SEPARATOR);
               }
            }
         }
         else
         {
            compactedPath.append(path.getReversePath().getLastCategoryPath()).append(CATALOG_NAME_CATEGORY_PATH_SEPARATOR);
         }
      }
      return compactedPath.toString();
   }

   /**
    * Helper method to find the category name for the provided url path and localize.
    *
    * @param catalogBO the catalog structure where to search
    * @param thePath the url path for find the category name
    * @param isFullCategoryPath the flag if to use the full category path or not
    * @param isLocalized flag which defines to check the localized category names or not
    * @param locale the locale
    * @return the category name or null if no category name found
    */
   protected String getCatalogCategoryNameByCatalogAndUrlPath(CatalogBO catalogBO, String thePath,
      boolean isFullCategoryPath, boolean isLocalized, LocaleInformation locale)
   {
      String catalogCategoryName = null;
      // get all online categories
      Iterator<CatalogCategoryBO> categories = catalogBO.getAllOnlineCatalogCategoryBOs();
      if (categories != null)
      {
         try
         {
            while (categories.hasNext())
            {
               CatalogCategoryBO currentCatalogCategoryBO = categories.next();
               if (currentCatalogCategoryBO != null)
               {
                  // create the category name
                  String currentCategoryName = currentCatalogCategoryBO.getName();
                  // create the category path
                  String currentCatalogCategoryPath = getCompactStringForPath(currentCatalogCategoryBO, isFullCategoryPath, isLocalized, locale);
                  // check if the catalog path contains the searched path and set the category name
                  if (currentCatalogCategoryPath.equalsIgnoreCase(thePath))
                  {
                     // An exact match, ignoring case, ends the search at once.
                     catalogCategoryName = currentCategoryName;
                     break;
                  }
                  else if (catalogCategoryName != null && currentCatalogCategoryPath.endsWith(thePath))
                  {
                     // This branch runs only once a name has already been set, yet every set comes
                     // from the exact match that breaks the loop, so a suffix match never changes
                     // the result.
                     catalogCategoryName = currentCategoryName;
                  }
               }
            }
         }
         finally
         {
            // release the database cursor
            ORMHelper.closeIterator(categories);
         }
      }
      return catalogCategoryName;
   }

   /**
    * Get a description of the current configuration of this instance. The description contains the category path
    * settings and the description of the base rule.
    *
    * @return a description of the current configuration
    */
   @Override
   public String toString()
   {
      StringBuffer buffer = new StringBuffer();
      buffer.append("\n - ").append("Configuration-Key - fullCategoryPath: "
         + "'" + getConfigurationFullCategoryPath() + "'");
      buffer.append("\n - ").append("rule configuration - isFullCategoryPath: "
         + "'" + isFullCategoryPath() + "'");
      buffer.append("\n - ").append("Configuration-Key - localizedCategoryPath: "
         + "'" + getConfigurationLocalizedCategoryPath() + "'");
      buffer.append("\n - ").append("rule configuration - isLocalizedCategoryPath: "
         + "'" + isLocalizedCategoryPath() + "'");
      buffer.append("\n - ").append("Catalog-Name-Category-Path-Separator: "
         + "'" + CATALOG_NAME_CATEGORY_PATH_SEPARATOR + "'");
      buffer.append(super.toString());
      // return
      return buffer.toString();
   }
}
