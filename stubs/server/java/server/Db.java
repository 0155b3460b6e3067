// Backend stand-in (stubs/server): the in-memory state of the stand-in server, seeded from
// seed.json (courses, chapters, quizzes, specialists and their slots, news, blogs,
// questionnaires, schools, banners, users, friendships). Everything the API classes answer is
// computed from what is kept here.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * 后台替身的数据：种子数据（seed.json）与运行中产生的状态（用户、验证码、证书、收藏、评论、评分、
 * 学习记录、订单、预约、好友、通知、积分……），以及各接口共用的查询与组装方法。
 */
public class Db {

    static final long DAY = 24L * 3600 * 1000;

    /* ------------------------------------------------ 种子数据的结构 ------------------------------------------------ */

    static class Seed {
        List<Version> versions = new ArrayList<>();
        Map<String, JsonArray> catalogs = new HashMap<>();
        List<Course> courses = new ArrayList<>();
        List<Expert> experts = new ArrayList<>();
        List<Article> news = new ArrayList<>();
        List<Article> blogs = new ArrayList<>();
        List<Questionnaire> questionnaires = new ArrayList<>();
        Map<String, List<School>> schools = new HashMap<>();
        List<Banner> banners = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<List<String>> friends = new ArrayList<>();
        List<SeedComment> comments = new ArrayList<>();
        List<SeedGrade> grades = new ArrayList<>();
        Points points = new Points();
        int orderExpireMinutes = 30;
        int hotTagCount = 8;
    }

    static class Version {
        String phoneType;
        String appType;
        int versionCode;
        String versionName;
        String downloadUrl;
    }

    static class Points {
        int share = 2;
        int quiz = 10;
        int referral = 20;
        int quizPassScore = 60;
    }

    static class Banner {
        String imgUrl;
    }

    static class School {
        String id;
        String schoolName;
    }

    static class Course {
        String id;
        String courseName;
        String cateCode;
        String cateName;
        String cateCode2;
        String cateName2;
        String author;
        String userId;
        String briefIntro;
        String field2;
        String coverImgSrc;
        int lvl;
        float price;
        int click;
        int daysAgo;
        boolean excellent;
        List<Chapter> chapters = new ArrayList<>();
        transient long creatDate;
    }

    static class Chapter {
        String id;
        String sourceName;
        String videoId;
        String videoUnique;
        int minutes;
        List<QuizQuestion> questions = new ArrayList<>();
        transient Course course;
    }

    static class QuizQuestion {
        String id;
        String title;
        /** "1" 选择题（选项 A、B、C、D），其他为简答题 */
        String type;
        List<String> options = new ArrayList<>();
        /** 选择题为正确的字母；简答题为答案中应出现的关键词 */
        String answer;
    }

    static class Expert {
        String userId;
        String userName;
        String imgUrl;
        String description;
        String specialist;
        int level;
        float reservationFee;
        boolean popular;
        List<String> tags = new ArrayList<>();
        List<Slot> slots = new ArrayList<>();
    }

    static class Slot {
        String id;
        int inDays;
        int hour;
        int minutes = 60;
        int maxApplyCount;
        int nowCount;
        /** 0 开放预约，1 已关闭 */
        int status;
        transient long startTime;
        transient long endTime;
        transient Expert expert;
    }

    static class Article {
        String id;
        String title;
        String image;
        int daysAgo;
        transient long creatDate;
    }

    static class Questionnaire {
        String id;
        String questionnaireName;
        String questionnaireType;
        List<QItem> items = new ArrayList<>();
    }

    static class QItem {
        String id;
        String itemName;
        /** 1 选择题，其他为简答题 */
        int itemType;
        List<String> options = new ArrayList<>();
    }

    static class SeedComment {
        /** 课程、专家、资讯、博客 */
        String kind;
        String targetId;
        String userId;
        String comment;
        int daysAgo;
        int likes;
    }

    static class SeedGrade {
        String courseId;
        String userId;
        int score;
    }

    /* ------------------------------------------------ 运行中的状态 ------------------------------------------------ */

    static class User {
        String id;
        String phone;
        String password;
        String userName;
        String imgUrl;
        String signature;
        int gender;
        long birthday;
        int vipLevel;
        List<Child> children = new ArrayList<>();
        transient String certificate;
        transient String deviceCode;
        /** 上次清除红点提示的时间 */
        transient long redPointSeen;

        String imId() {
            return "im" + id;
        }
    }

    static class Child {
        String id;
        String childName;
        int gender;
        long birthday;
        String schoolId;
        String schoolName;
        String classLvl;
        String classNo;

        String className() {
            if (classLvl == null) return null;
            return classLvl + (classNo == null ? "" : classNo + "班");
        }

        String classId() {
            if (classLvl == null) return null;
            return classLvl + "_" + (classNo == null ? "" : classNo);
        }
    }

    static class Code {
        String phone;
        String purpose;
        String code;
        long time;
    }

    static class Comment {
        String id;
        String kind;
        String targetId;
        String userId;
        String comment;
        long creatDate;
        int seedLikes;
        Set<String> likes = new HashSet<>();

        int likeCount() {
            return seedLikes + likes.size();
        }
    }

    static class Order {
        String no;
        /** course 课程订单；consult 咨询订单 */
        String kind;
        String refId;
        String userId;
        float price;
        long created;
        boolean paid;
        long paidTime;
        String prepayId;
        String nonceStr;
        String sign;
    }

    /** 预约的状态 */
    static final int R_APPLIED = 0;     // 已申请，费用待确认
    static final int R_CONFIRMED = 1;   // 已确认费用，待支付
    static final int R_PAID = 2;        // 已支付
    static final int R_FREE_OK = 3;     // 免费预约，已成功
    static final int R_REFUNDING = 4;   // 已申请退款
    static final int R_CANCELLED = 5;   // 已取消

    static class Reservation {
        String id;
        String slotId;
        String userId;
        String remarks;
        int state;
        long createTime;
    }

    static class Notice {
        String id;
        String userId;
        String title;
        String content;
        long creatDate;
        int statusType;
        String statusId;
        String expertId;
        String expertName;
        String reservationDetailId;
        float reservationFee;
        long beginDate;
        long endDate;
        boolean active = true;
    }

    static class FriendRequest {
        String id;
        String fromId;
        String toId;
        /** 0 待处理，1 已同意，2 已拒绝 */
        int state;
    }

    static class ScoreRecord {
        String userId;
        String reason;
        int score;
        long creatDate;
    }

    static class LearnRecord {
        String userId;
        String courseId;
        String lessonId;
        long updateDate;
    }

    static class TeacherApplication {
        String userId;
        String schoolId;
        String classLvl;
        String classNo;
        long time;
    }

    final Seed seed;
    private final Random random = new Random();
    private long nextId = 50000;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Chapter> chapters = new LinkedHashMap<>();
    final Map<String, Expert> experts = new LinkedHashMap<>();
    final Map<String, Slot> slots = new LinkedHashMap<>();
    final Map<String, Article> news = new LinkedHashMap<>();
    final Map<String, Article> blogs = new LinkedHashMap<>();
    final Map<String, Questionnaire> questionnaires = new LinkedHashMap<>();

    /** 手机号 + 用途 -> 验证码 */
    final Map<String, Code> codes = new HashMap<>();
    /** 手机号 -> 最近一次发出的验证码 */
    final Map<String, Code> lastCodes = new HashMap<>();
    /** 证书 -> 用户 id */
    final Map<String, String> certificates = new HashMap<>();
    /** 用户 id -> （课程 id -> 收藏时间） */
    final Map<String, LinkedHashMap<String, Long>> favourites = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    /** 课程 id -> （用户 id -> 评分，满分 100） */
    final Map<String, LinkedHashMap<String, Integer>> grades = new HashMap<>();
    final List<LearnRecord> learnRecords = new ArrayList<>();
    /** 用户 id + "|" + 章节 id -> 累计学习分钟数 */
    final Map<String, Long> learnMinutes = new HashMap<>();
    /** 用户 id + "|" + 章节 id -> 测验得分 */
    final Map<String, Integer> quizScores = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Reservation> reservations = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Set<String>> friends = new HashMap<>();
    final Map<String, FriendRequest> friendRequests = new LinkedHashMap<>();
    final List<ScoreRecord> scoreRecords = new ArrayList<>();
    /** 已给过分享积分的 用户|类型|项目 */
    final Set<String> shares = new HashSet<>();
    /** 用户 id -> （问卷 id -> 答案 JSON） */
    final Map<String, Map<String, String>> questionnaireAnswers = new HashMap<>();
    final Map<String, TeacherApplication> teacherApplications = new HashMap<>();

    private Db(Seed seed) {
        this.seed = seed;
        long now = System.currentTimeMillis();
        for (Course c : seed.courses) {
            c.creatDate = now - c.daysAgo * DAY;
            courses.put(c.id, c);
            for (Chapter ch : c.chapters) {
                ch.course = c;
                chapters.put(ch.id, ch);
            }
        }
        long today = startOfDay(now);
        for (Expert e : seed.experts) {
            experts.put(e.userId, e);
            for (Slot s : e.slots) {
                s.expert = e;
                s.startTime = today + s.inDays * DAY + s.hour * 3600000L;
                s.endTime = s.startTime + s.minutes * 60000L;
                slots.put(s.id, s);
            }
        }
        for (Article a : seed.news) {
            a.creatDate = now - a.daysAgo * DAY;
            news.put(a.id, a);
        }
        for (Article a : seed.blogs) {
            a.creatDate = now - a.daysAgo * DAY;
            blogs.put(a.id, a);
        }
        for (Questionnaire q : seed.questionnaires) {
            questionnaires.put(q.id, q);
        }
        for (User u : seed.users) {
            if (u.children == null) u.children = new ArrayList<>();
            users.put(u.id, u);
        }
        for (List<String> pair : seed.friends) {
            makeFriends(pair.get(0), pair.get(1));
        }
        for (SeedComment sc : seed.comments) {
            Comment c = new Comment();
            c.id = nextId();
            c.kind = sc.kind;
            c.targetId = sc.targetId;
            c.userId = sc.userId;
            c.comment = sc.comment;
            c.creatDate = now - sc.daysAgo * DAY - comments.size() * 60000L;
            c.seedLikes = sc.likes;
            comments.add(c);
        }
        for (SeedGrade g : seed.grades) {
            gradesOf(g.courseId).put(g.userId, g.score);
        }
    }

    /** 读入 seed.json：先找类路径上的 /seed.json，再找 stubs/server/resources/seed.json */
    static Db load() throws IOException {
        InputStream in = Db.class.getResourceAsStream("/seed.json");
        if (in == null) {
            File f = new File(System.getProperty("stub.seed", "stubs/server/resources/seed.json"));
            in = new FileInputStream(f);
        }
        Reader reader = new InputStreamReader(in, "UTF-8");
        try {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            return new Db(seed);
        } finally {
            reader.close();
        }
    }

    /* ------------------------------------------------ 通用 ------------------------------------------------ */

    synchronized String nextId() {
        return String.valueOf(++nextId);
    }

    long now() {
        return System.currentTimeMillis();
    }

    static long startOfDay(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String newCertificate(User u) {
        String cert = UUID.randomUUID().toString().replace("-", "");
        if (u.certificate != null) certificates.remove(u.certificate);
        u.certificate = cert;
        certificates.put(cert, u.id);
        return cert;
    }

    /** 分页：页号从 1 开始；pageSize 不大于 0 时返回全部 */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) return new ArrayList<>(all);
        if (pageNum < 1) pageNum = 1;
        int from = (pageNum - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static boolean contains(String text, String word) {
        return text != null && word != null && text.toLowerCase().contains(word.toLowerCase());
    }

    /* ------------------------------------------------ 用户 ------------------------------------------------ */

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users.values()) {
            if (phone.equals(u.phone)) return u;
        }
        return null;
    }

    User userByImId(String imId) {
        if (imId == null) return null;
        for (User u : users.values()) {
            if (imId.equals(u.imId())) return u;
        }
        return null;
    }

    User userByCertificate(String cert) {
        return cert == null ? null : user(certificates.get(cert));
    }

    Child child(User u, String childId) {
        if (u == null || childId == null) return null;
        for (Child c : u.children) {
            if (childId.equals(c.id)) return c;
        }
        return null;
    }

    int scoreOf(String userId) {
        int sum = 0;
        for (ScoreRecord r : scoreRecords) {
            if (r.userId.equals(userId)) sum += r.score;
        }
        return sum;
    }

    void addScore(String userId, String reason, int score) {
        ScoreRecord r = new ScoreRecord();
        r.userId = userId;
        r.reason = reason;
        r.score = score;
        r.creatDate = now();
        scoreRecords.add(r);
    }

    /** 用户的课程：已购买的和学习过的，按最近的动作排在前面 */
    List<Course> myCourses(String userId) {
        LinkedHashMap<String, Long> when = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (o.paid && "course".equals(o.kind) && o.userId.equals(userId)) {
                when.put(o.refId, Math.max(o.paidTime, when.containsKey(o.refId) ? when.get(o.refId) : 0));
            }
        }
        for (LearnRecord r : learnRecords) {
            if (r.userId.equals(userId)) {
                when.put(r.courseId, Math.max(r.updateDate, when.containsKey(r.courseId) ? when.get(r.courseId) : 0));
            }
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(when.entrySet());
        Collections.sort(entries, new java.util.Comparator<Map.Entry<String, Long>>() {
            @Override
            public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
                return Long.compare(b.getValue(), a.getValue());
            }
        });
        List<Course> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : entries) {
            Course c = courses.get(e.getKey());
            if (c != null) list.add(c);
        }
        return list;
    }

    /** 课程是否可看：免费课程，或用户有已付款的订单 */
    boolean hasCourse(String userId, Course c) {
        if (c == null) return false;
        if (c.price <= 0) return true;
        if (userId == null) return false;
        for (Order o : orders.values()) {
            if (o.paid && "course".equals(o.kind) && o.refId.equals(c.id) && o.userId.equals(userId)) return true;
        }
        return false;
    }

    boolean isFavourite(String userId, String courseId) {
        LinkedHashMap<String, Long> f = userId == null ? null : favourites.get(userId);
        return f != null && f.containsKey(courseId);
    }

    LinkedHashMap<String, Long> favouritesOf(String userId) {
        LinkedHashMap<String, Long> f = favourites.get(userId);
        if (f == null) {
            f = new LinkedHashMap<>();
            favourites.put(userId, f);
        }
        return f;
    }

    LinkedHashMap<String, Integer> gradesOf(String courseId) {
        LinkedHashMap<String, Integer> g = grades.get(courseId);
        if (g == null) {
            g = new LinkedHashMap<>();
            grades.put(courseId, g);
        }
        return g;
    }

    /* ------------------------------------------------ 好友 ------------------------------------------------ */

    Set<String> friendsOf(String userId) {
        Set<String> s = friends.get(userId);
        if (s == null) {
            s = new java.util.LinkedHashSet<>();
            friends.put(userId, s);
        }
        return s;
    }

    void makeFriends(String a, String b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    /* ------------------------------------------------ 通知 ------------------------------------------------ */

    Notice addNotice(String userId, int statusType, String statusId, String title, String content) {
        Notice n = new Notice();
        n.id = nextId();
        n.userId = userId;
        n.statusType = statusType;
        n.statusId = statusId;
        n.title = title;
        n.content = content;
        n.creatDate = now();
        notices.add(n);
        return n;
    }

    /** 预约相关的通知：带上专家与时段 */
    Notice addReservationNotice(Reservation r, int statusType, String statusId, String title, String content) {
        Slot s = slots.get(r.slotId);
        Notice n = addNotice(r.userId, statusType, statusId, title, content);
        n.reservationDetailId = r.id;
        if (s != null) {
            n.expertId = s.expert.userId;
            n.expertName = s.expert.userName;
            n.reservationFee = s.expert.reservationFee;
            n.beginDate = s.startTime;
            n.endDate = s.endTime;
        }
        return n;
    }

    Notice notice(String id) {
        if (id == null) return null;
        for (Notice n : notices) {
            if (id.equals(n.id)) return n;
        }
        return null;
    }

    /* ------------------------------------------------ 订单 ------------------------------------------------ */

    Order newOrder(String kind, String refId, String userId, float price) {
        Order o = new Order();
        o.no = "PE" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + randomDigits(4);
        while (orders.containsKey(o.no)) {
            o.no = o.no.substring(0, o.no.length() - 4) + randomDigits(4);
        }
        o.kind = kind;
        o.refId = refId;
        o.userId = userId;
        o.price = price;
        o.created = now();
        o.prepayId = "wx" + randomDigits(16);
        o.nonceStr = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        o.sign = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        orders.put(o.no, o);
        return o;
    }

    /** 订单状态："0" 未付款，"1" 已付款，"2" 已过期，"3" 无此订单 */
    String orderState(String no) {
        Order o = no == null ? null : orders.get(no);
        if (o == null) return "3";
        if (o.paid) return "1";
        if (now() - o.created > seed.orderExpireMinutes * 60000L) return "2";
        return "0";
    }

    /** 订单付款（由测试告知）：课程订单使课程可看；咨询订单使预约进入已支付 */
    void payOrder(String no) {
        Order o = orders.get(no);
        if (o == null || o.paid) return;
        o.paid = true;
        o.paidTime = now();
        if ("consult".equals(o.kind)) {
            Reservation r = reservations.get(o.refId);
            if (r != null && (r.state == R_APPLIED || r.state == R_CONFIRMED)) {
                r.state = R_PAID;
                addReservationNotice(r, 2, "2", "支付成功", "您已成功支付预约费用，请按时参加咨询。");
            }
        }
    }
}
