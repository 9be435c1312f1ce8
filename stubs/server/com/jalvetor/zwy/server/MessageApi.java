// Part of the backend stand-in: a user's messages and friends. The message centre keeps a message
// for each event that concerns the user (0 system: a friend added; 1 an order's change; 2 a like or
// comment on their post; 3 a follow), in the shape of a store's workbench messages; friends are
// listed by the first letter of their name for the contacts, and found by phone or name.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.AccountApi.User;
import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;
import com.jalvetor.zwy.server.CommunityApi.Comment;
import com.jalvetor.zwy.server.CommunityApi.Post;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MessageApi {
    static final int SYSTEM = 0;
    static final int ORDER = 1;
    static final int DYNAMIC = 2;
    static final int FOLLOW = 3;

    private final BackendServer server;
    /** Each user's messages of a kind ("userId/kind"), newest first, and how many are unread. */
    private final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    /** Each user's friends' ids, in the order they were added. */
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();

    MessageApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route("api/admin/baseMsg/getUserMsg", req -> {
            User me = req.user();
            List<Object> kinds = new ArrayList<>();
            for (int kind = SYSTEM; kind <= FOLLOW; kind++) {
                List<Map<String, Object>> list = list(me.id, kind);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("msgType", kind);
                row.put("content", list.isEmpty() ? "暂无消息" : list.get(0).get("content"));
                row.put("pushDate", list.isEmpty() ? "" : list.get(0).get("time"));
                row.put("count", unread.getOrDefault(me.id + "/" + kind, 0));
                kinds.add(row);
            }
            return kinds;
        });
        server.route("api/admin/baseMsg/findListByNotifyType", req -> {
            User me = req.user();
            String kind = req.required("notifyType");
            if (!kind.matches("[0-3]")) {
                throw new ApiError(400, "消息类型不存在");
            }
            List<Map<String, Object>> list = list(me.id, Integer.parseInt(kind));
            for (Map<String, Object> msg : list) {
                if (kind.equals(String.valueOf(FOLLOW))) {
                    msg.put("jsonParam", follower(me, user((Integer) msg.get("userId"))));
                }
            }
            unread.remove(me.id + "/" + kind);
            return list;
        });
        server.route("api/im/userFriend/getUser", req -> {
            User me = req.user();
            String phoneOrName = req.required("phoneOrName");
            List<Object> found = new ArrayList<>();
            for (User u : server.account.users.values()) {
                if (u.username.equals(phoneOrName) || u.name.equals(phoneOrName)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", u.id);
                    row.put("name", u.name);
                    row.put("portrait", u.portrait);
                    row.put("sex", "");
                    row.put("mobilePhone", u.username);
                    row.put("isFriend", friends(me.id).contains(u.id));
                    found.add(row);
                }
            }
            if (found.isEmpty()) {
                throw new ApiError(404, "没有找到该用户");
            }
            return found;
        });
        server.route("api/im/userFriend/addFriend", req -> {
            User me = req.user();
            User friend = user(Integer.parseInt(req.required("FriendId")));
            if (friend == null) {
                throw new ApiError(404, "用户不存在");
            }
            if (friend == me) {
                throw new ApiError(400, "不能添加自己为好友");
            }
            if (!friends(me.id).add(friend.id)) {
                throw new ApiError(400, "对方已是你的好友");
            }
            friends(friend.id).add(me.id);
            add(friend.id, SYSTEM, me.name + "添加你为好友", null, me);
            return null;
        });
        server.route("api/im/userFriend/findAllUserInfo", req -> {
            User me = req.user();
            String phoneOrName = req.params.getOrDefault("phoneOrName", "");
            Map<String, List<Object>> byLetter = new TreeMap<>();
            for (int id : friends(me.id)) {
                User u = user(id);
                if (u.username.contains(phoneOrName) || u.name.contains(phoneOrName)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", u.id);
                    row.put("name", u.name);
                    row.put("portrait", u.portrait);
                    byLetter.computeIfAbsent(letter(u.name) + "List", k -> new ArrayList<>()).add(row);
                }
            }
            return byLetter;
        });
    }

    /** A message as the app lists it: its time, its text and (when there is one) the JSON of what it is about. */
    static Map<String, Object> message(String content, String about) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        msg.put("content", content);
        if (about != null) {
            msg.put("jsonParam", about);
        }
        return msg;
    }

    /** The like route's answer, after a message to the post's author when the user now likes it. */
    Object liked(Post post, User user, Object answer) {
        if (post.likes.contains(user.id)) {
            add(post.author.id, DYNAMIC, user.name + "赞了你的动态", dynamic(user, post), user);
        }
        return answer;
    }

    void commented(Post post, Comment comment) {
        add(post.author.id, DYNAMIC, comment.user.name + "评论了你的动态：" + comment.content, dynamic(comment.user, post), comment.user);
    }

    void followed(User user, User followed) {
        add(followed.id, FOLLOW, user.name + "关注了你", null, user);
    }

    /** What the order APIs call when an order changes: a message to the user it concerns. */
    public void orderChanged(int userId, String orderSn, String text, String goodsName, String goodsPic, String shoppingMethod) {
        Map<String, Object> about = new LinkedHashMap<>();
        about.put("orderSn", orderSn);
        about.put("goodsName", goodsName);
        about.put("goodsPic", goodsPic);
        about.put("shoppingMethod", shoppingMethod);
        add(userId, ORDER, text, server.gson.toJson(about), null);
    }

    /** Keeps a message for the user, unless the user caused it. */
    private void add(int userId, int kind, String content, String about, User from) {
        if (from != null && from.id == userId) {
            return;
        }
        Map<String, Object> msg = message(content, about);
        if (from != null) {
            msg.put("userId", from.id);
        }
        list(userId, kind).add(0, msg);
        unread.merge(userId + "/" + kind, 1, Integer::sum);
    }

    private String dynamic(User user, Post post) {
        Map<String, Object> about = new LinkedHashMap<>();
        about.put("userPortrait", user.portrait);
        about.put("themeId", String.valueOf(post.id));
        about.put("themeImages", post.images.split(",")[0]);
        return server.gson.toJson(about);
    }

    /** Who followed me, and whether I follow them now ("1"). */
    private String follower(User me, User user) {
        Map<String, Object> about = new LinkedHashMap<>();
        about.put("userId", String.valueOf(user.id));
        about.put("userName", user.name);
        about.put("userPortrait", user.portrait);
        boolean back = server.community.follows.stream().anyMatch(f -> f.from == me.id && f.to == user.id);
        about.put("status", back ? "1" : "0");
        return server.gson.toJson(about);
    }

    /** The letter a name is listed under: its first letter, a Chinese character's by its pinyin, else "Fh" (#). */
    private static String letter(String name) {
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = Character.toUpperCase(pinyin[0].charAt(0));
        }
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "Fh";
    }

    private List<Map<String, Object>> list(int userId, int kind) {
        return messages.computeIfAbsent(userId + "/" + kind, k -> new ArrayList<>());
    }

    private Set<Integer> friends(int userId) {
        return friends.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private User user(int id) {
        for (User u : server.account.users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }
}
