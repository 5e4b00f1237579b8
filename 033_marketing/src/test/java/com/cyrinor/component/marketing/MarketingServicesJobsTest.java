/*
 * Boots the server once, then each test runs a pipeline built on the fly from text steps and
 * checks the dictionary it returns or the files it writes. The steps are commands such as create,
 * set, eval, call, new, remove, pipelet and dbmigrate, and each one stores its result under the
 * key it names. Later steps read those keys by name, so a step must come after the steps whose
 * keys it uses. The four tests cover the A/B test and promotion migration, tracking with recently
 * viewed searches, e-mail marketing with abandoned baskets, and syndication to files.
 */
package com.cyrinor.component.marketing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 033_marketing's services that the start runs by its pipelines: the DB migration (J16), tracking
 * (J13), syndication (J14) and e-mail marketing (J12).
 */
class MarketingServicesJobsTest
{
    /**
     * Step prefix for a pipelet: it ends in a dot, so appending a relative name such as
     * "rebate.CreatePromotion" gives a full "pipelet <class>" step.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.marketing.pipelet.";

    /**
     * Step prefix for a DB migration preparer. The "create <Key> " in front of it stores the
     * preparer's result under Key, and the tests expect Boolean.TRUE there.
     */
    private static final String MIGRATE = "dbmigrate com.cyrinor.component.marketing.dbmigrate.preparer.";

    /**
     * Runs once before the class's tests. The application context can only be taken after
     * Server.boot, so the two calls keep this order.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // Makes the booted application's context the current one for code that reads it through
        // AppContextUtil while the steps run.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    /**
     * Wraps the steps in a fresh Pipeline named "test" and runs it, passing null as the second
     * argument; the dictionary it returns holds every key the steps set.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    @Test
    void migratesABTestsAndSplitsOldPromotionsByRebate() throws Exception
    {
        // Order matters: "eval Plain Rebate" copies the first rebate before the second
        // CreateRebate overwrites the key "Rebate". OldUUID is read before the split preparer
        // runs, so the old promotion can be looked up afterwards. TestID and TestPGID are read
        // after their preparers, so they show the migrated values.
        PipelineDictionary dict = run("create Domain domain ExampleOrg",
                        "create ABTests instance com.cyrinor.component.marketing.internal.abtest.ABTestPOFactory",
                        "create Ratio decimal 50", "eval Ratio Ratio:doubleValue()", "create StartDate date 2020-01-01T00:00",
                        "create EndDate date 2099-12-31T00:00", "eval OldTest ABTests:create(Domain, \"\", Ratio, StartDate, EndDate)",
                        "create Ids " + MIGRATE + "abtest.UpdateABTestIds", "eval TestID OldTest:Id",
                        "create PGIDs " + MIGRATE + "abtest.UpdatePGIDProviderWithABTestsPreparer marketing/dbmigrate/ABTestPGIDBase",
                        "eval TestPGID OldTest:DynamicPGID:UUID",
                        "set PromotionID T-MM-OLD", "set CurrencyCode USD", PIPELET + "rebate.CreatePromotion",
                        "eval OldUUID Promotion:UUID", PIPELET + "rebate.CreateRebate", "eval Plain Rebate",
                        "eval SourceRebate Plain", PIPELET + "rebate.CreateRebate", "eval Coupon Rebate",
                        "call Coupon:setClassificationTypeCode(1)", "create Split " + MIGRATE + "promotion.PromotionMigrationPrepaper",
                        "eval PlainPromotion Plain:Promotion", "eval PlainType PlainPromotion:TypeCode",
                        "eval CouponPromotion Coupon:Promotion", "eval CouponType CouponPromotion:TypeCode",
                        "eval CouponID CouponPromotion:ID",
                        "create RebateMgr instance com.cyrinor.component.marketing.capi.rebate.RebateMgr",
                        "eval OldGone RebateMgr:Promotion(OldUUID)");
        assertEquals(Boolean.TRUE, dict.get("Ids"));
        // The message argument is the actual ID, so a failure shows what the ID preparer produced.
        assertTrue(((String)dict.get("TestID")).startsWith("ABTest"), (String)dict.get("TestID"));
        assertEquals(Boolean.TRUE, dict.get("PGIDs"));
        // The dynamic PGID's UUID is built from the base that the step passed to the preparer.
        assertTrue(((String)dict.get("TestPGID")).startsWith("ABTestPGID_base_"), (String)dict.get("TestPGID"));
        assertEquals(Boolean.TRUE, dict.get("Split"));
        // After the split, the plain rebate and the coupon belong to two different promotions.
        assertNotEquals((Object)dict.get("PlainPromotion"), dict.get("CouponPromotion"));
        // The coupon, given classification type code 1, lands in a promotion of type code 1, while
        // the plain rebate's promotion has type code 0.
        assertEquals((Object)0, dict.get("PlainType"));
        assertEquals((Object)1, dict.get("CouponType"));
        // The coupon's promotion keeps the ID of the promotion that was split.
        assertEquals("T-MM-OLD", dict.get("CouponID"));
        // The promotion looked up by its pre-split UUID is no longer found.
        assertNull((Object)dict.get("OldGone"));
    }

    @Test
    void firesTrackingEventsAndKeepsTheLatestSearches() throws Exception
    {
        // The view event is fired with only the session and PageName set, and TrackingMgr's last
        // event is read back through its page and session user. The list size preference "2" caps
        // the keyword searches. The product and catalog repositories are put under their key names
        // before GetRecentlyViewedItems runs.
        PipelineDictionary dict = run("create Session session", "create User user T-MM-TRACKER", "call Session:setUser(User)",
                        "set PageName T-MM-Page", PIPELET + "tracking.FireViewEvent",
                        "create Tracking instance com.cyrinor.component.foundation.capi.tracking.TrackingMgr",
                        "eval ViewedPage Tracking:LastEvent:PageInformation:PageName",
                        "eval ViewedBy Tracking:LastEvent:Session:User:Id", "create Domain domain ExampleOrg",
                        "create Prefs instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr",
                        "call Prefs:setStringPreference(\"RecentlyViewedItemsExpirationType\", \"Session\", Domain)",
                        "call Prefs:setStringPreference(\"RecentlyViewedItemsKeywordSearchListSize\", \"2\", Domain)",
                        "set RecentlyViewedItemType KEYWORD_SEARCHES", "set RecentlyViewedItemValue lamp",
                        PIPELET + "recentlyviewed.AddRecentlyViewedItem", "set RecentlyViewedItemValue desk",
                        PIPELET + "recentlyviewed.AddRecentlyViewedItem", "set RecentlyViewedItemValue chair",
                        PIPELET + "recentlyviewed.AddRecentlyViewedItem",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval ProductBORepository ApplicationBO:Repository(\"ProductBORepository\")",
                        "eval CatalogBORepository ApplicationBO:Repository(\"CatalogBORepository\")",
                        PIPELET + "recentlyviewed.GetRecentlyViewedItems", "eval Searches KeywordSearches:elements");
        assertEquals("T-MM-Page", dict.get("ViewedPage"));
        assertEquals("T-MM-TRACKER", dict.get("ViewedBy"));
        // Worked example: searches added in the order lamp, desk, chair, with a list size of 2,
        // give [chair, desk]. The newest comes first and the oldest, lamp, drops out.
        assertEquals(List.of("chair", "desk"), dict.get("Searches"));
    }

    @Test
    void subscribesThroughTheDomainsProviderAndFindsAbandonedBaskets() throws Exception
    {
        // Prefix of the e-mail marketing pipelets; each step appends a pipelet's simple name.
        String mail = PIPELET + "emailmarketing.";
        // MemberExists is copied to Moved and to Old right after each CheckMemberExistence,
        // because both checks write the same key. GroupID is removed before the buyer's
        // subscription and set again before SendAbandonedBasketMessage. The basket is given type
        // 10, status 4 and a past last-modified date before the search, with OrganizationDomain
        // taken from the basket.
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ProviderName StandIn", mail + "SetProvider",
                        mail + "LookupProvider", mail + "TestConnection", "set GroupID T-MM2-LIST",
                        "set Email t1@mm2.example", mail + "SubscribeNewsletter", "set OldEmail t1@mm2.example",
                        "set NewEmail t2@mm2.example", mail + "ChangeSubscription", "set EmailAddress t2@mm2.example",
                        mail + "CheckMemberExistence", "eval Moved MemberExists", "set EmailAddress t1@mm2.example",
                        mail + "CheckMemberExistence", "eval Old MemberExists", "create Buyer user T-MM2-BUYER",
                        "create Profiles instance com.cyrinor.beehive.core.capi.profile.ProfileMgr",
                        "call Profiles:createProfile(Buyer)", "call Buyer:Profile:DataSheet:setEmail(\"t3@mm2.example\")",
                        "remove GroupID", "set Email t3@mm2.example", mail + "SubscribeNewsletter",
                        "create Session session", "call Session:setUser(Buyer)", "create Basket basket USD",
                        "call Basket:setType(10)", "call Basket:setStatus(4)", "create Left date 2024-05-01T10:00",
                        "call Basket:setLastModified(Left)", "eval OrganizationDomain Basket:Domain",
                        mail + "GetNewAbandonedBaskets", "eval Found AbandonedBaskets:contains(Basket)",
                        "eval Flag Basket:getString(\"AbandonedBasket\")", "set GroupID T-MM2-LIST",
                        mail + "SendAbandonedBasketMessage", "eval Sent Provider:SentMessages");
        // The connection test reports its outcome as the string "false", not as a Boolean.
        assertEquals("false", dict.get("ConnectionError"));
        // After ChangeSubscription the new address is a member and the old one is not.
        assertEquals(Boolean.TRUE, dict.get("Moved"));
        assertEquals(Boolean.FALSE, dict.get("Old"));
        // The failure message lists the baskets that were found.
        assertEquals(Boolean.TRUE, dict.get("Found"), String.valueOf((Object)dict.get("AbandonedBaskets")));
        // Finding the basket marks it with the custom string "AbandonedBasket" = "true".
        assertEquals("true", dict.get("Flag"));
        // Each sent message is recorded as the recipient's e-mail, the list ID and a third value
        // (here null), joined by "|". The recipient here is the address the buyer subscribed with.
        assertTrue(((List<?>)dict.get("Sent")).contains("t3@mm2.example|T-MM2-LIST|null"), dict.get("Sent").toString());
    }

    @Test
    void syndicatesCategoriesAndProductsToASitemapAFeedAndADataFeed() throws Exception
    {
        // Every file the three syndication processes write goes into this new temporary directory.
        String dir = Files.createTempDirectory("ms-synd").toString();
        String synd = "com.cyrinor.component.marketing.capi.syndication.";
        // Appending "CategoryXMLCompositionAdapter" or "ProductXMLCompositionAdapter" gives the
        // full class name of each object type's adapter.
        String adapter = "com.cyrinor.component.marketing.internal.syndication.Sitemap";
        // ID, File and Class are set again before each "new … SyndicationProcess ID Site File
        // Class", so each process gets its own ID, output file and marshaller. For the sitemap,
        // "objecttypes" lists the types, and each type gets a class, an XML adapter, a file
        // pattern and a viewing pipeline. The catalog category is created under the root
        // category's persistent object, and the product is given a name in en_US and a price of
        // 12.50 USD.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval CatalogBORepository ApplicationBO:Repository(\"CatalogBORepository\")",
                        "set CatalogName T-MS-SHOP", "pipelet com.cyrinor.component.catalog.pipelet.CreateCatalogBO",
                        "create CatalogMgr instance com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr",
                        "eval Root CatalogBO:RootCatalogCategoryBO:Extension(com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension.class):PersistentObject",
                        "eval CatalogDomain CatalogBO:CatalogDomain", "eval Lamps CatalogMgr:createCatalogCategory(CatalogDomain, Root)",
                        "call Lamps:setName(\"T-MS-LAMPS\")", "new Categories java.util.ArrayList", "call Categories:add(Lamps)",
                        "create Org domain ExampleOrg", "create Locale locale en_US",
                        "create ProductMgr instance com.cyrinor.beehive.xcs.capi.product.ProductMgr",
                        "eval Lamp ProductMgr:createProduct(\"T-MS-LAMP\", Org)", "call Lamp:setName(\"Tin lamp\", Locale)",
                        "create Price money USD 12.50", "call Lamp:setPrice(Price)", "new Products java.util.ArrayList",
                        "call Products:add(Lamp)", "create Prefs instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr",
                        "call Prefs:setStringPreference(\"ImageDefinitionDomainID\", \"ExampleOrg\", Org)",
                        "create Site domain ExampleSite", "set ID T-MS-SITEMAP", "set File " + dir + "/sitemap.xml",
                        "set Class " + synd + "SitemapXMLMarshaller", "new Sitemap com.cyrinor.standin.SyndicationProcess ID Site File Class",
                        "call Sitemap:putString(\"LocaleID\", \"en_US\")", "call Sitemap:putString(\"ChangeFrequencyProduct\", \"daily\")",
                        "call Sitemap:putString(\"PriorityProduct\", \"0.5\")",
                        "call Sitemap:setParameter(\"sitemapPipeline\", \"ViewSitemap-File\")",
                        "call Sitemap:setParameter(\"objecttypes\", \"category,product\")",
                        "call Sitemap:setParameter(\"objecttype.category.class\", \"com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory\")",
                        "call Sitemap:setParameter(\"objecttype.category.xmlCompositionAdapter\", \"" + adapter + "CategoryXMLCompositionAdapter\")",
                        "call Sitemap:setParameter(\"objecttype.category.filePattern\", \"category\")",
                        "call Sitemap:setParameter(\"objecttype.category.viewingPipeline\", \"ViewCategory-Browse\")",
                        "call Sitemap:setParameter(\"objecttype.product.class\", \"com.cyrinor.beehive.xcs.capi.product.Product\")",
                        "call Sitemap:setParameter(\"objecttype.product.xmlCompositionAdapter\", \"" + adapter + "ProductXMLCompositionAdapter\")",
                        "call Sitemap:setParameter(\"objecttype.product.filePattern\", \"product\")",
                        "call Sitemap:setParameter(\"objecttype.product.viewingPipeline\", \"ViewProduct-Start\")",
                        "call Sitemap:addSitemapObjects(\"category\", Categories)", "call Sitemap:addSitemapObjects(\"product\", Products)",
                        "call Sitemap:run()", "set ID T-MS-FEED", "set File " + dir + "/feed.xml", "set Class " + synd + "SyndFeedMarshaller",
                        "new Feed com.cyrinor.standin.SyndicationProcess ID Site File Class",
                        "call Feed:setParameter(\"viewingPipeline\", \"ViewProduct-Start\")", "call Feed:addAll(Products)",
                        "call Feed:run()", "set ID T-MS-DATA", "set File " + dir + "/data.xml", "set Class " + synd + "DataFeedMarshaller",
                        "new Data com.cyrinor.standin.SyndicationProcess ID Site File Class",
                        "call Data:putString(\"LocaleID\", \"en_US\")", "call Data:putString(\"CurrencyMnemonic\", \"USD\")", "call Data:addAll(Products)", "call Data:run()");
        // The sitemap index points to one file per object type. The & in the URLs is XML-escaped
        // as &amp;.
        String index = Files.readString(new File(dir, "sitemap.xml").toPath());
        assertTrue(index.contains("FilePattern=category&amp;SiteMapFileNo=0&amp;SyndicationID=T-MS-SITEMAP</loc>")
                        && index.contains("FilePattern=product&amp;SiteMapFileNo=0"), index);
        String categories = new String(new GZIPInputStream(new FileInputStream(new File(dir, "sitemap-category-0.xml.gz"))).readAllBytes());
        // The category's URL is built from its viewing pipeline, with the catalog name and
        // category name as parameters.
        assertTrue(categories.contains("ViewCategory-Browse?CatalogID=T-MS-SHOP&amp;CategoryName=T-MS-LAMPS</loc>"), categories);
        String products = new String(new GZIPInputStream(new FileInputStream(new File(dir, "sitemap-product-0.xml.gz"))).readAllBytes());
        // The product's URL carries its SKU, and the "ChangeFrequencyProduct" value appears as
        // changefreq.
        assertTrue(products.contains("ViewProduct-Start?SKU=T-MS-LAMP</loc>") && products.contains("<changefreq>daily</changefreq>"), products);
        String feed = Files.readString(new File(dir, "feed.xml").toPath());
        // The feed marshaller writes RSS, with the product's name as the item title.
        assertTrue(feed.contains("<rss") && feed.contains("<title>Tin lamp</title>"), feed);
        String data = Files.readString(new File(dir, "data.xml").toPath());
        // The data feed gives the SKU as article ID and the price as 12.50.
        assertTrue(data.contains("<articleid>T-MS-LAMP</articleid>") && data.contains("<price>12.50</price>"), data);
        assertEquals("T-MS-SHOP", dict.get("CatalogName"));
    }
}
