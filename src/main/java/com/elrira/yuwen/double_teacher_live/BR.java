package com.elrira.yuwen.double_teacher_live;

/**
 * Ids of the bindable properties that the data-binding classes set and observe: _all is 0, the
 * others follow in name order. Every module's BR holds the same ids, as one merged build gives them.
 */
public class BR {
  public static final int _all = 0;

  public static final int booleanValue = 1;

  public static final int childEntity = 2;

  public static final int course = 3;

  public static final int courseDetail = 4;

  public static final int item = 5;

  public static final int selected = 6;

  public static final int stringValue = 7;

  public static final int teacher = 8;

  public static final int text = 9;

  public static final int title = 10;

  public static final int viewModel = 11;

  public static final int visible = 12;
}
