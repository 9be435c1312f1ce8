/*
 * Initializes the app's libraries once per process and keeps static handles to the application,
 * its context and a list of open activities. onCreate sets up, in order, image loading, the local
 * database, screen scaling, analytics, the messaging client with its custom types and extension
 * module, push services and the update checker. addActivity and delActivity maintain the list that
 * exitSystem and the two finish methods walk. sendMessage posts a text as a system notification.
 */
package com.jalvetor.zwy.app;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.multidex.MultiDex;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cretin.www.cretinautoupdatelibrary.utils.CretinAutoUpdateUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.jalvetor.zwy.R;
import com.jalvetor.zwy.bean.UpdateModel;
import com.jalvetor.zwy.greendao.GreenDaoHelper;
import com.jalvetor.zwy.netutils.RetrofitFactory;
import com.jalvetor.zwy.receiver.NotificationClickReceiver;
import com.jalvetor.zwy.service.ZwyIntentService;
import com.jalvetor.zwy.service.ZwyPushService;
import com.jalvetor.zwy.utils.ImageLoaderConfig;
import com.jalvetor.zwy.utils.MyExtensionModule;
import com.jalvetor.zwy.view.InstantMessagingActivity.ApplyForDistribution;
import com.jalvetor.zwy.view.InstantMessagingActivity.ApplyForDistributionProvide;
import com.jalvetor.zwy.view.InstantMessagingActivity.MyReceiveMessageListener;
import com.jalvetor.zwy.view.InstantMessagingActivity.NoneMessage;
import com.jalvetor.zwy.view.InstantMessagingActivity.NoneProvide;
import com.jalvetor.zwy.weiget.ScreenAdapter;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ZwyApplication extends Application {
    /**
     * Assigned in onCreate, so this field and app are null for any caller that runs before the
     * application is created.
     */
    public static Context appContext;
    public static ZwyApplication app;
    /**
     * Entries stay here until delActivity removes them, because none of the finish methods remove
     * anything.
     */
    public static ArrayList<Activity> allActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        appContext = getApplicationContext();
        app = this;
        // Fresco must be initialized before any Fresco view is inflated or any image is requested,
        // so it comes first among the libraries.
        Fresco.initialize(appContext, ImageLoaderConfig.getImagePipelineConfig(appContext));
        GreenDaoHelper.getInstance().setupGreenDao(this);
        ScreenAdapter.setup(app);
        ScreenAdapter.register(app, 375.0F, 0, 0);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // AUTO mode lets analytics record page views without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The messaging client must be initialized before its listener, message types, templates
        // and extension module are set below.
        RongIM.init(this);
        // 即时通讯自定义接收消息监听器
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        // 即时通讯自定义消息类型及展示模板
        RongIM.registerMessageType(ApplyForDistribution.class);
        RongIM.registerMessageType(NoneMessage.class);
        RongIM.registerMessageTemplate(new ApplyForDistributionProvide());
        RongIM.registerMessageTemplate(new NoneProvide());
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        //消息推送
        PushManager.getInstance().initialize(this.getApplicationContext(), ZwyPushService.class);
        // The push SDK is started with the custom service first, then the intent service that
        // receives its payloads is registered.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), ZwyIntentService.class);
        //即时通讯自定义扩展模块初始化
        setMyExtensionModule();// 在初始化融云之后调用。

        //版本更新检查
        CretinAutoUpdateUtils.init(new CretinAutoUpdateUtils.Builder()
                .setBaseUrl(RetrofitFactory.BASE_URL + "api/admin/versionUpdate/getAndroidVersionUpdate")
                .setIgnoreThisVersion(false)
                .setShowType(3)
                .setIconRes(R.mipmap.zwy_logo)
                .showLog(true)
                .setRequestMethod(4)
                .setTransition(new UpdateModel())
                .build());
    }

    public static Context getConText() {
        return appContext;
    }

    public static ZwyApplication getApp() {
        return app;
    }

    /**
     * There is no duplicate check: adding one activity twice keeps two entries, and delActivity
     * removes only the first, as ArrayList.remove(Object) does.
     */
    public static void addActivity(Activity activity) {
        allActivities.add(activity);
    }

    public static void delActivity(Activity activity) {
        allActivities.remove(activity);
    }

    /**
     * 即时通讯自定义扩展模块
     */
    public void setMyExtensionModule() {
        // Swaps the library's default extension module for MyExtensionModule. If the list is null
        // or holds no DefaultExtensionModule, nothing changes, and only the first match is
        // replaced.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    /**
     * 退出系统并杀死进程
     */
    public static void exitSystem() {
        // Each tracked non-null activity is asked to finish, then the current process is killed by
        // its own pid.
        for (Activity activity : allActivities) {
            if (activity != null) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 只关闭传进来的类型
     */
    public void finishActivity(Class<?> actServiceClass) {
        // Matches the exact runtime class, so subclasses of the given class are left open.
        for (Activity activity : allActivities) {
            if (activity.getClass().equals(actServiceClass)) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除该类型以外所有Activity
     */
    public void finishActivityByClassName(Class<?> actServiceClass) {
        // Finishes every non-null tracked activity whose exact class differs from the argument, so
        // subclasses of that class are finished too.
        for (Activity activity : allActivities) {
            if (activity != null && !activity.getClass().equals(actServiceClass)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, not on production devices, so this
        // logout cannot be relied on at exit.
        RongIM.getInstance().logout();
    }

    /**
     * Synchronized on the application object, so concurrent callers build and post their
     * notifications one at a time.
     */
    public synchronized void sendMessage(String message) {
        System.out.println("sendMessage:" + message);
        notification(message);
    }

    private void notification(String message) {
        //点击事件
        Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        //获取int类型的秒 用于广播的请求编号  一秒钟内如果调用两次广播则会覆盖第一条广播
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        // The request code is whole seconds. For example, calls at 5000 ms and 5999 ms both give
        // 5, and with FLAG_UPDATE_CURRENT they share one PendingIntent whose extras the later call
        // updates.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 消息的标题
        String title = "系统通知";
        // 创建通知，这里使用的是兼容类
        androidx.core.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), createNotificationChannel(this));
        // Below API 26 the channel id given to the builder is null, and the compat builder ignores
        // it on those versions.
        builder.setContentTitle(title);
        builder.setContentText(message);
        // 指定消息图标
        builder.setSmallIcon(R.drawable.push_small);
        // 指定大图标
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.push));
        builder.setContentIntent(pendingIntent);
        // DEFAULT_ALL asks for the default sound, vibration and lights; from API 26 the channel's
        // settings decide these instead.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setCategory(Notification.CATEGORY_REMINDER);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The notification is posted below with the fixed id 1, so each new one replaces the one
        // shown before.
        Notification notification = builder.build();
        // 获取通知管理器
        NotificationManagerCompat manager = NotificationManagerCompat.from(getApplicationContext());
        // 显示消息
        manager.notify(1, notification);
    }

    /**
     * 8.0 及以上创建通知渠道，返回渠道id，低版本返回null
     */
    public static String createNotificationChannel(Context context) {
        // Creating a channel whose id already exists only updates its name and description, so
        // calling this before every notification keeps any settings the user changed.
        if (Build.VERSION.SDK_INT >= 26) {
            final String channelId = "com.jalvetor.zwy";
            String channelName = "系统通知";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            String description = "默认通知";
            mChannel.setDescription(description);
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            return channelId;
        } else {
            return null;
        }
    }
}
