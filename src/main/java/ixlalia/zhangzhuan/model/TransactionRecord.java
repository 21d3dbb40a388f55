/*
 * Mutable record for an order or payment: an order number, amount, type and status, a payment
 * channel and three time stamps, then goods and contact details, then user and routing fields such
 * as flag, channel and priority. Every setter stores its argument unchanged and nothing is derived
 * from other fields.
 */
package ixlalia.zhangzhuan.model;

public final class TransactionRecord {

    String orderNo;
    /**
     * amount is a long and amountText a separate string; setting one never updates the other, so
     * both must be filled if both are shown.
     */
    long amount;
    String amountText;
    /**
     * type and status are int codes whose meanings this class does not define; both default to 0.
     */
    int type;
    int status;
    String payChannel;
    /**
     * createTime, payTime and finishTime are strings, so ordering or comparing them depends on
     * their text format, not on parsed times.
     */
    String createTime;
    String payTime;
    String finishTime;

    String goodsName;
    String goodsImage;
    /**
     * quantity has a setter but no getter here, so outside this package it cannot be read back.
     */
    int quantity;
    String contact;
    String phone;
    String email;
    String address;
    String remark;

    String userId;
    int flag;
    String note;
    /**
     * channel is an int while payChannel above is a String; they are independent, and setting one
     * does not fill the other.
     */
    int channel;
    int priority;

    public final void setOrderNo(String v) { orderNo = v; }
    public final String getOrderNo() { return orderNo; }
    public final void setAmount(long v) { amount = v; }
    public final long getAmount() { return amount; }
    public final void setAmountText(String v) { amountText = v; }
    public final String getAmountText() { return amountText; }
    public final void setType(int v) { type = v; }
    public final int getType() { return type; }
    public final void setStatus(int v) { status = v; }
    public final int getStatus() { return status; }
    public final void setPayChannel(String v) { payChannel = v; }
    public final String getPayChannel() { return payChannel; }
    public final void setCreateTime(String v) { createTime = v; }
    public final String getCreateTime() { return createTime; }
    public final void setPayTime(String v) { payTime = v; }
    public final String getPayTime() { return payTime; }
    public final void setFinishTime(String v) { finishTime = v; }
    public final String getFinishTime() { return finishTime; }
    public final void setGoodsName(String v) { goodsName = v; }
    public final String getGoodsName() { return goodsName; }
    public final void setGoodsImage(String v) { goodsImage = v; }
    public final String getGoodsImage() { return goodsImage; }
    public final void setQuantity(int v) { quantity = v; }
    public final void setContact(String v) { contact = v; }
    public final String getContact() { return contact; }
    public final void setPhone(String v) { phone = v; }
    public final String getPhone() { return phone; }
    public final void setEmail(String v) { email = v; }
    public final String getEmail() { return email; }
    public final void setAddress(String v) { address = v; }
    public final String getAddress() { return address; }
    public final void setRemark(String v) { remark = v; }
    public final String getRemark() { return remark; }
    public final void setUserId(String v) { userId = v; }
    public final String getUserId() { return userId; }
    public final void setFlag(int v) { flag = v; }
    public final int getFlag() { return flag; }
    public final void setNote(String v) { note = v; }
    public final String getNote() { return note; }
    public final void setChannel(int v) { channel = v; }
    public final int getChannel() { return channel; }
    public final void setPriority(int v) { priority = v; }
    public final int getPriority() { return priority; }
}
