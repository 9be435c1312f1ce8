/*
 * Shows one community post, picked by the "ID" intent extra, and lets the user like it, collect
 * it, follow its author, comment on it, open the full comment list or delete it. Creation finds
 * the views, requests the post details and then attaches click listeners. The detail response
 * fills the texts, counters and first-comment preview and stores the parsed bean. The click
 * handlers read that bean, and the like and collect handlers update it in place. Image pages are
 * built only after the first image loads, because its scaled height is the fallback height the
 * pager uses while it resizes during swipes. Leaving returns result 99 with the current like state
 * and count, and a successful delete returns 100.
 */
package com.jalvetor.zwy.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.CollectByBean;
import com.jalvetor.zwy.bean.CommunityDetailBean;
import com.jalvetor.zwy.bean.FindCommentBean;
import com.jalvetor.zwy.bean.FocusByUserIdBean;
import com.jalvetor.zwy.bean.LikeByThemeIdBean;
import com.jalvetor.zwy.bean.PageFindCommentByThemeIdBean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.utils.CommonUtils;

/**
 * Screen for a single post: one detail request fills the shared fields, and each button sends its
 * own request and then updates only the views it affects.
 */
public class CommunityDetailActivity extends BaseActivity {

    private TextView titleName;
    private RelativeLayout title_back_btn, detail_read_btn, detail_like_btn, detail_collection_btn, detail_comment_btn;
    private TextView detail_user_name, detail_follow_btn, detail_user_date, detail_full_text_btn, detail_comment_more_btn;
    private ViewPager mViewpager;
    private SimpleDraweeView detail_user_head;

    private TextView detail_content_tv;
    private TextView detail_comment_name, detail_comment_content;
    private SimpleDraweeView detail_comment_head;
    private EditText detail_comment_edit;

    private TextView titleBack, tv_likenumber,tv_readnumber,tv_collectNumber,tv_commentNumber;
    private ImageView detail_read_icon,detail_like_icon,detail_collection_icon,detail_comment_icon,del_release_btn   ;

    /**
     * Null until the detail request succeeds; each handler that reads it checks for null first,
     * and the like and collect callbacks change its status and counters so the result sent on exit
     * matches the screen.
     */
    private CommunityDetailBean communityDetailBean;
    private LikeByThemeIdBean likeByThemeIdBean;
    private CollectByBean collectByBean;
    private FindCommentBean findCommentBean;
    private FocusByUserIdBean focusByUserIdBean;
    private PageFindCommentByThemeIdBean pageFindCommentByThemeIdBean;
    /**
     * Post id taken from the intent in initdate; it is used by the comment requests and passed on
     * to the comment list screen.
     */
    private String id;
    private int type;
    /**
     * Only imgheights is used: one scaled height per image page, where 0 means that page's bitmap
     * has not loaded yet.
     */
    private int[] imgwidth, imgheight, imgheights;
    /**
     * Starts empty and is replaced by the comma-split image list from the detail response; the
     * adapter's page count and the size of imgheights follow its length.
     */
    private String[] urls = new String[]{};
    private String[] strings; //存放Json解析的字符串
    /**
     * Screen width in pixels; every image height is scaled to this width so a page fills the
     * pager's width without distortion.
     */
    private int screenWidth;
    /**
     * False while the post text is cut to five lines; the full-text button flips it.
     */
    private boolean isFull = false; //记录全文的状态
    private View view;

    private boolean isPersion = false;      //记录个人中心状态 false
    private boolean YNlike = false;         //记录点赞状态 false
    private boolean YNcollection = false;   //记录收藏状态 false
    private boolean YNcomment = false;      //记录评论状态 false


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // screenWidth is read before init, so the height maths in the detail callback and the
        // pager always has a width to scale by.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_detail);
        screenWidth = CommonUtils.getScreenWidth(this);
        // init must run before initLsn, because initLsn attaches listeners to the views that
        // findById looks up inside init.
        init();
        initLsn();
    }


    /**
     * Looks up every view, sets the fixed title, schedules the text collapse and hooks the send
     * action of the comment box; initdate's callback writes into these views, so this must run
     * first.
     */
    private void findById() {
        titleName = (TextView) findViewById(R.id.title_name);
        title_back_btn = (RelativeLayout) findViewById(R.id.title_back_btn);

        detail_user_name = (TextView) findViewById(R.id.detail_user_name);

        tv_likenumber = (TextView) findViewById(R.id.tv_likenumber);
        tv_readnumber = (TextView) findViewById(R.id.tv_readnumber);
        tv_collectNumber = (TextView) findViewById(R.id.tv_collectNumber);
        tv_commentNumber = (TextView) findViewById(R.id.tv_commentNumber);

        titleBack = (TextView) findViewById(R.id.title_back);
        detail_content_tv = (TextView) findViewById(R.id.detail_content_tv);
        detail_full_text_btn = (TextView) findViewById(R.id.detail_full_text_btn);

        // ImageView
        detail_read_icon = (ImageView) findViewById(R.id.detail_read_icon);
        detail_like_icon = (ImageView) findViewById(R.id.detail_like_icon);
        detail_collection_icon = (ImageView) findViewById(R.id.detail_collection_icon);
        detail_comment_icon = (ImageView) findViewById(R.id.detail_comment_icon);

        // The title text and back icon are set here in code rather than read from the layout.
        titleName.setText("内容详情");
        titleBack.setBackgroundResource(R.mipmap.back_icon_black);
        titleName.setTextColor(Color.parseColor("#333333"));

        mViewpager = (ViewPager) findViewById(R.id.detail_viewpager);
        detail_user_head = (SimpleDraweeView) findViewById(R.id.detail_user_head);

        detail_follow_btn = (TextView) findViewById(R.id.detail_follow_btn);
        detail_user_date = (TextView) findViewById(R.id.detail_user_date);

        detail_read_btn = (RelativeLayout) findViewById(R.id.detail_read_btn);
        detail_like_btn = (RelativeLayout) findViewById(R.id.detail_like_btn);
        detail_collection_btn = (RelativeLayout) findViewById(R.id.detail_collection_btn);
        detail_comment_btn = (RelativeLayout) findViewById(R.id.detail_comment_btn);

        detail_comment_name = (TextView) findViewById(R.id.detail_comment_name);
        detail_comment_content = (TextView) findViewById(R.id.detail_comment_content);
        detail_comment_more_btn = (TextView) findViewById(R.id.detail_comment_more_btn);
        detail_comment_head = (SimpleDraweeView) findViewById(R.id.detail_comment_head);

        detail_comment_edit = (EditText) findViewById(R.id.detail_comment_edit);
        del_release_btn = (ImageView) findViewById(R.id.del_release_btn);

        // Half a second after setup the post text is cut to five lines, which matches the isFull
        // false state the full-text button starts from.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                detail_content_tv.setMaxLines(5);
            }
        }, 500);

        detail_comment_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends for the IME send or done actions, and for a hardware Enter key-down event;
                // event can be null for IME actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                    postaddComment(detail_comment_edit.getText().toString());
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // still runs after the comment is sent.
                return false;
            }
        });
    }

    /**
     * Posts the typed text as a comment on this post; on success it clears the box, hides the
     * keyboard and reloads the first comment page so the preview and counts show the new comment.
     */
    private void postaddComment(String comment) {
        HttpSubscribe.addComment(comment, id, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                detail_comment_edit.setText("");

                // The decor view supplies the window token the input method manager needs;
                // peekDecorView can return null, so the keyboard is hidden only when a view
                // exists.
                view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                findComment(); //刷新评论接口
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(CommunityDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Requests page 1 of the comments with 10 rows per page and shows the first row as the
     * preview; the "view N comments" label and the comment counter both use the server total, not
     * the row count.
     */
    private void findComment() {
        //刷新评论接口
        HttpSubscribe.pageFindCommentByThemeId(id,
                "1",
                "10",
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        pageFindCommentByThemeIdBean = gson.fromJson(result, PageFindCommentByThemeIdBean.class);

                        // Only row 0 is read, so the preview shows the first entry the server
                        // returns.
                        detail_comment_name.setText(pageFindCommentByThemeIdBean.getData().getRows().get(0).getName() + ":");
                        detail_comment_content.setText("" + pageFindCommentByThemeIdBean.getData().getRows().get(0).getContent());
                        // The portrait path is appended to the fixed media host prefix to form the
                        // image address.
                        detail_comment_head.setImageURI("http://media.example/" + Uri.parse(pageFindCommentByThemeIdBean.getData().getRows().get(0).getPortrait()));
                        detail_comment_more_btn.setText("查看" + pageFindCommentByThemeIdBean.getData().getTotal() + "条评论");

                        // Totals above 10000 are shown in units of ten thousand: for 25000, the
                        // integer division gives 2, Math.rint returns 2.0, and the label reads
                        // "评论2.0万"; a total of exactly 10000 shows as "评论10000".
                        tv_commentNumber.setText("评论" + (pageFindCommentByThemeIdBean.getData().getTotal() > 10000 ? Math.rint(pageFindCommentByThemeIdBean.getData().getTotal() / 10000) + "万" :  pageFindCommentByThemeIdBean.getData().getTotal()+""));

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(CommunityDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Sets up the image pager; defaultheight is the first image's scaled height and stands in for
     * any page whose own bitmap has not loaded yet.
     */
    private void initViewPager(final int defaultheight) {
        mViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // getCount reallocates imgheights whenever its length differs from urls, so the
                // array exists and has one slot per page before onPageScrolled indexes it;
                // reallocation drops heights already measured.
                if (imgheights == null || imgheights.length != urls.length) {
                    imgheights = null;
                    imgheights = new int[urls.length];
                }
                return urls.length ;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page is a new ImageView that Glide fills on its own; the page is added to
                // the container at once, before its bitmap arrives.
                final ImageView imageView = new ImageView(CommunityDetailActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                Glide.with(CommunityDetailActivity.this).load("http://media.example/" + urls[position]).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        System.out.println("instantiateItem："+"http://media.example/" + urls[position]);
                        resource.equals("");
                        if (resource != null) {
                            // Height is the image's aspect ratio times the screen width: an 800
                            // wide, 600 high bitmap on a 1080 pixel screen gives 0.75 × 1080 =
                            // 810, which is stored for this page.
                            float rate = (float) resource.getHeight() / (float) resource.getWidth();
                            imgheights[position] = (int) (rate * screenWidth);
                            imageView.setImageBitmap(resource);
                        } else {
                            Toast.makeText(CommunityDetailActivity.this, "图片为空", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                container.addView(imageView);                   //将View加入ViewGroup
                return imageView;                               //  返回要显示的对象
            }

            // Removes the page's view when the pager lets go of it; a page seen again is rebuilt
            // and its image loaded again.
            public void destroyItem(ViewGroup view, int position, Object object) {
                view.removeView((View) object);               //  移除View
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Pages are their own keys, because instantiateItem returns the view itself.
                return arg0 == arg1;                            //  用来判断是否将显示的View由instantiateItem()返回的对象关联
            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // i is the current page, v the swipe fraction toward the next page, and i1 the
                // same offset in pixels.
                int newHeight;
                //  设置ViewPager的高度
                if (i == imgheights.length  - 1) {
                    // The last page has no next page, so only its own height is scaled by (1 - v).
                    newHeight = (int) ((imgheights[i] == 0 ? defaultheight : imgheights[i]) * (1 - v));
                } else {
                    // Blends the two page heights by the swipe fraction: a 600 pixel page, a 400
                    // pixel next page and v of 0.25 give 600 × 0.75 + 400 × 0.25 = 550; a 0 entry
                    // falls back to defaultheight.
                    newHeight = (int) ((imgheights[i] == 0 ? defaultheight: imgheights[i]) * (1 - v) + (imgheights[i + 1] == 0 ? defaultheight : imgheights[i + 1]) * v);
                }

                //  不断设置ViewPager控件高度
                ViewGroup.LayoutParams layoutParams = mViewpager.getLayoutParams();
                // Setting the params again on every scroll callback makes the pager lay itself out
                // at the new height as the finger moves.
                layoutParams.height = newHeight;
                mViewpager.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void init() {
        // Views must be found before the detail request, because its callback writes straight into
        // them.
        findById();
        initdate();
    }

    /**
     * Reads the post id, requests the post details, and fills every part of the screen from the
     * response, including the pager, which is set up only after the first image has been measured.
     */
    private void initdate() {
        id = getIntent().getStringExtra("ID");
        /**
         * 接口：内容详情
         */
        HttpSubscribe.findThemeDetails(
                id,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                    @Override
                    public void onSuccess(String result) {
                        // Parsed with the shared baseGson from the base class; the other callbacks
                        // make their own Gson.
                        communityDetailBean = baseGson.fromJson(result, CommunityDetailBean.class);

                        // createTime is split on a space and only the first part is shown, so
                        // "date time" displays just the date.
                        strings = communityDetailBean.getData().getCreateTime().split(" ");
                        detail_user_date.setText("" + strings[0]);
                        detail_user_name.setText(communityDetailBean.getData().getName());

                        detail_content_tv.setText(communityDetailBean.getData().getThemeTitle() + "\n" + communityDetailBean.getData().getThemeText());

                        // Each counter uses the same rule: above 10000 it is divided by 10000 in
                        // integer maths and shown with "万", for example 34567 becomes "3.0万",
                        // otherwise the plain number is shown.
                        tv_readnumber.setText("阅读"+(communityDetailBean.getData().getPageview() > 10000 ? Math.rint(communityDetailBean.getData().getPageview() / 10000) + "万" : communityDetailBean.getData().getPageview()+""));
                        tv_likenumber.setText("点赞"+(communityDetailBean.getData().getLikenum() > 10000 ? Math.rint(communityDetailBean.getData().getLikenum() / 10000) + "万" : communityDetailBean.getData().getLikenum()+""));
                        tv_collectNumber.setText("收藏"+(communityDetailBean.getData().getCollectNumber() > 10000 ? Math.rint(communityDetailBean.getData().getCollectNumber() / 10000) + "万" : communityDetailBean.getData().getCollectNumber()+""));
                        tv_commentNumber.setText("评论"+(communityDetailBean.getData().getCommentNumber() > 10000 ? Math.rint(communityDetailBean.getData().getCommentNumber() / 10000) + "万" : communityDetailBean.getData().getCommentNumber()+""));


                        // The first-comment preview is filled only when the detail response
                        // includes a non-empty comment list; otherwise the layout's own preview
                        // content stays.
                        if (communityDetailBean.getData().getCommentList() != null && communityDetailBean.getData().getCommentList().size()  != 0){
                            detail_comment_name.setText(communityDetailBean.getData().getCommentList().get(0).getName()+":");
                            detail_comment_content.setText("" + communityDetailBean.getData().getCommentList().get(0).getContent());
                            detail_comment_head.setImageURI("http://media.example/" + Uri.parse(communityDetailBean.getData().getCommentList().get(0).getPortrait()));
                        }

                        // 作者为自己时显示删除按钮
                        if (communityDetailBean.getData().isStatus()){
                            del_release_btn.setVisibility(View.VISIBLE);
                        }else{
                            if (communityDetailBean.getData().getFocusStatus() == 0) { //是否关注
                                detail_follow_btn.setVisibility(View.VISIBLE);
                                detail_follow_btn.setText("+关注");
                                detail_follow_btn.setTextColor(getResources().getColor(R.color.zwy_main));
                                detail_follow_btn.setBackground(getResources().getDrawable(R.drawable.bg_shape_25_main));
                            } else {
                                detail_follow_btn.setVisibility(View.VISIBLE);
                                detail_follow_btn.setText("-取消关注");
                                detail_follow_btn.setBackground(getResources().getDrawable(R.drawable.bg_shape_25_ccc));
                                detail_follow_btn.setTextColor(getResources().getColor(R.color.zwy_ccc));
                            }
                        }
                        detail_user_head.setImageURI("http://media.example/" + Uri.parse(communityDetailBean.getData().getPortrait()));
                        // themeImages is a comma-separated list of image paths; each entry becomes
                        // one pager page and urls[0] sets the fallback height.
                        urls = communityDetailBean.getData().getThemeImages().split(",");

                        // This count is the size of the comment list in the detail response; a
                        // later findComment replaces it with the server total.
                        detail_comment_more_btn.setText("查看"+communityDetailBean.getData().getCommentList().size()+"条评论");
                        /**
                         * 计算图片高度
                         */
                      Glide.with(CommunityDetailActivity.this).load("http://media.example/" + urls[0]).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                                float rate = (float) resource.getHeight() / (float) resource.getWidth();
                                int Height = (int) (rate * screenWidth);
                                initViewPager(Height);
                            }
                        });

                        /**
                         * 判断点赞状态
                         */
                        if (communityDetailBean.getData().getLikeStatus() == 1) {
                            detail_like_icon.setBackgroundResource(R.mipmap.like_icon_big_press);
                        }

                        /**
                         * 判断收藏状态
                         */
                        if (communityDetailBean.getData().getCollectStatus() == 1) {
                            detail_collection_icon.setBackgroundResource(R.mipmap.collection_icon_press);
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(CommunityDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }

                }, this)

        );
    }

    @Override
    protected void initLsn() {
        title_back_btn.setOnClickListener(new DetailOnClickLsn());
        detail_user_head.setOnClickListener(new DetailOnClickLsn());
        detail_full_text_btn.setOnClickListener(new DetailOnClickLsn());
        detail_follow_btn.setOnClickListener(new DetailOnClickLsn());
        detail_read_btn.setOnClickListener(new DetailOnClickLsn());
        detail_like_btn.setOnClickListener(new DetailOnClickLsn());
        detail_collection_btn.setOnClickListener(new DetailOnClickLsn());
        detail_comment_btn.setOnClickListener(new DetailOnClickLsn());
        del_release_btn.setOnClickListener(new DetailOnClickLsn());
        detail_comment_more_btn.setOnClickListener(new DetailOnClickLsn());
    }

    /**
     * Sends each click to its action by view id; actions that need the post details return early
     * until the detail request has succeeded.
     */
    class DetailOnClickLsn implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_back_btn: // 返回
                    if (communityDetailBean != null) {
                        // Result 99 carries the current like status as "date", the like count as
                        // "number" and a false "YNpostion", so the calling list can update its
                        // entry; before the details load, no result is set.
                        setResult(99, new Intent().putExtra("date", communityDetailBean.getData().getLikeStatus()).putExtra("number", communityDetailBean.getData().getLikenum()).putExtra("YNpostion", false));
                    }
                    finish();
                    break;
                case R.id.detail_user_head: // 用户头像
                    if (communityDetailBean == null) {
                        break;
                    }
                    // Opens the author's personal page with type "2" and the author's id, name and
                    // portrait, then closes this screen, so going back from that page skips this
                    // one.
                    Intent intent = new Intent(CommunityDetailActivity.this, PersonalHomeActivity.class);
                    intent.putExtra("type", "2");
                    // The tap is ignored until the detail request has succeeded.
                    intent.putExtra("userid",""+communityDetailBean.getData().getUserId());
                    intent.putExtra("username",""+communityDetailBean.getData().getName());
                    intent.putExtra("userphoto",""+communityDetailBean.getData().getPortrait());
                    startActivity(intent);
                    finish();
                    break;
                case R.id.detail_full_text_btn: // 全文&&收起
                    // Switches between no line limit and the five-line limit set at start-up.
                    if (!isFull) {
                        detail_content_tv.setMaxLines(Integer.MAX_VALUE);
                        isFull = !isFull;
                    } else {
                        detail_content_tv.setMaxLines(5);
                        isFull = !isFull;
                    }
                    break;
                case R.id.detail_follow_btn: // 关注用户
                    getFocusByUserId();
                    break;
                case R.id.detail_like_btn: // 点赞
                    getLikeByThemeId();
                    break;
                case R.id.detail_collection_btn: // 收藏
                    getCollectByThemeId();
                    break;
                case R.id.detail_comment_more_btn: // 评论
                    // The full comment list screen gets the same post id under the "ID" key.
                    startActivity(new Intent(CommunityDetailActivity.this,CommentDetailActivity.class).putExtra("ID",""+id));
                    break;
                case R.id.del_release_btn: //删除帖子
                    if (communityDetailBean != null) {
                        // Deleting uses the themeId from the loaded details, not the intent id.
                        deleteTheme(communityDetailBean.getData().getThemeId());
                    }
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (communityDetailBean != null) {
            setResult(99, new Intent().putExtra("date", communityDetailBean.getData().getLikeStatus()).putExtra("number", communityDetailBean.getData().getLikenum()).putExtra("YNpostion", false));
        }
        finish();
    }


    /**
     * 接口：收藏按钮点击
     */
    protected void getCollectByThemeId() {
        // Collecting needs the themeId from the details, so nothing is sent before they load.
        if (communityDetailBean == null) {
            return;
        }
        HttpSubscribe.getCollectByThemeId(
                "" + communityDetailBean.getData().getThemeId(),
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        collectByBean = gson.fromJson(result, CollectByBean.class);
                        // The new collect state is read from the response's likeStatus field: 0
                        // means the post was just uncollected, anything else means it was just
                        // collected.
                        if ((collectByBean.getData().getLikeStatus()) == 0) { // 取消收藏

                            communityDetailBean.getData().setCollectStatus(0);
                            detail_collection_icon.setBackgroundResource(R.mipmap.collection_icon);
                            // The label is built from the count minus one before that count is
                            // stored, so label and stored bean agree; the "万" rule is the same as
                            // in initdate.
                            tv_collectNumber.setText((communityDetailBean.getData().getCollectNumber() - 1) > 10000 ? "收藏" + Math.rint((communityDetailBean.getData().getCollectNumber() - 1) / 10000) + "万" : "收藏"+ (communityDetailBean.getData().getCollectNumber() - 1) );
                            communityDetailBean.getData().setCollectNumber(communityDetailBean.getData().getCollectNumber()-1);

                        } else { // 收藏
                            communityDetailBean.getData().setCollectStatus(1);
                            detail_collection_icon.setBackgroundResource(R.mipmap.collection_icon_press);
                            // For example, a count of 10000 that is collected becomes 10001, which
                            // is above 10000 and shows "收藏1.0万".
                            tv_collectNumber.setText((communityDetailBean.getData().getCollectNumber() + 1)  > 10000 ? "收藏" + Math.rint((communityDetailBean.getData().getCollectNumber() + 1) / 10000) + "万" : "收藏"+ (communityDetailBean.getData().getCollectNumber() + 1) );
                            communityDetailBean.getData().setCollectNumber(communityDetailBean.getData().getCollectNumber()+1);

                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(CommunityDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }

                }));

    }
    /**
     * 接口：删除帖子
     */
    protected void deleteTheme(int themeId) {
        // Asks the server to remove the post; on success this screen closes with result 100 and no
        // data, and on failure it stays open with the error shown.
        HttpSubscribe.deleteTheme(
                "" + themeId,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                    @Override
                    public void onSuccess(String result) {
                        setResult(100);
                        finish();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(CommunityDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }

                }));

    }

    /**
     * 接口：点赞按钮点击
     */
    protected void getLikeByThemeId() {
        // Liking needs the themeId from the details, so nothing is sent before they load.
        if (communityDetailBean == null) {
            return;
        }
        HttpSubscribe.getLikeByThemeId(
                "" + communityDetailBean.getData().getThemeId(),
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();

                        likeByThemeIdBean = gson.fromJson(result, LikeByThemeIdBean.class);
                        // The response tells the new state: 0 means the like was removed, so the
                        // icon goes back to normal and the count drops by one.
                        if (likeByThemeIdBean.getData().getLikeStatus() == 0) { // 取消点赞状态
                            communityDetailBean.getData().setLikeStatus(0);
                            detail_like_icon.setBackgroundResource(R.mipmap.like_icon_big);
                            detail_like_icon.setBackgroundResource(R.mipmap.like_icon_big);
                            detail_like_icon.setBackgroundResource(R.mipmap.like_icon_big);
                            tv_likenumber.setText( (communityDetailBean.getData().getLikenum() - 1 ) > 10000 ? "点赞" + Math.rint((communityDetailBean.getData().getLikenum() - 1) / 10000) + "万" : "点赞"+ (communityDetailBean.getData().getLikenum() - 1 ) + "");
                            // Storing the new count and status in the bean lets the next toggle
                            // and the result sent on exit start from the number now shown.
                            communityDetailBean.getData().setLikenum(communityDetailBean.getData().getLikenum()-1); // 设置对应的点赞数量
                        } else {
                            // 点赞
                            communityDetailBean.getData().setLikeStatus(1);
                            detail_like_icon.setBackgroundResource(R.mipmap.like_icon_big_press);
                            // The count rises by one, and the label uses the same ten-thousand
                            // rule as the other counters.
                            tv_likenumber.setText( (communityDetailBean.getData().getLikenum() + 1 ) > 10000 ? "点赞" + Math.rint((communityDetailBean.getData().getLikenum() + 1) / 10000) + "万" : "点赞"+ (communityDetailBean.getData().getLikenum() + 1 ) + "" );
                            communityDetailBean.getData().setLikenum(communityDetailBean.getData().getLikenum()+1); // 设置对应的点赞数量
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(CommunityDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }

                }));

    }

    /**
     * 接口：关注用户按钮点击
     */
    protected void getFocusByUserId() {
        // Following needs the author's userId from the details, so nothing is sent before they
        // load.
        if (communityDetailBean == null) {
            return;
        }
        HttpSubscribe.getFocusByUserId(
                "" + communityDetailBean.getData().getUserId(),
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        focusByUserIdBean = gson.fromJson(result, FocusByUserIdBean.class);
                        // The response data is the new follow state: 0 shows the follow style and
                        // any other value shows the unfollow style; the bean's focusStatus is left
                        // unchanged.
                        if (focusByUserIdBean.getData() == 0) {
                            detail_follow_btn.setVisibility(View.VISIBLE);
                            detail_follow_btn.setText("+关注");
                            detail_follow_btn.setTextColor(getResources().getColor(R.color.zwy_main));
                            detail_follow_btn.setBackground(getResources().getDrawable(R.drawable.bg_shape_25_main));
                        } else {
                            detail_follow_btn.setVisibility(View.VISIBLE);
                            detail_follow_btn.setText("-取消关注");
                            detail_follow_btn.setBackground(getResources().getDrawable(R.drawable.bg_shape_25_ccc));
                            detail_follow_btn.setTextColor(getResources().getColor(R.color.zwy_ccc));

                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        Toast.makeText(CommunityDetailActivity.this, "" + errorMsg, Toast.LENGTH_SHORT).show();
                    }

                }));

    }

}
