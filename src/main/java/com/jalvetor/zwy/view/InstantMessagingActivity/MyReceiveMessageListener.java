/*
 * Listens for incoming messages. For each NoneMessage, it records a local outgoing
 * ApplyForDistribution card in the private conversation with the sender, copying the goods fields
 * and OpenType from the received message.
 */
package com.jalvetor.zwy.view.InstantMessagingActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class MyReceiveMessageListener  implements RongIMClient.OnReceiveMessageListener{
    @Override
    public boolean onReceived(Message message, int i) {
        // Messages are matched by object name, the MessageTag value of NoneMessage, before the
        // cast. Other message types pass through without action.
        if (message.getObjectName() != null && message.getObjectName().equals("app:NoneMessage")) {
            NoneMessage noneMessage = (NoneMessage) message.getContent();
            sendDistribution(message.getSenderUserId(),noneMessage.getSupplyStoreGoodsInfoId(),noneMessage.getSupplyStoreId(),noneMessage.getGoodsName(),noneMessage.getGoodPic(),noneMessage.getOpenType());
        }
        return false;
    }

    public void sendDistribution( String targetId,String supplyStoreGoodsInfoId,String supplyStoreId,String goodsName,String goodsPic,String openType) {
        byte[] data = new byte[1024];
        ApplyForDistribution apfd = new ApplyForDistribution(data);
        apfd.setTargetId(targetId);
        apfd.setSupplyStoreGoodsInfoId(supplyStoreGoodsInfoId);
        apfd.setSupplyStoreId(supplyStoreId);
        apfd.setGoodsName(goodsName);
        apfd.setOpenType(openType);
        apfd.setGoodPic(goodsPic);
        RongIM.getInstance().getCurrentUserId();
        // The card is inserted locally with SENT status instead of being transmitted, so it
        // appears as sent by this user and ApplyForDistributionProvide gives it the view-details
        // button. Both callbacks do nothing.
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, apfd, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
