/* Stand-in of the host server's database table of a persistent class of extensible objects. */
package com.cyrinor.beehive.core.capi.impex;

public class DBTableExtensibleObject extends DBTable
{
    private final String className;

    public DBTableExtensibleObject(String name, String className)
    {
        super(name);
        this.className = className;
    }

    public String getClassName()
    {
        return className;
    }
}
