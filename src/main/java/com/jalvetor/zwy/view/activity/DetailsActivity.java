/*
 * Shows the profile in the first element of a NoFriendBean passed as the "Friend" extra and lets
 * the user start a private IM chat with that person. onCreate sets the layout, init binds the
 * views and fills them through getFriend, and initLsn then wires the message and back buttons.
 * When the profile is already a friend, the chat opens straight through RongIM; otherwise the
 * server is first asked to add the friend, and the chat opens only on success. In both paths the
 * IM kit's user-info cache is refreshed with the profile's id, name and portrait URI.
 */
package com.jalvetor.zwy.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.NoFriendBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class DetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_photo, iv_sex;
    private TextView tv_title, tv_more, tv_name, tv_back, tv_date, tv_emails, tv_phone, tv_faxiaoxi;
    private LinearLayout ll_more;
    private RelativeLayout rl_title;
    private Bundle bundle;
    private NoFriendBean friend;
    /**
     * uid and nickName are filled by getFriend from the first data element and stay empty when the
     * intent has no extras.
     */
    private String uid="", nickName="", avatar="";
    @Override
    protected void init() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_emails = (TextView) findViewById(R.id.tv_emails);
        tv_faxiaoxi = (TextView) findViewById(R.id.tv_faxiaoxi);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        // getFriend runs last, because it writes into the views bound above.
        getFriend();
    }

    @Override
    protected void initLsn() {
        tv_faxiaoxi.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up its views.
        setContentView(R.layout.activity_details);
        init();
        initLsn();
    }
    public void getFriend() {
        bundle = getIntent().getExtras();
        // Without extras nothing is filled and friend stays null, which onClick checks before use.
        if (bundle != null) {
            friend = (NoFriendBean) bundle.getSerializable("Friend");
            // The portrait is a relative path appended to a fixed storage base URL; the launcher
            // icon shows while it loads.
            Glide.with(this).load("http://oss-storage.example/" + friend.getData().get(0).getPortrait()).placeholder(R.mipmap.ic_launcher).into(iv_photo);
            // Any sex value other than "男" shows the second icon.
            if (friend.getData().get(0).getSex().equals("男")) {
                iv_sex.setBackgroundResource(R.drawable.manpeople);
            } else {
                iv_sex.setBackgroundResource(R.drawable.womenpeople);
            }
            // The profile id is shown in the email field.
            tv_emails.setText(friend.getData().get(0).getId() + "");
            // Masks the phone, keeping the first 3 and last 4 digits. For example, "13812345678"
            // becomes "138****5678". A number shorter than 4 characters is shown as it is.
            String phone = friend.getData().get(0).getMobilePhone();
            tv_phone.setText(phone.length() < 4 ? phone : phone.subSequence(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
            tv_date.setText(friend.getData().get(0).getPortrait() + "");
            tv_name.setText(friend.getData().get(0).getName() + "");
            // These values are the ones startPrivateChat uses as the chat target and title.
            uid = friend.getData().get(0).getId() + "";
            nickName = friend.getData().get(0).getName();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_faxiaoxi:
                // Does nothing when no profile was passed in.
                if (friend != null) {
                    if (friend.getData().get(0).isIsFriend()) {
                        // Caches the viewed profile's id, name and portrait for the IM kit, and then
                        // opens a private chat with uid.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getData().get(0).getId()+"",friend.getData().get(0).getName(), Uri.parse("http://oss-storage.example/" + friend.getData().get(0).getPortrait())));
                        RongIM.getInstance().startPrivateChat(DetailsActivity.this, uid, nickName);
                    } else {
                        // The profile id is sent as text, and the chat opens only after the server
                        // reports success.
                        HttpSubscribe.getAddFriend(friend.getData().get(0).getId()+"", new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                Gson gson = new Gson();
                                // On this path the chat starts before the user-info cache is
                                // refreshed, the reverse of the order used for an existing friend.
                                RongIM.getInstance().startPrivateChat(DetailsActivity.this, uid, nickName);
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getData().get(0).getId()+"",friend.getData().get(0).getName(), Uri.parse("http://oss-storage.example/" + friend.getData().get(0).getPortrait())));
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                // On failure only a toast is shown, and no chat opens.
                                Toast.makeText(DetailsActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }));
                    }
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
