package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.google.common.base.Strings;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * This rule is applied to Catalog Categories. It adds the category path to the short path.
 * <p>
 * This rewrite rule maps the pipeline ViewSitemap-ProductList into the configured short path followed by the category
 * path. The CatalogID and CategoryName parameters are removed from the request and restored on expand.
 */
public class SitemapProductsRewriteRule extends BaseCategoryRewriteRule
{
    /**
     * Injected Services.
     */
    @Inject
    CurrentApplicationBOProvider currentApplicationBOProvider;

    /**
     * configured short path as string representation.
     */
    private String configuredShortPath = null;

    /**
     * The name of the type of this rewrite rule.
     */
    public static final String TYPE = "SitemapProducts";

    /**
     * Defines the pipeline to react.
     *
     * @return the sitemap product list pipeline.
     */
    protected String getPipeline()
    {
        return "ViewSitemap-ProductList";
    }

    /**
     * For deserialization.
     */
    public SitemapProductsRewriteRule()
    {
        super();
    }

    /**
     * Constructor.
     *
     * @param rewriteRuleConfiguration rewrite rule configuration.
     */
    public SitemapProductsRewriteRule(final Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
    }

    @Override
    public Optional<RewriteContext> applyCompact(final RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        // must check if we have the right pipeline
        if (!getPipeline().equalsIgnoreCase(context.getPipeline()))
        {
            return Optional.empty();
        }

        // we must have a shortPath, otherwise we are not applicable
        final String shortPath = getShortPath();
        if (Strings.isNullOrEmpty(shortPath))
        {
            Logger.warn(this, "shortPath is missing");
            return Optional.empty();
        }

        final String catalogID = context.getQueryParameter("CatalogID").isEmpty()
                        ? null
                        : context.getQueryParameter("CatalogID").get(0);

        final String categoryName = context.getQueryParameter("CategoryName").isEmpty()
                        ? null
                        : context.getQueryParameter("CategoryName").get(0);

        // Both parameters are needed to find the category; an empty value counts as missing.
        if (Strings.isNullOrEmpty(categoryName) || Strings.isNullOrEmpty(catalogID))
        {
            Logger.warn(this, "CategoryName or CatalogID are missing: {}", categoryName + "/" + catalogID);
            return Optional.empty();
        }

        // find the catalog by its name
        final CatalogBORepository catalogBORep = getCatalogBORepository();
        // The CatalogID parameter is looked up as a catalog name.
        final CatalogBO catalogBO = catalogBORep.getCatalogBOByCatalogName(catalogID);

        if (catalogBO == null)
        {
            Logger.warn(this, "Could not determine catalog with name {}!", catalogID);
            return Optional.empty();
        }

        // now, we try the catalog category
        final CatalogCategoryBO catalogCategoryBO = catalogBO.getCatalogCategoryBOByName(categoryName);

        if (catalogCategoryBO == null)
        {
            Logger.warn(this, "Could not determine catalog category with name {}!", categoryName);
            return Optional.empty();
        }

        // the locale is only needed for a localized category path
        LocaleInformation locale = null;
        if (isLocalizedCategoryPath())
        {
            final String localeID = context.getLocale();
            locale = getLocaleBy(localeID);
        }

        String compactedCategoryPath = this.getCompactStringForPath(catalogCategoryBO, this.isFullCategoryPath(),
                        this.isLocalizedCategoryPath(), locale);

        // skip a category path that consists of a single character only
        if (compactedCategoryPath.length() > 1)
        {
            // now prepare the return
            RewriteContext returnContext = context.clone();

            // strip the parameter for the short url
            returnContext.getQueryParameters().removeAll("CatalogID");
            returnContext.getQueryParameters().removeAll("CategoryName");

            returnContext.path(shortPath + compactedCategoryPath);

            return Optional.ofNullable(returnContext);
        }

        return Optional.empty();
    }

    @Override
    public Optional<RewriteContext> applyExpand(final RewriteContext context)
    {
        if (!isApplicable(context))
        {
            return Optional.empty();
        }

        final String fullPath = context.getPath();

        if (Strings.isNullOrEmpty(fullPath))
        {
            return Optional.empty();
        }
        // will be null if no configuration present
        final String configuredShortPath = this.getConfiguration().getConfiguration("shortPath");

        if ((configuredShortPath == null) || !context.getPath().startsWith(configuredShortPath))
        {
            return Optional.empty();
        }

        final String catalogCategoryPath = fullPath.substring(configuredShortPath.length());

        final String rootCatalogName = getCatalogNameFromCategoryPath(catalogCategoryPath);

        final String siteName = context.getSite();
        // Assumes the site exists; an empty Optional throws here.
        final Domain site = getDomainByName(siteName).get();

        final String appUrlId = context.getAppUrlId();
        final CatalogBORepository catalogBORepository = getCatalogBORepository(site, appUrlId);

        String catalogID = null;
        String categoryName = null;

        LocaleInformation locale = null;
        if (isLocalizedCategoryPath())
        {
            final String localeID = context.getLocale();
            locale = getLocaleBy(localeID);
        }

        final CatalogBO catalogBO = getCatalogBOByCatalogName(catalogBORepository, rootCatalogName,
                        isLocalizedCategoryPath(), locale);

        if (catalogBO != null)
        {
            catalogID = catalogBO.getName();

            // The path without its trailing separator, compared with the catalog name without its own.
            String categoryPath = StringUtils.stripEnd(catalogCategoryPath, "/");

            // this is the main category
            if (StringUtils.stripEnd(rootCatalogName, "/").equals(categoryPath))
            {
                categoryName = catalogBO.getRootCatalogCategoryBO().getName();
            }
            // this also may contain a null
            else
            {
                final String categoryNameMatch = getCatalogCategoryNameByCatalogAndUrlPath(catalogBO,
                                catalogCategoryPath, this.isFullCategoryPath(), this.isLocalizedCategoryPath(), locale);
                if (categoryNameMatch != null)
                {
                    categoryName = categoryNameMatch;
                }
            }
        }
        // Expands only when both catalog and category resolve; an unknown path leaves the request
        // for other rules.
        if (Strings.isNullOrEmpty(categoryName) || Strings.isNullOrEmpty(catalogID))
        {
            return Optional.empty();
        }
        // and finally that part
        final RewriteContext returnContext = context.clone();
        returnContext.getQueryParameters().put("CatalogID", catalogID);
        returnContext.getQueryParameters().put("CategoryName", categoryName);
        returnContext.pipeline(getPipeline());
        // the path is consumed by this rule
        returnContext.path(null);
        return Optional.ofNullable(returnContext);
    }

    /**
     * The configured short path entry or null if there is no.
     *
     * @return The configured short path entry or null if there is no.
     */
    protected String getShortPath()
    {
        // Caches the first non-null value; while the entry is missing, every call reads the
        // configuration again.
        configuredShortPath = configuredShortPath != null
                        ? configuredShortPath
                        : this.getConfiguration().getConfiguration("shortPath");
        return configuredShortPath;
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public String toString()
    {
        final StringBuffer buffer = new StringBuffer();

        buffer.append("\n")
            .append(" - ")
            .append("instance name: '" + this.getClass().getName()
                            + "'");
        buffer.append("\n")
            .append(" - ")
            .append("pipeline: '" + this.getPipeline() + "'");
        buffer.append("\n")
            .append(" - ")
            .append("shortPath: '" + this.getShortPath() + "'");

        buffer.append(super.toString());

        return buffer.toString();
    }
}
