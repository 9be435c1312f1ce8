/*
 * Loads a person list from the network and shows it as a list of letter sections, each section
 * holding its own inner list of people. onCreate sets the layout and then calls init, initLsn and
 * initDate in that order. When the response arrives, initDate parses it into bean and builds
 * listtitle, with one header for each group list that is not null. The outer adapter shows one row
 * per header, and each row gets an inner adapter that reads its group from bean by the header
 * letter. Touching a letter on the side bar calls touch(), which finds that letter in listtitle
 * and scrolls the outer list to it. Tapping a person opens a RongIM private chat.
 */
package com.jalvetor.zwy.view.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.TitleStringBean;
import com.jalvetor.zwy.bean.communicationbean;
import com.jalvetor.zwy.netsubscribe.HttpSubscribe;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultListener;
import com.jalvetor.zwy.netutils.OnSuccessAndFaultSub;
import com.jalvetor.zwy.view.ui.LetterSideBar;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LetterSideBar.LetterTouchListener so the side bar can report touches to touch(). The
 * fields bean and listtitle are shared by the network callback, both adapters and touch().
 */
public class CommunicationActivity extends BaseActivity implements LetterSideBar.LetterTouchListener {

    private LetterSideBar mLetterSideBar;
    /**
     * Overlay that shows the letter under the finger. It is visible only while the side bar is
     * being touched.
     */
    private TextView mLetterTv;
    /**
     * Outer list of letter sections. It gets its adapter only once the network response arrives.
     */
    private RecyclerView rvLetter;
    /**
     * One header per section, in A to Z and then "#" order. An index in this list is the same as
     * the outer adapter position, and touch() depends on that to scroll.
     */
    private List<TitleStringBean> listtitle = new ArrayList<>();
    /**
     * Scratch reference used while listtitle is built. Each add uses a fresh instance, so when the
     * build is done this field holds only the last header.
     */
    private TitleStringBean titleStringBean;
    /**
     * Parsed response. It is null until onSuccess runs. The inner adapters read their lists from
     * it each time they bind or count, and do not keep copies.
     */
    private communicationbean bean;
    private MyAdapter myAdapter;

    @Override
    protected void init() {
        // findViewById needs the content view to be set first, so init must run after
        // setContentView, which onCreate does.
        mLetterTv = (TextView) findViewById(R.id.letter_tv);
        rvLetter = (RecyclerView) findViewById(R.id.rv_letter);
        mLetterSideBar = (LetterSideBar) findViewById(R.id.letter_side_bar);
        // Registers this activity so the side bar calls touch() for each touch event.
        mLetterSideBar.setOnLetterTouchListener(this);
        // This layout manager is replaced in onSuccess, where a new one is set before the adapter
        // is attached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLetter.setLayoutManager(linearLayoutManager);
        rvLetter.setItemAnimator(new DefaultItemAnimator());


    }

    @Override
    protected void initLsn() {

    }

    /**
     * This is called by LetterSideBar while a letter is being touched. position, the letter's place
     * in the bar, is turned into its header's place in the list, -1 when it has none.
     */
    @Override
    public void touch(CharSequence currentS, boolean isTouched, int position) {
        // isTouched is true while a finger is on the bar. A release takes the else branch and
        // hides the overlay.
        if (isTouched) {
            mLetterTv.setVisibility(View.VISIBLE);
            mLetterTv.setText(currentS);
            /*根据设置tv的文本改变，对应所在的位置也要改变*/
            position = -1;
            // The position parameter is overwritten, and the loop keeps the last index whose title
            // matches. Example: if only the A, C and D lists are non-null, listtitle is [A, C, D].
            // Touching "D" gives 2, and touching "B" leaves -1.
            for (int i = 0; i < listtitle.size(); i++) {
                // contentEquals compares the String title with any CharSequence by its characters.
                // equals would return false whenever currentS is not a String.
                position = listtitle.get(i).getTitle().contentEquals(currentS) ? i : position;
            }
            rvLetter.scrollToPosition(position);
            // Runs only when a header was found. The extra scroll below pins that header to the
            // top edge.
            if (position != -1) {
                rvLetter.scrollToPosition(position);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvLetter.getLayoutManager();
                // With an offset of 0 the header's row lines up with the top of the list.
                // scrollToPosition alone scrolls only as far as needed to bring the row into view.
                mLayoutManager.scrollToPositionWithOffset(position, 0);

            }

        } else {
            // Hides the overlay once the finger leaves the bar.
            mLetterTv.setVisibility(View.GONE);
        }
    }

    /**
     * 创建 Activity 第一次被创建时调用
     *
     * @param savedInstanceState  在activity被回收之前一般会掉onSaveInstanceState()来保存状态,
     *                            当activity被系统回收后再次被启动savedInstanceState就不会为空,里面保存的有onSave...里存储的值
     *                            注意: 不是每次都是为空的
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);
        // Order matters: init looks up views that setContentView just created, and initDate's
        // callback uses rvLetter, which init assigns.
        init();
        initLsn();
        initDate();
    }

    private void initDate() {
        // Sends the request with an empty string argument. The listener is wrapped in
        // OnSuccessAndFaultSub, and the result comes back as a JSON string that onSuccess parses.
        HttpSubscribe.searchFriendList("",new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Parses the whole response into communicationbean. Every later read of a group
                // list goes through bean.getData().
                Gson gson = new Gson();
                bean = gson.fromJson(result,communicationbean.class);
                // Sections are added in fixed order, A to Z and then "#". A letter whose list is
                // null gets no header, so touch() looks the letter up in listtitle.
                if (bean.getData().getAList() != null){
                    // A new header object for each section keeps the entries of listtitle
                    // separate, because the field is reassigned for each letter.
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("A");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getBList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("B");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getCList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("C");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getDList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("D");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getEList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("E");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getFList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("F");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getGList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("G");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getHList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("H");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getIList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("I");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getJList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("J");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getKList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("K");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getLList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("L");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getMList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("M");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getNList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("N");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getOList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("O");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getPList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("P");
                    listtitle.add(titleStringBean);
                }
                // The Q group is read through getQist, and its header title is "Q".
                if (bean.getData().getQist() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("Q");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getRList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("R");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getSList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("S");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getTList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("T");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getUList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("U");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getVList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("V");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getWList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("W");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getXList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("X");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getYList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("Y");
                    listtitle.add(titleStringBean);
                }
                if (bean.getData().getZList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("Z");
                    listtitle.add(titleStringBean);
                }
                // The group from getFhList gets the "#" header. It is added last, so it always
                // follows Z in the list.
                if (bean.getData().getFhList() != null){
                    titleStringBean = new TitleStringBean();
                    titleStringBean.setTitle("#");
                    listtitle.add(titleStringBean);
                }
                // The layout manager and adapter are set only here, after listtitle is filled.
                // Before the response arrives the outer list has no adapter and shows no rows.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CommunicationActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // Logs the new layout manager and rvLetter together, at error level, under a fixed
                // tag.
                Log.e("测试空指针",linearLayoutManager+"==="+rvLetter);
                rvLetter.setLayoutManager(linearLayoutManager);
                rvLetter.setItemAnimator(new DefaultItemAnimator());
                // The adapter reads listtitle and bean directly, so it shows the data as it stands
                // at bind time.
                myAdapter = new MyAdapter();
                rvLetter.setAdapter(myAdapter);
            }

            @Override
            public void onFault(String errorMsg) {
                // Shows the failure message. The empty-string prefix turns a null message into the
                // text "null". No headers are added on failure, so touch() finds no letter.
                Toast.makeText(CommunicationActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Outer adapter with one row per entry in listtitle. Each row shows the letter and an inner
     * list for that letter's group.
     */
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is passed so the row gets its layout params, and attachToRoot is false so
            // the RecyclerView can add the row itself.
            View itemView = LayoutInflater.from(CommunicationActivity.this).inflate(R.layout.adapter_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Sets the header text from the entry at this adapter position, the same index touch()
            // scrolls to.
            holder.tvText.setText(listtitle.get(position).getTitle());
            // Each bind makes a new inner adapter for this header. A recycled row therefore shows
            // the group of its new letter, not the one it showed before.
            holder.rvChild.setAdapter(new MyChildAdapter(listtitle.get(position)));
            // Each bind also gives the inner list a new vertical layout manager.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CommunicationActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.rvChild.setLayoutManager(linearLayoutManager);
            holder.rvChild.setItemAnimator(new DefaultItemAnimator());
            // Sets every header row to visible.
            holder.tvText.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            // One row per header, so the count is 0 while listtitle is empty.
            return listtitle.size();
        }
    }


    /**
     * Holds a section row's header text and the inner list of people under it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvText;
        private RecyclerView rvChild;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
            rvChild = (RecyclerView) itemView.findViewById(R.id.rv_child);
        }
    }

    /**
     * Inner adapter for one section. It chooses the group list in bean by matching the header
     * title against the letters A to Z and "#".
     */
    class MyChildAdapter extends RecyclerView.Adapter<MyChildViewHolder>{
        /**
         * The single header this adapter serves. Its title picks the group list used in every
         * call.
         */
        private TitleStringBean titleStringBeans;
        /**
         * The parameter is one header, not the outer list, even though it shares the outer field's
         * name.
         */
        public MyChildAdapter(TitleStringBean listtitle) {
            this.titleStringBeans = listtitle;
        }

        @Override
        public MyChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(CommunicationActivity.this).inflate(R.layout.adapter_child_item, parent, false);
            return new MyChildViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyChildViewHolder holder, final int position) {
            // Each branch does the same three things with its own group list: it sets the name,
            // loads the portrait and sets the chat click. Example: title "C" at position 1 reads
            // getCList().get(1).
            if (titleStringBeans.getTitle().equals("A")){
                // The empty-string prefix gives setText a String and shows "null" for a missing
                // name.
                holder.tvChild.setText(""+bean.getData().getAList().get(position).getName());
                // Glide loads the portrait by appending its path to a fixed base address. The
                // launcher icon shows until the image arrives.
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getAList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                // The listener is set on the whole row. Binding a recycled row replaces the
                // listener from its earlier bind.
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a RongIM private chat. The person's id, turned into a string, is
                        // the target, and the name is passed as the title.
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getAList().get(position).getId(),bean.getData().getAList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("B")){
                // Same steps as the A branch, with the B group.
                holder.tvChild.setText(""+bean.getData().getBList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getBList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getBList().get(position).getId(),bean.getData().getBList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("C")){
                holder.tvChild.setText(""+bean.getData().getCList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getCList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getCList().get(position).getId(),bean.getData().getCList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("D")){
                holder.tvChild.setText(""+bean.getData().getDList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getDList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getDList().get(position).getId(),bean.getData().getDList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("E")){
                holder.tvChild.setText(""+bean.getData().getEList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getEList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getEList().get(position).getId(),bean.getData().getEList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("F")){
                holder.tvChild.setText(""+bean.getData().getFList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getFList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getFList().get(position).getId(),bean.getData().getFList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("G")){
                holder.tvChild.setText(""+bean.getData().getGList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getGList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getGList().get(position).getId(),bean.getData().getGList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("H")){
                holder.tvChild.setText(""+bean.getData().getHList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getHList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getHList().get(position).getId(),bean.getData().getHList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("I")){
                holder.tvChild.setText(""+bean.getData().getIList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getIList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getIList().get(position).getId(),bean.getData().getIList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("J")){
                holder.tvChild.setText(""+bean.getData().getJList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getJList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getJList().get(position).getId(),bean.getData().getJList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("K")){
                holder.tvChild.setText(""+bean.getData().getKList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getKList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getKList().get(position).getId(),bean.getData().getKList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("L")){
                holder.tvChild.setText(""+bean.getData().getLList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getLList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getLList().get(position).getId(),bean.getData().getLList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("M")){
                holder.tvChild.setText(""+bean.getData().getMList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getMList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getMList().get(position).getId(),bean.getData().getMList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("N")){
                holder.tvChild.setText(""+bean.getData().getNList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getNList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getNList().get(position).getId(),bean.getData().getNList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("O")){
                holder.tvChild.setText(""+bean.getData().getOList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getOList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getOList().get(position).getId(),bean.getData().getOList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("P")){
                holder.tvChild.setText(""+bean.getData().getPList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getPList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getPList().get(position).getId(),bean.getData().getPList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("Q")){
                // The Q group is read through getQist in all three steps of this branch.
                holder.tvChild.setText(""+bean.getData().getQist().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getQist().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getQist().get(position).getId(),bean.getData().getQist().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("R")){
                holder.tvChild.setText(""+bean.getData().getRList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getRList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getRList().get(position).getId(),bean.getData().getRList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("S")){
                holder.tvChild.setText(""+bean.getData().getSList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getSList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getSList().get(position).getId(),bean.getData().getSList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("T")){
                holder.tvChild.setText(""+bean.getData().getTList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getTList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getTList().get(position).getId(),bean.getData().getTList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("U")){
                holder.tvChild.setText(""+bean.getData().getUList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getUList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getUList().get(position).getId(),bean.getData().getUList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("V")){
                holder.tvChild.setText(""+bean.getData().getVList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getVList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getVList().get(position).getId(),bean.getData().getVList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("W")){
                holder.tvChild.setText(""+bean.getData().getWList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getWList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getWList().get(position).getId(),bean.getData().getWList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("X")){
                holder.tvChild.setText(""+bean.getData().getXList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getXList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getXList().get(position).getId(),bean.getData().getXList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("Y")){
                holder.tvChild.setText(""+bean.getData().getYList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getYList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getYList().get(position).getId(),bean.getData().getYList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("Z")){
                holder.tvChild.setText(""+bean.getData().getZList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getZList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getZList().get(position).getId(),bean.getData().getZList().get(position).getName()+"" );
                    }
                });
            }else if (titleStringBeans.getTitle().equals("#")){
                // The "#" group comes from getFhList.
                holder.tvChild.setText(""+bean.getData().getFhList().get(position).getName());
                Glide.with(CommunicationActivity.this).load("http://photo-store.example/"+bean.getData().getFhList().get(position).getPortrait()).placeholder(R.mipmap.ic_launcher).into(holder.iv_photo);
                holder.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RongIM.getInstance().startPrivateChat(CommunicationActivity.this,""+bean.getData().getFhList().get(position).getId(),bean.getData().getFhList().get(position).getName()+"" );
                    }
                });
            }
        }

        /**
         * Returns the size of the group chosen by the header letter. Example: a "B" header with
         * three people in getBList() gives three inner rows.
         */
        @Override
        public int getItemCount() {
            // A header is created only when its group list is non-null, so the list read here
            // exists for every header in listtitle.
            if (titleStringBeans.getTitle().equals("A")){
                return bean.getData().getAList().size();
            }else if (titleStringBeans.getTitle().equals("B")){
                return bean.getData().getBList().size();
            }else if (titleStringBeans.getTitle().equals("C")){
                return bean.getData().getCList().size();
            }else if (titleStringBeans.getTitle().equals("D")){
                return bean.getData().getDList().size();
            }else if (titleStringBeans.getTitle().equals("E")){
                return bean.getData().getEList().size();
            }else if (titleStringBeans.getTitle().equals("F")){
                return bean.getData().getFList().size();
            }else if (titleStringBeans.getTitle().equals("G")){
                return bean.getData().getGList().size();
            }else if (titleStringBeans.getTitle().equals("H")){
                return bean.getData().getHList().size();
            }else if (titleStringBeans.getTitle().equals("I")){
                return bean.getData().getIList().size();
            }else if (titleStringBeans.getTitle().equals("J")){
                return bean.getData().getJList().size();
            }else if (titleStringBeans.getTitle().equals("K")){
                return bean.getData().getKList().size();
            }else if (titleStringBeans.getTitle().equals("L")){
                return bean.getData().getLList().size();
            }else if (titleStringBeans.getTitle().equals("M")){
                return bean.getData().getMList().size();
            }else if (titleStringBeans.getTitle().equals("N")){
                return bean.getData().getNList().size();
            }else if (titleStringBeans.getTitle().equals("O")){
                return bean.getData().getOList().size();
            }else if (titleStringBeans.getTitle().equals("P")){
                return bean.getData().getPList().size();
            }else if (titleStringBeans.getTitle().equals("Q")){
                return bean.getData().getQist().size();
            }else if (titleStringBeans.getTitle().equals("R")){
                return bean.getData().getRList().size();
            }else if (titleStringBeans.getTitle().equals("S")){
                return bean.getData().getSList().size();
            }else if (titleStringBeans.getTitle().equals("T")){
                return bean.getData().getTList().size();
            }else if (titleStringBeans.getTitle().equals("U")){
                return bean.getData().getUList().size();
            }else if (titleStringBeans.getTitle().equals("V")){
                return bean.getData().getVList().size();
            }else if (titleStringBeans.getTitle().equals("W")){
                return bean.getData().getWList().size();
            }else if (titleStringBeans.getTitle().equals("X")){
                return bean.getData().getXList().size();
            }else if (titleStringBeans.getTitle().equals("Y")){
                return bean.getData().getYList().size();
            }else if (titleStringBeans.getTitle().equals("Z")){
                return bean.getData().getZList().size();
            }else if (titleStringBeans.getTitle().equals("#")){
                return bean.getData().getFhList().size();
            }else{
                // Returns 0 for any title other than A to Z or "#". initDate adds no title outside
                // those.
                return 0;
            }

        }
    }

    /**
     * Holds one person row: the name text, the portrait image and the row layout that takes the
     * chat click.
     */
    class MyChildViewHolder extends RecyclerView.ViewHolder{
        private TextView tvChild;
        /**
         * The row layout is final because the constructor assigns it once. onBindViewHolder sets a
         * new listener on it for each bind.
         */
        private final RelativeLayout rl_item;
        private ImageView iv_photo;

        public MyChildViewHolder(View itemView) {
            super(itemView);
            tvChild = (TextView) itemView.findViewById(R.id.tv_child_text);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            // These three ids must exist in the inflated row layout, because onBindViewHolder uses
            // all three views.
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

}
