/*
 * Converts JSON text from server responses into the app's model objects, HashMaps, Strings, a Long
 * and a boolean, through public static readers that keep no per-call state. Most list readers
 * parse the top-level object, read its "list" member back as text, parse that again as an array,
 * and hand each element, in order, to a private reader. That reader copies only the keys that are
 * present into setters, often under setter names that differ from the JSON keys. Other readers
 * start from a bare array, a list nested inside "list", the "advertising" or "otherjson" member,
 * or one plain object. The only shared state is the static date format used for chat post times
 * and the ModelApplication token, which fillProfile overwrites whenever a profile carries one.
 */
package ixlalia.zhangzhuan.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ixlalia.zhangzhuan.ModelApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final, with only static members, so nothing here creates an instance. Readers return null for
 * null or empty input instead of throwing, and print any exception they catch. A caller must
 * therefore null-check each result. A non-null result can still be incomplete, because each reader
 * copies keys one by one and stops at the first one that fails to convert.
 */
public final class JsonParser {

    /**
     * Shared by every parseChatMessage call to turn "posttime" text into epoch milliseconds. The
     * pattern expects year-month-day, a space, then 24-hour hours, minutes and seconds. The text
     * is read in the device's default time zone, so the same string gives different millisecond
     * values on devices set to different zones.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    //收益和流水
    public static List<HashMap> parseIncomeList(String json, boolean isIncome) {
        // Expects the whole input to be a bare JSON array, not wrapped in "list". It returns null
        // for null or empty text and for text that is not an array, because incomes is assigned
        // only after the array parses; an empty array gives an empty list. isIncome picks one
        // reader for every element: parseIncomeMap (pay, income, month, list) when true and
        // parseJournalText (journal, txt, regtime) when false. One call therefore never mixes the
        // two map shapes. The cast requires each element to be a JSON object.
        List<HashMap> incomes = null;
        if (json == null || json.length() == 0) {
            return incomes;
        }

        try {
            JSONArray incomeArray = new JSONArray(json);
            incomes = new ArrayList<HashMap>();

            for (int i = 0; i < incomeArray.length(); i++) {
                JSONObject incomeObject = (JSONObject) incomeArray.opt(i);
                if (isIncome) {
                    incomes.add(parseIncomeMap(incomeObject));
                } else {
                    incomes.add(parseJournalText(incomeObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return incomes;
    }

    /**
     * Reads a node when one is given and parses json only when activityNode is null, so json is
     * ignored whenever a node is passed; parseActivityList uses the node form. It returns null
     * when both are null or json fails to parse, since orderInfo is created only after the source
     * object exists. Keys are then copied in the order written. Every exception is caught, so a
     * type mismatch part way returns the record with only the earlier fields set.
     */
    public static ixlalia.zhangzhuan.model.TransactionRecord parseActivity(JSONObject activityNode, String json) {
        ixlalia.zhangzhuan.model.TransactionRecord orderInfo = null;
        if (activityNode != null || (json != null)) {
            try {
                JSONObject orderNode = activityNode == null ? new JSONObject(json) : activityNode;
                orderInfo = new ixlalia.zhangzhuan.model.TransactionRecord();
                if (orderNode.has("photo")) {
                    orderInfo.setOrderNo(orderNode.getString("photo"));
                }
                if (orderNode.has("title")) {
                    orderInfo.setPayChannel(orderNode.getString("title"));
                }
                if (orderNode.has("id")) {
                    // getInt accepts a numeric string such as "3" and truncates a fractional
                    // number such as 3.9 to 3. Non-numeric text raises JSONException, and every
                    // key below stays unset.
                    orderInfo.setStatus(orderNode.getInt("id"));
                }
                if (orderNode.has("name")) {
                    orderInfo.setCreateTime(orderNode.getString("name"));
                }
                if (orderNode.has("image")) {
                    orderInfo.setPayTime(orderNode.getString("image"));
                }
                // Integer division truncates: 12345678 becomes 12345, and any value below 1000
                // becomes 0. The result is stored as a long.
                if (orderNode.has("activitytime")) {
                    // milliseconds to seconds
                    orderInfo.setAmount(orderNode.getLong("activitytime") / 1000);
                }
                if (orderNode.has("bid")) {
                    orderInfo.setAmountText(orderNode.getString("bid"));
                }
                if (orderNode.has("participate")) {
                    orderInfo.setFinishTime(orderNode.getString("participate"));
                }
                if (orderNode.has("increase")) {
                    orderInfo.setQuantity(orderNode.getInt("increase"));
                }
                if (orderNode.has("info")) {
                    orderInfo.setAddress(orderNode.getString("info"));
                }
                if (orderNode.has("giftimg")) {
                    orderInfo.setGoodsName(orderNode.getString("giftimg"));
                }
                if (orderNode.has("giftname")) {
                    orderInfo.setGoodsImage(orderNode.getString("giftname"));
                }
                if (orderNode.has("giftcash")) {
                    orderInfo.setType(orderNode.getInt("giftcash"));
                }
                if (orderNode.has("current_price")) {
                    orderInfo.setContact(orderNode.getString("current_price"));
                }
                if (orderNode.has("content")) {
                    orderInfo.setRemark(orderNode.getString("content"));
                }
                if (orderNode.has("top")) {
                    orderInfo.setPhone(orderNode.getString("top"));
                }
                if (orderNode.has("evaluate")) {
                    orderInfo.setEmail(orderNode.getString("evaluate"));
                }
                if (orderNode.has("type")) {
                    orderInfo.setChannel(orderNode.getInt("type"));
                }
                if (orderNode.has("tallest")) {
                    orderInfo.setFlag(orderNode.getInt("tallest"));
                }
                if (orderNode.has("prev")) {
                    orderInfo.setPriority(orderNode.getInt("prev"));
                }
                if (orderNode.has("username")) {
                    orderInfo.setUserId(orderNode.getString("username"));
                }
                if (orderNode.has("message")) {
                    orderInfo.setNote(orderNode.getString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return orderInfo;
    }

    /**
     * Updates the caller's profile in place and returns nothing, so the caller cannot tell success
     * from failure. Null or empty json leaves profile untouched. A key absent from the text leaves
     * the matching profile field as it was, so repeated calls merge partial responses into one
     * object. A type mismatch, or a null profile, stops the copy at that key, with the keys before
     * it already applied.
     */
    public static void fillProfile(String json, ixlalia.zhangzhuan.model.PriceInfo profile) {
        if (json != null && json.length() != 0) {
            try {
                JSONObject profileNode = new JSONObject(json);

                if (profileNode.has("realname")) {
                    profile.setRealName(profileNode.getInt("realname"));
                }
                if (profileNode.has("realnametitle")) {
                    profile.setRealNameTitle(profileNode.getString("realnametitle"));
                }
                if (profileNode.has("mood")) {
                    profile.setMood(profileNode.getString("mood"));
                }
                if (profileNode.has("summary")) {
                    profile.setSummary(profileNode.getString("summary"));
                }
                if (profileNode.has("username")) {
                    profile.setUsername(profileNode.getString("username"));
                }
                if (profileNode.has("name")) {
                    profile.setName(profileNode.getString("name"));
                }
                if (profileNode.has("photo")) {
                    profile.setPhoto(profileNode.getString("photo"));
                }
                if (profileNode.has("gender")) {
                    profile.setGender(profileNode.getInt("gender"));
                }
                if (profileNode.has("city")) {
                    profile.setCity(profileNode.getString("city"));
                }
                if (profileNode.has("body_weight")) {
                    profile.setBodyWeight(profileNode.getString("body_weight"));
                }
                if (profileNode.has("height")) {
                    profile.setHeight(profileNode.getString("height"));
                }
                if (profileNode.has("bust")) {
                    profile.setBust(profileNode.getString("bust"));
                }
                if (profileNode.has("waistline")) {
                    profile.setWaistline(profileNode.getString("waistline"));
                }
                if (profileNode.has("hipline")) {
                    profile.setHipline(profileNode.getString("hipline"));
                }
                if (profileNode.has("birth")) {
                    profile.setBirth(profileNode.getString("birth"));
                }
                if (profileNode.has("status")) {
                    profile.setStatus(profileNode.getInt("status"));
                }
                if (profileNode.has("type")) {
                    profile.setType(profileNode.getString("type"));
                }
                if (profileNode.has("phone")) {
                    profile.setPhone(profileNode.getString("phone"));
                }
                if (profileNode.has("phonetype")) {
                    profile.setPhoneType(profileNode.getString("phonetype"));
                }
                if (profileNode.has("age")) {
                    profile.setAge(profileNode.getString("age"));
                }
                if (profileNode.has("money")) {
                    profile.setMoney(profileNode.getString("money"));
                }
                if (profileNode.has("month")) {
                    profile.setMonth(profileNode.getString("month"));
                }
                if (profileNode.has("grade")) {
                    profile.setGrade(profileNode.getString("grade"));
                }
                if (profileNode.has("wallet")) {
                    // wallet is read with getDouble, so a numeric string such as "12.50" is
                    // accepted as 12.5 and an integer 12 becomes 12.0.
                    profile.setBalance(profileNode.getDouble("wallet"));
                }
                if (profileNode.has("token")) {
                    profile.setPriceLabel(profileNode.getString("token"));
                    // The same value is also written to ModelApplication.token, so the latest profile
                    // parsed with a "token" decides it. When "token" is absent, that field keeps
                    // whatever it held.
                    ModelApplication.token = profileNode.getString("token");
                }
                if (profileNode.has("sort")) {
                    profile.setStyleTypes(profileNode.getString("sort"));
                }
                if (profileNode.has("sortname")) {
                    profile.setSortName(profileNode.getString("sortname"));
                }
                if (profileNode.has("image")) {
                    profile.setImage(profileNode.getString("image"));
                }
                if (profileNode.has("designation")) {
                    profile.setHelpImageUrl(profileNode.getString("designation"));
                }
                if (profileNode.has("top")) {
                    profile.setSubtitle(profileNode.getString("top"));
                }
                if (profileNode.has("idkey")) {
                    profile.setShareCode(profileNode.getString("idkey"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Takes the object under "list" from parseListObject. A response without "list", empty input
     * or text that does not parse yields null before any DetailedRecord is made. Once the record
     * exists it is always returned. Only JSONException is caught, and a failed conversion leaves
     * every later key unset.
     */
    public static ixlalia.zhangzhuan.model.DetailedRecord parseProfile(String json) {

        JSONObject profileNode = parseListObject(json);
        if (profileNode == null) {
            return null;
        }

        ixlalia.zhangzhuan.model.DetailedRecord profile = new ixlalia.zhangzhuan.model.DetailedRecord();
        try {
            if (profileNode.has("activities_numeral")) {
                profile.setSummaryNote(profileNode.getString("activities_numeral"));
            }
            if (profileNode.has("summary")) {
                profile.setImageUrl(profileNode.getString("summary"));
            }
            if (profileNode.has("phone")) {
                profile.setPhone(profileNode.getString("phone"));
            }
            if (profileNode.has("birth")) {
                profile.setBirth(profileNode.getString("birth"));
            }
            if (profileNode.has("bust")) {
                profile.setBust(profileNode.getString("bust"));
            }
            if (profileNode.has("fans")) {
                profile.setCityCode(profileNode.getString("fans"));
            }
            if (profileNode.has("buynumbers")) {
                // buynumbers and buybrokernumbers are read as ints, as parseOtherStats reads the
                // same keys, while most other keys here are copied as text.
                profile.setCount(profileNode.getInt("buynumbers"));
            }
            if (profileNode.has("buybrokernumbers")) {
                profile.setLimit(profileNode.getInt("buybrokernumbers"));
            }
            if (profileNode.has("type")) {
                profile.setType(profileNode.getString("type"));
            }
            if (profileNode.has("city")) {
                profile.setCity(profileNode.getString("city"));
            }
            if (profileNode.has("realname")) {
                profile.setRealName(profileNode.getInt("realname"));
            }
            if (profileNode.has("username")) {
                profile.setUsername(profileNode.getString("username"));
            }
            if (profileNode.has("height")) {
                profile.setHeight(profileNode.getString("height"));
            }
            if (profileNode.has("waistline")) {
                profile.setWaistline(profileNode.getString("waistline"));
            }
            if (profileNode.has("age")) {
                profile.setAge(profileNode.getString("age"));
            }
            if (profileNode.has("name")) {
                profile.setName(profileNode.getString("name"));
            }
            if (profileNode.has("money")) {
                profile.setMoney(profileNode.getString("money"));
            }
            if (profileNode.has("broker_phone")) {
                profile.setCode(profileNode.getString("broker_phone"));
            }
            if (profileNode.has("grade")) {
                profile.setGrade(profileNode.getString("grade"));
            }
            if (profileNode.has("gender")) {
                profile.setGender(profileNode.getInt("gender"));
            }
            if (profileNode.has("attention")) {
                profile.setLevel(profileNode.getInt("attention"));
            }
            if (profileNode.has("broker_username")) {
                profile.setOwnerName(profileNode.getString("broker_username"));
            }
            if (profileNode.has("status")) {
                profile.setStatus(profileNode.getInt("status"));
            }
            if (profileNode.has("hipline")) {
                profile.setHipline(profileNode.getString("hipline"));
            }
            if (profileNode.has("broker_name")) {
                profile.setHeadline(profileNode.getString("broker_name"));
            }
            if (profileNode.has("body_weight")) {
                profile.setBodyWeight(profileNode.getString("body_weight"));
            }
            if (profileNode.has("photo")) {
                profile.setPhoto(profileNode.getString("photo"));
            }
            if (profileNode.has("month")) {
                profile.setMonth(profileNode.getString("month"));
            }
            if (profileNode.has("praise")) {
                profile.setAltText(profileNode.getString("praise"));
            }
            if (profileNode.has("photo_quantity")) {
                profile.setSubhead(profileNode.getString("photo_quantity"));
            }
            if (profileNode.has("regtime")) {
                profile.setShortName(profileNode.getString("regtime"));
            }
            if (profileNode.has("endtime")) {
                profile.setLongName(profileNode.getString("endtime"));
            }
            if (profileNode.has("mood")) {
                profile.setMood(profileNode.getString("mood"));
            }
            if (profileNode.has("sortname")) {
                profile.setSortName(profileNode.getString("sortname"));
            }
            if (profileNode.has("image")) {
                profile.setImage(profileNode.getString("image"));
            }
            if (profileNode.has("phonePrice")) {
                profile.setRank(profileNode.getInt("phonePrice"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return profile;
    }

    // "list" 字段解析为 JSONObject
    public static JSONObject parseListObject(String json) {
        // Returns the object under "list". It returns null for null or empty input, a top-level
        // parse failure or a missing "list". getString turns a nested object back into its JSON
        // text, which is then parsed again, so "list" may arrive either as an object or as a
        // string holding one. An array or scalar under "list" fails the second parse and also
        // yields null.
        JSONObject listObject = null;
        if (json == null || json.length() == 0) {
            return listObject;
        }

        try {
            JSONObject pageNode = new JSONObject(json);
            if (pageNode.has("list")) {
                final String listJson = pageNode.getString("list");
                // Returns straight from inside the try. If this second parse throws, control goes
                // to the catch and the method falls through to return null.
                return new JSONObject(listJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listObject;
    }

    /**
     * Returns null only for a null node; otherwise a TaskItem is always returned, possibly with
     * only the fields before the first failing key. The four keys approve, oppose,
     * abstain_from_voting and not_voting are read with getDouble, so an integer 7 arrives as 7.0.
     * Their _name partners are copied as text.
     */
    private static ixlalia.zhangzhuan.model.TaskItem parseVoteItem(JSONObject node) {
        ixlalia.zhangzhuan.model.TaskItem item = null;
        if (node == null) {
            return item;
        }
        try {
            item = new ixlalia.zhangzhuan.model.TaskItem();
            if (node.has("id")) {
                item.setTaskId(node.getLong("id"));
            }
            if (node.has("title")) {
                item.setTitle(node.getString("title"));
            }
            if (node.has("content")) {
                item.setSubtitle(node.getString("content"));
            }
            if (node.has("activitytime")) {
                // activitytime and votetime are stored unchanged as longs, unlike parseActivity,
                // which divides activitytime by 1000.
                item.setStartTime(node.getLong("activitytime"));
            }
            if (node.has("votetime")) {
                item.setEndTime(node.getLong("votetime"));
            }
            if (node.has("status")) {
                item.setStatus(node.getInt("status"));
            }
            if (node.has("approve")) {
                item.setRewardAmount(node.getDouble("approve"));
            }
            if (node.has("oppose")) {
                item.setBonusAmount(node.getDouble("oppose"));
            }
            if (node.has("abstain_from_voting")) {
                item.setProgress(node.getDouble("abstain_from_voting"));
            }
            if (node.has("not_voting")) {
                item.setScore(node.getDouble("not_voting"));
            }
            if (node.has("approve_name")) {
                item.setIconUrl(node.getString("approve_name"));
            }
            if (node.has("oppose_name")) {
                item.setBonusText(node.getString("oppose_name"));
            }
            if (node.has("abstain_from_voting_name")) {
                item.setActionUrl(node.getString("abstain_from_voting_name"));
            }
            if (node.has("not_voting_name")) {
                item.setTip(node.getString("not_voting_name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Shows the shape most list readers below share. The top-level object is parsed, "list" is
     * read back as text and parsed again as an array, and each element is converted in order. The
     * result is null for null or empty input, a missing or empty "list", or text that fails either
     * parse. An empty array gives an empty list, not null.
     */
    public static List<ixlalia.zhangzhuan.model.TaskItem> parseVoteItemList(String json) {
        List<ixlalia.zhangzhuan.model.TaskItem> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                // For a present key getString returns text rather than null, so the length check
                // does the work here: an empty string under "list" leaves the result null instead
                // of failing the array parse.
                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.TaskItem>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.TaskItem item = parseVoteItem(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Each element goes through parseActivity's node form with json null, so elements get its key
     * mapping and its activitytime division by 1000. parseActivity returns a record for every
     * non-null node, so the list has one entry per array element.
     */
    public static List<ixlalia.zhangzhuan.model.TransactionRecord> parseActivityList(String json) {
        List<ixlalia.zhangzhuan.model.TransactionRecord> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.TransactionRecord ode = parseActivity(node, null);
                        list.add(ode);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Declared to return ArrayList rather than List, so callers get the concrete type. Null,
     * empty, missing-"list" and parse-failure cases give null, as in the other "list" readers.
     */
    public static ArrayList<ixlalia.zhangzhuan.model.UserProfile> parseActivityDetailList(String json) {
        ArrayList<ixlalia.zhangzhuan.model.UserProfile> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.UserProfile>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.UserProfile item = parseActivityDetail(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Copies keys into UserProfile setters whose names differ from the JSON keys, so changing a
     * pairing here changes what every reader of that getter sees. selected, status and attention
     * are the only keys read as ints. getString on a numeric id returns its decimal text, so 42
     * becomes "42".
     */
    private static ixlalia.zhangzhuan.model.UserProfile parseActivityDetail(JSONObject node) {
        ixlalia.zhangzhuan.model.UserProfile item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.UserProfile();
            if (node.has("id")) {
                item.setPhone(node.getString("id"));
            }
            if (node.has("username")) {
                item.setJob(node.getString("username"));
            }
            if (node.has("cat_id")) {
                item.setAddress(node.getString("cat_id"));
            }
            if (node.has("exes")) {
                item.setNickname(node.getString("exes"));
            }
            if (node.has("schedule")) {
                item.setHobby(node.getString("schedule"));
            }
            if (node.has("title")) {
                item.setAvatar(node.getString("title"));
            }
            if (node.has("content")) {
                item.setEmail(node.getString("content"));
            }
            if (node.has("activitytime")) {
                item.setWechat(node.getString("activitytime"));
            }
            if (node.has("address")) {
                item.setQq(node.getString("address"));
            }
            if (node.has("credence")) {
                item.setBirthday(node.getString("credence"));
            }
            if (node.has("photo")) {
                item.setGender(node.getString("photo"));
            }
            if (node.has("name")) {
                item.setRegion(node.getString("name"));
            }
            if (node.has("selected")) {
                item.setLevel(node.getInt("selected"));
            }
            if (node.has("people")) {
                item.setSignature(node.getString("people"));
            }
            if (node.has("chat")) {
                item.setRemark(node.getString("chat"));
            }
            if (node.has("status")) {
                item.setAge(node.getInt("status"));
            }
            if (node.has("attention")) {
                item.setScore(node.getInt("attention"));
            }

            if (node.has("user_id")) {
                item.setCompany(node.getString("user_id"));
            }
            if (node.has("img")) {
                item.setSchool(node.getString("img"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Elements go through parseQuantityItem. The list is created only after the "list" text parses
     * as an array, so a malformed array gives null rather than an empty list.
     */
    public static List<ixlalia.zhangzhuan.model.BiddingRecord> parseQuantityItemList(String json) {
        List<ixlalia.zhangzhuan.model.BiddingRecord> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.BiddingRecord>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.BiddingRecord item = parseQuantityItem(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * id is read with getLong, so a non-numeric id raises an exception. Because username, name,
     * quantity, endtime, photo and status are read after it, they all stay unset in that case,
     * while content, read first, is kept. quantity is copied as text and status as an int.
     */
    private static ixlalia.zhangzhuan.model.BiddingRecord parseQuantityItem(JSONObject node) {

        ixlalia.zhangzhuan.model.BiddingRecord item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.BiddingRecord();
            if (node.has("content")) {
                item.setAuthor(node.getString("content"));
            }
            if (node.has("id")) {
                item.setTime(node.getLong("id"));
            }

            if (node.has("username")) {
                item.setTitle(node.getString("username"));
            }
            if (node.has("name")) {
                item.setImageUrl(node.getString("name"));
            }
            if (node.has("quantity")) {
                item.setStatus(node.getString("quantity"));
            }
            if (node.has("endtime")) {
                item.setExtra(node.getString("endtime"));
            }
            if (node.has("photo")) {
                item.setContent(node.getString("photo"));
            }
            if (node.has("status")) {
                item.setCount(node.getInt("status"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Unlike most list readers here, expects a bare top-level array. An object-wrapped response
     * such as one with a "list" member fails the array parse and yields null.
     */
    public static List<ixlalia.zhangzhuan.model.BidRecord> parseOrderItemList(String json) {
        List<ixlalia.zhangzhuan.model.BidRecord> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONArray listArray = new JSONArray(json);

            list = new ArrayList<ixlalia.zhangzhuan.model.BidRecord>();

            for (int i = 0; i < listArray.length(); i++) {
                JSONObject node = (JSONObject) listArray.opt(i);
                ixlalia.zhangzhuan.model.BidRecord item = parseOrderItem(node);
                list.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Writes the same kind of setters as parseQuantityItem but from different keys: endtime fills
     * the author, content fills the status, and cash is kept as text in the tag. Keys are read in
     * source order, so a failing id leaves status, username, name, photo and cash unset.
     */
    private static ixlalia.zhangzhuan.model.BidRecord parseOrderItem(JSONObject node) {
        ixlalia.zhangzhuan.model.BidRecord item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.BidRecord();
            if (node.has("endtime")) {
                item.setAuthor(node.getString("endtime"));
            }
            if (node.has("content")) {
                item.setStatus(node.getString("content"));
            }
            if (node.has("id")) {
                item.setTime(node.getLong("id"));
            }

            if (node.has("status")) {
                item.setCount(node.getInt("status"));
            }

            if (node.has("username")) {
                item.setTitle(node.getString("username"));
            }
            if (node.has("name")) {
                item.setImageUrl(node.getString("name"));
            }

            if (node.has("photo")) {
                item.setContent(node.getString("photo"));
            }


            if (node.has("cash")) {
                item.setTag(node.getString("cash"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Needs a Context only to pass on to parseMessage for the message text conversion. Items are
     * filtered after parsing, so the result can be shorter than the array, and it can be empty
     * even when "list" had elements.
     */
    public static List<ixlalia.zhangzhuan.model.ProgressItem> parseMessageList(Context context, String json) {
        List<ixlalia.zhangzhuan.model.ProgressItem> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.ProgressItem>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        // parseMessage stores "status" through setTotal and "total" through
                        // setProgress, which is why the test reads them crosswise. For example,
                        // status 4 with total 0 is dropped, status 4 with total 2 is kept, and
                        // status 3 with total 0 is kept.
                        ixlalia.zhangzhuan.model.ProgressItem item = parseMessage(context, node);
                        // skip entries with status 4 and a total of 0
                        if (item.getTotal() != 4 || item.getProgress() != 0) {
                            list.add(item);
                        }

                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * The message text goes through FaceManager's singleton toSpannable with the given context,
     * once for every element that has a message. Any exception from that call is caught like a
     * JSON error. It then leaves time unset, since time is read afterwards.
     */
    private static ixlalia.zhangzhuan.model.ProgressItem parseMessage(Context context, JSONObject node) {
        ixlalia.zhangzhuan.model.ProgressItem item = null;
        if (node == null) {
            return item;
        }
        try {
            item = new ixlalia.zhangzhuan.model.ProgressItem();
            if (node.has("photo")) {
                item.setTitle(node.getString("photo"));
            }
            if (node.has("name")) {
                item.setSubtitle(node.getString("name"));
            }
            if (node.has("username")) {
                item.setUrl(node.getString("username"));
            }

            if (node.has("total")) {
                item.setProgress(node.getInt("total"));
            }

            if (node.has("status")) {
                item.setTotal(node.getInt("status"));
            }

            if (node.has("message")) {
                item.setDisplayText(
                        FaceManager.getInstance().toSpannable(
                                context,
                                node.getString("message")));
            }
            if (node.has("time")) {
                item.setIcon(node.getString("time"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Every object element yields a ChatMessage, so the list length equals the array length. A bad
     * posttime does not drop an item; it leaves the item without the fields read after it.
     */
    public static List<ixlalia.zhangzhuan.model.ChatMessage> parseChatMessageList(String json) {
        List<ixlalia.zhangzhuan.model.ChatMessage> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.ChatMessage>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.ChatMessage item = parseChatMessage(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Field order matters here. posttime is parsed before file, photo, id, name, status, gift,
     * unread and username. A posttime that does not match the shared pattern throws
     * ParseException, which the catch-all swallows, so all of those later fields stay unset and
     * only content survives.
     */
    private static ixlalia.zhangzhuan.model.ChatMessage parseChatMessage(JSONObject node) {
        ixlalia.zhangzhuan.model.ChatMessage item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.ChatMessage();
            if (node.has("content")) {
                item.setSenderAvatar(node.getString("content"));
            }
            if (node.has("posttime")) {
                // DateFormat.parse reads only as much text as the pattern needs and throws only
                // when nothing at the start matches, so characters after the seconds are ignored.
                Date d = dateFormat.parse(node.getString("posttime"));
                item.setTimestamp(d.getTime());
            }
            if (node.has("file")) {
                item.setTitle(node.getString("file"));
            }

            if (node.has("photo")) {
                item.setHint(node.getString("photo"));
            }

            if (node.has("id")) {
                item.setSender(node.getString("id"));
            }

            if (node.has("name")) {
                item.setLinkUrl(node.getString("name"));
            }

            if (node.has("status")) {
                item.setIconRes(node.getInt("status"));
            }
            if (node.has("gift")) {
                item.setTag(node.getString("gift"));
            }

            if (node.has("unread")) {
                item.setUnreadCount(node.getInt("unread"));
            }

            if (node.has("username")) {
                item.setSummary(node.getString("username"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * As in parseActivity, a given node wins over json, but here a null node with null or empty
     * json returns null up front. The feed is created before any key is read, so a later failure
     * returns a partly built ItemGroup. listener and context are passed on to the icon loading,
     * comment binding and label steps. context may be null, and bindItems is told so through
     * hasContext.
     */
    public static ixlalia.zhangzhuan.model.ItemGroup parseFeed(Context context, JSONObject activityNode, String json, LinkListener listener) {
        ixlalia.zhangzhuan.model.ItemGroup feed = null;
        if (activityNode == null && (json == null || json.length() == 0)) {
            return feed;
        }

        try {
            JSONObject feedNode = activityNode == null ? new JSONObject(json) : activityNode;
            feed = new ixlalia.zhangzhuan.model.ItemGroup();
            if (feedNode.has("photo")) {
                feed.setSummary(feedNode.getString("photo"));
            }
            if (feedNode.has("picture")) {
                final String pictures = feedNode.getString("picture");
                // String.split drops trailing empty strings but keeps inner ones: "a,b," gives the
                // two URLs a and b, and "a,,b" gives three entries with an empty middle one. An
                // empty value leaves the tags unset.
                if (pictures.length() > 0) {
                    String[] pictureUrls = pictures.split(",");
                    feed.setTags(pictureUrls);
                }
            }
            if (feedNode.has("content")) {
                feed.loadIcon(feedNode.getString("content"), listener, context);
            }
            if (feedNode.has("id")) {
                feed.setTimestamp(feedNode.getLong("id"));
            }

            if (feedNode.has("username")) {
                feed.setCode(feedNode.getString("username"));
            }

            if (feedNode.has("name")) {
                feed.setName(feedNode.getString("name"));
            }

            if (feedNode.has("create_time")) {
                feed.setDescription(feedNode.getString("create_time"));
            }

            if (feedNode.has("gifts")) {
                feed.setPosition(feedNode.getInt("gifts"));
            }

            if (feedNode.has("praise")) {
                feed.setLevel(feedNode.getInt("praise"));
            }

            if (feedNode.has("realname")) {
                feed.setPageCount(feedNode.getInt("realname"));
            }

            // The comment value is read as text and parsed as a bare array by parseCommentList. An
            // empty string makes comments null, and bindItems still runs with that null.
            if (feedNode.has("comment")) {
                List<ixlalia.zhangzhuan.model.Article> comments = parseCommentList(
                        feedNode.getString("comment")
                );

                boolean hasContext = context != null;
                feed.bindItems(
                        context,
                        listener,
                        hasContext,
                        comments
                );
            }

            if (feedNode.has("praiselist")) {

                feed.applyLabel(
                        context,
                        feedNode.getString("praiselist")
                );
            }

            if (feedNode.has("area")) {
                feed.setHint(feedNode.getString("area"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return feed;
    }

    // 评论信息
    private static List<ixlalia.zhangzhuan.model.Article> parseCommentList(String json) {

        // Returns null for null or empty text, or for text that is not an array. Otherwise it
        // returns one Article per element in array order. It is called only from parseFeed.
        ArrayList<ixlalia.zhangzhuan.model.Article> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONArray listArray = new JSONArray(json);
            list = new ArrayList<ixlalia.zhangzhuan.model.Article>();
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject node = (JSONObject) listArray.opt(i);
                ixlalia.zhangzhuan.model.Article item = parseCommentItem(node);
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    // 评论信息
    private static ixlalia.zhangzhuan.model.Article parseCommentItem(JSONObject node) {
        // id goes through getLong into createdAt and type through getInt into count. All other
        // keys are copied as text, so a non-numeric id leaves every key read after it unset.
        ixlalia.zhangzhuan.model.Article item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.Article();
            if (node.has("content")) {
                item.setTitle(node.getString("content"));
            }
            if (node.has("id")) {
                item.setCreatedAt(node.getLong("id"));
            }
            if (node.has("username")) {
                item.setCover(node.getString("username"));
            }
            if (node.has("name")) {
                item.setUrl(node.getString("name"));
            }
            if (node.has("tousername")) {
                item.setSource(node.getString("tousername"));
            }

            if (node.has("create_time")) {
                item.setBrief(node.getString("create_time"));
            }

            if (node.has("toname")) {
                item.setAuthor(node.getString("toname"));
            }

            if (node.has("images")) {
                item.setDetail(node.getString("images"));
            }

            if (node.has("giftsname")) {
                item.setImage(node.getString("giftsname"));
            }

            if (node.has("quantity")) {
                item.setExtra(node.getString("quantity"));
            }

            if (node.has("type")) {
                item.setCount(node.getInt("type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Builds a map whose value types differ by key: "list" holds an ArrayList of ItemGroup,
     * "unread" an Integer, and name, weixinimages, photo and unreadimages hold Strings, so callers
     * must cast each by key. The map is created as soon as the outer object parses. A response
     * with none of these keys therefore yields an empty map rather than null.
     */
    public static HashMap parseMessageSummary(Context context, String json, LinkListener listener) {
        HashMap result = null;
        if (json == null || json.length() == 0) {
            return result;
        }

        try {
            JSONObject pageNode = new JSONObject(json);
            result = new HashMap();
            // The list is read before the header keys. A malformed "list" array throws out of the
            // whole try, and name, weixinimages, photo, unread and unreadimages are then missing
            // from the map as well.
            if (pageNode.has("list")) {
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    ArrayList<ixlalia.zhangzhuan.model.ItemGroup> posts = new ArrayList<ixlalia.zhangzhuan.model.ItemGroup>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        // Each element is passed as a node with null json, and parseFeed returns
                        // an ItemGroup for every non-null node, so posts has one entry per
                        // element.
                        ixlalia.zhangzhuan.model.ItemGroup item = parseFeed(context, node, null, listener);
                        posts.add(item);
                    }

                    // Stored only when "list" was non-empty text. An empty string leaves the key
                    // out, while "[]" stores an empty ArrayList.
                    result.put("list", posts);
                }
            }

            if (pageNode.has("name")) {
                result.put("name", pageNode.getString("name"));
            }
            if (pageNode.has("weixinimages")) {
                result.put("weixinimages", pageNode.getString("weixinimages"));
            }
            if (pageNode.has("photo")) {
                result.put("photo", pageNode.getString("photo"));
            }
            if (pageNode.has("unread")) {
                result.put("unread", pageNode.getInt("unread"));
            }
            if (pageNode.has("unreadimages")) {
                result.put("unreadimages", pageNode.getString("unreadimages"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each element becomes a two-key map from parseIdName, and the list keeps array order. A
     * missing or empty "list" gives null.
     */
    public static List<HashMap> parseIdNameList(String json) {
        List<HashMap> idNameList = null;
        if (json == null || json.length() == 0) {
            return idNameList;
        }

        try {
            JSONObject activityObject = new JSONObject(json);

            if (activityObject.has("list")) {//list数据
                final String listJson = activityObject.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    idNameList = new ArrayList<HashMap>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject idNameObject = (JSONObject) listArray.opt(i);
                        HashMap idNameItem = parseIdName(idNameObject);
                        idNameList.add(idNameItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return idNameList;
    }

    // Id Name key-value
    private static HashMap parseIdName(JSONObject pictureObject) {
        // id is read with getString, so a numeric id arrives as text: 7 becomes "7". A missing key
        // is simply absent from the map, so get returns null for it, just as it would for a key
        // never sent.
        HashMap idName = null;
        if (pictureObject == null) {
            return idName;
        }

        try {
            idName = new HashMap();
            if (pictureObject.has("id")) {
                idName.put("id", pictureObject.getString("id"));
            }
            if (pictureObject.has("name")) {
                idName.put("name", pictureObject.getString("name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return idName;
    }

    /**
     * Only four keys are copied, all as text; time goes into the link URL and name into the
     * subtitle. Any other key in the element is ignored.
     */
    private static ixlalia.zhangzhuan.model.Banner parseRecordItem(JSONObject recordObject) {
        ixlalia.zhangzhuan.model.Banner item = null;
        if (recordObject == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.Banner();

            if (recordObject.has("photo")) {
                item.setIconUrl(recordObject.getString("photo"));
            }
            if (recordObject.has("time")) {
                item.setLinkUrl(recordObject.getString("time"));
            }
            if (recordObject.has("name")) {
                item.setSubtitle(recordObject.getString("name"));
            }
            if (recordObject.has("username")) {
                item.setTitle(recordObject.getString("username"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Elements go through parseRecordItem into Banner objects. The result is null for a missing,
     * empty or unparsable "list", and an empty list for "[]".
     */
    public static List<ixlalia.zhangzhuan.model.Banner> parseRecordList(String json) {
        List<ixlalia.zhangzhuan.model.Banner> recordList = null;
        if (json == null || json.length() == 0) {
            return recordList;
        }

        try {
            JSONObject activityObject = new JSONObject(json);

            if (activityObject.has("list")) {//list数据
                final String listJson = activityObject.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    recordList = new ArrayList<ixlalia.zhangzhuan.model.Banner>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject recordObject = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.Banner item = parseRecordItem(recordObject);
                        recordList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return recordList;
    }

    /**
     * Expects a bare array at the top level, while parseUserDetailList reads the same model type
     * from a "list" member. The two also use different element readers, parseUserInfo here and
     * parseUserDetail there.
     */
    public static List<ixlalia.zhangzhuan.model.UserProfile2> parseUserInfoList(String json) {
        List<ixlalia.zhangzhuan.model.UserProfile2> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONArray listArray = new JSONArray(json);

            list = new ArrayList<ixlalia.zhangzhuan.model.UserProfile2>();
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject profileNode = (JSONObject) listArray.opt(i);
                ixlalia.zhangzhuan.model.UserProfile2 item = parseUserInfo(profileNode);
                list.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Elements go through parseUserDetail, which also fills the email from designation and takes
     * the avatar from content instead of cash.
     */
    public static List<ixlalia.zhangzhuan.model.UserProfile2> parseUserDetailList(String json) {
        List<ixlalia.zhangzhuan.model.UserProfile2> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.UserProfile2>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject profileNode = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.UserProfile2 item = parseUserDetail(profileNode);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Elements go through parseCashItem. A missing or empty "list" leaves the result null, and
     * "[]" gives an empty list.
     */
    public static List<ixlalia.zhangzhuan.model.ItemSummary> parseCashItemList(String json) {
        List<ixlalia.zhangzhuan.model.ItemSummary> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.ItemSummary>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.ItemSummary item = parseCashItem(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * cash goes through getInt: a JSON number 12.7 is truncated to 12, and a numeric string is
     * parsed first. Non-numeric text raises an exception that the catch-all swallows. Because cash
     * is the last key read, img, id, content and name are already set when that happens.
     */
    private static ixlalia.zhangzhuan.model.ItemSummary parseCashItem(JSONObject node) {
        ixlalia.zhangzhuan.model.ItemSummary item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.ItemSummary();

            if (node.has("img")) {
                item.setLabel(node.getString("img"));
            }

            if (node.has("id")) {
                item.setCode(node.getString("id"));
            }

            if (node.has("content")) {
                item.setNote(node.getString("content"));
            }

            if (node.has("name")) {
                item.setTitle(node.getString("name"));
            }

            if (node.has("cash")) {
                item.setCount(node.getInt("cash"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Values are a String under realnametitle and an Integer under realname. The map exists once
     * the object parses, so a response with neither key gives an empty map rather than null.
     */
    public static HashMap parseRealNameInfo(String json) {
        HashMap map = null;
        if (json == null || json.length() == 0) {
            return map;
        }

        try {
            JSONObject pageNode = new JSONObject(json);
            map = new HashMap();
            if (pageNode.has("realnametitle")) {
                map.put("realnametitle", pageNode.getString("realnametitle"));
            }
            if (pageNode.has("realname")) {
                map.put("realname", pageNode.getInt("realname"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    // "list" 字段为数值，缺省为 -1
    public static Long parseListLong(String json) {
        // Always returns a Long, with -1 meaning "list" was absent or could not be read as a
        // number. "list": 42 gives 42, "list": "42" gives 42, and "list": "abc" gives -1. There is
        // no length check of its own; empty text fails the parse and also gives -1.
        long value = -1L;
        try {
            JSONObject pageNode = new JSONObject(json);
            if (pageNode.has("list")) {
                value = pageNode.getLong("list");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Checks only for null, so empty text reaches the parser, fails, and returns null because the
     * map is created after the parse. The stored types differ: time is a Long, wallet a Double,
     * and the other seven keys Integers. A caller that casts "time" to Integer therefore fails.
     */
    public static HashMap parseAccountStats(String json) {
        HashMap profile = null;
        if (json == null) {
            return profile;
        }

        try {
            JSONObject profileNode = new JSONObject(json);
            profile = new HashMap();

            if (profileNode.has("messagecenter")) {
                profile.put("messagecenter", profileNode.getInt("messagecenter"));
            }
            if (profileNode.has("time")) {
                profile.put("time", profileNode.getLong("time"));
            }
            if (profileNode.has("follower")) {
                profile.put("follower", profileNode.getInt("follower"));
            }
            if (profileNode.has("cash")) {
                profile.put("cash", profileNode.getInt("cash"));
            }
            if (profileNode.has("vip_activity")) {
                profile.put("vip_activity", profileNode.getInt("vip_activity"));
            }
            if (profileNode.has("bidding_activity")) {
                profile.put("bidding_activity", profileNode.getInt("bidding_activity"));
            }
            if (profileNode.has("wechat")) {
                profile.put("wechat", profileNode.getInt("wechat"));
            }
            if (profileNode.has("attention")) {
                profile.put("attention", profileNode.getInt("attention"));
            }
            if (profileNode.has("wallet")) {
                profile.put("wallet", profileNode.getDouble("wallet"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return profile;
    }

    // 账户余额接口数据
    public static HashMap parseBalanceMap(String json) {
        // Reads the object under "list", which may come either as an object or as a string holding
        // one. Every value is kept as text, so a numeric cash of 5 is stored as "5". A missing or
        // empty "list" gives null, because the map is created only after the inner object parses.
        HashMap balanceMap = null;
        if (json == null || json.length() == 0) {
            return balanceMap;
        }

        try {
            JSONObject activityObject = new JSONObject(json);

            if (activityObject.has("list")) {//list数据
                final String listJson = activityObject.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONObject listObject = new JSONObject(listJson);

                    balanceMap = new HashMap();
                    if (listObject.has("message")) {
                        balanceMap.put("message", listObject.getString("message"));
                    }
                    if (listObject.has("over")) {
                        balanceMap.put("over", listObject.getString("over"));
                    }
                    if (listObject.has("cash")) {
                        balanceMap.put("cash", listObject.getString("cash"));
                    }
                    if (listObject.has("handsel")) {
                        balanceMap.put("handsel", listObject.getString("handsel"));
                    }
                    if (listObject.has("month")) {
                        balanceMap.put("month", listObject.getString("month"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return balanceMap;
    }

    /**
     * Keeps "list" as raw text. If it holds an array or object, getString returns that JSON text,
     * and whoever reads the map must parse it again.
     */
    private static HashMap parseIncomeMap(JSONObject incomeObject) {
        HashMap incomeMap = null;
        if (incomeObject == null) {
            return incomeMap;
        }

        try {
            incomeMap = new HashMap();
            if (incomeObject.has("pay")) {
                incomeMap.put("pay", incomeObject.getString("pay"));
            }
            if (incomeObject.has("income")) {
                incomeMap.put("income", incomeObject.getString("income"));
            }
            if (incomeObject.has("month")) {
                incomeMap.put("month", incomeObject.getString("month"));
            }
            if (incomeObject.has("list")) {
                incomeMap.put("list", incomeObject.getString("list"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return incomeMap;
    }

    /**
     * Used by parseIncomeList when isIncome is false. All three values are text, and keys absent
     * from the element are left out of the map.
     */
    private static HashMap parseJournalText(JSONObject node) {
        HashMap journalMap = null;
        if (node == null) {
            return journalMap;
        }

        try {
            journalMap = new HashMap();
            if (node.has("journal")) {
                journalMap.put("journal", node.getString("journal"));
            }
            if (node.has("txt")) {
                journalMap.put("txt", node.getString("txt"));
            }
            if (node.has("regtime")) {
                journalMap.put("regtime", node.getString("regtime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return journalMap;
    }

    /**
     * Used by parseSimpleMapArray. It copies photo, title, name and username as text, and a key
     * absent from the node is absent from the map, so a lookup for it returns null.
     */
    private static HashMap parseSimpleMap(JSONObject activityNode) {

        HashMap item = null;
        if (activityNode == null) {
            return item;
        }

        try {
            item = new HashMap();
            if (activityNode.has("photo")) {
                item.put("photo", activityNode.getString("photo"));
            }
            if (activityNode.has("title")) {
                item.put("title", activityNode.getString("title"));
            }
            if (activityNode.has("name")) {
                item.put("name", activityNode.getString("name"));
            }
            if (activityNode.has("username")) {
                item.put("username", activityNode.getString("username"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * status and type are the two keys read as ints. message, username, photo, endtime, month and
     * money go in as text, so a numeric money of 10 is stored as "10".
     */
    private static ixlalia.zhangzhuan.model.Announcement parseNotice(JSONObject node) {
        ixlalia.zhangzhuan.model.Announcement item = null;
        if (node == null) {
            return item;
        }
        try {
            item = new ixlalia.zhangzhuan.model.Announcement();

            if (node.has("message")) {
                item.setName(node.getString("message"));
            }

            if (node.has("username")) {
                item.setFooter(node.getString("username"));
            }

            if (node.has("photo")) {
                item.setTitle(node.getString("photo"));
            }

            if (node.has("endtime")) {
                item.setIcon(node.getString("endtime"));
            }

            if (node.has("month")) {
                item.setContent(node.getString("month"));
            }

            if (node.has("money")) {
                item.setUrl(node.getString("money"));
            }

            if (node.has("status")) {
                item.setTotal(node.getInt("status"));
            }

            if (node.has("type")) {
                item.setCompleted(node.getInt("type"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Differs from parseJournalText only in its keys: this one keeps journal, photo and lasttime,
     * where parseJournalText keeps journal, txt and regtime.
     */
    private static HashMap parseJournalMap(JSONObject journalNode) {
        HashMap item = null;
        if (journalNode == null) {
            return item;
        }

        try {
            item = new HashMap();
            if (journalNode.has("journal")) {
                item.put("journal", journalNode.getString("journal"));
            }
            if (journalNode.has("photo")) {
                item.put("photo", journalNode.getString("photo"));
            }
            if (journalNode.has("lasttime")) {
                item.put("lasttime", journalNode.getString("lasttime"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Elements become journal/photo/lasttime maps through parseJournalMap. A missing or empty
     * "list" gives null.
     */
    public static List<HashMap> parseJournalList(String json) {
        List<HashMap> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<HashMap>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        HashMap item = parseJournalMap(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Parses a single top-level object, not a "list" member. type is read as an int and sms,
     * success and advertising as text. The object is created right after the parse, so only null,
     * empty or unparsable input gives null.
     */
    public static ixlalia.zhangzhuan.model.MessageInfo parseMessageInfo(String json) {
        ixlalia.zhangzhuan.model.MessageInfo getMoney = null;
        if (json == null || json.length() == 0) {
            return getMoney;
        }
        try {
            JSONObject recordObject = new JSONObject(json);
            getMoney = new ixlalia.zhangzhuan.model.MessageInfo();
            if (recordObject.has("type")) {
                getMoney.setCount(recordObject.getInt("type"));
            }
            if (recordObject.has("sms")) {
                getMoney.setTitle(recordObject.getString("sms"));
            }
            if (recordObject.has("success")) {
                getMoney.setContent(recordObject.getString("success"));
            }
            if (recordObject.has("advertising")) {
                getMoney.setImageUrl(recordObject.getString("advertising"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getMoney;
    }

    /**
     * Reads the object under "otherjson" instead of "list", and all three values are Integers.
     * Null is returned when otherjson is missing or empty, even if the outer object parsed.
     */
    public static HashMap parseOtherStats(String json) {
        HashMap item = null;
        if (json == null || json.length() == 0) {
            return item;
        }

        try {
            JSONObject activityObject = new JSONObject(json);

            if (activityObject.has("otherjson")) {
                final String listJson = activityObject.getString("otherjson");

                if (listJson != null && listJson.length() > 0) {
                    JSONObject listObject = new JSONObject(listJson);

                    item = new HashMap();

                    if (listObject.has("buynumbers")) {
                        item.put("buynumbers", listObject.getInt("buynumbers"));
                    }
                    if (listObject.has("buybrokernumbers")) {
                        item.put("buybrokernumbers", listObject.getInt("buybrokernumbers"));
                    }
                    if (listObject.has("attention")) {
                        item.put("attention", listObject.getInt("attention"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    // 获取是否在黑名单
    public static boolean isBlacklisted(String json) {
        // Any positive blacklist value gives true. Zero, a negative value, a missing key, empty
        // input and unparsable text all give false. getInt also accepts the string "2", giving
        // true, while non-numeric text fails and stays false.
        boolean flag = false;
        if (json == null || json.length() == 0) {
            return flag;
        }

        try {
            JSONObject activityObject = new JSONObject(json);

            if (activityObject.has("blacklist")) {
                final int listJson = activityObject.getInt("blacklist");

                if (listJson > 0) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Stores blacklist as text, unlike isBlacklisted, which reads it as an int, so a JSON 1 is
     * kept here as "1". The map is created right after the parse, and every value in it is a
     * String.
     */
    public static HashMap parseSettingsMap(String json) {
        HashMap item = null;
        if (json == null || json.length() == 0) {
            return item;
        }

        try {
            JSONObject activityObject = new JSONObject(json);

            item = new HashMap();

            if (activityObject.has("type")) {
                item.put("type", activityObject.getString("type"));
            }

            if (activityObject.has("message")) {
                item.put("message", activityObject.getString("message"));
            }

            if (activityObject.has("username")) {
                item.put("username", activityObject.getString("username"));
            }

            if (activityObject.has("name")) {
                item.put("name", activityObject.getString("name"));
            }

            if (activityObject.has("blacklist")) {
                item.put("blacklist", activityObject.getString("blacklist"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Returns the praiselist member of the object under "list" as raw text, or null when either
     * level is missing. There is no length check on "list", so an empty string fails the inner
     * parse and also yields null.
     */
    public static String parsePraiseList(String json) {
        String praiseList = null;
        if (json == null || json.length() == 0) {
            return praiseList;
        }

        try {
            JSONObject activityObject = new JSONObject(json);

            if (activityObject.has("list")) {
                final String listJson = activityObject.getString("list");
                JSONObject listObject = new JSONObject(listJson);

                if (listObject.has("praiselist")) {
                    praiseList = listObject.getString("praiselist");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return praiseList;
    }

    /**
     * Takes a bare array of objects and returns one photo/title/name/username map per element, in
     * array order. Non-array text gives null.
     */
    public static List<HashMap> parseSimpleMapArray(String json) {

        List<HashMap> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONArray listArray = new JSONArray(json);

            list = new ArrayList<HashMap>();
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject node = (JSONObject) listArray.opt(i);
                HashMap item = parseSimpleMap(node);
                list.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns a plain Map with every value as text, including the "default" key, so a JSON true
     * under default is stored as "true".
     */
    private static Map parseMonthMoney(JSONObject node) {
        Map item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new HashMap();

            if (node.has("id")) {
                item.put("id", node.getString("id"));
            }

            if (node.has("month")) {
                item.put("month", node.getString("month"));
            }

            if (node.has("money")) {
                item.put("money", node.getString("money"));
            }

            if (node.has("default")) {
                item.put("default", node.getString("default"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Elements go through parseMonthMoney into Maps of text values. A missing or empty "list"
     * gives null.
     */
    public static List<Map> parseMonthMoneyList(String json) {
        List<Map> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject activityObject = new JSONObject(json);

            if (activityObject.has("list")) {
                final String listJson = activityObject.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<>();
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        Map item = parseMonthMoney(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Fills only five PageConfig fields. parseFriend writes code, label, caption, type and sort
     * order from the same keys, plus many more, so objects from both readers line up on those five
     * fields.
     */
    private static ixlalia.zhangzhuan.model.PageConfig parseContact(JSONObject node) {
        ixlalia.zhangzhuan.model.PageConfig item = null;
        if (node == null) {
            return item;
        }
        try {
            item = new ixlalia.zhangzhuan.model.PageConfig();
            if (node.has("username")) {
                item.setCode(node.getString("username"));
            }
            if (node.has("photo")) {
                item.setLabel(node.getString("photo"));
            }
            if (node.has("phone")) {
                item.setCaption(node.getString("phone"));
            }
            if (node.has("name")) {
                item.setType(node.getString("name"));
            }

            if (node.has("status")) {
                item.setSortOrder(node.getInt("status"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Expects a bare top-level array of contacts rather than a "list" member. Text that is not an
     * array gives null.
     */
    public static List<ixlalia.zhangzhuan.model.PageConfig> parseContactList(String json) {
        List<ixlalia.zhangzhuan.model.PageConfig> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONArray listArray = new JSONArray(json);

            list = new ArrayList<ixlalia.zhangzhuan.model.PageConfig>();

            for (int i = 0; i < listArray.length(); i++) {
                JSONObject node = (JSONObject) listArray.opt(i);
                ixlalia.zhangzhuan.model.PageConfig item = parseContact(node);
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Every value is read as text, so endtime is kept as the server's string, not converted to a
     * time. photo fills the name and content fills the URL.
     */
    private static ixlalia.zhangzhuan.model.ConfigEntry parseCard(JSONObject node) {
        ixlalia.zhangzhuan.model.ConfigEntry item = null;
        if (node == null) {
            return item;
        }
        try {
            item = new ixlalia.zhangzhuan.model.ConfigEntry();
            if (node.has("photo")) {
                item.setName(node.getString("photo"));
            }
            if (node.has("endtime")) {
                item.setValue(node.getString("endtime"));
            }
            if (node.has("name")) {
                item.setType(node.getString("name"));
            }
            if (node.has("content")) {
                item.setUrl(node.getString("content"));
            }

            if (node.has("username")) {
                item.setCode(node.getString("username"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Elements go through parseCard. The array sits directly under "list", unlike
     * parseCardListNested, which expects a second "list" inside it.
     */
    public static List<ixlalia.zhangzhuan.model.ConfigEntry> parseCardList(String json) {
        List<ixlalia.zhangzhuan.model.ConfigEntry> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.ConfigEntry>();
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.ConfigEntry item = parseCard(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads a doubly wrapped response: an object whose "list" holds another object, whose own
     * "list" holds the array. Null comes from a missing or empty level at either depth, or a parse
     * failure at either. Elements go through the same parseCard as parseCardList.
     */
    public static List<ixlalia.zhangzhuan.model.ConfigEntry> parseCardListNested(String json) {
        List<ixlalia.zhangzhuan.model.ConfigEntry> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONObject obj = new JSONObject(listJson);

                    if (obj.has("list")) {//list数据
                        final String innerListJson = obj.getString("list");

                        if (innerListJson != null && innerListJson.length() > 0) {
                            JSONArray listArray = new JSONArray(innerListJson);

                            list = new ArrayList<ixlalia.zhangzhuan.model.ConfigEntry>();
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject node = (JSONObject) listArray.opt(i);
                                ixlalia.zhangzhuan.model.ConfigEntry item = parseCard(node);

                                list.add(item);
                            }
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns null for an element without username. parseUsernameList adds that null as it is.
     */
    private static String parseUsername(JSONObject node) {
        String item = null;
        if (node == null) {
            return item;
        }
        try {
            if (node.has("username")) {
                item = node.getString("username");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * The list keeps array order and length, so it can hold null entries where an element had no
     * username.
     */
    public static List<String> parseUsernameList(String json) {
        List<String> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<String>();
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        String item = parseUsername(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Copies text keys into string setters, and reads realname, gender, praise, status, type,
     * fans, width, height and selected through getInt. A non-numeric value for one of those stops
     * the copy at that key, and every key after it in this order stays unset.
     */
    private static ixlalia.zhangzhuan.model.PageConfig parseFriend(JSONObject node) {
        ixlalia.zhangzhuan.model.PageConfig item = null;
        if (node == null) {
            return item;
        }
        try {


            item = new ixlalia.zhangzhuan.model.PageConfig();
            if (node.has("username")) {
                item.setCode(node.getString("username"));
            }

            if (node.has("name")) {
                item.setType(node.getString("name"));
            }

            if (node.has("phone")) {
                item.setCaption(node.getString("phone"));
            }
            if (node.has("endtime")) {
                item.setName(node.getString("endtime"));
            }
            if (node.has("photo")) {
                item.setLabel(node.getString("photo"));
            }
            if (node.has("realname")) {
                item.setPageSize(node.getInt("realname"));
            }
            if (node.has("gender")) {
                item.setLimit(node.getInt("gender"));
            }
            if (node.has("city")) {
                item.setIconUrl(node.getString("city"));
            }
            if (node.has("praise")) {
                item.setOffset(node.getInt("praise"));
            }
            if (node.has("distance")) {
                item.setImageUrl(node.getString("distance"));
            }
            if (node.has("status")) {
                item.setSortOrder(node.getInt("status"));
            }
            if (node.has("type")) {
                item.setFlags(node.getInt("type"));
            }
            if (node.has("fans")) {
                item.setColumns(node.getInt("fans"));
            }
            if (node.has("width")) {
                item.setRowCount(node.getInt("width"));
            }
            if (node.has("height")) {
                item.setMaxItems(node.getInt("height"));
            }
            if (node.has("icon")) {
                item.setKey(node.getString("icon"));
            }
            if (node.has("age")) {
                item.setHeader(node.getString("age"));
            }
            if (node.has("selected")) {
                item.setPageIndex(node.getInt("selected"));
            }
            if (node.has("vote")) {
                item.setFooter(node.getString("vote"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Elements go through parseFriend into PageConfig objects. A missing or empty "list" gives
     * null, and "[]" gives an empty list.
     */
    public static List<ixlalia.zhangzhuan.model.PageConfig> parseFriendList(String json) {
        List<ixlalia.zhangzhuan.model.PageConfig> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.PageConfig>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.PageConfig item = parseFriend(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Elements go through parseFriendBrief into Notice objects, in array order.
     */
    public static List<ixlalia.zhangzhuan.model.Notice> parseFriendDetailList(String json) {
        List<ixlalia.zhangzhuan.model.Notice> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.Notice>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.Notice item = parseFriendBrief(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    // 好友信息
    private static ixlalia.zhangzhuan.model.Notice parseFriendBrief(JSONObject node) {
        // praise and status are read as ints and the rest as text. pinyin is copied into the
        // title, but nothing here sorts, so the list keeps server order.
        ixlalia.zhangzhuan.model.Notice item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.Notice();
            if (node.has("name")) {
                item.setCode(node.getString("name"));
            }
            if (node.has("username")) {
                item.setDate(node.getString("username"));
            }

            if (node.has("photo")) {
                item.setContent(node.getString("photo"));
            }

            if (node.has("praise")) {
                item.setSort(node.getInt("praise"));
            }

            if (node.has("status")) {
                item.setCount(node.getInt("status"));
            }
            if (node.has("pinyin")) {
                item.setTitle(node.getString("pinyin"));
            }

            if (node.has("mood")) {
                item.setStatus(node.getString("mood"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return item;
    }

    /**
     * Elements go through parseNotice into Announcement objects. A missing or empty "list" gives
     * null.
     */
    public static List<ixlalia.zhangzhuan.model.Announcement> parseNoticeList(String json) {
        List<ixlalia.zhangzhuan.model.Announcement> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.Announcement>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.Announcement item = parseNotice(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Passes the Context to each parseMetric call, which needs it to build the display text from
     * answercontent.
     */
    public static List<ixlalia.zhangzhuan.model.Metric> parseQuestionList(Context context, String json) {
        List<ixlalia.zhangzhuan.model.Metric> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.Metric>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.Metric item = parseMetric(context, node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * id goes through getLong. When that conversion fails, name, create_time and answercontent are
     * skipped, since they are read after it.
     */
    private static ixlalia.zhangzhuan.model.Metric parseMetric(Context context, JSONObject node) {
        ixlalia.zhangzhuan.model.Metric metric = null;
        if (node == null) {
            return metric;
        }
        try {
            metric = new ixlalia.zhangzhuan.model.Metric();
            if (node.has("photo")) {
                metric.setName(node.getString("photo"));
            }

            if (node.has("picture")) {
                final String pictures = node.getString("picture");
                if (pictures.length() > 0) {
                    // For "p1.jpg,p2.jpg" the unit becomes "p1.jpg". For ",p2.jpg" it becomes an
                    // empty string, because split keeps a leading empty element.
                    String[] pictureUrls = pictures.split(",");
                    // only the first picture is kept
                    if (pictureUrls != null && pictureUrls.length > 0) {
                        metric.setUnit(pictureUrls[0]);
                    }
                }
            }

            if (node.has("content")) {
                metric.setValueText(node.getString("content"));
            }

            if (node.has("id")) {
                metric.setSortOrder(node.getLong("id"));
            }

            if (node.has("name")) {
                metric.setCode(node.getString("name"));
            }

            if (node.has("create_time")) {
                metric.setExtraInfo(node.getString("create_time"));
            }

            if (node.has("answercontent")) {
                metric.buildDisplayText(
                        context,
                        node.getString("answercontent")
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return metric;
    }

    /**
     * Reads the array under "advertising" rather than "list". parseAdArray reads the same element
     * shape from a bare array.
     */
    public static List<HashMap> parseAdList(String json) {
        List<HashMap> adList = null;
        if (json == null || json.length() == 0) {
            return adList;
        }

        try {
            JSONObject currentObject = new JSONObject(json);

            if (currentObject.has("advertising")) {//advertising数据
                final String advertisingJson = currentObject.getString("advertising");

                if (advertisingJson != null && advertisingJson.length() > 0) {
                    JSONArray advertisingArray = new JSONArray(advertisingJson);

                    adList = new ArrayList<HashMap>();

                    for (int i = 0; i < advertisingArray.length(); i++) {
                        JSONObject adObject = (JSONObject) advertisingArray.opt(i);
                        HashMap adItem = parseAdInfo(adObject);
                        adList.add(adItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adList;
    }

    /**
     * Takes a bare array of ad objects. Elements go through the same parseAdInfo as parseAdList.
     */
    public static List<HashMap> parseAdArray(String json) {
        List<HashMap> adList = null;
        if (json == null || json.length() == 0) {
            return adList;
        }

        try {
            JSONArray advertisingArray = new JSONArray(json);

            adList = new ArrayList<HashMap>();

            for (int i = 0; i < advertisingArray.length(); i++) {
                JSONObject adObject = (JSONObject) advertisingArray.opt(i);
                HashMap adItem = parseAdInfo(adObject);
                adList.add(adItem);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adList;
    }

    // 获取广告信息
    private static HashMap parseAdInfo(JSONObject adObject) {
        // All five values are stored as text, so a numeric percent of 30 becomes "30". Keys that
        // are absent stay out of the map.
        HashMap adInfo = null;
        if (adObject == null) {
            return adInfo;
        }

        try {
            adInfo = new HashMap();
            if (adObject.has("adcontext")) {
                adInfo.put("adcontext", adObject.getString("adcontext"));
            }
            if (adObject.has("adimage")) {
                adInfo.put("adimage", adObject.getString("adimage"));
            }
            if (adObject.has("type")) {
                adInfo.put("type", adObject.getString("type"));
            }
            if (adObject.has("url")) {
                adInfo.put("url", adObject.getString("url"));
            }
            if (adObject.has("percent")) {
                adInfo.put("percent", adObject.getString("percent"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return adInfo;
    }

    // 获取用户信息
    private static ixlalia.zhangzhuan.model.UserProfile2 parseUserInfo(JSONObject profileNode) {
        // Shares photo, name, username and identity with parseUserDetail. It fills the avatar from
        // cash where parseUserDetail uses content, and it never sets the email.
        ixlalia.zhangzhuan.model.UserProfile2 profile = null;
        if (profileNode == null) {
            return profile;
        }

        try {
            profile = new ixlalia.zhangzhuan.model.UserProfile2();
            if (profileNode.has("photo")) {
                profile.setPhone(profileNode.getString("photo"));
            }
            if (profileNode.has("name")) {
                profile.setAddress(profileNode.getString("name"));
            }
            if (profileNode.has("username")) {
                profile.setName(profileNode.getString("username"));
            }
            if (profileNode.has("cash")) {
                profile.setAvatar(profileNode.getString("cash"));
            }
            if (profileNode.has("identity")) {
                profile.setNickname(profileNode.getString("identity"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return profile;
    }

    // 获取用户信息
    private static ixlalia.zhangzhuan.model.UserProfile2 parseUserDetail(JSONObject profileNode) {
        // Adds designation into the email, which parseUserInfo leaves unset, and takes the avatar
        // from content.
        ixlalia.zhangzhuan.model.UserProfile2 profile = null;
        if (profileNode == null) {
            return profile;
        }

        try {
            profile = new ixlalia.zhangzhuan.model.UserProfile2();
            if (profileNode.has("photo")) {
                profile.setPhone(profileNode.getString("photo"));
            }
            if (profileNode.has("name")) {
                profile.setAddress(profileNode.getString("name"));
            }
            if (profileNode.has("username")) {
                profile.setName(profileNode.getString("username"));
            }
            if (profileNode.has("designation")) {
                profile.setEmail(profileNode.getString("designation"));
            }
            if (profileNode.has("content")) {
                profile.setAvatar(profileNode.getString("content"));
            }
            if (profileNode.has("identity")) {
                profile.setNickname(profileNode.getString("identity"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return profile;
    }

    /**
     * Elements go through parseSimpleUser into maps keyed username, name, mood and photo. A
     * missing or empty "list" gives null.
     */
    public static List<HashMap> parseSimpleUserList(String json) {
        List<HashMap> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<HashMap>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        HashMap item = parseSimpleUser(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Applicants of a beans event under "list": photo (avatar url) -> name, name -> description,
     * mood -> icon, phone -> url, status (0 applied, 1 chosen) -> count, user_id -> tag.
     */
    public static List<ixlalia.zhangzhuan.model.ChannelItem> parseChannelItemList(String json) {
        // Unlike the other list readers, getJSONArray requires "list" to be a real array. A string
        // holding an array, or a missing "list", throws and leaves the result null. getJSONObject
        // throws on a non-object element, and the catch then returns the list built so far,
        // shorter than the array. optString and optInt fill absent keys with "" and 0, so an entry
        // without status counts as 0.
        List<ixlalia.zhangzhuan.model.ChannelItem> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONArray listArray = new JSONObject(json).getJSONArray("list");
            list = new ArrayList<ixlalia.zhangzhuan.model.ChannelItem>();
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject node = listArray.getJSONObject(i);
                ixlalia.zhangzhuan.model.ChannelItem item = new ixlalia.zhangzhuan.model.ChannelItem();
                item.setName(node.optString("photo"));
                item.setDescription(node.optString("name"));
                item.setIcon(node.optString("mood"));
                item.setUrl(node.optString("phone"));
                item.setCount(node.optInt("status"));
                item.setTag(node.optString("user_id"));
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    // 简单用户信息
    private static HashMap parseSimpleUser(JSONObject node) {
        // The icon value is stored under the "photo" key, so callers reading "photo" from these
        // maps get the icon field. The result never holds an "icon" key.
        HashMap item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new HashMap();
            if (node.has("username")) {
                item.put("username", node.getString("username"));
            }
            if (node.has("name")) {
                item.put("name", node.getString("name"));
            }
            if (node.has("mood")) {
                item.put("mood", node.getString("mood"));
            }
            if (node.has("icon")) {
                item.put("photo", node.getString("icon"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Returns null only for a null node. A missing id or photo leaves that side of the pair unset,
     * and a numeric id becomes its decimal text.
     */
    private static ixlalia.zhangzhuan.model.KeyValuePair parsePhotoItem(JSONObject node) {
        ixlalia.zhangzhuan.model.KeyValuePair item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.KeyValuePair();
            if (node.has("photo")) {
                item.setValue(node.getString("photo"));
            }
            if (node.has("id")) {
                item.setKey(node.getString("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Reads the array under "list", one KeyValuePair (key id, value photo) per element. "id" is read as text.
     */
    public static List<ixlalia.zhangzhuan.model.KeyValuePair> parsePhotoItemList(String json) {
        // A missing or empty "list", or unparsable text, returns null. An empty array returns an
        // empty list.
        List<ixlalia.zhangzhuan.model.KeyValuePair> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.KeyValuePair>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.KeyValuePair item = parsePhotoItem(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * status is the only key read as an int. user_id, phone, name, age and photo are copied as
     * text, so a numeric age of 20 is stored as "20".
     */
    private static ixlalia.zhangzhuan.model.MemberInfo parseMemberInfo(JSONObject node) {
        ixlalia.zhangzhuan.model.MemberInfo item = null;
        if (node == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.MemberInfo();
            if (node.has("user_id")) {
                item.setUserId(node.getString("user_id"));
            }
            if (node.has("phone")) {
                item.setPhone(node.getString("phone"));
            }
            if (node.has("name")) {
                item.setName(node.getString("name"));
            }
            if (node.has("status")) {
                item.setStatus(node.getInt("status"));
            }
            if (node.has("age")) {
                item.setAge(node.getString("age"));
            }
            if (node.has("photo")) {
                item.setPhoto(node.getString("photo"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Elements go through parseMemberInfo into MemberInfo objects. A missing or empty "list" gives
     * null.
     */
    public static List<ixlalia.zhangzhuan.model.MemberInfo> parseMemberList(String json) {
        List<ixlalia.zhangzhuan.model.MemberInfo> list = null;
        if (json == null || json.length() == 0) {
            return list;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                if (listJson != null && listJson.length() > 0) {
                    JSONArray listArray = new JSONArray(listJson);

                    list = new ArrayList<ixlalia.zhangzhuan.model.MemberInfo>();

                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject node = (JSONObject) listArray.opt(i);
                        ixlalia.zhangzhuan.model.MemberInfo item = parseMemberInfo(node);
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * All four values are copied as text into ItemDetail: beans, img, handsel and money land in
     * the URL, title, image URL and content, so a numeric money of 9.5 is kept as "9.5".
     */
    private static ixlalia.zhangzhuan.model.ItemDetail parseBeanInfo(JSONObject imageObject) {
        ixlalia.zhangzhuan.model.ItemDetail item = null;
        if (imageObject == null) {
            return item;
        }

        try {
            item = new ixlalia.zhangzhuan.model.ItemDetail();

            if (imageObject.has("beans")) {
                item.setUrl(imageObject.getString("beans"));
            }

            if (imageObject.has("img")) {
                item.setTitle(imageObject.getString("img"));
            }

            if (imageObject.has("handsel")) {
                item.setImageUrl(imageObject.getString("handsel"));
            }

            if (imageObject.has("money")) {
                item.setContent(imageObject.getString("money"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Elements go through parseBeanInfo, in array order. A missing or empty "list" gives null, and
     * "[]" gives an empty list.
     */
    public static List<ixlalia.zhangzhuan.model.ItemDetail> parseBeanInfoList(String json) {
        List<ixlalia.zhangzhuan.model.ItemDetail> imageUrlList = null;
        if (json == null || json.length() == 0) {
            return imageUrlList;
        }

        try {
            JSONObject activityJsonNode = new JSONObject(json);

            if (activityJsonNode.has("list")) {//整个list数据
                final String imageUrlListJson = activityJsonNode.getString("list");

                if (imageUrlListJson != null && imageUrlListJson.length() > 0) {
                    JSONArray imageUrlArray = new JSONArray(imageUrlListJson);

                    imageUrlList = new ArrayList<ixlalia.zhangzhuan.model.ItemDetail>();

                    for (int i = 0; i < imageUrlArray.length(); i++) {
                        JSONObject imageObject = (JSONObject) imageUrlArray.opt(i);
                        ixlalia.zhangzhuan.model.ItemDetail imageItem = parseBeanInfo(imageObject);
                        imageUrlList.add(imageItem);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return imageUrlList;
    }

    // "list" 中取 photo，没有则取 image
    public static String parsePhotoUrl(String json) {
        // photo wins whenever the key exists, even when its value is an empty string, so image is
        // read only when photo is absent, and null is returned when both are absent. A missing
        // "list", or an inner value that is not an object, also yields null.
        String photo = null;
        if (json == null || json.length() == 0) {
            return photo;
        }

        try {
            JSONObject pageNode = new JSONObject(json);

            if (pageNode.has("list")) {//list数据
                final String listJson = pageNode.getString("list");

                JSONObject listObject = new JSONObject(listJson);

                photo = listObject.has("photo") ? listObject.getString("photo") : (listObject.has("image") ? listObject.getString("image") : null);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return photo;
    }


}
