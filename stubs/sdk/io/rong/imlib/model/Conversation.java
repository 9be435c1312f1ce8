// Stand-in for the IM SDK's (RongCloud) conversation, with only the members the app calls.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The type's name in a conversation's address (rong://package/conversation/private). */
        public String getName() {
            return name;
        }
    }
}
