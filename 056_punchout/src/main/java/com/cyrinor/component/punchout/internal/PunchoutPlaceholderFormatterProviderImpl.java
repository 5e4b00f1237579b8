/*
 * Collects the punchout formatter and placeholder implementations registered as Java extensions of
 * the current application and serves them by ID. Each map is built lazily on first use by
 * getFormatterMap or getPlaceholderMap and then cached in its field, so every public method goes
 * through those two methods. Formatter IDs are matched exactly, while placeholder IDs are stored
 * and looked up in upper case, which makes them case-insensitive. Both maps are TreeMaps, so the
 * returned collections are sorted by key.
 */
package com.cyrinor.component.punchout.internal;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.ApplicationTypeImpl;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.punchout.capi.PunchoutFormatter;
import com.cyrinor.component.punchout.capi.PunchoutPlaceholder;
import com.cyrinor.component.punchout.capi.PunchoutPlaceholderFormatterProvider;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Provider for registered punchout placeholder and formatter.
 */
public class PunchoutPlaceholderFormatterProviderImpl implements PunchoutPlaceholderFormatterProvider
{
	/**
	 * map of all registered punchout placeholders (keyed by upper case ID)
	 */
	protected Map<String, PunchoutPlaceholder> placeholders = null;

	/**
	 * map of all registered punchout formatters
	 */
	protected Map<String, PunchoutFormatter> formatters = null;

	@ExtensionPoint(type = PunchoutFormatter.class, id = "PunchoutFormatter.format")
	protected Map<String, PunchoutFormatter> getFormatterMap()
	{
	    // Built only on the first call; later calls return the cached map, so extensions
	    // registered after that are not picked up.
	    if (formatters == null)
        {
	       formatters = new TreeMap<>();
           Object app =
                AppContextUtil.getCurrentAppContext().getApp();
           List<PunchoutFormatter> formatterList =
                ((ApplicationTypeImpl)app).getJavaExtensions(PunchoutFormatter.class, "PunchoutFormatter.format");
  
           for (PunchoutFormatter formatter : formatterList)
	       {
               // When two formatters share an ID, the first in list order is kept and each later
               // one is only logged.
               if (formatters.containsKey(formatter.getId()))
                   {
                       Logger.warn(this, "There already exists a Punchout formatter implementation with ID '{}'.", formatter.getId());
                   }
                   else
                   {
                       formatters.put(formatter.getId(), formatter);
                   }
	       }
        }
        return formatters;
	}
	
    @ExtensionPoint(type = PunchoutPlaceholder.class, id = "PunchoutPlaceholder.getValue")
    protected Map<String, PunchoutPlaceholder> getPlaceholderMap()
    {
        if (placeholders == null)
        {
           placeholders = new TreeMap<>();
           Object app =
                AppContextUtil.getCurrentAppContext().getApp();
           List<PunchoutPlaceholder> placeholderList =
                ((ApplicationTypeImpl)app).getJavaExtensions(PunchoutPlaceholder.class, "PunchoutPlaceholder.getValue");
  
           for (PunchoutPlaceholder placeholder : placeholderList)
           {
               // The duplicate check runs on the upper-cased ID, so "price" and "PRICE" collide
               // and only the first of them is kept.
               if (placeholders.containsKey(placeholder.getId().toUpperCase()))
               {
                   Logger.warn(this, "There already exists a Punchout placeholder implementation with ID '{}'. Please note that IDs of placeholders are handled case-insensitive.", placeholder.getId());
               }
               else if (!PunchoutPlaceholder.VALID_ID_PATTERN.matcher(placeholder.getId()).matches())
               {
                    // A placeholder whose ID fails VALID_ID_PATTERN is left out of the map
                    // entirely.
                    Logger.warn(this, "ID '{}' of placeholder implementation contains illegal characters. ID must match the regular expression {}. Placeholder will be ignored.", placeholder.getId(), PunchoutPlaceholder.VALID_ID_PATTERN.pattern());
               }
               else
               {
                   placeholders.put(placeholder.getId().toUpperCase(), placeholder);
               }
           }
        }
        return placeholders;
    }

	public Collection<PunchoutPlaceholder> getPlaceholders()
	{
		return getPlaceholderMap().values();
	}

	public Collection<PunchoutFormatter> getFormatters()
	{
		return getFormatterMap().values();
	}

	public Optional<PunchoutFormatter> getFormatterById(String id)
	{
		// The lookup is case-sensitive, and an unknown ID gives an empty Optional.
		return Optional.ofNullable(getFormatterMap().get(id));
	}

	public Optional<PunchoutPlaceholder> getPlaceholderById(String id)
	{
		// Upper-casing the argument matches how the keys were stored, so "price" finds a
		// placeholder registered as "Price".
		return Optional.ofNullable(getPlaceholderMap().get(id.toUpperCase()));
	}
	
	public Collection<String> getFormatterIds()
	{
		// This is the TreeMap's key view, so it reflects the cached map directly.
		return getFormatterMap().keySet();
	}
	
	
	public Collection<String> getPlaceholderIds()
	{
		// Returns each ID in its registered case rather than the upper-case key, in sorted key
		// order.
		return getPlaceholders().stream().map(p -> p.getId()).collect(Collectors.toList());
	}
}
