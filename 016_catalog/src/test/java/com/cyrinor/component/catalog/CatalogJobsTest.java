/*
 * Boots the server once, runs the catalog and category example pipelines, and keeps their result
 * dictionaries in static fields that every test then reads by key; two tests run further pipelines
 * of their own. The helpers turn collections of catalog or category business objects into name
 * lists, and own narrows such a list to the example's three catalogs, so catalogs made by other
 * test classes in the same JVM do not change the expected lists. The tests only read the shared
 * dictionaries, so their order does not matter, but all of them rely on boot having run first.
 */
package com.cyrinor.component.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBOSubCategoriesExtension;
import com.cyrinor.component.catalog.capi.link.LinkType;
import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 016_catalog and 017_internal through their example pipelines, as the start runs them.
 */
class CatalogJobsTest
{
    /**
     * Filled once in boot and only read afterwards; each test asserts on the values the example
     * pipeline left under its keys.
     */
    private static PipelineDictionary catalogs;
    private static PipelineDictionary categories;

    @BeforeAll
    static void boot() throws Exception
    {
        // The server has to be booted before any pipeline runs, both here and in the tests that
        // start pipelines themselves.
        Server.boot(System.out);
        catalogs = Server.run(Pipeline.read(Path.of("examples/CatalogJobs.pipeline")), null);
        categories = Server.run(Pipeline.read(Path.of("examples/CatalogCategories.pipeline")), null);
    }

    static List<String> names(Collection<?> bos)
    {
        // Each element that is not a CatalogBO is cast to CatalogCategoryBO, so a collection
        // holding anything else fails with a ClassCastException; the names keep the collection's
        // iteration order.
        return bos.stream().map(bo -> bo instanceof CatalogBO ? ((CatalogBO)bo).getName() : ((CatalogCategoryBO)bo).getName())
                        .collect(Collectors.toList());
    }

    /** The names of the catalogs of the example among them (other tests in the JVM make catalogs of the repository too). */
    static List<String> own(Collection<?> catalogs)
    {
        List<String> names = names(catalogs);
        // retainAll keeps the listing's order and drops every other name, e.g. [X, Archive,
        // Computers] becomes [Archive, Computers], so the assertions below check order as well as
        // membership.
        names.retainAll(List.of("Computers", "Classification", "Archive"));
        return names;
    }

    @Test
    void catalogsAreMadeFoundListedSortedFilteredAndDeleted()
    {
        CatalogBO computers = catalogs.get("Computers");
        assertEquals("Computers and notebooks", catalogs.get("ComputersName"));
        assertEquals("Computers and notebooks", catalogs.get("ComputersRootName"), "the root category takes the name");
        assertEquals(computers.getID(), ((CatalogBO)catalogs.get("ByID")).getID());
        assertEquals("Computers", catalogs.get("FoundByCategory"));
        assertEquals(List.of("Computers", "Classification", "Archive"), own(catalogs.get("AllCatalogs")));
        assertEquals(List.of("Classification"), own(catalogs.get("Type2Catalogs")));
        assertEquals(List.of("Computers", "Classification"), own(catalogs.get("OnlineCatalogs")), "the archive is in maintenance");
        assertEquals(List.of("Computers", "Classification"), List.of(catalogs.get("SortedFirst"), catalogs.get("SortedSecond")));
        // Uses names rather than own, so the accessible list must hold exactly Computers and no
        // catalog of any other test.
        assertEquals(List.of("Computers"), names(catalogs.get("AccessibleCatalogBOs")));
        // Of the example's three catalogs, only Archive is missing from what is left after the
        // deletion.
        assertEquals(List.of("Computers", "Classification"), own(catalogs.get("Remaining")));
        // 017_internal J1: the catalog factory made the catalog, whose category factory made its root category
        assertEquals("Computers", computers.getRootCatalogCategoryBO().getCatalogBO().getName());
    }

    @Test
    void categoriesAreBrowsed()
    {
        assertEquals("notebook computers", categories.get("NotebooksName"));
        assertEquals("Notebooks", categories.get("GamingParent"));
        assertEquals("Shop", categories.get("GamingRoot"));
        assertEquals("Shop", categories.get("GamingCatalog"));
        // The example stores each listed category's name under a key of its own, so this list
        // checks the order of All1 to All3.
        assertEquals(List.of("Notebooks", "Tablets", "Phones"),
                        List.of(categories.get("All1"), categories.get("All2"), categories.get("All3")));
        assertEquals(List.of("Notebooks", "Tablets"), List.of(categories.get("Online1"), categories.get("Online2")));
        // The cast unboxes the stored count; two of the three categories are online.
        assertEquals(2, (int)categories.get("OnlineCount"), "Phones is offline");
        assertEquals(true, categories.get("Notebook2Bound"));
        assertEquals(false, categories.get("Notebook2Online"));
        assertEquals("Shop", categories.get("CatalogID"));
        // CatalogCategoryID must be the ID of the Shop catalog's root category.
        assertEquals(((CatalogBO)categories.get("Shop")).getRootCatalogCategoryBO().getID(), categories.get("CatalogCategoryID"));
    }

    @Test
    void sortingSettingsOrderTheSubCategories()
    {
        assertEquals("position", categories.get("ProductSorting"));
        assertEquals(List.of("Tablets", "Notebooks"), List.of(categories.get("Sorted1"), categories.get("Sorted2")),
                        "by the catalog's setting: names descending");
        assertEquals(List.of("Notebooks", "Tablets"), List.of(categories.get("Ranked1"), categories.get("Ranked2")),
                        "by the root category's own setting: the custom attribute Rank ascending");
    }

    @Test
    void categoryParameterIsStoredAsReferenceAndReadBack()
    {
        assertEquals("Notebooks@ExampleOrg-Shop", categories.get("SerializedObject"));
        // The round trip is checked by ID rather than by object identity.
        assertEquals(((CatalogCategoryBO)categories.get("NotebooksBO")).getID(), ((CatalogCategoryBO)categories.get("Deserialized")).getID());
    }

    @Test
    void linkTypesComeFromTheTypeCodes() throws Exception
    {
        // Runs its own example pipeline, because boot loads only the catalog and category
        // examples.
        PipelineDictionary links = Server.run(Pipeline.read(Path.of("examples/LinkTypes.pipeline")), null);
        Collection<LinkType> productLinkTypes = links.get("ProductLinkTypes");
        assertEquals("ES_Replacement", productLinkTypes.iterator().next().getID(), "ordered by the fixed positions");
        assertFalse(productLinkTypes.stream().anyMatch(t -> t.getID().equals("ES_Proxy")), "a system type");
        // The IDs are collected in iteration order, so the list comparison below checks both the
        // members and their order.
        List<String> categoryLinkTypes = new ArrayList<>();
        ((Collection<LinkType>)links.get("CategoryLinkTypes")).forEach(t -> categoryLinkTypes.add(t.getID()));
        assertEquals(List.of("ES_CrossSelling", "ES_Other"), categoryLinkTypes);
        LinkType accessory = links.get("Accessory");
        assertTrue(accessory.isApplicable(LinkTypeGroup.PRODUCT_CATEGORY));
        assertEquals(true, links.get("AccessoryFromCategory"));
        assertEquals(false, links.get("AccessoryBetweenCategories"));
        // The example's link reads as NB-100 linked to NB-200 with the accessory type's ID.
        assertEquals(List.of("NB-100", "NB-200", "ES_Accessory"),
                        List.of(links.get("LinkSource"), links.get("LinkTarget"), links.get("LinkType")));
    }

    @Test
    void subCategoriesWithOnlineProductsBelowThemAreKept() throws Exception
    {
        // 017_internal J2: the product domain comes from the application's provider, 049_product's, which the start
        // gives each application: the domain of the application's product repository
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval CatalogBORepository ApplicationBO:Repository(\"CatalogBORepository\")",
                        "eval UserBORepository ApplicationBO:Repository(\"UserBORepository\")",
                        "eval User UserBORepository:createUserBO(\"sub.viewer\")", "set CatalogName Shop",
                        "pipelet com.cyrinor.component.catalog.pipelet.GetCatalogBOByName",
                        "eval Root CatalogBO:RootCatalogCategoryBO",
                        "eval Extension Root:Extension(\"FilteredSubCategories\")",
                        "eval Kept Extension:FilteredSortedAccessibleSubCatalogCategoryBOs(User)")), null);
        // The extension looked up by the name FilteredSubCategories must be of the sub-category
        // extension type.
        assertTrue(dict.get("Extension") instanceof CatalogCategoryBOSubCategoriesExtension);
        assertEquals(List.of("Notebooks"), names(dict.get("Kept")), "Tablets holds no product");
    }
}
