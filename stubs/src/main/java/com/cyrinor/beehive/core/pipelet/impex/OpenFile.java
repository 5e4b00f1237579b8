/* Stand-in of the host server's OpenFile. */
package com.cyrinor.beehive.core.pipelet.impex;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;

public class OpenFile extends Pipelet
{
}
