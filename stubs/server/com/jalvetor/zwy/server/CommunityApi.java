// Part of the backend stand-in: the community. Posts with their likes, collections, page views and
// comments, follows between users, and the feeds and totals built from them.
package com.jalvetor.zwy.server;

import com.jalvetor.zwy.server.AccountApi.User;
import com.jalvetor.zwy.server.BackendServer.ApiError;
import com.jalvetor.zwy.server.BackendServer.Req;

import static com.jalvetor.zwy.server.BackendServer.distance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class CommunityApi {
    static class Post {
        int id;
        User author;
        String title;
        String text;
        String images;
        String latitude;
        String longitude;
        Date created = new Date();
        int pageview;
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<Integer> collects = new LinkedHashSet<>();
    }

    static class Comment {
        int id;
        int themeId;
        User user;
        String content;
        Date created = new Date();
    }

    /** A follow: from follows to. */
    static class Focus {
        int id;
        int from;
        int to;
    }

    private static final String PREFIX = "api/community/";
    private final BackendServer server;
    /** Newest first. */
    final List<Post> posts = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Focus> follows = new ArrayList<>();
    private int nextId = 1;

    CommunityApi(BackendServer server) {
        this.server = server;
    }

    void install() {
        server.route(PREFIX + "communityThemePush/addCommunityThemePush", this::addPost);
        server.route(PREFIX + "communityThemePush/findThemeDetails", this::details);
        server.route(PREFIX + "communityThemePush/deleteTheme", this::deletePost);
        server.route(PREFIX + "communityThemePush/getSumLikeNumFocus", req -> sums(req.user().id));
        server.route(PREFIX + "communityThemePush/getOtherSumLikeNumFocus", req -> sums(user(req).id));
        server.route(PREFIX + "communityThemePush/findExamineIssue", req -> {
            User me = req.user();
            return page(req, me, p -> p.author == me);
        });
        server.route(PREFIX + "communityThemePush/findOtherExamineIssue", req -> {
            User other = user(req);
            return page(req, req.user(), p -> p.author == other);
        });
        server.route(PREFIX + "communityThemeFocus/findCommunityThemeNearbyPush", this::nearby);
        server.route(PREFIX + "communityThemeFocus/findFocusPush", req -> {
            User me = req.user();
            return page(req, me, p -> focus(me.id, p.author.id) != null);
        });
        server.route(PREFIX + "communityThemeFocus/findFocusUsers", req -> users(req, true));
        server.route(PREFIX + "communityThemeFocus/findMutualFocusUsers", req -> users(req, false));
        server.route(PREFIX + "communityThemeFocus/getFocusByUserId", this::toggleFocus);
        server.route(PREFIX + "communityThemeFocus/getFocusStatusByUserId",
                req -> focus(req.user().id, user(req).id) == null ? 0 : 1);
        server.route(PREFIX + "communityThemeLike/getLikeByThemeId",
                req -> server.messages.liked(post(req), req.user(), toggle(post(req).likes, req.user())));
        server.route(PREFIX + "communityThemeCollect/getCollectByThemeId", req -> toggle(post(req).collects, req.user()));
        server.route(PREFIX + "communityThemeCollect/findUserCollectPush", req -> {
            User me = req.user();
            return page(req, me, p -> p.collects.contains(me.id));
        });
        server.route(PREFIX + "communityThemeComment/pageFindCommentByThemeId", this::pageComments);
        server.route(PREFIX + "communityThemeComment/addComment", this::addComment);
        server.route(PREFIX + "communityThemeComment/updateCommentDelete", this::deleteComment);
    }

    private Object addPost(Req req) throws ApiError {
        User me = req.user();
        String text = req.param("themeText");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(400, "请输入内容");
        }
        Post post = new Post();
        post.id = nextId++;
        post.author = me;
        post.title = req.param("themeTitle") == null ? "" : req.param("themeTitle");
        post.text = text;
        post.images = req.required("themeImages");
        post.latitude = req.param("latitude");
        post.longitude = req.param("longitude");
        posts.add(0, post);
        return post.id;
    }

    private Object details(Req req) throws ApiError {
        User me = req.user();
        Post post = post(req);
        post.pageview++;
        Map<String, Object> data = row(post, me);
        data.put("createTime", time(post.created));
        data.put("pageview", post.pageview);
        data.put("likenum", post.likes.size());
        data.put("collectNumber", post.collects.size());
        data.put("likeStatus", post.likes.contains(me.id) ? 1 : 0);
        data.put("collectStatus", post.collects.contains(me.id) ? 1 : 0);
        data.put("focusStatus", focus(me.id, post.author.id) == null ? 0 : 1);
        data.put("status", post.author == me);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.themeId == post.id) {
                list.add(comment(c, me));
            }
        }
        data.put("commentNumber", list.size());
        data.put("commentList", list);
        return data;
    }

    private Object deletePost(Req req) throws ApiError {
        User me = req.user();
        Post post = post(req);
        if (post.author != me) {
            throw new ApiError(403, "只能删除自己的动态");
        }
        posts.remove(post);
        comments.removeIf(c -> c.themeId == post.id);
        return null;
    }

    /** Posts within m metres of the given point, newest first. */
    private Object nearby(Req req) throws ApiError {
        User me = req.user();
        double radius = Double.parseDouble(req.required("m"));
        double lat = Double.parseDouble(req.required("latitude"));
        double lon = Double.parseDouble(req.required("longitude"));
        return page(req, me, p -> p.latitude != null && p.longitude != null && !p.latitude.isEmpty() && !p.longitude.isEmpty()
                && distance(lat, lon, Double.parseDouble(p.latitude), Double.parseDouble(p.longitude)) <= radius);
    }

    /** Follows or unfollows the user; answers 1 when now followed, 0 when not. */
    private Object toggleFocus(Req req) throws ApiError {
        User me = req.user();
        User other = user(req);
        if (other == me) {
            throw new ApiError(400, "不能关注自己");
        }
        Focus focus = focus(me.id, other.id);
        if (focus != null) {
            follows.remove(focus);
            return 0;
        }
        focus = new Focus();
        focus.id = nextId++;
        focus.from = me.id;
        focus.to = other.id;
        follows.add(0, focus);
        server.messages.followed(me, other);
        return 1;
    }

    /** The users the caller follows (following) or the caller's fans, newest follow first. */
    private Object users(Req req, boolean following) throws ApiError {
        User me = req.user();
        List<Object> rows = new ArrayList<>();
        for (Focus f : follows) {
            if ((following ? f.from : f.to) != me.id) {
                continue;
            }
            User u = byId(following ? f.to : f.from);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", u.id);
            row.put("name", u.name);
            row.put("portrait", u.portrait);
            if (!following) {
                Focus back = focus(me.id, u.id);
                row.put("mutualFocusId", back == null ? "" : String.valueOf(back.id));
            }
            rows.add(row);
        }
        return BackendServer.page(req, rows);
    }

    private Object sums(int userId) {
        int likes = 0;
        for (Post p : posts) {
            if (p.author.id == userId) {
                likes += p.likes.size();
            }
        }
        int following = 0;
        int fans = 0;
        for (Focus f : follows) {
            following += f.from == userId ? 1 : 0;
            fans += f.to == userId ? 1 : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sumLike", likes);
        data.put("countUser", following);
        data.put("countFocus", fans);
        return data;
    }

    /** Adds or removes the user; answers likeStatus 1 when now in the set, 0 when not. */
    private static Object toggle(Set<Integer> set, User user) {
        boolean on = set.add(user.id) || !set.remove(user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("likeStatus", on ? 1 : 0);
        return data;
    }

    private Object pageComments(Req req) throws ApiError {
        User me = req.user();
        Post post = post(req);
        List<Object> rows = new ArrayList<>();
        for (Comment c : comments) {
            if (c.themeId == post.id) {
                rows.add(comment(c, me));
            }
        }
        return BackendServer.page(req, rows);
    }

    private Object addComment(Req req) throws ApiError {
        User me = req.user();
        Post post = post(req);
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = nextId++;
        c.themeId = post.id;
        c.user = me;
        c.content = content;
        comments.add(0, c);
        server.messages.commented(post, c);
        return c.id;
    }

    private Object deleteComment(Req req) throws ApiError {
        User me = req.user();
        int id = Integer.parseInt(req.required("id"));
        Comment comment = comments.stream().filter(c -> c.id == id).findFirst()
                .orElseThrow(() -> new ApiError(404, "评论不存在"));
        if (comment.user != me) {
            throw new ApiError(403, "只能删除自己的评论");
        }
        comments.remove(comment);
        return null;
    }

    private Post post(Req req) throws ApiError {
        int id = Integer.parseInt(req.required("themeId"));
        for (Post p : posts) {
            if (p.id == id) {
                return p;
            }
        }
        throw new ApiError(404, "动态不存在");
    }

    private User user(Req req) throws ApiError {
        User user = byId(Integer.parseInt(req.required("userId")));
        if (user == null) {
            throw new ApiError(404, "用户不存在");
        }
        return user;
    }

    private User byId(int id) {
        for (User u : server.account.users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private Focus focus(int from, int to) {
        for (Focus f : follows) {
            if (f.from == from && f.to == to) {
                return f;
            }
        }
        return null;
    }

    private Object page(Req req, User me, Predicate<Post> filter) throws ApiError {
        List<Object> rows = new ArrayList<>();
        for (Post p : posts) {
            if (filter.test(p)) {
                rows.add(row(p, me));
            }
        }
        return BackendServer.page(req, rows);
    }

    private static Map<String, Object> row(Post p, User me) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("themeId", p.id);
        row.put("userId", p.author.id);
        row.put("name", p.author.name);
        row.put("portrait", p.author.portrait);
        row.put("themeTitle", p.title);
        row.put("themeText", p.text);
        row.put("themeImages", p.images);
        row.put("likeNum", String.valueOf(p.likes.size()));
        row.put("likeStatus", p.likes.contains(me.id) ? "1" : "0");
        return row;
    }

    private static Map<String, Object> comment(Comment c, User me) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c.id);
        row.put("name", c.user.name);
        row.put("portrait", c.user.portrait);
        row.put("content", c.content);
        row.put("createTime", time(c.created));
        row.put("current", c.user == me);
        return row;
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
