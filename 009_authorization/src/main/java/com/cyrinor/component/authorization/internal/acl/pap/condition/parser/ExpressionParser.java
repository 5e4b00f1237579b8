package com.cyrinor.component.authorization.internal.acl.pap.condition.parser;

import com.cyrinor.component.authorization.capi.acl.pdp.condition.AuthorizationCondition;
import com.cyrinor.component.authorization.internal.acl.pap.condition.AuthorizationConditionBuilder;
import com.cyrinor.component.authorization.internal.acl.pap.condition.parser.ExpressionTokenizer.ExpressionToken;

import java.util.Objects;

/**
 * Class that build Java object which represents ACL expression {@link AuthorizationCondition}</br>
 * The parse process is done by {@link #parse()} and the result object is stored in {@link #currentCondition} </br>
 */
public class ExpressionParser {
    //Input
    private final ExpressionTokenizer tokenizer;
    /**
     * Holds the token read last; because nextToken() compares against it, it also records the
     * previous token while the next one is being read.
     */
    private ExpressionToken currentToken;

    //Result
    private AuthorizationCondition currentCondition;

    //Runtime helper
    private int bracketsCount;

    //Adapters
    private final SingleConditionResolver conditionResolver;

    /**
     * Creates ExpressionParser instance and initializes the tokenizer for the given expression
     *
     * @param aclExpression   - must not be {@code null} or {@link String#isEmpty()}
     * @param conditionResolver - must not be {@code null}
     * @throws NullPointerException     - in case aclExpression is null
     * @throws IllegalArgumentException - in case condition is empty
     */
    public ExpressionParser(final String aclExpression, final SingleConditionResolver conditionResolver) {
        // A null expression fails here before any tokenizer exists; a blank one such as "   " is
        // rejected as empty.
        Objects.requireNonNull(aclExpression, "aclExpression could not be null");
        if (aclExpression.trim().isEmpty()) {
            throw new IllegalArgumentException("aclExpression could not be empty");
        }
        this.tokenizer = new ExpressionTokenizer(aclExpression);
        // The resolver is not null-checked here, so a null resolver fails only when the first word
        // token is resolved.
        this.conditionResolver = conditionResolver;
    }

    /**
     * Parses ACL expression {@code aclExpression} and stores the result in the field {@code currentCondition}
     *
     * @return {@link AuthorizationCondition}
     * @throws IllegalArgumentException - in case mismatched parentheses
     */
    public AuthorizationCondition parse() {
        // Parsing stops at the first token that no grammar level consumes; trailing input after
        // a complete expression is rejected below.
        expression();
        // A positive count means some '(' never met its ')'; an excess ')' is already rejected
        // inside nextToken().
        if (bracketsCount > 0) {
            throw new IllegalArgumentException("Missing closing parenthesis: Token[')']");
        }
        if (currentToken == ExpressionToken.WORD_TOKEN || currentToken == ExpressionToken.NOT
                || currentToken == ExpressionToken.L_PAREN || currentToken == ExpressionToken.R_PAREN) {
            throw new IllegalArgumentException("Unexpected token after complete expression: " + tokenizer.toString());
        }
        return currentCondition;
    }

    /**
     * Method that creates Java representation of ACL expression for case OR,
     * result is saved in field {@link #currentCondition}
     */
    private void expression() {
        term();
        // OR binds weaker than AND: "a or b and c" groups as a OR (b AND c), because term() has
        // consumed "b and c" before this loop combines it.
        while (currentToken == ExpressionToken.OR) {
            // The left side must be saved before term() runs, because term() overwrites
            // currentCondition with the right operand.
            AuthorizationCondition leftOperand = getLeftOperand();
            term();
            // Repeated ORs fold to the left, so "a or b or c" becomes (a OR b) OR c.
            currentCondition = AuthorizationConditionBuilder.orOperation(leftOperand, currentCondition);
        }
    }

    /**
     * Method that creates Java representation of ACL expression for case AND,
     * result is saved in field {@link #currentCondition}
     */
    private void term() {
        factor();
        while (currentToken == ExpressionToken.AND) {
            // The left side must be saved before factor() overwrites currentCondition with the
            // right operand.
            AuthorizationCondition leftOperand = getLeftOperand();
            factor();
            currentCondition = AuthorizationConditionBuilder.andOperation(leftOperand, currentCondition);
        }
    }

    /**
     * Method that creates Java representation of ACL expression for a single condition, {@code NOT expression}
     * or {@code (expression)} expression, result is saved in field {@link #currentCondition}
     */
    private void factor() {
        // Each factor reads its own first token, so callers never read ahead into a factor.
        nextToken();
        if (currentToken == ExpressionToken.WORD_TOKEN) {
            AuthorizationCondition rule = conditionResolver.resolve(tokenizer.getCurrentTokenValue());
            this.currentCondition = rule;
            // Reads one token ahead so the enclosing loops can check for AND or OR.
            nextToken();
        } else if (currentToken == ExpressionToken.NOT) {
            // NOT applies only to the next factor, so "not a and b" means (NOT a) AND b.
            factor();
            this.currentCondition = AuthorizationConditionBuilder.notOperation(currentCondition);
        } else if (currentToken == ExpressionToken.L_PAREN) {
            expression();
            // Reads past the token that ended the inner expression (normally ')') so that the
            // loops above see the operator after the group.
            nextToken();
        }
    }

    /**
     * Jumps to next token
     *
     * @throws IllegalArgumentException in case token is invalid
     */
    private void nextToken() {
        ExpressionToken prev = currentToken;
        currentToken = tokenizer.nextToken();
        //The tokenizer cannot recognize "condition condition" so it will assign WORD_TOKEN type to it
        if (prev == ExpressionToken.WORD_TOKEN && currentToken == ExpressionToken.WORD_TOKEN) {
            throw new IllegalArgumentException("To subsequent literals without operation: " + tokenizer.toString());
        }
        if (currentToken == ExpressionToken.INVALID) {
            throw new IllegalArgumentException("Encountered illegal ACL token: " + tokenizer.toString());
        }
        // Catches "a and or b"; a leading operator instead fails in getLeftOperand() because no
        // left operand exists yet.
        if ((prev == ExpressionToken.OR || prev == ExpressionToken.AND)
                && (currentToken == ExpressionToken.OR || currentToken == ExpressionToken.AND)) {
            throw new IllegalArgumentException(
                    "Two subsequent bi-operations without operand: Token" + "[" + prev.name() + " " + currentToken.name() + "]");
        }
        if (currentToken == ExpressionToken.L_PAREN) {
            bracketsCount++;
        } else if (currentToken == ExpressionToken.R_PAREN) {
            // A ')' with no open '(' fails right away, so the count never goes negative.
            if (bracketsCount == 0) {
                throw new IllegalArgumentException("Missing opening parenthesis: Token['(']");
            }
            bracketsCount--;
        }
    }

    /**
     * Returns left condition operand
     *
     * @return AuthorizationCondition - left operand for both OR and AND operations
     * @throws IllegalArgumentException in case left operand is missing
     */
    private AuthorizationCondition getLeftOperand() {
        // currentCondition stays null until the first word is resolved, which is the case when the
        // expression starts with an operator.
        if (currentCondition == null) {
            throw new IllegalArgumentException("Missing left operand for operation: " + tokenizer.toString());
        }
        return currentCondition;
    }
}
