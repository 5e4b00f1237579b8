/* Stand-in of the host server's ORMHelper. */
package com.cyrinor.beehive.orm.capi.common;

public final class ORMHelper
{
}
