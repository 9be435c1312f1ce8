// Stand-in for the IM kit (RongCloud) and its cloud, which can't be had here: it keeps the
// registered message types and templates, the connected user and the conversations' messages in
// this process. deliver() is the cloud's side: it hands an incoming message to the app.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static Context context;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    /** The users the app has told the kit of, by id. */
    private final Map<String, UserInfo> users = new HashMap<>();
    /** The names the app gave for its private conversations, by the id of the user each is with. */
    private final Map<String, String> titles = new HashMap<>();
    private String currentUserId;
    private boolean messageAttachedUserInfo;
    private UserInfo currentUserInfo;

    static {
        registerMessageType(TextMessage.class);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The cloud gives an IM token as "userId:secret"; a connection is that user's. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || !token.contains(":")) {
            callback.onTokenIncorrect();
            return;
        }
        // The callback runs at once on the caller's thread, where the SDK connects to its cloud
        // and answers later.
        INSTANCE.currentUserId = token.substring(0, token.indexOf(':'));
        callback.onSuccess(INSTANCE.currentUserId);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Who the current user is shown as in the chats that follow. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    /** What the kit shows for another user: their name and picture. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
    }

    /** Opens the private conversation with targetId: the kit's address, which the app's chat screen takes. */
    public void startPrivateChat(Context context, String targetId, String title) {
        titles.put(targetId, title);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void logout() {
        // Only the user id is forgotten; the kit's logout also ends the connection to the cloud.
        currentUserId = null;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        callback.onAttached(message);
        if (currentUserId == null) {
            callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        getMessages(message.getTargetId()).add(message);
        callback.onSuccess(message);
        if (message.getTargetId().equals(currentUserId)) {
            try {
                deliver(currentUserId, message.getObjectName(), message.getContent().encode());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(sentStatus);
        getMessages(targetId).add(message);
        callback.onSuccess(message);
    }

    /** Puts a message into the conversation with targetId as if senderUserId had sent it. */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content,
                                      RongIMClient.ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setReceivedStatus(receivedStatus);
        getMessages(targetId).add(message);
        callback.onSuccess(message);
    }

    /** The messages of the private conversation with targetId, oldest first. */
    public List<Message> getMessages(String targetId) {
        List<Message> messages = conversations.get(targetId);
        if (messages == null) {
            messages = new ArrayList<>();
            conversations.put(targetId, messages);
        }
        return messages;
    }

    /** The private conversations that have messages, in the order they began. */
    public List<String> getConversationIds() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, List<Message>> e : conversations.entrySet()) {
            if (!e.getValue().isEmpty()) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    /** The name the app gave for the conversation with the user, else for the user, else the id. */
    public String getUserName(String userId) {
        if (titles.containsKey(userId)) {
            return titles.get(userId);
        }
        UserInfo info = users.get(userId);
        return info == null ? userId : info.getName();
    }

    /** A message's text as a list shows it: a text's words, else its template's summary. */
    @SuppressWarnings("unchecked")
    public static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        IContainerItemProvider.MessageProvider template = templates.get(content.getClass());
        return template == null ? "" : String.valueOf(template.getContentSummary(content));
    }

    /**
     * The cloud's side: a message of the named type from senderUserId arrives. Its body is made
     * from the bytes by the registered type; an unregistered type is dropped, as the SDK drops it.
     */
    public static Message deliver(String senderUserId, String objectName, byte[] data) throws Exception {
        Class<? extends MessageContent> type = messageTypes.get(objectName);
        if (type == null) {
            return null;
        }
        MessageContent content = type.getConstructor(byte[].class).newInstance((Object) data);
        Message message = Message.obtain(senderUserId, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        INSTANCE.getMessages(senderUserId).add(message);
        if (receiveListener != null) {
            receiveListener.onReceived(message, 0);
        }
        return message;
    }
}
