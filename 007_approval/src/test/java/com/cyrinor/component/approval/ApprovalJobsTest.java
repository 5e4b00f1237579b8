/*
 * Checks the approval component in two ways. boot runs three example pipelines once, and the first
 * tests only read the dictionaries those runs leave. The other tests call rules and pipelets
 * directly on proxy objects. answering builds such a proxy from a map of method names to return
 * values, so a test gives a user or a basket only what a rule reads. printed captures what a
 * pipeline prints, so a test can check which connector each step ended on.
 */
package com.cyrinor.component.approval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.pipeline.PipelineDictionaryImpl;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.approval.capi.budget.BudgetType;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRule;
import com.cyrinor.component.approval.capi.rule.ApprovalRequiredRuleProvider;
import com.cyrinor.component.approval.capi.user.UserBOOrderApprovalExtension;
import com.cyrinor.component.approval.internal.rule.BudgetThresholdApprovalRule;
import com.cyrinor.component.approval.internal.rule.SingleOrderThresholdApprovalRule;
import com.cyrinor.component.approval.internal.rule.SubscriptionApprovalRule;
import com.cyrinor.component.approval.pipelet.RemoveRedirectAfterCheckoutPaymentServices;
import com.cyrinor.component.approval.pipelet.RemoveRedirectPaymentServices;
import com.cyrinor.component.approval.pipelet.ResetBudgetSpent;
import com.cyrinor.component.approval.pipelet.ResetMonthlyBudgetSpent;
import com.cyrinor.component.approval.pipelet.UpdateBudget;
import com.cyrinor.component.approval.pipelet.UpdateUserApprovalThresholds;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.extension.BasketBORecurringExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectExtension;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of 007_approval as the start runs them (examples/BasketApprovalRules, ...), then the rules they rest on. */
class ApprovalJobsTest
{
    /**
     * Each field holds the dictionary left by one example pipeline. All three are set once in boot
     * and shared by the tests that read them.
     */
    private static PipelineDictionary rules;
    private static PipelineDictionary approval;
    private static PipelineDictionary payment;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        // The three example runs happen in this order, once, before any test starts.
        rules = Server.run(Pipeline.read(Path.of("examples/BasketApprovalRules.pipeline")), null);
        approval = Server.run(Pipeline.read(Path.of("examples/BasketApproval.pipeline")), null);
        payment = Server.run(Pipeline.read(Path.of("examples/ApprovalPaymentServices.pipeline")), null);
    }

    /** What the steps print: each step with the connector it ends on, then the dictionary. */
    private static String printed(String... steps) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PrintStream flushes automatically, so the printed lines reach the byte buffer before
        // it is turned into text.
        Server.run(new Pipeline("test", List.of(steps)), new PrintStream(out, true));
        return out.toString();
    }

    private static String text(PipelineDictionary dict, String key)
    {
        // The cast selects the Object overload of String.valueOf. A missing key thus gives the
        // text null instead of an exception.
        return String.valueOf((Object)dict.get(key));
    }

    /** An object of the interface that answers its methods by name (the extension of getExtension). */
    private static <T> T answering(Class<T> type, Map<String, Object> answers)
    {
        // Every call is answered with the map's entry for the method's name, whatever the
        // arguments are. A name without an entry answers null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                        (proxy, method, args) -> answers.get(method.getName())));
    }

    private static UserBO user(Money threshold, Money remainingBudget)
    {
        // The threshold and remaining budget are the only amounts the rules read. The budget type
        // is fixed to MONTHLY.
        UserBOOrderApprovalExtension extension = answering(UserBOOrderApprovalExtension.class, Map.of(
                        "getSingleOrderThresholdAmount", threshold, "getBudgetType", BudgetType.MONTHLY,
                        "getRemainingBudget", remainingBudget));
        // getExtension answers the same order approval extension whatever extension class is asked
        // for.
        return answering(UserBO.class, Map.of("getExtension", extension));
    }

    private static BasketBO basket(String status, Money total, Boolean recurring)
    {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getStatus", status);
        answers.put("getGrandTotalGross", total);
        // Without a recurring flag the basket has no getExtension entry, so asking it for any
        // extension gives null.
        if (recurring != null)
        {
            answers.put("getExtension", answering(BasketBORecurringExtension.class, Map.of("isRecurring", recurring)));
        }
        return answering(BasketBO.class, answers);
    }

    @Test
    void findsTheApproversByTheirPermissionAndAsksTheRulesOfTheProvider()
    {
        // Eligibility comes from the approver permission, which the approver has and the buyer
        // lacks.
        assertEquals("true", text(rules, "ApproverEligible"));
        assertEquals("false", text(rules, "BuyerEligible"));
        // The class names are sorted so that the provider's order does not matter. The provider
        // holds four rules, one more than BcOrderApprovalNamingModule adds.
        assertEquals(List.of("BudgetThresholdApprovalRule", "CostCenterApprovalRule", "SingleOrderThresholdApprovalRule", "SubscriptionApprovalRule"),
                        ((ApprovalRequiredRuleProvider)rules.get("RuleProvider")).getRules().stream()
                                        .map(rule -> rule.getClass().getSimpleName()).sorted().collect(Collectors.toList()));
        assertEquals("false", text(rules, "ApprovalRequired"), "no user of the build has an order approval extension");
    }

    @Test
    void theThresholdRulesAskForApprovalAboveTheAmountInItsCurrencyButNotForRecurringBaskets()
    {
        ApprovalRequiredRule single = new SingleOrderThresholdApprovalRule();
        ApprovalRequiredRule budget = new BudgetThresholdApprovalRule();
        // A single order threshold of USD 500.00 and a remaining budget of USD 100.00.
        UserBO user = user(new Money("USD", "500.00"), new Money("USD", "100.00"));
        // A total of 500.00 equals the threshold and needs no approval, while 500.01 exceeds it by
        // 0.01 and does. EUR 900.00 is in another currency and is not compared.
        assertFalse(single.isApprovalRequired(user, basket("Composing", new Money("USD", "500.00"), null)));
        assertTrue(single.isApprovalRequired(user, basket("Composing", new Money("USD", "500.01"), null)));
        assertFalse(single.isApprovalRequired(user, basket("Composing", new Money("EUR", "900.00"), null)));
        // A total of 100.00 fits the remaining budget exactly, while 120.00 exceeds it by 20.00
        // and needs approval.
        assertFalse(budget.isApprovalRequired(user, basket("Composing", new Money("USD", "100.00"), null)));
        assertTrue(budget.isApprovalRequired(user, basket("Composing", new Money("USD", "120.00"), null)));
        // The basket status RECURRING exempts a basket from both threshold rules, even at 900.00.
        assertFalse(single.isApprovalRequired(user, basket("RECURRING", new Money("USD", "900.00"), null)));
        assertFalse(budget.isApprovalRequired(user, basket("RECURRING", new Money("USD", "900.00"), null)));
        // A user whose threshold and budget are Money.NOT_AVAILABLE has no limit, so neither rule
        // asks for approval.
        UserBO unlimited = user(Money.NOT_AVAILABLE, Money.NOT_AVAILABLE);
        assertFalse(single.isApprovalRequired(unlimited, basket("Composing", new Money("USD", "900.00"), null)));
        assertFalse(budget.isApprovalRequired(unlimited, basket("Composing", new Money("USD", "900.00"), null)));
        // A basket without a status makes the single order rule throw a NullPointerException,
        // which this assertion holds the rule to.
        assertThrows(NullPointerException.class, () -> single.isApprovalRequired(user, basket(null, new Money("USD", "1"), null)));
    }

    @Test
    void theSubscriptionRuleAsksForApprovalOfRecurringBasketsOnly()
    {
        ApprovalRequiredRule subscription = new SubscriptionApprovalRule();
        // Only a basket whose recurring extension says true needs approval. A false flag or no
        // extension does not, and the user is not read, so null is accepted.
        assertTrue(subscription.isApprovalRequired(null, basket("Composing", Money.NOT_AVAILABLE, true)));
        assertFalse(subscription.isApprovalRequired(null, basket("Composing", Money.NOT_AVAILABLE, false)));
        assertFalse(subscription.isApprovalRequired(null, basket("Composing", Money.NOT_AVAILABLE, null)));
    }

    @Test
    void resolvesTheApprovalItemFindsItsServiceAndRunsTheBasketsApproval()
    {
        // The approval item takes the basket's ID as its ID.
        assertEquals(text(approval, "BasketID"), text(approval, "RequestID"));
        assertEquals(text(approval, "BuyerID"), text(approval, "ApprovalBuyer"));
        // The basket is empty, so its total is zero in USD.
        assertEquals("USD 0", text(approval, "ApprovalTotal"));
        assertEquals("StandinApproval", text(approval, "ApprovalServiceName"));
        assertEquals("NONE", text(approval, "StatusBefore"));
        // No rule asks for approval, yet the approval can still be started and ended below.
        assertEquals("false", text(approval, "Needed"), "no rule asks for approval: Cal has neither threshold nor budget");
        assertEquals("PENDING", text(approval, "StatusStarted"));
        // The basket's own status changes when the approval starts and again when it ends.
        assertEquals("Submitted", text(approval, "BasketStatusStarted"));
        assertEquals("APPROVED", text(approval, "StatusEnded"));
        assertEquals("13", text(approval, "BasketStatusEnded"));
        // A basket in EUR finds no approval service, so the run stops with its total read but no
        // approval started.
        assertEquals("EUR 0", text(approval, "EuroTotal"), "no approval service takes a basket in EUR: the run ends on error");
    }

    @Test
    void keepsThePaymentServicesThatDoNotRedirect() throws Exception
    {
        // Exactly one payment service of the example is left after the redirecting ones are
        // removed.
        assertEquals("1", String.valueOf(((Collection<?>)payment.get("WithoutRedirect")).size()));
        assertEquals(payment.get("PaymentServiceBO"), ((List<?>)payment.get("FilteredPaymentServiceBOs")).get(0));
    }

    @Test
    void removesThePaymentServicesOfEachKindOfRedirect() throws Exception
    {
        // The plain service answers no getExtension, so it has no redirect extension. The other
        // two answer a proxy of one redirect kind to any getExtension call.
        PaymentServiceBO plain = answering(PaymentServiceBO.class, Map.of());
        PaymentServiceBO redirect = answering(PaymentServiceBO.class,
                        Map.of("getExtension", answering(PaymentServiceBORedirectExtension.class, Map.of())));
        PaymentServiceBO afterCheckout = answering(PaymentServiceBO.class,
                        Map.of("getExtension", answering(PaymentServiceBORedirectAfterCheckoutExtension.class, Map.of())));
        PipelineDictionary dict = new PipelineDictionaryImpl();
        // The same dictionary is reused, and putting PaymentServiceBOs again replaces the input
        // for the second pipelet.
        dict.put("PaymentServiceBOs", List.of(plain, redirect));
        new RemoveRedirectPaymentServices().execute(dict);
        assertEquals(List.of(plain), dict.get("FilteredPaymentServiceBOs"));
        dict.put("PaymentServiceBOs", List.of(afterCheckout, plain));
        new RemoveRedirectAfterCheckoutPaymentServices().execute(dict);
        assertEquals(List.of(plain), dict.get("FilteredPaymentServiceBOs"));
    }

    @Test
    void endsTheStepsThatTheApproverMayChangeAndTellsApproversByTheirSteps() throws Exception
    {
        String approver = "pipelet com.cyrinor.component.approval.pipelet.IsUserAnApprover";
        String end = "pipelet com.cyrinor.component.approval.pipelet.EndApprovalSteps";
        // Three users are created. The TestApprovalSteps extension is created with one step for
        // each of the logins in First and Second. IsUserAnApprover runs three times: for the third
        // user, then for the first user before and after she ends her step. The first user
        // approves with a comment. The comment is removed before the second user rejects, so the
        // second step is recorded without one.
        String out = printed("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Users ApplicationBO:Repository(\"UserBORepository\")",
                        "eval Dora Users:createUserBO(\"appr.dora\")", "eval Eli Users:createUserBO(\"appr.eli\")",
                        "eval Finn Users:createUserBO(\"appr.finn\")",
                        "set First appr.dora", "set Second appr.eli",
                        "new ApprovalStepExtension com.cyrinor.component.approval.TestApprovalSteps First Second",
                        "eval BusinessObjectApprovalStepExtension ApprovalStepExtension",
                        "eval UserBO Finn", approver,
                        "eval UserBO Dora", approver,
                        "new Statuses java.util.ArrayList",
                        "call Statuses:add(com.cyrinor.component.approval.capi.step.ApprovalStepStatus.APPROVED)",
                        "call Statuses:add(com.cyrinor.component.approval.capi.step.ApprovalStepStatus.REJECTED)",
                        "eval ApprovalStepStatus Statuses:get(0)", "eval ApproverBO Dora", "set ApprovalComment fine",
                        end, "eval DoraEnded AllStepsEnded", "eval DoraProcessed ProcessedSteps",
                        approver,
                        "eval ApprovalStepStatus Statuses:get(1)", "eval ApproverBO Eli", "remove ApprovalComment",
                        end, "eval EliEnded AllStepsEnded", "eval Steps ApprovalStepExtension:Steps");
        List<String> answers = new ArrayList<>();
        // Collects the connector name printed after each IsUserAnApprover step, in the order the
        // steps ran.
        Matcher m = Pattern.compile("IsUserAnApprover\\s+-> (\\w+)").matcher(out);
        while (m.find())
        {
            answers.add(m.group(1));
        }
        assertEquals(List.of("no", "yes", "yes"), answers, "Finn may change no step; Dora may change one, then decided it");
        // Only the text from the last step on is checked. The dictionary printed there holds every
        // key set during the run.
        String last = out.substring(out.lastIndexOf("eval Steps"));
        // Ending the first step does not end all steps while the second is still pending.
        assertTrue(last.contains("DoraEnded = false"), "Eli's step was still pending");
        assertTrue(last.contains("DoraProcessed = 1 elements: appr.dora:APPROVED:fine"));
        assertTrue(last.contains("EliEnded = true"));
        // An ended step prints as login:status:comment, and without the comment part when no
        // comment was given.
        assertTrue(last.contains("Steps = 2 elements: appr.dora:APPROVED:fine, appr.eli:REJECTED"));
    }

    /** A user order approval extension (001_component's is not built) that writes down the calls it gets. */
    private static UserBO budgetUser(List<String> calls)
    {
        // Each call is recorded as the method name plus its arguments and is answered with null. A
        // call without arguments records null as its arguments, as in resetMonthlyBudgetSpent
        // null.
        UserBOOrderApprovalExtension extension = (UserBOOrderApprovalExtension)Proxy.newProxyInstance(
                        UserBOOrderApprovalExtension.class.getClassLoader(), new Class<?>[] { UserBOOrderApprovalExtension.class },
                        (proxy, method, args) -> calls.add(method.getName() + " " + Arrays.toString(args)) ? null : null);
        return answering(UserBO.class, Map.of("getExtension", extension));
    }

    @Test
    void setsAndResetsTheBudgetOfTheTypeNamedAndClearsTheAmountsNotGiven() throws Exception
    {
        List<String> calls = new ArrayList<>();
        PipelineDictionary dict = new PipelineDictionaryImpl();
        dict.put("UserBO", budgetUser(calls));
        // Budget types are given as text in any letter case: monthly and Weekly become MONTHLY and
        // WEEKLY.
        dict.put("BudgetType", "monthly");
        dict.put("BudgetAmount", new Money("USD", "500.00"));
        new UpdateBudget().execute(dict);
        // Without BudgetAmount, the second UpdateBudget sets the budget to Money.NOT_AVAILABLE,
        // which clears it.
        dict.remove("BudgetAmount");
        dict.put("BudgetType", "Weekly");
        new UpdateBudget().execute(dict);
        // quarterly is read into the budget type whose spent amount ResetBudgetSpent resets.
        dict.put("BudgetType", "quarterly");
        new ResetBudgetSpent().execute(dict);
        new ResetMonthlyBudgetSpent().execute(dict);
        dict.put("MonthlyBudget", new Money("USD", "800.00"));
        // Only MonthlyBudget is given, so the single order threshold is cleared to
        // Money.NOT_AVAILABLE.
        new UpdateUserApprovalThresholds().execute(dict);
        String none = String.valueOf(Money.NOT_AVAILABLE);
        // Each UpdateBudget call sets the budget first and the budget type second. The eight calls
        // appear in the order the pipelets ran.
        assertEquals(List.of("setBudget [USD 500.00, MONTHLY]", "setBudgetType [MONTHLY]",
                        "setBudget [" + none + ", WEEKLY]", "setBudgetType [WEEKLY]", "resetBudgetSpent [QUARTERLY]",
                        "resetMonthlyBudgetSpent null", "setMonthlyBudget [USD 800.00]",
                        "setSingleOrderThresholdAmount [" + none + "]"), calls);
        dict.put("BudgetType", "yearly");
        // yearly names no budget type, so UpdateBudget refuses it with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new UpdateBudget().execute(dict));
    }
}
