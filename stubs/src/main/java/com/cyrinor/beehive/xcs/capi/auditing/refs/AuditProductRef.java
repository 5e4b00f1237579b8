/* Stand-in of the host's audit product ref. */
package com.cyrinor.beehive.xcs.capi.auditing.refs;

public class AuditProductRef
{
}
