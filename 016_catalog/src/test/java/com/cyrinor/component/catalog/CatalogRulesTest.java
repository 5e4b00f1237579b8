/*
 * Boots the server once, then checks one catalog rule per test by building a pipeline of text
 * steps and asserting on the dictionary it leaves or on the exception it throws. run puts the
 * application, its catalog repository, the en_US locale and the CatalogMgr into the dictionary
 * before the caller's steps. catalog adds the steps that create a catalog and keep it under a key,
 * and steps joins such step lists in order. Catalogs stay in the repository between tests and a
 * taken name is refused, so each test creates catalogs under names no other test uses.
 */
package com.cyrinor.component.catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogType;
import com.cyrinor.component.catalog.capi.link.LinkTypeGroup;
import com.cyrinor.component.catalog.internal.link.LinkBOID;
import com.cyrinor.component.catalog.internal.link.LinkTypeCodeDefinitionMapperEnum;
import com.cyrinor.component.catalog.internal.pagelet.CategoryBOParameterValueHandler;
import com.cyrinor.component.catalog.pipelet.ResolveLocalizedCategoryPath;
import com.cyrinor.component.mvc.capi.catalog.CatalogStateFilterCondition;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules, branches and error paths that the catalog jobs rest on.
 */
class CatalogRulesTest
{
    /**
     * Ends in a dot so a pipelet class name can follow, optionally with Key=Value configuration
     * after a space.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.catalog.pipelet.";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** Runs the steps with the application's catalog repository (CatalogBORepository) and the locale en_US. */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval CatalogBORepository ApplicationBO:Repository(\"CatalogBORepository\")", "create Locale locale en_US",
                        "create CatalogMgr instance com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr"));
        // The caller's steps come after the setup lines, so they can use ApplicationBO,
        // CatalogBORepository, Locale and CatalogMgr.
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    /** Steps that make the catalog of that name and put it under the key. */
    private static List<String> catalog(String key, String name)
    {
        // CreateCatalogBO reads CatalogName and leaves the catalog under CatalogBO; the eval
        // copies it to the key, so a second catalog made later in the same run does not hide it.
        // E.g. catalog("First", "R-Dup") yields three lines ending in eval First CatalogBO.
        return List.of("set CatalogName " + name, PIPELET + "CreateCatalogBO", "eval " + key + " CatalogBO");
    }

    private static String[] steps(List<?>... parts)
    {
        List<String> result = new ArrayList<>();
        for (List<?> part : parts)
        {
            // Each element is cast to String, so a list holding anything else throws
            // ClassCastException; parts are appended in argument order.
            part.forEach(s -> result.add((String)s));
        }
        return result.toArray(new String[0]);
    }

    @Test
    void catalogCreationRefusesTakenNamesAndNeedsOne() throws Exception
    {
        // The second CreateCatalogBO finds CatalogName still set to R-Dup from the first, so it
        // hits the taken name.
        PipelineDictionary dict = run(steps(catalog("First", "R-Dup"), List.of(PIPELET + "CreateCatalogBO", "set After run")));
        assertEquals(Boolean.TRUE, dict.get("CatalogBOAlreadyExists"));
        assertNull(dict.get("After"), "the pipelet ends on its error connector");
        // With no name given at all, the pipelet cannot name the catalog and throws.
        assertThrows(PipeletExecutionException.class, () -> run(PIPELET + "CreateCatalogBO"));
        dict = run("set Id  R-ByID ", PIPELET + "CreateCatalogBO DefaultCatalogID=R-Default", "eval ByID CatalogBO:Name");
        assertEquals("R-ByID", dict.get("ByID"), "the ID, trimmed, names the catalog before the configured default");
        // No name or ID is set here, so the configured default names the catalog, and the custom
        // code 7 becomes its type code.
        dict = run(PIPELET + "CreateCatalogBO DefaultCatalogID=R-Default CatalogType=Custom CustomCatalogType=7",
                        "eval Type CatalogBO:TypeCode");
        // The cast to Object makes assertEquals compare the stored Integer by equals.
        assertEquals((Object)7, dict.get("Type"));
    }

    @Test
    void pipeletConfigurationsAndTypeCodesAreChecked() throws Exception
    {
        // A missing CatalogType, an unknown type name and a non-numeric code all fail when the
        // pipeline is initialized, before any step runs.
        assertThrows(PipelineInitializationException.class, () -> run(PIPELET + "GetCatalogBOs"));
        assertThrows(PipelineInitializationException.class, () -> run(PIPELET + "GetCatalogBOs CatalogType=Nonsense"));
        assertThrows(PipelineInitializationException.class, () -> run(PIPELET + "GetCatalogTypeDefinitions CatalogTypesString=1,x"));
        // With no type codes either configured or in the dictionary, the failure comes at
        // execution time instead.
        assertThrows(PipeletExecutionException.class, () -> run(PIPELET + "GetCatalogTypeDefinitions"));
        // The dictionary holds the list [3] while the configuration names 1 and 2; the assertion
        // below expects only the definition for 3, so the dictionary's list takes precedence over
        // the configured codes.
        PipelineDictionary dict = run("new CatalogTypesInt java.util.ArrayList", "create Three int 3", "call CatalogTypesInt:add(Three)",
                        PIPELET + "GetCatalogTypeDefinitions CatalogTypesString=1,2");
        Collection<?> definitions = dict.get("CatalogTypeDefinitions");
        assertEquals(List.of(CatalogType.EXTERNAL), new ArrayList<>(definitions), "the dictionary's codes come first");
        // Code 9 has a definition of its own but no named CatalogType constant, so getCatalogType
        // returns null.
        assertEquals(9, CatalogType.getCatalogTypeDefinition(9).getType(), "a custom type has a definition");
        assertNull(CatalogType.getCatalogType(9));
    }

    @Test
    void lookupsStayInTheirRepositoryAndUnknownOnesFindNothing() throws Exception
    {
        // Creates a second domain, reaches its catalog repository through the repository factory
        // and makes a catalog of the same name there; the lookups below check each repository by
        // name and the current one by the other's ID. Deleting the unknown name must pass without
        // an exception, and the same unknown text also serves as a catalog repository ID that
        // matches nothing.
        PipelineDictionary dict = run(steps(catalog("Here", "R-Same"), List.of(
                        "create DomainMgr instance com.cyrinor.beehive.core.capi.domain.DomainMgr",
                        "eval Other DomainMgr:createDomain(\"RulesOrg\", 20)", "eval OtherID Other:UUID",
                        "eval Context ApplicationBO:Context",
                        "eval Factory Context:Engine:RepositoryFactory(com.cyrinor.component.repository.capi.RepositoryBORepository.class)",
                        "eval OtherCatalogs Factory:createRepository(Context):RepositoryBOByID(OtherID):Extension(\"CatalogBORepository\")",
                        "eval There OtherCatalogs:createCatalogBO(com.cyrinor.component.catalog.capi.CatalogType.STANDARD, CatalogName)",
                        "eval HereByName CatalogBORepository:CatalogBOByCatalogName(CatalogName)",
                        "eval ThereByName OtherCatalogs:CatalogBOByCatalogName(CatalogName)", "eval ThereID There:ID",
                        "eval ThereByID CatalogBORepository:CatalogBOByID(ThereID)", "set Unknown R-Unknown",
                        "eval ByUnknownName CatalogBORepository:CatalogBOByCatalogName(Unknown)",
                        "call CatalogBORepository:deleteCatalogBO(Unknown)", "eval CatalogRepositoryBOID Unknown",
                        PIPELET + "GetCatalogBOByCatalogRepositoryBOID")));
        CatalogBO here = dict.get("Here");
        CatalogBO there = dict.get("There");
        assertEquals(here.getID(), ((CatalogBO)dict.get("HereByName")).getID());
        assertEquals(there.getID(), ((CatalogBO)dict.get("ThereByName")).getID(), "each repository holds its own catalog of the name");
        assertEquals(there.getID(), ((CatalogBO)dict.get("ThereByID")).getID(), "the primary key is not scoped to the repository");
        assertNull(dict.get("ByUnknownName"));
        assertNull(dict.get("CatalogBO"), "no catalog has that catalog domain");
    }

    @Test
    void deletingACatalogRemovesItsCategories() throws Exception
    {
        // The UUIDs of the sub-category and the root are read before DeleteCatalogBO runs, so both
        // can be looked up again, to null, afterwards.
        PipelineDictionary dict = run(steps(catalog("Gone", "R-Gone"), List.of("eval CatalogDomain Gone:CatalogDomain",
                        "eval Root Gone:RootCatalogCategoryBO:Extension(com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension.class):PersistentObject",
                        "eval Sub CatalogMgr:createCatalogCategory(CatalogDomain, Root)", "eval SubID Sub:UUID",
                        "eval RootID Root:UUID", "eval CatalogBO Gone", PIPELET + "DeleteCatalogBO",
                        "eval SubAfter CatalogMgr:resolveCatalogCategoryFromID(SubID)",
                        "eval RootAfter CatalogMgr:resolveCatalogCategoryFromID(RootID)",
                        "eval CatalogAfter CatalogBORepository:CatalogBOByCatalogName(CatalogName)")));
        assertNull(dict.get("SubAfter"));
        assertNull(dict.get("RootAfter"));
        assertNull(dict.get("CatalogAfter"));
    }

    @Test
    void maintenanceTakesCatalogsOffline() throws Exception
    {
        // The window is set ahead of the present: During falls inside it and After one day past
        // its end.
        PipelineDictionary dict = run(steps(catalog("Kept", "R-Maintained"), List.of("create Start date 2030-01-01T00:00",
                        "create End date 2030-02-01T00:00", "call Kept:setStartMaintenance(Start)", "call Kept:setEndMaintenance(End)",
                        "create During date 2030-01-15T00:00", "create After date 2030-02-02T00:00",
                        "eval OnlineDuring Kept:Online(During)", "eval OnlineAfter Kept:Online(After)")));
        assertEquals(false, dict.get("OnlineDuring"));
        assertEquals(true, dict.get("OnlineAfter"));
        CatalogBO kept = dict.get("Kept");
        MVCatalogMgr catalogs = NamingMgr.getManager(MVCatalogMgr.class);
        // The state filter sees the same catalog through the MVC catalog manager, looked up by its
        // catalog domain.
        assertTrue(new CatalogStateFilterCondition().isValid(catalogs.getCatalogByCatalogDomain(kept.getCatalogDomain())),
                        "the maintenance lies ahead");
        // Moving the start to the epoch puts the present inside the window while the end still
        // lies ahead, so the filter now rejects the catalog.
        kept.setStartMaintenance(new Date(0));
        assertFalse(new CatalogStateFilterCondition().isValid(catalogs.getCatalogByCatalogDomain(kept.getCatalogDomain())));
    }

    @Test
    void localizedPathsResolveByDisplayedCatalogs() throws Exception
    {
        ResolveLocalizedCategoryPath pipelet = new ResolveLocalizedCategoryPath();
        // The catalog name is the path's first segment, the whole path when it has no slash, and
        // null for an empty path.
        assertEquals("A", pipelet.getCatalogNameFromLocalizedCategoryPath("A/B/C"));
        assertEquals("A", pipelet.getCatalogNameFromLocalizedCategoryPath("A"));
        assertNull(pipelet.getCatalogNameFromLocalizedCategoryPath(""));
        // UpdateCatalogBO gives R-Named the display name Named in the run's locale; R-Unnamed
        // keeps none.
        run(steps(catalog("Named", "R-Named"), catalog("Unnamed", "R-Unnamed"), List.of("set DisplayName Named",
                        "eval CatalogBO Named", PIPELET + "UpdateCatalogBO")));
        // GetCatalogBOs supplies catalogs of every type to the resolver; without them the resolver
        // throws, as the last assertion shows.
        String[] resolve = { PIPELET + "GetCatalogBOs CatalogType=All", PIPELET + "ResolveLocalizedCategoryPath" };
        PipelineDictionary dict = run(steps(List.of("set LocalizedFullCatalogCategoryPath R-Unnamed"), List.of(resolve)));
        assertNull(dict.get("CatalogID"), "a catalog without a display name in the locale is passed over");
        dict = run(steps(List.of("set LocalizedFullCatalogCategoryPath R-Named"), List.of(resolve)));
        assertEquals("R-Named", dict.get("CatalogID"));
        assertThrows(IllegalArgumentException.class, () -> run("set LocalizedFullCatalogCategoryPath X",
                        PIPELET + "ResolveLocalizedCategoryPath"), "the catalogs are required");
    }

    @Test
    void categoriesFallBackToTheirCatalog() throws Exception
    {
        // ShowInMenu and Banner are stored only on the catalog's persistent object, not on either
        // category; the sub-category is created below the root.
        PipelineDictionary dict = run(steps(catalog("Menu", "R-Menu"), List.of("eval CatalogDomain Menu:CatalogDomain",
                        "eval Root Menu:RootCatalogCategoryBO:Extension(com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension.class):PersistentObject",
                        "eval Sub CatalogMgr:createCatalogCategory(CatalogDomain, Root)", "call Sub:setName(\"Sub\")",
                        "eval Catalog Menu:Extension(com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension.class):PersistentObject",
                        "call Catalog:putString(\"ShowInMenu\", \"true\")", "call Catalog:putString(\"Banner\", \"sale\")",
                        "eval RootInMenu Menu:RootCatalogCategoryBO:VisibleInMenu",
                        "eval SubInMenu Menu:CatalogCategoryBOByName(\"Sub\"):VisibleInMenu",
                        "eval SubBanner Menu:CatalogCategoryBOByName(\"Sub\"):String(\"Banner\")")));
        assertEquals(true, dict.get("RootInMenu"), "a root category shows in the menu as its catalog says");
        // The menu flag falls back to the catalog only for the root category, so the sub-category
        // reads false.
        assertEquals(false, dict.get("SubInMenu"));
        assertEquals("sale", dict.get("SubBanner"), "a category's missing attribute is its catalog's");
    }

    @Test
    void sortingSettingOfAnotherTypeIsReplaced() throws Exception
    {
        // An integer is stored under the sorting type's attribute first, so setProductSortingType
        // has to replace a value of another type with the string.
        PipelineDictionary dict = run(steps(catalog("Sorted", "R-Sorted"), List.of(
                        "eval Catalog Sorted:Extension(com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension.class):PersistentObject",
                        "create One int 1", "call Catalog:putInteger(\"PRODUCT_SORTING_TYPE\", One)",
                        "eval Sorting Sorted:Extension(\"Sorting\")", "call Sorting:setProductSortingType(\"custom\")",
                        "eval Type Sorting:ProductSortingType", "call Sorting:setProductSortingCustomLocalizableFlag(One)",
                        "eval Flag Sorting:ProductSortingCustomLocalizableFlag")));
        assertEquals("custom", dict.get("Type"));
        assertEquals((Object)1, dict.get("Flag"));
    }

    @Test
    void categoryParameterOfAnUnknownReferenceIsNone()
    {
        CategoryBOParameterValueHandler handler = new CategoryBOParameterValueHandler();
        // Text without an @ and a reference to an unknown domain both deserialize to null rather
        // than throwing.
        assertNull(handler.getDeserialized("no reference"));
        assertNull(handler.getDeserialized("Notebooks@NoSuchDomain"));
        assertEquals(CatalogCategoryBO.class, handler.getConfigurationParameterValueType());
    }

    @Test
    void linkIDsAndTypeCodesFollowTheirRules()
    {
        // IDs print as source>target@type, and parsing that text gives back the same parts.
        LinkBOID id = new LinkBOID("ES_Other", "S", "T");
        assertEquals("S>T@ES_Other", id.toString());
        assertEquals("T", new LinkBOID(id.toString()).getTargetID());
        // Parsing needs exactly one @: text with none, as in S>T, or with two is rejected.
        assertThrows(IllegalArgumentException.class, () -> new LinkBOID("S>T"));
        assertThrows(IllegalArgumentException.class, () -> new LinkBOID("S>T@A@B"));
        LinkTypeCodeDefinitionMapperEnum categories = LinkTypeCodeDefinitionMapperEnum.CATEGORY_CATEGORY;
        // The category-to-category mapper adds the _C suffix to turn a link type ID into a type
        // code name and strips it on the way back; the product mapper leaves an already suffixed
        // name unchanged.
        assertEquals("ES_Other", categories.resolveLinkTypeID("ES_Other_C"));
        assertEquals("ES_Other_C", categories.resolveTypeCodeName("ES_Other"));
        assertEquals("ES_Other_C", categories.resolveTypeCodeName("ES_Other_C"), "the suffix is added once");
        assertEquals("ES_Other_C", LinkTypeCodeDefinitionMapperEnum.PRODUCT_PRODUCT.resolveTypeCodeName("ES_Other_C"));
        assertEquals(LinkTypeGroup.CATEGORY_PRODUCT, LinkTypeCodeDefinitionMapperEnum.CATEGORY_PRODUCT.getLinkTypeGroup());
        assertThrows(NullPointerException.class, () -> categories.resolveLinkTypeID(null));
    }
}
