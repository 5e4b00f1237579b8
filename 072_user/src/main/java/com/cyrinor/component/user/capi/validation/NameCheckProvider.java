package com.cyrinor.component.user.capi.validation;

/**
 * Validator of names. Validates that names comply to the content rules for forbidden characters. Can be referenced by
 * name NameCheckProvider.
 * 
 */
public interface NameCheckProvider
{
    /**
     * Configuration tag for reg ex expression.
     */
    public static final String CYRINOR_FORBIDDENSYMBOLS_NAME_REGEXP = "cyrinor.forbiddensymbols.name.regexp";

    /**
     * Default value for regex expression.
     */
    public static final String DEFAULT_FORBIDDENSYMBOLS_REG_EXP = "^[^\\<\\>\\&\\@\\;\\%\\*\\#\\|\\_\\[\\]\\!\\?\\~\\+\\{\\}\\(\\)\\:]*$";

    /**
     * The registry name of this provider.
     */
    public static final String REGISTRY_NAME = "NameCheckProvider";

    /**
     * Verifies that a name complies to the content rules for forbidden characters. <pre>
     * '@'
     * '?'
     * '!'
     * '#'
     * '*'
     * '%'
     * '&amp;'
     * '&lt;', '&gt;'
     * '|'
     * '_'
     * '['
     * ']'
     * ':'
     * ';'
     * '~'
     * '+'
     * '{'
     * '}'
     * '('
     * ')'
     * </pre> configured with the regular expression
     * cyrinor.forbiddensymbols.name.regexp=DEFAULT_FORBIDDENSYMBOLS_REG_EXP
     * 
     * @param input The input string
     * @return boolean true if the name complies to the rules, HTML safe
     */
    public boolean verifyName(String input);
}
