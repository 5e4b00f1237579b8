/*
 * Runs the CreateDefaultCostObjectTypes pipelet on fresh application business objects. The tests
 * expect it to create the default types Project and InternalOrder with their localized texts,
 * create them only once, and leave a type that is already present untouched. The run helper puts
 * the test's own steps after steps that create the owner, read its CostObjectType extension and
 * create a DefaultCostObjectTypes instance.
 */
package com.cyrinor.component.costobject.orm.pipelinenode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.costobject.capi.BusinessObjectCostObjectTypeExtension;
import com.cyrinor.component.costobject.capi.CostObjectTypeBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CreateDefaultCostObjectTypesTest
{
    /**
     * The pipeline step that invokes the pipelet by its class name.
     */
    private static final String NODE = "pipelet " + CreateDefaultCostObjectTypes.class.getName();

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** Runs the steps on a new application business object, whose extension is CostObjectTypeExtension. */
    private static PipelineDictionary run(String urlIdentifier, String... steps) throws Exception
    {
        // The setup steps come first, so a test's steps can use Owner, CostObjectTypeExtension and
        // DefaultCostObjectTypes.
        List<String> lines = new ArrayList<>(List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "create Type apptype cyrinor.SMBResponsive",
                        "eval Owner ApplicationBO:Repository:createApplicationBO(Type, \"" + urlIdentifier + "\", \"ExampleSite\")",
                        "eval CostObjectTypeExtension Owner:Extension(\"CostObjectType\")",
                        "create DefaultCostObjectTypes instance com.cyrinor.component.costobject.orm.capi.DefaultCostObjectTypes"));
        lines.addAll(List.of(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    private static List<String> names(BusinessObjectCostObjectTypeExtension<?> types)
    {
        return types.getCostObjectTypeBOs().stream().map(CostObjectTypeBO::getName).collect(Collectors.toList());
    }

    @Test
    void createsDefaultTypesOnceWithLocalizedTexts() throws Exception
    {
        // The pipelet runs twice, yet only two types exist, so the second run must create nothing.
        BusinessObjectCostObjectTypeExtension<?> types = run("defaultcostobjecttypes", NODE, NODE).get("CostObjectTypeExtension");
        assertEquals(List.of("Project", "InternalOrder"), names(types));
        CostObjectTypeBO internalOrder = types.getCostObjectTypeBOByName("InternalOrder").get();
        assertEquals("Innenauftrag", internalOrder.getDisplayName(new LocaleInformation("de_DE")));
        // A null locale reads the lead locale.
        assertEquals("The internal order that the costs are booked to.", internalOrder.getDescription(null));
    }

    @Test
    void keepsExistingTypeAsItIs() throws Exception
    {
        // Project exists before the pipelet runs, with a display name stored under the lead
        // locale.
        PipelineDictionary dict = run("defaultcostobjecttypeskept",
                        "eval Project CostObjectTypeExtension:createCostObjectTypeBO(\"Project\")",
                        "call Project:setDisplayName(\"Our projects\", null)", NODE);
        BusinessObjectCostObjectTypeExtension<?> types = dict.get("CostObjectTypeExtension");
        assertEquals(List.of("Project", "InternalOrder"), names(types));
        // The earlier display name survives and no de_DE name is added, so the existing type is
        // skipped whole while InternalOrder is still created.
        assertEquals("Our projects", types.getCostObjectTypeBOByName("Project").get().getDisplayName(null));
        assertNull(types.getCostObjectTypeBOByName("Project").get().getDisplayName(new LocaleInformation("de_DE")));
    }
}
