/* Stand-in of the host server's JDBC handler of date attributes: a date is written as a timestamp. */
package com.cyrinor.beehive.orm.internal.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

public class DateAttributeHandler
{
    public void setAttributeValue(PreparedStatement statement, int index, Object value) throws SQLException
    {
        if (value == null)
        {
            statement.setNull(index, Types.TIMESTAMP);
        }
        else
        {
            statement.setTimestamp(index, new Timestamp(((Date)value).getTime()));
        }
    }
}
