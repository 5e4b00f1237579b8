/* Stand-in of the host server's factory of number series: the series of a name, kept in memory, counts from 1
   on for as long as the server runs. */
package com.cyrinor.beehive.core.capi.series;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.inject.Singleton;

@Singleton
public class BasicSeriesGeneratorFactory
{
    private final Map<String, AtomicLong> series = new ConcurrentHashMap<>();

    public BasicSeriesGenerator createGenerator(String name)
    {
        AtomicLong counter = series.computeIfAbsent(name, n -> new AtomicLong());
        return counter::incrementAndGet;
    }
}
