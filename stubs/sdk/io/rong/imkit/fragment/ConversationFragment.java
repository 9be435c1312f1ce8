// Stand-in for the IM kit's (RongCloud) conversation screen: the messages of the private
// conversation that the activity's rong:// address names (targetId), a text input and a send button.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private LinearLayout list;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setId(android.R.id.list);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        show();
        return root;
    }

    private String targetId() {
        return getActivity().getIntent().getData().getQueryParameter("targetId");
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Message message = Message.obtain(targetId(), Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                input.setText("");
                show();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(), "发送失败：" + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Each message by its type's template, which a tap on it is handed to, or as its text. */
    @SuppressWarnings("unchecked")
    private void show() {
        // The list is rebuilt only here, when the view is made and after a send succeeds, so in
        // this stub a message that arrives in between appears only when the screen is made again,
        // unlike the RongCloud kit's conversation screen, which adds incoming messages as they
        // arrive.
        list.removeAllViews();
        int position = 0;
        for (Message message : RongIM.getInstance().getMessages(targetId())) {
            IContainerItemProvider.MessageProvider template = RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            View view;
            if (template != null) {
                view = template.newView(getContext(), list);
                UIMessage shown = new UIMessage(message);
                int at = position;
                template.bindView(view, at, message.getContent(), shown);
                // A tap on a message is its template's to handle.
                view.setOnClickListener(v -> template.onItemClick(v, at, message.getContent(), shown));
            } else {
                view = new TextView(getContext());
                ((TextView) view).setText(RongIM.summary(message.getContent()));
            }
            list.addView(view);
            position++;
        }
    }
}
