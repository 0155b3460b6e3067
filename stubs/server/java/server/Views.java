// Backend stand-in (stubs/server): builds the JSON objects of the answers in the shapes of the
// app's bean classes (com.brinezo.paredu.bean: UserInfo, CourseInfo, EvaluationsCourse, ...),
// field names as in those classes, from the stand-in's state.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把状态中的对象组装成 App 的 bean 形状（字段名与 bean 一致）。
 */
public class Views {

    private Views() {
    }

    /** UserInfo；full 为 true 时带上手机号、证书和孩子（本人用） */
    static Map<String, Object> userInfo(Db db, Db.User u, boolean full) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("accountId", u.imId());
        if (full) {
            m.put("phone", u.phone);
            m.put("certificate", u.certificate);
        }
        m.put("userName", u.userName);
        m.put("imgUrl", u.imgUrl);
        m.put("signature", u.signature);
        m.put("gender", u.gender);
        m.put("birthday", u.birthday);
        m.put("vipLevel", u.vipLevel);
        if (full) {
            m.put("score", db.scoreOf(u.id));
            m.put("courseCount", db.myCourses(u.id).size());
            List<Object> children = new ArrayList<>();
            for (Db.Child c : u.children) {
                children.add(childInfo(c));
            }
            m.put("children", children);
        }
        Map<String, Object> im = new LinkedHashMap<>();
        im.put("id", u.imId());
        im.put("userId", u.id);
        m.put("imUser", im);
        return m;
    }

    static Map<String, Object> childInfo(Db.Child c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("childName", c.childName);
        m.put("gender", c.gender);
        m.put("birthday", c.birthday);
        m.put("schoolId", c.schoolId);
        m.put("schoolName", c.schoolName);
        m.put("classId", c.classId());
        m.put("className", c.className());
        return m;
    }

    /** CourseInfo；userId 为空时收藏状态为 "0" */
    static Map<String, Object> courseInfo(Db db, Db.Course c, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("userId", c.userId);
        m.put("coverImgSrc", c.coverImgSrc);
        m.put("cateName", c.cateName);
        m.put("cateCode", c.cateCode);
        m.put("cateName2", c.cateName2);
        m.put("cateCode2", c.cateCode2);
        m.put("author", c.author);
        m.put("creatDate", c.creatDate);
        m.put("lvl", c.lvl);
        m.put("price", c.price);
        m.put("lessonsCount", c.chapters.size());
        m.put("briefIntro", c.briefIntro);
        m.put("courseName", c.courseName);
        m.put("isCollected", db.isFavourite(userId, c.id) ? "1" : "0");
        int minutes = 0;
        for (Db.Chapter ch : c.chapters) minutes += ch.minutes;
        m.put("amountTime", minutes);
        m.put("field2", c.field2);
        m.put("click", c.click);
        return m;
    }

    static List<Object> courseInfos(Db db, List<Db.Course> list, String userId) {
        List<Object> out = new ArrayList<>();
        for (Db.Course c : list) out.add(courseInfo(db, c, userId));
        return out;
    }

    /** EvaluationsCourse（课程、资讯、博客的评论，以及专家评论点赞后的回复） */
    static Map<String, Object> evaluation(Db db, Db.Comment c, String viewerId) {
        Db.User author = db.user(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("creatName", author == null ? "匿名用户" : author.userName);
        m.put("comment", c.comment);
        m.put("imgUrl", author == null ? null : author.imgUrl);
        m.put("creatDate", c.creatDate);
        m.put("likeCount", c.likeCount());
        Integer score = null;
        if ("课程".equals(c.kind)) {
            score = db.gradesOf(c.targetId).get(c.userId);
        }
        m.put("score", score == null ? 0 : score);
        m.put("ismark", viewerId != null && c.likes.contains(viewerId));
        return m;
    }

    /** EvaluationsSpecialist */
    static Map<String, Object> expertEvaluation(Db db, Db.Comment c, String viewerId) {
        Db.User author = db.user(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("userName", author == null ? "匿名用户" : author.userName);
        m.put("comment", c.comment);
        m.put("imgUrl", author == null ? null : author.imgUrl);
        m.put("creatDate", c.creatDate);
        m.put("likeCount", c.likeCount());
        m.put("ismark", viewerId != null && c.likes.contains(viewerId));
        return m;
    }

    /** SpecialistInfo */
    static Map<String, Object> specialistInfo(Db.Expert e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", e.userId);
        m.put("userName", e.userName);
        m.put("imgUrl", e.imgUrl);
        m.put("description", e.description);
        m.put("specialist", e.specialist);
        m.put("level", e.level);
        m.put("reservationFee", e.reservationFee);
        return m;
    }

    /** NoticeInfo */
    static Map<String, Object> noticeInfo(Db.Notice n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("creatDate", n.creatDate);
        m.put("statusType", n.statusType);
        m.put("statusId", n.statusId);
        m.put("expertId", n.expertId);
        m.put("expertName", n.expertName);
        m.put("reservationDetailId", n.reservationDetailId);
        m.put("reservationFee", n.reservationFee);
        m.put("beginDate", n.beginDate);
        m.put("endDate", n.endDate);
        return m;
    }
}
