// Stand-in for the RongCloud IM SDK (io.rong.*): one message of a conversation.
package io.rong.imlib.model;

/**
 * Carries no id, sent time or direction, which the SDK's Message has.
 */
public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getObjectName() {
        return content.getObjectName();
    }

    public MessageContent getContent() {
        return content;
    }
}
