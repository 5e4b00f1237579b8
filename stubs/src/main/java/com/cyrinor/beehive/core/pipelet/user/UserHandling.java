/* Stand-in of the host's base of the pipelets that handle users and their addresses. */
package com.cyrinor.beehive.core.pipelet.user;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;

public abstract class UserHandling extends Pipelet
{
}
