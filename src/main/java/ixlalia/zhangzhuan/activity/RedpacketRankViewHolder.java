/*
 * Caches one ranking row's avatar, name, subtitle and rank views, so rebinding skips the
 * findViewById lookups.
 */
package ixlalia.zhangzhuan.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class RedpacketRankViewHolder {
  final RedpacketRankAdapter adapter;
  ImageView avatarView;
  TextView nameView;
  TextView subtitleView;
  TextView rankView;

  RedpacketRankViewHolder(RedpacketRankAdapter adapter) {
    this.adapter = adapter;
  }
}
