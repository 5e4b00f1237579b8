/* Stand-in of the host server's ForeignKeyDescription. */
package com.cyrinor.beehive.orm.capi.description;

public class ForeignKeyDescription
{
}
