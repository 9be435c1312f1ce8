package com.jalvetor.zwy.view.activity;

/*
 * 店铺交易 快递邮寄: the pickup screen's form for the store's return address, without pickup days;
 * saving it opens mail, the switch off closes it.
 */
public class ShopTransactionExpressActivity extends ShopTransactionSelfMentionActivity {
    public ShopTransactionExpressActivity() {
        // Set in the constructor, before onCreate reads it anywhere.
        pickup = false;
    }
}
