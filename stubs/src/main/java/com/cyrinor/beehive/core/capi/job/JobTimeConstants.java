/* Stand-in of the host server's job time constants: the days of the week by name and as bits of a day set. */
package com.cyrinor.beehive.core.capi.job;

import java.util.List;

public interface JobTimeConstants
{
    List<String> DAY_NAME_CONSTANTS = List.of("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY");

    int[] DAY_CONSTANTS = { 1, 2, 4, 8, 16, 32, 64 };
}
