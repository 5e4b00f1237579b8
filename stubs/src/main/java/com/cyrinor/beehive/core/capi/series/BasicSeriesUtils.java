/* Stand-in of the host's helpers of number series: series identifiers, names, the defaults of sequence
   parameters and the domain's configuration of them (the preference or setting "NumberSeries.<key>"). */
package com.cyrinor.beehive.core.capi.series;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;

public final class BasicSeriesUtils
{
    public static final Long SERIES_DEFAULT_BLOCK_SIZE = 1L;
    public static final Long SERIES_DEFAULT_CACHE_SIZE = 0L;
    public static final Boolean SERIES_DEFAULT_ORDER_FLAG = Boolean.TRUE;
    public static final Long SERIES_DEFAULT_STARTS_WITH = 1L;

    private BasicSeriesUtils()
    {
    }

    /** The identifier of the series of the prefix, of the domain if one is given. */
    public static String generateSeriesIdentifier(String prefix, String domainID)
    {
        return domainID == null ? prefix : prefix + "_" + domainID;
    }

    /** A new, unique name of a series. */
    public static String generateSeriesName()
    {
        return "SERIES_" + UUIDMgr.getInstance().createUUIDString();
    }

    /** The domain's configured value of the sequence parameter, or null. */
    public static String getSequenceConfiguration(Domain domain, String key)
    {
        return ConfigurationMgr.getInstance().getConfiguration(domain).getString("NumberSeries." + key, null);
    }

    /** The parameter's value: the configured one (of the default's type), else the given one, else the default
        (the domain's configuration wins, as DocumentNumberProviderImpl says). */
    public static Object getSequenceCreationParameter(String configured, Object given, Object defaultValue)
    {
        if (configured == null || configured.trim().isEmpty())
        {
            return given != null ? given : defaultValue;
        }
        return defaultValue instanceof Long ? Long.valueOf(configured.trim())
                        : defaultValue instanceof Boolean ? Boolean.valueOf(configured.trim()) : configured;
    }
}
