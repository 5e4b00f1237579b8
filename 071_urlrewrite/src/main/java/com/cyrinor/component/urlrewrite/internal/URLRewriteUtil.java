/*
 * Shared constants and static helpers for matching short paths in URL rewriting. A short-path
 * pattern is literal text with placeholders such as ${locale} or ${locale:(regex)}. Each known
 * placeholder becomes a regex capture group, using either its inline regex or a default from
 * DEFAULT_REPLACEMENT_PATTERN, and the built regex is compiled against the short path.
 * matchShortPathOnPattern only answers whether the whole path matches. mapShortPathOnPattern also
 * returns each placeholder's captured value.
 */
package com.cyrinor.component.urlrewrite.internal;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class URLRewriteUtil
{
	public static final String PRODUCTDETAIL_PLACEHOLDER_SKU = "{product-sku}";
	
	public static final String PRODUCTDETAIL_PLACEHOLDER_NAME = "{product-name}";

	public static final String FIELD_GROUP = "group";
	public static final String FIELD_DOMAIN = "domain";
	public static final String FIELD_LOCALE = "locale";
	public static final String FIELD_APP_URL_ID = "appurlid";
	public static final String FIELD_CURRENCY = "currency";
	public static final String FIELD_PATH = "path";

	/**
	 * Placeholder text for each field; for example, PATTERN_LOCALE is "${locale}", the same form
	 * PARAMETER_PATTERN recognizes.
	 */
	public static final String PATTERN_GROUP = createPattern(FIELD_GROUP);
	public static final String PATTERN_DOMAIN = createPattern(FIELD_DOMAIN);
	public static final String PATTERN_LOCALE = createPattern(FIELD_LOCALE);
	public static final String PATTERN_APP_URL_ID = createPattern(FIELD_APP_URL_ID);
	public static final String PATTERN_CURRENCY = createPattern(FIELD_CURRENCY);
	public static final String PATTERN_PATH = createPattern(FIELD_PATH);

	public static final String GLOBAL_SHORTPATH_PATTERN = "globalShortPathPattern";

	
	public static final String URI_PATH_SEP = "/";
	public static final String HTTP_PORT = "80";
	public static final String HTTPS_PORT = "443";
	private static final String HTTPS = "https";

	public static final String NO_CACHE_MARKER = "no-cache|";
   public static final String REDIRECT_301_MARKER = "redirect301|";
   public static final String REDIRECT_302_MARKER = "redirect302|";

   private static final String DEFAULT_PATTERN_DOMAIN = "([\\w\\-]+)";
	private static final String DEFAULT_PATTERN_GROUP = "([A-Z]{3})";
	private static final String DEFAULT_PATTERN_LOCALE = "([a-z]{2}_[A-Z]{2}|[a-z]{2})";
	private static final String DEFAULT_PATTERN_APPURLID = "([\\w\\-]+)";
	private static final String DEFAULT_PATTERN_CURRENCY = "([A-Z]{3})";
	private static final String DEFAULT_PATTERN_PATH = "(|\\/.*)";
	/**
	 * Matches ${name} or ${name:(regex)} case-insensitively. Group 1 is the name, and group 2 is
	 * the optional ":(...)" part including the colon.
	 */
	private static final Pattern PARAMETER_PATTERN = Pattern.compile("\\$\\{([\\w]+)(:\\(([^\\{]+|\\{[0-9,]+\\})+\\))?\\}",Pattern.CASE_INSENSITIVE);

	/**
	 * Known lower-case placeholder names with their default fragments. Each default opens exactly
	 * one capturing group, which the group numbering in mapShortPathOnPattern depends on.
	 */
	private static final Map<String, String> DEFAULT_REPLACEMENT_PATTERN = createMap();

	private static Map<String, String> createMap()
	{
		Map<String, String> result = new HashMap<>();
		result.put("currency", DEFAULT_PATTERN_CURRENCY);
		result.put("appurlid", DEFAULT_PATTERN_APPURLID);
		result.put("locale", DEFAULT_PATTERN_LOCALE);
		result.put("domain", DEFAULT_PATTERN_DOMAIN);
		result.put("group", DEFAULT_PATTERN_GROUP );
		result.put("path", DEFAULT_PATTERN_PATH);
		return Collections.unmodifiableMap(result);
	}

	private static String createPattern(String aFieldName)
	{
		return "${" + aFieldName + "}";
	}

	/**
	 * This method checks if the protocol has to be secured or not
	 * This checks if it is HTTPS or not.
	 * @param protocol
	 * @return true when the protocol is HTTPS
	 */
	public static boolean isSecure( String protocol )
	{
		// equalsIgnoreCase returns false for null, so a missing protocol counts as not secure.
		return HTTPS.equalsIgnoreCase(protocol);
	}

	/**
	 * This method matches a short path against a escaped short path pattern (RegEx).
	 * @param shortPath
	 * @param shortPathPattern
	 * @return The parameter values taken from the short path, or null if it does not match the pattern
	 */
	public static Map<String, String> mapShortPathOnPattern( String shortPath, String shortPathPattern )
	{
		if ( shortPathPattern == null )
		{
			// Protect against npe
			return null;
		}

		if ( shortPath == null )
		{
			// Protect against npe
			return null;
		}

		Map<String, String> result = new HashMap<>();
		// Marker entry: it stays empty after a successful match and is set to the input only when
		// the built regex fails to compile.
		result.put("shortPath", "");
	
		StringBuffer pattern = new StringBuffer();
		// The regex is anchored at both ends, so find has to cover the whole short path.
		pattern.append("^");
		
		Matcher matcher = PARAMETER_PATTERN.matcher(shortPathPattern);
		String replace = "";
		String key = "";
		String keyPattern = "";
		List<String> keyList = new ArrayList<>();

		
		while (matcher.find())
		{
			replace = matcher.group(0);
			// Names are lowercased so ${Locale} and ${locale} map to the same key. Names not in
			// the default map stay as their literal placeholder text in the regex.
			key = matcher.group(1).toLowerCase();
			keyPattern = matcher.group(2);
			
			if ( DEFAULT_REPLACEMENT_PATTERN.keySet().contains(key) )
			{	
				if ( keyPattern != null )
				{
					// Drops the leading ':' and keeps "(regex)", which is itself the capture
					// group.
					replace = keyPattern.substring(1);
				}
				else
				{
					replace = DEFAULT_REPLACEMENT_PATTERN.get(key);
				}
				keyList.add(key);
			}
			
			// quoteReplacement stops '$' and '\' in the regex fragment from being read as group
			// references by appendReplacement.
			matcher.appendReplacement(pattern,  Matcher.quoteReplacement(replace));
		}
		
		matcher.appendTail(pattern);
		pattern.append("$");
		
		try
		{
			Pattern patternCompiled = Pattern.compile(pattern.toString());
			Matcher matcherCompiled = patternCompiled.matcher(shortPath);
			
			if ( ! matcherCompiled.find() )
			{
				return null;
			}
				
			int counter = 1;
			// Groups are numbered in the order the keys were replaced. Example:
			// "/${locale}${path}" becomes "^/([a-z]{2}_[A-Z]{2}|[a-z]{2})(|\/.*)$". Matching
			// "/de_DE/cart" then yields locale "de_DE", path "/cart" and shortPath "". A repeated
			// key overwrites its earlier value.
			for( String keyCurrent : keyList )
			{
				result.put(keyCurrent, matcherCompiled.group(counter++));
			}
			
			return result;
		}
		catch ( PatternSyntaxException ex )
		{
			// When the regex fails to compile, the map holds only shortPath set to the input,
			// which callers can tell apart from null (no match).
			Logger.error(URLRewriteUtil.class,"Compiling RegEx \"{}\" failed. (Source pattern: \"{}\")", new Object[]{pattern.toString(), shortPathPattern});
			result.put("shortPath", shortPath);
			return result;
		}

	}

	/**
	 * This method matches a short path against a escaped short path pattern (RegEx).
	 * @param shortPath
	 * @param shortPathPattern
	 * @return true if the short path matches the pattern
	 */
	public static boolean matchShortPathOnPattern( String shortPath, String shortPathPattern )
	{
		if ( shortPathPattern == null )
		{
			// Protect against npe
			return false;
		}

		if ( shortPath == null )
		{
			// Protect against npe
			return false;
		}
		
		StringBuffer pattern = new StringBuffer();
		// Same placeholder substitution as mapShortPathOnPattern but without anchors or key
		// tracking, since only a yes/no answer is needed.
		Matcher matcher = PARAMETER_PATTERN.matcher(shortPathPattern);
		String replace = "";
		String key = "";
		String keyPattern = "";
		
		while (matcher.find())
		{
			replace = matcher.group(0);
			key = matcher.group(1).toLowerCase();
			keyPattern = matcher.group(2);
			
			if ( DEFAULT_REPLACEMENT_PATTERN.keySet().contains(key) )
			{	
				if ( keyPattern != null )
				{
					replace = keyPattern.substring(1);
				}
				else
				{
					replace = DEFAULT_REPLACEMENT_PATTERN.get(key);
				}
			}
			
			matcher.appendReplacement(pattern,  Matcher.quoteReplacement(replace));
		}
		
		matcher.appendTail(pattern);
		
		try
		{
			Pattern patternCompiled = Pattern.compile(pattern.toString());
			// matches requires the whole short path to match, so no ^ and $ are added here.
			return (patternCompiled.matcher(shortPath).matches());
		}
		catch ( PatternSyntaxException ex )
		{
			// A pattern that fails to compile is logged and treated as not matching.
			Logger.error(URLRewriteUtil.class,"Compiling RegEx \"{}\" failed. (Source pattern: \"{}\")", new Object[]{pattern.toString(), shortPathPattern});
			return false;
		}

	}

}
