/*
 * Runs the ORM audit target and the audit item repository end to end on a server booted once for
 * the class. The tests write audit events as rows, read them back as business objects, and check
 * that unserializable or unreferenceable events are refused without rows. They also cover the
 * choice between the caller's transaction and the target's own, the auditing of committed price
 * list changes, and the building of search parameters. Rows are looked up by creation time,
 * transaction ID, event number and item number; each test instance has its own transaction ID and
 * time, so the rows of different tests stay apart.
 */
package com.cyrinor.component.auditing.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.security.StateChangeSafetyMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBO;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBORepository;
import com.cyrinor.component.auditing.capi.core.AuditException;
import com.cyrinor.component.auditing.capi.core.AuditMessage;
import com.cyrinor.component.auditing.capi.core.target.AuditEvent;
import com.cyrinor.component.auditing.capi.core.target.AuditEventType;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.capi.ref.objects.AuditApplicationRef;
import com.cyrinor.component.auditing.capi.serialization.AuditSerializeHelper;
import com.cyrinor.component.auditing.orm.internal.AuditItemPO;
import com.cyrinor.component.auditing.orm.internal.AuditItemPOFactory;
import com.cyrinor.component.auditing.orm.internal.AuditItemPOKey;
import com.cyrinor.component.auditing.orm.internal.ORMAuditTarget;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AuditJobsTest
{
    /**
     * Holds two attribute changes: a localized displayName in en_US from "A" to "B", and an
     * unlocalized boolean enabled without a locale ID. It has no description key.
     */
    private static final String PAYLOAD = "{\"attributeDataType\":\"ApplicationPO\",\"attributeChanges\":["
                    + "{\"name\":\"displayName\",\"localeID\":\"en_US\",\"oldValue\":\"A\",\"newValue\":\"B\"},"
                    + "{\"name\":\"enabled\",\"oldValue\":false,\"newValue\":true}]}";

    private static int transactions;

    /**
     * JUnit Jupiter creates one instance per test method by default, so the counter gives each
     * test its own ID, such as "test-tx-0" and then "test-tx-1".
     */
    private final String transactionID = "test-tx-" + transactions++;

    /**
     * The same Date is both the event time and part of each row's key, so row() finds only rows
     * written by this instance's events.
     */
    private final Date now = new Date();

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    /** The test's own calls work in the application that the start opened, as the pipelines do. */
    @BeforeEach
    void enterApplication()
    {
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    @AfterEach
    void leaveApplication()
    {
        AppContextUtil.setCurrentAppContext(null);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Runs the steps as a pipeline named "test" with no input dictionary and returns the
        // dictionary after the run; the tests read results from it by name.
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    private AuditEvent event(int number, Object payload, Object... objects)
    {
        // Builds a MESSAGE event of the shared transaction ID and time; each given object becomes
        // one row, and an event without objects still yields row 0.
        AuditEvent event = new AuditEvent();
        event.setEventType(AuditEventType.MESSAGE);
        event.setApplication(Server.getApplication());
        User user = new User("auditor");
        // The profile's last name is what the target stores as user info ("Auditor"); a user
        // without a profile gets "NA" instead.
        NamingMgr.getManager(ProfileMgr.class).createProfile(user).getDataSheet().setLastName("Auditor");
        event.setUser(user);
        event.setAuditTransactionID(transactionID);
        event.setTransactionStartTime(now);
        event.setEventCreationTime(now);
        event.setEventNumber(number);
        AuditMessage message = new AuditMessage();
        message.setAction("UPDATE");
        // The payload may be null, an AuditMessagePayload, or anything else; only the payload type
        // has a "message" serializer, so a String is refused.
        message.setMessage(payload);
        for (Object o : objects)
        {
            message.addObject(o);
        }
        event.setAuditMessage(message);
        return event;
    }

    private static AuditMessagePayload payload(String json)
    {
        // Reads the JSON as the base payload class; null comes back if the text cannot be read.
        return NamingMgr.getManager(AuditSerializeHelper.class).getAuditMessagePayload(json, AuditMessagePayload.class.getName());
    }

    private AuditItemPO row(int event, int item)
    {
        AuditItemPOFactory factory = (AuditItemPOFactory)NamingMgr.getManager(ORMMgr.class).getORMEngine().getFactory(AuditItemPO.class);
        // Returns null when no row has the key, which the tests use to prove that nothing was
        // written.
        return factory.getObjectByPrimaryKey(new AuditItemPOKey(now, transactionID, event, item));
    }

    @Test
    void writesAnAuditEventFromTheStartAndReadsItAsBusinessObject() throws Exception
    {
        // Creates user "writer" and an application, takes the current date from the DateTime
        // extension, and builds a COMMIT event numbered 9. It appends the event through a new
        // target and reads item (Now, TransactionID, 9, 0) back through the repository.
        PipelineDictionary dict = run("create User user writer", "create Application application",
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Now ApplicationBO:Extension(\"DateTime\"):CurrentDate", "set TransactionID " + transactionID,
                        "create Event instance " + AuditEvent.class.getName(),
                        "call Event:setEventType(" + AuditEventType.class.getName() + ".COMMIT)", "call Event:setUser(User)",
                        "call Event:setApplication(Application)", "call Event:setAuditTransactionID(TransactionID)",
                        "call Event:setTransactionStartTime(Now)", "call Event:setEventCreationTime(Now)", "call Event:setEventNumber(9)",
                        "create Target instance " + ORMAuditTarget.class.getName(), "call Target:appendMessage(Event)",
                        "eval AuditItems ApplicationBO:Repository(\"AuditItemBORepository\")",
                        "eval Item AuditItems:AuditItemBOByID(Now, TransactionID, 9, 0)");
        AuditItemBO item = dict.get("Item");
        assertEquals("COMMIT", item.getEventType());
        assertEquals("writer", item.getUserRef().getRefString());
        assertEquals("example@ExampleSite", item.getApplicationRef().getRefString());
        // A COMMIT event carries no message, so the item shows an empty action type and no
        // attribute changes.
        assertEquals("", item.getActionType());
        assertTrue(item.getAttributeChanges().isEmpty());
        // Reading by the item's own ID must reach the same item again.
        assertEquals(item.getID(), ((AuditItemBORepository)dict.get("AuditItems")).getAuditItemBOByID(item.getID()).getID());
    }

    @Test
    void writesOneRowAnObjectWithItsReferencesAndPayload() throws Exception
    {
        Domain organization = NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleOrg");
        // Event 1 lists the application twice, so it writes items 0 and 1 and no item 2. The
        // object type is the reference's class name, from the "referencetype" serializer.
        new ORMAuditTarget().appendMessage(event(1, payload(PAYLOAD), Server.getApplication(), Server.getApplication()));
        AuditItemPO first = row(1, 0);
        assertEquals("example@ExampleSite", first.getObjectRef());
        assertEquals(AuditApplicationRef.class.getName(), first.getObjectType());
        // The domain reference comes from the "domain" provider, which gives the name of the
        // object's domain.
        assertEquals(Server.getApplication().getDomain().getDomainName(), first.getDomainRef());
        assertEquals("auditor", first.getUserRef());
        assertEquals("Auditor", first.getUserInfo());
        assertEquals(AuditEventType.MESSAGE.getValue(), first.getEventType());
        assertNotNull(row(1, 1));
        assertNull(row(1, 2));

        AuditItemBO item = ((AuditItemBORepository)run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval AuditItems ApplicationBO:Repository(\"AuditItemBORepository\")").get("AuditItems")).getAuditItemBOByPO(first);
        assertEquals(2, item.getAttributeChanges().size());
        assertTrue(item.getAttributeChanges().toString().contains("displayName(en_US): A -> B"));
        assertEquals(item.getRawMessage(), item.getAuditMessage());
        assertEquals("ApplicationPO", payload(item.getRawMessage()).getAttributeDataType());
        assertEquals(organization.getDomainName(), item.getDomainRef().getRefString());

        // without objects: one row without domain and object
        new ORMAuditTarget().appendMessage(event(2, null));
        assertTrue(row(2, 0).getObjectRefNull());
        assertTrue(row(2, 0).getDomainRefNull());
        assertTrue(row(2, 0).getPayloadNull());
    }

    @Test
    void refusesWhatItCannotSerializeOrReference() throws Exception
    {
        // Each refusal names the purpose that has nothing registered: a String has no "message"
        // serializer, and a User gets no "domain" reference. The site domain fails on "reference",
        // because the module registers that purpose only for applications and products.
        Exception e = assertThrows(AuditException.class, () -> new ORMAuditTarget().appendMessage(event(1, "text")));
        assertTrue(e.getMessage().contains("'message'"));
        e = assertThrows(AuditException.class, () -> new ORMAuditTarget().appendMessage(event(2, null, new User("u"))));
        assertTrue(e.getMessage().contains("'domain'"));
        Domain site = NamingMgr.getManager(DomainMgr.class).getDomainByName("ExampleSite");
        e = assertThrows(AuditException.class, () -> new ORMAuditTarget().appendMessage(event(3, null, site)));
        assertTrue(e.getMessage().contains("'reference'"));
        // A refused event leaves no row at all.
        assertNull(row(1, 0));
        assertNull(row(2, 0));
        assertNull(row(3, 0));

        // a user without a profile
        AuditEvent anonymous = event(4, null);
        // "nobody" has no profile, and a null user is handled the same way: both store "NA" as
        // user info.
        anonymous.setUser(new User("nobody"));
        new ORMAuditTarget().appendMessage(anonymous);
        assertEquals("NA", row(4, 0).getUserInfo());
        // an event of no user, such as a system event
        AuditEvent system = event(5, null);
        system.setUser(null);
        new ORMAuditTarget().appendMessage(system);
        assertEquals("NA", row(5, 0).getUserInfo());
    }

    @Test
    void writesInTheCallersTransactionOnlyWhenBoundToIt() throws Exception
    {
        // Event 1 is not bound, so the target writes it in its own transaction and the row
        // survives the caller's rollback. Event 2 is bound, so it is written in the caller's
        // transaction and rolled back with it.
        Transaction transaction = NamingMgr.getManager(ORMMgr.class).getCurrentTransaction();
        transaction.begin();
        new ORMAuditTarget().appendMessage(event(1, null));
        AuditEvent bound = event(2, null);
        bound.setORMBoundTransaction(true);
        new ORMAuditTarget().appendMessage(bound);
        transaction.rollback();
        assertNotNull(row(1, 0));
        assertNull(row(2, 0));

        // a row that is there already: the target's own transaction is rolled back, its safe changes block ended
        AuditEvent twice = event(3, null, Server.getApplication(), Server.getApplication());
        // Dropping one of the two objects writes only row (3,0). The second append then writes
        // (3,0) again and fails on the existing row.
        twice.getAuditMessage().getObjects().remove(Server.getApplication());
        new ORMAuditTarget().appendMessage(twice);
        twice.getAuditMessage().addObject(Server.getApplication());
        assertThrows(RuntimeException.class, () -> new ORMAuditTarget().appendMessage(twice));
        // Row (3,1) of the failed append is not kept either, and afterwards no transaction is
        // active and no safe changes block is left open.
        assertNull(row(3, 1));
        assertFalse(transaction.isActive());
        assertFalse(NamingMgr.getManager(StateChangeSafetyMgr.class).isInSafeChangesBlock());
    }

    /**
     * The ORM auditor writes what committed transactions of a user did to audited objects (price lists, audited by
     * 003_component's producer): not a transaction rolled back, nor one of no user, nor a change outside a transaction,
     * nor an object made and removed in one transaction (the price lists are removed again); an object changed twice gives one update from the values
     * before the transaction, between a begin and a commit event.
     */
    @Test
    void auditsWhatCommittedTransactionsOfAUserChanged() throws Exception
    {
        String create = "pipelet com.cyrinor.component.pricing.pipelet.pricelist.CreatePriceList";
        String remove = "pipelet com.cyrinor.component.pricing.pipelet.pricelist.RemovePriceList";
        // Price lists created without a user or in a rolled-back transaction leave no rows, and
        // "Changed" is created outside a transaction. Inside the committed transaction it gets two
        // validTo values, and "Gone" is created and removed again. Every price list is removed at
        // the end.
        run("create Domain domain ExampleOrg", "set PriceTypeName SalePrice",
                        "create ORM instance " + ORMMgr.class.getName(), "eval Transaction ORM:CurrentTransaction",
                        "call Transaction:begin", "set ID NoUser", create, "call Transaction:commit", remove,
                        "create Auditor user auditor.rules", "create Session session", "call Session:setUser(Auditor)",
                        "call Transaction:begin", "set ID RolledBack", create, "call Transaction:rollback",
                        "set ID Changed", create, "eval Changed PriceList", "create First date 2030-01-01T00:00",
                        "create Second date 2031-01-01T00:00", "call Transaction:begin", "call Changed:setValidTo(First)",
                        "call Changed:setValidTo(Second)", "set ID Gone", create,
                        remove, "call Transaction:commit", "eval PriceList Changed", remove);
        AuditItemPOFactory factory = (AuditItemPOFactory)NamingMgr.getManager(ORMMgr.class).getORMEngine().getFactory(AuditItemPO.class);
        assertTrue(factory.getObjectsBySQLWhere("objectref = 'NoUser@SalePrice@ExampleOrg'").isEmpty());
        List<?> rows = new ArrayList<>(factory.getObjectsBySQLWhere("userref = 'auditor.rules'"));
        // Only the committed transaction of user auditor.rules is written: begin, one message and
        // commit.
        assertEquals(3, rows.size());
        AuditItemPO update = (AuditItemPO)rows.get(1);
        assertEquals(List.of(AuditEventType.BEGIN.getValue(), AuditEventType.MESSAGE.getValue(), AuditEventType.COMMIT.getValue()),
                        List.of(((AuditItemPO)rows.get(0)).getEventType(), update.getEventType(), ((AuditItemPO)rows.get(2)).getEventType()));
        // The object reference joins ID, price type name and organization, and the update is event
        // 1 of the transaction.
        assertEquals("UPDATE Changed@SalePrice@ExampleOrg 1", update.getActionType() + " " + update.getObjectRef() + " " + update.getEventID());
        AuditItemBO item = ((AuditItemBORepository)run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval AuditItems ApplicationBO:Repository(\"AuditItemBORepository\")").get("AuditItems")).getAuditItemBOByPO(update);
        // The change goes from the value before the transaction to the last one: 1924992000000 ms
        // is 22280 days after 1970-01-01, that is 2031-01-01T00:00 UTC, the Second date.
        assertEquals("[validTo: null -> 1924992000000]", item.getAttributeChanges().toString());
    }

    @Test
    void readsAuditItemsByMalformedIDAsNone() throws Exception
    {
        AuditItemBORepository repository = (AuditItemBORepository)run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval AuditItems ApplicationBO:Repository(\"AuditItemBORepository\")").get("AuditItems");
        // An ID needs four comma-separated parts, with numbers for the time and the event. Too few
        // parts, a non-numeric time or a non-numeric event each give null rather than an
        // exception.
        assertNull(repository.getAuditItemBOByID("1500000000000,tx"));
        assertNull(repository.getAuditItemBOByID("x,tx,1,0"));
        assertNull(repository.getAuditItemBOByID("1500000000000,tx,one,0"));
    }

    @Test
    void buildsTheSearchParameters() throws Exception
    {
        // ObjectType names the site preference "Pagelets", whose comma-separated value is split
        // and trimmed into the set of object types. The application reference comes from the
        // current application, and without a start date no range-start key is set.
        PipelineDictionary dict = run("create Site domain ExampleSite",
                        "create Preferences instance com.cyrinor.beehive.core.capi.preference.DomainPreferenceMgr",
                        "call Preferences:setStringPreference(\"Pagelets\", \"PageletRef , SlotRef\", Site)",
                        "set ObjectType Pagelets", "pipelet com.cyrinor.component.auditing.orm.pipelet.CreateAuditItemQueryParameters");
        Map<?, ?> parameters = dict.get("AuditItemQueryParameters");
        assertEquals(Set.of("PageletRef", "SlotRef"), parameters.get("AuditObjectTypes"));
        assertEquals("example@ExampleSite", ((AuditApplicationRef)((List<?>)parameters.get("ApplicationRefs")).get(0)).getRefString());
        assertFalse(parameters.containsKey("CreateDateRangeStart"));

        dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval CreationDateRangeEnd ApplicationBO:Extension(\"DateTime\"):CurrentDate",
                        "pipelet com.cyrinor.component.auditing.orm.pipelet.CreateAuditItemQueryParameters");
        parameters = dict.get("AuditItemQueryParameters");
        // Without ObjectType the set of types is empty, and the given range end is passed on under
        // the key CreateDateRangeEnd.
        assertEquals(Set.of(), parameters.get("AuditObjectTypes"));
        assertEquals(dict.get("CreationDateRangeEnd"), parameters.get("CreateDateRangeEnd"));
    }
}
