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

public class RewriteRuleShortPathPattern
{
	private static final String DEFAULT_PATTERN_SITE = "([\\w\\-]+)";
	private static final String DEFAULT_PATTERN_SERVERGROUP = "([\\w]+)";
	private static final String DEFAULT_PATTERN_LOCALE = "([a-z]{2}_[A-Z]{2}|[a-z]{2})";
	private static final String DEFAULT_PATTERN_APPURLID = "([\\w\\-]+)";
	private static final String DEFAULT_PATTERN_CURRENCY = "([\\w]+)";
	private static final String DEFAULT_PATTERN_PATH = "(|\\/.*)";

	private static final Map<String, String> DEFAULT_REPLACEMENT_PATTERN = createMap();

	private static Map<String, String> createMap()
	{
		Map<String, String> result = new HashMap<>();
		result.put("currency", DEFAULT_PATTERN_CURRENCY);
		result.put("appurlid", DEFAULT_PATTERN_APPURLID);
		result.put("locale", DEFAULT_PATTERN_LOCALE);
		result.put("site", DEFAULT_PATTERN_SITE);
		result.put("servergroup", DEFAULT_PATTERN_SERVERGROUP );
		result.put("path", DEFAULT_PATTERN_PATH);
		return Collections.unmodifiableMap(result);
	}

	/**
	 * Matches ${key} or ${key:(regex)}; group 1 is the key and group 2 is the colon plus the
	 * parenthesised regex. For example ${locale:([a-z]{2})} gives group 2 ":([a-z]{2})". Braces
	 * inside the regex are only allowed as {digits,commas} quantifiers.
	 */
	private static final Pattern PARAMETER_PATTERN = Pattern.compile("\\$\\{([\\w]+)(:\\(([^\\{]+|\\{[0-9,]+\\})+\\))?\\}", Pattern.CASE_INSENSITIVE);

	/**
	 * Creates an expression from a given Short Path pattern string, with the known
	 * parameter keys in lower case and without their RegEx parts.
	 * @param shortPathPattern
	 * @return The expression as string.
	 */
	public static String createExpressionFrom( String shortPathPattern )
	{
		if ( shortPathPattern == null )
		{
			// Protect against npe
			return null;
		}

		StringBuffer result = new StringBuffer();
		Matcher matcher = PARAMETER_PATTERN.matcher(shortPathPattern);
		String replace = "";
		String key = "";
		while (matcher.find())
		{
			replace = matcher.group(0);
			// Keys are compared in lower case, so ${Site} and ${SITE} both count as the known key
			// site.
			key = matcher.group(1).toLowerCase();
			if ( DEFAULT_REPLACEMENT_PATTERN.keySet().contains(key) )
			{
				// re-write keys in lower case
				replace = "${".concat(key).concat("}");
			}

			// quoteReplacement keeps $ and backslash in the replacement literal, so the rebuilt
			// ${key} is not read as a group reference.
			matcher.appendReplacement(result,  Matcher.quoteReplacement(replace));
		}

		matcher.appendTail(result);

		return result.toString();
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
					// substring(1) removes the leading colon and keeps the parentheses, so the
					// custom regex stays one capture group.
					replace = keyPattern.substring(1);
				}
				else
				{
					replace = DEFAULT_REPLACEMENT_PATTERN.get(key);
				}
			}
			
			// Unknown keys keep their ${...} text, which then fails to compile or matches
			// literally.
			matcher.appendReplacement(pattern,  Matcher.quoteReplacement(replace));
		}
		
		matcher.appendTail(pattern);
		
		try
		{
			Pattern patternCompiled = Pattern.compile(pattern.toString());
			// matches() must cover the whole short path, so this method needs no ^ and $ anchors.
			return (patternCompiled.matcher(shortPath).matches());
		}
		catch ( PatternSyntaxException ex )
		{
			Logger.error(RewriteRuleShortPathPattern.class,"Compiling RegEx \"{}\" failed. (Source pattern: \"{}\")", new Object[]{pattern.toString(), shortPathPattern});
			return false;
		}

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
		// Set beforehand so that path is present even when the pattern has no ${path} placeholder.
		result.put("path", "");
	
		StringBuffer pattern = new StringBuffer();
		pattern.append("^");
		
		Matcher matcher = PARAMETER_PATTERN.matcher(shortPathPattern);
		String replace = "";
		String key = "";
		String keyPattern = "";
		List<String> keyList = new ArrayList<>();

		
		while (matcher.find())
		{
			replace = matcher.group(0);
			key = matcher.group(1).toLowerCase();
			keyPattern = matcher.group(2);
			
			if ( DEFAULT_REPLACEMENT_PATTERN.keySet().contains(key) )
			{	
				if ( keyPattern != null )
				{
					// A custom regex with inner groups moves the group numbers, so the values read
					// by counter below can come from the wrong group.
					replace = keyPattern.substring(1);
				}
				else
				{
					replace = DEFAULT_REPLACEMENT_PATTERN.get(key);
				}
				keyList.add(key);
			}
			
			matcher.appendReplacement(pattern,  Matcher.quoteReplacement(replace));
		}
		
		matcher.appendTail(pattern);
		pattern.append("$");
		
		try
		{
			Pattern patternCompiled = Pattern.compile(pattern.toString());
			Matcher matcherCompiled = patternCompiled.matcher(shortPath);
			
			// With the added anchors, find() behaves like a full match here.
			if ( ! matcherCompiled.find() )
			{
				return null;
			}
				
			int counter = 1;
			for( String keyCurrent : keyList )
			{
				// Values are assigned by position: the n-th known key gets capture group n.
				// Unmatched optional groups give null.
				result.put(keyCurrent, matcherCompiled.group(counter++));
			}
			
			return result;
		}
		catch ( PatternSyntaxException ex )
		{
			Logger.error(RewriteRuleShortPathPattern.class,"Compiling RegEx \"{}\" failed. (Source pattern: \"{}\")", new Object[]{pattern.toString(), shortPathPattern});
			// When the pattern does not compile, the whole short path is returned as path instead
			// of null.
			result.put("path", shortPath);
			return result;
		}

	}

	/**
	 * This method replaces a short path pattern parameter with the values from the
	 * given map.
	 * @param input
	 * @param params
	 * @return The raw short path pattern with replaced parameters
	 */
	public static String replacePlaceholder( String input, Map<String, String> params )
	{
		if ( params == null )
		{
			// Protect against npe
			return input;
		}

		if ( input == null )
		{
			// Protect against npe
			return input;
		}
	
		StringBuffer result = new StringBuffer();
		Matcher matcher = PARAMETER_PATTERN.matcher(input);
		String replace = "";
		String key = "";
		
		while (matcher.find())
		{
			replace = matcher.group(0);
			key = matcher.group(1).toLowerCase();
			
			// A key that is missing or mapped to null keeps its placeholder text. Lookup uses the
			// lower-cased key, so params must use lower-case keys.
			if ( (params.containsKey(key)) && (params.get(key) != null ) )
			{	
				replace = params.get(key);
			}
			
			matcher.appendReplacement(result,  Matcher.quoteReplacement(replace));
		}
		
		matcher.appendTail(result);

		return result.toString();
	}

	/**
	 * This method checks if a short path pattern contains parameter replacements.
	 * @param input
	 * @return TRUE if the input string contains replacements 
	 */
	public static boolean containsPlaceholder( String input )
	{
		if ( input == null )
		{
			return false;
		}

		Matcher matcher = PARAMETER_PATTERN.matcher(input);
		if  ( matcher.find() )
		{
			return true;
		}

		return false;
	}
	
}
