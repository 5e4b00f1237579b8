package com.cyrinor.component.urlrewrite.internal.configuration.rules;

import com.google.common.collect.ListMultimap;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.urlrewrite.binding.rules.Rule;
import com.cyrinor.component.urlrewrite.capi.data.RewriteContext;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This rule is applied to products. It removes/inserts the SKU into the rewritten path.
 * <p>
 * On compact it matches the pipeline ViewProduct-Start and builds a short path from the default catalog category
 * path of the product, the slugified product name, the unique marker and the SKU. On expand it reads the SKU from the
 * short path and maps it back onto the ViewProduct-Start pipeline with the SKU parameter.
 * <p>
 * See {@link BaseCategoryRewriteRule} for how the category path is computed.
 */

public class ProductRewriteRule extends BaseCategoryRewriteRule
{
    /**
     * type
     */
    public static final String TYPE = "Product";

    /**
     * catalogCategoryName identifier.
     */
    public static final String CATEGORYNAME = "CategoryName";

    /**
     * catalogID identifier.
     */
    public static final String CATALOGID = "CatalogID";

    /**
     * categoryID identifier.
     */
    public static final String CATEGORYID = "CategoryID";

    /**
     * domain identifier.
     */
    public static final String CATEGORYDOMAINNAME = "CategoryDomainName";

    /**
     * sku identifier.
     */
    public static final String SKU = "SKU";

    /**
     * to deserialize the object from json.
     */
    public ProductRewriteRule()
    {
        super();
    }

    /**
     * Constructor.
     *
     * @param rewriteRuleConfiguration rewrite rule configuration.
     */
    public ProductRewriteRule(final Rule rewriteRuleConfiguration)
    {
        super(rewriteRuleConfiguration);
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    /**
     * Seperator for short path expand.
     *
     * @return unique marker seperator.
     */
    protected String getUniqueMarker()
    {
        return "-zid";
    }

    /**
     * The ViewProduct-Start pipeline displays the product details.
     *
     * @return pipeline.
     */
    protected String getPipeline()
    {
        return "ViewProduct-Start";
    }

    @Override
    public Optional<RewriteContext> applyCompact(final RewriteContext compactCtx)
    {
        // first, check configuration
        if (!this.isApplicable(compactCtx))
        {
            return Optional.empty();
        }
        // only the product pipeline is rewritten, otherwise any request that comes with the
        // SKU parameter would be mapped to the short path.
        if (!getPipeline().equals(compactCtx.getPipeline()))
        {
            return Optional.empty();
        }

        // A missing SKU parameter becomes null and is passed to the repository as is; only the
        // first value is used when SKU occurs more than once.
        final String sku = compactCtx.getQueryParameter(ProductRewriteRule.SKU).isEmpty()
                        ? null
                        : compactCtx.getQueryParameter(ProductRewriteRule.SKU).get(0);

        final ApplicationBO applicationBO = currentApplicationBOProvider.get();
        final ProductBORepository repository = applicationBO
                        .<ProductBORepository>getRepository("ProductBORepository");
        final com.cyrinor.component.product.capi.ProductBO productBO = repository.getProductBOBySKU(sku);

        if (productBO == null)
        {
            return Optional.empty();
        }

        // The incoming context is left untouched; the path and parameter changes are made on the
        // clone only.
        final RewriteContext clone = compactCtx.clone();

        final String localeID = compactCtx.getLocale();
        final LocaleInformation locale = getLocaleBy(localeID);
        final StringBuilder path = new StringBuilder();

        // add category to product short path to build compact url
        // add catalogcategory language version
        // when there is no main category take only the product name as path
        if (productBO.getDefaultCatalogCategoryBO() != null)
        {
            final String compactedPath = getCompactStringForPath(productBO.getDefaultCatalogCategoryBO(),
                            this.isFullCategoryPath(), this.isLocalizedCategoryPath(), locale);
            // Drops the last character of the category path, which would otherwise double the
            // leading slash that createShortPath adds, e.g. "/cat/sub/" plus "/name-zidA1" becomes
            // "/cat/sub/name-zidA1".
            path.append(compactedPath.substring(0, compactedPath.length() - 1));
        }

        // The product part always ends with the unique marker followed by the SKU, which is what
        // applyExpand parses back out of the path.
        path.append(this.createShortPath(productBO, getUniqueMarker(), locale));
        clone.path(path.toString());

        // remove all the params from the context
        final ListMultimap<String, String> queryParameters = clone.getQueryParameters();
        // the category parameters
        queryParameters.removeAll(CATEGORYNAME);
        queryParameters.removeAll(CATALOGID);
        queryParameters.removeAll(CATEGORYID);

        queryParameters.removeAll(CATEGORYDOMAINNAME);
        queryParameters.removeAll(SKU);

        return Optional.of(clone);
    }

    @Override
    public Optional<RewriteContext> applyExpand(final RewriteContext expandCtx)
    {
        // first, check configuration
        if (!this.isApplicable(expandCtx))
        {
            return Optional.empty();
        }

        // and certainly, check if regex matches
        final Pattern pattern = Pattern.compile("([^/]+)" + getUniqueMarker() + "([^/]+)$");
        final Matcher matcher = pattern.matcher(expandCtx.getPath());

        if (!matcher.find())
        {
            return Optional.empty();
        }

        final String sku = matcher.group(2);
        final String appUrlId = expandCtx.getAppUrlId();

        // use the application of the context's site and app url id
        final Optional<Domain> site = getDomainByName(expandCtx.getSite());
        // Assumes the site named in the context exists; an empty Optional throws here.
        final ApplicationBO applicationBO = getApplicationBO(site.get(), appUrlId);
        final ProductBORepository repository = applicationBO
                        .<ProductBORepository>getRepository("ProductBORepository");

        final ProductBO productBO = repository.getProductBOBySKU(sku);
        if (productBO == null)
        {
            return Optional.empty();
        }

        final String localeID = expandCtx.getLocale();
        final LocaleInformation locale = getLocaleBy(localeID);

        // redirect if the path does not end with the product's current short path
        final String correctShortPath = createShortPath(productBO, getUniqueMarker(), locale);

        // Only the product part of the path is checked, so a stale category prefix still expands,
        // while a changed product name or a different locale leads to a redirect to the current
        // short path.
        if (!expandCtx.getPath().endsWith(correctShortPath))
        {
            final RewriteContext clone = expandCtx.clone();
            clone.redirectShortPath(correctShortPath);
            return Optional.of(clone);
        }

        final RewriteContext clone = expandCtx.clone();

        // attach the parameter
        final ListMultimap<String, String> queryParameters = clone.getQueryParameters();
        // Only the SKU is put back; the category parameters removed on compact are not restored.
        queryParameters.put(SKU, sku);

        clone.pipeline(getPipeline());

        return Optional.of(clone);
    }

    /**
     * Returns the localized short path entry for a product.
     *
     * @param productBO product.
     * @param appendToPath string to attach to the short path
     * @param locale locale.
     * @return the localized short path entry.
     */
    protected String createShortPath(final ProductBO productBO, final String appendToPath,
                    final LocaleInformation locale)
    {
        final StringBuilder builder = new StringBuilder();
        // also, slugify the short path
        String name = productBO.getDisplayName(locale) != null ? productBO.getDisplayName(locale) : productBO.getName();
        builder.append("/").append(slugify(name)).append(appendToPath).append(productBO.getSKU());
        return builder.toString();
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
            .append("uniqueMarker: '" + this.getUniqueMarker() + "'");

        // at least, call basic class method to dump the common properties
        buffer.append(super.toString());

        return buffer.toString();
    }
}
