package com.cyrinor.component.authorization.internal.acl.pap.condition.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Objects;

/**
 * Class that tokenizes ACL expression (e.g {@code name1 or name2 and condition1...}) into separate {@link ExpressionToken} </br>
 * During construction phase we set the {@link #tokenizer} and it's parsing options
 */
public class ExpressionTokenizer {

    /**
     * Keywords are matched case-insensitively, so "AND", "And" and "and" are all operators and
     * cannot be used as condition names.
     */
    static final String NOT_LITERAL = "not";
    static final String OR_LITERAL = "or";
    static final String AND_LITERAL = "and";
    static final char LEFT_PARENTESIS = '(';
    static final char RIGHT_PARENTESIS = ')';

    static final String INPUT_ERROR = "input argument could not be null";

    /**
     * Enum that provides list of possible ACL token types
     */
    enum ExpressionToken {
        /**
         * In case of illegal token
         */
        INVALID,

        /**
         * In case when token should return EOF
         */
        EOF,

        /**
         * OR
         */
        OR,

        /**
         * AND
         */
        AND,

        /**
         * NOT
         */
        NOT,

        /**
         * Any valid condition name
         */
        WORD_TOKEN,

        /**
         * Left parenthesis
         */
        L_PAREN,

        /**
         * Right parenthesis
         */
        R_PAREN
    }

    /**
     * Stream tokenizer which is used to parse ACL expressions
     */
    private final StreamTokenizer tokenizer;

    /**
     * Creates {@code StreamTokenizer} and initialize its parsing configuration
     *
     * @param input - ACL expression which should be parsed
     * @throws NullPointerException in case input is null
     */
    public ExpressionTokenizer(String input) {
        Objects.requireNonNull(input, INPUT_ERROR);
        final Reader inputReader = new StringReader(input);
        // StreamTokenizer's default syntax would parse numbers and quotes and treat '/' as a
        // comment start, so it is reset and rebuilt below.
        this.tokenizer = new StreamTokenizer(inputReader);
        //Disable parsing
        this.tokenizer.resetSyntax();
        //Enable word parsing for following char as literals (e.g abc  => abc, abc1  => abc1, 3abc  => 3abc)
        //ASCII range for "a" is 97 and for "z" is 122  (e.g abc => 97-98-99)
        this.tokenizer.wordChars('a', 'z');
        //ASCII range for "A" is 65 and for "Z" is 90  (e.g ABC => 65-66-67)
        this.tokenizer.wordChars('A', 'Z');
        //ASCII range for "0" is 48 and for "9" is 57  (e.g 123 => 49-50-51)
        this.tokenizer.wordChars('0', '9');
        //Underscore
        this.tokenizer.wordChars('_', '_');
        //Hyphen
        this.tokenizer.wordChars('-', '-');
        //Colon and semicolon
        this.tokenizer.wordChars(':', ';');
        //Left square bracket
        this.tokenizer.wordChars('[', '[');
        //Right square bracket
        this.tokenizer.wordChars(']', ']');
        //Disable default parsing for all whitespaces chars (e.g [ ], [\t], [\r], [\n], etc)
        this.tokenizer.whitespaceChars(0, ' ');
        //Empty range (10 > 9), line feed and carriage return are already covered by the range above
        this.tokenizer.whitespaceChars('\n', '\t');
        //Disable default parsing for '('
        this.tokenizer.ordinaryChar(LEFT_PARENTESIS);
        //Disable default parsing for ')'
        this.tokenizer.ordinaryChar(RIGHT_PARENTESIS);
    }

    /**
     * Method used for tokenization of the input expression
     *
     * @return {@link ExpressionToken}
     */
    public ExpressionToken nextToken() {
        ExpressionToken currentToken;

        try {
            // Any character not configured above, for example '&' or ',', arrives as itself and
            // becomes INVALID.
            switch (this.tokenizer.nextToken()) {
                case StreamTokenizer.TT_WORD:
                    if (this.tokenizer.sval.equalsIgnoreCase(NOT_LITERAL)) {
                        currentToken = ExpressionToken.NOT;
                    } else if (this.tokenizer.sval.equalsIgnoreCase(OR_LITERAL)) {
                        currentToken = ExpressionToken.OR;
                    } else if (this.tokenizer.sval.equalsIgnoreCase(AND_LITERAL)) {
                        currentToken = ExpressionToken.AND;
                    } else {
                        currentToken = ExpressionToken.WORD_TOKEN;
                    }
                    break;
                // End-of-line is never reported because eolIsSignificant is not enabled; it is
                // mapped to EOF anyway for completeness.
                case StreamTokenizer.TT_EOL:
                case StreamTokenizer.TT_EOF:
                    currentToken = ExpressionToken.EOF;
                    break;
                case LEFT_PARENTESIS:
                    currentToken = ExpressionToken.L_PAREN;
                    break;
                case RIGHT_PARENTESIS:
                    currentToken = ExpressionToken.R_PAREN;
                    break;
                default:
                    currentToken = ExpressionToken.INVALID;
            }
        } catch (IOException ex) {
            //Basically never should happen in our case
            currentToken = ExpressionToken.EOF;
        }
        return currentToken;
    }

    /**
     * Return value of the current token
     *
     * @return String - value of the current token usually {@code StreamTokenizer.ttype == StreamTokenizer.TT_WORD}
     */
    public String getCurrentTokenValue() {
        // Holds the text only after a TT_WORD token and is only read after WORD_TOKEN; for a '('
        // or ')' it holds no word.
        return this.tokenizer.sval;
    }

    /**
     * Returns true if current token hasn't reached EOF and {@code false} EOF is reached.
     *
     * @return {@code true} if current token hasn't reached EOF and {@code false} EOF is reached
     */
    public boolean hasNext() {
        return this.tokenizer.ttype != StreamTokenizer.TT_EOL && this.tokenizer.ttype != StreamTokenizer.TT_EOF;
    }

    /**
     * String representation of ACL expression
     *
     * @return String
     */
    @Override
    public String toString() {
        return this.tokenizer.toString();
    }
}
