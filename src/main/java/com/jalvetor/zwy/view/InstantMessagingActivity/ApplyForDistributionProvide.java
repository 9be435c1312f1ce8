/*
 * Renders ApplyForDistribution messages as a card with a goods picture, a name and one button, and
 * turns a tap into a distribution application. Cards the local user sent show "View details" and
 * open DistributorManageAuditedActivity. Received cards show "Apply", post the goods data through
 * HttpSubscribe.addStoreGoodsDistributor and, on success, send a NoneMessage to the card's target
 * id. The provider's fields are shared across all rows: newView stores the Context, while
 * bindView, the click paths and the HTTP callback overwrite the goods fields that sendDistribution
 * reads.
 */
package com.jalvetor.zwy.view.InstantMessagingActivity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.AddStoreGoodsDistributorBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.IntTypeAdapter;
import com.jalvetor.zwy.view.activity.DistributorManageAuditedActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@ProviderTag(messageContent = ApplyForDistribution.class)
public class ApplyForDistributionProvide extends IContainerItemProvider.MessageProvider<ApplyForDistribution> {

    /**
     * Set in newView and used by the click handlers and the fault toast, so newView must run
     * before them.
     */
    private Context context;
    /**
     * These goods fields hold whatever row or request last wrote them. sendDistribution reads them
     * instead of taking them as parameters.
     */
    private String goodsPic;
    private String goodsName;
    private String supplyStoreGoodsInfoId;
    private String supplyStoreId;
    private String targetid;
    private String ynApplication;
    private String openType;

    /**
     * Each bind overwrites the shared goods fields with this row's values, then chooses the button
     * text and action by message direction.
     */
    @Override
    public void bindView(View v, int position, ApplyForDistribution content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        goodsPic = content.getGoodPic();
        goodsName = content.getGoodsName();
        supplyStoreGoodsInfoId = content.getSupplyStoreGoodsInfoId();
        supplyStoreId = content.getSupplyStoreId();
        targetid = content.getTargetId();
        openType = content.getOpenType();
        // goodsPic is treated as a key appended to a fixed storage host to form the image URL.
        holder.iv_photo.setImageURI("http://store-bucket.example/" + goodsPic);
        holder.tv_name.setText(goodsName);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.tv_shenqing.setText("查看详情");
            holder.tv_shenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, DistributorManageAuditedActivity.class));
                }
            });
        } else {
            holder.tv_shenqing.setText("申请");
            // Capturing this row's content makes a later tap apply for the tapped card, not for
            // the shared fields that later binds may have changed.
            final ApplyForDistribution item = content;
            holder.tv_shenqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsPic = item.getGoodPic();
                    addStoreGoodsDistributor(item.getTargetId(), item.getGoodsName(), item.getSupplyStoreId(), item.getSupplyStoreGoodsInfoId());
                }
            });
        }
    }

    /**
     * Posts only the goods name, store id and goods info id as JSON, using Gson with
     * IntTypeAdapter registered for int and Integer. The picture key is taken from the shared
     * field at call time, so both callers set goodsPic first.
     */
    protected void addStoreGoodsDistributor(final String targetId, final String goodsName, final String supplyStoreId, final String supplyStoreGoodsInfoId) {
        final String pic = goodsPic;
        Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
        AddStoreGoodsDistributorBean bean = new AddStoreGoodsDistributorBean();
        bean.setGoodsName(goodsName);
        bean.setSupplyStoreId(supplyStoreId);
        bean.setSupplyStoreGoodsInfoId(supplyStoreGoodsInfoId);
        String json = gson.toJson(bean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpSubscribe.addStoreGoodsDistributor(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String s) {
                // Writes the request's values back into the shared fields before sendDistribution
                // reads them, in case another bind replaced them while the request was pending.
                ApplyForDistributionProvide.this.goodsName = goodsName;
                ApplyForDistributionProvide.this.supplyStoreId = supplyStoreId;
                ApplyForDistributionProvide.this.supplyStoreGoodsInfoId = supplyStoreGoodsInfoId;
                ApplyForDistributionProvide.this.goodsPic = pic;
                sendDistribution(targetId);
            }

            @Override
            public void onFault(String errorMsg) {
                // The "" + prefix turns a null error message into the text null.
                Toast.makeText(ApplyForDistributionProvide.this.context, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }, context));
    }

    /**
     * Sends a private NoneMessage to targetId whose own targetId is the current user and whose
     * OpenType is "2", so the receiver's MyReceiveMessageListener can build a card addressed back
     * to this user. The goods fields come from the shared fields, not from arguments.
     */
    public void sendDistribution(final String targetId) {
        byte[] data = new byte[1024];
        NoneMessage apfd = new NoneMessage(data);
        RongIM rong = RongIM.getInstance();
        apfd.setTargetId(rong.getCurrentUserId());
        apfd.setSupplyStoreGoodsInfoId(supplyStoreGoodsInfoId);
        apfd.setSupplyStoreId(supplyStoreId);
        apfd.setOpenType("2");
        apfd.setGoodsName(goodsName);
        apfd.setGoodPic(goodsPic);
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, apfd);
        // The send callbacks only log each stage.
        RongIM.getInstance().sendMessage(message, "xxxx", "xxxx", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.e("MyPlugin", "onAttached");
            }

            @Override
            public void onSuccess(Message message) {
                Log.e("MyPlugin", "onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("MyPlugin", "onError");
            }
        });
    }

    /**
     * This whole-item click path repeats the button logic: sent cards open the audited-distributor
     * screen and received cards start the same application request.
     */
    @Override
    public void onItemClick(View view, int position, ApplyForDistribution content, UIMessage message) {
        if (view.getId() == R.id.tv_shenqing) {
            Log.e("TAG", "!!!!!!!!!!!!!");
        }
        TextView tv_shenqing = (TextView) view.findViewById(R.id.tv_shenqing);
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {

            context.startActivity(new Intent(context, DistributorManageAuditedActivity.class));

        } else {
            goodsPic = content.getGoodPic();
            addStoreGoodsDistributor(content.getTargetId(), content.getGoodsName(), content.getSupplyStoreId(), content.getSupplyStoreGoodsInfoId());
        }
    }

    /**
     * Inflates the card and caches its three widgets in a ViewHolder tag that bindView reads back,
     * also saving the Context into the shared field.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_applyfordistribution, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_shenqing = (TextView) view.findViewById(R.id.tv_shenqing);
        holder.iv_photo = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
        holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(ApplyForDistribution content) {

        return null;
    }

    class ViewHolder {
        TextView tv_name;
        SimpleDraweeView iv_photo;
        TextView tv_shenqing;
    }

}
