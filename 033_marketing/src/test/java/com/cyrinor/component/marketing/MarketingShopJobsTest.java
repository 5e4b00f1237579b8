/*
 * Boots the server once, then each test runs a saved pipeline read from examples/<name>.pipeline
 * and checks the keys it leaves in the dictionary. The path is relative, so the tests must run
 * from a working directory that contains examples/. The three pipelines cover the A/B test
 * repository, affiliate order booking and pagelet promotion visibility.
 */
package com.cyrinor.component.marketing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 033_marketing J1, J2 and J9 in applications of their own, as the start runs them: the A/B test repository, the
 * affiliate extensions of baskets and orders with the booking of an order's revenue, and the pagelet-promotion
 * visibility by target group (examples/MarketingABTestRepository, MarketingAffiliateOrders, MarketingPromotionVisibility).
 */
class MarketingShopJobsTest
{
    /**
     * Runs once before the class's tests; the application context is taken from the server only
     * after it has booted.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    /**
     * Reads a whole pipeline from a file instead of building it from steps, and runs it with null
     * as the second argument.
     */
    private static PipelineDictionary run(String example) throws Exception
    {
        return Server.run(Pipeline.read(Path.of("examples/" + example + ".pipeline")), null);
    }

    @Test
    void theABTestRepositoryGivesTheOrganizationsTestsAndTheirGroupsFindTheirTest() throws Exception
    {
        PipelineDictionary dict = run("MarketingABTestRepository");
        assertEquals("P033ABOrg", dict.get("RepositoryDomain"));
        Collection<ABTestBO> tests = dict.get("Tests");
        // Compares sets, so the repository must yield exactly these two test IDs: no more and none
        // missing.
        assertEquals(Set.of(dict.get("HeroUUID"), dict.get("FooterUUID")),
                        tests.stream().map(ABTestBO::getID).collect(Collectors.toSet()));
        assertEquals((Object)dict.get("StartDate"), dict.get("HeroStart"));
        assertEquals(2, ((Number)dict.get("HeroGroups")).intValue());
        // Asking the hero test's control group for its test gives back the hero test's ID.
        assertEquals((Object)dict.get("HeroUUID"), dict.get("HeroControlGroupTest"));
    }

    @Test
    void anOrderOfAnAffiliateSessionBooksItsItemSubtotalToThePartnerAndProgram() throws Exception
    {
        PipelineDictionary dict = run("MarketingAffiliateOrders");
        // String.valueOf lets the result type be compared by its text, whatever its type.
        assertEquals("COMPLETED", String.valueOf((Object)dict.get("ResultType")));
        assertEquals("P033-CONTOSO", dict.get("OrderPartner"));
        assertEquals("SUMMER", dict.get("OrderProgram"));
        assertEquals(1, ((Number)dict.get("PartnerTransactions")).intValue());
        // compareTo ignores scale, so a booked 120.0 or 120 also passes; only the value must equal
        // 120.00.
        assertEquals(0, new BigDecimal("120.00").compareTo(((Money)dict.get("Booked")).getValue()));
        assertTrue((Boolean)dict.get("ProgramBooked"));
    }

    @Test
    void aPageletOfAPromotionIsDeniedOutsideItsTargetGroupAndAcceptedInside() throws Exception
    {
        PipelineDictionary dict = run("MarketingPromotionVisibility");
        // The promotion has exactly one partner, and the affiliate check below goes through that
        // partner.
        assertEquals(1, ((Collection<?>)dict.get("PromotionPartners")).size());
        // The same pagelet's visibility is checked from three positions: outside the target group,
        // as the partner's affiliate, and inside the group.
        assertEquals("DENY", String.valueOf((Object)dict.get("OutsideVisibility")));
        assertEquals("ACCEPT", String.valueOf((Object)dict.get("AffiliateVisibility")), "through the promotion's partner");
        assertEquals("ACCEPT", String.valueOf((Object)dict.get("InsideVisibility")));
    }
}
