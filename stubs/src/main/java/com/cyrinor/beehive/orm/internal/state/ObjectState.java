/* Stand-in of the host ORM's transactional state of an object: a set of status bits. The in-memory engine
   always holds an object's values, so it is never hollow. */
package com.cyrinor.beehive.orm.internal.state;

public class ObjectState
{
    public static final int PERSISTENT = 1;
    public static final int NEW = 2;
    public static final int HOLLOW = 4;
    public static final int CHANGED = 8;
    public static final int DELETED = 16;

    private final int status;

    public ObjectState(int status)
    {
        this.status = status;
    }

    public boolean isStatus(int bits)
    {
        return (status & bits) != 0;
    }
}
