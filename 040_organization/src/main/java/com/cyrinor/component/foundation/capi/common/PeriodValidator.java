package com.cyrinor.component.foundation.capi.common;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Collects periods that must not overlap: a period is added only if it begins before it ends and shares no
 * moment with a period added before.
 */
public class PeriodValidator
{
    private final List<Date[]> periods = new ArrayList<>();

    /**
     * Adds the period from..to (both included).
     *
     * @return whether it was valid and was added
     */
    public boolean add(Date from, Date to)
    {
        // A period whose from equals its to is valid: it lasts one moment.
        if (from == null || to == null || from.after(to))
        {
            return false;
        }
        for (Date[] period : periods)
        {
            // Closed periods overlap unless one ends before the other begins, so 0..1000 and
            // 1000..2000 overlap.
            if (!from.after(period[1]) && !to.before(period[0]))
            {
                return false;
            }
        }
        periods.add(new Date[] { from, to });
        return true;
    }
}
