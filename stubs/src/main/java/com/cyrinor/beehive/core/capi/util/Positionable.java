/* Stand-in of the host server's positionable object: it has a position among its siblings. */
package com.cyrinor.beehive.core.capi.util;

public interface Positionable
{
    double getPosition();

    void setPosition(double position);
}
