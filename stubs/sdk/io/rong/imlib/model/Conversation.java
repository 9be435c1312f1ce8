// Stand-in for the IM SDK's (RongCloud) conversation, with only the members the app calls.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE
    }
}
