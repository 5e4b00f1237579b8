package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBORepository;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;

/**
 * Rewrite rule for catalog categories.
 */
public class CategoryRewriteRule extends BaseCategoryRewriteRule
{
    /**
     * Separator for splitting the catalog name from the category path.
     */
    public static final String CATALOG_NAME_CATEGORY_PATH_SEPARATOR = "/";

    /**
     * rule type name.
     */
    public static final String TYPE = "Category";

    /**
     * Default constructor
     */
    public CategoryRewriteRule()
    {
        super();
    }

    /**
     * Get the pipeline of the rule.
     *
     * @return <code>getPipeline</code> default implementation
     */
    public String getPipeline()
    {
        return "ViewStandardCatalog-Browse";
    }

    /**
     * Constructor with configuration.
     *
     * @param rewriteRuleConfiguration	configuration information
     */
    public CategoryRewriteRule(Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
    }

    /**
     * Compacting turns a ViewStandardCatalog-Browse request into a short path and drops the
     * category identifying query parameters; returns empty whenever the category cannot be
     * resolved.
     */
    @Override
    public Optional<RewriteContext> applyCompact(RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        // The pipeline is compared case-insensitively, so "viewstandardcatalog-browse" also
        // matches.
        if (!getPipeline().equalsIgnoreCase(context.getPipeline()))
        {
            return Optional.empty();
        }

        CatalogCategoryBO catalogCategoryBO = getCatalogCategoryBO(context);
        if (catalogCategoryBO == null)
        {
            return Optional.empty();
        }

        // The locale stays null unless the rule is configured for localized category paths.
        LocaleInformation locale = null;
        if (isLocalizedCategoryPath())
        {
            String localeID = context.getLocale();
            locale = getLocaleBy(localeID);
        }

        String compactedPath =
                        getCompactStringForPath(catalogCategoryBO, isFullCategoryPath(), isLocalizedCategoryPath(),
                                                locale);

        // Only a result longer than one character counts as a compaction, so an empty path or a
        // bare "/" leaves the context untouched.
        if (compactedPath.length() > 1)
        {
            // compaction applied

            RewriteContext returnContext = context.clone();

            // remove unnecessary parameters
            returnContext.getQueryParameters().removeAll("CatalogID");
            // All category identifying parameters are removed, because the short path alone must
            // identify the category on expand.
            returnContext.getQueryParameters().removeAll("CategoryName");
            returnContext.getQueryParameters().removeAll("CategoryDomainName");
            returnContext.getQueryParameters().removeAll("CatalogCategoryID");

            // set new short path to the target url
            returnContext.path(compactedPath);
            return Optional.ofNullable(returnContext);
        }

        return Optional.empty();
    }

    /**
     * Expanding accepts only paths ending in the separator, resolves the site domain and the
     * catalog, and restores CatalogID and CategoryName for the browse pipeline.
     */
    @Override
    public Optional<RewriteContext> applyExpand(RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        String path = context.getPath();

        // check path whether it ends with separator //
        if (Strings.isNullOrEmpty(path) || !path.endsWith(CATALOG_NAME_CATEGORY_PATH_SEPARATOR))
        {
            return Optional.empty();
        }

        // get the category domain by the context
        String siteName = context.getSite();
        Domain site = null;
        String appUrlId = null;

        // A site name that does not resolve to a domain ends the expansion without a result.
        Optional<Domain> domain = getDomainByName(siteName);
        if (!domain.isPresent())
        {
            return Optional.empty();
        }
        site = domain.get();
        appUrlId = context.getAppUrlId();
        String rootCatalogName = null;
        rootCatalogName = getCatalogNameFromCategoryPath(path);

        // determine category name and catalog id
        CatalogBORepository catalogBORepository = getCatalogBORepository(site, appUrlId);
        String catalogID = null;
        String categoryName = null;

        LocaleInformation locale = null;
        if (isLocalizedCategoryPath())
        {
            String localeID = context.getLocale();
            locale = getLocaleBy(localeID);
        }
        CatalogBO catalogBO = getCatalogBOByCatalogName(catalogBORepository, rootCatalogName, isLocalizedCategoryPath(), locale);
        if (catalogBO != null)
        {
            // catalog found, set the catalogID
            catalogID = catalogBO.getName();

            // When the path equals the catalog name itself, the request addresses the
            // catalog root and its root category name is used.
            if (rootCatalogName.equals(path))
            {
                categoryName = catalogBO.getRootCatalogCategoryBO().getName();
            }
            else
            {
                String categoryNameMatch = getCatalogCategoryNameByCatalogAndUrlPath(catalogBO, path, isFullCategoryPath(), isLocalizedCategoryPath(), locale);
                if (categoryNameMatch != null)
                {
                    // category name found
                    categoryName = categoryNameMatch;
                }
            }
        }

        // Both values must be present; an unknown catalog or an unmatched category path yields no
        // expansion.
        if (Strings.isNullOrEmpty(categoryName) || Strings.isNullOrEmpty(catalogID))
        {
            return Optional.empty();
        }

        RewriteContext returnContext = context.clone();

        // add parameter to query path
        returnContext.getQueryParameters().put("CatalogID", catalogID);
        returnContext.getQueryParameters().put("CategoryName", categoryName);

        // set the new pipeline						
        returnContext.pipeline(getPipeline());

        // reset path
        returnContext.path(null);

        // The path is reset so that the request is dispatched by pipeline and query parameters
        // instead.
        return Optional.ofNullable(returnContext);
    }

    /**
     * Determine the catalog category BO.
     *
     * @param context The context.
     * @return  The catalog category BO.
     */
    protected CatalogCategoryBO getCatalogCategoryBO(RewriteContext context)
    {
        CatalogCategoryBO catalogCategoryBO = null;

        // Only the first value of a repeated parameter is used.
        String catalogCategoryID = context.getQueryParameter("CatalogCategoryID").isEmpty() ? null : context.getQueryParameter("CatalogCategoryID").get(0);
        // A CatalogCategoryID takes precedence; CatalogID and CategoryName are consulted only when
        // it is missing or empty.
        if (!Strings.isNullOrEmpty(catalogCategoryID))
        {
            // use provided catalogcategory object id
            Logger.debug(this, "Using CatalogCategoryID: {}", catalogCategoryID);

            catalogCategoryBO = getCatalogCategoryBOFromCatalogCategoryID(catalogCategoryID);
        }
        else
        {
            // try CatalogID and CategoryName
            String catalogID = context.getQueryParameter("CatalogID").isEmpty() ? null : context.getQueryParameter("CatalogID").get(0);
            String categoryName = context.getQueryParameter("CategoryName").isEmpty() ? null : context.getQueryParameter("CategoryName").get(0);

            if (!Strings.isNullOrEmpty(categoryName) && !Strings.isNullOrEmpty(catalogID))
            {
                // use provided combination of CatalogID and CategoryName
                Logger.debug(this, "Using CategoryName / CatalogID: {}", categoryName + "/" + catalogID);

                catalogCategoryBO = getCatalogCategoryBOFromCatalogIDAndCategoryName(catalogID, categoryName);
            }
            else
            {
                // With neither a category ID nor both catalog ID and category name, the result is
                // null and compaction is skipped.
                Logger.warn(this, "CategoryName or CatalogID are missing: {}", categoryName + "/" + catalogID);
            }
        }
        return catalogCategoryBO;
    }

    /**
     * Determine catalog category by ID and return the business object.
     *
     * @param catalogCategoryID The catalog ID
     * @return The catalog category BO from a given ID.
     */
    protected CatalogCategoryBO getCatalogCategoryBOFromCatalogCategoryID(String catalogCategoryID)
    {
        CatalogCategoryBORepository catalogCategoryBORep = getCatalogCategoryBORepository();
        CatalogCategoryBO catalogCategoryBO = catalogCategoryBORep.getCatalogCategoryBOByID(catalogCategoryID);

        if (catalogCategoryBO == null)
        {
            Logger.warn(this, "Could not determine catalog category with uuid '{}'!", catalogCategoryID);
        }
        return catalogCategoryBO;
    }

    /**
     * Determine the category business object from a catalog id and category name.
     *
     * @param catalogID      The catalog ID.
     * @param categoryName   The category name.
     * @return  The category business object.
     */
    protected CatalogCategoryBO getCatalogCategoryBOFromCatalogIDAndCategoryName(String catalogID, String categoryName)
    {
        CatalogBORepository catalogBORep = getCatalogBORepository();
        // The catalog ID parameter is looked up as a catalog name, and the returned ID is taken
        // from getName() on expand.
        CatalogBO catalogBO = catalogBORep.getCatalogBOByCatalogName(catalogID);

        if (catalogBO == null)
        {
            Logger.warn(this, "Could not determine catalog with name '{}'!", catalogID);
            return null;
        }

        CatalogCategoryBO catalogCategoryBO = catalogBO.getCatalogCategoryBOByName(categoryName);
        if (catalogCategoryBO == null)
        {
            Logger.warn(this, "Could not determine catalog category of catalog '{}' with name '{}'!", catalogID, categoryName);
        }
        return catalogCategoryBO;
    }

    /**
     * Get the type of the rule.
     *
     * @return the type of the rule.
     */
    @Override
    public String getType()
    {
        return TYPE;
    }

    /**
     * Default toString method.
     *
     * @return the detailed content of the rule as string.
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("\n - ").append("instance name: '" + getClass().getName() + "'");
        buffer.append("\n - ").append("pipeline: '" + getPipeline() + "'");
        buffer.append("\n - ").append("Catalog-Name-Category-Path-Separator: '" + CATALOG_NAME_CATEGORY_PATH_SEPARATOR + "'");
        buffer.append(super.toString());
        return buffer.toString();
    }
}
