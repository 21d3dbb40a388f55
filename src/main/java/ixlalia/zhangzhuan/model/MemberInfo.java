package ixlalia.zhangzhuan.model;

/**
 * One member row as JsonParser.parseMemberList reads it (user_id, phone, name, status, age, photo).
 */
public final class MemberInfo {

    String userId;
    String phone;
    String name;
    int status;
    String age;
    String photo;

    public final void setUserId(String userId) { this.userId = userId; }
    public final void setPhone(String phone) { this.phone = phone; }
    public final void setName(String name) { this.name = name; }
    public final void setStatus(int status) { this.status = status; }
    public final void setAge(String age) { this.age = age; }
    public final void setPhoto(String photo) { this.photo = photo; }
}
