/* Stand-in of the host server's performance manager: runtime sensors that measure how long the parts' work
   takes; a finished sensor logs its time at debug level. */
package com.cyrinor.beehive.core.capi.performance;

import javax.inject.Singleton;

@Singleton
public class PerformanceMgr
{
    /** A started sensor of the kind (such as "CLASS") and name. */
    public RuntimeSensor start(String kind, String name)
    {
        return new RuntimeSensor(kind, name);
    }

    public void finish(RuntimeSensor sensor)
    {
        sensor.close();
    }
}
