package com.jalvetor.zwy.bean;

/**
 * A post's comments as a list; the detail screen keeps a field of this type but reads its comments
 * through PageFindCommentByThemeIdBean.
 */
public class FindCommentBean {
}
