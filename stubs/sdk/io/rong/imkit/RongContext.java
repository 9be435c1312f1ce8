// Stand-in for the IM kit's (RongCloud) context: where a conversation screen finds the template of
// a message type.
package io.rong.imkit;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return RongIM.templates.get(type);
    }
}
