/*
 * Plain holder for a user's profile: name, phone, address, email, avatar and nickname. All are
 * strings stored exactly as passed, with no format checks, and null until set.
 */
package ixlalia.zhangzhuan.model;

public final class UserProfile2 {
	String name;
	String phone;
  String address;
  String email;
  /**
   * avatar holds whatever string is set, with no URL or path check.
   */
  String avatar;
  String nickname;

  public final String getName() {
    return name;
  }

  public final void setName(String value) {
    name = value;
  }

  public final String getPhone() {
    return phone;
  }

  public final void setPhone(String value) {
    phone = value;
  }

  public final String getAddress() {
    return address;
  }

  public final void setAddress(String value) {
    address = value;
  }

  public final String getEmail() {
    return email;
  }

  public final void setEmail(String value) {
    email = value;
  }

  public final String getAvatar() {
    return avatar;
  }

  public final void setAvatar(String value) {
    avatar = value;
  }

  public final String getNickname() {
    return nickname;
  }

  public final void setNickname(String value) {
    nickname = value;
  }
}
