package com.cyrinor.component.authorization.internal.acl.pdp;

import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResult;
import com.cyrinor.component.authorization.capi.acl.pdp.AuthorizationResultMessage;

import java.io.Serializable;
import java.util.Optional;

/**
 * This is a simple decision result carrying message
 */
public final class AuthorizationResultImpl implements AuthorizationResult
{
    /**
     * Deny response due to missing user authentication.
     */
    static final String NOT_AUTHENTICATED_MESSAGE_KEY = "user.not.authenticated";

    /**
     * The key and the description are used together by denyNotAuthenticated below.
     */
    public static final String NOT_AUTHENTICATED_DESCRIPTION = "Authentication or token of registered user required";

    /**
     * No parameters constant is reused as it has no effect.
     */
    private static final Serializable[] NO_MESSAGE_PARAMETERS = {};

    private final Decision decision;

    private final AuthorizationResultMessage message;

    /**
     * A decision without a message; getMessage below would throw for such an instance.
     */
    private AuthorizationResultImpl(Decision decision)
    {
        this(decision, null);
    }

    private AuthorizationResultImpl(Decision decision, AuthorizationResultMessage message)
    {
        this.decision = decision;
        this.message = message;
    }

    @Override
    public Decision getDecision()
    {
        return decision;
    }

    @Override
    public Optional<AuthorizationResultMessage> getMessage()
    {
        // Optional.of rejects null, so this throws NullPointerException when the instance was
        // built without a message. Every public factory in this class supplies a message.
        return Optional.of(message);
    }

    /**
     * Creates an instance of authorization result with denied decision and appended message.
     *
     * @param messageProducer
     *            producer of result message which should be detected by {@link AuthorizationResultMessage#messageProducer}, if valid
     *            message producer is detected from stacktrace, it will be ignored.
     * @param messageType
     *            type of the message
     * @param messageKey
     *            message text or a key for lookup of message representation of message. Use of uniform keys recommended for easier
     *            internationalization. The key should be understandable by consumers of the results.
     * @param description
     *            description of the message, it is recommended to provide complete human understandable message text. If messageText is
     *            not available the description should be used as messageText.
     * @param messageParameters
     *            parameters of the message (if applicable)
     * @return authorization result denied with given message.
     */
    public static AuthorizationResult deny(String messageProducer, AuthorizationResultMessage.MessageType messageType, String messageKey,
                                           String description, Serializable... messageParameters)
    {
        AuthorizationResultMessage message = new AuthorizationResultMessage(messageProducer, messageType,
                                                                                messageKey, description, messageParameters);
        return new AuthorizationResultImpl(Decision.DENY, message);
    }

    /**
     * Creates an instance of authorization result with {@link AuthorizationResultMessage.MessageType#FORBIDDEN} denied decision and
     * appended message.
     *
     * @param messageProducer
     *            producer of result message which should be detected by {@link AuthorizationResultMessage#messageProducer}, if valid
     *            message producer is detected from stacktrace, it will be ignored.
     * @param messageKey
     *            message text or a key for lookup of message representation of message. Use of uniform keys recommended for easier
     *            internationalization. The key should be understandable by consumers of the results.
     * @param description
     *            description of the message, it is recommended to provide complete human understandable message text. If messageText is
     *            not available the description should be used as messageText.
     * @param messageParameters
     *            parameters of the message (if applicable)
     * @return authorization result denied with given message.
     */
    public static AuthorizationResult deny(String messageProducer, String messageKey, String description, Serializable... messageParameters)
    {
        return deny(messageProducer, AuthorizationResultMessage.MessageType.FORBIDDEN, messageKey, description, messageParameters);
    }

    /**
     * Creates an instance of authorization result with {@link AuthorizationResultMessage.MessageType#FORBIDDEN} denied decision and
     * appended message, the messageText and description will be the same.
     *
     * @param messageProducer
     *            producer of result message which should be detected by {@link AuthorizationResultMessage#messageProducer}, if valid
     *            message producer is detected from stacktrace, it will be ignored.
     * @param text
     *            message text of the message or a key for lookup of message representation of message. Use of uniform keys recommended
     *            for easier internationalization. The key should be understandable by consumers of the results.
     * @param messageParameters
     *            parameters of the message (if applicable)
     * @return authorization result denied with given message.
     */
    public static AuthorizationResult deny(String messageProducer, String text, Serializable... messageParameters)
    {
        // The null argument is resolved to the messageKey of the four-argument overload, so only
        // the description text is set.
        return deny(messageProducer, null, text, messageParameters);
    }
    /**
     * Creates an instance of authorization result with {@link AuthorizationResultMessage.MessageType#FORBIDDEN} denied decision and
     * appended message, the messageText and description will be the same.
     *
     * @param messageProducer
     *            producer of result message which should be detected by {@link AuthorizationResultMessage#messageProducer}, if valid
     *            message producer is detected from stacktrace, it will be ignored.
     * @param messageKey
     *            message text or a key for lookup of message representation of message. Use of uniform keys recommended for easier
     *            internationalization. The key should be understandable by consumers of the results.
     * @param description
     *            description of the message, it is recommended to provide complete human understandable message text. If messageText is
     *            not available the description should be used as messageText.
     * @return authorization result denied with given message.
     */
    public static AuthorizationResult deny(String messageProducer, String messageKey, String description)
    {
        // Passes the shared empty array rather than creating a new empty varargs array on each
        // call.
        return deny(messageProducer, messageKey, description, NO_MESSAGE_PARAMETERS);
    }

    /**
     * Creates an instance of authorization result with {@link AuthorizationResultMessage.MessageType#FORBIDDEN} denied decision and
     * appended message, the messageText and description will be the same.
     *
     * @param messageProducer
     *            producer of result message which should be detected by {@link AuthorizationResultMessage#messageProducer}, if valid
     *            message producer is detected from stacktrace, it will be ignored.
     * @param description
     *            description of the message, it is recommended to provide complete human understandable message text. If messageText is
     *            not available the description should be used as messageText.
     * @return authorization result denied with given message.
     */
    public static AuthorizationResult deny(String messageProducer, String description)
    {
        // The cast to String picks the three-String overload instead of the varargs overload,
        // which would otherwise treat null as the parameter array.
        return deny(messageProducer, (String) null, description);
    }

    /**
     * Creates an instance of authorization result with {@link AuthorizationResultMessage.MessageType#NOT_AUTHENTICATED} denied
     * decision. Message from generic messageKey is not internationalized, but should be dynamically resolved by the consumer.
     *
     * @param messageProducer
     *            producer of result message which should be detected by {@link AuthorizationResultMessage#messageProducer}, if valid
     *            message producer is detected from stacktrace, it will be ignored.
     * @return authorization result denied with given message.
     */
    public static AuthorizationResult denyNotAuthenticated(String messageProducer)
    {
        return deny(messageProducer, AuthorizationResultMessage.MessageType.NOT_AUTHENTICATED, NOT_AUTHENTICATED_MESSAGE_KEY,
            NOT_AUTHENTICATED_DESCRIPTION);
    }


    @Override
    public String toString()
    {
        // decision must be non-null here; the constructors do not check it.
        StringBuilder builder = new StringBuilder("AuthorizationResult[").append("Decision: ").append(decision.name());
        if (message != null)
        {
            builder.append(", ").append(message);
        }
        builder.append("]");

        return builder.toString();
    }
}
