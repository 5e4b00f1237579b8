/*
 * Drives the user repository through pipeline scripts on a booted server and checks what the
 * scripts leave in the pipeline dictionary. Each test hands its steps to run, which puts two steps
 * in front that store the application's user repository as Users. An eval step stores its result
 * under the name it gives, and later steps and the assertions read that name back. The server
 * boots once for the class, so the tests share it and use distinct logins.
 */
package com.cyrinor.component.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.AuthenticationException;
import com.cyrinor.beehive.core.capi.user.PasswordValidationResult;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UserJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /**
     * Runs a pipeline named test with no further input; the fixed lookup steps always come first,
     * then the given steps in their order.
     */
    private static PipelineDictionary run(String... steps) throws Exception
    {
        // A mutable copy is needed because the list from List.of refuses the steps appended next.
        List<String> lines = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")"));
        lines.addAll(Arrays.asList(steps));
        return Server.run(new Pipeline("test", lines), null);
    }

    /**
     * Reduces a collection of users to their logins, so assertions ignore order; an element that
     * is no UserBO throws ClassCastException.
     */
    private static Set<String> logins(Object users)
    {
        return ((Collection<?>)users).stream().map(u -> ((UserBO)u).getLogin()).collect(Collectors.toSet());
    }

    @Test
    void createsFindsChecksAndDeletesUsers() throws Exception
    {
        // Order matters: the partner number is set before its uniqueness is asked, the password
        // and reminder before the reminder checks, and the second user is deleted last so the
        // earlier lookups still find it. The e-mail search writes the domain in upper case.
        PipelineDictionary dict = run("eval Kim Users:createUserBO(\"kim.lee\")", "call Kim:setFirstName(\"Kim\")",
                        "call Kim:setLastName(\"Lee\")", "call Kim:setEmail(\"kim@lee.example\")",
                        "call Kim:setBusinessPartnerNumber(\"BP-J1\")", "eval Max Users:createUserBO(\"max.mohr\")",
                        "call Max:setFirstName(\"Max\")", "eval KimID Kim:ID", "eval ByID Users:UserBOByID(KimID)",
                        "eval ByLogin Users:UserBOByLogin(\"max.mohr\")", "eval ByFirstName Users:UserBOs(\"K*\", Any, Any)",
                        "eval ByEmail Users:UserBOs(Any, Any, \"*@LEE.example\")", "eval All Users:AllUserBOs",
                        "eval LoginOK Users:isAcceptableLogin(\"kim.lee\")", "eval BadLogin Users:isAcceptableLogin(\"k l\")",
                        "eval Weak Users:validatePassword(\"kim.lee\", \"short1\")",
                        "eval Strong Users:validatePassword(\"kim.lee\", \"Maple2024\")", "call Kim:setPassword(\"Maple2024\")",
                        "call Kim:setPasswordReminder(\"Bello\")", "eval Reminder Users:isValidPasswordReminder(Kim, \"Bello\")",
                        "eval WrongReminder Users:isValidPasswordReminder(Kim, \"Rex\")",
                        "eval BPTaken Users:isBusinessPartnerNoUnique(\"BP-J1\")",
                        "eval BPFree Users:isBusinessPartnerNoUnique(\"BP-J1-free\")", "call Users:deleteUserBO(Max)",
                        "eval MaxAfterDelete Users:UserBOByLogin(\"max.mohr\")");
        assertEquals("kim.lee", ((UserBO)dict.get("ByID")).getLogin());
        assertEquals("Max", ((UserBO)dict.get("ByLogin")).getFirstName());
        // Only the first user matches K*, since the second user's first name starts with M.
        assertEquals(Set.of("kim.lee"), logins(dict.get("ByFirstName")));
        assertEquals(Set.of("kim.lee"), logins(dict.get("ByEmail")), "e-mail search ignores case");
        // containsAll rather than equality, because other tests on the shared server add users to
        // the same repository.
        assertTrue(logins(dict.get("All")).containsAll(Set.of("kim.lee", "max.mohr")));
        assertTrue((Boolean)dict.get("LoginOK"));
        assertFalse((Boolean)dict.get("BadLogin"));
        // Only the second of the two passwords is valid for the same login.
        assertFalse(((PasswordValidationResult)dict.get("Weak")).isValid());
        assertTrue(((PasswordValidationResult)dict.get("Strong")).isValid());
        assertTrue((Boolean)dict.get("Reminder"));
        assertFalse((Boolean)dict.get("WrongReminder"));
        // False because the first user already holds this number; an unused number counts as
        // unique.
        assertFalse((Boolean)dict.get("BPTaken"));
        assertTrue((Boolean)dict.get("BPFree"));
        // After deleteUserBO the login lookup yields null, not an unregistered user.
        assertNull(dict.get("MaxAfterDelete"));
        // Runs outside the pipeline on the stored user object; the refused password contains the
        // login.
        assertThrows(AuthenticationException.class, () -> ((UserBO)dict.get("Kim")).setPassword("kim.lee2024"),
                        "a password with the login is refused");
    }

    @Test
    void keepsUserPreferences() throws Exception
    {
        // The locale is read before any preference is set, and the language before its own setter
        // runs; the last five steps look the user up again by login and open a new preferences
        // extension.
        PipelineDictionary dict = run("eval Pia Users:createUserBO(\"pia.prefs\")",
                        "eval Preferences Pia:Extension(\"UserBOPreferencesExtension\")", "create German locale de_DE",
                        "eval NoLocale Preferences:PreferredLocale", "call Preferences:setPreferredLocale(German)",
                        "eval LanguageFromLocale Preferences:PreferredLanguage", "create English locale en_US",
                        "call Preferences:setPreferredLanguage(English)", "call Preferences:setPreferredCurrency(\"EUR\")",
                        "call Preferences:setPreferredTimezone(\"Europe/Vienna\")",
                        "eval Again Users:UserBOByLogin(\"pia.prefs\"):Extension(\"UserBOPreferencesExtension\")",
                        "eval Locale Again:PreferredLocale", "eval Language Again:PreferredLanguage",
                        "eval Currency Again:PreferredCurrency", "eval TimeZone Again:PreferredTimezone");
        assertNull(dict.get("NoLocale"));
        // The casts to Object make assertEquals(Object, Object) apply to the dictionary's generic
        // get.
        assertEquals((Object)dict.get("German"), dict.get("LanguageFromLocale"), "without a language the locale is the language");
        assertEquals((Object)dict.get("German"), dict.get("Locale"));
        assertEquals((Object)dict.get("English"), dict.get("Language"));
        assertEquals("EUR", dict.get("Currency"));
        assertEquals("Europe/Vienna", dict.get("TimeZone"));
    }

    @Test
    void acceptsTheUsersOwnAddressesForTheirUsage() throws Exception
    {
        // Type code 3, binary 11, sets bits 0 (invoice-to) and 1 (ship-to); type code 2, binary
        // 10, sets ship-to only. The second user owns no address.
        PipelineDictionary dict = run("eval Uma Users:createUserBO(\"uma.addr\")", "eval Both Uma:createAddressBO(\"Both\")",
                        "call Both:setTypeCode(3)", "eval ShipOnly Uma:createAddressBO(\"ShipOnly\")", "call ShipOnly:setTypeCode(2)",
                        "eval Tom Users:createUserBO(\"tom.addr\")",
                        "create Handler instance com.cyrinor.component.user.capi.UserAddressHandler",
                        "eval BothInvoiceTo Handler:isValidInvoiceToAddressBO(Uma, Both)",
                        "eval BothShipTo Handler:isValidShipToAddressBO(Uma, Both)",
                        "eval ShipOnlyInvoiceTo Handler:isValidInvoiceToAddressBO(Uma, ShipOnly)",
                        "eval ShipOnlyShipTo Handler:isValidShipToAddressBO(Uma, ShipOnly)",
                        "eval OthersShipTo Handler:isValidShipToAddressBO(Tom, Both)");
        assertTrue((Boolean)dict.get("BothInvoiceTo"));
        assertTrue((Boolean)dict.get("BothShipTo"));
        // Bit 0 is clear in type code 2, so invoice-to is refused.
        assertFalse((Boolean)dict.get("ShipOnlyInvoiceTo"));
        assertTrue((Boolean)dict.get("ShipOnlyShipTo"));
        assertFalse((Boolean)dict.get("OthersShipTo"), "another user's address is not the user's");
    }
}
