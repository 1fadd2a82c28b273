package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers: the member records that every part's handler reads. A
 * member has one member number (custNum, the "custno" cookie of its session) whichever way it
 * signed in: MemberHandler's password login, UserServiceHandler's phone or partner sign-in. The records of a
 * server are made with its member handler (MemberHandler) and read by the others through current().
 */
class Members {

    private static Members current;

    /** A member, with the addresses by their number. */
    static class Member {
        final String custNum;
        final String logonId;
        final String password;
        // wrong passwords since the last login
        int failures;
        // the security check asked after repeated failures: its ticket, and the code that the
        // check's page hands out once it is passed (null until then)
        volatile String captchaTicket;
        volatile String captchaValidate;
        String nick;
        String gender = "";
        String birthDay = "";
        // accounts of other systems linked to this member: WeChat and the payment account
        boolean weChatBound;
        boolean eppBound;
        final Map<String, JSONObject> addresses = new LinkedHashMap<String, JSONObject>();

        Member(String custNum, String logonId, String password, String nick) {
            this.custNum = custNum;
            this.logonId = logonId;
            this.password = password;
            this.nick = nick;
        }

        /** The member info as the member services answer it ("memberBaseInfo"). */
        JSONObject baseInfo() throws JSONException {
            return new JSONObject()
                    .put("custNum", custNum)
                    .put("userName", logonId)
                    .put("nick", nick)
                    .put("nickName", nick)
                    .put("mobile", logonId)
                    .put("mobileStat", "1")
                    .put("gender", gender)
                    .put("birthDay", birthDay)
                    .put("isBirthCanUpd", birthDay.length() == 0 ? "true" : "false")
                    .put("custLevel", "161000000110");
        }
    }

    // members by logon name (phone number or partner account)
    private final Map<String, Member> members = new LinkedHashMap<String, Member>();
    private long nextCustNum = 7000000001L;

    private Members() {
        Member first = add("13800000000", "secret", "member01");
        // the first member has linked a payment account, not WeChat
        first.eppBound = true;
        add("13900000000", "secret2", "member02");
    }

    /** New records for a new server: its member handler makes them. */
    static synchronized Members reset() {
        current = new Members();
        return current;
    }

    /** The records of the server last started. */
    static synchronized Members current() {
        if (current == null) {
            current = new Members();
        }
        return current;
    }

    private Member add(String logonId, String password, String nick) {
        Member member = new Member(String.valueOf(nextCustNum++), logonId, password, nick);
        members.put(logonId, member);
        return member;
    }

    synchronized Member byLogonId(String logonId) {
        return members.get(logonId);
    }

    /** The member of the number, or null. */
    synchronized Member byCustNum(String custNum) {
        for (Member member : members.values()) {
            if (member.custNum.equals(custNum)) {
                return member;
            }
        }
        return null;
    }

    /** The member whose security check has the ticket, or null. */
    synchronized Member byCaptchaTicket(String ticket) {
        for (Member member : members.values()) {
            if (ticket.equals(member.captchaTicket)) {
                return member;
            }
        }
        return null;
    }

    /** The member of the account; an account signing in for the first time becomes a member (no password). */
    synchronized Member forAccount(String logonId) {
        Member member = members.get(logonId);
        return member != null ? member : add(logonId, "", "member" + (members.size() + 1));
    }

    /** The member of the session cookie ("custno"), or null. */
    Member of(Call call) {
        String custNum = call.cookie("custno");
        return custNum == null || custNum.isEmpty() ? null : byCustNum(custNum);
    }

    /** Whether another member has the nick. */
    synchronized boolean nickTaken(Member member, String nick) {
        for (Member other : members.values()) {
            if (other != member && nick.equals(other.nick)) {
                return true;
            }
        }
        return false;
    }
}
