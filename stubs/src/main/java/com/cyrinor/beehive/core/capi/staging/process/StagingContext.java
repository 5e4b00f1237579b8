/* Stand-in of the host server's staging context: the context of one run of a staging process, handed to
   each hook of its processor. */
package com.cyrinor.beehive.core.capi.staging.process;

public class StagingContext
{
}
