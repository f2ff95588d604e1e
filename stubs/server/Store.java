// Stand-in for the app's backend data (and for the data of the SMS gateway and the Qiniu upload
// service): an in-memory store loaded from the seed file server/seed.json, with the rules the
// routes apply (passwords, tokens, SMS codes, follows, likes, replies, uploads).
package server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Store {

    public static final String POST = "post", PHOTO = "photo", VIDEO = "video";

    public static class User {
        public int id;
        public String mobile, password, nickname, sex = "0", babyBirthday = "", portrait = "",
                province = "", city = "", address = "";
        public List<Integer> sections = new ArrayList<>(); // followed section ids
        public List<Integer> follows = new ArrayList<>();  // followed user ids
        public List<String> messages = new ArrayList<>();  // system messages, newest first
    }

    public static class Section {
        public int id;
        public String name, explain = "", logo = "";
    }

    public static class Forum {
        public int id;
        public String name;
        public List<Section> sections = new ArrayList<>();
    }

    /** A category of photo or video topics (a tab). */
    public static class Category {
        public int id;
        public String name;
    }

    public static class Reply {
        public int id, authorId;
        public String content, inTime;
    }

    /** A post (kind "post", sectionId = a forum section), photo topic or video topic (sectionId = a category). */
    public static class Topic {
        public int id, sectionId, authorId, viewCount;
        public String kind, title, content = "", inTime, video = ""; // video: key of the video file
        public boolean top, good;
        public List<String> images = new ArrayList<>();  // image keys; a video's cover
        public List<Integer> likes = new ArrayList<>();  // liker ids, newest first
        public List<Reply> replies = new ArrayList<>();  // oldest first (floor = index + 1)
    }

    public static class LoveRecord {
        public int id, userId;
        public String content, inTime;
        public List<String> images = new ArrayList<>();
    }

    public static class Recommend {
        public String logo, name, introduction, url;
    }

    public static class Banner {
        public String logo;
    }

    public static class Feedback {
        public int userId;
        public String content;
        public List<String> images = new ArrayList<>();
    }

    /** The seed file's shape. */
    static class Seed {
        List<User> users;
        List<Forum> forums;
        List<Category> photoCategories, videoCategories;
        List<Topic> posts, photoTopics, videoTopics;
        List<LoveRecord> loveRecords;
        List<Recommend> recommends;
        List<Banner> banners;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final List<User> users;
    final List<Forum> forums;
    final List<Category> photoCategories, videoCategories;
    final List<Topic> topics = new ArrayList<>();
    final List<LoveRecord> loveRecords;
    final List<Recommend> recommends;
    final List<Banner> banners;
    final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> uploadTokens = new LinkedHashSet<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextId = 1000;

    public Store() {
        Seed seed = new Gson().fromJson(readSeed(), Seed.class);
        users = seed.users;
        forums = seed.forums;
        photoCategories = seed.photoCategories;
        videoCategories = seed.videoCategories;
        seed.posts.forEach(t -> t.kind = POST);
        seed.photoTopics.forEach(t -> t.kind = PHOTO);
        seed.videoTopics.forEach(t -> t.kind = VIDEO);
        topics.addAll(seed.posts);
        topics.addAll(seed.photoTopics);
        topics.addAll(seed.videoTopics);
        loveRecords = seed.loveRecords;
        recommends = seed.recommends;
        banners = seed.banners;
    }

    private static Reader readSeed() {
        InputStream in = Store.class.getClassLoader().getResourceAsStream("server/seed.json");
        try {
            if (in == null) in = Files.newInputStream(Paths.get("stubs/server/seed.json"));
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed data server/seed.json not found", e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    synchronized int newId() {
        return nextId++;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---- users, tokens, SMS codes ----

    public synchronized User user(String mobile) {
        return users.stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    public synchronized User userById(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    /** The user that the session token belongs to, or null. */
    synchronized User caller(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : userById(id);
    }

    /** Checks the password and returns a new session token, or null when they do not match. */
    public synchronized String login(String mobile, String password) {
        User u = user(mobile);
        return u == null || !u.password.equals(password) ? null : issueToken(u);
    }

    synchronized String issueToken(User u) {
        String token = randomHex(16);
        tokens.put(token, u.id);
        return token;
    }

    synchronized User register(String mobile, String password) {
        User u = new User();
        u.id = newId();
        u.mobile = mobile;
        u.password = password;
        u.nickname = "宝妈" + mobile.substring(mobile.length() - 4);
        users.add(u);
        return u;
    }

    /** Makes and keeps a new 6-digit code for (mobile, apkind), as the SMS gateway would send it. */
    synchronized String sendSmsCode(String mobile, String apkind) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile + "/" + apkind, code);
        return code;
    }

    /** The last code sent to mobile for apkind ("register" or "retrievePwd"), or null. */
    public synchronized String smsCode(String mobile, String apkind) {
        return smsCodes.get(mobile + "/" + apkind);
    }

    /** True when code is the one kept for (mobile, apkind); a matching code is used up. */
    synchronized boolean useSmsCode(String mobile, String apkind, String code) {
        String key = mobile + "/" + apkind;
        if (code == null || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    // ---- forums, topics ----

    public synchronized List<Section> sections() {
        return forums.stream().flatMap(f -> f.sections.stream()).collect(Collectors.toList());
    }

    public synchronized Section section(int id) {
        return sections().stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    synchronized Category category(String kind, int id) {
        return (PHOTO.equals(kind) ? photoCategories : videoCategories).stream()
                .filter(c -> c.id == id).findFirst().orElse(null);
    }

    /** Name of the section (posts) or category (photos, videos) a topic is in. */
    synchronized String placeName(Topic t) {
        if (POST.equals(t.kind)) {
            Section s = section(t.sectionId);
            return s == null ? "" : s.name;
        }
        Category c = category(t.kind, t.sectionId);
        return c == null ? "" : c.name;
    }

    public synchronized Topic topic(int id) {
        return topics.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    /** Topics of a kind, newest first. */
    public synchronized List<Topic> topics(String kind) {
        return topics.stream().filter(t -> t.kind.equals(kind))
                .sorted(Comparator.comparing((Topic t) -> t.inTime).thenComparingInt(t -> t.id).reversed())
                .collect(Collectors.toList());
    }

    public synchronized List<Topic> posts() {
        return topics(POST);
    }

    public synchronized List<Topic> photoTopics() {
        return topics(PHOTO);
    }

    public synchronized List<Topic> videoTopics() {
        return topics(VIDEO);
    }

    /** Replies of a topic, oldest first (the wire lists them newest first). */
    public synchronized List<Reply> replies(int topicId) {
        return new ArrayList<>(topic(topicId).replies);
    }

    /** Ids of the users who like a topic, newest first. */
    public synchronized List<Integer> likes(int topicId) {
        return new ArrayList<>(topic(topicId).likes);
    }

    synchronized Topic addTopic(String kind, int sectionId, User author, String title, String content,
                                List<String> images, String video) {
        Topic t = new Topic();
        t.id = newId();
        t.kind = kind;
        t.sectionId = sectionId;
        t.authorId = author.id;
        t.title = title;
        t.content = content;
        t.images = images;
        t.video = video;
        t.inTime = now();
        topics.add(t);
        return t;
    }

    synchronized Reply addReply(Topic t, User author, String content) {
        Reply r = new Reply();
        r.id = newId();
        r.authorId = author.id;
        r.content = content;
        r.inTime = now();
        t.replies.add(r);
        return r;
    }

    /** Toggles u's like of t; true when u now likes it. */
    synchronized boolean toggleLike(Topic t, User u) {
        if (t.likes.remove(Integer.valueOf(u.id))) return false;
        t.likes.add(0, u.id);
        return true;
    }

    // ---- follows ----

    public synchronized boolean followsSection(int userId, int sectionId) {
        User u = userById(userId);
        return u != null && u.sections.contains(sectionId);
    }

    public synchronized boolean followsUser(int userId, int targetId) {
        User u = userById(userId);
        return u != null && u.follows.contains(targetId);
    }

    /** Toggles the id in a follow list; true when it is now followed. */
    synchronized boolean toggle(List<Integer> list, int id) {
        if (list.remove(Integer.valueOf(id))) return false;
        list.add(id);
        return true;
    }

    // ---- messages, love records, feedback, recommendations ----

    public synchronized List<Recommend> recommends() {
        return new ArrayList<>(recommends);
    }

    public synchronized List<String> messages(int userId) {
        return new ArrayList<>(userById(userId).messages);
    }

    /** The user's love records, newest first. */
    public synchronized List<LoveRecord> loveRecords(int userId) {
        return loveRecords.stream().filter(r -> r.userId == userId)
                .sorted(Comparator.comparing((LoveRecord r) -> r.inTime).thenComparingInt(r -> r.id).reversed())
                .collect(Collectors.toList());
    }

    synchronized LoveRecord loveRecord(int id) {
        return loveRecords.stream().filter(r -> r.id == id).findFirst().orElse(null);
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- Qiniu upload stand-in ----

    /** Shaped like a Qiniu upload token (access key, signature, base64 policy with scope and
     *  deadline), which the Qiniu SDK parses before it uploads. */
    synchronized String issueUploadToken(String flag) {
        // Unlike a real Qiniu token, the middle part is random hex rather than a signature over
        // the policy, and the deadline in the policy is never checked. Qiniu rejects unsigned or
        // expired tokens; here a token stays valid for as long as the store exists.
        String policy = "{\"scope\":\"bbtt-" + flag + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "stand-in:" + randomHex(12) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    /**
     * Only membership is checked. Qiniu verifies the signature, the deadline and the bucket in the
     * scope.
     */
    synchronized boolean validUploadToken(String token) {
        return uploadTokens.contains(token);
    }

    /** Stores bytes under key (a new unique key when key is empty) and returns the key. */
    synchronized String putFile(String key, String fileName, byte[] bytes) {
        if (key == null || key.isEmpty()) {
            int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
            key = "upload/" + randomHex(8) + (dot < 0 ? "" : fileName.substring(dot));
        }
        // An existing key is overwritten. Qiniu, under a bucket-only scope like this one, refuses
        // to upload to a key that already exists.
        files.put(key, bytes);
        return key;
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }
}
