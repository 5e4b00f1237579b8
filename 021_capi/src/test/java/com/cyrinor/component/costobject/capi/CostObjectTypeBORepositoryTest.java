/*
 * Checks the cost object type extension of application business objects as a repository. It covers
 * create, lookup by ID and by name, listing, deletion, localized texts, unique names within one
 * owner and separation between owners. The server is booted once, and each test builds fresh
 * owners through newOwner, each with its own URL identifier.
 */
package com.cyrinor.component.costobject.capi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CostObjectTypeBORepositoryTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** The cost object type extension of a new application business object. */
    private static BusinessObjectCostObjectTypeExtension<?> newOwner(String urlIdentifier) throws Exception
    {
        // Four steps: get the application, create an application type, create an application with
        // the given URL identifier, and read its CostObjectType extension. The extension is then
        // taken from the dictionary.
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create Type apptype cyrinor.SMBResponsive",
                        "eval Owner ApplicationBO:Repository:createApplicationBO(Type, \"" + urlIdentifier + "\", \"ExampleSite\")",
                        "eval CostObjectTypeExtension Owner:Extension(\"CostObjectType\")")), null);
        return dict.get("CostObjectTypeExtension");
    }

    @Test
    void createsFindsListsAndDeletesLocalizedTypes() throws Exception
    {
        BusinessObjectCostObjectTypeExtension<?> types = newOwner("costobjecttypes");
        LocaleInformation german = new LocaleInformation("de_DE");
        // The display name is set for de_DE only. The description is set with a null locale, which
        // ORMCostObjectTypeBOImpl maps to the lead locale, and it is read back below under en_US.
        CostObjectTypeBO wbs = types.createCostObjectTypeBO("WBSElement");
        wbs.setDisplayName("PSP-Element", german);
        wbs.setDescription("Work breakdown structure element", null);

        CostObjectTypeBO found = types.getCostObjectTypeBOByID(wbs.getID()).get();
        assertEquals("WBSElement", found.getName());
        assertEquals("PSP-Element", found.getDisplayName(german));
        assertEquals("Work breakdown structure element", found.getDescription(new LocaleInformation("en_US")));
        assertEquals(wbs.getID(), types.getCostObjectTypeBOByName("WBSElement").get().getID());
        // The owner is fresh, so the new type is its only one.
        assertEquals(1, types.getCostObjectTypeBOs().size());

        // After the delete, neither listing nor lookup by ID finds the type.
        types.deleteCostObjectTypeBO(wbs);
        assertTrue(types.getCostObjectTypeBOs().isEmpty());
        assertFalse(types.getCostObjectTypeBOByID(wbs.getID()).isPresent());
    }

    @Test
    void typesBelongToTheirOwnerAndNamesAreUnique() throws Exception
    {
        BusinessObjectCostObjectTypeExtension<?> types = newOwner("costobjecttypesowner");
        BusinessObjectCostObjectTypeExtension<?> others = newOwner("costobjecttypesother");
        CostObjectTypeBO project = types.createCostObjectTypeBO("Project");
        // A second type with the same name under the same owner throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> types.createCostObjectTypeBO("Project"));

        // The other owner finds the type neither by ID nor by name. Its delete leaves the type
        // alone, because deleteCostObjectTypeBO looks the type up through its own repository
        // first.
        assertFalse(others.getCostObjectTypeBOByID(project.getID()).isPresent());
        assertFalse(others.getCostObjectTypeBOByName("Project").isPresent());
        others.deleteCostObjectTypeBO(project);
        assertTrue(types.getCostObjectTypeBOByID(project.getID()).isPresent());
        // The same name is accepted under the other owner, and the first owner still has exactly
        // one type.
        others.createCostObjectTypeBO("Project");
        assertEquals(1, types.getCostObjectTypeBOs().size());
    }
}
