/*
 * Price and account data on top of BaseRecord. Most fields are strings stored as given, but the
 * balance is formatted when it is set and the summary is kept in the inherited imageUrl field.
 */
package ixlalia.zhangzhuan.model;

import java.text.DecimalFormat;

public final class PriceInfo extends BaseRecord {
  String styleTypes;
  String balance;
  String shareCode;
  String realNameTitle;
  String subtitle;
  String helpImageUrl;
  String priceLabel;
  String phoneType;
  /**
   * Each instance has its own two-decimal format, used only by setBalance.
   */
  private DecimalFormat decimalFormat = new DecimalFormat("0.00");

  public final String getBalance() {
    return balance;
  }

  public final void setStyleTypes(String value) {
    styleTypes = value;
  }

  public final String getPriceLabel() {
    return priceLabel;
  }

  public final String getStyleTypes() {
    return styleTypes;
  }

  /**
   * The double is stored as formatted text, so getBalance returns a string, not the number: 12.5
   * becomes "12.50" and 0 becomes "0.00".
   */
  public final void setBalance(double value) {
    balance = decimalFormat.format(value);
  }

  public final void setShareCode(String value) {
    shareCode = value;
  }

  public final String getShareCode() {
    return shareCode;
  }

  public final void setRealNameTitle(String value) {
    realNameTitle = value;
  }

  public final String getRealNameTitle() {
    return realNameTitle;
  }

  public final void setSubtitle(String value) {
    subtitle = value;
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final void setHelpImageUrl(String value) {
    helpImageUrl = value;
  }

  public final String getHelpImageUrl() {
    return helpImageUrl;
  }

  public final void setPriceLabel(String value) {
    priceLabel = value;
  }

  public final void setPhoneType(String value) {
    phoneType = value;
  }

  public final String getPhoneType() {
    return phoneType;
  }

  /** The introduction, kept as the imageUrl that the profile's role line reads. */
  public final void setSummary(String value) {
    imageUrl = value;
  }

  /**
   * Reads the same inherited field that setSummary writes, so anything else that writes imageUrl
   * changes the summary too.
   */
  public final String getSummary() {
    return imageUrl;
  }
}
