// Stand-in for the RongCloud IM SDK (io.rong.*): base of message bodies.
package io.rong.imlib.model;

/**
 * The SDK's MessageContent is also Parcelable and encodes itself to bytes; this base only names
 * its type.
 */
public abstract class MessageContent {
    // type tag of the body, e.g. "RC:TxtMsg"
    public abstract String getObjectName();
}
