/*
 * Boots the server once and runs the delivery-dates example pipeline, then checks the values it
 * leaves in the dictionary. The other two tests call the delivery-date validator and the CSV
 * reader directly, the validator only after the booted application is set as the current context.
 */
package com.cyrinor.component.basket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.basket.internal.CalendarDate;
import com.cyrinor.component.basket.internal.CsvReaderImpl;
import com.cyrinor.component.basket.internal.DesiredDeliveryDateValidator;
import com.cyrinor.standin.Pipeline;
import com.cyrinor.standin.Server;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 013_basket J5 as the start runs it (examples/BasketDeliveryDates.pipeline), then the rules of the validator and
    the CSV reader that it rests on. */
class BasketDeliveryDatesTest
{
    private static PipelineDictionary jobs;

    /**
     * Runs once for the class, so every test reads the same dictionary and the same booted server.
     */
    @BeforeAll
    static void boot() throws Exception
    {
        Server.boot(System.out);
        jobs = Server.run(Pipeline.read(Path.of("examples/BasketDeliveryDates.pipeline")), null);
    }

    private static String text(String key)
    {
        // The cast selects String.valueOf(Object), so a missing key gives "null" instead of an
        // exception.
        return String.valueOf((Object)jobs.get(key));
    }

    private static Date date(int year, int month, int day)
    {
        // Calendar months are zero-based, hence month - 1; the time is noon in the default time
        // zone, and the exact equality checks below need the validator's dates to carry the same
        // time.
        return new GregorianCalendar(year, month - 1, day, 12, 0).getTime();
    }

    @Test
    void readsExcludedDatesAndVerifiesDesiredDates()
    {
        assertEquals("[DE 2030-01-01, DE 2030-10-03, US 2030-07-04, EU 2030-12-25]", text("AllDates"));
        assertEquals("[DE 2030-01-01, DE 2030-10-03]", text("GermanDates"));
        assertEquals("[US 2030-07-04]", text("OrgDates"));
        assertEquals("[0,6]", text("WeekendDays"));
        assertEquals(date(2030, 1, 7), jobs.get("ValidDate"));
        assertEquals("DesiredDeliveryDateNotValid", text("ErrorCode"));
        // The suggestion is the same Monday as the valid date, 2030-01-07.
        assertEquals(date(2030, 1, 7), jobs.get("Suggestion"), "a Saturday gives the next Monday");
    }

    @Test
    void validatorRefusesExcludedPastAndOutOfRangeDates() throws Exception
    {
        // Without this, the naming lookup and CurrentApplicationBOProviderImpl would not find the
        // booted application; the context is not reset afterwards.
        AppContextUtil.setCurrentAppContext(Server.getAppContext(Server.getApplication()));
        {
            DesiredDeliveryDateValidator validator = NamingMgr.getProvider(DesiredDeliveryDateValidator.class);
            ApplicationBO application = new CurrentApplicationBOProviderImpl().get();
            assertFalse(validator.validate(date(2030, 10, 3), application), "an excluded date of any region");
            assertTrue(validator.validate(date(2030, 10, 4), application));
            // From 2030-10-02 the next day, 2030-10-03, is an excluded DE date, so the result is
            // 2030-10-04.
            assertEquals(date(2030, 10, 4), validator.getNextValidDate(date(2030, 10, 2), application));
            assertFalse(validator.validate(date(2020, 1, 6), application), "a date in the past");
            Calendar beyond = Calendar.getInstance();
            // Eleven years from now must lie beyond the configured maximum number of delivery
            // days.
            beyond.add(Calendar.YEAR, 11);
            assertFalse(validator.validate(beyond.getTime(), application), "after the maximum delivery days");
        }
    }

    @Test
    void csvReaderLeavesOutIncompleteRowsAndRefusesBadDates(@TempDir File dir) throws Exception
    {
        File csv = new File(dir, "dates.csv");
        // The header names the columns; the third row has an empty region and is dropped, leaving
        // one date.
        Files.writeString(csv.toPath(), "Region,Date\nDE,2030-01-01\n,2030-01-02\n");
        Collection<CalendarDate> dates = new CsvReaderImpl<>(CalendarDate.class).readCSVFile(csv);
        assertEquals("[DE 2030-01-01]", dates.toString());
        Files.writeString(csv.toPath(), "Region,Date\nDE,01.01.2030\n");
        // With the second argument true a malformed date throws ParseException; with the default
        // constructor the row is skipped, giving an empty result.
        assertThrows(java.text.ParseException.class, () -> new CsvReaderImpl<>(CalendarDate.class, true).readCSVFile(csv));
        assertEquals(0, new CsvReaderImpl<>(CalendarDate.class).readCSVFile(csv).size(), "a bad date is left out");
    }
}
