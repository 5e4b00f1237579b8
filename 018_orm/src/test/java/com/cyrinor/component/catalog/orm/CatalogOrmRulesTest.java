/*
 * Checks the catalog manager directly, and category links as the link pipelets handle them, on the
 * shared booted server. Each test makes its own catalog or domain under a distinct ID, such as
 * R-Loop or R-Bind, so the tests do not see one another's data. The link tests build a pipeline in
 * memory from a fixed preamble plus the test's own steps, then read the resulting dictionary.
 */
package com.cyrinor.component.catalog.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryReference;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.link.LinkBO;
import com.cyrinor.component.catalog.capi.link.LinkBORepository;
import com.cyrinor.component.catalog.internal.link.LinkBOImpl;
import com.cyrinor.component.catalog.orm.internal.catalog.CatalogMgrImpl;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules, branches and error paths that the jobs of 018_orm rest on: the catalog manager as the start binds it,
 * and the category links as 016_catalog's link pipelets use them.
 */
class CatalogOrmRulesTest
{
    /**
     * Held as the implementation class, because the tests call methods such as
     * createHotDealsCategoryByPreference on it directly.
     */
    private static CatalogMgrImpl catalogMgr;
    /**
     * The ExampleOrg domain; every catalog made by root and every product is created in it.
     */
    private static Domain repository;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // Set before the NamingMgr lookups that follow, so they run under the booted application's
        // context.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        // The cast fails with a ClassCastException if the bound CatalogMgr is another
        // implementation.
        catalogMgr = (CatalogMgrImpl)NamingMgr.getManager(com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr.class);
        repository = NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg");
    }

    /** The root category of a new catalog of the repository with that ID. */
    private static CatalogCategory root(String catalogID)
    {
        // Each call makes a new catalog, so callers pass an ID that no other test uses.
        Catalog catalog = NamingMgr.getManager(MVCatalogMgr.class).createCatalog(repository, 1, catalogID);
        return catalog.getRoot();
    }

    private static CatalogCategory category(CatalogCategory parent, String name) throws LoopException
    {
        // The category is created in the parent's domain below the parent, and is then named.
        CatalogCategory category = catalogMgr.createCatalogCategory(parent.getDomain(), parent);
        category.setName(name);
        return category;
    }

    @Test
    void aCategoryIsNotBoundBelowItselfOrItsDescendants() throws Exception
    {
        CatalogCategory root = root("R-Loop");
        CatalogCategory a = category(root, "A");
        CatalogCategory b = category(a, "B");
        // Each call would put A below its own child B or below itself, so both throw a
        // LoopException before the tree changes.
        assertThrows(LoopException.class, () -> catalogMgr.bind(b, a));
        assertThrows(LoopException.class, () -> catalogMgr.bind(a, a));
        assertEquals("R-Loop", a.getParent().getName(), "the refused binding leaves the tree as it was");
        catalogMgr.remove(b);
        // Removes B a second time; the test expects this to do nothing and throw nothing.
        catalogMgr.remove(b);
        assertFalse(a.hasSubCategories(), "a second removal does nothing");
    }

    @Test
    void productBindingsAndTheirDefaultCategory() throws Exception
    {
        CatalogCategory root = root("R-Bind");
        CatalogCategory first = category(root, "First");
        CatalogCategory second = category(root, "Second");
        Domain other = NamingMgr.getManager(DomainMgr.class).createDomain("R-Bind-Other", 2);
        Product product = NamingMgr.getManager(ProductMgr.class).createProduct("R-BIND-1", repository);
        catalogMgr.bind(first, product, repository);
        // The repeated binding must not add a second assignment, so the iterator below still
        // yields First, Second.
        catalogMgr.bind(first, product, repository);
        catalogMgr.bind(second, product, repository);
        assertEquals(List.of(first, second), elements(catalogMgr.createCatalogCategoriesIterator(product, repository)),
                        "a second binding makes no second assignment");
        assertEquals("First", product.getDefaultCatalogCategory().getName(), "the first category bound is the default");
        // Unbinding in the other domain must leave both assignments in place.
        catalogMgr.unbind(first, product, other);
        assertEquals(2, elements(catalogMgr.createCatalogCategoriesIterator(product, repository)).size(),
                        "an unbinding in another domain keeps the assignment");
        catalogMgr.unbind(first, product, repository);
        // Once First is unbound, the default moves to the remaining category, Second.
        assertEquals("Second", product.getDefaultCatalogCategory().getName());
        // A null domain is accepted by unbind and still removes the assignment, whereas the
        // iterator call below refuses a null domain with an IllegalArgumentException.
        catalogMgr.unbind(second, product, null);
        assertNull(product.getDefaultCatalogCategoryID(), "without assignments a product has no default");
        assertThrows(IllegalArgumentException.class, () -> catalogMgr.createCatalogCategoriesIterator(product, null));
    }

    @Test
    void preferencesCountOnlyWhenExactlyTrue() throws Exception
    {
        CatalogCategory root = root("R-Prefs");
        CatalogCategory category = category(root, "Deals");
        DomainPreferenceMgr preferences = NamingMgr.getManager(DomainPreferenceMgr.class);
        // "TRUE" in upper case does not count, so no hot deals category is made, while the
        // lower-case "true" below does make the category public.
        preferences.setStringPreference("CreateHotDealsCategoryForCatalogCategory", "TRUE", root.getDomain());
        preferences.setStringPreference("CatalogCategoryPublic", "true", root.getDomain());
        assertNull(catalogMgr.createHotDealsCategoryByPreference(root.getDomain(), category));
        catalogMgr.setCatalogCategoryPublicByPreference(category, root.getDomain());
        assertTrue(catalogMgr.isCatalogCategoryPublic(category));
        // An explicit false overrides the public state that the preference set.
        catalogMgr.setCatalogCategoryPublic(category, false);
        assertFalse(catalogMgr.isCatalogCategoryPublic(category));
        // The test expects the category to have no role assignments once it is not public.
        assertTrue(catalogMgr.getRoleAssignments(category.getUUID()).isEmpty());
    }

    @Test
    void aDomainHasOneRootAndLookupsOfUnknownsFindNone()
    {
        Domain domain = NamingMgr.getManager(DomainMgr.class).createDomain("R-Roots", 2);
        // A second root in the same domain takes the place of the first: it is named Storefront,
        // the first stops being a root, and getCatalogRoot gives the second.
        CatalogCategory first = catalogMgr.createRootCatalogCategory(domain);
        CatalogCategory second = catalogMgr.createRootCatalogCategory(domain);
        assertEquals("Storefront", second.getName());
        assertFalse(first.isRootCategory());
        assertEquals(second.getUUID(), catalogMgr.getCatalogRoot(domain).getUUID());
        // References take the form name@domain. An unknown domain, or an unknown category in a
        // known domain, both give null rather than an exception.
        assertNull(catalogMgr.getCatalogCategoryByReference(CatalogCategoryReference.fromString("Storefront@NoSuchDomain")));
        assertNull(catalogMgr.getCatalogCategoryByReference(CatalogCategoryReference.fromString("NoSuchCategory@R-Roots")));
        assertNull(catalogMgr.resolveCatalogCategoryFromID("no-such-category"));
        // ES_Accessory_C is not a type code of the group CatalogCategoryLink, so the test expects
        // a SystemException.
        assertThrows(SystemException.class, () -> catalogMgr.createCatalogCategoryLink(first, second, domain, "ES_Accessory_C"),
                        "a link needs a type code of the group CatalogCategoryLink");
    }

    private static <T> List<T> elements(Iterator<T> iterator)
    {
        // Drains the iterator, which is left exhausted; the list keeps the iteration order.
        List<T> result = new ArrayList<>();
        iterator.forEachRemaining(result::add);
        return result;
    }

    /**
     * Prefix of a pipelet step; the caller appends the pipelet's class name, optionally followed
     * by key=value configuration.
     */
    private static final String LINK = "pipelet com.cyrinor.component.catalog.pipelet.link.";

    /** Runs the steps after those that make the catalog of the ID with the categories A, B and C below its root,
        put their business objects (ABO, BBO, CBO), the links of A (LinkBORepository) and the link types
        ES_CrossSelling (LinkType) and ES_Accessory (Accessory). */
    private static PipelineDictionary links(String catalogID, String... steps) throws Exception
    {
        // Each step reads keys that earlier steps put into the dictionary (ApplicationBO, then
        // CatalogBO, Domain and CatalogMgr), so the steps must stay in this order.
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval CatalogBORepository ApplicationBO:Repository(\"CatalogBORepository\")", "set CatalogName " + catalogID,
                        "pipelet com.cyrinor.component.catalog.pipelet.CreateCatalogBO", "eval Domain CatalogBO:CatalogDomain",
                        "create CatalogMgr instance com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr", "eval Root CatalogMgr:CatalogRoot(Domain)",
                        "eval Categories ApplicationBO:Repository(\"CatalogCategoryBORepository\")",
                        "create LinkTypes instance com.cyrinor.component.catalog.capi.link.LinkTypeProvider",
                        "eval LinkType LinkTypes:LinkTypeByID(\"ES_CrossSelling\")", "eval Accessory LinkTypes:LinkTypeByID(\"ES_Accessory\")"));
        // For A, this makes the category below Root, names it "A", and stores AID and ABO; B and C
        // follow the same pattern.
        for (String name : List.of("A", "B", "C"))
        {
            lines.addAll(List.of("eval " + name + " CatalogMgr:createCatalogCategory(Domain, Root)", "call " + name + ":setName(\"" + name + "\")",
                            "eval " + name + "ID " + name + ":UUID", "eval " + name + "BO Categories:CatalogCategoryBOByID(" + name + "ID)"));
        }
        // The links of A, so every link made by the caller's steps has A as its source.
        lines.add("eval LinkBORepository ABO:Extension(\"CategoryLinks\")");
        // The caller's steps run after the preamble, in the order given, and can use every key it
        // set.
        lines.addAll(List.of(steps));
        // Built in memory under the name "links"; no file under examples is read.
        return Server.run(new Pipeline("links", lines), null);
    }

    private static List<String> targets(PipelineDictionary dict)
    {
        List<String> names = new ArrayList<>();
        // The dictionary read is generic, so a value of another type would fail at the first use
        // of its links.
        LinkBORepository<CatalogCategoryBO, CatalogCategoryBO> links = dict.get("LinkBORepository");
        // Lists the names of A's outgoing link targets of type ES_CrossSelling, in the
        // repository's order.
        links.getOutgoingLinksLinkedObjects(dict.get("LinkType")).forEach(c -> names.add(c.getName()));
        return names;
    }

    @Test
    void linkPipeletsFollowTheirDirections() throws Exception
    {
        // The dictionary's lower-case "incoming" overrides the configured Outgoing, so B is linked
        // incoming. With LinkDirection removed, the configured Outgoing then links C outgoing.
        PipelineDictionary dict = links("R-Directions", "eval LinkedObject BBO", "set LinkDirection incoming",
                        LINK + "CreateLinkBO LinkDirection=Outgoing", "remove LinkDirection", "eval LinkedObject CBO",
                        LINK + "CreateLinkBO LinkDirection=Outgoing");
        assertEquals(List.of("C"), targets(dict), "the dictionary's direction, in any case, comes before the configured one");
        LinkBORepository<CatalogCategoryBO, CatalogCategoryBO> links = dict.get("LinkBORepository");
        assertEquals("B", links.getIncomingLinksLinkedObjects(dict.get("LinkType")).iterator().next().getName());
        // Sideways is neither direction, so the test expects CreateLinkBO to fail.
        assertThrows(PipeletExecutionException.class, () -> links("R-Sideways", "eval LinkedObject BBO", "set LinkDirection Sideways",
                        LINK + "CreateLinkBO"));
        // ToC is the ID of the last link created, the one to C. Both moves are configured Up,
        // which overrides the dictionary's Down. The first move takes C above B, and the second
        // finds C already first.
        dict = links("R-Moves", "eval LinkedObject BBO", LINK + "CreateLinkBO LinkDirection=Outgoing", "eval LinkedObject CBO",
                        LINK + "CreateLinkBO LinkDirection=Outgoing", "eval ToC LinkBO:ID", "new Selected java.util.ArrayList",
                        "call Selected:add(ToC)", "eval SelectedLinkBOIDs Selected:iterator", "set MoveDirection Down",
                        LINK + "MoveLinkBOs LinkDirection=Outgoing MoveDirection=Up", "eval SelectedLinkBOIDs Selected:iterator",
                        LINK + "MoveLinkBOs LinkDirection=Outgoing MoveDirection=Up");
        assertEquals(List.of("C", "B"), targets(dict), "the configured direction wins; the first link goes up no further");
        // The test expects this run to fail: it has a lower-case MoveDirection, no configured
        // direction and no SelectedLinkBOIDs.
        assertThrows(PipeletExecutionException.class, () -> links("R-BadMove", "set LinkDirection Outgoing", "set MoveDirection up",
                        LINK + "MoveLinkBOs"));
        // For RemoveLinkBO the configured Outgoing overrides the dictionary's Incoming, so the
        // outgoing link to B is removed and no targets remain.
        dict = links("R-Removal", "eval LinkedObject BBO", LINK + "CreateLinkBO LinkDirection=Outgoing", "set LinkDirection Incoming",
                        LINK + "RemoveLinkBO LinkDirection=Outgoing");
        assertEquals(List.of(), targets(dict), "the configured direction comes before the dictionary's");
    }

    @Test
    void linksOfOthersOtherTypesOrSharedOnesAreRefused() throws Exception
    {
        // Leaves exactly one link, A to B, of type ES_CrossSelling.
        PipelineDictionary dict = links("R-Refused", "eval LinkedObject BBO", LINK + "CreateLinkBO LinkDirection=Outgoing");
        LinkBORepository<CatalogCategoryBO, CatalogCategoryBO> links = dict.get("LinkBORepository");
        LinkBO<CatalogCategoryBO, CatalogCategoryBO> link = dict.get("LinkBO");
        // Link IDs take the form sourceUUID>targetUUID@typeID. This one has B as its source, so
        // A's repository refuses it with an IllegalArgumentException.
        String others = dict.get("BID") + ">" + dict.get("CID") + "@ES_CrossSelling";
        assertThrows(IllegalArgumentException.class, () -> links.getOutgoingLinkBOByID(others), "a link of other categories");
        // The ID has the right source and type but no such link exists, so the result is null.
        assertNull(links.getOutgoingLinkBOByID(dict.get("AID") + ">" + dict.get("CID") + "@ES_CrossSelling"), "no such link");
        // ES_Accessory is expected to be no link type of categories, so A has no such links, and
        // creating one throws an IllegalStateException.
        assertTrue(links.getOutgoingLinks(dict.get("Accessory")).isEmpty(), "no link type of categories");
        assertThrows(IllegalStateException.class, () -> links.createOutgoingLink(dict.get("Accessory"), dict.get("CBO")));
        // Has the same context, type, source and target as the real link, but different flags; the
        // test expects its removal to be refused as not local.
        LinkBO<CatalogCategoryBO, CatalogCategoryBO> shared = new LinkBOImpl<>(link.getContext(), link.getLinkType(), link.getSource(),
                        link.getTarget(), false, true);
        assertThrows(IllegalArgumentException.class, () -> links.removeOutgoingLink(shared), "only local links are removed");
        // The refused calls leave the single link to B untouched.
        assertEquals(List.of("B"), targets(dict));
    }
}
