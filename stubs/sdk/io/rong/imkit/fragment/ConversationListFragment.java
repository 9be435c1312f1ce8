// Stand-in for the IM kit's (RongCloud) conversation list: each private conversation that has
// messages, under the name the app gave the kit for it (in startPrivateChat) or for the user it is
// with (the user info), with its last message; tapping one opens it under that name.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private LinearLayout list;

    /** The kit's address of the list: rong://package/conversationlist?private=false. */
    public void setUri(Uri uri) {
        // The address is only kept: the list shows every private conversation whatever it names,
        // while the kit reads its conversation types from the query.
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setId(android.R.id.list);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getContext();
        list.removeAllViews();
        for (String targetId : RongIM.getInstance().getConversationIds()) {
            List<Message> messages = RongIM.getInstance().getMessages(targetId);
            String name = RongIM.getInstance().getUserName(targetId);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(32, 24, 32, 24);
            TextView title = new TextView(context);
            title.setId(android.R.id.text1);
            title.setText(name);
            title.setTextSize(16);
            TextView last = new TextView(context);
            last.setId(android.R.id.text2);
            last.setText(RongIM.summary(messages.get(messages.size() - 1).getContent()));
            row.addView(title);
            row.addView(last);
            row.setOnClickListener(v -> RongIM.getInstance().startPrivateChat(context, targetId, name));
            list.addView(row);
        }
    }
}
