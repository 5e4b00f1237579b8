package com.cyrinor.component.approval;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 001_component as the start runs them (examples/OrderApprovalJobs, ...). */
class OrderApprovalOrmJobsTest
{
    private static PipelineDictionary jobs;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/OrderApprovalJobs.pipeline")), null);
    }

    private static String text(String key)
    {
        return String.valueOf((Object)jobs.get(key));
    }

    @Test
    void j1BudgetsAndThresholdOfTheBuyer()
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
    void j2ApprovalDataKeptOnTheBasket()
    {
        assertEquals(text("ApproverID"), text("BasketApproverID"));
        assertEquals("within the quarter's plan", text("BasketApprovalComment"));
    }

    @Test
    void j3OneStepPerPredicateEndedByTheApproverAndDeleted()
    {
        Collection<?> created = jobs.get("CreatedSteps");
        assertEquals(1, created.size());
        ApprovalStepBO step = (ApprovalStepBO)created.iterator().next();
        assertEquals(List.of("com.cyrinor.component.approval.internal.rule.SingleOrderThresholdApprovalRule",
                        "com.cyrinor.component.approval.internal.rule.BudgetThresholdApprovalRule"),
                        List.copyOf(step.getApprovalRequiredRuleIDs()));
        assertEquals(List.of("ap1.abe"), ((Collection<?>)jobs.get("StepApprovers")).stream().map(u -> ((UserBO)u).getLogin()).toList());
        assertEquals("APPROVED", text("EndedStatus"));
        assertEquals(Optional.of("ap1.abe"), jobs.get("EndedBy"));
        assertEquals(Boolean.TRUE, jobs.get("AllStepsEnded"));
        assertTrue(((Collection<?>)jobs.get("StepsLeft")).isEmpty());
    }
}
