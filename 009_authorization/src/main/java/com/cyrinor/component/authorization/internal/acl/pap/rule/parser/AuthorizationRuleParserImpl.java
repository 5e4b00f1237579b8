/*
 * Turns a resource key and a restriction expression into an AuthorizationRule. parse checks both
 * strings, then a regex splits the key into an optional bracketed keyword, a method list and the
 * path that follows the first "|". The restrictions go to an ExpressionParser that is backed by
 * the injected SingleConditionResolver. The results are handed to the AuthorizationRuleFactory.
 */
package com.cyrinor.component.authorization.internal.acl.pap.rule.parser;

import com.cyrinor.component.authorization.capi.acl.pap.rule.AuthorizationRuleFactory;
import com.cyrinor.component.authorization.capi.acl.pap.rule.parser.AuthorizationRuleParser;
import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.capi.acl.pdp.rule.AuthorizationRule;
import com.cyrinor.component.authorization.internal.acl.pap.condition.parser.ExpressionParser;
import com.cyrinor.component.authorization.internal.acl.pap.condition.parser.SingleConditionResolver;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementation of {@link AuthorizationRuleParser} with help of {@link ExpressionParser} and {@link AuthorizationRuleFactory}.
 */
public class AuthorizationRuleParserImpl implements AuthorizationRuleParser
{
    public static final String PATH_METHODS_SEPARATOR = "|";
    static final String METHODS_SEPARATOR = ";";
    static final String PERMISSION_SEPARATOR = ":";

    /**
     * Anchored at the start, so "[CFG]GET;POST|/users" gives keyword "CFG" and methods "GET;POST".
     * A bracket holding lowercase letters is not taken as a keyword; it stays part of the methods
     * text.
     */
    private static final Pattern METHODS_PATTERN = Pattern.compile("^(\\[([A-Z_]+)\\])?([^\\" + PATH_METHODS_SEPARATOR + "]*)\\" + PATH_METHODS_SEPARATOR);

    private static final int KEYWORD_GROUP_INDEX = 2;
    private static final int METHODS_GROUP_INDEX = 3;

    private final SingleConditionResolver conditionResolver;
    private final AuthorizationRuleFactory ruleFactory;

    public AuthorizationRuleParserImpl(SingleConditionResolver conditionResolver, AuthorizationRuleFactory ruleFactory)
    {
        this.conditionResolver = Objects.requireNonNull(conditionResolver, "conditionResolver could not be null");
        this.ruleFactory = Objects.requireNonNull(ruleFactory, "ruleFactory could not be null");
    }

    @Override
    public AuthorizationRule parse(String resourceKey, String restrictions)
    {
        if (resourceKey == null || resourceKey.isEmpty())
        {
            throw new IllegalArgumentException("Given resourceKey name is null or empty!");
        }

        if (restrictions == null || restrictions.isEmpty())
        {
            throw new IllegalArgumentException("Given restrictions is null or empty!");
        }

        Matcher matcher = METHODS_PATTERN.matcher(resourceKey);
        if (!matcher.find())
        {
            throw new IllegalArgumentException("resourceKey des not contain the required '" +
                                                   PATH_METHODS_SEPARATOR + "' character!");
        }

        // The path is everything after the first "|", trimmed, so "GET| /a" yields "/a", while
        // "GET|  " is rejected.
        String resourcePath = resourceKey.substring(matcher.end()).trim();
        if (resourcePath.isEmpty())
        {
            throw new IllegalArgumentException("resourceKey does not contain resourcePath!");
        }

        // The methods group always participates in the match, so it is never null; it can be
        // empty, as in "|/a".
        String methodsString = matcher.group(METHODS_GROUP_INDEX);
        // This group is null when the key has no bracketed keyword.
        String configKeyword = matcher.group(KEYWORD_GROUP_INDEX);

        //
        // prepare http methods
        //
        String[] splittedMethods = methodsString.split(METHODS_SEPARATOR);
        Set<String> methods = new HashSet<>();
        for (String currentMethod : splittedMethods)
        {
            String method = currentMethod.trim();
            // Blank entries between separators are skipped, and the set drops duplicates.
            if (!method.isEmpty())
            {
                methods.add(method);
            }
        }

        // An empty methods string splits to one element, so a key with no methods is accepted. The
        // error applies when separators appear but name nothing: ";|/a" splits to zero elements
        // and " ; |/a" to two blank ones.
        if (splittedMethods.length != 1 && methods.isEmpty())
        {
            throw new IllegalArgumentException("'" + METHODS_SEPARATOR + "' methods separator used but no real method provided!");
        }

        //
        // prepare expression
        //
        ExpressionParser expressionParser = new ExpressionParser(restrictions, conditionResolver);
        AuthorizationCondition authorizationCondition = expressionParser.parse();

        // The factory overload is chosen by whether a keyword was given.
        return configKeyword == null ?
            ruleFactory.create(resourcePath, methods, authorizationCondition) :
            ruleFactory.create(resourcePath, methods, authorizationCondition, configKeyword);
    }
}
