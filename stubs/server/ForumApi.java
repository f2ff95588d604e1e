// Stand-in for the app's backend, forum part: the home feed, sections and follows, posts, photo
// topics and video topics (lists, detail, replies, likes, posting) and a user's page.
package server;

import server.StubServer.Call;
import server.StubServer.Fail;
import server.StubServer.Route;
import server.Store.Category;
import server.Store.Reply;
import server.Store.Section;
import server.Store.Topic;
import server.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static server.StubServer.obj;

class ForumApi {

    static void register(Map<String, Route> r) {
        r.put("bbtt/load", ForumApi::home);
        r.put("bbtt/recommendLoad", ForumApi::recommendLoad);
        r.put("bbtt/bbsConcern/concern", ForumApi::concern);
        r.put("bbtt/bbsTopic/list", c -> c.store.forums.stream().map(f -> obj("id", f.id, "name", f.name,
                "dicMap", obj("sections", f.sections.stream().map(s -> section(c, s, false)).collect(Collectors.toList()))))
                .collect(Collectors.toList()));
        r.put("bbtt/bbsTopic/loadSimpleSection", c -> section(c, sectionOf(c, "id"), false));
        r.put("bbtt/bbsTopic/section", ForumApi::postList);
        r.put("bbtt/bbsPhotoTopic/section", c -> mediaList(c, Store.PHOTO));
        r.put("bbtt/bbsVideoTopic/section", c -> mediaList(c, Store.VIDEO));
        String[][] kinds = {{"bbsTopic", Store.POST}, {"bbsPhotoTopic", Store.PHOTO}, {"bbsVideoTopic", Store.VIDEO}};
        for (String[] k : kinds) {
            r.put("bbtt/" + k[0] + "/get", c -> detail(c, k[1]));
            r.put("bbtt/" + k[0] + "/reply", c -> reply(c, k[1]));
            r.put("bbtt/" + k[0] + "/like", c -> like(c, k[1]));
        }
        r.put("bbtt/bbsVideoTopic/viewCount", c -> {
            topicOf(c, Store.VIDEO, "topicId").viewCount++;
            return null;
        });
        r.put("bbtt/bbsTopic/send", ForumApi::sendPost);
        r.put("bbtt/bbsPhotoTopic/send", ForumApi::sendPhoto);
        r.put("bbtt/bbsVideoTopic/send", ForumApi::sendVideo);
        r.put("bbtt/user/home", ForumApi::userHome);
    }

    // ---- JSON shapes ----

    static Map<String, Object> bbsUser(User u) {
        return obj("id", "" + u.id, "nickname", u.nickname, "portrait", u.portrait, "city", u.city,
                "babyBirthdayDate", u.babyBirthday);
    }

    /** A user's counts of posts, photo topics and video topics. */
    static Map<String, Object> counts(Store s, User u) {
        return obj("topicCount", count(s, u, Store.POST), "topicPhotoCount", count(s, u, Store.PHOTO),
                "topicVideoCount", count(s, u, Store.VIDEO));
    }

    private static int count(Store s, User u, String kind) {
        return (int) s.topics.stream().filter(t -> t.kind.equals(kind) && t.authorId == u.id).count();
    }

    static List<Map<String, Object>> keys(List<String> keys) {
        return keys.stream().map(k -> obj("qnKey", k)).collect(Collectors.toList());
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    /** A section; id is a number, or numeric text when idAsText (recommendLoad items). */
    private static Map<String, Object> section(Call c, Section s, boolean idAsText) {
        int concern = flag(c.caller != null && c.caller.sections.contains(s.id));
        return obj("id", idAsText ? "" + s.id : s.id, "name", s.name, "title", s.name, "explain", s.explain,
                "logo", s.logo, "isConcern", concern, "dicMap", obj("isConcern", concern));
    }

    private static Map<String, Object> reply(Store s, Topic t, Reply r) {
        Map<String, Object> user = bbsUser(s.userById(r.authorId));
        return obj("id", "" + r.id, "authorId", "" + r.authorId, "content", r.content, "inTime", r.inTime,
                "dicMap", obj("floor", (t.replies.indexOf(r) + 1) + "楼", "bbsUsers", user));
    }

    private static List<Map<String, Object>> likes(Store s, Topic t) {
        return t.likes.stream().map(id -> obj("dicMap", obj("bbsUsers",
                obj("id", "" + id, "portrait", s.userById(id).portrait)))).collect(Collectors.toList());
    }

    /** A topic with every field any list or detail screen reads (ids as text, counts as numbers). */
    static Map<String, Object> topic(Call c, Topic t) {
        Store s = c.store;
        User author = s.userById(t.authorId);
        List<Reply> newest = new ArrayList<>(t.replies);
        Collections.reverse(newest);
        int isLike = flag(c.caller != null && t.likes.contains(c.caller.id));
        String place = s.placeName(t);
        return obj("id", "" + t.id, "authorId", "" + t.authorId, "title", t.title, "content", t.content,
                "inTime", t.inTime, "logo", t.images.isEmpty() ? "" : t.images.get(0), "sectionName", place,
                "isLike", isLike, "likeCount", t.likes.size(), "replyCount", t.replies.size(), "viewCount", t.viewCount,
                "dicMap", obj("showTime", t.inTime.substring(0, 16), "sectionName", place, "sType", place,
                        "isLike", isLike, "isConcern", flag(c.caller != null && c.caller.follows.contains(t.authorId)),
                        "bbsUsers", bbsUser(author), "imges", keys(t.images),
                        "video", t.video == null || t.video.isEmpty() ? keys(List.of()) : keys(List.of(t.video)),
                        "likes", likes(s, t),
                        "replys", newest.stream().limit(3).map(r -> obj("content", r.content,
                                "dicMap", obj("bbsUsers", obj("nickname", s.userById(r.authorId).nickname))))
                                .collect(Collectors.toList())));
    }

    private static List<Map<String, Object>> topics(Call c, List<Topic> list) {
        return list.stream().map(t -> topic(c, t)).collect(Collectors.toList());
    }

    // ---- lookups ----

    private static Section sectionOf(Call c, String field) {
        Section s = c.store.section(c.num(field, -1));
        if (s == null) throw new Fail("版块不存在");
        return s;
    }

    private static Topic topicOf(Call c, String kind, String field) {
        Topic t = c.store.topic(c.num(field, -1));
        if (t == null || !t.kind.equals(kind)) throw new Fail("内容不存在或已删除");
        return t;
    }

    // ---- routes ----

    /** Home feed: the first page of each recommendLoad list, plus banners and follows. */
    private static Object home(Call c) {
        Store s = c.store;
        List<Map<String, Object>> followed = c.caller == null ? new ArrayList<>() : c.caller.sections.stream()
                .map(s::section).map(x -> obj("id", x.id, "logo", x.logo, "title", x.name)).collect(Collectors.toList());
        return obj("systemMsgCount", c.caller == null ? 0 : c.caller.messages.size(),
                "banners", s.banners.stream().map(b -> obj("logo", b.logo)).collect(Collectors.toList()),
                "bbsTopics", topics(c, s.posts().stream().limit(3).collect(Collectors.toList())),
                "bbsPhotoTopics", topics(c, s.photoTopics().stream().limit(4).collect(Collectors.toList())),
                "bbsVidoTopics", topics(c, s.videoTopics().stream().limit(6).collect(Collectors.toList())),
                "bbsSection", s.sections().stream().limit(3).map(x -> section(c, x, false)).collect(Collectors.toList()),
                "bbsSectionConcernList", followed);
    }

    /** sectionType "1" posts, "2" photo topics, "3" video topics (newest first), "4" sections. */
    private static Object recommendLoad(Call c) {
        Store s = c.store;
        List<Map<String, Object>> items;
        switch (c.text("sectionType")) {
            case "1": items = topics(c, c.page(s.posts())); break;
            case "2": items = topics(c, c.page(s.photoTopics())); break;
            case "3": items = topics(c, c.page(s.videoTopics())); break;
            case "4": items = c.page(s.sections()).stream().map(x -> section(c, x, true)).collect(Collectors.toList()); break;
            default: throw new Fail("参数错误");
        }
        return obj("items", items, "paged", c.paged);
    }

    /** concernType "1": follow/unfollow section sectionId; "2": user uId. The follower is the caller. */
    private static Object concern(Call c) {
        User me = c.user();
        boolean now;
        if ("1".equals(c.str("concernType"))) {
            now = c.store.toggle(me.sections, sectionOf(c, "sectionId").id);
        } else if ("2".equals(c.str("concernType"))) {
            User u = c.store.userById(c.num("uId", -1));
            if (u == null) throw new Fail("用户不存在");
            if (u == me) throw new Fail("自己不能关注自己哦～");
            now = c.store.toggle(me.follows, u.id);
        } else {
            throw new Fail("参数错误");
        }
        c.msg = now ? "关注成功" : "已取消关注";
        return now ? 1 : 0;
    }

    /** Posts of section sId (all sections without it): sort "new" (default), "hot" or "good"; tops = pinned. */
    private static Object postList(Call c) {
        Integer sId = c.text("sId").isEmpty() ? null : sectionOf(c, "sId").id;
        List<Topic> all = c.store.posts().stream().filter(t -> sId == null || t.sectionId == sId)
                .collect(Collectors.toList());
        List<Map<String, Object>> tops = all.stream().filter(t -> t.top)
                .map(t -> obj("id", "" + t.id, "title", t.title)).collect(Collectors.toList());
        if ("good".equals(c.str("sort"))) all.removeIf(t -> !t.good);
        if ("hot".equals(c.str("sort"))) all.sort(Comparator.comparingInt((Topic t) -> -(t.replies.size() + t.likes.size())));
        return obj("tops", tops, "items", topics(c, c.page(all)), "paged", c.paged);
    }

    /** Photo or video topics of category sId (all with "" or none); titles[0] is the "all" tab (id 0). */
    private static Object mediaList(Call c, String kind) {
        int sId = c.num("sId", 0);
        List<Category> categories = Store.PHOTO.equals(kind) ? c.store.photoCategories : c.store.videoCategories;
        List<Map<String, Object>> titles = new ArrayList<>();
        titles.add(obj("id", 0, "name", "全部"));
        categories.forEach(x -> titles.add(obj("id", x.id, "name", x.name)));
        List<Topic> all = c.store.topics(kind).stream().filter(t -> sId == 0 || t.sectionId == sId)
                .collect(Collectors.toList());
        return obj("titles", titles, "items", topics(c, c.page(all)), "paged", c.paged);
    }

    /** A topic (id) and a page of its replies, newest first. */
    private static Object detail(Call c, String kind) {
        Topic t = topicOf(c, kind, "id");
        List<Reply> newest = new ArrayList<>(t.replies);
        Collections.reverse(newest);
        List<Map<String, Object>> replys = c.page(newest).stream().map(r -> reply(c.store, t, r)).collect(Collectors.toList());
        return obj("paged", c.paged, "topic", topic(c, t), "replys", replys);
    }

    private static Object reply(Call c, String kind) {
        User me = c.user();
        Topic t = topicOf(c, kind, "topicId");
        if (c.text("content").trim().isEmpty()) throw new Fail("回复内容不能为空");
        Reply r = c.store.addReply(t, me, c.text("content"));
        c.msg = "回复成功";
        return reply(c.store, t, r);
    }

    /** Toggles the caller's like: isLike 1 when now liked, else 0. */
    private static Object like(Call c, String kind) {
        User me = c.user();
        Topic t = topicOf(c, kind, "topicId");
        boolean now = c.store.toggleLike(t, me);
        c.msg = now ? "点赞成功" : "已取消点赞";
        return obj("isLike", now ? 1 : 0, "likeCount", t.likes.size(), "likes", likes(c.store, t));
    }

    private static Object sendPost(Call c) {
        User me = c.user();
        Section s = sectionOf(c, "sId");
        if (c.text("title").trim().isEmpty() || c.text("content").trim().isEmpty()) throw new Fail("标题和内容不能为空");
        Topic t = c.store.addTopic(Store.POST, s.id, me, c.text("title"), c.text("content"), c.imageKeys("images"), "");
        c.msg = "发布成功";
        return obj("id", "" + t.id);
    }

    private static Object sendPhoto(Call c) {
        User me = c.user();
        Category cat = c.store.category(Store.PHOTO, c.num("sId", 0));
        if (cat == null) throw new Fail("请选择分类");
        if (c.text("title").trim().isEmpty()) throw new Fail("内容不能为空");
        List<String> images = c.imageKeys("images");
        if (images.isEmpty()) throw new Fail("请选择图片");
        Topic t = c.store.addTopic(Store.PHOTO, cat.id, me, c.text("title"), "", images, "");
        c.msg = "发布成功";
        return obj("id", "" + t.id);
    }

    /** images = [the cover], video = {key, fileType, fileSize, fileName, originalFilename}. */
    private static Object sendVideo(Call c) {
        User me = c.user();
        Category cat = c.store.category(Store.VIDEO, c.num("sId", 0));
        if (cat == null) throw new Fail("请选择分类");
        if (c.text("title").trim().isEmpty()) throw new Fail("内容不能为空");
        com.google.gson.JsonElement video = c.body.get("video");
        if (video == null || !video.isJsonObject() || !video.getAsJsonObject().has("key")) throw new Fail("请先录制视频");
        Topic t = c.store.addTopic(Store.VIDEO, cat.id, me, c.text("title"), "", c.imageKeys("images"),
                video.getAsJsonObject().get("key").getAsString());
        c.msg = "发布成功";
        return obj("id", "" + t.id);
    }

    /** User uid's page: sectionType 1 (or none) posts, 2 photo topics, 3 video topics; items newest first. */
    private static Object userHome(Call c) {
        User u = c.store.userById(c.num("uid", -1));
        if (u == null) throw new Fail("用户不存在");
        String kind = "2".equals(c.text("sectionType")) ? Store.PHOTO : "3".equals(c.text("sectionType")) ? Store.VIDEO : Store.POST;
        List<Topic> all = c.store.topics(kind).stream().filter(t -> t.authorId == u.id).collect(Collectors.toList());
        List<Map<String, Object>> items = topics(c, c.page(all));
        items.forEach(m -> m.put("content", m.get("title")));
        return obj("user", obj("id", "" + u.id, "nickname", u.nickname, "portrait", u.portrait, "sex", u.sex,
                        "city", u.city, "dicMap", counts(c.store, u)),
                "isConcern", flag(c.caller != null && c.caller.follows.contains(u.id)),
                "paged", c.paged, "items", items);
    }
}
