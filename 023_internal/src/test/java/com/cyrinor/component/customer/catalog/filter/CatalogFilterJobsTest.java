/*
 * Boots the server once, runs the catalog filter assignment and import pipelines, and keeps each
 * run's pipeline dictionary in a static field that the tests read. Most tests compare named
 * dictionary values with what the runs should have produced. The last test builds a catalog filter
 * import element by hand and runs the customer validator extension on it to see which customer
 * elements get a bulk flag. Every test depends on the state that boot leaves behind, including the
 * domain and the IDs that the import wrote.
 */
package com.cyrinor.component.customer.catalog.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.customer.capi.impex.ElementCustomerExtension;
import com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension.ElementValidatorCatalogFilterCustomerExtensionImpl;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.mvc.internal.impex.ElementBulkerORMCatalogFilter;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;
import com.cyrinor.component.mvc.internal.impex.ElementValidatorCatalogFilter;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 023_internal as the start runs them (examples/CatalogFilterAssignments.pipeline,
    examples/CatalogFilterImport.pipeline), then the rules they rest on. */
class CatalogFilterJobsTest
{
    private static PipelineDictionary assignments;
    private static PipelineDictionary imports;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // The application context must be current before either pipeline runs, so this step sits
        // between boot and the runs.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        assignments = Server.run(Pipeline.read(Path.of("examples/CatalogFilterAssignments.pipeline")), null);
        // Runs after the assignments, and the flags helper reads WholesaleID from this dictionary.
        imports = Server.run(Pipeline.read(Path.of("examples/CatalogFilterImport.pipeline")), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The cast to Object binds the call to String.valueOf(Object), so a null entry yields the
        // text "null" and a generic result is never taken as a char array.
        return String.valueOf((Object)dict.get(key));
    }

    private static int size(PipelineDictionary dict, String key)
    {
        // The entry must be a collection, and only its element count is compared.
        return dict.<Collection<?>>get(key).size();
    }

    @Test
    void assignsFiltersToCustomersAndSegmentsAndListsThem()
    {
        assertEquals("CUST-5001", text(assignments, "FilterCustomerNo"));
        assertEquals("CG_Platinum", text(assignments, "FilterSegmentID"));
        // The expected text is the collection's toString over each filter's own text form, so a
        // single filter gives a one-element bracketed list.
        assertEquals("[CatalogFilterBOImpl(partners-filter)]", text(assignments, "PlatinumFilters"));
        assertEquals("[CatalogFilterBOImpl(partners-filter)]", text(assignments, "HooliExplicit"));
        assertEquals(0, size(assignments, "HooliImplicit"));
        assertEquals("[CatalogFilterBOImpl(partners-filter)]", text(assignments, "PiedFilters"), "a segment's filter is its customers'");
        assertEquals(0, size(assignments, "SegmentsAfterUnassign"));
    }

    @Test
    void listsAFilterThatTwoSegmentsOfACustomerShareOnce()
    {
        Collection<CatalogFilterBO> implicit = assignments.get("GlobexImplicit");
        // Sorting the IDs makes the check independent of collection order, and each ID appearing
        // once shows that a filter reached through two segments is listed once.
        assertEquals("[b2b-filter, trade-filter]", implicit.stream().map(CatalogFilterBO::getID).sorted().toList().toString());
    }

    @Test
    void importsAssignmentsThroughOrmAndSqlLoader()
    {
        // The result names the content handler, counts elements and bulked elements, gives the
        // status and then appends logged messages, so an unknown customer number is logged while
        // the run still ends ok.
        assertEquals("XMLParseContentHandlerCatalogFilter: 1 elements, 1 bulked, ok; bc_customer.impex.customer.CustomerNotFound [CUST-6999]",
                        text(imports, "Result"));
        assertEquals("CUST-6001", text(imports, "CustomerNo"));
        assertEquals("CG_Diamond", text(imports, "SegmentID"));
        assertEquals(1, size(imports, "VandelayFilters"));
        // The update run reads two elements, bulks one of them and logs a filter ID it cannot
        // find.
        assertEquals("XMLParseContentHandlerCatalogFilter: 2 elements, 1 bulked, ok; bc_mvc.impex.catalogfilter.CatalogFilterNotFound [retail]",
                        text(imports, "UpdateResult"));
        assertEquals(2, size(imports, "UpdatedCustomers"));
        assertEquals(2, size(imports, "UpdatedSegments"));
        assertEquals("true", text(imports, "SolInTargetGroup"), "the users of a group customer join the target group");
        assertEquals(1, size(imports, "SoylentFilters"));
    }

    @Test
    void anUpdateOfAnUnchangedFilterLeavesItsAssignedCustomersUnflagged()
    {
        assertFalse(flags(ImportMode.UPDATE, false)[0], "Initrode, assigned by J2, is not written again");
        assertTrue(flags(ImportMode.UPDATE, false)[1], "Vandelay, not assigned, is");
        assertTrue(flags(ImportMode.INITIAL, false)[0], "other modes write every customer");
        assertTrue(flags(ImportMode.UPDATE, true)[0], "so does an update of a changed filter");
    }

    /** The bulk flags that the customer validator extension gives Initrode and Vandelay of the filter wholesale. */
    private static boolean[] flags(int importMode, boolean filterBulkFlag)
    {
        // The validator and bulker only fill the controller, because the validator is never called
        // here.
        ElementValidatorCatalogFilter validator = new ElementValidatorCatalogFilter();
        Controller controller = new Controller(NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg"),
                        new ImpexLogger(), validator, new ElementBulkerORMCatalogFilter(), importMode, "en_US");
        ElementCatalogFilter element = new ElementCatalogFilter();
        element.setID("wholesale");
        element.setDomainID(controller.getDomainID());
        // The target group ID comes from the import run, so this helper needs boot to have run the
        // import pipeline.
        element.setTargetGroupID(text(imports, "WholesaleID"));
        element.setImportMode(importMode);
        // Set by hand to what ElementValidatorCatalogFilter would decide, which is true unless an
        // existing filter is only updated.
        element.setBulkFlag(filterBulkFlag);
        ElementCustomerExtension initrode = new ElementCustomerExtension();
        initrode.setCustomerID("CUST-6001");
        ElementCustomerExtension vandelay = new ElementCustomerExtension();
        vandelay.setCustomerID("CUST-6002");
        element.addExtensionElement(initrode);
        element.addExtensionElement(vandelay);
        // The extension is taken from the object graph so that its injected members are set, and
        // it must accept the element or the calling test fails.
        assertTrue(NamingMgr.getObjectGraph().getInstance(ElementValidatorCatalogFilterCustomerExtensionImpl.class).isValid(element, controller));
        // Index 0 is CUST-6001 and index 1 is CUST-6002, in the order the extension elements were
        // added.
        return new boolean[] { initrode.getBulkFlag(), vandelay.getBulkFlag() };
    }
}
