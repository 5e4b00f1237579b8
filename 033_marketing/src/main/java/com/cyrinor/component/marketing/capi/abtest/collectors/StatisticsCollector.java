package com.cyrinor.component.marketing.capi.abtest.collectors;

/**
 * The collector of statistics of events.
 */
public class StatisticsCollector extends AbstractConversionEventStatisticsCollector
{
}
