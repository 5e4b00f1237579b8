/*
 * Boots the server once, then checks user budgets two ways. The first test runs an example
 * pipeline and reads the values it stored. The second test drives the budget extension from Java.
 * It books a back-dated transaction on the budget's account to show that a monthly budget counts
 * only this month's spending, while a budget without a period counts all spending. It also checks
 * that a second budget replaces the user's first one.
 */
package com.cyrinor.component.budget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.budget.capi.BudgetBO;
import com.cyrinor.component.budget.capi.user.UserBOBudgetExtension;
import com.cyrinor.component.organization.capi.account.Account;
import com.cyrinor.component.organization.capi.account.AccountMgr;
import com.cyrinor.component.organization.capi.account.AccountTransaction;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.time.Instant;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Deprecation warnings are suppressed because the organization's account and budget managers are
 * used directly.
 */
@SuppressWarnings("deprecation")
class BudgetJobsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        // Only the boot is shared; each test runs its own pipeline.
        Server.boot(System.out);
    }

    private static Money eur(String value)
    {
        // Builds a EUR amount from decimal text, such as "120.50".
        return new Money("EUR", value);
    }

    /** J1: the example's budget of a user: made, read, spent, overspent, reset and deleted. */
    @Test
    void userBudgetIsMadeReadSpentResetAndDeleted() throws Exception
    {
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/BudgetJobs.pipeline")), null);
        assertEquals(eur("500"), dict.get("ReadAmount"));
        assertEquals(Period.ofMonths(1), dict.get("ReadPeriod"));
        assertEquals(eur("0"), dict.get("SpentAtStart"));
        assertEquals(eur("120.50"), dict.get("SpentAfterOrder"));
        // 500 − 120.50 = 379.50.
        assertEquals(eur("379.50"), dict.get("RemainingAfterOrder"));
        // After another 400 is spent, 520.50 in all, the remainder is 500 − 520.50 = −20.50.
        assertEquals(eur("-20.50"), dict.get("Overspent"));
        // The account balance is negative by the whole spending, −520.50.
        assertEquals(eur("-520.50"), dict.get("Spending"));
        // Reset books +520.50, bringing the spent amount back to zero and the remainder back to
        // 500.
        assertEquals(eur("0"), dict.get("SpentAfterReset"));
        assertEquals(eur("500"), dict.get("RemainingAfterReset"));
        assertNull(dict.get("NotOthers"));
        assertNull(dict.get("DeletedBudget"));
        assertNull(dict.get("DeletedFromOrganization"));
    }

    /**
     * A user has one budget (the organization's rule for an account): making another sets its amount and period. A
     * monthly budget counts what was spent this month, one without a period all; other periods are refused.
     */
    @Test
    void spendingFollowsThePeriodOfTheUsersOneBudget() throws Exception
    {
        // The pipeline only gets the application and the extension of a new user; the rest of the
        // test runs in Java.
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of(
                        "pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Budgets ApplicationBO:Repository(\"UserBORepository\"):createUserBO(\"period.user\"):Extension(\"UserBOBudgetExtension\")")),
                        null);
        UserBOBudgetExtension budgets = dict.get("Budgets");
        BudgetBO monthly = budgets.createBudgetBO(eur("100"), Period.ofMonths(1));
        monthly.increaseSpentAmount(eur("10"));
        AccountMgr accountMgr = NamingMgr.getManager(AccountMgr.class);
        // The Budget is found through the business object's ID, which is the Budget's UUID, to
        // reach its account.
        Account account = NamingMgr.getManager(BudgetMgr.class).getBudget(monthly.getID()).getAccount();
        AccountTransaction earlier = accountMgr.createTransaction(account.getDomain(), 0);
        earlier.setAmount(eur("-30"));
        // 62 days back always falls before the current month, which has at most 31 days, so
        // monthly spending leaves this transaction out.
        earlier.setTimestamp(Date.from(Instant.now().minus(62, ChronoUnit.DAYS)));
        accountMgr.bind(account, earlier);
        // Only the 10 spent this month counts, not the earlier 30.
        assertEquals(eur("10"), monthly.getSpentAmount());

        BudgetBO unlimited = budgets.createBudgetBO(eur("200"), null);
        // The same ID shows the second create updated the user's one budget instead of making
        // another.
        assertEquals(monthly.getID(), unlimited.getID());
        assertNull(budgets.getBudgetBO(monthly.getID()).getPeriod());
        // Without a period the whole balance counts: −10 − 30 = −40, so the spent amount is 40.
        assertEquals(eur("40"), unlimited.getSpentAmount());
        // 200 − 40 = 160.
        assertEquals(eur("160"), unlimited.getRemainingAmount());
        // Two months normalize to P2M, which is not among the periods, so the create is refused,
        // whereas twelve months would normalize to a year and be accepted.
        assertThrows(IllegalArgumentException.class, () -> budgets.createBudgetBO(eur("100"), Period.ofMonths(2)));
    }
}
