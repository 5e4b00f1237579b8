/*
 * Tests the ORM-backed user repositories directly and through pipelines: address ownership, lookup
 * and resolving, preferred addresses checked against their usage, search by usage bits, comparison
 * by data, login uniqueness per domain, the unregistered user returned for an unknown ID, and
 * stored personal data. Boot runs once and stores the front-end and back-office repositories in
 * static fields that all tests share.
 */
package com.cyrinor.component.user.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBOPreferencesExtension;
import com.cyrinor.component.user.capi.UserBORepository;
import com.cyrinor.component.user.orm.internal.ORMAddressBOBasicImpl;
import com.cyrinor.component.user.orm.internal.ORMUserBOImpl;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.BitSet;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UserOrmTest
{
    /**
     * Three pipeline steps in one string, split at the line breaks in boot.
     */
    private static final String REPOSITORIES = "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO\n"
                    + "eval Users ApplicationBO:Repository(\"UserBORepository\")\n"
                    + "eval BackOfficeUsers ApplicationBO:Repository(\"BackOfficeUserBORepository\")";

    private static UserBORepository users;
    private static UserBORepository backOfficeUsers;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // Makes the booted application's context current before the repositories are fetched and
        // called directly by the tests.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of(REPOSITORIES.split("\n"))), null);
        users = dict.get("Users");
        backOfficeUsers = dict.get("BackOfficeUsers");
    }

    /**
     * Type code goes through the ORM implementation since AddressBO has no setter for it; 3 sets
     * usage bits 0 and 1, 1 only invoice-to, 0 none.
     */
    private static AddressBO address(UserBO user, String name, int typeCode)
    {
        AddressBO address = user.createAddressBO(name);
        ((ORMAddressBOBasicImpl)address).setTypeCode(typeCode);
        return address;
    }

    @Test
    void managesAUsersAddressesAndResolvesThemByUUID() throws Exception
    {
        // The resolver is created from its interface, which the naming module binds to
        // AddressBOResolverImpl; it asks each registered resolver that supports the ID. Home is
        // resolved before and after its deletion.
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")", "eval Ada Users:createUserBO(\"ada.j3\")",
                        "eval Home Ada:createAddressBO(\"Home\")", "call Home:setCity(\"Bonn\")", "eval Work Ada:createAddressBO(\"Work\")",
                        "eval HomeID Home:ID", "eval Found Ada:AddressBOByID(HomeID)", "eval Before Ada:AllAddressBOs",
                        "create Resolver instance com.cyrinor.component.address.capi.resolver.AddressBOResolver",
                        "eval Resolved Resolver:resolve(HomeID)", "call Ada:deleteAddressBO(Home)", "eval After Ada:AllAddressBOs",
                        "eval ResolvedAfter Resolver:resolve(HomeID)")), null);
        assertEquals("Bonn", ((AddressBO)dict.get("Found")).getCity());
        assertEquals(2, ((Collection<?>)dict.get("Before")).size());
        assertEquals("Bonn", ((AddressBO)dict.get("Resolved")).getCity());
        // List.copyOf turns the returned collection into a list so equals can compare it with
        // List.of.
        assertEquals(List.of((Object)dict.get("Work")), List.copyOf((Collection<?>)dict.get("After")));
        assertNull(dict.get("ResolvedAfter"));
    }

    @Test
    void anAddressBelongsToItsUserOnly()
    {
        UserBO owner = users.createUserBO("owner.j3");
        UserBO other = users.createUserBO("other.j3");
        AddressBO address = owner.createAddressBO("Home");
        // Another user neither finds the address by ID nor may delete it.
        assertNull(other.getAddressBOByID(address.getID()));
        assertThrows(IllegalStateException.class, () -> other.deleteAddressBO(address));
        assertEquals(address, owner.getAddressBOByID(address.getID()));
        users.deleteUserBO(owner);
        assertNull(NamingMgr.getManager(AddressBOResolver.class).resolve(address.getID()), "the addresses go with their user");
    }

    @Test
    void preferredAddressesMustServeTheirUse()
    {
        UserBO user = users.createUserBO("pref.addr");
        AddressBO invoiceOnly = address(user, "Invoice", 1);
        AddressBO both = address(user, "Both", 3);
        // Type code 1 lacks the ship-to bit, so it is refused as preferred ship-to address.
        assertThrows(IllegalArgumentException.class, () -> user.setPreferredShipToAddressBO(invoiceOnly));
        user.setPreferredShipToAddressBO(both);
        user.setPreferredInvoiceToAddressBO(invoiceOnly);
        assertEquals(both, user.getPreferredShipToAddressBO());
        // The preferred invoice-to address is also returned as the billing address.
        assertEquals(invoiceOnly, user.getPreferredBillingAddressBO());
        ((ORMAddressBOBasicImpl)both).setTypeCode(1);
        // The usage is checked when read: once type code 1 clears the ship-to bit, the getter
        // returns null although the preference was set.
        assertNull(user.getPreferredShipToAddressBO(), "an address no longer for shipping is no preferred ship-to address");
        user.setPreferredInvoiceToAddressBO(null);
        assertNull(user.getPreferredInvoiceToAddressBO());
    }

    @Test
    void findsAddressesByUsageAndComparesThemByData()
    {
        UserBO user = users.createUserBO("usage.addr");
        AddressBO both = address(user, "Both", 3);
        AddressBO ship = address(user, "Ship", 2);
        address(user, "None", 0);
        BitSet shipTo = new BitSet();
        shipTo.set(AddressBO.SHIP_TO_USAGE);
        BitSet invoiceAndShipTo = (BitSet)shipTo.clone();
        invoiceAndShipTo.set(AddressBO.INVOICE_TO_USAGE);
        // For bits {1}, type codes 3 and 2 miss nothing; type code 0 misses bit 1, giving 2
        // addresses.
        assertEquals(2, user.getAddressBOsForUsage(shipTo).size());
        // For bits {0,1}, type code 2 misses bit 0, leaving only type code 3.
        assertEquals(List.of(both), List.copyOf(user.getAddressBOsForUsage(invoiceAndShipTo)));
        // The two differ in address name and type code yet are equal.
        assertEquals(both, ship, "both hold no data yet");
        assertEquals(both.hashCode(), ship.hashCode());
        ((ORMAddressBOBasicImpl)ship).setAddress1("Am Markt 1");
        assertNotEquals(both, ship);
    }

    @Test
    void aLoginIsUniqueInItsDomainOnly()
    {
        UserBO user = users.createUserBO("unique.login");
        assertThrows(CreateException.class, () -> users.createUserBO("unique.login"));
        // Both repositories resolve the login to the same user ID.
        assertEquals(user.getID(), backOfficeUsers.getUserBOByLogin("unique.login").getID(), "the back office sees the same users");
        NamingMgr.getManager(UserMgr.class).createUser(NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleSite"), "site.only");
        assertNull(users.getUserBOByLogin("site.only"), "a user of another domain is not found");
        // Even the search with null for all three criteria omits the other domain's user.
        assertTrue(users.getUserBOs(null, null, null).stream().noneMatch(u -> "site.only".equals(u.getLogin())));
    }

    @Test
    void anUnknownUserIsUnregisteredAndRefusesChanges()
    {
        // An unknown ID yields an unregistered user object, not null; reads give null, UNKNOWN or
        // empty, changes throw.
        UserBO nobody = users.getUserBOByID("no-such-user");
        assertFalse(nobody.isRegistered());
        assertNull(nobody.getLogin());
        assertEquals(UserBO.GenderEnum.UNKNOWN, nobody.getGender());
        assertTrue(nobody.getAllAddressBOs().isEmpty());
        assertThrows(UnsupportedOperationException.class, () -> nobody.createAddressBO("Home"));
        assertThrows(UnsupportedOperationException.class, () -> nobody.setPreferredShipToAddressBO(null));
        UserBOPreferencesExtension preferences = nobody.getExtension(UserBOPreferencesExtension.class);
        assertNull(preferences.getPreferredLocale());
        assertNull(preferences.isOrderConfirmationEmails());
        assertNull(nobody.getSecureCode());
        assertNull(preferences.getPreferredLanguage());
        assertNull(preferences.getPreferredCurrency());
        assertNull(preferences.getPreferredTimezone());
    }

    @Test
    void keepsTheUsersPersonalData()
    {
        UserBO user = users.createUserBO("personal.data");
        user.setGender(UserBO.GenderEnum.FEMALE);
        user.setEmail("pd@example.com");
        user.setDisabled(true);
        UserBO again = users.getUserBOByID(user.getID());
        assertEquals(UserBO.GenderEnum.FEMALE, again.getGender());
        assertEquals("pd@example.com", again.getEmail());
        assertEquals("pd@example.com", ((ORMUserBOImpl)again).getPersistentObject().getCredentials().getReminderEmail(),
                        "the reminder e-mail follows the e-mail");
        assertTrue(again.isDisabled());
        // Deletes by ID; afterwards the lookup by ID yields an unregistered user rather than null.
        users.deleteUserBO(user.getID());
        assertFalse(users.getUserBOByID(user.getID()).isRegistered());
    }
}
