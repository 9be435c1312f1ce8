package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.StoreInformationBean;

/**
 * The merchant settlement agreement, started from MineFragment with the page's address in
 * "agreementWebUrl" and the user's stores in "storeInformationBean" (null while they are not known).
 * Accepting it leads on to opening a shop in SetShopActivity: the first one, or the review page of a
 * store already sent (2 under review, 3 passed, 4 refused), with its state, reason and id.
 */
public class AgreementWebActivity extends BaseActivity {
    private TextView titleName, titleBack, agreement_web_agree_btn;
    private RelativeLayout titleBackBtn;
    private WebView agreement_web_view;
    private StoreInformationBean storeInformationBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_web);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (TextView) findViewById(R.id.title_back);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        agreement_web_view = (WebView) findViewById(R.id.agreement_web_view);
        agreement_web_agree_btn = (TextView) findViewById(R.id.agreement_web_agree_btn);
        titleName.setText("商家入驻协议");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
        // This is null when the extra is missing, and the agree button then starts SetShopActivity
        // with no store extras.
        storeInformationBean = (StoreInformationBean) getIntent().getSerializableExtra("storeInformationBean");
        agreement_web_view.loadUrl(getIntent().getStringExtra("agreementWebUrl"));
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        agreement_web_agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgreementWebActivity.this, SetShopActivity.class);
                if (storeInformationBean != null && storeInformationBean.getData() != null) {
                    for (StoreInformationBean.DataBean store : storeInformationBean.getData()) {
                        // The loop does not stop at a match, so the last store in the list with
                        // state 2, 3 or 4 sets the extras. Stores in other states add nothing.
                        if (store.getStoreState() == 2 || store.getStoreState() == 3 || store.getStoreState() == 4) {
                            intent.putExtra("StoreType", store.getStoreState());
                            intent.putExtra("failContent", store.getStoreCloseInfo());
                            // The id is passed as text.
                            intent.putExtra("failStoreId", store.getId() + "");
                        }
                    }
                }
                startActivity(intent);
                // The agreement is closed, so going back from SetShopActivity skips it.
                finish();
            }
        });
    }
}
