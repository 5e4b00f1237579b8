package com.cyrinor.component.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.i18n.capi.timezone.TimeZoneBO;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimeZonePipeletsTest
{
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
    }

    private static PipelineDictionary run(String... steps) throws Exception
    {
        return Server.run(new Pipeline("test", List.of(steps)), null);
    }

    @Test
    void looksUpTimeZoneWithOffsetView() throws Exception
    {
        PipelineDictionary dict = run("pipelet com.cyrinor.component.application.pipelet.GetApplicationBO",
                        "eval TimeZoneBORepository ApplicationBO:Repository(\"TimeZoneBORepository\")",
                        "set TimeZoneID Asia/Kolkata",
                        "pipelet com.cyrinor.component.i18n.pipelet.timezone.GetTimeZoneBOByID",
                        "eval OffsetView TimeZoneBO:Extension(\"OffsetView\"):Description");
        assertEquals("Asia/Kolkata", ((TimeZoneBO)dict.get("TimeZoneBO")).getID());
        assertEquals("(GMT +05:30) Asia/Kolkata", dict.get("OffsetView"));
    }
}
