package ixlalia.zhangzhuan.view;

//枚举类型：拖拽框模块
enum CropMode {
  None, // 禁止
  Move, // 移动
  /**
   * Only Grow makes drawOverlay paint the resize handles.
   */
  Grow // 缩放
}
