/* Stand-in of the host's path to a validated value: its last node holds the value; a secret value is not shown. */
package com.cyrinor.platform.property.capi;

public interface Path
{
    interface Node
    {
        Object getValue();
    }

    boolean isSecret();

    Node getLast();
}
