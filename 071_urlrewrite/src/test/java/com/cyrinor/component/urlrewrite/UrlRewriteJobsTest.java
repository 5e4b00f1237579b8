/*
 * Checks the URL rewrite handler both ways through pipelines on the booted server: compact turns a
 * pipeline call into a short URL and expand turns a path back into a /pipeline/... URL. run puts
 * the application, the ExampleSite domain and a URLRewriteHandlerImpl into the dictionary as
 * Handler. compact and expand build eval steps that call the handler with one of two host
 * prefixes. A null result means the handler produced no URL, either because no rule fitted or
 * because the item was unknown. The later tests point the XML providers, taken from the shared
 * injector, at temporary files. Most of them restore the cluster files in a finally block so the
 * following tests see the usual rules again.
 */
package com.cyrinor.component.urlrewrite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.file.FileTools;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.component.urlrewrite.capi.DomainSplitting;
import com.cyrinor.component.urlrewrite.capi.RewriteRule;
import com.cyrinor.component.urlrewrite.capi.configuration.DomainSplittingProvider;
import com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleProvider;
import com.cyrinor.component.urlrewrite.internal.configuration.DomainSplittingProviderXMLImpl;
import com.cyrinor.component.urlrewrite.internal.configuration.RewriteRuleProviderXMLImpl;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules and domain splittings are those of the cluster configuration, examples/config/urlrewriterules.xml
 * and domainsplittings.xml: the host shop.example.test has short URLs /<locale><path>, other hosts the default
 * pattern /<server group>/<site>/<locale>/<app URL ID>/<currency><path>.
 */
class UrlRewriteJobsTest
{
    /**
     * Protocol, host and port as quoted step arguments, ending in ", " so the helpers can splice
     * them in front of the remaining arguments. This host has the short-URL splitting.
     */
    private static final String SHOP = "\"http\", \"shop.example.test\", \"80\", ";
    /**
     * A host without its own splitting, so its URLs use the default long pattern.
     */
    private static final String LOCAL = "\"http\", \"localhost\", \"8080\", ";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** Runs the steps after those that put the application's URL rewrite handler (Handler) and the site. */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Site holds the ExampleSite domain, and the handler is built for the application, so
        // every test step can refer to both.
        List<String> lines = new ArrayList<>(List.of("create Application application", "create Site domain ExampleSite",
                        "new Handler com.cyrinor.component.urlrewrite.internal.handler.URLRewriteHandlerImpl Application"));
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    private static String compact(String key, String server, String locale, String pipeline, String query)
    {
        // Server group and currency are fixed to SHOP and USD. For example, compact("Home", LOCAL,
        // "en_US", "ViewHomepage-Start", "") gives eval Home Handler:compact("http", "localhost",
        // "8080", "SHOP", Site, "en_US", "USD", "ViewHomepage-Start", "", "").
        return "eval " + key + " Handler:compact(" + server + "\"SHOP\", Site, \"" + locale + "\", \"USD\", \"" + pipeline
                        + "\", \"\", \"" + query + "\")";
    }

    private static String expand(String key, String server, String path, String query)
    {
        // Gives for example eval Back Handler:expand("http", "shop.example.test", "80",
        // "/en/home", "").
        return "eval " + key + " Handler:expand(" + server + "\"" + path + "\", \"" + query + "\")";
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // Results are compared as text through toString, whatever type the handler returns. A key
        // with no value yields null, so assertNull can check that no URL was made.
        Object value = dict.get(key);
        return value == null ? null : value.toString();
    }

    @Test
    void pipelineURLsAreCompactedAndExpandedBack() throws Exception
    {
        PipelineDictionary dict = run(compact("Home", LOCAL, "en_US", "ViewHomepage-Start", ""),
                        expand("HomeBack", LOCAL, "/SHOP/ExampleSite/en_US/example/USD/home", ""),
                        compact("ShopHome", SHOP, "en_US", "ViewHomepage-Start", ""), expand("ShopHomeBack", SHOP, "/en/home", ""),
                        compact("None", LOCAL, "en_US", "ViewUnknown-Start", ""), expand("NoneBack", LOCAL, "/SHOP/ExampleSite", ""));
        // On the default pattern the pipeline name becomes the last path segment, home here.
        // Expanding it brings back the full pipeline path with a /pipeline prefix.
        assertEquals("http://localhost:8080/SHOP/ExampleSite/en_US/example/USD/home", text(dict, "Home"));
        assertEquals("http://localhost:8080/pipeline/SHOP/ExampleSite/en_US/example/USD/ViewHomepage-Start", text(dict, "HomeBack"));
        assertEquals("http://shop.example.test/en/home", text(dict, "ShopHome"));
        assertEquals("http://shop.example.test/pipeline/SHOP/ExampleSite/en_US/example/USD/ViewHomepage-Start",
                        text(dict, "ShopHomeBack"));
        // ViewUnknown-Start fits no rule, and "/SHOP/ExampleSite" stops short of the default
        // pattern, so both results stay null.
        assertNull(dict.get("None"));
        assertNull(dict.get("NoneBack"));
    }

    @Test
    void ruleTypesRewriteTheirPipelines() throws Exception
    {
        PipelineDictionary dict = run(compact("Search", SHOP, "en_US", "ViewSearch-Start", "SearchTerm=boots&PageSize=12"),
                        expand("SearchBack", SHOP, "/en/search/boots", "PageSize=12"),
                        compact("About", SHOP, "en_US", "ViewContent-Start", "PageletEntryPointID=about-us"),
                        expand("AboutBack", SHOP, "/en/about-us", ""), "set ContinuousID 7",
                        compact("ViewData", SHOP, "en_US", "ViewData-Start", ""), expand("ViewDataBack", SHOP, "/en/viewdata/7", ""),
                        compact("Cart", SHOP, "en_US", "ViewCart-View", "Step=2&Debug=on"), expand("CartBack", SHOP, "/en/cart", "Step=2&Debug=on"));
        // SearchTerm moves into the path as /search/boots while PageSize stays in the query.
        // Expanding puts the term back into the query after PageSize.
        assertEquals("http://shop.example.test/en/search/boots?PageSize=12", text(dict, "Search"));
        assertEquals("http://shop.example.test/pipeline/SHOP/ExampleSite/en_US/example/USD/ViewSearch-Start?PageSize=12&SearchTerm=boots",
                        text(dict, "SearchBack"));
        assertEquals("http://shop.example.test/en/about-us", text(dict, "About"));
        assertTrue(text(dict, "AboutBack").endsWith("/ViewContent-Start?PageletEntryPointID=about-us"));
        // ViewData has no query, so the 7 in its path comes from ContinuousID in the dictionary.
        // Expanding appends it to the pipeline path as /ViewData-Start/7.
        assertEquals("http://shop.example.test/en/viewdata/7", text(dict, "ViewData"));
        assertTrue(text(dict, "ViewDataBack").endsWith("/USD/ViewData-Start/7"));
        assertEquals("http://shop.example.test/en/cart?Step=2&Debug=on", text(dict, "Cart"));
        // the rule restricts to the start node's whitelisted parameters (server setting pipeline.whitelist.ViewCart-View)
        assertTrue(text(dict, "CartBack").endsWith("/USD/ViewCart-View?Step=2"));
    }

    @Test
    void categoryAndSitemapURLsOfACatalog() throws Exception
    {
        // The catalog's display name "Audio & Video" becomes the segment audio-video, and the
        // category display name "Loud Speakers" becomes loud-speakers.
        PipelineDictionary dict = run("create English locale en_US",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Catalog ApplicationBO:Repository(\"CatalogBORepository\"):createCatalogBO(com.cyrinor.component.catalog.capi.CatalogType.STANDARD, \"Audio\")",
                        "call Catalog:setDisplayName(\"Audio & Video\", English)",
                        "create CatalogMgr instance com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr",
                        "eval Domain Catalog:CatalogDomain", "eval Root CatalogMgr:CatalogRoot(Domain)", "call Root:setDisplayName(\"Audio & Video\", English)",
                        "eval Speakers CatalogMgr:createCatalogCategory(Domain, Root)", "call Speakers:setName(\"Speakers\")",
                        "call Speakers:setOnline(true)", "call Speakers:setDisplayName(\"Loud Speakers\", English)",
                        compact("Category", SHOP, "en_US", "ViewStandardCatalog-Browse", "CatalogID=Audio&CategoryName=Speakers"),
                        "eval SpeakersID Speakers:UUID", "set IDParameter CatalogCategoryID=", "eval ByID IDParameter:concat(SpeakersID)",
                        "eval CategoryByID Handler:compact(" + SHOP + "\"SHOP\", Site, \"en_US\", \"USD\", \"ViewStandardCatalog-Browse\", \"\", ByID)",
                        expand("CategoryBack", SHOP, "/en/audio-video/loud-speakers/", ""),
                        expand("Unknown", SHOP, "/en/audio-video/quiet-speakers/", ""),
                        compact("Sitemap", SHOP, "en_US", "ViewSitemap-ProductList", "CatalogID=Audio&CategoryName=Speakers"),
                        expand("SitemapBack", SHOP, "/en/sitemap/Audio/Speakers/", ""),
                        "call Root:setOnline(false)", expand("RootBack", SHOP, "/en/audio-video/", ""),
                        expand("SitemapRootBack", SHOP, "/en/sitemap/Audio/", ""));
        assertEquals("http://shop.example.test/en/audio-video/loud-speakers/", text(dict, "Category"));
        assertEquals(text(dict, "Category"), text(dict, "CategoryByID"), "by the category's ID in the category repository (018_orm)");
        assertTrue(text(dict, "CategoryBack").endsWith("/ViewStandardCatalog-Browse?CatalogID=Audio&CategoryName=Speakers"));
        // No online category is named quiet-speakers, so the unknown path is not expanded.
        assertNull(dict.get("Unknown"));
        // Sitemap URLs use the catalog ID and category name as they are, Audio/Speakers, not the
        // display names.
        assertEquals("http://shop.example.test/en/sitemap/Audio/Speakers/", text(dict, "Sitemap"));
        assertTrue(text(dict, "SitemapBack").endsWith("/ViewSitemap-ProductList?CatalogID=Audio&CategoryName=Speakers"));
        // the catalog alone names its root category, also when the root is not among the online categories
        assertTrue(text(dict, "RootBack").endsWith("/ViewStandardCatalog-Browse?CatalogID=Audio&CategoryName=Audio"));
        assertTrue(text(dict, "SitemapRootBack").endsWith("/ViewSitemap-ProductList?CatalogID=Audio&CategoryName=Audio"));
    }

    @Test
    void productURLsOfTheApplicationsProducts() throws Exception
    {
        PipelineDictionary dict = run("create English locale en_US", "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval ProductBORepository ApplicationBO:Repository(\"ProductBORepository\")",
                        "eval Lamp ProductBORepository:createProductBO(\"LAMP-9\")", "call Lamp:setName(\"Floor Lamp\", English)",
                        compact("Product", SHOP, "en_US", "ViewProduct-Start", "SKU=LAMP-9"),
                        expand("ProductBack", SHOP, "/en/floor-lamp-zidLAMP-9", ""), expand("Stale", SHOP, "/en/lamp-zidLAMP-9", ""),
                        expand("Missing", SHOP, "/en/lamp-zidNO-SUCH", ""));
        // The product's name Floor Lamp gives the slug floor-lamp, followed by -zid and the SKU.
        assertEquals("http://shop.example.test/en/floor-lamp-zidLAMP-9", text(dict, "Product"));
        assertTrue(text(dict, "ProductBack").endsWith("/ViewProduct-Start?SKU=LAMP-9"));
        // A path with an outdated slug but a known SKU expands to the current URL marked
        // #redirect. An unknown SKU gives null.
        assertEquals("http://shop.example.test/en/floor-lamp-zidLAMP-9#redirect", text(dict, "Stale"));
        assertNull(dict.get("Missing"));
    }

    @Test
    void contentPagesByTheirEntryPoints() throws Exception
    {
        // The pagelet entry point winter-sale is created as a page in the site domain, and its
        // display name later becomes the slug in front of -pg and the ID.
        PipelineDictionary dict = run(
                        "new PageletModelRepository com.cyrinor.component.pmc.internal.definition.pagelet.loader.ApplicationBasedPageletModelRepository Application",
                        "set DefinitionQualifiedName app_example:example.pagelet2-Homepage", "set ID winter-sale", "eval Domain Site",
                        "pipelet com.cyrinor.component.pmc.pipelet.pagelet.entrypoint.CreatePageletEntryPoint IsPage=true",
                        "create English locale en_US", "call PageletEntryPoint:setDisplayName(\"Winter Sale\", English)",
                        compact("Sale", SHOP, "en_US", "ViewContent-Start", "PageletEntryPointID=winter-sale"),
                        expand("SaleBack", SHOP, "/en/winter-sale-pgwinter-sale", ""),
                        expand("Stale", SHOP, "/en/autumn-sale-pgwinter-sale", ""),
                        expand("Missing", SHOP, "/en/winter-sale-pgno-such-page", ""));
        assertEquals("http://shop.example.test/en/winter-sale-pgwinter-sale", text(dict, "Sale"));
        assertTrue(text(dict, "SaleBack").endsWith("/ViewContent-Start?PageletEntryPointID=winter-sale"));
        // As with products, a wrong slug with a known entry point ID is answered with the current
        // URL plus #redirect.
        assertEquals("http://shop.example.test/en/winter-sale-pgwinter-sale#redirect", text(dict, "Stale"));
        assertNull(dict.get("Missing"));
    }

    @Test
    void rulesAndSplittingsAreLoadedFromTheClusterConfiguration() throws Exception
    {
        PipelineDictionary dict = run("create Rules instance com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleProvider",
                        "eval RuleList Rules:RewriteRules",
                        "create Splittings instance com.cyrinor.component.urlrewrite.capi.configuration.DomainSplittingProvider",
                        "eval SplittingList Splittings:DomainSplittings");
        // Only the rule types are compared, in the order the provider returns them from the
        // cluster file.
        List<String> types = ((List<RewriteRule>)dict.get("RuleList")).stream().map(RewriteRule::getType).collect(Collectors.toList());
        assertEquals(List.of("Homepage", "Homepage", "Pipeline", "Page", "PageGeneric", "RegEx", "ViewData", "Product", "Category",
                        "SitemapProducts"), types);
        DomainSplitting splitting = ((List<DomainSplitting>)dict.get("SplittingList")).get(0);
        assertEquals("example-shop", splitting.getName().get());
        // The locale replacements map in both directions: de expands to de_DE, and en_US compacts
        // to en.
        assertEquals("de_DE", splitting.getReplacementsByType("locale").get().getValueForKey("de"));
        assertEquals("en", splitting.getReplacementsByType("locale").get().getKeyForValue("en_US"));
    }

    @Test
    void rulesApplyOnlyToTheirLocalesAndRedirectTheBarePath() throws Exception
    {
        PipelineDictionary dict = run(compact("HomeDE", SHOP, "de_DE", "ViewHomepage-Start", ""),
                        expand("StartDE", SHOP, "/de/start", ""), expand("StartEN", SHOP, "/en/start", ""),
                        expand("Bare", LOCAL, "/SHOP/ExampleSite/en_US/example/USD/", ""));
        assertEquals("http://shop.example.test/de/start", text(dict, "HomeDE"));
        // The de_DE home page compacts to /de/start, and that path expands back with the German
        // locale.
        assertTrue(text(dict, "StartDE").endsWith("/SHOP/ExampleSite/de_DE/example/USD/ViewHomepage-Start"));
        // The same start path under /en fits no rule, so its expansion stays null.
        assertNull(dict.get("StartEN"));
        // A default-pattern path that ends after the currency is redirected to that prefix's home
        // URL.
        assertEquals("http://localhost:8080/SHOP/ExampleSite/en_US/example/USD/home#redirect", text(dict, "Bare"));
    }

    @Test
    void theSitesRewriteNameIsUsedBothWays() throws Exception
    {
        DomainPreferenceMgr preferences = NamingMgr.getManager(DomainPreferenceMgr.class);
        Domain site = NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleSite");
        // The preference renames the site in URLs to store. It is reset to null in the finally
        // block so that later tests see ExampleSite again.
        preferences.setStringPreference("URLRewriteSiteName", "store", site);
        PipelineDictionary dict;
        try
        {
            dict = run(compact("Home", LOCAL, "en_US", "ViewHomepage-Start", ""),
                            expand("HomeBack", LOCAL, "/SHOP/store/en_US/example/USD/home", ""));
        }
        finally
        {
            preferences.setStringPreference("URLRewriteSiteName", null, site);
        }
        assertEquals("http://localhost:8080/SHOP/store/en_US/example/USD/home", text(dict, "Home"));
        // Expanding maps store back to the site's real name ExampleSite.
        assertTrue(text(dict, "HomeBack").endsWith("/pipeline/SHOP/ExampleSite/en_US/example/USD/ViewHomepage-Start"));
    }

    @Test
    void filesAreCheckedAgainstTheSchemaAndReloadedWhenChanged(@TempDir Path dir) throws Exception
    {
        RewriteRuleProviderXMLImpl rules = Server.getInjector().getInstance(RewriteRuleProviderXMLImpl.class);
        File file = dir.resolve("urlrewriterules.xml").toFile();
        Files.writeString(file.toPath(), "<rules><rule type=\"Homepage\" priority=\"1\"/><rule type=\"Pipeline\" priority=\"2\"/>"
                        + "<rule type=\"NoSuchType\" priority=\"3\"/></rules>");
        rules.setSource(file);
        // The NoSuchType rule is dropped, and the two remaining rules come back ordered by
        // priority, 2 before 1, so Pipeline precedes Homepage.
        assertEquals(List.of("Pipeline", "Homepage"), rules.getRewriteRules().stream().map(RewriteRule::getType).collect(Collectors.toList()));

        Files.writeString(file.toPath(), "<rules><rule type=\"Homepage\"/></rules>");
        // Moves the modification time two seconds ahead so the rewritten file counts as changed.
        file.setLastModified(file.lastModified() + 2000);
        // Without the system property, the provider still returns the two rules it loaded before
        // the file was rewritten.
        assertEquals(2, rules.getRewriteRules().size());
        System.setProperty("cyrinor.urlrewrite.CheckSource", "true");
        try
        {
            // Once the property is set, the changed file is read again, and its rule without a
            // priority yields no rules at all.
            assertTrue(rules.getRewriteRules().isEmpty());
        }
        finally
        {
            // Cleared in finally so the check does not stay on for other tests in the same JVM.
            System.clearProperty("cyrinor.urlrewrite.CheckSource");
        }

        DomainSplittingProviderXMLImpl splittings = Server.getInjector().getInstance(DomainSplittingProviderXMLImpl.class);
        splittings.setSource(dir.resolve("missing.xml").toFile());
        // A source file that does not exist yields an empty list.
        assertTrue(splittings.getDomainSplittings().isEmpty());
        File hosts = dir.resolve("domainsplittings.xml").toFile();
        Files.writeString(hosts.toPath(), "<domainsplittings><domainsplitting><hosts/></domainsplitting></domainsplittings>");
        splittings.setSource(hosts);
        // A splitting whose hosts element is empty yields no splitting.
        assertFalse(splittings.getDomainSplittings().iterator().hasNext());
    }

    @Test
    void aURLCompactedWithTheFirstFittingSplittingExpandsWithIt(@TempDir Path dir) throws Exception
    {
        // a splitting for German URLs in euros, then the host's general one in dollars; /de/... fits both
        File file = dir.resolve("domainsplittings.xml").toFile();
        // Both splittings match the same host. The first allows only the locale de in its pattern
        // and has EUR as its currency; the second has USD.
        Files.writeString(file.toPath(), "<domainsplittings><domainsplitting name=\"german\"><hosts><host>shop.example.test</host></hosts>"
                        + "<shortpathpattern>/${locale:(de)}${path}</shortpathpattern><site>ExampleSite</site><server-group>SHOP</server-group>"
                        + "<locale>de_DE</locale><currency>EUR</currency><appurlid>example</appurlid><replacements><replacement type=\"locale\">"
                        + "<compact>de</compact><expand>de_DE</expand></replacement></replacements></domainsplitting>"
                        + "<domainsplitting name=\"general\"><hosts><host>shop.example.test</host></hosts><shortpathpattern>/${locale}${path}</shortpathpattern>"
                        + "<site>ExampleSite</site><server-group>SHOP</server-group><currency>USD</currency><appurlid>example</appurlid><replacements>"
                        + "<replacement type=\"locale\"><compact>de</compact><expand>de_DE</expand></replacement></replacements></domainsplitting></domainsplittings>");
        DomainSplittingProviderXMLImpl splittings = (DomainSplittingProviderXMLImpl)Server.getInjector().getInstance(DomainSplittingProvider.class);
        splittings.setSource(file);
        PipelineDictionary dict;
        try
        {
            dict = run("eval Home Handler:compact(" + SHOP + "\"SHOP\", Site, \"de_DE\", \"EUR\", \"ViewHomepage-Start\", \"\", \"\")",
                            expand("HomeBack", SHOP, "/de/start", ""));
        }
        finally
        {
            // Restores the cluster file in the configuration directory, so the following tests get
            // the usual splittings again.
            splittings.setSource(new File(FileTools.combine(FileUtils.getClusterConfigDirectory(), "domainsplittings.xml")));
        }
        assertEquals("http://shop.example.test/de/start", text(dict, "Home"));
        // Expanding /de/start yields EUR, the first splitting's currency, not the general
        // splitting's USD.
        assertEquals("http://shop.example.test/pipeline/SHOP/ExampleSite/de_DE/example/EUR/ViewHomepage-Start", text(dict, "HomeBack"));
    }

    @Test
    void theReplacementForExcludedCharactersIsWrittenAsItIs(@TempDir Path dir) throws Exception
    {
        File file = dir.resolve("urlrewriterules.xml").toFile();
        // &amp; is the XML escape of &, so & is the excluded character and "." is its configured
        // replacement.
        Files.writeString(file.toPath(), "<rules><rule name=\"product\" type=\"Product\" priority=\"40\"><configurations>"
                        + "<configuration id=\"excludedCharacters\">&amp;</configuration>"
                        + "<configuration id=\"replacementForExcludedCharacters\">.</configuration></configurations></rule></rules>");
        RewriteRuleProviderXMLImpl rules = (RewriteRuleProviderXMLImpl)Server.getInjector().getInstance(RewriteRuleProvider.class);
        rules.setSource(file);
        PipelineDictionary dict;
        try
        {
            dict = run("create English locale en_US", "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                            "eval Lamp ApplicationBO:Repository(\"ProductBORepository\"):createProductBO(\"LAMP-11\")",
                            "call Lamp:setName(\"Table Lamp\", English)", compact("Product", SHOP, "en_US", "ViewProduct-Start", "SKU=LAMP-11"));
        }
        finally
        {
            rules.setSource(new File(FileTools.combine(FileUtils.getClusterConfigDirectory(), "urlrewriterules.xml")));
        }
        // The expected slug table.lamp has the configured "." unchanged where the cluster rules
        // give floor-lamp a "-".
        assertEquals("http://shop.example.test/en/table.lamp-zidLAMP-11", text(dict, "Product"));
    }

    @Test
    void aContextWithoutPipelineIsNotCompacted() throws Exception
    {
        // The context gets protocol, host, site, locale, path and query through the chained calls,
        // but no pipeline.
        PipelineDictionary dict = run("new Context com.cyrinor.component.urlrewrite.capi.data.RewriteContext",
                        "eval Context Context:protocol(\"http\"):host(\"shop.example.test\"):port(\"80\"):serverGroup(\"SHOP\"):site(\"ExampleSite\")"
                                        + ":locale(\"en_US\"):appUrlId(\"example\"):currency(\"USD\"):path(\"/en/about-us\"):query(\"PageletEntryPointID=about-us\")",
                        "create Rewriting instance com.cyrinor.component.urlrewrite.capi.configuration.RewriteRuleConfigurationHandler",
                        "eval Compact Rewriting:compact(Context)");
        // compact returns Optional.empty instead of null when the context names no pipeline.
        assertEquals(Optional.empty(), dict.get("Compact"));
    }
}
