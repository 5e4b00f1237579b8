/*
 * Runs three example customer pipelines one after another against a single booted server and keeps
 * the dictionaries they return, and most tests only check entries in those. The other tests build
 * their own pipelines, which begin with steps that load the customer repository and two customer
 * types. Import tests write a small XML file, run the customer import on it, and check both the
 * import's result text and the stored customers. Since every pipeline shares the same server,
 * customer numbers used in the tests are kept distinct from one another.
 */
package com.cyrinor.component.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 024_orm as the start runs them (examples/CustomerJobs, CustomerAddresses, CustomerImport), then the
    rules they rest on. */
class CustomerJobsTest
{
    /**
     * Puts the customer repository into the dictionary, plus the types SMB and PRIVATE under the
     * names Business and Private, which later steps refer to.
     */
    private static final String[] REPOSITORY = { "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
        "eval CustomerBORepository ApplicationBO:Repository(\"CustomerBORepository\")",
        "eval Business CustomerBORepository:CustomerTypeProvider:CustomerTypeByID(\"SMB\")",
        "eval Private CustomerBORepository:CustomerTypeProvider:CustomerTypeByID(\"PRIVATE\")" };

    /**
     * The three example dictionaries are filled once in boot and only read by the tests. If an
     * example pipeline throws, boot fails and with it every test in the class.
     */
    private static PipelineDictionary jobs;
    private static PipelineDictionary addresses;
    private static PipelineDictionary imports;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/CustomerJobs.pipeline")), null);
        addresses = Server.run(Pipeline.read(Path.of("examples/CustomerAddresses.pipeline")), null);
        imports = Server.run(Pipeline.read(Path.of("examples/CustomerImport.pipeline")), null);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // The repository steps come first so that the caller's steps can use CustomerBORepository,
        // Business and Private.
        List<String> all = new ArrayList<>(List.of(REPOSITORY));
        all.addAll(List.of(steps));
        return Server.run(new Pipeline("test", all), null);
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The cast selects the Object overload of valueOf, so a missing key gives the text null
        // and any other value gives its toString.
        return String.valueOf((Object)dict.get(key));
    }

    @Test
    void createsFindsAndDeletesCustomersWithPreferencesPerType()
    {
        assertEquals("CUST-1001", text(jobs, "ByID"));
        assertEquals("PRIVATE", text(jobs, "ByNumber"));
        assertEquals("CUST-1002", text(jobs, "ByUser"));
        assertEquals("250", text(jobs, "BusinessMinimum"));
        assertEquals("20", text(jobs, "PrivateMinimum"));
        assertEquals("Guten Tag", text(jobs, "GermanGreeting"));
        assertEquals("COMPLETED", text(jobs, "WileDeleted"));
        assertNull(jobs.get("WileAfterDelete"));
        assertNull(jobs.get("AcmeAfterWile"), "deleting the only user of a customer deletes the customer");
        assertNull(jobs.get("AnnAfterDelete"), "deleting the user of a private customer deletes the customer");
        assertNull(jobs.get("InitechAfterDelete"));
    }

    @Test
    void keepsCompanyDataAndApproval()
    {
        assertEquals("Acme Corporation", text(jobs, "CompanyName"));
        assertEquals("true", text(jobs, "Pending"));
        assertEquals("true", text(jobs, "Approved"));
        assertEquals("true", text(jobs, "Rejected"));
        assertEquals("Ann Lee", text(jobs, "AnnName"));
        assertEquals("false", text(jobs, "AnnActive"));
        assertNull(jobs.get("AcmeHasNoPersonData"));
    }

    @Test
    void managesTheUsersOfACustomer()
    {
        assertEquals("wile.coyote", text(jobs, "WileByID"));
        // The explicit type argument is needed because size is called straight on the generic
        // result of get.
        assertEquals(1, jobs.<Collection<?>>get("EnabledUsers").size());
        assertEquals(1, jobs.<Collection<?>>get("DisabledUsers").size());
        assertEquals("false", text(jobs, "ShortLoginOK"));
        assertTrue(text(jobs, "GoodPassword").contains("valid"));
        assertEquals("CUST-1003", text(jobs, "RoadsCustomer"));
        assertEquals(1, jobs.<Collection<?>>get("AcmeUsersAfterMove").size());
    }

    @Test
    void keepsTheAddressesOfACustomer()
    {
        assertEquals("true", text(addresses, "CreatedOK"));
        // An address created without a name receives a generated one that starts with this prefix.
        assertTrue(text(addresses, "Unnamed").startsWith("customeraddr-"));
        assertEquals(1, addresses.<Collection<?>>get("InvoiceToAddresses").size());
        assertEquals(2, addresses.<Collection<?>>get("ShipToAddresses").size());
        assertEquals("Globex Corporation", text(addresses, "ResolvedURN"));
        assertEquals("Springfield", text(addresses, "ResolvedUUID"));
        assertEquals("CUST-2001", text(addresses, "WarehouseCustomer"));
        assertEquals("Headquarters", text(addresses, "PreferredInvoiceTo"));
        // The deletion that was refused recorded LastAddress as its failure code, and exactly one
        // address remains.
        assertEquals("LastAddress", text(addresses, "LastDeletionFailure"));
        assertEquals(1, addresses.<Collection<?>>get("AddressesLeft").size());
    }

    @Test
    void givesTheCurrentCustomerAndUser()
    {
        assertEquals("wile.coyote", text(jobs, "CurrentUser"));
        assertEquals("CUST-1001", text(jobs, "CurrentCustomer"));
        assertEquals("CUST-1001", text(jobs, "ProvidedCustomer"));
    }

    @Test
    void importsCustomersWithTheirUsersAndAddresses()
    {
        // The result text names each refused element by its failure code and customer number, and
        // the refused customer is absent from the dictionary.
        assertTrue(text(imports, "Result").contains("NoCompanyName [CUST-4003]"));
        assertEquals("Globex", text(imports, "GlobexName"));
        assertEquals("true", text(imports, "GlobexApproved"));
        assertEquals("A", text(imports, "GlobexRating"));
        assertEquals("hank.scorpio", text(imports, "Hank"));
        assertEquals("Grimes", text(imports, "Frank"));
        assertEquals("Cypress Creek", text(imports, "GlobexAddressCity"));
        assertEquals("true", text(imports, "GlobexAddressShipTo"));
        assertEquals("marge.b", text(imports, "MargeLogin"));
        assertNull(imports.get("NobodyInc"));
    }

    @Test
    void aPrivateCustomerIsNamedByTheNamesItsUserHas() throws Exception
    {
        // Only the user's last name is set, and the private customer's name comes out as exactly
        // that name.
        PipelineDictionary dict = run("eval Customer CustomerBORepository:createCustomerBO(\"T-NAME\", Private)",
                        "eval Person Customer:Extension(\"PrivateCustomer\")", "call Person:UserBO:setLastName(\"Lee\")",
                        "eval Name Person:Name");
        assertEquals("Lee", text(dict, "Name"));
    }

    @Test
    void addressesOfOtherCustomersOrOfAnotherUsageAreRefused() throws Exception
    {
        // Foreign belongs to Other, so deleting it through One returns a result carrying a failure
        // code instead of throwing. Own is created without ship-to usage.
        PipelineDictionary dict = run("eval One CustomerBORepository:createCustomerBO(\"T-ADDR-1\", Business)",
                        "eval Other CustomerBORepository:createCustomerBO(\"T-ADDR-2\", Business)",
                        "eval Foreign Other:createAddressBO(\"Foreign\")", "eval Deletion One:deleteAddressBO(Foreign)",
                        "eval Own One:createAddressBO(\"Own\")");
        assertEquals("WrongAddressRepository", dict.<com.cyrinor.component.address.capi.handler.AddressDeletionResult>get("Deletion")
                        .getFailureCode());
        CustomerBO one = dict.get("One");
        AddressBO own = dict.get("Own");
        // Both setters throw on an address they refuse: Own lacks ship-to usage, and Foreign
        // belongs to another customer.
        assertThrows(IllegalArgumentException.class, () -> one.setPreferredShipToAddressBO(own), "an address without ship-to usage");
        assertThrows(IllegalArgumentException.class, () -> one.setPreferredInvoiceToAddressBO(dict.get("Foreign")));
        // The refused call leaves the preferred ship-to address unset.
        assertNull(one.getPreferredShipToAddressBO());
    }

    @Test
    void theImportUpdatesExistingCustomersAndKeepsTheDefaultForAnUnknownMode() throws Exception
    {
        Path file = Files.createTempFile("customers", ".xml");
        // Writes one SMB customer that has one user, which is the least a business customer needs
        // in order to be imported.
        Files.writeString(file, "<customers><customer id=\"T-IMP\"><customer-type>SMB</customer-type>"
                        + "<company-name>Old Name</company-name><users><user business-partner-no=\"T-IMP\"><profile>"
                        + "<credentials><login>t.imp</login></credentials></profile></user></users></customer></customers>");
        // The INITIAL run creates the customer, and its result reports one element.
        PipelineDictionary initial = run("create Impex instance com.cyrinor.standin.ImpexImport",
                        "eval Result Impex:run(\"Customer\", \"" + file + "\", \"INITIAL\", \"ExampleOrg\")");
        assertTrue(text(initial, "Result").contains("1 elements"));
        // Changes the company name and adds an unknown import mode on the element. The second run
        // reports IllegalImportMode and still applies the run-wide UPDATE mode, so the new name is
        // stored.
        Files.writeString(file, Files.readString(file).replace("Old Name", "New Name").replace("<customer id=\"T-IMP\">",
                        "<customer id=\"T-IMP\" import-mode=\"SOMETIMES\">"));
        PipelineDictionary updated = run("create Impex instance com.cyrinor.standin.ImpexImport",
                        "eval Result Impex:run(\"Customer\", \"" + file + "\", \"UPDATE\", \"ExampleOrg\")",
                        "eval Name CustomerBORepository:CustomerBOByCustomerNo(\"T-IMP\"):Extension(\"CompanyCustomer\"):CompanyName");
        assertTrue(text(updated, "Result").contains("IllegalImportMode"));
        assertEquals("New Name", text(updated, "Name"));
    }

    @Test
    void theImportRefusesUnknownTypesAndPrivateCustomersOfSeveralUsers() throws Exception
    {
        Path file = Files.createTempFile("customers", ".xml");
        // The file holds two customers that must both be refused: one with an unknown type, and
        // one PRIVATE customer that has two users.
        Files.writeString(file, "<customers><customer id=\"T-TYPE\"><customer-type>GUILD</customer-type><company-name>G</company-name>"
                        + "<users><user business-partner-no=\"T-TYPE\"><profile><credentials><login>t.type</login></credentials>"
                        + "</profile></user></users></customer><customer id=\"T-TWO\"><customer-type>PRIVATE</customer-type><users>"
                        + "<user business-partner-no=\"T-TWO\"><profile><credentials><login>t.two</login></credentials></profile></user>"
                        + "<user business-partner-no=\"T-TWO-B\"><profile><credentials><login>t.two.b</login></credentials></profile>"
                        + "</user></users></customer></customers>");
        PipelineDictionary dict = run("create Impex instance com.cyrinor.standin.ImpexImport",
                        "eval Result Impex:run(\"Customer\", \"" + file + "\", \"INITIAL\", \"ExampleOrg\")",
                        "eval Guild CustomerBORepository:CustomerBOByCustomerNo(\"T-TYPE\")",
                        "eval Two CustomerBORepository:CustomerBOByCustomerNo(\"T-TWO\")");
        assertTrue(text(dict, "Result").contains("customer type 'GUILD'"));
        assertTrue(text(dict, "Result").contains("exactly one user"));
        // A lookup that finds no customer adds no key at all, so the absent keys show that neither
        // customer was created.
        assertFalse(dict.containsKey("Guild"));
        assertFalse(dict.containsKey("Two"));
    }
}
