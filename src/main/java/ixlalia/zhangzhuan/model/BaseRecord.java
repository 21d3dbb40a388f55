/*
 * Serializable base record with a broad set of profile, content and listing fields, each written
 * by a setter and most read back by a getter. Every accessor is final except setImageUrl and
 * getImageUrl, which DetailedRecord overrides to redirect image storage. Two setters are aliases
 * for an existing field, and a String overload of setAge writes a separate text field, so one
 * logical value can arrive by more than one path.
 */
package ixlalia.zhangzhuan.model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding, removing or
 * retyping fields changes it and older serialized instances will fail to load; subclasses such as
 * DetailedRecord share this.
 */
public class BaseRecord implements Serializable {

    String name;
    String nickname;
    String phone;
    String email;
    String avatarUrl;
    String description;
    /**
     * age holds the int form; ageText below holds the String form, and the two are never synced.
     */
    int age;
    /**
     * gender is an int code here, unlike the String gender in UserProfile; this class gives no
     * meaning to the codes.
     */
    int gender;
    String birthday;
    String province;
    String city;
    String address;
    String tag;
    String category;
    String title;
    String link;
    String source;
    String remark;
    String imageUrl;
    String thumbnail;
    String createdDate;
    String website;
    /**
     * website, token and type have setters but no getters, so outside this package they can only
     * be written.
     */
    String token;
    int sortOrder;
    String username;
    String mood;
    int status;
    String type;
    String grade;
    int realName;
    /**
     * Body measurements are free-form strings, so no units or numeric checks are applied.
     */
    String height;
    String bust;
    String waistline;
    String hipline;
    String bodyWeight;
    String ageText;
    String money;
    String month;
    String sortName;
    String image;

    public final void setName(String name) { this.name = name; }
    public final String getName() { return name; }
    public final void setNickname(String nickname) { this.nickname = nickname; }
    public final String getNickname() { return nickname; }
    public final void setPhone(String phone) { this.phone = phone; }
    public final String getPhone() { return phone; }
    public final void setEmail(String email) { this.email = email; }
    public final String getEmail() { return email; }
    public final void setAvatarUrl(String url) { this.avatarUrl = url; }
    public final String getAvatarUrl() { return avatarUrl; }
    /**
     * Alias of setAvatarUrl that writes avatarUrl, so whichever of the two runs last is what
     * getAvatarUrl returns.
     */
    public final void setPhoto(String url) { this.avatarUrl = url; }
    public final void setDescription(String description) { this.description = description; }
    public final String getDescription() { return description; }
    public final void setAge(int age) { this.age = age; }
    public final int getAge() { return age; }
    public final void setGender(int gender) { this.gender = gender; }
    public final int getGender() { return gender; }
    public final void setBirthday(String birthday) { this.birthday = birthday; }
    public final String getBirthday() { return birthday; }
    /**
     * Alias of setBirthday writing the same birthday field; the last call of either setter wins.
     */
    public final void setBirth(String birth) { this.birthday = birth; }
    public final void setProvince(String province) { this.province = province; }
    public final String getProvince() { return province; }
    public final void setCity(String city) { this.city = city; }
    public final String getCity() { return city; }
    public final void setAddress(String address) { this.address = address; }
    public final String getAddress() { return address; }
    public final void setTag(String tag) { this.tag = tag; }
    public final String getTag() { return tag; }
    public final void setCategory(String category) { this.category = category; }
    public final String getCategory() { return category; }
    public final void setTitle(String title) { this.title = title; }
    public final String getTitle() { return title; }
    public final void setLink(String link) { this.link = link; }
    public final String getLink() { return link; }
    public final void setSource(String source) { this.source = source; }
    public final String getSource() { return source; }
    public final void setRemark(String remark) { this.remark = remark; }
    public final String getRemark() { return remark; }
    /**
     * Left overridable: DetailedRecord overrides this pair to store into its own coverUrl, so on a
     * DetailedRecord this imageUrl field stays null unless written directly.
     */
    public void setImageUrl(String url) { this.imageUrl = url; }
    public String getImageUrl() { return imageUrl; }
    public final void setThumbnail(String url) { this.thumbnail = url; }
    public final String getThumbnail() { return thumbnail; }
    public final void setCreatedDate(String date) { this.createdDate = date; }
    public final String getCreatedDate() { return createdDate; }
    public final void setWebsite(String website) { this.website = website; }
    public final void setToken(String token) { this.token = token; }
    public final void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public final int getSortOrder() { return sortOrder; }
    public final void setUsername(String username) { this.username = username; }
    public final String getUsername() { return username; }
    public final void setMood(String mood) { this.mood = mood; }
    public final String getMood() { return mood; }
    public final void setStatus(int status) { this.status = status; }
    public final int getStatus() { return status; }
    public final void setType(String type) { this.type = type; }
    public final void setGrade(String grade) { this.grade = grade; }
    public final String getGrade() { return grade; }
    public final void setRealName(int realName) { this.realName = realName; }
    public final int getRealName() { return realName; }
    public final void setHeight(String height) { this.height = height; }
    public final String getHeight() { return height; }
    public final void setBust(String bust) { this.bust = bust; }
    public final String getBust() { return bust; }
    public final void setWaistline(String waistline) { this.waistline = waistline; }
    public final String getWaistline() { return waistline; }
    public final void setHipline(String hipline) { this.hipline = hipline; }
    public final String getHipline() { return hipline; }
    public final void setBodyWeight(String bodyWeight) { this.bodyWeight = bodyWeight; }
    public final String getBodyWeight() { return bodyWeight; }
    /**
     * Overload of setAge taking a String: it writes ageText, not age, so setAge("18") leaves
     * getAge() at 0 and only getAgeText() returns "18". The overload is chosen at compile time by
     * argument type.
     */
    public final void setAge(String age) { this.ageText = age; }
    public final String getAgeText() { return ageText; }
    public final void setMoney(String money) { this.money = money; }
    public final String getMoney() { return money; }
    public final void setMonth(String month) { this.month = month; }
    public final String getMonth() { return month; }
    public final void setSortName(String sortName) { this.sortName = sortName; }
    public final String getSortName() { return sortName; }
    /**
     * image is a separate field from imageUrl, thumbnail and avatarUrl; setting one never fills
     * the others.
     */
    public final void setImage(String url) { this.image = url; }
    public final String getImage() { return image; }
}
