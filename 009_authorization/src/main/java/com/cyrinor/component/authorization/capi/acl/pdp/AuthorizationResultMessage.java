package com.cyrinor.component.authorization.capi.acl.pdp;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Represents the {@link AuthorizationResult} message. The authorization result may contain failure message with
 * additional information and details related to the authorization flow.
 *
 */
public final class AuthorizationResultMessage {

    /**
     * Type of the authorization result error.
     */
    public enum MessageType {

        /**
         * Type of the server error.
         */
        GENERAL(500),
        /**
         * Type of the authorization error where the user is not authenticated.
         */
        NOT_AUTHENTICATED(401),
        /**
         * Type of the authorization error where the user is not authorized.
         */
        FORBIDDEN(403),
        /**
         * Type of the authorization error where the request sent to the server has illegal format.
         */
        BAD_REQUEST(400),
        /**
         * Type of the authorization error where some resource cannot be found.
         */
        NOT_FOUND(404);

        /**
         * HTTP status code for the type, for example FORBIDDEN maps to 403 and GENERAL to 500.
         */
        private final int code;

        private MessageType(int code) {
            this.code = code;
        }

        /**
         * Gets the error code.
         *
         * @return the error code
         */
        public int getCode() {
            return code;
        }
    }

    private final MessageType messageType;
    private final String messageProducer;
    private final String messageKey;
    private final String description;
    private final List<Serializable> messageParameters;

    /**
     * Creates an instance of the AuthorizationResultMessage.
     * 
     * @param messageProducer
     *            the Authorization Result Message producer
     * @param messageType
     *            the Authorization Result Message type
     * @param messageKey
     *            the optional localized message key
     * @param description
     *            the unlocalized Authorization Result Message description
     * @param messageParameters
     *            the optional arguments for message key
     */
    public AuthorizationResultMessage(String messageProducer, MessageType messageType, String messageKey,
                    String description, Serializable... messageParameters) {
        // Producer, type and description are mandatory and fail fast with NullPointerException.
        // The message key alone may be null; toString relies on that and prints the key only when
        // it is set.
        this.messageProducer = Objects.requireNonNull(messageProducer, "messageProducer could not be null");
        this.messageType = Objects.requireNonNull(messageType, "messageType could not be null");
        this.messageKey = messageKey;
        this.description = Objects.requireNonNull(description, "description could not be null");
        // Null, or no varargs at all, becomes the shared empty list, so getMessageParameters never
        // returns null. Otherwise the list is an unmodifiable view backed by the caller's array.
        // Later writes to that array still show through, but callers cannot change the list via
        // the getter.
        this.messageParameters = messageParameters == null || messageParameters.length <= 0
                        ? Collections.emptyList()
                        : Collections.unmodifiableList(Arrays.asList(messageParameters));
    }

    /**
     * Creates an instance of the AuthorizationResultMessage.
     * 
     * @param messageProducer
     *            the Authorization Result Message producer
     * @param messageType
     *            the Authorization Result Message type
     * @param description
     *            the unlocalized Authorization Result Message description
     * @param messageParameters
     *            the optional arguments for message key
     */
    public AuthorizationResultMessage(String messageProducer, MessageType messageType, String description,
                    Serializable... messageParameters) {
        // Delegates with a null message key, so a message built this way carries only the
        // unlocalized description.
        this(messageProducer, messageType, null, description, messageParameters);
    }

    /**
     * Returns the message producer
     * 
     * @return the message producer
     */
    public String getMessageProducer() {
        return messageProducer;
    }

    /**
     * Returns the optional localized message key of the message.
     * 
     * @return the message key
     */
    public String getMessageKey() {
        return messageKey;
    }

    /**
     * Returns the message type.
     * 
     * @return the message type
     */
    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * Returns the unlocalized message description.
     * 
     * @return the unlocalized message description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns parameters of the message for localization.
     * 
     * @return the message parameters.
     */
    public List<Serializable> getMessageParameters() {
        return messageParameters;
    }

    @Override
    public String toString() {
        // Parameters are left out of the text. Two messages that differ only in parameters print
        // alike.
        StringBuilder result = new StringBuilder("AuthorizationResultMessage[Description: ");
        result.append(description).append(", MessageProducer: ").append(messageProducer).append(", MessageType: ")
                        .append(messageType.name());
        if (messageKey != null) {
            result.append(", MessageKey: ").append(messageKey);
        }
        result.append("]");
        return result.toString();
    }
}
