/*
 * Mutable user profile with contact, personal, school and work fields, social account ids and
 * three int counters. Setters store values as given, so null, empty or malformed text passes
 * through, and every field except company can be read back with a getter.
 */
package ixlalia.zhangzhuan.model;

public final class UserProfile {

    String nickname;
    String avatar;
    String phone;
    String email;
    /**
     * gender and birthday are strings here, whereas BaseRecord keeps gender as an int code, so
     * moving data between the two types needs a conversion.
     */
    String gender;
    String birthday;
    String address;
    String region;
    String signature;
    String school;
    /**
     * company can be set but has no getter, so code outside this package cannot read it.
     */
    String company;
    String job;
    String wechat;
    String qq;
    String hobby;
    String remark;
    /**
     * age, level and score are unchecked ints that default to 0, so an unset age reads as 0 rather
     * than as unknown.
     */
    int age;
    int level;
    int score;

    public final void setNickname(String v) { nickname = v; }
    public final String getNickname() { return nickname; }
    public final void setAvatar(String v) { avatar = v; }
    public final String getAvatar() { return avatar; }
    public final void setPhone(String v) { phone = v; }
    public final String getPhone() { return phone; }
    public final void setEmail(String v) { email = v; }
    public final String getEmail() { return email; }
    public final void setGender(String v) { gender = v; }
    public final String getGender() { return gender; }
    public final void setBirthday(String v) { birthday = v; }
    public final String getBirthday() { return birthday; }
    public final void setAddress(String v) { address = v; }
    public final String getAddress() { return address; }
    public final void setRegion(String v) { region = v; }
    public final String getRegion() { return region; }
    public final void setSignature(String v) { signature = v; }
    public final String getSignature() { return signature; }
    public final void setSchool(String v) { school = v; }
    public final String getSchool() { return school; }
    public final void setCompany(String v) { company = v; }
    public final void setJob(String v) { job = v; }
    public final String getJob() { return job; }
    public final void setWechat(String v) { wechat = v; }
    public final String getWechat() { return wechat; }
    public final void setQq(String v) { qq = v; }
    public final String getQq() { return qq; }
    public final void setHobby(String v) { hobby = v; }
    public final String getHobby() { return hobby; }
    public final void setRemark(String v) { remark = v; }
    public final String getRemark() { return remark; }
    public final void setAge(int v) { age = v; }
    public final int getAge() { return age; }
    public final void setLevel(int v) { level = v; }
    public final int getLevel() { return level; }
    public final void setScore(int v) { score = v; }
    public final int getScore() { return score; }
}
