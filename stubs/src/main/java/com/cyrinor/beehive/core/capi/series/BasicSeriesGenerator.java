/* Stand-in of the host server's generator of a series of numbers (1, 2, 3, ...). */
package com.cyrinor.beehive.core.capi.series;

public interface BasicSeriesGenerator
{
    long getNextSeriesNumber();
}
