/*
 * Callbacks through which ItemAdapter and its click listeners report user actions on an item,
 * identified by the item itself or by timestamps.
 */
package ixlalia.zhangzhuan.adapter;

import ixlalia.zhangzhuan.model.ItemGroup;

/**
 * 信息项操作监听
 */
public interface ItemActionListener {
    /**
     * 回复别人的评论
     */
    public void onReplyClick( ItemGroup item, long createdAt, String replyFor, String replyTo );

    public void onCommentClick( ItemGroup item );

    public void onDetailClick( long timestamp );

    public void onLikeClick( long likedAt );

    public void onRewardClick( long timestamp, long createdAt );
}
