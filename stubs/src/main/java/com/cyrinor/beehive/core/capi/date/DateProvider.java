/* Stand-in of the host server's date provider. */
package com.cyrinor.beehive.core.capi.date;

import java.util.Date;

public interface DateProvider
{
    Date getDate();
}
