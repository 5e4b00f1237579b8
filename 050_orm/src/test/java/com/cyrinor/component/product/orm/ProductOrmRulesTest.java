/*
 * Builds a small fixture pipeline for each test, then checks rules on the repositories, extensions
 * and values it returns. A classification catalog moves a product between categories, while a
 * standard catalog keeps it in both. Removing a product clears a catalog-named attribute only when
 * it names the category. Sorting falls back from category to catalog to domain preferences. Links
 * are kept once and scoped to their own products and direction. The outgoing links cache is
 * cleared for one product or a class, and each product has at most one approval. Because SKUs
 * carry the catalog's name, each run uses distinct catalog names so SKUs stay apart on the one
 * booted server.
 */
package com.cyrinor.component.product.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.cache.capi.common.ClassCacheClearKey;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkBORepository;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO.ProductApprovalBOEnum;
import com.cyrinor.component.product.capi.approval.ProductApprovalBORepository;
import com.cyrinor.component.product.orm.internal.link.cache.ProductProductLinksCacheClearHandler;
import com.cyrinor.component.product.orm.internal.link.cache.ProductProductLinksCacheKey;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules, branches and error paths that the jobs of 050_orm rest on: assignments of products to the categories
 * of a classification catalog, sorting settings, product and product category links, the outgoing links cache and
 * approvals.
 */
class ProductOrmRulesTest
{
    /**
     * The package prefix of the link pipelets; a test appends the pipelet's class name and its
     * parameters, such as LinkDirection=Outgoing.
     */
    private static final String LINK = "pipelet com.cyrinor.component.catalog.pipelet.link.";

    @BeforeAll
    static void boot() throws Exception
    {
        // All tests share the one server and application booted here, so data made by one run
        // stays visible to later ones.
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    /** Runs the steps after those that make the catalog (its name, of the custom type if given) with the categories A
        and B below its root (ABO, BBO) and the products P1 and P2 (their SKUs prefixed with the catalog's name), and put
        the repositories and the link types ES_Accessory (Accessory) and ES_CrossSelling (CrossSelling). */
    private static PipelineDictionary run(String catalog, Integer type, String... steps) throws Exception
    {
        // The fixture steps, in order: the application, locale en_US, a request in EUR, the
        // catalog repository, the catalog itself, its domain and root, the category, product and
        // approval repositories, and the two link types. A non-null type appends the custom type
        // parameters; for example, 2 gives "CatalogType=Custom CustomCatalogType=2", and null
        // gives a plain catalog.
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create Locale locale en_US", "create Request request", "call Request:setCurrencyCode(\"EUR\")",
                        "eval CatalogBORepository ApplicationBO:Repository(\"CatalogBORepository\")", "set CatalogName " + catalog,
                        "pipelet com.cyrinor.component.catalog.pipelet.CreateCatalogBO"
                                        + (type == null ? "" : " CatalogType=Custom CustomCatalogType=" + type),
                        "eval Domain CatalogBO:CatalogDomain", "create CatalogMgr instance com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr",
                        "eval Root CatalogMgr:CatalogRoot(Domain)", "eval Categories ApplicationBO:Repository(\"CatalogCategoryBORepository\")",
                        "eval Products ApplicationBO:Repository(\"ProductBORepository\")",
                        "eval Approvals ApplicationBO:Repository(\"ProductApprovalBORepository\")",
                        "create LinkTypes instance com.cyrinor.component.catalog.capi.link.LinkTypeProvider",
                        "eval Accessory LinkTypes:LinkTypeByID(\"ES_Accessory\")", "eval CrossSelling LinkTypes:LinkTypeByID(\"ES_CrossSelling\")"));
        for (String name : List.of("A", "B"))
        {
            // For A this binds A (a new category under Root), sets its name, binds AID to its UUID
            // and ABO to the business object looked up by that ID; the tests work through ABO and
            // BBO.
            lines.addAll(List.of("eval " + name + " CatalogMgr:createCatalogCategory(Domain, Root)", "call " + name + ":setName(\"" + name + "\")",
                            "eval " + name + "ID " + name + ":UUID", "eval " + name + "BO Categories:CatalogCategoryBOByID(" + name + "ID)"));
        }
        for (String name : List.of("P1", "P2"))
        {
            // With catalog "R-Links", P1 gets SKU R-Links-P1, the form that the skus assertions
            // compare against.
            lines.add("eval " + name + " Products:createProductBO(\"" + catalog + "-" + name + "\")");
        }
        // The test's own steps come last, so they can use every name bound above.
        lines.addAll(List.of(steps));
        return Server.run(new Pipeline("rules", lines), null);
    }

    /**
     * Keeps the collection's iteration order, so comparing the returned list checks the order too.
     */
    private static List<String> skus(Collection<? extends ProductBO> products)
    {
        return products.stream().map(ProductBO::getSKU).collect(Collectors.toList());
    }

    @Test
    void aClassificationCatalogHoldsAProductInOneCategoryOfItsDomain() throws Exception
    {
        // Adds P1 to A and then to B in a catalog of custom type 2, then reads whether each
        // category holds P1.
        PipelineDictionary dict = run("R-Taxonomy", 2, "call ABO:Extension(\"ManualProductAssignment\"):addProductBO(P1)",
                        "call BBO:Extension(\"ManualProductAssignment\"):addProductBO(P1)",
                        "eval InA ABO:Extension(\"Product\"):InProducts(P1)", "eval InB BBO:Extension(\"Product\"):InProducts(P1)");
        assertEquals(List.of(false, true), List.of(dict.get("InA"), dict.get("InB")), "assigned to B, the product leaves A");
        // The same steps in a catalog with no type given.
        dict = run("R-Shop", null, "call ABO:Extension(\"ManualProductAssignment\"):addProductBO(P1)",
                        "call BBO:Extension(\"ManualProductAssignment\"):addProductBO(P1)",
                        "eval InA ABO:Extension(\"Product\"):InProducts(P1)", "eval InB BBO:Extension(\"Product\"):InProducts(P1)");
        assertEquals(List.of(true, true), List.of(dict.get("InA"), dict.get("InB")), "a standard catalog keeps both");
    }

    @Test
    void removingAProductDropsTheCatalogAttributeNamingTheCategoryOnly() throws Exception
    {
        // P1's attribute, named after the catalog, holds "A", the category it is removed from.
        // P2's holds "B", another category. Both products are added to A and then removed.
        PipelineDictionary dict = run("R-Attribute", null, "eval P1PO P1:Extension(\"PersistentObjectBOExtension\"):PersistentObject",
                        "call P1PO:putString(\"R-Attribute\", \"A\")", "eval P2PO P2:Extension(\"PersistentObjectBOExtension\"):PersistentObject",
                        "call P2PO:putString(\"R-Attribute\", \"B\")", "eval Manual ABO:Extension(\"ManualProductAssignment\")",
                        "call Manual:addProductBO(P1)", "call Manual:addProductBO(P2)", "call Manual:removeProductBO(P1)",
                        "call Manual:removeProductBO(P2)", "eval P1Attribute P1PO:String(\"R-Attribute\")",
                        "eval P2Attribute P2PO:String(\"R-Attribute\")", "eval Left ABO:Extension(\"Product\"):hasProducts");
        assertNull(dict.get("P1Attribute"), "the attribute named the category");
        assertEquals("B", dict.get("P2Attribute"));
        // Both removals leave A with no products.
        assertEquals(false, dict.get("Left"));
    }

    @Test
    void sortingComesFromTheCategoryElseTheCatalogElseTheDomainsPreferences() throws Exception
    {
        // Shared steps: P1 is named Beta and P2 Alpha in en_US, and both are assigned to A in that
        // order, so name order and assignment order disagree and show which sorting applied.
        String[] assign = { "eval Manual ABO:Extension(\"ManualProductAssignment\")", "call P1:setName(\"Beta\", Locale)",
            "call P2:setName(\"Alpha\", Locale)", "call Manual:addProductBO(P1)", "call Manual:addProductBO(P2)",
            "create Preferences instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr" };
        PipelineDictionary dict = run("R-Unsorted", null, concat(assign, "eval Sorted Manual:SortedProducts(Locale)"));
        // With no sorting set on the category, catalog or domain, the order is P1, P2, as
        // assigned.
        assertEquals(List.of("R-Unsorted-P1", "R-Unsorted-P2"), skus(dict.get("Sorted")), "no sorting: by assignment");
        // the domain's preferences: by SKU, descending
        dict = run("R-Preferred", null, concat(assign, "eval Org Products:RepositoryID",
                        "create Domains instance com.cyrinor.beehive.core.capi.domain.DomainMgr",
                        "eval OrgDomain Domains:DomainByUUID(Org)",
                        "call Preferences:setStringPreference(\"ProductDefaultSortingAttribute\", \"standard\", OrgDomain)",
                        "call Preferences:setStringPreference(\"ProductDefaultSortingDirection\", \"descending\", OrgDomain)",
                        "call Preferences:setStringPreference(\"ProductDefaultSortingStandardValue\", \"sku\", OrgDomain)",
                        "eval Sorted Manual:SortedProducts(Locale)",
                        // the catalog's own sorting comes first: by name, ascending
                        "eval CatalogSorting CatalogBO:Extension(\"Sorting\")", "call CatalogSorting:setProductSortingType(\"custom\")",
                        "call CatalogSorting:setProductSortingAttribute(\"standard\")",
                        "call CatalogSorting:setProductSortingStandardValue(\"name\")",
                        "call CatalogSorting:setProductSortingDirection(\"ascending\")", "eval ByCatalog Manual:SortedProducts(Locale)",
                        // and the category's before it: by name, descending
                        "eval Sorting ABO:Extension(\"Sorting\")", "call Sorting:setProductSortingType(\"custom\")",
                        "call Sorting:setProductSortingAttribute(\"standard\")", "call Sorting:setProductSortingStandardValue(\"name\")",
                        "call Sorting:setProductSortingDirection(\"descending\")", "eval ByCategory Manual:SortedProducts(Locale)",
                        "call Preferences:setStringPreference(\"ProductDefaultSortingAttribute\", \"none\", OrgDomain)"));
        // The preferences sit on the domain whose UUID is the product repository's ID. By SKU
        // descending, P2 comes first. The run's last step sets the attribute back to none, so
        // later runs on the shared server are not sorted by it.
        assertEquals(List.of("R-Preferred-P2", "R-Preferred-P1"), skus(dict.get("Sorted")));
        // The catalog's sorting by name ascending overrides the domain's, giving Alpha (P2) before
        // Beta (P1).
        assertEquals(List.of("R-Preferred-P2", "R-Preferred-P1"), skus(dict.get("ByCatalog")), "Alpha, Beta");
        // The category's sorting by name descending overrides the catalog's, giving Beta (P1)
        // before Alpha (P2).
        assertEquals(List.of("R-Preferred-P1", "R-Preferred-P2"), skus(dict.get("ByCategory")), "Beta, Alpha");
    }

    /**
     * Returns a new array of first followed by more, leaving both inputs as they are.
     */
    private static String[] concat(String[] first, String... more)
    {
        List<String> all = new ArrayList<>(List.of(first));
        all.addAll(List.of(more));
        return all.toArray(new String[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    void productLinksAreMadeOnceAndOnlyBetweenTheirOwnProducts() throws Exception
    {
        // CreateLinkBO runs twice with the same source P1, type Accessory and target P2.
        PipelineDictionary dict = run("R-Links", null, "eval LinkBORepository P1:Extension(\"ProductLinks\")", "eval LinkType Accessory",
                        "eval LinkedObject P2", LINK + "CreateLinkBO LinkDirection=Outgoing", LINK + "CreateLinkBO LinkDirection=Outgoing");
        LinkBORepository<ProductBO, ProductBO> links = dict.get("LinkBORepository");
        LinkType accessory = dict.get("Accessory");
        // Only one Accessory link from P1 to P2 remains, so the second create gives back the first
        // link.
        assertEquals(List.of("R-Links-P2"), skus(links.getOutgoingLinksLinkedObjects(accessory)), "the second link is the first");
        LinkBO<ProductBO, ProductBO> link = dict.get("LinkBO");
        // An ID in the form source>target@type with P2 at both ends, so it belongs to other
        // products than P1's repository.
        String others = ((ProductBO)dict.get("P2")).getID() + ">" + ((ProductBO)dict.get("P2")).getID() + "@ES_Accessory";
        assertThrows(IllegalArgumentException.class, () -> links.getOutgoingLinkBOByID(others), "a link of other products");
        // The link's own ID finds it again.
        assertEquals(link.getID(), links.getOutgoingLinkBOByID(link.getID()).getID());
        links.removeIncomingLink(link);
        // Removing the link as an incoming one also empties P1's outgoing Accessory links.
        assertTrue(links.getOutgoingLinks(accessory).isEmpty(), "an incoming link of its own target is removed too");
    }

    @Test
    @SuppressWarnings("unchecked")
    void productCategoryLinksOfEachDirectionKeepToTheirTypes() throws Exception
    {
        // Links of type Accessory from category A to P1 and then P2, made through the category's
        // ProductLinks extension.
        PipelineDictionary dict = run("R-Typed", null, "eval LinkBORepository ABO:Extension(\"ProductLinks\")", "eval LinkType Accessory",
                        "eval LinkedObject P1", LINK + "CreateLinkBO LinkDirection=Outgoing", "eval LinkedObject P2",
                        LINK + "CreateLinkBO LinkDirection=Outgoing");
        LinkBORepository<CatalogCategoryBO, ProductBO> category = dict.get("LinkBORepository");
        // The same links as seen from P1 through its CategoryLinks extension.
        LinkBORepository<ProductBO, CatalogCategoryBO> product = ((ProductBO)dict.get("P1")).getExtension("CategoryLinks");
        LinkType accessory = dict.get("Accessory");
        assertEquals(List.of("R-Typed-P1", "R-Typed-P2"), skus(category.getOutgoingLinksLinkedObjects(accessory)));
        // A category-to-product link shows up only among P1's incoming links.
        assertTrue(product.getOutgoingLinks(accessory).isEmpty(), "a link from the category is none from the product");
        LinkBO<CatalogCategoryBO, ProductBO> incoming = product.getIncomingLinks(accessory).iterator().next();
        product.removeIncomingLink(incoming);
        // Removing it from the product's side leaves only P2 linked from the category.
        assertEquals(List.of("R-Typed-P2"), skus(category.getOutgoingLinksLinkedObjects(accessory)));
        // No CrossSelling links were made, so that type's list is empty.
        assertTrue(category.getOutgoingLinks(dict.get("CrossSelling")).isEmpty(), "links of another type");
    }

    @Test
    void theOutgoingLinksCacheIsClearedForItsProductOrAllProducts()
    {
        ProductProductLinksCacheClearHandler handler = new ProductProductLinksCacheClearHandler();
        // An LRU map keyed by product ID, holding an empty link map for each of p1 and p2.
        LRUHashMap<ProductProductLinksCacheKey, java.util.Map<String, Collection<LinkBO<ProductBO, ProductBO>>>> cache = new LRUHashMap<>(10,
                        "links");
        cache.put(new ProductProductLinksCacheKey("p1"), java.util.Map.of());
        cache.put(new ProductProductLinksCacheKey("p2"), java.util.Map.of());
        // A product key can clear this cache, and a class key for an unrelated class such as
        // String cannot.
        assertTrue(handler.canBeClearedForCacheClearKey(cache, new ProductPOKey("p1")));
        assertTrue(!handler.canBeClearedForCacheClearKey(cache, new ClassCacheClearKey(String.class)), "another class");
        handler.clearCache(cache, Set.of(new ProductPOKey("p1")));
        // Clearing for p1's key removes only p1's entry.
        assertEquals(Set.of(new ProductProductLinksCacheKey("p2")), cache.keySet());
        // Class keys for ProductBO apply too; clearing for Product then removes every remaining
        // entry.
        assertTrue(handler.canBeClearedForCacheClearKey(cache, new ClassCacheClearKey(ProductBO.class)));
        handler.clearCache(cache, Set.of(new ClassCacheClearKey(Product.class)));
        assertTrue(cache.isEmpty());
    }

    @Test
    void aProductHasOneApprovalAndItsHashFollowsItsCustomAttributes() throws Exception
    {
        // The hash is taken three times: plain, with a Color custom attribute, and after the
        // attribute is removed.
        PipelineDictionary dict = run("R-Approval", null, "eval Hash P1:Extension(\"Approval\"):ProductBOHash",
                        "eval P1PO P1:Extension(\"PersistentObjectBOExtension\"):PersistentObject", "call P1PO:putString(\"Color\", \"red\")",
                        "eval RedHash P1:Extension(\"Approval\"):ProductBOHash", "call P1PO:removeAttribute(\"Color\")",
                        "eval PlainHash P1:Extension(\"Approval\"):ProductBOHash");
        assertNotEquals((Object)dict.get("Hash"), dict.get("RedHash"));
        // Removing the attribute restores the plain hash, so the hash depends on the current
        // attributes only.
        assertEquals((Object)dict.get("Hash"), dict.get("PlainHash"));
        ProductApprovalBORepository approvals = dict.get("Approvals");
        ProductBO p1 = dict.get("P1");
        assertNotNull(approvals.createProductApprovalBO(p1, ProductApprovalBOEnum.REVIEW, dict.get("Hash")));
        // A second approval for P1 is refused with null, not with an exception, and the first
        // approval's REVIEW status remains.
        assertNull(approvals.createProductApprovalBO(p1, ProductApprovalBOEnum.EDIT, "other"), "one approval a product");
        assertEquals(ProductApprovalBOEnum.REVIEW, approvals.getProductApprovalBO(p1).getApprovalStatus());
        // Creating an approval for P2 with null data throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> approvals.createProductApprovalBO(dict.get("P2"), ProductApprovalBOEnum.REVIEW, null));
        approvals.deleteProductApprovalBO(p1);
        // After deletion, lookup gives null.
        assertNull(approvals.getProductApprovalBO(p1));
    }

    @Test
    void anApprovalInReviewIsApprovedOnlyForAProductOfTheCompletenessChecked() throws Exception
    {
        // The package prefix of the product approval pipelets.
        String approval = "pipelet com.cyrinor.component.product.pipelet.productapproval.";
        // The transition is checked twice with the same old and new statuses, first with
        // CompletenessStatus 2 and then 1. The set step after each check shows whether the
        // pipeline went on past it.
        String[] steps = { "eval ProductApprovalBORepository Approvals", "eval ProductBO P1", "set ProductData data",
            approval + "CreateProductApproval ApprovalStatus=Review",
            "call P1:setCompleteness(com.cyrinor.component.product.capi.ProductBO$ProductBOCompletenessEnum.VALID)",
            "set OldApprovalStatus 1", "set NewApprovalStatus 3", "set CompletenessStatus 2",
            approval + "CheckProductApprovalTransitionCondition", "set Valid yes", "set CompletenessStatus 1",
            approval + "CheckProductApprovalTransitionCondition", "set Invalid yes" };
        PipelineDictionary dict = run("R-Transition", null, steps);
        // The product's completeness was set to VALID before the first check.
        assertEquals("yes", dict.get("Valid"), "a valid product's approval may go from review to approved");
        // After the second check the pipeline does not reach "set Invalid", so Invalid stays null.
        assertNull(dict.get("Invalid"), "not for a completeness that the product does not have");
    }
}
