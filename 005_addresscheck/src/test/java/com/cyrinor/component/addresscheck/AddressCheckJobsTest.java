/*
 * Runs the address check end to end on the pipeline server. boot builds a small region repository
 * once. In the validation tests, each test creates a user with one address, runs the
 * ValidateAddressBO pipelet and reads the AddressValidationResponse from the dictionary that
 * results. The region data decide the outcomes: country AC1 has state AC1-S and two locations
 * named Mitte with postal codes 10115 and 10117, AC2 has no locations, and AC9 does not exist.
 * Later tests drive the temporary address storage through pipeline steps and through the UserBO
 * extension API. Each test uses its own login because all tests share one booted server.
 */
package com.cyrinor.component.addresscheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.addresscheck.capi.AddressBOAddressValidatorExtension;
import com.cyrinor.component.addresscheck.capi.AddressValidationResponse;
import com.cyrinor.component.addresscheck.capi.AddressValidationResults;
import com.cyrinor.component.addresscheck.capi.addressstorage.UserBOTempAddressStorageExtension;
import com.cyrinor.component.addresscheck.internal.AddressValidationRequestImpl;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AddressCheckJobsTest
{
    /**
     * A prefix of region pipelets; the class name of the pipelet is appended to it in each step.
     */
    private static final String REGION = "pipelet com.cyrinor.component.region.pipelet.";
    private static final String VALIDATE = "pipelet com.cyrinor.component.addresscheck.pipelet.ValidateAddressBO";

    @BeforeAll
    static void boot() throws Exception
    {
        // Boots the server once for every test in the class, printing to standard output.
        Server.boot(System.out);
        // country AC1 with the state AC1-S and two locations; country AC2 without locations
        run(REGION + "GetRegionRepository", "set ID AC1", REGION + "CreateCountry", "eval ParentCountry Country",
                        "set ID AC1-S", REGION + "CreateStateProvince", "eval ParentStateProvince StateProvince",
                        "set ID AC1-A", "set PostalCode 10115", "set Name Mitte", REGION + "CreateLocation",
                        "set ID AC1-B", "set PostalCode 10117", "set Name Mitte", REGION + "CreateLocation",
                        "set ID AC2", REGION + "CreateCountry");
    }

    /**
     * Runs the steps as one pipeline named test, with no print stream, and returns the dictionary
     * the steps leave behind.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", Arrays.asList(steps)), null);
    }

    /** Validates an address of a new user made of street, postal code, city, state and country. */
    private static PipelineDictionary validate(String login, String street, String postalCode, String city, String state,
                    String country) throws Exception
    {
        // The strings are spliced into quoted expressions, so no value passed to validate may
        // contain a double quote. The validator pipelet runs last and validates the AddressBO that
        // the earlier steps put in the dictionary.
        List<String> steps = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval User ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"" + login + "\")",
                        "eval AddressBO User:createAddressBO(\"Home\")", "call AddressBO:setLastName(\"Kahl\")",
                        "call AddressBO:setAddress1(\"" + street + "\")", "call AddressBO:setPostalCode(\"" + postalCode + "\")",
                        "call AddressBO:setCity(\"" + city + "\")", "call AddressBO:setState(\"" + state + "\")",
                        "call AddressBO:setCountryCode(\"" + country + "\")", VALIDATE));
        // Converts the list to an array for run's varargs parameter.
        return run(steps.toArray(new String[0]));
    }

    private static AddressValidationResults result(PipelineDictionary dict)
    {
        // The validator pipelet leaves its response under the key AddressValidationResponse.
        return ((AddressValidationResponse)dict.get("AddressValidationResponse")).getResult();
    }

    @Test
    void validatesAnAddressAndSuggestsTheLocationsOfItsPostalCode() throws Exception
    {
        // The city is given in lower case and still counts as okay for postal code 10115, so the
        // city comparison does not depend on letter case.
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_OKAY,
                        result(validate("ac.okay", "Invalidenstr. 1", "10115", "mitte", "AC1-S", "AC1")));
        // The state is empty and the city Berlin is not the name of the 10115 location, so the
        // validator suggests that location instead of accepting the address.
        AddressValidationResponse response = (AddressValidationResponse)validate("ac.suggest", "Invalidenstr. 1", "10115",
                        "Berlin", "", "AC1").get("AddressValidationResponse");
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_SUGGESTLIST, response.getResult());
        assertEquals(1, response.getSuggestedAddresses().size());
        AddressBO suggested = response.getSuggestedAddresses().get(0);
        // The suggestion keeps the last name, street, postal code and country, and fills in the
        // location's own city spelling and its state AC1-S.
        assertEquals(List.of("Kahl", "Invalidenstr. 1", "10115", "Mitte", "AC1-S", "AC1"), List.of(suggested.getLastName(),
                        suggested.getStreet(), suggested.getPostalCode(), suggested.getCity(), suggested.getState(),
                        suggested.getCountryCode()));
    }

    @Test
    void refusesIncompleteAndUnknownAddressesAndLeavesUncheckableOnesUndefined() throws Exception
    {
        // A street made only of a blank makes the address incomplete.
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_FAILED,
                        result(validate("ac.nostreet", " ", "10115", "Mitte", "AC1-S", "AC1")));
        // AC9 is no country in the repository.
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_FAILED,
                        result(validate("ac.nocountry", "Hof 2", "10115", "Mitte", "AC1-S", "AC9")));
        // AC1 exists but has no location with postal code 99999.
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_FAILED,
                        result(validate("ac.nowhere", "Hof 2", "99999", "Sonstwo", "AC1-S", "AC1")));
        // AC2 has no locations and the state is empty, so there is nothing to check against. The
        // result stays at the response's initial UNDEFINED instead of FAILED.
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_UNDEFINED,
                        result(validate("ac.undefined", "Hof 2", "99999", "Sonstwo", "", "AC2")));
    }

    @Test
    void suggestsEveryLocationOfTheCityAndTheStateOfALocation() throws Exception
    {
        // The state XX is not AC1-S. The suggestions are every location named Mitte, 10115 and
        // 10117, not just the one with the given postal code.
        AddressValidationResponse wrongState = (AddressValidationResponse)validate("ac.state", "Hof 2", "10117", "Mitte",
                        "XX", "AC1").get("AddressValidationResponse");
        assertEquals(AddressValidationResults.ADDRESS_VALIDATION_SUGGESTLIST, wrongState.getResult());
        // The postal codes are sorted before the comparison because the order of the suggestions
        // is not asserted.
        assertEquals(List.of("10115", "10117"),
                        wrongState.getSuggestedAddresses().stream().map(AddressBO::getPostalCode).sorted().toList());
        assertTrue(wrongState.getSuggestedAddresses().stream().allMatch(a -> a.getState().equals("AC1-S")));
    }

    @Test
    void aRequestWithoutAddressIsAProcessingError() throws Exception
    {
        // This validation only serves to get a persisted address that has its validator extension.
        PipelineDictionary dict = validate("ac.noaddress", "Hof 2", "10115", "Mitte", "AC1-S", "AC1");
        AddressBOAddressValidatorExtension validator = ((AddressBO)dict.get("AddressBO"))
                        .getExtension(AddressBOAddressValidatorExtension.class);
        AddressValidationRequestImpl request = new AddressValidationRequestImpl((AddressBO)dict.get("AddressBO"));
        // The request is built for the address and its address is then cleared. The validator thus
        // meets a request without an address and must answer PROCESSING_ERROR instead of throwing.
        request.setAddressBO(null);
        // validateAddress is called outside a pipeline, so the application's context is made
        // current. The previous context is restored in finally so that later code on the same
        // thread sees it again.
        AppContext previous = AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        try
        {
            assertEquals(AddressValidationResults.ADDRESS_VALIDATION_PROCESSING_ERROR, validator.validateAddress(request).getResult());
        }
        finally
        {
            AppContextUtil.setCurrentAppContext(previous);
        }
    }

    @Test
    void storesAddressesTemporarilyOnAUser() throws Exception
    {
        // Two addresses are made in the first user's temporary storage. The city is set on the
        // first one, the first is looked up by its ID, all addresses are listed, the second is
        // deleted, and all are listed again. The steps end by reading the user's own address book.
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")", "eval Eva Users:createUserBO(\"ac.eva\")",
                        "eval Temp Eva:Extension(\"UserBOTempAddressStorageExtension\")",
                        "eval First Temp:createAddressBO(\"First\")", "call First:setCity(\"Mitte\")",
                        "eval Second Temp:createAddressBO(\"Second\")", "eval FirstID First:ID",
                        "eval Found Temp:AddressBOByID(FirstID)", "eval AllBeforeDelete Temp:AllAddressBOs",
                        "call Temp:deleteAddressBO(Second)", "eval All Temp:AllAddressBOs", "eval AddressBook Eva:AllAddressBOs");
        assertEquals("Mitte", ((AddressBO)dict.get("Found")).getCity());
        // Both addresses are held before the deletion.
        assertEquals(2, ((List<?>)dict.get("AllBeforeDelete")).size());
        // After the deletion only the first address's ID is left.
        assertEquals(List.of((String)dict.get("FirstID")), ((List<?>)dict.get("All")).stream().map(a -> ((AddressBO)a).getID()).toList());
        // The temporary addresses never enter the user's address book.
        assertTrue(((Collection<?>)dict.get("AddressBook")).isEmpty(), "the stored addresses are in no address book");
    }

    @Test
    void theTemporaryAddressesAreTheUsersOwn() throws Exception
    {
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")", "eval Udo Users:createUserBO(\"ac.udo\")",
                        "eval Ute Users:createUserBO(\"ac.ute\")", "eval Address Udo:Extension(\"UserBOTempAddressStorageExtension\"):createAddressBO(\"A\")",
                        "eval AddressID Address:ID");
        // The storage is per user. The second user's extension neither finds the first user's
        // address by ID (it gives null) nor deletes it (it throws IllegalStateException). The
        // failed delete leaves the owner's single address in place.
        UserBOTempAddressStorageExtension utes = ((UserBO)dict.get("Ute")).getExtension(UserBOTempAddressStorageExtension.class);
        assertNull(utes.getAddressBOByID((String)dict.get("AddressID")));
        assertThrows(IllegalStateException.class, () -> utes.deleteAddressBO((AddressBO)dict.get("Address")));
        assertEquals(1, ((UserBO)dict.get("Udo")).getExtension(UserBOTempAddressStorageExtension.class).getAllAddressBOs().size());
    }
}
