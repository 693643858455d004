/*
 * Exposes the app's custom permission name as a constant that code can reference.
 */
package com.norralio.volunteer;

public final class Manifest {
  public static final class permission {
    /**
     * 自定义推送消息的广播权限
     */
    public static final String JPUSH_MESSAGE = "com.norralio.volunteer.permission.JPUSH_MESSAGE";
  }
}
