package cn.draritro.commonsdk.entry;

/**
 * Login request; the callers pass null or an empty one.
 */
public class CommonSdkLoginInfo {
}
