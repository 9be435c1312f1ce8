/*
 * Registers a view provider for NoneMessage that inflates the same card layout as
 * ApplyForDistributionProvide but binds no data, shows no summary and ignores clicks.
 */
package com.jalvetor.zwy.view.InstantMessagingActivity;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvetor.zwy.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = NoneMessage.class)
public class NoneProvide extends IContainerItemProvider.MessageProvider<NoneMessage>{

    private Context context;


    /**
     * Saves the Context and returns the card layout unfilled, since bindView leaves its widgets as
     * inflated.
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        return LayoutInflater.from(context).inflate(R.layout.item_applyfordistribution, null);
    }

    @Override
    public void bindView(View view, int i, NoneMessage noneMessage, UIMessage uiMessage) {
    }

    @Override
    public Spannable getContentSummary(NoneMessage noneMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, NoneMessage noneMessage, UIMessage uiMessage) {

    }
}
