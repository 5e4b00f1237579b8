/* Stand-in of the host server's JDBCUtils. */
package com.cyrinor.beehive.core.capi.jdbc;

public final class JDBCUtils
{
}
