/*
 * Drives the region component through scripted pipeline runs and checks what each run leaves in
 * its PipelineDictionary. Tests build their step lists from the region, geoObjects and resolver
 * helpers, joined by steps. run puts the GetRegionRepository pipelet and an en_US Locale in front
 * of every list, so later steps can query RegionRepository and localized names. Server.boot runs
 * once for the class, and objects made by one run stay visible to later runs, so each test uses
 * its own ID prefix (J1 to J6X) to keep its lookups apart from other tests' objects. The import
 * tests write XML files into a JUnit temp directory and load them through ImpexImport.
 */
package com.cyrinor.component.region;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.region.capi.geoobject.Country;
import com.cyrinor.component.region.capi.geoobject.Location;
import com.cyrinor.component.region.capi.region.Region;
import com.google.common.collect.ImmutableList;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegionJobsTest
{
    /**
     * Ends in a space and a package dot, so appending a simple class name gives a full step line,
     * e.g. PIPELET + "CreateRegion" reads as pipelet followed by the qualified CreateRegion class.
     */
    private static final String PIPELET = "pipelet com.cyrinor.component.region.pipelet.";

    /**
     * Booted once for all tests; what one run creates is still there in later run calls, which
     * countryWithChildrenIsKeptUnlessRemovedCascading relies on when it looks up its countries in
     * a fresh run.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Puts the repository and locale steps ahead of the given steps and runs them all as one
     * pipeline named test, returning the dictionary the run leaves; an exception from a step
     * reaches the caller, as the assertThrows checks expect.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Copied into an ArrayList because List.of is immutable and the addAll below would throw
        // UnsupportedOperationException.
        List<String> lines = new ArrayList<>(List.of(PIPELET + "GetRegionRepository", "create Locale locale en_US"));
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    /** Steps that make an active region of that ID and address type and put it under the key. */
    private static String[] region(String key, String id, String addressType)
    {
        // Create, update and activate all read the shared Region, ID, AddressType and Active keys,
        // so the final eval copies the region under its own key before the next region call
        // overwrites Region; the input keys stay set for the steps that follow.
        return new String[] { "set ID " + id, PIPELET + "CreateRegion", "set AddressType " + addressType,
            PIPELET + "UpdateRegion", "set Active true", PIPELET + "ActivateRegion", "eval " + key + " Region" };
    }

    /** Steps that make a country with a state (ParentStateProvince) and a location of that postal code. */
    private static String[] geoObjects(String country, String postalCode)
    {
        // Makes three objects in order: the country, a state with ID country-S and a location with
        // ID country-L, e.g. geoObjects("J2", "22000") makes J2, J2-S and J2-L with postal code
        // 22000. ParentCountry and ParentStateProvince are set before the creates that follow
        // them, and the Country, StateProvince and Location keys stay in the dictionary for the
        // tests to read.
        return new String[] { "set ID " + country, PIPELET + "CreateCountry", "set DisplayName " + country + " land",
            PIPELET + "UpdateCountry", "eval ParentCountry Country", "set ID " + country + "-S",
            PIPELET + "CreateStateProvince", "set DisplayName Bergland", PIPELET + "UpdateStateProvince",
            "eval ParentStateProvince StateProvince", "set ID " + country + "-L", "set PostalCode " + postalCode,
            PIPELET + "CreateLocation" };
    }

    private static String[] steps(String[]... parts)
    {
        // Flattens the arrays in argument order, e.g. steps({a, b}, {c}) gives {a, b, c}; with no
        // arguments it gives an empty array.
        return Stream.of(parts).flatMap(Stream::of).toArray(String[]::new);
    }

    private static Set<String> ids(Collection<Region> regions)
    {
        // Collects into a set, so assertions on region IDs ignore order and duplicates.
        return regions.stream().map(Region::getId).collect(Collectors.toSet());
    }

    @Test
    void maintainsRegions() throws Exception
    {
        // Order matters: Region is re-evaluated before each pipelet that reads it, Excluded is
        // taken before RemoveExcludedRegionAssignment and ExcludedAfterRemoval after it, and
        // Removed looks J1-B up only after RemoveRegion ran on it.
        PipelineDictionary dict = run(steps(region("A", "J1-A", "Regular"), region("B", "J1-B", "Regular"),
                        new String[] { "set DisplayName Region B", PIPELET + "UpdateRegion", "set Default true",
                            "eval Region A", PIPELET + "SetDefaultRegion", "eval Region B", PIPELET + "SetDefaultRegion",
                            "eval Region A", "eval ExcludedRegion B", PIPELET + "AddExcludedRegionToRegion",
                            "eval Excluded A:ExcludedRegions", "eval ExcludeRegion B",
                            PIPELET + "RemoveExcludedRegionAssignment", "eval ExcludedAfterRemoval A:ExcludedRegions",
                            "eval Region B", PIPELET + "RemoveRegion", "eval Removed RegionRepository:Region(\"J1-B\")" }));
        Region a = dict.get("A");
        Region b = dict.get("B");
        assertTrue(a.isActive());
        assertEquals("Region B", b.getDisplayName(dict.get("Locale")));
        assertFalse(a.isDefaultRegion(), "setting B as default unsets A");
        assertEquals(List.of(b), dict.get("Excluded"));
        assertEquals(List.of(), dict.get("ExcludedAfterRemoval"));
        assertNull(dict.get("Removed"));
    }

    @Test
    void maintainsGeoObjectsAndTheirRegions() throws Exception
    {
        // UpdateLocation applies the PostalCode and Name set just before it to the Location from
        // geoObjects. The region is assigned to the state and the assignment removed again, then
        // the region is assigned to the country, which RemoveGeoObject with Cascade=true deletes
        // together with its children; the last three evals read the countries, the country's
        // states and the region's geo objects afterwards.
        PipelineDictionary dict = run(steps(region("R", "J2-R", "Regular"), geoObjects("J2", "22000"),
                        new String[] { "set PostalCode 22001", "set Name Hafen", PIPELET + "UpdateLocation",
                            "eval GeoObject ParentStateProvince", "eval Region R", PIPELET + "AssignRegionToGeoObject",
                            "eval Assigned RegionRepository:GeoObjectsByRegion(R)", PIPELET + "RemoveRegionAssignment",
                            "eval Unassigned RegionRepository:GeoObjectsByRegion(R)", "eval GeoObject Country",
                            PIPELET + "AssignRegionToGeoObject",
                            PIPELET + "RemoveGeoObject Cascade=true", "eval Countries RegionRepository:AllCountries",
                            "eval States RegionRepository:StatesProvincesByCountry(ParentCountry)",
                            "eval RegionGeoObjects RegionRepository:GeoObjectsByRegion(R)" }));
        Location location = dict.get("Location");
        assertEquals("22001", location.getPostalCode());
        assertEquals("Hafen", location.getName());
        assertEquals(List.of((Object)dict.get("ParentStateProvince")), dict.get("Assigned"));
        assertEquals(List.of(), dict.get("Unassigned"));
        assertFalse(((Collection<?>)dict.get("Countries")).contains(dict.get("Country")));
        assertEquals(List.of(), dict.get("States"));
        assertEquals(List.of(), dict.get("RegionGeoObjects"), "the removed country's assignment goes with it");
    }

    @Test
    void countryWithChildrenIsKeptUnlessRemovedCascading() throws Exception
    {
        // Two countries are built, J2X with a state and J2Y with a location, and RemoveGeoObject
        // then runs on each without Cascade.
        String[] withState = { "set ID J2X", PIPELET + "CreateCountry", "eval ParentCountry Country", "set ID J2X-S",
            PIPELET + "CreateStateProvince", "eval GeoObject Country" };
        // Removing a country that still has a child is expected to throw RemoveException, which
        // run passes on.
        assertThrows(RemoveException.class, () -> run(steps(withState, new String[] { PIPELET + "RemoveGeoObject" })));
        String[] withLocation = { "set ID J2Y", PIPELET + "CreateCountry", "eval ParentCountry Country", "set ID J2Y-L",
            PIPELET + "CreateLocation", "eval GeoObject Country" };
        assertThrows(RemoveException.class, () -> run(steps(withLocation, new String[] { PIPELET + "RemoveGeoObject" })));
        // A new run still finds both countries, so the failed removals left them in place.
        PipelineDictionary dict = run("eval X RegionRepository:Country(\"J2X\")", "eval Y RegionRepository:Country(\"J2Y\")");
        assertNotNull(dict.get("X"));
        assertNotNull(dict.get("Y"));
    }

    @Test
    void looksUpRegionsAndGeoObjects() throws Exception
    {
        // GetGeoObjectByID resolves GeoObjectID within CountryID: J3-L gives the location, J3 the
        // country, and with GeoObjectType StateProvince J3-S gives the state, which stays in
        // GeoObject for GetRegionsByGeoObject. J3-EMPTY has no state, so
        // GetCountriesWithStatesAssigned must leave it out; the pattern berg* is expected to match
        // the state named Bergland and tal* nothing.
        PipelineDictionary dict = run(steps(region("R", "J3-R", "Regular"), geoObjects("J3", "33000"),
                        new String[] { "set ID J3-EMPTY", PIPELET + "CreateCountry", "eval Empty Country",
                            "eval GeoObject ParentStateProvince", "eval Region R", PIPELET + "AssignRegionToGeoObject",
                            PIPELET + "GetCountriesWithStatesAssigned", "set CountryID J3", "set GeoObjectID J3-L",
                            PIPELET + "GetGeoObjectByID", "eval ByID GeoObject", "set GeoObjectID J3",
                            PIPELET + "GetGeoObjectByID", "eval CountryByID GeoObject",
                            "set GeoObjectID J3-S", "set GeoObjectType StateProvince", PIPELET + "GetGeoObjectByID",
                            PIPELET + "GetRegionsByGeoObject",
                            "eval ByName RegionRepository:StatesProvincesByCountryAndLocalizedName(\"berg*\", ParentCountry, Locale)",
                            "eval NoMatch RegionRepository:StatesProvincesByCountryAndLocalizedName(\"tal*\", ParentCountry, Locale)",
                            "set ID J3-R", PIPELET + "GetRegionByID" }));
        Collection<?> withStates = dict.get("Countries");
        assertTrue(withStates.contains(dict.get("ParentCountry")));
        assertFalse(withStates.contains(dict.get("Empty")));
        assertSame(dict.get("Location"), dict.get("ByID"));
        assertSame(dict.get("ParentCountry"), dict.get("CountryByID"));
        assertSame(dict.get("ParentStateProvince"), dict.get("GeoObject"));
        // GetRegionsByGeoObject stores an Iterator, so it is copied into a list before the IDs are
        // compared.
        assertEquals(Set.of("J3-R"), ids(ImmutableList.copyOf((Iterator<Region>)dict.get("Regions"))));
        assertEquals(List.of((Object)dict.get("ParentStateProvince")), dict.get("ByName"));
        assertEquals(List.of(), dict.get("NoMatch"));
        assertSame(dict.get("R"), dict.get("Region"));
    }

    /** Steps for J4: the country (id) is in region id-COUNTRY and id-POBOX (for PO boxes), its location in region
        id-LOCAL, which id-COUNTRY excludes; the address Local lies at the location, Other elsewhere in the country. */
    private static String[] resolver(String id)
    {
        // The country gets CountryRegion and POBoxRegion, the location gets LocalRegion, and
        // CountryRegion excludes LocalRegion. The resolver is fetched by the component name
        // regionResolver; Local has the location's postal code 44000, while Other has 44999, which
        // no location has, and a P.O. Box street.
        return steps(region("CountryRegion", id + "-COUNTRY", "Regular"),
                    region("LocalRegion", id + "-LOCAL", "Regular"), region("POBoxRegion", id + "-POBOX", "POBox"),
                    geoObjects(id, "44000"),
                    new String[] { "eval GeoObject Country", "eval Region CountryRegion", PIPELET + "AssignRegionToGeoObject",
                        "eval Region POBoxRegion", PIPELET + "AssignRegionToGeoObject", "eval GeoObject Location",
                        "eval Region LocalRegion", PIPELET + "AssignRegionToGeoObject", "eval Region CountryRegion",
                        "eval ExcludedRegion LocalRegion", PIPELET + "AddExcludedRegionToRegion",
                        "create Components instance com.cyrinor.beehive.core.capi.component.ComponentMgr",
                        "eval Resolver Components:Component(\"regionResolver\")",
                        "create Addresses instance com.cyrinor.beehive.core.internal.profile.AddressPOFactory",
                        "eval Local Addresses:create", "call Local:setCountryCode(\"" + id + "\")",
                        "call Local:setPostalCode(\"44000\")", "call Local:setStreet(\"Hauptstrasse 1\")",
                        "eval Other Addresses:create", "call Other:setCountryCode(\"" + id + "\")",
                        "call Other:setPostalCode(\"44999\")", "call Other:setStreet(\"P.O. Box 12\")" });
    }

    @Test
    void resolvesAddressesToRegions() throws Exception
    {
        // Other is resolved twice: with its P.O. Box street it is expected in J4-POBOX, after the
        // street becomes Feldweg 2 in J4-COUNTRY. Setting Active false and running ActivateRegion
        // on CountryRegion then leaves Other with no region, and StateProvinceByAddress is
        // expected to return the state made by geoObjects.
        PipelineDictionary dict = run(steps(resolver("J4"), new String[] { "eval LocalRegions Resolver:determineRegions(Local)",
            "eval POBoxRegions Resolver:determineRegions(Other)", "call Other:setStreet(\"Feldweg 2\")",
            "eval OtherRegions Resolver:determineRegions(Other)", "set Active false", "eval Region CountryRegion",
            PIPELET + "ActivateRegion", "eval OtherRegionsAfterDeactivation Resolver:determineRegions(Other)",
            "eval State Resolver:StateProvinceByAddress(Local)", PIPELET + "GetRegionAddressTypes" }));
        assertEquals(Set.of("J4-LOCAL"), ids(dict.get("LocalRegions")), "the location's region excludes the country's");
        assertEquals(Set.of("J4-POBOX"), ids(dict.get("POBoxRegions")));
        assertEquals(Set.of("J4-COUNTRY"), ids(dict.get("OtherRegions")));
        assertEquals(Set.of(), ids(dict.get("OtherRegionsAfterDeactivation")), "the region change clears the cache");
        assertSame(dict.get("ParentStateProvince"), dict.get("State"));
        assertEquals(List.of("Regular", "POBox", "APO_FPO", "EMAIL", "STORES"),
                        ImmutableList.copyOf((Iterator<String>)dict.get("AddressTypes")));
    }

    @Test
    void cacheEventClearsResolvedRegions() throws Exception
    {
        // setActive(false) is called on the region object directly, not through the ActivateRegion
        // pipelet, so Cached still holds J4C-COUNTRY; only after a CacheEvent is distributed under
        // the name cache does the same call return no region.
        PipelineDictionary dict = run(steps(resolver("J4C"), new String[] { "call Other:setStreet(\"Feldweg 2\")",
            "eval Before Resolver:determineRegions(Other)", "call CountryRegion:setActive(false)",
            "eval Cached Resolver:determineRegions(Other)",
            "create Events instance com.cyrinor.beehive.core.capi.event.EventMgr",
            "create CacheEvent instance com.cyrinor.beehive.core.internal.cache.CacheEvent",
            "call Events:distributeAsyncEvent(CacheEvent, \"cache\")", "eval After Resolver:determineRegions(Other)" }));
        assertEquals(Set.of("J4C-COUNTRY"), ids(dict.get("Before")));
        assertEquals(Set.of("J4C-COUNTRY"), ids(dict.get("Cached")), "deactivated without an event: served from the cache");
        assertEquals(Set.of(), ids(dict.get("After")));
    }

    @Test
    void validatesCountryAndStateFields() throws Exception
    {
        // CountryCode gets CountryValidator and State gets StateProvinceValidator, told by
        // countryParamName to take the country from CountryCode. The form is validated four times:
        // unknown state J5-X fails while the country field is valid, known state J5-S passes, a
        // blank optional state passes, and country NOWHERE fails. Each check changes field values
        // in place, so the step order decides each result.
        PipelineDictionary dict = run("set ID J5", PIPELET + "CreateCountry", "eval ParentCountry Country", "set ID J5-S",
                        PIPELET + "CreateStateProvince", "create Form instance com.cyrinor.beehive.core.capi.webform.Form",
                        "eval CountryField Form:addParameter(\"CountryCode\", \"J5\")",
                        "call CountryField:addValidator(com.cyrinor.component.region.internal.validation.CountryValidator.class)",
                        "eval StateField Form:addParameter(\"State\", \"J5-X\")",
                        "call StateField:addValidator(com.cyrinor.component.region.internal.validation.StateProvinceValidator.class, \"countryParamName\", \"CountryCode\")",
                        "eval UnknownState Form:validate", "eval CountryValid CountryField:Valid",
                        "call StateField:setValue(\"J5-S\")", "eval KnownState Form:validate",
                        "call StateField:setValue(\" \")", "call StateField:setOptional(true)", "eval OptionalBlank Form:validate",
                        "call CountryField:setValue(\"NOWHERE\")", "eval UnknownCountry Form:validate");
        assertEquals(false, dict.get("UnknownState"));
        assertEquals(true, dict.get("CountryValid"));
        assertEquals(true, dict.get("KnownState"));
        assertEquals(true, dict.get("OptionalBlank"));
        assertEquals(false, dict.get("UnknownCountry"));
    }

    /**
     * Opening root tag with the default and dt namespaces; each import file appends its elements
     * to it and closes with </enfinity>.
     */
    private static final String IMPEX = "<enfinity xmlns=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex\" "
                    + "xmlns:dt=\"http://www.cyrinor.com/xml/ns/enfinity/6.5/core/impex-dt\">";

    @Test
    void importsRegionsAndGeoObjects(@TempDir Path dir) throws Exception
    {
        Path file = dir.resolve("regions.xml");
        // One country J6 with a German display name and an int rank of 6, a location J6-L under
        // it, region J6-A active and excluding J6-B, region J6-B, and two assignments: J6-A to the
        // country, and J6-B to the location, named by country-id plus location-id.
        Files.writeString(file, IMPEX + "<country><id>J6</id><custom-attributes>"
                        + "<custom-attribute name=\"displayName\" xml:lang=\"de-DE\">Sechsland</custom-attribute>"
                        + "<custom-attribute name=\"rank\" dt:dt=\"int\">6</custom-attribute></custom-attributes></country>"
                        + "<location><id>J6-L</id><postal-code>66000</postal-code><country-id>J6</country-id></location>"
                        + "<region><id>J6-A</id><active>true</active><exclusion><region-id>J6-B</region-id></exclusion></region>"
                        + "<region><id>J6-B</id></region>"
                        + "<region-geo-assignment><region-id>J6-A</region-id><country-id>J6</country-id></region-geo-assignment>"
                        + "<region-geo-assignment><region-id>J6-B</region-id><country-id>J6</country-id>"
                        + "<location-id>J6-L</location-id></region-geo-assignment></enfinity>");
        // Impex:run takes the import type Region, the file path and the mode INITIAL and returns a
        // summary string with one entry per handler, giving its element and bulked counts and its
        // outcome.
        PipelineDictionary dict = run("create Impex instance com.cyrinor.standin.ImpexImport",
                        "eval Result Impex:run(\"Region\", \"" + file + "\", \"INITIAL\")",
                        "eval Country RegionRepository:Country(\"J6\")", "create German locale de_DE",
                        "eval Name Country:DisplayName(German)", "eval A RegionRepository:Region(\"J6-A\")",
                        "eval Excluded A:ExcludedRegions", "eval OfCountry RegionRepository:RegionsByGeoObject(Country)",
                        "eval Location RegionRepository:Location(\"J6-L\", Country)",
                        "eval OfLocation RegionRepository:RegionsByGeoObject(Location)");
        String result = dict.get("Result");
        assertTrue(result.startsWith("CountryHandler: 1 elements, 1 bulked, ok;"), result);
        assertTrue(result.contains("RegionGeoAssignmentContentHandler: 2 elements, 2 bulked, ok"), result);
        Country country = dict.get("Country");
        assertEquals("Sechsland", dict.get("Name"));
        // The dt:dt int type makes the rank an Integer, so it equals 6 rather than the text 6.
        assertEquals(6, ((AttributeValuePO)country.createAttributeValuesIterator("rank").next()).getObject());
        Region a = dict.get("A");
        assertTrue(a.isActive());
        assertEquals(Set.of("J6-B"), ids(dict.get("Excluded")));
        // The assignment with only a country-id binds J6-A to the country, and the one with a
        // location-id binds J6-B to the location.
        assertEquals(Set.of("J6-A"), ids(dict.get("OfCountry")));
        assertEquals(Set.of("J6-B"), ids(dict.get("OfLocation")));
    }

    @Test
    void updatesImportedLocations(@TempDir Path dir) throws Exception
    {
        // The first file creates country J6U and location J6U-L (Old Town, 68000). The second,
        // imported in mode IGNORE, carries the same location ID with New Town and 68100. The
        // third, in mode UPDATE, adds location J6U-N (Harbour, 68200), which is then found by its
        // postal code.
        Path first = dir.resolve("first.xml");
        Path second = dir.resolve("second.xml");
        Path third = dir.resolve("third.xml");
        Files.writeString(first, IMPEX + "<country><id>J6U</id></country><location><id>J6U-L</id><name>Old Town</name>"
                        + "<postal-code>68000</postal-code><country-id>J6U</country-id></location></enfinity>");
        Files.writeString(second, IMPEX + "<location><id>J6U-L</id><name>New Town</name>"
                        + "<postal-code>68100</postal-code><country-id>J6U</country-id></location></enfinity>");
        Files.writeString(third, IMPEX + "<location><id>J6U-N</id><name>Harbour</name><postal-code>68200</postal-code>"
                        + "<country-id>J6U</country-id></location></enfinity>");
        PipelineDictionary dict = run("create Impex instance com.cyrinor.standin.ImpexImport",
                        "eval First Impex:run(\"Region\", \"" + first + "\", \"INITIAL\")",
                        "eval Overwritten Impex:run(\"Region\", \"" + second + "\", \"IGNORE\")",
                        "eval Country RegionRepository:Country(\"J6U\")",
                        "eval Location RegionRepository:Location(\"J6U-L\", Country)",
                        "eval Added Impex:run(\"Region\", \"" + third + "\", \"UPDATE\")",
                        "eval Harbour RegionRepository:LocationByPostalCode(\"68200\", Country)");
        assertTrue(((String)dict.get("Overwritten")).contains("1 bulked, ok"), (String)dict.get("Overwritten"));
        Location location = dict.get("Location");
        assertEquals("New Town", location.getName(), "an update that overwrites existing objects takes the new name");
        assertEquals("68100", location.getPostalCode());
        assertTrue(((String)dict.get("Added")).contains("1 bulked, ok"), (String)dict.get("Added"));
        assertEquals("Harbour", ((Location)dict.get("Harbour")).getName(), "a new location keeps its name and postal code");
    }

    @Test
    void failingElementIsRolledBack(@TempDir Path dir) throws Exception
    {
        Path file = dir.resolve("broken.xml");
        // The location's rank is typed int but holds the text high, so its conversion fails, while
        // the country ahead of it imports normally.
        Files.writeString(file, IMPEX + "<country><id>J6X</id></country>"
                        + "<location><id>J6X-L</id><postal-code>67000</postal-code><country-id>J6X</country-id>"
                        + "<custom-attributes><custom-attribute name=\"rank\" dt:dt=\"int\">high</custom-attribute>"
                        + "</custom-attributes></location></enfinity>");
        PipelineDictionary dict = run("create Impex instance com.cyrinor.standin.ImpexImport",
                        "eval Result Impex:run(\"Region\", \"" + file + "\", \"INITIAL\")",
                        "eval Country RegionRepository:Country(\"J6X\")",
                        "eval Locations RegionRepository:LocationsByCountry(Country)");
        String result = dict.get("Result");
        // The location handler counts one element, bulks none and names NumberFormatException in
        // the summary.
        assertTrue(result.contains("LocationContentHandler: 1 elements, 0 bulked, failed"), result);
        assertTrue(result.contains("NumberFormatException"), result);
        assertNotNull(dict.get("Country"));
        assertEquals(List.of(), dict.get("Locations"), "the location made before the failure is rolled back");
    }
}
