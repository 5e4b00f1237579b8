package com.cyrinor.component.abtest.pipelet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.marketing.capi.abtest.ABTestGroup;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of 004_pipelet that the start runs (JOBS.md, section 004_pipelet), through 033_marketing's A/B test
 * manager (033_marketing J1).
 */
class ABTestJobsTest
{
    private static final String PIPELET = "pipelet com.cyrinor.component.abtest.pipelet.";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    @Test
    void makesATestWhoseGroupRatiosAreNormalizedAroundTheControlGroup() throws Exception
    {
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-1",
                        PIPELET + "CreateABTest participantRatio=50", PIPELET + "CreateABTestGroup",
                        "eval Control ABTestGroup", "create IsControlGroup bool true", "create Ratio decimal 20",
                        "eval Ratio Ratio:doubleValue()", PIPELET + "UpdateABTestGroup", "remove IsControlGroup",
                        PIPELET + "CreateABTestGroup", "eval Other ABTestGroup", PIPELET + "CreateABTestGroup",
                        PIPELET + "NormalizeABTestGroupRatios FixedRatioSum=100", "eval OtherRatio Other:Ratio",
                        "eval ControlRatio Control:Ratio", PIPELET + "RemoveABTestGroup",
                        PIPELET + "NormalizeABTestGroupRatios FixedRatioSum=100", "eval LeftRatio Other:Ratio",
                        PIPELET + "IsABTestDeletable", "eval UUID ABTest:UUID", PIPELET + "RemoveABTest", "remove ABTest",
                        PIPELET + "GetABTestByUUID");
        assertEquals(20.0, dict.get("ControlRatio"));
        assertEquals(40.0, dict.get("OtherRatio"));
        assertEquals(80.0, dict.get("LeftRatio"));
        assertNull(dict.get("SessionTTL"));
        assertNull(dict.get("ABTest"));
    }

    @Test
    void findsTestsByDomainUUIDAndTargetGroup() throws Exception
    {
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-2",
                        PIPELET + "CreateABTest", "eval Test ABTest", PIPELET + "CreateABTestGroup",
                        "eval UUID ABTestGroup:UUID", "remove ABTestGroup", PIPELET + "GetABTestGroupByUUID",
                        "eval GroupTest ABTestGroup:Test:Id", "eval CurrentDomain Domain",
                        PIPELET + "GetAllABTests", "eval ABTests ABTests:iterator()",
                        "eval TargetGroup Test:TargetGroup", "new TargetGroupList java.util.ArrayList",
                        "call TargetGroupList:add(TargetGroup)", "eval TargetGroups TargetGroupList:iterator()",
                        PIPELET + "FilterABTestsByTargetGroup", "eval Filtered FilteredABTests:next():Id",
                        "eval Left FilteredABTests:hasNext()");
        assertEquals("T-AB-2", dict.get("GroupTest"));
        assertEquals("T-AB-2", dict.get("Filtered"));
        assertEquals(false, dict.get("Left"));
    }

    @Test
    void assignsASessionToAGroupKeepsItsCookieAndCountsItsLoggedCreation() throws Exception
    {
        PipelineDictionary dict = run("create Domain domain ExampleOrg", "set ABTestId T-AB-3",
                        PIPELET + "CreateABTest participantRatio=100", "create Locale locale en_US",
                        "create StartDate date 2020-01-01T00:00", "create EndDate date 2099-12-31T00:00",
                        "create Enabled bool true", PIPELET + "UpdateABTest", PIPELET + "CreateABTestGroup",
                        PIPELET + "NormalizeABTestGroupRatios FixedRatioSum=100",
                        "remove ABTestGroup", "create Session session", "create Request request",
                        PIPELET + "AssignABTestToSession", "eval Cookie Request:ServletRequest:Cookies",
                        "eval CurrentSession Session", PIPELET + "LogABTestEvent Type=ABTestSessionCreatedEvent",
                        PIPELET + "LogABTestEvent Type=ShoppingCartEvent",
                        PIPELET + "GetNumberOfParticipantsForABTest", "set CurrentPipelineName ViewHomepage",
                        "set CurrentStartNodeName Start", "set abTestObjectID AB-T", "set abTestGroupID AB-G",
                        PIPELET + "RenderABTestClickEvent");
        assertEquals("NEW_PARTICIPANT", dict.get("ParticipantStatus").toString());
        assertEquals(((ABTestGroup)dict.get("ABTestGroup")).getUUID(),
                        ((javax.servlet.http.Cookie[])dict.get("Cookie"))[0].getValue());
        assertEquals(1.0, dict.get("NumberOfParticipants"));
        assertEquals("AB-G", dict.get("ClickedABTestGroupID"));
    }
}
