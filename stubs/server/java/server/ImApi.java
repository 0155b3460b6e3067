// Backend stand-in (stubs/server): friend paths — find users, user details, friend requests
// (applying creates a request and a notice for the other user; accepting or refusing settles it
// and tells the applicant), the friends list, deleting a friend.
package server;

import static server.StubServer.BAD_PARAM;
import static server.StubServer.FAILED;
import static server.StubServer.NO_USER;
import static server.StubServer.fail;
import static server.StubServer.ok;

import server.StubServer.Handler;
import server.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友与即时通讯相关的用户资料。
 */
public class ImApi {

    private ImApi() {
    }

    static void register(StubServer server, final Db db) {

        // 按昵称或手机号找用户（不含自己）
        server.route("interface/IM/searchFirend.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String meta = req.param("meta");
                String me = req.param("accountId");
                List<Object> out = new ArrayList<>();
                if (meta == null) return ok(out);
                for (Db.User u : db.users.values()) {
                    if (u.id.equals(me)) continue;
                    if (Db.contains(u.userName, meta) || meta.equals(u.phone)) {
                        out.add(Views.userInfo(db, u, false));
                    }
                }
                return ok(out);
            }
        });

        server.route("interface/IM/getFriendDetail.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("friendId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                return ok(Views.userInfo(db, u, false));
            }
        });

        server.route("interface/IM/getFriendDetailByIMId.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.userByImId(req.param("friendIMId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                return ok(Views.userInfo(db, u, false));
            }
        });

        server.route("interface/IM/getFriendRelationshipById.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User me = db.user(req.param("accountId"));
                if (me == null) return fail(NO_USER, "用户不存在");
                List<Object> out = new ArrayList<>();
                for (String id : db.friendsOf(me.id)) {
                    Db.User f = db.user(id);
                    if (f == null) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("friendId", f.id);
                    m.put("friendName", f.userName);
                    m.put("friendImg", f.imgUrl);
                    m.put("imId", f.imId());
                    out.add(m);
                }
                return ok(out);
            }
        });

        // 申请加好友：给对方一条通知（statusType 4，statusId "0" 待处理）
        server.route("interface/IM/applyForFirend.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User from = db.user(req.param("accountId"));
                Db.User to = db.user(req.param("strangerId"));
                if (from == null || to == null) return fail(NO_USER, "用户不存在");
                if (from == to) return fail(BAD_PARAM, "不能添加自己为好友");
                if (db.friendsOf(from.id).contains(to.id)) return fail(FAILED, "你们已经是好友了");
                for (Db.FriendRequest r : db.friendRequests.values()) {
                    if (r.state == 0 && r.fromId.equals(from.id) && r.toId.equals(to.id)) {
                        return fail(FAILED, "已发送过好友申请，请等待对方处理");
                    }
                }
                Db.Notice n = db.addNotice(to.id, 4, "0", "好友申请", from.userName + "请求添加您为好友");
                n.expertId = from.id;
                n.expertName = from.userName;
                Db.FriendRequest r = new Db.FriendRequest();
                r.id = n.id;
                r.fromId = from.id;
                r.toId = to.id;
                db.friendRequests.put(r.id, r);
                return ok(r.id, "好友申请已发送");
            }
        });

        // 处理好友申请：status 1 同意，2 拒绝；id 为申请通知的 id；回复申请人的资料
        server.route("interface/IM/dealWithFriendRequestById.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.FriendRequest r = db.friendRequests.get(req.param("id"));
                if (r == null) return fail(FAILED, "好友申请不存在");
                if (!r.toId.equals(req.param("accountId"))) return fail(FAILED, "无权处理该申请");
                if (r.state != 0) return fail(FAILED, "该申请已处理");
                int status = req.intParam("status", 0);
                if (status != 1 && status != 2) return fail(BAD_PARAM, "处理方式不正确");
                Db.User from = db.user(r.fromId);
                Db.User to = db.user(r.toId);
                r.state = status;
                Db.Notice request = db.notice(r.id);
                if (request != null) request.statusId = String.valueOf(status);
                Db.Notice answer;
                if (status == 1) {
                    db.makeFriends(from.id, to.id);
                    answer = db.addNotice(from.id, 5, "1", "好友申请已通过", to.userName + "已同意您的好友申请");
                } else {
                    answer = db.addNotice(from.id, 5, "2", "好友申请被拒绝", to.userName + "拒绝了您的好友申请");
                }
                answer.expertId = to.id;
                answer.expertName = to.userName;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", from.id);
                m.put("accountId", from.imId());
                m.put("userName", from.userName);
                m.put("imgUrl", from.imgUrl);
                return ok(m, status == 1 ? "已添加为好友" : "已拒绝");
            }
        });

        server.route("interface/IM/deleteFriend.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User me = db.user(req.param("accountId"));
                Db.User other = db.user(req.param("friendId"));
                if (me == null || other == null) return fail(NO_USER, "用户不存在");
                if (!db.friendsOf(me.id).remove(other.id)) return fail(FAILED, "你们还不是好友");
                db.friendsOf(other.id).remove(me.id);
                return ok(null, "已删除好友");
            }
        });
    }
}
