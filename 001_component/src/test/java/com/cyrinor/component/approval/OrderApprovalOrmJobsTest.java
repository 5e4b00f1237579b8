/*
 * Boots the server once, runs the pipelines examples/OrderApprovalJobs and
 * examples/OrderApprovalChain, and keeps their result dictionaries in static fields. Every test
 * only reads those fields, so the tests can run in any order. Each test looks up named results and
 * compares them, mostly by their string form, with the values the pipelines should leave. The
 * areas covered are the buyer's budgets and threshold, approval data on the basket, approval steps
 * and their approvers, the order creation chain over and under the threshold, order statistics,
 * and migration and user deletion.
 */
package com.cyrinor.component.approval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.approval.capi.step.ApprovalStepBO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 001_component as the start runs them (examples/OrderApprovalJobs, ...). */
class OrderApprovalOrmJobsTest
{
    private static PipelineDictionary jobs;
    private static PipelineDictionary chain;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/OrderApprovalJobs.pipeline")), null);
        chain = Server.run(Pipeline.read(Path.of("examples/OrderApprovalChain.pipeline")), null);
    }

    private static String text(String key)
    {
        // The cast picks String.valueOf(Object), since the dictionary's get infers its return type
        // from the target; a key the pipeline never set gives the text "null" rather than an
        // exception.
        return String.valueOf((Object)jobs.get(key));
    }

    @Test
    void budgetsAndThresholdOfTheBuyer()
    {
        assertEquals("true", text("ApprovalRequired"));
        assertEquals("USD 300", text("Threshold"));
        assertEquals("WEEKLY", text("BudgetTypeSet"));
        assertEquals("USD 50.00", text("WeeklyRemaining"));
        assertEquals("USD 0", text("WeeklySpentAfterReset"));
        assertEquals("USD 0", text("WeeklyRemainingNow"), "overspent: nothing remains");
        assertEquals("USD 850.00", text("MonthlyRemaining"));
    }

    @Test
    void approvalDataKeptOnTheBasket()
    {
        // Compared with the approver ID the pipeline recorded, not with a fixed value, so the test
        // holds whatever ID the approver gets.
        assertEquals(text("ApproverID"), text("BasketApproverID"));
        assertEquals("within the quarter's plan", text("BasketApprovalComment"));
    }

    @Test
    void oneStepPerPredicateEndedByTheApproverAndDeleted()
    {
        Collection<?> created = jobs.get("CreatedSteps");
        assertEquals(1, created.size());
        ApprovalStepBO step = (ApprovalStepBO)created.iterator().next();
        // List.copyOf keeps the collection's iteration order, so this also checks that the
        // single-order threshold rule comes before the budget rule.
        assertEquals(List.of("com.cyrinor.component.approval.internal.rule.SingleOrderThresholdApprovalRule",
                        "com.cyrinor.component.approval.internal.rule.BudgetThresholdApprovalRule"),
                        List.copyOf(step.getApprovalRequiredRuleIDs()));
        // Approvers are compared by login, mapped from each UserBO in the collection.
        assertEquals(List.of("ap1.abe"), ((Collection<?>)jobs.get("StepApprovers")).stream().map(u -> ((UserBO)u).getLogin()).toList());
        assertEquals("APPROVED", text("EndedStatus"));
        assertEquals(Optional.of("ap1.abe"), jobs.get("EndedBy"));
        assertEquals(Boolean.TRUE, jobs.get("AllStepsEnded"));
        assertTrue(((Collection<?>)jobs.get("StepsLeft")).isEmpty());
    }

    @Test
    void overTheThresholdGoesToApprovalUnderItBooksTheBudget()
    {
        assertEquals("STOPPED", String.valueOf((Object)chain.get("OverResultType")));
        assertEquals("ApprovalWorkflow", chain.get("OverStopAction"));
        // An order over the threshold is stopped by the chain before any order exists.
        assertNull(chain.get("OverOrder"));
        assertEquals("PENDING", String.valueOf((Object)chain.get("OverApproval")));
        assertNotNull(chain.get("RequisitionNo"), "a requisition number of the provider \"Requisition\"");
        assertEquals("COMPLETED", String.valueOf((Object)chain.get("UnderResultType")));
        // Spent and remaining add up to USD 1000.00: 60.00 + 940.00.
        assertEquals("USD 60.00", String.valueOf((Object)chain.get("Spent")));
        assertEquals("USD 940.00", String.valueOf((Object)chain.get("Remaining")));
    }

    @Test
    void statisticsOfTheBuyerAndTheApproverFromTheNamedQueries()
    {
        java.util.function.Function<String, String> value = key -> String.valueOf((Object)chain.get(key));
        assertEquals(List.of("1", "USD 150.00", "1", "USD 60.00"),
                        Stream.of("MyOpenCount", "MyOpenTotal", "MyApprovedCount", "MyApprovedTotal").map(value).toList());
        assertEquals(List.of("1", "USD 150.00", "0", "0"),
                        Stream.of("AllOpenCount", "AllOpenTotal", "AllOpenSubscriptions", "AllApprovedCount").map(value).toList());
        assertEquals(List.of("1", "USD 150.00", "0"),
                        Stream.of("AllRejectedCount", "AllRejectedTotal", "AllRejectedSubscriptions").map(value).toList());
    }

    @Test
    void migrationGivesTheWaitingBasketAStepDeletingTheUserRemovesStepAndBasket()
    {
        assertEquals("[com.cyrinor.component.approval.internal.rule.SingleOrderThresholdApprovalRule]", String.valueOf((Object)chain.get("MigratedRules")));
        assertEquals("PENDING", String.valueOf((Object)chain.get("MigratedStatus")));
        assertTrue(((Collection<?>)chain.get("StepsLeft")).isEmpty());
        assertEquals(Boolean.TRUE, chain.get("WaitingBasketRemoved"));
    }
}
