/*
 * Boots the server, runs example pipelines read from examples/<name>.pipeline, and checks the
 * values each pipeline leaves in its dictionary under named keys. The CatalogTree pipeline runs
 * once before all tests, and its dictionary is shared by the first two tests, which only read it.
 * The other tests each run their own pipeline.
 */
package com.cyrinor.component.catalog.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 018_orm through their example pipelines, as the start runs them.
 */
class CatalogOrmJobsTest
{
    /**
     * Filled once by boot; the tests read it but never change it.
     */
    private static PipelineDictionary tree;

    @BeforeAll
    static void boot() throws Exception
    {
        // The server must be booted before run is called, which is why the shared tree is built
        // here rather than in a test.
        Server.boot(System.out);
        tree = run("CatalogTree");
    }

    private static PipelineDictionary run(String example) throws Exception
    {
        // The path is relative to the working directory, so a name such as CatalogTree resolves to
        // examples/CatalogTree.pipeline.
        return Server.run(Pipeline.read(Path.of("examples/" + example + ".pipeline")), null);
    }

    private static List<String> names(Collection<?> categories)
    {
        // Each element is cast to CatalogCategory, and names keep the collection's iteration
        // order, so comparisons against List.of are order-sensitive.
        return categories.stream().map(c -> ((CatalogCategory)c).getName()).collect(Collectors.toList());
    }

    @Test
    void categoryTreeIsBuiltWalkedBoundAndRemoved()
    {
        assertEquals(true, tree.get("ToolsDealsFlag"));
        assertEquals("ToolsDeals", tree.get("ToolsHotDeals"));
        assertEquals(List.of("Hoses"), names(tree.get("Unassigned")), "the hot deals category is no unassigned one");
        assertEquals("Tools", tree.get("HosesParent"));
        assertEquals(List.of("Garden", "Tools"), names(tree.get("Parents")));
        assertEquals(List.of("Garden", "Tools", "Spades"), names(tree.get("Path")));
        // List.of rejects null, so a missing flag fails the test with a NullPointerException
        // rather than an assertion message.
        assertEquals(List.of(true, true, false), List.of(tree.get("ToolsPublic"), tree.get("ToolsDealsPublic"), tree.get("SpadesPublic")));
        assertEquals("Spades", tree.get("ByUUID"));
        // The cast to Object makes the compiler pick assertEquals(Object, Object) for the value
        // read from the dictionary.
        assertEquals((Object)tree.get("SpadesID"), tree.get("ByName"));
        assertEquals((Object)tree.get("SpadesID"), tree.get("ByReference"));
        assertEquals("Spades", tree.get("SpadeDefault"));
        assertEquals(List.of("Spades", "Tools"), names(tree.get("SpadeCategories")));
        // Both the spade's default category and the offer's default category are expected to be
        // Tools after the change the pipeline makes.
        assertEquals(List.of("Tools", "Tools"), List.of(tree.get("SpadeDefaultAfter"), tree.get("OfferDefaultAfter")));
        assertEquals(false, tree.get("SpadesHasProducts"));
        assertEquals(List.of("SP-1"), ((Collection<?>)tree.get("ToolsProducts")).stream().map(p -> ((Product)p).getSKU()).collect(Collectors.toList()));
        assertEquals(false, tree.get("OnlyGardenBelow"));
        // The domain names are collected into a set, so the two expected domains may come back in
        // any order.
        assertEquals(Set.of("GardenOutlet", "ExampleOrg-Garden"),
                        ((Collection<?>)tree.get("DomainsBelow")).stream().map(d -> ((Domain)d).getDomainName()).collect(Collectors.toSet()));
        assertEquals(true, tree.get("OtherDomainBelow"));
        assertNull(tree.get("ToolsGone"));
        assertEquals(true, tree.get("ToolsDealsGone"));
        assertEquals(false, tree.get("RootHasSubCategories"));
    }

    @Test
    void imageSetDefinitionsAndRoleAssignmentsOfACategory()
    {
        // The unchecked cast reads the roles of Tools, and only the first assignment is checked.
        RoleAssignment role = ((Collection<RoleAssignment>)tree.get("ToolsRoles")).iterator().next();
        assertEquals(List.of("CATEGORY_VIEWER", "Everyone"), List.of(role.getRole().getID(), role.getUserGroupID()));
        assertTrue(tree.get("ThumbnailsToTools") != null);
        assertNull(tree.get("Again"), "a definition is given to a category once");
        // The definition list is compared as a whole, so Tools must hold exactly the Thumbnails
        // definition and nothing else.
        assertEquals(List.of((Object)tree.get("Thumbnails")), tree.get("ToolsImageSets"));
        assertEquals(List.of("Tools"), names(tree.get("ThumbnailsCategories")));
        assertEquals(List.of(), tree.get("ThumbnailsAfter"), "the assignment went with the category");
    }

    @Test
    void categoryRepositoryAndOrderedLinks() throws Exception
    {
        // Runs its own pipeline, so nothing here depends on the shared tree.
        PipelineDictionary links = run("CategoryLinks");
        assertEquals("Pots", links.get("PotsName"));
        assertNull(links.get("Unknown"));
        assertEquals(List.of("Pans", "Lids", "Knives"), List.of(links.get("Linked1"), links.get("Linked2"), links.get("Linked3")));
        // Compared with the linked order Pans, Lids, Knives, Lids and Knives have swapped places.
        assertEquals(List.of("Pans", "Knives", "Lids"), List.of(links.get("Moved1"), links.get("Moved2"), links.get("Moved3")));
        assertEquals("Pots", links.get("LidsIncoming"));
        // List.of(2, 0) holds Integers, so the dictionary values must be boxed Integers for equals
        // to hold; a Long would fail.
        assertEquals(List.of(2, 0), List.of(links.get("Remaining"), links.get("LidsIncomingAfter")));
        assertEquals("Knives", links.get("PotsIncoming"));
        // The cast unboxes the value, and a null entry would fail with a NullPointerException.
        assertEquals(0, (int)links.get("OtherLinks"));
        assertNull(links.get("KnivesGone"));
        assertEquals(List.of(1, 0), List.of(links.get("RemainingAfterDelete"), links.get("PotsIncomingAfterDelete")),
                        "the links of a deleted category go with it");
    }

    @Test
    void catalogFilterShowsItsCategoriesAndThoseBelow() throws Exception
    {
        PipelineDictionary filters = run("CategoryFilters");
        // The filter shows Desks and Lamps, but Chairs lies outside its categories and those below
        // them.
        assertEquals(List.of(true, true, false),
                        List.of(filters.get("DesksVisible"), filters.get("LampsVisible"), filters.get("ChairsVisible")));
    }

    @Test
    void migrationMovesDefaultsAwayFromClassificationCatalogs() throws Exception
    {
        // Here Nails stands as the default both before and after migration, and both products
        // still sit in the Metal classification.
        PipelineDictionary migration = run("DefaultClassification");
        assertNull(migration.get("NailDefaultAfterMetal"), "a classification category never becomes a default");
        assertEquals("Nails", migration.get("NailDefaultBound"));
        assertEquals(true, migration.get("Migrated"));
        assertEquals(List.of("Nails", "Nails", "Nails"),
                        List.of(migration.get("NailDefault"), migration.get("NailOfferDefault"), migration.get("BoltOfferDefault")));
        assertEquals(List.of(true, true), List.of(migration.get("NailInMetal"), migration.get("BoltOfferInMetal")));
    }
}
