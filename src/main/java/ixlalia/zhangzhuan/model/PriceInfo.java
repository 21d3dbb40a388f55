package ixlalia.zhangzhuan.model;

import java.text.DecimalFormat;

public final class PriceInfo extends BaseRecord {
  String title2;
  String price;
  String unit;
  String location;
  String subtitle;
  String remark2;
  String priceLabel;
  String phoneType;
  /**
   * Each instance gets its own formatter. The pattern always gives two decimals and no grouping,
   * and the decimal separator follows the default locale.
   */
  private DecimalFormat decimalFormat = new DecimalFormat("0.00");

  public final String getPrice() {
    return price;
  }

  public final void setTitle2(String value) {
    title2 = value;
  }

  public final String getPriceLabel() {
    return priceLabel;
  }

  public final String getTitle2() {
    return title2;
  }

  /**
   * Keeps the formatted text, not the number. For example, 3.5 becomes "3.50" and 1234.567 becomes
   * "1234.57", using DecimalFormat's default HALF_EVEN rounding.
   */
  public final void setPrice(double value) {
    price = decimalFormat.format(value);
  }

  public final void setUnit(String value) {
    unit = value;
  }

  public final String getUnit() {
    return unit;
  }

  public final void setLocation(String value) {
    location = value;
  }

  public final String getLocation() {
    return location;
  }

  public final void setSubtitle(String value) {
    subtitle = value;
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final void setRemark2(String value) {
    remark2 = value;
  }

  public final String getRemark2() {
    return remark2;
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
}
