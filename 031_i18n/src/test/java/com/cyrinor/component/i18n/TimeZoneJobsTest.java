/*
 * Tests the time zone pipelets through pipelines that first bind the application's
 * TimeZoneBORepository. The checks cover the listing order of all zones, lookup by ID with the
 * OffsetView extension, the end of a pipeline on an unknown ID or an unset session zone, and
 * keeping the preferred, session and user zones apart. Tests call pipelets by simple class name
 * through PIPELETS and read the resulting dictionary keys.
 */
package com.cyrinor.component.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimeZoneJobsTest
{
    /**
     * Holds the "pipelet " step keyword and package, so PIPELETS + "GetAllTimeZoneBOs" is a
     * complete step.
     */
    private static final String PIPELETS = "pipelet com.cyrinor.component.i18n.pipelet.timezone.";

    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        // Every pipeline starts by binding ApplicationBO and its time zone repository, so later
        // steps can use TimeZoneBORepository.
        List<String> all = new ArrayList<>(List.of("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval TimeZoneBORepository ApplicationBO:Repository(\"TimeZoneBORepository\")"));
        all.addAll(List.of(steps));
        return Server.run(new Pipeline("test", all), null);
    }

    @Test
    void listsAndLooksUpTimeZones() throws Exception
    {
        PipelineDictionary dict = run(PIPELETS + "GetAllTimeZoneBOs", "set TimeZoneID America/St_Johns",
                        PIPELETS + "GetTimeZoneBOByID", "eval View TimeZoneBO:Extension(\"OffsetView\"):Description",
                        PIPELETS + "GetServerTimeZoneBO");
        // The description shows the offset as "(GMT -03:30)" and the ID with its underscore
        // replaced by a space.
        assertEquals("(GMT -03:30) America/St Johns", dict.get("View"));
        // The server time zone must be the JVM's default zone.
        assertEquals(java.util.TimeZone.getDefault().getID(), ((TimeZoneBO)dict.get("ServerTimeZoneBO")).getID());
        // sorted by raw offset, then ID
        TimeZoneBO previous = null;
        for (TimeZoneBO zone : (Collection<TimeZoneBO>)dict.get("TimeZoneBOs"))
        {
            // Each zone must have a greater raw offset than the one before, or the same raw offset
            // and a greater ID. Two equal zones in a row therefore fail.
            assertTrue(previous == null || previous.getRawOffset() < zone.getRawOffset()
                            || previous.getRawOffset() == zone.getRawOffset() && previous.getID().compareTo(zone.getID()) < 0);
            previous = zone;
        }
    }

    @Test
    void offsetViewFiltersByRegionAndUnknownIDIsAnError() throws Exception
    {
        // Etc/GMT+5 is found, but its offset view is not enabled. After the unknown Mars/Olympus
        // lookup the pipeline is expected to stop, so "Reached" is never set.
        PipelineDictionary dict = run("set TimeZoneID Etc/GMT+5", PIPELETS + "GetTimeZoneBOByID",
                        "eval Enabled TimeZoneBO:Extension(\"OffsetView\"):Enabled", "set TimeZoneID Mars/Olympus",
                        PIPELETS + "GetTimeZoneBOByID", "set Reached yes");
        assertFalse((Boolean)dict.get("Enabled"));
        assertNull(dict.get("Reached"));
    }

    @Test
    void keepsPreferredSessionAndUserTimeZones() throws Exception
    {
        // A new session has no time zone, so GetSessionTimeZoneBO is expected to end the pipeline
        // before SessionUnset is set.
        PipelineDictionary dict = run("create Session session", "create User user tz-user",
                        PIPELETS + "GetSessionTimeZoneBO", "set SessionUnset no");
        assertNull(dict.get("SessionUnset"));
        // The preferred and session zones are set from Asia/Tokyo before TimeZoneBO is rebound to
        // Europe/Lisbon for the user. Both keep Tokyo, so each setter keeps the zone it was given
        // at its own call.
        dict = run("create Session session", "create User user tz-user", "set TimeZoneID Asia/Tokyo",
                        PIPELETS + "GetTimeZoneBOByID", PIPELETS + "SetPreferredTimeZoneBO", PIPELETS + "SetSessionTimeZoneBO",
                        "set TimeZoneID Europe/Lisbon", PIPELETS + "GetTimeZoneBOByID", PIPELETS + "SetUserTimeZoneBO",
                        PIPELETS + "GetPreferredTimeZoneBO", "eval Preferred TimeZoneBO:ID",
                        PIPELETS + "GetSessionTimeZoneBO", "eval OfSession TimeZoneBO:ID",
                        PIPELETS + "GetUserTimeZoneBO", "eval OfUser TimeZoneBO:ID");
        assertEquals("Asia/Tokyo", dict.get("Preferred"));
        assertEquals("Asia/Tokyo", dict.get("OfSession"));
        assertEquals("Europe/Lisbon", dict.get("OfUser"));
    }
}
