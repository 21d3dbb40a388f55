package ixlalia.zhangzhuan.fragment;

/**
 * Declares no members; implementers are told apart by type alone.
 */
public interface TabMarker {// just a mark for implementation
}
