/* Stand-in of the host server's base class of license auditors. */
package com.cyrinor.beehive.core.capi.license;

public abstract class AbstractAuditorImpl implements Auditor
{
}
