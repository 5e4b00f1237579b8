/*
 * Boots the server and runs one example pipeline into a static dictionary that most tests read
 * with typed casts. Other tests go straight to the managers found through NamingMgr, run a small
 * inline pipeline, or use a PeriodValidator on its own. All tests share the same server state, and
 * some of them create objects in it. For this reason the audit test counts type-20 organizations
 * live instead of expecting a fixed number.
 */
package com.cyrinor.component.organization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.domain.CardinalityViolationException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.common.PeriodValidator;
import com.cyrinor.component.organization.capi.CostCenter;
import com.cyrinor.component.organization.capi.Department;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationException;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;
import com.cyrinor.component.organization.internal.organization.OrganizationFilterCondition;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 040_organization as the start runs them: examples/OrganizationJobs.pipeline. */
class OrganizationJobsTest
{
    /**
     * Written once in run, before any test, and read by most tests.
     */
    private static PipelineDictionary dict;

    @BeforeAll
    static void run() throws Exception
    {
        Server.boot(System.out);
        dict = Server.run(Pipeline.read(Path.of("examples/OrganizationJobs.pipeline")), null);
    }

    @Test
    void maintainsOrganizationsAndTheirRelations()
    {
        // get is generic, so the assignment's type fixes the cast. A wrong type fails with
        // ClassCastException here rather than at the assertion.
        Organization acme = dict.get("Acme");
        assertEquals("Acme Corporation", dict.get("AcmeName"));
        assertEquals(1, (int)dict.get("AcmeState"));
        assertEquals("EUR", dict.get("AcmeCurrency"));
        // The trading partner relation must return the very organization stored earlier. Once the
        // relation is removed, both the relation check and the lookup come back empty.
        assertEquals(acme, dict.get("GlobexBuysFrom"));
        assertFalse((Boolean)dict.get("GlobexRelatedAfterRemoval"), "the removed relation is gone");
        assertNull(dict.get("GlobexAfterRemoval"));
        // The repository lists only the one organization of its own domain.
        assertEquals(1, ((Collection<?>)dict.get("RepositoryOrganizations")).size(), "Initech of the repository's domain");
    }

    @Test
    void filtersOrganizationsByTheCurrentSite()
    {
        Organization acme = dict.get("Acme");
        // Built with the organization's own site and nulls/false for the other criteria. The test
        // only requires that the organization passes a filter on its own site.
        assertTrue(new OrganizationFilterCondition(acme.getDomain().getSite(), null, null, false).isValid(acme));
    }

    @Test
    void maintainsDepartmentsAndCostCenters()
    {
        CostCenter costCenter = dict.get("CostCenter");
        assertEquals("Central purchasing", dict.get("CostCenterName"));
        assertEquals("ERP-4711", costCenter.getERPID());
        assertSame(costCenter, dict.get("SalesDECostCenter"));
        Map<String, Department> parents = dict.get("ParentDepartmentsMap");
        // Keys are department UUIDs; exactly these two departments must be listed as parents.
        assertEquals(Set.of(((Department)dict.get("Sales")).getUUID(), ((Department)dict.get("SalesEU")).getUUID()), parents.keySet());
        assertTrue(((Department)dict.get("Sales")).isRecursiveInSubDepartments(dict.get("SalesDE")));
    }

    @Test
    void grantsThePermissionsOfTheRolesOfAUser()
    {
        // A set of permissions is compared with Set.of, so order does not matter, but any extra
        // permission fails the test.
        assertEquals(Set.of("APP_B2B_PURCHASE", "APP_B2B_VIEW_ORDERS"), dict.get("Permissions"));
        assertEquals(List.of(dict.<Object> get("SalesDE")), List.copyOf((Collection<?>)dict.get("AccessibleDepartments")));
        // Departments holds an iterator whose first element must be the same object as SalesDE.
        assertSame(dict.get("SalesDE"), ((Iterator<?>)dict.get("Departments")).next(), "the Departments output too");
    }

    @Test
    void relatesUsersAndDelegates()
    {
        assertEquals(2, (int)dict.get("UserCount"));
        assertEquals("anne", dict.get("ApproverLogin"));
        // The cast to Object selects assertEquals(Object, Object); the active delegates value is
        // compared with a single user.
        assertEquals((Object)dict.get("Anne"), dict.get("ActiveDelegates"));
        assertFalse((Boolean)dict.get("DelegatesAfterRemoval"));
    }

    @Test
    void relatesUsersInARelationNeverSetBefore()
    {
        assertEquals("rhea", dict.get("PeerLogin"), "Anne's first peer");
        // The relation was set on a user who had none before. Reading it back from the other side
        // gives false.
        assertFalse((Boolean)dict.get("RheaPeers"), "taken from Rhea's peers, which she had none of");
    }

    @Test
    void keepsTheLedgerOfAccounts()
    {
        assertEquals(new Money("EUR", new BigDecimal("-120.50")), dict.get("AccountBalance"));
        // Every transaction's cost center must be this one cost center, and exactly one user
        // appears across the transactions.
        assertEquals(List.of(dict.<Object> get("CostCenter")), List.copyOf(((Map<?, ?>)dict.get("TransactionCostCenters")).values()));
        assertEquals(1, ((Map<?, ?>)dict.get("TransactionUsers")).size());
    }

    /** An update without an amount value and without a configured default keeps the stored amount. */
    @Test
    void keepsTheAmountOfATransactionThatAnUpdateGivesNoValue() throws Exception
    {
        // A first update stores 12.50 EUR. With the amount value removed, a second update must
        // keep 12.50. A third update with the AlwaysNegative policy also keeps 12.50 rather than
        // -12.50, since there is no value for the policy to act on.
        String update = "pipelet com.cyrinor.component.organization.pipelet.account.UpdateAccountTransaction";
        PipelineDictionary run = Server.run(new Pipeline("test", List.of("create Owner domain ExampleOrg",
                        "pipelet com.cyrinor.component.organization.pipelet.account.CreateAccountTransaction DefaultTypeCode=1",
                        "set AmountValue 12.50", "set AmountCurrency EUR", update, "remove AmountValue", update,
                        "eval Kept AccountTransaction:Amount", update + " AmountUpdatePolicy=AlwaysNegative",
                        "eval KeptByPolicy AccountTransaction:Amount")), null);
        assertEquals(new Money("EUR", new BigDecimal("12.50")), run.get("Kept"));
        assertEquals(new Money("EUR", new BigDecimal("12.50")), run.get("KeptByPolicy"));
    }

    @Test
    void calculatesWhatIsLeftOfABudget()
    {
        // Worked numbers: a 500 EUR budget less 120.50 EUR of spending, which is held as -120.50,
        // leaves 500 + (-120.50) = 379.50.
        assertEquals(new Money("EUR", new BigDecimal("500")), dict.get("Amount"), "the period's amount from the form");
        assertEquals(new Money("EUR", new BigDecimal("-120.50")), dict.get("Spending"));
        assertEquals(new Money("EUR", new BigDecimal("379.50")), dict.get("Remaining"));
    }

    @Test
    void findsAndSetsDefaultAddresses()
    {
        assertTrue((Boolean)dict.get("IsDefaultShipTo"));
    }

    @Test
    void resolvesTheOrganizationOfAContext()
    {
        assertEquals(((Organization)dict.get("Acme")).getDomain(), dict.get("SiteContext"), "a site's default unit");
        assertSame(dict.get("Acme"), dict.get("AcmeContext"));
        assertEquals("Acme", dict.get("CurrentOrganizationName"));
    }

    @Test
    void auditsOrganizationsAndUsers()
    {
        String report = dict.get("AuditReport");
        // the organizations of the type 20 that the JVM holds: the example's, and those of other tests run before
        int enterprises = 0;
        // The for loop advances with it.next() in its update clause and only counts the elements.
        for (java.util.Iterator<?> it = NamingMgr.getManager(OrganizationStructureMgr.class).createOrganizationIterator(20); it.hasNext(); it.next())
        {
            enterprises++;
        }
        assertTrue(report.contains("<organization-count typecode=\"20\" typename=\"b2b-enterprise\">" + enterprises + "</organization-count>"), report);
        // One buyer and three users in total, taken from the example's users.
        assertTrue(report.contains("<user-count role=\"Buyer\">1</user-count><user-count role=\"ALL\">3</user-count>"), report);
    }

    @Test
    void refusesADepartmentOrCostCenterIDTwice() throws Exception
    {
        OrganizationStructureMgr mgr = NamingMgr.getManager(OrganizationStructureMgr.class);
        Organization acme = dict.get("Acme");
        // Both IDs must already be taken in the organization by the example, so creating them
        // again throws OrganizationException.
        assertThrows(OrganizationException.class, () -> mgr.createDepartment("SALES", acme));
        assertThrows(OrganizationException.class, () -> mgr.createCostCenter("CC-100", acme));
    }

    @Test
    void keepsTheCardinalityOfDomainRelations() throws Exception
    {
        DomainMgr domains = NamingMgr.getManager(DomainMgr.class);
        Domain site = domains.getDomainByName("ExampleSite");
        // A new organization unit is created on each run of this test. Relating it as a second
        // default unit of the site must throw, and removing a relation that does not exist must
        // throw too.
        Domain other = domains.createDomain("OtherUnit", Server.ORGANIZATION);
        assertThrows(CardinalityViolationException.class, () -> domains.addToRelatedDomains("SITE", 2, other, site),
                        "a site has one default unit");
        assertThrows(CardinalityViolationException.class, () -> domains.removeFromRelatedDomains("SITE", 2, other, site));
    }

    @Test
    void refusesOverlappingBudgetPeriods()
    {
        PeriodValidator periods = new PeriodValidator();
        // Periods in milliseconds: 0–1000 is accepted, and 1000–2000 shares the instant 1000 with
        // it. 3000–2500 ends before it starts, and 1001–2000 is accepted. The last one is accepted
        // even though it overlaps the refused 1000–2000, which shows that refused periods are not
        // stored.
        assertTrue(periods.add(new Date(0), new Date(1000)));
        assertFalse(periods.add(new Date(1000), new Date(2000)), "shares a moment");
        assertFalse(periods.add(new Date(3000), new Date(2500)), "ends before it begins");
        assertTrue(periods.add(new Date(1001), new Date(2000)));
    }
}
