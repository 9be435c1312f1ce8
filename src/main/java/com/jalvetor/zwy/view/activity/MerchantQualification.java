/*
 * Turns the comma-separated "pic" extra into one full-width ImageView per entry, each loaded by
 * Glide, stacked in the picture layout. When the extra is missing or empty, it shows the empty
 * notice instead.
 */
package com.jalvetor.zwy.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvetor.zwy.R;

/**
 * A store's licence pictures ("pic": their paths, separated by commas), one under another.
 */
public class MerchantQualification extends BaseActivity {
    private TextView titleName, merchant_qualification_empty;
    private RelativeLayout titleBackBtn;
    private LinearLayout merchant_qualification_pics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_qualification);
        init();
        initLsn();
    }

    @Override
    protected void init() {
        titleName = (TextView) findViewById(R.id.title_name);
        titleBackBtn = (RelativeLayout) findViewById(R.id.title_back_btn);
        merchant_qualification_pics = (LinearLayout) findViewById(R.id.merchant_qualification_pics);
        merchant_qualification_empty = (TextView) findViewById(R.id.merchant_qualification_empty);
        titleName.setText("营业资质");
        titleName.setTextColor(Color.BLACK);
        String pics = getIntent().getStringExtra("pic");
        // With no pictures, the empty notice is shown and no image views are added.
        if (TextUtils.isEmpty(pics)) {
            merchant_qualification_empty.setVisibility(View.VISIBLE);
            return;
        }
        // Example: "a.jpg, b.jpg" gives two views that load the fixed host prefix plus "a.jpg" and
        // "b.jpg"; trim drops the space after the comma.
        for (String pic : pics.split(",")) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // 200 dp converted to pixels (600 px at density 3) keeps a grey box visible before the
            // image loads; adjustViewBounds then lets the height follow the image's shape.
            imageView.setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
            merchant_qualification_pics.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load("http://images.example/" + pic.trim()).into(imageView);
        }
    }

    @Override
    protected void initLsn() {
        titleBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
