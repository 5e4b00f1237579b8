/*
 * Runs the customer segment example pipeline once, before all tests, and checks the values it
 * leaves in its dictionary. Some tests instead run small inline pipelines to check single rules.
 * The helpers text and size read the shared dictionary, comparing string forms and collection
 * sizes. Booting the server and setting the current app context have to come first, because the
 * pipelines and the injected members depend on them.
 */
package com.cyrinor.component.customer.segment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.orm.internal.ConsumerGroupConstants;
import com.cyrinor.component.customer.segment.internal.AbstractBusinessObjectCustomerSegmentAssignmentExtension;
import com.cyrinor.component.foundation.capi.usergroup.ConsumerGroup;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The segment jobs of 024_orm (J5) and the jobs of 025_segment as the start runs them
    (examples/CustomerSegments.pipeline), then the rules they rest on. */
class CustomerSegmentJobsTest
{
    /**
     * Filled once by boot and only read afterwards, so the tests that use it do not depend on the
     * order they run in.
     */
    private static PipelineDictionary segments;

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        segments = Server.run(Pipeline.read(Path.of("examples/CustomerSegments.pipeline")), null);
    }

    private static String text(String key)
    {
        // The cast to Object selects String.valueOf(Object). With the generic result alone, the
        // compiler may pick the char[] overload, which fails at run time. A missing key gives
        // "null".
        return String.valueOf((Object)segments.get(key));
    }

    private static int size(String key)
    {
        // The value must be a collection; a missing key makes size() throw NullPointerException.
        return segments.<Collection<?>>get(key).size();
    }

    @Test
    void ormKeepsSegmentsOfConsumerGroupsAndTheirCustomers()
    {
        assertEquals(2, size("AllSegments"));
        assertEquals("true", text("UmbrellaGold"));
        assertEquals("false", text("ApertureGold"));
        assertEquals("true", text("BobInGold"), "a new user of the customer joins its segments");
        assertEquals("true", text("AliceInGoldBefore"));
        assertEquals("false", text("AliceInGoldAfterMove"), "a user that moves leaves the segments of its customer");
        // Checks that the site group lookup returns the same object both times, not just an equal
        // one.
        assertSame(segments.get("SiteGroup"), segments.get("SiteGroupAgain"));
        assertEquals("CG_Gold", text("SiteGroupSegment"));
        assertEquals("CG_Gold", text("OwnGroup"));
        assertEquals(1, size("SegmentsLeft"));
        assertNull(segments.get("SilverGroupLeft"), "a segment is deleted with the user group of its consumer group");
    }

    @Test
    void listsAndFindsTheSegmentsOfTheActiveServices()
    {
        assertEquals("[CustomerSegmentation]", text("Services"));
        assertEquals(2, size("CustomerSegmentBOs"));
        assertEquals("Gold customers", text("FirstByName"));
        assertEquals(1, size("UmbrellaSegments"));
        assertEquals(0, size("ApertureSegments"));
        assertEquals("CG_Gold", text("CustomerSegmentID"));
        assertEquals("Gold customers", text("FoundName"));
    }

    @Test
    void aComplexIDWithoutItsTwoPartsIsRefused() throws Exception
    {
        // The single encoded value lacks the two parts that a complex ID needs, so the pipelet has
        // to leave CustomerSegmentID unset.
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of("set CustomerSegmentComplexID Q0dfR29sZA==",
                        "pipelet com.cyrinor.component.customer.segment.pipelet.DecodeCustomerSegmentComplexID")), null);
        assertNull(dict.get("CustomerSegmentID"));
    }

    @Test
    void givesACustomersSegmentsThroughTheServiceAndItsCache()
    {
        assertEquals(1, size("UmbrellaSegmentsOfCustomer"));
        assertEquals("2", text("CachedCustomers"));
        assertEquals("0", text("CachedAfterChange"), "a change of a membership empties the cache");
        assertEquals(1, size("ApertureSegmentsOfCustomer"));
        assertEquals("[CustomerToCustomerSegmentLRUCache]", text("ClearedByClass"),
                        "a change of all consumer group attribute values empties the cache");
    }

    /** A business object's segment assignments, as 033_marketing's promotions, campaigns and A/B tests extend it:
        the segments of the consumer groups that the internal segment query finds for a segment. */
    static class Assignments extends AbstractBusinessObjectCustomerSegmentAssignmentExtension<ApplicationBO>
    {
        /**
         * Kept so find can pass the repository's ID to the query; the base class also receives the
         * repository.
         */
        private final BusinessObjectRepository repository;

        Assignments(ApplicationBO application, BusinessObjectRepository repository)
        {
            super("Assignments", application, repository);
            this.repository = repository;
        }

        Set<CustomerSegmentBO> find(CustomerSegmentBO segment)
        {
            // The query gets the consumer group's ID as the internal segment ID, together with the
            // repository ID and the domain. It should therefore find exactly the segment that was
            // passed in.
            ConsumerGroup group = getConsumerGroupOfCustomerSegment(segment);
            return getCustomerSegmentsByQuery("customersegment/GetConsumerGroupByInternalSegmentIDAndRepositoryID",
                            Map.of(ConsumerGroupConstants.SEGMENT_ID_ATTR_NAME, group.getID(),
                                            ConsumerGroupConstants.SEGMENT_REPOSITORY_ID_ATTR_NAME, repository.getRepositoryID(),
                                            "Domain", getDomain()));
        }
    }

    @Test
    void assignmentsFindTheSegmentsOfTheirConsumerGroups() throws Exception
    {
        PipelineDictionary dict = Server.run(new Pipeline("test", List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval Segments ApplicationBO:Repository(\"CustomerSegmentBORepository\")",
                        "eval Gold Segments:CustomerSegmentBOByID(\"CG_Gold\")")), null);
        // Built with new, so its members are injected on the next line, before find is called.
        Assignments assignments = new Assignments(dict.get("ApplicationBO"), dict.get("Segments"));
        NamingMgr.injectMembers(assignments);
        CustomerSegmentBO gold = dict.get("Gold");
        assertEquals(Set.of(gold), assignments.find(gold));
    }

    @Test
    void assignsASegmentToA033CampaignThroughItsTargetGroup() throws Exception
    {
        // Runs on its own pipeline, separate from the shared segment dictionary.
        PipelineDictionary dict = Server.run(Pipeline.read(Path.of("examples/MarketingCampaigns.pipeline")), null);
        assertEquals("CG_W33_CAMPAIGN", dict.get("AssignedCampaignSegment"));
        assertEquals("CG_W33_CAMPAIGN", dict.get("CampaignTargetGroupChild"), "the segment's consumer group");
    }
}
