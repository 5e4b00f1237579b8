/*
 * Checks how a shipping rule imported from impex XML is read back through the rule engine's
 * pipelets. The test writes an XML file into a temporary directory, imports it with the impex
 * import, and looks the rule up by its ID in the same pipeline. It then reads the rule's top
 * condition and its sorted sub-conditions back out of the pipeline dictionary. The expected values
 * show that the sub-condition whose descriptor cannot be matched is dropped, while the rule and
 * its other condition are kept.
 */
package com.cyrinor.component.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Faults of the shipping rules on their way into and through the rule engine, as the start runs them.
 */
class ShippingRuleExecutionFaultsTest
{
    /**
     * Boots the server once for the whole class, before any test's pipeline runs.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * JUnit creates the temporary directory for this test and removes it afterwards, so the XML
     * file never outlives the run.
     */
    @Test
    void importedRuleKeepsItsKnownConditionsWhenANestedOneHasAnUnknownDescriptor(@TempDir Path dir) throws Exception
    {
        // The file name only matters as the path handed to the import step below.
        Path xml = dir.resolve("CrateRule.xml");
        // The rule is inactive and has one top condition, an AND with operator true, holding two
        // sub-conditions: position 1 with a FreightClasses attribute of Crate, and position 2 with
        // the descriptor LegacyCondition and no attributes.
        Files.writeString(xml, String.join("\n", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
                        "<enfinity xmlns:dt=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt\">",
                        "    <shipping-rule xmlns=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex\">",
                        "        <id>CrateRule</id>", "        <active>false</active>", "        <custom-attributes>",
                        "            <custom-attribute name=\"displayName\" xml:lang=\"en-US\">Crates</custom-attribute>",
                        "        </custom-attributes>", "        <shipping-condition>",
                        "            <condition-descriptor-id>OperatorAndCondition</condition-descriptor-id>",
                        "            <operator>true</operator>", "            <shipping-condition>",
                        "                <position>1</position>",
                        "                <condition-descriptor-id>FreightClassCondition</condition-descriptor-id>",
                        "                <custom-attributes>",
                        "                    <custom-attribute name=\"FreightClasses\" dt:dt=\"string\"><value>Crate</value></custom-attribute>",
                        "                </custom-attributes>", "            </shipping-condition>", "            <shipping-condition>",
                        "                <position>2</position>",
                        "                <condition-descriptor-id>LegacyCondition</condition-descriptor-id>",
                        "            </shipping-condition>", "        </shipping-condition>", "    </shipping-rule>", "</enfinity>"));
        // The steps import the file into the domain ExampleSite as "ShippingRule" data in INITIAL
        // mode, set RuleId so that GetShippingRuleByID can find CrateRule, and then read the
        // rule's condition tree into Operator, Nested and NestedCount. Expected:
        // OperatorAndCondition, FreightClassCondition and 1, the count being rendered as a string.
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of("create Domain domain ExampleSite",
                        "create Impex instance com.cyrinor.standin.ImpexImport",
                        "eval Imported Impex:run(\"ShippingRule\", \"" + xml + "\", \"INITIAL\")", "set RuleId CrateRule",
                        "pipelet com.cyrinor.component.shipping.pipelet.shippingrule.GetShippingRuleByID",
                        "eval Operator ShippingRule:Condition:ConditionDescriptorID",
                        "eval Conditions ShippingRule:Condition:SortedSubConditions",
                        "eval Nested Conditions:get(0):ConditionDescriptorID", "eval NestedCount Conditions:size")), null);
        // the condition of the unknown descriptor is left out, the rule with the rest imported
        assertEquals(List.of("OperatorAndCondition", "FreightClassCondition", "1"),
                        List.of(String.valueOf((Object)dict.get("Operator")), String.valueOf((Object)dict.get("Nested")),
                                        String.valueOf((Object)dict.get("NestedCount"))));
    }
}
